/*
 * Pairs a traffic reading with the time it was taken. toString prints the time, a colon, then the
 * traffic.
 */
package cc.evrofen.agent;

import cc.evrofen.common.Instant;
import cc.evrofen.mode.Traffic;

public final class SpeedListener
{
    public Instant	time;
    public Traffic  traffic;

    public SpeedListener(Instant time, Traffic traffic)
    {
        this.time		= time;
        this.traffic	= traffic;
    }

    @Override
    public final String toString()
    {
        return "" + time + ": " + traffic;
    }
}
