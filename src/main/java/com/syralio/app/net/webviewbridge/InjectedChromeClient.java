/*
 * Exposes to page JavaScript, as window[injectedName], the public static methods of mInjectedCls
 * whose first parameter is WebView. The injection script is built once by reflection and loaded
 * when page progress passes 25. Each page-side call serializes its arguments and goes through
 * prompt, which onJsPrompt answers with the JSON reply from call. Function arguments are kept in a
 * page-side queue and sent as indexes, and convert turns such an index into a JsCallback that can
 * later run that function.
 */
package com.syralio.app.net.webviewbridge;

import android.util.Log;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 把 injectedCls 的公开静态方法(第一个参数为 WebView)注入网页，网页中以
 * injectedName.方法名(参数...) 调用。调用经 prompt 传来 {"method":..,"types":[..],"args":[..]}，
 * 函数参数以序号传递，本地以 JsCallback 回调。
 */
public class InjectedChromeClient extends WebChromeClient {
    private static final String TAG = "InjectedChromeClient";
    private final String mInjectedName;
    private final Class<?> mInjectedCls;
    private final String mInjectJs;
    /**
     * True once the script has been loaded for the current page load.
     */
    private boolean mIsInjected;

    public InjectedChromeClient(String injectedName, Class<?> injectedCls) {
        mInjectedName = injectedName;
        mInjectedCls = injectedCls;
        mInjectJs = buildInjectJs();
    }

    private String buildInjectJs() {
        // The set keeps one stub per method name, so overloads share a stub; call tells them apart
        // only by argument count.
        Set<String> names = new LinkedHashSet<String>();
        for (Method method : mInjectedCls.getDeclaredMethods()) {
            Class<?>[] params = method.getParameterTypes();
            if (Modifier.isStatic(method.getModifiers()) && Modifier.isPublic(method.getModifiers())
                    && params.length > 0 && params[0] == WebView.class) {
                names.add(method.getName());
            }
        }
        String n = mInjectedName;
        // The script returns early if window already has the injected name, so loading it again on
        // the same page does nothing.
        StringBuilder sb = new StringBuilder("javascript:(function(){if(window.").append(n).append(")return;")
                .append("var o={queue:[],callback:function(i){var f=o.queue[i];")
                .append("if(f){f.apply(window,Array.prototype.slice.call(arguments,1));}}};")
                .append("function call(m,a){var types=[],args=[];for(var i=0;i<a.length;i++){var v=a[i],t=typeof v;")
                .append("if(t=='function'){o.queue.push(v);v=o.queue.length-1;}types.push(t);args.push(v);}")
                .append("return prompt(JSON.stringify({method:m,types:types,args:args}));}");
        for (String name : names) {
            sb.append("o.").append(name).append("=function(){return call('").append(name).append("',arguments);};");
        }
        sb.append("window.").append(n).append("=o;})();");
        return sb.toString();
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Progress at or below 25 marks a new load starting, so the next rise above 25 injects the
        // script again.
        if (newProgress <= 25) {
            mIsInjected = false;
        } else if (!mIsInjected) {
            view.loadUrl(mInjectJs);
            mIsInjected = true;
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // Every prompt from the page is taken as a bridge call; returning true stops the default
        // dialog.
        result.confirm(call(view, message));
        return true;
    }

    /** 调用网页请求的本地方法，返回 {"code":200,"result":..}，失败时 code 为 500 */
    String call(WebView view, String message) {
        JSONObject ret = new JSONObject();
        try {
            JSONObject request = new JSONObject(message);
            String methodName = request.getString("method");
            JSONArray types = request.optJSONArray("types");
            JSONArray args = request.optJSONArray("args");
            int argc = args == null ? 0 : args.length();
            // Picks the first declared method with the same name, argc + 1 parameters and a
            // leading WebView.
            for (Method method : mInjectedCls.getDeclaredMethods()) {
                Class<?>[] params = method.getParameterTypes();
                if (!method.getName().equals(methodName) || params.length != argc + 1 || params[0] != WebView.class) {
                    continue;
                }
                Object[] values = new Object[params.length];
                values[0] = view;
                for (int i = 0; i < argc; i++) {
                    // Page argument i maps to parameter i + 1, after the WebView.
                    values[i + 1] = convert(view, params[i + 1], types == null ? null : types.optString(i), args.opt(i));
                }
                // The receiver is null because only static methods are exposed.
                Object value = method.invoke(null, values);
                ret.put("code", 200);
                // A null or void return is sent as JSON null.
                ret.put("result", value == null ? JSONObject.NULL : value);
                return ret.toString();
            }
            // Reached when no method matched by name and count, for example two page arguments
            // against a method with two parameters in total.
            ret.put("code", 500);
            ret.put("result", "method " + methodName + " not found");
        } catch (Exception e) {
            Log.e(TAG, "call failed: " + message, e);
            try {
                ret.put("code", 500);
                // Reports the cause when there is one, such as the exception thrown inside the
                // invoked method.
                ret.put("result", String.valueOf(e.getCause() != null ? e.getCause() : e));
            } catch (Exception ignored) {
                // ret stays empty
            }
        }
        return ret.toString();
    }

    private Object convert(WebView view, Class<?> type, String jsType, Object value) throws Exception {
        // A missing or JSON null value gives 0, 0L, 0f, 0d or false for primitives and null for
        // other types.
        if (value == null || value == JSONObject.NULL) {
            return type.isPrimitive() ? defaultPrimitive(type) : null;
        }
        // The value is the queue index sent by the page; the parameter type needs a public
        // constructor taking (WebView, String, int).
        if (JsCallback.class.isAssignableFrom(type) && "function".equals(jsType)) {
            int index = ((Number) value).intValue();
            return type.getConstructor(WebView.class, String.class, int.class).newInstance(view, mInjectedName, index);
        } else if (type == String.class) {
            return value.toString();
        } else if (type == int.class || type == Integer.class) {
            // JSON numbers may arrive as Integer, Long or Double, so they are narrowed through
            // Number; 3.7 for an int parameter becomes 3.
            return ((Number) value).intValue();
        } else if (type == long.class || type == Long.class) {
            return ((Number) value).longValue();
        } else if (type == double.class || type == Double.class) {
            return ((Number) value).doubleValue();
        } else if (type == float.class || type == Float.class) {
            return ((Number) value).floatValue();
        } else if (type == boolean.class || type == Boolean.class) {
            // Non-boolean values are parsed from text, so "true" in any case gives true and
            // anything else gives false.
            return value instanceof Boolean ? value : Boolean.valueOf(value.toString());
        } else if (type == JSONObject.class) {
            // A string holding JSON text is parsed into a JSONObject.
            return value instanceof JSONObject ? value : new JSONObject(value.toString());
        }
        // Other types get the raw JSON value, such as a JSONArray.
        return value;
    }

    private static Object defaultPrimitive(Class<?> type) {
        if (type == boolean.class) {
            return false;
        } else if (type == double.class) {
            return 0d;
        } else if (type == float.class) {
            return 0f;
        } else if (type == long.class) {
            return 0L;
        }
        // int and the other primitives not listed above fall through to Integer 0.
        return 0;
    }
}
