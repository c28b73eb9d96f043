/*
 * Takes a five-word plan through the flash cards. The first card's sound plays, each turned card
 * stores today's date on its word, reaching the daily goal opens the finish screen, and the word
 * index lists the whole package. The test then calls the cards' own page listener to pull past the
 * last card. Last, it checks that WordStudyFinishActivity2 keeps the progress when it is
 * re-created and clears the plan's completed count when it is left.
 */
package com.jalbevik.gsee.words;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.activities.WordActivity;
import com.jalbevik.gsee.activities.WordIndexActivity;
import com.jalbevik.gsee.activities.WordStudyFinishActivity;
import com.jalbevik.gsee.activities.WordStudyFinishActivity2;
import com.jalbevik.gsee.player.AudioPlayer;
import com.jalbevik.gsee.player.PlayerConstants;
import com.jalbevik.gsee.utils.AppUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 2: study today's words on flash cards. */
public class WordStudyTest extends WordsTestCase {

    @Test
    public void cardsShowTheStoredWordsPlayTheirSoundAndKeepTheDaysProgress() throws Exception {
        Activity main = planReady(5);

        click(main, R.id.start_study);
        Activity cards = next(main);
        assertEquals(WordActivity.class, cards.getClass());
        waitFor("the first card", () -> texts(cards).contains("abandon"));
        // No card is counted before the first turn.
        assertTrue(texts(cards).toString(), texts(cards).contains("今天已背0/5个"));
        // wordsTab gives every sound 800 ms, so after 200 ms the sound is still playing.
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        // the card's sound plays from the unzipped package
        assertEquals(PlayerConstants.PlayerState.PLAYING, AudioPlayer.getInstance().getState());
        assertTrue(AudioPlayer.getInstance().getCurrentUrl().endsWith("/voc/audio/abandon.mp3"));

        ViewPager pager = view(cards, R.id.viewpager);
        // Each of the five turns marks one word, which reaches the daily count of 5.
        for (int page = 1; page <= 5; page++) {
            pager.setCurrentItem(page);
            idle();
        }
        assertTrue(texts(cards).toString(), texts(cards).contains("今日已背5/5个"));
        // Studied words carry the start of today, in milliseconds, as mydate.
        assertEquals(5, count("select count(*) from word where type = '3' and mydate = ?", "" + AppUtils.getTodayStartMillis()));

        // Reaching the daily count opened the finish screen on top of the cards.
        Activity finish = next(cards);
        assertEquals(WordStudyFinishActivity.class, finish.getClass());
        List<String> shown = texts(finish);
        assertTrue(shown.toString(), shown.contains("今日任务完成"));
        assertTrue(shown.toString(), shown.contains("今日已撸5个 / 任务5个\n累计已撸5个 /考研词汇总25个"));

        // The cards activity is still alive, so its title-bar icon opens the word index.
        click(cards, R.id.rightIcon);
        Activity index = next(cards);
        assertEquals(WordIndexActivity.class, index.getClass());
        RecyclerView list = view(index, R.id.recyclerview);
        assertEquals(25, list.getAdapter().getItemCount());
        // The index lists all 25 words over 2 pages.
        assertTrue(texts(index).toString(), texts(index).contains("考研词汇25个 第1/2页"));

        // pulling past the last card counts that card alone
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        idle();
        // The cards activity itself listens to the pager, so its callbacks are called directly to
        // act out the pull.
        ViewPager.OnPageChangeListener cardsListener = (ViewPager.OnPageChangeListener) cards;
        cardsListener.onPageScrollStateChanged(ViewPager.SCROLL_STATE_DRAGGING);
        cardsListener.onPageScrolled(pager.getAdapter().getCount() - 1, 0, 0);
        // Five words were studied before; the jump to the last card and the pull add two more.
        assertEquals(7, count("select count(*) from word where type = '3' and mydate > 0"));

        // the other finish screen (nothing opens it; started by its intent) keeps the progress
        // when it is re-created, and resets the plan's count when it is left
        ActivityController<WordStudyFinishActivity2> other = Robolectric.buildActivity(WordStudyFinishActivity2.class,
                new Intent(AppContext.getInstance(), WordStudyFinishActivity2.class)).setup();
        other.recreate();
        assertEquals(7, count("select count(*) from word where type = '3' and mydate > 0"));
        click(other.get(), R.id.btn1);
        other.pause().stop().destroy();
        // Leaving the screen sets every plan's completeNumber back to 0.
        assertEquals(0, count("select count(*) from WordPlanInfo where completeNumber != 0"));
    }
}
