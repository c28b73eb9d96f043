/*
 * Holds one int result fixed by the constructor and read via getResult.
 */
package com.jalbevik.gsee.event;

public class ShareCompleteEvent {


    private int result;

    public ShareCompleteEvent(int result){
        this.result = result;
    }
    public int getResult() {
        return result;
    }
}
