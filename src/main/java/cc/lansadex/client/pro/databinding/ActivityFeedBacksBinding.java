/*
 * Gives typed access to the five required children of the activity_feed_backs layout, whose root
 * is a LinearLayout. Either inflate overload creates the view tree and passes its root to bind,
 * and bind can also be called on a tree inflated elsewhere. bind tries content, list, sub_close,
 * submit and title in that order. It stops at the first id with no matching view and throws with
 * that id's resource name, so a binding exists only when all five views are present.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.lansadex.client.pro.R;

public final class ActivityFeedBacksBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ImageView subClose;

  @NonNull
  public final AppCompatButton submit;

  @NonNull
  public final TextView title;

  /**
   * Private, so it is reached only from bind after every lookup has succeeded.
   */
  private ActivityFeedBacksBinding(@NonNull LinearLayout rootView, @NonNull TextView content,
      @NonNull RecyclerView list, @NonNull ImageView subClose, @NonNull AppCompatButton submit,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.list = list;
    this.subClose = subClose;
    this.submit = submit;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedBacksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedBacksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; attaching is done by hand so that bind
    // receives the layout root and not the parent.
    View root = inflater.inflate(R.layout.activity_feed_backs, parent, false);
    // A true attachToParent with a null parent fails with NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedBacksBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.sub_close;
      ImageView subClose = ViewBindings.findChildViewById(rootView, id);
      if (subClose == null) {
        break missingId;
      }

      id = R.id.submit;
      AppCompatButton submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout, even though all
      // five children were found.
      return new ActivityFeedBacksBinding((LinearLayout) rootView, content, list, subClose, submit,
          title);
    }
    // For example, a missing submit button is reported by the resource name of the submit id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
