/*
 * Types the generic response wrapper's data as a single ChatRecord; the getter and setter just
 * delegate to the superclass.
 */
package com.jalbevik.gsee.model.response;

public class ChatResponseInfo extends BaseModel<ChatRecord> {

    public ChatRecord getData() {
        return super.getData();
    }

    public void setData(ChatRecord data) {
        super.setData(data);
    }
}
