/*
 * Binds a layout whose root is a FrameLayout and exposes three required TextViews through public
 * final fields. inflate builds the tree and hands the root to bind. bind finds each child by ID in
 * a fixed order and constructs the binding only once all three exist, so no field is ever null. A
 * missing child stops binding with a NullPointerException that names its resource ID.
 */
package cc.lansadex.client.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.lansadex.client.pro.R;

public final class ViewRadioSaveButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView subscribeItem;

  @NonNull
  public final TextView subscribeSavePercent;

  @NonNull
  public final TextView subscribeSubItem;

  private ViewRadioSaveButtonBinding(@NonNull FrameLayout rootView,
      @NonNull TextView subscribeItem, @NonNull TextView subscribeSavePercent,
      @NonNull TextView subscribeSubItem) {
    this.rootView = rootView;
    this.subscribeItem = subscribeItem;
    this.subscribeSavePercent = subscribeSavePercent;
    this.subscribeSubItem = subscribeSubItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRadioSaveButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRadioSaveButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so inflate returns the new root, not parent, while it still uses
    // parent's layout params; the root is then added by hand only when attachToParent is true,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_radio_save_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRadioSaveButtonBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.subscribe_item;
      TextView subscribeItem = ViewBindings.findChildViewById(rootView, id);
      if (subscribeItem == null) {
        break missingId;
      }

      // The checks run in the order item, save percent, sub item, so only the first missing ID is
      // reported; with both save percent and sub item absent, the message names
      // subscribe_save_percent.
      id = R.id.subscribe_save_percent;
      TextView subscribeSavePercent = ViewBindings.findChildViewById(rootView, id);
      if (subscribeSavePercent == null) {
        break missingId;
      }

      id = R.id.subscribe_sub_item;
      TextView subscribeSubItem = ViewBindings.findChildViewById(rootView, id);
      if (subscribeSubItem == null) {
        break missingId;
      }

      return new ViewRadioSaveButtonBinding((FrameLayout) rootView, subscribeItem,
          subscribeSavePercent, subscribeSubItem);
    }
    // getResourceName returns the package:type/entry form, so a failure reads like "Missing
    // required view with ID: <package>:id/subscribe_sub_item".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
