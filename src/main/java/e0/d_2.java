/*
 * Layout parameters for CoordinatorLayout children, with an optional a_2 instance created by
 * reflection from a class name in the layout attributes. The attribute constructor reads the
 * integer and resource values, resolves the class name, then finds the constructor in a per-thread
 * cache or looks it up and caches it. It builds the instance with the context and attributes and
 * finally calls c on it with these params. The other constructors copy only the size and margin
 * data from their source.
 */
package e0;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.vpn07.app.R;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public final class d_2 extends ViewGroup.MarginLayoutParams {
    public a_2 a;
    public boolean b = false;
    public int c = 0;
    public int e = View.NO_ID;
    public int f = View.NO_ID;
    public int g = 0;
    public int i;
    public int d = 0;
    public int j;
    public int h = 0;
    public boolean n;
    public boolean m;
    public View k;
    public View l;
    public final Rect o = new Rect();

    /**
     * Both width and height default to WRAP_CONTENT.
     */
    public d_2() {
        super(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
    }

    /**
     * Returns m for 0 and n for 1; any other value gives false.
     */
    public final boolean a(int flag) {
        switch (flag) {
            case 0:
                return m;
            case 1:
                return n;
        }
        return false;
    }

    public d_2(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CoordinatorLayout_Layout);
        this.c = array.getInteger(R.styleable.CoordinatorLayout_Layout_android_layout_gravity, 0);
        this.f = array.getResourceId(R.styleable.CoordinatorLayout_Layout_layout_anchor, View.NO_ID);
        this.d = array.getInteger(R.styleable.CoordinatorLayout_Layout_layout_anchorGravity, 0);
        // e is read as a plain integer while f is read as a resource id; both default to
        // View.NO_ID.
        this.e = array.getInteger(R.styleable.CoordinatorLayout_Layout_layout_keyline, View.NO_ID);
        this.g = array.getInt(R.styleable.CoordinatorLayout_Layout_layout_insetEdge, 0);
        this.h = array.getInt(R.styleable.CoordinatorLayout_Layout_layout_dodgeInsetEdges, 0);
        // b records only that layout_behavior is present; an empty string still sets b but leaves a
        // null.
        b = array.hasValue(R.styleable.CoordinatorLayout_Layout_layout_behavior);
        if (b) {
            String name = array.getString(R.styleable.CoordinatorLayout_Layout_layout_behavior);
            a_2 behavior;
            if (TextUtils.isEmpty(name)) {
                behavior = null;
            } else {
                // With package p.q, ".B" becomes "p.q.B", a bare "B" is prefixed with p0 instead,
                // and a dotted name such as "x.B" is used as given.
                if (name.startsWith(".")) {
                    // Relative to the app package. Prepend the app package name.
                    name = context.getPackageName() + name;
                } else if (name.indexOf('.') < 0) {
                    // Bare class name: prefix the layout's own package, if there is one.
                    String packageName = CoordinatorLayout.p0;
                    // When p0 is null or empty, a bare name is kept unqualified.
                    if (!TextUtils.isEmpty(packageName)) {
                        name = packageName + "." + name;
                    }
                }

                try {
                    // Constructors are cached per thread and keyed by the resolved name, so each
                    // thread looks a class up only once.
                    ThreadLocal cache = CoordinatorLayout.r0;
                    Map constructors = (Map) cache.get();
                    if (constructors == null) {
                        constructors = new HashMap<>();
                        cache.set(constructors);
                    }
                    Constructor constructor = (Constructor) constructors.get(name);
                    if (constructor == null) {
                        // Passing false to forName defers static initialization until newInstance
                        // runs. The class must have a public constructor matching q0.
                        constructor = Class.forName(name, false, context.getClassLoader())
                                .getConstructor(CoordinatorLayout.q0);
                        // Making the constructor accessible lets it be invoked even when the class
                        // itself is not public.
                        constructor.setAccessible(true);
                        constructors.put(name, constructor);
                    }
                    // The instance is built from (context, attrs), so the class needs a
                    // constructor taking exactly those arguments.
                    behavior = (a_2) constructor.newInstance(context, attrs);
                } catch (Exception ex) {
                    // Any failure, whether a missing class, a missing constructor or a constructor
                    // that throws, surfaces here with the resolved name.
                    throw new RuntimeException("Could not inflate Behavior subclass " + name, ex);
                }
            }
            a = behavior;
        }
        array.recycle();
        // c is called only when an instance was actually created, after the attributes have been
        // recycled.
        if (this.a != null) {
            this.a.c(this);
        }
    }

    /**
     * Only the MarginLayoutParams data is copied; a, the attribute values and the views k and l
     * keep their field defaults.
     */
    public d_2(d_2 source) {
        super(source);
    }

    public d_2(ViewGroup.MarginLayoutParams source) {
        super(source);
    }

    public d_2(ViewGroup.LayoutParams source) {
        super(source);
    }
}
