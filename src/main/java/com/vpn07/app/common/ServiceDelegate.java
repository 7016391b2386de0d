/*
 * Binds to a service as soon as it is constructed and exposes the service's binder as a deferred
 * that callers await. BIND_AUTO_CREATE starts the service if it is not already running, and unbind
 * releases the binding.
 */
package com.vpn07.app.common;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.Job;

public final class ServiceDelegate {
  public final CompletableDeferred<IBinder> binder = CompletableDeferredKt.CompletableDeferred((Job) null);
  private final Context context;
  private final ServiceConnection connection = new ServiceConnection() {
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
      // Only the first connection sets the value, because complete has no effect once the deferred
      // is done.
      binder.complete(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
  };

  public ServiceDelegate(Context context, Intent intent) {
    this.context = context;
    context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
  }

  public void unbind() {
    context.unbindService(connection);
  }
}
