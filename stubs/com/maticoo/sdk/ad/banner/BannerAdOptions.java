// Stand-in for the Maticoo (zMaticoo) SDK (com.maticoo.sdk), which cannot be had here. Written from the
// callers in this project: initialising succeeds, and every ad request ends in "no fill" (no ad
// server is reached).
package com.maticoo.sdk.ad.banner;

/** The placement a banner is for. */
public final class BannerAdOptions {
    private final String placementId;

    private BannerAdOptions(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public static final class Builder {
        private final String placementId;

        public Builder(String placementId) {
            this.placementId = placementId;
        }

        public BannerAdOptions build() {
            return new BannerAdOptions(placementId);
        }
    }
}
