/*
 * Checks, under Robolectric, how RemoteService answers actions through its binder and how
 * VpnService and CommonService set up and tear down. The tests drain the main looper after
 * anything that posts to it, so receivers, notifications and callbacks have run before an
 * assertion. Core's static suspended and options fields are shared by the services and the tests,
 * and are read back after broadcasts and actions.
 */
package com.vpn07.app.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.os.Looper;

import app.service.background.ServiceCoroutine;
import app.service.background.ServiceSetupCoroutine;
import app.service.coroutine.ByteResultCallback;

import com.vpn07.app.State;
import com.vpn07.app.common.ServiceDelegate;
import com.vpn07.app.service.models.NotificationParams;

import core.Core;

import io.flutter.embedding.engine.FlutterEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowService;

@RunWith(RobolectricTestRunner.class)
public class ServiceSideTest {
  private final Application app = RuntimeEnvironment.getApplication();

  /**
   * Builds a fresh RemoteService on each call and wraps the binder from onBind(null), so no two
   * callers share a service instance.
   */
  private static IRemoteInterface remote() {
    return IRemoteInterface.Stub.asInterface(Robolectric.buildService(RemoteService.class).create().get().onBind(null));
  }

  private static String invoke(IRemoteInterface remote, String action) throws Exception {
    CompletableFuture<String> reply = new CompletableFuture<>();
    remote.invokeAction(action, new ByteResultCallback(new ArrayList(), text -> {
      reply.complete((String) text);
      return Unit.INSTANCE;
    }));
    // Times out after five seconds, so a reply that never comes fails the test instead of hanging
    // it.
    return reply.get(5, TimeUnit.SECONDS);
  }

  private void broadcast(String action) {
    app.sendBroadcast(new Intent(action));
    // Idling the main looper delivers the broadcast to the receivers on it before the caller
    // asserts anything.
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void invokeActionWaitsForEachAckAndAnswersBadJsonWithAnError() throws Exception {
    IRemoteInterface remote = remote();
    // The data alone is CHUNK_SIZE characters, so with the JSON around it the echoed reply cannot
    // fit in one chunk and a second chunk must wait.
    String echo = new JSONObject().put("method", "echo").put("data", "x".repeat(RemoteService.CHUNK_SIZE)).toString();
    // A chunk that is not acked holds back the next one.
    BlockingQueue<IAckInterface> acks = new LinkedBlockingQueue<>();
    remote.invokeAction(echo, new ICallbackInterface.Stub() {
      @Override
      public void onResult(byte[] chunk, boolean last, IAckInterface ack) {
        acks.add(ack);
      }
    });
    IAckInterface first = acks.poll(5, TimeUnit.SECONDS);
    // If no second ack arrives within 200 milliseconds, nothing more has been sent; acking the
    // first chunk must then release the next within five seconds.
    assertNull(acks.poll(200, TimeUnit.MILLISECONDS));
    first.onAck();
    assertNotNull(acks.poll(5, TimeUnit.SECONDS));
    // Core.stop clears the stored options, so status reports stopped; text that is not JSON comes
    // back as an object with an error key.
    Core.stop();
    assertEquals("stopped", new JSONObject(invoke(remote, "{\"method\":\"status\"}")).getString("data"));
    assertTrue(new JSONObject(invoke(remote, "not json")).has("error"));
  }

  @Test
  public void servicesRunTheirModulesFromCreateToDestroy() {
    State.INSTANCE.setServiceFlutterEngine(new FlutterEngine(app));
    ShadowConnectivityManager connectivity = shadowOf(app.getSystemService(ConnectivityManager.class));
    IRemoteInterface remote = remote();
    for (Class<? extends Service> type : List.of(VpnService.class, CommonService.class)) {
      var controller = Robolectric.buildService(type).create();
      ShadowService service = shadowOf(controller.get());
      assertEquals(type == VpnService.class ? VpnService.SERVICE_ID : CommonService.SERVICE_ID, service.getLastForegroundNotificationId());
      new ServiceSetupCoroutine(remote, null, new NotificationParams(type.getSimpleName(), "up")).invoke(null, null);
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals(type.getSimpleName(), service.getLastForegroundNotification().extras.getString(Notification.EXTRA_TITLE));
      // From the second service on, a callback left behind by the first service would show up here
      // as two.
      assertEquals(1, connectivity.getNetworkCallbacks().size());
      broadcast(Intent.ACTION_SCREEN_OFF);
      assertTrue(Core.suspended);
      broadcast(Intent.ACTION_SCREEN_ON);
      assertFalse(Core.suspended);

      controller.destroy();
      assertTrue(service.isForegroundStopped());
      assertTrue(connectivity.getNetworkCallbacks().isEmpty());
      // Core.suspended is already false from the screen-on broadcast, so staying false after
      // screen-off shows that destroy unregistered the receiver.
      broadcast(Intent.ACTION_SCREEN_OFF);
      assertFalse(Core.suspended);
    }
  }

  @Test
  public void serviceCoroutineStartsAndStopsTheServiceTheOptionsPick() {
    ShadowApplication shadowApp = shadowOf(app);
    Intent bind = new Intent(app, RemoteService.class);
    IBinder remote = new RemoteService().onBind(bind);
    // Maps the bind intent to this binder, so binding it reaches a RemoteService that was made
    // outside Robolectric's controller.
    shadowApp.setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), remote);
    for (String options : List.of("{\"vpn\":true}", "{\"vpn\":false}")) {
      String expected = (options.contains("true") ? VpnService.class : CommonService.class).getName();
      ServiceHolder.delegate = new ServiceDelegate(app, bind);
      shadowOf(Looper.getMainLooper()).idle();
      assertSame(remote, ServiceHolder.delegate.binder.getCompleted());
      // getNextStartedService consumes the recorded starts in order: first the RemoteService
      // started by the delegate, then, after the invocation with 1, the service the options pick.
      assertEquals(RemoteService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
      assertEquals(1, shadowApp.getBoundServiceConnections().size());
      ServiceController controller = new ServiceController(app, options);
      new ServiceCoroutine(controller, null, 1).invoke(null, null);
      assertEquals(expected, shadowApp.getNextStartedService().getComponent().getClassName());
      new ServiceCoroutine(controller, null, 2).invoke(null, null);
      // After the invocation with 2 the picked service must be stopped and unbound, so the next
      // iteration again sees exactly one connection.
      assertEquals(expected, shadowApp.getNextStoppedService().getComponent().getClassName());
      assertTrue(shadowApp.getBoundServiceConnections().isEmpty());
    }
  }
}
