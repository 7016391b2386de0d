/*
 * Checks that callback wrappers hand their work on, to a Flutter channel or to an executor, with
 * the right arguments and at the right time. WebView client callbacks go from WebViewHost through
 * WebViewClientFlutterApiImpl to channels named P plus the method name, where handlers that the
 * tests register on the engine's Dart side receive them. The datatransport scheduler, the
 * Crashlytics metadata and coordinator and the camera capture wrapper are all given queue::add as
 * their executor. A test can therefore show that nothing has run yet, then run the queue by hand.
 * JUnit builds a new instance for each test, so queue, got and the engine start fresh every time.
 */
package webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.impl.CameraCaptureSessionImpl;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Looper;
import android.os.Message;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import camera.CaptureCallbackWrapper;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.crashlytics.internal.metadata.EventMetadata;
import com.google.firebase.crashlytics.internal.metadata.UserMetadata;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import common.Registrar;
import errors.Errors;
import io.flutter.embedding.engine.FlutterEngine;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CallbacksTest {
  /**
   * queue::add only records tasks, and queue.forEach(Runnable::run) later runs them in the order
   * they were submitted.
   */
  final List<Runnable> queue = new ArrayList<>();
  final List<Object> got = new ArrayList<>();
  static final String P = "dev.flutter.pigeon.webview_flutter_android.WebViewClient.";
  final FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication());
  final InstanceManager instances = new InstanceManager();
  /**
   * Messages from the host leave through the engine's platform-side messenger; instances is the
   * same InstanceManager that the tests add the host to or remove it from.
   */
  final WebViewHost host = new WebViewHost(new WebViewClientFlutterApiImpl(new Registrar(engine.getDartExecutor(), instances)));
  final WebView view = new WebView(RuntimeEnvironment.getApplication());
  final Message dontResend = Message.obtain(), resend = Message.obtain();
  final SslErrorHandler sslHandler = new SslErrorHandler();
  final SslError sslError = Shadow.newInstanceOf(SslError.class);
  final WebResourceResponse response = new WebResourceResponse("text/html", "utf-8", null);
  final WebResourceError error = new WebResourceError() {
    public int getErrorCode() { return -2; }
    public CharSequence getDescription() { return null; }
  };
  final WebResourceRequest request = new WebResourceRequest() {
    public Uri getUrl() { return null; }
    public boolean isForMainFrame() { return true; }
    public boolean isRedirect() { return false; }
    public boolean hasGesture() { return false; }
    public String getMethod() { return "GET"; }
    public Map<String, String> getRequestHeaders() { return null; }
  };

  /**
   * Idling the main looper is required, since the engine posts each send to it; without the idle
   * no handler runs. Tests index logs by this firing order.
   */
  void fireAll() {
    host.onFormResubmission(view, dontResend, resend);
    host.onReceivedSslError(view, sslHandler, sslError);
    host.onReceivedError(view, request, error);
    host.onReceivedHttpError(view, request, response);
    host.doUpdateVisitedHistory(view, "https://a/", true);
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void callbacksReachDart() {
    instances.addInstance(host);
    // Each channel must receive a list that starts with the host, then the view, then the
    // callback's own arguments in order.
    var expected = Map.of(
        P + "onFormResubmission", List.of(host, view, dontResend, resend),
        P + "onReceivedSslError", List.of(host, view, sslHandler, sslError),
        P + "onReceivedRequestError", List.of(host, view, request, error),
        P + "onReceivedHttpError", List.of(host, view, request, response),
        P + "doUpdateVisitedHistory", List.of(host, view, "https://a/", true));
    var received = new HashMap<String, Object>();
    for (String channel : expected.keySet()) {
      // Keys each message by its channel, so received equals expected only if all five channels
      // got exactly the listed arguments.
      engine.getDartSide().setMessageHandler(channel, (message, reply) -> received.put(channel, message));
    }
    fireAll();
    assertEquals(expected, received);
  }

  @Test
  public void removedHostSendsNothing() {
    instances.addInstance(host);
    instances.removeInstance(host);
    var received = new ArrayList<>();
    // Only onReceivedHttpError gets a handler, and it must stay empty because a removed host sends
    // nothing at all.
    engine.getDartSide().setMessageHandler(P + "onReceivedHttpError", (message, reply) -> received.add(message));
    fireAll();
    assertEquals(List.of(), received);
    var logs = ShadowLog.getLogsForTag("Errors");
    // There is one log per fired callback, five in all, so index 3 belongs to onReceivedHttpError,
    // the fourth one fired.
    assertEquals(5, logs.size());
    assertTrue(logs.get(3).msg.startsWith("missing-instance-error: Callback to `WebViewClient.onReceivedHttpError` failed"));
  }

  @Test
  public void replyOutcomesReachTheHandler() {
    instances.addInstance(host);
    // An empty reply counts as success and logs nothing, and a three-item reply becomes a failure
    // with its code, message and details. Of the five callbacks, one succeeds, one gets this
    // reply, and the three without a handler get the engine's null reply, so four failures are
    // logged.
    engine.getDartSide().setMessageHandler(P + "onFormResubmission", (message, reply) -> reply.reply(List.of()));
    engine.getDartSide().setMessageHandler(P + "onReceivedSslError", (message, reply) -> reply.reply(List.of("bad", "Dart failed", 7)));
    fireAll();
    var want = new ArrayList<>(List.of(List.of("bad", "Dart failed", 7)));
    for (String name : List.of("onReceivedRequestError", "onReceivedHttpError", "doUpdateVisitedHistory")) {
      want.add(List.of("channel-error", "Unable to establish connection on channel: \"" + P + name + "\".", ""));
    }
    var failures = new ArrayList<>();
    for (var log : ShadowLog.getLogsForTag("WebViewClient")) {
      // Each log's throwable must be an Errors.Failure; any other type fails the cast.
      var f = (Errors.Failure) log.throwable;
      failures.add(List.of(f.code, f.getMessage(), f.details));
    }
    assertEquals(want, failures);
  }

  @Test
  public void schedulerPersistsDecoratedEventOrReportsWhy() {
    var store = new EventStore();
    var event = new EventInternal();
    var decorated = new EventInternal();
    var broken = new IllegalStateException();
    // The registry gives cct a backend that swaps any event for decorated, gives broken one that
    // throws, and gives any other name null; store serves both as the event store and as the
    // guard.
    var scheduler = new DefaultScheduler(queue::add, name -> switch (name) {
      case "cct" -> e -> decorated;
      case "broken" -> e -> { throw broken; };
      default -> null;
    }, store, store);
    var cct = new TransportContext("cct");
    var failing = new TransportContext("broken");
    // The three contexts are scheduled in turn, and each callback adds its result to got, but
    // nothing runs until the queue is drained.
    for (var context : List.of(new TransportContext("none"), cct, failing)) scheduler.schedule(context, event, got::add);
    queue.forEach(Runnable::run);
    // Results follow schedule order: the unregistered name gives an IllegalArgumentException, cct
    // gives null for success, and broken passes on its exception. Arrays.asList is used because
    // List.of rejects null.
    assertEquals("Transport backend 'none' is not registered", ((IllegalArgumentException) got.get(0)).getMessage());
    assertEquals(Arrays.asList(null, broken), got.subList(1, 3));
    // The store holds the decorated event, not the original, and nothing for the failed backend;
    // the same cct object is used because contexts are map keys compared by identity.
    assertEquals(List.of(decorated), store.loadBatch(cct));
    assertEquals(List.of(), store.loadBatch(failing));
  }

  @Test
  public void crashReportingWritesOnItsExecutor() {
    var metadata = new UserMetadata(queue::add);
    // setNewSession copies the keys at the moment it is called, so s1 keeps plan=pro even though
    // plan is set to free before the queue runs.
    metadata.setCustomKey("plan", "pro");
    metadata.setNewSession("s1");
    metadata.setCustomKey("plan", "free");
    var coordinator = new SessionReportingCoordinator(queue::add);
    var event = new CrashlyticsReport.Session.Event();
    coordinator.persistEvent(event, new EventMetadata("s1"), true);
    assertTrue(metadata.sessionKeys.isEmpty() && coordinator.persisted.isEmpty());
    queue.forEach(Runnable::run);
    assertEquals(Map.of("s1", Map.of("plan", "pro")), metadata.sessionKeys);
    // Record equality compares the session id, the same event object and the priority flag.
    assertEquals(List.of(new SessionReportingCoordinator.Persisted("s1", event, true)), coordinator.persisted);
  }

  @Test
  public void captureCallbacksRunOnExecutor() {
    var wrapper = new CaptureCallbackWrapper(new CameraCaptureSession.CaptureCallback() {
      public void onCaptureCompleted(CameraCaptureSession s, CaptureRequest q, TotalCaptureResult r) { got.addAll(List.of(s, q, r)); }
      public void onCaptureProgressed(CameraCaptureSession s, CaptureRequest q, CaptureResult r) { got.addAll(List.of(s, q, r)); }
      public void onCaptureFailed(CameraCaptureSession s, CaptureRequest q, CaptureFailure f) { got.addAll(List.of(s, q, f)); }
    }, queue::add);
    CameraCaptureSession session = Shadow.newInstanceOf(CameraCaptureSessionImpl.class);
    CaptureRequest request = Shadow.newInstanceOf(CaptureRequest.class);
    TotalCaptureResult total = Shadow.newInstanceOf(TotalCaptureResult.class);
    CaptureFailure failure = Shadow.newInstanceOf(CaptureFailure.class);
    wrapper.onCaptureCompleted(session, request, total);
    // A TotalCaptureResult is also a CaptureResult, so the same object serves for the progress
    // callback.
    wrapper.onCaptureProgressed(session, request, total);
    wrapper.onCaptureFailed(session, request, failure);
    assertTrue(got.isEmpty());
    queue.forEach(Runnable::run);
    // Each callback adds its three arguments, so nine entries in call order show that the tasks
    // ran in submission order.
    assertEquals(List.of(session, request, total, session, request, total, session, request, failure), got);
  }
}
