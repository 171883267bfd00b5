/*
 * Holds one list entry, either a server or a header, with a fixed host and ping and a separate
 * auto set; when isAutoMode is true, the getters return the auto values instead.
 */
package cc.lansadex.client.pro.data

import android.content.Context

import androidx.annotation.StringRes

import com.github.shadowsocks.database.Profile

data class ProFileDes(
    val name: String = "",
    val host: String = "",
    val image: Int = 0,
    val isAutoMode: Boolean = false,
    var id: Long = 0,
    var ping: Int = 9999,
    var autoPing: Int = 9999,
    private var autoName: String = "",
    var autoHost: String = "",
    var autoID: Long = -1,
    val isHeader: Boolean = false,
    var expandChild: Boolean = true,
    var itemId: Int = 1,
    var itemPositionState: PositionState = PositionState.Middle,
    var nodeState: NodeState = NodeState.Normal,
    val password: String = Profile().password
) {
    @StringRes
    private fun getFullName(): Int? {
        return country_name[name]
    }

    /**
     * Looks name up in country_name; with no entry, it returns name unchanged instead of a
     * resource string.
     */
    fun getFullName(context: Context): String {
        val fullName: Int = getFullName() ?: return name
        return context.getString(fullName)
    }

    fun getProfileHost(): String {
        return if (isAutoMode) autoHost else host
    }

    fun getProfilePing(): Int {
        return if (isAutoMode) autoPing else ping
    }

    /**
     * Auto mode shows the resolved name, not autoName.
     */
    fun getProfileName(context: Context) = if (isAutoMode) getFullName(context) else name

}
