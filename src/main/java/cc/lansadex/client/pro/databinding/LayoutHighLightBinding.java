/*
 * Binds the layout_high_light layout: a FrameLayout root holding an inner FrameLayout, a TextView
 * named next and a HighLightView. The inflate overloads inflate the layout and call bind, which
 * finds layout, next and view in that order and throws naming the first one missing. The
 * constructor here is public, so callers can also build a binding from views they already hold,
 * without any lookup.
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
import cc.lansadex.client.pro.widgets.gui.HighLightView;

public final class LayoutHighLightBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout layout;

  @NonNull
  public final TextView next;

  @NonNull
  public final HighLightView view;

  /**
   * Public, and it stores the views as given, with no ID lookup and no check that they belong to
   * one layout.
   */
  public LayoutHighLightBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout layout,
      @NonNull TextView next, @NonNull HighLightView view) {
    this.rootView = rootView;
    this.layout = layout;
    this.next = next;
    this.view = view;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHighLightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation; the root joins it only when
   * attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static LayoutHighLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_high_light, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHighLightBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one ends the block and its ID is reported.
    int id;
    missingId: {
      id = R.id.layout;
      FrameLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.next;
      TextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.view;
      // The generic lookup is assigned straight to HighLightView; a view with this ID but of
      // another class would fail here with ClassCastException.
      HighLightView view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // All three children were found; the root must be a FrameLayout for the cast.
      return new LayoutHighLightBinding((FrameLayout) rootView, layout, next, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
