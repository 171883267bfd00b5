/*
 * Keeps, for each ad type, a queue of loaded ads per unit or position key, and hands those ads out
 * to callers. cacheAd and cacheAdList start background caching and record the unit in mCachingMap.
 * onCacheAdSuccess or onCacheAdError later queues the ad through putToCache or drops it through
 * removeFromCache, and clears that entry. loadAd and loadAds load on demand and report through
 * XAdListener, and onLoadAdSuccess also queues the result. The get* methods poll a queue and
 * discard ads that are not ready; when the scene enables auto-cache they start caching a
 * replacement. All state is static and shared, held in ConcurrentHashMap and ConcurrentLinkedQueue
 * instances.
 */
package com.android.afmxpub.ad;

import lambda.PriorityComparator;

import android.app.Activity;
import android.text.TextUtils;

import com.android.afmxpub.bean.AdConfig;
import com.android.afmxpub.bean.AdScene;
import com.android.afmxpub.bean.XAdError;
import com.android.afmxpub.core.BaseAd;
import com.android.afmxpub.core.XPubRouter;
import com.android.afmxpub.core.callback.XAdListener;
import com.android.afmxpub.core.callback.XAdsLoadCompleteListener;
import com.android.afmxpub.core.interstitial.InterstitialCacheQueue;
import com.android.afmxpub.repository.RepositoryManager;
import com.android.afmxpub.utils.LogUtils;

import loader.CacheAdListener;
import loader.LoadAdListener;
import loader.LoadConfigTracker;
import loader.LoadAllThread;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

public class XAdLoader {

  /**
   * Upper bound on queued ads per unit, checked by cacheAd; setMaxCacheSize changes it for every
   * type and unit at once.
   */
  private static int MAX_CACHE_AD = 1;

  /**
   * One map per ad type, each from unit or position key to its queue of loaded ads; getCacheMap
   * picks the map by type string or by ad class.
   */
  private static Map<String, ConcurrentLinkedQueue<com.android.afmxpub.ad.XReward>> mRewardMap = new ConcurrentHashMap<>();
  private static Map<String, ConcurrentLinkedQueue<com.android.afmxpub.ad.XNative>> mNativeMap = new ConcurrentHashMap<>();
  private static Map<String, ConcurrentLinkedQueue<com.android.afmxpub.ad.XInterstitial>> mInterMap = new ConcurrentHashMap<>();
  private static Map<String, ConcurrentLinkedQueue<com.android.afmxpub.ad.XAppOpen>> mAppOpenMap = new ConcurrentHashMap<>();
  private static Map<String, ConcurrentLinkedQueue<com.android.afmxpub.ad.XBanner>> mBannerMap = new ConcurrentHashMap<>();

  /**
   * Unit ids with a cache request in flight. cacheAd adds the entry after starting the cache, and
   * handleCacheSuccess or handleCacheError removes it, so each unit has at most one such request
   * recorded at a time.
   */
  private static Map<String, BaseAd> mCachingMap = new ConcurrentHashMap<>();

  /**
   * Entry point for a failed cache request: drops the ad from its queue and frees the unit for
   * another cacheAd call.
   */
  public static void onCacheAdError(BaseAd baseAd, String positionKey, XAdError error) {
    handleCacheError(baseAd, positionKey, error);
  }

  /**
   * Entry point for a successful on-demand load: queues the ad like a cached one, then calls the
   * caller's onLoaded.
   */
  public static void onLoadAdSuccess(BaseAd baseAd, String positionKey, XAdListener xadListener) {
    handleLoadSuccess(baseAd, positionKey, xadListener);
  }

  /**
   * Creates the ad subclass for a type string; the five strings here must match those in
   * getCacheMap(String) and loadAdByType, and any other value throws NullPointerException rather
   * than returning null.
   */
  private static BaseAd buildXAd(android.app.Activity activity, String positionKey,
      String t, boolean isUserControl) throws NullPointerException {
    switch (t) {
      case "reward":
        return new XReward(activity, positionKey, isUserControl);

      case "inter":
        return new XInterstitial(activity, positionKey, isUserControl);

      case "native":
        return new XNative(activity, positionKey, isUserControl);

      case "banner":
        return new XBanner(activity, positionKey, isUserControl);

      case "appopen":
        return new XAppOpen(activity, positionKey, isUserControl);
      default:
        throw new NullPointerException("Impossible Exception t type = " + t);
    }
  }

  /**
   * Public wrapper around compareCacheEntries; its (BaseAd, BaseAd) -> int shape lets it serve as
   * a Comparator through a method reference.
   */
  public static int compareByRemoteAndLoadTime(BaseAd o1, BaseAd o2) {
    return compareCacheEntries(o1, o2);
  }

  /**
   * Starts caching one ad of the given type for a unit unless the unit already has queued ads or a
   * cache already in flight.
   */
  private static void cacheAd(android.app.Activity activity, String unitId,
      String adType, boolean isUserControl) {
    // With MAX_CACHE_AD at its initial 1, this check and the next one agree. With a larger limit,
    // e.g. 3 and one queued ad, 1 >= 3 fails here, but the non-empty test below still returns, so
    // no caching starts while any ad is queued.
    if (getCacheMap(adType).get(unitId) != null
        && getCacheMap(adType).get(unitId).size() >= MAX_CACHE_AD) {
      LogUtils.e(unitId + " -->缓存对象大于 " + MAX_CACHE_AD);
      return;
    }
    if ((getCacheMap(adType).get(unitId) != null && !getCacheMap(adType).get(unitId).isEmpty())
        ||
        mCachingMap.containsKey(unitId)) {
      return;// 使用中 或 缓存中
    }
    LogUtils.e(unitId + " -->开始缓存 unitId =" + unitId);

    BaseAd baseAd = buildXAd(activity, unitId, adType, isUserControl);
    // 错误监听
    baseAd.addErrorListener(new CacheAdListener(baseAd, unitId));
    // 加载成功监听
    baseAd.addLoadedListener(new CacheAdListener(baseAd, unitId));
    // The unit is recorded as caching only after cache() has been called; handleCacheSuccess or
    // handleCacheError removes the record.
    baseAd.cache();

    mCachingMap.put(unitId, baseAd);
  }

  /**
   * Caches every entry of the position's cache config, using each key as the unit id and each
   * value as the ad type; a null or empty config only logs.
   */
  public static void cacheAdList(android.app.Activity activity, String positionKey,
      boolean isUserControl) {
    Map<String, String> configMap = RepositoryManager.get().getCacheMap(positionKey);
    if (configMap == null || configMap.size() == 0) {
      LogUtils.d(positionKey + " cache config empty");
      return;
    }
    LogUtils.e(positionKey + " -->缓存对象==== " + configMap);
    for (Map.Entry<String, String> entry : configMap.entrySet()) {
      loadAdByType(activity, entry.getKey(), entry.getValue(), isUserControl);
    }
  }

  /**
   * cacheBanner, cacheInterstitial, cacheNative and cacheReward below do the same with their own
   * type string.
   */
  public static void cacheAppOpen(android.app.Activity activity, String unitId,
      boolean isUserControl) {
    cacheAd(activity, unitId, "appopen", isUserControl);
  }

  public static void cacheBanner(android.app.Activity activity, String unitId,
      boolean isUserControl) {
    cacheAd(activity, unitId, "banner", isUserControl);
  }

  public static void cacheInterstitial(android.app.Activity activity, String unitId,
      boolean isUserControl) {
    cacheAd(activity, unitId, "inter", isUserControl);
  }

  public static void cacheNative(android.app.Activity activity, String unitId,
      boolean isUserControl) {
    cacheAd(activity, unitId, "native", isUserControl);
  }

  public static void cacheReward(android.app.Activity activity, String unitId,
      boolean isUserControl) {
    cacheAd(activity, unitId, "reward", isUserControl);
  }

  /**
   * Entry point for a failed on-demand load: removes the ad from its queue and forwards the error,
   * tagged with the ad's uuid, to the listener.
   */
  public static void onLoadAdError(BaseAd baseAd, String positionKey, XAdListener xadListener,
      XAdError error) {
    handleLoadError(baseAd, positionKey, xadListener, error);
  }

  /**
   * Entry point for a finished cache request: queues the ad and clears the unit's in-flight entry.
   */
  public static void onCacheAdSuccess(BaseAd baseAd, String positionKey) {
    handleCacheSuccess(baseAd, positionKey);
  }

  /**
   * Takes the next usable ad from the position's queue, removing it, or returns null when none is
   * left.
   */
  private static BaseAd getAd(android.app.Activity activity, String positionKey,
      String adType, boolean isUserControl) {
    Map<String, ? extends ConcurrentLinkedQueue<? extends BaseAd>> cacheMap = getCacheMap(adType);
    ConcurrentLinkedQueue<? extends BaseAd> baseAds = cacheMap.get(positionKey);
    AdScene scence = RepositoryManager.get().getScenceConfig(positionKey);
    // A missing scene config counts as auto-cache off.
    boolean autoCache = scence == null ? false : scence.isAutoCache();

    // Empty queue: with auto-cache on, refilling starts now, but this call still returns null
    // because caching completes later.
    if (baseAds == null || baseAds.size() == 0) {
      if (autoCache) {
        cacheAd(activity, positionKey, adType, isUserControl);
      }
      return null;
    }

    // poll removes the head, so an ad rejected below is dropped from the queue rather than put
    // back.
    BaseAd baseAd = baseAds.poll();
    boolean isReady = true;
    // Interstitials also need their placement present in InterstitialCacheQueue; other types are
    // ready as soon as they are loaded.
    if (adType.equals("inter")) {
      isReady = false;
      if (baseAd != null) {
        String inter = baseAd.requestConfig.getPlacement();
        if (InterstitialCacheQueue.INSTANCE.contains(inter)) {
          isReady = true;
        }
      }
    }
    // Retries on the rest of the queue. Each pass removes one ad, so the recursion ends once the
    // queue is empty. Example: for a queue [A not loaded, B loaded], A is dropped and B is
    // returned.
    if (baseAd == null || !baseAd.isLoaded() || !isReady) {
      return getAd(activity, positionKey, adType, isUserControl);
    }
    // Refills only once this take leaves the queue empty, since cacheAd would refuse while any ad
    // is still queued.
    if (autoCache && baseAds.size() < 1) {
      cacheAd(activity, positionKey, adType, isUserControl);
    }
    return baseAd;
  }

  /**
   * The typed getters cast getAd's result. putToCache fills each map by instanceof, so the map
   * chosen by the type string holds only that subclass.
   */
  public static XAppOpen getAppOpen(android.app.Activity activity, String positionKey,
      boolean isUserControl) {
    return (XAppOpen) getAd(activity, positionKey, "appopen", isUserControl);
  }

  public static XBanner getBanner(android.app.Activity activity, String positionKey,
      boolean isUserControl) {
    return (XBanner) getAd(activity, positionKey, "banner", isUserControl);
  }

  /**
   * Chooses the queue map from the ad's runtime class, for putToCache and removeFromCache; null or
   * any other BaseAd subclass throws NullPointerException.
   */
  private static <T extends BaseAd> Map<String, ? extends ConcurrentLinkedQueue<? extends BaseAd>> getCacheMap(
      T t) throws NullPointerException {
    if (t instanceof XReward) {
      return mRewardMap;
    } else if (t instanceof XInterstitial) {
      return mInterMap;
    } else if (t instanceof XBanner) {
      return mBannerMap;
    } else if (t instanceof XNative) {
      return mNativeMap;
    } else if (t instanceof XAppOpen) {
      return mAppOpenMap;
    } else {
      throw new NullPointerException("Impossible Exception t type = " + t);
    }
  }

  /**
   * Chooses the queue map from a type string; unknown strings throw NullPointerException, so
   * callers must pass one of the five names.
   */
  private static Map<String, ? extends ConcurrentLinkedQueue<? extends BaseAd>> getCacheMap(
      String adType) throws NullPointerException {
    switch (adType) {
      case "reward":
        return mRewardMap;

      case "inter":
        return mInterMap;

      case "native":
        return mNativeMap;

      case "banner":
        return mBannerMap;

      case "appopen":
        return mAppOpenMap;
      default:
        throw new NullPointerException("Impossible Exception t type = " + adType);
    }
  }

  public static XInterstitial getInterstitial(android.app.Activity activity, String positionKey,
      boolean isUserControl) {
    return (XInterstitial) getAd(activity, positionKey, "inter", isUserControl);
  }

  public static XNative getNativeAd(android.app.Activity activity, String positionKey,
      boolean isUserControl) {
    return (XNative) getAd(activity, positionKey, "native", isUserControl);
  }

  public static XReward getRewardAd(android.app.Activity activity, String positionKey,
      boolean isUserControl) {
    return (XReward) getAd(activity, positionKey, "reward", isUserControl);
  }

  /**
   * Reports whether any queued ad for the position is loaded, without removing it; for VIP users
   * the answer is always false.
   */
  private static boolean isAdReady(String positionKey, String adType) {
    if (XPubRouter.isVipUser()) { // vip
      return false;
    }
    Map<String, ? extends ConcurrentLinkedQueue<? extends BaseAd>> cacheMap = getCacheMap(adType);
    ConcurrentLinkedQueue<? extends BaseAd> baseAds = cacheMap.get(positionKey);
    if (baseAds == null || baseAds.size() == 0) {
      return false;
    }
    // Only isLoaded is checked here; getAd applies the interstitial placement test on top of this.
    for (BaseAd ad : baseAds) {
      if (ad.isLoaded()) {
        return true;
      }
    }
    return false;
  }

  /**
   * The strategy argument is used as the position key, as in the two methods below.
   */
  public static boolean isAppOpenAdReady(String strategy) {
    return isAdReady(strategy, "appopen");
  }

  public static boolean isInterstitialAdReady(String strategy) {
    return isAdReady(strategy, "inter");
  }

  public static boolean isRewardAdReady(String strategy) {
    return isAdReady(strategy, "reward");
  }

  /**
   * A failed cache attempt ends here: the ad leaves its queue and the unit is freed so cacheAd may
   * try again.
   */
  private static void handleCacheError(BaseAd baseAd, String positionKey, XAdError error) {
    XAdLoader.removeFromCache(baseAd, positionKey);
    mCachingMap.remove(positionKey);
  }

  /**
   * The ad is queued before the in-flight entry is cleared, so cacheAd never meets a moment where
   * the unit has neither.
   */
  private static void handleCacheSuccess(BaseAd baseAd, String positionKey) {
    XAdLoader.putToCache(baseAd, positionKey);
    mCachingMap.remove(positionKey);
  }

  /**
   * On-demand loads are queued too, so a later get* call or isAdReady can find them; the listener
   * is optional.
   */
  private static void handleLoadSuccess(BaseAd baseAd, String positionKey, XAdListener xadListener) {
    XAdLoader.putToCache(baseAd, positionKey);
    if (xadListener != null) {
      xadListener.onLoaded();
    }
  }

  /**
   * The error's adId is set only when a listener is present, just before the error is passed on.
   */
  private static void handleLoadError(BaseAd baseAd, String positionKey, XAdListener xadListener,
      XAdError error) {
    XAdLoader.removeFromCache(baseAd, positionKey);
    if (xadListener != null) {
      error.adId = baseAd.uuid;
      xadListener.onError(error);
    }
  }

  /**
   * Orders cache entries with remote ads first, then the newest loadTime first. Example: remote
   * against local gives -1 whatever the times; two local ads loaded at 300 and 200 give -1,
   * putting the one loaded at 300 first.
   */
  private static int compareCacheEntries(BaseAd o1, BaseAd o2) {
    boolean o1isRemote = o1.isRemote;// 是否远程广告
    boolean o2isRemote = o2.isRemote;
    if (o1isRemote && !o2isRemote) {
      return -1;
    } else if (!o1isRemote && o2isRemote) {
      return 1;
    }

    if (o1.loadTime >= o2.loadTime) {
      return -1;
    } else {
      return 1;
    }
  }

  /**
   * An ad that is already ready satisfies the request at once, with onLoaded and no new request.
   * Otherwise a fresh ad is built and loaded, and its outcome goes to the LoadAdListener
   * registered for both load and error.
   */
  private static void loadAd(android.app.Activity activity, String positionKey,
      XAdListener xadListener, String adType, boolean isUserControl) {
    if (XAdLoader.isAdReady(positionKey, adType)) {
      if (xadListener != null) {
        xadListener.onLoaded();
      }
      return;
    }
    BaseAd baseAd = buildXAd(activity, positionKey, adType, isUserControl);
    // 加载成功监听
    baseAd.addLoadedListener(new LoadAdListener(baseAd, positionKey, xadListener));
    // 错误监听
    baseAd.addErrorListener(new LoadAdListener(baseAd, positionKey, xadListener));
    baseAd.load();
  }

  /**
   * Routes one cache-config entry to the matching cache method; an empty key or type is logged and
   * skipped, and an unrecognised type is ignored without logging.
   */
  private static void loadAdByType(android.app.Activity activity, String positionKey,
      String adType, boolean isUserControl) {
    if (TextUtils.isEmpty(positionKey) || TextUtils.isEmpty(adType)) {
      LogUtils.e("unknown unitId-->" + positionKey + " or adType-->" + adType);
      return;
    }
    switch (adType) {
      case "reward":
        cacheReward(activity, positionKey, isUserControl);
        break;
      case "inter":
        cacheInterstitial(activity, positionKey, isUserControl);
        break;
      case "native":
        cacheNative(activity, positionKey, isUserControl);
        break;
      case "banner":
        cacheBanner(activity, positionKey, isUserControl);
        break;
      case "appopen":
        cacheAppOpen(activity, positionKey, isUserControl);
        break;
    }
  }

  /**
   * Starts a load for every config without waiting, then hands the results to LoadAllThread along
   * with the timeout and start time.
   */
  public static void loadAds(android.app.Activity activity, boolean isUserControl,
      List<AdConfig> adConfigs, int timeoutSeconds, XAdsLoadCompleteListener completeListener) {
    // Both queues are handed to every LoadConfigTracker and to the thread, which is why they are
    // thread-safe queues.
    ConcurrentLinkedQueue<AdConfig> fails = new ConcurrentLinkedQueue<>();
    ConcurrentLinkedQueue<AdConfig> loadeds = new ConcurrentLinkedQueue<>();
    // Taken before any load starts, so the timeout covers the whole batch.
    long startTime = System.currentTimeMillis();
    for (AdConfig adConfig : adConfigs) {
      LoadConfigTracker listener = new LoadConfigTracker(adConfig, fails, loadeds);
      switch (adConfig.adType) {
        case "reward":
          loadReward(activity, adConfig.unitId, isUserControl, listener);
          break;
        case "native":
          loadNative(activity, adConfig.unitId, isUserControl, listener);
          break;
        case "inter":
          loadInterstitial(activity, adConfig.unitId, isUserControl, listener);
          break;
        case "banner":
          loadBanner(activity, adConfig.unitId, isUserControl, listener);
          break;
        case "appopen":
          loadAppOpen(activity, adConfig.unitId, isUserControl, listener);
          break;
        // Configs with an unknown type start no load, though they remain in the adConfigs list
        // given to LoadAllThread.
        default:
          break;
      }
    }
    new LoadAllThread(timeoutSeconds, startTime, adConfigs, fails, loadeds, completeListener)
        .start();
  }

  /**
   * Type-specific wrappers over loadAd; loadBanner also logs.
   */
  public static void loadAppOpen(android.app.Activity activity, String positionKey,
      boolean isUserControl, XAdListener xadListener) {
    loadAd(activity, positionKey, xadListener, "appopen", isUserControl);
  }

  public static void loadBanner(android.app.Activity activity, String positionKey,
      boolean isUserControl, XAdListener xadListener) {
    LogUtils.i("loadBanner");
    loadAd(activity, positionKey, xadListener, "banner", isUserControl);
  }

  public static void loadInterstitial(android.app.Activity activity, String positionKey,
      boolean isUserControl, XAdListener xadListener) {
    loadAd(activity, positionKey, xadListener, "inter", isUserControl);
  }

  public static void loadNative(android.app.Activity activity, String positionKey,
      boolean isUserControl, XAdListener xadListener) {
    loadAd(activity, positionKey, xadListener, "native", isUserControl);
  }

  public static void loadReward(android.app.Activity activity, String positionKey,
      boolean isUserControl, XAdListener xadListener) {
    loadAd(activity, positionKey, xadListener, "reward", isUserControl);
  }

  /**
   * Adds an ad to its type's queue, then rebuilds that queue keeping only ads loaded within the
   * last 5 minutes, sorted by PriorityComparator(11).
   */
  private static <T extends BaseAd> void putToCache(T t, String positionKey) {
    if (t == null || TextUtils.isEmpty(positionKey)) {
      return;
    }
    Map cacheMap = getCacheMap(t);
    ConcurrentLinkedQueue<BaseAd> baseAds = (ConcurrentLinkedQueue<BaseAd>) cacheMap.get(positionKey);
    if (baseAds == null) {
      baseAds = new ConcurrentLinkedQueue<BaseAd>();
    }
    baseAds.add(t);

    // 保留5分钟内的
    List<BaseAd> adList = new ArrayList<>();
    ConcurrentLinkedQueue<BaseAd> cacheQueue = new ConcurrentLinkedQueue<BaseAd>();
    // 5 * 60 * 1000 = 300000 ms. For example, an ad loaded 360000 ms ago is dropped and one loaded
    // 240000 ms ago stays. The ad just added goes through the same filter.
    for (BaseAd ad : baseAds) {
      long time = System.currentTimeMillis() - ad.loadTime;
      if (time <= 5 * 60 * 1000L) {
        adList.add(ad);
      }
    }
    // 优先级顺序排序
    Collections.sort(adList, new PriorityComparator(11));
    cacheQueue.addAll(adList);

    // The map receives a new queue instead of the one read above; MAX_CACHE_AD is not applied
    // here, so the 5-minute window is the only limit on size.
    cacheMap.put(positionKey, cacheQueue);
    LogUtils.i("putToCache mInterMap cache size = "
        + getCacheMap(t).get(positionKey).size());
  }

  /**
   * Removes one ad from its type's queue, matched by equals; if the ad or the queue is missing,
   * the contents stay unchanged.
   */
  private static <T extends BaseAd> void removeFromCache(T t, String positionKey) {
    if (t == null || TextUtils.isEmpty(positionKey)) {
      return;
    }
    Map cacheMap = getCacheMap(t);
    ConcurrentLinkedQueue<? extends BaseAd> baseAds =
        (ConcurrentLinkedQueue<? extends BaseAd>) cacheMap.get(positionKey);
    // Storing an empty queue for an unknown key keeps the size lookup in the log line below from
    // reading null.
    if (baseAds == null) {
      baseAds = new ConcurrentLinkedQueue<BaseAd>();
      cacheMap.put(positionKey, baseAds);
    }

    if (baseAds.size() > 0) {
      baseAds.remove(t);
      cacheMap.put(positionKey, baseAds);
    }
    LogUtils.i("removeFromCache mInterMap cache size = "
        + getCacheMap(t).get(positionKey).size());
  }

  /**
   * Applies to every type and unit from the next cacheAd call on; queues that already exist are
   * not trimmed.
   */
  public static void setMaxCacheSize(int size) {
    MAX_CACHE_AD = size;
  }

}
