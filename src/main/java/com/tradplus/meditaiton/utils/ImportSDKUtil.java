/*
 * Supports an ad-network integration check and launches the test tools screen. integrationChecking
 * stores the context and hands it, with the listener, to an IntegrationCheckTask run through
 * TPTaskManager. checkChannelName maps a network display name to a NetworkIntegratePackage
 * constant and appends the resulting bean to the static intergrateBeanList, which integrationList
 * returns to callers. create builds a TPInitMediation from a class name by reflection and yields
 * null on any failure, while checkMetaData tests the app manifest for one metadata key.
 * showTestTools is reached through the lazily created singleton; it validates the app id and SDK
 * version before starting ToolsActivity.
 */
package com.tradplus.meditaiton.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tradplus.ads.base.TradPlus;
import com.tradplus.ads.base.adapter.TPInitMediation;
import com.tradplus.meditaiton.ToolsActivity;
import com.tradplus.meditaiton.task.TPTaskManager;
import com.vungle.ads.internal.network.converters.dPp.lhZZWkZmsB;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class ImportSDKUtil {

    private static boolean hasMetaData = true;
    private static boolean hasMeta = false;
    public static final String TAG = "ImportSDK ";
    /**
     * Created on the first getInstance call. showTestTools is the only instance method, so this
     * singleton is how callers reach it.
     */
    private static ImportSDKUtil instance;
    private String channalName;
    /**
     * Overwritten by each integrationChecking call, so it holds only the most recent context
     * passed in.
     */
    private static Context mContext;

    public static ImportSDKUtil getInstance() {
        if (instance == null) {
            instance = new ImportSDKUtil();
        }
        return instance;
    }

    public interface  IntergrateListener {
        /**
         * 集成检测成功回调
         */
        void onSuccess();
    }

    /**
     * Shared by all callers. This class only appends to it (in checkChannelName), so entries build
     * up across calls.
     */
    public static List<IntegrateUtils.IntergrateBean> intergrateBeanList = new ArrayList<>();



    /**
     * 开始集成检测
     */
    public static void integrationChecking(Context context, IntergrateListener listener) {
        // The context is kept in mContext before the work is handed off; the check itself is done
        // by IntegrationCheckTask, which receives both the context and the listener.
        mContext = context;

        TPTaskManager.getInstance().run_proxy(new IntegrationCheckTask(context, listener));

    }

    /**
     * Returns the shared list itself, or null instead of an empty list, so callers must handle
     * null before iterating.
     */
    public static List<IntegrateUtils.IntergrateBean> integrationList() {
        if(intergrateBeanList.size()>0){
            return intergrateBeanList;
        }else{
            return null;
        }
    }


    /**
     * Any Throwable from internalCreate is printed and turned into a null return. Causes include
     * an unknown class name, a class that is not a TPInitMediation, a missing no-arg constructor,
     * or a constructor that throws. The method synchronizes on the class object.
     */
    static synchronized TPInitMediation create(String tpInitName) {
        try {
            return internalCreate(tpInitName);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return null;
    }

    private static TPInitMediation internalCreate(String clsName) throws Exception {
        Class<?> cls = Class.forName(clsName);
        // asSubclass throws ClassCastException when the loaded class does not extend
        // TPInitMediation, and create then returns null.
        Class<? extends TPInitMediation> adapterClass = cls.asSubclass(TPInitMediation.class);
        Constructor<? extends TPInitMediation> constructor = adapterClass.getDeclaredConstructor();
        // getDeclaredConstructor() selects the no-argument constructor, and setAccessible lets it
        // be called even when it is not public.
        constructor.setAccessible(true);
        TPInitMediation adapter = constructor.newInstance();
        return adapter;
    }

    /**
     * Matching is exact and case-sensitive. For example, "Meta" gives PACKAGE_FACEBOOK, but "meta"
     * matches no case and adds nothing. A null name throws NullPointerException at the switch.
     * Calling twice with the same name appends two beans, because nothing here removes duplicates.
     */
    public static void checkChannelName(String adapaterClass, Context context) {

        IntegrateUtils.IntergrateBean intergrateBean = new IntegrateUtils.IntergrateBean();

       switch (adapaterClass) {
            case "Helium":
                intergrateBean.setPackage(adapaterClass, IntegrateUtils.NetworkIntegratePackage.PACKAGE_HELIUM);
                break;
            case "Huawei":
                intergrateBean.setPackage(adapaterClass, IntegrateUtils.NetworkIntegratePackage.PACKAGE_HUAWEI);
                break;
            case "AdColony":
                intergrateBean.setPackage(adapaterClass, IntegrateUtils.NetworkIntegratePackage.PACKAGE_ADCOLONY);
                break;
            case "InMobi":
                intergrateBean.setPackage(adapaterClass, IntegrateUtils.NetworkIntegratePackage.PACKAGE_INMOBI);
                break;
            case "Klevin":
                intergrateBean.setPackage(adapaterClass, IntegrateUtils.NetworkIntegratePackage.PACKAGE_KLEVIN);
                break;
            case "Sigmob":
                intergrateBean.setPackage(adapaterClass, IntegrateUtils.NetworkIntegratePackage.PACKAGE_SIGMOB);
                break;
            case "Smaato":
                intergrateBean.setPackage(adapaterClass, IntegrateUtils.NetworkIntegratePackage.PACKAGE_SMAATO);
                break;
            case "Tapjoy":
                intergrateBean.setPackage(adapaterClass, IntegrateUtils.NetworkIntegratePackage.PACKAGE_TAPJOY);
                break;
            case "YouDao":
                intergrateBean.setPackage(adapaterClass, IntegrateUtils.NetworkIntegratePackage.PACKAGE_YOUDAO);
                break;
            case "MyTarget":
                intergrateBean.setPackage(adapaterClass, IntegrateUtils.NetworkIntegratePackage.PACKAGE_MYTARGET);
                break;
            case "UnityAds":
                intergrateBean.setPackage(adapaterClass, IntegrateUtils.NetworkIntegratePackage.PACKAGE_UNITY);
                break;
            case "Beizi":
                intergrateBean.setPackage(adapaterClass, IntegrateUtils.NetworkIntegratePackage.PACKAGE_BEIZI);
                break;
            case "Mimo":
                intergrateBean.setPackage(adapaterClass, IntegrateUtils.NetworkIntegratePackage.PACKAGE_MIMO);
                break;
            case "Kidzo":
                intergrateBean.setPackage(adapaterClass, IntegrateUtils.NetworkIntegratePackage.PACKAGE_KIDOZ);
                break;
            case "Pangle":
                intergrateBean.setPackage(adapaterClass, IntegrateUtils.NetworkIntegratePackage.PACKAGE_PANGLE);
                break;
            case "AppLovin":
                intergrateBean.setPackage(adapaterClass, IntegrateUtils.NetworkIntegratePackage.PACKAGE_APPLOVIN);
                break;
            case "Baidu":
                intergrateBean.setPackage(adapaterClass, IntegrateUtils.NetworkIntegratePackage.PACKAGE_BAIDU);
                break;
            case "Google Admob":
                intergrateBean.setPackage(adapaterClass, IntegrateUtils.NetworkIntegratePackage.PACKAGE_GOOGLE);
                break;
            case "StartApp":
                intergrateBean.setPackage(adapaterClass, IntegrateUtils.NetworkIntegratePackage.PACKAGE_STARTAPP);
                break;
            case "ChartBoost":
                intergrateBean.setPackage(adapaterClass, IntegrateUtils.NetworkIntegratePackage.PACKAGE_CHARTBOOST);
                break;
            case "Tencent":
                intergrateBean.setPackage(adapaterClass, IntegrateUtils.NetworkIntegratePackage.PACKAGE_GDT);
                break;
            case "Toutiao":
                intergrateBean.setPackage(adapaterClass, IntegrateUtils.NetworkIntegratePackage.PACKAGE_CSJ);
                break;
            case "Yandex":
                intergrateBean.setPackage(adapaterClass, IntegrateUtils.NetworkIntegratePackage.PACKAGE_YANDEX);
                break;
            case "TapTap":
                intergrateBean.setPackage(adapaterClass, IntegrateUtils.NetworkIntegratePackage.PACKAGE_TAPTAP);
                break;
            case "AppNext":
                intergrateBean.setPackage(adapaterClass, IntegrateUtils.NetworkIntegratePackage.PACKAGE_APPNEXT);
                break;
            case "Fyber":
                intergrateBean.setPackage(adapaterClass, IntegrateUtils.NetworkIntegratePackage.PACKAGE_FYBER);
                break;
            case "Mintegral":
                intergrateBean.setPackage(adapaterClass, IntegrateUtils.NetworkIntegratePackage.PACKAGE_MTG);
                break;
            case "Google AdManager":
                intergrateBean.setPackage(adapaterClass, IntegrateUtils.NetworkIntegratePackage.PACKAGE_GAM);
                break;
            case "Bigo":
                intergrateBean.setPackage(adapaterClass, IntegrateUtils.NetworkIntegratePackage.PACKAGE_BIGO);
                break;
            case "IronSource":
                intergrateBean.setPackage(adapaterClass, IntegrateUtils.NetworkIntegratePackage.PACKAGE_IRONSOURCE);
                break;
            case "Verve":
                intergrateBean.setPackage(adapaterClass, IntegrateUtils.NetworkIntegratePackage.PACKAGE_VERVE);
                break;
           case "Algorix":
               intergrateBean.setPackage(adapaterClass, IntegrateUtils.NetworkIntegratePackage.PACKAGE_ALGORIX);
               break;
           case "Awesome":
               intergrateBean.setPackage(adapaterClass, IntegrateUtils.NetworkIntegratePackage.PACKAGE_AWESOME);
               break;
            case "Maio":
                intergrateBean.setPackage(adapaterClass, IntegrateUtils.NetworkIntegratePackage.PACKAGE_MAIO);
                break;
            case "Ogury":
                intergrateBean.setPackage(adapaterClass, IntegrateUtils.NetworkIntegratePackage.PACKAGE_OGURY);
                break;
            case "Appic":
                intergrateBean.setPackage(adapaterClass, IntegrateUtils.NetworkIntegratePackage.PACKAGE_APPIC);
                break;
           case "Criteo":
               intergrateBean.setPackage(adapaterClass, IntegrateUtils.NetworkIntegratePackage.PACKAGE_CRITEO);
               break;
            case "Meta":
                intergrateBean.setPackage(adapaterClass, IntegrateUtils.NetworkIntegratePackage.PACKAGE_FACEBOOK);
                break;
            case "Kuaishou":
                intergrateBean.setPackage(adapaterClass, IntegrateUtils.NetworkIntegratePackage.PACKAGE_KUAISHOU);
                break;
           case "zMaticoo":
               intergrateBean.setPackage(adapaterClass, IntegrateUtils.NetworkIntegratePackage.PACKAGE_ZMATICOO);
               break;
           case "AdFly":
                intergrateBean.setPackage(adapaterClass, IntegrateUtils.NetworkIntegratePackage.PACKAGE_ADFLY);
                break;
            default:
                // this name comes from a non-literal constant, so it is matched here
                if (adapaterClass.equals(lhZZWkZmsB.IbOCbn)) {
                    intergrateBean.setPackage(adapaterClass, IntegrateUtils.NetworkIntegratePackage.PACKAGE_VUNGLE);
                }
                break;
        }
        // An unmatched name never reaches setPackage, and the bean is appended only when
        // getNetworkIntegratePackage() is non-null.
        if (intergrateBean.getNetworkIntegratePackage() != null) {
            intergrateBeanList.add(intergrateBean);
        }
    }

    /**
     * Returns true only when the app's manifest metadata holds a non-empty string under the fixed
     * key.
     */
    public static boolean checkMetaData(Context context) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (appInfo == null || appInfo.metaData == null) {
            return false;
        }
        // Bundle.getString returns null when the key is absent or holds a non-string value, and
        // TextUtils.isEmpty treats null as empty.
        String value = appInfo.metaData.getString("applovin.sdk.key");
        if (TextUtils.isEmpty(value)) {
            return false;
        } else {
            return true;
        }
    }

    public static Enumeration<String> enumeration;

    public void showTestTools(Context context,String appId) {
        // A null or empty appId throws NullPointerException before any version check or activity
        // start.
        if (TextUtils.isEmpty(appId)) {
            throw new NullPointerException("AppId cannot be null!" + "必须传入APPID");
        }else{
            String tradPlusVersion = TradPlus.getTradPlusVersion();
            if(!TextUtils.isEmpty(tradPlusVersion)){
                long SDKVersion = Long.parseLong(tradPlusVersion.replace(".", ""));
                // 89101 is rejected on its own because it is above 9001 and would otherwise pass;
                // for example, "8.9.1.0.1" strips to 89101. An empty version string skips the
                // whole check.
                if(SDKVersion<9001L||SDKVersion==89101L){
                    throw new NullPointerException("Tools工具版本和SDK版本不兼容，需更新TPSDK到V9.0.0.1" );
                }
            }
        }
        Intent intent = new Intent(context, ToolsActivity.class);
        // ToolsActivity receives the app id under the "app_id" extra key.
        intent.putExtra("app_id", appId);
        context.startActivity(intent);
    }


}
