/*
 * Callbacks marking the start, success and failure of sending a record.
 */
package com.jalbevik.gsee.interfaces;

public interface RecordListener {
    void sendRecordStart();
    void sendRecordSuccess();
    void sendRecordFail();
}
