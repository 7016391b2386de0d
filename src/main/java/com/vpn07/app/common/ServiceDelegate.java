package com.vpn07.app.common;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import kotlinx.coroutines.CompletableDeferred;

public final class ServiceDelegate {
  public final CompletableDeferred<IBinder> binder = null;

  public ServiceDelegate(Context context, Intent intent) {
    throw new UnsupportedOperationException("pending");
  }

  public void unbind() {
    throw new UnsupportedOperationException("pending");
  }
}
