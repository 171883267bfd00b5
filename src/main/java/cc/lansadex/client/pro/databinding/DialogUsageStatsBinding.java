/*
 * Binds the dialog_usage_stats layout: a RelativeLayout root with two buttons, a close image and
 * two text views, all required. Both inflate overloads end in bind. bind walks the ids in a fixed
 * order (cancel, close, connect, content, title) and constructs the holder only after the last
 * succeeds, throwing on the first absent one.
 */
package cc.lansadex.client.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.lansadex.client.pro.R;

/**
 * Instances exist only through bind, so each of the five public fields is non-null once a binding
 * is returned.
 */
public final class DialogUsageStatsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton cancel;

  @NonNull
  public final ImageView close;

  @NonNull
  public final AppCompatButton connect;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView title;

  private DialogUsageStatsBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton cancel, @NonNull ImageView close, @NonNull AppCompatButton connect,
      @NonNull TextView content, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.close = close;
    this.connect = connect;
    this.content = content;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUsageStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUsageStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams to the inflater. Attaching is a separate addView, so
    // the binding's root stays the inflated layout root.
    View root = inflater.inflate(R.layout.dialog_usage_stats, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUsageStatsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel;
      AppCompatButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.connect;
      AppCompatButton connect = ViewBindings.findChildViewById(rootView, id);
      if (connect == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogUsageStatsBinding((RelativeLayout) rootView, cancel, close, connect, content,
          title);
    }
    // For a layout missing both content and title, the break happens at content, so only that id
    // is named and title is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
