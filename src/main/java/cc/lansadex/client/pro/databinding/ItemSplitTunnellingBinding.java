/*
 * Binds the item_split_tunnelling layout, a LinearLayout row holding an app icon, an app name, a
 * CheckBox and a traffic text view. Rows are made either by the inflate overloads, which inflate
 * and then call bind, or by calling bind on an existing root. bind looks the four children up in
 * the order app_icon, app_name, disable_switch, traffic and stops at the first one missing, so a
 * returned binding has every field set.
 */
package cc.lansadex.client.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.lansadex.client.pro.R;

public final class ItemSplitTunnellingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final TextView appName;

  @NonNull
  public final CheckBox disableSwitch;

  @NonNull
  public final TextView traffic;

  /**
   * Private, so only bind creates instances, after all four lookups succeed.
   */
  private ItemSplitTunnellingBinding(@NonNull LinearLayout rootView, @NonNull ImageView appIcon,
      @NonNull TextView appName, @NonNull CheckBox disableSwitch, @NonNull TextView traffic) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.appName = appName;
    this.disableSwitch = disableSwitch;
    this.traffic = traffic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSplitTunnellingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so the parent only lends layout params, then adds the root itself if asked;
   * attachToParent true needs a non-null parent.
   */
  @NonNull
  public static ItemSplitTunnellingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_split_tunnelling, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSplitTunnellingBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one ends the block and its ID is reported.
    int id;
    missingId: {
      id = R.id.app_icon;
      ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.app_name;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.disable_switch;
      CheckBox disableSwitch = ViewBindings.findChildViewById(rootView, id);
      if (disableSwitch == null) {
        break missingId;
      }

      id = R.id.traffic;
      TextView traffic = ViewBindings.findChildViewById(rootView, id);
      if (traffic == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the root must be a LinearLayout for the cast.
      return new ItemSplitTunnellingBinding((LinearLayout) rootView, appIcon, appName, disableSwitch,
          traffic);
    }
    // For example, a row with app_icon and app_name but no disable_switch reports disable_switch
    // here, and traffic is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
