/*
 * Turns each player state or progress change into database writes and a bus post. The state is
 * coded as a string. Then each model class in clazzs gets its state, position and total time
 * updated on rows whose audio or video URL equals the track path, and QueryQuestion rows are also
 * matched on meterialAudioUrl. Finally an AudioStateEvent carrying the raw state is posted on the
 * bus held by AppContext.
 */
package com.jalbevik.gsee.interfaces;

import com.activeandroid.query.Update;
import com.squareup.otto.Bus;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.event.AudioStateEvent;
import com.jalbevik.gsee.media.PlayerEngine;
import com.jalbevik.gsee.media.PlayerEngineListener;
import com.jalbevik.gsee.model.response.ChatRecord;
import com.jalbevik.gsee.model.response.NewWord;
import com.jalbevik.gsee.model.response.OnlineAdvice;
import com.jalbevik.gsee.model.response.QueryQuestion;
import com.jalbevik.gsee.model.response.SearchSentence;
import com.jalbevik.gsee.model.response.SearchWord;
import com.jalbevik.gsee.model.response.Word;
import com.jalbevik.gsee.model.response.WordSampleSentence;

/**
 * 将播放状态和进度写入各表并通过总线发布
 */
public class GlobalPlayerEngineListener implements PlayerEngineListener {

    /**
     * Taken once from AppContext in the constructor, so every event goes to that one bus.
     */
    private Bus mBus;

    /**
     * Each class listed must map to a table with _audio_url, _video_url and the state and position
     * columns, because both updates run against every entry.
     */
    @SuppressWarnings("rawtypes")
    private Class[] clazzs = {Word.class, NewWord.class, ChatRecord.class, SearchWord.class, WordSampleSentence.class, SearchSentence.class, QueryQuestion.class, OnlineAdvice.class};

    public GlobalPlayerEngineListener() {
        mBus = AppContext.getInstance().getBus();
    }

    @Override
    public void onTrackStateOrProgressChanged(PlayerEngine.PlayState state, String mTrackPath, int currentPosition, int duration) {
        // Codes are 1 preparing, 2 playing, 3 paused, and 4 for both stopped and error; COMPLETE
        // and any other state leave it at 0, so a finished track is stored as 0.
        String stateStr = "0";

        switch (state) {
            case PREPARING:
                stateStr = "1";
                break;
            case PLAYING:
                stateStr = "2";
                break;
            case STOPPED:
                stateStr = "4";
                break;
            case PAUSE:
                stateStr = "3";
                break;
            case ERROR:
                stateStr = "4";
                break;
            case COMPLETE:
                // A completed track also marks matching ChatRecord rows with is_complete 1, before
                // the loop below writes state 0 to them.
                new Update(ChatRecord.class).set("is_complete=?", "1").where("_audio_url=?", mTrackPath).execute();
                break;
            default:
                break;
        }
        for (int i = 0; i < clazzs.length; i++) {
            // Example: PAUSE at 1500 of 60000 on path p writes "3", 1500 and 60000 into every row
            // of each class whose _audio_url is p.
            new Update(clazzs[i]).set("_audio_state=?,_current_position=?,_total_time=?", stateStr, currentPosition, duration).where("_audio_url=?", mTrackPath).execute();
            new Update(clazzs[i]).set("_video_state=?,_current_position=?,_total_time=?", stateStr, currentPosition, duration).where("_video_url=?", mTrackPath).execute();
            // This update does not use i, so it runs clazzs.length times with the same values.
            new Update(QueryQuestion.class).set("_audio_state=?,_current_position=?,_total_time=?", stateStr, currentPosition, duration).where("meterialAudioUrl=?", mTrackPath).execute();
        }

        // Posted only after all the writes, so subscribers that read the tables see the new state;
        // the event keeps the enum state, not the string code.
        AudioStateEvent event = new AudioStateEvent(state, mTrackPath, currentPosition, duration);
        mBus.post(event);
    }
}
