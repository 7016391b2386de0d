/*
 * Paired hooks that ModuleLoaderScope calls, install when a module is added and uninstall when the
 * scope closes.
 */
package com.vpn07.app.service.modules;

public abstract class Module {
  public abstract void install();

  public abstract void uninstall();
}
