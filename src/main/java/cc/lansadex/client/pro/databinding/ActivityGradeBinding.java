/*
 * Holds typed references to the views of the activity_grade layout: a ViewPager banner, two
 * LinearLayout sections and a Toolbar under a LinearLayout root. Both inflate overloads end in
 * bind, and bind can also be called directly on an already inflated root. bind looks each child up
 * by id in a fixed order, then either builds the binding with all four views or throws naming the
 * first id it could not find.
 */
package cc.lansadex.client.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import cc.lansadex.client.pro.R;

public final class ActivityGradeBinding implements ViewBinding {
  /**
   * The top-level view handed to bind, returned by getRoot; bind casts it to LinearLayout, so any
   * other root type fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager banner;

  @NonNull
  public final LinearLayout getPoints;

  @NonNull
  public final LinearLayout gradeValue;

  @NonNull
  public final Toolbar toolbar;

  private ActivityGradeBinding(@NonNull LinearLayout rootView, @NonNull ViewPager banner,
      @NonNull LinearLayout getPoints, @NonNull LinearLayout gradeValue,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.banner = banner;
    this.getPoints = getPoints;
    this.gradeValue = gradeValue;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGradeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes have no container to resolve against, so
    // the caller supplies layout params when adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params; adding it is done
    // separately below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_grade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGradeBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Any null lookup breaks out of this block to the throw; e.g. with banner found but get_points
    // absent, id still holds R.id.get_points and the message names that resource.
    missingId: {
      id = R.id.banner;
      ViewPager banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.get_points;
      LinearLayout getPoints = ViewBindings.findChildViewById(rootView, id);
      if (getPoints == null) {
        break missingId;
      }

      id = R.id.grade_value;
      LinearLayout gradeValue = ViewBindings.findChildViewById(rootView, id);
      if (gradeValue == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityGradeBinding((LinearLayout) rootView, banner, getPoints, gradeValue,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
