/*
 * Binds the activity_boost layout, giving typed access to three body sections, three action
 * buttons, a toolbar and the root LinearLayout. inflate creates the tree detached, attaches it to
 * a parent only when asked, and passes it to bind. bind resolves seven children by id in field
 * order, placing the root cast between the buttons and the toolbar. It constructs the holder only
 * once every lookup succeeds. On the first child it cannot find, it throws with that child's
 * resource name, so callers never see a holder with null fields.
 */
package cc.lansadex.client.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.lansadex.client.pro.R;

public final class ActivityBoostBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout boostBody1;

    @NonNull
    public final LinearLayout boostBody2;

    @NonNull
    public final LinearLayout boostBody3;

    @NonNull
    public final AppCompatButton goAutostart;

    @NonNull
    public final AppCompatButton goBackground;

    @NonNull
    public final AppCompatButton goBattery;

    /**
     * Filled with the root cast to LinearLayout, so it is the same view as getRoot() rather than a
     * child with its own id.
     */
    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final Toolbar toolbar;

    private ActivityBoostBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout boostBody1,
            @NonNull LinearLayout boostBody2, @NonNull LinearLayout boostBody3,
            @NonNull AppCompatButton goAutostart, @NonNull AppCompatButton goBackground,
            @NonNull AppCompatButton goBattery, @NonNull LinearLayout layout,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.boostBody1 = boostBody1;
        this.boostBody2 = boostBody2;
        this.boostBody3 = boostBody3;
        this.goAutostart = goAutostart;
        this.goBackground = goBackground;
        this.goBattery = goBattery;
        this.layout = layout;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBoostBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with no parent: the view gets no parent layout params and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBoostBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps inflate from adding the view itself, so addView below runs at most
        // once. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_boost, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBoostBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Seven lookups share one id variable, and after a break it holds the failing id. For
        // instance, if go_background is absent, boost_body1 to boost_body3 and go_autostart have
        // already resolved, go_battery and toolbar are skipped, and the exception names
        // go_background.
        missingId: {
            id = R.id.boost_body1;
            LinearLayout boostBody1 = ViewBindings.findChildViewById(rootView, id);
            if (boostBody1 == null) {
                break missingId;
            }

            id = R.id.boost_body2;
            LinearLayout boostBody2 = ViewBindings.findChildViewById(rootView, id);
            if (boostBody2 == null) {
                break missingId;
            }

            id = R.id.boost_body3;
            LinearLayout boostBody3 = ViewBindings.findChildViewById(rootView, id);
            if (boostBody3 == null) {
                break missingId;
            }

            id = R.id.go_autostart;
            AppCompatButton goAutostart = ViewBindings.findChildViewById(rootView, id);
            if (goAutostart == null) {
                break missingId;
            }

            id = R.id.go_background;
            AppCompatButton goBackground = ViewBindings.findChildViewById(rootView, id);
            if (goBackground == null) {
                break missingId;
            }

            id = R.id.go_battery;
            AppCompatButton goBattery = ViewBindings.findChildViewById(rootView, id);
            if (goBattery == null) {
                break missingId;
            }

            LinearLayout layout = (LinearLayout) rootView;

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new ActivityBoostBinding((LinearLayout) rootView, boostBody1, boostBody2,
                    boostBody3, goAutostart, goBackground, goBattery, layout, toolbar);
        }
        // getResourceName turns the numeric id into its package:type/name string for the message.
        // It runs only on the failure path.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
