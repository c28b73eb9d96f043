// Stand-in for the app's backend, written for this project: the question bank (tree, practice
// lists, progress), past-exam lookup by year/month/type, and bookmarks (collections) of
// sentences (sourceType 1), questions (2) and lessons (4).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class PracticeHandler {
    private static final int PAGE = 20;
    private final State st;
    private final StubServer s;

    PracticeHandler(StubServer server) {
        s = server;
        st = server.state;
        s.on("/user/questionBank/getQuestionBankTree", r -> {
            st.user(r);
            JsonArray tree = new JsonArray();
            for (JsonObject node : st.questionTree) {
                if (State.forExam(node, r.p("examType", ""))) {
                    tree.add(Json.pub(node));
                }
            }
            JsonObject out = Json.ok();
            out.add("courseJsons", tree);
            return out;
        });
        s.on("/user/questionBank/getQuestionPracticeList", r -> {
            st.user(r);
            JsonObject out = Json.ok();
            out.add("practiceJsons", Json.pubList(st.filter(st.practices, "_courseId", r.p("questionCourseId"))));
            return out;
        });
        s.on("/user/questionBank/clearUserPracticeByCid", r -> {
            JsonObject a = st.needUser(r);
            String courseId = r.p("courseId", "");
            st.questionProgress.removeIf(p -> State.uid(a).equals(Json.str(p, "uid"))
                    && courseId.equals(Json.str(p, "questionExamId")));
            return Json.ok();
        });
        s.on("/user/report/saveUserQuestionProgress", r -> {
            JsonObject a = st.needUser(r);
            st.questionProgress.removeIf(p -> State.uid(a).equals(Json.str(p, "uid"))
                    && r.p("questionExamId", "").equals(Json.str(p, "questionExamId"))
                    && r.p("questionTypeId", "").equals(Json.str(p, "questionTypeId")));
            st.questionProgress.add(Json.obj("uid", State.uid(a), "questionExamId", r.p("questionExamId"),
                    "questionTypeId", r.p("questionTypeId"), "questionType", r.p("questionType"),
                    "learningProgress", r.p("learningProgress"), "deviceType", r.p("deviceType"), "time", State.now()));
            return Json.ok();
        });
        s.on("/studyRoom/exam/getQueryCondition", r -> {
            st.user(r);
            JsonElement data = st.examConditions.get(r.p("examLevel", r.p("examType", "")));
            JsonObject out = Json.ok();
            out.add("data", data == null ? new JsonArray() : data);
            return out;
        });
        s.on("/studyRoom/exam/getQuestionById", r -> {
            JsonObject a = st.user(r);
            JsonObject q = st.find(st.examQuestions, "questionId", r.p("questionId"));
            if (q == null) {
                return Json.err(1, "试题不存在");
            }
            JsonObject v = Json.pubObj(q);
            v.addProperty("collectionStatus", collectionOf(st, a, 2, Json.str(q, "questionId")) == null ? 0 : 1);
            return SessionHandler.data(v);
        });
        s.on("/studyRoom/collect/addCollection", r -> {
            JsonObject a = st.needUser(r);
            int type = r.i("sourceType", 0);
            String id = r.p("sourceId", "");
            String display = display(type, id);
            if (display == null) {
                return Json.err(1, "收藏的内容不存在");
            } else if (collectionOf(st, a, type, id) != null) {
                return Json.err(1, "您已经收藏过了");
            }
            st.collections.add(Json.obj("id", st.newId(), "sourceType", type, "sourceId", Integer.parseInt(id),
                    "sourceDisplay", display, "examLevel", r.p("examLevel", Json.str(a, "examType", "")),
                    "userId", Json.num(a, "uid", 0), "createTime", State.now()));
            return Json.ok();
        });
        s.on("/studyRoom/collect/cancleCollection", r -> {
            JsonObject a = st.needUser(r);
            for (Iterator<JsonObject> it = st.collections.iterator(); it.hasNext(); ) {
                JsonObject c = it.next();
                if (r.p("id", "").equals(Json.str(c, "id")) && State.uid(a).equals(Json.str(c, "userId"))) {
                    it.remove();
                    return Json.ok();
                }
            }
            return Json.err(1, "收藏不存在");
        });
        s.on("/studyRoom/collect/getMyCollectionList", r -> {
            JsonObject a = st.needUser(r);
            // oldSourceId is the last id of the page shown; "0" (or none) asks for the newest page
            int before = r.i("oldSourceId", 0) > 0 ? r.i("oldSourceId", 0) : Integer.MAX_VALUE;
            String level = r.p("examLevel", "");
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject c : st.collections) {
                if (State.uid(a).equals(Json.str(c, "userId")) && Json.num(c, "id", 0) < before
                        && (level.isEmpty() || level.equals(Json.str(c, "examLevel")))) {
                    mine.add(0, c);
                }
            }
            return SessionHandler.data(Json.pubList(mine.subList(0, Math.min(PAGE, mine.size()))));
        });
        s.on("/studyRoom/collect/getCollectionRoomInfo", r -> {
            JsonObject a = st.user(r);
            JsonObject room = st.find(st.rooms, "id", r.p("id"));
            if (room == null) {
                return Json.err(1, "课堂不存在");
            }
            return SessionHandler.data(s.courses.room(room, a));
        });
    }

    /**
     * What a bookmark shows: the sentence, the question's place in the past papers (as the look-up
     * names it, e.g. "2015年6月深度阅读-2") or the lesson title; null if no such item.
     */
    private String display(int type, String id) {
        JsonObject o = type == 1 ? st.find(st.sentences, "sentenceId", id)
                : type == 2 ? st.find(st.examQuestions, "questionId", id)
                : type == 4 ? st.find(st.rooms, "id", id) : null;
        if (o == null) {
            return null;
        } else if (type == 2) {
            return questionTitle(id);
        }
        return Json.str(o, type == 1 ? "sentenceContent" : "roomTitle", "");
    }

    private String questionTitle(String questionId) {
        for (JsonElement level : st.examConditions.values()) {
            for (JsonObject year : Json.list(level)) {
                for (JsonObject month : Json.list(year.get("examQueryMonthList"))) {
                    for (JsonObject t : Json.list(month.get("examQuestionTypeList"))) {
                        for (JsonObject n : Json.list(t.get("questionNumList"))) {
                            if (questionId.equals(Json.str(n, "questionId"))) {
                                return Json.str(year, "examYear") + "年" + Json.str(month, "examMonthName")
                                        + Json.str(t, "typeName") + "-" + Json.str(n, "questionNum");
                            }
                        }
                    }
                }
            }
        }
        return "";
    }

    static JsonObject collectionOf(State st, JsonObject a, int type, String sourceId) {
        if (a == null) {
            return null;
        }
        for (JsonObject c : st.collections) {
            if (State.uid(a).equals(Json.str(c, "userId")) && Json.num(c, "sourceType", 0) == type
                    && String.valueOf(sourceId).equals(Json.str(c, "sourceId"))) {
                return c;
            }
        }
        return null;
    }
}
