/*
 * Holds a profile's name, flag, image and group, and resolves a display name by upper-casing name
 * and looking it up in Config.country_name for a string resource id.
 */
package cc.cool.core.data

import android.content.Context

import cc.cool.core.utils.Config

open class CoolProfile(
    open val name: String,
    open val flag: String,
    open val image: Int,
    open var groupId: Int
) {

    private fun getFullName(): Int? {
        return Config.country_name[name.uppercase()]
    }

    /**
     * Falls back to the raw name when the map has no entry for it.
     */
    fun getFullName(context: Context): String{
        val n = getFullName()
        return if (n != null){
            context.getString(n)
        }else{
            name
        }
    }


}
