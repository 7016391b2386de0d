package com.google.android.datatransport.runtime.scheduling;

import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.logging.Logger;

public final class DefaultScheduler {
  public static final Logger LOGGER = Logger.getLogger(DefaultScheduler.class.getName());
  public BackendRegistry backendRegistry;
  public SynchronizationGuard guard;
}
