/*
 * Wraps the dialog_reward_vip layout in typed, final references to its seven required children
 * under a FrameLayout root. Both inflate methods create the view tree and pass it to bind. bind
 * looks up each id in turn and builds the holder only once all of them are found; otherwise it
 * throws, naming the first id that was absent.
 */
package cc.lansadex.client.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.lansadex.client.pro.R;
import cc.lansadex.client.pro.widgets.DrawableTextView;

public final class DialogRewardVipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView content;

  @NonNull
  public final DrawableTextView details;

  @NonNull
  public final AppCompatButton ok;

  @NonNull
  public final ImageView rewardLight;

  @NonNull
  public final TextView subContent;

  @NonNull
  public final TextView title;

  private DialogRewardVipBinding(@NonNull FrameLayout rootView, @NonNull ImageView close,
      @NonNull TextView content, @NonNull DrawableTextView details, @NonNull AppCompatButton ok,
      @NonNull ImageView rewardLight, @NonNull TextView subContent, @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.content = content;
    this.details = details;
    this.ok = ok;
    this.rewardLight = rewardLight;
    this.subContent = subContent;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRewardVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRewardVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build LayoutParams for the root. Attaching is
    // done separately below, so the returned root is always the layout's own root, never the
    // parent.
    View root = inflater.inflate(R.layout.dialog_reward_vip, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRewardVipBinding bind(@NonNull View rootView) {
    int id;
    // The label gives every failed lookup one shared exit, and id still holds the id being
    // searched at that moment, so the message names exactly the view that was absent.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.details;
      DrawableTextView details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.ok;
      AppCompatButton ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.reward_light;
      ImageView rewardLight = ViewBindings.findChildViewById(rootView, id);
      if (rewardLight == null) {
        break missingId;
      }

      id = R.id.sub_content;
      TextView subContent = ViewBindings.findChildViewById(rootView, id);
      if (subContent == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Assumes the layout's root is a FrameLayout; any other root type throws ClassCastException
      // instead.
      return new DialogRewardVipBinding((FrameLayout) rootView, close, content, details, ok,
          rewardLight, subContent, title);
    }
    // If close, content and details are present but ok is not, id is R.id.ok here and the message
    // ends with the entry name ok; when several are missing, the first in lookup order is the one
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
