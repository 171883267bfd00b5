/*
 * Binds the fragment_location layout, including a nested binding for a header section. bind
 * resolves header_view first and wraps it with ViewItemServerHeadBinding.bind, then finds the
 * ExpandableListView, the CardView and the AppCompatButton, and the private constructor stores all
 * four. Both inflate overloads end in bind, and a missing ID stops binding with a
 * NullPointerException that names it.
 */
package cc.lansadex.client.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.lansadex.client.pro.R;

public final class FragmentLocationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Exposed as the nested binding rather than as the raw header view, so callers reach the
   * header's children through its fields.
   */
  @NonNull
  public final ViewItemServerHeadBinding headerView;

  @NonNull
  public final ExpandableListView locationExpandList;

  @NonNull
  public final CardView upgrade;

  @NonNull
  public final AppCompatButton upgradeVip;

  private FragmentLocationBinding(@NonNull FrameLayout rootView,
      @NonNull ViewItemServerHeadBinding headerView,
      @NonNull ExpandableListView locationExpandList, @NonNull CardView upgrade,
      @NonNull AppCompatButton upgradeVip) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.locationExpandList = locationExpandList;
    this.upgrade = upgrade;
    this.upgradeVip = upgradeVip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here; attaching happens below, and
    // only if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID so the error can name it.
    int id;
    missingId: {
      id = R.id.header_view;
      // Kept as a plain View because it is passed straight to ViewItemServerHeadBinding.bind
      // rather than stored itself.
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so it is reached ahead of any check on
      // location_expand_list, upgrade or upgrade_vip.
      ViewItemServerHeadBinding binding_headerView = ViewItemServerHeadBinding.bind(headerView);

      id = R.id.location_expand_list;
      ExpandableListView locationExpandList = ViewBindings.findChildViewById(rootView, id);
      if (locationExpandList == null) {
        break missingId;
      }

      id = R.id.upgrade;
      CardView upgrade = ViewBindings.findChildViewById(rootView, id);
      if (upgrade == null) {
        break missingId;
      }

      id = R.id.upgrade_vip;
      AppCompatButton upgradeVip = ViewBindings.findChildViewById(rootView, id);
      if (upgradeVip == null) {
        break missingId;
      }

      return new FragmentLocationBinding((FrameLayout) rootView, binding_headerView,
          locationExpandList, upgrade, upgradeVip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
