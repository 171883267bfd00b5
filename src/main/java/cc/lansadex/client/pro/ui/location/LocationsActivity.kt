package cc.lansadex.client.pro.ui.location

import cc.cool.core.data.LocalConfig
import cc.cool.core.data.NodeGroup
import cc.cool.core.data.ProFileDesGroup
import cc.cool.core.data.ProfileWrapper
import cc.cool.core.data.enums.AppStyle
import cc.lansadex.client.pro.databinding.ActivityLocationsBinding
import cc.lansadex.client.pro.presents.LocationPresentListener
import cc.lansadex.client.pro.presents.LocationsPresenter
import cc.lansadex.client.pro.presents.base.BaseLocationFragment
import cc.lansadex.client.pro.ui.BaseActivity
import cc.lansadex.client.pro.ui.location.fragments.location.CountryLocationFragment
import cc.lansadex.client.pro.ui.location.fragments.special.SpecialFragment
import kotlinx.coroutines.getDrawableByStyle

/**
 * Location picker with the "locations" and "special" pages, driven by a LocationsPresenter that
 * hears the node pings. Home opens it for request code 128; a chosen node group is stored as the
 * group to connect to and the screen closes with result 100. Leaving without a choice goes through
 * the exit interstitial.
 */
class LocationsActivity : BaseActivity(), LocationPresentListener {

    lateinit var binding: ActivityLocationsBinding
    lateinit var presenter: LocationsPresenter

    override fun initViews() {
        binding = ActivityLocationsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        presenter = LocationsPresenter(this)
        ProfileWrapper.registerCallback(TAG, presenter)
        binding.locationToolbar.setNavigationOnClickListener { presenter.showExitAd() }
        val fragments = presenter.getLocationFragments()
        val adapter = LocationGroupAdapter(supportFragmentManager, fragments)
        binding.locationGroups.adapter = adapter
        binding.locationGroups.addOnPageChangeListener(presenter)
        binding.locationTabs.setupWithViewPager(binding.locationGroups)
        for (i in fragments.indices) {
            binding.locationTabs.getTabAt(i)?.customView = adapter.buildTabItem(this, i)
        }
    }

    override fun onDestroy() {
        ProfileWrapper.callbacks.remove(TAG)
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        presenter.showExitAd()
    }

    override fun applyStyle(appStyle: AppStyle) {
        binding.locationLayout.background = appStyle.getDrawableByStyle(this, "bg_connect")
        if (::presenter.isInitialized) presenter.updateUi()
    }

    override fun createVipFragment(): BaseLocationFragment = CountryLocationFragment()

    override fun createSpecialFragment(): BaseLocationFragment = SpecialFragment()

    /**
     * The page currently shown.
     */
    fun getLocationList(): BaseLocationFragment = presenter.getLocationFragments()[presenter.pageIndex]

    /**
     * Stores the group as the one the next connect uses (HomePresenter.getProfileResults) and
     * closes with result 100.
     */
    fun chooseNode(node: NodeGroup) {
        LocalConfig.setGroupId(node.groupId)
        setResult(100)
        finish()
    }

    fun selectNode(node: NodeGroup) {
        chooseNode(node)
    }

    fun connect(group: ProFileDesGroup) {
        LocalConfig.setGroupId(group.groupId)
        setResult(100)
        finish()
    }

    companion object {
        private const val TAG = "LocationsPresenter=====>"
    }
}
