package cc.lansadex.core

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import androidx.annotation.RequiresApi

/**
 * An Application whose files live in device-protected storage, so they can be used before the
 * user unlocks the device (API 24+).
 */
@SuppressLint("Registered")
@RequiresApi(24)
class DeviceStorageApp(context: Context) : Application() {
    init {
        attachBaseContext(context.createDeviceProtectedStorageContext())
    }

    override fun getApplicationContext(): Context = this
}
