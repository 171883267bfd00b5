/*
 * Builds a banner that shows a row of square location icons, one for each country in the
 * RemoteConfig list, and recolours its background image and text for an app style. Each
 * constructor runs init(), which inflates banner_new_location into this frame, keeps the child
 * views and fills the row once. After that, update(AppStyle) can be called any number of times,
 * since it only resets the image and the text colours.
 */
package cc.lansadex.client.pro.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cc.cool.core.data.RemoteConfig;
import cc.cool.core.data.enums.AppStyle;
import cc.lansadex.client.pro.R;

import shared.app.core.manager.style.ThemeDrawables;
import shared.app.core.resource.LocationIcons;

import java.util.List;

public class BannerNewLocation extends FrameLayout {
    public static final String TAG              = "VipNativeAd";
    private             View   root;
    private             LinearLayout layout;
    private ImageView image;
    private TextView title;
    private TextView contet;

    public BannerNewLocation(@NonNull Context context) {
        super(context);
        init();
    }

    public BannerNewLocation(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public BannerNewLocation(@NonNull Context context,
                             @Nullable AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

    }


    public BannerNewLocation(@NonNull Context context,
                             @Nullable AttributeSet attrs,
                             int defStyleAttr,
                             int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();

    }

    /**
     * Called only from the constructors, so the countries row is built once per instance, and a
     * later change to the remote country list shows only in a new banner.
     */
    private void init() {
        root = inflate(getContext(), R.layout.banner_new_location, this);
        layout = root.findViewById(R.id.countries);
        image = root.findViewById(R.id.bg_vip_native);
        title = root.findViewById(R.id.title);
        contet = root.findViewById(R.id.content);
        List<String> countries = RemoteConfig.Companion.getInstance().getCountries();
        for (String country : countries) {
            ImageView imageView = new SquareImageView(getContext());
            Integer view = LocationIcons.Companion.getInstance().get(country);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            // The margin is 5 dp turned into pixels and truncated, so at density 2.75 it gives 13
            // px.
            int margin = (int) (5 * getResources().getDisplayMetrics().density);

            // The first icon gets only a right margin, so the row starts flush with the layout
            // edge. Each later icon gets margins on both sides, which leaves 2 × margin between
            // neighbours.
            if (layout.getChildCount() == 0) {
                params.setMargins(0, 0, margin, 0);
            } else {
                params.setMargins(margin, 0, margin, 0);
            }

            imageView.setLayoutParams(params);
            imageView.setImageResource(view);
            layout.addView(imageView);
        }
    }


    /**
     * Uses the banner_new_server drawable for the given style. Title and content text are dark
     * grey for Vip and white for every other style.
     */
    public void update(AppStyle appStyle) {
        image.setImageResource(ThemeDrawables.getImageResId(appStyle, getContext(), "banner_new_server"));
        int color = Color.WHITE;
        if (appStyle == AppStyle.Vip) {
            color = Color.parseColor("#4E5155");
        }
        title.setTextColor(color);
        contet.setTextColor(color);
    }

}
