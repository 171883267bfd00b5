/*
 * Shows a feedback screen that lists selectable reasons and has close and submit buttons. initView
 * builds the views through inflateBinding, which checks every required child view and throws
 * naming the first one that is missing. It then reads the "isRateFeedback" intent flag to choose
 * the title, sets up the list with an adapter, a drawable divider and a vertical linear layout,
 * and attaches click listeners to the close and submit buttons. The two arrays hold string
 * resource ids for the two sets of reasons. Back presses are swallowed, and finish() plays a
 * fade-in and scale-out exit animation.
 */
package cc.lansadex.client.pro.ui.subscribe;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import cc.cool.core.data.enums.AppStyle;
import cc.cool.core.data.AppConfig;
import cc.lansadex.client.pro.R;
import cc.lansadex.client.pro.ui.BaseActivity;
import cc.lansadex.client.pro.ui.home.dialog.DialogCompanion;

import adapter.FeedbackAdapter;
import databinding.FeedBacksBinding;

import java.util.ArrayList;

public final class FeedBacksActivity extends BaseActivity {
    public static final DialogCompanion dialogCompanion = new DialogCompanion(28, 0);
    public FeedBacksBinding binding;

    public static boolean isShown;
    public boolean isRateFeedback;
    public final Integer[] cancelReasons = new Integer[]{
            R.string.costly,
            R.string.payment_channel,
            R.string.dont_want,
            R.string.wrong_subscription
    };
    public final Integer[] feedbackReasons = new Integer[]{
            R.string.cannot_connect,
            R.string.speed_slow,
            R.string.no_network,
            R.string.app_crash_a_lot,
            R.string.too_expensive
    };
    public final ArrayList selectedReasons = new ArrayList<>();

    @Override
    public final void applyStyle(AppStyle style) {
    }

    @Override
    public final void initView() {
        binding = inflateBinding();
        setContentView(binding.root());
        // Defaults to false when the extra is absent, so the layout's own title text stays in
        // place.
        isRateFeedback = getIntent().getBooleanExtra("isRateFeedback", false);
        if (isRateFeedback) {
            ((TextView) binding.title).setText(getString(R.string.feedback_title));
        }
        ((RecyclerView) binding.list).setAdapter(new FeedbackAdapter(this, 1));
        ((ImageView) binding.subClose).setVisibility(AppConfig.INSTANCE.showSubscribeClose ? View.VISIBLE : View.INVISIBLE);
        ((ImageView) binding.subClose).setOnClickListener(new ClickListener(this, 0));
        final DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        // This drawable replaces the default divider line, and is drawn between rows that are
        // stacked vertically.
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.bg_subscribe_cancel_item));
        ((RecyclerView) binding.list).addItemDecoration(itemDecoration);
        ((RecyclerView) binding.list).setLayoutManager((new LinearLayoutManager(this)));
        ((AppCompatButton) binding.submit).setOnClickListener(new ClickListener(this, 1));
    }

    /**
     * Looks up content, list, sub_close, submit and title in that order and stops at the first
     * null one, which missingId then names; for example, if both list and title are missing, the
     * error reports list. The root is cast to LinearLayout, so the layout's root must be one.
     */
    private FeedBacksBinding inflateBinding() {
        // No parent and attachToRoot false, so the view comes back detached and becomes the
        // content view in initView.
        View view = getLayoutInflater().inflate(R.layout.activity_feed_backs, null, false);
        // Id of the required view that is looked up next; reported if it is missing
        int missingId = R.id.content;
        TextView content = ViewBindings.findChildViewById(view, R.id.content);
        if (content != null) {
            missingId = R.id.list;
            RecyclerView list = ViewBindings.findChildViewById(view, R.id.list);
            if (list != null) {
                missingId = R.id.sub_close;
                ImageView subClose = ViewBindings.findChildViewById(view, R.id.sub_close);
                if (subClose != null) {
                    missingId = R.id.submit;
                    AppCompatButton submit = ViewBindings.findChildViewById(view, R.id.submit);
                    if (submit != null) {
                        missingId = R.id.title;
                        TextView title = ViewBindings.findChildViewById(view, R.id.title);
                        if (title != null) {
                            return new FeedBacksBinding((LinearLayout) view, content, list, subClose, submit, title);
                        }
                    }
                }
            }
        }
        // getResourceName returns the full "package:type/entry" name, which makes the error
        // message easier to read than a raw integer.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onBackPressed() {
        // Back navigation is ignored on this screen
    }

    @Override
    public final void finish() {
        // overridePendingTransition must follow finish() directly so the animation applies to this
        // exit.
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, R.anim.scale_out);
    }
}
