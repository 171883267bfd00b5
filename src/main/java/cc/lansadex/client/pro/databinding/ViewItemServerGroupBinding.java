/*
 * Binds the view_item_server_group layout: a country image, a toggle image, two text views, and
 * the LinearLayout root, which doubles as locationItemLayout. Both inflate overloads end in bind.
 * bind either returns a binding whose fields are all set or throws with the name of the first
 * child id it could not locate.
 */
package cc.lansadex.client.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.lansadex.client.pro.R;

public final class ViewItemServerGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivCountry;

  @NonNull
  public final AppCompatImageView ivToggle;

  /**
   * Aliases the root; bind stores rootView here without any lookup.
   */
  @NonNull
  public final LinearLayout locationItemLayout;

  @NonNull
  public final AppCompatTextView tvServer;

  @NonNull
  public final TextView tvSubServer;

  private ViewItemServerGroupBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivCountry, @NonNull AppCompatImageView ivToggle,
      @NonNull LinearLayout locationItemLayout, @NonNull AppCompatTextView tvServer,
      @NonNull TextView tvSubServer) {
    this.rootView = rootView;
    this.ivCountry = ivCountry;
    this.ivToggle = ivToggle;
    this.locationItemLayout = locationItemLayout;
    this.tvServer = tvServer;
    this.tvSubServer = tvSubServer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemServerGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, LayoutInflater has no container to build layout params for the root from
    // its XML attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemServerGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call always returns the inflated root itself, which bind
    // receives; attaching is done separately below.
    View root = inflater.inflate(R.layout.view_item_server_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemServerGroupBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    // Order is iv_country, iv_toggle, tv_server, tv_sub_server; if both text views are missing,
    // the message names tv_server.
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

      // Taken from the root with no id assignment, so id still holds R.id.iv_toggle here, and
      // nothing can break out at this step.
      LinearLayout locationItemLayout = (LinearLayout) rootView;

      id = R.id.tv_server;
      AppCompatTextView tvServer = ViewBindings.findChildViewById(rootView, id);
      if (tvServer == null) {
        break missingId;
      }

      id = R.id.tv_sub_server;
      TextView tvSubServer = ViewBindings.findChildViewById(rootView, id);
      if (tvSubServer == null) {
        break missingId;
      }

      return new ViewItemServerGroupBinding((LinearLayout) rootView, ivCountry, ivToggle,
          locationItemLayout, tvServer, tvSubServer);
    }
    // A layout lacking a required child is reported as a NullPointerException at bind time, not as
    // a null field later.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
