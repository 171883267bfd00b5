/*
 * Handles the completion of Firebase Remote Config tasks, with version choosing the step: 0
 * activates the fetched values on success, 1 chains fetchAndActivate to a version-2 listener and
 * then reports tags, and any other version records whether loading worked and copies the values
 * into LocalConfig. The copied values are kept both in LocalConfig.localConfig and in shared
 * preferences.
 */
package cc.cool.core.data

import android.os.Bundle
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.json.JSONObject

class RemoteConfigListener<T>(
    val remoteConfig: FirebaseRemoteConfig,
    val config: RemoteConfig,
    val version: Int
) : OnCompleteListener<T> {
    /**
     * Defaults version to 2, the branch that stores and applies the loaded values.
     */
    constructor(R: RemoteConfig, remoteConfig: FirebaseRemoteConfig) : this(remoteConfig, R, 2)

    override fun onComplete(task: Task<T>) {
        when (version) {
            0 -> {
                if (task.isSuccessful) {
                    remoteConfig.activate().addOnCompleteListener(androidx.constraintlayout.core.state.a_2(config, 3))
                }
            }

            1 -> {
                if (task.isSuccessful) {
                    remoteConfig.fetchAndActivate()
                        .addOnCompleteListener(RemoteConfigListener(config, remoteConfig))
                }

                // Runs whether or not the task succeeded.
                config.reportTags()
            }

            else -> {
                config.log("RemoteConfig=====>", "loadRemoteConfig: " + remoteConfig.info.fetchTimeMillis + " task.isSuccessful = " + task.isSuccessful)

                if (task.isSuccessful) {

                    config.remoteLoadSuccess = true

                    val params = Bundle()
                    Firebase.analytics.logEvent("remote_loaded", params)
                    val remote_values = JSONObject()

                    for (s in remoteConfig.all.keys) {
                        // These three miner_data keys never enter the local config or its saved
                        // copy.
                        if (s != "miner_data_vip" && s != "miner_data_config3" && s != "miner_data_wg") {
                            remote_values.put(
                                s,
                                remoteConfig.all[s]!!.asString()
                            )
                        }
                    }

                    // Only a differing serialized config is saved and applied; an equal one skips
                    // both writes and setUpLocalConfig.
                    if (remote_values.toString() != LocalConfig.localConfig.toString()) {
                        LocalConfig.localConfig = remote_values
                        LocalConfig.getSp().edit().putString("LocalConfig=====>", remote_values.toString()).apply()
                        // The screens read what setUpLocalConfig sets: the changed values apply now.
                        config.setUpLocalConfig()
                    }

                    val fetchTimeMillis = remoteConfig.info.fetchTimeMillis
                    // The fetch time is saved on every success, whether or not the values changed.
                    LocalConfig.getSp().edit().putLong("remote_config_synchronized_time", fetchTimeMillis).apply()
                } else {
                    // A failed task leaves the local config and its saved copy as they were.
                    config.remoteLoadSuccess = false
                }
            }
        }
    }
}
