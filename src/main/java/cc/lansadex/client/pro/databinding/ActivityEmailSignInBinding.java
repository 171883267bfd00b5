/*
 * Gives typed access to the two children of the activity_email_sign_in layout: a close image and
 * the sign_fragment container. Either inflate overload ends in bind, which looks up both ids under
 * the root and throws naming the first missing one; the root must be a FrameLayout.
 */
package cc.lansadex.client.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.lansadex.client.pro.R;

public final class ActivityEmailSignInBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final FrameLayout signFragment;

  private ActivityEmailSignInBinding(@NonNull FrameLayout rootView, @NonNull ImageView close,
      @NonNull FrameLayout signFragment) {
    this.rootView = rootView;
    this.close = close;
    this.signFragment = signFragment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmailSignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmailSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the returned view the layout root,
    // which bind requires. Attachment then happens by hand when requested, and it needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_email_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmailSignInBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // close is checked before sign_fragment, so if both are absent, only close is named in the
    // exception.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.sign_fragment;
      FrameLayout signFragment = ViewBindings.findChildViewById(rootView, id);
      if (signFragment == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new ActivityEmailSignInBinding((FrameLayout) rootView, close, signFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
