/*
 * Binds the item_questionnaire1 layout: a RelativeLayout root holding a text view named button and
 * a CheckBox. Inflation goes through the inflate overloads into bind, which checks the children in
 * a fixed order, button then switch_button, and throws naming the first one not found. Callers
 * that already hold an inflated root can call bind directly.
 */
package cc.lansadex.client.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.lansadex.client.pro.R;

public final class ItemQuestionnaire1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView button;

  @NonNull
  public final CheckBox switchButton;

  /**
   * Private, so a binding exists only after bind has found both children.
   */
  private ItemQuestionnaire1Binding(@NonNull RelativeLayout rootView, @NonNull TextView button,
      @NonNull CheckBox switchButton) {
    this.rootView = rootView;
    this.button = button;
    this.switchButton = switchButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuestionnaire1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, so the parent only shapes the layout params, then attaches
   * explicitly if attachToParent is true. A null parent is valid only when attachToParent is
   * false.
   */
  @NonNull
  public static ItemQuestionnaire1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_questionnaire1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuestionnaire1Binding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one ends the block and its ID is reported.
    int id;
    missingId: {
      id = R.id.button;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.switch_button;
      CheckBox switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      // Both children were found; the root must be a RelativeLayout or the cast throws
      // ClassCastException.
      return new ItemQuestionnaire1Binding((RelativeLayout) rootView, button, switchButton);
    }
    // Turns the failed ID into its resource name for the message. For example, a layout lacking
    // switch_button reports that name, since button was checked first and found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
