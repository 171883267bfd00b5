/*
 * Binds the item_location_tab layout, a LinearLayout root holding a single DrawableCenterTextView.
 * The inflate overloads inflate the layout and hand the root to bind, which looks the text view up
 * by ID and throws if it is absent, so a returned binding never holds a null textView.
 */
package cc.lansadex.client.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.lansadex.client.pro.R;
import cc.lansadex.client.pro.widgets.DrawableCenterTextView;

public final class ItemLocationTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DrawableCenterTextView textView;

  /**
   * Private; instances are made only by bind once the child lookup succeeds.
   */
  private ItemLocationTabBinding(@NonNull LinearLayout rootView,
      @NonNull DrawableCenterTextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLocationTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When a parent is given, the inflater uses it only to build the root's layout params. The view
   * joins the parent through addView only if attachToParent is true, which then needs a non-null
   * parent.
   */
  @NonNull
  public static ItemLocationTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_location_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLocationTabBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing, the block ends and its ID is reported.
    int id;
    missingId: {
      id = R.id.textView;
      DrawableCenterTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new ItemLocationTabBinding((LinearLayout) rootView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
