package com.jalbevik.gsee.wordbook;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.GridView;

import com.activeandroid.query.Update;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.AppTestCase;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.activities.IndexActivity;
import com.jalbevik.gsee.model.response.User;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The v1 word screens: a signed-in user (考研) whose v1 course choice is stored, as the v1 course
 * selection stores it, opens the v1 index.
 */
abstract class WordBookTestCase extends AppTestCase {

    private final Map<Object, Object> controllers = new HashMap<>();

    /** The v1 index of the signed-in user of the seed data. */
    Activity index() throws Exception {
        return index("13800000001");
    }

    /** The v1 index of the user of the seed data with that phone, signed in. */
    Activity index(String phone) throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        signIn(phone);
        new Update(User.class).set("type=?", "3").execute();
        return open(new Intent(AppContext.getInstance(), IndexActivity.class));
    }

    /** The index's period of today's words, opened. */
    Activity studyTodaysWords() throws Exception {
        return studyTodaysWords("13800000001");
    }

    /** The index's period of today's words, opened by the user with that phone. */
    Activity studyTodaysWords(String phone) throws Exception {
        Activity index = index(phone);
        GridView words = view(index, R.id.word_list_gv);
        waitFor("today's words", () -> words.getAdapter().getCount() == 1);
        words.performItemClick(words.getChildAt(0), 0, 0);
        Activity study = open(shadowOf(index).getNextStartedActivity());
        waitFor("the first word", () -> texts(study).contains("abandon"));
        return study;
    }

    /** Starts the activity and keeps its controller, so that back() can close it. */
    @SuppressWarnings("unchecked")
    <A> A open(Object intent) throws Exception {
        Intent start = (Intent) intent;
        assertTrue("no activity started", start != null);
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(start.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, start).setup();
        idle();
        controllers.put(controller.get(), controller);
        return (A) controller.get();
    }

    /** Presses back; a screen that finishes is closed as the system would. */
    void back(Object activity) {
        Activity shown = (Activity) activity;
        shown.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shown.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        if (shown.isFinishing()) {
            ((ActivityController<?>) controllers.get(shown)).pause().stop().destroy();
            idle();
        }
    }
}
