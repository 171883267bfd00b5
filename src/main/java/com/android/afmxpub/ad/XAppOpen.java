/*
 * Wraps an app-open ad for one position key and picks an AdMob or Yandex implementation from the
 * network config when XPubRouter enables that network. It serves as the strategy's callback: it
 * logs and reports clicks, closes, errors, impressions and fills. A close also records a last
 * full-screen timestamp, and a load is forwarded through notifyAdLoaded. showAd and isLoaded defer
 * to the context t held by BaseAd.
 */
package com.android.afmxpub.ad;

import android.app.Activity;
import android.content.Context;

import com.android.afmxpub.bean.AdType;
import com.android.afmxpub.bean.NwConfig;
import com.android.afmxpub.bean.XAdError;
import com.android.afmxpub.core.BaseAd;
import com.android.afmxpub.core.XPubRouter;
import com.android.afmxpub.core.appopen.AppOpenContext;
import com.android.afmxpub.core.appopen.AppOpenStrategy;
import com.android.afmxpub.core.callback.IAdClosedCallBack;
import com.android.afmxpub.core.callback.ICommonAdCallBack;
import com.android.afmxpub.core.callback.IRewardAdCallback;
import com.android.afmxpub.db.CacheUtils;
import com.android.afmxpub.mediation.admob.AmAppOpen;
import com.android.afmxpub.mediation.yandex.YdAppOpen;
import com.android.afmxpub.utils.LogUtils;
import com.android.afmxpub.utils.XpubSpUtils;

public class XAppOpen extends BaseAd<AppOpenContext, AppOpenStrategy> implements
    ICommonAdCallBack {

  /**
   * Single close listener; addClosedListener replaces any earlier one.
   */
  private IAdClosedCallBack closedListener;
  /**
   * Limits click reporting to one per load; load() resets it.
   */
  private boolean hasClicked = false;

  /**
   * useServer is handed to BaseAd unchanged, and the context is stored for building network
   * strategies.
   */
  public XAppOpen(Context mContext, String placementKey, boolean useServer) {
    super(placementKey, useServer);
    this.mContext = mContext;
  }

  public void addClosedListener(IAdClosedCallBack listener) {
    this.closedListener = listener;
  }

  @Override
  public AppOpenContext buildContext(
      AppOpenStrategy instance) {
    return new AppOpenContext(instance);
  }

  @Override
  public AppOpenStrategy buildStrategy(AppOpenContext context) {
    return context.getStrategy();
  }

  @Override
  public AdType getAdType() {
    return AdType.AppOpen;
  }

  /**
   * Returns null when the network is neither case or is disabled; a null network string throws
   * NullPointerException from the switch.
   */
  @Override
  public AppOpenStrategy getStrategyConfig(NwConfig nwConfig, long timeout) {
    String unitId = nwConfig.getPlacement();// 获取广告位配置
    String network = nwConfig.getNetwork();
    switch (network) {
      case "admob":
        if (XPubRouter.isUseAdmob()) {
          return new AmAppOpen(mContext, unitId);
        }
        break;
      case "yandex":
        if (XPubRouter.isUseYandex()) {
          return new YdAppOpen(mContext, unitId);
        }
        break;
      default:
        break;
    }
    return null;
  }

  @Override
  public boolean isLoaded() {
    return t != null && t.isLoaded();
  }

  @Override
  public void load() {
    hasClicked = false;
    checkAdConfig(false);
    LogUtils.d(positionKey + " load XAppOpen----------------");
  }

  @Override
  public void onClick() {
    LogUtils.d(positionKey + "-->" + requestConfig.getNetwork() + "# onClick");
    // Example: two taps after one load report a single click.
    if (!hasClicked) {
      hasClicked = true;
      reportEvent("click");
    }
  }

  @Override
  public void onClosed() {
    LogUtils.d(positionKey + "-->" + requestConfig.getNetwork() + "# onClosed");
    reportEvent("close");
    // 最近一次插全屏时间
    XpubSpUtils.instance().put("last_fullscreen_impression",
        System.currentTimeMillis());
    if (closedListener != null) {
      closedListener.onClosed();
    }
  }

  @Override
  public void onError(XAdError error) {
    LogUtils.d(positionKey + "-->" + requestConfig.getNetwork() + "# load error:"
        + error.toString());
    reportError(error);
  }

  @Override
  public void onImpression(String network) {
    LogUtils.d(positionKey + "-->" + requestConfig.getNetwork() + "# onImpression");
    impressionAdNetwork = network;
    reportEvent("show");
    CacheUtils.saveImpression(positionKey);
  }

  @Override
  public void onLoaded() {
    reportEvent("filled");
    LogUtils.d(positionKey + "-->" + requestConfig.getNetwork() + "# load success ");
    // 广告源加载成功
    notifyAdLoaded();
  }

  @Override
  public void onXAdError(XAdError error) {
    onError(error);
  }

  /**
   * Releases the base state first, then the held context if there is one.
   */
  @Override
  public void release() {
    super.release();
    if (t != null) {
      t.release();
    }
  }

  @Override
  public void release(AppOpenContext t) {
    // Releases the context passed in; the parameter shadows the field t.
    t.release();
  }

  @Override
  public void setAdCallBackAndNotifyLoaded(AppOpenStrategy strategy) {
    // Registers this object as the strategy's callback so its later events reach onClick, onClosed
    // and the other handlers; onLoaded runs even for a null strategy.
    if (strategy != null) {
      strategy.setAdCallBack(this);
    }
    onLoaded();
  }

  @Override
  public void setCallbackAndLoad(AppOpenContext t, AppOpenStrategy strategy,
      IRewardAdCallback adCallback) {
    // The callback is attached before load so that no load result is missed.
    strategy.setAdCallBack(adCallback);
    t.load();
  }

  /**
   * Returns false without showing anything when no ad is loaded.
   */
  public boolean showAd(Activity activity) {
    if (t != null && t.isLoaded()) {
      t.show(activity);
      return true;
    }
    return false;
  }

}
