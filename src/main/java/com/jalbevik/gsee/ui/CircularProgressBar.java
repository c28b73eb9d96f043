/*
 * Custom view that draws a ring: a grey full circle and a blue arc whose sweep is progress over
 * max times 360 degrees, plus optional centered text. The setters clamp their values and
 * invalidate, and onDraw works out the square bounds from the current size on each draw.
 */
package com.jalbevik.gsee.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条：灰色底环上按 progress / max 画出进度弧，从 12 点钟方向顺时针；
 * 设置了 title 时在中间显示。
 */
public class CircularProgressBar extends View {
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF circleBounds = new RectF();

    private int max = 100;
    private int progress = 0;
    private String title;

    public CircularProgressBar(Context context) {
        super(context);
        init();
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(3 * density);
        backgroundPaint.setColor(Color.parseColor("#E5E5E5"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(3 * density);
        progressPaint.setColor(Color.parseColor("#25B6ED"));
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setTextSize(16 * density);
        titlePaint.setColor(Color.parseColor("#333333"));
    }

    public void setMax(int max) {
        // A zero or negative max becomes 1, which keeps the sweep division in onDraw from dividing
        // by zero.
        this.max = max > 0 ? max : 1;
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamped to 0..max against the current max. A later setMax does not clamp progress again,
        // so set max before progress.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public void setTitle(Integer title) {
        this.title = title == null ? null : String.valueOf(title);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bounds are inset by half the stroke so the stroke, which is centered on them, stays
        // inside the view. Example: a 100x80 view at density 2 has a 6px stroke and gives size 80,
        // left 10 and top 0, so the bounds run from 13,3 to 87,77.
        float inset = backgroundPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        circleBounds.set(left + inset, top + inset, left + size - inset, top + size - inset);
        canvas.drawArc(circleBounds, 0, 360, false, backgroundPaint);
        // Example: progress 25 of max 100 gives a 90-degree sweep. The float 360f keeps the result
        // from being cut down by integer division.
        canvas.drawArc(circleBounds, -90, 360f * progress / max, false, progressPaint);
        if (title != null) {
            // Ascent is negative, so subtracting half of descent plus ascent moves the baseline
            // down far enough to center the glyphs vertically.
            float y = getHeight() / 2 - (titlePaint.descent() + titlePaint.ascent()) / 2;
            canvas.drawText(title, getWidth() / 2, y, titlePaint);
        }
    }
}
