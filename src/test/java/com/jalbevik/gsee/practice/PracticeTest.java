package com.jalbevik.gsee.practice;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.AppTestCase;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.activities.PracticeActivity;
import com.jalbevik.gsee.activities.PracticeDetialActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Practice of past papers by section, the look-up of past exam questions, the word and sentence
 * search and the bookmarks, run as a user runs them against the server stand-in.
 */
public class PracticeTest extends AppTestCase {

    private final Map<Object, Object> controllers = new HashMap<>();

    @Test
    public void practiseASectionPlaysItsDownloadedAudioChecksTheAnswersAndSavesTheProgress() throws Exception {
        signIn("13800000002");
        PracticeDetialActivity detail = openPaper("2015年6月英语四级真题");
        waitFor("the paper's sections", () -> detail.pagerAdapter.getCount() == 6);
        Object page = page(detail, 0);
        waitFor("the section's questions", () -> texts(page).contains("A.He is busy."));
        assertEquals("短对话(1/1)", detail.typeTextView.getText().toString());

        File audio = new File(Environment.getExternalStorageDirectory(), "JalbeVik/7511.mp3");
        waitFor("the question audio", audio::exists);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(83000, 0));
        click(page, R.id.play_btn);
        assertEquals("01:23", ((TextView) view(page, R.id.totalTime_tv)).getText().toString());

        tapText(page, "B.He will help.");
        tapText(page, "A.In a bank.");
        tapText(page, "提交");
        waitFor("the answers", () -> texts(page).contains("男士说 I'll give you a hand，表示愿意帮忙。"));
        assertEquals("B", ((TextView) view(page, R.id.answer_tv)).getText().toString());

        back(detail);
        waitFor("the progress on the server", () -> progress("13800000002", "7100").size() == 1);
        assertEquals("7111", progress("13800000002", "7100").get(0).get("questionTypeId").getAsString());
        assertEquals("1", progress("13800000002", "7100").get(0).get("learningProgress").getAsString());
    }

    @Test
    public void aSectionWithAnUnansweredQuestionIsNotSubmittedNorCounted() throws Exception {
        signIn("13800000013");
        PracticeDetialActivity detail = openPaper("2015年6月英语四级真题");
        waitFor("the paper's sections", () -> detail.pagerAdapter.getCount() == 6);
        Object page = page(detail, 0);
        waitFor("the section's questions", () -> texts(page).contains("A.He is busy."));

        tapText(page, "B.He will help.");
        tapText(page, "提交");

        assertEquals("请完成所有的题目", lastToast());
        assertFalse(texts(page).contains("男士说 I'll give you a hand，表示愿意帮忙。"));
        back(detail);
        assertTrue(progress("13800000013", "7100").isEmpty());
    }

    @Test
    public void theSectionMenuOpensTheWordBankSectionWhoseBlanksAreCheckedOneByOne() throws Exception {
        signIn("13800000002");
        PracticeDetialActivity detail = openPaper("2015年6月英语四级真题");
        waitFor("the paper's sections", () -> detail.pagerAdapter.getCount() == 6);
        click(detail, R.id.more);
        tapText(popup(), "切换题型");
        tapText(detail, "篇章");
        assertEquals("敬请期待", lastToast());

        tapText(detail, "选词填空");
        Object page = page(detail, detail.mViewPager.getCurrentItem());
        waitFor("the first blank", () -> texts(page).contains("B.find"));
        assertEquals("选词填空(1/2)", detail.typeTextView.getText().toString());
        tapText(page, "提交");
        assertEquals("请选择一个选项", lastToast());
        tapText(page, "B.find");
        System.out.println("DBG1 " + lastToast() + texts(page));
        tapText(page, "提交");
        System.out.println("DBG2 " + lastToast() + texts(page));
        waitFor("the checked blank", () -> texts(page).contains("find a job 找工作。"));
        assertTrue(texts(page).contains("B.find"));
    }

    @Test
    public void theResetClearsTheAnswersHereAndTheProgressOnTheServer() throws Exception {
        signIn("13800000014");
        PracticeDetialActivity first = openPaper("2015年12月英语六级真题");
        waitFor("the paper's sections", () -> first.pagerAdapter.getCount() == 2);
        Object answered = page(first, 0);
        waitFor("the section's questions", () -> texts(answered).contains("B.Take a bus."));
        tapText(answered, "B.Take a bus.");
        tapText(answered, "提交");
        back(first);
        waitFor("the progress on the server", () -> progress("13800000014", "7200").size() == 1);

        PracticeDetialActivity detail = openPaper("2015年12月英语六级真题");
        waitFor("the paper's sections", () -> detail.pagerAdapter.getCount() == 2);
        Object page = page(detail, 0);
        waitFor("the kept answers", () -> texts(page).contains("女士说 I'll catch the next bus。"));
        click(detail, R.id.more);
        tapText(popup(), "重新作答");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals("清除成功", lastToast());
        waitFor("the cleared answers", () -> !texts(page).contains("女士说 I'll catch the next bus。"));
        waitFor("the cleared progress", () -> progress("13800000014", "7200").isEmpty());
    }

    /** Opens the paper from the question tree of the practice screen, as StudyRoomFragment does. */
    private PracticeDetialActivity openPaper(String name) throws Exception {
        Activity list = open(new Intent(AppContext.getInstance(), PracticeActivity.class));
        waitFor("the question tree", () -> texts(list).contains(name));
        tapText(list, name);
        return open(shadowOf(list).getNextStartedActivity());
    }

    /** The view of the paper's section at that page. */
    private static Object page(Object detail, int position) {
        PracticeDetialActivity activity = (PracticeDetialActivity) detail;
        return ((Fragment) activity.pagerAdapter.instantiateItem(activity.mViewPager, position)).getView();
    }

    /** The popup menu shown last. */
    private static Object popup() {
        return shadowOf(AppContext.getInstance()).getLatestPopupWindow().getContentView();
    }

    /** The progress the server holds for the user on that paper. */
    private static List<JsonObject> progress(String phone, String paper) {
        String uid = server.getState().getAccount(phone).get("uid").getAsString();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : server.getState().getQuestionProgress()) {
            if (uid.equals(p.get("uid").getAsString()) && paper.equals(p.get("questionExamId").getAsString())) {
                out.add(p);
            }
        }
        return out;
    }

    /** Starts the activity and keeps its controller, so that back() can close it. */
    @SuppressWarnings("unchecked")
    private <A> A open(Object intent) throws Exception {
        Intent start = (Intent) intent;
        assertTrue("no activity started", start != null);
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(start.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, start).setup();
        idle();
        controllers.put(controller.get(), controller);
        return (A) controller.get();
    }

    /** Presses back; a screen that finishes is closed as the system would. */
    private void back(Object activity) {
        Activity shown = (Activity) activity;
        if (!shown.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))) {
            shown.onBackPressed();
        }
        idle();
        if (shown.isFinishing()) {
            ((ActivityController<?>) controllers.get(shown)).pause().stop().destroy();
            idle();
        }
    }

    /** Taps the shown text (or the nearest tappable view holding it), as a user would. */
    static void tapText(Object root, String text) {
        View found = find(root instanceof Activity ? ((Activity) root).getWindow().getDecorView() : (View) root, text);
        assertTrue("no " + text + " in " + texts(root), found != null);
        while (!found.isClickable() && found.getParent() instanceof View && !(found.getParent() instanceof AdapterView)) {
            found = (View) found.getParent();
        }
        if (found.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) found.getParent();
            int position = list.getPositionForView(found);
            assertTrue(list.performItemClick(found, position, list.getItemIdAtPosition(position)));
        } else {
            assertTrue(found.performClick());
        }
        idle();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View in = find(((ViewGroup) view).getChildAt(i), text);
                if (in != null) {
                    return in;
                }
            }
        }
        return null;
    }
}
