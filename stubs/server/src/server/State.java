// Stand-in for the app's backend, written for this project: everything the server knows, seeded
// from data/*.json at start and changed by the calls. Records are kept in the JSON shapes the app
// reads (keys as the app's model fields); keys starting with "_" are the server's own.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class State {
    final Random random = new Random();
    private int nextId = 100000;

    // accounts and sessions
    final Map<String, JsonObject> accounts = new LinkedHashMap<>();
    final Map<String, JsonObject> sessions = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final List<JsonObject> teachers = new ArrayList<>();
    final List<JsonObject> colleges = new ArrayList<>();
    final List<JsonObject> examTypes = new ArrayList<>();
    final List<JsonObject> feedback = new ArrayList<>();
    final List<JsonObject> promotions = new ArrayList<>();
    final List<JsonObject> clientStatusLogs = new ArrayList<>();
    final List<JsonObject> adviceMessages = new ArrayList<>();
    // posts
    final Map<String, String> postTags = new LinkedHashMap<>();
    final List<JsonObject> posts = new ArrayList<>();
    final List<JsonObject> comments = new ArrayList<>();
    final List<JsonObject> messages = new ArrayList<>();
    final Set<String> likes = new LinkedHashSet<>();
    final Set<String> checkIns = new LinkedHashSet<>();
    final Map<String, String> choiceAnswers = new LinkedHashMap<>();
    // words
    final List<JsonObject> words = new ArrayList<>();
    final List<JsonObject> sentences = new ArrayList<>();
    final List<JsonObject> vocBook = new ArrayList<>();
    final List<JsonObject> vocProgress = new ArrayList<>();
    final List<JsonObject> planProgress = new ArrayList<>();
    // courses
    final Map<String, String> courseTags = new LinkedHashMap<>();
    final List<JsonObject> ads = new ArrayList<>();
    final List<JsonObject> courses = new ArrayList<>();
    final List<JsonObject> rooms = new ArrayList<>();
    final List<JsonObject> planGroups = new ArrayList<>();
    final List<JsonObject> duobeiCourses = new ArrayList<>();
    final List<JsonObject> duobeiRooms = new ArrayList<>();
    final Set<String> signups = new LinkedHashSet<>();
    final Set<String> reservations = new LinkedHashSet<>();
    final Set<String> collectedCourses = new LinkedHashSet<>();
    final List<JsonObject> orders = new ArrayList<>();
    final Map<String, List<JsonObject>> chat = new LinkedHashMap<>();
    final List<JsonObject> reports = new ArrayList<>();
    // practice, lookup, bookmarks
    final List<JsonObject> questionTree = new ArrayList<>();
    final List<JsonObject> practices = new ArrayList<>();
    final List<JsonObject> questionProgress = new ArrayList<>();
    final Map<String, JsonElement> examConditions = new LinkedHashMap<>();
    final List<JsonObject> examQuestions = new ArrayList<>();
    final List<JsonObject> collections = new ArrayList<>();
    // client
    final List<JsonObject> versions = new ArrayList<>();
    final List<JsonObject> apps = new ArrayList<>();
    final List<JsonObject> weiboPosts = new ArrayList<>();

    State() {
        load();
    }

    /** Back to the seed data: every list, map and set emptied, then filled again from data/. */
    public synchronized void reset() {
        try {
            for (java.lang.reflect.Field f : State.class.getDeclaredFields()) {
                Object value = f.get(this);
                if (value instanceof java.util.Collection) {
                    ((java.util.Collection<?>) value).clear();
                } else if (value instanceof Map) {
                    ((Map<?, ?>) value).clear();
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        nextId = 100000;
        load();
    }

    private void load() {
        long now = System.currentTimeMillis();
        JsonObject users = Json.resource("users");
        for (JsonObject a : Json.list(users.get("accounts"))) {
            accounts.put(Json.str(a, "phone"), a);
        }
        teachers.addAll(Json.list(users.get("teachers")));
        colleges.addAll(Json.list(users.get("colleges")));
        examTypes.addAll(Json.list(users.get("examTypes")));

        JsonObject p = Json.resource("posts");
        for (Map.Entry<String, JsonElement> e : p.getAsJsonObject("postTags").entrySet()) {
            postTags.put(e.getKey(), e.getValue().getAsString());
        }
        posts.addAll(Json.list(p.get("posts")));
        comments.addAll(Json.list(p.get("comments")));
        messages.addAll(Json.list(p.get("messages")));
        for (JsonObject o : messages) {
            daysAgo(o, "replyTime", now);
        }
        for (JsonObject o : posts) {
            daysAgo(o, "createTime", now);
        }
        for (JsonObject o : comments) {
            daysAgo(o, "createTime", now);
            if (Json.str(o, "commentContent", "").contains("签到")) {
                checkIns.add(Json.str(o, "userId") + ":" + Json.str(o, "postId"));
            }
        }

        JsonObject w = Json.resource("words");
        words.addAll(Json.list(w.get("words")));
        sentences.addAll(Json.list(w.get("sentences")));
        vocBook.addAll(Json.list(w.get("vocBook")));

        JsonObject c = Json.resource("courses");
        for (Map.Entry<String, JsonElement> e : c.getAsJsonObject("courseTags").entrySet()) {
            courseTags.put(e.getKey(), e.getValue().getAsString());
        }
        ads.addAll(Json.list(c.get("ads")));
        courses.addAll(Json.list(c.get("courses")));
        rooms.addAll(Json.list(c.get("rooms")));
        planGroups.addAll(Json.list(c.get("planGroups")));
        // DuoBei web-classroom courses: "_saleStartMin" from the server's start opens the sale
        duobeiCourses.addAll(Json.list(c.get("duobeiCourses")));
        for (JsonObject o : duobeiCourses) {
            o.addProperty("_saleStart", now + Json.num(o, "_saleStartMin", 0) * 60000L);
        }
        duobeiRooms.addAll(Json.list(c.get("duobeiRooms")));
        for (JsonObject r : duobeiRooms) {
            int start = Json.num(r, "_startMin", -1440);
            r.addProperty("startTime", format(now + start * 60000L));
            r.addProperty("endTime", format(now + (start + Json.num(r, "_lenMin", 60)) * 60000L));
        }
        for (JsonObject r : rooms) {
            // "_startMin"/"_lenMin": minutes from the server's start, so live rooms stay live
            int start = Json.num(r, "_startMin", -1440);
            r.addProperty("startTime", format(now + start * 60000L));
            r.addProperty("endTime", format(now + (start + Json.num(r, "_lenMin", 60)) * 60000L));
        }
        for (JsonObject m : Json.list(c.get("chat"))) {
            chatOf(Json.str(m, "roomId")).add(m);
        }
        if (c.has("signups")) {
            for (JsonElement s : c.getAsJsonArray("signups")) {
                signups.add(s.getAsString());
            }
        }
        if (c.has("orders")) {
            for (JsonObject o : Json.list(c.get("orders"))) {
                daysAgo(o, "createOrderTimeStr", now);
                orders.add(o);
            }
        }

        JsonObject q = Json.resource("practice");
        questionTree.addAll(Json.list(q.get("tree")));
        practices.addAll(Json.list(q.get("practices")));
        for (Map.Entry<String, JsonElement> e : q.getAsJsonObject("examConditions").entrySet()) {
            examConditions.put(e.getKey(), e.getValue());
        }
        examQuestions.addAll(Json.list(q.get("examQuestions")));
        collections.addAll(Json.list(q.get("collections")));

        JsonObject cl = Json.resource("client");
        versions.addAll(Json.list(cl.get("versions")));
        apps.addAll(Json.list(cl.get("apps")));
    }

    private static void daysAgo(JsonObject o, String key, long now) {
        if (o.has("_daysAgo")) {
            double days = o.get("_daysAgo").getAsDouble();
            o.addProperty(key, format(now - (long) (days * 86400000L)));
        }
    }

    // ---- helpers used by the handlers ----

    synchronized int newId() {
        return ++nextId;
    }

    static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    static String now() {
        return format(System.currentTimeMillis());
    }

    List<JsonObject> chatOf(String roomId) {
        List<JsonObject> list = chat.get(roomId);
        if (list == null) {
            list = new ArrayList<>();
            chat.put(roomId, list);
        }
        return list;
    }

    /**
     * The middle field of the upload token is a random hex number, whereas a Qiniu token carries
     * the HMAC-SHA1 signature of the encoded policy, made with the account's secret key.
     */
    String newSession(JsonObject account) {
        String id = UUID.randomUUID().toString().replace("-", "");
        sessions.put(id, account);
        account.addProperty("sessionId", id);
        // Qiniu's form of an upload token (access key, signature, url-safe base64 of the policy),
        // handed out with the user and checked by the upload
        account.addProperty("uploadToken", "upload-" + Json.str(account, "uid") + ":" + Long.toHexString(random.nextLong())
                + ":" + java.util.Base64.getUrlEncoder().encodeToString(("{\"scope\":\"chatDirectory\",\"deadline\":"
                + (System.currentTimeMillis() / 1000 + 3600) + "}").getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        return id;
    }

    /** The account a request's sessionId names; null when the request sends none; 999 when unknown. */
    JsonObject user(Req r) {
        String sid = r.p("sessionId");
        if (sid == null || sid.isEmpty() || "null".equals(sid)) {
            return null;
        }
        JsonObject a = sessions.get(sid);
        if (a == null) {
            throw new Req.Fail(999, "登录已失效,请重新登录");
        }
        return a;
    }

    /** Like user(), but a call that needs a signed-in user gets 999 without one. */
    JsonObject needUser(Req r) {
        JsonObject a = user(r);
        if (a == null) {
            throw new Req.Fail(999, "请先登录");
        }
        return a;
    }

    /** The user by session, or by the userId the call sends (calls without a sessionId). */
    JsonObject userOrId(Req r) {
        JsonObject a = user(r);
        return a != null ? a : byUid(r.i("userId", -1));
    }

    JsonObject byUid(int uid) {
        for (JsonObject a : accounts.values()) {
            if (Json.num(a, "uid", -2) == uid) {
                return a;
            }
        }
        return null;
    }

    JsonObject newAccount(String phone) {
        int uid = newId();
        JsonObject a = Json.obj("uid", uid, "phone", phone, "nickName", "学员" + (phone.length() > 4
                ? phone.substring(phone.length() - 4) : uid), "userType", "1", "examType", "0",
                "sex", "0", "grade", "0", "hasMessage", 0, "messageCount", 0);
        accounts.put(phone.isEmpty() ? "guest-" + uid : phone, a);
        return a;
    }

    String newSmsCode(String phone) {
        int digits = 4 + random.nextInt(3);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            sb.append(random.nextInt(10));
        }
        smsCodes.put(phone, sb.toString());
        System.out.println("[sms] 验证码 " + sb + " -> " + phone);
        return sb.toString();
    }

    /** Checks and uses up the SMS code sent to phone. */
    boolean useSmsCode(String phone, String code) {
        String expected = smsCodes.get(phone);
        if (expected != null && expected.equals(code)) {
            smsCodes.remove(phone);
            return true;
        }
        return false;
    }

    /** The stored password matches as sent, or as the MD5 the app may send of a seeded one. */
    static boolean passwordMatches(JsonObject account, String sent) {
        String stored = Json.str(account, "_pass");
        if (stored == null || sent == null) {
            return false;
        }
        return stored.equals(sent) || md5(stored).equalsIgnoreCase(sent);
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The User the app stores: the account with its unread message count. */
    JsonObject userView(JsonObject account) {
        JsonObject u = Json.pubObj(account);
        int unread = 0;
        for (JsonObject m : messages) {
            if (Json.num(m, "_toUid", 0) == Json.num(account, "uid", -1) && !m.has("_read")) {
                unread++;
            }
        }
        u.addProperty("messageCount", unread);
        u.addProperty("hasMessage", unread > 0 ? 1 : 0);
        return u;
    }

    static String uid(JsonObject account) {
        return account == null ? "" : Json.str(account, "uid", "");
    }

    JsonObject find(List<JsonObject> list, String key, String value) {
        if (value == null) {
            return null;
        }
        for (JsonObject o : list) {
            if (value.equals(Json.str(o, key))) {
                return o;
            }
        }
        return null;
    }

    List<JsonObject> filter(List<JsonObject> list, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) {
            if (value != null && value.equals(Json.str(o, key))) {
                out.add(o);
            }
        }
        return out;
    }

    /** Whether a record is for an exam type: "_examTypes" lists them ("" or missing = all). */
    static boolean forExam(JsonObject o, String examType) {
        String types = Json.str(o, "_examTypes", "");
        if (types.isEmpty() || examType == null || examType.isEmpty() || "0".equals(examType)) {
            return true;
        }
        for (String t : types.split(",")) {
            if (t.trim().equals(examType)) {
                return true;
            }
        }
        return false;
    }

    static <T> List<T> page(List<T> list, int pageNo, int pageSize) {
        int from = Math.max(0, (pageNo - 1) * pageSize);
        if (pageSize <= 0 || from >= list.size()) {
            return from == 0 && pageSize <= 0 ? list : Collections.<T>emptyList();
        }
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + pageSize)));
    }

    // ---- read access for tests ----

    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    public synchronized JsonObject getAccount(String phone) {
        return accounts.get(phone);
    }

    public synchronized Map<String, JsonObject> getAccounts() {
        return new LinkedHashMap<>(accounts);
    }

    /** A new session for a known account, as a login gives it (for tests that start signed in). */
    public synchronized String signIn(String phone) {
        return newSession(accounts.get(phone));
    }

    public synchronized JsonObject getSession(String sessionId) {
        return sessions.get(sessionId);
    }

    public synchronized List<JsonObject> getPosts() {
        return new ArrayList<>(posts);
    }

    public synchronized JsonObject getPost(String postId) {
        return find(posts, "postId", postId);
    }

    public synchronized List<JsonObject> getComments() {
        return new ArrayList<>(comments);
    }

    public synchronized List<JsonObject> getMessages() {
        return new ArrayList<>(messages);
    }

    public synchronized Set<String> getLikes() {
        return new LinkedHashSet<>(likes);
    }

    public synchronized Set<String> getCheckIns() {
        return new LinkedHashSet<>(checkIns);
    }

    public synchronized Map<String, String> getChoiceAnswers() {
        return new LinkedHashMap<>(choiceAnswers);
    }

    public synchronized List<JsonObject> getTeachers() {
        return new ArrayList<>(teachers);
    }

    public synchronized List<JsonObject> getWords() {
        return new ArrayList<>(words);
    }

    public synchronized List<JsonObject> getSentences() {
        return new ArrayList<>(sentences);
    }

    public synchronized List<JsonObject> getVocBook() {
        return new ArrayList<>(vocBook);
    }

    public synchronized List<JsonObject> getVocProgress() {
        return new ArrayList<>(vocProgress);
    }

    public synchronized List<JsonObject> getPlanProgress() {
        return new ArrayList<>(planProgress);
    }

    public synchronized List<JsonObject> getCourses() {
        return new ArrayList<>(courses);
    }

    public synchronized JsonObject getCourse(String courseId) {
        return find(courses, "id", courseId);
    }

    public synchronized List<JsonObject> getRooms() {
        return new ArrayList<>(rooms);
    }

    public synchronized List<JsonObject> getDuobeiRooms() {
        return new ArrayList<>(duobeiRooms);
    }

    public synchronized Set<String> getSignups() {
        return new LinkedHashSet<>(signups);
    }

    public synchronized Set<String> getReservations() {
        return new LinkedHashSet<>(reservations);
    }

    public synchronized Set<String> getCollectedCourses() {
        return new LinkedHashSet<>(collectedCourses);
    }

    public synchronized List<JsonObject> getOrders() {
        return new ArrayList<>(orders);
    }

    public synchronized List<JsonObject> getChatMessages(String roomId) {
        return new ArrayList<>(chatOf(roomId));
    }

    public synchronized List<JsonObject> getReports() {
        return new ArrayList<>(reports);
    }

    public synchronized List<JsonObject> getCollections() {
        return new ArrayList<>(collections);
    }

    public synchronized List<JsonObject> getQuestionProgress() {
        return new ArrayList<>(questionProgress);
    }

    public synchronized List<JsonObject> getFeedback() {
        return new ArrayList<>(feedback);
    }

    public synchronized List<JsonObject> getPromotions() {
        return new ArrayList<>(promotions);
    }

    public synchronized List<JsonObject> getAdviceMessages() {
        return new ArrayList<>(adviceMessages);
    }

    public synchronized List<JsonObject> getClientStatusLogs() {
        return new ArrayList<>(clientStatusLogs);
    }

    /** The version list itself, so a test can add a newer version to be offered. */
    public synchronized List<JsonObject> getVersions() {
        return versions;
    }

    public synchronized List<JsonObject> getApps() {
        return new ArrayList<>(apps);
    }

    /** What the app posted to Weibo's upload address (status, token, picture size). */
    public synchronized List<JsonObject> getWeiboPosts() {
        return new ArrayList<>(weiboPosts);
    }
}
