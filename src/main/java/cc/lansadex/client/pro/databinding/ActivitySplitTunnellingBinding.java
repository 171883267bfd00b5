/*
 * Wraps the activity_split_tunnelling layout: a recycler view, the root linear layout, a row
 * layout holding a check box, and a toolbar. The inflate overloads create the tree and call bind,
 * which finds each child by id in turn and builds the binding only if every lookup succeeds; the
 * first missing id ends the search with an exception naming it.
 */
package cc.lansadex.client.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.lansadex.client.pro.R;

public final class ActivitySplitTunnellingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView appList;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final LinearLayout proxyAllLayout;

  @NonNull
  public final CheckBox proxyAllSwitch;

  @NonNull
  public final Toolbar toolbar;

  private ActivitySplitTunnellingBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView appList, @NonNull LinearLayout layout,
      @NonNull LinearLayout proxyAllLayout, @NonNull CheckBox proxyAllSwitch,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appList = appList;
    this.layout = layout;
    this.proxyAllLayout = proxyAllLayout;
    this.proxyAllSwitch = proxyAllSwitch;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplitTunnellingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplitTunnellingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters here; when attachToParent is true the view is added
    // below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_split_tunnelling, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplitTunnellingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups go in this order and stop at the first null; id is updated before each so the
      // error names the right view.
      id = R.id.app_list;
      RecyclerView appList = ViewBindings.findChildViewById(rootView, id);
      if (appList == null) {
        break missingId;
      }

      // layout and rootView are the same object. Because this cast comes after the app_list
      // lookup, a tree lacking app_list reports the missing view even if its root is not a
      // LinearLayout.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.proxy_all_layout;
      LinearLayout proxyAllLayout = ViewBindings.findChildViewById(rootView, id);
      if (proxyAllLayout == null) {
        break missingId;
      }

      id = R.id.proxy_all_switch;
      CheckBox proxyAllSwitch = ViewBindings.findChildViewById(rootView, id);
      if (proxyAllSwitch == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivitySplitTunnellingBinding((LinearLayout) rootView, appList, layout,
          proxyAllLayout, proxyAllSwitch, toolbar);
    }
    // The message carries the resource name of the last id tried, such as the toolbar id when the
    // three earlier children were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
