/*
 * Robolectric tests for CoordinatorLayout with the e0 LayoutParams and Behavior. Rec is a Behavior
 * that records the params it is attached to, logs moves and removals of the view it depends on,
 * and returns or stores a Parcelable state. params inflates LayoutParams from a full attribute
 * set, and addChild adds a view with them and returns its Rec. The tests check attribute parsing,
 * how behavior class names resolve, dependency notices through layout and pre-draw, and whether
 * behavior state survives a Parcel round trip of the saved hierarchy.
 */
package com.vpn07.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import e0.Behavior;
import e0.LayoutParams;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CoordinatorLayoutTest {
  public static class Rec extends Behavior {
    LayoutParams params;
    Parcelable state;
    final List<String> log = new ArrayList<>();

    public Rec(Context context, AttributeSet attrs) {
      super(context, attrs);
    }

    @Override public void onAttachedToLayoutParams(LayoutParams p) { params = p; }
    /**
     * A view depends only on a sibling whose id is 1, which is dep in the dependency test.
     */
    @Override public boolean layoutDependsOn(CoordinatorLayout p, View c, View d) { return d.getId() == 1; }
    @Override public void onDependentViewChanged(CoordinatorLayout p, View c, View d) { log.add("moved " + d.getLeft()); }
    @Override public void onDependentViewRemoved(CoordinatorLayout p, View c, View d) { log.add("removed " + d.getId()); }
    @Override public Parcelable onSaveInstanceState(CoordinatorLayout p, View c) { return state; }
    @Override public void onRestoreInstanceState(CoordinatorLayout p, View c, Parcelable s) { state = s; }
  }

  static LayoutParams params(CoordinatorLayout layout, String behavior) {
    // Every attribute is set so each parsed value can be read back, and behavior is the only input
    // that varies.
    return layout.generateLayoutParams(Robolectric.buildAttributeSet()
        .addAttribute(android.R.attr.layout_width, "10px").addAttribute(android.R.attr.layout_height, "10px")
        .addAttribute(android.R.attr.layout_gravity, "bottom|end").addAttribute(R.attr.layout_anchor, "@android:id/title")
        .addAttribute(R.attr.layout_anchorGravity, "5").addAttribute(R.attr.layout_keyline, "3")
        .addAttribute(R.attr.layout_behavior, behavior).build());
  }

  static Rec addChild(CoordinatorLayout layout, int id) {
    View child = new View(layout.getContext());
    child.setId(id);
    // The leading dot resolves the behavior against the app package, com.vpn07.app here, and $
    // names the nested class.
    layout.addView(child, params(layout, ".CoordinatorLayoutTest$Rec"));
    // Inflating the params already created the Behavior, so the behavior field holds a Rec.
    return (Rec) ((LayoutParams) child.getLayoutParams()).behavior;
  }

  @Test
  public void paramsAndBehaviorFromAttributes() {
    CoordinatorLayout layout = new CoordinatorLayout(RuntimeEnvironment.getApplication(), null);
    LayoutParams lp = params(layout, ".CoordinatorLayoutTest$Rec");
    // bottom|end parses to the OR of both gravity flags, while the numeric anchor gravity and
    // keyline pass through unchanged.
    assertEquals(Gravity.BOTTOM | Gravity.END, lp.gravity);
    assertEquals(android.R.id.title, lp.anchorId);
    assertEquals(5, lp.anchorGravity);
    assertEquals(3, lp.keyline);
    // Creating the Behavior calls onAttachedToLayoutParams with the new params, so Rec holds that
    // same object.
    assertSame(lp, ((Rec) lp.behavior).params);
    // The fully qualified name resolves to the same class as the dotted form.
    lp = params(layout, "com.vpn07.app.CoordinatorLayoutTest$Rec");
    assertSame(lp, ((Rec) lp.behavior).params);
    // A dotted name gets the app package as its prefix and a bare name gets WIDGET_PACKAGE_NAME.
    // An unknown class fails with a RuntimeException that names the full class it tried.
    for (String[] c : new String[][] {{".Nope", "com.vpn07.app.Nope"}, {"Nope", CoordinatorLayout.WIDGET_PACKAGE_NAME + ".Nope"}}) {
      try {
        params(layout, c[0]);
        fail();
      } catch (RuntimeException e) {
        assertEquals("Could not inflate Behavior subclass " + c[1], e.getMessage());
      }
    }
  }

  @Test
  public void behaviorHearsDependencyMovesAndRemoval() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    CoordinatorLayout layout = new CoordinatorLayout(activity, null);
    List<String> heard = new ArrayList<>();
    // An outside listener records each add and remove, so the final assert checks that it still
    // sees every child change.
    layout.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
      @Override public void onChildViewAdded(View p, View c) { heard.add("added " + c.getId()); }
      @Override public void onChildViewRemoved(View p, View c) { heard.add("removed " + c.getId()); }
    });
    View dep = new View(activity);
    dep.setId(1);
    // dep gets plain ViewGroup.LayoutParams, and by the time of the later cast to e0 LayoutParams
    // the layout holds that type for it.
    layout.addView(dep, new ViewGroup.LayoutParams(10, 10));
    Rec rec = addChild(layout, 2);
    activity.setContentView(layout);
    // Idling runs the first layout and pre-draw, where dep, still at left 0, is reported as moved
    // 0.
    shadowOf(Looper.getMainLooper()).idle();
    ((LayoutParams) dep.getLayoutParams()).gravity = Gravity.END;
    dep.requestLayout();
    shadowOf(Looper.getMainLooper()).idle();
    // dep has not moved since the last pass, so this pre-draw adds no entry; only real moves are
    // reported.
    layout.getViewTreeObserver().dispatchOnPreDraw(); // nothing moved: not heard
    // Removing dep calls onDependentViewRemoved with its id, 1, and the outside listener hears
    // removed 1.
    layout.removeView(dep);
    assertEquals(List.of("moved 0", "moved " + (layout.getWidth() - 10), "removed 1"), rec.log);
    assertEquals(List.of("added 1", "added 2", "removed 1"), heard);
  }

  @Test
  public void behaviorStateSurvivesParcel() {
    Context context = RuntimeEnvironment.getApplication();
    CoordinatorLayout layout = new CoordinatorLayout(context, null);
    layout.setId(9);
    // Rec returns this Point from onSaveInstanceState, so it ends up inside the entry saved under
    // the layout id 9.
    addChild(layout, 2).state = new Point(3, 4);
    SparseArray<Parcelable> saved = new SparseArray<>();
    layout.saveHierarchyState(saved);
    Parcel parcel = Parcel.obtain();
    // Writing the entry to a real Parcel and reading it back means the restore uses the parcelled
    // copy, which exercises SavedState's write and read.
    parcel.writeParcelable(saved.get(9), 0);
    parcel.setDataPosition(0);
    saved.put(9, parcel.readParcelable(getClass().getClassLoader()));
    CoordinatorLayout fresh = new CoordinatorLayout(context, null);
    fresh.setId(9);
    // The new layout and child are rebuilt with the same ids as the saved ones before the state is
    // restored.
    Rec rec = addChild(fresh, 2);
    fresh.restoreHierarchyState(saved);
    assertEquals(new Point(3, 4), rec.state);
  }
}
