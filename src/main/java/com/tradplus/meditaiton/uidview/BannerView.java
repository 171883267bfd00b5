/*
 * Provides a load/show test panel for a banner ad unit, backed by a TPBanner or, when built with
 * isnative true, by a TPNativeBanner. The constructor records the unit id and mode, inflates
 * tp_layout_loadad into itself, and then wires the ad object and both buttons. Load moves the ad
 * view into the panel's container and starts loading. Show displays the ad, re-enables Load and
 * disables Show once the cache reports no ready ad left. onDestroy releases whichever ad object
 * exists.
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
import com.tradplus.ads.open.banner.TPBanner;
import com.tradplus.ads.open.nativead.TPNativeBanner;
import com.tradplus.meditaiton.tools.R;

public class BannerView extends LinearLayout implements View.OnClickListener {
    private String mAdUnitId;
    private ViewGroup adContainer;
    Button mbtn_load;
    Button mbtn_show;
    /**
     * Button and status labels are read by index: 0 for idle, 1 while loading and 3 while showing.
     */
    String[] loadState = {"Load", "Loading", "Loaded", "Showing"};
    private boolean mIsNativeBanner;

    private Context context;
    private TPBanner tpBanner;
    private TPNativeBanner tpNativeBanner;


    public BannerView(Context context, String adUnitId, boolean isnative) {
        super(context);
        initView(context, adUnitId, isnative);
    }

    final void bindTextView(@IdRes int viewId, CharSequence str) {
        TextView textView = (TextView) findViewById(viewId);
        textView.setText(str);
    }

    final void bindTextView(Button btn, CharSequence str, boolean enable) {
        btn.setText(str);
        btn.setEnabled(enable);
    }

    /**
     * Must run after the fields are set and the layout is inflated, because it reads
     * mIsNativeBanner and context and looks up views in that layout. Only one of tpBanner and
     * tpNativeBanner is created. Auto show is turned off, so the ad is shown only when Show calls
     * showAd.
     */
    private void initView() {
        adContainer = (ViewGroup) findViewById(R.id.ad_banner_container);
        mbtn_load = (Button) findViewById(R.id.btn_load);
        mbtn_show = (Button) findViewById(R.id.btn_show);
        if (!mIsNativeBanner) {
            tpBanner = new TPBanner(context);
            tpBanner.setAdListener(new BannerAdListener2(this));
            tpBanner.closeAutoShow();
        } else {
            tpNativeBanner = new TPNativeBanner(context);
            tpNativeBanner.setAdListener(new NativeBannerAdListener(this));
            tpNativeBanner.closeAutoShow();
        }

        mbtn_load.setOnClickListener(this);
        mbtn_show.setOnClickListener(this);

    }


    public void initView(Context context, String adUnitId, boolean isnative) {
        this.context = context;
        mAdUnitId = adUnitId;
        mIsNativeBanner = isnative;

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.tp_layout_loadad, this);
        initView();
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.btn_load) {
            if (!mIsNativeBanner) {
                // A view can have only one parent, so a banner left attached by an earlier load is
                // detached before it is added again.
                if (tpBanner.getParent() != null) {
                    ((ViewGroup) tpBanner.getParent()).removeView(tpBanner);
                }
                adContainer.addView(tpBanner);
                tpBanner.loadAd(mAdUnitId);
            } else {

                if (tpNativeBanner.getParent() != null) {
                    ((ViewGroup) tpNativeBanner.getParent()).removeView(tpNativeBanner);
                }
                adContainer.addView(tpNativeBanner);
                tpNativeBanner.loadAd(mAdUnitId);
            }

            // Load stays disabled until Show is pressed, which re-enables it.
            bindTextView(mbtn_load, loadState[1], false);
            bindTextView(R.id.tv_message, loadState[1]);

        } else if (id == R.id.btn_show) {
            if (!mIsNativeBanner) {
                tpBanner.showAd();
            } else {
                tpNativeBanner.showAd();
            }
            bindTextView(mbtn_load, loadState[0], true);

            // Show is disabled only when the cache reports zero ready ads for this unit (counting
            // bottom ones). While ads remain, Show stays enabled for another display.
            if (AdCacheManager.getInstance().getIncludeBottomReadyNum(mAdUnitId) == 0) {
                mbtn_show.setEnabled(false);
            }
            bindTextView(R.id.tv_message, loadState[3]);
        }
    }

    public void onDestroy() {
        if (tpBanner != null) {
            tpBanner.onDestroy();
        }
        if (tpNativeBanner != null) {
            tpNativeBanner.onDestroy();
        }

    }
}
