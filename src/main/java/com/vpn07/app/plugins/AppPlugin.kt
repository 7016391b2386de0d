/*
 * Serves the Flutter channel com.vpn07.app/app, and each call runs in its own coroutine on
 * Dispatchers.Default and is answered through ResultWrapper. Service calls go to the State and
 * Service singletons, and package queries go to the package-query helpers, which get this plugin
 * for the JSON builders below. Attaching must come before any call, since it sets the channel, the
 * scope and GlobalState.application. Detaching cancels the scope and any coroutine still running
 * in it.
 */
package com.vpn07.app.plugins

import android.app.Application
import android.content.pm.ApplicationInfo
import android.os.Handler
import android.os.Looper
import app.packagequery.actionInvoke
import app.packagequery.chinaPackageNames
import app.packagequery.packageLookup
import app.packagequery.packagesToJson
import channel.ResultWrapper
import com.vpn07.app.Service
import com.vpn07.app.State
import com.vpn07.app.common.GlobalState
import com.vpn07.app.service.models.NotificationParams
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

class AppPlugin : FlutterPlugin, MethodChannel.MethodCallHandler {
    lateinit var channel: MethodChannel
    lateinit var scope: CoroutineScope

    fun getPackagesToJson(): String {
        val packageManager = GlobalState.application.packageManager
        val packages = JSONArray()
        // Flags 0 asks for no extra package data, and any package without applicationInfo is
        // skipped.
        for (info in packageManager.getInstalledPackages(0)) {
            val app = info.applicationInfo ?: continue
            packages.put(
                JSONObject()
                    .put("packageName", info.packageName)
                    .put("label", app.loadLabel(packageManager).toString())
                    .put("system", app.flags and ApplicationInfo.FLAG_SYSTEM != 0)
                    .put("lastUpdateTime", info.lastUpdateTime)
            )
        }
        return packages.toString()
    }

    /**
     * Keeps names that start with any listed prefix. Entries ending in a dot match whole name
     * segments only, while the one entry without a dot matches any name that begins with it.
     */
    fun getChinaPackageNames(): String = JSONArray(
        GlobalState.application.packageManager.getInstalledPackages(0)
            .map { it.packageName }
            .filter { name -> CHINA_PACKAGE_PREFIXES.any { name.startsWith(it) } }
    ).toString()

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // An engine made by a service has no activity to set this.
        GlobalState.application = binding.applicationContext as Application
        scope = CoroutineScope(Dispatchers.Default)
        channel = MethodChannel(binding.binaryMessenger, "com.vpn07.app/app")
        channel.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
        scope.cancel()
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        val reply = ResultWrapper(result)
        scope.launch {
            // An exception from any branch, including the null check on the setCrashlytics
            // argument, becomes an error reply with code "error" and the exception's message.
            try {
                when (call.method) {
                    "getPackageLabel" -> packageLookup(call, reply)
                    "getPackages" -> packagesToJson(this@AppPlugin, reply)
                    "getChinaPackageNames" -> chinaPackageNames(this@AppPlugin, reply)
                    "invokeAction" -> actionInvoke(call, reply)
                    "startService" -> {
                        // The options are stored before the start action runs, and runTime is read
                        // after it, so the reply carries the value that action leaves.
                        State.INSTANCE.options = call.arguments()
                        State.INSTANCE.handleStartServiceAction()
                        reply.success(State.INSTANCE.runTime)
                    }
                    "stopService" -> reply.success(State.INSTANCE.handleStopServiceAction().let { null })
                    "getRunTime" -> reply.success(Service.INSTANCE.getRunTime())
                    "setCrashlytics" ->
                        reply.success(Service.INSTANCE.setCrashlytics(call.arguments<Boolean>()!!).let { null })
                    "updateNotificationParams" -> {
                        val params = NotificationParams(call.argument("title"), call.argument("content"))
                        // A missing title or content arrives as null, and .let { null } makes the
                        // reply null whatever the call returns.
                        reply.success(Service.INSTANCE.updateNotificationParams(params).let { null })
                    }
                    "setEventListener" -> {
                        // invokeMethod must run on the platform thread, so each event is posted to
                        // the main looper instead of being sent from the thread that raises it.
                        val main = Handler(Looper.getMainLooper())
                        Service.INSTANCE.setEventListener { event ->
                            main.post { channel.invokeMethod("event", event) }
                        }
                        reply.success(null)
                    }
                    else -> reply.notImplemented()
                }
            } catch (e: Exception) {
                reply.error("error", e.message, null)
            }
        }
    }

    companion object {
        // Package name prefixes of the big Chinese vendors' apps.
        val CHINA_PACKAGE_PREFIXES = listOf(
            "com.tencent.", "com.alibaba.", "com.taobao.", "com.eg.android.AlipayGphone", "com.baidu.",
            "com.sina.", "com.netease.", "com.ss.android.", "com.xiaomi.", "com.huawei.", "com.jingdong.",
        )
    }
}
