/*
 * Binds the view_gift layout: a LinearLayout root holding two TextViews and an ImageView. inflate
 * creates the tree unattached, adds it to the parent when asked, and passes the root to bind. bind
 * looks up the three IDs in order and throws, naming the first missing one, rather than returning
 * a holder with a null view.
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

public final class ViewGiftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView countdown;

  @NonNull
  public final ImageView gift;

  @NonNull
  public final TextView percentage;

  private ViewGiftBinding(@NonNull LinearLayout rootView, @NonNull TextView countdown,
      @NonNull ImageView gift, @NonNull TextView percentage) {
    this.rootView = rootView;
    this.countdown = countdown;
    this.gift = gift;
    this.percentage = percentage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater uses the parent only to build the root's layout params; attaching happens below
    // so that bind receives the root and not the parent.
    View root = inflater.inflate(R.layout.view_gift, parent, false);
    // Calling this with attachToParent true and a null parent fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGiftBinding bind(@NonNull View rootView) {
    // id is kept outside the labeled block so the code after a break can still name the missing
    // view.
    int id;
    missingId: {
      id = R.id.countdown;
      TextView countdown = ViewBindings.findChildViewById(rootView, id);
      if (countdown == null) {
        break missingId;
      }

      id = R.id.gift;
      ImageView gift = ViewBindings.findChildViewById(rootView, id);
      if (gift == null) {
        break missingId;
      }

      id = R.id.percentage;
      TextView percentage = ViewBindings.findChildViewById(rootView, id);
      if (percentage == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root class throws ClassCastException.
      return new ViewGiftBinding((LinearLayout) rootView, countdown, gift, percentage);
    }
    // getResourceName gives the full resource name for the message, and throws
    // Resources.NotFoundException itself if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
