package camera;

import android.hardware.camera2.CameraCaptureSession;

import java.util.concurrent.Executor;

public final class CaptureCallbackWrapper extends CameraCaptureSession.CaptureCallback {
  public final CameraCaptureSession.CaptureCallback callback;
  public final Executor executor;

  public CaptureCallbackWrapper(CameraCaptureSession.CaptureCallback callback, Executor executor) {
    this.callback = callback;
    this.executor = executor;
  }
}
