package webview;

import io.flutter.plugin.common.BasicMessageChannel;

public final class ChannelReply implements BasicMessageChannel.Reply<Object> {
  public final ReplyHandler handler;
  public final int kind;

  public ChannelReply(ReplyHandler handler, int kind) {
    this.handler = handler;
    this.kind = kind;
  }

  @Override
  public void reply(Object reply) { throw new UnsupportedOperationException("pending"); }
}
