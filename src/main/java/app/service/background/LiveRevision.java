/*
 * A loaded store state: a revision number and the ConfigSnapshot collectors receive.
 */
package app.service.background;

import config.ConfigSnapshot;

public final class LiveRevision extends CameraState {
  public final ConfigSnapshot data;

  public LiveRevision(int revision, ConfigSnapshot data) {
    super(revision);
    this.data = data;
  }
}
