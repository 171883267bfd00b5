/*
 * Gives typed, non-null handles to the dialog_deleted views: a LinearLayout root with a close
 * image and a got_it button. The inflate overloads inflate the layout and then call bind, which
 * finds both children by id and builds the binding.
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
 * Typed handles to the dialog_deleted views (account deleted notice).
 */
public final class DialogDeletedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final AppCompatButton gotIt;

  private DialogDeletedBinding(@NonNull LinearLayout rootView, @NonNull ImageView close, @NonNull AppCompatButton gotIt) {
    this.rootView = rootView;
    this.close = close;
    this.gotIt = gotIt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeletedBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout params from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_deleted, parent, false);
    if (attachToParent) {
      // Added only after inflation, so attachToParent with a null parent fails here with
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeletedBinding bind(@NonNull View rootView) {
    int id;
    // Stops at the first null lookup. With close found but got_it missing, id is still R.id.got_it
    // and the message names it.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.got_it;
      AppCompatButton gotIt = ViewBindings.findChildViewById(rootView, id);
      if (gotIt == null) {
        break missingId;
      }

      // Casting assumes the layout root is a LinearLayout.
      return new DialogDeletedBinding((LinearLayout) rootView, close, gotIt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
