package com.warkiz.tickseekbar;

/**
 * Stand-in for the warkiz TickSeekBar library, which no registry serves: the state of a
 * TickSeekBar passed to OnSeekChangeListener.onSeeking.
 */
public class SeekParams {
    public TickSeekBar seekBar;
    public int progress;
    public boolean fromUser;
    /** Index of the tick nearest to the thumb. */
    public int thumbPosition;

    SeekParams(TickSeekBar seekBar, boolean fromUser) {
        this.seekBar = seekBar;
        this.progress = seekBar.getProgress();
        this.fromUser = fromUser;
        this.thumbPosition = seekBar.getThumbPosition();
    }
}
