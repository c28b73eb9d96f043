// Stand-in for the app's backend, written for this project: versions, recommended apps, online
// questions to teachers, Weibo's upload address, and the older (v1) calls: the index page, study plans built from the
// plan courses, plan progress, live lesson lists and lesson lists by course.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class MiscHandler {
    private final StubServer s;
    private final State st;

    MiscHandler(StubServer server) {
        s = server;
        st = server.state;
        s.on("/user/client/getLatestVersion", r -> {
            JsonObject best = null;
            for (JsonObject v : st.versions) {
                if (r.p("clientType", Json.str(v, "clientType", "")).equals(Json.str(v, "clientType", ""))
                        && (best == null || Json.num(v, "clientVersionNumber", 0) > Json.num(best, "clientVersionNumber", 0))) {
                    best = v;
                }
            }
            return best == null ? Json.err(1, "没有版本信息") : SessionHandler.data(Json.pub(best));
        });
        s.on("/user/client/getHotAppList", r -> {
            st.user(r);
            return SessionHandler.data(Json.pubList(st.apps));
        });
        s.on("/answerOnLine/saveUserMsg", r -> {
            JsonObject a = st.needUser(r);
            String content = r.p("msgContent", "").trim();
            if (content.isEmpty()) {
                return Json.err(1, "提问内容不能为空");
            }
            st.adviceMessages.add(Json.obj("id", st.newId(), "userId", Json.num(a, "uid", 0), "nickName", Json.str(a, "nickName"),
                    "userIconUrl", Json.str(a, "avatar"), "mediaType", r.i("mediaType", 1), "msgContent", content,
                    "msgDuration", r.p("msgDuration"), "roleMsgType", 1, "createTimeStr", State.now()));
            return Json.ok();
        });
        // Weibo's upload address (the app's share to Weibo): a status with a picture, posted
        // with the user's Weibo access token; answered in Weibo's status shape
        s.on("/2/statuses/upload.json", r -> {
            String token = r.p("access_token", "");
            String status = r.p("status", "");
            // Any non-empty access_token is accepted here, unlike Weibo, which checks the token
            // and rejects one that is invalid or expired; the status and picture are also only
            // recorded in st.weiboPosts, never published.
            if (token.isEmpty()) {
                return Json.obj("error", "invalid_access_token", "error_code", 21332);
            }
            byte[] pic = r.files.get("pic");
            JsonObject post = Json.obj("id", st.newId(), "text", status, "access_token", token,
                    "picBytes", pic == null ? 0 : pic.length, "created_at", State.now());
            st.weiboPosts.add(post);
            return Json.obj("id", Json.num(post, "id", 0), "text", status, "created_at", State.now());
        });
        s.on("/user/advertisement/getIndexInfo", r -> {
            JsonObject a = st.user(r);
            String exam = r.p("examType", a == null ? "" : Json.str(a, "examType", ""));
            JsonArray ads = new JsonArray();
            for (JsonObject ad : st.ads) {
                if (State.forExam(ad, exam)) {
                    ads.add(Json.obj("id", Json.num(ad, "adId", 0), "adType", "1", "adTitle", Json.str(ad, "adTitle", ""),
                            "adDetail", Json.str(ad, "adTitle", ""), "adImg", Json.str(ad, "adImg"),
                            "adOuterUrl", Json.str(ad, "targetCourseUrl"), "createTime", Json.str(ad, "createTime")));
                }
            }
            JsonArray signed = new JsonArray();
            JsonArray recommended = new JsonArray();
            JsonArray all = new JsonArray();
            for (JsonObject c : st.courses) {
                if (State.forExam(c, exam)) {
                    JsonObject v = indexCourse(c, a);
                    // every course stands once: in the recommended list or in the course list
                    if (st.signups.contains(State.uid(a) + ":" + Json.str(c, "id"))) {
                        signed.add(v);
                        all.add(v);
                    } else if (c.has("_recommend")) {
                        recommended.add(v);
                    } else {
                        all.add(v);
                    }
                }
            }
            JsonObject out = Json.ok();
            out.add("advertiseList", ads);
            out.add("signUpCourseList", signed);
            out.add("recommendCourseList", recommended);
            out.add("courseList", all);
            out.add("pageInfo", Json.obj("pageNo", "1"));
            List<JsonObject> words = WordHandler.wordsOf(st, WordHandler.packageType(exam));
            out.add("todayVocPeriod", Json.obj("id", 1, "periodName", 1, "periodContent", "每日核心词汇",
                    "periodSubjectVoc", words.isEmpty() ? "" : Json.str(words.get(0), "name"), "periodType", 1,
                    "periodDate", State.now().substring(0, 10), "periodDateStr", State.now().substring(0, 10),
                    "vocCountStr", Math.min(10, words.size()), "vocIndexToMeStr", WordHandler.progressOf(st, a, "1")));
            return out;
        });
        s.on("/studyPlan/haveLiveCourse", r -> {
            JsonObject a = st.needUser(r);
            JsonObject out = Json.ok();
            out.addProperty("planLiveCourse", liveRooms(examOf(r, a)).size());
            return out;
        });
        // today's live lesson of the subject (the first not over yet), and the live lessons
        // already given, latest first
        s.on("/studyPlan/getPlanLiveRoomList", r -> {
            JsonObject a = st.needUser(r);
            String exam = examOf(r, a);
            List<JsonObject> today = liveRooms(exam);
            JsonArray past = new JsonArray();
            String now = State.now();
            for (int i = st.rooms.size() - 1; i >= 0; i--) {
                JsonObject room = st.rooms.get(i);
                JsonObject c = st.find(st.courses, "id", Json.str(room, "courseId"));
                if (c != null && State.forExam(c, exam) && "1".equals(Json.str(room, "classLevel"))
                        && now.compareTo(Json.str(room, "endTime")) > 0) {
                    past.add(classItem(room, a));
                }
            }
            JsonObject out = Json.ok();
            if (!today.isEmpty()) {
                out.add("liveRoom", classItem(today.get(0), a));
            }
            out.add("roomList", past);
            return out;
        });
        s.on("/course/getLiveCourseList", r -> {
            JsonObject a = st.user(r);
            JsonArray list = new JsonArray();
            for (JsonObject room : liveRooms(examOf(r, a))) {
                list.add(classItem(room, a));
            }
            return SessionHandler.data(list);
        });
        s.on("/course/getRoomInfoByCourseId", this::roomsOfCourse);
        s.on("/course/getRoomListForPage", this::roomsOfCourse);
        s.on("/studyPlan/getUserPlan", r -> {
            JsonObject a = st.needUser(r);
            String exam = examOf(r, a);
            a.add("_plan", Json.obj("examType", exam, "userChosenScore", r.p("userChosenScore")));
            return SessionHandler.data(plan(a, exam));
        });
        s.on("/studyPlan/getPlanChangeStatus", r -> {
            st.needUser(r);
            JsonObject out = Json.ok();
            out.addProperty("schemeChangedFlag", 0);
            out.addProperty("userSchemeProgressSyncFlag", 0);
            return out;
        });
        s.on("/planProgress/getUserPlanProgress", r -> {
            JsonObject a = st.needUser(r);
            JsonArray rooms = new JsonArray();
            JsonArray vocs = new JsonArray();
            for (JsonObject p : st.planProgress) {
                if (State.uid(a).equals(Json.str(p, "_uid"))) {
                    (p.has("courseRoomId") ? rooms : vocs).add(Json.pub(p));
                }
            }
            JsonObject out = Json.ok();
            out.add("courseProgressList", rooms);
            out.add("vocProgressList", vocs);
            return out;
        });
        s.on("/planProgress/saveUserVocPlan", r -> saveProgress(r, "vocProgressList", "taskId", "learnVocProcess"));
        s.on("/planProgress/saveUserRoomPlan", r -> saveProgress(r, "roomProgressList", "courseRoomId", "learnCourseProcess"));
    }

    private static String examOf(Req r, JsonObject a) {
        return r.p("examType", r.p("examLevel", a == null ? "" : Json.str(a, "examType", "")));
    }

    /** Audio lessons of the subject that are on today and not over yet. */
    private List<JsonObject> liveRooms(String exam) {
        List<JsonObject> out = new ArrayList<>();
        String now = State.now();
        for (JsonObject room : st.rooms) {
            JsonObject c = st.find(st.courses, "id", Json.str(room, "courseId"));
            if (c != null && State.forExam(c, exam) && "1".equals(Json.str(room, "classLevel"))
                    && Json.str(room, "startTime").startsWith(now.substring(0, 10)) && now.compareTo(Json.str(room, "endTime")) <= 0) {
                out.add(room);
            }
        }
        return out;
    }

    private JsonObject roomsOfCourse(Req r) {
        JsonObject a = st.user(r);
        JsonArray list = new JsonArray();
        for (JsonObject room : State.page(st.filter(st.rooms, "courseId", r.p("courseId")), r.i("pageNo", 1), r.i("pageSize", 200))) {
            list.add(classItem(room, a));
        }
        return SessionHandler.data(list);
    }

    /** A lesson in the older ClassItem shape (times in milliseconds). */
    private JsonObject classItem(JsonObject room, JsonObject a) {
        JsonObject c = st.find(st.courses, "id", Json.str(room, "courseId"));
        long start = millis(Json.str(room, "startTime"));
        long end = millis(Json.str(room, "endTime"));
        boolean free = c != null && "0".equals(Json.str(c, "totalFee"));
        return Json.obj("id", Json.num(room, "id", 0), "roomTitle", Json.str(room, "roomTitle"),
                "courseId", Json.num(room, "courseId", 0), "examType", c == null ? "" : Json.str(c, "examType", ""),
                "teacherName", Json.str(room, "teacherName"), "videoUrl", Json.str(room, "videoUrl"),
                "materialUrl", Json.str(room, "materialUrl"), "startTime", "" + start, "endTime", "" + end,
                "startTimeStr", Json.str(room, "startTime"), "endTimeStr", Json.str(room, "endTime"),
                "serverTime", "" + System.currentTimeMillis(), "payType", Json.num(room, "payType", 0),
                "todayEndTime", millis(Json.str(room, "endTime").substring(0, 10) + " 00:00:00") + 86400000L,
                "paidFlagStr", free ? 1 : 0, "liveType", Json.num(room, "liveType", 0),
                "learningProgress", s.courses.progress(a, Json.str(room, "id")),
                "collectFlag", PracticeHandler.collectionOf(st, a, 4, Json.str(room, "id")) == null ? 0 : 1);
    }

    private static long millis(String time) {
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /** The older course list item (CourseList/IndexCourseList shape). */
    private JsonObject indexCourse(JsonObject c, JsonObject a) {
        JsonObject v = s.courses.view(c, a);
        List<JsonObject> rooms = st.filter(st.rooms, "courseId", Json.str(c, "id"));
        return Json.obj("id", Json.num(c, "id", 0), "classCourseId", Json.num(c, "id", 0), "name", Json.str(c, "name"),
                "imgUrl", Json.str(c, "imgUrl").replace("{base}/chatDirectory", ""), "introduce", Json.str(c, "introduce"),
                "teacherId", Json.str(c, "teacherId"), "teacherNameStr", Json.str(c, "teacherName"), "examType", Json.num(c, "examType", 0),
                "isSignupStr", Json.num(v, "isSignupStr", 0), "signUserCountStr", Json.num(v, "signUpUserCount", 0),
                "totalFee", Double.parseDouble(Json.str(c, "totalFee", "0")), "paidStatusStr", 0,
                "classLevel", Json.str(c, "classLevel"), "isRecommand", c.has("_recommend") ? "1" : "0",
                "startTimeStr", rooms.isEmpty() ? "" : Json.str(rooms.get(0), "startTime"),
                "firstRoomStartTimeStr", rooms.isEmpty() ? "" : Json.str(rooms.get(0), "startTime"),
                "endTimeStr", rooms.isEmpty() ? "" : Json.str(rooms.get(rooms.size() - 1), "endTime"),
                "serverTimeStr", State.now(), "state", 1);
    }

    /** A study plan: one group per plan-course group of the subject, one task per lesson task. */
    private JsonObject plan(JsonObject a, String exam) {
        JsonArray groups = new JsonArray();
        int task = 0;
        int groupType = 0;
        for (JsonObject g : st.planGroups) {
            JsonObject c = st.find(st.courses, "id", Json.str(g, "courseId"));
            if (c == null || !State.forExam(c, exam)) {
                continue;
            }
            JsonArray items = new JsonArray();
            int first = task + 1;
            String lastNumber = null;
            JsonObject item = null;
            for (JsonObject room : st.filter(st.rooms, "_planGroupId", Json.str(g, "planGroupId"))) {
                String number = Json.str(room, "taskNumber", "1");
                if (!number.equals(lastNumber)) {
                    task++;
                    item = Json.obj("id", task, "taskNumber", task, "haveVocFlag", true, "learnVocProcess", vocProgress(a, task),
                            "taskVideoZipUrl", "/plan/task" + task + ".zip", "videoZipSize", "0.01M", "roomList", new JsonArray());
                    items.add(item);
                    lastNumber = number;
                }
                JsonObject ci = classItem(room, a);
                ci.addProperty("courseRoomId", Json.num(room, "id", 0));
                ci.addProperty("courseRoomName", Json.str(room, "roomTitle"));
                ci.addProperty("learnCourseProcess", s.courses.progress(a, Json.str(room, "id")));
                ci.addProperty("guideFlag", 0);
                item.getAsJsonArray("roomList").add(ci);
            }
            groups.add(Json.obj("groupType", ++groupType, "taskStart", first, "taskEnd", task,
                    "taskPeriodDesc", Json.str(g, "groupName"), "hasFullContent", 1, "alertContent", "",
                    "studySchemeId", Json.num(c, "id", 0), "schemeTaskList", items));
        }
        return Json.obj("schemeId", 1, "schemeVersion", 1, "examType", exam, "schemeGroupList", groups);
    }

    private int vocProgress(JsonObject a, int taskId) {
        for (JsonObject p : st.planProgress) {
            if (State.uid(a).equals(Json.str(p, "_uid")) && taskId == Json.num(p, "taskId", -1)) {
                return Json.num(p, "learnVocProcess", 0);
            }
        }
        return 0;
    }

    private JsonObject saveProgress(Req r, String listKey, String idKey, String valueKey) {
        JsonObject a = st.needUser(r);
        JsonElement list = r.json(listKey);
        if (list == null || !list.isJsonArray()) {
            return Json.err(1, "参数错误");
        }
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject p = e.getAsJsonObject();
            String id = Json.str(p, idKey);
            st.planProgress.removeIf(o -> State.uid(a).equals(Json.str(o, "_uid")) && id != null && id.equals(Json.str(o, idKey)));
            st.planProgress.add(Json.obj("_uid", State.uid(a), idKey, Json.num(p, idKey, 0), valueKey, Json.num(p, valueKey, 0)));
        }
        return Json.ok();
    }

}
