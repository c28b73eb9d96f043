/*
 * Studies today's vocabulary period through simulated page swipes. The fake media player gives
 * each word's sound 5 s and every other sound 0.3 s, so it can be seen which sound is playing. The
 * first case walks all ten words, opens the review and leaves, then expects two new progress
 * entries on the server. The second asks to study again from the review and expects the pager back
 * on the first word.
 */
package com.jalbevik.gsee.wordbook;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.activities.ReviewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: study a vocabulary period online, its words' sound streamed and the reached word saved. */
public class WordStudyV1Test extends WordBookTestCase {

    @Test
    public void periodWordsPlayTurnToTheReviewAndTheReachedWordIsSaved() throws Exception {
        // Entries already on the server are counted first, so only the ones this run adds are
        // checked at the end.
        int saved = progress().size();
        Activity study = studyTodaysWords();
        // the words' sounds last 5 s, the page-turn sound 0.3 s
        List<Object> words = new ArrayList<>();
        // Each of the first ten server words gets its audio URL as a DataSource, the form in which
        // the media provider below receives sources.
        for (JsonObject w : server.getState().getWords().subList(0, 10)) {
            words.add(DataSource.toDataSource(server.getBaseUrl() + "/userDirectory/voc/audio/" + w.get("name").getAsString() + ".mp3"));
        }
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(words.contains(source) ? 5000 : 300, 0));
        assertTrue(texts(study).toString(), texts(study).contains("单词学习(1/10)"));
        click(study, R.id.iv_next);
        click(study, R.id.iv_know);
        // 200 ms of main-looper time lets the first word's sound start.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertTrue("the first word's sound plays", playing(study));

        ViewPager pager = view(study, R.id.viewpager);
        // Nine swipes move the pager from the first page to the tenth.
        for (int page = 1; page < 10; page++) {
            swipeLeft(pager);
        }
        assertTrue(texts(study).toString(), texts(study).contains("单词学习(10/10)"));
        assertTrue("the last word's sound plays after the page sound", playing(study));
        Activity review = reviewAfterTheLastWord(study);
        assertTrue(texts(review).toString(), texts(review).contains("abandon  v. 放弃；抛弃"));
        assertEquals(10, ((ListView) view(review, R.id.list)).getAdapter().getCount());

        click(review, R.id.btn2);
        back(study);
        // Leaving after the review adds two entries, both with index 10, the last word reached.
        waitFor("the reached word on the server", () -> progress().size() == saved + 2);
        assertEquals("[10, 10]", progress().subList(saved, saved + 2).toString());
    }

    @Test
    public void studyAgainFromTheReviewStartsOverAtTheFirstWord() throws Exception {
        Activity study = studyTodaysWords();
        click(study, R.id.iv_next);
        click(study, R.id.iv_know);
        ViewPager pager = view(study, R.id.viewpager);
        // through the ten words and past the last one
        for (int page = 1; page <= 10; page++) {
            swipeLeft(pager);
        }
        // The intent is peeked and kept first, because getNextStartedActivity removes it while
        // receiveResult needs the request it answers.
        Intent asked = shadowOf(study).peekNextStartedActivity();
        Activity review = open(shadowOf(study).getNextStartedActivity());
        click(review, R.id.btn1);
        assertTrue(review.isFinishing());
        // The review runs under its own controller, so its result reaches the study screen only
        // when handed over here, with null data.
        shadowOf(study).receiveResult(asked, shadowOf(review).getResultCode(), null);
        idle();
        assertEquals(0, pager.getCurrentItem());
        assertTrue(texts(study).toString(), texts(study).contains("单词学习(1/10)"));
    }

    /** Turns past the last word, which opens the review of the words studied. */
    Activity reviewAfterTheLastWord(Object study) throws Exception {
        swipeLeft(view(study, R.id.viewpager));
        Activity review = open(shadowOf((Activity) study).getNextStartedActivity());
        assertEquals(ReviewActivity.class, review.getClass());
        return review;
    }

    /** The word index the server holds for the user in period 1, in the order saved. */
    static List<String> progress() {
        // Keeps vocIndexId of the server entries for uid 1001 in period 1, in the server's order,
        // so a caller's sublist past an earlier size picks out the newest ones.
        List<String> out = new ArrayList<>();
        for (JsonObject p : server.getState().getVocProgress()) {
            if ("1001".equals(p.get("uid").getAsString()) && "1".equals(p.get("periodId").getAsString())) {
                out.add(p.get("vocIndexId").getAsString());
            }
        }
        return out;
    }

    /** Whether the sound button of the card shown animates, as the player tells it while it plays. */
    private static boolean playing(Object study) {
        ViewPager pager = view(study, R.id.viewpager);
        // On a FragmentPagerAdapter, instantiateItem returns the fragment already added for that
        // position, so this reads the card on screen.
        View card = ((Fragment) ((FragmentPagerAdapter) pager.getAdapter()).instantiateItem(pager, pager.getCurrentItem())).getView();
        Drawable sound = ((ImageView) view(card, R.id.audio_btn)).getDrawable();
        return sound instanceof AnimationDrawable && ((AnimationDrawable) sound).isRunning();
    }

    /** Drags the pager from right to left, as a finger turning the page. */
    private static void swipeLeft(Object pager) {
        // This is the same gesture as the book's swipe, but it is sent to the pager itself in the
        // pager's own coordinates: it starts 10 px from the right edge, makes ten steps of a
        // twelfth of the width, and lifts at 220 ms.
        View v = (View) pager;
        long t = SystemClock.uptimeMillis();
        float y = v.getHeight() / 2f;
        float x = v.getWidth() - 10;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            x -= v.getWidth() / 12f;
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, y, 0));
        // the page settles, frame by frame as the screen draws it
        for (int frame = 0; frame < 60; frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            // computeScroll after each 16 ms step moves the pager's scroller on, as drawing would,
            // and 60 frames give it about 960 ms to settle.
            v.computeScroll();
        }
    }
}
