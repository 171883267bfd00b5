/*
 * Provides a load/show test panel for a native ad unit through one TPNative bound to the unit id.
 * The constructor stores the context and unit id, inflates tp_layout_loadad into itself, and then
 * creates the ad object and click handlers. Load starts a request and locks the Load button. Show
 * renders the ad into the panel's container. onDestroy releases the ad.
 */
package com.tradplus.meditaiton.uidview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;

import com.tradplus.ads.core.AdCacheManager;
import com.tradplus.ads.open.nativead.TPNative;
import com.tradplus.meditaiton.tools.R;

public class NativeView extends LinearLayout implements View.OnClickListener {
    private String mAdUnitId;
    private ViewGroup adContainer;
    Button mbtn_load;
    Button mbtn_show;
    String[] loadState = {"Load", "Loading", "Loaded", "Showing"};

    private Context context;
    private TPNative mTPNative;


    public NativeView(Context context, String adUnitId) {
        super(context);
        initView(context, adUnitId);
    }

    final void bindTextView(@IdRes int viewId, CharSequence str) {
        TextView textView = (TextView) findViewById(viewId);
        textView.setText(str);
    }

    final void bindTextView(Button btn, CharSequence str, boolean enable) {
        btn.setText(str);
        btn.setEnabled(enable);
    }

    private void initView() {
        adContainer = (ViewGroup) findViewById(R.id.ad_banner_container);
        mbtn_load = (Button) findViewById(R.id.btn_load);
        mbtn_show = (Button) findViewById(R.id.btn_show);

        mbtn_load.setOnClickListener(this);
        mbtn_show.setOnClickListener(this);

        // Created after the layout is inflated and after the public initView has set mAdUnitId.
        mTPNative = new TPNative(context, mAdUnitId);
        mTPNative.setAdListener(new NativeAdListener(this));
    }


    public void initView(Context context, String adUnitId) {
        this.context = context;
        mAdUnitId = adUnitId;

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.tp_layout_loadad, this);
        initView();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_load) {
            mTPNative.loadAd();
            bindTextView(mbtn_load, loadState[1], false);
            bindTextView(R.id.tv_message, loadState[1]);
            bindTextView(R.id.tv_message, loadState[1]);
        } else if (id == R.id.btn_show) {
            // The ad is rendered into adContainer with the native_ad_list_item layout, and then
            // Load is re-enabled for another request.
            mTPNative.showAd(adContainer, R.layout.native_ad_list_item);
            bindTextView(mbtn_load, loadState[0], true);
            // Show is disabled only once the cache reports no ready ads for this unit; otherwise
            // it stays enabled so another ad can be shown.
            if (AdCacheManager.getInstance().getIncludeBottomReadyNum(mAdUnitId) == 0) {
                mbtn_show.setEnabled(false);
            }
            bindTextView(R.id.tv_message, loadState[3]);
        }
    }

    public void onDestroy() {
        if (mTPNative != null) {
            mTPNative.onDestroy();
        }
    }
}
