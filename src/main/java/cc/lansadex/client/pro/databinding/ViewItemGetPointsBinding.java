/*
 * Binds the view_item_get_points layout: a ConstraintLayout root holding an ImageView and three
 * TextViews. inflate creates the tree without attaching it, optionally adds it to the parent, then
 * delegates to bind. bind resolves each ID in declaration order and builds an immutable holder, or
 * throws naming the first missing ID.
 */
package cc.lansadex.client.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.lansadex.client.pro.R;

public final class ViewItemGetPointsBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, matching the cast in bind, so getRoot returns the concrete layout
   * class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView points;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private ViewItemGetPointsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull TextView points, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.points = points;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemGetPointsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemGetPointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the inflated root; the parent still supplies
    // layout params.
    View root = inflater.inflate(R.layout.view_item_get_points, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemGetPointsBinding bind(@NonNull View rootView) {
    // After a break, id holds the ID of the first view that was not found, because each step
    // assigns it before its lookup.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.points;
      TextView points = ViewBindings.findChildViewById(rootView, id);
      if (points == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // R.id.title is also bound in another layout. The lookup only searches this root's
      // descendants, so it returns this layout's view.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all four
      // lookups pass.
      return new ViewItemGetPointsBinding((ConstraintLayout) rootView, icon, points, subtitle,
          title);
    }
    // Converts the failing numeric ID into its resource name so the exception message identifies
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
