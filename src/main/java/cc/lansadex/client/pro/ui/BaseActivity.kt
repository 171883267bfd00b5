/*
 * Shared base for the app's screens. onCreate registers the activity in the style listener map and
 * the session callback map, then calls initViews and after that applyStyle with the current style.
 * onDestroy removes those entries again. The base also drops rapid repeat taps and passes pause
 * and resume on to IronSource.
 */
package cc.lansadex.client.pro.ui

import android.os.Bundle
import android.os.SystemClock
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import app.core.TaskDispatcher
import cc.cool.core.CoreApp
import cc.cool.core.data.AppStyleListener
import cc.cool.core.data.AppStyleManager
import cc.cool.core.data.SessionCloseable
import cc.cool.core.data.UserSession
import cc.cool.core.data.enums.AppStyle
import cc.cool.core.utils.setImmersive
import cc.cool.core.utils.showToast
import cc.lansadex.client.pro.R
import com.ironsource.mediationsdk.IronSource
import kotlin.math.abs

abstract class BaseActivity : AppCompatActivity(), AppStyleListener, SessionCloseable {

    companion object {
        const val NONE = 0
    }

    lateinit var currentStyle: AppStyle
    /**
     * Elapsed-realtime stamp of the last accepted ACTION_DOWN. It starts at 0, so the first touch
     * passes.
     */
    var lastTouchTime: Long = NONE.toLong()

    override fun onReady() {

    }

    override fun onLoginResult(success: Boolean) {
        run {
            if (success) {
                showToast(applicationContext, getString(R.string.login_success))
            }
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        return if (event?.action == MotionEvent.ACTION_DOWN) {
            val now = SystemClock.elapsedRealtime()
            // A down event within 200 ms of the last accepted one is consumed by returning true,
            // so it is never dispatched. For example, taps at 1000 and 1150 ms drop the second
            // tap. Move and up events always pass through.
            if (abs(now - lastTouchTime) > 200) {
                lastTouchTime = now
                super.dispatchTouchEvent(event)
            } else {
                true
            }
        } else {
            super.dispatchTouchEvent(event)
        }
    }

    open fun onSetup() {
    }

    abstract fun initViews()

    abstract fun applyStyle(appStyle: AppStyle)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (CoreApp.Context == null) {
            CoreApp.Context = application
        }
        this.currentStyle = AppStyleManager.getAppStyle()
        // Both maps are keyed by simple class name. A second instance of the same activity
        // overwrites the first one's entry, and destroying either instance removes it. Classes
        // whose name contains SplashActivity never get a session entry.
        if (!this::class.java.simpleName.contains("SplashActivity")) {
            UserSession.sessionCallbacks[this::class.java.simpleName] = this
        }
        AppStyleManager.listeners[this::class.java.simpleName] = this
        setImmersive()
        initViews()
        applyStyle(currentStyle)
    }

    override fun onDestroy() {
        if (!this::class.java.simpleName.contains("SplashActivity")) {
            UserSession.sessionCallbacks.remove(this::class.java.simpleName)
        }
        AppStyleManager.listeners.remove(this::class.java.simpleName)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        IronSource.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        IronSource.onResume(this)
    }

    override fun onStyleChanged(appStyle: AppStyle) {
        // A style equal to the current one is ignored. Only a real change is stored and posted to
        // the UI thread.
        if (currentStyle != appStyle) {
            this.currentStyle = appStyle
            runOnUiThread(TaskDispatcher(8, this, appStyle))
        }
    }
}
