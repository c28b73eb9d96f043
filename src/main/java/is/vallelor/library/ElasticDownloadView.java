/*
 * Download widget: an intro image animation that then hands over to a progress view. Both children
 * come from view_elasticdownload and are found in onFinishInflate, so every public method depends
 * on that having run. The usual order is startIntroAnimation, then the IntroView callback
 * onEnterAnimationFinished swaps which child is visible, then startDownloadAnimation and
 * setProgress drive the progress view.
 */
package is.vallelor.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.jalbevik.gsee.R;

public class ElasticDownloadView extends FrameLayout implements IntroView.IntroListener {

    private static final String TAG = ElasticDownloadView.class.getSimpleName();

    private int backgroundColor;

    private IntroView introView;
    private ProgressDownloadView progressView;

    public ElasticDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ColorOptionsView, 0, 0);
        // Index 0 is the first attribute in the ColorOptionsView styleable. White is used when the
        // layout does not set it.
        backgroundColor = a.getColor(0, context.getResources().getColor(R.color.white));
        a.recycle();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_elasticdownload, this, true);
    }

    public void startIntroAnimation() {
        introView.startEnterAnimation();
    }

    public void startDownloadAnimation() {
        progressView.startAnimation();

    }

    public void resetDownloadAnimation(){
        progressView.resetAnimation();
    }

    @Override
    public void onEnterAnimationFinished() {
        introView.setVisibility(View.INVISIBLE);
        progressView.setVisibility(View.VISIBLE);
        // Re-applies the progress already held, so any value set while the intro was showing takes
        // effect once the progress view becomes visible.
        progressView.setProgress(progressView.getProgress());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        introView = (IntroView) findViewById(R.id.intro_view);
        introView.setListener(this);

        progressView = (ProgressDownloadView) findViewById(R.id.progress_download_view);
        // Runs once, after the first layout pass, when the progress view has a real size. The
        // intro view is then given the same width and height so the two overlap exactly.
        progressView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Before JELLY_BEAN, only the older removeGlobalOnLayoutListener name is
                // available, so the removal call is chosen by SDK level.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    progressView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    progressView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

                introView.getLayoutParams().width = progressView.getWidth();
                introView.getLayoutParams().height = progressView.getHeight();

                progressView.setBackgroundColor(backgroundColor);
            }
        });
    }

    public void setProgress(float progress) {
        progressView.setPercentage(progress);
    }


}
