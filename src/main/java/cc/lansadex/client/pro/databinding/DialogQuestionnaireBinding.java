/*
 * Gives typed, non-null handles to the dialog_questionnaire views: a LinearLayout root holding a
 * close image, an ExpandableListView of content, a step button and a title. The inflate overloads
 * inflate the layout and call bind, which finds each of the four children by id once and throws on
 * the first one missing.
 */
package cc.lansadex.client.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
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
 * Typed handles to the dialog_questionnaire views (questionnaire step of QuestionnaireDialog).
 */
public final class DialogQuestionnaireBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ExpandableListView content;

  @NonNull
  public final AppCompatButton step;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the only way in, and bind checks every argument for null first.
   */
  private DialogQuestionnaireBinding(@NonNull LinearLayout rootView, @NonNull ImageView close, @NonNull ExpandableListView content, @NonNull AppCompatButton step, @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.content = content;
    this.step = step;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQuestionnaireBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQuestionnaireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; attaching to parent is a separate step, so the method still
    // returns the layout root.
    View root = inflater.inflate(R.layout.dialog_questionnaire, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQuestionnaireBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup and left unchanged by the break, so it names the missing view.
    // With close and content present but step absent, the error names step and title is skipped.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.content;
      ExpandableListView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.step;
      AppCompatButton step = ViewBindings.findChildViewById(rootView, id);
      if (step == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Needs a LinearLayout root for the cast to succeed.
      return new DialogQuestionnaireBinding((LinearLayout) rootView, close, content, step, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
