/*
 * Runs one write of realTime, chosen by version: 0 inserts it times 1000 under realTime in the
 * app's provider, 1 inserts it unchanged under gearBox, and any other value passes it to
 * UserSettingsManager.a.
 */
package cc.cool.core.data

import android.content.ContentValues
import android.net.Uri
import cc.lansadex.core.Core
import com.facebook.UserSettingsManager

class ProviderWriter(realTime: Long, version: Int) : Runnable {
    val realTime: Long
    val version: Int

    init {
        this.realTime = realTime
        this.version = version
    }

    override fun run() {
        when (version) {
            0 -> {
                val contentResolver = Core.app.contentResolver
                // The authority is the app's package name plus ".provider", so the insert goes to
                // this app's own provider at path realTime/1.
                val format = String.format("content://%s.provider/realTime/1", Core.app.packageName)
                val values = ContentValues()
                // Scaled by 1000 before the insert, so a realTime of 5 is stored as 5000.
                values.put("realTime", realTime * 1000)

                contentResolver.insert(Uri.parse(format), values)
            }


            1 -> {
                val contentResolver = Core.app.contentResolver
                val format = String.format("content://%s.provider/gearBox/1", Core.app.packageName)
                val values = ContentValues()
                values.put("gearBox", realTime)

                contentResolver.insert(
                    Uri.parse(format),
                    values
                )
            }

            else -> {
                UserSettingsManager.a(realTime)
            }
        }
    }

}
