/*
 * Holds the NativeAd used by native ad subclasses and passes 2 as the third BaseAd constructor
 * argument.
 */
package admob;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

import ads.BaseAd;

public abstract class AdMobNativeBase extends BaseAd {
    public NativeAd nativeAd;

    public AdMobNativeBase(Context c, String s) {
        super(c, s, 2);
    }
}
