/*
 * Follows the system's default network while installed, and a VpnService is told about each new
 * default network. install and uninstall pass the same callback object, which is kept in a field
 * so it can be unregistered.
 */
package com.vpn07.app.service.modules;

import android.app.Service;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.VpnService;

public final class NetworkObserveModule extends Module {
  public final Service service;
  private final ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
    @Override
    public void onAvailable(Network network) {
      // A VPN's traffic goes out over the default network: report it as the underlying one.
      if (service instanceof VpnService) ((VpnService) service).setUnderlyingNetworks(new Network[] {network});
    }
  };

  public NetworkObserveModule(Service service) {
    this.service = service;
  }

  @Override
  public void install() {
    service.getSystemService(ConnectivityManager.class).registerDefaultNetworkCallback(callback);
  }

  @Override
  public void uninstall() {
    service.getSystemService(ConnectivityManager.class).unregisterNetworkCallback(callback);
  }
}
