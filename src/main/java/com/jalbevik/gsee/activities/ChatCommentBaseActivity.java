/*
 * Gives chat-classroom screens that record voice a recorder engine created in onCreate, a field
 * for the current recording's path, and a table of fourteen volume animation frames indexed 0 to
 * 13. Progress callbacks from the recorder are ignored at this level.
 */
package com.jalbevik.gsee.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.jalbevik.gsee.R;
import com.talmevel.media.RecorderEngineImpl;
import com.talmevel.media.RecorderEngineListener;

/**
 * 带录音发言的聊天教室的基类：提供录音引擎、录音文件路径和录音音量的图片
 */
public abstract class ChatCommentBaseActivity extends FragmentActivity implements RecorderEngineListener {

    /**
     * Null until onCreate runs. Subclasses must call super.onCreate before touching it.
     */
    protected RecorderEngineImpl mRecorderEngineImpl;

    // 当前录音文件的路径
    protected String path;

    // 录音音量（0-13）对应的图片
    protected final int[] volumeImage = new int[]{
            R.drawable.record_animate_01, R.drawable.record_animate_02,
            R.drawable.record_animate_03, R.drawable.record_animate_04,
            R.drawable.record_animate_05, R.drawable.record_animate_06,
            R.drawable.record_animate_07, R.drawable.record_animate_08,
            R.drawable.record_animate_09, R.drawable.record_animate_10,
            R.drawable.record_animate_11, R.drawable.record_animate_12,
            R.drawable.record_animate_13, R.drawable.record_animate_14
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRecorderEngineImpl = new RecorderEngineImpl();
    }

    /**
     * 录音时长只在录音结束时使用，录音过程中不显示
     */
    @Override
    public void onRecordProgress(long duration) {
    }
}
