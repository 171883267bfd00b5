/*
 * Binds the dialog_upgrade_vip layout, whose LinearLayout root must contain an AppCompatButton
 * with id upgrade. inflate produces the tree and passes it to bind, which either wraps the root
 * with that button or throws naming R.id.upgrade.
 */
package cc.lansadex.client.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.lansadex.client.pro.R;

public final class DialogUpgradeVipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton upgrade;

  private DialogUpgradeVipBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton upgrade) {
    this.rootView = rootView;
    this.upgrade = upgrade;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpgradeVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and returns a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpgradeVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_upgrade_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpgradeVipBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, the error path can only ever report the upgrade id.
    missingId: {
      id = R.id.upgrade;
      AppCompatButton upgrade = ViewBindings.findChildViewById(rootView, id);
      if (upgrade == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new DialogUpgradeVipBinding((LinearLayout) rootView, upgrade);
    }
    // getResourceName gives the package-qualified name of the id, which makes the exception
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
