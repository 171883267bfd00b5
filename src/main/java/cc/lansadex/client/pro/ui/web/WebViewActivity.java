/*
 * Shows a web page in a WebView under a toolbar, using the optional "title" and "url" intent
 * extras. initViews applies each extra only when it is present and configures the WebView before
 * loading. applyStyle picks the page background from the AppStyle. openPrivacyPolicy starts this
 * screen with a title only.
 */
package cc.lansadex.client.pro.ui.web;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import cc.cool.core.data.enums.AppStyle;
import cc.lansadex.client.pro.R;
import cc.lansadex.client.pro.ui.BaseActivity;
import cc.lansadex.client.pro.ui.grade.GradeClickListener;
import cc.lansadex.client.pro.ui.subscribe.SubscribePageArgs;

import app.signin.LoadInWebViewClient;
import web.ProgressChromeClient;

public final class WebViewActivity extends BaseActivity {
    public static final SubscribePageArgs pageArgs = new SubscribePageArgs(11, 0);
    public Toolbar toolbar;
    public WebView webView;
    public LinearLayout webLayout;
    public AppCompatTextView titleView;

    /**
     * Opens this screen titled with the privacy policy. The policy's address is not in the repo,
     * so no "url" extra is passed and the page stays empty until one is supplied.
     */
    public static void openPrivacyPolicy(Context context) {
        final Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", context.getString(R.string.privacy_policy));
        context.startActivity(intent);
    }

    @Override
    public final void initViews() {
        setContentView(R.layout.activity_web);
        toolbar = findViewById(R.id.toolbar);
        titleView = findViewById(R.id.title);
        webLayout = findViewById(R.id.web_layout);
        webView = findViewById(R.id.web);
        final String title = getIntent().getStringExtra("title");
        if (title != null) {
            titleView.setText(title);
        }

        toolbar.setNavigationOnClickListener(new GradeClickListener(this, 9));
        // Removes the overscroll glow and bounce at the edges of the page.
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.getSettings().setAllowContentAccess(true);
        // Pages cannot use localStorage or sessionStorage here.
        webView.getSettings().setDomStorageEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);
        // Compatibility mode lets some insecure sub-resources, such as images, load on HTTPS pages
        // while blocking others.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Both clients are set before loadUrl, so the first navigation and its progress already go
        // through them.
        webView.setWebViewClient(new LoadInWebViewClient(1));
        webView.setWebChromeClient(new ProgressChromeClient());
        final String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public final void applyStyle(AppStyle style) {
        // Green and default return the same drawable, so every style except Vip gets the green
        // background. A null style throws in the switch.
        webLayout.setBackground(switch (style) {
            case Green -> getDrawable(R.drawable.bg_connect_green);
            case Vip -> getDrawable(R.drawable.bg_connect_vip);
            default -> getDrawable(R.drawable.bg_connect_green);
        });
    }
}
