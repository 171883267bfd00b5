/*
 * Wraps the activity_subscribe_new_user layout: a scroll view root with four text views, two for a
 * first-month offer and two for a free trial. The inflate overloads build the tree and hand the
 * root to bind, which looks up each text view by id in turn and builds the binding only when all
 * four exist, otherwise throwing with the first missing id.
 */
package cc.lansadex.client.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.lansadex.client.pro.R;

public final class ActivitySubscribeNewUserBinding implements ViewBinding {
  /**
   * Holds the root passed to bind after a cast to ScrollView; getRoot returns it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView subNewUserFirstMonth;

  @NonNull
  public final TextView subNewUserFirstMonthDesc;

  @NonNull
  public final TextView subNewUserFreeTrial;

  @NonNull
  public final TextView subNewUserFreeTrialDesc;

  private ActivitySubscribeNewUserBinding(@NonNull ScrollView rootView,
      @NonNull TextView subNewUserFirstMonth, @NonNull TextView subNewUserFirstMonthDesc,
      @NonNull TextView subNewUserFreeTrial, @NonNull TextView subNewUserFreeTrialDesc) {
    this.rootView = rootView;
    this.subNewUserFirstMonth = subNewUserFirstMonth;
    this.subNewUserFirstMonthDesc = subNewUserFirstMonthDesc;
    this.subNewUserFreeTrial = subNewUserFreeTrial;
    this.subNewUserFreeTrialDesc = subNewUserFreeTrialDesc;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscribeNewUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscribeNewUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only provides layout parameters; a true
    // attachToParent then adds it and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_subscribe_new_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscribeNewUserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup first stores its id so that leaving the block reports the view that was not
      // found.
      id = R.id.sub_new_user_first_month;
      TextView subNewUserFirstMonth = ViewBindings.findChildViewById(rootView, id);
      if (subNewUserFirstMonth == null) {
        break missingId;
      }

      id = R.id.sub_new_user_first_month_desc;
      TextView subNewUserFirstMonthDesc = ViewBindings.findChildViewById(rootView, id);
      if (subNewUserFirstMonthDesc == null) {
        break missingId;
      }

      id = R.id.sub_new_user_free_trial;
      TextView subNewUserFreeTrial = ViewBindings.findChildViewById(rootView, id);
      if (subNewUserFreeTrial == null) {
        break missingId;
      }

      id = R.id.sub_new_user_free_trial_desc;
      TextView subNewUserFreeTrialDesc = ViewBindings.findChildViewById(rootView, id);
      if (subNewUserFreeTrialDesc == null) {
        break missingId;
      }

      // The root cast happens only after all four lookups succeed, so a non-ScrollView root throws
      // ClassCastException only when every child is present.
      return new ActivitySubscribeNewUserBinding((ScrollView) rootView, subNewUserFirstMonth,
          subNewUserFirstMonthDesc, subNewUserFreeTrial, subNewUserFreeTrialDesc);
    }
    // If the first two texts exist but not sub_new_user_free_trial, that id is still in id and its
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
