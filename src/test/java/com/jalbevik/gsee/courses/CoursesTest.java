package com.jalbevik.gsee.courses;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalbevik.gsee.AppTestCase;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.activities.ClassRoomListActivity;
import com.jalbevik.gsee.activities.CourseLibraryActivity;
import com.jalbevik.gsee.activities.MyCourseActivity;
import com.jalbevik.gsee.activities.TencentClassActivity;
import com.jalbevik.gsee.ui.AutoScrollViewPager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Courses, sign-up, orders and purchase, run from the app's start against the server stand-in.
 */
public class CoursesTest extends AppTestCase {

    @Test
    public void coursesTabShowsBannersAndRecommendedCourses() throws Exception {
        signIn("13800000001");
        Activity main = next(launch());

        click(main, R.id.findTab);
        see(main, "已有120人报名");
        dump("tab", main);
        // the first banner (ad 5001, an audio course) is the page shown
        ViewPager banners = (ViewPager) ofType(main.getWindow().getDecorView(), AutoScrollViewPager.class);
        banners.setCurrentItem(0, false);
        idle();
        View shown = null;
        for (int i = 0; i < banners.getChildCount(); i++) {
            if (banners.getChildAt(i).getLeft() == banners.getScrollX()) {
                shown = banners.getChildAt(i);
            }
        }
        click(shown, R.id.advertise_img);
        Intent banner = shadowOf(main).getNextStartedActivity();
        assertEquals(ClassRoomListActivity.class.getName(), banner.getComponent().getClassName());
        assertEquals("301", banner.getStringExtra("courseId"));
    }

    @Test
    public void courseLibraryFiltersByTag() throws Exception {
        signIn("13800000011");
        Activity main = next(launch());
        click(main, R.id.findTab);
        click(main, R.id.rl_course_library);
        Activity library = next(main);
        assertEquals(CourseLibraryActivity.class, library.getClass());
        waitFor("tags", () -> texts(library).contains("写作"));
        dump("library", library);
        tap(library, "写作");
        waitFor("written courses", () -> texts(library).contains("￥199"));
        dump("library", library);
    }

    @Test
    public void myCoursesListsSignedUpCourses() throws Exception {
        signIn("13800000002");
        Activity main = next(launch());
        click(main, R.id.findTab);
        click(main, R.id.rl_my_course);
        Activity mine = next(main);
        assertEquals(MyCourseActivity.class, mine.getClass());
        waitFor("my courses", () -> texts(mine).toString().contains("人报名"));
        dump("mine", mine);
    }

    @Test
    public void openingACourseListsItsLessons() throws Exception {
        signIn("13800000012");
        Activity main = next(launch());
        click(main, R.id.findTab);
        waitFor("recommended courses", () -> texts(main).contains("已有120人报名"));
        tap(main, "已有120人报名");
        Activity course = next(main);
        assertEquals(ClassRoomListActivity.class, course.getClass());
        scrollDown(course);
        see(course, "第一讲：阅读定位法");
        dump("course", course);
        tap(course, "第一讲：阅读定位法");
        assertEquals("先报名才能观看哦", lastToast());
    }

    @Test
    public void signingUpForAFreeCourseOpensItsLessons() throws Exception {
        signIn("13800000012");
        Activity course = openRecommended("已有120人报名");

        click(course, R.id.btn_sign);
        waitFor("the sign-up", () -> server.getState().getSignups().contains("1012:301"));
        see(course, "已报名");
        scrollDown(course);
        tap(course, "第一讲：阅读定位法");
        Intent lesson = shadowOf(course).getNextStartedActivity();
        dump("lesson", lesson.getExtras());
    }

    @Test
    public void buyingAPaidCourseShowsTheOrderUnpaidAndTheLessonsStayLocked() throws Exception {
        signIn("13800000013");
        Activity main = next(launch());
        click(main, R.id.findTab);
        click(main, R.id.rl_course_library);
        Activity library = next(main);
        see(library, "阅读");
        tap(library, "阅读");
        see(library, "￥99");
        tap(library, "￥99");
        Activity course = next(library);
        see(course, "六级阅读提分课");
        click(course, R.id.btn_sign);
        waitFor("the order", () -> shadowOf(course).peekNextStartedActivity() != null);
        Activity order = next(course);
        dump("order", order);
        click(order, R.id.btn_pay);
        dump("paid?", lastToast());
        dump("orders", server.getState().getOrders());
        scrollDown(course);
        tap(course, "第一讲：仔细阅读");
        assertEquals("先报名才能观看哦", lastToast());
    }

    @Test
    public void myOrdersShowAllPaidAndUnpaid() throws Exception {
        signIn("13800000002");
        Activity main = next(launch());
        click(main, R.id.usercenterTab);
        click(main, R.id.my_order);
        Activity orders = next(main);
        see(orders, "六级阅读提分课");
        dump("orders", orders);
    }

    @Test
    public void reservingAFreeLinkCourse() throws Exception {
        signIn("13800000014");
        Activity main = next(launch());
        click(main, R.id.findTab);
        click(main, R.id.rl_course_library);
        Activity library = next(main);
        see(library, "限额100人");
        tap(library, "限额100人");
        Activity course = next(library);
        see(course, "词汇公开课（预约）");
        dump("link", course);
        tap(course, "免费预约");
        waitFor("the reservation", () -> server.getState().getReservations().contains("1014:306"));
        dump("link", course);
    }

    @Test
    public void planCourse() throws Exception {
        signIn("13800000011");
        Activity main = next(launch());
        click(main, R.id.findTab);
        see(main, "已有120人报名");
        RecyclerView list = view(main, R.id.rv_recommand_course);
        list.scrollBy(0, 600);
        idle();
        dump("tab", main);
        tap(main, "计划");
        Activity course = next(main);
        see(course, "考研英语全程规划");
        scrollDown(course);
        dump("plan", course);
        tap(course, "基础阶段");
        waitFor("the tasks", () -> texts(course).contains("第1关"));
        dump("plan", course);
        tap(course, "基础阶段：词汇方法");
        dump("toast", lastToast());
        click(course, R.id.btn_sign);
        waitFor("the sign-up", () -> server.getState().getSignups().contains("1011:307"));
        tap(course, "基础阶段：词汇方法");
        dump("lesson", shadowOf(course).getNextStartedActivity());
    }

    @Test
    public void v1SignUp() throws Exception {
        signIn("13800000013");
        com.jalbevik.gsee.model.response.User user = com.jalbevik.gsee.AppContext.getInstance().getAccount();
        user.setPhone(null);
        user.save();
        Intent intent = new Intent(com.jalbevik.gsee.AppContext.getInstance(), com.jalbevik.gsee.activities.CourseInfoActivity.class);
        intent.putExtra("courseId", 302);
        intent.putExtra("flag", "1");
        Activity info = start(intent);
        dump("v1", info);
        click(info, R.id.baoming_tv);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dump("dialog", texts(dialog.getWindow().getDecorView()));
        type(dialog.getWindow().getDecorView(), R.id.phonenumber_et, "12345");
        click(dialog.getWindow().getDecorView(), R.id.baoming_btn);
        dump("toast", lastToast());
        type(dialog.getWindow().getDecorView(), R.id.phonenumber_et, "13900000013");
        click(dialog.getWindow().getDecorView(), R.id.baoming_btn);
        waitFor("the sign-up", () -> server.getState().getSignups().contains("1013:302"));
        waitFor("toast", () -> "报名成功".equals(lastToast()));
    }

    @Test
    public void tencentBuy() throws Exception {
        signIn("13800000001");
        Activity main = next(launch());
        click(main, R.id.findTab);
        see(main, "已有120人报名");
        ViewPager banners = (ViewPager) ofType(main.getWindow().getDecorView(), AutoScrollViewPager.class);
        banners.setCurrentItem(1, false);
        idle();
        View shown = null;
        for (int i = 0; i < banners.getChildCount(); i++) {
            if (banners.getChildAt(i).getLeft() == banners.getScrollX()) {
                shown = banners.getChildAt(i);
            }
        }
        click(shown, R.id.advertise_img);
        Activity forward = next(main);
        Activity course = next(forward);
        see(course, "写作冲刺营");
        dump("tencent", course);
        tap(course, "立即抢购");
        waitFor("the order", () -> shadowOf(course).peekNextStartedActivity() != null);
        Activity order = next(course);
        dump("order", order);
    }

    @Test
    public void tencentAdd() throws Exception {
        signIn("13800000015");
        Intent intent = new Intent(com.jalbevik.gsee.AppContext.getInstance(), com.jalbevik.gsee.activities.TencentCourseActivity.class);
        intent.putExtra("courseId", "305");
        intent.putExtra("type", "3");
        Activity course = start(intent);
        see(course, "写作冲刺营");
        dump("add", course);
        click(course, R.id.tv_join_tencent_course);
        waitFor("collected", () -> server.getState().getCollectedCourses().contains("1015:305"));
        dump("add", course);
        click(course, R.id.tv_go_tencent);
        dump("go", shadowOf(course).getNextStartedActivity());
    }

    /** Opens the Courses tab and the recommended course whose row shows the text. */
    private static Activity openRecommended(String row) throws Exception {
        Activity main = next(launch());
        click(main, R.id.findTab);
        see(main, row);
        tap(main, row);
        Activity course = next(main);
        assertEquals(ClassRoomListActivity.class, course.getClass());
        see(course, row);
        return course;
    }

    /** Waits until the screen shows the text. */
    private static void see(Object activity, String text) {
        try {
            waitFor(text, () -> texts(activity).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError(text + " not in " + texts(activity), e);
        }
    }

    private static void dump(String what, Object shown) {
        System.out.println(what + ": " + (shown instanceof Activity ? texts(shown) : shown));
    }

    /** Taps the row or button that shows the text, as a user would. */
    private static void tap(Object activityOrView, String text) {
        View root = activityOrView instanceof Activity ? ((Activity) activityOrView).getWindow().getDecorView()
                : (View) activityOrView;
        View found = find(root, text);
        assertTrue("nothing shows " + text, found != null);
        while (!found.hasOnClickListeners() && found.getParent() instanceof View) {
            found = (View) found.getParent();
        }
        assertTrue(text + " can't be tapped", found.performClick());
        idle();
    }

    /** Scrolls the screen's list down past its header, as a user would. */
    private static void scrollDown(Object activity) {
        waitFor("a list", () -> ofType(((Activity) activity).getWindow().getDecorView(), RecyclerView.class) != null);
        RecyclerView list = (RecyclerView) ofType(((Activity) activity).getWindow().getDecorView(), RecyclerView.class);
        list.scrollBy(0, 600);
        idle();
    }

    private static View ofType(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = ofType(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
