// Stand-in for the Google Play Billing Library (com.android.billingclient.api), which cannot be had here.
// Written from the callers in this project. There is no Play Store behind it: the client
// connects, queries answer from the plain fields of BillingClient (empty at start, so no
// products and no purchases), and a purchase flow ends with USER_CANCELED.
package com.android.billingclient.api;

import java.util.List;

/** Receives the answer of queryProductDetailsAsync. */
public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);
}
