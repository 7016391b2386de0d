/*
 * Layout parameters for CoordinatorLayout children, with an optional Behavior instance created by
 * reflection from a class name in the layout attributes. The attribute constructor reads the
 * integer and resource values, resolves the class name, then finds the constructor in a per-thread
 * cache or looks it up and caches it. It builds the instance with the context and attributes and
 * finally calls onAttachedToLayoutParams on it with these params. The other constructors copy only
 * the size and margin data from their source.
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

public final class LayoutParams extends ViewGroup.MarginLayoutParams {
    public Behavior behavior;
    public boolean hasBehaviorAttribute = false;
    public int gravity = 0;
    public int keyline = View.NO_ID;
    public int anchorId = View.NO_ID;
    public int insetEdge = 0;
    public int i;
    public int anchorGravity = 0;
    public int j;
    public int dodgeInsetEdges = 0;
    public boolean n;
    public boolean m;
    public View k;
    public View l;
    public final Rect o = new Rect();

    /**
     * Both width and height default to WRAP_CONTENT.
     */
    public LayoutParams() {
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

    public LayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CoordinatorLayout_Layout);
        this.gravity = array.getInteger(R.styleable.CoordinatorLayout_Layout_android_layout_gravity, 0);
        this.anchorId = array.getResourceId(R.styleable.CoordinatorLayout_Layout_layout_anchor, View.NO_ID);
        this.anchorGravity = array.getInteger(R.styleable.CoordinatorLayout_Layout_layout_anchorGravity, 0);
        // keyline is read as a plain integer while anchorId is read as a resource id; both default
        // to View.NO_ID.
        this.keyline = array.getInteger(R.styleable.CoordinatorLayout_Layout_layout_keyline, View.NO_ID);
        this.insetEdge = array.getInt(R.styleable.CoordinatorLayout_Layout_layout_insetEdge, 0);
        this.dodgeInsetEdges = array.getInt(R.styleable.CoordinatorLayout_Layout_layout_dodgeInsetEdges, 0);
        // hasBehaviorAttribute records only that layout_behavior is present; an empty string still
        // sets it but leaves behavior null.
        hasBehaviorAttribute = array.hasValue(R.styleable.CoordinatorLayout_Layout_layout_behavior);
        if (hasBehaviorAttribute) {
            String name = array.getString(R.styleable.CoordinatorLayout_Layout_layout_behavior);
            Behavior behavior;
            if (TextUtils.isEmpty(name)) {
                behavior = null;
            } else {
                // With package p.q, ".B" becomes "p.q.B", a bare "B" is prefixed with
                // WIDGET_PACKAGE_NAME instead, and a dotted name such as "x.B" is used as given.
                if (name.startsWith(".")) {
                    // Relative to the app package. Prepend the app package name.
                    name = context.getPackageName() + name;
                } else if (name.indexOf('.') < 0) {
                    // Bare class name: prefix the layout's own package, if there is one.
                    String packageName = CoordinatorLayout.WIDGET_PACKAGE_NAME;
                    // When WIDGET_PACKAGE_NAME is null or empty, a bare name is kept unqualified.
                    if (!TextUtils.isEmpty(packageName)) {
                        name = packageName + "." + name;
                    }
                }

                try {
                    // Constructors are cached per thread and keyed by the resolved name, so each
                    // thread looks a class up only once.
                    ThreadLocal cache = CoordinatorLayout.CONSTRUCTORS;
                    Map constructors = (Map) cache.get();
                    if (constructors == null) {
                        constructors = new HashMap<>();
                        cache.set(constructors);
                    }
                    Constructor constructor = (Constructor) constructors.get(name);
                    if (constructor == null) {
                        // Passing false to forName defers static initialization until newInstance
                        // runs. The class must have a public constructor matching CONSTRUCTOR_PARAMS.
                        constructor = Class.forName(name, false, context.getClassLoader())
                                .getConstructor(CoordinatorLayout.CONSTRUCTOR_PARAMS);
                        // Making the constructor accessible lets it be invoked even when the class
                        // itself is not public.
                        constructor.setAccessible(true);
                        constructors.put(name, constructor);
                    }
                    // The instance is built from (context, attrs), so the class needs a
                    // constructor taking exactly those arguments.
                    behavior = (Behavior) constructor.newInstance(context, attrs);
                } catch (Exception ex) {
                    // Any failure, whether a missing class, a missing constructor or a constructor
                    // that throws, surfaces here with the resolved name.
                    throw new RuntimeException("Could not inflate Behavior subclass " + name, ex);
                }
            }
            this.behavior = behavior;
        }
        array.recycle();
        // onAttachedToLayoutParams is called only when an instance was actually created, after the
        // attributes have been recycled.
        if (this.behavior != null) {
            this.behavior.onAttachedToLayoutParams(this);
        }
    }

    /**
     * Only the MarginLayoutParams data is copied; behavior, the attribute values and the views k and l
     * keep their field defaults.
     */
    public LayoutParams(LayoutParams source) {
        super(source);
    }

    public LayoutParams(ViewGroup.MarginLayoutParams source) {
        super(source);
    }

    public LayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }
}
