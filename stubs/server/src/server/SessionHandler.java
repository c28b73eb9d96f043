// Stand-in for the app's backend, written for this project: accounts, SMS codes, sessions, the
// user's profile, invites and feedback.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class SessionHandler {
    private final StubServer s;
    private final State st;

    SessionHandler(StubServer server) {
        s = server;
        st = server.state;
        s.on("/userSession/getPhoneMsg", this::sendCode);
        s.on("/user/register/getPhoneMsg", this::sendCode);
        s.on("/userSession/verifyShortMsg", this::loginByCode);
        s.on("/user/register/validatePhoneMsg", this::loginByCode);
        s.on("/user/register/phoneRegisterFixInfo", this::register);
        s.on("/user/register/findUserPass", r -> {
            JsonObject a = st.needUser(r);
            a.addProperty("_pass", r.p("userPass", ""));
            return Json.ok();
        });
        s.on("/user/index/changeUserPass", r -> {
            JsonObject a = st.needUser(r);
            if (!State.passwordMatches(a, r.p("userPass"))) {
                return Json.err(1, "原密码错误");
            }
            a.addProperty("_pass", r.p("newUserPass", ""));
            return Json.ok();
        });
        s.on("/user/login/loginByPhone", r -> {
            JsonObject a = st.accounts.get(r.p("phone", ""));
            if (a == null || !State.passwordMatches(a, r.p("userPass"))) {
                return Json.err(1, "手机号或密码错误");
            }
            st.newSession(a);
            return data(st.userView(a));
        });
        s.on("/user/login/bindToken", r -> {
            // a QQ (tokenType 2) or Weibo (1) account: the user bound to it, or a new one
            String uuid = r.p("uuid", "");
            if (uuid.isEmpty()) {
                return Json.err(1, "授权失败,请重新登录");
            }
            String key = r.p("tokenType", "") + ":" + uuid;
            JsonObject a = st.find(new ArrayList<>(st.accounts.values()), "_token", key);
            if (a == null) {
                a = st.newAccount("");
                a.addProperty("_token", key);
                a.addProperty("nickName", r.p("nickName", ""));
                a.addProperty("avatar", r.p("avatar", ""));
            }
            st.newSession(a);
            return data(st.userView(a));
        });
        s.on("/userSession/guestLogin", r -> {
            String device = r.p("deviceId", "");
            JsonObject a = device.isEmpty() ? null : st.find(new ArrayList<>(st.accounts.values()), "_deviceId", device);
            if (a == null) {
                a = st.newAccount("");
                a.addProperty("nickName", "游客" + Json.str(a, "uid"));
                a.addProperty("_deviceId", device);
                a.addProperty("_guest", true);
            }
            a.addProperty("_channel", r.p("channelId", ""));
            st.newSession(a);
            return data(st.userView(a));
        });
        s.on("/userSession/saveUserExamType", r -> {
            JsonObject a = st.needUser(r);
            String type = r.p("examType", "");
            if (st.find(st.examTypes, "examType", type) == null) {
                return Json.err(1, "考试类型不存在");
            }
            a.addProperty("examType", type);
            return Json.ok();
        });
        s.on("/userSession/sessionContinuation", r -> {
            st.needUser(r);
            return Json.ok();
        });
        s.on("/user/login/logout", r -> {
            st.needUser(r);
            st.sessions.remove(r.p("sessionId"));
            return Json.ok();
        });
        s.on("/user/client/saveClientStatusLog", r -> {
            JsonObject a = st.user(r);
            st.clientStatusLogs.add(Json.obj("uid", State.uid(a), "clientStatus", r.p("clientStatus"), "time", State.now()));
            return Json.ok();
        });
        s.on("/user/channel/saveUserChannel", r -> {
            st.needUser(r).addProperty("_channel", r.p("channelName", r.p("channelId", "")));
            return Json.ok();
        });
        s.on("/user/index/fixInfo", this::fixInfo);
        s.on("/user/index/changeUserIcon", r -> {
            JsonObject a = st.needUser(r);
            byte[] file = r.files.get("userIconFile");
            if (file == null || file.length == 0) {
                return Json.err(1, "请选择头像图片");
            }
            String path = "/userDirectory/avatar/" + Json.str(a, "uid") + "_" + st.newId() + ".jpg";
            s.files.uploads.put(path, file);
            a.addProperty("avatar", "{base}" + path);
            return data(st.userView(a));
        });
        s.on("/user/index/changeUserMajor", r -> {
            st.needUser(r).addProperty("major", r.p("major", ""));
            return Json.ok();
        });
        s.on("/user/index/changeUserExpressAddress", r -> {
            JsonObject a = st.needUser(r);
            for (String k : new String[]{"userExpressName", "postCode", "address", "collegeName", "major", "grade"}) {
                if (r.p(k) != null && !r.p(k).isEmpty()) {
                    a.addProperty(k, r.p(k));
                }
            }
            return data(st.userView(a));
        });
        s.on("/user/index/getTeacherInfo", r -> {
            JsonObject t = st.find(st.teachers, "teacherId", r.p("teacherId"));
            if (t == null) {
                return Json.err(1, "没有找到该老师");
            }
            JsonObject out = Json.ok();
            out.add("teacherInfo", Json.pubObj(t));
            return out;
        });
        s.on("/user/college/getAllCollege", r -> {
            JsonObject out = Json.ok();
            out.add("data", Json.pubList(st.colleges));
            return out;
        });
        s.on("/classroom/getUploadToken", r -> {
            return data(Json.str(st.needUser(r), "uploadToken"));
        });
        s.on("/user/feedback/getMyInviteList", r -> {
            JsonObject a = st.needUser(r);
            JsonArray friends = new JsonArray();
            for (JsonObject f : invitedBy(a)) {
                friends.add(Json.obj("nickName", Json.str(f, "nickName"), "phone", mask(Json.str(f, "phone", "")),
                        "createTime", Json.str(f, "_invitedAt", ""), "examLevel", Json.str(f, "examType", ""),
                        "getHandoutFlag", handout(a)));
            }
            JsonObject out = Json.ok();
            out.addProperty("getHandoutFlag", handout(a));
            out.add("data", friends);
            return out;
        });
        s.on("/user/feedback/saveInviteCode", r -> {
            JsonObject a = st.needUser(r);
            String code = r.p("inviteCode", "").trim();
            JsonObject inviter = null;
            for (JsonObject o : st.accounts.values()) {
                if (code.equals(Json.str(o, "uid")) || code.equals(Json.str(o, "phone"))) {
                    inviter = o;
                }
            }
            if (inviter == null) {
                return Json.err(1, "邀请码不存在");
            } else if (inviter == a) {
                return Json.err(1, "不能填写自己的邀请码");
            } else if (a.has("_invitedBy")) {
                return Json.err(1, "您已经填写过邀请码了");
            }
            a.addProperty("_invitedBy", Json.num(inviter, "uid", 0));
            a.addProperty("_invitedAt", State.now());
            return Json.ok();
        });
        s.on("/user/feedback/saveOfflinePromotion", r -> {
            JsonObject a = st.needUser(r);
            String salesMan = r.p("salesManId", "").trim();
            if (salesMan.isEmpty()) {
                return Json.err(1, "推荐人编号不能为空");
            }
            st.promotions.add(Json.obj("uid", State.uid(a), "salesManId", salesMan, "userDeviceId", r.p("userDeviceId"),
                    "time", State.now()));
            return Json.ok();
        });
        s.on("/user/feedback/saveUserGainHandout", r -> {
            JsonObject a = st.needUser(r);
            if (invitedBy(a).size() < 5) {
                return Json.err(1, "邀请满5位好友才能领取讲义");
            } else if ("1".equals(handout(a))) {
                return Json.err(1, "您已经领取过讲义了");
            }
            a.addProperty("_handout", "1");
            return Json.ok();
        });
        s.on("/user/feedback", r -> {
            JsonObject a = st.user(r);
            JsonObject f = Json.obj("uid", State.uid(a), "time", State.now());
            for (String k : r.params.keySet()) {
                f.addProperty(k, r.p(k));
            }
            st.feedback.add(f);
            return Json.ok();
        });
    }

    static JsonObject data(Object value) {
        JsonObject out = Json.ok();
        out.add("data", Json.tree(value));
        return out;
    }

    private List<JsonObject> invitedBy(JsonObject a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : st.accounts.values()) {
            if (Json.num(o, "_invitedBy", -1) == Json.num(a, "uid", -2)) {
                out.add(o);
            }
        }
        return out;
    }

    private static String handout(JsonObject a) {
        return Json.str(a, "_handout", "0");
    }

    private static String mask(String phone) {
        return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    private static boolean validPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    private JsonObject sendCode(Req r) {
        String phone = r.p("phone", "").trim();
        if (!validPhone(phone)) {
            return Json.err(1, "请输入正确的手机号码");
        }
        st.newSmsCode(phone);
        return Json.ok();
    }

    /** SMS login: the first verified code creates the account; every login gets a new session. */
    private JsonObject loginByCode(Req r) {
        String phone = r.p("phone", "").trim();
        if (!validPhone(phone)) {
            return Json.err(1, "请输入正确的手机号码");
        }
        if (!st.useSmsCode(phone, r.p("code", "").trim())) {
            return Json.err(1, "验证码错误,请重新输入");
        }
        JsonObject a = st.accounts.get(phone);
        if (a == null) {
            JsonObject guest = null;
            try {
                guest = st.user(r);
            } catch (Req.Fail ignored) {
                // an old session of another install: log in without it
            }
            if (guest != null && guest.has("_guest")) {
                // the guest's account becomes the phone's account
                st.accounts.values().remove(guest);
                guest.remove("_guest");
                guest.addProperty("phone", phone);
                guest.addProperty("nickName", "学员" + phone.substring(7));
                st.accounts.put(phone, guest);
                a = guest;
            } else {
                a = st.newAccount(phone);
            }
            a.addProperty("_createdAt", State.now());
        }
        st.newSession(a);
        return data(st.userView(a));
    }

    private JsonObject register(Req r) {
        String phone = r.p("phone", "").trim();
        if (!validPhone(phone)) {
            return Json.err(1, "请输入正确的手机号码");
        }
        JsonObject a = st.accounts.get(phone);
        if (a != null && a.has("_pass")) {
            return Json.err(1, "该手机号已注册,请直接登录");
        }
        if (!st.useSmsCode(phone, r.p("code", "").trim())) {
            return Json.err(1, "验证码错误,请重新输入");
        }
        if (a == null) {
            a = st.newAccount(phone);
            a.addProperty("_createdAt", State.now());
        }
        a.addProperty("_pass", r.p("userPass", ""));
        a.addProperty("_channel", r.p("channelName", ""));
        a.addProperty("_osType", r.p("osType", ""));
        st.newSession(a);
        return data(st.userView(a));
    }

    private JsonObject fixInfo(Req r) {
        JsonObject a = st.needUser(r);
        String phone = r.p("phone");
        if (phone != null && !phone.isEmpty() && !phone.equals(Json.str(a, "phone"))) {
            if (!validPhone(phone)) {
                return Json.err(1, "请输入正确的手机号码");
            } else if (st.accounts.containsKey(phone)) {
                return Json.err(1, "该手机号已被使用");
            }
            st.accounts.values().remove(a);
            a.addProperty("phone", phone);
            st.accounts.put(phone, a);
        }
        for (String k : new String[]{"nickName", "sex", "grade", "collegeName", "major"}) {
            if (r.p(k) != null && !r.p(k).isEmpty()) {
                a.addProperty(k, r.p(k));
            }
        }
        if (r.p("collegeId") != null && !r.p("collegeId").isEmpty()) {
            a.addProperty("collegeId", (long) Double.parseDouble(r.p("collegeId")));
            JsonObject college = st.find(st.colleges, "id", r.p("collegeId"));
            if (college != null && r.p("collegeName") == null) {
                a.addProperty("collegeName", Json.str(college, "name"));
            }
        } else if (r.p("collegeName") != null && !r.p("collegeName").isEmpty()) {
            // a school typed by name: its id when the college list knows it
            JsonObject college = st.find(st.colleges, "name", r.p("collegeName"));
            if (college != null) {
                a.addProperty("collegeId", Json.num(college, "id", 0));
            } else {
                a.remove("collegeId");
            }
        }
        return data(st.userView(a));
    }
}
