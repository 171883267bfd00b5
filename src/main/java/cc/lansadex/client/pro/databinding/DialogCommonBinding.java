/*
 * Provides typed handles for the dialog_common layout: two buttons (cancel and ok), a close image,
 * and title and content text views, all under a RelativeLayout root. Instances come from inflate,
 * which always calls bind, or from calling bind on a tree that is already inflated. bind looks up
 * the five views by ID in a fixed order and throws a NullPointerException on the first one
 * missing. getRoot returns the RelativeLayout that holds them.
 */
package cc.lansadex.client.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.lansadex.client.pro.R;

public final class DialogCommonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton cancel;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView content;

  @NonNull
  public final AppCompatButton ok;

  @NonNull
  public final TextView title;

  /**
   * Private so that instances exist only after bind has found all five views.
   */
  private DialogCommonBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatButton cancel,
      @NonNull ImageView close, @NonNull TextView content, @NonNull AppCompatButton ok,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.close = close;
    this.content = content;
    this.ok = ok;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives no container layout params and stays unattached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the root's layout params only; false stops the inflater from attaching,
    // which is done by hand below.
    View root = inflater.inflate(R.layout.dialog_common, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    // A break here skips construction and lands on the throw below, with id still set to the ID
    // whose lookup failed.
    missingId: {
      id = R.id.cancel;
      // Lookups run cancel, close, content, ok, title; if cancel and title are both absent, the
      // message names cancel.
      AppCompatButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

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

      id = R.id.ok;
      AppCompatButton ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Assumes the layout's root is a RelativeLayout; any other type throws ClassCastException at
      // this cast.
      return new DialogCommonBinding((RelativeLayout) rootView, cancel, close, content, ok, title);
    }
    // Turns the failing numeric ID back into its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
