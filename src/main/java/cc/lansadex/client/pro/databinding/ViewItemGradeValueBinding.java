/*
 * Connects the view_item_grade_value layout to typed fields: an icon image and two text views,
 * points and privilege, held under a LinearLayout root. Both inflate overloads lead into bind.
 * bind looks up each child by id and either returns a binding with every child set or throws
 * naming the first missing view, so callers never get a half-bound instance.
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

public final class ViewItemGradeValueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView points;

  @NonNull
  public final TextView privilege;

  /**
   * Private, so bind is the only way to build one, and the child fields are set only after every
   * lookup has succeeded.
   */
  private ViewItemGradeValueBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView points, @NonNull TextView privilege) {
    this.rootView = rootView;
    this.icon = icon;
    this.points = points;
    this.privilege = privilege;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemGradeValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemGradeValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the call returns the layout root
    // that bind needs and the parent only supplies layout params; attaching happens below through
    // addView.
    View root = inflater.inflate(R.layout.view_item_grade_value, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemGradeValueBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    // Each id is stored before its lookup, so a break leaves id holding the view that was not
    // found; if icon is found but points is missing, id is R.id.points and the message names
    // points.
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

      id = R.id.privilege;
      TextView privilege = ViewBindings.findChildViewById(rootView, id);
      if (privilege == null) {
        break missingId;
      }

      return new ViewItemGradeValueBinding((LinearLayout) rootView, icon, points, privilege);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
