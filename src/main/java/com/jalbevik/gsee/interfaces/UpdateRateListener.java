/*
 * Three parameterless callbacks for the start, success and failure of a rate update.
 */
package com.jalbevik.gsee.interfaces;

public interface UpdateRateListener {
    void UpdateRateStart();
    void UpdateRateSuccess();
    void UpdateRatetFail();
}
