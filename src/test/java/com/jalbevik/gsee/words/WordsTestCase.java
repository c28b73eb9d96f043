package com.jalbevik.gsee.words;

import android.app.Activity;
import android.database.Cursor;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.activeandroid.Cache;
import com.jalbevik.gsee.AppTestCase;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.fragments.MakeWordPlanFragment;
import com.jalbevik.gsee.ui.wheel.WheelView;

import org.robolectric.shadows.ShadowEnvironment;

import java.util.List;

import static org.junit.Assert.assertTrue;

/**
 * The Words tab of the home screen: the signed-in user (考研, exam type 3) makes a daily plan and
 * the word package is downloaded from the server stand-in, as the user does it.
 */
abstract class WordsTestCase extends AppTestCase {

    /** The home screen of the signed-in user, on the Words tab. */
    static Activity wordsTab() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        signIn("13800000001");
        Activity main = next(launch());
        click(main, R.id.roomTab);
        waitFor("the plan form", () -> texts(main).contains("制定计划"));
        return main;
    }

    /** Turns the daily-count wheel to the count, as the user scrolls it. */
    static void chooseDailyCount(Object main, int count) {
        WheelView wheel = view(main, R.id.wv_daily_count);
        for (int i = 0; i < MakeWordPlanFragment.dailyCountOptions.length; i++) {
            if (MakeWordPlanFragment.dailyCountOptions[i] == count) {
                wheel.setCurrentItem(i);
            }
        }
        idle();
    }

    /** Makes the plan on mobile data, confirms the download and waits for the study screen. */
    static Activity planReady(int dailyCount) throws Exception {
        Activity main = wordsTab();
        chooseDailyCount(main, dailyCount);
        click(main, R.id.btn_make_plan);
        click(dialog(main, "NetworkRemindDialogFragment").getView(), R.id.confirm);
        waitFor("the study screen", () -> texts(main).contains("开始背诵"));
        return main;
    }

    /** The dialog fragment shown under that tag by a fragment of the Words tab. */
    static DialogFragment dialog(Object main, String tag) {
        DialogFragment found = find(((FragmentActivity) main).getSupportFragmentManager().getFragments(), tag);
        assertTrue("no dialog " + tag, found != null && found.getDialog().isShowing());
        return found;
    }

    private static DialogFragment find(List<Fragment> fragments, String tag) {
        if (fragments == null) {
            return null;
        }
        for (Fragment f : fragments) {
            if (f == null) {
                continue;
            }
            if (f instanceof DialogFragment && tag.equals(f.getTag())) {
                return (DialogFragment) f;
            }
            DialogFragment inner = find(f.getChildFragmentManager().getFragments(), tag);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** One number from the app's database. */
    static int count(String sql, String... args) {
        Cursor cursor = Cache.openDatabase().rawQuery(sql, args);
        try {
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            cursor.close();
        }
    }

    /** The view of the page the pager of the screen shows now. */
    static View page(Object activity) {
        ViewPager pager = view(activity, R.id.viewpager);
        return ((Fragment) ((FragmentStatePagerAdapter) pager.getAdapter())
                .instantiateItem(pager, pager.getCurrentItem())).getView();
    }
}
