/*
 * Binds the item_user_devices layout: a LinearLayout holding a device name, a delete text view and
 * a plain View called line. The inflate overloads inflate the layout and delegate to bind, which
 * resolves devices_delete, devices_name and line in that order and throws naming the first ID not
 * found. A successful bind therefore holds all three children.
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

public final class ItemUserDevicesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView devicesDelete;

  @NonNull
  public final TextView devicesName;

  /**
   * Typed as plain View, so callers get no widget-specific methods on it.
   */
  @NonNull
  public final View line;

  /**
   * Private, so instances come only from bind once every child is found.
   */
  private ItemUserDevicesBinding(@NonNull LinearLayout rootView, @NonNull TextView devicesDelete,
      @NonNull TextView devicesName, @NonNull View line) {
    this.rootView = rootView;
    this.devicesDelete = devicesDelete;
    this.devicesName = devicesName;
    this.line = line;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the parent only supplies layout params, then adds the root when
   * attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static ItemUserDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_user_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserDevicesBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one ends the block and its ID is reported.
    int id;
    missingId: {
      id = R.id.devices_delete;
      TextView devicesDelete = ViewBindings.findChildViewById(rootView, id);
      if (devicesDelete == null) {
        break missingId;
      }

      id = R.id.devices_name;
      TextView devicesName = ViewBindings.findChildViewById(rootView, id);
      if (devicesName == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // All three children were found; the root must be a LinearLayout or the cast fails.
      return new ItemUserDevicesBinding((LinearLayout) rootView, devicesDelete, devicesName, line);
    }
    // For example, if devices_delete is present but devices_name is missing, id holds devices_name
    // when the break lands here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
