/*
 * A platform SeekBar set to 0 to 100, unlike the library's own View-based bar: it draws tickCount
 * dots and their texts, reports changes to the OnSeekChangeListener and snaps the released thumb
 * to the nearest tick.
 */
package com.warkiz.tickseekbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Stand-in for the warkiz TickSeekBar library, which no registry serves: a SeekBar (progress
 * 0 to 100) with evenly spaced ticks and a text under each tick. A released thumb snaps to the
 * nearest tick; every progress change is reported to the OnSeekChangeListener.
 */
public class TickSeekBar extends SeekBar {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int tickCount;
    private String[] tickTexts;
    private OnSeekChangeListener listener;

    public TickSeekBar(Context context) {
        this(context, null);
    }

    public TickSeekBar(Context context, AttributeSet attrs) {
        // Only SeekBar reads attrs; the library's tick count, text and colour attributes have no
        // effect here, so callers must use the setters.
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        setMax(100);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        // Room under the track for the tick texts.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom() + (int) (paint.getTextSize() * 1.5f));
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    listener.onSeeking(new SeekParams(TickSeekBar.this, fromUser));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onStartTrackingTouch(TickSeekBar.this);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (tickCount > 1) {
                    setProgress(Math.round(getThumbPosition() * getMax() / (float) (tickCount - 1)));
                }
                if (listener != null) {
                    listener.onStopTrackingTouch(TickSeekBar.this);
                }
            }
        });
    }

    public void setProgress(float progress) {
        setProgress(Math.round(progress));
    }

    public void setTickCount(int tickCount) {
        this.tickCount = tickCount;
        invalidate();
    }

    public void customTickTexts(String[] tickTexts) {
        this.tickTexts = tickTexts;
        invalidate();
    }

    public void setThumbDrawable(Drawable drawable) {
        setThumb(drawable);
    }

    public void thumbColor(int color) {
        setThumbTintList(ColorStateList.valueOf(color));
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    int getThumbPosition() {
        return tickCount > 1 ? Math.round(getProgress() * (tickCount - 1) / (float) getMax()) : 0;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        if (tickCount < 2) {
            super.onDraw(canvas);
            return;
        }
        float step = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) (tickCount - 1);
        float trackY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < tickCount; i++) {
            canvas.drawCircle(getPaddingLeft() + step * i, trackY, 3 * density, paint);
        }
        super.onDraw(canvas);
        float textY = getHeight() - getPaddingBottom() + paint.getTextSize() * 1.2f;
        for (int i = 0; tickTexts != null && i < tickCount && i < tickTexts.length; i++) {
            canvas.drawText(tickTexts[i], getPaddingLeft() + step * i, textY, paint);
        }
    }
}
