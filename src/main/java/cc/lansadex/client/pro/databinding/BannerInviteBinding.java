/*
 * Wraps the banner_invite layout, a FrameLayout root that holds an image view and a text view,
 * both fetched by ID. inflate builds the tree and passes it to bind, which throws a
 * NullPointerException naming the first of the two IDs it cannot find. getRoot returns the
 * FrameLayout for the caller to place in a container.
 */
package cc.lansadex.client.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.lansadex.client.pro.R;

public final class BannerInviteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView bgVipNative;

  @NonNull
  public final TextView getFreeDay;

  private BannerInviteBinding(@NonNull FrameLayout rootView, @NonNull ImageView bgVipNative,
      @NonNull TextView getFreeDay) {
    this.rootView = rootView;
    this.bgVipNative = bgVipNative;
    this.getFreeDay = getFreeDay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root; the view is attached just below, and
    // only when requested.
    View root = inflater.inflate(R.layout.banner_invite, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerInviteBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    // A missing view breaks out to the throw below; bg_vip_native is checked before get_free_day,
    // so it is named first if both are absent.
    missingId: {
      id = R.id.bg_vip_native;
      ImageView bgVipNative = ViewBindings.findChildViewById(rootView, id);
      if (bgVipNative == null) {
        break missingId;
      }

      id = R.id.get_free_day;
      TextView getFreeDay = ViewBindings.findChildViewById(rootView, id);
      if (getFreeDay == null) {
        break missingId;
      }

      // Assumes the root is a FrameLayout; otherwise this cast throws ClassCastException.
      return new BannerInviteBinding((FrameLayout) rootView, bgVipNative, getFreeDay);
    }
    // Maps the failing numeric ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
