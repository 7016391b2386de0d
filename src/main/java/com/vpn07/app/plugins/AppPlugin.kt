package com.vpn07.app.plugins

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class AppPlugin : FlutterPlugin, MethodChannel.MethodCallHandler {
    fun getPackagesToJson(): String = TODO("pending")
    fun getChinaPackageNames(): String = TODO("pending")
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding): Unit = TODO("pending")
    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding): Unit = TODO("pending")
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result): Unit = TODO("pending")
}
