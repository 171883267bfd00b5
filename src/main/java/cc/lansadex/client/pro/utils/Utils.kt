/*
 * Small Android helpers that do not depend on each other and share no state. Extension functions
 * on Context and Activity read the layout direction, open a URL, read the version code and open
 * this app's store listing. getResult combines two optional measurements into one number. The last
 * two functions collect network interface names in two ways: from the routes that
 * ConnectivityManager reports, and from the java.net interface enumeration.
 */
package cc.lansadex.client.pro.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.text.TextUtilsCompat
import java.net.NetworkInterface

const val REPAIR_REASON_CONNECT_ERROR = "CONNECT_ERROR"
const val REPAIR_REASON_EMPTY_PING_SIZE = "EMPTY_PING_SIZE"
const val REPAIR_REASON_EMPTY_TIME = "EMPTY_TIME"
const val REPAIR_REASON_STOP_FREQUENTLY = "STOP_FREQUENTLY"

fun Context.isRtl(): Boolean {
    return if (Build.VERSION.SDK_INT >= 24) {
        // Only the first locale in the list decides. A direction value of 1 is right-to-left.
        // Below API 24 the single deprecated locale field is read instead.
        TextUtilsCompat.getLayoutDirectionFromLocale(this.resources.configuration.locales[0]) == 1
    } else {
        TextUtilsCompat.getLayoutDirectionFromLocale(this.resources.configuration.locale) == 1
    }
}

fun Activity.openBrowser(url: String?) {
    // A chooser with a null title lets the user pick which app handles the VIEW intent built from
    // the given URL.
    this.startActivity(
        Intent.createChooser(
            Intent().apply {
                action = Intent.ACTION_VIEW
                data = Uri.parse(url)
            }, null
        )
    )
}

fun Context.getVersionCode(): Int {
    var versionCode = 0
    try {
        val packInfo: PackageInfo = this.packageManager.getPackageInfo(this.packageName, 0)
        // On any failure this line is skipped, so the function returns 0 and the exception is only
        // printed.
        versionCode += packInfo.versionCode
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return versionCode
}

fun Context.startToMarket() {
    val pm: PackageManager = this.packageManager
    var marketIntent = Intent(Intent.ACTION_VIEW)
    marketIntent.setPackage("com.android.vending")
    val uri = "market://details?id=" + this.packageName
    marketIntent.data = Uri.parse(uri)
    // resolveActivity returns null when no installed app can handle the intent, so startActivity
    // is only called for an intent that resolved.
    var resInfo: ResolveInfo? = marketIntent.resolveActivity(pm)
    if (resInfo != null) {
        // These flags keep the store out of the back stack and open it as its own document in a
        // separate task.
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
        this.startActivity(marketIntent)
    } else {
        // No Play Store app: fall back to the web page
        marketIntent = marketIntent.setPackage(null)
        val url = "https://play.google.com/store/apps/details?id=" + this.packageName
        marketIntent.data = Uri.parse(url)
        resInfo = marketIntent.resolveActivity(pm)
        if (resInfo != null) {
            this.startActivity(marketIntent)
        }
    }
}

fun getResult(ping: Int?, speed: Int?): Int {
    // Keeps the smaller value when both are present: ping 120 and speed 80 give 80. A single
    // non-null value is returned as is, and 9999 is returned when both are null.
    return if (ping != null && speed != null){
        minOf(ping,speed)
    } else if (ping != null && speed == null){
        ping
    } else if (ping == null && speed != null){
        speed
    } else {
        9999
    }
}

@RequiresApi(Build.VERSION_CODES.M)
fun getCurrentRouteInfo(context: Context): List<String> {
    val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // Each route adds its interface name, so a name repeats once per route. For example, wlan0
    // with three routes appears three times. When allNetworks is empty, only the active network's
    // routes are read.
    val networks = connectivityManager.allNetworks
    val interfaceNames = mutableListOf<String>()

    if (networks.isEmpty()) {
        // Если список пустой, используем запасной вариант
        val activeNetwork = connectivityManager.activeNetwork
        val linkProperties = connectivityManager.getLinkProperties(activeNetwork)
        linkProperties?.routes?.forEach { route ->
            val destinationAddress = route.destination.address.hostAddress
            val gatewayAddress = route.gateway?.hostAddress ?: "0.0.0.0"
            val interfaceName = route.`interface` // Получаем имя сетевого интерфейса
            val isDefaultRoute = route.isDefaultRoute // Проверяем, является ли это маршрутом по умолчанию

            if (interfaceName != null){
                interfaceNames.add(interfaceName)
            }

        }
    } else {
        // Если список не пустой, обрабатываем каждую сеть как обычно
        networks.forEach { network ->
            val linkProperties = connectivityManager.getLinkProperties(network)
            linkProperties?.routes?.forEach { route ->
                val destinationAddress = route.destination.address.hostAddress
                val gatewayAddress = route.gateway?.hostAddress ?: "0.0.0.0"
                val interfaceName = route.`interface` // Получаем имя сетевого интерфейса
                val isDefaultRoute = route.isDefaultRoute // Проверяем, является ли это маршрутом по умолчанию

                if (interfaceName != null){
                    interfaceNames.add(interfaceName)
                }
            }
        }
    }
    return interfaceNames
}

fun getNetworkInterfaceNames(): List<String> {
    val interfaceNames = mutableListOf<String>()
    // Any exception stops the loop, so the list holds the names gathered so far, possibly none.
    // Interfaces that are down are listed too.
    try {
        val interfaces = NetworkInterface.getNetworkInterfaces()
        while (interfaces.hasMoreElements()) {
            val networkInterface = interfaces.nextElement()
            interfaceNames.add(networkInterface.name)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return interfaceNames
}
