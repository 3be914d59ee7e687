// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry here serves: injects the
// @ViewInject fields and @OnClick methods of a handler by reflection, finding views by id in an
// Activity or a View.
package com.lidroid.xutils;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewUtils {

    private static final String TAG = "ViewUtils";

    private ViewUtils() {
    }

    public static void inject(View view) {
        injectObject(view, view, null);
    }

    public static void inject(Activity activity) {
        injectObject(activity, null, activity);
    }

    public static void inject(Object handler, View view) {
        injectObject(handler, view, null);
    }

    public static void inject(Object handler, Activity activity) {
        injectObject(handler, null, activity);
    }

    private static View find(View root, Activity activity, int id, int parentId) {
        View parent = root;
        if (parentId != 0) {
            parent = root != null ? root.findViewById(parentId) : activity.findViewById(parentId);
            return parent == null ? null : parent.findViewById(id);
        }
        return root != null ? root.findViewById(id) : activity.findViewById(id);
    }

    private static void injectObject(final Object handler, View root, Activity activity) {
        // The handler's own class and its superclasses up to the framework's classes.
        for (Class<?> type = handler.getClass(); type != null && !isFramework(type); type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject == null) {
                    continue;
                }
                View view = find(root, activity, inject.value(), inject.parentId());
                if (view == null) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(handler, view);
                } catch (IllegalAccessException | IllegalArgumentException e) {
                    // As xUtils does, a view of another type than the field is logged and skipped.
                    Log.e(TAG, "cannot inject " + field, e);
                }
            }
            for (final Method method : type.getDeclaredMethods()) {
                OnClick onClick = method.getAnnotation(OnClick.class);
                if (onClick == null) {
                    continue;
                }
                method.setAccessible(true);
                int[] ids = onClick.value();
                int[] parentIds = onClick.parentId();
                for (int i = 0; i < ids.length; i++) {
                    int parentId = i < parentIds.length ? parentIds[i] : 0;
                    View view = find(root, activity, ids[i], parentId);
                    if (view == null) {
                        continue;
                    }
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            invoke(handler, method, v);
                        }
                    });
                }
            }
        }
    }

    private static void invoke(Object handler, Method method, View v) {
        try {
            if (method.getParameterTypes().length == 0) {
                method.invoke(handler);
            } else {
                method.invoke(handler, v);
            }
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("cannot call " + method, e);
        }
    }

    private static boolean isFramework(Class<?> type) {
        String name = type.getName();
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.");
    }
}
