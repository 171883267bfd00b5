/*
 * Entry screen of the mediation tool. onCreate binds the base settings, user settings, ad-unit
 * entry and test-mode checkbox, then marks the SDK as running in tools mode and turns global
 * autoload off. Next it registers each known network name with ImportSDKUtil, starts the
 * integration check with a b_2 callback, and requests remote configuration with an empty network
 * id. BindIntergrateLayout adds one NetworkInfoView per integrated network. onDestroy restores the
 * tools flag and autoload, so the two settings stay on only while this activity exists.
 */
package com.tradplus.meditaiton;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.EMJl.UrqYq;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;

import com.iab.omid.library.xiaomi.adsession.media.Qky.zItJgLziVUVWA;
import com.tradplus.ads.base.TradPlus;
import com.tradplus.ads.base.network.TPRequestManager;
import com.tradplus.ads.base.network.TPSettingManager;
import com.tradplus.ads.base.util.TestDeviceUtil;
import com.tradplus.ads.open.TradPlusSdk;
import com.tradplus.crosspro.network.banner.g;
import com.tradplus.meditaiton.network.HttpVisualRequest;
import com.tradplus.meditaiton.response.VisualResponse;
import com.tradplus.meditaiton.tools.R;
import com.tradplus.meditaiton.utils.DialogUtils;
import com.tradplus.meditaiton.utils.ImportSDKUtil;
import com.tradplus.meditaiton.utils.IntegrateUtils;
import com.tradplus.meditaiton.view.BaseSettingView;
import com.tradplus.meditaiton.view.NetworkInfoView;
import com.tradplus.meditaiton.view.UIDInfoSetting;
import com.tradplus.meditaiton.view.UserSettingView;

import java.util.ArrayList;
import java.util.List;

import w1.b_2;
import w1.c_2;
import w1.d;

public class ToolsActivity extends Activity {

    /**
     * Network names passed to ImportSDKUtil.checkChannelName; filled by addNetWorkName.
     */
    private ArrayList<String> intergrateNetName;
    public VisualResponse visualResponse;
    public ProgressDialog loadingView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tools);
        bindLayout();
        // Both settings changed here are undone in onDestroy, so any change to one side must be
        // mirrored in the other.
        TestDeviceUtil.getInstance().setTools(true);
        TPSettingManager.getInstance().setGlobalCloseAutoload(true);
        // Names are registered before integrationChecking is started in this method.
        addNetWorkName();
        ImportSDKUtil.integrationChecking(this, new b_2(this));
        requestConfigData();
    }

    private void bindLayout() {
        // The app id comes from the launching intent and is null when the extra is absent.
        String appId = getIntent().getStringExtra("app_id");
        bindLayoutView(R.id.layout_base_setting, new BaseSettingView(this, appId));
        bindLayoutView(R.id.layout_user_setting, new UserSettingView(this));

        bindButton(R.id.ll_adUnitId_info, UIDInfoSetting.class);

        bindCheckBox(R.id.is_testmode);
    }

    /**
     * Walks ImportSDKUtil's integration list in order and appends a NetworkInfoView to
     * layout_network for each entry kept. Views are only appended, so a second call adds duplicate
     * rows.
     */
    public final void BindIntergrateLayout() {
        List<IntegrateUtils.IntergrateBean> checkDatas = ImportSDKUtil.integrationList();
        for (int i = 0; i < checkDatas.size(); i++) {
            IntegrateUtils.IntergrateBean integrateBean = checkDatas.get(i);
            String nwName = integrateBean.getNwName();
            boolean hasTP = integrateBean.isHasTP();
            // AdFly and Appic are listed only when isHasTP is true: an AdFly bean with hasTP false
            // is skipped, one with hasTP true gets a row.
            if (("AdFly".equals(nwName) && !hasTP) || ("Appic".equals(nwName) && !hasTP)) {
                continue;
            }
            bindLayoutView(R.id.layout_network, new NetworkInfoView(this, integrateBean));
        }
    }

    private void CheckAvailable() {
        if (TextUtils.isEmpty(TradPlus.getTradPlusName())) {
            Toast.makeText(this, "未集成TradPlus SDK, 无法使用Tools", Toast.LENGTH_LONG).show();
        }
        if (!TradPlusSdk.getIsInit()) {
            Toast.makeText(this, "TradPlus SDK 未初始化成功, 无法使用Tools", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * A new list is built on each call. Each name is passed to checkChannelName with this activity
     * in the order added, including the two entries taken from library constants.
     */
    private void addNetWorkName() {
        intergrateNetName = new ArrayList<>();
        intergrateNetName.add(UrqYq.HDS);
        intergrateNetName.add("AdFly");
        intergrateNetName.add("Algorix");
        intergrateNetName.add("Appic");
        intergrateNetName.add("AppLovin");
        intergrateNetName.add("Awesome");
        intergrateNetName.add("AppNext");
        intergrateNetName.add("Beizi");
        intergrateNetName.add("Bigo");
        intergrateNetName.add("Baidu");
        intergrateNetName.add("ChartBoost");
        intergrateNetName.add("Criteo");
        intergrateNetName.add("Meta");
        intergrateNetName.add("UnityAds");
        intergrateNetName.add("Fyber");
        intergrateNetName.add("Google Admob");
        intergrateNetName.add("Google AdManager");
        intergrateNetName.add("Helium");
        intergrateNetName.add("Huawei");
        intergrateNetName.add("InMobi");
        intergrateNetName.add("IronSource");
        intergrateNetName.add("Kidzo");
        intergrateNetName.add("Klevin");
        intergrateNetName.add("Kuaishou");
        intergrateNetName.add("Maio");
        intergrateNetName.add("Mimo");
        intergrateNetName.add("Mintegral");
        intergrateNetName.add("MyTarget");
        intergrateNetName.add("Ogury");
        intergrateNetName.add(zItJgLziVUVWA.tbSf);
        intergrateNetName.add("Smaato");
        intergrateNetName.add("StartApp");
        intergrateNetName.add("TapTap");
        intergrateNetName.add("Tapjoy");
        intergrateNetName.add("Toutiao");
        intergrateNetName.add("Pangle");
        intergrateNetName.add("Tencent");
        intergrateNetName.add("Verve");
        intergrateNetName.add("Vungle");
        intergrateNetName.add("Yandex");
        intergrateNetName.add("YouDao");
        intergrateNetName.add("zMaticoo");

        for (int i = 0; i < intergrateNetName.size(); i++) {
            ImportSDKUtil.checkChannelName(intergrateNetName.get(i), this);
        }
    }


    @Override
    public void onDestroy() {
        // Resets the two settings from onCreate before the superclass teardown.
        TestDeviceUtil.getInstance().setTools(false);
        TPSettingManager.getInstance().setGlobalCloseAutoload(false);
        super.onDestroy();
    }

    /**
     * resId must name a LinearLayout; the view goes after any existing children.
     */
    private void bindLayoutView(int resId, View view) {
        ((LinearLayout) findViewById(resId)).addView(view);
    }

    private void bindTextView(@IdRes int rsId, CharSequence content) {
        TextView view = (TextView) findViewById(rsId);
        view.setText(content);
    }

    private void bindButton(@IdRes int rsId, Class cls) {
        findViewById(rsId).setOnClickListener(new g(this, 5));

    }

    private void bindCheckBox(@IdRes int rsId) {
        CheckBox checkBox = (CheckBox) findViewById(rsId);
        checkBox.setOnCheckedChangeListener(new d());
    }

    private void requestConfigData() {
        // The progress dialog is shown before the asynchronous request. Unlike IntergrateActivity,
        // an empty network id is sent, and a c_2 built with this activity is the callback.
        loadingView = DialogUtils.showDialog(this);
        TPRequestManager.getInstance().requestVisual(this,
                HttpVisualRequest.getVisaulURL(),
                "",
                new c_2(this));
    }

    public final void startUIDInfoSetting(VisualResponse response) {
        // Only the response is passed; unlike IntergrateActivity, no ad_testnetwork extra is
        // added.
        Intent intent=new Intent(this, UIDInfoSetting.class);
        intent.putExtra("ad_visual_response",response);
        startActivity(intent);
    }
}
