/*
 * In mode 0, loads each navigated URL into the same WebView and returns true to keep it in place;
 * other modes keep default handling.
 */
package app.signin

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

internal class LoadInWebViewClient(
    private val mode: Int
): WebViewClient() {
    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        return when (this.mode) {
            // The !! throws if the view or request is null.
            0 -> view!!.loadUrl(request!!.url.toString()).let { true }
            else -> super.shouldOverrideUrlLoading(view, request)
        }
    }
}
