/*
 * Binds the view_connect layout, whose FrameLayout root holds an AutoScaleTextView, a
 * CircularProgressBar, an ImageView and an ImageSwitcher. inflate creates the tree without
 * attaching it, adds it to the parent on request, then calls bind. bind resolves the four IDs in
 * order and either returns a holder with all of them or throws naming the first missing one.
 */
package cc.lansadex.client.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.lansadex.client.pro.R;
import cc.lansadex.client.pro.widgets.AutoScaleTextView;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;

public final class ViewConnectBinding implements ViewBinding {
  /**
   * Typed as FrameLayout, so getRoot hands back the root without a further cast; bind enforces the
   * type with its cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AutoScaleTextView connectState;

  @NonNull
  public final CircularProgressBar progressBar;

  @NonNull
  public final ImageView spread;

  @NonNull
  public final ImageSwitcher switchWidget;

  private ViewConnectBinding(@NonNull FrameLayout rootView,
      @NonNull AutoScaleTextView connectState, @NonNull CircularProgressBar progressBar,
      @NonNull ImageView spread, @NonNull ImageSwitcher switchWidget) {
    this.rootView = rootView;
    this.connectState = connectState;
    this.progressBar = progressBar;
    this.spread = spread;
    this.switchWidget = switchWidget;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root the parent's layout params while
    // still returning the root itself.
    View root = inflater.inflate(R.layout.view_connect, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewConnectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.connectState;
      AutoScaleTextView connectState = ViewBindings.findChildViewById(rootView, id);
      if (connectState == null) {
        break missingId;
      }

      // R.id.progress_bar is also looked up in another layout, where it is a RangeSeekBar. The
      // lookup is limited to this root's descendants, so here it must resolve to a
      // CircularProgressBar or the assignment throws ClassCastException.
      id = R.id.progress_bar;
      CircularProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.spread;
      ImageView spread = ViewBindings.findChildViewById(rootView, id);
      if (spread == null) {
        break missingId;
      }

      id = R.id.switchWidget;
      ImageSwitcher switchWidget = ViewBindings.findChildViewById(rootView, id);
      if (switchWidget == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, after all four lookups
      // succeed.
      return new ViewConnectBinding((FrameLayout) rootView, connectState, progressBar, spread,
          switchWidget);
    }
    // id still holds the last ID tried, which is the one whose lookup returned null, and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
