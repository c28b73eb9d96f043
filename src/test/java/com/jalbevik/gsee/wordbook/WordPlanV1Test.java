/*
 * Exercises the word-plan screen. planForm opens it on mobile data with storage mounted and waits
 * for the server's word count. makePlan turns the daily-count wheel and submits, and network
 * switches the connection. The first case confirms the mobile-data dialog and checks the plan and
 * words saved in the local database. The second makes a plan on Wi-Fi, marks two words studied,
 * opens the reset form and checks that every word's study date is cleared.
 */
package com.jalbevik.gsee.wordbook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.activities.WordPlanActivity;
import com.jalbevik.gsee.model.response.Word;
import com.jalbevik.gsee.model.response.WordPlanInfo;
import com.jalbevik.gsee.ui.wheel.WheelView;
import com.jalbevik.gsee.utils.AppUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: the v1 word plan with wheel pickers, its word package downloaded and studied. */
public class WordPlanV1Test extends WordBookTestCase {

    @Test
    public void wheelsMakeThePlanAndThePackageDownloadsIntoTheStudyPlan() throws Exception {
        Activity plan = planForm();
        assertTrue(texts(plan).toString(), texts(plan).contains("考研词汇:"));
        makePlan(plan, 10);
        // the two wheels turn together: 10 words a day are 3 days
        assertEquals(37, ((WheelView) view(plan, R.id.dayView)).getCurrentItem());
        DialogFragment ask = (DialogFragment) ((FragmentActivity) plan).getSupportFragmentManager()
                .findFragmentByTag("NetworkRemindDialogFragment");
        // The confirm button belongs to the dialog's own window, so it is found from the dialog's
        // decor view rather than from the activity.
        click(ask.getDialog().getWindow().getDecorView(), R.id.confirm);
        waitFor("the study plan", () -> texts(plan).contains("开始背诵"));
        assertTrue(texts(plan).toString(), texts(plan).contains("共25个") && texts(plan).contains("/10"));
        // The plan and its 25 words are read back from the local database for exam type 3, and the
        // plan keeps the chosen daily count of 10.
        WordPlanInfo info = new Select().from(WordPlanInfo.class).where("examType=?", "3").executeSingle();
        assertEquals(10, info.getTaskNumber());
        assertEquals(200, info.getStatus());
        assertEquals(25, new Select().from(Word.class).where("type=?", "3").execute().size());
    }

    @Test
    public void aNewPlanClearsTheStudiedWordsAndShowsTheDownloadedPackageAtOnce() throws Exception {
        Activity first = planForm();
        // On Wi-Fi no dialog is answered before the plan appears, unlike the mobile-data case
        // above.
        network(ConnectivityManager.TYPE_WIFI);
        makePlan(first, 10);
        waitFor("the study plan", () -> texts(first).contains("开始背诵"));
        // Words 3001 and 3002 get today's start as their study date, so the check below can show
        // that the new plan puts them back to 0.
        new Update(Word.class).set("mydate=?", AppUtils.getTodayStartMillis()).where("vocid in (3001, 3002)").execute();

        // The isReset extra opens the plan form again over the plan just made.
        Activity plan = open(new Intent(AppContext.getInstance(), WordPlanActivity.class).putExtra("isReset", true));
        assertTrue(texts(plan).toString(), texts(plan).contains("确定学习计划"));
        makePlan(plan, 5);
        waitFor("the new plan", () -> texts(plan).contains("共25个") && texts(plan).contains("/5"));
        // All 25 words of type 3 have mydate 0 again, including the two marked above.
        assertEquals(25, new Select().from(Word.class).where("type=? and mydate=?", "3", "0").execute().size());

        // 重置计划 goes back to the wheels
        click(plan, R.id.tv_reset_plan);
        assertTrue(texts(plan).toString(), texts(plan).contains("考研词汇:") && !texts(plan).contains("开始背诵"));
    }

    /** The plan form of the signed-in user, its words counted by the server. */
    Activity planForm() throws Exception {
        // Storage is reported as mounted and the network as mobile before the screen opens. Mobile
        // data is what makes the first case's plan raise the confirm dialog.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        signIn("13800000001");
        network(ConnectivityManager.TYPE_MOBILE);
        Activity plan = open(new Intent(AppContext.getInstance(), WordPlanActivity.class));
        waitFor("the plan's words", () -> texts(plan).contains("25个"));
        return plan;
    }

    /** Turns the daily-count wheel to the count and makes the plan. */
    static void makePlan(Object plan, int daily) {
        // The counts are listed in wheel order, so indexOf gives the wheel position: 10 is at 37
        // and 5 at 38. The idle lets the wheel's change reach the day wheel and the screen before
        // the plan is made.
        WheelView count = view(plan, R.id.numberView);
        waitFor("the plan's word count", () -> count.getViewAdapter() != null);
        count.setCurrentItem(Arrays.asList(1000, 950, 900, 850, 800, 750, 700, 650, 600, 550, 500, 450, 400, 375, 350,
                325, 300, 275, 250, 225, 200, 175, 150, 125, 100, 90, 80, 70, 60, 50, 45, 40, 35, 30, 25, 20, 15, 10, 5)
                .indexOf(daily));
        idle();
        click(plan, R.id.generate_word_plan);
    }

    /** The device's network from now on: a ConnectivityManager TYPE_ constant. */
    static void network(int type) {
        // Replaces the shadow's active network with a connected one of that type, which stays
        // until the next call.
        ConnectivityManager manager = (ConnectivityManager) AppContext.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }
}
