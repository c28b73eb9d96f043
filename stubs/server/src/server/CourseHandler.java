// Stand-in for the app's backend, written for this project: the course library (free, paid,
// link and plan courses), lessons (rooms), sign-ups, reservations, and orders. Orders are created
// and never paid: payment is not available here, so paid courses stay locked.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CourseHandler {
    private final State st;

    CourseHandler(StubServer s) {
        st = s.state;
        s.on("/courseLibrary/getCourseTagList", r -> {
            JsonObject out = Json.ok();
            out.addProperty("courseTags", st.courseTags.getOrDefault(r.p("examType", ""), ""));
            return out;
        });
        s.on("/courseLibrary/getCourseAdList", r -> {
            JsonArray ads = new JsonArray();
            for (JsonObject ad : st.ads) {
                if (State.forExam(ad, r.p("examType", ""))) {
                    JsonObject v = Json.pubObj(ad);
                    v.addProperty("examType", r.p("examType", ""));
                    ads.add(v);
                }
            }
            JsonObject out = Json.ok();
            out.add("adList", ads);
            return out;
        });
        s.on("/courseLibrary/getCourseList", r -> {
            JsonObject a = st.user(r);
            String tag = r.p("courseTag", "");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : st.courses) {
                if (State.forExam(c, r.p("examType", "")) && (tag.isEmpty() || "全部".equals(tag) || tag.equals(Json.str(c, "courseTag")))) {
                    list.add(c);
                }
            }
            return courseList(list, a, r);
        });
        s.on("/courseLibrary/getRecommendCourseList", r -> {
            JsonObject a = st.user(r);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : st.courses) {
                if (c.has("_recommend") && State.forExam(c, r.p("examType", ""))) {
                    list.add(c);
                }
            }
            return courseList(list, a, r);
        });
        s.on("/courseLibrary/getMyCourseList", r -> {
            JsonObject a = st.needUser(r);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : st.courses) {
                String key = State.uid(a) + ":" + Json.str(c, "id");
                if (st.signups.contains(key) || st.reservations.contains(key) || st.collectedCourses.contains(key)) {
                    list.add(c);
                }
            }
            return courseList(list, a, r);
        });
        s.on("/courseLibrary/getMediaCourseDetail", r -> courseInfo(r, false));
        s.on("/courseLibrary/getPlanCourseDetail", r -> courseInfo(r, true));
        s.on("/urlCourseDetail/getUrlCourseDetail", r -> {
            JsonObject a = st.user(r);
            JsonObject c = st.find(st.courses, "id", r.p("courseId"));
            if (c == null) {
                return Json.err(1, "课程不存在");
            }
            JsonObject out = Json.ok();
            out.add("UrlCourseInfo", view(c, a));
            return out;
        });
        s.on("/courseLibrary/getMediaCourseRoomList", r -> {
            JsonObject a = st.user(r);
            List<JsonObject> list = st.filter(st.rooms, "courseId", r.p("courseId"));
            JsonObject out = Json.ok();
            long now = System.currentTimeMillis();
            for (JsonObject room : list) {
                if (r.i("pageNo", 1) == 1 && "1".equals(Json.str(room, "classLevel")) && State.format(now).compareTo(Json.str(room, "startTime")) >= 0
                        && State.format(now).compareTo(Json.str(room, "endTime")) <= 0) {
                    out.add("liveRoom", room(room, a));
                }
            }
            JsonArray page = new JsonArray();
            for (JsonObject room : State.page(list, r.i("pageNo", 1), r.i("pageSize", 10))) {
                page.add(room(room, a));
            }
            out.add("roomList", page);
            return out;
        });
        s.on("/courseLibrary/getPlanCourseRoomList", r -> {
            JsonObject a = st.user(r);
            Map<String, JsonObject> tasks = new LinkedHashMap<>();
            for (JsonObject room : st.filter(st.rooms, "_planGroupId", r.p("planGroupId"))) {
                String number = Json.str(room, "taskNumber", "1");
                JsonObject task = tasks.get(number);
                if (task == null) {
                    task = Json.obj("taskNumber", number, "planGroupId", r.p("planGroupId"), "roomList", new JsonArray());
                    tasks.put(number, task);
                }
                task.getAsJsonArray("roomList").add(room(room, a));
            }
            JsonObject out = Json.ok();
            out.add("taskList", Json.tree(new ArrayList<>(tasks.values())));
            return out;
        });
        s.on("/followStudy/post/getRoomInfo", r -> {
            JsonObject a = st.user(r);
            JsonObject room = st.find(st.rooms, "id", r.p("roomId"));
            if (room == null) {
                return Json.err(1, "课堂不存在");
            }
            JsonObject out = Json.ok();
            out.add("roomInfo", room(room, a));
            return out;
        });
        s.on("/courseLibrary/collectUrlCourse", r -> {
            JsonObject a = st.needUser(r);
            JsonObject c = st.find(st.courses, "id", r.p("courseId"));
            if (c == null) {
                return Json.err(1, "课程不存在");
            } else if (!"3".equals(Json.str(c, "classLevel")) || !"0".equals(Json.str(c, "totalFee"))) {
                return Json.err(1, "该课程需要购买");
            }
            if (!st.collectedCourses.add(State.uid(a) + ":" + Json.str(c, "id"))) {
                return Json.err(1, "您已经加入过该课程了");
            }
            return Json.ok();
        });
        s.on("/appYuyue", r -> {
            JsonObject a = st.needUser(r);
            JsonObject c = st.find(st.courses, "id", r.p("courseId"));
            if (c == null) {
                return Json.err(1, "课程不存在");
            } else if (!"0".equals(Json.str(c, "totalFee"))) {
                return Json.err(1, "该课程需要购买");
            } else if (full(c)) {
                return Json.err(1, "预约人数已满");
            } else if (!st.reservations.add(State.uid(a) + ":" + Json.str(c, "id"))) {
                return Json.err(1, "您已经预约过了");
            }
            return Json.ok();
        });
        s.on("/classroom/userSignup", r -> {
            JsonObject a = st.userOrId(r);
            if (a == null) {
                throw new Req.Fail(999, "请先登录");
            }
            JsonObject c = st.find(st.courses, "id", r.p("classRoomId", r.p("classCourseId")));
            if (c == null) {
                return Json.err(1, "课程不存在");
            } else if (!"0".equals(Json.str(c, "totalFee"))) {
                return Json.err(1, "该课程需要购买后才能学习");
            } else if (full(c)) {
                return Json.err(1, "报名人数已满");
            } else if (!st.signups.add(State.uid(a) + ":" + Json.str(c, "id"))) {
                return Json.err(1, "您已经报名了");
            }
            if (r.p("phone") != null && !r.p("phone").isEmpty() && !a.has("phone")) {
                a.addProperty("phone", r.p("phone"));
            }
            // the course signed up for (BaoMingInfo.classRoom: the older course page marks it)
            JsonObject out = Json.ok();
            out.add("classRoom", Json.obj("id", Json.num(c, "id", 0), "name", Json.str(c, "name"), "isSignupStr", 1));
            return out;
        });
        s.on("/alipay/getCourseOrder", r -> {
            JsonObject a = st.needUser(r);
            JsonObject c = st.find(st.courses, "id", r.p("classCourseId"));
            if (c == null) {
                c = st.find(st.duobeiCourses, "id", r.p("classCourseId"));
            }
            if (c == null) {
                return Json.err(1, "课程不存在");
            } else if ("0".equals(Json.str(c, "totalFee"))) {
                return Json.err(1, "免费课程无需购买");
            }
            JsonObject order = order(a, c, "classCourseId");
            return SessionHandler.data(Json.obj("orderId", Json.str(order, "orderId"), "orderNo", Json.str(order, "orderId"),
                    "classCourseId", Json.num(c, "id", 0), "name", Json.str(c, "name"), "acturalFee", Json.str(order, "acturalFee"),
                    "courseTotalFee", Json.str(order, "totalFee"), "presentFlag", 0, "paidStatus", 0,
                    "createTime", Json.str(order, "createOrderTimeStr"), "notifyUrl", "{base}/alipay/alipayNotify"));
        });
        s.on("/alipay/getPackageCourseOrder", r -> {
            JsonObject a = st.needUser(r);
            JsonObject c = st.find(st.courses, "id", r.p("packageCourseId"));
            if (c == null) {
                return Json.err(1, "课程不存在");
            }
            JsonObject order = order(a, c, "packageCourseId");
            JsonArray lessons = new JsonArray();
            for (JsonObject room : st.filter(st.rooms, "courseId", Json.str(c, "id"))) {
                lessons.add(Json.obj("id", Json.num(room, "id", 0), "name", Json.str(room, "roomTitle"),
                        "imgUrl", Json.str(c, "imgUrl"), "teacherNameStr", Json.str(room, "teacherName"),
                        "startTimeStr", Json.str(room, "startTime"), "examType", Json.num(c, "examType", 3), "state", 0));
            }
            double fee = Double.parseDouble(Json.str(c, "totalFee", "0"));
            return SessionHandler.data(Json.obj("id", Json.str(order, "orderId"), "acturalFee", fee, "courseTotalFee", fee,
                    "createTime", Json.str(order, "createOrderTimeStr"), "createTimeStr", Json.str(order, "createOrderTimeStr"),
                    "presentFlag", 0, "packageCourseList", lessons));
        });
        s.on("/alipay/fixOrderInfo", r -> {
            JsonObject a = st.needUser(r);
            JsonObject order = st.find(st.orders, "orderId", r.p("orderId"));
            if (order == null || !State.uid(a).equals(Json.str(order, "_uid"))) {
                return Json.err(1, "订单不存在");
            }
            for (String k : r.params.keySet()) {
                if (!k.equals("sessionId") && !k.equals("orderId")) {
                    order.addProperty("_" + k, r.p(k));
                }
            }
            return Json.ok();
        });
        duobei(s);
        s.on("/alipay/getUserCourseOrderList", r -> {
            JsonObject a = st.needUser(r);
            String flag = r.p("paidFlag", "");
            JsonArray out = new JsonArray();
            for (JsonObject o : st.orders) {
                if (State.uid(a).equals(Json.str(o, "_uid")) && (flag.isEmpty() || flag.equals(Json.str(o, "paidStatusStr")))) {
                    JsonObject v = Json.pubObj(o);
                    v.addProperty("serverTimeStr", State.now());
                    out.add(v);
                }
            }
            return SessionHandler.data(out);
        });
    }

    /** The DuoBei web-classroom courses: detail, rooms, the room's page, free claims and reservations. */
    private void duobei(StubServer s) {
        s.on("/courseLibrary/getCourseDetail", r -> {
            JsonObject a = st.user(r);
            JsonObject c = st.find(st.duobeiCourses, "id", r.p("courseId"));
            if (c == null) {
                return Json.err(1, "课程不存在");
            }
            JsonObject out = Json.ok();
            out.add("courseInfo", duobeiCourse(c, a));
            return out;
        });
        s.on("/courseLibrary/getClassRoomList", r -> {
            JsonObject a = st.user(r);
            JsonObject c = st.find(st.duobeiCourses, "id", r.p("courseId"));
            if (c == null) {
                return Json.err(1, "课程不存在");
            }
            JsonArray page = new JsonArray();
            for (JsonObject room : State.page(st.filter(st.duobeiRooms, "courseId", Json.str(c, "id")), r.i("pageNo", 1), r.i("pageSize", 10))) {
                page.add(duobeiRoom(room, joined(a, c)));
            }
            JsonObject out = Json.ok();
            out.add("roomList", page);
            return out;
        });
        s.on("/courseLibrary/getRoomUrl", r -> {
            JsonObject a = st.needUser(r);
            JsonObject room = st.find(st.duobeiRooms, "id", r.p("roomId"));
            if (room == null) {
                return Json.err(1, "课堂不存在");
            } else if (!joined(a, st.find(st.duobeiCourses, "id", Json.str(room, "courseId")))) {
                return Json.err(1, "请先购买或领取该课程");
            }
            return SessionHandler.data("{base}/web/duobei/room/" + Json.str(room, "id") + ".html");
        });
        s.on("/courseLibrary/receiveFreeCourse", r -> {
            JsonObject a = st.needUser(r);
            JsonObject c = st.find(st.duobeiCourses, "id", r.p("courseId"));
            if (c == null) {
                return Json.err(1, "课程不存在");
            } else if (!"0".equals(Json.str(c, "totalFee"))) {
                return Json.err(1, "该课程需要购买");
            } else if (duobeiFull(c)) {
                return Json.err(1, "领取结束");
            } else if (!st.signups.add(State.uid(a) + ":" + Json.str(c, "id"))) {
                return Json.err(1, "您已经领取过了");
            }
            return Json.ok();
        });
        s.on("/courseLibrary/orderCourse", r -> {
            JsonObject a = st.needUser(r);
            JsonObject c = st.find(st.duobeiCourses, "id", r.p("courseId"));
            if (c == null) {
                return Json.err(1, "课程不存在");
            } else if (c.get("_saleStart").getAsLong() <= System.currentTimeMillis()) {
                return Json.err(1, "已开始抢购");
            } else if (!st.reservations.add(State.uid(a) + ":" + Json.str(c, "id"))) {
                return Json.err(1, "您已经预约过了");
            }
            return Json.ok();
        });
    }

    /** Whether the user claimed the free course or paid for it. */
    private boolean joined(JsonObject a, JsonObject c) {
        if (a == null || c == null) {
            return false;
        }
        if (st.signups.contains(State.uid(a) + ":" + Json.str(c, "id"))) {
            return true;
        }
        for (JsonObject o : st.orders) {
            if (State.uid(a).equals(Json.str(o, "_uid")) && Json.str(c, "id").equals(Json.str(o, "classCourseId"))
                    && "1".equals(Json.str(o, "paidStatusStr"))) {
                return true;
            }
        }
        return false;
    }

    /** Claims of a free DuoBei course, or paid orders of a paid one, on top of the seed count. */
    private int duobeiBuyers(JsonObject c) {
        int n = Json.num(c, "_baseBuyers", 0);
        if ("0".equals(Json.str(c, "totalFee"))) {
            for (String key : st.signups) {
                n += key.endsWith(":" + Json.str(c, "id")) ? 1 : 0;
            }
        } else {
            for (JsonObject o : st.orders) {
                n += Json.str(c, "id").equals(Json.str(o, "classCourseId")) && "1".equals(Json.str(o, "paidStatusStr")) ? 1 : 0;
            }
        }
        return n;
    }

    private boolean duobeiFull(JsonObject c) {
        int limit = Json.num(c, "signUpUserLimit", 0);
        return limit > 0 && duobeiBuyers(c) >= limit;
    }

    /** A DuoBei course as one user sees it: his buy status, the buyer count, the sale countdown. */
    private JsonObject duobeiCourse(JsonObject c, JsonObject a) {
        String key = State.uid(a) + ":" + Json.str(c, "id");
        boolean free = "0".equals(Json.str(c, "totalFee"));
        boolean full = duobeiFull(c);
        long diff = Math.max(0, c.get("_saleStart").getAsLong() - System.currentTimeMillis());
        JsonObject v = Json.pubObj(c);
        if (free) {
            v.addProperty("buyStatus", joined(a, c) ? "领取成功" : full ? "领取结束" : "免费领取");
            v.addProperty("buyButtonStatus", full ? "领取结束" : "领取中");
        } else {
            v.addProperty("buyStatus", joined(a, c) ? "已购买" : full ? "已售罄" : diff > 0
                    ? (st.reservations.contains(key) ? "预约成功" : "免费预约") : "立即抢购");
            v.addProperty("buyButtonStatus", full ? "已售罄" : diff > 0 ? "预约中" : "抢购中");
        }
        v.addProperty("buyUserNums", "" + duobeiBuyers(c));
        v.addProperty("diffTime", diff);
        List<JsonObject> rooms = st.filter(st.duobeiRooms, "courseId", Json.str(c, "id"));
        v.addProperty("startTime", rooms.isEmpty() ? State.now() : Json.str(rooms.get(0), "startTime"));
        v.addProperty("endTime", rooms.isEmpty() ? State.now() : Json.str(rooms.get(rooms.size() - 1), "endTime"));
        return v;
    }

    /**
     * A DuoBei room now: "live" for today's, liveType 0 not started, 3 starting within half an
     * hour, 1 on now, 2 over (replay); the download only for those who joined the course.
     */
    private JsonObject duobeiRoom(JsonObject room, boolean joined) {
        JsonObject v = Json.pubObj(room);
        long now = System.currentTimeMillis();
        String start = Json.str(room, "startTime");
        String end = Json.str(room, "endTime");
        int liveType;
        if (State.now().compareTo(start) < 0) {
            liveType = State.format(now + 30 * 60000L).compareTo(start) >= 0 ? 3 : 0;
        } else {
            liveType = State.now().compareTo(end) <= 0 ? 1 : 2;
        }
        v.addProperty("live", start.substring(0, 10).equals(State.now().substring(0, 10)) ? "true" : "false");
        v.addProperty("liveType", liveType);
        if (!joined) {
            v.remove("downloadUrl");
            v.remove("downloadVideoDuration");
        } else if (v.has("downloadUrl")) {
            v.addProperty("downloadVideoSize", Files.mp4().length);
        }
        return v;
    }

    private boolean full(JsonObject c) {
        int limit = Json.num(c, "signUpUserLimit", 0);
        return limit > 0 && count(c) >= limit;
    }

    private int count(JsonObject c) {
        int n = Json.num(c, "_baseSignups", 0);
        for (String key : st.signups) {
            n += key.endsWith(":" + Json.str(c, "id")) ? 1 : 0;
        }
        for (String key : st.reservations) {
            n += key.endsWith(":" + Json.str(c, "id")) ? 1 : 0;
        }
        return n;
    }

    /** A course as one user sees it: his sign-up or reservation, counts and the buy button. */
    JsonObject view(JsonObject c, JsonObject a) {
        String key = State.uid(a) + ":" + Json.str(c, "id");
        JsonObject v = Json.pubObj(c);
        boolean free = "0".equals(Json.str(c, "totalFee"));
        boolean joined = st.signups.contains(key) || st.reservations.contains(key) || st.collectedCourses.contains(key);
        v.addProperty("isSignupStr", joined ? 1 : 0);
        v.addProperty("signUpUserCount", count(c));
        v.addProperty("buyUserNums", "" + Json.num(c, "_baseBuyers", 0));
        if ("3".equals(Json.str(c, "classLevel"))) {
            long diff = Json.num(c, "_saleStartMin", 0) * 60000L;
            String status = free ? (st.reservations.contains(key) ? "预约成功" : full(c) ? "已售罄" : "免费预约")
                    : full(c) ? "已售罄" : "立即抢购";
            v.addProperty("buyStatus", status);
            v.addProperty("buyButtonStatus", free ? (st.reservations.contains(key) ? "预约成功" : "预约中") : "抢购中");
            v.addProperty("diffTime", Math.max(0, diff));
            for (String k : new String[]{"introduceImgArray", "courseImgArray", "noticeImgArray"}) {
                if (!v.has(k)) {
                    v.add(k, new JsonArray());
                }
            }
        }
        return v;
    }

    private JsonObject courseList(List<JsonObject> list, JsonObject a, Req r) {
        JsonArray page = new JsonArray();
        for (JsonObject c : State.page(list, r.i("pageNo", 1), r.i("pageSize", 10))) {
            page.add(view(c, a));
        }
        JsonObject out = Json.ok();
        out.add("courseList", page);
        out.add("pageInfo", Json.obj("pageNo", r.p("pageNo", "1")));
        return out;
    }

    private JsonObject courseInfo(Req r, boolean plan) {
        JsonObject a = st.user(r);
        JsonObject c = st.find(st.courses, "id", r.p("courseId"));
        if (c == null) {
            return Json.err(1, "课程不存在");
        }
        JsonObject out = Json.ok();
        out.add("courseInfo", view(c, a));
        if (plan) {
            JsonArray groups = new JsonArray();
            for (JsonObject g : st.filter(st.planGroups, "courseId", Json.str(c, "id"))) {
                JsonObject v = Json.pubObj(g);
                List<JsonObject> rooms = st.filter(st.rooms, "_planGroupId", Json.str(g, "planGroupId"));
                int total = 0;
                java.util.Set<String> tasks = new java.util.HashSet<>();
                for (JsonObject room : rooms) {
                    total += progress(a, Json.str(room, "id"));
                    tasks.add(Json.str(room, "taskNumber", "1"));
                }
                v.addProperty("groupNums", tasks.size());
                v.addProperty("learningProgress", rooms.isEmpty() ? 0 : total / rooms.size());
                groups.add(v);
            }
            out.add("groupList", groups);
        }
        return out;
    }

    /** A lesson as one user sees it: his bookmark and his progress. */
    JsonObject room(JsonObject room, JsonObject a) {
        JsonObject v = Json.pubObj(room);
        v.addProperty("collectFlag", PracticeHandler.collectionOf(st, a, 4, Json.str(room, "id")) == null ? 0 : 1);
        v.addProperty("learningProgress", progress(a, Json.str(room, "id")));
        return v;
    }

    /** The user's furthest learning progress in a room, from his visit reports. */
    int progress(JsonObject a, String roomId) {
        int best = 0;
        for (JsonObject rep : st.reports) {
            if (State.uid(a).equals(Json.str(rep, "uid")) && roomId.equals(Json.str(rep, "roomId"))) {
                best = Math.max(best, Math.min(100, Json.num(rep, "learningProgress", 0)));
            }
        }
        return best;
    }

    /** The user's unpaid order for a course (made on first request, then reused). */
    private JsonObject order(JsonObject a, JsonObject c, String idKey) {
        for (JsonObject o : st.orders) {
            if (State.uid(a).equals(Json.str(o, "_uid")) && Json.str(c, "id").equals(Json.str(o, idKey))
                    && "0".equals(Json.str(o, "paidStatusStr"))) {
                return o;
            }
        }
        List<JsonObject> rooms = st.filter(st.rooms, "courseId", Json.str(c, "id"));
        JsonObject o = Json.obj("_uid", State.uid(a), "orderId", "GS" + System.currentTimeMillis() + st.newId(),
                idKey, Json.num(c, "id", 0), "name", Json.str(c, "name"), "ImgUrl", Json.str(c, "imgUrl"),
                "teacherName", Json.str(c, "teacherName"), "totalFee", Json.str(c, "totalFee"),
                "acturalFee", Json.str(c, "totalFee"), "examType", Json.num(c, "examType", 0),
                "classLevel", Json.str(c, "classLevel"), "paidStatusStr", 0, "presenter", 0,
                "createOrderTimeStr", State.now(), "paidOrderTimeStr", "", "dealUrl", "",
                "recentlyStartTimeStr", rooms.isEmpty() ? "" : Json.str(rooms.get(0), "startTime"),
                "endTimeStr", rooms.isEmpty() ? "" : Json.str(rooms.get(rooms.size() - 1), "endTime"));
        st.orders.add(o);
        return o;
    }
}
