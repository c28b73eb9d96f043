/*
 * Carries one of three load states, START, FAIL or SUCCESS, fixed at construction.
 */
package com.jalbevik.gsee.event;

public class StateHolder {

    public enum LoadState {
        START, FAIL, SUCCESS
    }

    private LoadState state;

    public StateHolder(LoadState state) {
        this.state = state;
    }

    public LoadState getState() {
        return this.state;
    }
}
