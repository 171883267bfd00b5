/*
 * Binds the fragment_change_pass layout: inflate creates the FrameLayout-rooted tree and hands it
 * to bind, which resolves three EditText fields, two AppCompatButton widgets and one TextView by
 * ID before calling the private constructor. Lookups run in a fixed order, cancel first and reset
 * last. The first lookup that finds nothing ends binding with a NullPointerException carrying that
 * view's resource name.
 */
package cc.lansadex.client.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.lansadex.client.pro.R;

public final class FragmentChangePassBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton cancel;

  @NonNull
  public final EditText confirmPass;

  @NonNull
  public final EditText newPass;

  @NonNull
  public final AppCompatButton ok;

  @NonNull
  public final EditText oldPass;

  @NonNull
  public final TextView reset;

  private FragmentChangePassBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton cancel, @NonNull EditText confirmPass, @NonNull EditText newPass,
      @NonNull AppCompatButton ok, @NonNull EditText oldPass, @NonNull TextView reset) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirmPass = confirmPass;
    this.newPass = newPass;
    this.ok = ok;
    this.oldPass = oldPass;
    this.reset = reset;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangePassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView adds the root to parent only when
    // asked; a null parent is accepted only while attachToParent is false.
    View root = inflater.inflate(R.layout.fragment_change_pass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangePassBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID so the error can name it.
    int id;
    missingId: {
      id = R.id.cancel;
      AppCompatButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm_pass;
      EditText confirmPass = ViewBindings.findChildViewById(rootView, id);
      if (confirmPass == null) {
        break missingId;
      }

      id = R.id.new_pass;
      EditText newPass = ViewBindings.findChildViewById(rootView, id);
      if (newPass == null) {
        break missingId;
      }

      id = R.id.ok;
      AppCompatButton ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.oldPass;
      EditText oldPass = ViewBindings.findChildViewById(rootView, id);
      if (oldPass == null) {
        break missingId;
      }

      id = R.id.reset;
      TextView reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      return new FragmentChangePassBinding((FrameLayout) rootView, cancel, confirmPass, newPass, ok,
          oldPass, reset);
    }
    // getResourceName turns the saved integer ID into a name of the form package:id/entry. For
    // example, when cancel and confirm_pass are found but new_pass is absent, the message ends in
    // :id/new_pass.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
