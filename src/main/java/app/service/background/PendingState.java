/*
 * State published while an update runs, holding only the next revision.
 */
package app.service.background;

public final class PendingState extends CameraState {
  public PendingState(int revision) {
    super(revision);
  }
}
