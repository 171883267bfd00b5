/*
 * Binds the activity_app_checker layout, whose root is a FrameLayout, to a holder exposing its
 * single upgrade button. inflate creates the tree and delegates to bind, which looks the button up
 * by id and either returns the holder or throws.
 */
package cc.lansadex.client.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.lansadex.client.pro.R;

public final class ActivityAppCheckerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AppCompatButton dialogUpgrade;

    private ActivityAppCheckerBinding(@NonNull FrameLayout rootView,
            @NonNull AppCompatButton dialogUpgrade) {
        this.rootView = rootView;
        this.dialogUpgrade = dialogUpgrade;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAppCheckerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAppCheckerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params here. With attachToParent true it
        // must be non-null, because addView is called on it.
        View root = inflater.inflate(R.layout.activity_app_checker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAppCheckerBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // With only one lookup, a break always means R.id.dialog_upgrade was not found, and the
        // exception message carries its resource name.
        missingId: {
            id = R.id.dialog_upgrade;
            AppCompatButton dialogUpgrade = ViewBindings.findChildViewById(rootView, id);
            if (dialogUpgrade == null) {
                break missingId;
            }

            // The unchecked cast requires the layout's top view to be a FrameLayout.
            return new ActivityAppCheckerBinding((FrameLayout) rootView, dialogUpgrade);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
