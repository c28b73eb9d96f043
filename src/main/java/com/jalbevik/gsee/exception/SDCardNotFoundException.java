/*
 * Checked exception carrying only a detail message, passed straight to Exception.
 */
package com.jalbevik.gsee.exception;

public class SDCardNotFoundException extends Exception {

    private static final long serialVersionUID = 6241352744004862941L;

    public SDCardNotFoundException(String detailMessage) {
        super(detailMessage);
    }
}
