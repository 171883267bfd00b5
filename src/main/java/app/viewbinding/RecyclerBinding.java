/*
 * Holds the views of a layout with a RelativeLayout root, two ImageViews, a RecyclerView and a
 * TextView, tagged with a kind from the caller. getRoot goes through getRelativeLayout, and every
 * branch there returns container, so kind does not affect the root.
 */
package app.viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerBinding implements ViewBinding {
  public final int kind;
  public final RelativeLayout container;
  public final ImageView extract_tv;
  public final RecyclerView through;
  public final TextView extraction_tv;
  public final ImageView accounts;

  /**
   * Parameters map to fields by position: image to extract_tv, list to through, text to
   * extraction_tv and secondImage to accounts.
   */
  public RecyclerBinding(RelativeLayout layout, ImageView view, ImageView image, RecyclerView list, TextView text,
      ImageView secondImage, int kind) {
    this.kind = kind;
    container = layout;
    extract_tv = image;
    through = list;
    extraction_tv = text;
    accounts = secondImage;
  }

  public final RelativeLayout getRelativeLayout() {
    switch (kind) {
      case 0:
        return container;
      default:
        return container;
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
