/*
 * Provides a load/show test panel for an interactive ad unit, using one TPInterActive created for
 * the unit id. Each load first sets custom size and close parameters. Show puts the ad's view into
 * the container passed in by the caller, which lies outside this panel, and then shows the ad.
 * onDestroy releases the ad object.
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

import com.tradplus.ads.open.interactive.TPInterActive;
import com.tradplus.meditaiton.tools.R;

import java.util.HashMap;

public class InterActiveView extends LinearLayout implements View.OnClickListener {
    private String mAdUnitId;
    private ViewGroup adContainer;
    Button mbtn_load;
    Button mbtn_show;
    String[] loadState = {"Load", "Loading", "Loaded", "LoadFailed"};
    private Context context;
    private TPInterActive tpInterActive;

    public InterActiveView(Context context, String adUnitId, ViewGroup container) {
        super(context);
        initView(context, adUnitId, container);
    }

    private void bindTextView(@IdRes int viewId, CharSequence str) {
        TextView textView = (TextView) findViewById(viewId);
        textView.setText(str);
    }
    private void bindTextView(Button btn, CharSequence str) {
        btn.setText(str);
    }

    private void bindTextView(Button btn, CharSequence str, boolean enable) {
        btn.setText(str);
        btn.setEnabled(enable);
    }

    private void initTextView() {
        mbtn_load = (Button) findViewById(R.id.btn_load);
        mbtn_show = (Button) findViewById(R.id.btn_show);
        mbtn_load.setOnClickListener(this);
        mbtn_show.setOnClickListener(this);
        // Created here, after initView has stored context and mAdUnitId, both of which the
        // constructor needs.
        tpInterActive = new TPInterActive(context, mAdUnitId);
        tpInterActive.setAdListener(new InterActiveAdListener(this));
    }

    public void initView(Context context, String adUnitId, ViewGroup container) {
        this.context = context;
        mAdUnitId = adUnitId;
        adContainer = container;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.tp_layout_loadad, this);
        initTextView();
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.btn_load) {
            // The parameters are rebuilt and set on every load, before loadAd, so each request
            // carries a 120 by 120 size and the close flag.
            HashMap<String, Object> customMap = new HashMap<>();
            customMap.put("width", 120);
            customMap.put("height", 120);
            customMap.put("need_close", Boolean.TRUE);

            tpInterActive.setCustomParams(customMap);

            tpInterActive.loadAd();
            // Unlike the other panels, this two-argument overload only changes the label and
            // leaves Load enabled.
            bindTextView(mbtn_load, loadState[1]);

            bindTextView(R.id.tv_message, loadState[1]);
        } else if (id == R.id.btn_show) {
            // The container is cleared first, so it never holds an older ad. If no ad view is
            // available, the container stays empty and showAd is not called.
            adContainer.removeAllViews();
            View view1 = tpInterActive.getInterActiveAd();
            if (view1 != null) {
                // The view is detached from any earlier parent, because addView rejects a view
                // that already has one.
                if (view1.getParent() != null) {
                    ((ViewGroup) view1.getParent()).removeView(view1);
                }
                adContainer.addView(view1);
                String scenario = "";
                tpInterActive.showAd(scenario);
            }
        }
    }

    public void onDestroy() {
        if (tpInterActive != null) {
            tpInterActive.onDestroy();
        }
    }



}
