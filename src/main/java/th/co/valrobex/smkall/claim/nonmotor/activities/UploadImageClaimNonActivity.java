/*
 * Gathers every claim image that has picture data but no upload status from the shared
 * SingletonClaimNon store, numbers it, and sends each one as its own upload request while a
 * progress screen shows how many have finished. The callbacks run in order: onCreate sets up the
 * window, then initInstance reads the intent extras, binds the views and loads the language and
 * token. setData then builds the pending list and starts uploadGenNmt. Every callback shares the
 * count and uploadClaimNonFailList fields. When the last response arrives, the screen either shows
 * the failure state with a retry button or finishes with result code 1000. Retry sends again only
 * the items that failed.
 */
package th.co.valrobex.smkall.claim.nonmotor.activities;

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
import th.co.valrobex.smkall.claim.nonmotor.model.RequestUploadDocAttachClaimNonModel;
import th.co.valrobex.smkall.claim.nonmotor.model.SingletonClaimNon;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.service.model.ResponseResultModel;

public class UploadImageClaimNonActivity extends MainApplicationActivity implements View.OnClickListener {

    private ImageView imgStatusUpload;
    private TextView txtStatusUpload, txtCountUpload;
    private LinearLayout btnUpLoadAgain;
    private GifImageView imgLoadingUpload;

    //Variable
    private SharedPreferences sharedPreferences;
    private Interface service;
    /**
     * uploadClaimNonList holds the items picked by setData; uploadClaimNonFailList is rebuilt for
     * each batch and collects the requests that came back with an error.
     */
    private List<RequestUploadDocAttachClaimNonModel> uploadClaimNonList, uploadClaimNonFailList;
    private String localeSend, accessToken, Authorization, langSelected, noticeNo, from, takePicNew;
    /**
     * Counts completed responses in the current batch, starting at 1, so the callback that finds
     * count equal to the batch size is the last one to finish.
     */
    int count = 1;
    /**
     * Offset read from the "sequence" extra (default 0); it is used in numbering only when
     * takePicNew is not blank.
     */
    private Integer sequence;

    @Override
    public void onCreate(Bundle savedStancedInstance) {
        super.onCreate(savedStancedInstance);
        setContentView(R.layout.activity_upload_doc_attach);
        // Orientation is locked to portrait on every API level except 26 (O), where it is left
        // unspecified.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        Window window = UploadImageClaimNonActivity.this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));
        initInstance();
    }

    /**
     * The order matters: setData reads takePicNew and sequence from the intent, touches the bound
     * views and sends Authorization, so all three must be set first.
     */
    private void initInstance() {
        initGetIntent();
        initFindViewById();
        initLanguage();
        setData();
    }

    private void setData() {
        //==== check ClaimNon file upload for cover by self ===//
        uploadClaimNonList = new ArrayList<>();
        //===== around image upload ===//
        if (SingletonClaimNon.getInstance().getRequestUploadByselfAroundClaimNonList() != null && SingletonClaimNon.getInstance().getRequestUploadByselfAroundClaimNonList().size() > 0) {
            // Only items whose image is not blank and whose imageStatus is blank are queued; the
            // same test is used for the damage list and for the attachment lists below.
            for (int i = 0; i < SingletonClaimNon.getInstance().getRequestUploadByselfAroundClaimNonList().size(); i++) {
                if (!StringUtils.isBlank(SingletonClaimNon.getInstance().getRequestUploadByselfAroundClaimNonList().get(i).getImage()) && StringUtils.isBlank(SingletonClaimNon.getInstance().getRequestUploadByselfAroundClaimNonList().get(i).getImageStatus())) {
                    uploadClaimNonList.add(SingletonClaimNon.getInstance().getRequestUploadByselfAroundClaimNonList().get(i));

                    int seq;
                    if (!StringUtils.isBlank(takePicNew)) {
                        // seq comes from the item's position in the combined list, not in its
                        // source list, so numbering continues across the around, damage and
                        // attachment sources. With sequence 5, the third queued item (index 2)
                        // gets 2 + 5 + 1 = 8; without takePicNew it gets 2.
                        seq = (uploadClaimNonList.size() - 1) + sequence + 1;
                    } else {
                        seq = uploadClaimNonList.size() - 1;
                    }
                    uploadClaimNonList.get(uploadClaimNonList.size() - 1).setSeq(seq);
                }
            }
        }
        //===== damage image upload ===//
        if (SingletonClaimNon.getInstance().getRequestUploadByselfDamageClaimNonList() != null && SingletonClaimNon.getInstance().getRequestUploadByselfDamageClaimNonList().size() > 0) {
            for (int i = 0; i < SingletonClaimNon.getInstance().getRequestUploadByselfDamageClaimNonList().size(); i++) {
                if (!StringUtils.isBlank(SingletonClaimNon.getInstance().getRequestUploadByselfDamageClaimNonList().get(i).getImage()) && StringUtils.isBlank(SingletonClaimNon.getInstance().getRequestUploadByselfDamageClaimNonList().get(i).getImageStatus())) {
                    uploadClaimNonList.add(SingletonClaimNon.getInstance().getRequestUploadByselfDamageClaimNonList().get(i));

                    int seq;
                    if (!StringUtils.isBlank(takePicNew)) {
                        seq = (uploadClaimNonList.size() - 1) + sequence + 1;
                    } else {
                        seq = uploadClaimNonList.size() - 1;
                    }
                    uploadClaimNonList.get(uploadClaimNonList.size() - 1).setSeq(seq);
                }
            }
        }

        //===== other image upload ===//
        if (SingletonClaimNon.getInstance().getDocAttachList() != null && SingletonClaimNon.getInstance().getDocAttachList().size() > 0) {
            for (int i = 0; i < SingletonClaimNon.getInstance().getDocAttachList().size(); i++) {
                if (SingletonClaimNon.getInstance().getDocAttachList().get(i).getRequestUploadDocAttachClaimNonModel() != null) {
                    // Each doc-attach group may hold several images; a group with a null image
                    // list is skipped.
                    for (int j = 0; j < SingletonClaimNon.getInstance().getDocAttachList().get(i).getRequestUploadDocAttachClaimNonModel().size(); j++) {
                        if (!StringUtils.isBlank(SingletonClaimNon.getInstance().getDocAttachList().get(i).getRequestUploadDocAttachClaimNonModel().get(j).getImage()) && StringUtils.isBlank(SingletonClaimNon.getInstance().getDocAttachList().get(i).getRequestUploadDocAttachClaimNonModel().get(j).getImageStatus())) {
                            uploadClaimNonList.add(SingletonClaimNon.getInstance().getDocAttachList().get(i).getRequestUploadDocAttachClaimNonModel().get(j));

                            int seq;
                            if (!StringUtils.isBlank(takePicNew)) {
                                seq = (uploadClaimNonList.size() - 1) + sequence + 1;
                            } else {
                                seq = uploadClaimNonList.size() - 1;
                            }
                            uploadClaimNonList.get(uploadClaimNonList.size() - 1).setSeq(seq);
                        }
                    }
                }
            }
        }

        // With nothing pending, no request is sent and the progress screen stays as inflated.
        if (uploadClaimNonList.size() > 0) {
            uploadGenNmt(uploadClaimNonList);
        }
        // A new self-reported claim publishes the seq of its last item on
        // ClaimNonAdditionalDocumentActivity so it can continue the numbering later.
        if ("generateBySelf".equals(from) && uploadClaimNonList.size() > 0) {
            ClaimNonAdditionalDocumentActivity.sequenceUpload = uploadClaimNonList.get(uploadClaimNonList.size() - 1).getSeq();
        }
    }

    private void uploadGenNmt(final List<RequestUploadDocAttachClaimNonModel> uploadListSave) {

        // The counter starts at "1 … N" because count is reset to 1 just below and names the item
        // being waited on, not the number already done.
        txtCountUpload.setText("1" + " " + getResources().getString(R.string.txt_from_upload) + " " + uploadListSave.size());
        count = 1;
        // A new list object is assigned here. On a retry the old fail list is passed in as
        // uploadListSave, so that list stays unchanged while new failures go into this fresh one.
        uploadClaimNonFailList = new ArrayList<>();

        imgStatusUpload.setImageResource(R.drawable.ic_upload_photo);
        imgLoadingUpload.setVisibility(View.VISIBLE);
        txtStatusUpload.setText(getResources().getString(R.string.txt_uploading_photo));
        txtCountUpload.setVisibility(View.VISIBLE);
        btnUpLoadAgain.setVisibility(View.GONE);

        // All requests are queued at once rather than one after another, so responses can come
        // back in any order; count tracks how many have arrived, not which item they belong to.
        for (int i = 0; i < uploadListSave.size(); i++) {
            String typeFileCode = "";
            // The file type code is CL003 for items from a new picture session and CL001
            // otherwise.
            if (!StringUtils.isBlank(takePicNew)) {
                typeFileCode = "CL003";
            } else {
                typeFileCode = "CL001";
            }
            // A fresh request copy is built for each item. Its file name "image-" plus i uses the
            // item's position in this batch, so on a retry an item is named by its place in the
            // fail list.
            final RequestUploadDocAttachClaimNonModel requestUploadDocAttachNmtInnear = new RequestUploadDocAttachClaimNonModel(uploadListSave.get(i).getClaimType(), uploadListSave.get(i).getSeq(), uploadListSave.get(i).getGroup(), uploadListSave.get(i).getType(), uploadListSave.get(i).getDesc(), uploadListSave.get(i).getGropCoverDoc(), uploadListSave.get(i).getDocCode(), uploadListSave.get(i).getDocDesc(), "image-" + i, ".JPEG", uploadListSave.get(i).getImage(), uploadListSave.get(i).getImageDate(), typeFileCode, uploadListSave.get(i).getCustRemark(), uploadListSave.get(i).getAdminRemark());

            service = ApiService.getRetrofitInstance().create(Interface.class);
            final Call<ResponseResultModel> uploadClaimNonAPICall = service.requestUploadClaimNon(Authorization, Constants.getContentType(), localeSend, noticeNo, requestUploadDocAttachNmtInnear);

            Gson gson = new Gson();
            Log.e("request", uploadClaimNonAPICall.request().toString());

            //===== not show image base64 on log cat =====//
            requestUploadDocAttachNmtInnear.setImage("");

            Log.e("request", gson.toJson(requestUploadDocAttachNmtInnear));
            // The image is put back after logging because this same object goes into the fail
            // list, and a retry reads getImage() from it again.
            requestUploadDocAttachNmtInnear.setImage(uploadListSave.get(i).getImage());
            uploadClaimNonAPICall.enqueue(new Callback<ResponseResultModel>() {
                @Override
                public void onResponse(Call<ResponseResultModel> call, @NonNull Response<ResponseResultModel> response) {
                    if (response.isSuccessful()) {
                        // A successful HTTP response still counts as a failure unless the body's
                        // result code is exactly "200" (matches needs the whole string to match).
                        if (!response.body().getResultCode().matches("200")) {
                            uploadClaimNonFailList.add(requestUploadDocAttachNmtInnear);
                        }

                    } else {
                        uploadClaimNonFailList.add(requestUploadDocAttachNmtInnear);
                    }

                    // Only the last response to arrive decides the outcome, using the failures
                    // gathered from every earlier callback in the batch.
                    if (count == uploadListSave.size()) {
                        if (uploadClaimNonFailList.size() > 0) {
                            imgStatusUpload.setImageResource(R.drawable.ic_upload_photo_fail);
                            imgLoadingUpload.setVisibility(View.GONE);
                            txtStatusUpload.setText(getResources().getString(R.string.txt_upload_fail));
                            txtCountUpload.setVisibility(View.GONE);
                            btnUpLoadAgain.setVisibility(View.VISIBLE);
                        } else {
                            Intent resultIntent = new Intent();
                            resultIntent.putExtra("from", from);
                            // Success hands result code 1000 and the original "from" extra back to
                            // the caller.
                            setResult(1000, resultIntent);
                            finish();
                        }
                    } else {
                        // count is raised only on responses that are not last, so after N−1
                        // responses it equals N and the N-th response takes the branch above.
                        count++;
                        txtCountUpload.setText(count + " " + getResources().getString(R.string.txt_from_upload) + " " + uploadListSave.size());
                    }
                }

                @Override
                public void onFailure(Call<ResponseResultModel> call, Throwable t) {
                    uploadClaimNonFailList.add(requestUploadDocAttachNmtInnear);

                    // When a transport failure is the last response, the fail list is already
                    // non-empty because of the line above, so the failure state is shown without
                    // checking it.
                    if (count == uploadListSave.size()) {
                        imgStatusUpload.setImageResource(R.drawable.ic_upload_photo_fail);
                        imgLoadingUpload.setVisibility(View.GONE);
                        txtStatusUpload.setText(getResources().getString(R.string.txt_upload_fail));
                        txtCountUpload.setVisibility(View.GONE);
                        btnUpLoadAgain.setVisibility(View.VISIBLE);
                    } else {
                        count++;
                        txtCountUpload.setText(count + " " + getResources().getString(R.string.txt_from_upload) + " " + uploadListSave.size());
                    }
                }
            });
        }
    }

    private void initGetIntent() {
        if (getIntent() != null) {
            from = getIntent().getStringExtra("from");
            noticeNo = getIntent().getStringExtra("noticeNo");
            takePicNew = getIntent().getStringExtra("takePicNew");
            // getIntExtra returns 0 when the extra is missing, so sequence is never null after
            // this line runs.
            sequence = getIntent().getIntExtra("sequence", 0);
        }
    }

    private void initFindViewById() {
        imgStatusUpload = findViewById(R.id.img_status_upload);
        imgLoadingUpload = findViewById(R.id.img_loading_upload);
        txtStatusUpload = findViewById(R.id.txt_status_upload);
        txtCountUpload = findViewById(R.id.txt_count_upload);
        btnUpLoadAgain = findViewById(R.id.btn_up_load_again);
        // The activity itself handles the retry click; see onClick.
        btnUpLoadAgain.setOnClickListener(this);
    }

    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        // The saved language is uppercased to form the locale value sent with each upload; it is
        // an empty string if no language has been stored.
        localeSend = sharedPreferences.getString(getString(R.string.status_lang), "").toUpperCase();
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        // The stored access token is sent with a "bearer " prefix in the Authorization header.
        Authorization = "bearer " + accessToken;
    }

    @Override
    public void onClick(View v) {
        if (v == btnUpLoadAgain) {
            // The retry button is made visible only once a finished batch has failures, so this
            // check keeps a new batch from starting while uploads are still in progress.
            if (btnUpLoadAgain.getVisibility() == View.VISIBLE) {
                uploadGenNmt(uploadClaimNonFailList);
            }
        }
    }

    /**
     * Back does nothing here, so in this class the screen closes only through finish() after a
     * batch in which every upload succeeded.
     */
    @Override
    public void onBackPressed() {
        //===== close event on back press =====//
    }
}
