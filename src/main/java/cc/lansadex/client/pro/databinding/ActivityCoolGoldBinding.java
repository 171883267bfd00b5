/*
 * Holds typed references to the two text views of the activity_cool_gold layout, whose root is a
 * FrameLayout. The inflate methods build the tree and pass it to bind, which finds premium_plan
 * and renew_day in that order, throws naming the first one absent, and otherwise stores both
 * through the private constructor.
 */
package cc.lansadex.client.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.lansadex.client.pro.R;

public final class ActivityCoolGoldBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView premiumPlan;

  @NonNull
  public final TextView renewDay;

  private ActivityCoolGoldBinding(@NonNull FrameLayout rootView, @NonNull TextView premiumPlan,
      @NonNull TextView renewDay) {
    this.rootView = rootView;
    this.premiumPlan = premiumPlan;
    this.renewDay = renewDay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCoolGoldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCoolGoldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout's own root; attaching, when
    // asked, happens on the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_cool_gold, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCoolGoldBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.premium_plan;
      TextView premiumPlan = ViewBindings.findChildViewById(rootView, id);
      if (premiumPlan == null) {
        break missingId;
      }

      id = R.id.renew_day;
      TextView renewDay = ViewBindings.findChildViewById(rootView, id);
      if (renewDay == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout, matching the type returned by
      // getRoot.
      return new ActivityCoolGoldBinding((FrameLayout) rootView, premiumPlan, renewDay);
    }
    // After a break, id still holds the id that was not found, for example R.id.renew_day when
    // only premium_plan exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
