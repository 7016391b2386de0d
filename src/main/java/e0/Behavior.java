/*
 * Behavior of a CoordinatorLayout child: hears about the children it depends on and keeps state.
 */
package e0;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Every hook here is empty or returns false or null, so a subclass overrides only the callbacks it
 * uses.
 */
public abstract class Behavior {
  public Behavior() {
  }

  /**
   * LayoutParams builds subclasses by reflection through a public constructor with this (Context,
   * AttributeSet) signature, and this constructor ignores both arguments.
   */
  public Behavior(Context context, AttributeSet attrs) {
  }

  public void onAttachedToLayoutParams(LayoutParams params) {
  }

  public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
    return false;
  }

  public void onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
  }

  public void onDependentViewRemoved(CoordinatorLayout parent, View child, View dependency) {
  }

  /**
   * null means there is no state to save.
   */
  public Parcelable onSaveInstanceState(CoordinatorLayout parent, View child) {
    return null;
  }

  public void onRestoreInstanceState(CoordinatorLayout parent, View child, Parcelable state) {
  }
}
