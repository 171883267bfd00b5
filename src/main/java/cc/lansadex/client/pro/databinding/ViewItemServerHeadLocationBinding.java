/*
 * Wraps the view_item_server_head_location layout, whose LinearLayout root is the only view it
 * exposes; no child ids are looked up, so bind cannot fail for a missing child.
 */
package cc.lansadex.client.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.lansadex.client.pro.R;

public final class ViewItemServerHeadLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewItemServerHeadLocationBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemServerHeadLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemServerHeadLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root, which bind needs; addView below
    // performs any attaching.
    View root = inflater.inflate(R.layout.view_item_server_head_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemServerHeadLocationBinding bind(@NonNull View rootView) {
    // With no children to look up, this explicit check is what rejects a null root; without it,
    // the cast below would pass null straight into the constructor.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewItemServerHeadLocationBinding((LinearLayout) rootView);
  }
}
