// Stand-in for the Google Play Billing Library (com.android.billingclient.api), which cannot be had here.
// Written from the callers in this project. There is no Play Store behind it: the client
// connects, queries answer from the plain fields of BillingClient (empty at start, so no
// products and no purchases), and a purchase flow ends with USER_CANCELED.
package com.android.billingclient.api;

/** Told when the connection to the billing service is set up or lost. */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
