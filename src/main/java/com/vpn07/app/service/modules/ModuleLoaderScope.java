package com.vpn07.app.service.modules;

public final class ModuleLoaderScope {
  public void install(Module module) { throw new UnsupportedOperationException("pending"); }
}
