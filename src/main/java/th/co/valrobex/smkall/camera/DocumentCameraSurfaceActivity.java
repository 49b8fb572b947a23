package th.co.valrobex.smkall.camera;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.service.common.Session;
import th.co.valrobex.smkall.service.helpers.CMBitmapHelper;

/**
 * Preview that takes one document photo, stores it as Base64 JPEG in Session and returns to the
 * caller. Every exit returns an Intent echoing the "codeID" extra, with codeID as the result code
 * (the caller reads the photo only for a result other than RESULT_OK).
 */
public class DocumentCameraSurfaceActivity extends MainApplicationActivity implements SurfaceHolder.Callback, View.OnClickListener {

    Camera camera;
    SurfaceView surfaceView;
    SurfaceHolder surfaceHolder;
    Camera.PictureCallback jpegCallback;
    Button btnClose, btnTakePic;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_camera_surface);

        int codeID = getIntent().getIntExtra("codeID", 0);
        Intent intent = new Intent();
        intent.putExtra("codeID", codeID);
        setResult(codeID, intent);

        initInstance();
    }

    private void initInstance() {
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        btnClose = (Button) findViewById(R.id.btn_close);
        btnClose.setOnClickListener(this);
        btnTakePic = (Button) findViewById(R.id.btn_take_pic);
        btnTakePic.setOnClickListener(this);

        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);

        // The picture is shrunk and turned upright like the gallery photos of the same page.
        jpegCallback = new Camera.PictureCallback() {
            public void onPictureTaken(byte[] data, Camera camera) {
                Session.setDocumentBase64(CMBitmapHelper.BitMapToString(
                        CMBitmapHelper.shrinkBitmap(CMBitmapHelper.byteArrayToBitmap(data), 500, 90)));
                finish();
            }
        };
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
    }

    /**
     * If the camera cannot be opened, camera stays null and only closing is possible.
     */
    public void surfaceCreated(SurfaceHolder holder) {
        btnTakePic.setEnabled(true);
        try {
            camera = Camera.open();
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (Exception e) {
            System.err.println(e);
        }
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    @Override
    public void onClick(View v) {
        if (v == btnClose) {
            finish();
        } else if (v == btnTakePic && camera != null) {
            btnTakePic.setEnabled(false);
            camera.takePicture(null, null, jpegCallback);
        }
    }
}
