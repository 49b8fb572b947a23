/*
 * Uploads a claim's photos with one request per image, in one of two modes chosen by the "from"
 * extra: loss-place images copied from the SingletonClaim, or self-taken license and damage images
 * that have a picture but no status yet. onCreate styles the window and then runs the init steps,
 * which fill the token, locale and notice number before setData starts any upload. Each upload
 * method enqueues every request at once and counts finished callbacks in the shared count field.
 * When the last callback arrives, the screen either finishes with a result or shows a retry button
 * that resends only that round's failed images.
 */
package th.co.valrobex.smkall.claim.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.claim.model.RequestGenerateClaimModel;
import th.co.valrobex.smkall.claim.model.RequestUploadImageLossPlaceModel;
import th.co.valrobex.smkall.claim.model.SingletonClaim;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.service.model.ResponseResultModel;

/**
 * A progress screen with back navigation disabled, so it closes only through finish() after every
 * image in a round is accepted.
 */
public class UploadImageClaimActivity extends MainApplicationActivity implements View.OnClickListener {

    private ImageView imgStatusUpload;
    private GifImageView imgLoadingUpload;
    private TextView txtStatusUpload;
    private TextView txtCountUpload;
    private LinearLayout btnUpLoadAgain;

    /**
     * from selects the upload mode and is echoed in the result; takePicNew only picks the image
     * status; Authorization and localeSend are filled by initLanguage and checkLocaleSelected
     * before any request is built.
     */
    private String from, langSelected, accessToken, localeSend, Authorization, noticeNo, takePicNew;
    private SharedPreferences sharedPreferences;

    /**
     * Each fail list is replaced by a new list at the start of every round. A retry passes the old
     * list in as the round's input, so the images being resent and the new failures are held in
     * separate lists.
     */
    private List<RequestGenerateClaimModel.ClaimImage> uploadBySelfFailList;
    private List<RequestUploadImageLossPlaceModel> uploadLossPlaceFailList, uploadLossPlaceList;
    private List<RequestGenerateClaimModel.ClaimImage> uploadBySelfList;

    private Interface service;

    /**
     * Starts at 1 and is raised by each callback that is not the last, so the nth callback to
     * arrive sees count == n. With 3 images the counter shows "2 of 3", then "3 of 3", and the
     * third callback ends the round.
     */
    int count = 1;

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_doc_attach);
        // On API 26 (O) the orientation is left unspecified; every other version is locked to
        // portrait.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        // setStatusBarColor only takes effect when FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set and
        // FLAG_TRANSLUCENT_STATUS is cleared, which is why the flags are set first.
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));

        initInstance();
    }

    /**
     * The order is required: setData reads from, noticeNo and takePicNew from the intent, the
     * views, Authorization and localeSend, so it must run last.
     */
    private void initInstance() {
        initGetIntent();
        initFindViewById();
        initLanguage();
        checkLocaleSelected();
        setData();
    }

    /**
     * If from is blank or matches neither mode, nothing is uploaded and the layout keeps its
     * initial state.
     */
    private void setData() {
        if (!StringUtils.isBlank(from)) {
            if (from.equals("lossPlace")) {
                uploadLossPlaceList = new ArrayList<>();
                // Copies the singleton's list rather than keeping a reference to it. When the list
                // is empty, no request is sent.
                uploadLossPlaceList.addAll(SingletonClaim.getInstance().getRequestClaimImageLandmarkUploadList());
                if (uploadLossPlaceList.size() > 0) {
                    uploadLossPlace(uploadLossPlaceList);
                }
            } else if (from.equals("claimBySelf")) {
                // A non-blank takePicNew gives every image in this round the first code; otherwise
                // they all get the second. The code is sent with each image.
                String imageStatus;
                if (!StringUtils.isBlank(takePicNew)) {
                    imageStatus = "CL003";
                } else {
                    imageStatus = "CL001";
                }
                Log.e("imageStatus", imageStatus);
                uploadBySelfList = new ArrayList<>();

                // Only images that have picture data and a blank status are taken. License images
                // come first and damage images second, each in its list order.
                for (int i = 0; i < SingletonClaim.getInstance().getRequestClaimImageLicenseYourselfList().size(); i++) {
                    if (!StringUtils.isBlank(SingletonClaim.getInstance().getRequestClaimImageLicenseYourselfList().get(i).getImage()) && StringUtils.isBlank(SingletonClaim.getInstance().getRequestClaimImageLicenseYourselfList().get(i).getImageStatus())) {
                        uploadBySelfList.add(SingletonClaim.getInstance().getRequestClaimImageLicenseYourselfList().get(i));
                    }
                }
                for (int i = 0; i < SingletonClaim.getInstance().getRequestClaimImageDamageYourselfList().size(); i++) {
                    if (!StringUtils.isBlank(SingletonClaim.getInstance().getRequestClaimImageDamageYourselfList().get(i).getImage()) && StringUtils.isBlank(SingletonClaim.getInstance().getRequestClaimImageDamageYourselfList().get(i).getImageStatus())) {
                        uploadBySelfList.add(SingletonClaim.getInstance().getRequestClaimImageDamageYourselfList().get(i));
                    }
                }
                if (uploadBySelfList.size() > 0) {
                    // Rebuilds each selected image with a generated file name, the ".JPEG"
                    // extension and the chosen status. The third argument is null and desc goes in
                    // the ninth position; for 3 images the names are image-0, image-1, image-2.
                    List<RequestGenerateClaimModel.ClaimImage> tmpImage = new ArrayList<>();
                    for (int i = 1; i <= uploadBySelfList.size(); i++) {
                        RequestGenerateClaimModel.ClaimImage image = new RequestGenerateClaimModel.ClaimImage(uploadBySelfList.get(i - 1).getGroup(),
                                uploadBySelfList.get(i - 1).getType(), null, "image-" + (i - 1),
                                ".JPEG", uploadBySelfList.get(i - 1).getImage(),
                                uploadBySelfList.get(i - 1).getImageDate(), imageStatus, uploadBySelfList.get(i - 1).getDesc(), null,
                                uploadBySelfList.get(i - 1).getLatitude(), uploadBySelfList.get(i - 1).getLongitude());
                        tmpImage.add(image);
                    }
                    uploadBySelf(tmpImage);
                }
            }
        }
    }

    /**
     * Shared by the first round and by retries: it resets the counter, the fail list and the
     * screen to its uploading state, then fires every request without waiting for earlier ones.
     */
    private void uploadBySelf(final List<RequestGenerateClaimModel.ClaimImage> uploadListSave) {

        // The counter shows "1 <from> N" until the first callback moves it on.
        txtCountUpload.setText("1 " + getResources().getString(R.string.txt_from_upload) + " " + uploadListSave.size());

        count = 1;
        uploadBySelfFailList = new ArrayList<>();

        imgStatusUpload.setImageResource(R.drawable.ic_upload_photo);
        imgLoadingUpload.setVisibility(View.VISIBLE);
        txtStatusUpload.setText(getResources().getString(R.string.txt_uploading_photo));
        txtCountUpload.setVisibility(View.VISIBLE);
        btnUpLoadAgain.setVisibility(View.GONE);

        for (int i = 1; i <= uploadListSave.size(); i++) {

            // Sends a copy of each input image in which desc fills both the third and the ninth
            // arguments. The copy is also what goes into the fail list if this upload fails.
            RequestGenerateClaimModel.ClaimImage imgDao = new RequestGenerateClaimModel.ClaimImage(uploadListSave.get(i - 1).getGroup(),
                    uploadListSave.get(i - 1).getType(), uploadListSave.get(i - 1).getDesc(), uploadListSave.get(i - 1).getFileName(),
                    uploadListSave.get(i - 1).getFileExtension(), uploadListSave.get(i - 1).getImage(),
                    uploadListSave.get(i - 1).getImageDate(), uploadListSave.get(i - 1).getImageStatus(), uploadListSave.get(i - 1).getDesc(), null,
                    uploadListSave.get(i - 1).getLatitude(), uploadListSave.get(i - 1).getLongitude());

            // A new service is built on every iteration and stored in the field; each call uses
            // the service that was just created.
            service = ApiService.getRetrofitInstance().create(Interface.class);
            Call<ResponseResultModel> call = service.saveMySelfImageClaim(Authorization, Constants.getContentType(),
                    localeSend, noticeNo, imgDao);

            Gson gson = new Gson();

            Log.e("requestUp", call.request().toString());
            Log.e("requestUp", "" + imgDao.getLatitude());
            Log.e("requestUp", "" + imgDao.getLongitude());
            Log.e("requestUp", gson.toJson(imgDao));

            // Retrofit on Android runs these callbacks on the main thread, so they can update
            // views and they never change count at the same time.
            call.enqueue(new Callback<ResponseResultModel>() {
                @Override
                public void onResponse(@NonNull Call<ResponseResultModel> call, @NonNull Response<ResponseResultModel> response) {
                    Log.e("onResponse", gson.toJson(response.body()));
                    if (response.isSuccessful()) {
                        // An HTTP success still counts as a failure unless the body's result code
                        // is exactly "200". matches() treats "200" as a regex, which matches only
                        // that string.
                        if (!response.body().getResultCode().matches("200")) {
                            uploadBySelfFailList.add(imgDao);
                        }
                    } else {
                        uploadBySelfFailList.add(imgDao);
                    }

                    // Only the callback that sees count equal to the list size, meaning the last
                    // one to arrive, ends the round. The earlier callbacks only move the counter
                    // on.
                    if (count == uploadListSave.size()) {
                        if (uploadBySelfFailList.size() > 0) {
                            imgStatusUpload.setImageResource(R.drawable.ic_upload_photo_fail);
                            imgLoadingUpload.setVisibility(View.GONE);
                            txtStatusUpload.setText(getResources().getString(R.string.txt_upload_fail));
                            txtCountUpload.setVisibility(View.GONE);
                            btnUpLoadAgain.setVisibility(View.VISIBLE);
                        } else {
                            // Result code 1000 goes back to the caller with the same "from" value,
                            // so it can tell which image set was uploaded.
                            Intent intent = new Intent();
                            intent.putExtra("from", from);
                            setResult(1000, intent);
                            finish();
                        }
                    } else {
                        count++;
                        txtCountUpload.setText(String.valueOf(count) + " " + getResources().getString(R.string.txt_from_upload) + " " + uploadListSave.size());
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseResultModel> call, @NonNull Throwable t) {
                    // A transport error always marks the image as failed. If this is the last
                    // callback, the round ends in the failed state and the retry button is shown.
                    uploadBySelfFailList.add(imgDao);
                    if (count == uploadListSave.size()) {
                        imgStatusUpload.setImageResource(R.drawable.ic_upload_photo_fail);
                        imgLoadingUpload.setVisibility(View.GONE);
                        txtStatusUpload.setText(getResources().getString(R.string.txt_upload_fail));
                        txtCountUpload.setVisibility(View.GONE);
                        btnUpLoadAgain.setVisibility(View.VISIBLE);
                    } else {
                        count++;
                        txtCountUpload.setText(String.valueOf(count) + " " + getResources().getString(R.string.txt_from_upload) + " " + uploadListSave.size());
                    }
                }
            });
        }
    }

    /**
     * Works the same way as uploadBySelf, but uses loss-place models and an endpoint that takes no
     * locale. No status filtering is done here, so every image in the list is sent.
     */
    private void uploadLossPlace(final List<RequestUploadImageLossPlaceModel> uploadListSave) {

        txtCountUpload.setText("1 " + getResources().getString(R.string.txt_from_upload) + " " + uploadListSave.size());

        count = 1;
        uploadLossPlaceFailList = new ArrayList<>();

        imgStatusUpload.setImageResource(R.drawable.ic_upload_photo);
        imgLoadingUpload.setVisibility(View.VISIBLE);
        txtStatusUpload.setText(getResources().getString(R.string.txt_uploading_photo));
        txtCountUpload.setVisibility(View.VISIBLE);
        btnUpLoadAgain.setVisibility(View.GONE);

        for (int i = 1; i <= uploadListSave.size(); i++) {

            // Each image keeps the sequence number and file name it was given when the claim was
            // prepared, so a retry resends the failed ones under their own.
            RequestUploadImageLossPlaceModel imgDao = new RequestUploadImageLossPlaceModel(uploadListSave.get(i - 1).getSeq(),
                    uploadListSave.get(i - 1).getFileName(), ".JPEG",
                    uploadListSave.get(i - 1).getImage(), uploadListSave.get(i - 1).getLatitude(), uploadListSave.get(i - 1).getLongitude()
            );

            service = ApiService.getRetrofitInstance().create(Interface.class);
            // Uses the Authorization built in initLanguage and the noticeNo from the intent, but
            // no locale.
            Call<ResponseResultModel> call = service.saveLossPlaceImageClaim(Authorization,
                    Constants.getContentType(), noticeNo, imgDao);

            Log.e("request", call.request().toString());
            Log.e("request", "" + imgDao.getLatitude());
            Log.e("request", "" + imgDao.getLongitude());

            call.enqueue(new Callback<ResponseResultModel>() {
                @Override
                public void onResponse(@NonNull Call<ResponseResultModel> call, @NonNull Response<ResponseResultModel> response) {
                    if (response.isSuccessful()) {
                        if (!response.body().getResultCode().matches("200")) {
                            uploadLossPlaceFailList.add(imgDao);
                        }
                    } else {
                        uploadLossPlaceFailList.add(imgDao);
                    }

                    if (count == uploadListSave.size()) {
                        if (uploadLossPlaceFailList.size() > 0) {
                            imgStatusUpload.setImageResource(R.drawable.ic_upload_photo_fail);
                            imgLoadingUpload.setVisibility(View.GONE);
                            txtStatusUpload.setText(getResources().getString(R.string.txt_upload_fail));
                            txtCountUpload.setVisibility(View.GONE);
                            btnUpLoadAgain.setVisibility(View.VISIBLE);
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("from", from);
                            setResult(1000, intent);
                            finish();
                        }
                    } else {
                        count++;
                        txtCountUpload.setText(String.valueOf(count) + " " + getResources().getString(R.string.txt_from_upload) + " " + uploadListSave.size());
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseResultModel> call, @NonNull Throwable t) {
                    uploadLossPlaceFailList.add(imgDao);
                    if (count == uploadListSave.size()) {
                        imgStatusUpload.setImageResource(R.drawable.ic_upload_photo_fail);
                        imgLoadingUpload.setVisibility(View.GONE);
                        txtStatusUpload.setText(getResources().getString(R.string.txt_upload_fail));
                        txtCountUpload.setVisibility(View.GONE);
                        btnUpLoadAgain.setVisibility(View.VISIBLE);
                    } else {
                        count++;
                        txtCountUpload.setText(String.valueOf(count) + " " + getResources().getString(R.string.txt_from_upload) + " " + uploadListSave.size());
                    }
                }
            });
        }
    }

    /**
     * All three extras may be null; setData treats a blank from or takePicNew as absent.
     */
    private void initGetIntent() {
        if (getIntent() != null) {
            from = getIntent().getStringExtra("from");
            noticeNo = getIntent().getStringExtra("noticeNo");
            takePicNew = getIntent().getStringExtra("takePicNew");
        }
    }

    private void initFindViewById() {
        imgStatusUpload = findViewById(R.id.img_status_upload);
        imgLoadingUpload = findViewById(R.id.img_loading_upload);
        txtStatusUpload = findViewById(R.id.txt_status_upload);
        txtCountUpload = findViewById(R.id.txt_count_upload);

        btnUpLoadAgain = findViewById(R.id.btn_up_load_again);
        btnUpLoadAgain.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The retry only runs while the status text equals the failure string, which is set only
        // when a round ends with failures. Clicks made during an upload are ignored.
        if (v == btnUpLoadAgain) {
            // The failure string is used as a regex pattern, so it matches the text only if it
            // holds no regex metacharacters.
            if (txtStatusUpload.getText().toString().matches(getResources().getString(R.string.txt_upload_fail))) {
                if (from.equals("lossPlace")) {
                    uploadLossPlace(uploadLossPlaceFailList);
                } else if (from.equals("claimBySelf")) {
                    uploadBySelf(uploadBySelfFailList);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }

    /**
     * The token is read from default preferences under a string-resource key. A missing token
     * becomes "", which leaves the header as "bearer ".
     */
    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        Authorization = "bearer " + accessToken;
    }

    private void checkLocaleSelected() {

        // localeSend is set only for "th" or "en"; for any other stored value it stays null, and
        // the null value is passed to saveMySelfImageClaim.
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }

    }

}
