/*
 * Binds the views of the item_invite_detail layout: an icon and three text views under a
 * LinearLayout root. Callers either inflate the layout through one of the inflate overloads, which
 * end by calling bind, or pass an already-inflated root straight to bind. bind resolves every
 * child by ID before it builds the object, so a returned binding holds non-null references for all
 * four fields and the root.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.lansadex.client.pro.R;

public final class ItemInviteDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView inviteDays;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, after each child has been found.
   */
  private ItemInviteDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView inviteDays, @NonNull TextView subTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.inviteDays = inviteDays;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInviteDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent false even when a parent is given, so the parent still supplies
   * layout params for the root. The root is then added by hand only when asked, and attaching
   * needs a non-null parent.
   */
  @NonNull
  public static ItemInviteDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_invite_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInviteDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one ends the block and its ID is reported.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.invite_days;
      TextView inviteDays = ViewBindings.findChildViewById(rootView, id);
      if (inviteDays == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout; binding a view of another type throws
      // ClassCastException.
      return new ItemInviteDetailBinding((LinearLayout) rootView, icon, inviteDays, subTitle,
          title);
    }
    // id still holds the ID that failed. For example, if icon is found but invite_days is not, the
    // message names invite_days.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
