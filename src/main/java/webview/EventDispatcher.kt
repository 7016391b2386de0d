/*
 * Carries a deferred call with a receiver, two arguments and a Boolean flag, and run() casts the
 * objects back according to kind. Kind 0 relays WebViewClient.doUpdateVisitedHistory from a
 * WebViewHost to Dart, sending only when the host is still in the instance manager. Every other
 * kind passes its nullable arguments and the flag to SessionReportingCoordinator.a.
 */
package webview

import android.webkit.WebView
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.metadata.EventMetadata
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import common.Registrar
import errors.Errors
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

/**
 * Runs one of several deferred callbacks that take three objects and a flag; [kind] selects which
 * one.
 */
public class EventDispatcher public constructor(
  public val target: Any?,
  public val arg1: Any?,
  public val arg2: Any?,
  public val flag: Boolean,
  public val kind: Int
) : Runnable {
  /**
   * The flag is the only typed field, so it needs no cast in either branch.
   */
  public override fun run() {
    when (kind) {
      0 -> {
        val obj: WebViewHost = target as WebViewHost
        val arg: WebView = arg1 as WebView
        val url: String = arg2 as String
        val callbacks: WebViewClientFlutterApiImpl =
          obj.clientCallbacks
        val reply: ReplyHandler =
          ReplyHandler(3)
        val registrar: Registrar = callbacks.registrar
        // Only forward to Dart when the instance is still tracked.
        if (!registrar.instanceManager.containsInstance(obj)) {
          Errors.failure(
            "missing-instance-error",
            "Callback to `WebViewClient.doUpdateVisitedHistory` failed because native instance was not in the instance manager.",
            ""
          )
        } else {
          val messenger: BinaryMessenger = registrar.binaryMessenger
          val codec: MessageCodec<Any?> = registrar.codec()
          // The payload order is host, WebView, url, flag, so the flag travels as the last
          // element.
          BasicMessageChannel<Any?>(
            messenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.doUpdateVisitedHistory", codec, null
          ).send(listOf(obj, arg, url, flag), ChannelReply(reply, 10))
        }
      }

      else -> {
        // Any kind other than 0 lands here, and the nullable casts let null arguments through.
        val obj: SessionReportingCoordinator? =
          target as SessionReportingCoordinator?
        val event: CrashlyticsReport.Session.Event? = arg1 as CrashlyticsReport.Session.Event?
        val metadata: EventMetadata? = arg2 as EventMetadata?
        SessionReportingCoordinator.a(obj, event, metadata, flag)
      }
    }
  }
}
