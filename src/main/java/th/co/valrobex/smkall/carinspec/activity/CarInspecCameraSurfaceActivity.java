/*
 * Shows a live camera preview on a SurfaceView, lays a rotated car-outline overlay chosen by the
 * "key" extra on top of it, and captures one JPEG. The SurfaceHolder callbacks own the camera:
 * surfaceCreated opens it and starts the preview, surfaceChanged restarts the preview, and
 * surfaceDestroyed stops and releases it. captureImage fires takePicture with jpegCallback. That
 * callback stores the photo bytes in the Singleton and finishes with the key as the result code,
 * so the caller reads the photo from the Singleton rather than from the Intent.
 */
package th.co.valrobex.smkall.carinspec.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.IOException;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.service.common.model.Singleton;

public class CarInspecCameraSurfaceActivity extends MainApplicationActivity implements SurfaceHolder.Callback, View.OnClickListener {

    /**
     * Position keys compared with the "key" extra; the same value is later returned as the result
     * code, so the caller can tell which shot came back.
     */
    private static final int FRONT = 1000;
    private static final int FRONT_LEFT = 2000;
    private static final int LEFT = 3000;
    private static final int BACK_LEFT = 4000;
    private static final int BACK = 5000;
    private static final int BACK_RIGHT = 6000;
    private static final int RIGHT = 7000;
    private static final int FRONT_RIGHT = 8000;

    private static final String TAG = "CarInspecCamera";

    /**
     * Opened in surfaceCreated and nulled in surfaceDestroyed; null means no usable camera, and
     * captureImage and surfaceDestroyed both check for that.
     */
    Camera camera;
    SurfaceView surfaceView;
    SurfaceHolder surfaceHolder;


    Camera.PictureCallback rawCallback;
    Camera.ShutterCallback shutterCallback;
    Camera.PictureCallback jpegCallback;

    ImageView btnClose;

    ImageView imgExam;
    ImageView btnTakePic;

    /**
     * Read from the "key" extra with default 0, which matches none of the position constants, so
     * no overlay is loaded.
     */
    private int keyRequest;

    private final int REQUEST_CODE = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_inspec_camera_surface);

        if(getIntent() != null){
            this.keyRequest = getIntent().getIntExtra("key",0);
        }

        initInstance();
    }

    private void initInstance(){
        initFindViewById();

        // Must come after initFindViewById because it loads into imgExam; keyRequest is already
        // set by onCreate.
        setImageFromField();

        // Install a SurfaceHolder.Callback so we get notified when the
        // underlying surface is created and destroyed.
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        // Push-buffer type is needed for camera preview on old platform levels; newer levels set
        // it automatically and ignore this call.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        jpegCallback = new Camera.PictureCallback() {
            public void onPictureTaken(byte[] data, Camera camera) {

                // The photo goes through the shared Singleton and the result Intent stays empty,
                // so a caller must fetch the bytes there.
                Singleton.getInstance().saveBytesCarinspecPhoto(data);

                Intent intent = new Intent();
                // The result code is keyRequest itself rather than RESULT_OK, e.g. a FRONT_LEFT
                // capture returns 2000.
                setResult(keyRequest, intent);
                finish();
            }
        };

    }

    /**
     * Each known key loads its matching outline turned 90 degrees, the same turn given to the
     * preview in surfaceCreated; any other key leaves imgExam as the layout defines it.
     */
    private void setImageFromField() {
        if(keyRequest == FRONT){
            Picasso.get()
                    .load(R.drawable.overlay_car_front)
                    .rotate(90)
                    .into(imgExam);
        }else if(keyRequest == FRONT_LEFT){
            Picasso.get()
                    .load(R.drawable.overlay_car_left_front)
                    .rotate(90)
                    .into(imgExam);
        }else if(keyRequest == LEFT){
            Picasso.get()
                    .load(R.drawable.overlay_car_left)
                    .rotate(90)
                    .into(imgExam);
        }else if(keyRequest == BACK_LEFT){
            Picasso.get()
                    .load(R.drawable.overlay_car_left_back)
                    .rotate(90)
                    .into(imgExam);
        }else if(keyRequest == BACK){
            Picasso.get()
                    .load(R.drawable.overlay_car_back)
                    .rotate(90)
                    .into(imgExam);
        }else if(keyRequest == BACK_RIGHT){
            Picasso.get()
                    .load(R.drawable.overlay_car_right_back)
                    .rotate(90)
                    .into(imgExam);
        }else if(keyRequest == RIGHT){
            Picasso.get()
                    .load(R.drawable.overlay_car_right)
                    .rotate(90)
                    .into(imgExam);
        }else if(keyRequest == FRONT_RIGHT){
            Picasso.get()
                    .load(R.drawable.overlay_car_right_front)
                    .rotate(90)
                    .into(imgExam);
        }
    }

    private void initFindViewById(){
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        imgExam = (ImageView) findViewById(R.id.img_exam);
        btnClose = (ImageView) findViewById(R.id.btn_close);
        btnClose.setOnClickListener(this);
    }

    /**
     * Returns quietly until the camera has opened. Only the JPEG callback is passed, with raw and
     * shutter null. A RuntimeException from takePicture, such as one for a capture while another
     * is still pending, is only printed and the screen stays open.
     */
    public void captureImage(View v) throws IOException {
        //take the picture
        if (camera == null) {
            return;
        }
        try {
            camera.takePicture(null, null, jpegCallback);
        } catch (RuntimeException e) {
            System.err.println(e);
        }
    }

    /**
     * Stops and then restarts the preview on the current holder; errors in either step are
     * ignored, so a stop on a preview that is not running yet does not block the restart.
     */
    public void refreshCamera() {
        if (surfaceHolder.getSurface() == null) {
            // preview surface does not exist
            return;
        }
        // stop preview before making changes
        try {
            camera.stopPreview();
        } catch (Exception e) {

        }
        // start preview again
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (Exception e) {

        }
    }

    // The surface changed, restart the preview.
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        refreshCamera();
    }

    public void surfaceCreated(SurfaceHolder holder) {
        // Camera.open() with no argument opens the first back-facing camera; the 90-degree display
        // turn gives a portrait preview. If opening throws, camera stays null and the rest of the
        // setup is skipped.
        try {
            // open the camera
            camera = Camera.open();
            camera.setDisplayOrientation(90);
        } catch (RuntimeException e) {
            // check for exceptions
            System.err.println(e);
            return;
        }
        Camera.Parameters param;
        param = camera.getParameters();

        // modify parameter
        if (param.getSupportedFocusModes() != null
                && param.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            param.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }

        camera.setParameters(param);
        try {
            // The Surface has been created, now tell the camera where to draw
            // the preview.
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (Exception e) {
            // check for exceptions
            System.err.println(e);
            return;
        }

    }

    /**
     * Releasing here frees the device camera for other apps once the preview surface goes away,
     * and nulling the field makes captureImage a no-op afterwards.
     */
    public void surfaceDestroyed(SurfaceHolder holder) {
        // the camera may have failed to open
        if (camera == null) {
            return;
        }
        // stop the preview
        camera.stopPreview();
        // release the camera
        camera.release();
        // unbind the camera from this object
        camera = null;
    }

    @Override
    public void onClick(View v) {
        // Closing finishes without setResult, so the caller sees a cancelled result and no photo.
        if(v == btnClose){
            finish();
        }
    }
}
