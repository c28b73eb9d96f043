/*
 * Checks the new-word book screen against the fake server's state. A user with saved words opens
 * the book from the study screen, swipes rows out and deletes from the tab screen, and each
 * removal is checked in the list's adapter and in the server's book entries. A second case opens
 * the book for a user with nothing saved and expects the empty tip.
 */
package com.jalbevik.gsee.wordbook;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.activities.NewWordActivity;
import com.jalbevik.gsee.activities.NewWordListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: the new-word book, listed from the server and kept by swiping words out of it. */
public class NewWordBookTest extends WordBookTestCase {

    @Test
    public void bookListsTheSavedWordsAndASwipeRemovesThemOnTheServer() throws Exception {
        // 小刚 keeps ability (生词) and accurate (易错词) in his book
        Activity study = studyTodaysWords("13800000003");
        click(study, R.id.tv_newword);
        Activity book = open(shadowOf(study).getNextStartedActivity());
        assertEquals(NewWordListActivity.class, book.getClass());
        waitFor("the saved words", () -> texts(book).contains("accurate"));
        ListView list = view(book, R.id.list);
        // the first time the guide covers the list: no swipe until it is read
        swipeOut(list, 0);
        assertEquals("[ability, accurate]", names(list));
        // iv_know dismisses the guide, after which the same swipe on row 0 takes ability out.
        click(book, R.id.iv_know);
        swipeOut(list, 0);
        // The list is checked only after the server's book shows the single remaining id.
        waitFor("ability out of the book on the server", () -> book().equals("[3009]"));
        assertEquals("[accurate]", names(list));

        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity tabs = open(shadowOf(book).getNextStartedActivity());
        assertEquals(NewWordActivity.class, tabs.getClass());
        waitFor("the book's words in tabs", () -> texts(tabs).contains("accurate"));
        assertTrue(texts(tabs).toString(), texts(tabs).containsAll(Arrays.asList("全部", "生词", "易错词", "adj. 准确的；精确的")));
        // Deleting from the tab screen removes the last saved word, so the server book must end
        // empty.
        click(tabs, R.id.delete);
        assertEquals("移除单词成功", lastToast());
        waitFor("accurate out of the book on the server", () -> book().equals("[]"));
    }

    @Test
    public void anEmptyBookShowsItsTip() throws Exception {
        Activity study = studyTodaysWords("13800000006");
        click(study, R.id.tv_newword);
        Activity book = open(shadowOf(study).getNextStartedActivity());
        waitFor("the tip", () -> texts(book).contains("生词本里还没有单词"));
        assertEquals("[]", names(view(book, R.id.list)));
    }

    /** The names the list shows. */
    static String names(Object list) {
        // Each item becomes text through String.valueOf, so the result is the items in adapter
        // order, such as [ability, accurate], or [] when the adapter is empty.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < ((ListView) list).getAdapter().getCount(); i++) {
            out.add(String.valueOf(((ListView) list).getAdapter().getItem(i)));
        }
        return out.toString();
    }

    /** The word ids in the user's book on the server. */
    static String book() {
        // Keeps the vocId of every server entry whose uid is 1003, in the server's order, because
        // callers compare the whole string, such as [3009].
        List<String> out = new ArrayList<>();
        for (JsonObject b : server.getState().getVocBook()) {
            if ("1003".equals(b.get("uid").getAsString())) {
                out.add(b.get("vocId").getAsString());
            }
        }
        return out.toString();
    }

    /** Drags the row of the list to the left and off, as a finger does on the screen. */
    static void swipeOut(Object list, int row) {
        // The row is a child index, so it counts visible rows. The gesture starts 10 px inside the
        // right edge at mid-height, in window coordinates because the events go to the root view.
        // It then makes ten moves of a twelfth of the width each, 20 ms apart: a 1200 px row goes
        // from 1190 to 190 px before the finger lifts at 220 ms. The two-second idle lets the
        // swipe's animation and posted work finish before the caller checks.
        View v = ((ListView) list).getChildAt(row);
        View root = v.getRootView();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        float y = at[1] + v.getHeight() / 2f;
        float x = at[0] + v.getWidth() - 10;
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            x -= v.getWidth() / 12f;
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }
}
