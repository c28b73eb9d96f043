/*
 * Stand-in for DanmakuFlameMaster, written for this project: holds the view's callback type.
 * The stand-in view calls prepared() once a parser is prepared; with no renderer there are no
 * frames, so updateTimer is not called.
 */
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.DanmakuTimer;

public class DrawHandler {

    public interface Callback {
        void prepared();

        void updateTimer(DanmakuTimer timer);
    }
}
