// Stand-in for an internal class of the SVGAPlayer library that a merged branch of
// app/crypto/MultiHolder.kt calls (it reads the three values b, c, d); does no real work.
package com.opensource.svgaplayer;

/** Three values kept together. */
public final class r_2 {
    public Object b;
    public Object c;
    public Object d;

    public r_2(Object b, Object c, Object d) {
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
