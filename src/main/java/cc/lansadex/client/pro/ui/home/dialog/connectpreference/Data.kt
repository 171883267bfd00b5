/*
 * One selectable row: its name, whether it may be toggled, and its mutable checked state.
 */
package cc.lansadex.client.pro.ui.home.dialog.connectpreference

class Data (isOperation: Boolean, isChecked: Boolean, country: String){
    val isOperation = isOperation
    var isChecked = isChecked
    val country = country
}
