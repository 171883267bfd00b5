/*
 * Handles the completion of a Firestore document read. It copies buy_time, channel, expire_time
 * and period into the caller's Ref holders, stores points, and collects device_id values from the
 * device_info JSON array. It then checks, in order, whether fields are missing, whether this
 * device is listed and whether the expiry has passed, and calls connectServer with a different
 * code for each outcome. A failed read calls refreshState instead.
 */
package cc.cool.core.data

import cc.lansadex.core.Core
import cc.cool.core.data.enums.UserState
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.DocumentSnapshot
import kotlin.jvm.internal.Ref
import org.json.JSONArray

/**
 * The Ref holders are shared with the caller, which sees the values written here; if the snapshot
 * has no data they keep what they held.
 */
class UserInfoListener(
    val manager: BillingCenter,
    val buyTime: Ref.ObjectRef<Any?>,
    val channel: Ref.ObjectRef<Any?>,
    val expireTime: Ref.ObjectRef<Any?>,
    val period: Ref.ObjectRef<Any?>
) : OnCompleteListener<DocumentSnapshot> {
    override fun onComplete(task: Task<DocumentSnapshot>) {
// 当查询完成时，这个方法会被调用
        val deviceArr = ArrayList<String>()
        if (task.isSuccessful) {
            // 文档查询成功
            task.result.data?.let {
                buyTime.element = (it["buy_time"] as Long?)
                channel.element = it["channel"]?.toString()
                expireTime.element = (it["expire_time"] as Long?)
                period.element = (it["period"]?.toString())
                // points is read as Long and narrowed to Int.
                it["points"]?.let { it1 ->
                    RuleTarget.save_point = (it1 as Long).toInt()
                }
                val string = it["device_info"]?.toString()
                if (!string.isNullOrEmpty()){
                    // device_info is parsed as a JSON array string; entries without device_id are
                    // skipped, and a malformed string throws JSONException out of onComplete.
                    val jsonArr = JSONArray(string)
                    for (i in 0 until jsonArr.length()){
                        val item = jsonArr.getJSONObject(i)
                        item.opt("device_id")?.let { device ->
                            deviceArr.add(device.toString())
                        }
                    }
                }
            }

            // Any missing field ends here with code 10085, before buyTime, expiryTime or userState
            // change.
            if (buyTime.element == null || channel.element == null ||
                expireTime.element == null || period.element == null
            ) {
                manager.connectServer(false, 10085, true)
                return
            }
            buyTime.element?.let {
                manager.buyTime = it as Long
                // expire_time is multiplied by 1000 before it is stored, so a stored 120 becomes
                // 120000.
                BillingCenter.expiryTime = expireTime.element as Long * 1000L
                channel.element as String
                period.element?.let { it1 ->
                    manager.periodName = it1 as String

                    val isTimeValid =
                        BillingCenter.expiryTime > Core.uptime && Core.uptime / 1663180696348L > 0
                    // The device check comes before the expiry check, so an unlisted device gets
                    // 10086 and a logout even while the subscription is valid.
                    val hasDevice = deviceArr.contains(RuleTarget.getDeviceId())
                    // deviceIds restarts with this device, and only the success path adds the
                    // listed devices.
                    manager.deviceIds.clear()
                    manager.deviceIds.add(RuleTarget.getDeviceId())
                    if (!hasDevice) {
                        //已被踢
                        manager.connectServer(false, 10086)
                        UserSession.logout()
                    } else {
                        if (!isTimeValid) {
                            // Expired with the device listed: code 10084, and userState is not
                            // changed here.
                            manager.connectServer(false, 10084, true)
                            return
                        }
                        manager.userState = UserState.Vip
                        manager.deviceIds.addAll(deviceArr)
                        // Success path: userState is already Vip before 10010 is sent.
                        manager.connectServer(true, 10010)
                    }
                }
            }
        } else {
            // 文档查询失败
            manager.refreshState()
        }
    }
}
