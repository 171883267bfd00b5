/*
 * Gives typed access to the views of the activity_user layout: eighteen public references,
 * seventeen of them found by ID under a LinearLayout root. The remaining reference, layout, is the
 * root itself. Callers either inflate the layout through an inflate overload, which always
 * finishes in bind, or pass an existing tree straight to bind. bind checks each ID in a fixed
 * order and throws on the first that is missing, so a binding that exists always has every field
 * set. getRoot returns the same LinearLayout that layout holds.
 */
package cc.lansadex.client.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.lansadex.client.pro.R;
import cc.lansadex.client.pro.widgets.AutoScaleTextView;
import cc.lansadex.client.pro.widgets.DrawableTextView;

public final class ActivityUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountId;

  @NonNull
  public final DrawableTextView changePass;

  @NonNull
  public final DrawableTextView delete;

  @NonNull
  public final TextView devices;

  @NonNull
  public final LinearLayout devicesIds;

  @NonNull
  public final LinearLayout devicesLayout;

  @NonNull
  public final ImageView devicesToggle;

  @NonNull
  public final TextView email;

  @NonNull
  public final AutoScaleTextView expireTime;

  @NonNull
  public final LinearLayout freeLayout;

  /**
   * Refers to the same LinearLayout object as rootView; bind takes it from the root rather than
   * through an ID lookup.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final Toolbar mToolbar;

  @NonNull
  public final DrawableTextView restore;

  @NonNull
  public final DrawableTextView signOut;

  @NonNull
  public final TextView upgrade;

  @NonNull
  public final LinearLayout vipGrade;

  @NonNull
  public final LinearLayout vipLayout;

  @NonNull
  public final ImageView vipLevel;

  /**
   * Private so that the only way to build an instance is through bind, after every lookup has
   * succeeded.
   */
  private ActivityUserBinding(@NonNull LinearLayout rootView, @NonNull TextView accountId,
      @NonNull DrawableTextView changePass, @NonNull DrawableTextView delete,
      @NonNull TextView devices, @NonNull LinearLayout devicesIds,
      @NonNull LinearLayout devicesLayout, @NonNull ImageView devicesToggle,
      @NonNull TextView email, @NonNull AutoScaleTextView expireTime,
      @NonNull LinearLayout freeLayout, @NonNull LinearLayout layout, @NonNull Toolbar mToolbar,
      @NonNull DrawableTextView restore, @NonNull DrawableTextView signOut,
      @NonNull TextView upgrade, @NonNull LinearLayout vipGrade, @NonNull LinearLayout vipLayout,
      @NonNull ImageView vipLevel) {
    this.rootView = rootView;
    this.accountId = accountId;
    this.changePass = changePass;
    this.delete = delete;
    this.devices = devices;
    this.devicesIds = devicesIds;
    this.devicesLayout = devicesLayout;
    this.devicesToggle = devicesToggle;
    this.email = email;
    this.expireTime = expireTime;
    this.freeLayout = freeLayout;
    this.layout = layout;
    this.mToolbar = mToolbar;
    this.restore = restore;
    this.signOut = signOut;
    this.upgrade = upgrade;
    this.vipGrade = vipGrade;
    this.vipLayout = vipLayout;
    this.vipLevel = vipLevel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root carries no container layout params until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; false keeps
    // it from attaching, and that step is done by hand below.
    View root = inflater.inflate(R.layout.activity_user, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    // Any break leaves this block early and reaches the throw below, with id set to the ID whose
    // lookup just returned null.
    missingId: {
      id = R.id.account_id;
      // Lookups follow a fixed order, so if account_id and vip_level are both absent, the failure
      // is reported for account_id, the first one checked.
      TextView accountId = ViewBindings.findChildViewById(rootView, id);
      if (accountId == null) {
        break missingId;
      }

      id = R.id.change_pass;
      DrawableTextView changePass = ViewBindings.findChildViewById(rootView, id);
      if (changePass == null) {
        break missingId;
      }

      id = R.id.delete;
      DrawableTextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.devices;
      TextView devices = ViewBindings.findChildViewById(rootView, id);
      if (devices == null) {
        break missingId;
      }

      id = R.id.devices_ids;
      LinearLayout devicesIds = ViewBindings.findChildViewById(rootView, id);
      if (devicesIds == null) {
        break missingId;
      }

      id = R.id.devices_layout;
      LinearLayout devicesLayout = ViewBindings.findChildViewById(rootView, id);
      if (devicesLayout == null) {
        break missingId;
      }

      id = R.id.devices_toggle;
      ImageView devicesToggle = ViewBindings.findChildViewById(rootView, id);
      if (devicesToggle == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.expire_time;
      AutoScaleTextView expireTime = ViewBindings.findChildViewById(rootView, id);
      if (expireTime == null) {
        break missingId;
      }

      id = R.id.free_layout;
      LinearLayout freeLayout = ViewBindings.findChildViewById(rootView, id);
      if (freeLayout == null) {
        break missingId;
      }

      // The root becomes this field directly, with no lookup and no change to id, so nothing can
      // break out at this step. A root that is not a LinearLayout throws ClassCastException at
      // this cast instead of the NullPointerException below.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.m_toolbar;
      Toolbar mToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mToolbar == null) {
        break missingId;
      }

      id = R.id.restore;
      DrawableTextView restore = ViewBindings.findChildViewById(rootView, id);
      if (restore == null) {
        break missingId;
      }

      id = R.id.sign_out;
      DrawableTextView signOut = ViewBindings.findChildViewById(rootView, id);
      if (signOut == null) {
        break missingId;
      }

      id = R.id.upgrade;
      TextView upgrade = ViewBindings.findChildViewById(rootView, id);
      if (upgrade == null) {
        break missingId;
      }

      id = R.id.vip_grade;
      LinearLayout vipGrade = ViewBindings.findChildViewById(rootView, id);
      if (vipGrade == null) {
        break missingId;
      }

      id = R.id.vip_layout;
      LinearLayout vipLayout = ViewBindings.findChildViewById(rootView, id);
      if (vipLayout == null) {
        break missingId;
      }

      id = R.id.vip_level;
      ImageView vipLevel = ViewBindings.findChildViewById(rootView, id);
      if (vipLevel == null) {
        break missingId;
      }

      // rootView and layout receive the same object here, once as the binding's root and once as
      // the public field.
      return new ActivityUserBinding((LinearLayout) rootView, accountId, changePass, delete,
          devices, devicesIds, devicesLayout, devicesToggle, email, expireTime, freeLayout, layout,
          mToolbar, restore, signOut, upgrade, vipGrade, vipLayout, vipLevel);
    }
    // Turns the failing numeric ID into its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
