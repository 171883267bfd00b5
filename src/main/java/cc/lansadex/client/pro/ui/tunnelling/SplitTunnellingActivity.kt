/*
 * Lists the apps that hold the INTERNET permission and lets the user choose which of them go
 * through the proxy, or turn on proxying for all apps. The heavy steps run as TunnellingTask
 * runnables on one single-thread executor, which runs queued tasks one after another in the order
 * they were submitted. UI follow-ups are posted back with runOnUiThread. The shared state is
 * packages, proxyApps, searchQuery and adapter: task 5 fills proxyApps before packages is first
 * built, and sortPackages reorders packages in place and then gives the adapter a fresh filtered
 * copy. Closing goes through finish(), which saves first and reaches super.finish() only through
 * finishWithCleanup.
 */
package cc.lansadex.client.pro.ui.tunnelling

import android.app.Activity
import android.content.Intent
import android.Manifest
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.LinearLayoutManager
import cc.cool.core.CoolProHelper
import cc.cool.core.data.LocalConfig
import cc.cool.core.data.enums.AppStyle
import cc.lansadex.client.pro.databinding.ActivitySplitTunnellingBinding
import cc.lansadex.client.pro.ui.BaseActivity
import utils.IntentUtils
import java.util.Locale
import kotlinx.coroutines.getDrawableByStyle
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class SplitTunnellingActivity : BaseActivity(), StyleAware {
    companion object {
        /**
         * Starts the screen with a plain explicit intent and no extras.
         */
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, SplitTunnellingActivity::class.java))
        }
    }
    lateinit var binding: ActivitySplitTunnellingBinding
    /**
     * Has one worker thread, so a save (task 0) queued after the load (task 5) cannot run before
     * the list is built.
     */
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Built on first access, which happens on the executor thread in task 5. An item's selected
     * flag depends on proxyApps and LocalConfig.isProxyAllApp() at that moment, so proxyApps must
     * be filled first. Each sortWith below is stable, so the last sort is the main key and the
     * earlier sorts only break its ties.
     */
    val packages : ArrayList<TunnelItem> by lazy {
        ArrayList<TunnelItem>().apply {
            for (packageInfo in packageManager.getPackagesHoldingPermissions(arrayOf(Manifest.permission.INTERNET), 0)) {
                try {
                    // Skips this app's own package and any package whose name contains "torrent"
                    // in any case. If reading one package throws, the exception is printed and
                    // only that package is dropped.
                    if (packageInfo.packageName!!.lowercase(Locale.getDefault()).contains("torrent")
                        || packageInfo.packageName == this@SplitTunnellingActivity.packageName
                    ) {
                        continue
                    }

                    // Parsed as (flags and FLAG_SYSTEM) > 0, because the infix and binds tighter
                    // than the comparison.
                    val isSystem = packageInfo.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM > 0;
                    // The arguments are, in order: label, package name, icon, selected (true for
                    // every app while proxy-all is on), system flag, rank and uid. Rank comes from
                    // LocalConfig.app_rank, or is 9999 when no entry matches the package. The uid
                    // falls back to -1 if the package cannot be found, and task 1 matches traffic
                    // buckets against this uid.
                    add(
                        TunnelItem(
                            packageInfo.applicationInfo.loadLabel(packageManager)
                                .toString(),
                            packageInfo.packageName!!,
                            packageInfo.applicationInfo.loadIcon(packageManager),
                            LocalConfig.isProxyAllApp() || proxyApps.contains(packageInfo.packageName!!),
                            isSystem,
                            LocalConfig.app_rank.firstOrNull { it.pkg ==  packageInfo.packageName}?.rank ?: 9999,
                            try {
                                packageManager.getPackageInfo(
                                    packageInfo.packageName!!,
                                    PackageManager.GET_META_DATA
                                ).applicationInfo.uid
                            } catch (e: PackageManager.NameNotFoundException) {
                                -1
                            },
                        )

                    )

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Drops entries whose label text is just their package name.
            removeAll { it.label == it.packageName }
            // Type order: INTERNET first, then SYSTEM, then every other type.
            if (isNotEmpty()) sortWith { o1, o2 ->
                when (o1.type) {
                    TunnelItem.INTERNET -> when (o2.type) {
                        TunnelItem.INTERNET -> 0
                        else -> -1
                    }

                    TunnelItem.SYSTEM -> when (o2.type) {
                        TunnelItem.INTERNET -> 1
                        TunnelItem.SYSTEM -> 0
                        else -> -1
                    }

                    else -> when (o2.type) {
                        TunnelItem.MULTIPLE -> 0
                        else -> 1
                    }
                }
            }
            // Moves selected apps ahead of unselected ones; apps with the same selection keep the
            // type order from the previous pass.
            if (isNotEmpty()) sortWith { o1, o2 ->
                if (o1.selected && !o2.selected) -1 else if (!o1.selected && o2.selected) 1 else 0
            }
            // Main key: apps with a real icon come first and ColorDrawable icons last, and among
            // the rest the shared default icon goes after custom ones. Example: a selected SYSTEM
            // app and an unselected INTERNET app, both with custom icons, compare equal here, so
            // the selected one stays ahead.
            if (isNotEmpty()) sortWith { o1, o2 ->
                if (o1.icon is ColorDrawable && o2.icon !is ColorDrawable) 1
                else if (o1.icon !is ColorDrawable && o2.icon is ColorDrawable) -1
                else if (o1.icon == o2.icon) 0
                else if (isDefaultIcon(o1.icon) && !isDefaultIcon(o2.icon)) 1
                else if (!isDefaultIcon(o1.icon) && isDefaultIcon(o2.icon)) -1
                else 0
            }
        }
    }
    /** The package manager gives a new default icon drawable on each call, so icons are compared by their state. */
    private fun isDefaultIcon(icon: Drawable) =
        icon.constantState?.let { it == packageManager.defaultActivityIcon.constantState } == true

    /**
     * Holds the package names that task 5 reads from the ProxyApps preference; they are only
     * consulted while packages is first built.
     */
    val proxyApps = ArrayList<String>()
    /**
     * The filter text, read by filteredPackages each time that list is computed.
     */
    var searchQuery = ""
    /**
     * Created from the filtered list on first access, which is in task 5 on the executor thread;
     * later sorts replace its contents through update().
     */
    val adapter: PackageAdapter by lazy {
        PackageAdapter(this, filteredPackages)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Hide the soft keyboard when the screen is touched
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            val view = currentFocus
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            view?.windowToken?.let {
                imm.hideSoftInputFromWindow(it, 0)
            }
        }
        // Always passes the event on, so the touched view still gets its touch after the keyboard
        // closes.
        return super.dispatchTouchEvent(ev)
    }

    /**
     * The proxy-all switch is not clickable itself, so taps on its row go to listener 1 (task 2),
     * which reads the switch state. The non-cancelable dialog shown here stays open until task 7
     * dismisses it, after task 5 has loaded and sorted the list.
     */
    override fun initViews() {
        binding = ActivitySplitTunnellingBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        binding.toolbar.setNavigationOnClickListener(TunnellingClickListener(this, 0))
        binding.appList.layoutManager = LinearLayoutManager(this)
        binding.proxyAllSwitch.isChecked = LocalConfig.isProxyAllApp()
        binding.proxyAllSwitch.isClickable = false
        binding.proxyAllLayout.setOnClickListener(TunnellingClickListener(this, 1))
        CoolProHelper.showCustomDialog(this, cancelable = false)
        executor.execute(TunnellingTask(this, 5))

        // Check if passed "PACKAGE_USAGE_STATS" access
        if (!hasPermission(this, Manifest.permission.PACKAGE_USAGE_STATS)) {
            // The callback flag is true when the user agrees, and only then is the usage-access
            // intent started with request code 1025. Traffic is collected in onResume once the
            // permission is held.
            UsageStatsDialog.show(this) {
                if (it) {
                    startActivityForResult(
                        IntentUtils.buildIntent(
                            this, IntentUtils.buildArgs(
                                Manifest.permission.PACKAGE_USAGE_STATS
                            )
                        ), 1025
                    )
                }
            }
        }
    }
    /**
     * Does not close the activity itself. Task 0 saves the selection and then either runs task 3,
     * which calls finishWithCleanup, or runs task 4 when proxy-all is off and nothing is selected.
     * Task 4 dismisses the dialog and shows a toast, so the screen stays open.
     */
    override fun finish() {
        CoolProHelper.showCustomDialog(this, cancelable = false)
        executor.execute(TunnellingTask(this, 0))
    }

    // Closes the activity once the selection has been saved
    fun finishWithCleanup() {
        CoolProHelper.dismissCustomDialog()
        // This is the only call that reaches super.finish(), because finish() is overridden to
        // save first.
        super.finish()
    }

    override fun applyStyle(style: AppStyle) {
        binding.root.background = style.getDrawableByStyle(this, "bg_connect")
    }

    /**
     * Recomputed on every read: a new list, in the current order of packages, of the apps whose
     * label or package name contains searchQuery, ignoring case. The items are shared with
     * packages, but reordering this list does not reorder packages.
     */
    val filteredPackages: ArrayList<TunnelItem>
        get() {
            val query = searchQuery
            return packages.filterTo(ArrayList()) {
                it.label.lowercase().contains(query.lowercase()) ||
                        it.packageName.lowercase().contains(query.lowercase())
            }
        }

    /**
     * Each branch runs stable sorts from the weakest key to the strongest, then hands the adapter
     * a freshly filtered list; any other status leaves the order unchanged. In Default, the icon
     * class is the main key, rank breaks ties between icons of the same kind, then type, then
     * selection.
     */
    fun sortPackages(status: SortStatus) {
        when (status) {
            SortStatus.Default -> {
                if (packages.isNotEmpty()) packages.sortWith { o1, o2 ->
                    if (o1.selected && !o2.selected) -1 else if (!o1.selected && o2.selected) 1 else 0
                }
                if (packages.isNotEmpty()) packages.sortWith { o1, o2 ->
                    when (o1.type) {
                        TunnelItem.INTERNET -> when (o2.type) {
                            TunnelItem.INTERNET -> 0
                            else -> -1
                        }

                        TunnelItem.SYSTEM -> when (o2.type) {
                            TunnelItem.INTERNET -> 1
                            TunnelItem.SYSTEM -> 0
                            else -> -1
                        }

                        else -> when (o2.type) {
                            TunnelItem.MULTIPLE -> 0
                            else -> 1
                        }
                    }
                }
                // Rank is compared in descending order, so an app with rank 9999 (no app_rank
                // entry) sorts before an app with rank 5.
                if (packages.isNotEmpty()) packages.sortWith { o1, o2 ->
                    if (o1.icon is ColorDrawable && o2.icon !is ColorDrawable) 1
                    else if (o1.icon !is ColorDrawable && o2.icon is ColorDrawable) -1
                    else if (o1.icon == o2.icon) 0
                    else if (isDefaultIcon(o1.icon) && !isDefaultIcon(o2.icon)) 1
                    else if (!isDefaultIcon(o1.icon) && isDefaultIcon(o2.icon)) -1
                    else if (o1.rank == o2.rank) 0
                    else if (o1.rank < o2.rank) 1 else -1
                }
                adapter.update(filteredPackages)
            }

            // Runs the same first three passes as at start-up, then sorts by descending rank as
            // the main key, so the icon order only separates apps of equal rank.
            SortStatus.ByRank -> {
                if (packages.isNotEmpty()) packages.sortWith { o1, o2 ->
                    if (o1.selected && !o2.selected) -1 else if (!o1.selected && o2.selected) 1 else 0
                }
                if (packages.isNotEmpty()) packages.sortWith { o1, o2 ->
                    when (o1.type) {
                        TunnelItem.INTERNET -> when (o2.type) {
                            TunnelItem.INTERNET -> 0
                            else -> -1
                        }

                        TunnelItem.SYSTEM -> when (o2.type) {
                            TunnelItem.INTERNET -> 1
                            TunnelItem.SYSTEM -> 0
                            else -> -1
                        }

                        else -> when (o2.type) {
                            TunnelItem.MULTIPLE -> 0
                            else -> 1
                        }
                    }
                }
                if (packages.isNotEmpty()) packages.sortWith { o1, o2 ->
                    if (o1.icon is ColorDrawable && o2.icon !is ColorDrawable) 1
                    else if (o1.icon !is ColorDrawable && o2.icon is ColorDrawable) -1
                    else if (o1.icon == o2.icon) 0
                    else if (isDefaultIcon(o1.icon) && !isDefaultIcon(o2.icon)) 1
                    else if (!isDefaultIcon(o1.icon) && isDefaultIcon(o2.icon)) -1
                    else 0
                }
                if (packages.isNotEmpty()) packages.sortWith { o1, o2 ->
                    if (o1.rank == o2.rank) 0 else if (o1.rank < o2.rank) 1 else -1
                }
                adapter.update(filteredPackages)
            }

            // Here icons are only split into ColorDrawable or not, and traffic is the main key.
            SortStatus.ByTraffic -> {
                if (packages.isNotEmpty()) packages.sortWith { o1, o2 ->
                    if (o1.selected && !o2.selected) -1 else if (!o1.selected && o2.selected) 1 else 0
                }

                if (packages.isNotEmpty()) packages.sortWith { o1, o2 ->
                    when (o1.type) {
                        TunnelItem.INTERNET -> when (o2.type) {
                            TunnelItem.INTERNET -> 0
                            else -> -1
                        }

                        TunnelItem.SYSTEM -> when (o2.type) {
                            TunnelItem.INTERNET -> 1
                            TunnelItem.SYSTEM -> 0
                            else -> -1
                        }

                        else -> when (o2.type) {
                            TunnelItem.MULTIPLE -> 0
                            else -> 1
                        }
                    }
                }

                if (packages.isNotEmpty()) packages.sortWith { o1, o2 ->
                    if (o1.icon is ColorDrawable && o2.icon !is ColorDrawable) 1
                    else if (o1.icon !is ColorDrawable && o2.icon is ColorDrawable) -1
                    else 0
                }

                // Sorts by descending traffic, but only when either side is above 1 MiB (1,048,576
                // bytes). Example: 5 MB against 200 KB puts the 5 MB app first, while 300 KB
                // against 200 KB compares equal and keeps the earlier order.
                if (packages.isNotEmpty()) packages.sortWith { o1, o2 ->
                    if (o2.traffic > 1024 * 1024 || o1.traffic > 1024 * 1024) o2.traffic.compareTo(o1.traffic) else 0
                }

                adapter.update(filteredPackages)
            }

            else -> {}
        }
    }

    override fun onResume() {
        super.onResume()
        // Check if passed "PACKAGE_USAGE_STATS" access
        if (hasPermission(this, Manifest.permission.PACKAGE_USAGE_STATS))
            executor.execute(TunnellingTask(this, 1))

    }
}
