// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which cannot be had here.
// Written from the callers in this project; it loads no ads: every load reports no fill.
package com.google.android.gms.ads;

import com.google.android.gms.ads.query.AdInfo;

/** An ad request; it carries the query-based ad info when one is set. */
public class AdRequest {
    private final AdInfo adInfo;

    protected AdRequest(Builder builder) {
        this.adInfo = builder.adInfo;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public static class Builder {
        private AdInfo adInfo;

        public Builder setAdInfo(AdInfo adInfo) {
            this.adInfo = adInfo;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
