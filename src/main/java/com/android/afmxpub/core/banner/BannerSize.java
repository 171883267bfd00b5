/*
 * String keys for banner sizes, passed to a banner strategy's setSize.
 */
package com.android.afmxpub.core.banner;

public interface BannerSize {

    String SMALL_HEIGHT_50 = "small";
    String RECT = "rect" ;
}
