/*
 * Gives typed access to the activity_feedback layout: two text inputs, a radio group, a submit
 * button, a toolbar and the root itself. The inflate overloads build the tree and pass it to bind,
 * which finds each required child by id and throws naming the first one missing. One public field,
 * feedbackLayout, is not looked up at all: it is the root view, so it and getRoot() return the
 * same LinearLayout.
 */
package cc.lansadex.client.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.lansadex.client.pro.R;

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText feedbackEmail;

  /**
   * The same object as rootView; bind sets it from the root itself, not from a lookup.
   */
  @NonNull
  public final LinearLayout feedbackLayout;

  @NonNull
  public final EditText feedbackMore;

  @NonNull
  public final RadioGroup feedbackRadio;

  @NonNull
  public final AppCompatButton feedbackSubmit;

  @NonNull
  public final Toolbar feedbackToolbar;

  /**
   * Private, so every instance comes from bind with all lookups already checked.
   */
  private ActivityFeedbackBinding(@NonNull LinearLayout rootView, @NonNull EditText feedbackEmail,
      @NonNull LinearLayout feedbackLayout, @NonNull EditText feedbackMore,
      @NonNull RadioGroup feedbackRadio, @NonNull AppCompatButton feedbackSubmit,
      @NonNull Toolbar feedbackToolbar) {
    this.rootView = rootView;
    this.feedbackEmail = feedbackEmail;
    this.feedbackLayout = feedbackLayout;
    this.feedbackMore = feedbackMore;
    this.feedbackRadio = feedbackRadio;
    this.feedbackSubmit = feedbackSubmit;
    this.feedbackToolbar = feedbackToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching returns the layout root, which the root cast
    // in bind depends on.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    // The parent must be non-null when attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.feedback_email;
      EditText feedbackEmail = ViewBindings.findChildViewById(rootView, id);
      if (feedbackEmail == null) {
        break missingId;
      }

      // The root is the feedback_layout view itself, so it is taken by a cast instead of being
      // searched for, and it can never be the missing id. The cast runs after the feedback_email
      // check but before the other lookups, so a non-LinearLayout root throws ClassCastException
      // at this point.
      LinearLayout feedbackLayout = (LinearLayout) rootView;

      id = R.id.feedback_more;
      EditText feedbackMore = ViewBindings.findChildViewById(rootView, id);
      if (feedbackMore == null) {
        break missingId;
      }

      id = R.id.feedback_radio;
      RadioGroup feedbackRadio = ViewBindings.findChildViewById(rootView, id);
      if (feedbackRadio == null) {
        break missingId;
      }

      id = R.id.feedback_submit;
      AppCompatButton feedbackSubmit = ViewBindings.findChildViewById(rootView, id);
      if (feedbackSubmit == null) {
        break missingId;
      }

      id = R.id.feedback_toolbar;
      Toolbar feedbackToolbar = ViewBindings.findChildViewById(rootView, id);
      if (feedbackToolbar == null) {
        break missingId;
      }

      // The root is passed twice: once as the private root and once as feedbackLayout.
      return new ActivityFeedbackBinding((LinearLayout) rootView, feedbackEmail, feedbackLayout,
          feedbackMore, feedbackRadio, feedbackSubmit, feedbackToolbar);
    }
    // The message names only the first missing id in the order email, more, radio, submit,
    // toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
