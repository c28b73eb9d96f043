/*
 * Stand-in for the Baidu map SDK, written for this project: the detail of one place.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
