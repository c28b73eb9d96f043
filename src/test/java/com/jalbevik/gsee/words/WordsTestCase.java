package com.jalbevik.gsee.words;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.database.Cursor;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.activeandroid.Cache;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.AppTestCase;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.fragments.MakeWordPlanFragment;
import com.jalbevik.gsee.ui.wheel.WheelView;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Words tab of the home screen: the signed-in user (考研, exam type 3) makes a daily plan and
 * the word package is downloaded from the server stand-in, as the user does it.
 */
abstract class WordsTestCase extends AppTestCase {

    /** The home screen of the signed-in user, on the Words tab. */
    @SuppressWarnings("unchecked")
    static <A> A wordsTab() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(800, 0));
        signIn("13800000001");
        Activity main = next(launch());
        click(main, R.id.roomTab);
        planForm(main);
        return (A) main;
    }

    /** Waits for the plan form with the plan's word count loaded. */
    static void planForm(Object main) {
        waitFor("the plan form", () -> texts(main).contains("制定计划")
                && ((TextView) view(main, R.id.tv_total_word_count)).getText().length() > 0);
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
    @SuppressWarnings("unchecked")
    static <A> A planReady(int dailyCount) throws Exception {
        Activity main = wordsTab();
        chooseDailyCount(main, dailyCount);
        click(main, R.id.btn_make_plan);
        click(dialogView(main, "NetworkRemindDialogFragment"), R.id.confirm);
        waitFor("the study screen", () -> texts(main).contains("开始背诵"));
        return (A) main;
    }

    /** Opens the cards from the study screen and turns them until the first n words are studied. */
    @SuppressWarnings("unchecked")
    static <A> A study(Object main, int n) throws Exception {
        click(main, R.id.start_study);
        Activity cards = next(main);
        waitFor("the first card", () -> texts(cards).contains("abandon"));
        ViewPager pager = view(cards, R.id.viewpager);
        for (int page = 1; page <= n; page++) {
            pager.setCurrentItem(page);
            idle();
        }
        return (A) cards;
    }

    /** The view of the dialog fragment shown under that tag by a fragment of the Words tab. */
    @SuppressWarnings("unchecked")
    static <V> V dialogView(Object main, String tag) {
        DialogFragment found = (DialogFragment) find(((FragmentActivity) main).getSupportFragmentManager().getFragments(), tag);
        assertTrue("no dialog " + tag, found != null && found.getDialog().isShowing());
        return (V) found.getView();
    }

    private static Object find(List<?> fragments, String tag) {
        if (fragments == null) {
            return null;
        }
        for (Object o : fragments) {
            Fragment f = (Fragment) o;
            if (f == null) {
                continue;
            }
            if (f instanceof DialogFragment && tag.equals(f.getTag())) {
                return f;
            }
            Object inner = find(f.getChildFragmentManager().getFragments(), tag);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The device's network from now on: a ConnectivityManager TYPE_ constant, or null for none. */
    static void network(Integer type) {
        ConnectivityManager manager = (ConnectivityManager) AppContext.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(type == null ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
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
    @SuppressWarnings("unchecked")
    static <V> V page(Object activity) {
        ViewPager pager = view(activity, R.id.viewpager);
        return (V) ((Fragment) ((FragmentStatePagerAdapter) pager.getAdapter())
                .instantiateItem(pager, pager.getCurrentItem())).getView();
    }
}
