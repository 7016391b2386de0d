/*
 * VPN version of CommonService with the same ModuleLoaderScope lifecycle. Its SERVICE_ID of 1
 * gives its foreground notification an id different from CommonService's.
 */
package com.vpn07.app.service;

import app.service.background.ServiceSetupCoroutine;

import com.vpn07.app.service.modules.ModuleLoaderScope;

public class VpnService extends android.net.VpnService {
  public static final int SERVICE_ID = 1;
  private ModuleLoaderScope scope;

  @Override
  public void onCreate() {
    super.onCreate();
    scope = new ModuleLoaderScope(this, new ServiceSetupCoroutine(this, null, 6));
  }

  @Override
  public void onDestroy() {
    scope.close();
    super.onDestroy();
  }
}
