/*
 * Builds a new JSON object on every call, holding app, build, SIM and network, locale, time zone
 * and screen details together with LocalConfig's device id and the advertising id.
 */
package cc.cool.core.data

import android.os.Build
import cc.cool.core.CoreApp
import cc.lansadex.core.Core
import admob.AdUtils
import java.util.Locale
import java.util.TimeZone
import org.json.JSONObject

/**
 * 通用参数提供
 */
internal object GeneralParamsProvider : () -> JSONObject {
    override fun invoke(): JSONObject {
        val app = CoreApp.app
        val resources = app.resources
        val packageInfo = try {
            //noinspection deprecation
            app.packageManager.getPackageInfo(app.packageName, 0)
        } catch (e: Exception) {
            // If the package lookup fails, versionCode and versionName are sent as the text "null"
            // rather than being left out.
            null
        }
        return JSONObject().apply {
            // 当前应用包名
            put("pkg", app.packageName)
            // Numeric values go in as strings through templates, so a versionCode of 42 is stored
            // as "42".
            put("versionCode", "${packageInfo?.versionCode}")
            put("versionName", "${packageInfo?.versionName}")
            put("os", "Android")
            // android sdk version code
            put("osVersion", "${Build.VERSION.SDK_INT}")
            put("brand", Build.BRAND)
            put("model", Build.MODEL)
            put("product", Build.PRODUCT)
            put("simOperator", Device.simOperator)
            put("networkOperator", Device.networkOperator)
            put("simCountryIso", Device.simCountryIso)
            put("networkCountryIso", Device.networkCountryIso)
            // The three locale fields each read Locale.getDefault(); for English in the US they
            // give "en", "US" and "en_US".
            put("lang", Locale.getDefault().language)
            put("country", Locale.getDefault().country)
            put("locale", Locale.getDefault().toString())
            put("time_zone", TimeZone.getDefault().id)
            // Pixel sizes come from the current display metrics, so height and width follow the
            // present orientation. Density is a float such as 2.75, stored as text.
            put("screen_height", "${resources.displayMetrics.heightPixels}")
            put("screen_width", "${resources.displayMetrics.widthPixels}")
            put("screen_density", "${resources.displayMetrics.density}")
            put("device", LocalConfig.getDeviceId())
            put("gaid", AdUtils.getGaid(Core.app))
        }
    }
}
