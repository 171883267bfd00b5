/*
 * Binds the view_item_server_child layout: four image views, a server text view, and the
 * LinearLayout root, which is also exposed as locationItemLayout. Inflation goes through bind,
 * which resolves the children in declaration order. It either yields a binding with every field
 * set or throws for the first id it cannot find.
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

public final class ViewItemServerChildBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivCountry;

  @NonNull
  public final AppCompatImageView ivPoint;

  @NonNull
  public final AppCompatImageView ivSelect;

  @NonNull
  public final AppCompatImageView ivVip;

  /**
   * Not a separate child: bind assigns the root view itself here, so this field and getRoot return
   * the same object.
   */
  @NonNull
  public final LinearLayout locationItemLayout;

  @NonNull
  public final AppCompatTextView tvServer;

  /**
   * Reached only from bind, after all five child lookups have returned non-null.
   */
  private ViewItemServerChildBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivCountry, @NonNull AppCompatImageView ivPoint,
      @NonNull AppCompatImageView ivSelect, @NonNull AppCompatImageView ivVip,
      @NonNull LinearLayout locationItemLayout, @NonNull AppCompatTextView tvServer) {
    this.rootView = rootView;
    this.ivCountry = ivCountry;
    this.ivPoint = ivPoint;
    this.ivSelect = ivSelect;
    this.ivVip = ivVip;
    this.locationItemLayout = locationItemLayout;
    this.tvServer = tvServer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemServerChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemServerChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only guides layout params. attachToParent decides whether addView
    // runs, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.view_item_server_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemServerChildBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    // Checks run iv_country, iv_point, iv_select, iv_vip, tv_server. When several views are
    // absent, the exception names the earliest; for example, with iv_point and tv_server both
    // missing, it reports iv_point.
    missingId: {
      id = R.id.iv_country;
      AppCompatImageView ivCountry = ViewBindings.findChildViewById(rootView, id);
      if (ivCountry == null) {
        break missingId;
      }

      id = R.id.iv_point;
      AppCompatImageView ivPoint = ViewBindings.findChildViewById(rootView, id);
      if (ivPoint == null) {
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

      // The root is reused rather than searched for, so no id is set and this step cannot break
      // out; the cast throws ClassCastException if the layout root is not a LinearLayout.
      LinearLayout locationItemLayout = (LinearLayout) rootView;

      id = R.id.tv_server;
      AppCompatTextView tvServer = ViewBindings.findChildViewById(rootView, id);
      if (tvServer == null) {
        break missingId;
      }

      return new ViewItemServerChildBinding((LinearLayout) rootView, ivCountry, ivPoint, ivSelect,
          ivVip, locationItemLayout, tvServer);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
