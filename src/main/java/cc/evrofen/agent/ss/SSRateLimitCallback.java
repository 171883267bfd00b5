package cc.evrofen.agent.ss;

import cc.evrofen.agent.Driver;
import cc.evrofen.common.Log;

/** The rate limit reached sslocal; nothing waits on it. */
public final class SSRateLimitCallback implements Driver.Callback {
    @Override
    public void onResult() {
        Log.d("Sfox.Agent.SS", "rate limit updated");
    }
}
