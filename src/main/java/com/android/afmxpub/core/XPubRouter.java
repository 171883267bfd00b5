/*
 * Holds the ad SDK's process-wide setup in static fields. init stores the context and XConfig,
 * installs the reporter, remote listener and random builder, and starts each network SDK whose key
 * or flag is present. Until init has run, the query methods return false, null, an empty string or
 * 100. The VIP flag set through changeVip makes StragetyProsecutor return 2 before any other
 * check.
 */
package com.android.afmxpub.core;

import android.content.Context;
import android.text.TextUtils;

import com.android.afmxpub.XConfig;
import com.android.afmxpub.mediation.admob.AdMobUtils;
import com.android.afmxpub.mediation.bigo.BigoUtils;
import com.android.afmxpub.mediation.mate.MateUtils;
import com.android.afmxpub.mediation.mytarget.MyTargetUtils;
import com.android.afmxpub.mediation.tapsell.TapSellUtils;
import com.android.afmxpub.mediation.tradplus.TradPlusUtils;
import com.android.afmxpub.mediation.unity.UnityUtils;
import com.android.afmxpub.mediation.vungle.VungleUtils;
import com.android.afmxpub.mediation.xiaomi.XiaomiUtils;
import com.android.afmxpub.mediation.yandex.YandexUtils;
import com.android.afmxpub.mediation.zmaticoo.ZMaticooUtils;
import com.android.afmxpub.repository.RepositoryManager;
import com.android.afmxpub.utils.LogUtils;
import com.android.afmxpub.utils.ReportUtils;
import com.android.afmxpub.utils.TimeUtils;

public class XPubRouter {
    private static XConfig mConfig;
    private static Context mContext;

    /**
     * Starts false and changes only through changeVip; this class does not persist it.
     */
    private static boolean isVip = false;

    public static void changeVip(boolean state) {
        isVip = state;
    }

    public static boolean isVipUser() {
        return isVip;
    }

    /**
     * mContext is assigned before saveAppConfig because the network initializations inside it read
     * mContext.
     */
    public static void init(Context context, XConfig adInfo) {
        mContext = context;
        saveAppConfig(adInfo);
    }

    private static void saveAppConfig(XConfig config) {
        // Logging is configured first, so the remaining setup logs according to the config.
        LogUtils.init(config.isShowLog());

        TimeUtils.saveInitTime();
        mConfig = config;
        if (config.getReporter() != null) {
            ReportUtils.setReporterInstance(config.getReporter());
        }
        if (config.getRemoteListener() != null) {
            RepositoryManager.get().setRemoteListener(config.getRemoteListener());
        }
        if (config.getRandomBuilder() != null) {
            RepositoryManager.get();
            RepositoryManager.setBuilder(config.getRandomBuilder());
        }

        // Each network starts only when its id, key or flag is set. AdMob needs either an app id
        // or the isInitAdmob flag, Unity needs both the flag and an id, and Xiaomi needs both a
        // key and a secret.
        if (!TextUtils.isEmpty(config.getAdmobId()) || config.isInitAdmob()) {
            AdMobUtils.init(mContext);
        }
        if (config.isInitFacebook()) {
            MateUtils.INSTANCE.initMate(mContext);
        }
        if (config.isInitYandex()) {
            YandexUtils.INSTANCE.initYandex(mContext);
        }
        if (config.isInitMyTarget()) {
            MyTargetUtils.INSTANCE.initMyTarget();
        }
        if (config.isInitUnity() && !TextUtils.isEmpty(config.getUnityId())) {
            UnityUtils.INSTANCE.initUnity(mContext, config.getUnityId(), false);
        }
        if (!TextUtils.isEmpty(config.getZMaticooKey())) {
            ZMaticooUtils.INSTANCE.initZMaticoo(config.getZMaticooKey());
        }
        if (!TextUtils.isEmpty(config.getBigoAppId())) {
            BigoUtils.INSTANCE.initBigo(mContext, config.getBigoAppId());
        }
        if (!TextUtils.isEmpty(config.getVungle())) {
            VungleUtils.INSTANCE.init(mContext, config.getVungle());
        }
        if (!TextUtils.isEmpty(config.getTradPlusAppId())) {
            TradPlusUtils.INSTANCE.init(mContext, config.getTradPlusAppId());
        }
        if (!TextUtils.isEmpty(config.getXiaomiAppKey()) && !TextUtils.isEmpty(config.getXiaomiAppSecret())) {
            XiaomiUtils.INSTANCE.initSdk(mContext,config.getXiaomiAppKey(), config.getXiaomiAppSecret());
        }
        if (config.isInitTapSell()) {
            TapSellUtils.INSTANCE.initSdk();
        }

    }

    /**
     * Returns an empty string rather than null before init.
     */
    public static String getAdmobTestDevice() {
        if (mConfig != null) {
            return mConfig.getAdmobTestId();
        } else {
            return "";
        }
    }

    public static boolean isInitXiaomi() {
        return mConfig != null && !TextUtils.isEmpty(mConfig.getXiaomiAppKey()) && !TextUtils.isEmpty(mConfig.getXiaomiAppSecret());
    }

    /**
     * IronSource, TopOn, Pangle, MoPub and AppLovin are only queried here; saveAppConfig starts no
     * SDK for them.
     */
    public static boolean isUseIronSource() {
        return mConfig != null && !TextUtils.isEmpty(mConfig.getIronSource());
    }

    public static boolean isUseBigo() {
        return mConfig != null && !TextUtils.isEmpty(mConfig.getBigoAppId());
    }

    /**
     * isFaceBook and isUseFb test the same flag and always agree.
     */
    public static boolean isFaceBook() {
        return mConfig != null && mConfig.isInitFacebook();
    }

    public static boolean isUseYandex() {
        return mConfig != null && mConfig.isInitYandex();
    }

    public static boolean isUseUnity() {
        return mConfig != null && mConfig.isInitUnity() && !TextUtils.isEmpty(mConfig.getUnityId());
    }

    public static boolean isUseAdmob() {
        return mConfig != null && (!TextUtils.isEmpty(mConfig.getAdmobId()) || mConfig.isInitAdmob());
    }

    public static boolean isUseMopub() {
        return mConfig != null && !TextUtils.isEmpty(mConfig.getMopubUnit());
    }

    public static boolean isInitZMaticoo() {
        return mConfig != null && !TextUtils.isEmpty(mConfig.getZMaticooKey());
    }

    public static boolean isUseFb() {
        return mConfig != null && mConfig.isInitFacebook();
    }

    public static boolean isUseVungle() {
        return mConfig != null && !TextUtils.isEmpty(mConfig.getVungle());
    }

    public static boolean isUseTopOn() {
        // TopOn counts as used only when both its id and its key are non-empty.
        return mConfig != null && !TextUtils.isEmpty(mConfig.getTopOnId()) && !TextUtils.isEmpty(mConfig.getTopOnKey());
    }

    public static boolean isUseAPppLovin() {
        return mConfig != null && mConfig.isInitApplovin();
    }

    /**
     * Gives null when IronSource is not configured or init has not run.
     */
    public static String getIronSourceId() {
        if (mConfig != null && !TextUtils.isEmpty(mConfig.getIronSource())) {
            return mConfig.getIronSource();
        } else {
            return null;
        }
    }

    /**
     * Returns 100 before init and the configured value afterwards; getFacebookCtr follows the same
     * rule.
     */
    public static float getAdmobCtr() {
        if (mConfig == null) {
            return 100f;
        }
        return mConfig.getAdmobCtr();
    }

    public static float getFacebookCtr() {
        if (mConfig == null) {
            return 100f;
        }
        return mConfig.getFacebookCtr();
    }

    public static boolean isPangle() {
        return mConfig != null && !TextUtils.isEmpty(mConfig.getPangle());
    }

    public static boolean isInitTradPlus() {
        return mConfig != null && !TextUtils.isEmpty(mConfig.getTradPlusAppId());
    }

    public static boolean isInitTapsell() {
        return mConfig != null && mConfig.isInitTapSell();
    }

    /**
     * Unlike the other checks, this asks MyTargetUtils whether its SDK reports itself initialized,
     * and it needs only a non-null config.
     */
    public static boolean isInitMyTarget() {
        return mConfig != null && MyTargetUtils.INSTANCE.isInit();
    }

    /**
     * Null until init has run.
     */
    public static Context getContext() {
        return mContext;
    }

}
