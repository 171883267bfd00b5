/*
 * Binds the fragment_repair_network layout, a FrameLayout holding two AppCompatButton widgets and
 * a TextView. inflate builds the tree and passes it to bind, which finds repair_cancel,
 * repair_execute and repair_text in that order. The first absent view stops binding with a
 * NullPointerException that names it. Otherwise the private constructor stores the views for
 * callers, with getRoot returning the FrameLayout.
 */
package cc.lansadex.client.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.lansadex.client.pro.R;

public final class FragmentRepairNetworkBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton repairCancel;

  @NonNull
  public final AppCompatButton repairExecute;

  @NonNull
  public final TextView repairText;

  private FragmentRepairNetworkBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton repairCancel, @NonNull AppCompatButton repairExecute,
      @NonNull TextView repairText) {
    this.rootView = rootView;
    this.repairCancel = repairCancel;
    this.repairExecute = repairExecute;
    this.repairText = repairText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRepairNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root is created without a container's layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRepairNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled here rather than by the inflater, so true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.fragment_repair_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRepairNetworkBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID so the error can name it.
    int id;
    missingId: {
      // Worked case: if repair_execute is absent, id ends as R.id.repair_execute and repair_text
      // is never searched for.
      id = R.id.repair_cancel;
      AppCompatButton repairCancel = ViewBindings.findChildViewById(rootView, id);
      if (repairCancel == null) {
        break missingId;
      }

      id = R.id.repair_execute;
      AppCompatButton repairExecute = ViewBindings.findChildViewById(rootView, id);
      if (repairExecute == null) {
        break missingId;
      }

      id = R.id.repair_text;
      TextView repairText = ViewBindings.findChildViewById(rootView, id);
      if (repairText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other type raises a
      // ClassCastException here.
      return new FragmentRepairNetworkBinding((FrameLayout) rootView, repairCancel, repairExecute,
          repairText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
