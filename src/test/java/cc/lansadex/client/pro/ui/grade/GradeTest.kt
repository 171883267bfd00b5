package cc.lansadex.client.pro.ui.grade

import android.app.Application
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import cc.cool.core.data.AppConfig
import cc.cool.core.data.LocalConfig
import cc.lansadex.client.pro.AppTestRunner
import cc.lansadex.client.pro.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class GradeTest {
    @After
    fun clear() {
        System.clearProperty("remote.config")
    }

    /**
     * The grade page from the remote-config grades of this machine (stubs/server/remote_config.json: V1 0, V2 100,
     * V3 300, V4 600 points): a user with 150 points opens on V2, reached, with V3 a quarter of the way; the card
     * shows its bar with its tips under it.
     */
    @Test
    fun gradePageShowsTheUsersGrade() {
        // no VPN service answers here (see DeviceHost)
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).declareActionUnbindable("cc.lansadex.core.SERVICE")
        System.setProperty("remote.config", "stubs/server/remote_config.json")
        AppConfig.syncRemoteConfig()
        shadowOf(Looper.getMainLooper()).idle()
        LocalConfig.setPoints(150)

        val grade = Robolectric.buildActivity(GradeActivity::class.java).setup().get()
        assertEquals(4, grade.findViewById<LinearLayout>(R.id.grade_value).childCount)
        assertEquals(2, grade.findViewById<LinearLayout>(R.id.get_points).childCount)
        val pager = grade.findViewById<ViewPager>(R.id.banner)
        assertEquals(1, pager.currentItem)
        val pages = (0 until pager.childCount).map { pager.getChildAt(it).findViewById<TextView>(R.id.progress_tips).text.toString() }
        assertEquals(listOf("75.00% left to the next level", "Finished", "Finished"), pages.sorted())
        assertTrue((0 until pager.childCount).any { pager.getChildAt(it).findViewById<View>(R.id.progress_tips).getGlobalVisibleRect(Rect()) })
    }
}
