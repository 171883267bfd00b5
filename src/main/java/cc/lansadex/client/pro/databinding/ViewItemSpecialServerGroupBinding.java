/*
 * Binds the view_item_special_server_group layout: country and toggle images, a server text view,
 * and the LinearLayout root, which also serves as locationItemLayout. bind is the single
 * construction path. It resolves the children in order and throws naming the first required id
 * that is absent, so a returned binding has every field set.
 */
package cc.lansadex.client.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.lansadex.client.pro.R;

public final class ViewItemSpecialServerGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivCountry;

  @NonNull
  public final AppCompatImageView ivToggle;

  /**
   * Refers to the root view itself; no separate id is looked up for it.
   */
  @NonNull
  public final LinearLayout locationItemLayout;

  @NonNull
  public final AppCompatTextView tvServer;

  private ViewItemSpecialServerGroupBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivCountry, @NonNull AppCompatImageView ivToggle,
      @NonNull LinearLayout locationItemLayout, @NonNull AppCompatTextView tvServer) {
    this.rootView = rootView;
    this.ivCountry = ivCountry;
    this.ivToggle = ivToggle;
    this.locationItemLayout = locationItemLayout;
    this.tvServer = tvServer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemSpecialServerGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemSpecialServerGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_item_special_server_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemSpecialServerGroupBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    // Checked in the order iv_country, iv_toggle, tv_server; with both images missing, the message
    // names iv_country, since the first break ends the block.
    missingId: {
      id = R.id.iv_country;
      AppCompatImageView ivCountry = ViewBindings.findChildViewById(rootView, id);
      if (ivCountry == null) {
        break missingId;
      }

      id = R.id.iv_toggle;
      AppCompatImageView ivToggle = ViewBindings.findChildViewById(rootView, id);
      if (ivToggle == null) {
        break missingId;
      }

      // Taken without a lookup, so it cannot trigger the break; if the root is not a LinearLayout,
      // the cast throws ClassCastException instead.
      LinearLayout locationItemLayout = (LinearLayout) rootView;

      id = R.id.tv_server;
      AppCompatTextView tvServer = ViewBindings.findChildViewById(rootView, id);
      if (tvServer == null) {
        break missingId;
      }

      return new ViewItemSpecialServerGroupBinding((LinearLayout) rootView, ivCountry, ivToggle,
          locationItemLayout, tvServer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException with the resource name appended to the fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
