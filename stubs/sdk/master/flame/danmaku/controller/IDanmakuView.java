/*
 * Stand-in for DanmakuFlameMaster, written for this project: the comment overlay's interface,
 * as the app's code uses it.
 */
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public interface IDanmakuView {

    void setCallback(DrawHandler.Callback callback);

    void prepare(BaseDanmakuParser parser);

    boolean isPrepared();

    void showFPS(boolean show);

    void enableDanmakuDrawingCache(boolean enable);

    void start();

    void pause();

    void resume();

    boolean isPaused();

    void release();

    void show();

    void hide();

    boolean isShown();

    long getCurrentTime();

    void addDanmaku(BaseDanmaku item);

    Danmakus getCurrentVisibleDanmakus();
}
