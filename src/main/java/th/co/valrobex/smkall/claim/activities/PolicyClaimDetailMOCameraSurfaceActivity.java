/*
 * Shows a live camera preview, takes one photo and stores it as a one-line Base64 string in a
 * shared claim model chosen by the "from" and "position" extras. The surface callbacks own the
 * camera: surfaceCreated opens it and starts the preview, surfaceChanged restarts the preview, and
 * surfaceDestroyed releases the camera. An orientation listener is enabled on resume and disabled
 * on pause, and it keeps mOrientation current so the JPEG callback can rotate the picture to match
 * how the device was held. For the three sources starting with "PolicyClaimDetailMO", the activity
 * then reads the device location, writes it into the same list entry and finishes; the other
 * listed sources finish as soon as the image is stored. On each resume the activity also backs out
 * of those three sources when no location provider is enabled.
 */
package th.co.valrobex.smkall.claim.activities;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.app.Service;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.claim.model.RequestGenerateClaimModel;
import th.co.valrobex.smkall.claim.model.SingletonClaim;
import th.co.valrobex.smkall.claim.nonmotor.model.RequestUploadDocAttachClaimNonModel;
import th.co.valrobex.smkall.claim.nonmotor.model.ResponseCoverDocAttachClaimNonModel;
import th.co.valrobex.smkall.claim.nonmotor.model.SingletonClaimNon;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.service.helpers.CMBitmapHelper;

/**
 * Camera screen for claim photos; it serves as its own surface callback and click listener, and
 * only the close button is registered for clicks here.
 */
public class PolicyClaimDetailMOCameraSurfaceActivity extends MainApplicationActivity implements SurfaceHolder.Callback, View.OnClickListener {

    private SurfaceView surfaceView;
    private ImageView imgExam;
    private ImageView btnClose, btnTakePic;

    private SurfaceHolder surfaceHolder;
    private Camera camera;
    private String from;
    /**
     * Index into the target list chosen by from; every write below, image or location, goes to
     * this one entry.
     */
    private int position;

    private OrientationEventListener mOrientationEventListener;

    /**
     * Quadrants that the orientation listener maps the device angle into; onPictureTaken turns
     * each quadrant into a rotation.
     */
    private static final int ORIENTATION_PORTRAIT_NORMAL = 1;
    private static final int ORIENTATION_PORTRAIT_INVERTED = 2;
    private static final int ORIENTATION_LANDSCAPE_NORMAL = 3;
    private static final int ORIENTATION_LANDSCAPE_INVERTED = 4;
    /**
     * Stays -1 until the listener reports; while it is -1 no branch in onPictureTaken matches and
     * the picture is saved unrotated.
     */
    private int mOrientation = -1;

    private FusedLocationProviderClient fusedLocationClient;
    /**
     * Set to true only when both fine and coarse location permissions are granted;
     * getLocationPermission recomputes it on each call.
     */
    private Boolean mLocationPermissionsGranted = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_inspec_camera_surface);
        initInstance();
    }

    private void initInstance() {
        initGetIntent();
        initFindViewById();

        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        surfaceView.setFocusable(true);

        // Runs once the camera delivers the JPEG bytes; null data closes the screen without
        // storing anything.
        jpegCallback = new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                if (data != null) {
                    // The JPEG is not turned by setDisplayOrientation, so it is rotated here.
                    // Example: a device held upright reads as ORIENTATION_PORTRAIT_NORMAL and gets
                    // 90 degrees, and an upside-down device gets 270.
                    Matrix matrix = new Matrix();
                    if (mOrientation == ORIENTATION_PORTRAIT_NORMAL) {
                        matrix.postRotate(90);
                    } else if (mOrientation == ORIENTATION_LANDSCAPE_NORMAL) {
                        matrix.postRotate(0);
                    } else if (mOrientation == ORIENTATION_PORTRAIT_INVERTED) {
                        matrix.postRotate(270);
                    } else if (mOrientation == ORIENTATION_LANDSCAPE_INVERTED) {
                        matrix.postRotate(180);
                    }


                    Bitmap bMap = CMBitmapHelper.byteArrayToBitmap(data);
                    // Shrinks before rotating, so the matrix pass works on the smaller bitmap.
                    bMap = CMBitmapHelper.shrinkBitmap(bMap, Constants.MAX_PIXEL, 0);
                    // Applies the rotation, with filtering on. For 90 and 270 degrees the new
                    // bitmap's width and height are swapped.
                    bMap = Bitmap.createBitmap(bMap, 0, 0, bMap.getWidth(), bMap.getHeight(), matrix, true);
                    String sBase64Images = CMBitmapHelper.BitMapToString(bMap);

                    // Removes any carriage returns and line feeds the encoder left, so the stored
                    // image is a single line of text.
                    sBase64Images = sBase64Images.trim().replace("\r", "");
                    sBase64Images = sBase64Images.trim().replace("\n", "");

                    // Motor claim images also record the device location; that path finishes the activity itself
                    if (from.equals("PolicyClaimDetailMOSrc003")) {
                        // Stores the image in the entry at position; getDeviceLocation or
                        // mLocationCallback later fills in latitude and longitude for this same
                        // entry.
                        SingletonClaim.getInstance().getRequestClaimImageLandmarkList().get(position).setImage(sBase64Images);
                        getLocationPermission();
                    } else if (from.equals("PolicyClaimDetailMOBySelfLicense")) {

                        SingletonClaim.getInstance().getRequestClaimImageLicenseYourselfList().get(position).setImage(sBase64Images);
                        getLocationPermission();
                    } else if (from.equals("PolicyClaimDetailMOBySelfDamage")) {

                        SingletonClaim.getInstance().getRequestClaimImageDamageYourselfList().get(position).setImage(sBase64Images);
                        getLocationPermission();
                    } else if (from.equals("bookBank")) {
                        // Only one book bank image is kept, so a new photo replaces any earlier
                        // one.
                        SingletonClaimNon.getInstance().getRequestGenerateClaimNonModel().setBookbankPathFileName(sBase64Images);
                        finish();
                    } else if (from.equals("ClaimNonDetailSrc8AROUND")) {
                        SingletonClaimNon.getInstance().getRequestUploadByselfAroundClaimNonList().get(position).setImage(sBase64Images);
                        finish();
                    } else if (from.equals("ClaimNonDetailSrc8DAMAGE")) {

                        SingletonClaimNon.getInstance().getRequestUploadByselfDamageClaimNonList().get(position).setImage(sBase64Images);
                        finish();
                    } else if (from.equals("ClaimNonDetailSrc3")) {

                        // Builds a new list from the existing attachments of the document at
                        // position, so earlier photos are kept and the new one is appended.
                        List<RequestUploadDocAttachClaimNonModel> models = new ArrayList<>();

                        if (SingletonClaimNon.getInstance().getDocAttachList().get(position).getRequestUploadDocAttachClaimNonModel() != null) {
                            if (SingletonClaimNon.getInstance().getDocAttachList().get(position).getRequestUploadDocAttachClaimNonModel().size() > 0) {
                                models.addAll(SingletonClaimNon.getInstance().getDocAttachList().get(position).getRequestUploadDocAttachClaimNonModel());
                            }
                        }
                        // Example: two existing attachments give seq 3 for the new one.
                        Integer seq = models.size() + 1;

                        String claimCode =  SingletonClaimNon.getInstance().getDocAttachList().get(position).getCode();
                        String claimDesc =  SingletonClaimNon.getInstance().getDocAttachList().get(position).getDesc();
                        // The file name is left null here; the loop below assigns it.
                        RequestUploadDocAttachClaimNonModel model = new RequestUploadDocAttachClaimNonModel(
                                "001", seq, null,
                                null, null, null,
                                claimCode, claimDesc,
                                null, ".JPEG", sBase64Images,
                                null, null, null,
                                null);
                        models.add(model);

                        // Renumber all attachments so names and sequence follow list order
                        for (int i = 0; i < models.size(); i++){
                            // Example: with three attachments the names become image-0, image-1
                            // and image-2, with seqs 1, 2 and 3. File names count from zero while
                            // seq counts from one.
                            models.get(i).setFileName("image-" + i);
                            models.get(i).setSeq(i+1);
                        }

                        // Replaces the document's attachment list with the renumbered copy.
                        SingletonClaimNon.getInstance().getDocAttachList().get(position).setRequestUploadDocAttachClaimNonModel(models);

                        finish();
                    } else
                        finish();
                } else
                    finish();
            }
        };
    }

    /**
     * Checks both location permissions and goes on to read the location only when both are
     * granted. It does not request permissions itself.
     */
    private void getLocationPermission(){

        mLocationPermissionsGranted = false;
        if (ContextCompat.checkSelfPermission(this,
                ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (ContextCompat.checkSelfPermission(this,
                    ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                mLocationPermissionsGranted = true;

            }
        }
        if (mLocationPermissionsGranted){
            getDeviceLocation();
        }
    }

    /**
     * Tries the last known location first and falls back to a single fresh fix when none is
     * cached. With no executor given, the Task completion listener runs on the main thread.
     */
    private void getDeviceLocation(){
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        try{
            if (mLocationPermissionsGranted){
                fusedLocationClient.getLastLocation().addOnCompleteListener(new OnCompleteListener() {
                    @Override
                    public void onComplete(@NonNull Task task) {
                        // Coordinates are written here only when the task succeeds and returns a
                        // non-null location.
                        if (task.isSuccessful()){
                            Location location = (Location) task.getResult();
                            if (location != null) {
                                // Coordinates are stored as decimal strings on the entry that
                                // received the image, chosen by the same from values
                                // onPictureTaken uses.
                                if (from.equals("PolicyClaimDetailMOBySelfLicense")) {
                                    SingletonClaim.getInstance().getRequestClaimImageLicenseYourselfList().get(position).setLatitude(String.valueOf(location.getLatitude()));
                                    SingletonClaim.getInstance().getRequestClaimImageLicenseYourselfList().get(position).setLongitude(String.valueOf(location.getLongitude()));
                                } else if (from.equals("PolicyClaimDetailMOBySelfDamage")) {
                                    SingletonClaim.getInstance().getRequestClaimImageDamageYourselfList().get(position).setLatitude(String.valueOf(location.getLatitude()));
                                    SingletonClaim.getInstance().getRequestClaimImageDamageYourselfList().get(position).setLongitude(String.valueOf(location.getLongitude()));
                                } else if (from.equals("PolicyClaimDetailMOSrc003")) {
                                    SingletonClaim.getInstance().getRequestClaimImageLandmarkList().get(position).setLatitude(String.valueOf(location.getLatitude()));
                                    SingletonClaim.getInstance().getRequestClaimImageLandmarkList().get(position).setLongitude(String.valueOf(location.getLongitude()));
                                }
                                // Finishing here ends the motor paths, which onPictureTaken left
                                // open.
                                finish();
                            }else{
                                // The last location can be null, for example when no fix has been
                                // cached. A one-shot request then takes over, and
                                // mLocationCallback finishes the activity.
                                requestNewLocationData();
                            }
                        }

                    }
                });
            }

        }catch (SecurityException e){

        }
    }

    /**
     * Asks for exactly one high-accuracy update with no interval delay. The update is delivered on
     * the calling thread's looper, which is the main thread because this is called from the task
     * completion listener.
     */
    private void requestNewLocationData(){

        // Initializing LocationRequest
        // object with appropriate methods
        LocationRequest mLocationRequest = new LocationRequest();


        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(0);
        mLocationRequest.setFastestInterval(0);
        mLocationRequest.setNumUpdates(1);

        // setting LocationRequest
        // on FusedLocationClient
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        fusedLocationClient.requestLocationUpdates(mLocationRequest,
                mLocationCallback,
                Looper.myLooper());
    }

    /**
     * Receives the single fresh fix, writes it the same way getDeviceLocation does, and finishes
     * the activity.
     */
    private LocationCallback mLocationCallback = new LocationCallback(){

        @Override
        public void onLocationResult(LocationResult locationResult) {
            Location mLastLocation = locationResult.getLastLocation();
            if (from.equals("PolicyClaimDetailMOBySelfLicense")) {
                SingletonClaim.getInstance().getRequestClaimImageLicenseYourselfList().get(position).setLatitude(String.valueOf(mLastLocation.getLatitude()));
                SingletonClaim.getInstance().getRequestClaimImageLicenseYourselfList().get(position).setLongitude(String.valueOf(mLastLocation.getLongitude()));
            } else if (from.equals("PolicyClaimDetailMOBySelfDamage")) {
                SingletonClaim.getInstance().getRequestClaimImageDamageYourselfList().get(position).setLatitude(String.valueOf(mLastLocation.getLatitude()));
                SingletonClaim.getInstance().getRequestClaimImageDamageYourselfList().get(position).setLongitude(String.valueOf(mLastLocation.getLongitude()));
            } else if (from.equals("PolicyClaimDetailMOSrc003")) {
                SingletonClaim.getInstance().getRequestClaimImageLandmarkList().get(position).setLatitude(String.valueOf(mLastLocation.getLatitude()));
                SingletonClaim.getInstance().getRequestClaimImageLandmarkList().get(position).setLongitude(String.valueOf(mLastLocation.getLongitude()));
            }
            finish();
        }
    };

    /**
     * position falls back to 0 when the extra is absent, and from is null when its extra is
     * missing.
     */
    private void initGetIntent() {
        if (getIntent() != null) {
            from = getIntent().getStringExtra("from");
            position = getIntent().getIntExtra("position", 0);
        }
    }

    private void initFindViewById() {
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        imgExam = (ImageView) findViewById(R.id.img_exam);
        btnClose = (ImageView) findViewById(R.id.btn_close);
        btnClose.setOnClickListener(this);
        btnTakePic = (ImageView) findViewById(R.id.btn_take_pic);
    }

    private Camera.PictureCallback rawCallback;
    private Camera.ShutterCallback shutterCallback;
    private Camera.PictureCallback jpegCallback;

    /**
     * Starts a capture whose result arrives in jpegCallback. Only the JPEG callback is passed, so
     * no shutter or raw data is handled.
     */
    public void captureImage(View v) throws IOException {

        // The camera may have failed to open.
        if (camera == null) {
            return;
        }
        // Disabling the button keeps a second tap from calling takePicture while a capture is
        // pending, which the Camera API rejects with an exception.
        btnTakePic.setEnabled(false);
        camera.takePicture(null, null, jpegCallback);

    }

    /**
     * Restarts the preview on the current surface after a size or format change. Stopping a
     * preview that is not running can throw, so that failure is ignored before the preview starts
     * again.
     */
    public void refreshCamera() {
        if (surfaceHolder.getSurface() == null) {

            return;
        }

        try {
            camera.stopPreview();

        } catch (Exception e) {

        }

        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (Exception e) {

        }

    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        refreshCamera();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open() opens the first back-facing camera. If opening throws, or
            // setDisplayOrientation fails on a null result, camera stays null and setup stops.
            camera = Camera.open();
            // Turns the preview 90 degrees so it appears upright in portrait. This affects only
            // the preview, not the saved JPEG.
            camera.setDisplayOrientation(90);
        } catch (RuntimeException e) {
            System.err.println(e);

            return;
        }
        Camera.Parameters param;
        param = camera.getParameters();

        // Continuous-picture focus is used only if the device lists it; otherwise the default
        // focus mode is kept.
        if (param.getSupportedFocusModes() != null
                && param.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            param.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }

        camera.setParameters(param);
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();

        } catch (Exception e) {
            System.err.println(e);

            return;
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Releases the camera whenever the surface goes away; surfaceCreated opens it again.
        // The camera may have failed to open.
        if (camera == null) {
            return;
        }
        camera.stopPreview();
        camera.release();
        // Clearing the field makes captureImage and a later surfaceDestroyed skip until
        // surfaceCreated opens a new camera.
        camera = null;
    }

    @Override
    public void onClick(View v) {
        // Only the close button is handled; it finishes without storing an image.
        if (v == btnClose) {
            finish();
        }
    }


    //Lifecycle
    @Override
    protected void onPause() {
        super.onPause();
        // Stops sensor updates while paused; onResume enables the same listener again.
        mOrientationEventListener.disable();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables orientation tracking and re-checks the location providers each time the
        // screen returns.
        setDetectCameraOrientation();
        checkOpenLocationService();
    }

    private void checkOpenLocationService() {
        LocationManager lm = (LocationManager) getBaseContext().getSystemService(Service.LOCATION_SERVICE);
        // A provider whose query throws counts as off, because its flag keeps this false default.
        boolean gps_enabled = false;
        boolean network_enabled = false;
        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }
        try {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }
        // When neither the GPS nor the network provider is on, the screen is closed for the three
        // motor paths, which attach the device location. This check runs on every resume.
        if (!gps_enabled && !network_enabled && from.startsWith("PolicyClaimDetailMO")) {
            onBackPressed();
        }
    }

    /**
     * Creates the listener once and reuses it across resumes, enabling it only when the sensor can
     * report. Angles arrive in degrees from 0 to 359, or as -1 when the device lies flat.
     */
    private void setDetectCameraOrientation() {
        if (mOrientationEventListener == null) {
            mOrientationEventListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
                @Override
                public void onOrientationChanged(int orientation) {
                    int oldOrientation = mOrientation;
                    // Example: 10 and 350 degrees fall here, and so does -1 for a flat device,
                    // because each is below 45 or at least 315. A reading of 270 falls in the
                    // landscape-normal band, and 90 falls in the final else.
                    if (orientation >= 315 || orientation < 45) {

                        if (mOrientation != ORIENTATION_PORTRAIT_NORMAL) {
                            mOrientation = ORIENTATION_PORTRAIT_NORMAL;

                        }


                    } else if (orientation < 315 && orientation >= 225) {

                        if (mOrientation != ORIENTATION_LANDSCAPE_NORMAL) {
                            mOrientation = ORIENTATION_LANDSCAPE_NORMAL;

                        }

                    } else if (orientation < 225 && orientation >= 135) {

                        if (mOrientation != ORIENTATION_PORTRAIT_INVERTED) {
                            mOrientation = ORIENTATION_PORTRAIT_INVERTED;
                        }

                    } else {

                        if (mOrientation != ORIENTATION_LANDSCAPE_INVERTED) {
                            mOrientation = ORIENTATION_LANDSCAPE_INVERTED;
                        }

                    }

                    // Only actual changes reach changeRotation, so repeated readings within one
                    // band do nothing.
                    if (oldOrientation != mOrientation)
                        changeRotation(mOrientation, oldOrientation);
                }
            };
        }
        if (mOrientationEventListener.canDetectOrientation()) {
            mOrientationEventListener.enable();
        }
    }

    /**
     * Logs, in degrees, the rotation onPictureTaken applies for the new orientation. It changes no
     * state.
     */
    private void changeRotation(int orientation, int oldOrientation) {
        switch (orientation) {
            case ORIENTATION_PORTRAIT_NORMAL:
                Log.e("CameraActivity", "Orientation = 90");
                break;
            case ORIENTATION_PORTRAIT_INVERTED:
                Log.e("CameraActivity", "Orientation = 270");
                break;
            case ORIENTATION_LANDSCAPE_NORMAL:
                Log.e("CameraActivity", "Orientation = 0");
                break;
            case ORIENTATION_LANDSCAPE_INVERTED:
                Log.e("CameraActivity", "Orientation = 180");
                break;
            default:
                break;
        }
    }
}
