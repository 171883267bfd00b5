/*
 * Wraps the item_subscribe_cancel layout, whose root view is itself a CheckBox, so no child lookup
 * is done. bind casts the given root and stores it in both rootView and checkbox, which then refer
 * to the same object.
 */
package cc.lansadex.client.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.lansadex.client.pro.R;

public final class ItemSubscribeCancelBinding implements ViewBinding {
  @NonNull
  private final CheckBox rootView;

  @NonNull
  public final CheckBox checkbox;

  private ItemSubscribeCancelBinding(@NonNull CheckBox rootView, @NonNull CheckBox checkbox) {
    this.rootView = rootView;
    this.checkbox = checkbox;
  }

  @Override
  @NonNull
  public CheckBox getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubscribeCancelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubscribeCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_subscribe_cancel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * An explicit null check stands in for the ID lookups used by the other bindings; a null root
   * throws with the message "rootView".
   */
  @NonNull
  public static ItemSubscribeCancelBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a CheckBox, so the layout root has to be one.
    CheckBox checkbox = (CheckBox) rootView;

    return new ItemSubscribeCancelBinding((CheckBox) rootView, checkbox);
  }
}
