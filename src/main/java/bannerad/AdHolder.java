package bannerad;

import android.content.Context;

import ads.BaseAd;

/** Base of the banner holders. */
public abstract class AdHolder extends BaseAd {
    public AdHolder(Context context, String adUnitId) {
        super(context, adUnitId, 4);
    }
}
