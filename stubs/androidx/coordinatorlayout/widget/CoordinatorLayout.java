package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import java.util.Map;

public class CoordinatorLayout extends ViewGroup {
  public static final String p0 = CoordinatorLayout.class.getPackage().getName();
  public static final Class<?>[] q0 = {Context.class, AttributeSet.class};
  public static final ThreadLocal<Map<String, ?>> r0 = new ThreadLocal<>();
  public ViewGroup.OnHierarchyChangeListener m0;

  public CoordinatorLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void o(int type) {
    throw new UnsupportedOperationException("pending");
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
  }
}
