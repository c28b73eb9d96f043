/*
 * Only the failure callback carries data: a File and a String.
 */
package com.jalbevik.gsee.interfaces;

import java.io.File;

/**
 *
 * 语音聊天的回调接口
 */
public interface SentAudioChatListener {
    void sentAudioChatStart();
    void sentAudioChatSuccess();
    void sentAudioChatFail(File file,String str);
}
