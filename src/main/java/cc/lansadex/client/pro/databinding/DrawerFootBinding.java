/*
 * Binds the drawer_foot layout, a ConstraintLayout root with three required AppCompatImageView
 * children and one TextView. inflate builds the tree and hands it to bind. bind finds the four ids
 * in order and returns a holder with every reference set, or throws a NullPointerException naming
 * the first id it could not find.
 */
package cc.lansadex.client.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.lansadex.client.pro.R;

/**
 * The root is kept private and exposed through getRoot, while the four child views are public
 * final fields that callers use directly.
 */
public final class DrawerFootBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView drawerFacebook;

  @NonNull
  public final AppCompatImageView drawerTelegram;

  @NonNull
  public final TextView drawerVersion;

  @NonNull
  public final AppCompatImageView drawerWhatsapp;

  private DrawerFootBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView drawerFacebook, @NonNull AppCompatImageView drawerTelegram,
      @NonNull TextView drawerVersion, @NonNull AppCompatImageView drawerWhatsapp) {
    this.rootView = rootView;
    this.drawerFacebook = drawerFacebook;
    this.drawerTelegram = drawerTelegram;
    this.drawerVersion = drawerVersion;
    this.drawerWhatsapp = drawerWhatsapp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerFootBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so no LayoutParams come from a container and the root is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerFootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding below keeps bind working on the layout's root,
    // not on the parent.
    View root = inflater.inflate(R.layout.drawer_foot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerFootBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.drawer_facebook;
      AppCompatImageView drawerFacebook = ViewBindings.findChildViewById(rootView, id);
      if (drawerFacebook == null) {
        break missingId;
      }

      id = R.id.drawer_telegram;
      AppCompatImageView drawerTelegram = ViewBindings.findChildViewById(rootView, id);
      if (drawerTelegram == null) {
        break missingId;
      }

      id = R.id.drawer_version;
      TextView drawerVersion = ViewBindings.findChildViewById(rootView, id);
      if (drawerVersion == null) {
        break missingId;
      }

      id = R.id.drawer_whatsapp;
      AppCompatImageView drawerWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (drawerWhatsapp == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view; the cast fails with ClassCastException if
      // the root is not a ConstraintLayout.
      return new DrawerFootBinding((ConstraintLayout) rootView, drawerFacebook, drawerTelegram,
          drawerVersion, drawerWhatsapp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
