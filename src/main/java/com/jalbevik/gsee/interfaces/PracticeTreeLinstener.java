/*
 * Parameterless callbacks for the start, success and failure of the request.
 */
package com.jalbevik.gsee.interfaces;

/**
 *
 * 获取练习树的回调接口
 */
public interface PracticeTreeLinstener {
    void getPracticeTreeStart();
    void getPracticeTreeSuccess();
    void getPracticeTreeFail();
}
