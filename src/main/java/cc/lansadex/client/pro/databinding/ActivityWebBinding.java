/*
 * Binds the activity_web layout, giving typed access to a title text view, a toolbar and a
 * WebView. It also exposes webLayout, which is the root LinearLayout itself. Both inflate
 * overloads end in bind, which looks up the three children by ID in order and throws on the first
 * that is missing.
 */
package cc.lansadex.client.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.lansadex.client.pro.R;

public final class ActivityWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WebView web;

  /**
   * Holds the same object as rootView; bind assigns it from the root without an ID lookup.
   */
  @NonNull
  public final LinearLayout webLayout;

  private ActivityWebBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView title,
      @NonNull Toolbar toolbar, @NonNull WebView web, @NonNull LinearLayout webLayout) {
    this.rootView = rootView;
    this.title = title;
    this.toolbar = toolbar;
    this.web = web;
    this.webLayout = webLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done separately, and only when
    // asked.
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    // A break jumps past construction to the throw, with id still naming the lookup that failed;
    // if title and web are both absent, title is reported.
    missingId: {
      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.web;
      WebView web = ViewBindings.findChildViewById(rootView, id);
      if (web == null) {
        break missingId;
      }

      // No lookup here, so id is unchanged; a root that is not a LinearLayout throws
      // ClassCastException instead.
      LinearLayout webLayout = (LinearLayout) rootView;

      return new ActivityWebBinding((LinearLayout) rootView, title, toolbar, web, webLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
