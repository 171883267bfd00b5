/*
 * Binds a layout whose root is a ScrollView and exposes four required descendants found by ID: an
 * SVGA image view, a LinearLayout, an AutoScaleTextView and an AndRatingBar. The root is also
 * exposed a second time as ratingLayout. inflate builds the tree and defers to bind, which checks
 * the four children in order and throws on the first one missing. As a result, every field of a
 * constructed binding is set.
 */
package cc.lansadex.client.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.lansadex.client.pro.R;
import cc.lansadex.client.pro.widgets.AutoScaleTextView;

import com.opensource.svgaplayer.SVGAImageView;

import per.wsj.library.AndRatingBar;

public final class ViewRateAttachLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final SVGAImageView icFinger;

  @NonNull
  public final LinearLayout rateBody;

  @NonNull
  public final AutoScaleTextView rateTitle;

  @NonNull
  public final AndRatingBar ratingBar;

  @NonNull
  public final ScrollView ratingLayout;

  private ViewRateAttachLayoutBinding(@NonNull ScrollView rootView,
      @NonNull SVGAImageView icFinger, @NonNull LinearLayout rateBody,
      @NonNull AutoScaleTextView rateTitle, @NonNull AndRatingBar ratingBar,
      @NonNull ScrollView ratingLayout) {
    this.rootView = rootView;
    this.icFinger = icFinger;
    this.rateBody = rateBody;
    this.rateTitle = rateTitle;
    this.ratingBar = ratingBar;
    this.ratingLayout = ratingLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRateAttachLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRateAttachLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the call returns the inflated ScrollView rather than parent, while parent
    // still supplies layout params; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_rate_attach_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRateAttachLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.ic_finger;
      // The result is cast to the variable's type on assignment, so a view with this ID but a
      // different class fails with ClassCastException rather than with the missing-view message.
      SVGAImageView icFinger = ViewBindings.findChildViewById(rootView, id);
      if (icFinger == null) {
        break missingId;
      }

      id = R.id.rate_body;
      LinearLayout rateBody = ViewBindings.findChildViewById(rootView, id);
      if (rateBody == null) {
        break missingId;
      }

      // Lookups run ic_finger, rate_body, rate_title, rating_bar; if rate_body and rating_bar are
      // both absent, only rate_body is reported.
      id = R.id.rate_title;
      AutoScaleTextView rateTitle = ViewBindings.findChildViewById(rootView, id);
      if (rateTitle == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      AndRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      // ratingLayout is not searched for: findChildViewById looks only below the root, so the root
      // itself is cast again, and ratingLayout and getRoot() return the same ScrollView object.
      ScrollView ratingLayout = (ScrollView) rootView;

      return new ViewRateAttachLayoutBinding((ScrollView) rootView, icFinger, rateBody, rateTitle,
          ratingBar, ratingLayout);
    }
    // The thrown message carries the full resource name, such as "<package>:id/rate_title", from
    // the last ID assigned before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
