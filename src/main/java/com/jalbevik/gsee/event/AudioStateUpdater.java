/*
 * Playback listener that copies each player state change into stored rows whose media URL matches,
 * then posts a PlaybackEvent on the bus. Each state becomes a status code. That status, the
 * position and the duration are written to the audio and video columns of each listed table.
 */
package com.jalbevik.gsee.event;

import com.activeandroid.query.Update;
import com.squareup.otto.Bus;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.player.PlayerConstants.PlayerState;
import com.jalbevik.gsee.player.PlaybackListener;
import com.jalbevik.gsee.model.response.ChatRecord;
import com.jalbevik.gsee.model.response.QueryQuestion;
import com.jalbevik.gsee.model.response.SearchSentence;

public class AudioStateUpdater implements PlaybackListener {

    private Class[] tables = new Class[]{
            ChatRecord.class,
            SearchSentence.class,
            QueryQuestion.class,
            QueryQuestion.class
    };

    private Bus bus;

    public AudioStateUpdater() {
        bus = AppContext.getInstance().getBus();
    }

    @Override
    public void onPlaybackChanged(PlayerState state, String url, int position, int duration) {
        // STOPPED and ERROR both give 4. COMPLETE and unlisted states keep 0, and COMPLETE also
        // marks matching ChatRecord rows as complete.
        String status = "0";
        switch (state) {
            case PREPARING:
                status = "1";
                break;
            case PLAYING:
                status = "2";
                break;
            case PAUSE:
                status = "3";
                break;
            case STOPPED:
                status = "4";
                break;
            case ERROR:
                status = "4";
                break;
            case COMPLETE:
                new Update(ChatRecord.class).set("is_complete=?", "1").where("_audio_url=?", url).execute();
                break;
            default:
                break;
        }

        for (int i = 0; i < tables.length; i++) {
            new Update(tables[i])
                    .set("_audio_state=?,_current_position=?,_total_time=?", status, position, duration)
                    .where("_audio_url=?", url)
                    .execute();

            new Update(tables[i])
                    .set("_video_state=?,_current_position=?,_total_time=?", status, position, duration)
                    .where("_video_url=?", url)
                    .execute();

            // Matches QueryQuestion rows by meterialAudioUrl rather than _audio_url, and runs on
            // every pass of the loop.
            new Update(QueryQuestion.class)
                    .set("_audio_state=?,_current_position=?,_total_time=?", status, position, duration)
                    .where("meterialAudioUrl=?", url)
                    .execute();
        }

        // Posted after all database writes, so subscribers see rows that are already updated.
        PlaybackEvent event = new PlaybackEvent(state, url, position, duration);
        bus.post(event);
    }
}
