/*
 * Binds the activity_auto_connect layout to typed references for a checkbox, a premium-content
 * text, a toolbar, an upgrade button and the root LinearLayout. inflate builds the view tree and
 * then calls bind. bind resolves the root and each child in a fixed order before creating the
 * immutable holder. Any child that cannot be found makes bind throw, naming that child's resource,
 * so a returned holder has every field set.
 */
package cc.lansadex.client.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.lansadex.client.pro.R;

public final class ActivityAutoConnectBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Holds the root view cast to LinearLayout, the same object getRoot() returns, not a separate
     * child.
     */
    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final CheckBox switchButton;

    @NonNull
    public final TextView toPremiumContent;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final AppCompatButton upgradeVip;

    private ActivityAutoConnectBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout layout, @NonNull CheckBox switchButton,
            @NonNull TextView toPremiumContent, @NonNull Toolbar toolbar,
            @NonNull AppCompatButton upgradeVip) {
        this.rootView = rootView;
        this.layout = layout;
        this.switchButton = switchButton;
        this.toPremiumContent = toPremiumContent;
        this.toolbar = toolbar;
        this.upgradeVip = upgradeVip;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAutoConnectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAutoConnectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view as the layout's own root,
        // which bind then expects to be a LinearLayout.
        View root = inflater.inflate(R.layout.activity_auto_connect, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAutoConnectBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            // The root cast runs first, before id is ever assigned. This works because every break
            // below follows an assignment. A root of the wrong type fails with ClassCastException
            // rather than a named id.
            LinearLayout layout = (LinearLayout) rootView;

            id = R.id.switch_button;
            CheckBox switchButton = ViewBindings.findChildViewById(rootView, id);
            if (switchButton == null) {
                break missingId;
            }

            id = R.id.to_premium_content;
            TextView toPremiumContent = ViewBindings.findChildViewById(rootView, id);
            if (toPremiumContent == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // If only this last lookup fails, the three views found above are discarded and the
            // message names upgrade_vip.
            id = R.id.upgrade_vip;
            AppCompatButton upgradeVip = ViewBindings.findChildViewById(rootView, id);
            if (upgradeVip == null) {
                break missingId;
            }

            return new ActivityAutoConnectBinding((LinearLayout) rootView, layout, switchButton,
                    toPremiumContent, toolbar, upgradeVip);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
