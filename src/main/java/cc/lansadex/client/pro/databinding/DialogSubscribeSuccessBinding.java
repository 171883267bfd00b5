/*
 * Binds the dialog_subscribe_success layout: a FrameLayout root holding a sub_cancel button, a
 * sub_close image and a sub_ok button. Callers either inflate a new tree or bind an existing one.
 * bind resolves all three ids before constructing the holder, so a returned instance never has a
 * null field, and any absent id ends in a NullPointerException instead.
 */
package cc.lansadex.client.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.lansadex.client.pro.R;

public final class DialogSubscribeSuccessBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton subCancel;

  @NonNull
  public final ImageView subClose;

  @NonNull
  public final AppCompatButton subOk;

  private DialogSubscribeSuccessBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton subCancel, @NonNull ImageView subClose,
      @NonNull AppCompatButton subOk) {
    this.rootView = rootView;
    this.subCancel = subCancel;
    this.subClose = subClose;
    this.subOk = subOk;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSubscribeSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment; the returned root is detached, so
    // placing it is up to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSubscribeSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_subscribe_success, parent, false);
    // addView is reached only when attachToParent is true, and then parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSubscribeSuccessBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup so the shared error path below can report which one
    // failed.
    missingId: {
      id = R.id.sub_cancel;
      AppCompatButton subCancel = ViewBindings.findChildViewById(rootView, id);
      if (subCancel == null) {
        break missingId;
      }

      id = R.id.sub_close;
      ImageView subClose = ViewBindings.findChildViewById(rootView, id);
      if (subClose == null) {
        break missingId;
      }

      id = R.id.sub_ok;
      AppCompatButton subOk = ViewBindings.findChildViewById(rootView, id);
      if (subOk == null) {
        break missingId;
      }

      return new DialogSubscribeSuccessBinding((FrameLayout) rootView, subCancel, subClose, subOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
