/*
 * Holds typed references to every view the activity_home layout exposes, with a FrameLayout at the
 * root. The references include the drawer, toolbar, banner, connect button and several
 * app-specific widgets, plus a nested binding for the included rate layout. Both inflate overloads
 * end in bind, and bind can also be given an already inflated root. bind resolves the children by
 * id one at a time and builds the binding only once every lookup has succeeded. Otherwise it
 * throws naming the first missing id. Once built, the binding holds no state beyond these final
 * references.
 */
package cc.lansadex.client.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.lansadex.client.pro.R;
import cc.lansadex.client.pro.widgets.ConnectButton;
import cc.lansadex.client.pro.widgets.DrawableTextView;
import cc.lansadex.client.pro.widgets.GiftView;
import cc.lansadex.client.pro.widgets.NodeLocationView;
import cc.lansadex.client.pro.widgets.RtxView;
import cc.lansadex.client.pro.widgets.gui.HighLightLayout;

import cn.bingoogolapple.bgabanner.BGABanner;

public final class ActivityHomeBinding implements ViewBinding {
  /**
   * The root FrameLayout returned by getRoot; it is the same object as the layout field, since
   * bind fills both from the root view.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BGABanner banner;

  @NonNull
  public final LinearLayout bannerContainer;

  @NonNull
  public final ConnectButton connectButton;

  @NonNull
  public final NodeLocationView countryNode;

  @NonNull
  public final TextView details;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final HighLightLayout highLight;

  @NonNull
  public final FrameLayout homeDrawer;

  @NonNull
  public final GiftView homeGift;

  @NonNull
  public final FrameLayout homeNativeAd;

  @NonNull
  public final Toolbar homeToolbar;

  @NonNull
  public final ImageView homeVipIc;

  @NonNull
  public final ImageView iconLock;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this entry can never be
   * reported as missing.
   */
  @NonNull
  public final FrameLayout layout;

  @NonNull
  public final TextView loadingTips;

  @NonNull
  public final TextView protocol;

  /**
   * A child binding wrapping the view found under R.id.rate_layout, built by that class's own
   * bind, so its subviews are reached through it.
   */
  @NonNull
  public final ViewRateAttachLayoutBinding rateLayout;

  @NonNull
  public final RtxView rtx;

  @NonNull
  public final DrawableTextView tips;

  private ActivityHomeBinding(@NonNull FrameLayout rootView, @NonNull BGABanner banner,
      @NonNull LinearLayout bannerContainer, @NonNull ConnectButton connectButton,
      @NonNull NodeLocationView countryNode, @NonNull TextView details,
      @NonNull DrawerLayout drawerLayout, @NonNull HighLightLayout highLight,
      @NonNull FrameLayout homeDrawer, @NonNull GiftView homeGift,
      @NonNull FrameLayout homeNativeAd, @NonNull Toolbar homeToolbar,
      @NonNull ImageView homeVipIc, @NonNull ImageView iconLock, @NonNull FrameLayout layout,
      @NonNull TextView loadingTips, @NonNull TextView protocol,
      @NonNull ViewRateAttachLayoutBinding rateLayout, @NonNull RtxView rtx,
      @NonNull DrawableTextView tips) {
    this.rootView = rootView;
    this.banner = banner;
    this.bannerContainer = bannerContainer;
    this.connectButton = connectButton;
    this.countryNode = countryNode;
    this.details = details;
    this.drawerLayout = drawerLayout;
    this.highLight = highLight;
    this.homeDrawer = homeDrawer;
    this.homeGift = homeGift;
    this.homeNativeAd = homeNativeAd;
    this.homeToolbar = homeToolbar;
    this.homeVipIc = homeVipIc;
    this.iconLock = iconLock;
    this.layout = layout;
    this.loadingTips = loadingTips;
    this.protocol = protocol;
    this.rateLayout = rateLayout;
    this.rtx = rtx;
    this.tips = tips;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_ attributes unresolved, so whoever later adds the
    // root to a container must supply its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still uses parent to build the root's layout params; the
    // optional addView follows, and it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Lookups run in this order and each null breaks straight to the throw below, so the message
    // names only the first absent id; e.g. if both details and tips are missing, details is
    // reported.
    missingId: {
      id = R.id.banner;
      BGABanner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.banner_container;
      LinearLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.connectButton;
      ConnectButton connectButton = ViewBindings.findChildViewById(rootView, id);
      if (connectButton == null) {
        break missingId;
      }

      id = R.id.country_node;
      NodeLocationView countryNode = ViewBindings.findChildViewById(rootView, id);
      if (countryNode == null) {
        break missingId;
      }

      id = R.id.details;
      TextView details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.drawer_layout;
      DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.high_light;
      HighLightLayout highLight = ViewBindings.findChildViewById(rootView, id);
      if (highLight == null) {
        break missingId;
      }

      id = R.id.home_drawer;
      FrameLayout homeDrawer = ViewBindings.findChildViewById(rootView, id);
      if (homeDrawer == null) {
        break missingId;
      }

      id = R.id.home_gift;
      GiftView homeGift = ViewBindings.findChildViewById(rootView, id);
      if (homeGift == null) {
        break missingId;
      }

      id = R.id.home_native_ad;
      FrameLayout homeNativeAd = ViewBindings.findChildViewById(rootView, id);
      if (homeNativeAd == null) {
        break missingId;
      }

      id = R.id.home_toolbar;
      Toolbar homeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (homeToolbar == null) {
        break missingId;
      }

      id = R.id.home_vip_ic;
      ImageView homeVipIc = ViewBindings.findChildViewById(rootView, id);
      if (homeVipIc == null) {
        break missingId;
      }

      id = R.id.icon_lock;
      ImageView iconLock = ViewBindings.findChildViewById(rootView, id);
      if (iconLock == null) {
        break missingId;
      }

      // The root is reused as layout without a lookup, so id is not updated here; a root that is
      // not a FrameLayout fails this cast with a ClassCastException rather than the missing-view
      // error.
      FrameLayout layout = (FrameLayout) rootView;

      id = R.id.loading_tips;
      TextView loadingTips = ViewBindings.findChildViewById(rootView, id);
      if (loadingTips == null) {
        break missingId;
      }

      id = R.id.protocol;
      TextView protocol = ViewBindings.findChildViewById(rootView, id);
      if (protocol == null) {
        break missingId;
      }

      id = R.id.rate_layout;
      // Fetched as a plain View because it is wrapped in its own binding next rather than stored
      // directly.
      View rateLayout = ViewBindings.findChildViewById(rootView, id);
      if (rateLayout == null) {
        break missingId;
      }
      // Binding the included layout here, before rtx and tips are checked, means a problem inside
      // the included layout comes to light before any later lookup in this method.
      ViewRateAttachLayoutBinding binding_rateLayout = ViewRateAttachLayoutBinding.bind(rateLayout);

      id = R.id.rtx;
      RtxView rtx = ViewBindings.findChildViewById(rootView, id);
      if (rtx == null) {
        break missingId;
      }

      id = R.id.tips;
      DrawableTextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      // The root appears twice: once as the binding's root and once as the layout field, both the
      // same FrameLayout.
      return new ActivityHomeBinding((FrameLayout) rootView, banner, bannerContainer, connectButton,
          countryNode, details, drawerLayout, highLight, homeDrawer, homeGift, homeNativeAd,
          homeToolbar, homeVipIc, iconLock, layout, loadingTips, protocol, binding_rateLayout, rtx,
          tips);
    }
    // id still holds the value of the failed lookup, and getResourceName turns it into the full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
