/*
 * Exercises the course screens starting from the app's launch screen: the Courses tab and its
 * banners, the course library, my courses, course and plan pages, the older course pages, orders,
 * and the link course pages. Each test signs in first and checks both what the screen shows and
 * what the server recorded: sign-ups and reservations as "uid:courseId", orders, and added
 * courses. Most tests follow next() from the launch screen into the main screen and tap through as
 * a user would. Almost every step waits through see, which polls the screen's texts, matches
 * literal text exactly, and treats COUNT as a pattern. payFor walks the order screen and checks
 * that payment answers unpaid, and unpaidOrder counts the resulting orders.
 */
package com.jalbevik.gsee.courses;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.activeandroid.query.Select;
import com.google.gson.JsonObject;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.AppTestCase;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.activities.AudioClassActivity;
import com.jalbevik.gsee.activities.ClassRoomListActivity;
import com.jalbevik.gsee.activities.CourseInfoActivity;
import com.jalbevik.gsee.activities.CourseLibraryActivity;
import com.jalbevik.gsee.activities.MyCourseActivity;
import com.jalbevik.gsee.activities.OrderInfoActivity;
import com.jalbevik.gsee.activities.OrderListActivity;
import com.jalbevik.gsee.activities.PaymentCourseInfoActivity;
import com.jalbevik.gsee.activities.TencentClassActivity;
import com.jalbevik.gsee.activities.TencentCourseActivity;
import com.jalbevik.gsee.activities.TencentCourseActivity1;
import com.jalbevik.gsee.activities.VideoClassActivity;
import com.jalbevik.gsee.api.AppApi;
import com.jalbevik.gsee.model.request.IndexInfoRequest;
import com.jalbevik.gsee.model.response.ClassRoom;
import com.jalbevik.gsee.model.response.IndexCourseList;
import com.jalbevik.gsee.model.response.User;
import com.jalbevik.gsee.ui.AutoScrollViewPager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Courses, sign-up, orders and purchase, run from the app's start against the server stand-in.
 * Payment is not available: an order stays unpaid and a paid course stays locked.
 */
public class CoursesTest extends AppTestCase {

    /** The sign-up count of a course row, whatever the count is now (the first row is course 301). */
    private static final String COUNT = "已有\\d+人报名";

    @Test
    public void coursesTabShowsBannersAndRecommendedCourses() throws Exception {
        signIn("13800000001");
        Activity main = next(launch());

        click(main, R.id.findTab);
        see(main, "精品");
        List<String> shown = texts(main);
        assertTrue(shown.toString(), shown.contains("￥199") && shown.contains("￥0"));
        assertTrue(shown.toString(), shown.toString().matches(".*已有\\d+人报名.*"));

        // Banner 0 leads to course 301. Its id is passed as the string "301", not an int.
        tapBanner(main, 0);
        Intent banner = shadowOf(main).getNextStartedActivity();
        assertEquals(ClassRoomListActivity.class.getName(), banner.getComponent().getClassName());
        assertEquals("301", banner.getStringExtra("courseId"));
        Activity course = start(banner);
        see(course, "考研阅读精讲（免费）");
    }

    @Test
    public void courseLibraryListsTheCoursesOfATag() throws Exception {
        signIn("13800000011");
        Activity library = openFromCoursesTab(R.id.rl_course_library);
        assertEquals(CourseLibraryActivity.class, library.getClass());
        see(library, "￥0");
        List<String> tags = texts(library);
        assertTrue(tags.toString(), tags.containsAll(java.util.Arrays.asList("全部", "阅读", "写作", "翻译")));

        // Tapping the writing tag must drop the free course, so ￥0 disappears while ￥199 stays.
        tap(library, "写作");
        see(library, "限额200人");
        List<String> shown = texts(library);
        assertTrue(shown.toString(), shown.contains("￥199"));
        assertFalse(shown.toString(), shown.contains("￥0"));
    }

    @Test
    public void myCoursesListsTheCoursesSignedUpFor() throws Exception {
        signIn("13800000002");
        Activity mine = openFromCoursesTab(R.id.rl_my_course);

        assertEquals(MyCourseActivity.class, mine.getClass());
        see(mine, "热门");
        assertTrue(texts(mine).toString(), texts(mine).contains("免费"));
        assertFalse(texts(mine).toString(), texts(mine).contains("￥99"));
    }

    @Test
    public void aSessionTheServerDoesNotKnowGetsItsMessageAndNoCourses() throws Exception {
        signIn("13800000002");
        // Resetting the server forgets the session just stored, so the tab's request is answered
        // with the expired-login message and no course entries.
        server.reset();
        Activity main = next(launch());
        click(main, R.id.findTab);

        waitFor("the server's message", () -> "登录已失效,请重新登录".equals(lastToast()));
        assertFalse(texts(main).toString(), texts(main).contains("课程库"));
    }

    @Test
    public void aCourseListsItsLessonsAndRefusesThemBeforeSignUp() throws Exception {
        signIn("13800000015");
        // Taps the first recommended row whose text is a sign-up count, which is course 301.
        Activity course = openRecommended(COUNT);
        assertTrue(texts(course).contains("五节音频直播课，讲透考研阅读。"));

        scrollDown(course);
        see(course, "第一讲：阅读定位法");
        List<String> shown = texts(course);
        // The live lesson is listed ahead of the first lesson.
        assertTrue(shown.toString(), shown.indexOf("第二讲：长难句拆解（直播中）") < shown.indexOf("第一讲：阅读定位法"));
        assertTrue(shown.toString(), shown.contains("课程时长：60分钟"));

        tap(course, "第一讲：阅读定位法");
        assertEquals("先报名才能观看哦", lastToast());
        assertNull(shadowOf(course).getNextStartedActivity());
        // Besides refusing the lesson, the tap must not sign the user up.
        assertFalse(server.getState().getSignups().contains("1015:301"));
    }

    @Test
    public void aPlanCourseOpensItsStagesAndItsLessonsOnceSignedUp() throws Exception {
        signIn("13800000011");
        Activity main = next(launch());
        click(main, R.id.findTab);
        see(main, "精品");
        RecyclerView recommended = view(main, R.id.rv_recommand_course);
        // Scrolls the recommended list 600 pixels so the plan entry is on screen to tap.
        recommended.scrollBy(0, 600);
        idle();
        tap(main, "计划");
        Activity course = next(main);
        see(course, "考研英语全程规划");
        scrollDown(course);
        see(course, "共90分钟 | 2关");

        tap(course, "基础阶段");
        see(course, "基础阶段：词汇方法");
        tap(course, "基础阶段：词汇方法");
        assertEquals("先报名才能观看哦", lastToast());

        click(course, R.id.btn_sign);
        waitFor("the sign-up", () -> server.getState().getSignups().contains("1011:307"));
        see(course, "已报名");
        tap(course, "基础阶段：词汇方法");
        Intent lesson = shadowOf(course).getNextStartedActivity();
        assertEquals(VideoClassActivity.class.getName(), lesson.getComponent().getClassName());
        // Once signed up, the stage's lesson opens VideoClassActivity with a ClassRoom parcel for
        // room 3711.
        assertEquals(3711, ((ClassRoom) lesson.getParcelableExtra("classItem")).getRoomId().intValue());
    }

    @Test
    public void signingUpForAFreeCourseOpensItsLessons() throws Exception {
        signIn("13800000012");
        Activity course = openRecommended(COUNT);

        click(course, R.id.btn_sign);
        waitFor("the sign-up", () -> server.getState().getSignups().contains("1012:301"));
        see(course, "已报名");
        // After sign-up the button is disabled, so it cannot be pressed a second time.
        assertFalse(((View) view(course, R.id.btn_sign)).isEnabled());

        scrollDown(course);
        tap(course, "第一讲：阅读定位法");
        Intent lesson = shadowOf(course).getNextStartedActivity();
        assertEquals(AudioClassActivity.class.getName(), lesson.getComponent().getClassName());
        assertEquals(3101, ((ClassRoom) lesson.getParcelableExtra("classItem")).getRoomId().intValue());
        // The audio lesson gets classLevel "1" and courseId "301" as string extras, alongside the
        // ClassRoom parcel for room 3101.
        assertEquals("1", lesson.getStringExtra("classLevel"));
        assertEquals("301", lesson.getStringExtra("courseId"));
    }

    @Test
    public void theOlderCoursePageAsksForAPhoneNumberToSignUp() throws Exception {
        signIn("13800000013");
        User user = AppContext.getInstance().getAccount();
        // The phone is cleared and saved so that the older page asks for one in a dialog when
        // signing up.
        user.setPhone(null);
        user.save();
        Intent intent = new Intent(AppContext.getInstance(), CourseInfoActivity.class);
        intent.putExtra("courseId", 302);
        intent.putExtra("flag", "1");
        Activity info = start(intent);

        click(info, R.id.baoming_tv);
        View form = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // A seven-digit number is refused with a format toast and no sign-up. The eleven-digit one
        // below is accepted and saved on the account.
        type(form, R.id.phonenumber_et, "1380000");
        click(form, R.id.baoming_btn);
        assertEquals("手机号格式不对", lastToast());
        assertFalse(server.getState().getSignups().contains("1013:302"));

        type(form, R.id.phonenumber_et, "13900000013");
        click(form, R.id.baoming_btn);
        waitFor("the sign-up", () -> server.getState().getSignups().contains("1013:302"));
        waitFor("the answer", () -> "报名成功".equals(lastToast()));
        assertEquals("13900000013", AppContext.getInstance().getAccount().getPhone());
    }

    @Test
    public void buyingAPaidCourseLeavesTheOrderUnpaidAndTheCourseLocked() throws Exception {
        signIn("13800000013");
        Activity library = openFromCoursesTab(R.id.rl_course_library);
        see(library, "阅读");
        tap(library, "阅读");
        see(library, "￥99");
        tap(library, "￥99");
        Activity course = next(library);
        see(course, "六级阅读提分课");

        click(course, R.id.btn_sign);
        Activity order = payFor(course, "实付金额：￥99");
        // The order screen is handed the course id 304 as an int extra.
        assertEquals(304, order.getIntent().getIntExtra("courseId", 0));

        scrollDown(course);
        tap(course, "第一讲：仔细阅读");
        assertEquals("先报名才能观看哦", lastToast());
        assertNull(shadowOf(course).getNextStartedActivity());
        // Only the trial lesson opens while the course is unpaid.
        tap(course, "试听：六级阅读概览");
        Intent trial = shadowOf(course).getNextStartedActivity();
        assertEquals(VideoClassActivity.class.getName(), trial.getComponent().getClassName());
        // Exactly one unpaid order is expected, so the sign button created a single order.
        assertEquals(1, unpaidOrder("1013", 304));
    }

    @Test
    public void buyingFromTheLinkCoursePageLeavesTheOrderUnpaid() throws Exception {
        signIn("13800000001");
        Activity main = next(launch());
        click(main, R.id.findTab);
        see(main, "精品");
        tapBanner(main, 1);
        // Banner 1 opens a forwarding screen that starts the link course page itself, hence two
        // next() steps.
        Activity forward = next(main);
        assertEquals(TencentClassActivity.class, forward.getClass());
        Activity course = next(forward);
        assertEquals(TencentCourseActivity1.class, course.getClass());
        see(course, "写作冲刺营");

        tap(course, "立即抢购");
        payFor(course, "实付金额：￥129");
        // The buy button still reads as before, because the order was never paid.
        assertTrue(texts(course).contains("立即抢购"));
        assertEquals(1, unpaidOrder("1001", 305));
    }

    @Test
    public void buyingFromTheOlderCoursePageLeavesTheOrderUnpaid() throws Exception {
        signIn("13800000013");
        // the older home screen stores its course list before it opens a course, as here
        IndexInfoRequest request = new IndexInfoRequest();
        request.setExamType(1);
        request.setSessionId(AppContext.getInstance().getAccount().getSessionId());
        // Stores the exam-type-1 home courses and waits for course 304 before opening its page, as
        // in the existing note.
        new AppApi(AppContext.getInstance()).getIndexInfo(request);
        waitFor("the home courses", () -> new Select().from(IndexCourseList.class).where("roomid=?", 304).executeSingle() != null);
        Intent intent = new Intent(AppContext.getInstance(), PaymentCourseInfoActivity.class);
        intent.putExtra("courseId", 304);
        intent.putExtra("flag", "1");
        Activity info = start(intent);
        see(info, "购买");

        see(info, "第一讲：仔细阅读");
        tap(info, "第一讲：仔细阅读");
        assertEquals("请先购买该课程，再进入教室", lastToast());
        click(info, R.id.baoming_tv);
        payFor(info, "实付金额：￥99");
        assertTrue(texts(info).contains("购买"));
        assertEquals(1, unpaidOrder("1013", 304));
    }

    @Test
    public void myOrdersListAllPaidAndUnpaidOrders() throws Exception {
        signIn("13800000002");
        Activity main = next(launch());
        click(main, R.id.usercenterTab);
        click(main, R.id.my_order);
        Activity orders = next(main);
        assertEquals(OrderListActivity.class, orders.getClass());

        see(orders, "六级阅读提分课");
        // Each page of the orders screen is picked by its "type" argument: "0,1" for all orders,
        // "1" for paid and "0" for unpaid.
        Object all = orderPage(orders, "0,1");
        Object paid = orderPage(orders, "1");
        Object unpaid = orderPage(orders, "0");
        assertTrue(texts(all).toString(), texts(all).contains("主讲老师:李老师"));
        see(paid, "没有数据");
        see(unpaid, "六级阅读提分课");
        // Unpaid rows end in two spaces followed by the unpaid label.
        assertTrue(texts(unpaid).toString(), texts(unpaid).stream().anyMatch(t -> t.endsWith("  未支付")));
    }

    @Test
    public void reservingAFreeLinkCourse() throws Exception {
        signIn("13800000014");
        Activity library = openFromCoursesTab(R.id.rl_course_library);
        see(library, "限额100人");
        tap(library, "限额100人");
        Activity course = next(library);
        assertEquals(TencentCourseActivity1.class, course.getClass());
        see(course, "词汇公开课（预约）");

        tap(course, "免费预约");
        waitFor("the reservation", () -> server.getState().getReservations().contains("1014:306"));
        see(course, "预约成功");
        // After the reservation the button is disabled and a dialog is left showing.
        assertFalse(((View) view(course, R.id.operate_btn)).isEnabled());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void addingALinkCourseAndOpeningItsPage() throws Exception {
        signIn("13800000015");
        Intent intent = new Intent(AppContext.getInstance(), TencentCourseActivity.class);
        intent.putExtra("courseId", "306");
        intent.putExtra("type", "3");
        Activity course = start(intent);
        see(course, "词汇公开课（预约）");

        click(course, R.id.tv_join_tencent_course);
        waitFor("the course added", () -> server.getState().getCollectedCourses().contains("1015:306"));
        see(course, "已加入");
        click(course, R.id.tv_go_tencent);
        Intent page = shadowOf(course).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The go button opens the course's web page on the server's base URL through an
        // ACTION_VIEW intent.
        assertEquals(server.getBaseUrl() + "/web/course/306.html", page.getDataString());
    }

    /** The page of the orders screen that lists the orders of that paid state. */
    private static Object orderPage(Object orders, String state) {
        // Null entries in the fragment list are skipped. Each page found must carry arguments, and
        // an AssertionError names the state when no page has it.
        for (Fragment page : ((FragmentActivity) orders).getSupportFragmentManager().getFragments()) {
            if (page != null && state.equals(page.getArguments().getString("type"))) {
                return page.getView();
            }
        }
        throw new AssertionError("no page " + state);
    }

    /** Shows the order the app fetched, pays, and checks that the payment answers unpaid. */
    private static <A> A payFor(Object from, String price) throws Exception {
        // peek, rather than get, is used here so next() can still take the order's intent.
        waitFor("the order", () -> shadowOf((Activity) from).peekNextStartedActivity() != null);
        Activity order = next(from);
        assertEquals(OrderInfoActivity.class, order.getClass());
        see(order, price);
        // The order number shown must start with GS.
        assertTrue(texts(order).toString(), texts(order).toString().contains("订单号：GS"));
        click(order, R.id.btn_pay);
        assertEquals("暂不支持支付，订单未支付", lastToast());
        // The unchecked cast lets callers keep the order screen as any type.
        return (A) order;
    }

    /** How many orders the server holds for the user and course, all unpaid. */
    private static int unpaidOrder(String uid, int courseId) {
        int count = 0;
        for (JsonObject order : server.getState().getOrders()) {
            // Orders are matched on _uid and classCourseId. Any matching order with paidStatusStr
            // other than 0 fails at once, and no match gives 0.
            if (uid.equals(order.get("_uid").getAsString()) && order.get("classCourseId").getAsInt() == courseId) {
                assertEquals(0, order.get("paidStatusStr").getAsInt());
                count++;
            }
        }
        return count;
    }

    /** Opens the Courses tab and taps the header entry (course library or my courses). */
    private static <A> A openFromCoursesTab(int entry) throws Exception {
        Activity main = next(launch());
        click(main, R.id.findTab);
        click(main, entry);
        return next(main);
    }

    /** Opens the Courses tab and the recommended course whose row shows the text. */
    private static <A> A openRecommended(String row) throws Exception {
        Activity main = next(launch());
        click(main, R.id.findTab);
        see(main, row);
        // For COUNT the row's real text, such as "已有12人报名", is what gets tapped. see has just
        // proved such a text exists, so findFirst finds one.
        tap(main, texts(main).stream().filter(t -> shows(t, row)).findFirst().get());
        Activity course = next(main);
        assertEquals(ClassRoomListActivity.class, course.getClass());
        see(course, "考研阅读精讲（免费）");
        return (A) course;
    }

    /** Swipes the banners of the Courses tab to the page and taps its picture. */
    private static void tapBanner(Object main, int page) {
        ViewPager banners = ofType(main, AutoScrollViewPager.class);
        // Jumps to the page without animating, then idles so the pager lays out.
        banners.setCurrentItem(page, false);
        idle();
        for (int i = 0; i < banners.getChildCount(); i++) {
            // ViewPager keeps its children side by side and in no fixed order, so the page on
            // screen is the child whose left edge equals the pager's scroll offset.
            if (banners.getChildAt(i).getLeft() == banners.getScrollX()) {
                click(banners.getChildAt(i), R.id.advertise_img);
                return;
            }
        }
        throw new AssertionError("no banner shown");
    }

    /** Waits until the screen shows the text. */
    private static void see(Object screen, String text) {
        try {
            waitFor(text, () -> texts(screen).stream().anyMatch(t -> shows(t, text)));
        } catch (AssertionError e) {
            // The failure repeats every text the screen showed, to make the mismatch readable.
            throw new AssertionError(text + " not in " + texts(screen), e);
        }
    }

    /** Scrolls the screen's list down past its header, as a user would. */
    private static void scrollDown(Object activity) {
        // Waits until a visible RecyclerView exists, then scrolls the first one found 600 pixels
        // down.
        waitFor("a list", () -> ofType(activity, RecyclerView.class) != null);
        RecyclerView list = ofType(activity, RecyclerView.class);
        list.scrollBy(0, 600);
        idle();
    }

    private static boolean shows(String shown, String text) {
        // Only the COUNT constant is treated as a pattern. Any other text must equal the shown
        // text exactly, not just appear in it.
        return text.equals(COUNT) ? shown.matches(COUNT) : text.equals(shown);
    }

    /** The first shown view of that type in the activity's window (or under the view). */
    @SuppressWarnings("unchecked")
    private static <V> V ofType(Object activityOrView, Class<?> type) {
        // An activity is searched from its window's decor view. Anything else must be a View.
        View view = activityOrView instanceof Activity ? ((Activity) activityOrView).getWindow().getDecorView()
                : (View) activityOrView;
        // A view that is not VISIBLE is skipped together with everything under it.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (type.isInstance(view)) {
            return (V) view;
        }
        if (view instanceof ViewGroup) {
            // The search is depth-first and in child order, so the first match found is the one
            // highest in the tree and earliest among its siblings.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = ofType(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
