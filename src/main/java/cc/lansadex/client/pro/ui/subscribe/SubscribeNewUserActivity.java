/*
 * Shows a subscription offer for new users, built from one SkuDetails. It overrides
 * BaseSubActivity hooks: initViews sets the layout and caches four text views, getFirstSkuDetails
 * supplies the new-user SKU from BillingCenter, bindSkuDetails fills the cached views from that
 * SKU, and initBilling installs a SpaceReporter. bindSkuDetails reads those fields, so initViews
 * must run before it.
 */
package cc.lansadex.client.pro.ui.subscribe;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import cc.cool.core.data.enums.Space;
import cc.cool.core.data.SubscriptionPeriods;
import cc.cool.core.data.BillingCenter;
import cc.cool.core.data.SpaceReporter;
import cc.lansadex.client.pro.R;

import com.android.billingclient.api.SkuDetails;

import java.util.UUID;

import kotlin.text.StringsKt;

public final class SubscribeNewUserActivity extends BaseSubActivity {
    public static final SubscribePageArgs pageArgs = new SubscribePageArgs(2, 0);
    public TextView firstMonthView;
    public TextView firstMonthDescView;
    public TextView freeTrialView;
    public TextView freeTrialDescView;

    @Override
    public final void initViews() {
        setContentView(R.layout.activity_subscribe_new_user);
        // View references
        firstMonthView = findViewById(R.id.sub_new_user_first_month);
        firstMonthDescView = findViewById(R.id.sub_new_user_first_month_desc);
        freeTrialView = findViewById(R.id.sub_new_user_free_trial);
        freeTrialDescView = findViewById(R.id.sub_new_user_free_trial_desc);
    }

    @Override
    public final SkuDetails getFirstSkuDetails() {
        return BillingCenter.Companion.getInstance().getNewUserSku();
    }

    @Override
    public final void bindSkuDetails(SkuDetails value) {
        final String price = value.getIntroductoryPrice();
        String format = getString(R.string.price_first_month);
        format = String.format(format, price);
        SpannableString spannable = new SpannableString(format);
        // Enlarge and highlight the introductory price inside the text
        int start = StringsKt.indexOf(format, price, 0, false);
        spannable.setSpan(new RelativeSizeSpan(1.5f), start, start + price.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#F4C766")), start, start + price.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        firstMonthView.setText(spannable);
        // Turns the SKU's subscription period into a localized label resource, such as the text
        // for a month.
        String period = String.valueOf(getString(SubscriptionPeriods.INSTANCE.periodLabelRes(value.getSubscriptionPeriod())));
        format = getString(R.string.price_first_month_desc);
        // Arguments in order: introductory price, period label, regular price.
        format = String.format(format, price, period, value.getPrice());
        firstMonthDescView.setText(format);
        format = getString(R.string.subscribe_for_free);
        // Trial length in days is the count multiplied by the days per unit; for example, a count
        // of 3 with 7 days per unit gives 21.
        int days = SubscriptionPeriods.INSTANCE.parseCount(value.getFreeTrialPeriod()) * SubscriptionPeriods.INSTANCE.periodToDays(value.getFreeTrialPeriod());
        format = String.format(format, days);
        freeTrialView.setText(format);
        format = getString(R.string.subscribe_desc);
        format = String.format(format, price);
        freeTrialDescView.setText(format);
    }

    @Override
    public final void initBilling() {
        // A fresh random UUID per call gives each reporter its own id.
        setReporter(new SpaceReporter(Space.SUBSCRIBE_NEW_USER, UUID.randomUUID().toString(), false));
    }

}
