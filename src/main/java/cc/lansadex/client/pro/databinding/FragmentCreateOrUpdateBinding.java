/*
 * Binds the fragment_create_or_update layout, whose eleven required views are four EditText
 * inputs, two ImageView widgets named eye and eye1, three AppCompatButton widgets and two TextView
 * widgets. inflate builds the FrameLayout-rooted tree and always delegates to bind, which looks
 * the views up one by one and passes them to the private constructor in the same order as the
 * fields. If any lookup fails, no binding is built and a NullPointerException names the first
 * absent ID.
 */
package cc.lansadex.client.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.lansadex.client.pro.R;

public final class FragmentCreateOrUpdateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnSend;

  @NonNull
  public final AppCompatButton cancel;

  @NonNull
  public final EditText email;

  @NonNull
  public final EditText etVerifyCode;

  @NonNull
  public final ImageView eye;

  @NonNull
  public final ImageView eye1;

  @NonNull
  public final EditText password;

  @NonNull
  public final EditText password1;

  @NonNull
  public final TextView signIn;

  @NonNull
  public final AppCompatButton signUp;

  @NonNull
  public final TextView title;

  private FragmentCreateOrUpdateBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton btnSend, @NonNull AppCompatButton cancel, @NonNull EditText email,
      @NonNull EditText etVerifyCode, @NonNull ImageView eye, @NonNull ImageView eye1,
      @NonNull EditText password, @NonNull EditText password1, @NonNull TextView signIn,
      @NonNull AppCompatButton signUp, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.cancel = cancel;
    this.email = email;
    this.etVerifyCode = etVerifyCode;
    this.eye = eye;
    this.eye1 = eye1;
    this.password = password;
    this.password1 = password1;
    this.signIn = signIn;
    this.signUp = signUp;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateOrUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the tree is built without a container's layout
    // parameters and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateOrUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the view is added with addView afterwards,
    // so a true flag with a null parent fails at that call.
    View root = inflater.inflate(R.layout.fragment_create_or_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateOrUpdateBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID so the error can name it.
    int id;
    missingId: {
      // The lookups follow the order of the constructor's parameters. If btn_send and cancel are
      // present but email is not, the block is left with id set to R.id.email and the eight later
      // lookups are skipped.
      id = R.id.btn_send;
      AppCompatButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.cancel;
      AppCompatButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.email;
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.et_verify_code;
      EditText etVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (etVerifyCode == null) {
        break missingId;
      }

      id = R.id.eye;
      ImageView eye = ViewBindings.findChildViewById(rootView, id);
      if (eye == null) {
        break missingId;
      }

      id = R.id.eye1;
      ImageView eye1 = ViewBindings.findChildViewById(rootView, id);
      if (eye1 == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.password1;
      EditText password1 = ViewBindings.findChildViewById(rootView, id);
      if (password1 == null) {
        break missingId;
      }

      id = R.id.sign_in;
      TextView signIn = ViewBindings.findChildViewById(rootView, id);
      if (signIn == null) {
        break missingId;
      }

      id = R.id.sign_up;
      AppCompatButton signUp = ViewBindings.findChildViewById(rootView, id);
      if (signUp == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null views, so every public field of the
      // new binding is set.
      return new FragmentCreateOrUpdateBinding((FrameLayout) rootView, btnSend, cancel, email,
          etVerifyCode, eye, eye1, password, password1, signIn, signUp, title);
    }
    // Resolves the integer ID to its package:id/entry resource name for the message; this runs
    // only after a break from the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
