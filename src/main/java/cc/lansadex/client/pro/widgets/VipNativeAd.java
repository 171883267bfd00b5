/*
 * Inflates a native-style VIP card into this FrameLayout and styles its background, texts, key
 * icon and side image from an app style. Each constructor calls init, which finds the child views
 * and applies the current style through update; update can be called again to restyle the card and
 * refresh the price text. The upgrade line shows the subscription SKU's regular price and period
 * when that SKU is already in the shared billing list, and otherwise keeps the default upgrade
 * string. Unlike the banner, an introductory price is ignored here.
 */
package cc.lansadex.client.pro.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cc.cool.core.data.AppStyleManager;
import cc.cool.core.data.BillingRepository;
import cc.cool.core.data.PeriodLabels;
import cc.cool.core.data.ProductIds;
import cc.cool.core.data.enums.AppStyle;
import cc.lansadex.client.pro.R;

import com.android.billingclient.api.SkuDetails;

import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlinx.coroutines.StyleResources;

public class VipNativeAd extends FrameLayout {
    public static final String TAG = "VipNativeAd";

    /**
     * Holds the inflated result, which is this view because the layout is attached to it.
     */
    private View root;

    private RatioImageView bg;
    private TextView upgrade;
    private TextView getNow;
    private ImageView icon;

    public VipNativeAd(@NonNull Context context) {
        super(context);

        init();
    }

    private void init() {
        root = View.inflate(getContext(), R.layout.view_vip_native, this);

        bg = root.findViewById(R.id.bg_vip_native);
        upgrade = root.findViewById(R.id.vip_native_upgrade);
        getNow = root.findViewById(R.id.vip_native_get_now);
        icon = root.findViewById(R.id.icon_home_vip_native);

        // The style is read once here; later changes reach the card only through an explicit
        // update call.
        AppStyle style = AppStyleManager.currentStyle();
        update(style);
    }

    public void update(AppStyle style) {
        bg.setImageResource(StyleResources.imageRes(style, getContext(), "bg_home_vip_native"));
        upgrade.setTextColor(StyleResources.colorOf(style, getContext(), "home_vip_native"));

        // Show the subscription price when the subscription SKU is loaded
        String text = getContext().getString(R.string.drawer_vip_upgrade);
        // Looping over a CopyOnWriteArrayList uses a snapshot, so concurrent additions cannot
        // cause a ConcurrentModificationException.
        CopyOnWriteArrayList<SkuDetails> skuDetailsList = BillingRepository.INSTANCE.skuDetailsList;
        for (SkuDetails details : skuDetailsList) {
            if (details.getSku().equals(ProductIds.subscription.id)) {
                try {
                    // Only getPrice is used, so a SKU with an introductory offer still shows its
                    // regular price; if any lookup throws, the default text remains.
                    text = String.format(getContext().getString(R.string.subscribe_for_unit), details.getPrice(),
                            getContext().getString(PeriodLabels.labelOf(details.getSubscriptionPeriod())));
                } catch (Exception ignored) {
                }
                // The loop ends at the first SKU whose id matches the subscription product.
                break;
            }
        }
        upgrade.setText(text);
        getNow.setTextColor(StyleResources.colorOf(style, getContext(), "home_vip_get_now"));

        Drawable drawable = StyleResources.drawableOf(style, getContext(), "icon_key");
        // Explicit bounds are required because setCompoundDrawables does not size the drawable
        // itself.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Placing the key left in RTL and right in LTR keeps it after the "get now" text in
        // reading order.
        if (isRtl()) {
            getNow.setCompoundDrawables(drawable, null, null, null);
        } else {
            getNow.setCompoundDrawables(null, null, drawable, null);
        }
        // The side icon is set last, from the same style as the other resources.
        icon.setImageResource(StyleResources.imageRes(style, getContext(), "icon_home_vip_native"));
    }

    private boolean isRtl() {
        // The check uses the default locale rather than the view's own layout direction.
        int dir = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault());
        return View.LAYOUT_DIRECTION_RTL == dir;
    }

    /**
     * All constructor variants end in init, so the card is styled however it is created.
     */
    public VipNativeAd(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public VipNativeAd(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    public VipNativeAd(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        init();
    }
}
