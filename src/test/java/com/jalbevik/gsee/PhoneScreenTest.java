/*
 * Drives one test from the empty login form to the share dialog on a small phone screen, pressing
 * each control with a real down/up touch pair at its centre instead of calling performClick, so a
 * control with no size, outside the window or covered by another view fails the test. touch climbs
 * to the nearest ancestor with a click listener, checks it is shown, sized and inside the root
 * view, then briefly wraps that view's own touch listener to record whether the dispatched events
 * reached it, and restores the listener afterwards. slide advances the main looper frame by frame
 * so the drawer's animation finishes before the next touch. firstUseGuide finds the topmost shown
 * guide layer. The SMS code is read from the test server's state rather than from the screen.
 */
package com.jalbevik.gsee;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.c.a.a.GuideView;
import com.jalbevik.gsee.activities.CourseLibraryActivity;
import com.jalbevik.gsee.activities.MainActivity;
import com.jalbevik.gsee.activities.OrderListActivity;
import com.jalbevik.gsee.activities.UserProfileActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The way in from the start on a phone of 360 by 740 dp, by touches at the middle of each control
 * as a finger gives them: each control has a size, lies on the screen and takes the touch.
 */
@Config(qualifiers = "w360dp-h740dp")
public class PhoneScreenTest extends AppTestCase {

    @Test
    public void fromTheStartEachControlOnTheWayLiesOnTheScreenAndTakesATouch() throws Exception {
        String phone = "13800000074";
        Activity login = launch();
        type(login, R.id.phone_edit, "138");
        // The cancel control must clear a partly typed number; the assertion below expects an
        // empty field, not just a hidden one.
        touch(view(login, R.id.phone_cancel));
        assertEquals("", ((TextView) view(login, R.id.phone_edit)).getText().toString());
        type(login, R.id.phone_edit, phone);
        touch(view(login, R.id.send_code));
        // The code only exists once the server has recorded it for this phone, so reading it
        // earlier would type null.
        waitFor("the code", () -> server.getState().lastSmsCode(phone) != null);
        type(login, R.id.code_edit, server.getState().lastSmsCode(phone));
        touch(view(login, R.id.login_btn));
        // Login counts as done when the login activity has started its next screen.
        waitFor("the home screen", () -> shadowOf(login).peekNextStartedActivity() != null);

        MainActivity main = next(login);
        View home = main.getWindow().getDecorView();
        // openDrawer only starts the animation; until slide runs its frames the drawer is still
        // partly off the screen, and touch would reject its rows.
        main.drawerLayout.openDrawer(Gravity.LEFT);
        slide(main.drawerLayout);
        // Child 1 of the drawer layout is taken as the drawer's subject list, as drawerMenu in
        // LoginTest also does.
        RecyclerView subjects = (RecyclerView) main.drawerLayout.getChildAt(1);
        touch(subjects.findViewHolderForAdapterPosition(1).itemView);
        waitFor("the tabs", () -> find(home, "背单词") != null);
        // After the back control is touched and the drawer has settled, the assertion requires the
        // drawer to be open.
        slide(main.drawerLayout);
        touch(view(main, R.id.iv_back));
        slide(main.drawerLayout);
        assertTrue(main.drawerLayout.isDrawerOpen(Gravity.LEFT));
        // The drawer is closed and settled before the tabs are touched; while it is open it lies
        // over them, so the touch would reach the drawer and the reached check in touch would
        // fail.
        main.drawerLayout.closeDrawer(Gravity.LEFT);
        slide(main.drawerLayout);

        ViewPager pages = view(main, R.id.viewpager);
        touch(view(main, R.id.roomTab));
        assertEquals(1, pages.getCurrentItem());
        waitFor("the plan form", () -> find(home, "制定计划") != null);
        // Each touch on the topmost guide layer is expected to remove it; the limit of three stops
        // the loop if a layer stays shown.
        for (int layer = 0; layer < 3 && firstUseGuide(home) != null; layer++) {
            touch(firstUseGuide(home));
        }
        touch(view(main, R.id.findTab));
        waitFor("the courses", () -> find(home, "课程库") != null);
        touch(find(home, "课程库"));
        Activity library = next(main);
        assertEquals(CourseLibraryActivity.class, library.getClass());
        touch(view(library, R.id.iv_back));
        // The back control must finish the course library rather than just hide it.
        assertTrue(library.isFinishing());

        touch(view(main, R.id.usercenterTab));
        assertEquals(3, pages.getCurrentItem());
        touch(view(main, R.id.iv_avatar1));
        Activity profile = next(main);
        assertEquals(UserProfileActivity.class, profile.getClass());
        touch(view(profile, R.id.icon_rl));
        // The latest dialog the shadow recorded must be the one the icon row opened, and it must
        // be showing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The order entry is searched for in the main window's user tab, not in the profile
        // screen.
        touch(find(home, "我的订单"));
        assertEquals(OrderListActivity.class, next(main).getClass());
        touch(find(home, "一键分享"));
        Dialog share = ShadowDialog.getLatestDialog();
        // The share target is looked up inside the dialog's own window, because a dialog is not
        // part of the activity's view tree.
        touch(find(share.getWindow().getDecorView(), "微信"));
        // In the test sandbox the chosen share target cannot open, so the outcome is checked
        // through the toast text.
        assertEquals("没有安装微信客户端", lastToast());
    }

    /** The top guide layer of the word tab, shown over the whole window on its first opening, or null. */
    private static View firstUseGuide(View window) {
        // Children are scanned from last to first because later children draw on top, so the first
        // shown GuideView found is the one a finger would hit. The window is the decor view, which
        // is a ViewGroup.
        for (int i = ((ViewGroup) window).getChildCount() - 1; i >= 0; i--) {
            View layer = ((ViewGroup) window).getChildAt(i);
            if (layer instanceof GuideView && layer.isShown()) {
                return layer;
            }
        }
        return null;
    }

    /** Runs the drawer's slide to its end, frame by frame, as the screen's draws run it on a device. */
    private static void slide(DrawerLayout drawer) {
        // Each frame idles the main looper for 16 ms of fake time, then calls computeScroll so the
        // drawer steps its settling. 60 frames give 960 ms, enough for the slide to finish.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    /**
     * Touches the middle of the view, or of the row that holds its text, through the window it
     * stands in; fails when it has no size, lies off the screen or the touch goes elsewhere.
     */
    private static void touch(View target) throws ReflectiveOperationException {
        // A view found by its text is often a plain label inside a clickable row, so the loop
        // climbs to the nearest ancestor with a click listener. It stops at the root, whose parent
        // is not a View; if no ancestor has a listener, the root itself is touched.
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        // Views without an id have a negative id (View.NO_ID), and looking up such an id would
        // throw, so those views are named by toString.
        String name = target.getId() > 0 ? target.getResources().getResourceEntryName(target.getId()) : String.valueOf(target);
        View window = target.getRootView();
        int[] at = new int[2];
        // at holds the view's top-left corner in window pixels, checked against the root view's
        // size. For example, a top edge at 700 px with a height of 60 px ends at 760 px, which is
        // past a 740 px tall window, so the view is reported as off the screen.
        target.getLocationInWindow(at);
        assertTrue(name + " is not shown", target.isShown());
        assertTrue(name + " is 0 px", target.getWidth() > 0 && target.getHeight() > 0);
        assertTrue(name + " lies off the screen", at[0] >= 0 && at[1] >= 0
                && at[0] + target.getWidth() <= window.getWidth() && at[1] + target.getHeight() <= window.getHeight());

        // View has no public getter for its touch listener, so the private listener holder is read
        // by reflection. This lets the wrapper forward to the real listener and lets the original
        // be put back afterwards.
        Method listenerInfo = View.class.getDeclaredMethod("getListenerInfo");
        listenerInfo.setAccessible(true);
        Object listeners = listenerInfo.invoke(target);
        Field touchListener = listeners.getClass().getDeclaredField("mOnTouchListener");
        touchListener.setAccessible(true);
        View.OnTouchListener own = (View.OnTouchListener) touchListener.get(listeners);
        boolean[] reached = new boolean[1];
        // The wrapper only records that the event arrived. When there is no original listener it
        // returns false, so the view's onTouchEvent still runs and produces the click.
        target.setOnTouchListener((v, event) -> {
            reached[0] = true;
            return own != null && own.onTouch(v, event);
        });
        // The centre of the view, for example at (40, 100) with size 200 by 80 px, is (140, 140).
        float x = at[0] + target.getWidth() / 2f;
        float y = at[1] + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Both events go through the root view, so ordinary hit-testing picks the receiver; a view
        // lying on top would take them and reached would stay false. The up event comes 50 ms
        // after the down, so the gesture counts as a tap.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The original listener is restored before the assertion, so the wrapper never stays on
        // the view, even when the check fails.
        target.setOnTouchListener(own);
        assertTrue("the touch at the middle of " + name + " goes to another view", reached[0]);
        // View posts its click on ACTION_UP, so queued main-looper work has to run before the
        // caller checks the result.
        idle();
    }
}
