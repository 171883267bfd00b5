/*
 * Loads ads for one placement from several networks in priority order and keeps one ad that fills.
 * requestAdInstance walks the priority groups. For each group, requestByList builds a strategy per
 * config through getStrategyConfig and buildContext, then posts each load to the main thread. It
 * waits until every launched request has answered or the timeout passes, then picks one filled
 * result and releases the rest. Subclasses supply the network-specific steps, and reportError and
 * notifyAdLoaded pass results to the listeners set by addErrorListener and addLoadedListener.
 */
package com.android.afmxpub.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import cc.lansadex.client.pro.ui.firstlaunch.texts.LogMessages;

import com.android.afmxpub.bean.AdScene;
import com.android.afmxpub.bean.AdType;
import com.android.afmxpub.bean.NwConfig;
import com.android.afmxpub.bean.XAdError;
import com.android.afmxpub.core.callback.IAdErrorCallBack;
import com.android.afmxpub.core.callback.ILoadedCallback;
import com.android.afmxpub.core.callback.IRewardAdCallback;
import com.android.afmxpub.io.ThreadManager;
import com.android.afmxpub.utils.LogUtils;
import com.android.afmxpub.utils.ReportUtils;
import com.android.afmxpub.utils.Utils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public abstract class BaseAd<T, V> {

    /**
     * Shared-preferences key that holds the time of the last full-screen impression in
     * milliseconds; StragetyProsecutor reads it with a default of 0.
     */
    public static final String LAST_FULLSCREEN_AD_IMPRESSION = "last_fullscreen_impression";

    protected ILoadedCallback loadedListener;

    protected IAdErrorCallBack errorListener;

    protected T t;

    protected Context mContext;

    /**
     * Random id fixed for the life of the instance, alongside createTime, the wall-clock moment of
     * construction in milliseconds.
     */
    public final String uuid = UUID.randomUUID().toString();

    public final long createTime = System.currentTimeMillis();

    /**
     * Stays 0 until notifyAdLoaded stamps it with the wall-clock time of the latest load.
     */
    public long loadTime = 0;

    public final String positionKey;

    protected boolean hasReleased = false;

    protected List<NwConfig> mConfigList;

    public boolean isRemote;

    /**
     * Set to each config in turn while requestByList launches loads, then to the winning entry's
     * config once a result is chosen; if nothing fills, it keeps the last config tried.
     */
    public NwConfig requestConfig;

    /**
     * impression networkName
     */
    public String impressionAdNetwork;

    public BaseAd(String positionKey, boolean isRemote) {
        this.positionKey = positionKey;
        this.isRemote = isRemote;
    }

    public abstract AdType getAdType();

    public abstract boolean isLoaded();

    public abstract void load();

    public abstract void setAdCallBackAndNotifyLoaded(V v);

    public void cache() {
        checkAdConfig(true);
    }

    /**
     * Blocks the calling thread while the loads run on the main looper, so it must not be called
     * on the main thread: the sleeping wait would hold up the posted loads and every group would
     * run out its timeout. Scene timeouts are in seconds and become milliseconds, so a cache
     * timeout of 5 gives 5000. Groups are tried in the map's order and the first non-null result
     * is returned; if none fills, onXAdError gets code 3010 and null is returned.
     */
    T requestAdInstance(AdScene adScene, boolean isCache) throws InterruptedException {
        LogUtils.d(adScene.getConfigs());
        List<NwConfig> nwConfigs = adScene.getConfigs();
        long t1 = SystemClock.elapsedRealtime();
        long timeOut = isCache ? adScene.getCacheTimeout() * 1000L : adScene.getTimeout() * 1000L;
        LogUtils.d(positionKey + "requestAdInstance nwConfigs = " + nwConfigs + "time out = " + timeOut);
        LinkedHashMap<Integer, List<NwConfig>> replaceList = (LinkedHashMap) Utils.INSTANCE.rebuildListByPriority(nwConfigs);
        LogUtils.d(positionKey + LogMessages.priorityMapLogPrefix + replaceList);

        for (Map.Entry<Integer, List<NwConfig>> entry : replaceList.entrySet()) {
            LogUtils.d(positionKey + "requestAdInstance entry key= " + entry.getKey() + "value = " + entry.getValue());
            List<NwConfig> configs = new ArrayList<>(entry.getValue());
            // Elapsed time is checked only before a group starts, and each group then waits up to
            // the full timeOut. With 5000 ms, a first group that waits 4900 ms still lets a second
            // group start and wait up to another 5000 ms.
            if (SystemClock.elapsedRealtime() - t1 >= timeOut) {
                break;
            }
            LogUtils.d(positionKey + "requestAdInstance t start configs " + configs);
            T t = requestByList(configs, timeOut);
            LogUtils.d(positionKey + "requestAdInstance t back t = " + t);
            if (t != null) {
                return t;
            }
        }
        LogUtils.d(positionKey + "requestAdInstance  no ad fill");
        onXAdError(new XAdError(3010, "no ad fill"));
        return null;
    }


    /**
     * Launches one load per config whose strategy could be built and collects the answers in a map
     * keyed by config. Entries with a null value are dropped before one result is chosen.
     */
    private T requestByList(List<NwConfig> configs, long timeOut) throws InterruptedException {

        // put and size are synchronized on the map itself because loads write from the main thread
        // while this thread polls size; the snapshot below locks the same monitor.
        HashMap<NwConfig, Object> callBacks = new HashMap<NwConfig, Object>() {
            @Override
            public synchronized Object put(NwConfig key, Object value) {
                return super.put(key, value);
            }

            @Override
            public synchronized int size() {
                return super.size();
            }
        };
        long startTime = SystemClock.elapsedRealtime();
        LogUtils.d(positionKey + "requestByList list = " + configs);

        Handler mainHandler = new Handler(Looper.getMainLooper());

        int requestCount = 0;

        for (NwConfig config : configs) {
            requestConfig = config;
            LogUtils.d(positionKey + "requestByList config = " + config);

            // A null strategy skips the config and does not count toward requestCount, so the wait
            // below expects answers only from loads that were launched.
            V v = getStrategyConfig(config, timeOut);

            if (v != null) {
                T built = buildContext(v);
                RequestContext requestContext = new RequestContext();
                requestContext.ad = this;
                requestContext.config = config;
                requestContext.resultMap = callBacks;
                requestContext.built = built;
                // The RequestContext goes to the load as its callback and carries this ad, the
                // config, the shared result map and the built instance.
                mainHandler.post(() -> setCallbackAndLoad(built, v, requestContext));
                requestCount++;
            }
        }

        long currentTime = SystemClock.elapsedRealtime();
        // Polls every 100 ms until the map holds as many entries as loads were launched, or until
        // timeOut elapses. With no launched loads, both counts are 0 and the loop exits on the
        // first check.
        while (currentTime - startTime < timeOut) {
            if (requestCount != callBacks.size()) {//静静等待
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                break;
            }
            currentTime = SystemClock.elapsedRealtime();
        }

        HashSet<NwConfig> removeSet = new HashSet<>();
        synchronized (callBacks) {
            // Copies the map under its own lock so the rest of the method works on a fixed view;
            // answers that arrive later go only into the original map and are not considered.
            callBacks = new HashMap<>(callBacks);
        }
        Set<NwConfig> keys = callBacks.keySet();
        // Null-valued configs are gathered first and removed after the loop, because removing
        // while iterating the key set would throw ConcurrentModificationException.
        for (NwConfig config : keys) {
            if (callBacks.get(config) == null) {
                removeSet.add(config);
            }
        }
        for (NwConfig key : removeSet) {
            callBacks.remove(key);
        }
        LogUtils.d(positionKey + "requestByList callBacks size =" + callBacks.size());
        if (callBacks.size() > 0) {
            Object t = Utils.INSTANCE.randomDisplayAd(callBacks);
            if (t != null) {
                for (Map.Entry<NwConfig, Object> entry : callBacks.entrySet()) {
                    // Matching is by identity: the chosen object's config becomes requestConfig,
                    // and every other filled instance is released on the main thread.
                    if (t == entry.getValue()) {
                        requestConfig = entry.getKey();
                    } else {
                        mainHandler.post(() -> release((T) entry.getValue()));
                    }
                }
            } else {
                LogUtils.d(positionKey + "requestByList = null t");
            }
            return (T) t;
        }
        return null;
    }

    public abstract V getStrategyConfig(NwConfig config, long timeOut) throws InterruptedException;

    public abstract T buildContext(V v);

    /**
     * Hands a CheckAdConfigTask to ThreadManager.executeInDataBase instead of running it on the
     * caller's thread; cache() is this call with isCache set to true.
     */
    public void checkAdConfig(boolean isCache) {
        ThreadManager.executeInDataBase(new CheckAdConfigTask(this, isCache));
    }

    public abstract V buildStrategy(T t);

    public void addErrorListener(IAdErrorCallBack listener) {
        errorListener = listener;
    }

    public void addLoadedListener(ILoadedCallback listener) {
        loadedListener = listener;
    }

    /**
     * Sets loadTime before calling the listener, so the new time is already in place when onLoaded
     * runs.
     */
    public void notifyAdLoaded() {
        loadTime = System.currentTimeMillis();
        if (loadedListener != null) {
            loadedListener.onLoaded();
        }
    }

    public abstract void onXAdError(XAdError xAdError);

    /**
     * Only marks this instance as released; releasing an individual network instance goes through
     * release(T).
     */
    public void release() {
        hasReleased = true;
    }

    public abstract void release(T t);

    /**
     * Code 3001 reports "filled_failed" and codes 3002 or 3003 report "show_failed"; other codes
     * report no event, and the error listener receives every code.
     */
    public void reportError(XAdError xAdError) {
        if (xAdError.getCode() == 3001) {
            reportEvent("filled_failed");
        } else if (xAdError.getCode() == 3002
                || xAdError.getCode() == 3003) {
            reportEvent("show_failed");
        }
        if (errorListener != null) {
            errorListener.onError(xAdError);
        }
    }

    public abstract void setCallbackAndLoad(T t, V v, IRewardAdCallback callback);

    public void reportEvent(String event) {
        ReportUtils.logAdEvent(this, event);
    }

    /**
     * Orders configs by ascending priority, with equal priorities comparing as 0.
     */
    private static int compareByPriority(NwConfig a, NwConfig b) {
        if (a.getPriority() > b.getPriority()) {
            return 1;
        }
        if (a.getPriority() == b.getPriority()) {
            return 0;
        }
        return -1;
    }

    private static Comparator<NwConfig> customComparator = BaseAd::compareByPriority;

}
