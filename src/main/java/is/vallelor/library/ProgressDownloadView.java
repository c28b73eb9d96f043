/*
 * Draws a horizontal download bar: a track line, a progress line over it, and the whole-number
 * percentage centred above where the progress ends. setProgress keeps progress within 0..100, and
 * every progress animation passes through it. scale sets how much of the available width the bar
 * spans, so the bar grows out from the centre.
 */
package is.vallelor.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Download progress bar with the percentage drawn above the filled part. setPercentage animates
 * the bar to the new value; startAnimation grows the bar in, resetAnimation empties it.
 */
public class ProgressDownloadView extends View {

    /**
     * In milliseconds, shared by the progress and grow-in animations.
     */
    private static final long ANIMATION_DURATION = 300;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float progress;
    private float scale = 1f;
    private ValueAnimator progressAnimator;

    public ProgressDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setColor(Color.parseColor("#DDDDDD"));
        // Stroke and text sizes are given in dp and multiplied by the screen density, so a density
        // of 2 gives an 8 px line.
        trackPaint.setStrokeWidth(4 * density);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#25B6ED"));
        progressPaint.setStrokeWidth(4 * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(Color.parseColor("#25B6ED"));
        textPaint.setTextSize(14 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        // Clamps to the bar's range: 120 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(progress, 100));
        invalidate();
    }

    public void setPercentage(float newProgress) {
        // Cancelling the running animator keeps two animations from writing progress at once; the
        // new one starts from wherever the bar is now.
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        progressAnimator = ValueAnimator.ofFloat(progress, newProgress);
        progressAnimator.setDuration(ANIMATION_DURATION);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setProgress((Float) animation.getAnimatedValue());
            }
        });
        progressAnimator.start();
    }

    public void startAnimation() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Scale runs from 0 to 1, so the bar grows from its centre out to full width.
                scale = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void resetAnimation() {
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        scale = 1f;
        setProgress(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Worked case at density 2: stroke 8 px and padding 16. A width of 416 gives half = (416 -
        // 32) * 1 / 2 = 192, so the line runs from 16 to 400 at 70% of the height, and progress 50
        // ends at 208.
        float padding = trackPaint.getStrokeWidth() * 2;
        float half = (getWidth() - 2 * padding) * scale / 2;
        float centerX = getWidth() / 2f;
        float y = getHeight() * 0.7f;
        float start = centerX - half;
        float end = centerX + half;
        canvas.drawLine(start, y, end, y, trackPaint);
        float progressEnd = start + (end - start) * progress / 100;
        canvas.drawLine(start, y, progressEnd, y, progressPaint);
        // The int cast truncates, so 49.9 shows as "49%"; the text is centred on the progress end,
        // two stroke widths above the line.
        canvas.drawText((int) progress + "%", progressEnd, y - trackPaint.getStrokeWidth() * 2, textPaint);
    }
}
