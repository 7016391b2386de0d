package com.vpn07.app.service;

public class VpnService extends android.net.VpnService {
  public static final int SERVICE_ID = 1;
}
