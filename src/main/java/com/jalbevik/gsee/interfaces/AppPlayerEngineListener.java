/*
 * Writes each playback event of a player engine into the database as ActiveAndroid Update queries
 * on up to six model tables. Each query matches rows whose audio URL or local file path equals the
 * track. onTrackStart stores that track and most later callbacks match against it, so it has to
 * come first. The state codes are 1 on start, 2 past the progress threshold, 3 on pause, 4 on stop
 * or track change and 5 on stream error. Practice rows also carry seconds and total seconds, and
 * completion only flags ChatRecord rows.
 */
package com.jalbevik.gsee.interfaces;

import com.activeandroid.query.Update;
import com.talmevel.media.PlayerEngineListener;
import com.talmevel.utils.LogUtil;
import com.jalbevik.gsee.constants.Constants;
import com.jalbevik.gsee.model.response.ChatRecord;
import com.jalbevik.gsee.model.response.NewWord;
import com.jalbevik.gsee.model.response.Practice;
import com.jalbevik.gsee.model.response.SentenceComment;
import com.jalbevik.gsee.model.response.Word;
import com.jalbevik.gsee.model.response.WordSampleSentence;

public class AppPlayerEngineListener implements PlayerEngineListener {

    /**
     * The track from the latest onTrackStart; it is null before the first one.
     */
    private String url;

    /**
     * Cuts the chat prefix by length alone. With a 30-character prefix, a 37-character url yields
     * its last 7 characters, whatever its first 30 were.
     */
    private static String chatContent(String url) {
        int prefixLength = Constants.url("http://203.0.113.10/chatDirectory").length();
        return url.length() >= prefixLength ? url.substring(prefixLength) : url;
    }

    @Override
    public void onTrackStart(String url) {
        // Logs the previous track, because the field is overwritten on the next line.
        LogUtil.w("onTrackStart" + this.url);
        this.url = url;
        new Update(SentenceComment.class).set("audio_state=?", "1").where("commentcontent=? or file_path=?", this.url, this.url).execute();
        new Update(Word.class).set("audio_state=?", "1").where("explain_audio_url=? or explain_file_path=?", this.url, this.url).execute();
        new Update(NewWord.class).set("audio_state=?", "1").where("explain_audio_url=? or explain_file_path=?", this.url, this.url).execute();
        // ChatRecord content is matched without the chat server prefix, whose length is cut off
        // here. A url shorter than that prefix is matched as it is.
        new Update(ChatRecord.class).set("audio_state=?", "1").where("content=? or file_path=?", chatContent(this.url), this.url).execute();
        new Update(WordSampleSentence.class).set("audio_state=?", "1").where("audioUrl=? or file_path=?", this.url, this.url).execute();
        // Practice uses camelCase columns, and a new start also resets its seconds to 0.
        new Update(Practice.class).set("audioState=?,seconds=?", "1", "0").where("audioUrl=? or filePath=?", this.url, this.url).execute();

    }

    @Override
    public void onTrackProgress(int seconds) {
        // Reports of 1000 or less leave rows at state 1, and later reports move them to 2.
        if (seconds > 1000) {
            new Update(SentenceComment.class).set("audio_state=?", "2").where("commentcontent=? or file_path=?", url, url).execute();
            new Update(Word.class).set("audio_state=?", "2").where("explain_audio_url=? or explain_file_path=?", url, url).execute();
            new Update(NewWord.class).set("audio_state=?", "2").where("explain_audio_url=? or explain_file_path=?", url, url).execute();
            new Update(ChatRecord.class).set("audio_state=?", "2").where("content=? or file_path=?", chatContent(url), url).execute();
            new Update(WordSampleSentence.class).set("audio_state=?", "2").where("audioUrl=? or file_path=?", url, url).execute();
            // Practice also stores the reported value as its seconds.
            new Update(Practice.class).set("audioState=?,seconds=?", "2", Integer.valueOf(seconds)).where("audioUrl=? or filePath=?", url, url).execute();

        }
    }

    /**
     * Buffering writes nothing to the database.
     */
    @Override
    public void onTrackBuffering(int percent) {

    }

    @Override
    public void onTrackChanged(String oldTrackPath) {
        // SentenceComment and Word rows are matched by oldTrackPath here, and the other four
        // tables by the stored url.
        new Update(SentenceComment.class).set("audio_state=?", "4").where("commentcontent=? or file_path=?", oldTrackPath, oldTrackPath).execute();
        new Update(NewWord.class).set("audio_state=?", "4").where("explain_audio_url=? or explain_file_path=?", url, url).execute();
        new Update(Word.class).set("audio_state=?", "4").where("explain_audio_url=? or explain_file_path=?", oldTrackPath, oldTrackPath).execute();
        new Update(ChatRecord.class).set("audio_state=?", "4").where("content=? or file_path=?", chatContent(url), url).execute();
        new Update(WordSampleSentence.class).set("audio_state=?", "4").where("audioUrl=? or file_path=?", url, url).execute();
        new Update(Practice.class).set("audioState=?,seconds=?", "4", "0").where("audioUrl=? or filePath=?", url, url).execute();


    }

    @Override
    public void onTrackPrepareFinish(int totalSeconds) {
        // Only Practice changes here. It moves to state 2 with seconds at 0 and stores the track
        // length.
        new Update(Practice.class).set("audioState=?,seconds=?,totalSeconds=?", "2", "0", Integer.valueOf(totalSeconds)).where("audioUrl=? or filePath=?", url, url).execute();
    }

    @Override
    public void onTrackStreamError() {
        // Every table gets error state 5, and Practice seconds are reset.
        new Update(SentenceComment.class).set("audio_state=?", "5").where("commentcontent=? or file_path=?", url, url).execute();
        new Update(Word.class).set("audio_state=?", "5").where("explain_audio_url=? or explain_file_path=?", url, url).execute();
        new Update(NewWord.class).set("audio_state=?", "5").where("explain_audio_url=? or explain_file_path=?", url, url).execute();
        new Update(ChatRecord.class).set("audio_state=?", "5").where("content=? or file_path=?", chatContent(url), url).execute();
        new Update(WordSampleSentence.class).set("audio_state=?", "5").where("audioUrl=? or file_path=?", url, url).execute();
        new Update(Practice.class).set("audioState=?,seconds=?", "5", "0").where("audioUrl=? or filePath=?", url, url).execute();
    }

    @Override
    public void onTrackStop() {
        LogUtil.w("onTrackStop" + url);
        // Stop writes the same state 4 as a track change.
        new Update(SentenceComment.class).set("audio_state=?", "4").where("commentcontent=? or file_path=?", url, url).execute();
        new Update(Word.class).set("audio_state=?", "4").where("explain_audio_url=? or explain_file_path=?", url, url).execute();
        new Update(NewWord.class).set("audio_state=?", "4").where("explain_audio_url=? or explain_file_path=?", url, url).execute();
        new Update(ChatRecord.class).set("audio_state=?", "4").where("content=? or file_path=?", chatContent(url), url).execute();
        new Update(WordSampleSentence.class).set("audio_state=?", "4").where("audioUrl=? or file_path=?", url, url).execute();
        new Update(Practice.class).set("audioState=?,seconds=?", "4", "0").where("audioUrl=? or filePath=?", url, url).execute();
    }

    @Override
    public void onTrackPause() {
        new Update(SentenceComment.class).set("audio_state=?", "3").where("commentcontent=? or file_path=?", url, url).execute();
        new Update(Word.class).set("audio_state=?", "3").where("explain_audio_url=? or explain_file_path=?", url, url).execute();
        new Update(NewWord.class).set("audio_state=?", "3").where("explain_audio_url=? or explain_file_path=?", url, url).execute();
        new Update(ChatRecord.class).set("audio_state=?", "3").where("content=? or file_path=?", chatContent(url), url).execute();
        new Update(WordSampleSentence.class).set("audio_state=?", "3").where("audioUrl=? or file_path=?", url, url).execute();
        // Practice keeps its seconds on pause, unlike stop and error, which reset them to 0.
        new Update(Practice.class).set("audioState=?", "3").where("audioUrl=? or filePath=?", url, url).execute();
    }

    @Override
    public void onTrackComplete() {
        // Completion sets no audio state anywhere; it only marks the track's ChatRecord rows
        // complete.
        new Update(ChatRecord.class).set("is_complete=?", "1").where("content=? or file_path=?", chatContent(url), url).execute();
    }
}
