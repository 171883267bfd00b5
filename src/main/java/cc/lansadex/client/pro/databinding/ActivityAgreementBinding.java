/*
 * Binds the activity_agreement layout to typed references for its agreement button, its app name
 * and privacy-policy texts, and an inner LinearLayout. inflate builds the view tree, attaching it
 * only when asked, and hands it to bind. bind finds each view by id in a fixed order and wraps
 * them in an immutable holder. Callers use the public fields after one successful bind. A view
 * that cannot be found ends in an exception rather than a null field.
 */
package cc.lansadex.client.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.lansadex.client.pro.R;

public final class ActivityAgreementBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatButton agreement;

    @NonNull
    public final TextView appName;

    /**
     * Unlike in some sibling bindings, this is a child found by R.id.layout. It is a different
     * view from getRoot(), and its absence makes bind fail.
     */
    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final TextView privacyPolicy;

    private ActivityAgreementBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatButton agreement, @NonNull TextView appName,
            @NonNull LinearLayout layout, @NonNull TextView privacyPolicy) {
        this.rootView = rootView;
        this.agreement = agreement;
        this.appName = appName;
        this.layout = layout;
        this.privacyPolicy = privacyPolicy;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAgreementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAgreementBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_agreement, parent, false);
        // With attachToParent true, a null parent throws here. The one-argument inflate avoids
        // this by passing null and false.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAgreementBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Lookups run in declaration order and stop at the first null. When several views are
        // absent, only the first one, starting with agreement, is named in the exception.
        missingId: {
            id = R.id.agreement;
            AppCompatButton agreement = ViewBindings.findChildViewById(rootView, id);
            if (agreement == null) {
                break missingId;
            }

            id = R.id.app_name;
            TextView appName = ViewBindings.findChildViewById(rootView, id);
            if (appName == null) {
                break missingId;
            }

            id = R.id.layout;
            LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }

            id = R.id.privacy_policy;
            TextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
            if (privacyPolicy == null) {
                break missingId;
            }

            // The root is cast without a check, so a layout whose top view is not a LinearLayout
            // fails here with a ClassCastException.
            return new ActivityAgreementBinding((LinearLayout) rootView, agreement, appName, layout,
                    privacyPolicy);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
