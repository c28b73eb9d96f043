/*
 * Checked exception, so callers must catch or declare it; both constructors defer to Exception.
 */
package com.jalbevik.gsee.exception;

/**
 * 接口返回的列表为空.
 */
public class EmptyList extends Exception {

    public EmptyList() {
        super();
    }

    public EmptyList(String detailMessage) {
        super(detailMessage);
    }
}
