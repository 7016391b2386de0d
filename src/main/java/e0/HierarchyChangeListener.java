/*
 * Hierarchy listener on a CoordinatorLayout that passes child add and remove events on to the
 * layout's onHierarchyChangeListener, when one is set. A removal also triggers
 * onChildViewsChanged(2) on the layout.
 */
package e0;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class HierarchyChangeListener implements ViewGroup.OnHierarchyChangeListener {
  public final CoordinatorLayout layout;

  public HierarchyChangeListener(CoordinatorLayout layout) {
    this.layout = layout;
  }

  @Override
  public final void onChildViewAdded(View parent, View child) {
    ViewGroup.OnHierarchyChangeListener listener = this.layout.onHierarchyChangeListener;
    if (listener != null) {
      listener.onChildViewAdded(parent, child);
    }

  }

  @Override
  public final void onChildViewRemoved(View parent, View child) {
    // onChildViewsChanged(2) runs before the forwarded listener is told, so the layout has reacted
    // to the removal by the time that listener sees it.
    this.layout.onChildViewsChanged(2);
    ViewGroup.OnHierarchyChangeListener listener = this.layout.onHierarchyChangeListener;
    if (listener != null) {
      listener.onChildViewRemoved(parent, child);
    }

  }
}
