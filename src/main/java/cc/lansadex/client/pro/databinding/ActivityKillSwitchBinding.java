/*
 * Holds typed references for the activity_kill_switch layout: a CheckBox, a TextView, a Toolbar
 * and an AppCompatButton under a LinearLayout root that is also exposed as layout. Both inflate
 * overloads end in bind, which can also be called on an already inflated root. bind first takes
 * the root itself, then looks up the four children by id in order. It builds the binding when all
 * of them are present and otherwise throws naming the first missing id.
 */
package cc.lansadex.client.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.lansadex.client.pro.R;

public final class ActivityKillSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind assigns the root here without a lookup, so it can never be
   * reported missing.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final CheckBox switchButton;

  @NonNull
  public final TextView toPremiumContent;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatButton upgradeVip;

  private ActivityKillSwitchBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout,
      @NonNull CheckBox switchButton, @NonNull TextView toPremiumContent,
      @NonNull Toolbar toolbar, @NonNull AppCompatButton upgradeVip) {
    this.rootView = rootView;
    this.layout = layout;
    this.switchButton = switchButton;
    this.toPremiumContent = toPremiumContent;
    this.toolbar = toolbar;
    this.upgradeVip = upgradeVip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKillSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_ attributes unresolved, so the caller must give it
    // layout params when adding it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKillSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout params here; the addView below needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_kill_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKillSwitchBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // The root cast comes before any id is assigned, so a root that is not a LinearLayout fails
      // here with a ClassCastException rather than reaching the missing-view throw.
      LinearLayout layout = (LinearLayout) rootView;

      // From here each null lookup breaks to the throw; e.g. a layout lacking upgrade_vip gets
      // past the three earlier checks and is reported under that id.
      id = R.id.switch_button;
      CheckBox switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.to_premium_content;
      TextView toPremiumContent = ViewBindings.findChildViewById(rootView, id);
      if (toPremiumContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.upgrade_vip;
      AppCompatButton upgradeVip = ViewBindings.findChildViewById(rootView, id);
      if (upgradeVip == null) {
        break missingId;
      }

      return new ActivityKillSwitchBinding((LinearLayout) rootView, layout, switchButton,
          toPremiumContent, toolbar, upgradeVip);
    }
    // id still holds the last lookup attempted, which is the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
