/*
 * Binds the view_node_location layout: arrow, country icon, signal and point images, plus country
 * name and ping text views, beneath a LinearLayout root. Every child is required. bind looks each
 * one up by id in the order the fields are declared and throws naming the first one absent; the
 * inflate overloads reach bind after inflating the layout. There is no alias of the root, so
 * getRoot is the only handle on the container.
 */
package cc.lansadex.client.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.lansadex.client.pro.R;

public final class ViewNodeLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView arrow;

  @NonNull
  public final AppCompatImageView countryIcon;

  @NonNull
  public final TextView countryName;

  @NonNull
  public final AppCompatTextView countryPing;

  @NonNull
  public final AppCompatImageView countrySignal;

  /**
   * A plain ImageView, unlike the AppCompatImageView fields; the lookup's result type follows this
   * declaration.
   */
  @NonNull
  public final ImageView point;

  /**
   * Only bind calls this, after all six lookups succeed.
   */
  private ViewNodeLocationBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView arrow, @NonNull AppCompatImageView countryIcon,
      @NonNull TextView countryName, @NonNull AppCompatTextView countryPing,
      @NonNull AppCompatImageView countrySignal, @NonNull ImageView point) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.countryIcon = countryIcon;
    this.countryName = countryName;
    this.countryPing = countryPing;
    this.countrySignal = countrySignal;
    this.point = point;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNodeLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNodeLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the call returns the layout's own root rather than parent, which is
    // what bind must receive.
    View root = inflater.inflate(R.layout.view_node_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNodeLocationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    // Six lookups run from arrow through point. A break leaves id at the one that failed; for
    // example, with country_ping and point both gone, the message names country_ping.
    missingId: {
      id = R.id.arrow;
      AppCompatImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.country_icon;
      AppCompatImageView countryIcon = ViewBindings.findChildViewById(rootView, id);
      if (countryIcon == null) {
        break missingId;
      }

      id = R.id.country_name;
      TextView countryName = ViewBindings.findChildViewById(rootView, id);
      if (countryName == null) {
        break missingId;
      }

      id = R.id.country_ping;
      AppCompatTextView countryPing = ViewBindings.findChildViewById(rootView, id);
      if (countryPing == null) {
        break missingId;
      }

      id = R.id.country_signal;
      AppCompatImageView countrySignal = ViewBindings.findChildViewById(rootView, id);
      if (countrySignal == null) {
        break missingId;
      }

      id = R.id.point;
      ImageView point = ViewBindings.findChildViewById(rootView, id);
      if (point == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; the root cast assumes a LinearLayout.
      return new ViewNodeLocationBinding((LinearLayout) rootView, arrow, countryIcon, countryName,
          countryPing, countrySignal, point);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix joined with the resource name from getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
