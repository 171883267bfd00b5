/*
 * Maps the activity_disconnect layout onto typed, non-null view fields so callers reach each
 * widget without doing their own lookups. A caller either inflates the layout through one of the
 * two inflate overloads, both of which end in bind, or hands an already inflated tree straight to
 * bind. bind looks up each of the 26 required ids under the root in a fixed order and wraps the
 * rate view in its own nested binding. It builds the object only when every lookup succeeds;
 * otherwise it throws, naming the first missing id. An instance keeps no state beyond these final
 * references, which the private constructor sets once.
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
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.lansadex.client.pro.R;
import cc.lansadex.client.pro.widgets.DrawableTextView;

public final class ActivityDisconnectBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same view that was passed to bind,
   * cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field holds the view found under its matching id. None can be null once
   * construction succeeds, because bind throws before reaching the constructor if any lookup
   * returns null.
   */
  @NonNull
  public final View centerLine;

  @NonNull
  public final ImageView closeAnimator1;

  @NonNull
  public final ImageView disconnectedAnimator1;

  @NonNull
  public final ImageView disconnectedAnimator2;

  @NonNull
  public final AppCompatTextView disconnectedAnimator3;

  @NonNull
  public final TextView disconnectedAnimator4;

  @NonNull
  public final TextView disconnectedClose;

  @NonNull
  public final LinearLayout disconnectedCloseAnimator2;

  @NonNull
  public final TextView disconnectedCountDown;

  @NonNull
  public final AppCompatImageView disconnectedCountryIcon;

  @NonNull
  public final AppCompatTextView disconnectedCountryPing;

  @NonNull
  public final AppCompatImageView disconnectedCountryPingSignal;

  @NonNull
  public final AppCompatTextView disconnectedCountryText;

  @NonNull
  public final LinearLayout disconnectedLayout;

  @NonNull
  public final FrameLayout disconnectedNativeAd;

  @NonNull
  public final LinearLayout durationLayout;

  @NonNull
  public final TextView host;

  @NonNull
  public final AppCompatImageButton lock;

  @NonNull
  public final DrawableTextView maxRx;

  @NonNull
  public final TextView maxSpeedTitle;

  @NonNull
  public final DrawableTextView maxTx;

  /**
   * Unlike the other fields, this holds a nested binding built from the view with id rate, so that
   * view's inner children are reached through it rather than directly.
   */
  @NonNull
  public final ViewRateAttachLayoutBinding rate;

  @NonNull
  public final DrawableTextView rxTotal;

  @NonNull
  public final LinearLayout speedBody;

  @NonNull
  public final TextView trafficTitle;

  @NonNull
  public final DrawableTextView txTotal;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found; the constructor only stores the references.
   */
  private ActivityDisconnectBinding(@NonNull ConstraintLayout rootView, @NonNull View centerLine,
      @NonNull ImageView closeAnimator1, @NonNull ImageView disconnectedAnimator1,
      @NonNull ImageView disconnectedAnimator2, @NonNull AppCompatTextView disconnectedAnimator3,
      @NonNull TextView disconnectedAnimator4, @NonNull TextView disconnectedClose,
      @NonNull LinearLayout disconnectedCloseAnimator2, @NonNull TextView disconnectedCountDown,
      @NonNull AppCompatImageView disconnectedCountryIcon,
      @NonNull AppCompatTextView disconnectedCountryPing,
      @NonNull AppCompatImageView disconnectedCountryPingSignal,
      @NonNull AppCompatTextView disconnectedCountryText, @NonNull LinearLayout disconnectedLayout,
      @NonNull FrameLayout disconnectedNativeAd, @NonNull LinearLayout durationLayout,
      @NonNull TextView host, @NonNull AppCompatImageButton lock, @NonNull DrawableTextView maxRx,
      @NonNull TextView maxSpeedTitle, @NonNull DrawableTextView maxTx,
      @NonNull ViewRateAttachLayoutBinding rate, @NonNull DrawableTextView rxTotal,
      @NonNull LinearLayout speedBody, @NonNull TextView trafficTitle,
      @NonNull DrawableTextView txTotal) {
    this.rootView = rootView;
    this.centerLine = centerLine;
    this.closeAnimator1 = closeAnimator1;
    this.disconnectedAnimator1 = disconnectedAnimator1;
    this.disconnectedAnimator2 = disconnectedAnimator2;
    this.disconnectedAnimator3 = disconnectedAnimator3;
    this.disconnectedAnimator4 = disconnectedAnimator4;
    this.disconnectedClose = disconnectedClose;
    this.disconnectedCloseAnimator2 = disconnectedCloseAnimator2;
    this.disconnectedCountDown = disconnectedCountDown;
    this.disconnectedCountryIcon = disconnectedCountryIcon;
    this.disconnectedCountryPing = disconnectedCountryPing;
    this.disconnectedCountryPingSignal = disconnectedCountryPingSignal;
    this.disconnectedCountryText = disconnectedCountryText;
    this.disconnectedLayout = disconnectedLayout;
    this.disconnectedNativeAd = disconnectedNativeAd;
    this.durationLayout = durationLayout;
    this.host = host;
    this.lock = lock;
    this.maxRx = maxRx;
    this.maxSpeedTitle = maxSpeedTitle;
    this.maxTx = maxTx;
    this.rate = rate;
    this.rxTotal = rxTotal;
    this.speedBody = speedBody;
    this.trafficTitle = trafficTitle;
    this.txTotal = txTotal;
  }

  /**
   * Returns the same root object on every call, without looking anything up again.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the layout's root-level layout attributes are
   * not resolved against any container.
   */
  @NonNull
  public static ActivityDisconnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDisconnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so the root's layout params are generated for that
    // container. Attachment is passed as false and done by hand below, so the inflater returns the
    // layout root itself rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_disconnect, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly; a null parent here fails with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated tree. The root must be a ConstraintLayout, or the cast at
   * construction throws ClassCastException after all lookups have succeeded.
   */
  @NonNull
  public static ActivityDisconnectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step stores its id before the lookup so that a break carries the right id out of the
    // block. The ids are tried top to bottom, so if both host and lock were absent, the message
    // would name only host.
    missingId: {
      id = R.id.center_line;
      View centerLine = ViewBindings.findChildViewById(rootView, id);
      if (centerLine == null) {
        break missingId;
      }

      id = R.id.close_animator1;
      ImageView closeAnimator1 = ViewBindings.findChildViewById(rootView, id);
      if (closeAnimator1 == null) {
        break missingId;
      }

      id = R.id.disconnected_animator1;
      ImageView disconnectedAnimator1 = ViewBindings.findChildViewById(rootView, id);
      if (disconnectedAnimator1 == null) {
        break missingId;
      }

      id = R.id.disconnected_animator2;
      ImageView disconnectedAnimator2 = ViewBindings.findChildViewById(rootView, id);
      if (disconnectedAnimator2 == null) {
        break missingId;
      }

      id = R.id.disconnected_animator3;
      AppCompatTextView disconnectedAnimator3 = ViewBindings.findChildViewById(rootView, id);
      if (disconnectedAnimator3 == null) {
        break missingId;
      }

      id = R.id.disconnected_animator4;
      TextView disconnectedAnimator4 = ViewBindings.findChildViewById(rootView, id);
      if (disconnectedAnimator4 == null) {
        break missingId;
      }

      id = R.id.disconnected_close;
      TextView disconnectedClose = ViewBindings.findChildViewById(rootView, id);
      if (disconnectedClose == null) {
        break missingId;
      }

      id = R.id.disconnected_close_animator2;
      LinearLayout disconnectedCloseAnimator2 = ViewBindings.findChildViewById(rootView, id);
      if (disconnectedCloseAnimator2 == null) {
        break missingId;
      }

      id = R.id.disconnected_count_down;
      TextView disconnectedCountDown = ViewBindings.findChildViewById(rootView, id);
      if (disconnectedCountDown == null) {
        break missingId;
      }

      id = R.id.disconnected_country_icon;
      AppCompatImageView disconnectedCountryIcon = ViewBindings.findChildViewById(rootView, id);
      if (disconnectedCountryIcon == null) {
        break missingId;
      }

      id = R.id.disconnected_country_ping;
      AppCompatTextView disconnectedCountryPing = ViewBindings.findChildViewById(rootView, id);
      if (disconnectedCountryPing == null) {
        break missingId;
      }

      id = R.id.disconnected_country_ping_signal;
      AppCompatImageView disconnectedCountryPingSignal = ViewBindings.findChildViewById(rootView, id);
      if (disconnectedCountryPingSignal == null) {
        break missingId;
      }

      id = R.id.disconnected_country_text;
      AppCompatTextView disconnectedCountryText = ViewBindings.findChildViewById(rootView, id);
      if (disconnectedCountryText == null) {
        break missingId;
      }

      id = R.id.disconnected_layout;
      LinearLayout disconnectedLayout = ViewBindings.findChildViewById(rootView, id);
      if (disconnectedLayout == null) {
        break missingId;
      }

      id = R.id.disconnected_native_ad;
      FrameLayout disconnectedNativeAd = ViewBindings.findChildViewById(rootView, id);
      if (disconnectedNativeAd == null) {
        break missingId;
      }

      id = R.id.duration_layout;
      LinearLayout durationLayout = ViewBindings.findChildViewById(rootView, id);
      if (durationLayout == null) {
        break missingId;
      }

      id = R.id.host;
      TextView host = ViewBindings.findChildViewById(rootView, id);
      if (host == null) {
        break missingId;
      }

      id = R.id.lock;
      AppCompatImageButton lock = ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
        break missingId;
      }

      id = R.id.max_rx;
      DrawableTextView maxRx = ViewBindings.findChildViewById(rootView, id);
      if (maxRx == null) {
        break missingId;
      }

      id = R.id.max_speed_title;
      TextView maxSpeedTitle = ViewBindings.findChildViewById(rootView, id);
      if (maxSpeedTitle == null) {
        break missingId;
      }

      id = R.id.max_tx;
      DrawableTextView maxTx = ViewBindings.findChildViewById(rootView, id);
      if (maxTx == null) {
        break missingId;
      }

      id = R.id.rate;
      // Looked up as a plain View because it is handed to the nested binding's bind rather than
      // stored directly.
      View rate = ViewBindings.findChildViewById(rootView, id);
      if (rate == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates at once, before rx_total and the later ids
      // are checked.
      ViewRateAttachLayoutBinding binding_rate = ViewRateAttachLayoutBinding.bind(rate);

      id = R.id.rx_total;
      DrawableTextView rxTotal = ViewBindings.findChildViewById(rootView, id);
      if (rxTotal == null) {
        break missingId;
      }

      id = R.id.speed_body;
      LinearLayout speedBody = ViewBindings.findChildViewById(rootView, id);
      if (speedBody == null) {
        break missingId;
      }

      id = R.id.traffic_title;
      TextView trafficTitle = ViewBindings.findChildViewById(rootView, id);
      if (trafficTitle == null) {
        break missingId;
      }

      id = R.id.tx_total;
      DrawableTextView txTotal = ViewBindings.findChildViewById(rootView, id);
      if (txTotal == null) {
        break missingId;
      }

      // Reached only when all 26 lookups succeed; the nested binding is passed in place of the raw
      // rate view.
      return new ActivityDisconnectBinding((ConstraintLayout) rootView, centerLine, closeAnimator1,
          disconnectedAnimator1, disconnectedAnimator2, disconnectedAnimator3, disconnectedAnimator4,
          disconnectedClose, disconnectedCloseAnimator2, disconnectedCountDown,
          disconnectedCountryIcon, disconnectedCountryPing, disconnectedCountryPingSignal,
          disconnectedCountryText, disconnectedLayout, disconnectedNativeAd, durationLayout, host,
          lock, maxRx, maxSpeedTitle, maxTx, binding_rate, rxTotal, speedBody, trafficTitle, txTotal);
    }
    // Turns the numeric id into its full resource name, for example one ending in id/lock, so the
    // message identifies which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException, so a caller that wants to catch a layout
    // mismatch must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
