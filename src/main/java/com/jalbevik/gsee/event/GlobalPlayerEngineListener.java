/*
 * Mirrors player-engine state changes into ActiveAndroid tables and then onto the app's Otto bus.
 * Each callback maps the PlayState to a string code, writes that code with position and duration
 * into every listed table row whose audio or video URL equals the track path, then posts an
 * AudioStateEvent with the raw values. The bus is fetched once in the constructor, so AppContext
 * must be initialised before this listener is built.
 */
package com.jalbevik.gsee.event;

import com.activeandroid.query.Update;
import com.squareup.otto.Bus;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.media.PlayerEngine;
import com.jalbevik.gsee.media.PlayerEngineListener;
import com.jalbevik.gsee.model.response.ChatRecord;
import com.jalbevik.gsee.model.response.NewWord;
import com.jalbevik.gsee.model.response.OnlineAdvice;
import com.jalbevik.gsee.model.response.QueryQuestion;
import com.jalbevik.gsee.model.response.SearchSentence;
import com.jalbevik.gsee.model.response.SearchWord;
import com.jalbevik.gsee.model.response.WordSampleSentence;

/**
 * 全局音频监听事件
 */
public class GlobalPlayerEngineListener implements PlayerEngineListener {

    /**
     * Model tables matched on _audio_url and _video_url against the playing track; QueryQuestion
     * is listed twice, so it is updated twice per callback.
     */
    private Class[] clazzs;
    private Bus mBus;

    public GlobalPlayerEngineListener() {
        clazzs = new Class[]{NewWord.class, ChatRecord.class, SearchWord.class, WordSampleSentence.class
                , SearchSentence.class, QueryQuestion.class, QueryQuestion.class, OnlineAdvice.class};
        mBus = AppContext.getInstance().getBus();
    }

    @Override
    public void onTrackStateOrProgressChanged(PlayerEngine.PlayState state, String mTrackPath, int currentPosition, int duration) {
        // Code 0 remains for COMPLETE and any unlisted state; STOPPED and ERROR both map to 4.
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
                new Update(ChatRecord.class).set("is_complete=?", "1").where("_audio_url=?", mTrackPath).execute();
                new Update(OnlineAdvice.class).set("is_complete=?", 1).where("_audio_url=?", mTrackPath).execute();
                break;
        }
        for (int i = 0; i < clazzs.length; i++) {
            new Update(clazzs[i]).set("_audio_state=?,_current_position=?,_total_time=?", stateStr, currentPosition, duration).where("_audio_url=?", mTrackPath).execute();
            new Update(clazzs[i]).set("_video_state=?,_current_position=?,_total_time=?", stateStr, currentPosition, duration).where("_video_url=?", mTrackPath).execute();
            // Sits inside the loop, so this meterialAudioUrl update repeats once per entry in
            // clazzs, eight times with identical values.
            new Update(QueryQuestion.class).set("_audio_state=?,_current_position=?,_total_time=?", stateStr, currentPosition, duration).where("meterialAudioUrl=?", mTrackPath).execute();
        }

        AudioStateEvent event = new AudioStateEvent(state, mTrackPath, currentPosition, duration);
        mBus.post(event);
    }
}
