/*
 * Draws five stars in a row from a clamped score. Each star's side equals the view's height, with
 * a quarter of that side as the gap between stars. onMeasure sizes the view the same way,
 * defaulting to 16dp when the height is not exact. For each star, onDraw builds its path with
 * starPath. It then paints it full, as the half drawable, as empty, or as empty with a clipped
 * full overlay.
 */
package com.nordaro.tbmjbusiness.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Five stars showing a score from 0 to 5: whole stars filled, the fraction of the next one shown
 * by the half-star drawable when one is set (else filled in part), the rest empty.
 */
public class RatingBar extends View {

    private static final int COUNT = 5;
    private final Paint fullPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private Drawable starHalfDrawable;
    private float star;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fullPaint.setColor(0xFFFFA000);
        emptyPaint.setColor(0xFFE0E0E0);
    }

    public void setStarHalfDrawable(Drawable starHalfDrawable) {
        this.starHalfDrawable = starHalfDrawable;
        invalidate();
    }

    public void setStar(float star) {
        // Clamped: 7 becomes 5 and -1 becomes 0.
        this.star = Math.max(0, Math.min(COUNT, star));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : (int) (16 * getResources().getDisplayMetrics().density);
        // The width is five sides plus four gaps. A 40px height gives 5×40 + 4×10 = 240px.
        setMeasuredDimension(resolveSize(size * COUNT + size / 4 * (COUNT - 1), widthMeasureSpec),
                resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = getHeight();
        // size / 4 is integer division, so a 30px height gives a 7px gap and a step of 37.
        int step = size + size / 4;
        // With star 3.6, full is 3 and fraction is 0.6: stars 0–2 are full, star 3 is partial, and
        // star 4 is empty.
        int full = (int) star;
        float fraction = star - full;
        for (int i = 0; i < COUNT; i++) {
            int left = i * step;
            starPath(left, size);
            if (i < full) {
                canvas.drawPath(path, fullPaint);
            } else if (i == full && fraction > 0 && starHalfDrawable != null) {
                starHalfDrawable.setBounds(left, 0, left + size, size);
                starHalfDrawable.draw(canvas);
            } else {
                canvas.drawPath(path, emptyPaint);
                if (i == full && fraction > 0) {
                    // The clip is saved and restored so it limits only this star's overlay. With a
                    // fraction of 0.6 and size 40, the left 24px is filled.
                    canvas.save();
                    canvas.clipRect(left, 0, left + size * fraction, size);
                    canvas.drawPath(path, fullPaint);
                    canvas.restore();
                }
            }
        }
    }

    // A five-pointed star in the square of the given side whose left edge is at left.
    private void starPath(int left, int size) {
        // One Path is reused for every star, so it must be reset before each star's points are
        // added.
        path.reset();
        float cx = left + size / 2f;
        float cy = size / 2f;
        // Ten points alternate between the outer radius size/2 and the inner radius size/5, 36°
        // apart. The first point is at −90°, the top tip.
        for (int k = 0; k < 10; k++) {
            float r = k % 2 == 0 ? size / 2f : size / 5f;
            double a = Math.PI * k / 5 - Math.PI / 2;
            float x = cx + (float) (r * Math.cos(a));
            // The lowest tips sit 0.405·size below the centre and the top tip 0.5·size above it.
            // Shifting down by 0.05·size centres the star vertically.
            float y = cy + (float) (r * Math.sin(a)) + size * 0.05f;
            if (k == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
    }
}
