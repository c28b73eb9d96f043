/*
 * A single start callback with no arguments and no matching success or failure method.
 */
package com.jalbevik.gsee.interfaces;

/**
 * 下载开始的回调接口
 */
public interface DownloadStartListener {
    void start();

}
