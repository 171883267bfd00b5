/*
 * Receives a Traffic value together with a string.
 */
package cc.evrofen.agent;

import cc.evrofen.mode.Traffic;

public interface TrafficCallback {
    void process(Traffic traffic, String str);
}
