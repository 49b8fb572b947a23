package th.co.valrobex.smkall.view.tickseekbar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's name for the warkiz tick seek bar (ChangeAppointMentDateClaimActivity uses the library
 * class itself), so a layout may declare either class for the same step bar.
 */
public class TickSeekBar extends com.warkiz.tickseekbar.TickSeekBar {

    public TickSeekBar(Context context) {
        super(context);
    }

    public TickSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
