/*
 * Inflates the activity_register layout and exposes its children as final fields. The LinearLayout
 * root holds a get_free_vip_text label, a register_now AppCompat button and an AppCompat Toolbar.
 * Once either inflate overload has built the tree, bind resolves the three children in field order
 * and throws a NullPointerException naming the first id it cannot find.
 */
package cc.lansadex.client.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.lansadex.client.pro.R;

public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView getFreeVipText;

  @NonNull
  public final AppCompatButton registerNow;

  @NonNull
  public final Toolbar toolbar;

  private ActivityRegisterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView getFreeVipText, @NonNull AppCompatButton registerNow,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.getFreeVipText = getFreeVipText;
    this.registerNow = registerNow;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root is neither attached nor given layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    // The inflater was told not to attach, so this addView is the only attachment; parent must be
    // non-null when the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // Resolve each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      TextView getFreeVipText = ViewBindings.findChildViewById(rootView, R.id.get_free_vip_text);
      if (getFreeVipText == null) {
        id = R.id.get_free_vip_text;
        break missingId;
      }
      AppCompatButton registerNow = ViewBindings.findChildViewById(rootView, R.id.register_now);
      if (registerNow == null) {
        id = R.id.register_now;
        break missingId;
      }
      // If register_now and toolbar are both absent, the block has already exited at register_now,
      // so the message names register_now.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        id = R.id.toolbar;
        break missingId;
      }
      // The cast assumes a LinearLayout root and throws ClassCastException otherwise.
      return new ActivityRegisterBinding((LinearLayout) rootView, getFreeVipText, registerNow,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
