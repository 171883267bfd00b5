/*
 * Reads the host app's own PackageInfo through the router context and returns its first install or
 * last update time, in milliseconds since the epoch.
 */
package com.android.afmxpub.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.android.afmxpub.core.XPubRouter;

public class AppUtils {

    public static long getInstallTime() {
        PackageManager pm = XPubRouter.getContext().getPackageManager();
        PackageInfo info = null;
        try {
            info = pm.getPackageInfo(XPubRouter.getContext().getPackageName(), 0);
            return info.firstInstallTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any lookup failure is printed and yields 0, which callers can tell apart from a real
        // timestamp.
        return 0;
    }

    public static long getLastUpdateTime() {
        PackageManager pm = XPubRouter.getContext().getPackageManager();
        PackageInfo info = null;
        try {
            info = pm.getPackageInfo(XPubRouter.getContext().getPackageName(), 0);
            return info.lastUpdateTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
