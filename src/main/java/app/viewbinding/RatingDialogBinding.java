/*
 * Holds the root and five child views of several layouts, with kind telling which layout was bound
 * and so which field holds the root. Each typed constructor fixes its own kind, and one general
 * constructor takes kind from the caller. bind looks up the rating layout's children inside an
 * existing view and builds a kind 10 binding. getRoot and the three layout getters then pick the
 * root by kind.
 */
package app.viewbinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import cc.lansadex.client.pro.R;
import cc.lansadex.client.pro.widgets.AutoScaleTextView;

import com.google.android.material.tabs.TabLayout;
import com.opensource.svgaplayer.SVGAImageView;

import per.wsj.library.AndRatingBar;

/**
 * Shared view binding for several layouts; {@code kind} tells which layout the views belong to.
 */
public final class RatingDialogBinding implements ViewBinding {
  /**
   * 0, 2, 3 and 4 mean LinearLayout roots, 5 and 8 RelativeLayout roots, 6 and 10 ScrollView
   * roots, and 7 a FrameLayout root; other values come only from the general constructor.
   */
  public final int kind;
  /**
   * Usually the root, but for kinds 8 and 10 it holds an inner LinearLayout instead.
   */
  public final ViewGroup container;
  public final View firstChild;
  public final Object secondChild;
  public final Object fifthChild;
  public final Object fourthChild;
  public final Object thirdChild;

  public RatingDialogBinding(FrameLayout container, ImageView firstChild, TextView secondChild, AppCompatButton fifthChild, ImageView fourthChild, TextView thirdChild) {
    kind = 7;
    this.container = container;
    this.firstChild = firstChild;
    this.secondChild = secondChild;
    this.fifthChild = fifthChild;
    this.fourthChild = fourthChild;
    this.thirdChild = thirdChild;
  }

  public RatingDialogBinding(LinearLayout container, ImageView firstChild, RelativeLayout thirdChild, RecyclerView fourthChild, TextView secondChild, Toolbar fifthChild) {
    kind = 2;
    this.container = container;
    this.firstChild = firstChild;
    this.thirdChild = thirdChild;
    this.fourthChild = fourthChild;
    this.secondChild = secondChild;
    this.fifthChild = fifthChild;
  }

  public RatingDialogBinding(LinearLayout container, TextView secondChild, RecyclerView fourthChild, ImageView firstChild, AppCompatButton fifthChild, TextView thirdChild) {
    kind = 0;
    this.container = container;
    this.secondChild = secondChild;
    this.fourthChild = fourthChild;
    this.firstChild = firstChild;
    this.fifthChild = fifthChild;
    this.thirdChild = thirdChild;
  }

  public RatingDialogBinding(LinearLayout container, RecyclerView fourthChild, LinearLayout secondChild, LinearLayout thirdChild, CheckBox firstChild, Toolbar fifthChild) {
    kind = 4;
    this.container = container;
    this.fourthChild = fourthChild;
    this.secondChild = secondChild;
    this.thirdChild = thirdChild;
    this.firstChild = firstChild;
    this.fifthChild = fifthChild;
  }

  public RatingDialogBinding(LinearLayout container, ViewPager secondChild, LinearLayout thirdChild, AppCompatButton fifthChild, TabLayout fourthChild, Toolbar firstChild) {
    kind = 3;
    this.container = container;
    this.secondChild = secondChild;
    this.thirdChild = thirdChild;
    this.fifthChild = fifthChild;
    this.fourthChild = fourthChild;
    this.firstChild = firstChild;
  }

  /**
   * The only constructor that takes kind from the caller; getRoot treats kinds 1 and 9 as
   * LinearLayout roots in container.
   */
  public RatingDialogBinding(LinearLayout layout, Object second, Object third, Object fourth, View view, Object fifth, int kind) {
    this.kind = kind;
    container = layout;
    secondChild = second;
    thirdChild = third;
    fourthChild = fourth;
    firstChild = view;
    fifthChild = fifth;
  }

  /**
   * Kind 8 keeps its RelativeLayout root in fourthChild, while container holds a LinearLayout.
   */
  public RatingDialogBinding(RelativeLayout fourthChild, TextView secondChild, ImageView firstChild, ImageView fifthChild, TextView thirdChild, LinearLayout container) {
    kind = 8;
    this.fourthChild = fourthChild;
    this.secondChild = secondChild;
    this.firstChild = firstChild;
    this.fifthChild = fifthChild;
    this.thirdChild = thirdChild;
    this.container = container;
  }

  public RatingDialogBinding(RelativeLayout container, AppCompatButton fifthChild, ImageView firstChild, EditText thirdChild, AppCompatButton fourthChild, TextView secondChild) {
    kind = 5;
    this.container = container;
    this.fifthChild = fifthChild;
    this.firstChild = firstChild;
    this.thirdChild = thirdChild;
    this.fourthChild = fourthChild;
    this.secondChild = secondChild;
  }

  public RatingDialogBinding(ScrollView container, ImageView firstChild, AppCompatButton fifthChild, AppCompatButton thirdChild, TextView secondChild, ImageView fourthChild) {
    kind = 6;
    this.container = container;
    this.firstChild = firstChild;
    this.fifthChild = fifthChild;
    this.thirdChild = thirdChild;
    this.secondChild = secondChild;
    this.fourthChild = fourthChild;
  }

  /**
   * Kind 10 keeps its ScrollView root in secondChild, and bind passes the same view again as
   * fifthChild.
   */
  public RatingDialogBinding(ScrollView secondChild, SVGAImageView thirdChild, LinearLayout container, AutoScaleTextView fourthChild, AndRatingBar firstChild, ScrollView fifthChild) {
    kind = 10;
    this.secondChild = secondChild;
    this.thirdChild = thirdChild;
    this.container = container;
    this.fourthChild = fourthChild;
    this.firstChild = firstChild;
    this.fifthChild = fifthChild;
  }

  /**
   * Expects view to be the ScrollView root of the rating layout. Children are looked up in the
   * order ic_finger, rate_body, rate_title, rating_bar, and the first missing one ends the search.
   */
  public static RatingDialogBinding bind(View view) {
    // resId always names the child being looked up, so a failure reports exactly that one; with
    // ic_finger and rate_body found but rate_title absent, the message names rate_title.
    int resId = R.id.ic_finger;
    SVGAImageView fingerView = (SVGAImageView) ViewBindings.findChildViewById(view, R.id.ic_finger);
    if (fingerView != null) {
      resId = R.id.rate_body;
      LinearLayout rateBody = (LinearLayout) ViewBindings.findChildViewById(view, R.id.rate_body);
      if (rateBody != null) {
        resId = R.id.rate_title;
        AutoScaleTextView rateTitle = (AutoScaleTextView) ViewBindings.findChildViewById(view, R.id.rate_title);
        if (rateTitle != null) {
          resId = R.id.rating_bar;
          AndRatingBar ratingBar = (AndRatingBar) ViewBindings.findChildViewById(view, R.id.rating_bar);
          if (ratingBar != null) {
            ScrollView scrollView;
            // This cast succeeds only for a ScrollView, which is passed as secondChild, the field
            // getRoot returns, and again as fifthChild.
            ScrollView rootView = scrollView = (ScrollView) view;
            return new RatingDialogBinding(scrollView, fingerView, rateBody, rateTitle, ratingBar, rootView);
          }
        }
      }
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String resourceName = view.getResources().getResourceName(resId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /**
   * Every branch casts container, so the result is the same for every kind.
   */
  public final LinearLayout getLinearLayout() {
    switch (kind) {
      case 0:
        return (LinearLayout) container;
      case 1:
        return (LinearLayout) container;
      case 2:
        return (LinearLayout) container;
      case 3:
        return (LinearLayout) container;
      case 4:
        return (LinearLayout) container;
      default:
        return (LinearLayout) container;
    }
  }

  /**
   * Kind 5 stores the RelativeLayout in container; the default reads fourthChild, where kind 8
   * stores it.
   */
  public final RelativeLayout getRelativeLayout() {
    switch (kind) {
      case 5:
        return (RelativeLayout) container;
      default:
        return (RelativeLayout) fourthChild;
    }
  }

  /**
   * Kind 6 stores the ScrollView in container; the default reads secondChild, where kind 10 stores
   * it.
   */
  public final ScrollView getScrollView() {
    switch (kind) {
      case 6:
        return (ScrollView) container;
      default:
        return (ScrollView) secondChild;
    }
  }

  /**
   * Kinds 0 to 4 and 9 return container as a LinearLayout, 5 and 8 go to getRelativeLayout, and 7
   * returns container as a FrameLayout; 6 and every unlisted kind, such as 10, go to
   * getScrollView.
   */
  @Override
  public final View getRoot() {
    switch (kind) {
      case 0:
        return getLinearLayout();
      case 1:
        return getLinearLayout();
      case 2:
        return getLinearLayout();
      case 3:
        return getLinearLayout();
      case 4:
        return getLinearLayout();
      case 5:
        return getRelativeLayout();
      case 6:
        return getScrollView();
      case 7:
        return (FrameLayout) container;
      case 8:
        return getRelativeLayout();
      case 9:
        return getLinearLayout();
      default:
        return getScrollView();
    }
  }
}
