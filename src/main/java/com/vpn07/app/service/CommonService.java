package com.vpn07.app.service;

import android.content.Intent;
import android.os.IBinder;

public class CommonService extends android.app.Service {
  public static final int SERVICE_ID = 2;

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }
}
