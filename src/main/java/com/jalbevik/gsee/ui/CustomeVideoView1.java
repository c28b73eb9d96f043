/*
 * Thin subclass of CustomeVideoView whose public methods each forward to an inherited call, so
 * remote URLs, paths and local files all go through the same setVideo. Orientation changes, from
 * page creation or later, end in setOrientation. The cover image is loaded into the inherited
 * mDefaultVideoBg. PlaybackEvent from the Otto bus reaches the parent's updateView through the
 * override.
 */
package com.jalbevik.gsee.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.jalbevik.gsee.event.PlaybackEvent;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.otto.Subscribe;

/**
 * 课程页和体验课堂用的视频播放器，在 CustomeVideoView 上加了封面图、方向同步等调用。
 */
public class CustomeVideoView1 extends CustomeVideoView {

    public CustomeVideoView1(Context context) {
        super(context);
    }

    public CustomeVideoView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 按当前屏幕方向设置缩放按钮（页面创建时屏幕可能已是横屏）
     */
    public void init() {
        // Reads the orientation from the current Configuration, so it holds the right value when
        // called after the view is attached to a page.
        setOrientation(getResources().getConfiguration().orientation);
    }

    public Button getZoomButton() {
        return mZoomBtn;
    }

    public void onOrientationChanged(int orientation) {
        setOrientation(orientation);
    }

    public void changeOrientation(int orientation) {
        setOrientation(orientation);
    }

    /**
     * 视频未播放时显示的封面
     */
    public void setDefaultVideoBg(String imageUrl) {
        // Loads asynchronously through the shared ImageLoader singleton, which must already be
        // configured before this call.
        ImageLoader.getInstance().displayImage(imageUrl, mDefaultVideoBg);
    }

    public void setVideoUrl(String videoUrl, boolean autoPlay) {
        // setVideoUrl, setVideoPath and setMediaModel are interchangeable; all three pass the
        // string and the flag unchanged to setVideo.
        setVideo(videoUrl, autoPlay);
    }

    public void setVideoPath(String videoPath, boolean autoPlay) {
        setVideo(videoPath, autoPlay);
    }

    /**
     * 播放本地文件
     */
    public void setMediaModel(String filePath, boolean autoPlay) {
        setVideo(filePath, autoPlay);
    }

    /**
     * 总线只找本类声明的订阅方法，所以在这里接收播放状态
     */
    @Subscribe
    @Override
    public void updateView(PlaybackEvent playbackEvent) {
        super.updateView(playbackEvent);
    }

    /**
     * 画面准备好后开始播放（从上次的进度继续）
     */
    public void startPlay() {
        prepareSurface();
    }
}
