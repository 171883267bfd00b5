/*
 * Singleton that answers ad configuration queries by passing them to a registered IRemoteListener,
 * with fixed defaults when none is set. Scene configs are JSON strings, either looked up by
 * position key through the listener or passed in directly. They are parsed into AdScene, and its
 * network configs are then filtered to the supported countries and sorted by priority. Until
 * setRemoteListener is called, getValue yields an empty string, so scene and map lookups return
 * null.
 */
package com.android.afmxpub.repository;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.android.afmxpub.bean.AdScene;
import com.android.afmxpub.bean.AdType;
import com.android.afmxpub.bean.NwConfig;
import com.android.afmxpub.callback.IRandomBuilder;
import com.android.afmxpub.callback.IRemoteListener;
import com.android.afmxpub.utils.GsonUtils;
import com.android.afmxpub.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class RepositoryManager {
    // 获取广告配置
    private IRemoteListener remoteListener;

    private static RepositoryManager instance;
    /**
     * Static and separate from the singleton instance; this class only stores and returns it.
     */
    private static IRandomBuilder builder;

    private RepositoryManager() {
    }

    /**
     * Public wrapper so the private comparison can be passed as a method reference in sortFall.
     */
    public static int comparePriority(NwConfig con1, NwConfig con2){
        return comparePriorityOf(con1, con2);
    }

    /**
     * Double-checked locking: the class lock is taken only while no instance exists yet.
     */
    public static RepositoryManager get() {
        if (instance == null) {
            synchronized (RepositoryManager.class) {
                if (instance == null) {
                    instance = new RepositoryManager();
                }
            }
        }
        return instance;
    }

    public static IRandomBuilder getBuilder() {
        return builder;
    }

    private String getValue(String key) {
        if (remoteListener != null) {
            return remoteListener.getValue(key);
        }
        // An empty result makes getCacheMap and getScenceConfig return null.
        return "";
    }

    /**
     * Orders by priority ascending: priorities 3 and 5 give -1, so after sorting the config with 5
     * comes after the one with 3.
     */
    private static int comparePriorityOf(NwConfig con1, NwConfig con2){
        if(con1.getPriority() > con2.getPriority()){
            return 1;
        } else if(con1.getPriority() == con2.getPriority()){
            return 0;
        } else {
            return -1;
        }
    }

    /**
     * Weighted random pick that leaves exactly one config in the list, chosen with probability
     * proportional to its priority. With priorities 1 and 3 the total is 4: a draw of 0 keeps the
     * first, and 1 to 3 keep the second. Lists with 0 or 1 entries are left unchanged.
     */
    private void randomFall(List<NwConfig> configs) {
        if (configs == null || configs.size() <= 1) {
            return;
        }
        int totalWeight = 0;
        int size = configs.size();
        for (int i = 0; i < size; i++) {
            final NwConfig config1 = configs.get(i);
            totalWeight += config1.getPriority();
        }
        int radom = new Random().nextInt(totalWeight);

        List<NwConfig> newConfig = new ArrayList<>();
        int tempPriority = 0;
        for (int i = 0; i < size; i++) {
            final NwConfig config1 = configs.get(i);
            tempPriority += config1.getPriority();
            // Strict comparison gives each config the draw range from the previous running sum up
            // to, but not including, its own.
            if (radom < tempPriority) {
                newConfig.add(config1);
                break;
            }
        }
        // Rewritten in place so the caller's list reference holds the chosen config.
        configs.clear();
        configs.addAll(newConfig);
        LogUtils.i("randomFall newConfig =" + newConfig);
    }

    public static void setBuilder(IRandomBuilder builder) {
        RepositoryManager.builder = builder;
    }

    /**
     * Changes the list in place: configs whose countries fail isSupport are removed, then the rest
     * are sorted by ascending priority.
     */
    private void sortFall(List<NwConfig> configs) {
        if (configs == null || configs.size() == 0) {
            return;
        }

        int size = configs.size();
        // Collected first and removed afterwards, so the index loop above never shrinks the list
        // it is walking.
        List<NwConfig> overDates = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            final NwConfig config = configs.get(i);
            if (!isSupport(config.getCountries())) {
                overDates.add(config);
            }
        }
        //过滤不支持当前国家的广告
        int overDateSize = overDates.size();
        for (int i = 0; i < overDateSize; i++) {
            configs.remove(overDates.get(i));
        }

        if (configs.size() == 0) {
            return;
        }

        //根据优先级排序
        Collections.sort(configs, RepositoryManager::comparePriority);
    }

    public Map<String, String> getCacheMap(String key) {
        String value = getValue(key);
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        // MapTypeToken carries the generic Map type that a plain class literal cannot; a parse
        // failure yields null through GsonUtils.
        Map<String, String> map = GsonUtils.fromJson(value, new MapTypeToken().getType());
        return map;
    }

    public String getCoolAdvConfig(AdType adType, String position) {
        if (remoteListener != null) {
            return remoteListener.getCoolAdvConfig(adType, position);
        }
        return "";
    }

    public Activity getCurrentActivity() {
        if (remoteListener != null) {
            return remoteListener.getCurrentActivity();
        }
        return null;
    }

    public int getMaxCacheRetryCount(String placement) {
        if (remoteListener != null) {
            return remoteListener.maxCacheRetryCount(placement);
        }
        // 4 retries when no listener is set.
        return 4;//默认4次
    }

    public int getMaxCacheSeconds(String placement) {
        if (remoteListener != null) {
            return remoteListener.maxCacheSeconds(placement);
        }
        // 20 * 60 = 1200 seconds when no listener is set.
        return 20 * 60;//默认20分钟
    }

    public int getRequestCount() {
        if (remoteListener != null) {
            return remoteListener.getRequestCount();
        }
        return 1;
    }

    public AdScene getScenceConfig(String position) {
        LogUtils.d(position + "position = " + position);
        String config = getValue(position);
        if (TextUtils.isEmpty(config)) {
            return null;
        }
        LogUtils.d(position + "configStr = " + config);
        AdScene adScene = GsonUtils.fromJson(config, AdScene.class);
        if (adScene == null) {
            LogUtils.d("null adScene");
            return null;
        }
        LogUtils.d("adScene = " + adScene);
        // sortFall filters and reorders the list that getConfigs returns.
        sortFall(adScene.getConfigs());
        LogUtils.d("adScene sort = " + adScene);

        return adScene;
    }

    /**
     * Same parsing, filtering and sorting as getScenceConfig, but with the JSON supplied directly
     * instead of looked up by position.
     */
    public AdScene getScenceConfigByConfig(String config) {
        LogUtils.d("config = " + config);
        if (TextUtils.isEmpty(config)) {
            return null;
        }
        AdScene adScene = GsonUtils.fromJson(config, AdScene.class);
        if (adScene == null) {
            LogUtils.d("null adScene");
            return null;
        }
        LogUtils.d("adScene = " + adScene);
        sortFall(adScene.getConfigs());
        LogUtils.d("adScene sort = " + adScene);

        return adScene;
    }

    public Intent getSubcribeIntent(Activity activity, String productId) {
        if (remoteListener != null) {
            return remoteListener.buildSubScribeIntent(activity, productId);
        }
        return null;
    }

    public boolean isSupport(List<String> countries) {
        if (remoteListener != null) {
            return remoteListener.isSupport(countries);
        }
        // Without a listener, only configs with no country restriction (a null or empty list)
        // count as supported; any named country list is rejected.
        return countries == null || countries.isEmpty();
    }

    public void setRemoteListener(IRemoteListener listener) {
        this.remoteListener = listener;
    }
}
