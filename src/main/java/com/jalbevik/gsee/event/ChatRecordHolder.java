/*
 * Carries one ChatRecord reference that is set at construction and readable through getValue.
 */
package com.jalbevik.gsee.event;

import com.jalbevik.gsee.model.response.ChatRecord;

public class ChatRecordHolder {
    private ChatRecord value;

    public ChatRecordHolder(ChatRecord value) {
        this.value = value;
    }

    public ChatRecord getValue() {
        return value;
    }
}
