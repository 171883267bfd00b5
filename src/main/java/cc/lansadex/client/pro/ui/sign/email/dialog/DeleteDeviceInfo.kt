/*
 * One device row: its id and a mutable selection flag that is off by default and that the adapter
 * toggles on tap.
 */
package cc.lansadex.client.pro.ui.sign.email.dialog

data class DeleteDeviceInfo(
    val id: String,
    var isChecked: Boolean = false,
)
