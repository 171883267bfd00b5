/*
 * Gives typed access to the three required children of the activity_first_launch layout: a close
 * image, the sku_msg text and the subscribe_pay button. Inflating through either overload and
 * binding an existing tree both go through bind. bind checks the ids in that order and throws
 * naming the first missing one; the root must be a LinearLayout.
 */
package cc.lansadex.client.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.lansadex.client.pro.R;

public final class ActivityFirstLaunchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView skuMsg;

  @NonNull
  public final AppCompatButton subscribePay;

  /**
   * Private, so callers get instances only through bind or inflate.
   */
  private ActivityFirstLaunchBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
      @NonNull TextView skuMsg, @NonNull AppCompatButton subscribePay) {
    this.rootView = rootView;
    this.close = close;
    this.skuMsg = skuMsg;
    this.subscribePay = subscribePay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFirstLaunchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFirstLaunchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes only the root's layout params; attaching is done by hand so that bind
    // always receives the layout root.
    View root = inflater.inflate(R.layout.activity_first_launch, parent, false);
    // Requires a non-null parent when attachToParent is true; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFirstLaunchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.sku_msg;
      TextView skuMsg = ViewBindings.findChildViewById(rootView, id);
      if (skuMsg == null) {
        break missingId;
      }

      id = R.id.subscribe_pay;
      AppCompatButton subscribePay = ViewBindings.findChildViewById(rootView, id);
      if (subscribePay == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even after all three
      // lookups succeed.
      return new ActivityFirstLaunchBinding((LinearLayout) rootView, close, skuMsg, subscribePay);
    }
    // For example, if close is present but sku_msg is not, the message names sku_msg and
    // subscribe_pay is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
