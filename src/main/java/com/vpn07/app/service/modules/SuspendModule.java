/*
 * Tells Core to suspend while the screen is off and to resume when it comes back on, through a
 * receiver registered only while the module is installed.
 */
package com.vpn07.app.service.modules;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import core.Core;

public final class SuspendModule extends Module {
  public final Service service;
  private final BroadcastReceiver receiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // Screen off gives true and screen on gives false, the only two actions in the filter.
      Core.suspend(Intent.ACTION_SCREEN_OFF.equals(intent.getAction()));
    }
  };

  public SuspendModule(Service service) {
    this.service = service;
  }

  @Override
  public void install() {
    // These screen broadcasts reach only receivers registered at runtime.
    IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
    filter.addAction(Intent.ACTION_SCREEN_ON);
    service.registerReceiver(receiver, filter);
  }

  @Override
  public void uninstall() {
    service.unregisterReceiver(receiver);
  }
}
