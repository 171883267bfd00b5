/*
 * Binds the layout_invite_body_03 layout, whose thirteen named descendants are a RangeSeekBar with
 * its FrameLayout and two BubbleTextViews, six plain step views, a DrawableTextView and two
 * TextViews. inflate creates the tree without attaching it, adds it to the parent on request, then
 * delegates to bind. bind resolves each ID in the order the fields are declared and stores every
 * view with the root in final fields. A missing view stops the whole binding with an exception
 * naming the first ID not found, so callers never receive a holder with null fields.
 */
package cc.lansadex.client.pro.databinding;

import android.content.pm.EMJl.UrqYq;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.lansadex.client.pro.R;
import cc.lansadex.client.pro.widgets.DrawableTextView;

import com.cpiz.android.bubbleview.BubbleTextView;
import com.jaygoo.widget.RangeSeekBar;

public final class LayoutInviteBody03Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RangeSeekBar progressBar;

  @NonNull
  public final FrameLayout progressLayout;

  @NonNull
  public final BubbleTextView progressTips;

  @NonNull
  public final BubbleTextView rewardVipDays;

  /**
   * step1 to step6 are typed only as View, so any widget class with those IDs passes the lookup;
   * callers needing a subtype must cast it themselves.
   */
  @NonNull
  public final View step1;

  @NonNull
  public final View step2;

  @NonNull
  public final View step3;

  @NonNull
  public final View step4;

  @NonNull
  public final View step5;

  @NonNull
  public final View step6;

  @NonNull
  public final DrawableTextView toDetail;

  @NonNull
  public final TextView userNum;

  @NonNull
  public final TextView vipNum;

  private LayoutInviteBody03Binding(@NonNull LinearLayout rootView,
      @NonNull RangeSeekBar progressBar, @NonNull FrameLayout progressLayout,
      @NonNull BubbleTextView progressTips, @NonNull BubbleTextView rewardVipDays,
      @NonNull View step1, @NonNull View step2, @NonNull View step3, @NonNull View step4,
      @NonNull View step5, @NonNull View step6, @NonNull DrawableTextView toDetail,
      @NonNull TextView userNum, @NonNull TextView vipNum) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.progressLayout = progressLayout;
    this.progressTips = progressTips;
    this.rewardVipDays = rewardVipDays;
    this.step1 = step1;
    this.step2 = step2;
    this.step3 = step3;
    this.step4 = step4;
    this.step5 = step5;
    this.step6 = step6;
    this.toDetail = toDetail;
    this.userNum = userNum;
    this.vipNum = vipNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInviteBody03Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInviteBody03Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind needs. Passing
    // the parent still lets the inflater derive the root's layout params from it.
    View root = inflater.inflate(R.layout.layout_invite_body_03, parent, false);
    // attachToParent true with a null parent fails here, since addView is called on parent
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInviteBody03Binding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that after a break it still holds the resource
    // ID whose lookup returned null.
    int id;
    missingId: {
      id = R.id.progress_bar;
      // findChildViewById searches only below rootView, not the root itself. Its generic result is
      // cast to the declared type on assignment, so a view of the wrong class throws
      // ClassCastException rather than yielding null.
      RangeSeekBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      FrameLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.progress_tips;
      BubbleTextView progressTips = ViewBindings.findChildViewById(rootView, id);
      if (progressTips == null) {
        break missingId;
      }

      id = R.id.reward_vip_days;
      BubbleTextView rewardVipDays = ViewBindings.findChildViewById(rootView, id);
      if (rewardVipDays == null) {
        break missingId;
      }

      id = R.id.step1;
      View step1 = ViewBindings.findChildViewById(rootView, id);
      if (step1 == null) {
        break missingId;
      }

      id = R.id.step2;
      View step2 = ViewBindings.findChildViewById(rootView, id);
      if (step2 == null) {
        break missingId;
      }

      id = R.id.step3;
      View step3 = ViewBindings.findChildViewById(rootView, id);
      if (step3 == null) {
        break missingId;
      }

      id = R.id.step4;
      View step4 = ViewBindings.findChildViewById(rootView, id);
      if (step4 == null) {
        break missingId;
      }

      id = R.id.step5;
      View step5 = ViewBindings.findChildViewById(rootView, id);
      if (step5 == null) {
        break missingId;
      }

      id = R.id.step6;
      View step6 = ViewBindings.findChildViewById(rootView, id);
      if (step6 == null) {
        break missingId;
      }

      id = R.id.to_detail;
      DrawableTextView toDetail = ViewBindings.findChildViewById(rootView, id);
      if (toDetail == null) {
        break missingId;
      }

      id = R.id.user_num;
      TextView userNum = ViewBindings.findChildViewById(rootView, id);
      if (userNum == null) {
        break missingId;
      }

      id = R.id.vip_num;
      TextView vipNum = ViewBindings.findChildViewById(rootView, id);
      if (vipNum == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException, and that happens only after all thirteen lookups succeed.
      return new LayoutInviteBody03Binding((LinearLayout) rootView, progressBar, progressLayout,
          progressTips, rewardVipDays, step1, step2, step3, step4, step5, step6, toDetail, userNum,
          vipNum);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the message;
    // an ID the resources do not know would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The message prefix is a constant taken from an imported class, joined with the resource name
    // of the missing view.
    throw new NullPointerException(UrqYq.PlqmRudpt.concat(missingId));
  }
}
