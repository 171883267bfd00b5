/*
 * Gives typed, non-null handles to the dialog_remind views: a LinearLayout root with a close
 * image, a content text, an ok button and a reward_light image. The inflate overloads inflate the
 * layout and call bind, which finds each child by id and either returns a full binding or throws
 * naming the absent view.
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
 * Typed handles to the dialog_remind views (invite reminder of RemindDialog).
 */
public final class DialogRemindBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView content;

  @NonNull
  public final AppCompatButton ok;

  @NonNull
  public final ImageView rewardLight;

  /**
   * Reached only through bind after its four null checks, which is what keeps the fields non-null.
   */
  private DialogRemindBinding(@NonNull LinearLayout rootView, @NonNull ImageView close, @NonNull TextView content, @NonNull AppCompatButton ok, @NonNull ImageView rewardLight) {
    this.rootView = rootView;
    this.close = close;
    this.content = content;
    this.ok = ok;
    this.rewardLight = rewardLight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRemindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the return value is the layout root even when parent is given.
    View root = inflater.inflate(R.layout.dialog_remind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRemindBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go close, content, ok, reward_light. If ok is missing, id is R.id.ok when the block
    // is left and reward_light is never looked up.
    missingId: {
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

      id = R.id.reward_light;
      ImageView rewardLight = ViewBindings.findChildViewById(rootView, id);
      if (rewardLight == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new DialogRemindBinding((LinearLayout) rootView, close, content, ok, rewardLight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
