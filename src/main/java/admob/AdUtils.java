/*
 * Gathers static helpers for the Mobile Ads SDK: starting it, registering a configured test
 * device, and reading the advertising id. init registers the test device before
 * MobileAds.initialize, so the first requests already carry it. The app-open, banner, interstitial
 * and native loaders also call configureTestDevices before building each AdRequest.
 */
package admob;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import adconfig.TestDeviceConfig;
import app.core.StringUtils;
import org.bouncycastle.x509.k_2;

public abstract class AdUtils {
    /**
     * Starts the Mobile Ads SDK with the test devices registered; from then on the loaders may
     * request AdMob ads (k_2.o0()).
     */
    public static void init(Context context) {
        configureTestDevices();
        MobileAds.initialize(context, new AdInitListener(context));
        k_2.useAdmob = true;
    }

    /** Registers the configured test device, if any, with the Mobile Ads SDK. */
    public static void configureTestDevices() {
        String testDeviceId;
        TestDeviceConfig instance = k_2.k;
        if (instance != null) {
            testDeviceId = instance.deviceId;
        } else {
            testDeviceId = "";
        }
        // TextUtils.isEmpty also covers null, so a missing config or id skips registration and
        // leaves the SDK request configuration as it was.
        if (!TextUtils.isEmpty(testDeviceId)) {
            // The SDK expects a list, so the single id is wrapped in a one-element list.
            List<String> testDeviceIdList = Arrays.asList(new String[]{testDeviceId});
            RequestConfiguration reqConfig = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIdList).build();
            MobileAds.setRequestConfiguration(reqConfig);
        }
    }

    /**
     * Returns the advertising id, or an empty string when the lookup throws (I/O failure, Play
     * services unavailable or any other exception) or gives no info. getAdvertisingIdInfo blocks,
     * so callers run this off the main thread, as AdInitThread does.
     */
    public static String getGaid(Context context) {
        String gaid = "";
        AdvertisingIdClient.Info adInfo = null;
        try {
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (IOException e) {
            org.slf4j.helpers.c_2.s1("getGAID", 'e');
        } catch (GooglePlayServicesNotAvailableException e) {
            org.slf4j.helpers.c_2.s1("getGAID", 'e');
        } catch (Exception e) {
            StringUtils.builderOf("Exception:").append(e.toString()).toString();
            org.slf4j.helpers.c_2.s1("getGAID", 'e');
        }
        if (adInfo != null) {
            gaid = adInfo.getId();
            String gaidMessage = "gaid:" + gaid;
            org.slf4j.helpers.c_2.s1("getGAID", 'w');
        }
        return gaid;
    }
}
