package cc.lansadex.client.pro

import android.app.Application
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.VpnService
import android.os.ParcelFileDescriptor
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowVpnService
import java.io.File

/**
 * What the Android system does for the app's services under Robolectric: a service the app binds is created and
 * hands its own binder to the connection, and a service the app starts gets its onStartCommand. Also the VPN
 * device: establish() gives a file-backed tunnel device and protect() succeeds, as on a device that granted
 * VPN permission.
 */
object DeviceHost {
    private val services = LinkedHashMap<String, ServiceController<out Service>>()
    private var startId = 0
    lateinit var app: Application

    /**
     * The device as the app finds it: online (the active network has internet), and binding the VPN service
     * reaches the service itself.
     */
    fun install(app: Application) {
        this.app = app
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        bindable(app, Intent(app, cc.lansadex.core.wireguard.VpnService::class.java))
    }

    /** Makes bindService(intent) connect to the real service's binder (the service is created now). */
    fun bindable(app: Application, intent: Intent) {
        val service = controller(intent.component!!.className).get()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.component, service.onBind(intent))
    }

    /** Delivers the services the app started since the last call; true when there was one. */
    fun pump(app: Application): Boolean {
        this.app = app
        var any = false
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: break
            val name = intent.component?.className ?: continue
            controller(name).withIntent(intent).startCommand(0, ++startId)
            any = true
        }
        return any
    }

    fun <T : Service> service(cls: Class<T>): T? = services[cls.name]?.get()?.let(cls::cast)

    fun reset() {
        services.values.forEach { runCatching { it.destroy() } }
        services.clear()
    }

    private fun controller(name: String): ServiceController<out Service> = services.getOrPut(name) {
        Robolectric.buildService(Class.forName(name).asSubclass(Service::class.java)).create()
    }

    internal fun newDevice(): ParcelFileDescriptor {
        val file = File.createTempFile("tun", ".dev", app.cacheDir)
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE)
    }
}

@Implements(VpnService.Builder::class)
class ShadowVpnBuilder {
    @Implementation
    fun establish(): ParcelFileDescriptor = DeviceHost.newDevice()
}

@Implements(VpnService::class)
class ShadowVpnDevice : ShadowVpnService() {
    @Implementation
    fun protect(fd: Int): Boolean = true
}
