// Stand-in for the Bigo Ads SDK (sg.bigo.ads), which cannot be had here. Written from the callers in
// this project: initialising succeeds, and every ad request ends in "no fill" (no ad server is reached).
package sg.bigo.ads.api;

/** Loads BannerAds. */
public final class BannerAdLoader extends AdLoader<BannerAd> {
    private BannerAdLoader(AdLoadListener<BannerAd> listener) {
        super(listener);
    }

    public void loadAd(BannerAdRequest request) {
        request(request.slotId);
    }

    public static final class Builder {
        private AdLoadListener<BannerAd> listener;

        public Builder withAdLoadListener(AdLoadListener<BannerAd> listener) {
            this.listener = listener;
            return this;
        }

        public BannerAdLoader build() {
            return new BannerAdLoader(listener);
        }
    }
}
