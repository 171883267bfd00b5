/*
 * Holds typed references for the activity_locations layout: a ViewPager, an image button, a
 * Material TabLayout and a Toolbar under a LinearLayout root that is also exposed as
 * locationLayout. Both inflate overloads end in bind, which can also take an already inflated
 * root. bind looks up the location_groups pager first, then takes the root itself, then the
 * remaining children by id. It builds the binding only when every lookup succeeds and otherwise
 * throws naming the first missing id.
 */
package cc.lansadex.client.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import cc.lansadex.client.pro.R;

import com.google.android.material.tabs.TabLayout;

public final class ActivityLocationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager locationGroups;

  /**
   * The same LinearLayout as rootView; bind assigns the root here rather than looking it up.
   */
  @NonNull
  public final LinearLayout locationLayout;

  @NonNull
  public final AppCompatImageButton locationRepair;

  @NonNull
  public final TabLayout locationTabs;

  @NonNull
  public final Toolbar locationToolbar;

  private ActivityLocationsBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager locationGroups, @NonNull LinearLayout locationLayout,
      @NonNull AppCompatImageButton locationRepair, @NonNull TabLayout locationTabs,
      @NonNull Toolbar locationToolbar) {
    this.rootView = rootView;
    this.locationGroups = locationGroups;
    this.locationLayout = locationLayout;
    this.locationRepair = locationRepair;
    this.locationTabs = locationTabs;
    this.locationToolbar = locationToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout_ attributes go unresolved until a container gives it
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is only consulted for layout params; the addView below needs it non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_locations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationsBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // A null lookup breaks to the throw; e.g. with location_groups found but location_tabs
    // missing, id is left at R.id.location_tabs and that name is reported.
    missingId: {
      id = R.id.location_groups;
      ViewPager locationGroups = ViewBindings.findChildViewById(rootView, id);
      if (locationGroups == null) {
        break missingId;
      }

      // The root cast happens after the pager lookup, so a layout missing location_groups is
      // reported as a missing view before the root's type is ever checked; a non-LinearLayout root
      // fails here with a ClassCastException.
      LinearLayout locationLayout = (LinearLayout) rootView;

      id = R.id.location_repair;
      AppCompatImageButton locationRepair = ViewBindings.findChildViewById(rootView, id);
      if (locationRepair == null) {
        break missingId;
      }

      id = R.id.location_tabs;
      TabLayout locationTabs = ViewBindings.findChildViewById(rootView, id);
      if (locationTabs == null) {
        break missingId;
      }

      id = R.id.location_toolbar;
      Toolbar locationToolbar = ViewBindings.findChildViewById(rootView, id);
      if (locationToolbar == null) {
        break missingId;
      }

      // locationLayout and the root argument are the same view, so the binding stores it twice.
      return new ActivityLocationsBinding((LinearLayout) rootView, locationGroups, locationLayout,
          locationRepair, locationTabs, locationToolbar);
    }
    // id holds the value of the lookup that failed, and its full resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
