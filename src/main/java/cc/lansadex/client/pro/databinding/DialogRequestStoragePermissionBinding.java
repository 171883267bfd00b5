/*
 * Gives typed, non-null handles to the dialog_request_storage_permission views: a LinearLayout
 * root with a close image and deny and ok buttons. The inflate overloads inflate the layout and
 * then call bind, which finds those three children by id and builds the binding, throwing for the
 * first one missing.
 */
package cc.lansadex.client.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.lansadex.client.pro.R;

/**
 * Typed handles to the dialog_request_storage_permission views (storage permission prompt of RequestStoragePermissionDialog).
 */
public final class DialogRequestStoragePermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final AppCompatButton deny;

  @NonNull
  public final AppCompatButton ok;

  private DialogRequestStoragePermissionBinding(@NonNull LinearLayout rootView, @NonNull ImageView close, @NonNull AppCompatButton deny, @NonNull AppCompatButton ok) {
    this.rootView = rootView;
    this.close = close;
    this.deny = deny;
    this.ok = ok;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRequestStoragePermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so nothing is attached and the root's layout_ attributes are not turned
    // into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRequestStoragePermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_request_storage_permission, parent, false);
    if (attachToParent) {
      // Attached only after inflation; a null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRequestStoragePermissionBinding bind(@NonNull View rootView) {
    int id;
    // Checks close, deny, ok in order. id keeps the one being tried, so the error names the first
    // missing view only.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.deny;
      AppCompatButton deny = ViewBindings.findChildViewById(rootView, id);
      if (deny == null) {
        break missingId;
      }

      id = R.id.ok;
      AppCompatButton ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      return new DialogRequestStoragePermissionBinding((LinearLayout) rootView, close, deny, ok);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view is reported as NullPointerException with its resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
