/*
 * Records microphone audio as AMR-NB to a file path. While recording, two Handler tasks repeat
 * every 100 ms: one reports amplitude levels, the other elapsed time. stopRecord cancels both and
 * releases the recorder, then measures the file's length by opening it with a MediaPlayer. A
 * listener must be set before startRecord, since onRecordStart, the progress task and
 * onRecordFinish call it without a null check.
 */
package com.talmevel.media;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;

/**
 * 录音引擎
 */
public class RecorderEngineImpl implements RecorderEngine{



    /**
     * Non-null from a successful build until stopRecord releases it; isRecording reports exactly
     * this.
     */
    private MediaRecorder mRecorder;
    private RecorderEngineListener mRecorderEngineListener;
    private Handler mHandler;
    private long startTime;
    private long endTime;
    /**
     * Output path of the last build, reopened by getRecordDuration to measure the file.
     */
    private String mPath;
    public RecorderEngineImpl(){
        // The Handler binds to the constructing thread's Looper, so both periodic reports run on
        // that thread.
        mHandler = new Handler();
    }
    /**
     * Periodically reports the current amplitude level (0-13) while recording
     */
    private final Runnable updateVUMeterView = new Runnable() {
        @Override
        public void run() {
            if (mRecorderEngineListener != null && mRecorder != null&& mRecorder != null) {
                // Scales the peak amplitude to 0..13: 16384 * 14 / 32768 = 7, and 32767 gives
                // 13.99, truncated to 13; the clamp keeps 13 as the ceiling.
                int ratio = mRecorder.getMaxAmplitude() * 14 / 32768;
                int r = ratio >= 14 ? 13 : ratio;
                // The listener is called once per level from 0 up to r; for r = 3 it hears 0, 1,
                // 2, 3 in that order.
                for (int i = 0; i < 14; i++) {
                    if (i <= r) {
                        mRecorderEngineListener.onRecorderAmplitude(i);
                    }
                }
                mHandler.postDelayed(this, 100);
            }
        }
    };

    private Runnable updateDuration = new Runnable() {
        @Override
        public void run() {
            // Elapsed milliseconds since startRecord set startTime.
            endTime = System.currentTimeMillis();
            mRecorderEngineListener.onRecordProgress(endTime - startTime);
            mHandler.postDelayed(updateDuration, 100);
        }
    };

    @Override
    public void startRecord(String path) {
        // An existing recorder is reused; if build fails, it leaves the field null and nothing
        // starts or is reported.
        if(mRecorder == null){
            build(path);
            if(mRecorder == null){
                return;
            }
        }
        startTime = System.currentTimeMillis();
        mHandler.postDelayed(updateVUMeterView, 100);
        mHandler.postDelayed(updateDuration, 100);
        // Both tasks were posted before start, so the first amplitude and progress reports arrive
        // about 100 ms after recording begins.
        mRecorder.start();
        mRecorderEngineListener.onRecordStart();
    }

    @Override
    public void stopRecord() {
        // Removing both tasks first means no report follows onRecordFinish.
        mHandler.removeCallbacks(updateVUMeterView);
        mHandler.removeCallbacks(updateDuration);

        if(mRecorder!=null){
            try {
                mRecorder.stop();
            } catch (RuntimeException e) {
                // Stopping right after the start leaves no valid data; the file then reads as 0 s.
                e.printStackTrace();
            } finally {
                mRecorder.release();
                mRecorder = null;
            }
        }
        // Reports whole seconds; a 4700 ms file gives 4, and an unreadable file gives 0.
        long duration = getRecordDuration();
        mRecorderEngineListener.onRecordFinish(duration);

    }

    @Override
    public void setRecorderEngineListener(RecorderEngineListener recorderEngineListener) {
        mRecorderEngineListener = recorderEngineListener;
    }

    public boolean isRecording(){
        return mRecorder!=null;
    }

    /**
     * MediaRecorder needs this order: source, output format, file, encoder, then prepare.
     * On an exception the recorder is released and left null, so startRecord does not start.
     */
    private void build(String path){
        try {
        mPath = path;
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mRecorder.setOutputFile(path);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        mRecorder.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            if (mRecorder != null) {
                mRecorder.release();
                mRecorder = null;
            }
        }

    }


    /**
     * Prepares a MediaPlayer on mPath synchronously and truncates its millisecond duration to
     * seconds. Any failure returns 0, and the player is released in every case.
     */
    public long getRecordDuration(){
        long duration = 0;
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(mPath);
            player.prepare();
            duration=player.getDuration();
            duration = duration / 1000;
        }catch (Exception e){
            e.printStackTrace();
        } finally {
            player.release();
        }
        return duration;
    }
}
