/*
 * Returns this app's versionName, read from the package manager for Core.app's own package.
 */
package cc.cool.core.utils

import cc.lansadex.core.Core

internal object VersionNameInitializer {
    operator fun invoke(): String {
        return Core.app.packageManager
            .getPackageInfo(Core.app.packageName, 0).versionName
    }
}
