// Stand-in for the Google Play Billing Library 5-7 (com.android.billingclient.api), which cannot be had here.
// Written from the callers in this project. There is no Play Store behind it: the client
// connects, answers each product the app asks for with the id and type it asked with, owns no
// purchases, and a purchase flow ends with USER_CANCELED (see BillingClient).
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/** The skus and sku type of a querySkuDetailsAsync call. */
public class SkuDetailsParams {
    private final List<String> skusList;
    private final String skuType;

    private SkuDetailsParams(List<String> skusList, String skuType) {
        this.skusList = skusList;
        this.skuType = skuType;
    }

    public List<String> getSkusList() {
        return skusList;
    }

    public String getSkuType() {
        return skuType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private List<String> skusList = new ArrayList<>();
        private String skuType;

        private Builder() {
        }

        public Builder setSkusList(List<String> skusList) {
            this.skusList = new ArrayList<>(skusList);
            return this;
        }

        public Builder setType(String type) {
            this.skuType = type;
            return this;
        }

        public SkuDetailsParams build() {
            return new SkuDetailsParams(skusList, skuType);
        }
    }
}
