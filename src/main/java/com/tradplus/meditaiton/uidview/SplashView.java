/*
 * Builds a test panel for a splash ad unit in one of two modes fixed at construction: a standard
 * TPSplash that loads into the caller's container, or a TPNativeSplash drawn through the inner
 * CustomAdRender layout. The constructor saves the container and mode before initView, which
 * inflates the shared layout, wires the load and show buttons, refreshes the SDK's global context,
 * then creates the ad object for the chosen mode. onClick routes presses by id to load, readiness
 * and show on that object, and onDestroy releases whichever was created.
 */
package com.tradplus.meditaiton.uidview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;

import com.tradplus.ads.base.GlobalTradPlus;
import com.tradplus.ads.open.nativead.TPNativeAdRender;
import com.tradplus.ads.open.nativead.TPNativeSplash;
import com.tradplus.ads.open.splash.TPSplash;
import com.tradplus.meditaiton.tools.R;

public class SplashView extends LinearLayout implements View.OnClickListener {

    /**
     * Only one of mTPSplash and tpNativeSplash is created, depending on isNormalSpalsh; the other
     * stays null.
     */
    TPSplash mTPSplash;
    private TPNativeSplash tpNativeSplash;
    private String mAdUnitId;
    Context context;
    ViewGroup adContainer;
    Button mbtn_load, mbtn_show;
    private Button mbtn_isReady;
    String[] loadState = {"Load", "Loading", "Loaded", "LoadFailed"};
    String TAG = "SplashView";
    /**
     * True selects the TPSplash path and false the native splash path; the flag is set before
     * initView reads it.
     */
    private boolean isNormalSpalsh;

    public SplashView(Context context, String adUnitId, ViewGroup adContainer, boolean isNormalSpalsh) {
        super(context);
        // Both fields are set before initView, because initSplash and the load and show handlers
        // read them.
        this.adContainer = adContainer;
        this.isNormalSpalsh = isNormalSpalsh;
        initView(context, adUnitId);
    }

    private void bindTextView(@IdRes int id, CharSequence text) {
        TextView tv = (TextView) findViewById(id);
        tv.setText(text);
    }

    private void bindTextView(Button btn, CharSequence text) {
        btn.setText(text);
    }

    /**
     * Every listener is bound to this view; the SplashLoadListener instances get the integer
     * arguments 0, 1 and 2 depending on where they are attached.
     */
    private void initSplash() {
        if (isNormalSpalsh) {
            mTPSplash = new TPSplash(context, mAdUnitId);
            mTPSplash.setAdListener(new SplashAdListener(this));
            mTPSplash.setAllAdLoadListener(new SplashLoadListener(this, 0));
            mTPSplash.setDownloadListener(new SplashLoadListener(this, 1));
        } else {
            // The native splash is built without a unit id; the id is passed later, in loadAd.
            tpNativeSplash = new TPNativeSplash(context);
            tpNativeSplash.setNativeAdRender(new CustomAdRender());
            tpNativeSplash.setAdListener(new NativeSplashAdListener(this));
            tpNativeSplash.setAllAdLoadListener(new SplashLoadListener(this, 2));
        }
    }


    private void initTextView() {
        mbtn_load = (Button) findViewById(R.id.btn_load);
        mbtn_show = (Button) findViewById(R.id.btn_show);
        mbtn_isReady = (Button) findViewById(R.id.btn_isReady);
        mbtn_load.setOnClickListener(this);
        mbtn_show.setOnClickListener(this);
        // Hands the current context to the SDK's global singleton before initSplash creates any ad
        // object.
        GlobalTradPlus.getInstance().refreshContext(context);
    }

    public void initView(Context context, String mAdUnitId) {
        this.context = context;
        this.mAdUnitId = mAdUnitId;

        // Inflation comes before initTextView so the button lookups succeed, and initTextView
        // comes before initSplash so the global context is refreshed first.
        LayoutInflater.from(context).inflate(R.layout.tp_layout_loadad, this);
        initTextView();
        initSplash();
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_load) {
            if (isNormalSpalsh) {
                // The standard splash receives the caller's container at load time; only this path
                // updates the load button label.
                mTPSplash.loadAd(adContainer);
                bindTextView(mbtn_load, loadState[1]);
            } else {
                tpNativeSplash.closeAutoShow();//关闭自动展示功能
                tpNativeSplash.loadAd(mAdUnitId);
            }
        } else if (i == R.id.btn_isReady) {
            // Reads only the standard splash: the result sets the show button state, switches the
            // load label to "Loaded" when true, and writes a fixed prefix plus true or false to
            // the message.
            boolean isReady = mTPSplash.isReady();
            mbtn_show.setEnabled(isReady);
            if (isReady) {
                bindTextView(mbtn_load, loadState[2]);
            }
            bindTextView(R.id.tv_message, "是否有可用广告" + isReady);

        } else if (i == R.id.btn_show) {
            if (isNormalSpalsh) {
                // Passes null for the container; the container was already supplied in loadAd.
                mTPSplash.showAd(null);
            } else {
                // Clearing the container first leaves only the native splash in it; on a second
                // show click, removeAllViews detaches tpNativeSplash, so addView does not fail on
                // a view that still has a parent.
                adContainer.removeAllViews();
                adContainer.addView(tpNativeSplash);
                tpNativeSplash.showAd();
            }
        }
    }

    /**
     * Destroys whichever splash object exists; the null checks skip the field that the chosen mode
     * left empty.
     */
    public void onDestroy() {
        if (tpNativeSplash != null) {
            tpNativeSplash.onDestroy();
        }

        if (mTPSplash != null) {
            mTPSplash.onDestroy();
        }
    }

    /**
     * A non-static inner class, so createAdLayoutView can use the outer view's context.
     */
    public class CustomAdRender extends TPNativeAdRender {

        public CustomAdRender() {
            super();
        }


        @Override
        public ViewGroup createAdLayoutView() {
            // Inflated with a null parent, so the returned tree is detached and the root layout
            // params from the XML are not applied.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ViewGroup adContainView = (ViewGroup) inflater.inflate(R.layout.tp_tool_native_splash_ad, null);
            // Each setter registers one child of the inflated layout with the render; all five
            // pass true.
            setTitleView((TextView) adContainView.findViewById(R.id.native_title), true);
            setSubTitleView((TextView) adContainView.findViewById(R.id.native_text), true);
            setCallToActionView((TextView) adContainView.findViewById(R.id.native_cta_btn), true);
            setIconView((ImageView) adContainView.findViewById(R.id.native_icon_image), true);
            setImageView((ImageView) adContainView.findViewById(R.id.mopub_native_main_image), true);
            return adContainView;
        }

    }
}
