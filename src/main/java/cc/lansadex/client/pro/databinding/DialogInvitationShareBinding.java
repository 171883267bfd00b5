/*
 * Gives typed, non-null handles to the dialog_invitation_share views: a LinearLayout root with a
 * close image, the share_image, a link_message text and copy_link and copy_all buttons. The
 * inflate overloads inflate the layout and then call bind, which resolves the five children by id
 * in that order and builds the binding.
 */
package cc.lansadex.client.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.lansadex.client.pro.R;

/**
 * Typed handles to the dialog_invitation_share views (invite share image and link).
 */
public final class DialogInvitationShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView shareImage;

  @NonNull
  public final TextView linkMessage;

  @NonNull
  public final AppCompatButton copyLink;

  @NonNull
  public final AppCompatButton copyAll;

  /**
   * Called only by bind once all five views were found, so none of the public fields is null.
   */
  private DialogInvitationShareBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
      @NonNull ImageView shareImage, @NonNull TextView linkMessage, @NonNull AppCompatButton copyLink,
      @NonNull AppCompatButton copyAll) {
    this.rootView = rootView;
    this.close = close;
    this.shareImage = shareImage;
    this.linkMessage = linkMessage;
    this.copyLink = copyLink;
    this.copyAll = copyAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInvitationShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInvitationShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added below only when asked, so the returned root is
    // always the layout's own view.
    View root = inflater.inflate(R.layout.dialog_invitation_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInvitationShareBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run close, share_image, link_message, copy_link, copy_all. The first null breaks out
    // with id still set to that view, so later views go unchecked and only one missing id is
    // reported.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.share_image;
      ImageView shareImage = ViewBindings.findChildViewById(rootView, id);
      if (shareImage == null) {
        break missingId;
      }

      id = R.id.link_message;
      TextView linkMessage = ViewBindings.findChildViewById(rootView, id);
      if (linkMessage == null) {
        break missingId;
      }

      id = R.id.copy_link;
      AppCompatButton copyLink = ViewBindings.findChildViewById(rootView, id);
      if (copyLink == null) {
        break missingId;
      }

      id = R.id.copy_all;
      AppCompatButton copyAll = ViewBindings.findChildViewById(rootView, id);
      if (copyAll == null) {
        break missingId;
      }

      // The cast needs a LinearLayout as the layout's root and throws ClassCastException
      // otherwise.
      return new DialogInvitationShareBinding((LinearLayout) rootView, close, shareImage, linkMessage,
          copyLink, copyAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException rather than as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
