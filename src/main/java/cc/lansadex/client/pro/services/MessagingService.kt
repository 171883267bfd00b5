/*
 * Handles Firebase Cloud Messaging pushes: data flags can mark the remote config stale or shut
 * down the core. Each new token is stored in RemoteConfig.
 */
package cc.lansadex.client.pro.services

import cc.cool.core.data.CloseAction
import cc.cool.core.data.RemoteConfig
import cc.cool.core.data.ServerClock
import cc.lansadex.core.Core
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MessagingService : FirebaseMessagingService() {


    override fun onMessageReceived(message: RemoteMessage) { 
        super.onMessageReceived(message)
        message.data["config_stale"]?.takeIf { flag -> flag.toBoolean() }
            ?.let { RemoteConfig.instance.configStale = true }
        // Only a present value other than "true" (case ignored), such as "false" or "0", reports
        // the disconnect and closes Core. A missing key does nothing.
        message.data["runnable"]?.takeIf { flag -> !flag.toBoolean() }?.let {
            ServerClock.reportDisconnect(this, CloseAction.REMOTE_PUSH)
            Core.close()
        }
    }

    override fun onNewToken(token: String) {
        RemoteConfig.instance.messageToken = token
        super.onNewToken(token)
    }
}
