/*
 * Marker type with no fields; only its class carries meaning.
 */
package com.jalbevik.gsee.event;

public class NoOpEvent {
}
