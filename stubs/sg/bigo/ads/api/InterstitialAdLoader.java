// Stand-in for the Bigo Ads SDK (sg.bigo.ads), which cannot be had here. Written from the callers in
// this project: initialising succeeds, and every ad request ends in "no fill" (no ad server is reached).
package sg.bigo.ads.api;

/** Loads InterstitialAds. */
public final class InterstitialAdLoader extends AdLoader<InterstitialAd> {
    private InterstitialAdLoader(AdLoadListener<InterstitialAd> listener) {
        super(listener);
    }

    public void loadAd(InterstitialAdRequest request) {
        request(request.slotId);
    }

    public static final class Builder {
        private AdLoadListener<InterstitialAd> listener;

        public Builder withAdLoadListener(AdLoadListener<InterstitialAd> listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialAdLoader build() {
            return new InterstitialAdLoader(listener);
        }
    }
}
