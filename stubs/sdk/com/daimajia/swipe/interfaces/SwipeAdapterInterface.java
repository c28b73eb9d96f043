// Stand-in for AndroidSwipeLayout (com.daimajia.swipe), written for this project.
package com.daimajia.swipe.interfaces;

/**
 * Implemented by adapters whose rows hold a SwipeLayout: gives the id of that layout in a row.
 */
public interface SwipeAdapterInterface {

    int getSwipeLayoutResourceId(int position);
}
