/*
 * Suspend channel handlers: one resolves a package name to its label through the application's
 * PackageManager, and the other forwards a string action to the Service singleton and replies with
 * the callback value.
 */
package app.packagequery

import appinfo.getPackageLabel
import com.vpn07.app.Service
import com.vpn07.app.common.GlobalState
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

suspend fun packageLookup(call: MethodCall, result: MethodChannel.Result) {
    val packageName = call.argument<String>("packageName")
    // A missing packageName argument gets an empty-string reply instead of an error.
    if (packageName == null) {
        result.success("")
    } else {
        val packageManager = GlobalState.application.packageManager
        val packageLabel = getPackageLabel(packageManager, packageName)
        result.success(packageLabel)
    }
}

suspend fun actionInvoke(call: MethodCall, result: MethodChannel.Result) {
    val action = call.arguments<String>()!!
    Service.INSTANCE.invokeAction(action) { result.success(it) }
}
