/*
 * A single callback that receives the new AppStyle when the style changes.
 */
package cc.cool.core.data

import cc.cool.core.data.enums.AppStyle

interface OnStyleChanged {
    fun onStyleChanged(appStyle: AppStyle)
}
