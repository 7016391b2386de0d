/*
 * Hierarchy listener on a CoordinatorLayout that passes child add and remove events on to the
 * layout's listener in m0, when one is set. A removal also triggers o(2) on the layout.
 */
package e0;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class c_2 implements ViewGroup.OnHierarchyChangeListener {
  public final CoordinatorLayout T;

  public c_2(CoordinatorLayout layout) {
    this.T = layout;
  }

  @Override
  public final void onChildViewAdded(View parent, View child) {
    ViewGroup.OnHierarchyChangeListener listener = this.T.m0;
    if (listener != null) {
      listener.onChildViewAdded(parent, child);
    }

  }

  @Override
  public final void onChildViewRemoved(View parent, View child) {
    CoordinatorLayout layout = this.T;
    // o(2) runs before the forwarded listener is told, so the layout has reacted to the removal by
    // the time that listener sees it.
    layout.o(2);
    ViewGroup.OnHierarchyChangeListener listener = layout.m0;
    if (listener != null) {
      listener.onChildViewRemoved(parent, child);
    }

  }
}
