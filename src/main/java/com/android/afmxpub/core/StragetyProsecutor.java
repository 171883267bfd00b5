/*
 * Decides whether a placement may load or show an ad by running checks in a fixed order and
 * returning a status code, and it tests the shared gap since the last full-screen impression.
 * checkState and checkWithoutDb share the same early checks. Only checkState also consults today's
 * impression record from CacheUtils.
 */
package com.android.afmxpub.core;

import com.android.afmxpub.bean.AdImpRecord;
import com.android.afmxpub.bean.AdScene;
import com.android.afmxpub.db.CacheUtils;
import com.android.afmxpub.repository.RepositoryManager;
import com.android.afmxpub.utils.AppUtils;
import com.android.afmxpub.utils.LogUtils;
import com.android.afmxpub.utils.TimeUtils;
import com.android.afmxpub.utils.XpubSpUtils;
import com.google.android.gms.common.util.CollectionUtils;

public class StragetyProsecutor {
    /**
     * Returns at the first check that fails: 2 for a VIP user, 1001 for a missing scene or empty
     * config list, and 2001 when frequency is 0. Next come 2004 inside the post-install delay and
     * 2005 before the GMT offset arrives. Then 2002 once today's count reaches frequency and 2003
     * inside the interval after the last display. It returns 1 when all checks pass.
     */
    public static int checkState(String positionId, AdScene scene) {
        if (XPubRouter.isVipUser()) {
            return 2;
        }
        if (scene == null || CollectionUtils.isEmpty(scene.getConfigs())) {
            return 1001;
        }
        // 全局禁用
        if (scene.getFrequency() == 0) {
            return 2001;
        }

        if (scene.getDelay()>0) {
            // Check delay time
            long installTime = AppUtils.getInstallTime();
            // Delay is in minutes: a delay of 30 needs 1,800,000 ms since install, so an app
            // installed 10 minutes ago gets 2004. Math.abs keeps the gap positive if the clock
            // reads earlier than the install time.
            long diff = Math.abs(System.currentTimeMillis() - installTime);
            if (scene.getDelay() * 60000L > diff) {
                return 2004;
            }
        }

        if (!TimeUtils.isOffsetArrival(scene.getGmtOffset())) {
            return 2005;
        }


        AdImpRecord adImpRecord = CacheUtils.getRecordByDay(positionId);

        // With no record for today, the count and interval checks are skipped and the result is 1.
        if (adImpRecord != null) {
            if (adImpRecord.getTimes() >= scene.getFrequency()) {
                return 2002;
            }
            long lastImp = adImpRecord.getLastDisplay();
            long diff = Math.abs(System.currentTimeMillis() - lastImp);
            // Interval is in seconds here: with an interval of 60 and a last display 45 seconds
            // ago, the result is 2003.
            if (diff < scene.getInterval() * 1000L) {
                return 2003;
            }
        }

        return 1;
    }

    /**
     * Runs the same checks as checkState except the daily count and interval, so it never reads
     * the impression record.
     */
    public static int checkWithoutDb(String positionId, AdScene scene) {
        if (XPubRouter.isVipUser()) {
            return 2;
        }
        if (scene == null || CollectionUtils.isEmpty(scene.getConfigs())) {
            return 1001;
        }
        // 全局禁用
        if (scene.getFrequency() == 0) {
            return 2001;
        }

        if (scene.getDelay() > 0) {
            // Check delay time
            long installTime = AppUtils.getInstallTime();
            long diff = Math.abs(System.currentTimeMillis() - installTime);
            if (scene.getDelay() * 60000L > diff) {
                return 2004;
            }
        }

        if (!TimeUtils.isOffsetArrival(scene.getGmtOffset())) {
            return 2005;
        }

        return 1;
    }

    /**
     * The gap is in whole seconds and must be strictly greater than the scene interval, and a
     * missing scene gives false. With no stored impression, the default of 0 makes the gap equal
     * to the seconds since the epoch.
     */
    public static boolean isFullScreenAdInterval(String unitId) {
        long lastImp = XpubSpUtils.instance().getLong(BaseAd.LAST_FULLSCREEN_AD_IMPRESSION, 0);
        long diff = Math.abs(System.currentTimeMillis() - lastImp) / 1000;
        AdScene adScene = RepositoryManager.get().getScenceConfig(unitId);
        LogUtils.d(unitId + "--> check fullscreen ad interval : unitId is " + unitId);
        LogUtils.d(unitId + "--> check fullscreen ad interval : diff is " + diff);
        LogUtils.d(unitId + "--> check fullscreen adScene = " + adScene);
        return adScene != null && diff > adScene.getInterval();
    }

    /**
     * Same test, but the scene comes from getScenceConfigByConfig instead of getScenceConfig.
     */
    public static boolean isFullScreenAdIntervalByConfig(String unitId) {
        long lastImp = XpubSpUtils.instance().getLong(BaseAd.LAST_FULLSCREEN_AD_IMPRESSION, 0);
        long diff = Math.abs(System.currentTimeMillis() - lastImp) / 1000;
        AdScene adScene = RepositoryManager.get().getScenceConfigByConfig(unitId);
        LogUtils.d("--> check fullscreen ByConfig ad interval : diff is " + diff);
        LogUtils.d("--> check fullscreen ByConfig adScene = " + adScene);
        return adScene != null && diff > adScene.getInterval();
    }

}
