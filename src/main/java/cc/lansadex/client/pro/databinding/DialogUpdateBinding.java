/*
 * Binds the dialog_update layout to three required TextView children under a FrameLayout root.
 * Inflation and binding are separate steps: inflate creates the tree and always ends by calling
 * bind. bind can also wrap a tree inflated elsewhere, failing if any of the three ids is absent.
 */
package cc.lansadex.client.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.lansadex.client.pro.R;

/**
 * Holds references only, fixed at bind time. If a tree's children are later replaced, these fields
 * keep pointing at the old views.
 */
public final class DialogUpdateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView dialogCancel;

  @NonNull
  public final TextView dialogUpgrade;

  @NonNull
  public final TextView dialogVersionContent;

  private DialogUpdateBinding(@NonNull FrameLayout rootView, @NonNull TextView dialogCancel,
      @NonNull TextView dialogUpgrade, @NonNull TextView dialogVersionContent) {
    this.rootView = rootView;
    this.dialogCancel = dialogCancel;
    this.dialogUpgrade = dialogUpgrade;
    this.dialogVersionContent = dialogVersionContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards means the binding always wraps the
    // inflated layout root, whether or not it was attached.
    View root = inflater.inflate(R.layout.dialog_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dialog_cancel;
      TextView dialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogCancel == null) {
        break missingId;
      }

      id = R.id.dialog_upgrade;
      TextView dialogUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (dialogUpgrade == null) {
        break missingId;
      }

      id = R.id.dialog_version_content;
      TextView dialogVersionContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogVersionContent == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast requires the layout root to be a
      // FrameLayout.
      return new DialogUpdateBinding((FrameLayout) rootView, dialogCancel, dialogUpgrade,
          dialogVersionContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
