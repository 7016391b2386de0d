/*
 * Pre-draw listener that calls o(0) on its CoordinatorLayout before each frame and always returns
 * true, so drawing goes ahead.
 */
package e0;

import android.view.ViewTreeObserver;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class e_2 implements ViewTreeObserver.OnPreDrawListener {
  public final CoordinatorLayout T;

  public e_2(CoordinatorLayout layout) {
    this.T = layout;
  }

  @Override
  public final boolean onPreDraw() {
    this.T.o(0);
    return true;
  }
}
