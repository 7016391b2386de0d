package channel;

import io.flutter.plugin.common.MethodChannel;

public final class ResultWrapper implements MethodChannel.Result {
  public final MethodChannel.Result delegate;

  public ResultWrapper(MethodChannel.Result delegate) {
    this.delegate = delegate;
  }

  @Override
  public void success(Object result) { throw new UnsupportedOperationException("pending"); }

  @Override
  public void error(String code, String message, Object details) { throw new UnsupportedOperationException("pending"); }

  @Override
  public void notImplemented() { throw new UnsupportedOperationException("pending"); }
}
