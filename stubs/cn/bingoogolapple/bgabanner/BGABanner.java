// Stand-in for the BGABanner view library (support-library based, not usable here).
// Built on AndroidX ViewPager; holds only the members the project's code and its ui/banner copies use.
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import cc.lansadex.client.pro.R;
import cc.lansadex.client.pro.ui.grade.GradePagerAdapter;
import ui.banner.BannerClickListener;

/**
 * A page carousel: shows the item views in a ViewPager, keeps one indicator point per page and,
 * with three or more pages, loops on its own every few seconds. The page adapter is the project's
 * GradePagerAdapter, which reads the fields below.
 */
public class BGABanner extends FrameLayout {

    /**
     * Called by the guide (enter / skip) click action.
     */
    public interface GuideDelegate {
        void a();
    }

    /**
     * Fills an item view before it is shown.
     */
    public interface Adapter {
        void fillItem();
    }

    private static final int AUTO_PLAY_INTERVAL = 3000;

    public ViewPager mViewPager;
    public List<View> mViews;
    public List<View> mHackyViews;
    public List<?> mModels;
    public BannerClickListener mDelegate;
    /** Set by setData: true when there are pages enough to loop endlessly. */
    public boolean mAutoPlayAble;

    private GuideDelegate mGuideDelegate;
    private Adapter mAdapter;
    private final LinearLayout mPointContainer;

    private final Runnable mAutoPlayTask = new Runnable() {
        @Override
        public void run() {
            startAutoPlay();
            switchToNextPage();
        }
    };

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPointContainer = new LinearLayout(context);
        mPointContainer.setOrientation(LinearLayout.HORIZONTAL);
        mPointContainer.setGravity(Gravity.CENTER);
        int pad = dp(8);
        mPointContainer.setPadding(pad, pad, pad, pad);
        addView(mPointContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                switchToPoint(position);
            }
        });
    }

    public static GuideDelegate access$000(BGABanner banner) {
        return banner.mGuideDelegate;
    }

    public static Adapter access$900(BGABanner banner) {
        return banner.mAdapter;
    }

    public void setDelegate(BannerClickListener delegate) {
        mDelegate = delegate;
    }

    /**
     * Replaces the pages. models go with the pages by index; the tips are not shown.
     */
    public void setData(List<View> views, List<?> models, List<String> tips) {
        stopAutoPlay();
        mViews = views;
        mModels = models;
        // An endless loop needs three distinct views, since the pager keeps the pages on both
        // sides of the current one attached at the same time.
        mAutoPlayAble = views != null && views.size() > 2;
        initPoints();
        mViewPager.setAdapter(new GradePagerAdapter(this));
        int start = 0;
        if (mAutoPlayAble) {
            int middle = Integer.MAX_VALUE / 2;
            start = middle - middle % views.size();
        }
        mViewPager.setCurrentItem(start, false);
        switchToPoint(start);
        startAutoPlay();
    }

    public void startAutoPlay() {
        stopAutoPlay();
        if (mAutoPlayAble) {
            postDelayed(mAutoPlayTask, AUTO_PLAY_INTERVAL);
        }
    }

    public void stopAutoPlay() {
        removeCallbacks(mAutoPlayTask);
    }

    public void switchToNextPage() {
        if (mViews != null && !mViews.isEmpty()) {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
        }
    }

    private void initPoints() {
        mPointContainer.removeAllViews();
        int count = mViews == null ? 0 : mViews.size();
        if (count < 2) {
            return;
        }
        int margin = dp(3);
        for (int i = 0; i < count; i++) {
            ImageView point = new ImageView(getContext());
            point.setImageResource(R.drawable.bga_banner_selector_point_solid);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, 0, margin, 0);
            mPointContainer.addView(point, lp);
        }
    }

    private void switchToPoint(int position) {
        int count = mPointContainer.getChildCount();
        if (count == 0) {
            return;
        }
        int current = position % count;
        for (int i = 0; i < count; i++) {
            mPointContainer.getChildAt(i).setEnabled(i == current);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Auto play pauses while the finger is down.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopAutoPlay();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startAutoPlay();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
