/*
 * Binds the view_item_server_head layout: a BubbleTextView from the bubbleview library, a country
 * image, a server text view and a nested LinearLayout, all beneath a LinearLayout root. Unlike the
 * server item bindings, the location layout here is looked up by id like any other child rather
 * than taken from the root. bind checks each lookup in turn and throws naming the first one
 * missing.
 */
package cc.lansadex.client.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.lansadex.client.pro.R;

import com.cpiz.android.bubbleview.BubbleTextView;

public final class ViewItemServerHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BubbleTextView bb1;

  @NonNull
  public final AppCompatImageView ivCountry;

  /**
   * Found by R.id.location_item_head_layout through the same child lookup as the other views,
   * unlike locationItemLayout in the server item bindings, which is the root itself.
   */
  @NonNull
  public final LinearLayout locationItemHeadLayout;

  @NonNull
  public final AppCompatTextView tvServer;

  private ViewItemServerHeadBinding(@NonNull LinearLayout rootView, @NonNull BubbleTextView bb1,
      @NonNull AppCompatImageView ivCountry, @NonNull LinearLayout locationItemHeadLayout,
      @NonNull AppCompatTextView tvServer) {
    this.rootView = rootView;
    this.bb1 = bb1;
    this.ivCountry = ivCountry;
    this.locationItemHeadLayout = locationItemHeadLayout;
    this.tvServer = tvServer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemServerHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemServerHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_item_server_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemServerHeadBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    // Order is bb1, iv_country, location_item_head_layout, tv_server. A break keeps id at the
    // failed lookup; for example, a missing tv_server yields a message naming it even though the
    // three before it were found.
    missingId: {
      id = R.id.bb1;
      BubbleTextView bb1 = ViewBindings.findChildViewById(rootView, id);
      if (bb1 == null) {
        break missingId;
      }

      id = R.id.iv_country;
      AppCompatImageView ivCountry = ViewBindings.findChildViewById(rootView, id);
      if (ivCountry == null) {
        break missingId;
      }

      id = R.id.location_item_head_layout;
      // The lookup's result type follows the local variable, so a view with this id of another
      // class fails with ClassCastException here.
      LinearLayout locationItemHeadLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationItemHeadLayout == null) {
        break missingId;
      }

      id = R.id.tv_server;
      AppCompatTextView tvServer = ViewBindings.findChildViewById(rootView, id);
      if (tvServer == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a LinearLayout.
      return new ViewItemServerHeadBinding((LinearLayout) rootView, bb1, ivCountry,
          locationItemHeadLayout, tvServer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
