/*
 * Stand-in for DanmakuFlameMaster, written for this project: the comment overlay view. It has
 * no renderer: it prepares the parser (giving it this screen's density), reports prepared() on
 * the main thread, keeps the parsed and added comments, and runs the overlay clock between
 * start/pause/resume/release. A comment counts as shown once the clock reaches its time while
 * the overlay is shown.
 */
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View implements IDanmakuView {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private DrawHandler.Callback callback;
    private BaseDanmakuParser parser;
    private Danmakus danmakus;
    private boolean prepared;
    private boolean started;
    private boolean paused;
    private boolean danmakuVisible = true;
    private boolean showFps;
    private boolean drawingCacheEnabled;
    private long elapsedBeforePause;
    private long resumedAt;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void prepare(final BaseDanmakuParser parser) {
        this.parser = parser;
        final float density = getResources().getDisplayMetrics().density;
        parser.setDisplayer(new IDisplayer() {
            @Override
            public float getDensity() {
                return density;
            }
        });
        danmakus = parser.getDanmakus();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (DanmakuView.this.parser != parser) {
                    return;
                }
                prepared = true;
                if (callback != null) {
                    callback.prepared();
                }
            }
        });
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public void showFPS(boolean show) {
        // Only keeps the flag, and nothing here draws, so no frame rate ever appears; the
        // library's view paints its frame rate over the comments when this is on.
        showFps = show;
    }

    @Override
    public void enableDanmakuDrawingCache(boolean enable) {
        drawingCacheEnabled = enable;
    }

    @Override
    public void start() {
        started = true;
        paused = false;
        elapsedBeforePause = 0;
        resumedAt = SystemClock.uptimeMillis();
    }

    @Override
    public void pause() {
        if (started && !paused) {
            elapsedBeforePause += SystemClock.uptimeMillis() - resumedAt;
            paused = true;
        }
    }

    @Override
    public void resume() {
        if (started && paused) {
            resumedAt = SystemClock.uptimeMillis();
            paused = false;
        }
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public void release() {
        prepared = false;
        started = false;
        paused = false;
        parser = null;
        danmakus = null;
        callback = null;
    }

    @Override
    public void show() {
        danmakuVisible = true;
    }

    @Override
    public void hide() {
        danmakuVisible = false;
    }

    @Override
    public boolean isShown() {
        return danmakuVisible && super.isShown();
    }

    @Override
    public long getCurrentTime() {
        if (!started) {
            return 0;
        }
        if (paused) {
            return elapsedBeforePause;
        }
        return elapsedBeforePause + SystemClock.uptimeMillis() - resumedAt;
    }

    /** Comments added before prepare or after release are dropped, as there is no list then. */
    @Override
    public void addDanmaku(BaseDanmaku item) {
        if (danmakus != null) {
            danmakus.addItem(item);
        }
    }

    @Override
    public Danmakus getCurrentVisibleDanmakus() {
        if (danmakus == null || !danmakuVisible || !started) {
            return new Danmakus();
        }
        // Asks for the span from time 0 to just past the clock, so comments whose display ended
        // long ago are included; the library's view returns only the comments whose display window
        // covers the current time.
        return danmakus.sub(0, getCurrentTime() + 1);
    }
}
