/*
 * String keys for native ad styles, passed to a native strategy's setStyle.
 */
package com.android.afmxpub.core.nativead;

public interface NativeStyle {

    String DEFAULT = "default" ;

    String SMALL = "small";
}
