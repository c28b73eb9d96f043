/*
 * Follows one word from the study cards to its explanation screen and checks the shown meaning,
 * phrase and sample sentence. It then accepts the mobile-data prompt and opens the video screen.
 * The fake surface's callbacks are invoked by hand so the shared AudioPlayer starts, and its state
 * and URL are checked.
 */
package com.jalbevik.gsee.words;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.jalbevik.gsee.R;
import com.jalbevik.gsee.activities.WordExplainActivity;
import com.jalbevik.gsee.activities.ZoomOutActivity;
import com.jalbevik.gsee.player.AudioPlayer;
import com.jalbevik.gsee.player.PlayerConstants;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: a word's explanation, with its sample sentences and its explanation video. */
public class WordExplainTest extends WordsTestCase {

    @Test
    public void explanationShowsTheWordItsSentenceAndPlaysItsVideo() throws Exception {
        Activity main = planReady(5);
        click(main, R.id.start_study);
        Activity cards = next(main);
        waitFor("the first card", () -> texts(cards).contains("abandon"));

        // Clicking the word on the card page shown opens the explanation screen.
        click(page(cards), R.id.word_layout);
        Activity explain = next(cards);
        assertEquals(WordExplainActivity.class, explain.getClass());
        List<String> shown = texts(explain);
        assertTrue(shown.toString(), shown.contains("abandon") && shown.contains("v. 放弃；抛弃")
                && shown.contains("abandon oneself to 沉溺于") && shown.contains("They had to abandon the car in the snow.")
                && shown.contains("他们不得不把车丢弃在雪地里。"));

        // on mobile data the video waits for the user's consent
        click(explain, R.id.word_video_explain_rl);
        // The consent prompt is a support AlertDialog, and its positive button lets the video
        // screen open.
        Dialog ask = ShadowDialog.getLatestDialog();
        ((android.support.v7.app.AlertDialog) ask).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Activity video = next(explain);
        assertEquals(ZoomOutActivity.class, video.getClass());
        SurfaceView surface = (SurfaceView) video.findViewById(R.id.videoView).findViewById(R.id.surfaceView);
        // Robolectric's fake surface holder does not create a surface by itself, so every
        // registered callback gets surfaceCreated here, as a real surface would trigger.
        for (SurfaceHolder.Callback callback : ((ShadowSurfaceView) shadowOf(surface)).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        idle();
        // AudioPlayer is one shared instance, so its state and URL show what the video screen
        // started.
        assertEquals(PlayerConstants.PlayerState.PLAYING, AudioPlayer.getInstance().getState());
        assertEquals(server.getBaseUrl() + "/userDirectory/voc/video/abandon.mp4", AudioPlayer.getInstance().getCurrentUrl());
    }
}
