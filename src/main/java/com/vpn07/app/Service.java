package com.vpn07.app;

import com.vpn07.app.service.models.NotificationParams;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class Service {
  public static final Service INSTANCE = new Service();

  public final Object invokeAction_0E7RQCE(String data, Function1 callback, Continuation completion) { throw new UnsupportedOperationException("pending"); }

  public final Object getRunTime(Continuation completion) { throw new UnsupportedOperationException("pending"); }

  public final Object startService(String options, long runTime, Continuation completion) { throw new UnsupportedOperationException("pending"); }

  public final Object stopService(Continuation completion) { throw new UnsupportedOperationException("pending"); }

  public final Object setCrashlytics_gIAlu_s(boolean enabled, Continuation completion) { throw new UnsupportedOperationException("pending"); }

  public final Object setEventListener_gIAlu_s(Function1 listener, Continuation completion) { throw new UnsupportedOperationException("pending"); }

  public final Object updateNotificationParams_gIAlu_s(NotificationParams params, Continuation completion) { throw new UnsupportedOperationException("pending"); }
}
