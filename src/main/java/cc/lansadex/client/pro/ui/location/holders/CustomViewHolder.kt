/*
 * Binds one server row in the location list: its label, flag, coloured ping and check mark. The
 * ProFileDes expandChild flag collapses or expands the row by resizing one shared layout-params
 * object. A click stores the host in preferences, updates ProfileWrapper's auto-mode state,
 * switches the Core profile and finishes the activity with result 100.
 */
package cc.lansadex.client.pro.ui.location.holders

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.data.PositionState
import cc.lansadex.client.pro.data.ProFileDes
import cc.lansadex.client.pro.data.ProfileWrapper
import cc.lansadex.client.pro.ui.location.CountryListAdapter
import cc.lansadex.client.pro.ui.location.LocationsPresenter
import cc.lansadex.client.pro.utils.Utils

import com.github.shadowsocks.Core

class CustomViewHolder(itemView: View, val activity: AppCompatActivity) :
    BaseViewHolder(itemView) {
    private val mTvServer = itemView.findViewById<TextView>(R.id.tv_server)
    private val mIvSelect = itemView.findViewById<ImageView>(R.id.iv_select)
    private val mIvCountry = itemView.findViewById<ImageView>(R.id.iv_country)
    private val mPing = itemView.findViewById<TextView>(R.id.tv_ping)
    /**
     * Fetched once and changed in place by hideItem and expandItem, so itemView must already carry
     * RecyclerView.LayoutParams when the holder is built.
     */
    private val param = itemView.layoutParams as RecyclerView.LayoutParams

    override fun notify(selection: ProFileDes, adapter: CountryListAdapter) {
        //name
        if (LocationsPresenter.showIp) {
            mTvServer.text = selection.host
        } else {
            if (selection.isAutoMode) {
                mTvServer.text = selection.getFullName(activity)
            } else {
                mTvServer.text = selection.name + "-" + selection.itemId
            }
        }
        mIvCountry.setImageResource(selection.image)

        if (selection.expandChild) {
            expandItem(selection)
        } else {
            hideItem(selection)
        }
        //ping
        val ping = if (selection.isAutoMode) selection.autoPing else selection.ping
        // A ping of exactly 9999 clears the text; e.g. 120 shows 120ms in colour f, 450 shows it
        // red, and values below 1 keep the current colour.
        if (ping == 9999) {
            mPing.text = ""
        } else {
            mPing.text = "${ping}ms"
            when (ping) {
                in 1..299 -> {
                    mPing.setTextColor(activity.getColor(R.color.f))
                }
                in 300..Int.MAX_VALUE -> {
                    mPing.setTextColor(activity.getColor(R.color.red))
                }
            }
        }
        //select
        var profile = Core.currentProfile
        if (profile != null) {
            val (currProfile) = profile!!
            // In auto mode only auto-mode rows get the check mark; otherwise only the row whose id
            // matches the current profile's first component does. With no current profile,
            // auto-mode rows are marked.
            if (ProfileWrapper.isAutoMode(activity)) {
                mIvSelect.visibility = if (!selection.isAutoMode) View.INVISIBLE else View.VISIBLE
            } else {
                mIvSelect.visibility =
                    if (selection.id != currProfile.id) View.INVISIBLE else View.VISIBLE
            }
        } else {
            mIvSelect.visibility = if (!selection.isAutoMode) View.INVISIBLE else View.VISIBLE
        }
        itemView.setOnClickListener {
            activity.run {
                // commit writes synchronously, so the host is stored before the profile switch and
                // finish below.
                getSharedPreferences("locationHost",Context.MODE_PRIVATE)?.run {
                    edit().putString("locationHost",selection.host).commit()
                }
                if (!selection.isAutoMode) {
                    ProfileWrapper.autoMode.autoID = -1L
                } else {
                    ProfileWrapper.instance.populateProfiles(activity)
                }
                // Auto-mode rows switch to their autoID after populateProfiles runs; other rows
                // switch to their own id.
                val id = if (selection.isAutoMode) selection.autoID else selection.id
                Core.switchProfile(id)
                setResult(100)
                finish()
            }

        }
    }

    private fun hideItem(des: ProFileDes) {
        itemView.visibility = View.GONE
        // Zero size as well as GONE keeps a collapsed row from taking space; a bottom row still
        // keeps a 10dp margin.
        param.height = 0
        param.width = 0
        if (des.itemPositionState == PositionState.Bottom) {
            param.bottomMargin = Utils.dp2px(activity, 10f)
        } else {
            param.bottomMargin = 0
        }
    }

    private fun expandItem(des: ProFileDes) {
        param.height = ViewGroup.LayoutParams.WRAP_CONTENT
        param.width = ViewGroup.LayoutParams.MATCH_PARENT
        itemView.visibility = View.VISIBLE
        // Background level picks the drawable state: 0 for an auto-mode bottom row, 2 for other
        // bottom rows, 3 for rows above the bottom, which get a 1dp margin.
        if (des.itemPositionState == PositionState.Bottom) {
            param.bottomMargin = Utils.dp2px(activity, 10f)
            if (des.isAutoMode) {
                itemView.background.level = 0
            } else {
                itemView.background.level = 2
            }
        } else {
            param.bottomMargin = Utils.dp2px(activity, 1f)
            itemView.background.level = 3
        }
    }

}
