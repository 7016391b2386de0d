/*
 * Robolectric tests of MainActivity's method channel com.vpn07.app/app, with Host playing the Dart
 * side. Before each test the shared state is reset, the remote service is bound and stopped, and
 * two packages are installed. start builds the activity, takes its FlutterEngine and records every
 * argument the app sends to Dart. value calls a method and unwraps the first item of the reply
 * envelope. The tests cover splash exit, package queries, chunked action replies with events,
 * starting and stopping the service with its run time and notification, taking over a running
 * service, and Crashlytics collection.
 */
package com.vpn07.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.pm.PackageInfo;
import android.view.View;
import android.window.SplashScreenView;

import app.service.coroutine.SplashExitListener;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.vpn07.app.service.IRemoteInterface;
import com.vpn07.app.service.IResultInterface;
import com.vpn07.app.service.ServiceHolder;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  private static final String APP = "com.vpn07.app/app";
  private final Application app = RuntimeEnvironment.getApplication();
  private final List<Object> events = new CopyOnWriteArrayList<>();
  private IRemoteInterface remote;
  private FlutterEngine engine;

  @Before
  public void system() throws Exception {
    // Singletons shared across tests are reset, so a running state or service engine left over
    // from an earlier test cannot carry into this one.
    ServiceHolder.delegate = null;
    State.INSTANCE.runState.setValue(RunState.STOP);
    State.INSTANCE.setServiceFlutterEngine(null);
    remote = IRemoteInterface.Stub.asInterface(Host.bindRemote());
    // Stopping through the binder means each test begins with no service running on the remote
    // side.
    remote.stopService();
    // Only com.tencent.mm is expected from getChinaPackageNames, and both packages get
    // lastUpdateTime 42 for the listing check.
    for (String name : new String[] {"com.tencent.mm", "org.example.notes"}) {
      PackageInfo info = new PackageInfo();
      info.packageName = name;
      info.lastUpdateTime = 42;
      shadowOf(app.getPackageManager()).installPackage(info);
    }
  }

  private void start() {
    engine = Robolectric.buildActivity(MainActivity.class).setup().get().getFlutterEngine();
    engine.getDartSide().setMessageHandler(APP, (message, reply) -> events.add(((MethodCall) message).arguments));
  }

  private Object value(String method, Object arguments) {
    // A success envelope is [value], so get(0) unwraps it; an error list would give its code
    // instead.
    return ((List<?>) Host.call(engine, APP, method, arguments)).get(0);
  }

  @Test
  public void splashScreenExitRemovesTheSplashView() {
    SplashScreenView splash = new SplashScreenView(app);
    new SplashExitListener().onSplashScreenExit(splash);
    assertEquals(View.GONE, splash.getVisibility());
  }

  @Test
  public void packageLabel() {
    start();
    assertEquals(app.getApplicationInfo().loadLabel(app.getPackageManager()), value("getPackageLabel", Map.of("packageName", "com.vpn07.app")));
    // A missing packageName gives an empty label, while an unknown package gives null.
    assertEquals("", value("getPackageLabel", Map.of()));
    assertNull(value("getPackageLabel", Map.of("packageName", "no.such.app")));
  }

  @Test
  public void packagesAndChinaPackageNames() throws Exception {
    start();
    // getPackages replies with a JSON array string, and only the installed test package is picked
    // out of it.
    JSONArray packages = new JSONArray((String) value("getPackages", null));
    JSONObject notes = null;
    for (int i = 0; i < packages.length(); i++) {
      if (packages.getJSONObject(i).getString("packageName").equals("org.example.notes")) {
        notes = packages.getJSONObject(i);
      }
    }
    assertEquals(42, notes.getLong("lastUpdateTime"));
    assertFalse(notes.getBoolean("system"));
    assertEquals("[\"com.tencent.mm\"]", value("getChinaPackageNames", null));
  }

  @Test
  public void invokeActionRepliesInChunksAndEventsReachDart() throws Exception {
    start();
    // The event listener is set first so that the action's event is sent to Dart.
    value("setEventListener", null);
    // Longer than two chunks, with characters whose UTF-8 bytes a chunk boundary splits.
    String data = "é".repeat(10_001);
    // The request is a JSON string holding method and data, and echo replies with the same data,
    // which must arrive whole.
    String reply = (String) value("invokeAction", new JSONObject().put("method", "echo").put("data", data).toString());
    assertEquals(data, new JSONObject(reply).getString("data"));
    // The event argument is the string action echo, which may arrive only after looper work, so
    // the test waits for it.
    Host.waitFor(() -> events.contains("action echo"));
    // A failure in a handler reaches Dart as an error on the main thread.
    assertEquals("error", ((List<?>) Host.call(engine, APP, "invokeAction", null)).get(0));
    // A method the app does not know gets a null envelope, which is the not-implemented reply.
    assertNull(Host.call(engine, APP, "unknown", null));
  }

  @Test
  public void startRunTimeNotificationStopAndServiceEngine() {
    start();
    // startService takes a JSON config string and replies with a positive Long start time, which
    // getRunTime then repeats.
    long runTime = (Long) value("startService", "{\"vpn\":false}");
    assertTrue(runTime > 0);
    assertEquals(RunState.START, State.INSTANCE.runState.getValue());
    assertEquals(runTime, value("getRunTime", null));
    NotificationManager notifications = app.getSystemService(NotificationManager.class);
    // Host.waitFor creates the service that was started, and the test waits until exactly one
    // notification is shown.
    Host.waitFor(() -> shadowOf(notifications).size() == 1);
    FlutterEngine serviceEngine = State.INSTANCE.getServiceFlutterEngine();
    assertNotNull(serviceEngine);

    // The new title must appear on the first shown notification, so the test waits until its
    // EXTRA_TITLE reads Connected.
    value("updateNotificationParams", Map.of("title", "Connected", "content", "via Tokyo"));
    Host.waitFor(() -> "Connected".equals(shadowOf(notifications).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE)));

    value("stopService", null);
    assertEquals(RunState.STOP, State.INSTANCE.runState.getValue());
    assertEquals(0L, value("getRunTime", null));
    // Host.waitFor destroys the stopped service, after which the service engine is cleared and
    // that engine answers getRunTime with a null, not-implemented envelope.
    Host.waitFor(() -> State.INSTANCE.getServiceFlutterEngine() == null);
    assertNull(Host.call(serviceEngine, APP, "getRunTime", null));
  }

  @Test
  public void syncTakesOverARunningService() throws Exception {
    // The service is started through the remote binder with run time 1234 before the activity
    // exists, and the activity then picks up START and that run time.
    remote.startService("{}", 1234, new IResultInterface.Default());
    start();
    Host.waitFor(() -> State.INSTANCE.runState.getValue() == RunState.START);
    assertEquals(1234, State.INSTANCE.runTime);
  }

  @Test
  public void setCrashlytics() {
    start();
    // Each boolean sets whether Firebase Crashlytics collects, and the test checks both values.
    value("setCrashlytics", false);
    assertFalse(FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled());
    value("setCrashlytics", true);
    assertTrue(FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled());
  }
}
