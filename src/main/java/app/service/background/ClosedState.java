/*
 * Closed camera state with a downstream revision and a shared NONE instance at revision -1.
 */
package app.service.background;

public final class ClosedState extends CameraState {

  public static final ClosedState NONE = new ClosedState(-1);

  public ClosedState(int downstreamRevision) {
    super(downstreamRevision);
  }
}
