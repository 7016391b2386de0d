/*
 * Keeps its service in the foreground with an ongoing notification whose text comes from static
 * params shared by every instance. Installed modules sit in a concurrent set that publish walks on
 * the main thread. Params published before any install still appear when the next module installs.
 */
package com.vpn07.app.service.modules;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.os.Handler;
import android.os.Looper;

import com.vpn07.app.service.CommonService;
import com.vpn07.app.service.VpnService;
import com.vpn07.app.service.models.NotificationParams;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class NotificationModule extends Module {
  private static final String CHANNEL = "service";
  private static volatile NotificationParams params = new NotificationParams(null, null);
  private static final Set<NotificationModule> installed = ConcurrentHashMap.newKeySet();
  public final Service service;

  public NotificationModule(Service service) {
    this.service = service;
  }

  // New params from any thread; the installed modules show them on the main thread.
  public static void publish(NotificationParams newParams) {
    params = newParams;
    new Handler(Looper.getMainLooper()).post(() -> {
      for (NotificationModule module : installed) module.show();
    });
  }

  private void show() {
    // Read once, so the title and content come from the same params even if publish runs in the
    // meantime.
    NotificationParams p = params;
    service.startForeground(service instanceof VpnService ? VpnService.SERVICE_ID : CommonService.SERVICE_ID,
        new Notification.Builder(service, CHANNEL).setSmallIcon(android.R.drawable.ic_lock_lock)
            .setContentTitle(p.title).setContentText(p.content).setOngoing(true).build());
  }

  @Override
  public void install() {
    // Creating a channel that already exists with the same values does nothing, so repeated
    // installs leave it unchanged.
    service.getSystemService(NotificationManager.class).createNotificationChannel(
        new NotificationChannel(CHANNEL, "VPN", NotificationManager.IMPORTANCE_LOW));
    installed.add(this);
    show();
  }

  @Override
  public void uninstall() {
    // Leaves the set first, so a later publish no longer calls startForeground on this service.
    installed.remove(this);
    service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
  }
}
