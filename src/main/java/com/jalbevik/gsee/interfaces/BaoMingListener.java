/*
 * Callbacks for the start, success and failure of a BaoMing request.
 */
package com.jalbevik.gsee.interfaces;

public interface BaoMingListener {
    public void baoMingStart();
    public void baoMingSuccess();
    public void baoMingFail();
}
