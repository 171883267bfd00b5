/*
 * Inflates the activity_select_protocol layout and binds its LinearLayout root, a RecyclerView
 * with id group, and an AppCompat Toolbar. bind requires group and toolbar to be found under the
 * root and throws a NullPointerException naming whichever is missing first. The layout field is
 * not looked up; it is set to the root itself.
 */
package cc.lansadex.client.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.lansadex.client.pro.R;

public final class ActivitySelectProtocolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView group;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final Toolbar toolbar;

  private ActivitySelectProtocolBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView group, @NonNull LinearLayout layout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.group = group;
    this.layout = layout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attachment yields a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_select_protocol, parent, false);
    // The inflater was told not to attach, so attachment happens here, and a null parent with a
    // true flag throws at this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectProtocolBinding bind(@NonNull View rootView) {
    // Resolve each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      RecyclerView group = ViewBindings.findChildViewById(rootView, R.id.group);
      if (group == null) {
        id = R.id.group;
        break missingId;
      }
      // layout and the value returned by getRoot are the same object, so layout cannot be missing
      // and needs no null check. The cast throws ClassCastException if the root is not a
      // LinearLayout.
      LinearLayout layout = (LinearLayout) rootView;

      Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        id = R.id.toolbar;
        break missingId;
      }
      return new ActivitySelectProtocolBinding((LinearLayout) rootView, group, layout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
