/*
 * Collects the views of the activity_subscribe_limited_time layout, rooted in a scroll view: a
 * drawable text view, hour, minute and price texts, an auto-scaling seconds text, a sale text, two
 * trial texts and a button. Both inflate overloads create the tree and call bind. bind resolves
 * the nine children by id one after another and returns a binding holding them all; if any lookup
 * comes back null it throws at once, naming that id.
 */
package cc.lansadex.client.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.lansadex.client.pro.R;
import cc.lansadex.client.pro.widgets.AutoScaleTextView;
import cc.lansadex.client.pro.widgets.DrawableTextView;

public final class ActivitySubscribeLimitedTimeBinding implements ViewBinding {
  /**
   * Always the scroll view passed to bind, which casts the root to ScrollView and throws
   * ClassCastException for any other root type once every child is found.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final DrawableTextView discountHours;

  @NonNull
  public final TextView limitedTimeHours;

  @NonNull
  public final TextView limitedTimeMinutes;

  @NonNull
  public final TextView limitedTimePrice;

  @NonNull
  public final AutoScaleTextView limitedTimeSeconds;

  @NonNull
  public final TextView saleOff;

  @NonNull
  public final TextView subLimitedTimeFreeTrial;

  @NonNull
  public final TextView subLimitedTimeFreeTrialDesc;

  @NonNull
  public final Button subscribe;

  private ActivitySubscribeLimitedTimeBinding(@NonNull ScrollView rootView,
      @NonNull DrawableTextView discountHours, @NonNull TextView limitedTimeHours,
      @NonNull TextView limitedTimeMinutes, @NonNull TextView limitedTimePrice,
      @NonNull AutoScaleTextView limitedTimeSeconds, @NonNull TextView saleOff,
      @NonNull TextView subLimitedTimeFreeTrial, @NonNull TextView subLimitedTimeFreeTrialDesc,
      @NonNull Button subscribe) {
    this.rootView = rootView;
    this.discountHours = discountHours;
    this.limitedTimeHours = limitedTimeHours;
    this.limitedTimeMinutes = limitedTimeMinutes;
    this.limitedTimePrice = limitedTimePrice;
    this.limitedTimeSeconds = limitedTimeSeconds;
    this.saleOff = saleOff;
    this.subLimitedTimeFreeTrial = subLimitedTimeFreeTrial;
    this.subLimitedTimeFreeTrialDesc = subLimitedTimeFreeTrialDesc;
    this.subscribe = subscribe;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscribeLimitedTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscribeLimitedTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is created unattached so the parent only shapes its layout parameters; when
    // attachToParent is true it is added below, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.activity_subscribe_limited_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscribeLimitedTimeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id changes before every lookup; since the block is left on the first null, the error
      // always refers to the earliest missing view in this order.
      id = R.id.discount_hours;
      DrawableTextView discountHours = ViewBindings.findChildViewById(rootView, id);
      if (discountHours == null) {
        break missingId;
      }

      id = R.id.limited_time_hours;
      TextView limitedTimeHours = ViewBindings.findChildViewById(rootView, id);
      if (limitedTimeHours == null) {
        break missingId;
      }

      id = R.id.limited_time_minutes;
      TextView limitedTimeMinutes = ViewBindings.findChildViewById(rootView, id);
      if (limitedTimeMinutes == null) {
        break missingId;
      }

      id = R.id.limited_time_price;
      TextView limitedTimePrice = ViewBindings.findChildViewById(rootView, id);
      if (limitedTimePrice == null) {
        break missingId;
      }

      id = R.id.limited_time_seconds;
      // The declared type comes from a cast on assignment; a view with this id that is not an
      // AutoScaleTextView raises ClassCastException, not the missing-view error.
      AutoScaleTextView limitedTimeSeconds = ViewBindings.findChildViewById(rootView, id);
      if (limitedTimeSeconds == null) {
        break missingId;
      }

      id = R.id.sale_off;
      TextView saleOff = ViewBindings.findChildViewById(rootView, id);
      if (saleOff == null) {
        break missingId;
      }

      id = R.id.sub_limited_time_free_trial;
      TextView subLimitedTimeFreeTrial = ViewBindings.findChildViewById(rootView, id);
      if (subLimitedTimeFreeTrial == null) {
        break missingId;
      }

      id = R.id.sub_limited_time_free_trial_desc;
      TextView subLimitedTimeFreeTrialDesc = ViewBindings.findChildViewById(rootView, id);
      if (subLimitedTimeFreeTrialDesc == null) {
        break missingId;
      }

      id = R.id.subscribe;
      // Last of the nine lookups; reaching the constructor means every field gets a non-null view.
      Button subscribe = ViewBindings.findChildViewById(rootView, id);
      if (subscribe == null) {
        break missingId;
      }

      // The root is cast only here, after all children were found, so a missing child is reported
      // before a wrong root type would be.
      return new ActivitySubscribeLimitedTimeBinding((ScrollView) rootView, discountHours,
          limitedTimeHours, limitedTimeMinutes, limitedTimePrice, limitedTimeSeconds, saleOff,
          subLimitedTimeFreeTrial, subLimitedTimeFreeTrialDesc, subscribe);
    }
    // The resource name of the failed id, such as sale_off when the first five were found, is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
