// Stand-in for the JitPack library RangeSeekBar (com.jaygoo.widget.RangeSeekBar), which cannot be
// had here. Written from the callers in this project: a plain View that keeps the progress, the
// colours and the step drawables set on it, and draws nothing of its own.
package com.jaygoo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** A progress bar with steps; here it keeps what is set on it. */
public class RangeSeekBar extends View {
    private float progress;
    private int progressColor;
    private int progressDefaultColor;
    private final List<Integer> stepsDrawable = new ArrayList<>();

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
}
