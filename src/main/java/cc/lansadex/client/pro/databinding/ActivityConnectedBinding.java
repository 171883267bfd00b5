/*
 * Holds typed references to the views of the activity_connected layout, so callers read final
 * fields instead of searching the tree themselves. An instance comes from one of the two inflate
 * methods, which build the tree from R.layout.activity_connected and hand it to bind, or from
 * calling bind directly on a tree that is already inflated. bind looks up each required id under
 * the root, stops at the first one that is absent and throws with that id's resource name.
 * Otherwise it passes every found view to the private constructor, which stores them. The rate
 * entry is kept as a nested binding rather than a raw view.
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.lansadex.client.pro.R;
import cc.lansadex.client.pro.widgets.DrawableTextView;

/**
 * Every field is final and set once in the constructor, so a binding stays tied to the one view
 * tree it was created from and cannot be pointed at another.
 */
public final class ActivityConnectedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout body;

  @NonNull
  public final View centerLine;

  @NonNull
  public final TextView connectReward;

  @NonNull
  public final ImageView connectedDescImage;

  @NonNull
  public final TextView connectedDescText;

  @NonNull
  public final View connectedFrame;

  @NonNull
  public final FrameLayout connectedHeadLayout;

  @NonNull
  public final ImageView connectedImageClose;

  @NonNull
  public final FrameLayout connectedNativeAd;

  @NonNull
  public final AppCompatImageView connectedNodeIcon;

  @NonNull
  public final AppCompatTextView connectedNodeName;

  @NonNull
  public final AppCompatTextView connectedNodePing;

  @NonNull
  public final TextView currentSpeedTitle;

  @NonNull
  public final TextView duration;

  @NonNull
  public final LinearLayout durationBody;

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

  @NonNull
  public final AppCompatImageView pingSignal;

  @NonNull
  public final ViewRateAttachLayoutBinding rate;

  @NonNull
  public final LinearLayout reward;

  @NonNull
  public final AppCompatCheckBox rewardChecker;

  @NonNull
  public final DrawableTextView rxRate;

  @NonNull
  public final DrawableTextView rxTotal;

  @NonNull
  public final LinearLayout speedBody;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView trafficTitle;

  @NonNull
  public final DrawableTextView txRate;

  @NonNull
  public final DrawableTextView txTotal;

  /**
   * Private so that bind is the only way to create an instance, which guarantees each argument was
   * found and is non-null before it is stored.
   */
  private ActivityConnectedBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout body,
      @NonNull View centerLine, @NonNull TextView connectReward,
      @NonNull ImageView connectedDescImage, @NonNull TextView connectedDescText,
      @NonNull View connectedFrame, @NonNull FrameLayout connectedHeadLayout,
      @NonNull ImageView connectedImageClose, @NonNull FrameLayout connectedNativeAd,
      @NonNull AppCompatImageView connectedNodeIcon, @NonNull AppCompatTextView connectedNodeName,
      @NonNull AppCompatTextView connectedNodePing, @NonNull TextView currentSpeedTitle,
      @NonNull TextView duration, @NonNull LinearLayout durationBody, @NonNull TextView host,
      @NonNull AppCompatImageButton lock, @NonNull DrawableTextView maxRx,
      @NonNull TextView maxSpeedTitle, @NonNull DrawableTextView maxTx,
      @NonNull AppCompatImageView pingSignal, @NonNull ViewRateAttachLayoutBinding rate,
      @NonNull LinearLayout reward, @NonNull AppCompatCheckBox rewardChecker,
      @NonNull DrawableTextView rxRate, @NonNull DrawableTextView rxTotal,
      @NonNull LinearLayout speedBody, @NonNull TextView time, @NonNull TextView trafficTitle,
      @NonNull DrawableTextView txRate, @NonNull DrawableTextView txTotal) {
    this.rootView = rootView;
    this.body = body;
    this.centerLine = centerLine;
    this.connectReward = connectReward;
    this.connectedDescImage = connectedDescImage;
    this.connectedDescText = connectedDescText;
    this.connectedFrame = connectedFrame;
    this.connectedHeadLayout = connectedHeadLayout;
    this.connectedImageClose = connectedImageClose;
    this.connectedNativeAd = connectedNativeAd;
    this.connectedNodeIcon = connectedNodeIcon;
    this.connectedNodeName = connectedNodeName;
    this.connectedNodePing = connectedNodePing;
    this.currentSpeedTitle = currentSpeedTitle;
    this.duration = duration;
    this.durationBody = durationBody;
    this.host = host;
    this.lock = lock;
    this.maxRx = maxRx;
    this.maxSpeedTitle = maxSpeedTitle;
    this.maxTx = maxTx;
    this.pingSignal = pingSignal;
    this.rate = rate;
    this.reward = reward;
    this.rewardChecker = rewardChecker;
    this.rxRate = rxRate;
    this.rxTotal = rxTotal;
    this.speedBody = speedBody;
    this.time = time;
    this.trafficTitle = trafficTitle;
    this.txRate = txRate;
    this.txTotal = txTotal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root view that bind received, narrowed to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ActivityConnectedBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent: the root receives no layout params from a parent and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when the caller asked to attach, so parent
    // only supplies layout params for the root. Inflating with true would return the parent
    // instead of the layout's own root, and bind would then search the wrong tree and cast the
    // wrong view.
    View root = inflater.inflate(R.layout.activity_connected, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflating keeps root pointing at the layout's own root; passing
      // true for attachToParent requires a non-null parent.
      parent.addView(root);
    }
    // Binding happens after any attach, so the returned object covers the view just added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityConnectedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step assigns id before searching, so when a search returns null the break leaves id
    // naming exactly the view that was not found. Lookups run in a fixed order and only the first
    // absent one is reported: if both R.id.host and R.id.lock are missing, the error names host
    // because its check comes first.
    missingId: {
      id = R.id.body;
      // findChildViewById searches beneath rootView for the id and returns null when no such view
      // exists; the assignment to a typed local relies on the found view being of that class.
      LinearLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.center_line;
      View centerLine = ViewBindings.findChildViewById(rootView, id);
      if (centerLine == null) {
        break missingId;
      }

      id = R.id.connect_reward;
      TextView connectReward = ViewBindings.findChildViewById(rootView, id);
      if (connectReward == null) {
        break missingId;
      }

      id = R.id.connected_desc_image;
      ImageView connectedDescImage = ViewBindings.findChildViewById(rootView, id);
      if (connectedDescImage == null) {
        break missingId;
      }

      id = R.id.connected_desc_text;
      TextView connectedDescText = ViewBindings.findChildViewById(rootView, id);
      if (connectedDescText == null) {
        break missingId;
      }

      id = R.id.connected_frame;
      View connectedFrame = ViewBindings.findChildViewById(rootView, id);
      if (connectedFrame == null) {
        break missingId;
      }

      id = R.id.connected_head_layout;
      FrameLayout connectedHeadLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectedHeadLayout == null) {
        break missingId;
      }

      id = R.id.connected_image_close;
      ImageView connectedImageClose = ViewBindings.findChildViewById(rootView, id);
      if (connectedImageClose == null) {
        break missingId;
      }

      id = R.id.connected_native_ad;
      FrameLayout connectedNativeAd = ViewBindings.findChildViewById(rootView, id);
      if (connectedNativeAd == null) {
        break missingId;
      }

      id = R.id.connected_node_icon;
      AppCompatImageView connectedNodeIcon = ViewBindings.findChildViewById(rootView, id);
      if (connectedNodeIcon == null) {
        break missingId;
      }

      id = R.id.connected_node_name;
      AppCompatTextView connectedNodeName = ViewBindings.findChildViewById(rootView, id);
      if (connectedNodeName == null) {
        break missingId;
      }

      id = R.id.connected_node_ping;
      AppCompatTextView connectedNodePing = ViewBindings.findChildViewById(rootView, id);
      if (connectedNodePing == null) {
        break missingId;
      }

      id = R.id.current_speed_title;
      TextView currentSpeedTitle = ViewBindings.findChildViewById(rootView, id);
      if (currentSpeedTitle == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.duration_body;
      LinearLayout durationBody = ViewBindings.findChildViewById(rootView, id);
      if (durationBody == null) {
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

      id = R.id.ping_signal;
      AppCompatImageView pingSignal = ViewBindings.findChildViewById(rootView, id);
      if (pingSignal == null) {
        break missingId;
      }

      id = R.id.rate;
      // Fetched as a plain View and checked here first, so a missing rate view is reported with
      // this layout's id before the nested binding is built.
      View rate = ViewBindings.findChildViewById(rootView, id);
      if (rate == null) {
        break missingId;
      }
      // The nested bind runs in the middle of the sequence, so it happens before the remaining ids
      // from reward onward are checked.
      ViewRateAttachLayoutBinding binding_rate = ViewRateAttachLayoutBinding.bind(rate);

      id = R.id.reward;
      LinearLayout reward = ViewBindings.findChildViewById(rootView, id);
      if (reward == null) {
        break missingId;
      }

      id = R.id.reward_checker;
      AppCompatCheckBox rewardChecker = ViewBindings.findChildViewById(rootView, id);
      if (rewardChecker == null) {
        break missingId;
      }

      id = R.id.rx_rate;
      DrawableTextView rxRate = ViewBindings.findChildViewById(rootView, id);
      if (rxRate == null) {
        break missingId;
      }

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

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.traffic_title;
      TextView trafficTitle = ViewBindings.findChildViewById(rootView, id);
      if (trafficTitle == null) {
        break missingId;
      }

      id = R.id.tx_rate;
      DrawableTextView txRate = ViewBindings.findChildViewById(rootView, id);
      if (txRate == null) {
        break missingId;
      }

      id = R.id.tx_total;
      DrawableTextView txTotal = ViewBindings.findChildViewById(rootView, id);
      if (txTotal == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type fails here
      // with ClassCastException even when every id was found. Arguments must follow the
      // constructor's parameter order, since several neighbours share a type and a swap would
      // still compile.
      return new ActivityConnectedBinding((ConstraintLayout) rootView, body, centerLine,
          connectReward, connectedDescImage, connectedDescText, connectedFrame, connectedHeadLayout,
          connectedImageClose, connectedNativeAd, connectedNodeIcon, connectedNodeName,
          connectedNodePing, currentSpeedTitle, duration, durationBody, host, lock, maxRx,
          maxSpeedTitle, maxTx, pingSignal, binding_rate, reward, rewardChecker, rxRate, rxTotal,
          speedBody, time, trafficTitle, txRate, txTotal);
    }
    // Reached only through a break: getResourceName turns the numeric id into its full resource
    // name in package:type/entry form, so the message names the missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with that name in the message, so the caller learns which id
    // the layout lacks rather than receiving a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
