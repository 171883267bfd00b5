/*
 * Loads the invite list off the main thread and fills the screen with it. The IO coroutine fetches
 * the response and parses it into ItemData rows, then one UI-thread step sets the count, the empty
 * view and the adapter. A failure shows only the rows parsed before it, or zero and the empty
 * layout.
 */
package cc.lansadex.client.pro.ui.invite.detail

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import cc.cool.core.data.NodeSpeedTester
import cc.cool.core.data.enums.AppStyle
import cc.cool.core.utils.DeviceInfo
import cc.lansadex.client.pro.databinding.ActivityInviteDetailBinding
import cc.lansadex.client.pro.ui.BaseActivity
import cc.lansadex.client.pro.ui.grade.GradeClickListener
import io.grpc.internal.p_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.getDrawableByStyle
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * List of invited friends; the toolbar's back arrow closes it through GradeClickListener type 3.
 * The friends come with the invite info (DeviceInfo.info, the request InviteActivity makes), under "list".
 */
class InviteDetailActivity : BaseActivity() {
    companion object {
        /**
         * Does the same as CompanionData.showRewardDetailDialog, which starts this screen
         * directly.
         */
        fun launch(activity: Activity) = activity.startActivity(Intent(activity, InviteDetailActivity::class.java))
    }

    lateinit var binding: ActivityInviteDetailBinding

    override fun initViews() {
        binding = ActivityInviteDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setNavigationOnClickListener(GradeClickListener(this, 3))
        binding.list.layoutManager = LinearLayoutManager(this)
        CoroutineScope(Dispatchers.IO).launch {
            val items = ArrayList<ItemData>()
            try {
                // The fetched text goes through p_2.u and is read as UTF-8; a null fetch fails at
                // !! and is caught below, like a JSON error.
                val response = String(p_2.u(NodeSpeedTester.fetchText(DeviceInfo.info)!!.toByteArray()), Charsets.UTF_8)
                val list = JSONObject(response).optJSONArray("list")
                // A missing "list" array gives zero passes, so the !! below runs only when list is
                // non-null.
                for (i in 0 until (list?.length() ?: 0)) {
                    val item = list!!.getJSONObject(i)
                    items.add(ItemData(item.optString("icon"), item.optString("title"),
                        item.optString("sub_title"), item.optInt("invite_days")))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Runs after a failure too, so the list always gets an adapter, holding whatever rows
            // were added before the exception.
            runOnUiThread {
                binding.num.text = items.size.toString()
                binding.emptyLayout.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
                binding.list.adapter = InviteListAdapter(this@InviteDetailActivity, items)
            }
        }
    }

    override fun applyStyle(appStyle: AppStyle) {
        binding.root.background = appStyle.getDrawableByStyle(this, "bg_connect")
    }
}
