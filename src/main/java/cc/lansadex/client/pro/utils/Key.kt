package cc.lansadex.client.pro.utils

import android.content.Context

object Key {
    /**
     * The text of the string resource named [key] (a question, answer or country id from the
     * config), or [key] itself when the app has no string of that name.
     */
    fun findIdString(key: String, context: Context): String {
        val id = context.resources.getIdentifier(key, "string", context.packageName)
        return if (id != 0) context.getString(id) else key
    }
}
