// Stand-in for the app's backend, written for this project: class chat. HTTP: saving a chat
// message, history, replay visits, the teacher's voice upload (Qiniu's form upload, served back
// under /chatDirectory), and the v1 class screens' server clock, signed-up and past courses.
// Socket (MINA, one JSON object a line, as the app's chat/ChatSocketClient and
// ChatMessageHandler speak): commandType "0" enters a room and gets the room's messages
// (commondType "0") and a reportId, "1" exits; the online count goes to the room as commondType
// "3", and every saved message goes to the room as commondType "2".
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.textline.TextLineCodecFactory;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ChatHandler extends IoHandlerAdapter {
    /** The app's decoder limit (ChatSocketClient). */
    static final int MAX_LINE = 100960;
    private static final int HISTORY = 20;
    private final StubServer s;
    private final State st;
    private final Map<String, Set<IoSession>> online = new LinkedHashMap<>();
    private NioSocketAcceptor acceptor;

    ChatHandler(StubServer server) {
        s = server;
        st = server.state;
        s.on("/classroom/saveChatMsg", this::save);
        s.on("/classroom/getHisChatMsg", r -> {
            List<JsonObject> all = st.chatOf(r.p("roomId", ""));
            int before = r.i("oldCacheId", Integer.MAX_VALUE);
            String type = r.p("userType", "");
            List<JsonObject> match = new ArrayList<>();
            for (JsonObject m : all) {
                if (Json.num(m, "id", 0) < before && (type.isEmpty() || type.equals(Json.str(m, "userType")))) {
                    match.add(m);
                }
            }
            return SessionHandler.data(Json.pubList(match.subList(Math.max(0, match.size() - HISTORY), match.size())));
        });
        // Qiniu's form upload (key, token, file): the app's upload host is this server's root.
        s.on("/", this::upload);
        s.on("/course/joinHistoryRoom", r -> {
            JsonObject a = st.needUser(r);
            if (st.find(st.rooms, "id", r.p("courseRoomId")) == null) {
                return Json.err(1, "课堂不存在");
            }
            JsonObject rep = report(a, r.p("courseRoomId"), "history");
            rep.addProperty("deviceType", r.p("deviceType"));
            JsonObject out = Json.ok();
            out.addProperty("reportId", Json.num(rep, "reportId", 0));
            return out;
        });
        // the v1 past classroom reports its exit with the reportId alone (no sessionId)
        s.on("/course/exitHistoryRoom", r -> exit(st.user(r), r.p("reportId"), r.p("learningProgress"),
                r.p("listenedAudioList")) ? Json.ok() : Json.err(1, "学习记录不存在"));
        s.on("/course/exitVideoRoom", r -> {
            JsonObject a = st.needUser(r);
            String roomId = r.p("courseRoomId", r.p("roomId", ""));
            JsonObject rep = report(a, roomId, "video");
            exit(a, Json.str(rep, "reportId"), r.p("learningProgress", "0"), r.p("listenedAudioList"));
            return Json.ok();
        });
        v1();
    }

    /** The v1 class screens: the server's clock, the user's signed-up courses, past courses. */
    private void v1() {
        s.on("/course/getServerTime", r -> {
            JsonObject out = Json.ok();
            out.addProperty("serverTime", "" + System.currentTimeMillis());
            return out;
        });
        // pages count from 0 on these screens
        s.on("/classroom/getUserSignupList", r -> {
            JsonObject a = st.userOrId(r);
            if (a == null) {
                throw new Req.Fail(999, "请先登录");
            }
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject c : st.courses) {
                if (st.signups.contains(State.uid(a) + ":" + Json.str(c, "id"))) {
                    // this list's pictures are paths under /chatDirectory
                    JsonObject v = v1Course(c, a);
                    v.addProperty("imgUrl", Json.str(c, "imgUrl").replace("{base}/chatDirectory", ""));
                    mine.add(v);
                }
            }
            return SessionHandler.data(Json.pubList(State.page(mine, r.i("pageNo", 0) + 1, r.i("pageSize", 10))));
        });
        s.on("/course/getPreviousClassRoom", r -> {
            JsonObject a = st.userOrId(r);
            String part = PARTS[Math.max(0, Math.min(PARTS.length - 1, r.i("partType", 0)))];
            String now = State.now();
            List<JsonObject> past = new ArrayList<>();
            for (JsonObject c : st.courses) {
                List<JsonObject> rooms = st.filter(st.rooms, "courseId", Json.str(c, "id"));
                if (State.forExam(c, r.p("examType", "")) && (part.isEmpty() || part.equals(Json.str(c, "courseTag")))
                        && !rooms.isEmpty() && now.compareTo(Json.str(rooms.get(rooms.size() - 1), "endTime")) > 0) {
                    past.add(v1Course(c, a));
                }
            }
            return SessionHandler.data(Json.pubList(State.page(past, r.i("pageNo", 0) + 1, r.i("pageSize", 20))));
        });
    }

    /** The part types of the past-course tabs (HistoryCet4CourseFragment): all, then by tag. */
    private static final String[] PARTS = {"", "阅读", "词汇", "写作", "翻译", "听力"};

    /** A course in the v1 shape (CourseList/BaoMing): dates as text, the teacher's avatar. */
    private JsonObject v1Course(JsonObject c, JsonObject a) {
        JsonObject v = s.courses.view(c, a);
        List<JsonObject> rooms = st.filter(st.rooms, "courseId", Json.str(c, "id"));
        JsonObject teacher = st.find(st.teachers, "teacherId", Json.str(c, "teacherId"));
        String first = rooms.isEmpty() ? "" : Json.str(rooms.get(0), "startTime");
        return Json.obj("id", Json.num(c, "id", 0), "classCourseId", Json.num(c, "id", 0), "name", Json.str(c, "name"),
                "imgUrl", Json.str(c, "imgUrl"), "introduce", Json.str(c, "introduce"), "teacherId", Json.str(c, "teacherId"),
                "teacherNameStr", Json.str(c, "teacherName"), "teacherAvatarUrlStr", Json.str(teacher, "avatar"),
                "examType", Json.num(c, "examType", 0), "isSignupStr", Json.num(v, "isSignupStr", 0),
                "signUserCountStr", Json.num(v, "signUpUserCount", 0), "totalFee", Double.parseDouble(Json.str(c, "totalFee", "0")),
                "paidStatusStr", 0, "classLevel", Json.str(c, "classLevel"), "startTimeStr", first,
                "firstRoomStartTimeStr", first, "endTimeStr", rooms.isEmpty() ? "" : Json.str(rooms.get(rooms.size() - 1), "endTime"),
                "serverTimeStr", State.now());
    }

    void bind(int port) throws IOException {
        acceptor = new NioSocketAcceptor();
        TextLineCodecFactory codec = new TextLineCodecFactory(Charset.forName("UTF-8"));
        codec.setDecoderMaxLineLength(MAX_LINE);
        codec.setEncoderMaxLineLength(MAX_LINE);
        acceptor.getFilterChain().addLast("codec", new ProtocolCodecFilter(codec));
        acceptor.setHandler(this);
        acceptor.setReuseAddress(true);
        try {
            acceptor.bind(new InetSocketAddress("127.0.0.1", port));
        } catch (IOException e) {
            acceptor.dispose();
            throw e;
        }
    }

    /** Closes every chat socket (the rooms empty). */
    void closeAll() {
        List<IoSession> all = new ArrayList<>();
        synchronized (st) {
            for (Set<IoSession> set : online.values()) {
                all.addAll(set);
            }
            online.clear();
        }
        for (IoSession session : all) {
            session.close(true);
        }
    }

    void unbind() {
        if (acceptor != null) {
            acceptor.unbind();
            acceptor.dispose();
        }
    }

    private JsonObject save(Req r) {
        JsonObject a = st.needUser(r);
        String roomId = r.p("roomId", "");
        if (st.find(st.rooms, "id", roomId) == null) {
            return Json.err(1, "课堂不存在");
        }
        String content = r.p("content", "").trim();
        if (content.isEmpty()) {
            return Json.err(1, "消息内容不能为空");
        }
        if (content.startsWith("chatDirectory/")) {
            // a voice message names its upload key; the room keeps its path under /chatDirectory
            content = content.substring("chatDirectory".length());
        }
        JsonObject m = Json.obj("id", st.newId(), "roomId", Integer.parseInt(roomId), "userId", Json.num(a, "uid", 0),
                "nickName", Json.str(a, "nickName", r.p("nickName", "")), "avatar", Json.str(a, "avatar", r.p("avatar", "")),
                "userType", Json.str(a, "userType", "1"), "contentType", r.p("contentType", "1"), "content", content,
                "duration", r.p("duration", "0"), "createTime", State.now(), "_courseId", r.p("courseId"),
                "_classLevel", r.p("classLevel"), "_clientVersion", r.p("clientVersion"));
        st.chatOf(roomId).add(m);
        JsonArray one = new JsonArray();
        one.add(Json.pub(m));
        broadcast(roomId, Json.obj("resultCode", 0, "resultMessage", "成功", "commondType", "2", "msgList", one));
        return SessionHandler.data(Json.pub(m));
    }

    private JsonObject upload(Req r) {
        String token = r.p("token", "");
        JsonObject a = null;
        for (JsonObject o : st.accounts.values()) {
            // Qiniu checks a signed upload token against its policy, but here the token only has
            // to equal the uploadToken stored on some account.
            if (!token.isEmpty() && token.equals(Json.str(o, "uploadToken"))) {
                a = o;
            }
        }
        byte[] data = r.files.get("file");
        String key = r.p("key", "");
        if (a == null || data == null || key.isEmpty()) {
            return Json.obj("error", a == null ? "invalid token" : "no file");
        }
        s.files.uploads.put("/" + key, data);
        // Qiniu answers with the file's etag as hash, but this gives the hex of Arrays.hashCode
        // over the uploaded bytes.
        return Json.obj("key", key, "hash", Integer.toHexString(java.util.Arrays.hashCode(data)));
    }

    private JsonObject report(JsonObject a, String roomId, String kind) {
        JsonObject rep = Json.obj("reportId", st.newId(), "uid", State.uid(a), "roomId", roomId, "kind", kind,
                "enterTime", State.now());
        st.reports.add(rep);
        return rep;
    }

    private boolean exit(JsonObject a, String reportId, String progress, String listened) {
        JsonObject rep = st.find(st.reports, "reportId", reportId);
        if (rep == null || (a != null && !State.uid(a).equals(Json.str(rep, "uid")))) {
            return false;
        }
        rep.addProperty("learningProgress", progress);
        rep.addProperty("listenedAudioList", listened);
        rep.addProperty("exitTime", State.now());
        return true;
    }

    // ---- the socket ----

    @Override
    public void messageReceived(IoSession session, Object message) {
        JsonObject cmd;
        try {
            cmd = Json.parse(String.valueOf(message)).getAsJsonObject();
        } catch (RuntimeException e) {
            write(session, Json.err(1, "消息格式错误"));
            return;
        }
        System.out.println("[chat] " + session.getId() + " " + cmd);
        synchronized (st) {
            String type = Json.str(cmd, "commandType", "");
            if ("0".equals(type)) {
                enter(session, cmd);
            } else if ("1".equals(type)) {
                JsonObject a = st.byUid(Json.num((JsonObject) session.getAttribute("cmd"), "userId", -1));
                exit(a, Json.str(cmd, "reportId"), Json.str(cmd, "learningProgress"), Json.str(cmd, "listenedAudioList"));
                leave(session);
            } else {
                write(session, Json.err(1, "未知指令"));
            }
        }
    }

    private void enter(IoSession session, JsonObject cmd) {
        String roomId = Json.str(cmd, "roomId", "");
        JsonObject a = st.byUid(Json.num(cmd, "userId", -1));
        if (st.find(st.rooms, "id", roomId) == null) {
            write(session, Json.err(1, "课堂不存在"));
            return;
        }
        leave(session);
        session.setAttribute("room", roomId);
        session.setAttribute("cmd", cmd);
        Set<IoSession> set = online.get(roomId);
        if (set == null) {
            set = new LinkedHashSet<>();
            online.put(roomId, set);
        }
        set.add(session);
        JsonObject rep = Json.obj("reportId", st.newId(), "uid", State.uid(a), "roomId", roomId, "kind", "live",
                "courseId", Json.str(cmd, "courseId"), "classLevel", Json.str(cmd, "classLevel"),
                "examType", Json.str(cmd, "examType"), "deviceType", Json.str(cmd, "deviceType"), "enterTime", State.now());
        st.reports.add(rep);
        write(session, Json.obj("resultCode", 0, "resultMessage", "成功", "commondType", "0",
                "msgList", Json.pubList(st.chatOf(roomId)), "reportId", Json.str(rep, "reportId")));
        count(roomId);
    }

    private void leave(IoSession session) {
        String roomId = (String) session.removeAttribute("room");
        if (roomId != null && online.containsKey(roomId)) {
            online.get(roomId).remove(session);
            count(roomId);
        }
    }

    private void count(String roomId) {
        Set<IoSession> set = online.get(roomId);
        broadcast(roomId, Json.obj("resultCode", 0, "resultMessage", "成功", "commondType", "3",
                "onlineUserCount", set == null ? 0 : set.size()));
    }

    private void broadcast(String roomId, JsonObject msg) {
        Set<IoSession> set = online.get(roomId);
        if (set != null) {
            for (IoSession session : set) {
                write(session, msg);
            }
        }
    }

    private void write(IoSession session, JsonObject msg) {
        if (session.isConnected()) {
            session.write(s.text(msg));
        }
    }

    /** How many sockets are in a room now. */
    int onlineCount(String roomId) {
        synchronized (st) {
            Set<IoSession> set = online.get(roomId);
            return set == null ? 0 : set.size();
        }
    }

    @Override
    public void sessionClosed(IoSession session) {
        synchronized (st) {
            leave(session);
        }
    }

    @Override
    public void exceptionCaught(IoSession session, Throwable cause) {
        System.out.println("[chat] " + session.getId() + " " + cause);
    }
}
