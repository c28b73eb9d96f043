/*
 * Declares an empty class with no fields or methods, so instances carry no data.
 */
package com.jalbevik.gsee.model.response;

public class PlanLiveRoom {

}
