// Stand-in for SVGAPlayer's decoded animation (com.opensource.svgaplayer.SVGAVideoEntity), which cannot be had here;
// the parser stand-in decodes none, so nothing here holds frames.
package com.opensource.svgaplayer;

/** A decoded SVGA animation. */
public class SVGAVideoEntity {
}
