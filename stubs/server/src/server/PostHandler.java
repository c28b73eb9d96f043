// Stand-in for the app's backend, written for this project: daily posts by tag, comments and
// replies, likes, check-ins ("签到"), answers to option posts, and the reply messages.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class PostHandler {
    private final State st;

    PostHandler(StubServer s) {
        st = s.state;
        s.on("/followStudy/post/getPostTags", r -> {
            st.user(r);
            JsonObject out = Json.ok();
            out.addProperty("postTags", st.postTags.getOrDefault(r.p("examType", ""), ""));
            return out;
        });
        s.on("/followStudy/post/getPostList", r -> postList(r, null));
        s.on("/followStudy/post/getTeacherPostList", r -> postList(r, r.p("teacherId", "")));
        s.on("/courseLibrary/getAnswerPostDetail", r -> {
            JsonObject a = st.user(r);
            JsonObject post = st.find(st.posts, "postId", r.p("postId"));
            if (post == null) {
                return Json.err(1, "帖子不存在");
            }
            JsonObject out = Json.ok();
            out.add("postDetail", view(post, a));
            return out;
        });
        s.on("/followStudy/post/publishComment", this::publishComment);
        s.on("/followStudy/post/getCommentList", r -> {
            JsonObject a = st.user(r);
            String postId = r.p("postId", "");
            List<JsonObject> list = st.filter(st.comments, "postId", postId);
            list.sort(Comparator.comparing((JsonObject c) -> Json.str(c, "createTime", "")).reversed());
            JsonArray page = new JsonArray();
            for (JsonObject c : State.page(list, r.i("pageNo", 1), r.i("pageSize", 10))) {
                page.add(Json.pub(c));
            }
            JsonObject out = Json.ok();
            out.addProperty("signFlag", st.checkIns.contains(State.uid(a) + ":" + postId) ? 1 : 0);
            out.add("pageInfo", Json.obj("pageNo", r.p("pageNo", "1")));
            out.add("postList", page);
            return out;
        });
        s.on("/followStudy/post/likePost", r -> {
            JsonObject a = st.needUser(r);
            JsonObject post = st.find(st.posts, "postId", r.p("postId"));
            if (post == null) {
                return Json.err(1, "帖子不存在");
            }
            if (!st.likes.add(State.uid(a) + ":" + r.p("postId"))) {
                return Json.err(1, "您已经赞过了");
            }
            JsonObject author = st.byUid(Json.num(post, "postAuthorId", -1));
            if (author != null && author != a) {
                message(author, a, post, "like", null, null);
            }
            return Json.ok();
        });
        s.on("/followStudy/post/saveChoicePostAnswer", r -> {
            JsonObject a = st.needUser(r);
            JsonObject post = st.find(st.posts, "postId", r.p("postId"));
            if (post == null || Json.num(post, "postType", 0) != 4) {
                return Json.err(1, "题目不存在");
            }
            String flag = r.p("resultFlag", "");
            if (!flag.equals("0") && !flag.equals("1")) {
                return Json.err(1, "参数错误");
            }
            st.choiceAnswers.putIfAbsent(State.uid(a) + ":" + r.p("postId"), flag);
            return Json.ok();
        });
        s.on("/userMsg/getMyPostMsgs", r -> {
            JsonObject a = st.needUser(r);
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject m : st.messages) {
                if (Json.num(m, "_toUid", -1) == Json.num(a, "uid", -2)) {
                    mine.add(0, m);
                }
            }
            JsonArray page = new JsonArray();
            for (JsonObject m : State.page(mine, r.i("pageNo", 1), r.i("pageSize", 10))) {
                m.addProperty("_read", true);
                JsonObject v = Json.pubObj(m);
                JsonObject post = st.find(st.posts, "postId", Json.str(m, "postId"));
                if (post != null) {
                    JsonObject pv = view(post, a);
                    v.addProperty("likeNums", Json.str(pv, "likeNums"));
                    v.addProperty("commentNums", Json.str(pv, "commentNums"));
                    v.addProperty("likeFlag", Json.str(pv, "likeStatus"));
                }
                page.add(v);
            }
            JsonObject out = Json.ok();
            out.add("postMsgs", page);
            return out;
        });
    }

    private JsonObject postList(Req r, String teacherId) {
        JsonObject a = st.user(r);
        String examType = r.p("examType", a == null ? "" : Json.str(a, "examType", ""));
        String tag = r.p("postTag", "");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : st.posts) {
            if (teacherId != null ? teacherId.equals(Json.str(p, "postAuthorId"))
                    : State.forExam(p, examType) && (tag.isEmpty() || "全部".equals(tag) || tag.equals(Json.str(p, "tag")))) {
                list.add(p);
            }
        }
        list.sort(Comparator.comparing((JsonObject p) -> Json.str(p, "createTime", "")).reversed());
        JsonArray page = new JsonArray();
        for (JsonObject p : State.page(list, r.i("pageNo", 1), r.i("pageSize", 10))) {
            JsonObject v = view(p, a);
            v.addProperty("examType", examType);
            page.add(v);
        }
        JsonObject out = Json.ok();
        out.add("postList", page);
        return out;
    }

    /** A post as one user sees it: counts, his like, his check-in. */
    JsonObject view(JsonObject post, JsonObject user) {
        String postId = Json.str(post, "postId");
        String uid = State.uid(user);
        JsonObject v = Json.pubObj(post);
        int likes = Json.num(post, "_baseLikes", 0);
        for (String l : st.likes) {
            if (l.endsWith(":" + postId)) {
                likes++;
            }
        }
        int right = Json.num(post, "_baseRight", 0);
        int wrong = Json.num(post, "_baseWrong", 0);
        for (java.util.Map.Entry<String, String> e : st.choiceAnswers.entrySet()) {
            if (e.getKey().endsWith(":" + postId)) {
                if ("1".equals(e.getValue())) {
                    right++;
                } else {
                    wrong++;
                }
            }
        }
        v.addProperty("commentNums", st.filter(st.comments, "postId", postId).size());
        v.addProperty("likeNums", likes);
        v.addProperty("likeStatus", st.likes.contains(uid + ":" + postId) ? "1" : "0");
        v.addProperty("signFlag", st.checkIns.contains(uid + ":" + postId) ? 1 : 0);
        if (Json.num(post, "postType", 0) == 4) {
            v.addProperty("correctNumber", "" + right);
            v.addProperty("errorNumber", "" + wrong);
        }
        return v;
    }

    private JsonObject publishComment(Req r) {
        JsonObject a = st.needUser(r);
        JsonObject post = st.find(st.posts, "postId", r.p("postId"));
        if (post == null) {
            return Json.err(1, "帖子不存在");
        }
        String content = r.p("commentContent", "").trim();
        if (content.isEmpty()) {
            return Json.err(1, "评论内容不能为空");
        } else if (content.length() > 1000) {
            return Json.err(1, "评论内容不能超过1000字");
        }
        JsonObject parent = st.find(st.comments, "commentId", r.p("commentParentId"));
        JsonObject c = Json.obj("commentId", "" + st.newId(), "postId", Json.str(post, "postId"),
                "userId", State.uid(a), "commentAuthorName", Json.str(a, "nickName", ""),
                "userIcon", Json.str(a, "avatar", ""), "commentContent", content, "createTime", State.now(),
                "commentParentUserName", parent == null ? null : Json.str(parent, "commentAuthorName"),
                "_parentId", parent == null ? "0" : Json.str(parent, "commentId"));
        st.comments.add(c);
        if (content.contains("签到")) {
            st.checkIns.add(State.uid(a) + ":" + Json.str(post, "postId"));
        }
        if (parent != null) {
            JsonObject to = st.byUid(Json.num(parent, "userId", -1));
            if (to != null && to != a) {
                message(to, a, post, "comment", Json.str(parent, "commentContent"), c);
            }
        }
        return Json.ok();
    }

    private void message(JsonObject to, JsonObject from, JsonObject post, String type, String mine, JsonObject reply) {
        st.messages.add(Json.obj("_toUid", Json.num(to, "uid", 0),
                "commentId", reply == null ? "" + st.newId() : Json.str(reply, "commentId"),
                "commentType", type, "commentAuthorName", Json.str(from, "nickName", ""),
                "userIcon", Json.str(from, "avatar", ""), "myCommentContent", mine,
                "replyMyCommentContent", reply == null ? null : Json.str(reply, "commentContent"),
                "postId", Json.str(post, "postId"), "postType", Json.num(post, "postType", 1),
                "postTitle", Json.str(post, "postTitle"), "h5Url", Json.str(post, "h5Url"),
                "replyTime", State.now()));
    }
}
