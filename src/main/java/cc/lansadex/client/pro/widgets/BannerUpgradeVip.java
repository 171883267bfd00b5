/*
 * Builds a banner whose single text view offers the VIP upgrade, showing the price and period of
 * the subscription SKU named by RemoteConfig when BillingCenter holds its details. Each
 * constructor inflates banner_upgrade and calls update() right away. Later calls to update()
 * rewrite the text from the current SKU details.
 */
package cc.lansadex.client.pro.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cc.cool.core.data.BillingCenter;
import cc.cool.core.data.RemoteConfig;
import cc.lansadex.client.pro.R;

import com.android.billingclient.api.SkuDetails;

import shared.app.core.manager.SubscriptionPeriods;

import java.util.concurrent.CopyOnWriteArrayList;

public class BannerUpgradeVip extends FrameLayout {
    public static final String TAG              = "VipNativeAd";
    private             View   root;
    private TextView           upgrade;

    public BannerUpgradeVip(@NonNull Context context) {
        super(context);
        init();
    }

    public BannerUpgradeVip(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public BannerUpgradeVip(@NonNull Context context,
                            @Nullable AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

    }


    public BannerUpgradeVip(@NonNull Context context,
                            @Nullable AttributeSet attrs,
                            int defStyleAttr,
                            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();

    }

    private void init() {
        root = inflate(getContext(), R.layout.banner_upgrade, this);
        upgrade = root.findViewById(R.id.vip_native_upgrade);
        update();
    }


    public void update() {
        // Starts from the plain upgrade string and replaces it only when an entry whose h() equals
        // the remote subscribe SKU is found. The loop stops at the first such entry.
        CopyOnWriteArrayList<SkuDetails> skuDetails = BillingCenter.Companion.getInstance().getSkuDetails();
        String subcription = getContext().getString(R.string.drawer_vip_upgrade);
        if (skuDetails.size() > 0) {
            for (SkuDetails details : skuDetails) {
                if (details.h().equals(RemoteConfig.Companion.getInstance().getSubscribeSku())) {
                    try {
                        // Fills subscribe_for_unit with e() and with the period text that
                        // SubscriptionPeriods gives for i(). If the lookup or the formatting
                        // throws, the fallback string stays and the loop still ends.
                        subcription = String.format(getContext().getString(R.string.subscribe_for_unit),
                                                    details.e(),
                                                    getContext().getString(SubscriptionPeriods.getStringRes(details
                                                                                                                    .i())));
                    } catch (Exception ignored) {
                    }
                    break;
                }
            }
        }

        // With no SKU details, or no matching SKU, the text stays the generic drawer_vip_upgrade
        // string.
        upgrade.setText(subcription);
    }

}
