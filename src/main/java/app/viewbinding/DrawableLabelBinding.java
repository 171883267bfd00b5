/*
 * Holds either the views of two layouts or a set of drawing objects in untyped slots, with kind
 * telling which. Kinds 0 and 1 store a root layout in payable and child views in the other fields.
 * Kind 2 fills the slots with new Paint, Path and Matrix objects and leaves label and toolbar
 * null.
 */
package app.viewbinding;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import cc.lansadex.client.pro.widgets.DrawableTextView;

/**
 * Shared holder for two layouts and for drawing objects; {@code kind} tells what the slots hold.
 */
public final class DrawableLabelBinding implements ViewBinding {
  public final int kind;
  public final Object payable;
  public final Object shortValue;
  public final Object mPaint;
  public final Object mPath;
  public final Object shortapTo;
  public final Object elementsLen;
  public TextView label;
  /**
   * Typed Object because kind 0 stores a Toolbar here and kind 1 a TextView.
   */
  public Object toolbar;

  /**
   * Kind 2: payable and elementsLen get Paints, shortValue and mPaint get Paths, and mPath and
   * shortapTo get Matrices.
   */
  public DrawableLabelBinding() {
    kind = 2;
    payable = new Paint();
    shortValue = new Path();
    mPaint = new Path();
    mPath = new Matrix();
    shortapTo = new Matrix();
    elementsLen = new Paint();
  }

  public DrawableLabelBinding(FrameLayout payable, ImageView shortValue, TextView mPaint, DrawableTextView mPath, AppCompatButton shortapTo, ImageView elementsLen, TextView label,
      TextView toolbar) {
    kind = 1;
    this.payable = payable;
    this.shortValue = shortValue;
    this.mPaint = mPaint;
    this.mPath = mPath;
    this.shortapTo = shortapTo;
    this.elementsLen = elementsLen;
    this.label = label;
    this.toolbar = toolbar;
  }

  public DrawableLabelBinding(LinearLayout payable, DrawableTextView mPath, DrawableTextView shortapTo, LinearLayout shortValue, DrawableTextView elementsLen,
      LinearLayout mPaint, DrawableTextView label, Toolbar toolbar) {
    kind = 0;
    this.payable = payable;
    this.mPath = mPath;
    this.shortapTo = shortapTo;
    this.shortValue = shortValue;
    this.elementsLen = elementsLen;
    this.mPaint = mPaint;
    this.label = label;
    this.toolbar = toolbar;
  }

  /**
   * Kind 0 has a LinearLayout in payable; every other kind casts payable to FrameLayout, which
   * only kind 1 stores there.
   */
  @Override
  public final View getRoot() {
    switch (kind) {
      case 0:
        return (LinearLayout) payable;
      default:
        return (FrameLayout) payable;
    }
  }
}
