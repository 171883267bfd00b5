/*
 * Reads manifest metadata, installer, version and SDK levels for the host app, or for another
 * named package, from PackageManager. Each query picks the call that suits the running API level,
 * and a lookup of an unknown package returns null instead of throwing. The version and SDK getters
 * all go through getPackageInfo, so they share its null-on-missing result.
 */
package ir.tapsell.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle

/**
 * Older-API branches call deprecated PackageManager methods and the int versionCode field.
 */
@Suppress("DEPRECATION")
class ApplicationInfoHelper(private val context: Context) {

    fun getManifestMetaData(packageName: String? = null): Bundle? {
        val packageManager = context.packageManager
        return try {
            // API 33 and up take the flags wrapper; earlier releases use the int-flag overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageManager?.getApplicationInfo(
                    packageName ?: context.packageName,
                    PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong())
                )?.metaData
            } else {
                packageManager?.getApplicationInfo(
                    packageName ?: context.packageName,
                    PackageManager.GET_META_DATA
                )?.metaData
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // An unknown package gives null, the same result as a package without metadata.
            null
        }
    }

    fun getInstallerPackageName(packageName: String = context.packageName): String? {
        return try {
            // getInstallSourceInfo exists from API 30; earlier releases use
            // getInstallerPackageName.
            if (Build.VERSION.SDK_INT >= 30) {
                context.packageManager.getInstallSourceInfo(packageName).installingPackageName
            } else {
                context.packageManager.getInstallerPackageName(packageName)
            }
        } catch (e: Exception) {
            // Any exception, such as an unknown package, reads as no installer.
            null
        }
    }

    fun isAppInstalledFromGooglePlay(packageName: String = context.packageName): Boolean {
        // Compares against the Play Store package name; a null installer gives false.
        return getInstallerPackageName(packageName) == "com.android.vending"
    }

    fun getPackageInfo(packageName: String = context.packageName): PackageInfo? {
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.packageManager.getPackageInfo(
                    packageName,
                    PackageManager.PackageInfoFlags.of(0)
                )
            } else {
                context.packageManager.getPackageInfo(packageName, 0)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

    fun getApplicationVersionCode(packageName: String = context.packageName): Long? {
        val packageInfo = getPackageInfo(packageName)
        val versionCode: Long? = packageInfo?.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    longVersionCode
                } catch (e: NoSuchMethodError) {
                    this.versionCode.toLong()
                }
            } else {
                this.versionCode.toLong()
            }
        }
        return versionCode
    }

    fun getApplicationVersion(packageName: String = context.packageName): String? {
        return getPackageInfo(packageName)?.versionName
    }

    fun getApplicationMinSDKVersion(packageName: String = context.packageName): Int? {
        val packageInfo = getPackageInfo(packageName)
        // minSdkVersion is read only on API 24 and up; below that, or for an unknown package, the
        // result is null.
        return if (packageInfo != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            packageInfo.applicationInfo?.minSdkVersion
        } else {
            null
        }
    }

    fun getApplicationTargetSDKVersion(packageName: String = context.packageName): Int? {
        // Null when the package or its applicationInfo is missing.
        return getPackageInfo(packageName)?.applicationInfo?.targetSdkVersion
    }
}
