/*
 * Process-wide slot for one ServiceDelegate, read and written without synchronization.
 */
package com.vpn07.app.service;

import com.vpn07.app.common.ServiceDelegate;

public final class ServiceHolder {
  public static ServiceDelegate delegate;
}
