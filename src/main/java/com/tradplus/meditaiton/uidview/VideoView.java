/*
 * Builds a test panel for either a rewarded or an interstitial ad unit, chosen by a flag at
 * construction. initView saves the context, unit id and flag, inflates the shared layout, shows
 * the readiness row, wires the load, show and readiness buttons to this view, and creates exactly
 * one of TPReward or TPInterstitial with its listeners. onClick forwards each press to the ad
 * object the flag selected and writes status text into the layout. onDestroy releases whichever
 * object was created.
 */
package com.tradplus.meditaiton.uidview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;

import cc.evrofen.agent.ss.SSConfigBuilderImpl;
import com.tradplus.ads.open.interstitial.TPInterstitial;
import com.tradplus.ads.open.reward.TPReward;
import com.tradplus.meditaiton.tools.R;

public class VideoView extends LinearLayout implements View.OnClickListener {

    private TPInterstitial mTPInterstitial;
    private TPReward tpReward;
    private String mAdUnitId;
    private Context context;
    /**
     * Decides once which of tpReward and mTPInterstitial exists; every later branch tests it
     * again, so it must keep the value set in initView.
     */
    private boolean mIsReward;

    Button mbtn_load, mbtn_show;
    private Button mbtn_isReady;

    String[] loadState = {"Load", "Loading", "Loaded", "LoadFailed"};

    public VideoView(Context context, String adUnitId, boolean isReward) {
        super(context);
        initView(context, adUnitId, isReward);
    }

    private void bindTextView(@IdRes int id, CharSequence text) {
        TextView tv = (TextView) findViewById(id);
        tv.setText(text);
    }

    private void bindTextView(Button btn, CharSequence text) {
        btn.setText(text);
    }

    private void bindTextView(Button btn, CharSequence text, boolean enable) {
        btn.setText(text);
        btn.setEnabled(enable);
    }

    private void initTextView() {
        mbtn_load = (Button) findViewById(R.id.btn_load);
        mbtn_show = (Button) findViewById(R.id.btn_show);
        mbtn_isReady = (Button) findViewById(R.id.btn_isReady);
        LinearLayout ll_showisready = (LinearLayout) findViewById(R.id.ll_showisready);
        mbtn_isReady.setVisibility(View.VISIBLE);
        ll_showisready.setVisibility(View.VISIBLE);
        mbtn_load.setOnClickListener(this);
        mbtn_show.setOnClickListener(this);
        mbtn_isReady.setOnClickListener(this);

        // Reads mIsReward, so initView must set the flag before calling this method.
        if (mIsReward) {
            tpReward = new TPReward(context, mAdUnitId);
            tpReward.setAdListener(new RewardAdListener2(this));
            // Only the rewarded ad gets this extra listener, built with the argument 3.
            tpReward.setRewardAdExListener(new SSConfigBuilderImpl(3));
        } else {
            mTPInterstitial = new TPInterstitial(context, mAdUnitId);
            mTPInterstitial.setAdListener(new InterstitialAdListener2(this));
        }
    }

    public void initView(Context context, String mAdUnitId, boolean isReward) {
        this.context = context;
        this.mAdUnitId = mAdUnitId;
        this.mIsReward = isReward;
        LayoutInflater.from(context).inflate(R.layout.tp_layout_loadad, this);
        initTextView();
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Both labels switch to loadState[1] right after the load call, whatever the ad type.
        if (i == R.id.btn_load) {
            if (mIsReward) {
                tpReward.loadAd();
            } else {
                mTPInterstitial.loadAd();
            }
            bindTextView(mbtn_load, loadState[1]);
            bindTextView(R.id.tv_message, loadState[1]);
        } else if (i == R.id.btn_isReady) {
            // Both branches make the same UI update; only the source of the readiness value
            // differs, and the message is a fixed prefix followed by true or false.
            if (mIsReward) {
                boolean isReady = tpReward.isReady();
                mbtn_show.setEnabled(isReady);
                bindTextView(R.id.tv_message, "是否有可用广告" + isReady);
            } else {
                boolean isReady = mTPInterstitial.isReady();
                mbtn_show.setEnabled(isReady);
                bindTextView(R.id.tv_message, "是否有可用广告" + isReady);
            }
        } else if (i == R.id.btn_show) {
            if (mIsReward) {
                // Requires an Activity context, or the cast throws ClassCastException; both
                // branches pass an empty string as the second argument.
                tpReward.showAd((Activity) context, "");
            } else {
                mTPInterstitial.showAd((Activity) context, "");
            }
        }
    }

    /**
     * Destroys whichever ad object was created; the other field is null and is skipped.
     */
    public void onDestroy() {
        if (tpReward != null) {
            tpReward.onDestroy();
        }

        if (mTPInterstitial != null) {
            mTPInterstitial.onDestroy();
        }
    }


}
