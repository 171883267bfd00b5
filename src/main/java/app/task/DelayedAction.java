package app.task;

import cc.evrofen.sdk.Shadowsocks;

/**
 * A runnable whose kind selects the action run on owner. Kind 4 runs the native sslocal loop of
 * the Shadowsocks in owner with its stored arguments (on the thread made by
 * Shadowsocks.startRuningOnThread). Other kinds only hold their owner.
 */
public final class DelayedAction implements Runnable {
    public final Object owner;
    public final int kind;

    public DelayedAction(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 4) {
            Shadowsocks ss = (Shadowsocks) owner;
            Shadowsocks.runLocal(ss, ss.config, ss.aclPath, ss.statPath, ss.controlPort, ss.controlKey);
        }
    }
}
