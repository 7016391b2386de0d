/*
 * Picks the service class from the options JSON and then starts or stops it. Start and stop use
 * the same intent, so stop reaches the class that start launched.
 */
package com.vpn07.app.service;

import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public final class ServiceController {
  private final Context context;
  private final Intent intent;

  public ServiceController(Context context, String options) {
    this.context = context;
    boolean vpn;
    try {
      // A missing vpn key reads as false and selects CommonService.
      vpn = new JSONObject(options).optBoolean("vpn");
    } catch (JSONException e) {
      throw new IllegalArgumentException(e);
    }
    intent = new Intent(context, vpn ? VpnService.class : CommonService.class);
  }

  public void start() {
    context.startForegroundService(intent);
  }

  public void stop() {
    context.stopService(intent);
  }
}
