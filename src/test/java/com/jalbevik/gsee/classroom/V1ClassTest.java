/*
 * Drives the older (v1) class screens under Robolectric and checks both what the screens show and
 * what the server recorded: chat messages per room, sign-ups stored as "uid:courseId", and visit
 * reports. Each test signs in, opens a screen by intent or by tapping through a list, and runs the
 * services the screen started (ServerTimeService, SocketService) by hand. It then waits on screen
 * text before acting, so every tap lands on a screen that has loaded. The helpers at the foot
 * reach the lesson rows, pager pages and newest chat rows the way a user would, and look up visit
 * reports by user and room.
 */
package com.jalbevik.gsee.classroom;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.activeandroid.query.Select;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.google.gson.JsonObject;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.activities.BaoMingCourseActivity;
import com.jalbevik.gsee.activities.ClassRoomActivity;
import com.jalbevik.gsee.activities.ClassRoomInfoActivity;
import com.jalbevik.gsee.activities.CourseInfoActivity;
import com.jalbevik.gsee.activities.HistoryCourseInfoActivity;
import com.jalbevik.gsee.activities.HistoryCourseListActivity;
import com.jalbevik.gsee.api.AppApi;
import com.jalbevik.gsee.model.request.IndexInfoRequest;
import com.jalbevik.gsee.model.response.CourseList;
import com.jalbevik.gsee.model.response.IndexCourseList;
import com.jalbevik.gsee.model.response.ServerTime;
import com.jalbevik.gsee.services.ServerTimeService;
import com.jalbevik.gsee.services.SocketService;
import com.talmevel.media.PlayerEngineImpl;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 44: the older (v1) class screens, opened from their own lists as the older screens do. */
public class V1ClassTest extends ClassroomTestCase {

    /**
     * The Microphone shadow together with soundsLastThreeSeconds makes a press and release of the
     * record button yield a three-second clip. That clip is checked twice: as 3'' on screen, and
     * as duration "3" on the server.
     */
    @Test
    @Config(shadows = Microphone.class)
    public void teacherTeachesInTheOlderLiveClassroom() throws Exception {
        soundsLastThreeSeconds();
        signIn("13900000001");
        Activity info = openOlderCoursePage(3, 301);
        // The service is run only after the course page has started it, and the ServerTime row is
        // then awaited so the room opens with the server's clock already stored.
        runStartedService(ServerTimeService.class);
        waitFor("the lesson on now", () -> texts(info).contains("正在上课"));
        waitFor("the server's clock", () -> new Select().from(ServerTime.class).executeSingle() != null);

        click(info, R.id.today_class_lv);
        // getNextStartedActivity takes the intent off the queue, so the room opened here is the
        // one the tap on today's class started.
        Activity room = show(shadowOf(info).getNextStartedActivity());
        assertEquals(ClassRoomActivity.class, room.getClass());
        runStartedService(SocketService.class);
        waitFor("who is online", () -> texts(room).contains("当前在线人数：1"));
        // The student speaks only once the room shows one user online, so the room has joined room
        // 3102 before the message is sent.
        say("13800000002", "3102", "老师，这一句的主干是什么？");
        waitFor("the student's question", () -> newestMessages(room).contains("老师，这一句的主干是什么？"));

        touch(room, R.id.comment_publisher_record, MotionEvent.ACTION_DOWN);
        touch(room, R.id.comment_publisher_record, MotionEvent.ACTION_UP);
        waitFor("the teacher's voice in the list", () -> texts(room).contains("3''"));
        // The newest message the server holds for room 3102 must be the teacher's voice. It is
        // user 501 with duration "3", matching the 3'' row shown.
        List<JsonObject> chat = server.getState().getChatMessages("3102");
        JsonObject voice = chat.get(chat.size() - 1);
        assertEquals("501", voice.get("userId").getAsString());
        assertEquals("3", voice.get("duration").getAsString());
        leave(room);
        // Leaving must bring the server's count for the room back to 0, which shows the teacher's
        // socket left and was not just hidden.
        waitFor("the teacher to leave the room", () -> server.onlineCount("3102") == 0);
    }

    @Test
    public void pastClassroomOfASignedUpCourseReportsTheVoiceListened() throws Exception {
        soundsLastThreeSeconds();
        signIn("13800000002");
        Activity mine = show(new Intent(AppContext.getInstance(), BaoMingCourseActivity.class));
        waitFor("the signed-up courses", () -> texts(mine).contains("四级听力突破（免费）"));
        // the loading row at the foot of the list opens nothing
        ListView courses = ((PullToRefreshListView) view(mine, R.id.list)).getRefreshableView();
        // The last position is the loading row at the foot of the list. peekNextStartedActivity
        // leaves the queue as it is, so the intent from the next real tap is still the one taken
        // below.
        courses.performItemClick(null, courses.getCount() - 1, 0);
        assertNull(shadowOf(mine).peekNextStartedActivity());
        clickText(mine, "四级听力突破（免费）");
        Activity info = show(shadowOf(mine).getNextStartedActivity());
        assertEquals(CourseInfoActivity.class, info.getClass());
        runStartedService(ServerTimeService.class);
        scrollToLessons(info);
        waitFor("the lessons", () -> texts(info).contains("第二讲：长对话"));
        clickText(info, "第二讲：长对话");

        ClassRoomInfoActivity room = show(shadowOf(info).getNextStartedActivity());
        waitFor("the class's voices and chat", () -> texts(room).contains("28''") && texts(room).contains("长对话的场景题终于会了"));
        // Both the server's visit report and the room's report id are awaited before the voice is
        // played, so the listening is reported against this visit of user 1002 to room 3202.
        waitFor("the visit to be joined", () -> visit("1002", "3202") != null);
        waitFor("the report id in the room", () -> reportIdOf(room) != null);
        clickText(room, "NO.1");
        PlayerEngineImpl player = AppContext.getInstance().getmPlayerEngineImpl();
        waitFor("the voice to play", player::isPlaying);
        assertTrue(player.getUrl().endsWith("/chatDirectory/qiniu/room/audio/teacher/8007.amr"));
        leave(room);
        // Leaving adds exitTime to the report. With one voice heard, its learningProgress must
        // read "1".
        waitFor("the visit's report", () -> visit("1002", "3202").has("exitTime"));
        assertEquals("1", visit("1002", "3202").get("learningProgress").getAsString());
    }

    @Test
    public void pastCoursesOpenWithTheirLessonsAndVoices() throws Exception {
        signIn("13800000002");
        Activity past = show(new Intent(AppContext.getInstance(), HistoryCourseListActivity.class));
        View all = pastCourses(past, "全部", "四级听力突破（免费）");
        View listening = pastCourses(past, "听力", "四级听力突破（免费）");
        // listed under each part that the server answered with it
        waitFor("the course under both", () -> findText(all, "四级听力突破（免费）") != null
                && new Select().from(CourseList.class).where("roomid=?", 302).execute().size() == 2);
        clickText(listening, "四级听力突破（免费）");

        HistoryCourseInfoActivity course = show(shadowOf(past).getNextStartedActivity());
        // The course page labels its lessons by number, so "1" and "2" mark the two lessons.
        // Tapping "2" then loads that lesson's 28'' voice.
        waitFor("the course's lessons", () -> texts(course).contains("1") && texts(course).contains("2"));
        assertTrue(texts(course).contains("主讲老师:李老师"));
        clickText(course, "2");
        waitFor("the second lesson's voices", () -> texts(course).contains("28''"));
    }

    @Test
    public void studentSignsUpEntersTheOlderLiveClassroomAndChats() throws Exception {
        signIn("13800000014");
        Activity info = openOlderCoursePage(3, 301);
        scrollToLessons(info);
        waitFor("the lessons", () -> texts(info).contains("第一讲：阅读定位法"));
        clickText(info, "第一讲：阅读定位法");
        // Before sign-up a lesson tap only shows a toast and starts nothing.
        assertEquals("请先报名，再进入教室", lastToast());
        assertNull(shadowOf(info).getNextStartedActivity());

        click(info, R.id.baoming_tv);
        waitFor("the sign-up", () -> "报名成功".equals(lastToast()) && texts(info).contains("已报名"));
        // The server records the sign-up as "1014:301", that is user 1014 and course 301.
        assertTrue(server.getState().getSignups().contains("1014:301"));
        clickText(info, "第二讲：长难句拆解（直播中）");
        Activity room = show(shadowOf(info).getNextStartedActivity());
        assertEquals(ClassRoomActivity.class, room.getClass());
        runStartedService(SocketService.class);
        waitFor("who is online", () -> texts(room).contains("当前在线人数：1"));
        type(room, R.id.msg_et, "老师好，我第一次来");
        click(room, R.id.send_btn);
        waitFor("the room to pass the message on", () -> newestMessages(room).contains("老师好，我第一次来"));
        List<JsonObject> chat = server.getState().getChatMessages("3102");
        // The message sent from the box is the newest one in room 3102, sent as user 1014.
        assertEquals("1014", chat.get(chat.size() - 1).get("userId").getAsString());
    }

    /** The older home screen stores its courses, then opens one (CourseInfoActivity, flag 1). */
    private <A> A openOlderCoursePage(int examType, int courseId) throws Exception {
        // The home-course request uses the signed-in account's session, and the page is opened
        // only once the row for courseId is stored. The course id is an int extra, while flag is
        // the string "1".
        IndexInfoRequest request = new IndexInfoRequest();
        request.setExamType(examType);
        request.setSessionId(AppContext.getInstance().getAccount().getSessionId());
        new AppApi(AppContext.getInstance()).getIndexInfo(request);
        waitFor("the home courses", () -> new Select().from(IndexCourseList.class).where("roomid=?", courseId).executeSingle() != null);
        Intent intent = new Intent(AppContext.getInstance(), CourseInfoActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("flag", "1");
        return show(intent);
    }

    /** Scrolls the course page past its header to the lessons. */
    private static void scrollToLessons(Object info) {
        // The lesson rows are counted as the list's rows beyond its headers and footers, so the
        // wait passes once at least one lesson row is present. setSelection then jumps to the
        // first of them, since adapter positions start with the headers.
        ListView list = ((PullToRefreshListView) view(info, R.id.list)).getRefreshableView();
        waitFor("the lesson rows", () -> list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        list.setSelection(list.getHeaderViewsCount());
        idle();
    }

    /** The list of the part (of the 四级 tab), opened as the user does, once it shows the course. */
    private static View pastCourses(Object past, String part, String name) {
        // The tag is built after the tab click, so getCurrentItem already names the tapped part.
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", and the
        // pages live in the child fragment manager of the "四级" fragment.
        clickText(past, part);
        ViewPager parts = view(past, R.id.viewpager);
        Fragment cet4 = ((FragmentActivity) past).getSupportFragmentManager().findFragmentByTag("四级");
        String shown = "android:switcher:" + parts.getId() + ":" + parts.getCurrentItem();
        waitFor("the past course " + name + " under " + part, () -> {
            Fragment page = cet4.getChildFragmentManager().findFragmentByTag(shown);
            return page != null && page.getView() != null && findText(page.getView(), name) != null;
        });
        // The page is looked up again here because the wait only proves it exists and shows the
        // course.
        return cet4.getChildFragmentManager().findFragmentByTag(shown).getView();
    }

    /** The chat list scrolled to its end, as the reader of a busy room does: what it shows. */
    private static List<String> newestMessages(Object room) {
        // A ListView lays out only the rows on screen, so the list is scrolled to its last row
        // first. What is read back is the newest messages, not the oldest.
        ListView list = ((PullToRefreshListView) view(room, R.id.msg_listView)).getRefreshableView();
        list.setSelection(list.getCount() - 1);
        idle();
        return texts(list);
    }

    /**
     * Builds a touch event at (10, 10) with the given action and passes it through
     * dispatchTouchEvent, so the view's touch handling sees it as a finger would produce it.
     */
    private static void touch(Object screen, int id, int action) {
        ((View) view(screen, id)).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
        idle();
    }

    /**
     * Returns the first report whose uid and roomId match, both compared as strings, or null when
     * the server holds none yet. Callers poll on that null.
     */
    private static JsonObject visit(String uid, String roomId) {
        for (JsonObject report : server.getState().getReports()) {
            if (uid.equals(report.get("uid").getAsString()) && roomId.equals(report.get("roomId").getAsString())) {
                return report;
            }
        }
        return null;
    }
}
