package com.vpn07.app.service.modules;

import android.app.Service;

public final class SuspendModule extends Module {
  public final Service service;

  public SuspendModule(Service service) {
    this.service = service;
  }

  @Override
  public void install() { throw new UnsupportedOperationException("pending"); }

  @Override
  public void uninstall() { throw new UnsupportedOperationException("pending"); }
}
