/*
 * Holds one boolean flag that is fixed at construction.
 */
package com.jalbevik.gsee.event;

public class FlagHolder {

    private boolean flag;

    public FlagHolder(boolean flag) {
        this.flag = flag;
    }

}
