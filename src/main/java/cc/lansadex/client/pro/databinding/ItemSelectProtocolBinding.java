/*
 * Binds the item_select_protocol layout, a LinearLayout root with one TextView called protocol.
 * Each inflate overload ends in bind, which looks the text view up by ID and throws a
 * NullPointerException naming that ID when it is not found.
 */
package cc.lansadex.client.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.lansadex.client.pro.R;

public final class ItemSelectProtocolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView protocol;

  /**
   * Private; instances come from inflate or bind.
   */
  private ItemSelectProtocolBinding(@NonNull LinearLayout rootView, @NonNull TextView protocol) {
    this.rootView = rootView;
    this.protocol = protocol;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is returned detached.
    return inflate(inflater, null, false);
  }

  /**
   * The parent only lends layout params during inflation; the root is added to it only when
   * attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static ItemSelectProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_select_protocol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectProtocolBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing, the block ends and its ID is reported.
    int id;
    missingId: {
      id = R.id.protocol;
      TextView protocol = ViewBindings.findChildViewById(rootView, id);
      if (protocol == null) {
        break missingId;
      }

      // The cast needs the bound root to be a LinearLayout.
      return new ItemSelectProtocolBinding((LinearLayout) rootView, protocol);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
