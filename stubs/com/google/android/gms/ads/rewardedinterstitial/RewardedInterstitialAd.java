// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which cannot be had here.
// Written from the callers in this project; see TestAds for what a load answers.
package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.TestAds;

/** A loaded full-screen ad. The stand-in loads a test ad on a test device (see TestAds), else "No fill". */
public abstract class RewardedInterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedInterstitialAdLoadCallback loadCallback) {
        TestAds.answer(context, adUnitId, () -> loadCallback.onAdLoaded(new Test()),
                () -> loadCallback.onAdFailedToLoad(LoadAdError.noFill()));
    }

    public abstract ResponseInfo getResponseInfo();

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity, OnUserEarnedRewardListener listener);

    /** A test rewarded interstitial: showing it shows nothing, grants its reward (10 "coins", as the SDK's test ads) and closes. */
    private static final class Test extends RewardedInterstitialAd {
        private final ResponseInfo responseInfo = TestAds.responseInfo();
        private FullScreenContentCallback callback;

        @Override
        public ResponseInfo getResponseInfo() {
            return responseInfo;
        }

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public void show(Activity activity, OnUserEarnedRewardListener listener) {
            TestAds.showFullScreen(callback, listener == null ? null : () -> listener.onUserEarnedReward(new RewardItem() {
                @Override
                public int getAmount() {
                    return 10;
                }

                @Override
                public String getType() {
                    return "coins";
                }
            }));
        }
    }
}
