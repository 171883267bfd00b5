/*
 * One binding class serves three different layouts. Each constructor records its layout in variant
 * and fills the same set of fields, which are typed broadly as View, ViewGroup or Object so that
 * every layout's widgets fit. A field name therefore says little about what it holds: banner, for
 * example, is a banner view in one variant, a TextView in another and the root layout in the
 * third. getRoot reads variant to pick the field that holds the root, and callers must cast other
 * fields according to variant too.
 */
package app.viewbinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import cc.lansadex.client.pro.widgets.AutoScaleTextView;
import cc.lansadex.client.pro.widgets.ConnectButton;
import cc.lansadex.client.pro.widgets.DrawableTextView;
import cc.lansadex.client.pro.widgets.GiftView;
import cc.lansadex.client.pro.widgets.HomeSwitchView;
import cc.lansadex.client.pro.widgets.NodeLocationView;
import cc.lansadex.client.pro.widgets.RtxView;
import cc.lansadex.client.pro.widgets.gui.HighLightLayout;

import cn.bingoogolapple.bgabanner.BGABanner;

public final class HomeLayoutBinding implements ViewBinding {
    /**
     * The constructor sets this: 1 for the frame layout version, 2 for the linear layout version
     * and 0 for the constraint layout version. The numbers do not follow constructor order.
     */
    public final int variant;
    /**
     * Variants 0 and 1 pass a FrameLayout here and variant 2 passes a LinearLayout.
     */
    public final ViewGroup container;
    /**
     * Variant 0 stores its root constraint layout here, so getRoot reads this field for that
     * variant.
     */
    public final View banner;
    public final View connectButton;
    public final View homeSwitch;
    public final View nodeLocation;
    public final View drawer;
    public final View highLightLayout;
    public final View upperFrame;
    public final View giftView;
    public final View middleFrame;
    public final View toolbar;
    public final ImageView logoImage;
    public final View lowerFrame;
    public final View titleText;
    /**
     * Object because variants 0 and 1 store a nested binding here while variant 2 stores a
     * LinearLayout.
     */
    public final Object includedBinding;
    /**
     * Variant 1 assigns an RtxView here, which compiles only because that class is a LinearLayout
     * subtype.
     */
    public final LinearLayout linearRoot;
    public final View drawableTextView;

    /**
     * Variant 1. The frame layout passed as container is the root. Java requires every final field
     * to be assigned in each constructor, so this one and the other two set all of them.
     */
    public HomeLayoutBinding(FrameLayout container, BGABanner banner, ConnectButton connectButton,
            HomeSwitchView homeSwitch, NodeLocationView nodeLocation, DrawerLayout drawer,
            HighLightLayout highLightLayout, FrameLayout upperFrame, GiftView giftView, FrameLayout middleFrame,
            Toolbar toolbar, ImageView logoImage, FrameLayout lowerFrame, TextView titleText,
            RatingDialogBinding includedBinding, RtxView linearRoot, DrawableTextView drawableTextView) {
        this.variant = 1;
        this.container = container;
        this.banner = banner;
        this.connectButton = connectButton;
        this.homeSwitch = homeSwitch;
        this.nodeLocation = nodeLocation;
        this.drawer = drawer;
        this.highLightLayout = highLightLayout;
        this.upperFrame = upperFrame;
        this.giftView = giftView;
        this.middleFrame = middleFrame;
        this.toolbar = toolbar;
        this.logoImage = logoImage;
        this.lowerFrame = lowerFrame;
        this.titleText = titleText;
        this.includedBinding = includedBinding;
        this.linearRoot = linearRoot;
        this.drawableTextView = drawableTextView;
    }

    /**
     * Variant 2. linearRoot is the root. In this layout middleFrame receives a Toolbar, toolbar
     * receives a DrawableTextView, and includedBinding receives a plain LinearLayout.
     */
    public HomeLayoutBinding(LinearLayout linearRoot, TextView banner, TextView connectButton, TextView nodeLocation,
            LinearLayout drawableTextView, ImageView logoImage, TextView drawer, TextView highLightLayout,
            LinearLayout upperFrame, LinearLayout giftView, Toolbar middleFrame, DrawableTextView toolbar,
            DrawableTextView lowerFrame, TextView titleText, LinearLayout container, LinearLayout includedBinding,
            ImageView homeSwitch) {
        this.variant = 2;
        this.linearRoot = linearRoot;
        this.banner = banner;
        this.connectButton = connectButton;
        this.nodeLocation = nodeLocation;
        this.drawableTextView = drawableTextView;
        this.logoImage = logoImage;
        this.drawer = drawer;
        this.highLightLayout = highLightLayout;
        this.upperFrame = upperFrame;
        this.giftView = giftView;
        this.middleFrame = middleFrame;
        this.toolbar = toolbar;
        this.lowerFrame = lowerFrame;
        this.titleText = titleText;
        this.container = container;
        this.includedBinding = includedBinding;
        this.homeSwitch = homeSwitch;
    }

    /**
     * Variant 0. The first argument, stored in banner, is the root. Here connectButton is a plain
     * View and includedBinding is a nested binding.
     */
    public HomeLayoutBinding(ConstraintLayout banner, View connectButton, ImageView logoImage, ImageView homeSwitch,
            ImageView nodeLocation, AppCompatTextView drawer, AutoScaleTextView middleFrame, AppCompatButton toolbar,
            AppCompatTextView highLightLayout, AppCompatImageView lowerFrame, AppCompatTextView upperFrame,
            AppCompatImageView titleText, AppCompatTextView giftView, LinearLayout linearRoot, FrameLayout container,
            LinearLayout drawableTextView, RatingDialogBinding includedBinding) {
        this.variant = 0;
        this.banner = banner;
        this.connectButton = connectButton;
        this.logoImage = logoImage;
        this.homeSwitch = homeSwitch;
        this.nodeLocation = nodeLocation;
        this.drawer = drawer;
        this.middleFrame = middleFrame;
        this.toolbar = toolbar;
        this.highLightLayout = highLightLayout;
        this.lowerFrame = lowerFrame;
        this.upperFrame = upperFrame;
        this.titleText = titleText;
        this.giftView = giftView;
        this.linearRoot = linearRoot;
        this.container = container;
        this.drawableTextView = drawableTextView;
        this.includedBinding = includedBinding;
    }

    @Override
    public View getRoot() {
        // Each cast matches what that variant stored: 0 reads banner, 1 reads container, and any
        // other value, including 2, reads linearRoot.
        switch (variant) {
            case 0: return (ConstraintLayout) banner;
            case 1: return (FrameLayout) container;
            default: return linearRoot;
        }
    }
}
