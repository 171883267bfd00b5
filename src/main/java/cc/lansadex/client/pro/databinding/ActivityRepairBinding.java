/*
 * Inflates the activity_repair layout, a FrameLayout root with a repair_close image and a
 * repair_fragment FrameLayout, and returns a binding that holds both. inflate builds the tree and
 * attaches it if asked. bind then checks repair_close before repair_fragment and throws a
 * NullPointerException naming the first absent one.
 */
package cc.lansadex.client.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.lansadex.client.pro.R;

public final class ActivityRepairBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView repairClose;

  @NonNull
  public final FrameLayout repairFragment;

  private ActivityRepairBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView repairClose, @NonNull FrameLayout repairFragment) {
    this.rootView = rootView;
    this.repairClose = repairClose;
    this.repairFragment = repairFragment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRepairBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root, since there is no parent to attach to or to take layout params
    // from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRepairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView below. Passing the parent still lets the inflater build
    // the root's layout params from it.
    View root = inflater.inflate(R.layout.activity_repair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRepairBinding bind(@NonNull View rootView) {
    // Resolve each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      AppCompatImageView repairClose = ViewBindings.findChildViewById(rootView, R.id.repair_close);
      if (repairClose == null) {
        id = R.id.repair_close;
        break missingId;
      }
      // Checked only after repair_close was found; if both are absent, repair_close is the one
      // reported.
      FrameLayout repairFragment = ViewBindings.findChildViewById(rootView, R.id.repair_fragment);
      if (repairFragment == null) {
        id = R.id.repair_fragment;
        break missingId;
      }
      // Requires a FrameLayout root; any other root type fails this cast.
      return new ActivityRepairBinding((FrameLayout) rootView, repairClose, repairFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
