/*
 * Holds typed references to the views of the activity_subscribe_x layout so callers can use them
 * without repeated lookups. Both inflate overloads end in bind, and bind can also be given a tree
 * that is already inflated. bind resolves seven child views by ID in a fixed order and stops at
 * the first one that is absent. getRoot returns the FrameLayout under which every reference was
 * found, and all fields are final once the private constructor has run.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.lansadex.client.pro.R;
import cc.lansadex.client.pro.widgets.SubscribeScrollView;

public final class ActivitySubscribeXBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView subTop;

  @NonNull
  public final LinearLayout subscribeDes;

  @NonNull
  public final AppCompatButton subscribeJoin;

  @NonNull
  public final SubscribeScrollView subscribeScroll;

  @NonNull
  public final TextView subscribeTelegram;

  @NonNull
  public final TextView subscribeTypeDesc;

  @NonNull
  public final TextView subscribeTypeFree;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * is non-null.
   */
  private ActivitySubscribeXBinding(@NonNull FrameLayout rootView, @NonNull ImageView subTop,
      @NonNull LinearLayout subscribeDes, @NonNull AppCompatButton subscribeJoin,
      @NonNull SubscribeScrollView subscribeScroll, @NonNull TextView subscribeTelegram,
      @NonNull TextView subscribeTypeDesc, @NonNull TextView subscribeTypeFree) {
    this.rootView = rootView;
    this.subTop = subTop;
    this.subscribeDes = subscribeDes;
    this.subscribeJoin = subscribeJoin;
    this.subscribeScroll = subscribeScroll;
    this.subscribeTelegram = subscribeTelegram;
    this.subscribeTypeDesc = subscribeTypeDesc;
    this.subscribeTypeFree = subscribeTypeFree;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscribeXBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere; the caller must place getRoot into a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscribeXBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, so the parent only supplies layout params for the root;
    // attaching happens separately just below.
    View root = inflater.inflate(R.layout.activity_subscribe_x, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscribeXBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    // The labeled block is the single exit for failed lookups: any break skips construction and
    // falls through to the throw below, with id still holding the ID that was just searched.
    missingId: {
      id = R.id.sub_top;
      // Lookups run top to bottom, so if sub_top and subscribe_join are both absent, the break
      // happens here and the message names sub_top only.
      ImageView subTop = ViewBindings.findChildViewById(rootView, id);
      if (subTop == null) {
        break missingId;
      }

      id = R.id.subscribe_des;
      LinearLayout subscribeDes = ViewBindings.findChildViewById(rootView, id);
      if (subscribeDes == null) {
        break missingId;
      }

      id = R.id.subscribe_join;
      AppCompatButton subscribeJoin = ViewBindings.findChildViewById(rootView, id);
      if (subscribeJoin == null) {
        break missingId;
      }

      id = R.id.subscribe_scroll;
      SubscribeScrollView subscribeScroll = ViewBindings.findChildViewById(rootView, id);
      if (subscribeScroll == null) {
        break missingId;
      }

      id = R.id.subscribe_telegram;
      TextView subscribeTelegram = ViewBindings.findChildViewById(rootView, id);
      if (subscribeTelegram == null) {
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

      // The cast assumes the layout's root is a FrameLayout; any other root type throws
      // ClassCastException here instead of the NullPointerException below.
      return new ActivitySubscribeXBinding((FrameLayout) rootView, subTop, subscribeDes,
          subscribeJoin, subscribeScroll, subscribeTelegram, subscribeTypeDesc, subscribeTypeFree);
    }
    // Turns the numeric ID back into its full resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
