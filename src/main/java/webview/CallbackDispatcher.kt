/*
 * Wraps a deferred call in a Runnable: the constructor stores a receiver and three arguments
 * untyped, and run() casts them back according to kind. Kinds 0 to 3 relay WebViewClient events
 * from a WebViewHost to Dart over a BasicMessageChannel, and only do so after confirming that the
 * host is still registered with the instance manager. Kind 4 schedules a transport event through a
 * DefaultScheduler. Kinds 5 and 6 pass their arguments to a result delegate and to UserMetadata,
 * and every remaining kind forwards a camera capture callback. Callers must pair each kind with
 * arguments of the types that branch casts to, because a mismatch throws ClassCastException inside
 * run().
 */
package webview

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureFailure
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.net.http.SslError
import android.os.Message
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import camera.CaptureCallbackWrapper
import channel.ResultWrapper
import com.google.android.datatransport.TransportScheduleCallback
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.backends.TransportBackend
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import common.CriticalSectionTask
import common.Registrar
import errors.Errors
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import java.util.logging.Logger

/**
 * Runs one of several deferred callbacks; [kind] selects which one and the other fields carry its
 * arguments.
 */
public class CallbackDispatcher public constructor(
  public val target: Any?,
  public val arg1: Any?,
  public val arg2: Any?,
  public val arg3: Any?,
  public val kind: Int
) : Runnable {
  /**
   * Every branch reads all four object fields. A non-nullable cast such as `as WebView` throws
   * when its field is null, while kinds 5 and 6 cast to nullable types and let null through.
   */
  public override fun run() {
    when (kind) {
      0 -> {
        // The host supplies the Flutter API object, and through that object's registrar come the
        // instance manager, messenger and codec used below.
        val obj: WebViewHost = target as WebViewHost
        val arg: WebView = arg1 as WebView
        val dontResend: Message = arg2 as Message
        val resend: Message = arg3 as Message
        val callbacks: WebViewClientFlutterApiImpl =
          obj.clientCallbacks
        // A new reply handler is built for every send, and its constructor argument and the
        // ChannelReply number are passed as they stand.
        val reply: ReplyHandler =
          ReplyHandler(3)
        val registrar: Registrar = callbacks.registrar
        // Only forward to Dart when the instance is still tracked.
        if (!registrar.instanceManager.containsInstance(obj)) {
          // When the host is no longer tracked, this branch ends with Errors.failure carrying a
          // missing-instance-error code and a message naming onFormResubmission, and nothing is
          // sent to Dart.
          Errors.failure(
            "missing-instance-error",
            "Callback to `WebViewClient.onFormResubmission` failed because native instance was not in the instance manager.",
            ""
          )
        } else {
          val messenger: BinaryMessenger = registrar.binaryMessenger
          val codec: MessageCodec<Any?> = registrar.codec()
          // A new channel is created on each call under the fixed onFormResubmission name. The
          // list order host, WebView, dontResend, resend is the positional payload the receiving
          // side gets, and ChannelReply wraps the reply handler for the answer.
          BasicMessageChannel<Any?>(
            messenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onFormResubmission", codec, null
          ).send(listOf(obj, arg, dontResend, resend), ChannelReply(reply, 7))
        }
      }

      // Uses the same check-then-send flow as kind 0, relaying the SslErrorHandler and SslError on
      // the onReceivedSslError channel.
      1 -> {
        val obj: WebViewHost = target as WebViewHost
        val arg: WebView = arg1 as WebView
        val handler: SslErrorHandler = arg2 as SslErrorHandler
        val error: SslError = arg3 as SslError
        val callbacks: WebViewClientFlutterApiImpl =
          obj.clientCallbacks
        val reply: ReplyHandler =
          ReplyHandler(3)
        val registrar: Registrar = callbacks.registrar
        if (!registrar.instanceManager.containsInstance(obj)) {
          Errors.failure(
            "missing-instance-error",
            "Callback to `WebViewClient.onReceivedSslError` failed because native instance was not in the instance manager.",
            ""
          )
        } else {
          val messenger: BinaryMessenger = registrar.binaryMessenger
          val codec: MessageCodec<Any?> = registrar.codec()
          BasicMessageChannel<Any?>(
            messenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedSslError", codec, null
          ).send(listOf(obj, arg, handler, error), ChannelReply(reply, 8))
        }
      }

      // Kinds 2 and 3 follow the same check-then-send pattern for request and HTTP errors; kind 3
      // uses its own reply kind.
      2 -> {
        val obj: WebViewHost = target as WebViewHost
        val arg: WebView = arg1 as WebView
        val request: WebResourceRequest = arg2 as WebResourceRequest
        val error: WebResourceError = arg3 as WebResourceError
        val callbacks: WebViewClientFlutterApiImpl =
          obj.clientCallbacks
        val reply: ReplyHandler =
          ReplyHandler(3)
        val registrar: Registrar = callbacks.registrar
        if (!registrar.instanceManager.containsInstance(obj)) {
          Errors.failure(
            "missing-instance-error",
            "Callback to `WebViewClient.onReceivedRequestError` failed because native instance was not in the instance manager.",
            ""
          )
        } else {
          val messenger: BinaryMessenger = registrar.binaryMessenger
          val codec: MessageCodec<Any?> = registrar.codec()
          // The payload is host, WebView, request, error, in that order, on the
          // onReceivedRequestError channel.
          BasicMessageChannel<Any?>(
            messenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedRequestError", codec, null
          ).send(listOf(obj, arg, request, error), ChannelReply(reply, 4))
        }
      }

      3 -> {
        val instance: WebViewHost = target as WebViewHost
        val webViewInstance: WebView = arg1 as WebView
        val request: WebResourceRequest = arg2 as WebResourceRequest
        val response: WebResourceResponse = arg3 as WebResourceResponse
        val clientCallbacks: WebViewClientFlutterApiImpl =
          instance.clientCallbacks
        val reply: ReplyHandler =
          ReplyHandler(3)
        val registrar: Registrar = clientCallbacks.registrar
        if (!registrar.instanceManager.containsInstance(instance)) {
          Errors.failure(
            "missing-instance-error",
            "Callback to `WebViewClient.onReceivedHttpError` failed because native instance was not in the instance manager.",
            ""
          )
        } else {
          val messenger: BinaryMessenger = registrar.binaryMessenger
          val codec: MessageCodec<Any?> = registrar.codec()
          // Unlike kind 2, the fourth payload element is the WebResourceResponse rather than an
          // error object.
          BasicMessageChannel<Any?>(
            messenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedHttpError", codec, null
          ).send(listOf(instance, webViewInstance, request, response), ChannelReply(reply, 27))
        }
      }

      // Looks up a backend by the context's backend name, then either reports a failure or runs
      // the decorated event through the scheduler's guard.
      4 -> {
        val scheduler: DefaultScheduler = target as DefaultScheduler
        val transportContext: TransportContext = arg1 as TransportContext
        val backendName: String = transportContext.backendName
        val callback: TransportScheduleCallback = arg2 as TransportScheduleCallback
        val event: EventInternal = arg3 as EventInternal
        val logger: Logger = DefaultScheduler.LOGGER
        try {
          val backend: TransportBackend? = scheduler.backendRegistry.get(backendName)
          // An unregistered backend name is not thrown. It is logged and handed to the callback as
          // an IllegalArgumentException, so backend "x" yields the message "Transport backend 'x'
          // is not registered".
          if (backend == null) {
            val message: String = "Transport backend '" + backendName + "' is not registered"
            logger.warning(message)
            callback.onSchedule(IllegalArgumentException(message))
          } else {
            // The backend decorates the event first, and only the decorated event is passed to the
            // critical-section task.
            val decoratedEvent: EventInternal = backend.decorate(event)
            val guard: SynchronizationGuard = scheduler.guard
            val section: CriticalSectionTask = CriticalSectionTask(scheduler, transportContext, decoratedEvent, 1)
            // onSchedule(null) runs only after runCriticalSection returns, so success is reported
            // only once the section task has run under the guard.
            guard.runCriticalSection(section)
            callback.onSchedule(null)
          }
        } catch (e: Exception) {
          // Any exception from the lookup, the decoration or the guarded section reaches the
          // callback as the failure instead of propagating out of run().
          logger.warning("Error scheduling event " + e.message)
          callback.onSchedule(e)
        }
      }

      5 -> {
        // Forwards an error result to the wrapped delegate. The code and message may be null, and
        // arg3 is passed as the details object without a cast.
        val wrapper: ResultWrapper = target as ResultWrapper
        val code: String? = arg1 as String?
        val message: String? = arg2 as String?
        wrapper.delegate.error(code, message, arg3)
      }

      6 -> {
        // All four casts are to nullable types, so null arguments pass through to UserMetadata.c
        // unchanged.
        val obj: UserMetadata? = target as UserMetadata?
        val id: String? = arg1 as String?
        @Suppress("UNCHECKED_CAST")
        val keys: MutableMap<String?, String?>? = arg2 as MutableMap<String?, String?>?
        @Suppress("UNCHECKED_CAST")
        val rollouts: MutableList<Any?>? =
          arg3 as MutableList<Any?>?
        UserMetadata.c(obj, id, keys, rollouts)
      }

      // Kinds 7 and 8 forward completed and in-progress capture results to the wrapped camera
      // callback, on whichever thread runs this Runnable.
      7 -> {
        val wrapper: CaptureCallbackWrapper = this.target as CaptureCallbackWrapper
        val session: CameraCaptureSession = this.arg1 as CameraCaptureSession
        val request: CaptureRequest = this.arg2 as CaptureRequest
        val result: TotalCaptureResult = this.arg3 as TotalCaptureResult
        wrapper.callback.onCaptureCompleted(session, request, result)
      }

      8 -> {
        val wrapper: CaptureCallbackWrapper = this.target as CaptureCallbackWrapper
        val session: CameraCaptureSession = this.arg1 as CameraCaptureSession
        val request: CaptureRequest = this.arg2 as CaptureRequest
        val result: CaptureResult = this.arg3 as CaptureResult
        wrapper.callback.onCaptureProgressed(session, request, result)
      }

      else -> {
        // Any kind not matched above ends here, not just one particular value, and this branch
        // expects a CaptureFailure in arg3.
        val wrapper: CaptureCallbackWrapper = this.target as CaptureCallbackWrapper
        val session: CameraCaptureSession = this.arg1 as CameraCaptureSession
        val request: CaptureRequest = this.arg2 as CaptureRequest
        val failure: CaptureFailure = this.arg3 as CaptureFailure
        wrapper.callback.onCaptureFailed(session, request, failure)
      }
    }
  }
}
