/*
 * Carries out one step of the split-tunnelling screen, chosen by taskId, against the activity's
 * shared fields. Ids 0, 1, 2 and 5 are queued on the activity's single-thread executor, so the
 * long work stays off the main thread. They post their follow-ups (3, 4, 6, 7 and
 * ApplyProxyAllTask) with runOnUiThread, so dialogs, toasts and adapter changes happen on the main
 * thread. The chains are: 5 then 7 load the list, 1 then 6 add traffic, 2 toggles proxy-all, and 0
 * then 3 or 4 save and close.
 */
package cc.lansadex.client.pro.ui.tunnelling

import android.app.usage.NetworkStats
import android.app.usage.NetworkStatsManager
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.widget.Toast
import cc.cool.core.CoolProHelper
import cc.cool.core.data.LocalConfig
import cc.lansadex.client.pro.R
import com.google.firebase.analytics.FirebaseAnalytics

class TunnellingTask(private val activity: SplitTunnellingActivity, private val taskId : Int) : Runnable {

        override fun run() {
            when (taskId) {
                // Save the selected apps, then close or warn about an empty selection
                0 -> {
                    // Set to true when proxy-all is on or at least one app is selected; only then
                    // does the screen close.
                    var hasProxy = false
                    if (!LocalConfig.isProxyAllApp()) {
                        var apps = ""
                        for (item in activity.packages) {
                            if (item.selected) {
                                // Logs one analytics event per selected app, with its package name
                                // under "app".
                                FirebaseAnalytics.getInstance(activity).logEvent(
                                    "proxy_app",
                                    Bundle().apply {
                                        putString("app", item.packageName)
                                    }
                                )
                                apps += item.packageName + ";"
                            }
                        }
                        // Saves the names joined by semicolons without a trailing one: selected
                        // apps a and b build "a;b;", which is saved as "a;b". While proxy-all is
                        // on, the saved list is left as it was.
                        LocalConfig.getSp().edit()
                            .putString("ProxyApps", if (apps.isNotEmpty()) apps.substring(0, apps.length - 1) else "")
                            .apply()
                        if (apps.isNotEmpty())
                            hasProxy = true
                    } else
                        hasProxy = true
                    if (hasProxy)
                        activity.runOnUiThread(TunnellingTask(activity, 3))
                    else
                        activity.runOnUiThread(TunnellingTask(activity, 4))
                }
                // Collect mobile and Wi-Fi traffic per app
                1 -> {
                    // Both summaries cover the time from 0 to now. They are closed in finally even
                    // when a query or read fails, and task 6 refreshes the list either way.
                    var mobileStats: NetworkStats? = null
                    var wifiStats: NetworkStats? = null
                    try {
                        val networkStatsManager = activity.getSystemService(Context.NETWORK_STATS_SERVICE) as NetworkStatsManager
                        val bucket = NetworkStats.Bucket()
                        mobileStats = networkStatsManager.querySummary(
                            ConnectivityManager.TYPE_MOBILE,
                            null,
                            0,
                            System.currentTimeMillis()
                        )
                        wifiStats = networkStatsManager.querySummary(
                            ConnectivityManager.TYPE_WIFI,
                            null,
                            0,
                            System.currentTimeMillis()
                        )
                        // Mobile totals are assigned and Wi-Fi totals are added, so a rerun from
                        // onResume replaces the mobile part rather than adding to it. Example: 3
                        // MB on mobile plus 2 MB on Wi-Fi gives 5 MB, which is above the ByTraffic
                        // threshold. Buckets whose uid matches no item are ignored.
                        do {
                            mobileStats.getNextBucket(bucket)
                            activity.packages.find { item ->
                                item.uid == bucket.uid
                            }?.let {
                                it.traffic =  bucket.rxBytes + bucket.txBytes
                            }
                        } while (mobileStats.hasNextBucket())

                        do {
                            wifiStats.getNextBucket(bucket)
                            activity.packages.find { item ->
                                item.uid == bucket.uid
                            }?.let {
                                it.traffic +=  bucket.rxBytes + bucket.txBytes
                            }
                        } while (wifiStats.hasNextBucket())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        mobileStats?.close()
                        wifiStats?.close()
                    }
                    activity.runOnUiThread(TunnellingTask(activity, 6))
                }
                // Toggle proxying of all apps
                2 -> {
                    // The new state is the inverse of the switch, which the user cannot toggle
                    // directly. Every item's selection is forced to match it, and
                    // ApplyProxyAllTask gets that state and a fresh filtered list on the UI
                    // thread.
                    val enableProxy = !activity.binding.proxyAllSwitch.isChecked
                    LocalConfig.getSp().edit().putBoolean("ProxyAllApp", enableProxy).apply()
                    for (item in activity.packages) {
                        item.selected = enableProxy
                    }
                    activity.runOnUiThread(ApplyProxyAllTask(activity, enableProxy, activity.filteredPackages))
                }

                // Runs on the UI thread after a successful save.
                3 -> activity.finishWithCleanup()
                4 -> {
                    // Dismisses the dialog shown by finish() and leaves the activity open so the
                    // user can pick an app.
                    CoolProHelper.dismissCustomDialog()
                    Toast.makeText(activity, R.string.empty_tunnelling_toast, Toast.LENGTH_SHORT).show()
                }
                // Load the saved app list and sort it
                5 -> {
                    // proxyApps must be filled before packages is first read, because building
                    // packages marks items as selected from it; the adapter access just below is
                    // that first read.
                    activity.proxyApps.clear()
                    activity.proxyApps.addAll(
                        (LocalConfig.getSp().getString("ProxyApps", "") ?: "")
                            .split(";")
                    )
                    activity.adapter.mActivity = activity
                    // Re-sorts the already built list by rank; task 7, handled by the else branch,
                    // then runs on the UI thread.
                    activity.sortPackages(SortStatus.ByRank)
                    activity.runOnUiThread(TunnellingTask(activity, 7))
                }
                6 -> {
                    activity.adapter.update(activity.filteredPackages)
                }
                else -> {
                    // Closes the loading dialog from initViews and attaches the adapter, so the
                    // list appears only after it has been loaded and sorted.
                    CoolProHelper.dismissCustomDialog()
                    activity.binding.appList.adapter = activity.adapter
                }
            }
        }

    }
