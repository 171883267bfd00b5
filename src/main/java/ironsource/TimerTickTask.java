/*
 * Runs one timer tick against an owner while holding that owner's lock. It passes every key of
 * owner.a_4 to owner.b, then calls owner.g.g() and then owner.a().
 */
package ironsource;

import com.ironsource.mediationsdk.logger.IronSourceLogger;
import com.ironsource.mediationsdk.utils.e_2;

import java.util.TimerTask;

public final class TimerTickTask extends TimerTask {
    public e_2 owner;
    public TimerTickTask(e_2 owner)
    {
        this.owner = owner;
    }
    @Override
    public final void run()
    {
        synchronized(owner)
        {
            try
            {
                for (String s : owner.a_4.keySet()) {
                    owner.b(s);
                }
                owner.g.g();
                owner.a();
            }
            catch(Exception e)
            {
                // Exceptions are logged and swallowed here, because an uncaught one would end the
                // java.util.Timer thread and cancel every later tick.
                owner.c.logException(IronSourceLogger.IronSourceTag.INTERNAL, "onTimerTick", e);
            }
        }
    }
}
