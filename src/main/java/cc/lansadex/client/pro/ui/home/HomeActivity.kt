package cc.lansadex.client.pro.ui.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import app.viewbinding.HomeLayoutBinding
import app.viewbinding.RatingDialogBinding
import binding.DrawerHeaderBinding
import cc.cool.core.CoolProHelper
import cc.cool.core.data.CloseAction
import cc.cool.core.data.ProfileWrapper
import cc.cool.core.data.UserSession
import cc.cool.core.data.enums.AppStyle
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.presents.HomePresenter
import cc.lansadex.client.pro.presents.HomeView
import cc.lansadex.client.pro.ui.BaseActivity
import cc.lansadex.client.pro.ui.home.dialog.ReConnectDialog
import cc.lansadex.client.pro.widgets.ConnectButton
import cc.lansadex.client.pro.widgets.ConnectState
import cc.lansadex.client.pro.widgets.HomeSwitchView
import cc.lansadex.client.pro.widgets.RtxView
import cc.lansadex.client.pro.widgets.banners.BannerInvite
import cc.lansadex.client.pro.widgets.banners.BannerRegister
import cc.lansadex.client.pro.widgets.banners.BannerTunnelling
import cc.lansadex.client.pro.widgets.banners.BaseBanner
import cc.lansadex.core.Core
import cc.lansadex.core.bg.BaseService
import cn.bingoogolapple.bgabanner.BGABanner

/**
 * The home screen: connect button, node location, speeds, drawer and banners. The work is done by
 * [HomePresenter]; this class only shows what the presenter reports.
 */
class HomeActivity : BaseActivity(), HomeView {

    lateinit var binding: HomeLayoutBinding

    var presenter: HomePresenter? = null

    /**
     * Drawer headers of the normal and the VIP drawer; null while that drawer is not shown.
     */
    var drawerHeader: DrawerHeaderBinding? = null
    var vipDrawerHeader: DrawerHeaderBinding? = null

    /**
     * Banner pages in display order; bannerTitles holds their names at the same positions.
     */
    val banners = ArrayList<BaseBanner>()
    val bannerTitles = ArrayList<String>()

    private val resultCallback = HomeResultCallback(this)

    /**
     * Must be registered before the activity is started, so it is a field.
     */
    val loginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), resultCallback)

    override fun initViews() {
        val root = layoutInflater.inflate(R.layout.activity_home, null, false) as FrameLayout
        binding = HomeLayoutBinding(
            root,
            root.findViewById(R.id.banner),
            root.findViewById(R.id.connectButton),
            root.findViewById(R.id.home_switch),
            root.findViewById(R.id.country_node),
            root.findViewById(R.id.drawer_layout),
            root.findViewById(R.id.high_light),
            root.findViewById(R.id.home_drawer),
            root.findViewById(R.id.home_gift),
            root.findViewById(R.id.home_native_ad),
            root.findViewById(R.id.home_toolbar),
            root.findViewById(R.id.home_vip_ic),
            root.findViewById(R.id.layout),
            root.findViewById(R.id.loading_tips),
            RatingDialogBinding.bind(root.findViewById(R.id.rate_layout)),
            root.findViewById(R.id.rtx),
            root.findViewById(R.id.tips)
        )
        setContentView(binding.root)
        // The presenter registers the VPN permission launcher, so it is built here, during onCreate.
        presenter = HomePresenter(this)
        binding.connectButton.setOnClickListener(HomeClickListener(this, 4))
        binding.nodeLocation.setOnClickListener(HomeClickListener(this, 5))
        (binding.toolbar as Toolbar).setNavigationOnClickListener(HomeClickListener(this, 6))
        // Banner clicks are routed by page name in HomeResultCallback.onBannerClicked.
        (binding.banner as BGABanner).setDelegate(resultCallback)
        banners.addAll(listOf(BannerTunnelling(0), BannerInvite(1), BannerRegister(2)))
    }

    override fun applyStyle(appStyle: AppStyle) {
        (binding.homeSwitch as HomeSwitchView).updateStyle(appStyle)
        showDrawer(appStyle)
        val banner = binding.banner as BGABanner
        banner.setData(buildBannerViews(appStyle), bannerTitles, bannerTitles)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val presenter = presenter!!
        presenter.connection.connect(this, presenter)
        // Registers the presenter for node and ping updates under "HomePresenter=====>".
        presenter.onCreate()
        if (UserSession.isLoggedIn()) showLoginState(false) else showLogoutState()
    }

    override fun onStart() {
        super.onStart()
        presenter?.active = true
    }

    /** States that came while stopped were only recorded (HomePresenter.handleState): the latest is shown now. */
    override fun onRestart() {
        super.onRestart()
        presenter?.let { showState(it.state) }
    }

    override fun onStop() {
        presenter?.active = false
        super.onStop()
    }

    /**
     * The locations screen, opened with request code 128 (HomeActionRunnable), answers 100 once a
     * node group was chosen: the node location view then shows that group, and while connected
     * ReConnectDialog offers to reconnect on it now.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val presenter = presenter ?: return
        if (requestCode == 128 && resultCode == 100) {
            presenter.refreshCountryInfo()
            if (presenter.state == BaseService.State.Connected) {
                ReConnectDialog.show(this) { connect -> if (connect) presenter.openVpn(true, CloseAction.USER_RELOAD) }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ProfileWrapper.callbacks.remove("HomePresenter=====>")
        presenter?.connection?.disconnect(this)
    }

    /**
     * The drawer of the style: the VIP drawer (dark rows, theme 0) or the white one (theme 1),
     * put into home_drawer with its header; only the shown header is kept.
     */
    private fun showDrawer(style: AppStyle) {
        val vip = style == AppStyle.Vip
        val frame = binding.upperFrame as FrameLayout
        frame.removeAllViews()
        val root = layoutInflater.inflate(if (vip) R.layout.drawer_home_dark else R.layout.drawer_home_white, frame, true)
        val header = DrawerHeaderBinding(
            root,
            root.findViewById(R.id.drawer_head_icon),
            root.findViewById(R.id.drawer_login),
            root.findViewById(R.id.ic_vip),
            root.findViewById(R.id.drawer_list)
        )
        header.menuList.layoutManager = LinearLayoutManager(this)
        header.menuList.adapter = ThemedDrawerAdapter(this, if (vip) 0 else 1)
        root.findViewById<View>(R.id.drawer_close).setOnClickListener(HomeClickListener(this, if (vip) 2 else 0))
        drawerHeader = if (vip) null else header
        vipDrawerHeader = if (vip) header else null
    }

    /**
     * One view per banner page, built for the given style.
     */
    fun buildBannerViews(style: AppStyle): List<View> {
        banners.sortBy { it.index }
        bannerTitles.clear()
        banners.forEach { bannerTitles.add(it.bannerName()) }
        return banners.map { it.createView(this, style) }
    }

    fun showState(state: BaseService.State) {
        val connectState = when (state) {
            BaseService.State.Connected -> ConnectState.Connected
            BaseService.State.Connecting, BaseService.State.Stopping -> ConnectState.Connecting
            else -> ConnectState.UnConnected
        }
        (binding.connectButton as ConnectButton).setConnected(connectState)
        (binding.linearRoot as RtxView).onConnectedStateChanged(connectState)
        findViewById<TextView>(R.id.connect_state_text).setText(
            when (state) {
                BaseService.State.Connected -> R.string.connected_state
                BaseService.State.Connecting -> R.string.connecting
                BaseService.State.Stopping -> R.string.stopping
                else -> R.string.connect
            }
        )
        // while connected: the session's protocol, named as the protocol screen names it, and its node
        val profile = Core.getProfile()?.takeIf { state == BaseService.State.Connected }
        findViewById<TextView>(R.id.protocol).text = when (profile?.protocol) {
            null -> ""
            "ss" -> getString(R.string.protocol_ss)
            "wg" -> getString(R.string.region_name_wireguard)
            "vless" -> getString(R.string.protocol_vless)
            "vless-r" -> getString(R.string.protocol_vless_r)
            else -> profile.protocol
        }
        findViewById<TextView>(R.id.details).text = profile?.formattedName ?: ""
    }

    /**
     * code 0 hides the loading tip; codes 1 to 4 (the presenter's slow-connect stages) show it.
     */
    fun showStateHint(code: Int) {
        val tips = binding.titleText as TextView
        if (code == 0) {
            tips.visibility = View.GONE
        } else {
            tips.setText(R.string.waiting)
            tips.visibility = View.VISIBLE
        }
    }

    fun showRateDialog() {
        CoolProHelper(26).showRewardPrompt(this)
    }

    fun showLoginState(vip: Boolean) {
        runOnUiThread(HomeActionRunnable(this, 8))
    }

    fun showLogoutState() {
        runOnUiThread(HomeActionRunnable(this, 9))
    }

    /**
     * Result of the sign-in screen; runs off the UI thread after the loading dialog was shown.
     */
    fun onLoginResult(result: ActivityResult) {
        runOnUiThread { CoolProHelper.dismissCustomDialog() }
        if (UserSession.isLoggedIn()) showLoginState(false) else showLogoutState()
    }

    companion object {
        /** Opens home with the extras the splash/offer screens pass (availablePingSize, time). */
        fun launch(activity: Activity, bundle: Bundle) {
            activity.startActivity(Intent(activity, HomeActivity::class.java).putExtras(bundle))
        }
    }
}
