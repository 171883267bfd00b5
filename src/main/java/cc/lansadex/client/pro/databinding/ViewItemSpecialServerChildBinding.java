/*
 * Binds the view_item_special_server_child layout: country, select and VIP images, a server name
 * and a tips text view. The LinearLayout root is also exposed as locationItemLayout. The inflate
 * overloads defer to bind, which validates each required child by id and either builds the
 * complete binding or throws for the first gap. Compared with the plain server child binding, it
 * has no iv_point field but adds tv_tips.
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

public final class ViewItemSpecialServerChildBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivCountry;

  @NonNull
  public final AppCompatImageView ivSelect;

  @NonNull
  public final AppCompatImageView ivVip;

  /**
   * Same instance as rootView; bind assigns the root rather than searching for a child.
   */
  @NonNull
  public final LinearLayout locationItemLayout;

  @NonNull
  public final AppCompatTextView tvServer;

  /**
   * Declared as a plain TextView while tvServer is an AppCompatTextView; the lookup casts to
   * whichever type the field declares.
   */
  @NonNull
  public final TextView tvTips;

  private ViewItemSpecialServerChildBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivCountry, @NonNull AppCompatImageView ivSelect,
      @NonNull AppCompatImageView ivVip, @NonNull LinearLayout locationItemLayout,
      @NonNull AppCompatTextView tvServer, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.ivCountry = ivCountry;
    this.ivSelect = ivSelect;
    this.ivVip = ivVip;
    this.locationItemLayout = locationItemLayout;
    this.tvServer = tvServer;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemSpecialServerChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemSpecialServerChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root because attachToRoot is false; parent only supplies layout params.
    View root = inflater.inflate(R.layout.view_item_special_server_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemSpecialServerChildBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    // Lookups run iv_country, iv_select, iv_vip, tv_server, tv_tips, with id updated before each;
    // if only tv_tips is absent, the message names tv_tips after four successful lookups.
    missingId: {
      id = R.id.iv_country;
      AppCompatImageView ivCountry = ViewBindings.findChildViewById(rootView, id);
      if (ivCountry == null) {
        break missingId;
      }

      id = R.id.iv_select;
      AppCompatImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      AppCompatImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      // No lookup here, so a failure at tv_server next still reports R.id.tv_server; the cast
      // needs a LinearLayout root.
      LinearLayout locationItemLayout = (LinearLayout) rootView;

      id = R.id.tv_server;
      AppCompatTextView tvServer = ViewBindings.findChildViewById(rootView, id);
      if (tvServer == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      return new ViewItemSpecialServerChildBinding((LinearLayout) rootView, ivCountry, ivSelect,
          ivVip, locationItemLayout, tvServer, tvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name, such as the package-qualified name of iv_vip, rather
    // than the raw integer id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
