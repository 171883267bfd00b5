/*
 * Gives typed, non-null handles to the dialog_reconnect views: a LinearLayout root with cancel and
 * connect buttons and a close image. The inflate overloads inflate the layout and then call bind,
 * which looks up those three children by id and builds the binding.
 */
package cc.lansadex.client.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.lansadex.client.pro.R;

/**
 * Typed handles to the dialog_reconnect views (reconnect prompt of ReConnectDialog).
 */
public final class DialogReconnectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton cancel;

  @NonNull
  public final ImageView close;

  @NonNull
  public final AppCompatButton connect;

  /**
   * Only bind constructs this, after every view proved non-null.
   */
  private DialogReconnectBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton cancel, @NonNull ImageView close, @NonNull AppCompatButton connect) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.close = close;
    this.connect = connect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReconnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReconnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation returns the layout root itself; parent, when given, only lends layout
    // params.
    View root = inflater.inflate(R.layout.dialog_reconnect, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReconnectBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is cancel, close, connect. The first null ends the block with id still naming
    // that view.
    missingId: {
      id = R.id.cancel;
      AppCompatButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.connect;
      AppCompatButton connect = ViewBindings.findChildViewById(rootView, id);
      if (connect == null) {
        break missingId;
      }

      return new DialogReconnectBinding((LinearLayout) rootView, cancel, close, connect);
    }
    // Converts the missing id to its resource name for the NullPointerException message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
