/*
 * Collects the views of the activity_splash layout: the root linear layout plus a logo, a range
 * seek bar, a progress text, a shining text view and a tips text. Either inflate overload creates
 * the tree and hands its root to bind. bind resolves the children by id in a fixed order and
 * returns a binding only when all five are found; otherwise it throws, naming the first id that
 * failed.
 */
package cc.lansadex.client.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.lansadex.client.pro.R;
import cc.lansadex.client.pro.widgets.ShiningFontView;

import com.jaygoo.widget.RangeSeekBar;

public final class ActivitySplashBinding implements ViewBinding {
  /**
   * Same object as splashLayout, since bind casts the root into both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout splashLayout;

  @NonNull
  public final AppCompatImageView splashLogo;

  @NonNull
  public final RangeSeekBar splashProgressBar;

  @NonNull
  public final TextView splashProgressText;

  @NonNull
  public final ShiningFontView splashShining;

  @NonNull
  public final TextView splashTips;

  private ActivitySplashBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout splashLayout,
      @NonNull AppCompatImageView splashLogo, @NonNull RangeSeekBar splashProgressBar,
      @NonNull TextView splashProgressText, @NonNull ShiningFontView splashShining,
      @NonNull TextView splashTips) {
    this.rootView = rootView;
    this.splashLayout = splashLayout;
    this.splashLogo = splashLogo;
    this.splashProgressBar = splashProgressBar;
    this.splashProgressText = splashProgressText;
    this.splashShining = splashShining;
    this.splashTips = splashTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout parameters; attachToParent then adds
    // it explicitly and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself is the splash layout, so it is cast instead of searched for:
      // findChildViewById looks only below the given view and would never match the root's own id.
      // A root that is not a LinearLayout throws ClassCastException here, before any lookup.
      LinearLayout splashLayout = (LinearLayout) rootView;

      // id is reassigned before every lookup so that the failure path reports the view that was
      // missing, not an earlier one.
      id = R.id.splash_logo;
      AppCompatImageView splashLogo = ViewBindings.findChildViewById(rootView, id);
      if (splashLogo == null) {
        break missingId;
      }

      id = R.id.splash_progress_bar;
      RangeSeekBar splashProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (splashProgressBar == null) {
        break missingId;
      }

      id = R.id.splash_progress_text;
      TextView splashProgressText = ViewBindings.findChildViewById(rootView, id);
      if (splashProgressText == null) {
        break missingId;
      }

      id = R.id.splash_shining;
      ShiningFontView splashShining = ViewBindings.findChildViewById(rootView, id);
      if (splashShining == null) {
        break missingId;
      }

      id = R.id.splash_tips;
      TextView splashTips = ViewBindings.findChildViewById(rootView, id);
      if (splashTips == null) {
        break missingId;
      }

      return new ActivitySplashBinding((LinearLayout) rootView, splashLayout, splashLogo,
          splashProgressBar, splashProgressText, splashShining, splashTips);
    }
    // getResourceName turns the numeric id into its package:type/entry name; if the logo, bar,
    // text and shining view were found but not the tips, this names splash_tips.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
