/*
 * Binds the activity_alwayson layout, turning three image views, a button, a toolbar and the root
 * LinearLayout into public final fields of one holder. Inflation goes through inflate, which
 * defers attaching to the parent, and ends in bind. bind locates each child by id, and any absent
 * one aborts construction with a NullPointerException naming its resource. After that the fields
 * never change, so a holder can be kept for the life of the view tree it wraps.
 */
package cc.lansadex.client.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.lansadex.client.pro.R;

public final class ActivityAlwaysonBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView circle1;

    @NonNull
    public final ImageView circle2;

    @NonNull
    public final AppCompatButton goVpn;

    /**
     * Set to the root view itself rather than a looked-up child, so it is the same object
     * getRoot() returns.
     */
    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final ImageView manage;

    @NonNull
    public final Toolbar toolbar;

    private ActivityAlwaysonBinding(@NonNull LinearLayout rootView, @NonNull ImageView circle1,
            @NonNull ImageView circle2, @NonNull AppCompatButton goVpn,
            @NonNull LinearLayout layout, @NonNull ImageView manage, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.circle1 = circle1;
        this.circle2 = circle2;
        this.goVpn = goVpn;
        this.layout = layout;
        this.manage = manage;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAlwaysonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAlwaysonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater only borrows the parent's layout
        // params. Adding to the parent is done explicitly below.
        View root = inflater.inflate(R.layout.activity_alwayson, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAlwaysonBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // id is reassigned before every lookup, so after a break it names exactly the view that
        // failed. For example, if circle1 and circle2 resolve but R.id.go_vpn does not, manage and
        // toolbar are never searched and the message names go_vpn.
        missingId: {
            id = R.id.circle1;
            ImageView circle1 = ViewBindings.findChildViewById(rootView, id);
            if (circle1 == null) {
                break missingId;
            }

            id = R.id.circle2;
            ImageView circle2 = ViewBindings.findChildViewById(rootView, id);
            if (circle2 == null) {
                break missingId;
            }

            id = R.id.go_vpn;
            AppCompatButton goVpn = ViewBindings.findChildViewById(rootView, id);
            if (goVpn == null) {
                break missingId;
            }

            // The cast happens between lookups and assigns no id, so it cannot be reported by
            // name. A root that is not a LinearLayout throws ClassCastException instead.
            LinearLayout layout = (LinearLayout) rootView;

            id = R.id.manage;
            ImageView manage = ViewBindings.findChildViewById(rootView, id);
            if (manage == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new ActivityAlwaysonBinding((LinearLayout) rootView, circle1, circle2, goVpn,
                    layout, manage, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
