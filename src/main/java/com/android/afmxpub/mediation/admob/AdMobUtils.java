package com.android.afmxpub.mediation.admob;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.afmxpub.core.XPubRouter;
import com.android.afmxpub.utils.LogUtils;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.Collections;

import admob.AdUtils;

/**
 * Starts the Mobile Ads SDK for the ad library and registers the configured test device before
 * each request.
 */
public class AdMobUtils {

    public static void init(Context context) {
        checkTestDevice();
        MobileAds.initialize(context, status -> LogUtils.d("admob init complete"));
    }

    /** Registers XPubRouter's test device, if one is configured, with the Mobile Ads SDK. */
    public static void checkTestDevice() {
        String testDevice = XPubRouter.getAdmobTestDevice();
        if (!TextUtils.isEmpty(testDevice)) {
            MobileAds.setRequestConfiguration(new RequestConfiguration.Builder()
                    .setTestDeviceIds(Collections.singletonList(testDevice)).build());
        }
    }

    /** The advertising id, or "" when Play services can't give one; call it off the main thread. */
    public static String getGAID(Context context) {
        return AdUtils.getGaid(context);
    }

    /** Shows the text, or hides the view when there is none. */
    public static void setTextView(TextView textView, String text) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }
}
