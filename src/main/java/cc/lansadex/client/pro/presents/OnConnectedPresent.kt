/*
 * Lists what a connected-state screen must do, bound to its AppCompatActivity type through
 * OnBasePresent: update node, lock, timer, ping and reward displays, and build intents or start
 * subscription and login flows.
 */
package cc.lansadex.client.pro.presents

import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

import cc.cool.core.data.SpaceReporter
import cc.lansadex.client.pro.presents.base.OnBasePresent

interface OnConnectedPresent<T : AppCompatActivity> : OnBasePresent<T> {
    companion object {
        //奖励状态
        const val REWARD_HIDE = 0
        const val REWARD_CHECKED = 1
        const val REWARD_UNCHECKED = 2
    }

    fun onLockChanged(isLocked: Boolean)
    /**
     * state is expected to be one of the REWARD_ constants above.
     */
    fun rewardControl(state: Int)
    fun initNodeMessage(host: String, name: String)
    fun onExecuteTimeChanged(time: Long)
    fun setPingText(ping: Int)
    fun getNoAdsIntent(spaceReporter: SpaceReporter): Intent
    fun getMoreTimeFormatter(time: Int): String
    fun launchSubscribe()
    fun startLogin()
    fun onSetUp(name: String, icon: Int, ping: Int)
}
