/*
 * Shows a GIF image view whose background is set from a drawable resource, plus one button that
 * stops that background animation on one tap and starts it again on the next, with statusGifPlay
 * holding which action the next tap takes.
 */
package th.co.valrobex.smkall.gif;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;

public class GifTestActivity extends MainApplicationActivity  {

    private Button btnStop;

    private GifImageView gifImage ;
    /**
     * Starts true, so the first tap calls stop; it records only this button's toggling, not what
     * the drawable is actually doing.
     */
    private Boolean statusGifPlay = true;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gif_test);
        btnStop = (Button) findViewById(R.id.btn_stop);
        gifImage = (GifImageView) findViewById(R.id.gif_image);

        // The click handler casts the background to GifDrawable, so this resource must be one the
        // GIF view loads as a GifDrawable for the toggle to work.
        gifImage.setBackgroundResource(R.drawable.progress);


        btnStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (statusGifPlay) {
                    ((GifDrawable) gifImage.getBackground()).stop();
                    statusGifPlay = false;
                }
                else {
                    ((GifDrawable) gifImage.getBackground()).start();
                    statusGifPlay = true;
                }
            }
        });
    }
}
