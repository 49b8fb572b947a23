package com.warkiz.tickseekbar;

/**
 * Stand-in for the warkiz TickSeekBar library, which no registry serves: the listener of a
 * TickSeekBar.
 */
public interface OnSeekChangeListener {
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(TickSeekBar seekBar);

    void onStopTrackingTouch(TickSeekBar seekBar);
}
