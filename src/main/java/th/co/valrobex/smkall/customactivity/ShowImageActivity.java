/*
 * Viewer that loads the image at the "imageUrl" intent extra into a PhotoView with Glide, under a
 * status bar tinted with color_bg_trans, and leaves through the normal back path when the close
 * button is tapped. As a MainApplicationActivity it also gets the restarting crash handler.
 */
package th.co.valrobex.smkall.customactivity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import th.co.valrobex.smkall.R;

@SuppressWarnings("ALL")
public class ShowImageActivity extends MainApplicationActivity implements View.OnClickListener {

    /**
     * Views
     */
    private PhotoView photoView;
    private ImageView btnClose;

    /**
     * String
     */
    private String imageUrl;

    /**
     * setStatusBarColor exists only from API 21, which this annotation declares.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image);

        Window window = getWindow();
        // These flags keep the status bar visible and let the window draw its background, which
        // setStatusBarColor needs to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.color_bg_trans));

        initInstance();
    }

    private void initInstance() {
        // The URL must be read and the views found before Glide loads into photoView.
        initGetIntent();
        initFindViewById();

        Glide.with(getBaseContext())
                .load(imageUrl)
                .into(photoView);
    }

    private void initGetIntent() {
        if (getIntent() != null) {
            // If the extra is absent imageUrl stays null.
            imageUrl = getIntent().getStringExtra("imageUrl");
        }
    }

    private void initFindViewById() {
        photoView = (PhotoView) findViewById(R.id.photo_view);
        btnClose = (ImageView) findViewById(R.id.btn_close);

        btnClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Compares by identity, so only the close button triggers onBackPressed, giving the same
        // exit as the system back key.
        if (v == btnClose) {
            onBackPressed();
        }
    }
}
