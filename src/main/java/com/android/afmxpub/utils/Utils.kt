/*
 * Provides Activity and Context helpers for window setup and for opening URLs, plus two selectors
 * over NwConfig entries. randomDisplayAd picks one map value by a weighted random draw over each
 * key's rate. rebuildListByPriority groups configs into lists keyed by priority. The only shared
 * state is one lazily created Random that every draw reuses.
 */
package com.android.afmxpub.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.WindowManager
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import com.android.afmxpub.R
import com.android.afmxpub.bean.NwConfig
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Random

object Utils {

    /**
     * Created on the first draw and then reused by every randomDisplayAd call. The default lazy
     * mode synchronizes its initialization across threads.
     */
    private val adRandom by lazy { Random() }

    /**
     * 检查Chrome是否支持自定义标签页服务
     */
    private fun Context.isChromeSupported(): Boolean {
        val intent = Intent("android.support.customtabs.action.CustomTabsService")
        intent.setPackage("com.android.chrome")
        // Matches only services that handle the custom tabs action inside the Chrome package. An
        // empty result makes openSafeBrowser fall back to a plain VIEW intent.
        val list = packageManager.queryIntentServices(intent, 0)
        return list.isNotEmpty()
    }

    fun Activity.fullScreen() {
        val version = Build.VERSION.SDK_INT
        val window = window
        val decorView = window.decorView
        // The LAYOUT flags let content draw behind the status and navigation bars without hiding
        // them. LAYOUT_STABLE keeps the reported insets fixed as the bars change.
        val option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        decorView.systemUiVisibility = option
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        window.statusBarColor = Color.TRANSPARENT
        // On API 26 exactly, the orientation is left as declared. Every other level locks it to
        // portrait.
        if (version != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    /**
     * 打开浏览器
     */
    fun Activity.openBrowser(url: String) {
        val intent = Intent()
        intent.action = "android.intent.action.VIEW"
        // BROWSABLE limits matches to activities that accept links opened from a browser.
        intent.addCategory("android.intent.category.BROWSABLE")
        intent.data = Uri.parse(url)
        startActivity(intent)
    }

    /**
     * 打开内嵌浏览器
     */
    fun Activity.openSafeBrowser(url: String) {
        val uri = Uri.parse(url)
        // 如果没安装谷歌，直接调用系统的浏览器
        if (!isChromeSupported()) {
            startActivity(Intent(Intent.ACTION_VIEW, uri))
            return
        }
        val colorSchemeBuilder = CustomTabColorSchemeParams.Builder()
        // The launcher_bg color is set as the default scheme, so the toolbar uses it in both light
        // and dark mode.
        colorSchemeBuilder.setToolbarColor(ContextCompat.getColor(this, R.color.launcher_bg))
        val colorSchemeParams = colorSchemeBuilder.build()
        val customTabsBuilder = CustomTabsIntent.Builder()
        // Removes the share action from the tab's menu.
        customTabsBuilder.setShareState(CustomTabsIntent.SHARE_STATE_OFF)
        customTabsBuilder.setDefaultColorSchemeParams(colorSchemeParams)
        val customTabsIntent = customTabsBuilder.build()
        customTabsIntent.launchUrl(this, uri)
    }

    /**
     * Rates mark off consecutive ranges of one total. For example, rates 2, 3 and 5 give count 10,
     * and a draw of 4 fails 4<2, then passes 4<5, so the second key's value is returned. An empty
     * map or a total of zero makes nextInt throw, which is caught, and the method returns null.
     */
    fun <T> randomDisplayAd(map: Map<NwConfig, T>): T? {
        var count = 0
        val keys = map.keys
        keys.forEach {
            count += it.rate
        }
        LogUtils.d("randomDisplayAd map.keys = $keys count = $count")
        try {
            // The draw falls in [0, count), so it always lands in one key's range when every rate
            // is non-negative.
            val random = adRandom.nextInt(count)
            var ran = 0
            keys.forEach {
                // 按权重区间选取：随机数落在 [ran, ran + rate) 内即命中
                if (random < it.rate + ran) {
                    LogUtils.d("randomConfig = $it random = $random ran = $ran return")
                    return map[it]
                }
                ran += it.rate
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Keys keep the order in which each priority first appears; they are not sorted. For example,
     * priorities 1, 3, 1 for a, b, c give {1=[a, c], 3=[b]}. An empty list gives an empty map.
     */
    fun rebuildListByPriority(list: List<NwConfig>): LinkedHashMap<Int, ArrayList<NwConfig>> {
        val resultMap = linkedMapOf<Int, ArrayList<NwConfig>>()
        list.forEach {
            // Later configs with an existing priority are appended, so input order is kept within
            // each group.
            if (resultMap.containsKey(it.priority)) {
                resultMap[it.priority]?.add(it)
            } else {
                resultMap[it.priority] = arrayListOf<NwConfig>().also { array ->
                    array.add(it)
                }
            }
        }
        LogUtils.d("rebuildListByPriority list = $list")
        LogUtils.d("rebuildListByPriority linkedHashMap = $resultMap")
        return resultMap
    }
}
