/*
 * Stand-in for the Baidu map SDK, written for this project: the base of search results, with
 * the error code of the search.
 */
package com.baidu.mapapi.search.core;

public class SearchResult {
    public ERRORNO error = ERRORNO.NO_ERROR;

    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND
    }
}
