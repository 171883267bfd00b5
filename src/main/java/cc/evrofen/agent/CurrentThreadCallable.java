/*
 * Callable whose result depends on kind: kinds 0 and 1 both return the thread that runs call(),
 * and any other kind returns FacebookSdk.h().
 */
package cc.evrofen.agent;

import com.facebook.FacebookSdk;

import java.util.concurrent.Callable;

public final class CurrentThreadCallable implements Callable {
    public final int kind;

    public CurrentThreadCallable(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                return Thread.currentThread();
            case 1:
                return Thread.currentThread();
            default:
                return FacebookSdk.h();
        }
    }
}
