package cc.lansadex.client.pro.ui.location

import cc.cool.core.data.LocalConfig
import cc.cool.core.data.NodeGroup
import cc.cool.core.data.ProFileDesGroup
import cc.cool.core.data.enums.AppStyle
import cc.lansadex.client.pro.databinding.ActivityLocationsBinding
import cc.lansadex.client.pro.presents.base.BaseLocationFragment
import cc.lansadex.client.pro.ui.BaseActivity
import cc.lansadex.client.pro.ui.location.fragments.location.CountryLocationFragment
import cc.lansadex.client.pro.ui.location.fragments.special.SpecialFragment
import kotlinx.coroutines.getDrawableByStyle

/**
 * Location picker with the "locations" and "special" pages. Home opens it for request code 128;
 * a chosen node is stored and the screen closes with result 100.
 */
class LocationsActivity : BaseActivity() {

    lateinit var binding: ActivityLocationsBinding
    private val fragments: List<BaseLocationFragment> by lazy { listOf(CountryLocationFragment(), SpecialFragment()) }

    override fun initViews() {
        binding = ActivityLocationsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.locationToolbar.setNavigationOnClickListener { finish() }
        val adapter = LocationGroupAdapter(supportFragmentManager, fragments)
        binding.locationGroups.adapter = adapter
        binding.locationTabs.setupWithViewPager(binding.locationGroups)
        for (i in fragments.indices) {
            binding.locationTabs.getTabAt(i)?.customView = adapter.buildTabItem(this, i)
        }
    }

    override fun applyStyle(appStyle: AppStyle) {
        binding.locationLayout.background = appStyle.getDrawableByStyle(this, "bg_connect")
    }

    /**
     * The page currently shown.
     */
    fun getLocationList(): BaseLocationFragment = fragments[binding.locationGroups.currentItem]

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
}
