/*
 * Binds the activity_about layout to typed view references. The inflate methods build the view
 * tree, and bind walks it once, finding the toolbar, list and version text by id before returning
 * an immutable holder. A caller inflates or binds once, then reads the public final fields and
 * hands getRoot() to the host. If any required view is absent, bind throws instead of returning a
 * partly filled holder.
 */
package cc.lansadex.client.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.lansadex.client.pro.R;

public final class ActivityAboutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar aboutToolbar;

    /**
     * Not a separate child: bind fills it with the root itself cast to LinearLayout, so it is the
     * same object getRoot() returns.
     */
    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final RecyclerView listview;

    @NonNull
    public final TextView version;

    private ActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull Toolbar aboutToolbar,
            @NonNull LinearLayout layout, @NonNull RecyclerView listview, @NonNull TextView version) {
        this.rootView = rootView;
        this.aboutToolbar = aboutToolbar;
        this.layout = layout;
        this.listview = listview;
        this.version = version;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater use the parent's layout params
        // without adding the view. The add happens below only on request, and then parent must be
        // non-null.
        View root = inflater.inflate(R.layout.activity_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAboutBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Every failed lookup breaks out of this block with id still set to the view that failed.
        // For example, if the toolbar is found but R.id.listview is not, the exception below names
        // listview and the version lookup is skipped.
        missingId: {
            id = R.id.about_toolbar;
            Toolbar aboutToolbar = ViewBindings.findChildViewById(rootView, id);
            if (aboutToolbar == null) {
                break missingId;
            }

            LinearLayout layout = (LinearLayout) rootView;

            id = R.id.listview;
            RecyclerView listview = ViewBindings.findChildViewById(rootView, id);
            if (listview == null) {
                break missingId;
            }

            id = R.id.version;
            TextView version = ViewBindings.findChildViewById(rootView, id);
            if (version == null) {
                break missingId;
            }

            return new ActivityAboutBinding((LinearLayout) rootView, aboutToolbar, layout, listview,
                    version);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
