package com.tornerel.tax.core;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.tornerel.tax.StringFogHolder;
import com.tornerel.tax.api.TorneRelAdsConfiguration;
import com.tornerel.tax.config.loader.AdConfigHelper;
import com.tornerel.tax.config.loader.ConfigCallback;
import com.tornerel.tax.data.collect.DataFlyer;
import com.tornerel.tax.data.device.DeviceInfoUtils;
import com.tornerel.tax.network.RequestExecutor;
import com.tornerel.tax.network.HttpRequest;
import com.tornerel.tax.network.request.http.HttpMethod;
import com.tornerel.tax.utils.SdkBootstrap;
import com.tornerel.tax.utils.SettingsManager;
import com.tornerel.tax.log.LogUtil;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * TorneRel Ads SDK 核心類
 * 
 * 負責 SDK 的初始化配置、全局設置管理和數據收集
 * 包括 CCPA、COPPA、GDPR 和 LGPD 隱私設置
 */
public class TorneRelAdsCore {

    /**
     * 單例實例
     */
    public static TorneRelAdsCore instance;

    /**
     * 應用上下文
     */
    public Context context;

    /**
     * 應用程序 ID
     */
    public String appId;

    /**
     * 應用渠道
     */
    public String channel;

    /**
     * 數據收集器
     */
    public DataFlyer dataFlyer;

    /**
     * SDK 配置
     */
    public TorneRelAdsConfiguration configuration;

    /**
     * 初始化狀態標記
     */
    public boolean initialized = false;

    /**
     * 測試模式開關
     */
    public boolean testMode = false;

    /**
     * CCPA 隱私設置，默認為 -1
     */
    public int ccpaDoNotSell = -1;

    /**
     * COPPA 隱私設置，默認為 -1
     */
    public int coppaIsAgeRestrictedUser = -1;

    /**
     * GDPR 隱私設置，默認為 -1
     */
    public int gdprDataCollection = -1;

    /**
     * LGPD 隱私設置（巴西隱私法規），默認為 -1
     */
    public int lgpdConsent = -1;

    static {
        StringFogHolder.stringFog.decrypt(new byte[]{}, new byte[]{});
    }
    
    /**
     * 獲取單例實例
     * 懶加載單例模式
     * 
     * @return 核心實例
     */
    public static TorneRelAdsCore getInstance() {
        if (instance == null) {
            synchronized (TorneRelAdsCore.class) {
                if (instance == null) {
                    instance = new TorneRelAdsCore();
                }
            }
        }
        return instance;
    }

    /**
     * 設置測試模式
     * 
     * @param testMode true 為啟用測試模式，false 為禁用
     */
    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }

    /**
     * 設置應用渠道
     * 
     * @param channel 應用渠道標識
     */
    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * 獲取應用渠道
     * 
     * @return 應用渠道標識
     */
    public String getChannel() {
        return channel;
    }

    /**
     * 檢查廣告是否已過期
     * 
     * @param adValidityDuration 廣告有效時長（毫秒），小於等於 0 時使用默認時長
     * @param loadTime 廣告加載時間戳
     * @return true 為已過期，false 為未過期
     */
    public boolean checkAdExpired(long adValidityDuration, long loadTime) {
        if (adValidityDuration <= 0) {
            adValidityDuration = AdConfigHelper.getDefaultExpireDuration();
        }
        long elapsedTime = System.currentTimeMillis() - loadTime;
        LogUtil.iv(StringFogHolder.stringFog.decrypt(new byte[]{}, new byte[]{}), StringFogHolder.stringFog.decrypt(new byte[]{}, new byte[]{}) + elapsedTime + StringFogHolder.stringFog.decrypt(new byte[]{}, new byte[]{}) + adValidityDuration);
        return elapsedTime > adValidityDuration;
    }

    /**
     * 獲取應用程序 ID
     * 
     * @return 應用程序 ID，如果未設置則返回空字符串
     */
    public String getAppId() {
        return !TextUtils.isEmpty(appId) ? appId : "";
    }

    /**
     * 獲取 CCPA 設置
     * 
     * @return CCPA 設置值，未設置時為 -1
     */
    public int getCcpaDoNotSell() {
        return ccpaDoNotSell;
    }

    /**
     * 獲取 COPPA 年齡限制設置
     * 
     * @return COPPA 設置值，未設置時為 -1
     */
    public int getCoppaIsAgeRestrictedUser() {
        return coppaIsAgeRestrictedUser;
    }

    /**
     * 獲取數據收集器實例
     * 
     * @return DataFlyer 實例
     */
    public DataFlyer getDataFlyer() {
        return dataFlyer;
    }

    /**
     * 獲取 GDPR 數據處理設置
     * 
     * @return GDPR 設置值，未設置時為 -1
     */
    public int getGdprDataCollection() {
        return gdprDataCollection;
    }

    /**
     * 獲取 LGPD 數據處理設置
     * 
     * @return LGPD 設置值，未設置時為 -1
     */
    public int getLgpdConsent() {
        return lgpdConsent;
    }

    /**
     * 初始化 SDK
     * 設置應用上下文、應用 ID，初始化數據收集器和配置檢查
     * 
     * @param context 應用上下文
     * @param appId 應用程序 ID
     * @throws IllegalArgumentException 當上下文為 null 時拋出
     */
    public void init(Context context, String appId) {
        if (context == null) {
            throw new IllegalArgumentException(StringFogHolder.stringFog.decrypt(new byte[]{}, new byte[]{}));
        }
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.initialized = true;

        SdkBootstrap.init(this.context);
        // 保存 appId
        SettingsManager.getInstance().putString(this.context, StringFogHolder.stringFog.decrypt(new byte[]{}, new byte[]{}), StringFogHolder.stringFog.decrypt(new byte[]{}, new byte[]{}), appId);

        // Android 9.0+ 設置 WebView 數據目錄後綴（每個進程只設置一次）
        if (Build.VERSION.SDK_INT >= 28 && !dataDirectorySuffixSet.getAndSet(true)) {
            try {
                String packageName;
                if (!TextUtils.equals(this.context.getPackageName(), DeviceInfoUtils.getProcessName(this.context))) {
                    // 進程名與包名不同時使用進程名作為後綴
                    packageName = DeviceInfoUtils.getProcessName(this.context);
                } else {
                    // 主進程使用包名加固定後綴
                    packageName = this.context.getPackageName() + StringFogHolder.stringFog.decrypt(new byte[]{}, new byte[]{});
                }
                WebView.setDataDirectorySuffix(packageName);
            } catch (Exception e) {
                LogUtil.iv(StringFogHolder.stringFog.decrypt(new byte[]{}, new byte[]{}), StringFogHolder.stringFog.decrypt(new byte[]{}, new byte[]{}) + e);
            }
        }

        // 初始化數據收集器
        dataFlyer = new DataFlyer(this.context);
        
        if (!AdConfigHelper.shouldRequestConfig(this.context)) {
            AdConfigHelper.loadCachedConfig(this.context, dataFlyer);
        } else {
            // 記錄請求時間並向服務器請求配置
            SettingsManager.getInstance().putLong(this.context, StringFogHolder.stringFog.decrypt(new byte[]{}, new byte[]{}), System.currentTimeMillis());
            LogUtil.iv(StringFogHolder.stringFog.decrypt(new byte[]{}, new byte[]{}), com.yandex.div2.a_2.c(StringFogHolder.stringFog, new byte[]{}, new byte[]{}, new StringBuilder(), "https://config.adplatform.example/ssp/v1/config"));
            HttpRequest request = new HttpRequest(HttpMethod.POST);
            request.url = "https://config.adplatform.example/ssp/v1/config";
            request.headers = DeviceInfoUtils.buildHeaders();
            request.body = DeviceInfoUtils.buildRequestBody(this.context, appId, null);
            request.parser = AdConfigHelper.responseParser;
            RequestExecutor.execute(request, 1, new ConfigCallback(this.context, dataFlyer));
        }
    }
    
    /**
     * 檢查 SDK 是否已初始化
     * 
     * @return true 為已初始化，false 為未初始化
     */
    public boolean isInitialized() {
        return initialized;
    }

    /**
     * 獲取上下文
     * 
     * @return 應用上下文
     */
    public Context getContext() {
        return context == null ? null : context.getApplicationContext();
    }

    /**
     * 檢查是否為測試模式
     * 
     * @return true 為測試模式，false 為正式模式
     */
    public boolean isTestMode() {
        return testMode;
    }

    /**
     * 獲取 SDK 配置
     * 
     * @return 配置對象
     */
    public TorneRelAdsConfiguration getConfiguration() {
        return configuration;
    }

    /**
     * 標記 WebView 數據目錄後綴是否已設置
     */
    public static AtomicBoolean dataDirectorySuffixSet = new AtomicBoolean(false);

    /**
     * 設置 SDK 配置
     * 
     * @param configuration 配置對象
     */
    public void setConfiguration(TorneRelAdsConfiguration configuration) {
        this.configuration = configuration;
    }
    
    /**
     * 設置 CCPA 數據處理狀態
     * 
     * @param ccpaDoNotSell CCPA 設置值
     */
    public void setCcpaDoNotSell(int ccpaDoNotSell) {
        this.ccpaDoNotSell = ccpaDoNotSell;
    }

    /**
     * 設置 COPPA 年齡限制用戶狀態
     * 
     * @param coppaIsAgeRestrictedUser COPPA 設置值
     */
    public void setCoppaIsAgeRestrictedUser(int coppaIsAgeRestrictedUser) {
        this.coppaIsAgeRestrictedUser = coppaIsAgeRestrictedUser;
    }

    /**
     * 設置 GDPR 數據處理同意狀態
     * 
     * @param dataCollectionConsent GDPR 設置值
     */
    public void setGdprDataCollection(int dataCollectionConsent) {
        this.gdprDataCollection = dataCollectionConsent;
    }

    /**
     * 設置 LGPD 數據處理同意狀態
     * 
     * @param consentStatus LGPD 設置值
     */
    public void setLgpdConsent(int consentStatus) {
        this.lgpdConsent = consentStatus;
    }
}
