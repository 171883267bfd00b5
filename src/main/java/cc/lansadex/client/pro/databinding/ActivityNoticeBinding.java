/*
 * Inflates the activity_notice layout, whose ConstraintLayout root holds a notice_layout container
 * and two AppCompat buttons, cancel and ok. Callers inflate, either on their own or into a parent,
 * and get their binding from bind. bind finds each child by id, stops at the first absent one and
 * throws a NullPointerException with that id's resource name.
 */
package cc.lansadex.client.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.lansadex.client.pro.R;

public final class ActivityNoticeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton cancel;

  @NonNull
  public final LinearLayout noticeLayout;

  @NonNull
  public final AppCompatButton ok;

  private ActivityNoticeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton cancel, @NonNull LinearLayout noticeLayout,
      @NonNull AppCompatButton ok) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.noticeLayout = noticeLayout;
    this.ok = ok;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached root that has no parent to take layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_notice, parent, false);
    // attachToParent is honoured here through addView, because the inflater was told not to
    // attach. A null parent with a true flag throws NullPointerException at this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoticeBinding bind(@NonNull View rootView) {
    // Resolve each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      AppCompatButton cancel = ViewBindings.findChildViewById(rootView, R.id.cancel);
      if (cancel == null) {
        id = R.id.cancel;
        break missingId;
      }
      LinearLayout noticeLayout = ViewBindings.findChildViewById(rootView, R.id.notice_layout);
      if (noticeLayout == null) {
        id = R.id.notice_layout;
        break missingId;
      }
      // Reached only when cancel and notice_layout were both found; if ok and cancel are both
      // absent, the exception reports cancel.
      AppCompatButton ok = ViewBindings.findChildViewById(rootView, R.id.ok);
      if (ok == null) {
        id = R.id.ok;
        break missingId;
      }
      return new ActivityNoticeBinding((ConstraintLayout) rootView, cancel, noticeLayout, ok);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
