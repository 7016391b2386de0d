/*
 * Stand-in for Flutter's BinaryMessenger (the engine and Dart side are a host, not part of this
 * app). Messages travel as objects instead of encoded bytes; a message to a channel nobody
 * listens on gets a null reply, as in Flutter.
 */
package io.flutter.plugin.common;

public interface BinaryMessenger {
  interface BinaryReply {
    void reply(Object reply);
  }

  interface BinaryMessageHandler {
    void onMessage(Object message, BinaryReply reply);
  }

  void send(String channel, Object message, BinaryReply callback);

  void setMessageHandler(String channel, BinaryMessageHandler handler);
}
