package com.vpn07.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.vpn07.app.service.RemoteService;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

/** Does the Android system's part and plays the Dart side, for the tests and the Launcher. */
public final class Host {
  private static final Map<ComponentName, ServiceController<?>> running = new HashMap<>();

  /** Binding RemoteService gives the binder of a created RemoteService, as the system would. */
  public static IBinder bindRemote() {
    Application app = RuntimeEnvironment.getApplication();
    running.clear();
    IBinder binder = Robolectric.buildService(RemoteService.class).create().get().onBind(null);
    shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RemoteService.class), binder);
    return binder;
  }

  /** The reply envelope: [value] on success, [code, message, details] on error, null when not implemented. */
  public static Object call(FlutterEngine engine, String channel, String method, Object arguments) {
    AtomicReference<Object[]> reply = new AtomicReference<>();
    engine.getDartSide().send(channel, new MethodCall(method, arguments), r -> reply.set(new Object[] {r}));
    waitFor(() -> reply.get() != null);
    return reply.get()[0];
  }

  /** Runs the main looper, creating the services the app starts and destroying those it stops, until the condition holds. */
  public static void waitFor(BooleanSupplier condition) {
    long end = System.currentTimeMillis() + 10_000;
    ShadowApplication system = shadowOf(RuntimeEnvironment.getApplication());
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > end) {
        throw new AssertionError("timed out");
      }
      shadowOf(Looper.getMainLooper()).idle();
      for (Intent started; (started = system.getNextStartedService()) != null; ) {
        try {
          Class<? extends android.app.Service> type =
              Class.forName(started.getComponent().getClassName()).asSubclass(android.app.Service.class);
          running.put(started.getComponent(), Robolectric.buildService(type, started).create().startCommand(0, 1));
        } catch (ClassNotFoundException e) {
          throw new AssertionError(e);
        }
      }
      for (Intent stopped; (stopped = system.getNextStoppedService()) != null; ) {
        ServiceController<?> service = running.remove(stopped.getComponent());
        if (service != null) {
          service.destroy();
        }
      }
      try {
        Thread.sleep(5);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
  }
}
