// Stand-in for the app's backend, written for this project: word plans and the word packages
// (zips built from the server's words), the new-word book, word and sentence search, and the
// older (v1) vocabulary period calls.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class WordHandler {
    private static final int PERIOD_SIZE = 10;
    private final State st;

    WordHandler(StubServer s) {
        st = s.state;
        s.on("/vocPlan/getPlanBaseInfo", r -> {
            st.user(r);
            String type = examOf(r);
            String zip = zipName(type);
            if (zip == null) {
                return Json.err(1, "该科目没有单词计划");
            }
            double mb = Math.max(0.01, wordZip(st, zip).length / 1048576.0);
            return SessionHandler.data(Json.obj("number", wordsOf(st, packageType(type)).size(),
                    "zipFileSize", String.format("%.2fM", mb), "zipDownloadUrl", "/voc/" + zip, "examType", type));
        });
        s.on("/studyRoom/voc/getUserVocBookList", r -> SessionHandler.data(vocBook(st.needUser(r), examOf(r))));
        s.on("/studyRoom/voc/saveUserVocBook", r -> changeBook(r, true));
        s.on("/studyRoom/voc/delUserVocBook", r -> changeBook(r, false));
        s.on("/user/vocabulary/getVocBookList", r -> {
            JsonArray all = vocBook(st.userOrId(r), examOf(r));
            String old = r.p("oldVocBookId", "");
            JsonArray out = new JsonArray();
            boolean after = old.isEmpty();
            for (JsonElement e : all) {
                if (after) {
                    out.add(e);
                }
                after = after || old.equals(Json.str(e.getAsJsonObject(), "id"));
            }
            return SessionHandler.data(out);
        });
        s.on("/user/vocabulary/saveVocBook", r -> changeBook(r, true));
        s.on("/user/vocabulary/delVocBook", r -> changeBook(r, false));
        s.on("/studyRoom/voc/getVoc", r -> {
            JsonObject a = st.user(r);
            String name = r.p("vocName", "").trim().toLowerCase();
            for (JsonObject w : st.words) {
                if (name.equals(Json.str(w, "name", "").toLowerCase())) {
                    JsonObject v = view(st, w);
                    v.addProperty("isVocBookStr", inBook(a, Json.str(w, "id")) ? "1" : "0");
                    return SessionHandler.data(v);
                }
            }
            return Json.err(1, "没有找到单词 " + name);
        });
        s.on("/studyRoom/sentence/getSentenceList", r -> {
            JsonObject a = st.user(r);
            JsonArray out = new JsonArray();
            String level = r.p("examLevel", "");
            for (JsonObject sn : st.sentences) {
                String text = Json.str(sn, "sentenceContent", "").toLowerCase();
                for (String voc : r.p("vocArray", "").toLowerCase().split("[,，\\s]+")) {
                    if (!voc.isEmpty() && text.contains(voc) && State.forExam(sn, level)) {
                        out.add(sentence(a, sn));
                        break;
                    }
                }
            }
            return SessionHandler.data(out);
        });
        s.on("/studyRoom/sentence/getSentenceById", r -> {
            JsonObject a = st.user(r);
            JsonObject sn = st.find(st.sentences, "sentenceId", r.p("sentenceId"));
            return sn == null ? Json.err(1, "句子不存在") : SessionHandler.data(sentence(a, sn));
        });
        s.on("/user/vocPeriads/getVocPeriod", r -> {
            JsonObject a = st.userOrId(r);
            List<JsonObject> list = wordsOf(st, packageType(examOf(r, a)));
            JsonArray out = new JsonArray();
            for (int i = 0; i * PERIOD_SIZE < list.size(); i++) {
                List<JsonObject> part = list.subList(i * PERIOD_SIZE, Math.min(list.size(), (i + 1) * PERIOD_SIZE));
                StringBuilder subject = new StringBuilder();
                for (JsonObject w : part) {
                    subject.append(subject.length() == 0 ? "" : ",").append(Json.str(w, "name"));
                }
                out.add(Json.obj("id", i + 1, "periodName", i + 1, "periodSubjectVoc", subject.toString(),
                        "periodContent", "第" + (i + 1) + "期词汇", "periodImgUrl", "{base}/userDirectory/voc/period" + (i + 1) + ".png",
                        "periodDate", State.now().substring(0, 10), "periodDateStr", State.now().substring(0, 10),
                        "vocCountStr", part.size(), "vocIndexToMeStr", progressOf(st, a, "" + (i + 1)), "type", examOf(r, a)));
            }
            return SessionHandler.data(out);
        });
        s.on("/user/vocabulary/getVocList", r -> period(r, r.i("vocPeriodId", 1)));
        s.on("/studyPlan/getVocByTaskId", r -> period(r, r.i("taskId", 1)));
        s.on("/user/vocabulary/saveUserVocStatus", r -> saveProgress(r, r.p("vocPeriodId"), r.p("vocIndexId")));
        s.on("/user/report/saveUserVocProgress", r -> saveProgress(r, r.p("periodId"), r.p("vocIndexId")));
    }

    private String examOf(Req r) {
        JsonObject a = st.user(r);
        return examOf(r, a);
    }

    private static String examOf(Req r, JsonObject a) {
        return r.p("examType", r.p("examLevel", a == null ? "3" : Json.str(a, "examType", "3")));
    }

    /** Exam type of a word package: CET-4 "1", CET-6 "2", the rest of English "3". */
    static String packageType(String examType) {
        return "1".equals(examType) || "2".equals(examType) ? examType : "3";
    }

    static String zipName(String examType) {
        switch (examType == null ? "" : examType) {
            case "1":
                return "cet4Voc.zip";
            case "2":
                return "cet6Voc.zip";
            case "3":
            case "31":
            case "8":
                return "graduateVoc.zip";
            default:
                return null;
        }
    }

    static List<JsonObject> wordsOf(State st, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : st.words) {
            if (State.forExam(w, type)) {
                out.add(w);
            }
        }
        return out;
    }

    /** A word in the app's Word shape, with its resources under /userDirectory. */
    static JsonObject view(State st, JsonObject w) {
        String id = Json.str(w, "id");
        String name = Json.str(w, "name");
        JsonObject v = Json.pubObj(w);
        v.remove("sentences");
        v.addProperty("vocId", Json.num(w, "id", 0));
        v.addProperty("vocName", name);
        v.addProperty("audioUrl", "/voc/audio/" + name + ".mp3");
        v.addProperty("teacherIconUrl", "/teacher/501.png");
        v.add("vocAudioExplainList", Json.tree(java.util.Collections.singletonList(Json.obj("id", Json.num(w, "id", 0),
                "vocabularyId", Json.num(w, "id", 0), "audioUrl", "/voc/explain/" + name + ".mp3",
                "videoUrl", "/voc/video/" + name + ".mp4", "duration", "20", "listenTimes", "0",
                "vocAudioSize", "0.01M", "vocVideoSize", "0.01M", "createTime", "2016-01-01 00:00:00"))));
        v.add("vocImgList", Json.tree(java.util.Collections.singletonList(Json.obj("imgUrl", "/voc/img/" + name + ".png"))));
        JsonArray sentences = new JsonArray();
        int i = 0;
        for (JsonElement e : w.has("sentences") ? w.getAsJsonArray("sentences") : new JsonArray()) {
            i++;
            sentences.add(Json.obj("vocabularyId", Json.num(w, "id", 0), "vid", Json.num(w, "id", 0),
                    "content", e.getAsJsonArray().get(0).getAsString(), "contentTrans", e.getAsJsonArray().get(1).getAsString(),
                    "videoUrl", "/voc/sentence/" + id + "_" + i + ".mp4", "audioUrl", "/voc/sentence/" + id + "_" + i + ".mp3",
                    "sentenceVideoSize", "0.01M"));
        }
        v.add("vocSentenceList", sentences);
        // four meanings to choose from: this word's and the next three words'
        int index = st.words.indexOf(w);
        int right = (Json.num(w, "id", 0) % 4) + 1;
        int other = 1;
        for (int k = 1; k <= 4; k++) {
            String meaning = k == right ? Json.str(w, "meaning")
                    : Json.str(st.words.get((index + other++) % st.words.size()), "meaning");
            v.addProperty("option" + k, meaning);
        }
        v.addProperty("rightOption", right);
        return v;
    }

    /** The word package for one zip name: the JSON list the app imports and each word's files. */
    static byte[] wordZip(State st, String zipName) {
        String type = zipName.startsWith("cet4") ? "1" : zipName.startsWith("cet6") ? "2" : "3";
        String jsonName = "1".equals(type) ? "cet4VocAndPracJson.txt" : "2".equals(type) ? "cet6VocAndPracJson.txt"
                : "graduateAndPracJson.txt";
        JsonArray list = new JsonArray();
        List<JsonObject> words = wordsOf(st, type);
        for (JsonObject w : words) {
            list.add(view(st, w));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(out)) {
            z.putNextEntry(entry(jsonName));
            z.write(Json.GSON.toJson(list).getBytes(StandardCharsets.UTF_8));
            z.closeEntry();
            for (JsonObject w : words) {
                String name = Json.str(w, "name");
                z.putNextEntry(entry("img/" + name + ".png"));
                z.write(Files.png(name.hashCode()));
                z.closeEntry();
                z.putNextEntry(entry("audio/" + name + ".mp3"));
                z.write(Files.wav());
                z.closeEntry();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** Entries carry a fixed time, so the same words give the same bytes (downloads can resume). */
    private static ZipEntry entry(String name) {
        ZipEntry e = new ZipEntry(name);
        e.setTime(1451606400000L);
        return e;
    }

    private boolean inBook(JsonObject a, String vocId) {
        for (JsonObject b : st.vocBook) {
            if (State.uid(a).equals(Json.str(b, "uid")) && vocId.equals(Json.str(b, "vocId"))) {
                return true;
            }
        }
        return false;
    }

    private JsonArray vocBook(JsonObject a, String examType) {
        JsonArray out = new JsonArray();
        if (a == null) {
            return out;
        }
        for (JsonObject b : st.vocBook) {
            if (State.uid(a).equals(Json.str(b, "uid")) && examType.equals(Json.str(b, "examType"))) {
                JsonObject w = st.find(st.words, "id", Json.str(b, "vocId"));
                if (w != null) {
                    JsonObject v = view(st, w);
                    v.addProperty("bookType", Json.num(b, "bookType", 1));
                    v.addProperty("whereCollect", Json.num(b, "whereCollect", 0));
                    v.addProperty("userVocCreateTime", Json.str(b, "createTime", ""));
                    v.addProperty("isVocBookStr", "1");
                    out.add(v);
                }
            }
        }
        return out;
    }

    /** Adds or removes words of the new-word book: vocList [{vocId, bookType}]. */
    private JsonObject changeBook(Req r, boolean add) {
        JsonObject a = st.userOrId(r);
        if (a == null) {
            throw new Req.Fail(999, "请先登录");
        }
        String examType = examOf(r, a);
        JsonElement list = r.json("vocList");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
            return Json.err(1, "请选择单词");
        }
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject c = e.getAsJsonObject();
            String vocId = Json.str(c, "vocId", "");
            String bookType = Json.str(c, "bookType", "");
            if (add) {
                if (st.find(st.words, "id", vocId) == null) {
                    return Json.err(1, "单词不存在");
                }
                boolean present = false;
                for (JsonObject b : st.vocBook) {
                    present |= State.uid(a).equals(Json.str(b, "uid")) && vocId.equals(Json.str(b, "vocId"))
                            && Json.str(b, "bookType", "1").equals(bookType.isEmpty() ? "1" : bookType)
                            && examType.equals(Json.str(b, "examType"));
                }
                if (!present) {
                    st.vocBook.add(Json.obj("uid", State.uid(a), "examType", examType, "vocId", vocId,
                            "bookType", bookType.isEmpty() ? "1" : bookType, "whereCollect", 0, "createTime", State.now()));
                }
            } else {
                for (Iterator<JsonObject> it = st.vocBook.iterator(); it.hasNext(); ) {
                    JsonObject b = it.next();
                    if (State.uid(a).equals(Json.str(b, "uid")) && vocId.equals(Json.str(b, "vocId"))
                            && (bookType.isEmpty() || bookType.equals(Json.str(b, "bookType")))) {
                        it.remove();
                    }
                }
            }
        }
        return Json.ok();
    }

    private JsonObject sentence(JsonObject a, JsonObject sn) {
        JsonObject v = Json.pubObj(sn);
        v.addProperty("collectionStatus", PracticeHandler.collectionOf(st, a, 1, Json.str(sn, "sentenceId")) == null ? 0 : 1);
        return v;
    }

    /** The words of one vocabulary period (or plan task): PERIOD_SIZE words of the user's subject. */
    private JsonObject period(Req r, int number) {
        JsonObject a = st.userOrId(r);
        // the v1 study sends no subject (examType 0): the words are of the user's subject
        String exam = "0".equals(r.p("examType", "0")) && a != null ? Json.str(a, "examType", "3") : examOf(r, a);
        List<JsonObject> list = wordsOf(st, packageType(exam));
        JsonArray out = new JsonArray();
        for (JsonObject w : State.page(list, number, PERIOD_SIZE)) {
            out.add(view(st, w));
        }
        return SessionHandler.data(out);
    }

    static int progressOf(State st, JsonObject a, String periodId) {
        int index = 0;
        for (JsonObject p : st.vocProgress) {
            if (State.uid(a).equals(Json.str(p, "uid")) && periodId.equals(Json.str(p, "periodId"))) {
                index = Json.num(p, "vocIndexId", 0);
            }
        }
        return index;
    }

    private JsonObject saveProgress(Req r, String periodId, String index) {
        JsonObject a = st.userOrId(r);
        if (a == null) {
            throw new Req.Fail(999, "请先登录");
        }
        st.vocProgress.add(Json.obj("uid", State.uid(a), "periodId", periodId, "vocIndexId", index,
                "deviceType", r.p("deviceType"), "time", State.now()));
        return Json.ok();
    }
}
