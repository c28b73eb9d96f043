/*
 * Stand-in for the Baidu map SDK, written for this project: one place found by a search.
 */
package com.baidu.mapapi.search.core;

public class PoiInfo {
    public String name;
}
