// Stand-in for the Google Play Billing Library 5-7 (com.android.billingclient.api), which cannot be had here.
// Written from the callers in this project. There is no Play Store behind it: the client
// connects, answers each product the app asks for with the id and type it asked with and the
// title, price and period set for that id on this machine (stubs/billing/products.json, a JSON
// object of product ids), owns no purchases, and a purchase flow ends with USER_CANCELED. Nothing
// here can make a purchase: only a test may put a Store in (package-private), from code among the tests.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The billing client. Without a Store (the unpaid default) it knows the products file only and owns nothing.
 * Every answer is posted to the main thread, as the library delivers them.
 */
public class BillingClient {
    /**
     * What a store would answer. Package-private: the app cannot reach it; a test in this package
     * may set one, and must set it back to null.
     */
    interface Store {
        /** The details of one asked product, or null when the store has none. */
        SkuDetails details(String sku, String type);

        /** The purchases owned of a product type. */
        List<Purchase> owned(String type);

        /** Ends a purchase flow: the result and the purchases it made. */
        BillingResult buy(Activity activity, BillingFlowParams params, List<Purchase> bought);
    }

    static Store store;

    /** Whether startConnection has been called. */
    private boolean connected;

    private final Context context;
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.purchasesUpdatedListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    private static BillingResult result(int responseCode, String debugMessage) {
        return BillingResult.newBuilder().setResponseCode(responseCode).setDebugMessage(debugMessage).build();
    }

    public void startConnection(BillingClientStateListener listener) {
        connected = true;
        mainHandler.post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        if (!connected) {
            mainHandler.post(() -> listener.onSkuDetailsResponse(
                    result(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected."), null));
            return;
        }
        List<SkuDetails> found = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            SkuDetails details = store == null ? null : store.details(sku, params.getSkuType());
            if (details == null) {
                details = asked(sku, params.getSkuType());
            }
            found.add(details);
        }
        mainHandler.post(() -> listener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), found));
    }

    /** The products set on this machine: title, price and period of each product id. */
    private static final File PRODUCTS = new File("stubs/billing/products.json");

    /** The details of an asked product: its id and type, with what the products file sets for the id. */
    private static SkuDetails asked(String sku, String type) {
        try {
            JSONObject details = new JSONObject().put("productId", sku).put("type", type);
            if (PRODUCTS.isFile()) {
                JSONObject set = new JSONObject(new String(Files.readAllBytes(PRODUCTS.toPath()), StandardCharsets.UTF_8))
                        .optJSONObject(sku);
                if (set != null) {
                    for (java.util.Iterator<String> keys = set.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        details.put(key, set.get(key));
                    }
                }
            }
            return new SkuDetails(details.toString());
        } catch (JSONException | IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> found = new ArrayList<>();
        if (!connected) {
            mainHandler.post(() -> listener.onProductDetailsResponse(
                    result(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected."), found));
            return;
        }
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            try {
                found.add(new ProductDetails(new JSONObject().put("productId", product.getProductId())
                        .put("type", product.getProductType()).toString()));
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }
        mainHandler.post(() -> listener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), found));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        List<Purchase> found = new ArrayList<>();
        if (!connected) {
            mainHandler.post(() -> listener.onQueryPurchasesResponse(
                    result(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected."), found));
            return;
        }
        if (store != null) {
            found.addAll(store.owned(params.getProductType()));
        }
        mainHandler.post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), found));
    }

    /**
     * There is no store screen to buy on, so the flow ends as if the user backed out of it: the
     * purchases listener is told USER_CANCELED with no purchases.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!connected) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected.");
        }
        List<Purchase> bought = new ArrayList<>();
        BillingResult end = store == null
                ? result(BillingResponseCode.USER_CANCELED, "User canceled.")
                : store.buy(activity, params, bought);
        mainHandler.post(() -> {
            if (purchasesUpdatedListener != null) {
                purchasesUpdatedListener.onPurchasesUpdated(end, bought.isEmpty() ? null : bought);
            }
        });
        return result(BillingResponseCode.OK, "");
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }
}
