/*
 * Builds a test panel for one offer wall ad unit. The constructor stores the context and unit id,
 * inflates a shared load/show layout, registers this view as click listener on every button, and
 * creates the TPOfferWall with its listeners. onClick routes each press by view id to load,
 * readiness, show, balance, spend, award or user-id calls on that single offer wall, and writes
 * status text back into the layout. onDestroy releases the offer wall.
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

import com.android.afmxpub.mediation.admob.RewardEarnedListener;
import com.tradplus.ads.open.offerwall.TPOfferWall;
import com.tradplus.meditaiton.tools.R;

public class OfferWallView extends LinearLayout implements View.OnClickListener {

    /**
     * The single offer wall instance that every button action uses; it is created in initTextView.
     */
    public TPOfferWall tpOfferwall;
    private String mAdUnitId;
    private Context context;

    Button mbtn_load, mbtn_show;
    private Button mbtn_isReady;
    private LinearLayout layout_offerwall;

    /**
     * Labels indexed by load stage; this class only writes index 1 ("Loading"), on a load click.
     */
    String[] loadState = {"Load", "Loading", "Loaded", "LoadFailed"};

    public OfferWallView(Context context, String adUnitId) {
        super(context);
        initView(context, adUnitId);
    }

    /**
     * Looks the TextView up by id on each call; findViewById returns null for an id missing from
     * the layout, which makes setText throw.
     */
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
        layout_offerwall = (LinearLayout) findViewById(R.id.layout_offerwall);
        // Makes the offer wall section of the shared layout visible, along with the readiness
        // button and its row.
        layout_offerwall.setVisibility(VISIBLE);
        LinearLayout ll_showisready = (LinearLayout) findViewById(R.id.ll_showisready);
        mbtn_isReady.setVisibility(View.VISIBLE);
        ll_showisready.setVisibility(View.VISIBLE);
        mbtn_load.setOnClickListener(this);
        findViewById(R.id.btn_balance).setOnClickListener(this);
        findViewById(R.id.btn_spend).setOnClickListener(this);
        findViewById(R.id.btn_award).setOnClickListener(this);
        findViewById(R.id.btn_userid).setOnClickListener(this);
        mbtn_show.setOnClickListener(this);
        mbtn_isReady.setOnClickListener(this);

        // Depends on initView having set context and mAdUnitId first; the listeners are attached
        // here, before any load can be triggered by a click.
        tpOfferwall = new TPOfferWall(context, mAdUnitId);
        tpOfferwall.setAdListener(new OfferWallAdListener(this));
        tpOfferwall.setOffWallBalanceListener(new RewardEarnedListener(this, 3));
    }

    /**
     * Fields are stored first, and the layout is inflated into this view, so initTextView's
     * findViewById calls and the TPOfferWall constructor both see valid values.
     */
    public void initView(Context context, String mAdUnitId) {
        this.context = context;
        this.mAdUnitId = mAdUnitId;
        LayoutInflater.from(context).inflate(R.layout.tp_layout_loadad, this);
        initTextView();
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; any other id does nothing.
        int i = v.getId();
        if (i == R.id.btn_load) {
            tpOfferwall.loadAd();
            // Only the labels change here; this method does not read the load result back.
            bindTextView(mbtn_load, loadState[1]);
            bindTextView(R.id.tv_message, loadState[1]);
        } else if (i == R.id.btn_isReady) {
            boolean isReady = tpOfferwall.isReady();
            // The show button follows the current readiness, and the message is a fixed prefix
            // followed by true or false.
            mbtn_show.setEnabled(isReady);
            bindTextView(R.id.tv_message, "是否有可用广告" + isReady);
        } else if (i == R.id.btn_show) {
            // The stored context is cast to Activity, so this view must be built with an Activity
            // context or the cast throws ClassCastException.
            tpOfferwall.showAd((Activity) context, "");
        } else if (i == R.id.btn_balance) {
            tpOfferwall.getCurrencyBalance();
        } else if (i == R.id.btn_spend) {
            // Spend and award both use a fixed amount of 10.
            tpOfferwall.spendCurrency(10);
        } else if (i == R.id.btn_award) {
            tpOfferwall.awardCurrency(10);
        } else if (i == R.id.btn_userid) {
            tpOfferwall.setUserId("testuser");
        }
    }

    /**
     * Releases the offer wall if one was created.
     */
    public void onDestroy() {
        if (tpOfferwall != null) {
            tpOfferwall.onDestroy();
        }
    }

}
