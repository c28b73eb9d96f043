/*
 * Contract for recording to a given path, stopping, and attaching one listener.
 */
package com.talmevel.media;

public interface RecorderEngine {
    public void startRecord(String path);
    public void stopRecord();

    public void setRecorderEngineListener(RecorderEngineListener listener);
}
