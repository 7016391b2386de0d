/*
 * Bound service whose binder passes start, stop, action, crash-reporting, listener and
 * notification calls on to Core and the modules. runTime is static and volatile, so it is shared
 * across binder threads. Action results stream back in acknowledged chunks of at most CHUNK_SIZE
 * bytes each.
 */
package com.vpn07.app.service;

import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.vpn07.app.service.models.NotificationParams;
import com.vpn07.app.service.modules.NotificationModule;

import core.Core;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.Semaphore;

public class RemoteService extends android.app.Service {
  static final int CHUNK_SIZE = 8192;
  private static volatile long runTime;

  private final IRemoteInterface.Stub binder = new IRemoteInterface.Stub() {
    @Override
    public void invokeAction(String data, ICallbackInterface callback) {
      // Own thread: waiting for acks must not block the caller, which may be this process.
      new Thread(() -> send(Core.invokeAction(data).getBytes(StandardCharsets.UTF_8), callback)).start();
    }

    @Override
    public void startService(String options, long time, IResultInterface result) throws RemoteException {
      Core.start(options);
      // A nonzero time is kept as given, and 0 stamps the current clock time.
      runTime = time != 0 ? time : System.currentTimeMillis();
      result.onResult(runTime);
    }

    @Override
    public void stopService() {
      Core.stop();
      runTime = 0;
    }

    @Override
    public long getRunTime() {
      return runTime;
    }

    @Override
    public void setCrashlytics(boolean enabled) {
      FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(enabled);
    }

    @Override
    public void setEventListener(IEventInterface listener) {
      Core.listener = listener == null ? null : event -> {
        try {
          listener.onEvent(event);
        } catch (RemoteException e) {
          // A failed delivery drops the listener, so later events never try a dead callback again.
          Core.listener = null;
        }
      };
    }

    @Override
    public void updateNotificationParams(NotificationParams params) {
      NotificationModule.publish(params);
    }
  };

  private static void send(byte[] reply, ICallbackInterface callback) {
    // Starts with zero permits, so each acquire below blocks until the receiver calls onAck for
    // that chunk.
    Semaphore acks = new Semaphore(0);
    IAckInterface ack = new IAckInterface.Stub() {
      @Override
      public void onAck() {
        acks.release();
      }
    };
    try {
      int at = 0;
      // Example: 20000 bytes go out as 8192, 8192 and 3616, and only the last is flagged final. An
      // empty reply still sends one empty final chunk, because the loop body runs once.
      do {
        int end = Math.min(at + CHUNK_SIZE, reply.length);
        callback.onResult(Arrays.copyOfRange(reply, at, end), end == reply.length, ack);
        acks.acquire();
        at = end;
      } while (at < reply.length);
    } catch (RemoteException | InterruptedException e) {
      // The caller is gone: nothing left to send to.
    }
  }

  @Override
  public IBinder onBind(Intent intent) {
    return binder;
  }
}
