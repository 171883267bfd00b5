package app.core;

import android.view.View;
import android.widget.FrameLayout;

import cc.evrofen.agent.ResultCallback;
import cc.evrofen.mode.VpnStopReason;

/**
 * One class with two uses, told apart by kind:
 * <ul>
 * <li>kinds 0 and 2: the start callback of a VPN agent (0: ShadowsocksVpnAgent, 2: TunVpnAgent).
 * The first result is the outcome of start and goes to callback; a later one (a child process
 * exiting after the start) goes to the agent's listener where it has one, else to callback;</li>
 * <li>kind 3: the view binding of activity_cool_gold: a FrameLayout root with the plan text
 * (primaryView) and the renew-day text (secondaryView).</li>
 * </ul>
 */
public final class CallbackWrapper implements ResultCallback {
    public final int kind;
    public final Object owner;
    public final ResultCallback callback;
    public final FrameLayout root;
    public final View primaryView;
    public final View secondaryView;
    private boolean delivered;

    public CallbackWrapper(Object owner, ResultCallback callback, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.callback = callback;
        this.root = null;
        this.primaryView = null;
        this.secondaryView = null;
    }

    public CallbackWrapper(FrameLayout root, int kind, View primaryView, View secondaryView) {
        this.kind = kind;
        this.owner = null;
        this.callback = null;
        this.root = root;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
    }

    public FrameLayout rootView() {
        return root;
    }

    @Override
    public void onResult(VpnStopReason reason) {
        ResultCallback target = callback;
        synchronized (this) {
            if (delivered && kind == 0) {
                ResultCallback listener = ((ShadowsocksVpnAgent) owner).listener;
                if (listener != null) {
                    target = listener;
                }
            }
            delivered = true;
        }
        target.onResult(reason);
    }
}
