/*
 * Pre-draw listener that calls onChildViewsChanged(0) on its CoordinatorLayout before each frame
 * and always returns true, so drawing goes ahead.
 */
package e0;

import android.view.ViewTreeObserver;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
  public final CoordinatorLayout layout;

  public PreDrawListener(CoordinatorLayout layout) {
    this.layout = layout;
  }

  @Override
  public final boolean onPreDraw() {
    this.layout.onChildViewsChanged(0);
    return true;
  }
}
