/*
 * Holds a VocPractice that can be replaced after construction via setVocPractice; every holder of
 * the same event instance sees the swap.
 */
package com.jalbevik.gsee.event;

import com.jalbevik.gsee.model.response.VocPractice;

/**
 * Description: 测词事件
 */
public class WordTestEvent {

    private VocPractice vocPractice;

    public WordTestEvent(VocPractice vocPractice) {
        this.vocPractice = vocPractice;
    }

    public VocPractice getVocPractice() {
        return vocPractice;
    }

    public void setVocPractice(VocPractice vocPractice) {
        this.vocPractice = vocPractice;
    }
}
