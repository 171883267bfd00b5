/*
 * Holds direct references to the views of one layout whose root is a constraint layout, plus the
 * binding of a nested included layout. The constructor stores each argument as given and does no
 * lookup of its own, so the fields are only as valid as the views the caller passes in. getRoot
 * hands back the constraint layout so the hosting screen can attach the whole tree.
 */
package app.viewbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintLayoutBinding implements ViewBinding
{
    public final LinearLayout container;
    public final View divider;
    /**
     * A binding object for a nested layout rather than a single view.
     */
    public final RatingDialogBinding includedBinding;
    public final ConstraintLayout rootView;
    public final AppCompatButton connectButton;
    public final TextView statusText;
    public final View overlay;
    public final FrameLayout contentFrame;
    public final ImageView logoImage;
    public final FrameLayout bottomFrame;
    public final AppCompatImageView iconImage;
    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;
    public final AppCompatImageView arrowImage;

    /**
     * Parameter order differs from field order: rootView comes first and includedBinding last, so
     * match call sites by position with care.
     */
    public ConstraintLayoutBinding(ConstraintLayout rootView, LinearLayout container, View divider, AppCompatButton connectButton, TextView statusText, View overlay, FrameLayout contentFrame, ImageView logoImage, FrameLayout bottomFrame, AppCompatImageView iconImage, AppCompatTextView titleText, AppCompatTextView subtitleText, AppCompatImageView arrowImage, RatingDialogBinding includedBinding)
    {
        this.rootView = rootView;
        this.container = container;
        this.divider = divider;
        this.connectButton = connectButton;
        this.statusText = statusText;
        this.overlay = overlay;
        this.contentFrame = contentFrame;
        this.logoImage = logoImage;
        this.bottomFrame = bottomFrame;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.arrowImage = arrowImage;
        this.includedBinding = includedBinding;
    }

    @Override
    public View getRoot()
    {
        // The root is the constraint layout passed first to the constructor, not container.
        return this.rootView;
    }
}
