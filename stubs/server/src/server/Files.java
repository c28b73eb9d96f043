// Stand-in for the app's backend, written for this project: the files the app downloads from the
// server's /userDirectory and /chatDirectory (and its web pages), made at request time: word
// packages built from the server's words, small valid images and sounds, uploaded avatars.
package server;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Files {
    private final StubServer server;
    /** Files the app uploaded, by path (e.g. avatars). */
    final Map<String, byte[]> uploads = new HashMap<>();

    Files(StubServer server) {
        this.server = server;
    }

    void serve(Req r) throws IOException {
        String path = r.path;
        String name = path.substring(path.lastIndexOf('/') + 1).toLowerCase();
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "";
        byte[] data;
        String type;
        synchronized (server.state) {
            data = uploads.get(path);
        }
        if (data != null) {
            type = "image/jpeg";
        } else if (name.endsWith("voc.zip")) {
            synchronized (server.state) {
                data = WordHandler.wordZip(server.state, name);
            }
            type = "application/zip";
        } else if (ext.equals("png") || ext.equals("jpg") || ext.equals("jpeg") || ext.equals("gif")) {
            data = png(path.hashCode());
            type = "image/png";
        } else if (ext.equals("mp3") || ext.equals("wav") || ext.equals("m4a")) {
            data = wav();
            type = "audio/wav";
        } else if (ext.equals("amr")) {
            data = amr();
            type = "audio/amr";
        } else if (ext.equals("mp4") || ext.equals("flv") || ext.equals("m3u8")) {
            data = mp4();
            type = "video/mp4";
        } else if (ext.equals("apk")) {
            data = zip("readme.txt", "更新包 (stand-in)".getBytes(StandardCharsets.UTF_8));
            type = "application/vnd.android.package-archive";
        } else if (ext.equals("html") || ext.equals("htm") || path.startsWith("/web/")
                || (ext.isEmpty() && !"POST".equals(r.method) && path.length() > 1)) {
            // the app's web pages (share pages, course pages, the plan pages of its WebViews)
            data = (path.startsWith("/mobileClient/") ? planPage(r.i("examType", 0)) : page(path))
                    .getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        } else {
            data = null;
            type = null;
        }
        System.out.println("[file] " + r.method + " " + path + (data == null ? " -> 404" : " -> " + data.length + " bytes"));
        if (data == null) {
            StubServer.send(r.exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String range = r.exchange.getRequestHeaders().getFirst("Range");
        r.exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (range != null && range.startsWith("bytes=")) {
            String[] se = range.substring(6).split("-", -1);
            int start = se[0].isEmpty() ? 0 : Integer.parseInt(se[0].trim());
            int end = se.length > 1 && !se[1].trim().isEmpty() ? Integer.parseInt(se[1].trim()) : data.length - 1;
            end = Math.min(end, data.length - 1);
            if (start > end) {
                r.exchange.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
                StubServer.send(r.exchange, 416, "text/plain", new byte[0]);
                return;
            }
            byte[] part = new byte[end - start + 1];
            System.arraycopy(data, start, part, 0, part.length);
            r.exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + data.length);
            StubServer.send(r.exchange, 206, type, part);
            return;
        }
        StubServer.send(r.exchange, 200, type, data);
    }

    private String page(String path) {
        String title = "学习资料";
        String body = path;
        String id = path.replaceAll(".*/", "").replaceAll("\\..*", "");
        synchronized (server.state) {
            JsonObject post = server.state.find(server.state.posts, "postId", id);
            if (path.contains("/post/") && post != null) {
                title = Json.str(post, "postTitle", title);
                body = Json.str(post, "postContentDesc", "");
            }
        }
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><p>" + body + "</p></body></html>";
    }

    /**
     * The score page of the plan screen (SelectCourseActivity): the user's target score for the
     * subject goes to the app's bridge, which makes the plan and then calls userPlanCallBack().
     */
    private static String planPage(int examType) {
        return "<html><head><meta charset=\"utf-8\"><title>选择目标分数</title></head><body>"
                + "<p>目标分数：<input id=\"score\" type=\"number\" value=\"60\"></p>"
                + "<button onclick=\"NATIVE_FACADE.getUserPlan(JSON.stringify({examType: " + examType
                + ", userChosenScore: parseInt(document.getElementById('score').value)}))\">生成学习计划</button>"
                + "<p><a href=\"javascript:NATIVE_FACADE.backToSelectExam()\">重新选择考试</a></p>"
                + "<script>function userPlanCallBack() { NATIVE_FACADE.startStudy(); }</script></body></html>";
    }

    static byte[] zip(String entry, byte[] content) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(out)) {
            z.putNextEntry(new ZipEntry(entry));
            z.write(content);
            z.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** A 16x16 PNG of one colour (taken from seed). */
    static byte[] png(int seed) {
        int w = 16;
        int h = 16;
        byte[] raw = new byte[h * (1 + w * 3)];
        int i = 0;
        for (int y = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) (0x40 | (seed & 0x3f));
                raw[i++] = (byte) (0x60 | ((seed >> 6) & 0x3f));
                raw[i++] = (byte) (0x80 | ((seed >> 12) & 0x3f));
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        byte[] buf = new byte[raw.length + 64];
        int n = d.deflate(buf);
        d.end();
        byte[] idat = new byte[n];
        System.arraycopy(buf, 0, idat, 0, n);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        writeInt(out, data.length);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    /** Half a second of silence: 8 kHz, 8-bit mono PCM. */
    static byte[] wav() {
        int samples = 4000;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write("RIFF".getBytes(StandardCharsets.ISO_8859_1), 0, 4);
        writeIntLe(out, 36 + samples);
        out.write("WAVEfmt ".getBytes(StandardCharsets.ISO_8859_1), 0, 8);
        writeIntLe(out, 16);
        out.write(1);
        out.write(0);
        out.write(1);
        out.write(0);
        writeIntLe(out, 8000);
        writeIntLe(out, 8000);
        out.write(1);
        out.write(0);
        out.write(8);
        out.write(0);
        out.write("data".getBytes(StandardCharsets.ISO_8859_1), 0, 4);
        writeIntLe(out, samples);
        for (int i = 0; i < samples; i++) {
            out.write(0x80);
        }
        return out.toByteArray();
    }

    private static void writeIntLe(ByteArrayOutputStream out, int v) {
        out.write(v);
        out.write(v >>> 8);
        out.write(v >>> 16);
        out.write(v >>> 24);
    }

    /** AMR-NB header and 25 empty (no-data) frames. */
    static byte[] amr() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write("#!AMR\n".getBytes(StandardCharsets.ISO_8859_1), 0, 6);
        for (int i = 0; i < 25; i++) {
            out.write(0x7c);
        }
        return out.toByteArray();
    }

    /** An MP4 file-type box only: a placeholder for the class videos. */
    static byte[] mp4() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeInt(out, 24);
        out.write("ftypisom".getBytes(StandardCharsets.ISO_8859_1), 0, 8);
        writeInt(out, 0x200);
        out.write("isommp41".getBytes(StandardCharsets.ISO_8859_1), 0, 8);
        return out.toByteArray();
    }
}
