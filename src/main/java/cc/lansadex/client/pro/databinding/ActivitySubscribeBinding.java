/*
 * Gathers the views of the activity_subscribe layout under a frame layout root: two linear
 * layouts, an image, a recycler list, a button, a custom scroll view and three text views. The
 * inflate overloads build the tree and pass its root to bind. bind looks up all nine children by
 * id in a set order, and the binding is created only when every one is present; the first absent
 * id stops the process with an exception naming it. Callers reach the tree through getRoot and the
 * public fields.
 */
package cc.lansadex.client.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.lansadex.client.pro.R;
import cc.lansadex.client.pro.widgets.SubscribeScrollView;

public final class ActivitySubscribeBinding implements ViewBinding {
  /**
   * A FrameLayout because bind casts the root to that type; any other root type throws
   * ClassCastException when the binding is built.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout subContinue;

  @NonNull
  public final ImageView subTop;

  @NonNull
  public final LinearLayout subscribeDes;

  @NonNull
  public final RecyclerView subscribeList;

  @NonNull
  public final AppCompatButton subscribePay;

  @NonNull
  public final SubscribeScrollView subscribeScroll;

  @NonNull
  public final TextView subscribeTypeDesc;

  @NonNull
  public final TextView subscribeTypeFree;

  @NonNull
  public final TextView subscribeTypeSubDesc;

  private ActivitySubscribeBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout subContinue, @NonNull ImageView subTop,
      @NonNull LinearLayout subscribeDes, @NonNull RecyclerView subscribeList,
      @NonNull AppCompatButton subscribePay, @NonNull SubscribeScrollView subscribeScroll,
      @NonNull TextView subscribeTypeDesc, @NonNull TextView subscribeTypeFree,
      @NonNull TextView subscribeTypeSubDesc) {
    this.rootView = rootView;
    this.subContinue = subContinue;
    this.subTop = subTop;
    this.subscribeDes = subscribeDes;
    this.subscribeList = subscribeList;
    this.subscribePay = subscribePay;
    this.subscribeScroll = subscribeScroll;
    this.subscribeTypeDesc = subscribeTypeDesc;
    this.subscribeTypeFree = subscribeTypeFree;
    this.subscribeTypeSubDesc = subscribeTypeSubDesc;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater uses the parent only for layout parameters; the
    // parent, which must then be non-null, receives the view through addView.
    View root = inflater.inflate(R.layout.activity_subscribe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscribeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The nine lookups run in this order and the search halts on the first null, so later ids
      // are not checked once one is missing.
      id = R.id.sub_continue;
      LinearLayout subContinue = ViewBindings.findChildViewById(rootView, id);
      if (subContinue == null) {
        break missingId;
      }

      id = R.id.sub_top;
      ImageView subTop = ViewBindings.findChildViewById(rootView, id);
      if (subTop == null) {
        break missingId;
      }

      id = R.id.subscribe_des;
      LinearLayout subscribeDes = ViewBindings.findChildViewById(rootView, id);
      if (subscribeDes == null) {
        break missingId;
      }

      id = R.id.subscribe_list;
      RecyclerView subscribeList = ViewBindings.findChildViewById(rootView, id);
      if (subscribeList == null) {
        break missingId;
      }

      id = R.id.subscribe_pay;
      AppCompatButton subscribePay = ViewBindings.findChildViewById(rootView, id);
      if (subscribePay == null) {
        break missingId;
      }

      id = R.id.subscribe_scroll;
      // The lookup's generic result is cast to the declared type on assignment, so a view with
      // this id but of another class throws ClassCastException instead of the missing-view
      // exception.
      SubscribeScrollView subscribeScroll = ViewBindings.findChildViewById(rootView, id);
      if (subscribeScroll == null) {
        break missingId;
      }

      id = R.id.subscribe_type_desc;
      TextView subscribeTypeDesc = ViewBindings.findChildViewById(rootView, id);
      if (subscribeTypeDesc == null) {
        break missingId;
      }

      id = R.id.subscribe_type_free;
      TextView subscribeTypeFree = ViewBindings.findChildViewById(rootView, id);
      if (subscribeTypeFree == null) {
        break missingId;
      }

      id = R.id.subscribe_type_sub_desc;
      TextView subscribeTypeSubDesc = ViewBindings.findChildViewById(rootView, id);
      if (subscribeTypeSubDesc == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null, which upholds the non-null fields.
      return new ActivitySubscribeBinding((FrameLayout) rootView, subContinue, subTop,
          subscribeDes, subscribeList, subscribePay, subscribeScroll, subscribeTypeDesc,
          subscribeTypeFree, subscribeTypeSubDesc);
    }
    // id still holds the id that failed, e.g. subscribe_type_sub_desc if all the others were
    // found, and its resource name becomes part of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
