package com.vpn07.app.service;

import android.content.Intent;
import android.os.IBinder;

public class RemoteService extends android.app.Service {
  @Override
  public IBinder onBind(Intent intent) { throw new UnsupportedOperationException("pending"); }
}
