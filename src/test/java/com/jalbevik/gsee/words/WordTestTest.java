/*
 * Runs the word test from the Words tab. Each pick colours its option: a right pick moves on to
 * the next question after a pause, and a wrong pick marks the right option and opens the word's
 * explanation. Picks are stored in the Word table as option numbers, A as 1, B as 2 and C as 3.
 * The test index lists words picked wrong until the delete icon takes them off, which also stores
 * the right option.
 */
package com.jalbevik.gsee.words;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.jalbevik.gsee.R;
import com.jalbevik.gsee.activities.WordExplainActivity;
import com.jalbevik.gsee.activities.WordTestActivity;
import com.jalbevik.gsee.activities.WordTestIndexActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: the word test, a right and a wrong pick, and the review of the wrong ones. */
public class WordTestTest extends WordsTestCase {

    /** The colours of a right pick, a wrong pick and an option not picked. */
    private static final int GREEN = 0xFF4CAF50;
    private static final int RED = 0xFFF44336;
    private static final int WHITE = 0xFFFFFFFF;

    /** The colour an option of the test shows. */
    static int colour(Object page, int option) {
        View item = view(page, option);
        // The background has to be a GradientDrawable; the default colour of its colour state list
        // is the colour shown.
        return ((GradientDrawable) item.getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void rightAndWrongPicksAreToldApartAndTheWrongOneIsListed() throws Exception {
        Activity main = planReady(5);
        // the test icon in the title bar of the Words tab
        click(main, R.id.centerTitle);
        Activity test = next(main);
        assertEquals(WordTestActivity.class, test.getClass());
        // The counter runs over all 25 words of the package, not over the daily count.
        waitFor("the first question", () -> texts(test).contains("已测0/25个"));
        assertTrue(texts(page(test)).contains("abandon"));

        // abandon: B is its meaning
        click(page(test), R.id.option_b);
        assertEquals(GREEN, colour(page(test), R.id.option_b));
        // An option that was not picked stays white.
        assertEquals(WHITE, colour(page(test), R.id.option_a));
        assertTrue(texts(page(test)).toString(), texts(page(test)).contains("B. v. 放弃；抛弃"));
        assertTrue(texts(test).toString(), texts(test).contains("已测1/25个"));
        // After a second the pager has moved to the next question on its own.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(1, ((ViewPager) view(test, R.id.viewpager)).getCurrentItem());

        // ability: A is another word's meaning; the right one is told and its explanation opens
        click(page(test), R.id.option_a);
        assertEquals(RED, colour(page(test), R.id.option_a));
        // The right answer, C, turns green beside the red pick.
        assertEquals(GREEN, colour(page(test), R.id.option_c));
        assertTrue(texts(test).toString(), texts(test).contains("已测2/25个"));
        // Waiting 1500 ms lets the delayed explanation screen start.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        Intent explain = shadowOf(test).getNextStartedActivity();
        assertEquals(WordExplainActivity.class.getName(), explain.getComponent().getClassName());
        // B is option 2, so abandon's stored pick reads 2.
        assertEquals(2, count("select userOption from word where name = 'abandon' and type = '3'"));
        // ability's pick, A, reads 1, and its right option, C, reads 3.
        assertEquals(1, count("select userOption from word where name = 'ability' and type = '3'"));
        assertEquals(3, count("select rightOption from word where name = 'ability' and type = '3'"));

        click(test, R.id.rightIcon);
        Activity index = next(test);
        assertEquals(WordTestIndexActivity.class, index.getClass());
        ((RadioButton) view(index, R.id.button2)).performClick();
        idle();
        List<String> wrong = texts(page(index));
        // Only ability, which was picked wrong, is listed; abandon was picked right.
        assertTrue(wrong.toString(), wrong.get(0).startsWith("选错过的单词1个") && wrong.contains("ability")
                && !wrong.contains("abandon"));
    }

    @Test
    public void aWrongAnswerStaysListedUntilItIsTakenOffTheList() throws Exception {
        Activity main = planReady(5);
        click(main, R.id.centerTitle);
        Activity test = next(main);
        // A is wrong for abandon, whose meaning is B.
        click(page(test), R.id.option_a);
        click(test, R.id.rightIcon);
        Activity index = next(test);
        ((RadioButton) view(index, R.id.button2)).performClick();
        idle();

        // answered right on a second try, the word stays among the wrong ones
        RecyclerView wrong = view(page(index), R.id.recyclerview);
        // Tapping the listed word opens the test again, this time over the words picked wrong.
        wrong.getChildAt(0).performClick();
        Activity again = next(index);
        assertTrue(texts(again).toString(), texts(again).contains("选错过的单词"));
        click(page(again), R.id.option_b);
        // The right pick is not stored: the earlier wrong pick, A, still reads 1.
        assertEquals(1, count("select userOption from word where name = 'abandon' and type = '3'"));

        click(again, R.id.rightIcon);
        Activity review = next(again);
        RecyclerView list = view(page(review), R.id.recyclerview);
        assertEquals(1, list.getAdapter().getItemCount());
        // The delete icon takes the word off the list.
        list.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        idle();
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(texts(page(review)).toString(), texts(page(review)).contains("暂无选错过的单词"));
        // Taking the word off the list stores B, the right option, as abandon's pick.
        assertEquals(2, count("select userOption from word where name = 'abandon' and type = '3'"));
    }
}
