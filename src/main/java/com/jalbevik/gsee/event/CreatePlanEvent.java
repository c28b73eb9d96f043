/*
 * Field-less marker event: its type alone is the whole message.
 */
package com.jalbevik.gsee.event;

public class CreatePlanEvent {

    public CreatePlanEvent() {

    }
}
