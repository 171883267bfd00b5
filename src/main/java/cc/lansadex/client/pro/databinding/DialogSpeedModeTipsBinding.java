/*
 * Binds the dialog_speed_mode_tips layout, a RelativeLayout root with a required close ImageView
 * and an ok button. inflate builds the tree and delegates to bind, which returns a holder only
 * when both children are found and otherwise throws with the missing id's resource name.
 */
package cc.lansadex.client.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.lansadex.client.pro.R;

public final class DialogSpeedModeTipsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final AppCompatButton ok;

  private DialogSpeedModeTipsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView close,
      @NonNull AppCompatButton ok) {
    this.rootView = rootView;
    this.close = close;
    this.ok = ok;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSpeedModeTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is inflated without container-derived LayoutParams and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSpeedModeTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView after inflating, which requires parent to be non-null
    // in that case.
    View root = inflater.inflate(R.layout.dialog_speed_mode_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSpeedModeTipsBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in order close, then ok, so if both are missing the error names close.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.ok;
      AppCompatButton ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout.
      return new DialogSpeedModeTipsBinding((RelativeLayout) rootView, close, ok);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
