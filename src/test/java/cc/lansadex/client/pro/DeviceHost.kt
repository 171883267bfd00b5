package cc.lansadex.client.pro

import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.ComponentName
import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Handler
import android.net.ConnectivityManager
import android.net.LocalServerSocket
import android.net.LocalSocket
import android.net.LocalSocketAddress
import android.net.NetworkCapabilities
import android.net.ProxyInfo
import android.net.VpnService
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.telephony.TelephonyManager
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.GravityCompat
import androidx.core.view.descendants
import androidx.drawerlayout.widget.DrawerLayout
import androidx.test.core.app.ApplicationProvider
import cc.cool.core.data.AppConfig
import cc.cool.core.data.BusinessCenter
import cc.cool.core.data.LocalConfig
import cc.cool.core.data.NodeManager
import cc.cool.core.data.RuleTarget
import cc.cool.core.data.enums.NodeState
import cc.lansadex.client.pro.ui.home.HomeActivity
import cc.lansadex.client.pro.ui.repair.RepairActivity
import cc.lansadex.core.bg.BaseService
import cc.lansadex.core.utils.ServiceStateHolder
import org.junit.Assert.fail
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowContextImpl
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowParcelFileDescriptor
import org.robolectric.shadows.ShadowVpnService
import org.robolectric.shadow.api.Shadow
import java.io.File
import java.io.FileDescriptor
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.StandardProtocolFamily
import java.net.UnixDomainSocketAddress
import java.nio.channels.Channels
import java.nio.channels.ServerSocketChannel
import java.nio.channels.SocketChannel
import java.time.Duration
import server.BusinessServer

/**
 * What the Android system does for the app's services under Robolectric: a service the app binds is created and
 * hands its own binder to the connection, and a service the app starts gets its onStartCommand. Also the VPN
 * device: establish() gives a file-backed tunnel device and protect() succeeds, as on a device that granted
 * VPN permission; local sockets (ShadowLocalSocket) connect through the filesystem as Android's do.
 */
object DeviceHost {
    private val services = LinkedHashMap<String, ServiceController<out Service>>()
    private var startId = 0
    private val bound = HashSet<String>()
    lateinit var app: Application

    /** The configuration of the last tunnel device that was established. */
    var lastBuilder: ShadowVpnBuilder? = null

    /**
     * The device as the app finds it: online (the active network has internet), native libraries installed,
     * VPN consent given, and
     * binding the VPN service reaches the service itself.
     */
    fun install(app: Application) {
        this.app = app
        // Android always installs an app with its signing certificate; this build is signed with a key of its own.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures =
            arrayOf(android.content.pm.Signature("3082010a0282010100c0ffee"))
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        // the app's native libraries are installed where the build put the native stand-in
        val libDir = System.getProperty("java.library.path").orEmpty().split(File.pathSeparator).first()
        app.applicationInfo.nativeLibraryDir = libDir
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.nativeLibraryDir = libDir
        // the person already gave this app VPN consent (VpnService.prepare answers null)
        ShadowVpnService.setPrepareResult(null)
        bindable(app, Intent(app, cc.lansadex.core.wireguard.VpnService::class.java))
        // no service of the manifest answers this action, so the system binds nothing (bindService is false)
        shadowOf(app).declareActionUnbindable("cc.lansadex.core.SERVICE")
    }

    /** Installs another app on the device (with internet access, as the app lists in split tunnelling). */
    fun installApp(pkg: String, label: String) {
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(android.content.pm.PackageInfo().apply {
            packageName = pkg
            requestedPermissions = arrayOf(android.Manifest.permission.INTERNET)
            applicationInfo = android.content.pm.ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label }
        })
    }

    /** Makes bindService(intent) connect to the real service's binder (the service is created now). */
    fun bindable(app: Application, intent: Intent) {
        val service = controller(intent.component!!.className).get()
        bound.add(intent.component!!.className)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.component, service.onBind(intent))
    }

    /** Delivers the services the app started since the last call; true when there was one. */
    fun pump(app: Application): Boolean {
        this.app = app
        var any = false
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: break
            val name = intent.component?.className ?: continue
            // Robolectric queues a bind's intent (the bare component) with the started ones; the system gives a
            // bound service no onStartCommand (the app's starts of it carry an action)
            if (intent.action == null && intent.extras == null && name in bound) continue
            controller(name).withIntent(intent).startCommand(0, ++startId)
            any = true
        }
        return any
    }

    fun <T : Service> service(cls: Class<T>): T? = services[cls.name]?.get()?.let(cls::cast)

    /** The app's screens, bottom to top, as the system keeps its task. */
    val screens = ArrayDeque<ActivityController<out Activity>>()

    /** Shows the screen of [intent] over the shown one, which is paused, and stopped once the new one shows. */
    fun open(intent: Intent): Activity {
        val under = screens.lastOrNull()
        under?.pause()
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        screens.addLast(Robolectric.buildActivity(cls, intent).setup().visible())
        under?.stop()
        return screens.last().get()
    }

    /**
     * Drops the finished screens: a finished one on top is paused, hands its result to the one under it (restarted
     * and started first), which is resumed, and is then stopped and destroyed, as the system does.
     */
    fun closeFinished() {
        // one that finished under another (a splash that opened home) was stopped already
        screens.filter { it !== screens.last() && it.get().isFinishing }.forEach { screens.remove(it.destroy()) }
        while (screens.isNotEmpty() && screens.last().get().isFinishing) {
            val done = screens.removeLast().pause()
            screens.lastOrNull()?.let { caller ->
                caller.restart()
                runCatching { shadowOf(caller.get()).receiveResult(done.intent, shadowOf(done.get()).resultCode, shadowOf(done.get()).resultIntent) }
                caller.resume().topActivityResumed(true)
            }
            done.stop().destroy()
        }
    }

    /**
     * The back key, pressed and let go on the window on screen (the dialog's, else the top screen's): an open drawer
     * there takes it and closes (its own key handling), else what the window gives it to (the screen's back callbacks,
     * its onBackPressed).
     */
    fun back() {
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        val drawer = ((dialog?.window ?: screens.last().get().window).decorView as ViewGroup).descendants.filterIsInstance<DrawerLayout>()
            .firstOrNull { it.isDrawerVisible(GravityCompat.START) || it.isDrawerVisible(GravityCompat.END) }
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) {
            val key = KeyEvent(action, KeyEvent.KEYCODE_BACK)
            when {
                drawer != null -> if (action == KeyEvent.ACTION_DOWN) drawer.onKeyDown(key.keyCode, key) else drawer.onKeyUp(key.keyCode, key)
                dialog != null -> dialog.dispatchKeyEvent(key)
                else -> screens.last().get().dispatchKeyEvent(key)
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
        closeFinished()
    }

    fun reset() {
        services.values.forEach { runCatching { it.destroy() } }
        services.clear()
    }

    private fun controller(name: String): ServiceController<out Service> = services.getOrPut(name) {
        Robolectric.buildService(Class.forName(name).asSubclass(Service::class.java)).create()
    }

    /**
     * Starts the business server stand-in on stubs/server/nodes.json with its nodes moved to free ports ([edit] changes
     * the node file further) and points the app at it through the remote config that [config] writes: by default
     * `api_domains` of version [version] naming the server, with the keys [extra] adds. Returns the server and its port.
     */
    fun serve(
        version: Long = 1,
        edit: (String) -> String = { it },
        extra: String = "",
        config: (port: Int, nodes: String) -> String = { port, _ ->
            """{"api_domains": {"v": $version, "domains": ["http://127.0.0.1:$port"]}$extra}"""
        },
    ): Pair<BusinessServer, Int> {
        val nodes = edit(File("stubs/server/nodes.json").readText().replace(Regex("127\\.0\\.0\\.1:878[1-9]")) {
            "127.0.0.1:${freePort()}"
        })
        val nodeFile = File.createTempFile("nodes", ".json").apply { writeText(nodes); deleteOnExit() }
        val port = freePort()
        val server = BusinessServer(nodeFile)
        // a port found free can be taken by another process before the server binds it: then other ports are served
        try {
            server.start(port)
        } catch (e: java.net.BindException) {
            server.stop()
            return serve(version, edit, extra, config)
        }
        val remote = File.createTempFile("remote", ".json").apply { writeText(config(port, nodes)); deleteOnExit() }
        System.setProperty("remote.config", remote.path)
        return server to port
    }

    fun freePort(): Int = ServerSocket(0).use { it.localPort }

    private var server: BusinessServer? = null
    private val seen = mutableListOf<String>()

    /**
     * Before a test of home: the business server stand-in ([serve]) and the device ([install]), the remote config
     * naming the server taken, no session, no log-in tip pending, no server list or group choice of an earlier test;
     * with [sim] a phone with a SIM (US operator); [edit] changes the node file; [config] adds remote-config keys.
     * Returns the server's port.
     */
    fun start(sim: Boolean = true, edit: (String) -> String = { it }, config: String = ""): Int {
        val app = ApplicationProvider.getApplicationContext<Application>()
        if (sim) shadowOf(app.getSystemService(TelephonyManager::class.java)).apply {
            setSimOperator("310260")
            setNetworkOperator("310260")
        }
        val (started, port) = serve(edit = edit, extra = config)
        server = started
        install(app)
        seen.clear()
        ServiceStateHolder.setState(BaseService.State.Stopped)
        RuleTarget.proxyCached = false
        BusinessCenter.fetchSuccess = false
        AppConfig.syncRemoteConfig()
        LocalConfig.setGroupId(-1)
        shadowOf(Looper.getMainLooper()).idle()
        return port
    }

    /** After the test: the services and the server stop. */
    fun stop() {
        reset()
        screens.clear()
        server?.stop()
        System.clearProperty("remote.config")
    }

    /** Home as splash opens it (with the time extra), once node [node] answered its speed test. */
    fun openHome(node: Long = 101): HomeActivity {
        val intent = Intent(app, HomeActivity::class.java).putExtra("time", System.currentTimeMillis())
        val home = open(intent) as HomeActivity
        waitFor { NodeManager.INSTANCE.combinedNodes()[node]?.getNodeState() == NodeState.Normal }
        return home
    }

    /**
     * Repair as home opens it when the splash handed no time, its check started once the app knows [nodes] nodes
     * (the served list).
     */
    fun repairFromHome(nodes: Int = 10): RepairActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val toRepair = generateSequence { shadowOf(home).nextStartedActivity }.first { it.component?.className == RepairActivity::class.java.name }
        val repair = Robolectric.buildActivity(RepairActivity::class.java, toRepair).setup().get()
        waitFor { NodeManager.INSTANCE.combinedNodes().size >= nodes }
        repair.findViewById<View>(R.id.repair_execute).performClick()
        return repair
    }

    /** Clicks home's connect button; returns the VPN service once the session is connected and [also] holds. */
    fun connect(home: HomeActivity, also: () -> Boolean = { true }): cc.lansadex.core.wireguard.VpnService {
        home.findViewById<View>(R.id.connectButton).performClick()
        waitFor { ServiceStateHolder.state == BaseService.State.Connected && also() }
        return service(cc.lansadex.core.wireguard.VpnService::class.java)!!
    }

    /** The classes of all activities the app started since [start]. */
    fun startedActivities(): List<String> =
        generateSequence { shadowOf(app).nextStartedActivity }.mapNotNull { it.component?.className }.toList()
            .also { seen += it }.let { seen }

    fun waitFor(condition: () -> Boolean) {
        // up to half a minute of real time: the server, the node speed tests and the engine run on their own threads
        for (i in 0 until 1200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            pump(app)
            closeFinished()
            if (condition()) return
            Thread.sleep(25)
        }
        fail("condition not met")
    }

    internal fun newDevice(): ParcelFileDescriptor {
        val file = File.createTempFile("tun", ".dev", app.cacheDir)
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE)
    }
}

/** The rule of a home test: [DeviceHost.start] before each test (the server's [port] then known), [DeviceHost.stop] after it. */
class Served(private val sim: Boolean = true) : ExternalResource() {
    var port = 0

    override fun before() {
        port = DeviceHost.start(sim)
    }

    override fun after() = DeviceHost.stop()
}

/** The VPN builder of the device: it keeps what the app configures, and establish() hands out a tun device. */
@Implements(VpnService.Builder::class)
class ShadowVpnBuilder {
    @RealObject
    private lateinit var builder: VpnService.Builder
    val addresses = mutableListOf<String>()
    val routes = mutableListOf<String>()
    val dnsServers = mutableListOf<String>()
    val allowedApps = mutableListOf<String>()
    val disallowedApps = mutableListOf<String>()
    var mtu = 0
    var httpProxy: ProxyInfo? = null

    @Implementation
    fun setHttpProxy(proxy: ProxyInfo) = builder.also { httpProxy = proxy }

    @Implementation
    fun addAddress(address: InetAddress, prefix: Int) = builder.also { addresses += "${address.hostAddress}/$prefix" }

    @Implementation
    fun addRoute(address: InetAddress, prefix: Int) = builder.also { routes += "${address.hostAddress}/$prefix" }

    // the String forms parse with Android's InetAddress.parseNumericAddress, which the JDK lacks
    @Implementation
    fun addAddress(address: String, prefix: Int) = addAddress(InetAddress.getByName(address), prefix)

    @Implementation
    fun addRoute(address: String, prefix: Int) = addRoute(InetAddress.getByName(address), prefix)

    @Implementation
    fun addDnsServer(address: String) = builder.also { dnsServers += address }

    @Implementation
    fun addSearchDomain(domain: String) = builder

    @Implementation
    fun allowFamily(family: Int) = builder

    @Implementation
    fun setMtu(mtu: Int) = builder.also { this.mtu = mtu }

    @Implementation
    fun setBlocking(blocking: Boolean) = builder

    @Implementation
    fun addAllowedApplication(packageName: String) = builder.also { allowedApps += packageName }

    @Implementation
    fun addDisallowedApplication(packageName: String) = builder.also { disallowedApps += packageName }

    @Implementation
    fun establish(): ParcelFileDescriptor = DeviceHost.newDevice().also { DeviceHost.lastBuilder = this }
}

/**
 * The back key on a screen whose back callbacks and own onBackPressed leave it to Android's: the screen closes
 * through its own finish(), as Activity.onBackPressed does on a device (Robolectric's only marks it finished).
 */
@Implements(Activity::class)
class ShadowBackKey : ShadowActivity() {
    @Implementation
    public override fun onBackPressed() = realActivity.finish()
}

@Implements(VpnService::class)
class ShadowVpnDevice : ShadowVpnService() {
    @Implementation
    fun protect(fd: Int): Boolean = true
}

/** Android's local (UNIX domain) sockets, on the JDK's UNIX domain socket channels: a filesystem name only. */
@Implements(LocalSocket::class)
class ShadowLocalSocket {
    internal var channel: SocketChannel? = null
    private val descriptor = FileDescriptor()

    @Implementation
    fun bind(address: LocalSocketAddress) {
        boundPaths[descriptor] = address.name
    }

    @Implementation
    fun connect(address: LocalSocketAddress) {
        channel = SocketChannel.open(unixAddress(address.name))
    }

    @Implementation
    fun getInputStream(): InputStream = Channels.newInputStream(channel!!)

    @Implementation
    fun getOutputStream(): OutputStream = Channels.newOutputStream(channel!!)

    @Implementation
    fun getFileDescriptor(): FileDescriptor = descriptor

    /** No descriptors travel with the bytes here. */
    @Implementation
    fun getAncillaryFileDescriptors(): Array<FileDescriptor>? = null

    @Implementation
    fun close() {
        channel?.close()
    }

    internal companion object {
        val boundPaths = java.util.concurrent.ConcurrentHashMap<FileDescriptor, String>()

        /** A socket name can be longer than the host's limit for UNIX socket paths: it is kept under a short one. */
        fun unixAddress(path: String): UnixDomainSocketAddress =
            UnixDomainSocketAddress.of(File(System.getProperty("java.io.tmpdir"), "ls-" + Integer.toHexString(path.hashCode())).path)
    }
}

@Implements(LocalServerSocket::class)
class ShadowLocalServerSocket {
    private var server: ServerSocketChannel? = null

    @Implementation
    fun __constructor__(descriptor: FileDescriptor) {
        val path = ShadowLocalSocket.boundPaths.remove(descriptor) ?: error("socket not bound")
        val address = ShadowLocalSocket.unixAddress(path)
        address.path.toFile().delete()
        server = ServerSocketChannel.open(StandardProtocolFamily.UNIX).bind(address)
    }

    @Implementation
    fun accept(): LocalSocket {
        val accepted = server!!.accept()
        return LocalSocket().also { Shadow.extract<ShadowLocalSocket>(it).channel = accepted }
    }

    @Implementation
    fun close() {
        server?.close()
    }
}

/** detachFd of the tun device: the engine takes the raw descriptor; the device stays open while it runs. */
@Implements(ParcelFileDescriptor::class)
class ShadowTunDescriptor : ShadowParcelFileDescriptor() {
    @RealObject
    private lateinit var descriptor: ParcelFileDescriptor

    @Implementation
    fun detachFd(): Int = descriptor.fd.also { detached += descriptor }

    private companion object {
        val detached = mutableListOf<ParcelFileDescriptor>()
    }
}

/**
 * Receivers registered with a permission: on a device the app's own broadcasts reach them when the app holds that
 * permission; Robolectric delivers only broadcasts sent with the same permission, so a held one is dropped here.
 */
@Implements(className = "android.app.ContextImpl")
class ShadowAppContext : ShadowContextImpl() {
    @Implementation
    override fun registerReceiver(receiver: BroadcastReceiver?, filter: IntentFilter?, permission: String?, scheduler: Handler?): Intent? =
        super.registerReceiver(receiver, filter, unlessHeld(permission), scheduler)

    @Implementation
    override fun registerReceiver(receiver: BroadcastReceiver?, filter: IntentFilter?, permission: String?, scheduler: Handler?, flags: Int): Intent? =
        super.registerReceiver(receiver, filter, unlessHeld(permission), scheduler, flags)

    private fun unlessHeld(permission: String?): String? {
        val app = RuntimeEnvironment.getApplication()
        val held = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
        return if (permission != null && held?.contains(permission) == true) null else permission
    }
}
