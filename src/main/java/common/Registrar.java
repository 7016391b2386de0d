/*
 * Bundles a Flutter messenger with an InstanceManager. codec returns the shared MessengerApi codec
 * on every call, so messages built with it match that API's format.
 */
package common;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

import webview.InstanceManager;
import webview.MessengerApi;

public final class Registrar {
  public final BinaryMessenger binaryMessenger;
  public final InstanceManager instanceManager;

  public Registrar(BinaryMessenger binaryMessenger, InstanceManager instanceManager) {
    this.binaryMessenger = binaryMessenger;
    this.instanceManager = instanceManager;
  }

  public MessageCodec<Object> codec() {
    return MessengerApi.Companion.getCodec();
  }
}
