/*
 * Shows the details of one integrated ad network passed in by intent and lets the user fetch that
 * network's remote configuration. onCreate reads the bean and the test-network flag, and initView
 * fills the toolbar and version fields. Tapping the test row calls requestConfigData with a
 * network id taken from the adapter version, passing a new a_2 as the callback.
 * startUIDInfoSetting opens UIDInfoSetting with a response and the stored test flag.
 */
package com.tradplus.meditaiton;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.tradplus.ads.base.network.TPRequestManager;
import com.tradplus.meditaiton.network.HttpVisualRequest;
import com.tradplus.meditaiton.response.VisualResponse;
import com.tradplus.meditaiton.tools.R;
import com.tradplus.meditaiton.utils.DialogUtils;
import com.tradplus.meditaiton.utils.IntegrateUtils;
import com.tradplus.meditaiton.view.UIDInfoSetting;

import w1.a_2;

public class IntergrateActivity extends Activity {
    private String networkId;
    private boolean isTestNetwork;
    private IntegrateUtils.IntergrateBean mIntergrateBean;
    /**
     * Set by requestConfigData; nothing in this class dismisses it.
     */
    public Dialog loadingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intergrate);
        // Both extras are read before initView, which returns early when the bean is missing,
        // leaving the layout unfilled.
        mIntergrateBean = (IntegrateUtils.IntergrateBean) getIntent().getSerializableExtra("IntergrateBean");
        isTestNetwork =  getIntent().getBooleanExtra("ad_testnetwork", false);

        initView();
    }

    private void initView() {
        if (mIntergrateBean == null) {
            return;
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(mIntergrateBean.getNwName());

        String tpAdapterVersion = mIntergrateBean.getAdapterCode();
        // Without an adapter version, a long toast is shown and no fields or click handler are
        // set, so the test row stays inert.
        if (TextUtils.isEmpty(tpAdapterVersion)) {
            Toast.makeText(this, "未集成对应Adapter", Toast.LENGTH_LONG).show();
        } else {
            // The network id is the text before the first dot of the adapter version, so "16.2.1"
            // gives "16".
            networkId = mIntergrateBean.getAdapterCode().substring(0, tpAdapterVersion.indexOf("."));
            ((TextView) findViewById(R.id.tv_id)).setText(networkId);

            ((TextView) findViewById(R.id.tv_adapterv)).setText(tpAdapterVersion);
            ((TextView) findViewById(R.id.tv_adaptersdkv)).setText(mIntergrateBean.getNetworkAdapter());
            ((TextView) findViewById(R.id.tv_currentsdkv)).setText(mIntergrateBean.getNetworkCode());
            findViewById(R.id.layout_test).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty visual URL means the request cannot be made, so a short toast is
                    // shown instead.
                    if (TextUtils.isEmpty(HttpVisualRequest.getVisaulURL())) {
                        String message = "Sorry, Not Support.";
                        Toast.makeText(IntergrateActivity.this ,message ,Toast.LENGTH_SHORT).show();
                        return;
                    }
                    requestConfigData();
                }
            });
        }

    }

    public final void requestConfigData() {
        // The progress dialog is shown first, and networkId is sent along with the visual URL.
        loadingView = DialogUtils.showDialog(this);
        TPRequestManager.getInstance().requestVisual(this,
                HttpVisualRequest.getVisaulURL(),
                networkId,
                new a_2(this));
    }

    public final void startUIDInfoSetting(VisualResponse response) {
        Intent intent=new Intent(this, UIDInfoSetting.class);
        intent.putExtra("ad_visual_response",response);
        // Forwards the test-network flag read in onCreate.
        intent.putExtra("ad_testnetwork", isTestNetwork);
        startActivity(intent);
    }
}
