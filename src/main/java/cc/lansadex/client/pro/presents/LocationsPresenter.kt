/*
 * Keeps two location fragments, made lazily by the listener, and refreshes their headers whenever
 * a ping callback arrives. Page selection from the ViewPager is kept in pageIndex, and the scroll
 * callbacks do nothing. Ping progress and ping completion both go through updateUi. The exit
 * interstitial finishes the activity from its completion callback.
 */
package cc.lansadex.client.pro.presents

import android.os.Handler
import android.os.Looper
import androidx.viewpager.widget.ViewPager
import cc.cool.core.ads.AdController
import cc.cool.core.data.LocationCallback
import cc.cool.core.data.PingResult
import cc.cool.core.data.ServerNode
import cc.cool.core.data.SpaceReporter
import cc.cool.core.data.enums.Space
import cc.lansadex.client.pro.presents.base.BaseLocationFragment
import cc.lansadex.client.pro.presents.base.BasePresenter
import java.util.ArrayList

class LocationsPresenter(onLocationPresent: LocationPresentListener) :
    BasePresenter(onLocationPresent), LocationCallback, ViewPager.OnPageChangeListener {

    var pageIndex = 0
    private val handler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Created on first access and then reused, so every call to getLocationFragments returns the
     * same two instances.
     */
    private val vipFragment: BaseLocationFragment by lazy { onLocationPresent.createVipFragment() }
    private val specialFragment: BaseLocationFragment by lazy { onLocationPresent.createSpecialFragment() }
    /**
     * A single Runnable instance, so removeCallbacks in onPingFinished can cancel an earlier post
     * of it.
     */
    private val updateRunnable: Runnable = Runnable { updateUi() }
    private val adSlot = SpaceReporter(Space.NODE_LIST)


    override fun onPageScrolled(
        position: Int, positionOffset: Float, positionOffsetPixels: Int
    ) {
    }

    override fun onPageSelected(position: Int) {
        this.pageIndex = position
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPingProgress(index: Int) {
        updateUi()
    }

    /**
     * Refreshes at once, then queues one more refresh on the main looper. Removing the pending
     * runnable first means repeated finish calls leave at most one refresh waiting.
     */
    override fun onPingFinished() {
        updateUi()
        handler.apply {
            removeCallbacks(updateRunnable)
            post(updateRunnable)
        }
    }

    /**
     * The activity is finished only inside the ad callback, so the screen stays open until
     * AdController invokes it.
     */
    fun showExitAd() {
        AdController.loadInterstitial(
            activity,
            "inter_location_exit",
            adSlot,
            { activity.finish() }
        )
    }

    /**
     * Returns a new list on each call, always in the order VIP then special, which matches the
     * page order a ViewPager adapter would use.
     */
    fun getLocationFragments(): ArrayList<BaseLocationFragment> {
        return arrayListOf(vipFragment, specialFragment)
    }

    override fun onNodePinged(node: ServerNode, result: PingResult) {
    }

    fun updateUi() {
        // Fragments are only refreshed on the UI thread, whichever thread sent the ping callback.
        // refreshHeader refreshes a page's header and list, or just the list of a page without one.
        activity.runOnUiThread {
            getLocationFragments().forEach { it.refreshHeader() }
        }
    }

}
