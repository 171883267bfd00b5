/*
 * Keeps ad sessions in five static maps, one per ad type, each mapping an event name to a queue of
 * sessions. preload and loadAd build a session with createAd and attach callbacks whose onLoaded
 * and onError add the session to its queue or remove it. obtainAd polls that queue, drops sessions
 * that have not loaded, and starts a preload when the queue is empty or its last entry is taken.
 * The type string must be reward, inter, native, banner or appopen; any other value makes createAd
 * and cacheByType throw a NullPointerException.
 */
package ad.cache;

import android.app.Activity;
import android.text.TextUtils;

import app.ads.AdSession;
import com.android.afmxpub.core.callback.XAdListener;
import java.util.concurrent.ConcurrentHashMap;
import org.slf4j.helpers.c_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class AdCache {

    /**
     * These are raw maps keyed by event name, and each value is a ConcurrentLinkedQueue of
     * AdSession. putToCache replaces that queue as a whole rather than editing it in place.
     */
    public static ConcurrentHashMap rewardCache = new ConcurrentHashMap();
    public static ConcurrentHashMap nativeCache = new ConcurrentHashMap();
    public static ConcurrentHashMap interCache = new ConcurrentHashMap();
    public static ConcurrentHashMap appOpenCache = new ConcurrentHashMap();
    public static ConcurrentHashMap bannerCache = new ConcurrentHashMap();

    public static void preload(Activity activity, String eventName, String adType, boolean isRemote) {
        // Any non-empty queue skips the preload, even one whose only entry has not loaded, so one
        // queued session is the cap here.
        ConcurrentLinkedQueue queue = (ConcurrentLinkedQueue) cacheByType(adType).get(eventName);
        if (null != queue && queue.size() >= 1) {
            c_2.e0(eventName + " -->Reward缓存对象大于 1");
            return;
        }
        // Both callback slots get their own CacheStateCallback for the same session and key, so
        // the outcome only updates the cache and no caller is notified.
        AdSession ad = createAd(activity, eventName, adType, isRemote);
        ad.adListener = new CacheStateCallback(ad, eventName);
        ad.adTracker = new CacheStateCallback(ad, eventName);
        ad.destroy();
    }

    public static void loadAd(Activity activity, String eventName, XAdListener listener, String adType, boolean isRemote) {
        // On a hit, listener is called directly, so it must not be null on this path, unlike
        // CacheLoadCallback, which checks for null.
        if (AdCache.hasCachedAd(eventName, adType)) {
            listener.onLoaded();
        } else {
            AdSession ad = createAd(activity, eventName, adType, isRemote);
            ad.adTracker = new CacheLoadCallback(ad, eventName, listener);
            ad.adListener = new CacheLoadCallback(ad, eventName, listener);
            ad.destroy();
        }
    }

    public static AdSession obtainAd(Activity activity, String key, String adType, boolean isRemote) {
        // Returns null whenever nothing is queued, after starting a preload, so callers must
        // handle null and ask again later.
        ConcurrentLinkedQueue queue = (ConcurrentLinkedQueue) cacheByType(adType).get(key);
        if (null == queue || queue.size() == 0) {
            preload(activity, key, adType, isRemote);
            return null;
        } else {
            // poll removes the session whether or not it has loaded. An unloaded one is dropped
            // and the method recurses, and each call takes one entry, so it ends at a loaded
            // session or an empty queue.
            AdSession ad = (AdSession) queue.poll();
            if (ad.hasLoaded()) {
                // Taking the last entry starts a refill, so a later request may find a session
                // ready.
                if (queue.size() < 1) {
                    preload(activity, key, adType, isRemote);
                }
                return ad;
            } else {
                return obtainAd(activity, key, adType, isRemote);
            }
        }
    }

    /**
     * The five type strings here must match cacheByType and cacheFor, because putToCache finds the
     * map from the session's class while readers find it from the type string.
     */
    public static AdSession createAd(Activity activity, String key, String adType, boolean isRemote) {
        switch (adType) {
            case "reward": {
                return new RewardAdLoader(activity, key, isRemote);
            }
            case "inter": {
                return new InterstitialAdLoader(activity, key, isRemote);
            }
            case "native": {
                return new NativeAdLoader(activity, key, isRemote);
            }
            case "banner": {
                return new BannerAdLoader(activity, key, isRemote);
            }
            case "appopen": {
                return new AppOpenAdLoader(activity, key, isRemote);
            }
            default: {
                throw new NullPointerException("Impossible Exception t type = " + adType);
            }
        }
    }

    public static ConcurrentHashMap cacheByType(String adType) {
        switch (adType) {
            case "reward": {
                return rewardCache;
            }
            case "inter": {
                return interCache;
            }
            case "native": {
                return nativeCache;
            }
            case "banner": {
                return bannerCache;
            }
            case "appopen": {
                return appOpenCache;
            }
            default: {
                throw new NullPointerException("Impossible Exception t type = " + adType);
            }
        }
    }

    public static ConcurrentHashMap cacheFor(AdSession ad) {
        if (ad instanceof RewardAdLoader) {
            return rewardCache;
        } else if (ad instanceof InterstitialAdLoader) {
            return interCache;
        } else if (ad instanceof BannerAdLoader) {
            return bannerCache;
        } else if (ad instanceof NativeAdLoader) {
            return nativeCache;
        } else if (ad instanceof AppOpenAdLoader) {
            return appOpenCache;
        } else {
            throw new NullPointerException("Impossible Exception t type = " + ad);
        }
    }

    /**
     * 检测是否有缓存
     */
    public static boolean hasCachedAd(String eventName, String adType) {
        // While this flag is set, every check reports no cache, so loadAd builds a new session on
        // each call.
        if (org.bouncycastle.x509.k_2.l) {
            return false;
        }
        ConcurrentLinkedQueue queue = (ConcurrentLinkedQueue) cacheByType(adType).get(eventName);
        if (null == queue || queue.size() == 0) {
            return false;
        }

        // Only a session whose hasLoaded is true counts; a queue holding only unloaded sessions
        // gives false.
        Iterator iterator = queue.iterator();
        while (iterator.hasNext()) {
            AdSession ad = (AdSession) iterator.next();
            if (ad.hasLoaded()) {
                return true;
            }
        }
        return false;

    }

    public static void putToCache(AdSession ad, String key) {
        if (ad == null || TextUtils.isEmpty(key)) {
            return;
        }
        // The map is chosen from the session's class, not from a type string.
        ConcurrentHashMap cache = cacheFor(ad);
        ConcurrentLinkedQueue queue = (ConcurrentLinkedQueue) cache.get(key);
        // A new queue is not stored at this point; the map entry is written only after filtering,
        // as temp.
        if (queue == null) {
            queue = new ConcurrentLinkedQueue();
        }
        queue.add(ad);

        // Rebuilds the queue: entries are copied out, filtered, sorted and placed in a new queue
        // that replaces the map entry. The cutoff is 5*60*1000 = 300000 ms, so an entry whose
        // lastReportTime is 301000 ms old is dropped, including the session just added.
        List localList = new ArrayList();
        ConcurrentLinkedQueue temp = new ConcurrentLinkedQueue();
        Iterator iterator = queue.iterator();
        while (iterator.hasNext()) {
            AdSession adEntry = (AdSession) iterator.next();
            // keep only ads reported within the last five minutes
            if (System.currentTimeMillis() - adEntry.lastReportTime <= 5 * 60 * 1000) {
                localList.add(adEntry);
            }
        }
        // After this sort, poll in obtainAd returns remote sessions first and, within each group,
        // the most recently reported.
        Collections.sort(localList, new KeyComparator(0));

        temp.addAll(localList);
        cache.put(key, temp);

        c_2.J0("putToCache mInterMap cache size = " + ((ConcurrentLinkedQueue) (cacheFor(ad).get(key))).size());
    }

    public static void removeFromCache(AdSession ad, String key) {
        if (ad == null || TextUtils.isEmpty(key)) {
            return;
        }
        ConcurrentHashMap cache = cacheFor(ad);
        // A missing queue is created and stored so that the size read in the log line below does
        // not hit a null queue.
        ConcurrentLinkedQueue queue = (ConcurrentLinkedQueue) cache.get(key);
        if (queue == null) {
            queue = new ConcurrentLinkedQueue();
            cache.put(key, queue);
        }

        // ConcurrentLinkedQueue.remove drops only the first entry equal to ad, so a duplicate
        // entry would stay queued.
        if (queue.size() > 0) {
            queue.remove(ad);
            cache.put(key, queue);
        }
        c_2.J0("removeFromCache mInterMap cache size = " + ((ConcurrentLinkedQueue) (cacheFor(ad).get(key))).size());

    }

}
