/*
 * Holds typed references for the activity_invite layout under a LinearLayout root. Apart from a
 * close ImageView, its children are included layouts, each wrapped in its own binding class: a top
 * section and three body sections. bind finds each included root by id, wraps it at once, and
 * builds the binding only after every lookup has succeeded. Otherwise it throws naming the first
 * missing id.
 */
package cc.lansadex.client.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.lansadex.client.pro.R;

public final class ActivityInviteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like body2, body3 and head, this is a nested binding, so reaching a view inside that section
   * goes through the nested binding's own fields.
   */
  @NonNull
  public final LayoutInviteBody01Binding body1;

  @NonNull
  public final LayoutInviteBody02Binding body2;

  @NonNull
  public final LayoutInviteBody03Binding body3;

  @NonNull
  public final ImageView close;

  @NonNull
  public final LayoutInviteTopBinding head;

  private ActivityInviteBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutInviteBody01Binding body1, @NonNull LayoutInviteBody02Binding body2,
      @NonNull LayoutInviteBody03Binding body3, @NonNull ImageView close,
      @NonNull LayoutInviteTopBinding head) {
    this.rootView = rootView;
    this.body1 = body1;
    this.body2 = body2;
    this.body3 = body3;
    this.close = close;
    this.head = head;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the separate addView below needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInviteBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Each included root is wrapped as soon as it is found, so body1 is fully bound before body2
    // is even looked up; a null at any step breaks to the throw with id naming that step.
    missingId: {
      id = R.id.body1;
      // Typed as View because only the wrapping binding is kept.
      View body1 = ViewBindings.findChildViewById(rootView, id);
      if (body1 == null) {
        break missingId;
      }
      LayoutInviteBody01Binding binding_body1 = LayoutInviteBody01Binding.bind(body1);

      id = R.id.body2;
      View body2 = ViewBindings.findChildViewById(rootView, id);
      if (body2 == null) {
        break missingId;
      }
      LayoutInviteBody02Binding binding_body2 = LayoutInviteBody02Binding.bind(body2);

      id = R.id.body3;
      View body3 = ViewBindings.findChildViewById(rootView, id);
      if (body3 == null) {
        break missingId;
      }
      LayoutInviteBody03Binding binding_body3 = LayoutInviteBody03Binding.bind(body3);

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.head;
      View head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }
      LayoutInviteTopBinding binding_head = LayoutInviteTopBinding.bind(head);

      // The constructor receives the wrapping bindings rather than the raw included views found
      // above.
      return new ActivityInviteBinding((LinearLayout) rootView, binding_body1, binding_body2,
          binding_body3, close, binding_head);
    }
    // id still holds the lookup that failed, e.g. R.id.head if only the head section is absent,
    // and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
