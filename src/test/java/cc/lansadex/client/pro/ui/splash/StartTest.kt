package cc.lansadex.client.pro.ui.splash

import android.app.Application
import android.content.Intent
import android.content.pm.Signature
import android.os.Looper
import android.view.View
import cc.cool.core.data.AppPreferences
import java.time.Duration
import androidx.test.core.app.ApplicationProvider
import cc.lansadex.client.pro.App
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.ui.agreement.AgreementActivity
import cc.lansadex.client.pro.ui.splash.dialogs.AppCheckerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import cc.lansadex.client.pro.AppTestRunner
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class StartTest {

    /** Consent screen from the manifest's launcher, agree, splash, and the genuine-build check sending this build to the app checker. */
    @Test
    fun startReachesSplashAndItsCheck() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        assertTrue(app is App)
        // Android always installs an app with its signing certificate; this build is signed with a key of its own.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures =
            arrayOf(Signature("3082010a0282010100c0ffee"))
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(AgreementActivity::class.java.name, launch.component!!.className)
        // the app's preference holders outlive one test; start as on a first run
        AppPreferences.getSharedPreferences().edit().putBoolean("userAgreed", false).commit()

        val agreement = Robolectric.buildActivity(AgreementActivity::class.java, launch).setup().get()
        assertEquals(View.VISIBLE, agreement.findViewById<View>(R.id.layout).visibility)
        agreement.findViewById<View>(R.id.agreement).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val toSplash = shadowOf(app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, toSplash.component!!.className)
        assertTrue(toSplash.getBooleanExtra("isAppOpenAdShownOrFirstOpen", false))

        val splash = Robolectric.buildActivity(SplashActivity::class.java, toSplash).setup().get()
        val toChecker = shadowOf(app).nextStartedActivity
        assertEquals(AppCheckerActivity::class.java.name, toChecker.component!!.className)
        assertTrue(splash.isFinishing)
    }

    /** A user who agreed before skips the consent text; the app-open ad request (no fill here) still leads to splash. */
    @Test
    fun returningUserGoesThroughAppOpenAdToSplash() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppPreferences.getSharedPreferences().edit().putBoolean("userAgreed", true).commit()

        val agreement = Robolectric.buildActivity(AgreementActivity::class.java).setup().get()
        assertEquals(View.GONE, agreement.findViewById<View>(R.id.layout).visibility)
        // the ad answer comes back from a background load: let time pass until it has
        var toSplash: Intent? = null
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            toSplash = shadowOf(app).nextStartedActivity
            if (toSplash != null) break
            Thread.sleep(50)
        }
        assertEquals(SplashActivity::class.java.name, toSplash!!.component!!.className)
        assertTrue(agreement.isFinishing)
    }
}
