package com.e.media;

/**
 * onDurationChanged gets ms, onRecordingStopped whole seconds, onAmplitude levels 0..13.
 */
public interface VoiceRecorderListener {
    void onDurationChanged(long duration);

    void onRecordingStarted();

    void onRecordingStopped(long duration);

    void onAmplitude(int amplitude);
}
