/*
 * Inflates the activity_permissions layout: a ScrollView holding two LinearLayout sections
 * (boost_battery, boost_notify), a do_not_check checkbox, the go_battery and go_notification
 * buttons, and a permission_prompt_tips text. inflate creates the tree, adds it to a parent if
 * asked, and passes it to bind. bind looks up the six children in the order the fields are
 * declared. It returns a binding only when all six are present and otherwise throws a
 * NullPointerException naming the first absent id.
 */
package cc.lansadex.client.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.lansadex.client.pro.R;

public final class ActivityPermissionsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout boostBattery;

  @NonNull
  public final LinearLayout boostNotify;

  @NonNull
  public final AppCompatCheckBox doNotCheck;

  @NonNull
  public final AppCompatButton goBattery;

  @NonNull
  public final AppCompatButton goNotification;

  @NonNull
  public final TextView permissionPromptTips;

  private ActivityPermissionsBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout boostBattery, @NonNull LinearLayout boostNotify,
      @NonNull AppCompatCheckBox doNotCheck, @NonNull AppCompatButton goBattery,
      @NonNull AppCompatButton goNotification, @NonNull TextView permissionPromptTips) {
    this.rootView = rootView;
    this.boostBattery = boostBattery;
    this.boostNotify = boostNotify;
    this.doNotCheck = doNotCheck;
    this.goBattery = goBattery;
    this.goNotification = goNotification;
    this.permissionPromptTips = permissionPromptTips;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment, so the root gets no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. The parent only shapes layout params, and
    // the addView below attaches the root when asked.
    View root = inflater.inflate(R.layout.activity_permissions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionsBinding bind(@NonNull View rootView) {
    // Resolve each required child; the first missing one is reported by its resource name.
    int id;
    // For example, if boost_battery, boost_notify and do_not_check are found but go_battery is
    // not, the block exits at go_battery. Later ids such as go_notification are then never
    // checked.
    missingId: {
      LinearLayout boostBattery = ViewBindings.findChildViewById(rootView, R.id.boost_battery);
      if (boostBattery == null) {
        id = R.id.boost_battery;
        break missingId;
      }
      LinearLayout boostNotify = ViewBindings.findChildViewById(rootView, R.id.boost_notify);
      if (boostNotify == null) {
        id = R.id.boost_notify;
        break missingId;
      }
      AppCompatCheckBox doNotCheck = ViewBindings.findChildViewById(rootView, R.id.do_not_check);
      if (doNotCheck == null) {
        id = R.id.do_not_check;
        break missingId;
      }
      AppCompatButton goBattery = ViewBindings.findChildViewById(rootView, R.id.go_battery);
      if (goBattery == null) {
        id = R.id.go_battery;
        break missingId;
      }
      AppCompatButton goNotification = ViewBindings.findChildViewById(rootView, R.id.go_notification);
      if (goNotification == null) {
        id = R.id.go_notification;
        break missingId;
      }
      TextView permissionPromptTips = ViewBindings.findChildViewById(rootView, R.id.permission_prompt_tips);
      if (permissionPromptTips == null) {
        id = R.id.permission_prompt_tips;
        break missingId;
      }
      // The root is cast to ScrollView; a layout whose root is another type throws
      // ClassCastException here.
      return new ActivityPermissionsBinding((ScrollView) rootView, boostBattery, boostNotify,
          doNotCheck, goBattery, goNotification, permissionPromptTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
