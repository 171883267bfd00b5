// Stand-in for the myTarget SDK (com.my.target), which cannot be had here. Written from the callers
// in this project: every ad request ends in "no fill" (no ad server is reached).
package com.my.target.ads;

/** The reward of a watched ad. */
public final class Reward {
    public final String type;

    public Reward(String type) {
        this.type = type;
    }
}
