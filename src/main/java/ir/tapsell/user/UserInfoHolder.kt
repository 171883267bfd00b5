/*
 * Stores a user id through TapsellStorage and returns it, or null when nothing is stored.
 */
package ir.tapsell.user

import ir.tapsell.internal.TapsellStorage

class UserInfoHolder(
    tapsellStorage: TapsellStorage
) {

    private var id: String by tapsellStorage.storedString(KEY_USER_ID, "")

    fun getUserId(): String? {
        // The empty default reads back as null.
        return id.takeIf { it.length > 0 }
    }

    internal fun updateUserId(id: String) {
        this.id = id
    }

    private companion object {
        const val KEY_USER_ID = "tapsell_user_id"
    }
}
