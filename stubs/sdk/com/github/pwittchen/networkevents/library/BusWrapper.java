// Stand-in for NetworkEvents (com.github.pwittchen.networkevents), written for this project.
package com.github.pwittchen.networkevents.library;

/**
 * Whatever event bus the app uses; NetworkEvents posts its events through it.
 */
public interface BusWrapper {

    void post(Object event);
}
