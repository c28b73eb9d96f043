package com.jalbevik.gsee.model.response;

/**
 * Response envelope from BaseModel whose data is a single ChatRecord.
 */
public class ChatResponseInfo extends BaseModel {

    private ChatRecord data;

    public ChatRecord getData() {
        return data;
    }

    public void setData(ChatRecord data) {
        this.data = data;
    }
}
