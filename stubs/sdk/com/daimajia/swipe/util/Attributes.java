// Stand-in for AndroidSwipeLayout (com.daimajia.swipe), written for this project.
package com.daimajia.swipe.util;

public class Attributes {

    /**
     * Single: at most one row of a list is open at a time. Multiple: any number can be open.
     */
    public enum Mode {
        Single, Multiple
    }
}
