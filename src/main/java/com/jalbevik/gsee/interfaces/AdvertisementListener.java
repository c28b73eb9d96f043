/*
 * Callbacks marking the start, success and failure of an advertisement step.
 */
package com.jalbevik.gsee.interfaces;

public interface AdvertisementListener {
    void AdvertisementStart();
    void AdvertisementSuccess();
    void AdvertisementFail();
}
