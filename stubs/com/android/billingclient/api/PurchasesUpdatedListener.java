// Stand-in for the Google Play Billing Library (com.android.billingclient.api), which cannot be had here.
// Written from the callers in this project. There is no Play Store behind it: the client
// connects, queries answer from the plain fields of BillingClient (empty at start, so no
// products and no purchases), and a purchase flow ends with USER_CANCELED.
package com.android.billingclient.api;

import java.util.List;

/** Told of the outcome of a purchase flow; purchases is null when nothing was bought. */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
