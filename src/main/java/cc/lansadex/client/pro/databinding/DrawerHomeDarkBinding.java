/*
 * Binds the drawer_home_dark layout, a RelativeLayout root with six required children: three
 * ImageViews, a LinearLayout, a RecyclerView and a TextView. inflate creates the tree and passes
 * it to bind, which resolves each id in declaration order. bind builds the holder only when all
 * six exist; a missing id aborts the chain at that point with a NullPointerException carrying the
 * id's resource name.
 */
package cc.lansadex.client.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.lansadex.client.pro.R;

/**
 * Gives callers typed access to these views, including the RecyclerView, without further id
 * lookups; the fields are fixed at bind time.
 */
public final class DrawerHomeDarkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView drawerClose;

  @NonNull
  public final LinearLayout drawerHead;

  @NonNull
  public final ImageView drawerHeadIcon;

  @NonNull
  public final RecyclerView drawerList;

  @NonNull
  public final TextView drawerLogin;

  @NonNull
  public final ImageView icVip;

  private DrawerHomeDarkBinding(@NonNull RelativeLayout rootView, @NonNull ImageView drawerClose,
      @NonNull LinearLayout drawerHead, @NonNull ImageView drawerHeadIcon,
      @NonNull RecyclerView drawerList, @NonNull TextView drawerLogin, @NonNull ImageView icVip) {
    this.rootView = rootView;
    this.drawerClose = drawerClose;
    this.drawerHead = drawerHead;
    this.drawerHeadIcon = drawerHeadIcon;
    this.drawerList = drawerList;
    this.drawerLogin = drawerLogin;
    this.icVip = icVip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerHomeDarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerHomeDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater create LayoutParams for the root. The actual attach
    // happens only through addView when requested, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.drawer_home_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerHomeDarkBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order drawer_close, drawer_head, drawer_head_icon, drawer_list, drawer_login,
    // ic_vip decides which id is reported when several are missing.
    missingId: {
      id = R.id.drawer_close;
      ImageView drawerClose = ViewBindings.findChildViewById(rootView, id);
      if (drawerClose == null) {
        break missingId;
      }

      id = R.id.drawer_head;
      LinearLayout drawerHead = ViewBindings.findChildViewById(rootView, id);
      if (drawerHead == null) {
        break missingId;
      }

      id = R.id.drawer_head_icon;
      ImageView drawerHeadIcon = ViewBindings.findChildViewById(rootView, id);
      if (drawerHeadIcon == null) {
        break missingId;
      }

      id = R.id.drawer_list;
      RecyclerView drawerList = ViewBindings.findChildViewById(rootView, id);
      if (drawerList == null) {
        break missingId;
      }

      id = R.id.drawer_login;
      TextView drawerLogin = ViewBindings.findChildViewById(rootView, id);
      if (drawerLogin == null) {
        break missingId;
      }

      id = R.id.ic_vip;
      ImageView icVip = ViewBindings.findChildViewById(rootView, id);
      if (icVip == null) {
        break missingId;
      }

      // Assumes a RelativeLayout root; a different root type throws ClassCastException here.
      return new DrawerHomeDarkBinding((RelativeLayout) rootView, drawerClose, drawerHead,
          drawerHeadIcon, drawerList, drawerLogin, icVip);
    }
    // If drawer_list is absent but the three ids before it are present, id equals R.id.drawer_list
    // and the message ends with that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
