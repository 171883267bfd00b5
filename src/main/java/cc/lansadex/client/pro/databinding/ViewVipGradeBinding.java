/*
 * Binds a layout whose root is a ConstraintLayout, exposing seven required descendants: five
 * TextViews, an ImageView and a RangeSeekBar. inflate builds the tree and hands its root to bind.
 * bind checks each ID in turn and creates the binding only when every child exists, so no public
 * field is ever null. Any missing child aborts with a NullPointerException that carries its
 * resource name.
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

import com.jaygoo.widget.RangeSeekBar;

public final class ViewVipGradeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView center;

  @NonNull
  public final TextView end;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RangeSeekBar progressBar;

  @NonNull
  public final TextView progressTips;

  @NonNull
  public final TextView start;

  @NonNull
  public final TextView value;

  private ViewVipGradeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView center,
      @NonNull TextView end, @NonNull ImageView icon, @NonNull RangeSeekBar progressBar,
      @NonNull TextView progressTips, @NonNull TextView start, @NonNull TextView value) {
    this.rootView = rootView;
    this.center = center;
    this.end = end;
    this.icon = icon;
    this.progressBar = progressBar;
    this.progressTips = progressTips;
    this.start = start;
    this.value = value;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVipGradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVipGradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the ConstraintLayout root is returned instead of parent, while parent
    // still shapes its layout params; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_vip_grade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVipGradeBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      // IDs are checked in the order center, end, icon, progress_bar, progress_tips, start, value;
      // only the first missing one is reported, so a layout lacking both icon and value fails
      // naming icon.
      id = R.id.center;
      TextView center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      id = R.id.end;
      TextView end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // The found view is cast to RangeSeekBar on assignment; a view with this ID but of another
      // class raises ClassCastException instead of the missing-view message.
      RangeSeekBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_tips;
      TextView progressTips = ViewBindings.findChildViewById(rootView, id);
      if (progressTips == null) {
        break missingId;
      }

      id = R.id.start;
      TextView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the root must be a ConstraintLayout or the
      // cast throws.
      return new ViewVipGradeBinding((ConstraintLayout) rootView, center, end, icon, progressBar,
          progressTips, start, value);
    }
    // id still holds the ID whose lookup failed, and getResourceName gives the package:id/entry
    // form, for example "<package>:id/progress_tips".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
