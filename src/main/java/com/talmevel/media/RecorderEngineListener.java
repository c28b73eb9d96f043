/*
 * Callbacks for recording start, finish with seconds, amplitude level and elapsed milliseconds.
 */
package com.talmevel.media;

public interface RecorderEngineListener {
    void onRecordStart();
    void onRecordFinish(long duration);
    void onRecorderAmplitude(int amplitude);
    void onRecordProgress(long duration);

}
