/*
 * Watches the lifecycle of every activity in the application. It keeps a handle on the resumed
 * activity, flags when the app goes to the background while HomeActivity was in front, and reports
 * how long ad activities lived. When an activity whose package-qualified class name is in the
 * configured ad campaign list is created, an AdDataSource is stored under that name. When that
 * activity is destroyed, the entry is removed and logged as an impression_time_report event. Both
 * of these steps are posted to a handler instead of running inside the callbacks. None of this
 * happens until register is called with the Application.
 */
package cc.cool.core.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cc.cool.core.ads.AdDataSource;
import cc.cool.core.data.LocalConfig;
import cc.lansadex.core.utils.ReportBox2;

import java.util.HashMap;
import java.util.Objects;

public class AppFrontBackHelper implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "AppFrontBackHelper";

    /**
     * Static, so pending entries outlive any single helper instance; the keys have the form
     * package.SimpleName.
     */
    private final static HashMap<String, AdDataSource> source = new HashMap<>();

    /**
     * Set on resume and cleared once no activity remains started; finishCurrentActivity reads it.
     */
    public static Activity currentActivity = null;

    private final Runnable stopRunnable = () -> finishCurrentActivity();

    /**
     * Started activities minus stopped activities; zero means no activity is visible.
     */
    private int activityStartCount = 0;
    private String currentActivityName = "SplashActivity";

    public static void finishCurrentActivity() {
        finishActivityQuietly();
    }

    private String buildSourceKey(String activityName, String packageName) {
        // For example, the simple name MainActivity in package com.app gives the key
        // com.app.MainActivity.
        return packageName + "." + activityName;
    }

    private static void finishActivityQuietly() {
        try {
            Objects.toString(currentActivity);
            // Skips activities that are already finishing or destroyed, so finish is not called on
            // them again.
            if (currentActivity != null
                    && !currentActivity.isFinishing()
                    && !currentActivity.isDestroyed()) {
                currentActivity.finish();
            }
        } catch (Exception t) {
            t.toString();
        }
    }

    private void recordAdActivity(Activity activity) {
        String activityName = activity.getClass().getSimpleName();
        String packageName = activity.getClass().getPackage().getName();
        String key = buildSourceKey(activityName, packageName);
        Objects.toString(LocalConfig.INSTANCE.getAdCampaignList());
        // Only activities listed in the campaign list get an entry; a later create with the same
        // key replaces the earlier entry.
        if (LocalConfig.INSTANCE.getAdCampaignList().contains(key)) {
            source.put(key, new AdDataSource(activityName, packageName));
            Objects.toString(source);
        }
    }

    private void reportAdImpression(Activity activity) {
        String key = buildSourceKey(activity.getClass().getSimpleName(),
                activity.getClass().getPackage().getName());
        Objects.toString(source);
        // Only activities recorded at creation are reported, and a second destroy of the same key
        // finds nothing to report.
        if (source.containsKey(key)) {
            AdDataSource remove = source.remove(key);
            Objects.toString(source);
            ReportBox2.INSTANCE.logEvent("impression_time_report", remove.buildBundle());
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        UtilsKt.getCoolHandler().post(() -> recordAdActivity(activity));
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        UtilsKt.getCoolHandler().post(() -> reportAdImpression(activity));
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
        currentActivityName = activity.getClass().getSimpleName();
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        activityStartCount++;
        if (activityStartCount > 0) {
            // Any start clears the back-from-home flag.
            LocalConfig.INSTANCE.setOnBackHome(false);
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        activityStartCount--;
        // The last visible activity has stopped, so the app is now in the background.
        if (activityStartCount == 0) {
            currentActivity = null;
            // currentActivityName still holds the last resumed activity, so the flag is set only
            // when HomeActivity was the last activity in front.
            if (currentActivityName.equals("HomeActivity")) {
                LocalConfig.INSTANCE.setOnBackHome(true);
            }
        }
    }

    public void register(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

}
