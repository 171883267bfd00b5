/*
 * Gives typed access to the views of the drawer_home_white layout: inflate builds the view tree
 * and bind looks up six required child views by ID, which the private constructor stores in final
 * fields. Both inflate overloads end in bind, so an instance exists only when every reference is
 * non-null, and getRoot returns the RelativeLayout at the top of the tree. A layout lacking any of
 * the IDs yields no partial binding; bind throws a NullPointerException naming the first one it
 * could not find.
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

public final class DrawerHomeWhiteBinding implements ViewBinding {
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

  private DrawerHomeWhiteBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView drawerClose, @NonNull LinearLayout drawerHead,
      @NonNull ImageView drawerHeadIcon, @NonNull RecyclerView drawerList,
      @NonNull TextView drawerLogin, @NonNull ImageView icVip) {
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
  public static DrawerHomeWhiteBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root gets no layout parameters from a container; use
    // the three-argument form when a parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerHomeWhiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout parameters;
    // attaching is done by hand below, which means attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.drawer_home_white, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerHomeWhiteBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID so the error can name it.
    int id;
    missingId: {
      // Each step first stores the ID it is about to look up, so after a break id names the absent
      // view; for example, if only drawer_head is missing, id holds R.id.drawer_head when the
      // block is left.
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

      return new DrawerHomeWhiteBinding((RelativeLayout) rootView, drawerClose, drawerHead,
          drawerHeadIcon, drawerList, drawerLogin, icVip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
