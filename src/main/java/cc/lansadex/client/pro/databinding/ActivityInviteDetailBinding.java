/*
 * Holds typed references for the activity_invite_detail layout under a LinearLayout root: a close
 * button, a RelativeLayout, a RecyclerView, a count TextView and a Toolbar. Both inflate overloads
 * funnel into bind, which looks each child up by id in a fixed order. It either returns a binding
 * with all five views or throws naming the first id it could not find.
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
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.lansadex.client.pro.R;

public final class ActivityInviteDetailBinding implements ViewBinding {
  /**
   * The LinearLayout root returned by getRoot; bind casts the given view to this type, so another
   * root type fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final RelativeLayout emptyLayout;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView num;

  @NonNull
  public final Toolbar toolbar;

  private ActivityInviteDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
      @NonNull RelativeLayout emptyLayout, @NonNull RecyclerView list, @NonNull TextView num,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.close = close;
    this.emptyLayout = emptyLayout;
    this.list = list;
    this.num = num;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInviteDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes go unresolved until a container supplies
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInviteDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params at this point, and the addView below requires it
    // to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_invite_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInviteDetailBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // A null from any lookup jumps to the throw after this block; the order here decides which id
    // is reported when several are missing, e.g. close before toolbar.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      RelativeLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.num;
      TextView num = ViewBindings.findChildViewById(rootView, id);
      if (num == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Every view reaching this point was found, so all the @NonNull fields are satisfied.
      return new ActivityInviteDetailBinding((LinearLayout) rootView, close, emptyLayout, list, num,
          toolbar);
    }
    // id holds the failed lookup's value, which getResourceName turns into the full name placed in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
