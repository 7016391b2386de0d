/*
 * Exposes a Flutter method channel that handles one method, ensureBin, by preparing the nekopass
 * binary on a background coroutine and replying with whatever ensureBinary yields.
 * onAttachedToEngine must run first, because it creates the scope and channel that onMethodCall
 * and onDetachedFromEngine rely on.
 */
package app.packagequery

import com.vpn07.app.common.GlobalState
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class NekopassPlugin : FlutterPlugin, MethodChannel.MethodCallHandler {
    /**
     * Both properties are assigned in onAttachedToEngine, so reading either one before attachment
     * throws UninitializedPropertyAccessException.
     */
    lateinit var channel: MethodChannel
    lateinit var scope: CoroutineScope

    // Prepares the binary off the main thread.
    private suspend fun runInBackground(): Any =
        withContext(Dispatchers.IO) {
            ensureBinary()
        }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        scope = CoroutineScope(Dispatchers.Default)
        channel = MethodChannel(binding.binaryMessenger, "com.vpn07.app/nekopass")
        channel.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
        // Cancelling the scope stops any ensureBin coroutine still running, so that call never
        // gets its success reply.
        scope.cancel()
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "ensureBin" -> scope.launch { result.success(runInBackground()) }
            else -> result.notImplemented()
        }
    }
}

// The path of the executable nekopass binary, copied from the assets when needed.
suspend fun ensureBinary(): Any =
    suspendCoroutineUninterceptedOrReturn { a.AssetBinary.prepare(GlobalState.application, "nekopass", it) }
