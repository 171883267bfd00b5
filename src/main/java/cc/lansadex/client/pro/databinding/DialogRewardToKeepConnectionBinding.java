/*
 * Gives typed access to the views of the reward-offer dialog layout. inflate builds the layout's
 * view tree and passes it to bind, which looks up each required child by id and then wraps them
 * all. If a child is absent, bind throws a NullPointerException naming the first one it could not
 * find. The root view must be a LinearLayout.
 */
package cc.lansadex.client.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.lansadex.client.pro.R;

/**
 * Typed handles to the dialog_reward_to_keep_connection views (reward offer of RewardToKeepConnectionDialog).
 */
public final class DialogRewardToKeepConnectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton cancel;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView content;

  @NonNull
  public final AppCompatButton ok;

  private DialogRewardToKeepConnectionBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton cancel, @NonNull ImageView close, @NonNull TextView content, @NonNull AppCompatButton ok) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.close = close;
    this.content = content;
    this.ok = ok;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRewardToKeepConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is never attached and its layout params are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRewardToKeepConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached and added by hand afterwards, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_reward_to_keep_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRewardToKeepConnectionBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before looking it up, so after a break, id holds the first missing
    // view's id for the error message.
    missingId: {
      id = R.id.cancel;
      AppCompatButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ok;
      AppCompatButton ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the bound root is not a LinearLayout.
      return new DialogRewardToKeepConnectionBinding((LinearLayout) rootView, cancel, close, content, ok);
    }
    // The numeric id is turned into its resource name, which makes the exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
