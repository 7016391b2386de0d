/*
 * Turns a pigeon channel reply into the outcome passed to a ReplyHandler: null for success, a
 * Failure for an error list, or a channel-error Failure when the reply is not a list at all.
 */
package webview;

import errors.Errors;
import io.flutter.plugin.common.BasicMessageChannel;

import java.util.List;

/** Turns a pigeon reply into the outcome given to the handler. */
public final class ChannelReply implements BasicMessageChannel.Reply<Object> {
  public final ReplyHandler handler;
  public final int kind;

  public ChannelReply(ReplyHandler handler, int kind) {
    this.handler = handler;
    this.kind = kind;
  }

  @Override
  public void reply(Object reply) {
    if (reply instanceof List<?> list) {
      // A list of three or more items is an error envelope [code, message, details], and a shorter
      // list such as [value] counts as success; for example ["bad", "oops", null] gives a Failure
      // with code bad.
      handler.invoke(list.size() > 2 ? new Errors.Failure((String) list.get(0), (String) list.get(1), list.get(2)) : null);
      return;
    }
    // kind only picks the method named in the connection error, and any kind not listed, such as
    // 3, falls back to onReceivedHttpError.
    String name = switch (kind) {
      case 4 -> "onReceivedRequestError";
      case 7 -> "onFormResubmission";
      case 8 -> "onReceivedSslError";
      case 10 -> "doUpdateVisitedHistory";
      default -> "onReceivedHttpError";
    };
    handler.invoke(new Errors.Failure("channel-error",
        "Unable to establish connection on channel: \"dev.flutter.pigeon.webview_flutter_android.WebViewClient." + name + "\".", ""));
  }
}
