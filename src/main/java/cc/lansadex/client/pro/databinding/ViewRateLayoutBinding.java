/*
 * Binds a layout whose root is a ScrollView and exposes three required descendants found by ID: an
 * SVGA image view, an ImageView and an AndRatingBar. The root is also exposed as ratingLayout.
 * inflate builds the tree and passes it to bind. bind checks each child in a fixed order and
 * builds the binding only when all are present; otherwise it throws a NullPointerException naming
 * the first missing ID.
 */
package cc.lansadex.client.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.lansadex.client.pro.R;

import com.opensource.svgaplayer.SVGAImageView;

import per.wsj.library.AndRatingBar;

public final class ViewRateLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final SVGAImageView icFinger;

  @NonNull
  public final ImageView rateTop;

  @NonNull
  public final AndRatingBar ratingBar;

  @NonNull
  public final ScrollView ratingLayout;

  private ViewRateLayoutBinding(@NonNull ScrollView rootView, @NonNull SVGAImageView icFinger,
      @NonNull ImageView rateTop, @NonNull AndRatingBar ratingBar,
      @NonNull ScrollView ratingLayout) {
    this.rootView = rootView;
    this.icFinger = icFinger;
    this.rateTop = rateTop;
    this.ratingBar = ratingBar;
    this.ratingLayout = ratingLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the ScrollView itself instead of parent, which bind
    // needs; the manual addView covers the attach case and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_rate_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRateLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.ic_finger;
      SVGAImageView icFinger = ViewBindings.findChildViewById(rootView, id);
      if (icFinger == null) {
        break missingId;
      }

      // Because lookups run ic_finger, rate_top, rating_bar, a layout missing both rate_top and
      // rating_bar yields a message naming rate_top.
      id = R.id.rate_top;
      ImageView rateTop = ViewBindings.findChildViewById(rootView, id);
      if (rateTop == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      AndRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      // The root doubles as ratingLayout, since the child search skips the root itself; both
      // references point to one ScrollView.
      ScrollView ratingLayout = (ScrollView) rootView;

      return new ViewRateLayoutBinding((ScrollView) rootView, icFinger, rateTop, ratingBar,
          ratingLayout);
    }
    // The ID left in id is the one whose lookup failed, and getResourceName turns it into the
    // package:id/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
