/*
 * Starts the animation at once and posts its stop to the given handler, so the stop and the
 * listener call run on that handler's thread.
 */
package is.vallelor.library;

import android.graphics.drawable.Animatable;
import android.os.Handler;

/**
 * Runs an Animatable drawable for a given time, then stops it and tells the listener.
 */
public class DrawableAnimator {

    private final Animatable animatable;
    private final Handler handler;
    private final AnimationEndListener listener;

    public DrawableAnimator(Animatable animatable, Handler handler, AnimationEndListener listener) {
        this.animatable = animatable;
        this.handler = handler;
        this.listener = listener;
    }

    public void start(int duration) {
        animatable.start();
        // duration is in milliseconds. Each start posts its own stop, so calling start twice stops
        // the drawable and notifies the listener twice.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animatable.stop();
                if (listener != null) {
                    listener.startIntroAnimation();
                }
            }
        }, duration);
    }

    public interface AnimationEndListener {
        public void startIntroAnimation();
    }
}
