/*
 * Wraps a layout whose root is a ConstraintLayout and exposes its one required TextView as a
 * public final field. The inflate overloads build the view tree and pass its root to bind. A
 * caller that already has the view can call bind directly. bind finds the child before any
 * instance is created, so a built binding never holds a null field.
 */
package cc.lansadex.client.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.lansadex.client.pro.R;

public final class ViewRadioButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView subscribeItem;

  private ViewRadioButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView subscribeItem) {
    this.rootView = rootView;
    this.subscribeItem = subscribeItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRadioButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRadioButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent with attach set to false, so the root can take layout
    // params from parent while the call still returns the root itself rather than parent, which
    // bind needs; when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.view_radio_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRadioButtonBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.subscribe_item;
      TextView subscribeItem = ViewBindings.findChildViewById(rootView, id);
      if (subscribeItem == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the view passed to bind is not a
      // ConstraintLayout, even when the child was found.
      return new ViewRadioButtonBinding((ConstraintLayout) rootView, subscribeItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
