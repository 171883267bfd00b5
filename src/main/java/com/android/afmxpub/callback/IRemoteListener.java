/*
 * Host-app callbacks supplying remote config values, per-type cache limits and the current
 * activity needed by some ads.
 */
package com.android.afmxpub.callback;

import android.app.Activity;
import android.content.Intent;

import com.android.afmxpub.bean.AdType;

import java.util.List;

public interface IRemoteListener {
    /**
     * 从远程配置中获取配置项, 传入 key 返回对应的 value
     */
    String getValue(String key);

    /**
     * 获取notification的intent  ， 如果没有，返回 null
     */
    Intent buildSubScribeIntent(Activity act, String topic);

    /**
     * 获取最大缓存时间
     */
    int maxCacheSeconds(String adType);

    /**
     * 获取最大缓存重试次数
     */
    int maxCacheRetryCount(String adType);

    /**
     * Looks up config text for the given format and unit id.
     */
    String getCoolAdvConfig(AdType adType, String unitId);

    /**
     * 获取当前activity  , 部分广告需要用到activity
     */
    Activity getCurrentActivity();

    /**
     * Returns a request count supplied by the host app.
     */
    int getRequestCount();

    boolean isSupport(List<String> params);

}
