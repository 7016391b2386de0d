// Stand-in for androidx.coordinatorlayout.widget.CoordinatorLayout: lays children out at their gravity and
// tells their e0.a_2 behaviors when a child they depend on moves or is removed; keeps behavior state by id.
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import e0.a_2;
import e0.c_2;
import e0.d_2;
import e0.e_2;
import e0.f_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoordinatorLayout extends ViewGroup {
  public static final String p0 = CoordinatorLayout.class.getPackage().getName();
  public static final Class<?>[] q0 = {Context.class, AttributeSet.class};
  public static final ThreadLocal<Map<String, ?>> r0 = new ThreadLocal<>();
  public ViewGroup.OnHierarchyChangeListener m0;
  private final e_2 preDraw = new e_2(this);
  private final Map<View, Rect> lastRects = new HashMap<>();
  private View removing;

  public CoordinatorLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    super.setOnHierarchyChangeListener(new c_2(this));
  }

  @Override
  public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener) {
    m0 = listener;
  }

  @Override
  public void onViewRemoved(View child) {
    super.onViewRemoved(child);
    removing = child; // already out of the children when the listener (c_2) runs
    lastRects.remove(child);
  }

  // type 0: pre-draw, to dependencies whose bounds changed; type 2: to the one just removed.
  public void o(int type) {
    List<View> hit = new ArrayList<>();
    if (type == 2) hit.add(removing);
    else for (int j = 0; j < getChildCount(); j++) {
      View v = getChildAt(j);
      Rect r = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
      if (!r.equals(lastRects.put(v, r))) hit.add(v);
    }
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      a_2 b = ((d_2) child.getLayoutParams()).a;
      for (View dep : hit) {
        if (b == null || dep == child || !b.layoutDependsOn(this, child, dep)) continue;
        if (type == 2) b.onDependentViewRemoved(this, child, dep);
        else b.onDependentViewChanged(this, child, dep);
      }
    }
  }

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
  public d_2 generateLayoutParams(AttributeSet attrs) {
    return new d_2(getContext(), attrs);
  }

  @Override
  protected d_2 generateLayoutParams(ViewGroup.LayoutParams p) {
    return p instanceof MarginLayoutParams ? new d_2((MarginLayoutParams) p) : new d_2(p);
  }

  @Override
  protected d_2 generateDefaultLayoutParams() {
    return new d_2();
  }

  @Override
  protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
    return p instanceof d_2;
  }

  @Override
  protected void onMeasure(int widthSpec, int heightSpec) {
    int w = 0, h = 0;
    for (int i = 0; i < getChildCount(); i++) {
      View c = getChildAt(i);
      d_2 lp = (d_2) c.getLayoutParams();
      measureChildWithMargins(c, widthSpec, 0, heightSpec, 0);
      w = Math.max(w, c.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
      h = Math.max(h, c.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
    }
    setMeasuredDimension(resolveSize(w + getPaddingLeft() + getPaddingRight(), widthSpec),
        resolveSize(h + getPaddingTop() + getPaddingBottom(), heightSpec));
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    Rect out = new Rect();
    for (int i = 0; i < getChildCount(); i++) {
      View c = getChildAt(i);
      d_2 lp = (d_2) c.getLayoutParams();
      Rect box = new Rect(getPaddingLeft() + lp.leftMargin, getPaddingTop() + lp.topMargin,
          r - l - getPaddingRight() - lp.rightMargin, b - t - getPaddingBottom() - lp.bottomMargin);
      Gravity.apply(lp.c == 0 ? Gravity.TOP | Gravity.START : lp.c, c.getMeasuredWidth(),
          c.getMeasuredHeight(), box, out, getLayoutDirection());
      c.layout(out.left, out.top, out.right, out.bottom);
    }
  }

  @Override
  protected Parcelable onSaveInstanceState() {
    f_2 ss = new f_2(super.onSaveInstanceState());
    SparseArray<Parcelable> states = new SparseArray<>();
    for (int i = 0; i < getChildCount(); i++) {
      View c = getChildAt(i);
      a_2 b = ((d_2) c.getLayoutParams()).a;
      Parcelable s = b == null || c.getId() == NO_ID ? null : b.onSaveInstanceState(this, c);
      if (s != null) states.append(c.getId(), s);
    }
    ss.V = states;
    return ss;
  }

  @Override
  protected void onRestoreInstanceState(Parcelable state) {
    f_2 ss = (f_2) state;
    super.onRestoreInstanceState(ss.getSuperState());
    for (int i = 0; i < getChildCount(); i++) {
      View c = getChildAt(i);
      a_2 b = ((d_2) c.getLayoutParams()).a;
      Parcelable s = (Parcelable) ss.V.get(c.getId());
      if (b != null && s != null) b.onRestoreInstanceState(this, c, s);
    }
  }
}
