/*
 * Studies five words, opens the app again and checks that the statistics screen counts them from
 * the Word table. It then checks that sharing reports a missing WeChat app, and that the other
 * share choice sends a text carrying the same numbers.
 */
package com.jalbevik.gsee.words;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.activities.WordStatisticsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: the learning statistics of the Word table, and sharing them. */
public class WordStatisticsTest extends WordsTestCase {

    @Test
    public void statisticsCountTheStudiedWordsAndAreShared() throws Exception {
        // Five cards of a five-word daily plan are turned, all on the same day.
        study(planReady(5), 5);

        // back on the Words tab after the app was closed: no words are in memory, the study screen
        // offers the statistics
        AppContext.getInstance().setWords(null);
        Activity main = next(launch());
        click(main, R.id.roomTab);
        waitFor("the study screen", () -> texts(main).contains("学习统计"));
        click(main, R.id.tv_statistics);
        Activity stats = next(main);
        assertEquals(WordStatisticsActivity.class, stats.getClass());
        // The figures load only after the screen has opened.
        waitFor("the statistics", () -> !texts(view(stats, R.id.recite)).isEmpty());
        assertEquals("5", texts(view(stats, R.id.recite)).get(0));
        assertEquals("5", texts(view(stats, R.id.tv_max_count)).get(0));
        // All five words were studied today: 5 in all, 5 on the best day, 1 day in a row.
        assertEquals("1", texts(view(stats, R.id.tv_continuity_day)).get(0));

        click(stats, R.id.rightIcon);
        Dialog share = ShadowDialog.getLatestDialog();
        // WeChat is not on this device (its stand-in)
        share.findViewById(R.id.weixin).performClick();
        idle();
        assertEquals("没有安装微信客户端", lastToast());
        // The share dialog is opened again for the second choice.
        click(stats, R.id.rightIcon);
        ShadowDialog.getLatestDialog().findViewById(R.id.shoucang).performClick();
        idle();
        Intent chooser = shadowOf(stats).getNextStartedActivity();
        // The chooser wraps the shared intent in EXTRA_INTENT, so the text is read from that inner
        // intent.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("我已经背了5个单词，最高一天背了5个，最高连续背了1天"));
        // The text also carries the totals as parameters.
        assertTrue(text, text.contains("reciteNums=5&") && text.contains("&recordArr=5"));
    }
}
