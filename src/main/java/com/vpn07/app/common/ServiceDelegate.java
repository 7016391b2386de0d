package com.vpn07.app.common;

public final class ServiceDelegate {
  public void unbind() { throw new UnsupportedOperationException("pending"); }
}
