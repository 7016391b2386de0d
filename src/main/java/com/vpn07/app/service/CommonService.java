/*
 * Foreground service without VPN, whose modules and service-side Flutter engine live in a
 * ModuleLoaderScope from onCreate to onDestroy. onBind returns null, so the service offers no
 * binder.
 */
package com.vpn07.app.service;

import android.content.Intent;
import android.os.IBinder;

import app.service.background.ServiceSetupCoroutine;

import com.vpn07.app.service.modules.ModuleLoaderScope;

public class CommonService extends android.app.Service {
  public static final int SERVICE_ID = 2;
  private ModuleLoaderScope scope;

  @Override
  public void onCreate() {
    super.onCreate();
    scope = new ModuleLoaderScope(this, new ServiceSetupCoroutine(this, null, 5));
  }

  @Override
  public void onDestroy() {
    scope.close();
    super.onDestroy();
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }
}
