/*
 * Status message with a public status and url. The two-argument constructor sets only those two,
 * so code, title and detail keep their defaults of zero and null. EventStatus lists the possible
 * states.
 */
package com.jalbevik.gsee.event;

public class EventMessage {

    private int code;
    private String title;
    private String detail;
    public String url;

    public static enum EventStatus {
        START,
        SUCCESS,
        FAILURE,
        NETWORKERROR,
        NODATA,
        NEXT,
        NOMOREDATA

    }

    public EventStatus status;

    public EventMessage() {
    }

    public EventMessage(EventStatus status, String url) {
        this.status = status;
        this.url = url;
    }


    public String getTitle() {
        return this.title;
    }

    public int getCode() {
        return this.code;
    }

    public String getDetail() {
        return this.detail;
    }

}
