/*
 * Two suspend helpers each fetch one value from AppPlugin and pass it unchanged as the channel's
 * success reply, and any exception propagates to the caller.
 */
package app.packagequery

import com.vpn07.app.plugins.AppPlugin
import io.flutter.plugin.common.MethodChannel

suspend fun packagesToJson(plugin: AppPlugin, result: MethodChannel.Result) {
    plugin.getPackagesToJson().let {
        result.success(it)
    }
}

suspend fun chinaPackageNames(plugin: AppPlugin, result: MethodChannel.Result) {
    plugin.getChinaPackageNames().let {
        result.success(it)
    }
}
