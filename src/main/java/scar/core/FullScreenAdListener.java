package scar.core;

import gma.events.AdEventListener;

/** Events of a full-screen SCAR ad (interstitial or rewarded), on top of the load events. */
public interface FullScreenAdListener extends AdEventListener {
    void onAdFailedToShow(int errorCode, String errorMessage);

    void onAdImpression();

    void onUserEarnedReward();
}
