// Stand-in for BackgroundLibrary (com.noober.background), which no registry here serves: installs
// a layout inflater factory on an activity that gives each inflated view whose XML sets the
// bl_solid_color, bl_corners_radius, bl_stroke_width or bl_stroke_color attributes a shape
// background built from them (attributes the app's res/values must declare to use them).
package com.noober.background;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.LayoutInflaterCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;

public class BackgroundLibrary {

    private static final String[] VIEW_PREFIXES = {"android.widget.", "android.view.", "android.webkit."};

    private BackgroundLibrary() {
    }

    /** Call before the activity's super.onCreate, so the factory is in place before any layout. */
    public static LayoutInflater inject(Context context) {
        LayoutInflater inflater = context instanceof Activity
                ? ((Activity) context).getLayoutInflater() : LayoutInflater.from(context);
        if (inflater.getFactory2() == null) {
            LayoutInflaterCompat.setFactory2(inflater, new BackgroundFactory(context, inflater));
        }
        return inflater;
    }

    private static class BackgroundFactory implements LayoutInflater.Factory2 {

        private final Context mContext;
        private final LayoutInflater mInflater;

        BackgroundFactory(Context context, LayoutInflater inflater) {
            mContext = context;
            mInflater = inflater;
        }

        @Override
        public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
            View view = null;
            // AppCompat's own factory cannot be installed beside this one, so it is asked first.
            if (mContext instanceof AppCompatActivity) {
                view = ((AppCompatActivity) mContext).getDelegate().createView(parent, name, context, attrs);
            }
            if (view == null) {
                view = createView(name, context, attrs);
            }
            if (view != null) {
                applyBackground(view, context, attrs);
            }
            return view;
        }

        @Override
        public View onCreateView(String name, Context context, AttributeSet attrs) {
            return onCreateView(null, name, context, attrs);
        }

        private View createView(String name, Context context, AttributeSet attrs) {
            LayoutInflater inflater = mInflater.cloneInContext(context);
            try {
                if (name.indexOf('.') >= 0) {
                    return inflater.createView(name, null, attrs);
                }
                for (String prefix : VIEW_PREFIXES) {
                    try {
                        return inflater.createView(name, prefix, attrs);
                    } catch (ClassNotFoundException e) {
                        // try the next package
                    }
                }
            } catch (ClassNotFoundException | InflateException e) {
                return null;
            }
            return null;
        }

        /**
         * Only these four attributes are read, while BackgroundLibrary also builds gradients,
         * pressed and other state selectors from its further bl_ attributes, which this stub
         * ignores.
         */
        private static void applyBackground(View view, Context context, AttributeSet attrs) {
            Integer solid = color(context, attrs, "bl_solid_color");
            Float radius = dimension(context, attrs, "bl_corners_radius");
            Float strokeWidth = dimension(context, attrs, "bl_stroke_width");
            Integer strokeColor = color(context, attrs, "bl_stroke_color");
            if (solid == null && radius == null && strokeWidth == null && strokeColor == null) {
                return;
            }
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            if (solid != null) {
                drawable.setColor(solid);
            }
            if (radius != null) {
                drawable.setCornerRadius(radius);
            }
            if (strokeWidth != null || strokeColor != null) {
                drawable.setStroke(strokeWidth == null ? 1 : Math.round(strokeWidth),
                        strokeColor == null ? 0 : strokeColor);
            }
            view.setBackground(drawable);
        }

        private static TypedArray attr(Context context, AttributeSet attrs, String name) {
            int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
            if (id == 0) {
                return null;
            }
            TypedArray array = context.obtainStyledAttributes(attrs, new int[]{id});
            if (!array.hasValue(0)) {
                array.recycle();
                return null;
            }
            return array;
        }

        private static Integer color(Context context, AttributeSet attrs, String name) {
            TypedArray array = attr(context, attrs, name);
            if (array == null) {
                return null;
            }
            int value = array.getColor(0, 0);
            array.recycle();
            return value;
        }

        private static Float dimension(Context context, AttributeSet attrs, String name) {
            TypedArray array = attr(context, attrs, name);
            if (array == null) {
                return null;
            }
            float value = array.getDimension(0, 0);
            array.recycle();
            return value;
        }
    }
}
