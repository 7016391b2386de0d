package com.vpn07.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** Plays the Dart side of a test: calls a method channel and waits, running the main looper meanwhile. */
public final class Dart {
  /** The reply envelope: [value] on success, [code, message, details] on error, null when not implemented. */
  public static Object call(FlutterEngine engine, String channel, String method, Object arguments) {
    AtomicReference<Object[]> reply = new AtomicReference<>();
    engine.getDartSide().send(channel, new MethodCall(method, arguments), r -> reply.set(new Object[] {r}));
    waitFor(() -> reply.get() != null);
    return reply.get()[0];
  }

  public static void waitFor(BooleanSupplier condition) {
    long end = System.currentTimeMillis() + 10_000;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > end) {
        throw new AssertionError("timed out");
      }
      shadowOf(Looper.getMainLooper()).idle();
      try {
        Thread.sleep(5);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
  }
}
