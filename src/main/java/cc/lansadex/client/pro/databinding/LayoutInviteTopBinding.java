/*
 * Binds the layout_invite_top layout. Its root LinearLayout is exposed both as the root and as
 * beInviteLayout, alongside an EditText and a TextView found beneath it. inflate creates the tree
 * unattached, optionally adds it to the parent, and then calls bind. bind throws, naming the first
 * missing ID, whenever either child cannot be found.
 */
package cc.lansadex.client.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.lansadex.client.pro.R;

public final class LayoutInviteTopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView, because bind fills both fields from the one root view.
   */
  @NonNull
  public final LinearLayout beInviteLayout;

  @NonNull
  public final EditText editor;

  @NonNull
  public final TextView title;

  private LayoutInviteTopBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout beInviteLayout, @NonNull EditText editor, @NonNull TextView title) {
    this.rootView = rootView;
    this.beInviteLayout = beInviteLayout;
    this.editor = editor;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInviteTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInviteTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_invite_top, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInviteTopBinding bind(@NonNull View rootView) {
    // The root is taken directly because findChildViewById looks only at the root's descendants.
    // This cast runs before any lookup, so a root that is not a LinearLayout fails here with
    // ClassCastException.
    LinearLayout beInviteLayout = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.editor;
      EditText editor = ViewBindings.findChildViewById(rootView, id);
      if (editor == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new LayoutInviteTopBinding((LinearLayout) rootView, beInviteLayout, editor, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
