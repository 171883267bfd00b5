/*
 * Shows a dialog that lists the account's other devices from a server JSON object, lets the user
 * check some of them, and asks the server to delete the checked ones. show() creates the dialog.
 * onCreate picks the layout by isVip, builds the list, fills the limit into the text and wires
 * both buttons. A delete click checks how many devices would remain, finds the uid, sends the
 * request on an IO coroutine and handles the reply on the UI thread. Every close that reports a
 * result goes through dismiss(Boolean), which calls the callback first.
 */
package cc.lansadex.client.pro.ui.sign.email.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cc.cool.core.data.BillingCenter
import cc.cool.core.data.BusinessCenter
import cc.cool.core.data.LocalConfig
import cc.cool.core.data.User
import cc.cool.core.utils.Utils
import cc.cool.core.utils.isJSON
import cc.cool.core.utils.toDevicesInfo
import cc.lansadex.client.pro.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONObject

class DeleteDevicesDialog(
    val activity: Activity,
    val isVip: Boolean,
    val json: JSONObject,
    val deviceDeleted: (deleted: Boolean) -> Unit
) : Dialog(activity, R.style.CustomDialog) {

    /**
     * The same list instance is handed to the adapter and later read by onDeleteClicked for each
     * entry's isChecked flag.
     */
    private val list = ArrayList<DeleteDeviceInfo>()
    private lateinit var adapter: DeleteDeviceAdapter
    private lateinit var content: TextView
    private lateinit var devices: RecyclerView
    private lateinit var cancel: AppCompatButton
    private lateinit var delete: AppCompatButton
    /**
     * Not private because the companion's click handlers toggle it; it is only set after onCreate
     * runs.
     */
    lateinit var progressLayout: FrameLayout

    companion object {
        private const val TAG = "DeleteDevicesDialog=====>"

        fun show(
            activity: Activity,
            isVip: Boolean,
            json: JSONObject,
            deviceDeleted: (deleted: Boolean) -> Unit
        ) {
            // Skips showing when the activity is finishing or destroyed, because showing a dialog
            // on such a window fails.
            if (!activity.isFinishing && !activity.isDestroyed) {
                val dialog = DeleteDevicesDialog(activity, isVip, json, deviceDeleted)
                dialog.setCanceledOnTouchOutside(false)
                dialog.show()
            }
        }

        /**
         * Builds {"uid": uid, "device_infos": [{"device_id": id}, ...]} and returns the raw reply
         * bytes, or null; onDeleteClicked calls it inside an IO coroutine.
         */
        fun deleteDevices(ids: List<String>, uid: String = User.uid): ByteArray? {
            val json = JSONObject()
            json.put("uid", uid)
            val jsonArray = JSONArray()
            ids.forEach {
                val j = JSONObject()
                j.put("device_id", it)
                jsonArray.put(j)
            }
            json.put("device_infos", jsonArray)
            return BusinessCenter.singleAsync("lansadex-delete-device", json)
        }

        private fun onDeleteClicked(dialog: DeleteDevicesDialog, it: View) {
            dialog.progressLayout.visibility = View.VISIBLE
            val selectedIDs = ArrayList<String>()
            dialog.list
                .filter { info -> info.isChecked }
                .forEach { info -> selectedIDs.add(info.id.toDevicesInfo() ?: return@forEach) }
            val limitOfDevices = if (dialog.isVip) LocalConfig.limitedDevices else 1
            // The +1 counts this device, which buildList leaves out. Example: VIP limit 3 with 4
            // listed and 1 checked gives 4, so nothing is sent and no message is shown; with 2
            // checked it gives 3 and the request goes out.
            val total = dialog.list.size + 1 - selectedIDs.size
            if (total > limitOfDevices) {
                dialog.progressLayout.visibility = View.GONE
                return
            }
            // When a "res" object exists, its uid is used (empty if missing); the top-level uid is
            // read only when "res" is absent.
            val uid = dialog.json.optJSONObject("res")?.optString("uid") ?: dialog.json.optString("uid") ?: ""
            if (uid.isEmpty()) {
                dialog.progressLayout.visibility = View.GONE
                return
            }
            CoroutineScope(Dispatchers.IO).launch {
                val bytes = deleteDevices(selectedIDs, uid)
                dialog.activity.runOnUiThread {
                    dialog.progressLayout.visibility = View.GONE
                    val content = bytes?.let { Utils.decode(it) }
                    // A null, undecodable or non-JSON reply, or a closed activity, shows the
                    // failure toast.
                    if (content == null || dialog.activity.isFinishing || dialog.activity.isDestroyed || !content.isJSON()) {
                        Toast.makeText(dialog.activity, R.string.delete_device_fail, Toast.LENGTH_SHORT).show()
                        return@runOnUiThread
                    }
                    // Only res.result == 1 counts as success; any other reply leaves the dialog
                    // open with no message.
                    val deleted =
                        JSONObject(content).optJSONObject("res")?.optInt("result", 0) == 1
                    if (deleted) {
                        Toast.makeText(dialog.activity, R.string.delete_device_succ, Toast.LENGTH_SHORT).show()
                        dialog.dismiss(true)
                    }
                }
            }
        }

        private fun onCancelClicked(dialog: DeleteDevicesDialog, it: View) {
            dialog.dismiss(false)
        }
    }

    /**
     * Reads res.device_infos first, else the top-level array; with neither, the list stays empty.
     * Entries whose built string contains this device's id are skipped.
     */
    private fun buildList(json: JSONObject) {
        list.clear()
        val jsonArray = json.optJSONObject("res")?.optJSONArray("device_infos")
            ?: json.optJSONArray("device_infos")
            ?: return
        for (index in 0..<jsonArray.length()) {
            val device = BillingCenter.getInstance().buildDevicesInfo(jsonArray.getJSONObject(index))
            if (device.contains(LocalConfig.deviceId)) {
                continue
            }
            list.add(DeleteDeviceInfo(device))
        }
    }

    /**
     * The callback runs before the dialog closes; both the cancel and the success paths use this.
     */
    fun dismiss(deviceDeleted: Boolean) {
        this.deviceDeleted(deviceDeleted)
        this.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(if (isVip) R.layout.dialog_delete_devices_vip else R.layout.dialog_delete_devices_green)
        content = findViewById(R.id.content)
        devices = findViewById(R.id.devices)
        cancel = findViewById(R.id.cancel)
        delete = findViewById(R.id.delete)
        progressLayout = findViewById(R.id.progress_layout)
        buildList(json)
        adapter = DeleteDeviceAdapter(activity, isVip, list)
        devices.adapter = adapter
        devices.layoutManager = LinearLayoutManager(context)

        // The layout text holds a format placeholder, filled with the same limit onDeleteClicked
        // enforces: limitedDevices for VIP, otherwise 1.
        val content = content.text.toString()
        this.content.text = content.format(if (isVip) LocalConfig.limitedDevices else 1)

        cancel.setOnClickListener {
            onCancelClicked(this, it)
        }
        delete.setOnClickListener {
            onDeleteClicked(this, it)
        }
    }
}
