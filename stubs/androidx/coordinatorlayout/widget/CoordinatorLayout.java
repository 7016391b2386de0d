// Stand-in for androidx.coordinatorlayout.widget.CoordinatorLayout: lays children out at their gravity and
// tells their e0.Behavior when a child they depend on moves or is removed; keeps behavior state by id.
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import e0.Behavior;
import e0.HierarchyChangeListener;
import e0.PreDrawListener;
import e0.SavedState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoordinatorLayout extends ViewGroup {
  public static final String WIDGET_PACKAGE_NAME = CoordinatorLayout.class.getPackage().getName();
  public static final Class<?>[] CONSTRUCTOR_PARAMS = {Context.class, AttributeSet.class};
  public static final ThreadLocal<Map<String, ?>> CONSTRUCTORS = new ThreadLocal<>();
  public ViewGroup.OnHierarchyChangeListener onHierarchyChangeListener;
  private final PreDrawListener preDraw = new PreDrawListener(this);
  private final Map<View, Rect> lastRects = new HashMap<>();
  private View removing;

  public CoordinatorLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    super.setOnHierarchyChangeListener(new HierarchyChangeListener(this));
  }

  @Override
  public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener) {
    onHierarchyChangeListener = listener;
  }

  @Override
  public void onViewRemoved(View child) {
    super.onViewRemoved(child);
    removing = child; // already out of the children when HierarchyChangeListener runs
    lastRects.remove(child);
  }

  // type 0: pre-draw, to dependencies whose bounds changed; type 2: to the one just removed.
  public void onChildViewsChanged(int type) {
    List<View> hit = new ArrayList<>();
    if (type == 2) hit.add(removing);
    else for (int j = 0; j < getChildCount(); j++) {
      View v = getChildAt(j);
      Rect r = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
      if (!r.equals(lastRects.put(v, r))) hit.add(v);
    }
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      Behavior b = ((e0.LayoutParams) child.getLayoutParams()).behavior;
      for (View dep : hit) {
        if (b == null || dep == child || !b.layoutDependsOn(this, child, dep)) continue;
        if (type == 2) b.onDependentViewRemoved(this, child, dep);
        else b.onDependentViewChanged(this, child, dep);
      }
    }
  }

  /**
   * Always adds the pre-draw listener; the library adds it only while some child has a dependency.
   */
  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    getViewTreeObserver().addOnPreDrawListener(preDraw);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    getViewTreeObserver().removeOnPreDrawListener(preDraw);
  }

  @Override
  public e0.LayoutParams generateLayoutParams(AttributeSet attrs) {
    return new e0.LayoutParams(getContext(), attrs);
  }

  @Override
  protected e0.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
    return p instanceof MarginLayoutParams ? new e0.LayoutParams((MarginLayoutParams) p) : new e0.LayoutParams(p);
  }

  @Override
  protected e0.LayoutParams generateDefaultLayoutParams() {
    return new e0.LayoutParams();
  }

  @Override
  protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
    return p instanceof e0.LayoutParams;
  }

  /**
   * Takes the largest child plus its margins; the library also lets each child's Behavior measure
   * it and handles window insets.
   */
  @Override
  protected void onMeasure(int widthSpec, int heightSpec) {
    int w = 0, h = 0;
    for (int i = 0; i < getChildCount(); i++) {
      View c = getChildAt(i);
      e0.LayoutParams lp = (e0.LayoutParams) c.getLayoutParams();
      measureChildWithMargins(c, widthSpec, 0, heightSpec, 0);
      w = Math.max(w, c.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
      h = Math.max(h, c.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
    }
    setMeasuredDimension(resolveSize(w + getPaddingLeft() + getPaddingRight(), widthSpec),
        resolveSize(h + getPaddingTop() + getPaddingBottom(), heightSpec));
  }

  /**
   * Places each child by gravity alone; the library first lets the Behavior lay out the child and
   * honours anchors and keylines.
   */
  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    Rect out = new Rect();
    for (int i = 0; i < getChildCount(); i++) {
      View c = getChildAt(i);
      e0.LayoutParams lp = (e0.LayoutParams) c.getLayoutParams();
      Rect box = new Rect(getPaddingLeft() + lp.leftMargin, getPaddingTop() + lp.topMargin,
          r - l - getPaddingRight() - lp.rightMargin, b - t - getPaddingBottom() - lp.bottomMargin);
      Gravity.apply(lp.gravity == 0 ? Gravity.TOP | Gravity.START : lp.gravity, c.getMeasuredWidth(),
          c.getMeasuredHeight(), box, out, getLayoutDirection());
      c.layout(out.left, out.top, out.right, out.bottom);
    }
  }

  @Override
  protected Parcelable onSaveInstanceState() {
    SavedState ss = new SavedState(super.onSaveInstanceState());
    SparseArray<Parcelable> states = new SparseArray<>();
    for (int i = 0; i < getChildCount(); i++) {
      View c = getChildAt(i);
      Behavior b = ((e0.LayoutParams) c.getLayoutParams()).behavior;
      Parcelable s = b == null || c.getId() == NO_ID ? null : b.onSaveInstanceState(this, c);
      if (s != null) states.append(c.getId(), s);
    }
    ss.behaviorStates = states;
    return ss;
  }

  @Override
  protected void onRestoreInstanceState(Parcelable state) {
    // Casts without a check; the library hands a state that is not its SavedState straight to the
    // superclass.
    SavedState ss = (SavedState) state;
    super.onRestoreInstanceState(ss.getSuperState());
    for (int i = 0; i < getChildCount(); i++) {
      View c = getChildAt(i);
      Behavior b = ((e0.LayoutParams) c.getLayoutParams()).behavior;
      Parcelable s = (Parcelable) ss.behaviorStates.get(c.getId());
      if (b != null && s != null) b.onRestoreInstanceState(this, c, s);
    }
  }
}
