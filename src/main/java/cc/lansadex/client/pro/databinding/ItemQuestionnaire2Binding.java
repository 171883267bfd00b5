/*
 * Binds the item_questionnaire2 layout, whose FrameLayout root wraps one EditText. The inflate
 * overloads inflate the layout and pass the root to bind, which finds the editor by ID and throws
 * with its resource name if it is absent.
 */
package cc.lansadex.client.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.lansadex.client.pro.R;

public final class ItemQuestionnaire2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText editor;

  /**
   * Private, so a binding exists only after bind has found the editor.
   */
  private ItemQuestionnaire2Binding(@NonNull FrameLayout rootView, @NonNull EditText editor) {
    this.rootView = rootView;
    this.editor = editor;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuestionnaire2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false to the inflater keeps the root detached while still taking layout params from
   * parent; attachment happens only through the explicit addView, which needs a non-null parent.
   */
  @NonNull
  public static ItemQuestionnaire2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_questionnaire2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuestionnaire2Binding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing, the block ends and its ID is reported.
    int id;
    missingId: {
      id = R.id.editor;
      EditText editor = ViewBindings.findChildViewById(rootView, id);
      if (editor == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type makes this cast throw.
      return new ItemQuestionnaire2Binding((FrameLayout) rootView, editor);
    }
    // Reached only through the break, when id is the editor ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
