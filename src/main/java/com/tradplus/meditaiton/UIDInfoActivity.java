/*
 * Shows one ad unit's details for testing. It reads the ad type, the unit id and a JSON ad unit
 * from the launching intent, installs that unit's ad configuration, adds one load/show panel
 * chosen by the type, and lists the unit's bidding and waterfall entries in two RecyclerViews. In
 * test-network mode a checkbox appears, and setView swaps which list is visible and which entries
 * the installed configuration keeps, always starting from a fresh parse of the original JSON.
 * bindButton opens another activity for one entry, and onDestroy releases whichever panel was
 * created.
 */
package com.tradplus.meditaiton;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tradplus.ads.base.config.ConfigLoadManager;
import com.tradplus.ads.base.config.TradPlusConfigUtils;
import com.tradplus.ads.base.network.response.ConfigResponse;
import com.tradplus.ads.common.serialization.JSON;
import com.tradplus.meditaiton.response.VisualResponse;
import com.tradplus.meditaiton.tools.R;
import com.tradplus.meditaiton.uidview.BannerView;
import com.tradplus.meditaiton.uidview.InterActiveView;
import com.tradplus.meditaiton.uidview.NativeView;
import com.tradplus.meditaiton.uidview.OfferWallView;
import com.tradplus.meditaiton.uidview.SplashView;
import com.tradplus.meditaiton.uidview.VideoView;
import com.tradplus.meditaiton.utils.LinearViewAdAdapter;

import java.util.ArrayList;

import listeners.BiddingItemClickListener;
import listeners.WaterfallItemClickListener;

import callbacks.TestNetworkCheckListener;

public class UIDInfoActivity extends Activity {

    private static final String TAG = "AdUnitId";


    private String adUnitId;

    private String adType;

    /**
     * Raw JSON taken from the intent. It is kept so setView can re-parse an untouched copy each
     * time, while adUnit keeps the complete lists for the adapters and for bindButton.
     */
    private String adUnitStr ;
    public VisualResponse.AdUnit adUnit;

    private VideoView rewardView;
    private VideoView interstitialView;

    private BannerView nativeBannerView;
    private BannerView bannerView;
    private SplashView naitveSplashView;
    private SplashView splashView;
    private NativeView nativeView;
    private InterActiveView interActiveView;
    private OfferWallView offerWallView;
    private RecyclerView mRecyclerViewBidding;
    private RecyclerView mRecyclerViewWaterFall;
    public boolean isTestNetwork;
    private CheckBox cb_isbidding;


    /**
     * Passes the type, the unit id and two JSON strings to the target activity. It serializes the
     * whole adUnit, not the filtered copy that setView installs, so the target screen receives
     * every bidding and waterfall entry.
     */
    public final void bindButton(final ConfigResponse.WaterfallBean bean, Class<?> cls) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("ad_Type", adType);
        intent.putExtra("adUnitId", adUnitId);
        intent.putExtra("waterfall", JSON.toJSONString(bean));
        intent.putExtra("adUnit", JSON.toJSONString(adUnit));
        startActivity(intent);
    }

    private void bindLayoutView(int id, View view) {
        LinearLayout linearLayout = (LinearLayout) findViewById(id);
        linearLayout.addView(view);
    }
    private void bindTextView(@IdRes int viewId, CharSequence str) {
        TextView textView = (TextView) findViewById(viewId);
        textView.setText(str);
    }

    /**
     * At most one branch matches the type string. An unknown type adds no panel, but both lists
     * are still filled. adType must be non-null, since each test calls equals on it. onCreate must
     * already have found both RecyclerViews before this runs.
     */
    private void initType(String adUnitId) {
        if (adType.equals("banner")) {
            bannerView = new BannerView(this, adUnitId, false);
            bindLayoutView(R.id.tp_layout_banner, bannerView);
        }

        if (adType.equals("native")) {
            nativeView = new NativeView(this, adUnitId);
            bindLayoutView(R.id.tp_layout_banner, nativeView);
        }

        if (adType.equals("native-banner")) {
            nativeBannerView = new BannerView(this, adUnitId, true);
            bindLayoutView(R.id.tp_layout_banner, nativeBannerView);
        }

        if (adType.equals("interstitial")) {
            interstitialView = new VideoView(this, adUnitId, false);
            bindLayoutView(R.id.tp_layout_banner, interstitialView);
        }


        if (adType.equals("rewarded-video")) {
            rewardView = new VideoView(this, adUnitId, true);
            bindLayoutView(R.id.tp_layout_banner, rewardView);
        }


        // Splash and interactive panels also receive the activity's ad_splash_container, where
        // their ad is drawn, while the panel itself still goes into tp_layout_banner.
        if (adType.equals("splash")) {
            ViewGroup container = (ViewGroup) findViewById(
                    R.id.ad_splash_container);
            splashView = new SplashView(this, adUnitId, container, true);
            bindLayoutView(R.id.tp_layout_banner, splashView);
        }


        if (adType.equals("native-splash")) {
            ViewGroup container = (ViewGroup) findViewById(
                    R.id.ad_splash_container);
            naitveSplashView = new SplashView(this, adUnitId, container, false);
            bindLayoutView(R.id.tp_layout_banner, naitveSplashView);
        }


        if (adType.equals("offerwall")) {
            offerWallView = new OfferWallView(this, adUnitId);
            bindLayoutView(R.id.tp_layout_banner, offerWallView);
        }

        if (adType.equals("interactive")) {
            ViewGroup container = (ViewGroup) findViewById(
                    R.id.ad_splash_container);
            interActiveView = new InterActiveView(this, adUnitId, container);
            bindLayoutView(R.id.tp_layout_banner, interActiveView);
        }


        // The bidding list holds the server bidding entries first, then the C2S bidding entries.
        // For example, 2 and 1 entries give a 3-row list in that order.
        ArrayList<ConfigResponse.WaterfallBean> list = new ArrayList<>();
        list.addAll(adUnit.getAdconf().getBiddingwaterfall());
        list.addAll(adUnit.getAdconf().getC2sbiddingwaterfall());

        mRecyclerViewBidding.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mRecyclerViewBidding.setAdapter(new LinearViewAdAdapter(this, list, new BiddingItemClickListener(this)));

        mRecyclerViewWaterFall.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mRecyclerViewWaterFall.setAdapter(new LinearViewAdAdapter(this, adUnit.getAdconf().getWaterfall(),
                new WaterfallItemClickListener(this)));

    }

    /**
     * Shows one list and hides the other, then installs a config that holds only the matching
     * entries. Example: with 2 bidding, 1 C2S and 3 waterfall entries, true keeps the 3
     * bidding-type entries and drops the 3 waterfall ones, while false keeps only the 3 waterfall
     * entries.
     */
    public final void setView(boolean isBidding) {
        mRecyclerViewBidding.setVisibility(isBidding ? View.VISIBLE : View.GONE);
        mRecyclerViewWaterFall.setVisibility(isBidding ? View.GONE : View.VISIBLE);

        // This is a new object parsed from the stored JSON, so the clear() calls below never touch
        // the lists behind the adapters or adUnit.
        VisualResponse.AdUnit newAdUnit = JSON.parseObject(adUnitStr, VisualResponse.AdUnit.class);

        if (isBidding) {
            newAdUnit.getAdconf().getWaterfall().clear();
        } else {
            newAdUnit.getAdconf().getC2sbiddingwaterfall().clear();
            newAdUnit.getAdconf().getBiddingwaterfall().clear();
        }

        // Clears the cached config response before setConfigByUnitId runs, so the filtered adconf
        // is the one last set for this unit.
        ConfigLoadManager.getInstance().clearConfigResponse();
        TradPlusConfigUtils.getInstance().setConfigByUnitId(null, adUnitId, newAdUnit.getAdconf());

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uidinfo);
        adType = getIntent().getStringExtra("ad_Type");
        adUnitId = getIntent().getStringExtra("adUnitId");
        adUnitStr = getIntent().getStringExtra("adUnit");
        // The unit is parsed once here; adUnit stays the full configuration for the lists and for
        // bindButton.
        adUnit = JSON.parseObject(adUnitStr, VisualResponse.AdUnit.class);
        ConfigLoadManager.getInstance().clearConfigResponse();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle( adType+"广告位信息");

        bindTextView(R.id.tv_adType, adType);
        bindTextView(R.id.tv_adUnitId, adUnitId);

        mRecyclerViewBidding = (RecyclerView) findViewById(R.id.recyview_bidding);
        mRecyclerViewBidding.setLayoutManager(new LinearLayoutManager(this));

        mRecyclerViewWaterFall = (RecyclerView) findViewById(R.id.recyview_waterfall);
        mRecyclerViewWaterFall.setLayoutManager(new LinearLayoutManager(this));


        // Test-network mode starts in waterfall view: setView(false) hides the bidding list and
        // installs a waterfall-only config, and the checkbox listener handles later toggles.
        // Otherwise the full adconf is installed unchanged.
        isTestNetwork = getIntent().getBooleanExtra("ad_testnetwork", false);
        if (isTestNetwork) {
            cb_isbidding = (CheckBox) findViewById(R.id.cb_isbidding);
            cb_isbidding.setOnCheckedChangeListener(new TestNetworkCheckListener(this, 2));
            cb_isbidding.setVisibility(View.VISIBLE);

            setView(false);
        } else {
            TradPlusConfigUtils.getInstance().setConfigByUnitId(null, adUnitId, adUnit.getAdconf());
        }
        // Runs after both RecyclerViews are found, because initType adds decorations and adapters
        // to them.
        initType(adUnitId);


    }

    /**
     * initType creates at most one panel, so at most one of these onDestroy calls runs before the
     * activity's own teardown.
     */
    @Override
    public void onDestroy() {
        if (bannerView != null) {
            bannerView.onDestroy();
        }
        if (nativeView != null) {
            nativeView.onDestroy();
        }
        if (nativeBannerView != null) {
            nativeBannerView.onDestroy();
        }
        if (interstitialView != null) {
            interstitialView.onDestroy();
        }
        if (rewardView != null) {
            rewardView.onDestroy();
        }
        if (splashView != null) {
            splashView.onDestroy();
        }
        if (naitveSplashView != null) {
            naitveSplashView.onDestroy();
        }
        if (offerWallView != null) {
            offerWallView.onDestroy();
        }

        if (interActiveView != null) {
            interActiveView.onDestroy();
        }

        super.onDestroy();
    }
}
