/*
 * A started, unbound service that forwards an intent's extras to Firebase Analytics. It logs an
 * event named by the "action" extra, with the whole extras bundle as parameters.
 */
package cc.cool.core.utils

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.l0_2
import org.json.JSONObject

class LogService : Service() {

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val action = intent?.getStringExtra("action")

        // Every extra is copied into jsonObject, but only the "location" value is kept for the
        // check below.
        intent?.extras?.let { bundle ->
            val jsonObject = JSONObject()
            val set = bundle.keySet()
            var location: String? = null

            for (key in set) {
                when (key) {
                    "location" -> {
                        location = bundle.getString(key)
                    }
                }
                jsonObject.put(key, bundle.get(key))
            }

            // Without a non-null "location" string, nothing is logged. An intent with location but
            // no "action" extra also logs nothing.
            if (location != null) {
                CoroutineScope(l0_2.c).launch {
                    action?.let {
                        Firebase.analytics.logEvent(it, bundle)
                    }
                }
            }
        }
        // START_NOT_STICKY: if the process is killed, Android does not restart this service to
        // replay the work.
        return START_NOT_STICKY
    }
}
