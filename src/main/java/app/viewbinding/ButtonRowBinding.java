/*
 * Holds the views of a row layout: a LinearLayout root, two AppCompatButtons and an ImageView,
 * with a kind tag from the caller. getRoot reaches the root through getLinearLayout, and every
 * branch of both switches returns linearLayout, so kind never changes the root.
 */
package app.viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

public final class ButtonRowBinding implements ViewBinding {
  /**
   * Set once by the constructor and read only by the switches below.
   */
  public final int kind;
  public final LinearLayout linearLayout;
  public final AppCompatButton recyclerView;
  public final ImageView appIcon;
  public final AppCompatButton scrollView;

  public ButtonRowBinding(LinearLayout layout, AppCompatButton button, ImageView view, AppCompatButton secondButton, int kind) {
    this.kind = kind;
    linearLayout = layout;
    recyclerView = button;
    appIcon = view;
    scrollView = secondButton;
  }

  public final LinearLayout getLinearLayout() {
    switch (kind) {
      case 0:
        return linearLayout;
      default:
        return linearLayout;
    }
  }

  @Override
  public final View getRoot() {
    switch (kind) {
      case 0:
        return getLinearLayout();
      default:
        return getLinearLayout();
    }
  }
}
