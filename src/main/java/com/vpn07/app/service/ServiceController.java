package com.vpn07.app.service;

public final class ServiceController {
  public void start() { throw new UnsupportedOperationException("pending"); }

  public void stop() { throw new UnsupportedOperationException("pending"); }
}
