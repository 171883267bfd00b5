/*
 * Inflates the activity_settings layout and binds eleven views under its LinearLayout root. These
 * are seven DrawableTextView rows (about, alwayson, auto_connect, boost, kill_switch, notify,
 * protocol), the notify_body and test_layout containers, the toolbar, and a layout field that is
 * the root itself. inflate builds the tree and attaches it if asked. bind then resolves each id in
 * field order and throws a NullPointerException with the resource name of the first one absent.
 */
package cc.lansadex.client.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.lansadex.client.pro.R;
import cc.lansadex.client.pro.widgets.DrawableTextView;

public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DrawableTextView about;

  @NonNull
  public final DrawableTextView alwayson;

  @NonNull
  public final DrawableTextView autoConnect;

  @NonNull
  public final DrawableTextView boost;

  @NonNull
  public final DrawableTextView killSwitch;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final DrawableTextView notify;

  @NonNull
  public final LinearLayout notifyBody;

  @NonNull
  public final DrawableTextView protocol;

  @NonNull
  public final LinearLayout testLayout;

  @NonNull
  public final Toolbar toolbar;

  private ActivitySettingsBinding(@NonNull LinearLayout rootView,
      @NonNull DrawableTextView about, @NonNull DrawableTextView alwayson,
      @NonNull DrawableTextView autoConnect, @NonNull DrawableTextView boost,
      @NonNull DrawableTextView killSwitch, @NonNull LinearLayout layout,
      @NonNull DrawableTextView notify, @NonNull LinearLayout notifyBody,
      @NonNull DrawableTextView protocol, @NonNull LinearLayout testLayout,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.about = about;
    this.alwayson = alwayson;
    this.autoConnect = autoConnect;
    this.boost = boost;
    this.killSwitch = killSwitch;
    this.layout = layout;
    this.notify = notify;
    this.notifyBody = notifyBody;
    this.protocol = protocol;
    this.testLayout = testLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and false: the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, and a non-null parent only supplies layout params. The addView
    // below attaches the root when asked and throws if parent is null.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Resolve each required child; the first missing one is reported by its resource name.
    int id;
    // Lookups follow field order, which here is alphabetical. If kill_switch and protocol are both
    // absent, only kill_switch appears in the exception, because the block exits there.
    missingId: {
      DrawableTextView about = ViewBindings.findChildViewById(rootView, R.id.about);
      if (about == null) {
        id = R.id.about;
        break missingId;
      }
      DrawableTextView alwayson = ViewBindings.findChildViewById(rootView, R.id.alwayson);
      if (alwayson == null) {
        id = R.id.alwayson;
        break missingId;
      }
      DrawableTextView autoConnect = ViewBindings.findChildViewById(rootView, R.id.auto_connect);
      if (autoConnect == null) {
        id = R.id.auto_connect;
        break missingId;
      }
      DrawableTextView boost = ViewBindings.findChildViewById(rootView, R.id.boost);
      if (boost == null) {
        id = R.id.boost;
        break missingId;
      }
      DrawableTextView killSwitch = ViewBindings.findChildViewById(rootView, R.id.kill_switch);
      if (killSwitch == null) {
        id = R.id.kill_switch;
        break missingId;
      }
      // No lookup is made for layout: it is the root cast to LinearLayout, the same object getRoot
      // returns. A root of another type throws ClassCastException here.
      LinearLayout layout = (LinearLayout) rootView;

      DrawableTextView notify = ViewBindings.findChildViewById(rootView, R.id.notify);
      if (notify == null) {
        id = R.id.notify;
        break missingId;
      }
      LinearLayout notifyBody = ViewBindings.findChildViewById(rootView, R.id.notify_body);
      if (notifyBody == null) {
        id = R.id.notify_body;
        break missingId;
      }
      DrawableTextView protocol = ViewBindings.findChildViewById(rootView, R.id.protocol);
      if (protocol == null) {
        id = R.id.protocol;
        break missingId;
      }
      // test_layout is required like the rest; a tree without it makes bind throw rather than
      // leave the field null.
      LinearLayout testLayout = ViewBindings.findChildViewById(rootView, R.id.test_layout);
      if (testLayout == null) {
        id = R.id.test_layout;
        break missingId;
      }
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        id = R.id.toolbar;
        break missingId;
      }
      // The root is cast again for rootView; it already passed the same cast above, so this cast
      // cannot fail here.
      return new ActivitySettingsBinding((LinearLayout) rootView, about, alwayson, autoConnect,
          boost, killSwitch, layout, notify, notifyBody, protocol, testLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
