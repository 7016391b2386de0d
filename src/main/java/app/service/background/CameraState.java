/*
 * Base of the store states; each carries an int revision.
 */
package app.service.background;

public abstract class CameraState {
  public final int revision;

  public CameraState(int revision) {
    this.revision = revision;
  }
}
