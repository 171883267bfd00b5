package cc.lansadex.client.pro.ui.web;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import cc.cool.core.data.enums.AppStyle;
import cc.lansadex.client.pro.R;
import cc.lansadex.client.pro.ui.BaseActivity;
import cc.lansadex.client.pro.ui.grade.BackClickListener;
import cc.lansadex.client.pro.ui.subscribe.SubscribePageArgs;

import webchrome.ChromeClient;
import webclient.WebClient;

public final class WebViewActivity extends BaseActivity {
    public static final SubscribePageArgs pageArgs = new SubscribePageArgs(11, 0);
    public Toolbar toolbar;
    public WebView webView;
    public LinearLayout webLayout;
    public AppCompatTextView titleView;

    @Override
    public final void initView() {
        setContentView(R.layout.activity_web);
        toolbar = findViewById(R.id.toolbar);
        titleView = findViewById(R.id.title);
        webLayout = findViewById(R.id.web_layout);
        webView = findViewById(R.id.web);
        // Both title and url are optional. Without a title, the layout's text stays. Without a
        // url, nothing is loaded.
        final String title = getIntent().getStringExtra("title");
        if (title != null) {
            titleView.setText(title);
        }

        toolbar.setNavigationOnClickListener(new BackClickListener(this, 9));
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.getSettings().setAllowContentAccess(true);
        // With DOM storage off, pages get no localStorage or sessionStorage, even though
        // JavaScript runs.
        webView.getSettings().setDomStorageEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);
        // Compatibility mode lets some insecure subresources, such as images, load inside HTTPS
        // pages.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.setWebViewClient(new WebClient(1));
        webView.setWebChromeClient(new ChromeClient());
        final String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public final void applyStyle(AppStyle style) {
        // Only Vip gets its own background; every other style falls back to the green one.
        webLayout.setBackground(switch (style) {
            case Green -> getDrawable(R.drawable.bg_connect_green);
            case Vip -> getDrawable(R.drawable.bg_connect_vip);
            default -> getDrawable(R.drawable.bg_connect_green);
        });
    }
}
