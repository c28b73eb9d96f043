/*
 * Image view that plays its drawable as a one-shot enter animation and then tells its
 * IntroListener when it ends. Its duration comes from the enter_animation_duration resource.
 */
package is.vallelor.library;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.jalbevik.gsee.R;

public class IntroView extends ImageView {

    private static final String TAG = IntroView.class.getSimpleName();

    private IntroListener listener;

    public IntroView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startEnterAnimation() {
        // The drawable is cast to Animatable before the null check, so the image set on this view
        // must be Animatable. If no drawable is set, nothing runs and the listener is never
        // called.
        Animatable drawable = (Animatable) getDrawable();
        DrawableAnimator.AnimationEndListener l = new DrawableAnimator.AnimationEndListener() {
            @Override
            public void startIntroAnimation() {

                Log.d(TAG, "Enter animation finished");

                listener.onEnterAnimationFinished();
            }
        };

        if (drawable != null) {
            // new Handler() binds to the calling thread's Looper, so start the animation from a
            // thread that has one, such as the UI thread.
            DrawableAnimator animator = new DrawableAnimator(
                    drawable,
                    new Handler(),
                    l
            );
            animator.start(getContext().getResources().getInteger(R.integer.enter_animation_duration));
        }


    }

    /**
     * Set this before the enter animation ends, because the end callback calls the listener
     * without a null check.
     */
    public void setListener(IntroListener listener) {
        this.listener = listener;
    }

    public interface IntroListener {
        public void onEnterAnimationFinished();
    }

}
