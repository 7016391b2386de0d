/*
 * Looks up an installed app's display label by package name, giving null when the package is not
 * found.
 */
package appinfo

import android.content.pm.PackageManager

fun getPackageLabel(packageManager: PackageManager, packageName: String): String? =
    try {
        packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)).toString()
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }
