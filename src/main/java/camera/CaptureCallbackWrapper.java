/*
 * Forwards completed, progressed and failed capture callbacks onto the given executor. Each
 * override wraps the session, the request and its result or failure in a CallbackDispatcher with
 * its own number (7, 8 or 9) together with this wrapper, and hands that to execute. Only these
 * three callbacks are overridden.
 */
package camera;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

import java.util.concurrent.Executor;

import webview.CallbackDispatcher;

public final class CaptureCallbackWrapper extends CameraCaptureSession.CaptureCallback {
  public final CameraCaptureSession.CaptureCallback callback;
  public final Executor executor;

  public CaptureCallbackWrapper(CameraCaptureSession.CaptureCallback callback, Executor executor) {
    this.callback = callback;
    this.executor = executor;
  }

  public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
    executor.execute(new CallbackDispatcher(this, session, request, result, 7));
  }

  public void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request, CaptureResult partialResult) {
    executor.execute(new CallbackDispatcher(this, session, request, partialResult, 8));
  }

  public void onCaptureFailed(CameraCaptureSession session, CaptureRequest request, CaptureFailure failure) {
    executor.execute(new CallbackDispatcher(this, session, request, failure, 9));
  }
}
