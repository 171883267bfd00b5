package com.iab.omid.library.vungle.processor.wr;

/**
 * Stands in for a hidden-string holder that is absent from the repo. Its values are unknown and were
 * not decoded: each field holds its own name as an opaque key.
 */
public class LZqimnlwHsl {
    public static String FHhiF = "FHhiF";
}
