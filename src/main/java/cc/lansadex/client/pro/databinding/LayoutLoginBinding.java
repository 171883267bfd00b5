/*
 * Binds the layout_login layout. Its LinearLayout root holds nine required descendants: an
 * ImageButton, two TextViews, two EditTexts, an ImageView, two DrawableTextViews and an
 * AppCompatButton. Both inflate overloads end in bind, and the one-argument form inflates with no
 * parent. bind looks up each ID in declaration order and either returns a holder with every view
 * set or throws an exception naming the first absent ID.
 */
package cc.lansadex.client.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.lansadex.client.pro.R;
import cc.lansadex.client.pro.widgets.DrawableTextView;

public final class LayoutLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final TextView create;

  @NonNull
  public final EditText email;

  @NonNull
  public final ImageView eye;

  @NonNull
  public final TextView forget;

  @NonNull
  public final DrawableTextView loginApple;

  @NonNull
  public final DrawableTextView loginGoogle;

  @NonNull
  public final EditText password;

  @NonNull
  public final AppCompatButton signIn;

  private LayoutLoginBinding(@NonNull LinearLayout rootView, @NonNull ImageButton close,
      @NonNull TextView create, @NonNull EditText email, @NonNull ImageView eye,
      @NonNull TextView forget, @NonNull DrawableTextView loginApple,
      @NonNull DrawableTextView loginGoogle, @NonNull EditText password,
      @NonNull AppCompatButton signIn) {
    this.rootView = rootView;
    this.close = close;
    this.create = create;
    this.email = email;
    this.eye = eye;
    this.forget = forget;
    this.loginApple = loginApple;
    this.loginGoogle = loginGoogle;
    this.password = password;
    this.signIn = signIn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's root rather than the parent;
    // the parent is used only to generate layout params.
    View root = inflater.inflate(R.layout.layout_login, parent, false);
    // A null parent together with attachToParent true fails on the addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoginBinding bind(@NonNull View rootView) {
    // Each step stores its resource ID in id before the lookup, so a break leaves id pointing at
    // the view that was not found.
    int id;
    missingId: {
      id = R.id.close;
      // A view with this ID but of another class passes the null check and throws
      // ClassCastException on this assignment.
      ImageButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.create;
      TextView create = ViewBindings.findChildViewById(rootView, id);
      if (create == null) {
        break missingId;
      }

      id = R.id.email;
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.eye;
      ImageView eye = ViewBindings.findChildViewById(rootView, id);
      if (eye == null) {
        break missingId;
      }

      id = R.id.forget;
      TextView forget = ViewBindings.findChildViewById(rootView, id);
      if (forget == null) {
        break missingId;
      }

      id = R.id.login_apple;
      DrawableTextView loginApple = ViewBindings.findChildViewById(rootView, id);
      if (loginApple == null) {
        break missingId;
      }

      id = R.id.login_google;
      DrawableTextView loginGoogle = ViewBindings.findChildViewById(rootView, id);
      if (loginGoogle == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      // Because the checks stop at the first null, only one missing ID is ever reported, even when
      // several views are absent.
      id = R.id.sign_in;
      AppCompatButton signIn = ViewBindings.findChildViewById(rootView, id);
      if (signIn == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws once every lookup has
      // succeeded.
      return new LayoutLoginBinding((LinearLayout) rootView, close, create, email, eye, forget,
          loginApple, loginGoogle, password, signIn);
    }
    // The numeric ID is converted to its resource name for the exception text; an ID unknown to
    // the resources throws Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
