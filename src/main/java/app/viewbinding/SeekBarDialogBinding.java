/*
 * Holds the views of three layouts in untyped, reassignable slots, with kind set by the
 * constructor used. Kinds 0 and 2 have a LinearLayout root in container. Kind 1 has a ScrollView
 * root in thirdChild and an inner LinearLayout in container. getRoot picks the root slot by kind,
 * so a slot replaced later must keep the type its kind expects.
 */
package app.viewbinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import cc.lansadex.client.pro.widgets.ShiningFontView;

import com.jaygoo.widget.RangeSeekBar;

/**
 * Shared view binding for several layouts; {@code kind} tells which layout the views belong to.
 */
public final class SeekBarDialogBinding implements ViewBinding {
  /**
   * 0, 1 or 2, one per constructor; their parameter types differ, so the overload chosen fixes the
   * kind.
   */
  public final int kind;
  public Object container;
  public Object thirdChild;
  public Object firstChild;
  public Object fourthChild;
  public Object fifthChild;
  public Object secondChild;
  public Object sixthChild;

  public SeekBarDialogBinding(LinearLayout container, EditText thirdChild, LinearLayout firstChild, EditText fourthChild, RadioGroup fifthChild, AppCompatButton secondChild, Toolbar sixthChild) {
    kind = 0;
    this.container = container;
    this.thirdChild = thirdChild;
    this.firstChild = firstChild;
    this.fourthChild = fourthChild;
    this.fifthChild = fifthChild;
    this.secondChild = secondChild;
    this.sixthChild = sixthChild;
  }

  public SeekBarDialogBinding(LinearLayout container, LinearLayout firstChild, AppCompatImageView thirdChild, RangeSeekBar fourthChild, TextView fifthChild, ShiningFontView secondChild,
      TextView sixthChild) {
    kind = 2;
    this.container = container;
    this.firstChild = firstChild;
    this.thirdChild = thirdChild;
    this.fourthChild = fourthChild;
    this.fifthChild = fifthChild;
    this.secondChild = secondChild;
    this.sixthChild = sixthChild;
  }

  /**
   * Kind 1 puts the root ScrollView in thirdChild, not in container.
   */
  public SeekBarDialogBinding(ScrollView thirdChild, LinearLayout container, LinearLayout firstChild, AppCompatCheckBox fourthChild, AppCompatButton secondChild, AppCompatButton fifthChild,
      TextView sixthChild) {
    kind = 1;
    this.thirdChild = thirdChild;
    this.container = container;
    this.firstChild = firstChild;
    this.fourthChild = fourthChild;
    this.secondChild = secondChild;
    this.fifthChild = fifthChild;
    this.sixthChild = sixthChild;
  }

  /**
   * Every branch casts container, which holds a LinearLayout for all three kinds.
   */
  public final LinearLayout getLinearLayout() {
    switch (kind) {
      case 0:
        return (LinearLayout) container;
      default:
        return (LinearLayout) container;
    }
  }

  /**
   * Only kind 1 returns thirdChild; kinds 0 and 2 return container as a LinearLayout.
   */
  @Override
  public final View getRoot() {
    switch (kind) {
      case 0:
        return getLinearLayout();
      case 1:
        return (ScrollView) thirdChild;
      default:
        return getLinearLayout();
    }
  }
}
