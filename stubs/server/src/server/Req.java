// Stand-in for the app's backend, written for this project: one HTTP request with its fields read
// from whichever form the app sent (query string, url-encoded form, JSON body, multipart parts).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

final class Req {
    final String method;
    final String path;
    final Map<String, String> params = new LinkedHashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> fileNames = new HashMap<>();
    final HttpExchange exchange;
    JsonObject body;

    /** Answered to the app as is: an error envelope (999 for a session the server doesn't know). */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final JsonObject answer;

        Fail(int code, String message) {
            super(message);
            answer = Json.err(code, message);
        }
    }

    Req(HttpExchange ex) throws IOException {
        exchange = ex;
        method = ex.getRequestMethod();
        URI uri = ex.getRequestURI();
        // A path like "//userDirectory/x" (a prefix joined with a path that starts with "/") is
        // read by URI as an authority; put it back into the path and fold repeated slashes.
        String p = uri.getRawPath() == null ? "" : uri.getRawPath();
        if (uri.getRawAuthority() != null) {
            p = "/" + uri.getRawAuthority() + p;
        }
        path = decode(p).replaceAll("/{2,}", "/");
        parseForm(uri.getRawQuery());
        byte[] data = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        // the media type is read case-blind, the multipart boundary as sent
        String mediaType = type.toLowerCase();
        if (data.length == 0) {
            return;
        }
        if (mediaType.startsWith("multipart/")) {
            parseMultipart(data, type);
        } else if (mediaType.contains("x-www-form-urlencoded")) {
            parseForm(new String(data, StandardCharsets.UTF_8));
        } else {
            String text = new String(data, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                body = Json.parse(text).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : body.entrySet()) {
                    JsonElement v = e.getValue();
                    if (!v.isJsonNull()) {
                        params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                }
            } else if (text.contains("=")) {
                parseForm(text);
            }
        }
    }

    String p(String key) {
        return params.get(key);
    }

    String p(String key, String def) {
        String v = params.get(key);
        return v == null || v.isEmpty() ? def : v;
    }

    int i(String key, int def) {
        try {
            return (int) Double.parseDouble(params.get(key));
        } catch (RuntimeException e) {
            return def;
        }
    }

    JsonElement json(String key) {
        if (body != null && body.has(key)) {
            return body.get(key);
        }
        String v = params.get(key);
        if (v != null && (v.startsWith("[") || v.startsWith("{"))) {
            return Json.parse(v);
        }
        return null;
    }

    private void parseForm(String raw) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            if (!k.isEmpty()) {
                params.put(k, v);
            }
        }
    }

    private void parseMultipart(byte[] data, String type) {
        int b = type.toLowerCase().indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = type.substring(b + 9).split(";")[0].trim().replace("\"", "");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(data, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < data.length && data[start] == '-' && data[start + 1] == '-') {
                break;
            }
            start += 2;
            int next = indexOf(data, delim, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(data, start, headerEnd - start, StandardCharsets.UTF_8);
            int contentStart = headerEnd + 4;
            int contentEnd = next - 2;
            byte[] content = new byte[Math.max(0, contentEnd - contentStart)];
            System.arraycopy(data, contentStart, content, 0, content.length);
            String name = attr(headers, "name");
            String fileName = attr(headers, "filename");
            if (name != null) {
                if (fileName != null) {
                    files.put(name, content);
                    fileNames.put(name, fileName);
                } else {
                    params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String headers, String name) {
        for (String line : headers.split("\r\n")) {
            if (line.toLowerCase().startsWith("content-disposition")) {
                for (String part : line.split(";")) {
                    String t = part.trim();
                    if (t.startsWith(name + "=")) {
                        return t.substring(name.length() + 1).replace("\"", "");
                    }
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }
}
