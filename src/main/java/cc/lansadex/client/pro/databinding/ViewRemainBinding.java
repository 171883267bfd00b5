/*
 * Binds a layout whose root is a ConstraintLayout holding three required AutoScaleTextViews,
 * reached through public final fields. inflate builds the tree, optionally adds it to a parent,
 * and passes the root to bind. bind finds each child by ID and creates the binding only when all
 * three exist. Callers with an existing view can call bind directly.
 */
package cc.lansadex.client.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.lansadex.client.pro.R;
import cc.lansadex.client.pro.widgets.AutoScaleTextView;

public final class ViewRemainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AutoScaleTextView countDownText;

  @NonNull
  public final AutoScaleTextView homePlayAd;

  @NonNull
  public final AutoScaleTextView remainTimeTitle;

  private ViewRemainBinding(@NonNull ConstraintLayout rootView,
      @NonNull AutoScaleTextView countDownText, @NonNull AutoScaleTextView homePlayAd,
      @NonNull AutoScaleTextView remainTimeTitle) {
    this.rootView = rootView;
    this.countDownText = countDownText;
    this.homePlayAd = homePlayAd;
    this.remainTimeTitle = remainTimeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRemainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRemainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflated ConstraintLayout, not parent, comes back for bind; parent
    // still supplies layout params, and attachToParent true requires it to be non-null.
    View root = inflater.inflate(R.layout.view_remain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRemainBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      // Children are checked as count_down_text, home_play_ad, remain_time_title, so with
      // home_play_ad and remain_time_title both missing, the exception names home_play_ad.
      id = R.id.count_down_text;
      AutoScaleTextView countDownText = ViewBindings.findChildViewById(rootView, id);
      if (countDownText == null) {
        break missingId;
      }

      id = R.id.home_play_ad;
      AutoScaleTextView homePlayAd = ViewBindings.findChildViewById(rootView, id);
      if (homePlayAd == null) {
        break missingId;
      }

      id = R.id.remain_time_title;
      AutoScaleTextView remainTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (remainTimeTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all three
      // children have been found.
      return new ViewRemainBinding((ConstraintLayout) rootView, countDownText, homePlayAd,
          remainTimeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
