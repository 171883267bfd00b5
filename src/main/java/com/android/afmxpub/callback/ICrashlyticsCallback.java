package com.android.afmxpub.callback;

/**
 * Crashlytics回调
 */
public interface ICrashlyticsCallback {

    /**
     * 异常类型回调
     * @param key           重要字段名，如：request
     * @param message       重要字段值，如request请求结果
     */
    void setCustomKey(String key, String message);
}
