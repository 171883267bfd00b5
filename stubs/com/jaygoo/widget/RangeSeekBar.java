// Stand-in for the JitPack library RangeSeekBar (com.jaygoo.widget.RangeSeekBar), which cannot be
// had here. Written from the callers in this project: a bar that keeps the progress, the colours and
// the step drawables set on it and draws the progress in the progress colour over the default colour.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** A progress bar with steps: 0 to 100, or with steps set, the step it has reached. */
public class RangeSeekBar extends View {
    private float progress;
    private int progressColor = 0xFFFFB300;
    private int progressDefaultColor = 0x4D000000;
    private final List<Integer> stepsDrawable = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();

    public RangeSeekBar(Context context) {
        super(context);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float value) {
        this.progress = value;
        invalidate();
    }

    public int getProgressColor() {
        return progressColor;
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }

    public int getProgressDefaultColor() {
        return progressDefaultColor;
    }

    public void setProgressDefaultColor(int progressDefaultColor) {
        this.progressDefaultColor = progressDefaultColor;
        invalidate();
    }

    public List<Integer> getStepsDrawable() {
        return stepsDrawable;
    }

    /** Keeps the drawable resource ids of the steps, in order. */
    public void setStepsDrawable(List<Integer> stepsDrawableIds) {
        stepsDrawable.clear();
        stepsDrawable.addAll(stepsDrawableIds);
        invalidate();
    }

    /** As a bar: the width it is given and, unless it is given one, a height of 24dp. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize(Math.round(24 * getResources().getDisplayMetrics().density), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float thickness = Math.min(getHeight(), 8 * getResources().getDisplayMetrics().density);
        float top = (getHeight() - thickness) / 2;
        float radius = thickness / 2;
        bar.set(getPaddingLeft(), top, getWidth() - getPaddingRight(), top + thickness);
        paint.setColor(progressDefaultColor);
        canvas.drawRoundRect(bar, radius, radius, paint);
        // the steps mark the bar's ends and the points between: n steps, n - 1 parts
        float max = stepsDrawable.size() > 1 ? stepsDrawable.size() - 1 : 100;
        bar.right = bar.left + bar.width() * Math.max(0, Math.min(1, progress / max));
        paint.setColor(progressColor);
        canvas.drawRoundRect(bar, radius, radius, paint);
    }
}
