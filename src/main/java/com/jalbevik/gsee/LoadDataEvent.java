/*
 * Holds one public state that marks a load as started, succeeded or failed.
 */
package com.jalbevik.gsee;

public class LoadDataEvent {
    public State state;

    public static enum State{
        START,
        SUCCESS,
        FAILURE,
    }
}
