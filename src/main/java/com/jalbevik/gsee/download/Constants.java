/*
 * Holds compile-time logging switches for the download module; the private constructor keeps the
 * class from being instantiated.
 */
package com.jalbevik.gsee.download;

/**
 * 下载模块的日志开关。
 */
public final class Constants {

    /** 打印服务的创建、启动和每条下载的状态 */
    public static final boolean DEBUG = false;

    /** 打印重试和清理文件等细节 */
    public static final boolean VERBOSE = false;

    private Constants() {
    }
}
