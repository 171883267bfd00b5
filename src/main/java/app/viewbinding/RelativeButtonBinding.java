/*
 * Holds the views of a layout with a RelativeLayout root, two AppCompatButtons and an ImageView,
 * plus a kind tag from the caller. getRoot calls getRelativeLayout, and every branch of both
 * switches returns secondary.
 */
package app.viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

public final class RelativeButtonBinding implements ViewBinding {
  public final int kind;
  public final RelativeLayout secondary;
  public final AppCompatButton relativeLayout;
  public final ImageView imageView;
  public final AppCompatButton button;

  /**
   * firstButton goes into the field named relativeLayout and layout into secondary, which getRoot
   * returns.
   */
  public RelativeButtonBinding(RelativeLayout layout, AppCompatButton firstButton, ImageView view, AppCompatButton secondButton, int kind) {
    this.kind = kind;
    secondary = layout;
    relativeLayout = firstButton;
    imageView = view;
    button = secondButton;
  }

  public final RelativeLayout getRelativeLayout() {
    switch (kind) {
      case 0:
        return secondary;
      default:
        return secondary;
    }
  }

  @Override
  public final View getRoot() {
    switch (kind) {
      case 0:
        return getRelativeLayout();
      default:
        return getRelativeLayout();
    }
  }
}
