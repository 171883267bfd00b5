/*
 * Binds the fragment_repair_success layout: bind finds a CircularProgressBar and a TextView, and
 * the private constructor keeps them with the FrameLayout root. Both inflate overloads route
 * through bind, so an instance exists only if both views are present. When either is missing, a
 * NullPointerException names the missing ID instead.
 */
package cc.lansadex.client.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.lansadex.client.pro.R;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;

public final class FragmentRepairSuccessBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CircularProgressBar progressBar;

  @NonNull
  public final TextView progressIndex;

  private FragmentRepairSuccessBinding(@NonNull FrameLayout rootView,
      @NonNull CircularProgressBar progressBar, @NonNull TextView progressIndex) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.progressIndex = progressIndex;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRepairSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRepairSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only lends layout parameters, then adds the root by
    // hand when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_repair_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRepairSuccessBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID so the error can name it.
    int id;
    missingId: {
      // progress_bar is searched first, so when both views are missing the error names
      // progress_bar rather than progress_index.
      id = R.id.progress_bar;
      CircularProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_index;
      TextView progressIndex = ViewBindings.findChildViewById(rootView, id);
      if (progressIndex == null) {
        break missingId;
      }

      return new FragmentRepairSuccessBinding((FrameLayout) rootView, progressBar, progressIndex);
    }
    // Runs only after a break; id then holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
