// Stand-in for the Yandex Mobile Ads SDK (com.yandex.mobile.ads), which cannot be had here. Written
// from the callers in this project: initialising succeeds, and every ad request ends in "no fill"
// (no ad server is reached).
package com.yandex.mobile.ads.banner;

import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

/** Events of a banner. */
public interface BannerAdEventListener {
    void onAdLoaded();

    void onAdFailedToLoad(AdRequestError error);

    void onAdClicked();

    void onLeftApplication();

    void onReturnedToApplication();

    void onImpression(ImpressionData impressionData);
}
