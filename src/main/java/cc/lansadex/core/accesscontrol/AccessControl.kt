package cc.lansadex.core.accesscontrol

import android.content.Context
import cc.lansadex.core.Core
import cc.lansadex.core.utils.noBackupDir
import java.io.File

/**
 * ACL rule files ("<name>.acl") kept in the no_backup directory, next to the bundled acl assets.
 */
object AccessControl {
    fun getFile(name: String, context: Context = Core.deviceStorage) = File(context.noBackupDir, "$name.acl")
}
