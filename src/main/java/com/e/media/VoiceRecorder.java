/*
 * Records microphone audio to an AMR-NB file and reports the recording's progress through a
 * listener. startRecording prepares a MediaRecorder, then schedules two Handler runnables that
 * every 100 ms report the amplitude level and the elapsed milliseconds. stopRecording cancels both
 * runnables, releases the recorder, and reads the written file back with a MediaPlayer to report
 * its length in seconds.
 */
package com.e.media;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;

public class VoiceRecorder {
    private String outputPath;
    private MediaRecorder recorder;
    private VoiceRecorderListener listener;
    private long startTime, now;
    private Handler handler = new Handler();

    private final Runnable amplitudeUpdater = new Runnable() {
        public void run() {
            if (listener != null && recorder != null) {
                if (recorder != null) {
                    // Scale the amplitude to 14 levels
                    int maxAmp = recorder.getMaxAmplitude() * 14 / 32768;
                    if (maxAmp >= 14) maxAmp = 13;
                    // Calls onAmplitude once for every level up to the scaled one, so level 7
                    // gives eight calls, 0 through 7.
                    for (int i = 0; i < 14; i++) {
                        if (i <= maxAmp) {
                            listener.onAmplitude(i);
                        }
                    }
                    handler.postDelayed(this, 100);
                }
            }
        }
    };

    /**
     * Reports the milliseconds since startTime; it does not check for a listener, so setListener
     * must come before startRecording.
     */
    private Runnable durationUpdater = new Runnable() {
        @Override
        public void run() {
            now = System.currentTimeMillis();
            listener.onDurationChanged(now - startTime);
            handler.postDelayed(this, 100);
        }
    };

    private void prepareRecorder(String path) {
        try {
            outputPath = path;
            recorder = new MediaRecorder();
            // MediaRecorder needs this order: source, output format, output file, encoder, then
            // prepare. On any failure the recorder is released and left null, so startRecording
            // returns early.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setOutputFile(outputPath);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            if (recorder != null) {
                recorder.release();
                recorder = null;
            }
        }
    }

    public void stopRecording() {
        handler.removeCallbacks(amplitudeUpdater);
        handler.removeCallbacks(durationUpdater);
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // Stopping right after the start leaves no valid data; the file then reads as 0 s.
                e.printStackTrace();
            } finally {
                recorder.release();
                recorder = null;
            }
        }
        // Measures the file itself rather than using the wall-clock time, so a recording that
        // failed to stop reports 0.
        final long duration = getFileDuration();
        listener.onRecordingStopped(duration);
    }

    public void setListener(VoiceRecorderListener listener) {
        this.listener = listener;
    }

    public void startRecording(String path) {
        if (recorder == null) prepareRecorder(path);
        if (recorder == null) return;
        startTime = System.currentTimeMillis();

        // Both runnables first run 100 ms after start, and stopRecording removes them.
        handler.postDelayed(amplitudeUpdater, 100);
        handler.postDelayed(durationUpdater, 100);
        recorder.start();
        listener.onRecordingStarted();
    }

    /**
     * True from a successful prepare until stopRecording releases the recorder.
     */
    public boolean isRecording() {
        return recorder != null;
    }

    public long getFileDuration() {
        long duration;
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(outputPath);
            mediaPlayer.prepare();
            // Integer division truncates, so 4500 ms gives 4 seconds.
            duration = mediaPlayer.getDuration() / 1000;
        } catch (Exception e) {
            e.printStackTrace();
            duration = 0;
        } finally {
            mediaPlayer.release();
        }
        return duration;
    }
}
