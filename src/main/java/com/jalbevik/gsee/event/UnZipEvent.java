/*
 * Event wrapping a public, mutable status field whose enum has only SUCCESS.
 */
package com.jalbevik.gsee.event;

/**
 * 单词数据解压导入的状态
 */
public class UnZipEvent {

    public enum Status {
        SUCCESS
    }

    public Status status;

    public UnZipEvent(Status status) {
        this.status = status;
    }
}
