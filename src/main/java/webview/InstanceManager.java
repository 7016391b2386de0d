package webview;

public final class InstanceManager {
  public void addInstance(Object instance) { throw new UnsupportedOperationException("pending"); }

  public boolean containsInstance(Object instance) { throw new UnsupportedOperationException("pending"); }
}
