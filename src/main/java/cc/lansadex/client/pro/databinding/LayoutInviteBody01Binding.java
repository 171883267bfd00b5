/*
 * Binds the layout_invite_body_01 layout: a RelativeLayout root holding two text views, two image
 * views and a LinearLayout named top. Bindings come from the inflate overloads, which inflate the
 * layout and pass its root to bind, or from calling bind on an existing root. bind checks the five
 * children in the order invite_to_get_vip, point1, point2, sub_content, top and ends at the first
 * one not found, so a returned binding has no null field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.lansadex.client.pro.R;

public final class LayoutInviteBody01Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView inviteToGetVip;

  @NonNull
  public final ImageView point1;

  @NonNull
  public final ImageView point2;

  @NonNull
  public final TextView subContent;

  @NonNull
  public final LinearLayout top;

  /**
   * Private, so a binding exists only after bind has found all five children.
   */
  private LayoutInviteBody01Binding(@NonNull RelativeLayout rootView,
      @NonNull TextView inviteToGetVip, @NonNull ImageView point1, @NonNull ImageView point2,
      @NonNull TextView subContent, @NonNull LinearLayout top) {
    this.rootView = rootView;
    this.inviteToGetVip = inviteToGetVip;
    this.point1 = point1;
    this.point2 = point2;
    this.subContent = subContent;
    this.top = top;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInviteBody01Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so the parent only shapes layout params, then adds the root when
   * attachToParent is true; that case needs a non-null parent.
   */
  @NonNull
  public static LayoutInviteBody01Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_invite_body_01, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInviteBody01Binding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one ends the block and its ID is reported.
    int id;
    missingId: {
      id = R.id.invite_to_get_vip;
      TextView inviteToGetVip = ViewBindings.findChildViewById(rootView, id);
      if (inviteToGetVip == null) {
        break missingId;
      }

      id = R.id.point1;
      ImageView point1 = ViewBindings.findChildViewById(rootView, id);
      if (point1 == null) {
        break missingId;
      }

      id = R.id.point2;
      ImageView point2 = ViewBindings.findChildViewById(rootView, id);
      if (point2 == null) {
        break missingId;
      }

      id = R.id.sub_content;
      TextView subContent = ViewBindings.findChildViewById(rootView, id);
      if (subContent == null) {
        break missingId;
      }

      id = R.id.top;
      LinearLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // All five lookups succeeded; the cast needs the root to be a RelativeLayout.
      return new LayoutInviteBody01Binding((RelativeLayout) rootView, inviteToGetVip, point1, point2,
          subContent, top);
    }
    // For example, if point1 is found but point2 is not, id holds point2 and sub_content and top
    // are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
