/*
 * Binds a layout whose root is a LinearLayout holding two required TextViews, rxSpeed and txSpeed.
 * inflate builds the tree and passes its root to bind. bind looks up both children and builds the
 * binding only if both exist. Otherwise it throws a NullPointerException that names the missing
 * ID.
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

public final class ViewRtxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView rxSpeed;

  @NonNull
  public final TextView txSpeed;

  private ViewRtxBinding(@NonNull LinearLayout rootView, @NonNull TextView rxSpeed,
      @NonNull TextView txSpeed) {
    this.rootView = rootView;
    this.rxSpeed = rxSpeed;
    this.txSpeed = txSpeed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRtxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRtxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is false so the LinearLayout root is what comes back, with parent used only for
    // layout params; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_rtx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRtxBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.rx_speed;
      TextView rxSpeed = ViewBindings.findChildViewById(rootView, id);
      if (rxSpeed == null) {
        break missingId;
      }

      // rx_speed is checked first, so if both children are absent the message names rx_speed, not
      // tx_speed.
      id = R.id.tx_speed;
      TextView txSpeed = ViewBindings.findChildViewById(rootView, id);
      if (txSpeed == null) {
        break missingId;
      }

      // Both children are non-null at this point; a root of another layout type fails the cast
      // with ClassCastException.
      return new ViewRtxBinding((LinearLayout) rootView, rxSpeed, txSpeed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
