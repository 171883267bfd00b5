/*
 * Inflates the activity_no_ads layout and holds typed references to its ConstraintLayout root, the
 * back button, the native_ad FrameLayout and the no_ids_icon image. The inflate overloads build
 * the view tree and hand it to bind. bind looks up the three children in declaration order and
 * either returns a binding or throws a NullPointerException naming the first absent id.
 */
package cc.lansadex.client.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.lansadex.client.pro.R;

public final class ActivityNoAdsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button back;

  @NonNull
  public final FrameLayout nativeAd;

  @NonNull
  public final ImageView noIdsIcon;

  private ActivityNoAdsBinding(@NonNull ConstraintLayout rootView, @NonNull Button back,
      @NonNull FrameLayout nativeAd, @NonNull ImageView noIdsIcon) {
    this.rootView = rootView;
    this.back = back;
    this.nativeAd = nativeAd;
    this.noIdsIcon = noIdsIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoAdsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false returns the root detached and without layout params taken
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_no_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoAdsBinding bind(@NonNull View rootView) {
    // Resolve each required child; the first missing one is reported by its resource name.
    int id;
    // The checks run top to bottom, so if native_ad and no_ids_icon are both absent, only
    // native_ad is named in the exception.
    missingId: {
      Button back = ViewBindings.findChildViewById(rootView, R.id.back);
      if (back == null) {
        id = R.id.back;
        break missingId;
      }
      FrameLayout nativeAd = ViewBindings.findChildViewById(rootView, R.id.native_ad);
      if (nativeAd == null) {
        id = R.id.native_ad;
        break missingId;
      }
      ImageView noIdsIcon = ViewBindings.findChildViewById(rootView, R.id.no_ids_icon);
      if (noIdsIcon == null) {
        id = R.id.no_ids_icon;
        break missingId;
      }
      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new ActivityNoAdsBinding((ConstraintLayout) rootView, back, nativeAd, noIdsIcon);
    }
    // getResourceName yields the full package:type/entry name, which makes up the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
