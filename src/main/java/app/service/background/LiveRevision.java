package app.service.background;

public final class LiveRevision extends CameraState {
  public LiveRevision(int revision) {
    super(revision);
  }
}
