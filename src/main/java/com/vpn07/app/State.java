package com.vpn07.app;

import io.flutter.embedding.engine.FlutterEngine;

import kotlin.coroutines.Continuation;

public final class State {
  public static final State INSTANCE = new State();
  private FlutterEngine serviceFlutterEngine;

  public final FlutterEngine getServiceFlutterEngine() {
    return serviceFlutterEngine;
  }

  public final void setServiceFlutterEngine(FlutterEngine engine) {
    serviceFlutterEngine = engine;
  }

  public final Object handleStartServiceAction(Continuation completion) { throw new UnsupportedOperationException("pending"); }

  public final Object handleStopServiceAction(Continuation completion) { throw new UnsupportedOperationException("pending"); }

  public final Object handleSyncState(Continuation completion) { throw new UnsupportedOperationException("pending"); }

  public final Object destroyServiceEngine(Continuation completion) { throw new UnsupportedOperationException("pending"); }
}
