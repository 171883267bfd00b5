/*
 * Keeps a single profile, stored as a JSON string through writeProfile and readProfile and cached
 * in a private field. getProfile reloads from storage only when the cache is null. One optional
 * listener hears adds, removals and clears.
 */
package cc.lansadex.core.database

import androidx.media3.exoplayer.trackselection.Wn.HTWKFaqQUB
import cc.lansadex.core.Core
import cc.lansadex.core.preference.DataStore
import cc.lansadex.core.utils.DirectBoot
import cc.lansadex.core.utils.readProfile
import cc.lansadex.core.utils.writeProfile
import java.io.Serializable
import kotlinx.coroutines.Job

object ProfileManager {
    interface Listener {
        fun onAdd(profile: Profile)
        fun onRemove(profileId: Long)
        fun onCleared()
        fun reloadProfiles()
    }

    @Suppress("MemberVisibilityCanBePrivate")
    var listener: Listener? = null
    private var profile: Profile? = null

    fun createProfile(profile: Profile = Profile()): Profile {
        val app = Core.app
        // A null JSON result is written as an empty string, and the cache is not updated, so
        // getProfile may return the old value until reloadProfile runs.
        writeProfile(app, profile.toJsonObj() ?: "")

        listener?.onAdd(profile)
        return profile
    }

    fun clear() {
        DirectBoot.clean()
        listener?.onCleared()
    }

    fun delProfile(id: Long) {
        listener?.onRemove(id)
        val app = Core.app
        // An empty string erases the one stored profile whatever id was passed.
        writeProfile(app, "")
        profile = null
        // clean up direct boot data if the removed profile is active
        if (Core.activeProfileIds.contains(id) && DataStore.directBootAware) DirectBoot.clean()
    }

    fun getProfile(id: Long): Profile? = null

    fun getProfile(): Profile? {
        if (profile == null) reloadProfile()
        return profile
    }

    fun updateProfile(config: Profile): Job {
        val app = Core.app
        // Returns the write Job so a caller can wait on it; the cache is left unchanged.
        return writeProfile(app, config.toJsonObj() ?: "")
    }

    /**
     * 重新加载节点数据
     */
    fun reloadProfile() {
        profile = Profile.parseJsonObj(readProfile(Core.app))
    }

    /**
     * 重新加载节点数据
     */
    fun getReloadProfile(): Profile? {
        profile = Profile.parseJsonObj(readProfile(Core.app))
        return profile
    }

    /**
     * 始终返回空列表
     */
    fun getAllProfiles(): List<Profile>? = ArrayList()

    fun expand(profile: Profile): ExpandedProfile {
        // getProfile(id) always returns null, so udpFallback here is always null.
        return ExpandedProfile(profile, profile.udpFallback?.let { getProfile(it.toLong()) })
    }

    data class ExpandedProfile(val main: Profile, val udpFallback: Profile?) : Serializable {
        override fun toString() = "${HTWKFaqQUB.mVJqPi}$main, udpFallback=$udpFallback)"
        fun toList() = listOfNotNull(main, udpFallback)
        companion object {
            private const val serialVersionUID = 1L
        }
    }
}
