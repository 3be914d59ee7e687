// Stand-in for the app's own backend (stubs/server): one request as the stub server reads it.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A request reaches the stub in proxy form (absolute URI, Host = the app's own host). Query
 * values, form fields, multipart fields and the top-level fields of a JSON body are merged into
 * one parameter map; the JSON body and uploaded files are kept as they came.
 */
class Req {

    final String method;
    final String host;
    /** The full decoded path, e.g. /doctor/api/v3/user/12 */
    final String fullPath;
    /** The path relative to the v3 base (or the full path without its leading slash). */
    String path;
    final Map<String, String> params = new LinkedHashMap<>();
    final Map<String, String> headers = new LinkedHashMap<>();
    Object json;
    /** The body as it came (the IM kit's file upload is binary). */
    byte[] raw;
    final List<Upload> files = new ArrayList<>();

    static class Upload {
        String field;
        String name;
        String type;
        byte[] data;
    }

    Req(HttpExchange ex) throws IOException {
        method = ex.getRequestMethod().toUpperCase();
        URI uri = ex.getRequestURI();
        String h = ex.getRequestHeaders().getFirst("Host");
        if (h == null && uri.getHost() != null) {
            h = uri.getHost() + (uri.getPort() > 0 ? ":" + uri.getPort() : "");
        }
        host = h == null ? "localhost" : h;
        fullPath = uri.getPath() == null ? "/" : uri.getPath();
        for (Map.Entry<String, List<String>> e : ex.getRequestHeaders().entrySet()) {
            if (!e.getValue().isEmpty()) {
                headers.put(e.getKey().toLowerCase(), e.getValue().get(0));
            }
        }
        parseForm(uri.getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        raw = body;
        String type = header("content-type");
        if (body.length > 0) {
            String lower = type == null ? "" : type.toLowerCase();
            if (lower.startsWith("multipart/")) {
                parseMultipart(body, type);
            } else if (lower.contains("x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            } else {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                if (text.startsWith("{") || text.startsWith("[")) {
                    try {
                        json = JSON.parse(text);
                    } catch (RuntimeException e) {
                        json = null;
                    }
                    if (json instanceof JSONObject) {
                        for (Map.Entry<String, Object> e : ((JSONObject) json).entrySet()) {
                            Object v = e.getValue();
                            if (v != null && !(v instanceof JSONObject) && !(v instanceof JSONArray)
                                    && !params.containsKey(e.getKey())) {
                                params.put(e.getKey(), String.valueOf(v));
                            }
                        }
                    }
                } else if (text.contains("=")) {
                    parseForm(text);
                }
            }
        }
        String p = fullPath;
        String[] bases = {"/doctor/activity/api/v3/", "/doctor/api/v3/", "/api/v3/"};
        for (String b : bases) {
            int i = p.indexOf(b);
            if (i >= 0) {
                p = p.substring(i + b.length());
                break;
            }
        }
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        path = p.trim();
    }

    String header(String name) {
        return headers.get(name.toLowerCase());
    }

    String param(String name) {
        String v = params.get(name);
        return v == null ? null : v.trim();
    }

    boolean has(String name) {
        String v = param(name);
        return v != null && !v.isEmpty();
    }

    int intParam(String name, int def) {
        try {
            return Integer.parseInt(param(name));
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** The JSON body as an object, or the parameters as one when the body was not JSON. */
    JSONObject bodyObject() {
        JSONObject o = new JSONObject(true);
        for (Map.Entry<String, String> e : params.entrySet()) {
            o.put(e.getKey(), e.getValue());
        }
        if (json instanceof JSONObject) {
            o.putAll((JSONObject) json);
        }
        return o;
    }

    private void parseForm(String raw) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int i = pair.indexOf('=');
            String k = decode(i < 0 ? pair : pair.substring(0, i));
            String v = i < 0 ? "" : decode(pair.substring(i + 1));
            if (!params.containsKey(k)) {
                params.put(k, v);
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private void parseMultipart(byte[] body, String type) {
        int bi = type.toLowerCase().indexOf("boundary=");
        if (bi < 0) {
            return;
        }
        String boundary = type.substring(bi + 9).split(";")[0].trim();
        if (boundary.startsWith("\"")) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the boundary
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int end = next - 2; // CRLF before the next boundary
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd > 0 && headEnd < end) {
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] data = new byte[Math.max(0, end - headEnd - 4)];
                System.arraycopy(body, headEnd + 4, data, 0, data.length);
                String field = attr(head, "name");
                String file = attr(head, "filename");
                if (file != null) {
                    Upload u = new Upload();
                    u.field = field;
                    u.name = file;
                    for (String line : head.split("\r\n")) {
                        if (line.toLowerCase().startsWith("content-type:")) {
                            u.type = line.substring(13).trim();
                        }
                    }
                    u.data = data;
                    files.add(u);
                } else if (field != null && !params.containsKey(field)) {
                    params.put(field, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String head, String name) {
        String key = name + "=\"";
        int i = head.indexOf("; " + key);
        if (i < 0) {
            i = head.indexOf(";" + key);
            if (i < 0) {
                return null;
            }
            i += 1;
        } else {
            i += 2;
        }
        int s = i + key.length();
        int e = head.indexOf('"', s);
        return e < 0 ? null : head.substring(s, e);
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
