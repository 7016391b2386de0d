package com.vpn07.app.service;

public final class ServiceController {
  public ServiceController(android.content.Context context, String options) {
  }

  public void start() { throw new UnsupportedOperationException("pending"); }

  public void stop() { throw new UnsupportedOperationException("pending"); }
}
