/*
 * Displays one interstitial ad described by intent extras. launch copies a CoolInterstitialBean's
 * fields into the intent and stores the callback in a companion field shared by all instances.
 * onCreate reports the impression, then shows one of two layouts: for type 1, an image that opens
 * its url in a browser and reports a click; for type 2, a WebView that loads the url and routes
 * intent: and store links through handleUrl. A one-second Handler countdown starts from the
 * countDown extra. When it runs out, the close view becomes a button that finishes the screen and
 * reports close.
 */
package com.android.afmxpub.mediation.cool.actions

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.android.afmxpub.R
import com.android.afmxpub.mediation.cool.bean.CoolInterstitialBean
import com.android.afmxpub.mediation.cool.callbacks.CoolInterstitialCallBack
import com.android.afmxpub.utils.Utils
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder

class CoolInterstitialActivity: AppCompatActivity() {
    private lateinit var titleView: TextView
    private lateinit var imageView: ImageView
    private lateinit var webView: WebView

    var count = 0
    lateinit var closeView: TextView
    /**
     * The flag is cleared at the top of every handleUrl call that sees it set. Navigations set it
     * to true just before calling in, so after the first call it stays false and the touch
     * listener stops redirecting.
     */
    private var shouldRedirectToGP = true

    // Opens intent: and Play Store links outside the WebView; only one link is handled per redirect permission
    private fun handleUrl(url: String): Boolean {
        if (shouldRedirectToGP) {
            shouldRedirectToGP = false
            if (url.startsWith("intent:")) {
                try {
                    val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    intent.addCategory("android.intent.category.BROWSABLE")
                    // With the component and selector cleared and BROWSABLE required, the parsed
                    // intent can only reach activities that accept links from a browser, not an
                    // explicit target named in the URI.
                    intent.component = null
                    intent.selector = null
                    if (intent.resolveActivity(packageManager) != null) {
                        println("handleUrl 1")
                        startActivity(intent)
                    } else {
                        // When no app can handle the intent, its browser_fallback_url, if present,
                        // loads in the WebView, and the method still returns true.
                        intent.getStringExtra("browser_fallback_url")?.let { webView.loadUrl(it) }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    return false
                }
            } else if (url.startsWith("market://") || url.contains("play.google.com/store/apps")) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                try {
                    println("handleUrl 2")
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                    return false
                }
            } else {
                // Any other link returns false so the WebView loads it itself, but the flag has
                // already been consumed.
                return false
            }
            // Returning true tells the WebView that the link was handled outside it.
            return true
        }
        return false
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back only steps through WebView history; with no history, or in the image layout, it
        // does nothing, leaving the close view as the way out.
        if (webView.canGoBack()) {
            webView.goBack()
        }
    }

    @SuppressLint("SetJavaScriptEnabled", "ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(Utils) { fullScreen() }
        setContentView(R.layout.activity_cool_ads)
        titleView = findViewById(R.id.title)
        imageView = findViewById(R.id.image)
        closeView = findViewById(R.id.close)
        webView = findViewById(R.id.web)
        mCallBack?.onImpression()
        // Type 0, the default, matches neither branch, so only the title and countdown are set up.
        val type = intent?.getIntExtra("type", 0) ?: 0
        countDown = intent?.getIntExtra("countDown", 5) ?: 5
        when (type) {
            1 -> {
                imageView.visibility = View.VISIBLE
                // The click listener is attached only when both the image and url extras exist.
                intent?.getStringExtra("image")?.let {
                    val builder: RequestBuilder<Drawable> = Glide.with(this).load(it)
                    builder.into(imageView)
                    intent?.getStringExtra("url")?.let { url ->
                        imageView.setOnClickListener { v: View ->
                            with(Utils) { openBrowser(url) }
                            mCallBack?.onClick()
                        }
                    }
                }
            }
            2 -> {
                webView.visibility = View.VISIBLE
                webView.overScrollMode = View.OVER_SCROLL_NEVER
                webView.settings.allowContentAccess = true
                webView.settings.javaScriptEnabled = true
                webView.settings.domStorageEnabled = true
                webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                webView.webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(
                        view: WebView?,
                        request: WebResourceRequest?
                    ): Boolean {
                        val url = request?.url?.toString()
                        return if (url != null) {
                            // Each navigation re-arms the flag so that handleUrl decides it. The
                            // String overload below does the same for older WebView versions that
                            // call it instead.
                            shouldRedirectToGP = true
                            handleUrl(url)
                        } else {
                            false
                        }
                    }

                    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                        if (url!= null) {
                            shouldRedirectToGP = true
                            return handleUrl(url)
                        } else {
                            return false
                        }
                    }
                }
                webView.webChromeClient = object : WebChromeClient() {}
                intent?.getStringExtra("url")?.let { webView.loadUrl(it) }
            }
        }
        intent?.getStringExtra("title")?.let {
            titleView.text = it
        }

        // The first tick comes after one second. With countDown 5, the label reads 5, then 4 down
        // to 0 over five ticks, and the sixth tick, at about six seconds, enables closing.
        handler.postDelayed(countDownRun, 1000L)
        closeView.text = countDown.toString()
        // While the flag is still set, lifting a finger anywhere on the WebView opens the ad url
        // through handleUrl. Returning false lets the WebView still process the touch.
        webView.setOnTouchListener { v, event ->
            if (event?.action == MotionEvent.ACTION_UP) {
                if (shouldRedirectToGP) {
                    intent?.getStringExtra("url")?.let { handleUrl(it) }
                }
            }
            false
        }
    }

    override fun onDestroy() {
        // Removing the pending tick keeps the runnable from updating views after the activity is
        // destroyed.
        handler.removeCallbacks(countDownRun)
        super.onDestroy()
    }

    val handler = Handler(Looper.getMainLooper())

    var countDown = 5
    private val countDownRun: Runnable by lazy {
        object : Runnable {
            override fun run() {
                // Each run either reschedules itself and lowers the label by one, or, once count
                // reaches countDown, stops rescheduling and turns the close view into a button.
                if (count < countDown) {
                    count++
                    handler.postDelayed(this, 1000L)
                    closeView.text = ((countDown - count)).toString()
                } else {
                    closeView.background = getDrawable(R.drawable.dislike_icon)
                    closeView.text = ""
                    // Closing finishes the screen, reports close and clears the shared callback,
                    // so close is sent only once.
                    closeView.setOnClickListener {
                        finish()
                        mCallBack?.onClose()
                        mCallBack = null
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Shared by all instances and assigned by launch after startActivity, so a second launch
         * replaces the earlier callback.
         */
        internal var mCallBack: CoolInterstitialCallBack? = null

        fun launch(
            activity: Activity,
            bean: CoolInterstitialBean,
            callback: CoolInterstitialCallBack
        ) {
            val intent = Intent(activity, CoolInterstitialActivity::class.java)
            intent.putExtra("url", bean.url)
            intent.putExtra("image", bean.image)
            intent.putExtra("title", bean.title)
            intent.putExtra("type", bean.type)
            intent.putExtra("countDown", bean.countdown)
            activity.startActivity(intent)
            mCallBack = callback
        }
    }
}
