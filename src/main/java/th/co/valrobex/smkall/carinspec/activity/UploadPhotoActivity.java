/*
 * Uploads the pending car inspection photos held in the Singleton for the application named by the
 * appNo extra, and shows the progress. Each photo is sent at once as its own asynchronous request,
 * and count tracks the finished callbacks. When the last callback arrives, the screen either shows
 * the failure state with a retry button or, if nothing failed, clears the Singleton list, returns
 * result code 9000 with the inspectStatus extra and finishes. Retry runs the same pass over only
 * the photos that failed last time.
 */
package th.co.valrobex.smkall.carinspec.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.tracking.model.RequestCarInspecUploadPhotoModel;
import th.co.valrobex.smkall.tracking.model.ResponseCarInspecUploadPhotoModel;

public class UploadPhotoActivity extends MainApplicationActivity implements View.OnClickListener{

    private String appNo, inspectStatus;
    private Interface service;
    /**
     * uploadList is a new list holding the Singleton's entries; uploadFailList is replaced at the
     * start of every pass and filled by that pass's callbacks.
     */
    private List<RequestCarInspecUploadPhotoModel> uploadList, uploadFailList;
    private TextView txtStatusUpload, txtCountUpload;
    private GifImageView imgLoadingUpload;
    private ImageView imgStatusUpload;
    private LinearLayout btnUpLoadAgain;

    /**
     * Number of the callback now being handled, starting at 1. For 3 photos, the first two
     * callbacks see 1 and 2 and raise it to 2 and 3, and the third sees 3, which equals the size,
     * so it decides the outcome.
     */
    int count = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_photo);

        // The screen is locked to portrait on every Android version except API 26, where the
        // orientation is left unspecified.
        if (android.os.Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }

        Window window = getWindow();
        //--- clear FLAG_TRANSLUCENT_STATUS flag:
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));

        initInstance();
    }

    private void initInstance() {

        if (getIntent() != null) {
            appNo = getIntent().getStringExtra("appNo");
            inspectStatus = getIntent().getStringExtra("inspectStatus");
        }

        initFindViewById();

        uploadList = new ArrayList<>();
        Singleton singleton = Singleton.getInstance();
        uploadList.addAll(singleton.getCarInspecUploadPhotoList());

        Gson gson = new Gson();
        Log.e("uploadList", gson.toJson(uploadList));
        Log.e("uploadList", String.valueOf(uploadList.size()));

        // With an empty list no upload starts, so the screen neither returns a result nor finishes
        // on its own.
        if(uploadList.size()>0){

            uploadPhoto(uploadList);

        }
    }

    /**
     * Resets the screen to the uploading state, count to 1 and the fail list to a new empty list
     * before any request is sent, so each pass is judged only on its own results.
     */
    private void uploadPhoto(List<RequestCarInspecUploadPhotoModel> uploadListSave) {

        txtCountUpload.setText("1 "+getResources().getString(R.string.txt_from_upload)+" "+uploadListSave.size());
        count = 1;
        uploadFailList = new ArrayList<>();
        imgStatusUpload.setImageResource(R.drawable.ic_upload_photo);
        imgLoadingUpload.setVisibility(View.VISIBLE);
        txtStatusUpload.setText(getResources().getString(R.string.txt_uploading_photo));
        txtCountUpload.setVisibility(View.VISIBLE);
        btnUpLoadAgain.setVisibility(View.GONE);

        for (int i = 1;i<=uploadListSave.size();i++){

            // A side is sent only for the group "AROUND", matched as the whole string; every other
            // group sends null. The same value fills both side arguments.
            String carSide = null;
            if (uploadListSave.get(i-1).getCarGroup().matches("AROUND")){
                carSide = uploadListSave.get(i-1).getCarSide();
            }else {
                carSide = null;
            }

            // The request is a new object built from the saved entry, and this copy is what a
            // failure records, so a retry sends the cleaned copy.
            RequestCarInspecUploadPhotoModel photoDao = new RequestCarInspecUploadPhotoModel(
                    uploadListSave.get(i-1).getCarGroup(),
                    carSide,
                    carSide,
                    uploadListSave.get(i-1).getFileName(),
                    uploadListSave.get(i-1).getFileExtension(),
                    uploadListSave.get(i-1).getImage().trim().replace("\r", "").replace("\n", ""),
                    uploadListSave.get(i-1).getImageDate(),
                    uploadListSave.get(i-1).getImageStatus(),
                    uploadListSave.get(i-1).getRemarkCust(),
                    uploadListSave.get(i-1).getRemarkAdmin(),
                    "1"
            );

            Gson gson = new Gson();
            Log.e("pppppo", gson.toJson(photoDao));

            service = ApiService.getRetrofitInstance().create(Interface.class);
            // Retrofit on Android delivers these callbacks on the main thread, so count and
            // uploadFailList are changed by one thread only.
            service.uploadPhotoCarInspec("application/json", appNo, photoDao).enqueue(new Callback<ResponseCarInspecUploadPhotoModel>() {
                @Override
                public void onResponse(Call<ResponseCarInspecUploadPhotoModel> call, Response<ResponseCarInspecUploadPhotoModel> response) {
                    Log.e("success", response.message());

                    if (response.isSuccessful()){

                        // An HTTP error, or a result code other than exactly "200", counts the
                        // photo as failed.
                        if (!response.body().getResultCode().matches("200")){
                            uploadFailList.add(photoDao);
                        }

                    }else {
                        uploadFailList.add(photoDao);
                    }

                    if (count == uploadListSave.size()){

                        if (uploadFailList.size()>0){
                            imgStatusUpload.setImageResource(R.drawable.ic_upload_photo_fail);
                            imgLoadingUpload.setVisibility(View.GONE);
                            txtStatusUpload.setText(getResources().getString(R.string.txt_upload_fail));
                            txtCountUpload.setVisibility(View.GONE);
                            btnUpLoadAgain.setVisibility(View.VISIBLE);
                        }else {
                            //clear list file for update
                            Singleton singleton = Singleton.getInstance();
                            singleton.clearCarInspecUploadPhotoList();

                            Intent intent = new Intent();
                            intent.putExtra("inspectStatus",inspectStatus);
                            // The inspectStatus extra passes back to the caller unchanged under
                            // the result code 9000.
                            setResult(9000,intent);
                            finish();
                        }

                    }else {
                        count ++;
                        txtCountUpload.setText(String.valueOf(count)+" "+getResources().getString(R.string.txt_from_upload)+" "+uploadListSave.size());
                    }

                }

                @Override
                public void onFailure(Call<ResponseCarInspecUploadPhotoModel> call, Throwable t) {

                    Log.e("fail", String.valueOf(photoDao.getCarSide()));

                    // A transport failure always adds this photo to the fail list, so if this is
                    // the last callback the pass can only end in the failure state.
                    uploadFailList.add(photoDao);

                    if (count == uploadListSave.size()){

                        imgStatusUpload.setImageResource(R.drawable.ic_upload_photo_fail);
                        imgLoadingUpload.setVisibility(View.GONE);
                        txtStatusUpload.setText(getResources().getString(R.string.txt_upload_fail));
                        txtCountUpload.setVisibility(View.GONE);
                        btnUpLoadAgain.setVisibility(View.VISIBLE);

                    }else {
                        count ++;
                        txtCountUpload.setText(String.valueOf(count)+" "+getResources().getString(R.string.txt_from_upload)+" "+uploadListSave.size());
                    }

                }
            });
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

        if (v == btnUpLoadAgain){

            // uploadPhoto assigns a fresh uploadFailList before it sends anything, so the list
            // being retried is not the one that new failures are added to.
            uploadPhoto(uploadFailList);

        }

    }
}
