/*
 * Runs one screen that sends a quotation's pending document attachments to the server, first
 * uploading the saved ones and then deleting the removed ones. Both lists are copied from
 * Singleton at start. Each item gets its own Retrofit call, and all calls are queued at once. Each
 * reply updates the shared Singleton lists and a shared counter, and the last reply decides
 * whether to show a retry button, start the delete phase, or finish with result code 9000. The
 * retry button re-runs only the items that failed in the phase whose failure message is shown.
 */
package th.co.valrobex.smkall.quotation.activities;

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
import th.co.valrobex.smkall.quotation.model.RequestQuotationDataModel;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.service.model.ResponseResultModel;

/**
 * The screen needs no user input to start; work begins from onCreate, and the only click handled
 * is the retry button.
 */
public class UploadDocAttachActivity extends MainApplicationActivity implements View.OnClickListener {

    private GifImageView imgLoadingUpload;
    private ImageView imgStatusUpload;
    private TextView txtStatusUpload;
    private TextView txtCountUpload;
    private LinearLayout btnUpLoadAgain;

    private Interface service;
    /**
     * Counts replies for the current phase and is reset to 1 when a phase starts. It is compared
     * with the list size to spot the last reply, so it counts replies in arrival order, not list
     * positions.
     */
    int count = 1;
    /**
     * Snapshot of Singleton's save list, taken once in initInstance so that removals from the
     * Singleton list during callbacks do not change what is being iterated.
     */
    private List<RequestQuotationDataModel.DocAttach> uploadList;
    /**
     * Rebuilt request objects whose upload got a non-200 result, an HTTP error or a transport
     * failure; a retry re-sends exactly these.
     */
    private List<RequestQuotationDataModel.DocAttach> uploadFailList;
    /**
     * Snapshot of Singleton's delete list. The whole snapshot is used again once a later upload
     * retry succeeds.
     */
    private List<RequestQuotationDataModel.DocAttach> delList;
    private List<RequestQuotationDataModel.DocAttach> delFailList;

    /**
     * Both values come from the launching Intent; action is only passed back in the result Intent.
     */
    private String quotationNo;
    private String action;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_doc_attach);

        // Portrait is forced on every API level except exactly API 26 (O), where the orientation
        // is left unspecified.
        if(Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }

        // Keeps the layout clear of the status bar and paints the bar itself with
        // R.color.color_bg_trans.
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this.getBaseContext(), R.color.color_bg_trans));

        initInstance();
    }

    /**
     * Views must be bound before a phase starts, because both phase methods write to them straight
     * away.
     */
    private void initInstance() {
        if (getIntent() != null) {
            quotationNo = getIntent().getStringExtra("quotationNo");
            action = getIntent().getStringExtra("action");
            Log.e("quoooo",quotationNo);
        }
        initFindViewById();

        uploadList = new ArrayList<>();
        uploadList.addAll(Singleton.getInstance().getQuotationDocPolicySaveList());

        delList = new ArrayList<>();
        delList.addAll(Singleton.getInstance().getQuotationDocPolicyDelList());

        Log.e("uploadsize",String.valueOf(uploadList.size()));
        Log.e("delsize",String.valueOf(delList.size()));

        // Uploads run first, and the delete phase is then started from the last upload reply. If
        // both lists are empty, nothing is sent and the screen stays open with no result set.
        if(uploadList.size() > 0){
            uploadDocAttach(uploadList);
        } else if(delList.size() > 0){
            deleteDocAttach(delList);
        }
    }

    /**
     * Queues one saveDocAttach call per item without waiting for any of them. Completion is
     * detected in the callbacks, which Retrofit delivers on the main thread on Android, so updates
     * to count and the views are not concurrent.
     */
    private void uploadDocAttach(final List<RequestQuotationDataModel.DocAttach> uploadListSave) {
        txtCountUpload.setText("1" + " " + getResources().getString(R.string.txt_from_upload) + " " + uploadListSave.size());

        // Resetting here also makes a retry count from 1 against the size of the retried list; for
        // example, 2 failed items show "1 … 2".
        count = 1;
        // Replaced rather than cleared, because on retry the old list is the one passed in as
        // uploadListSave.
        uploadFailList = new ArrayList<>();
        imgStatusUpload.setImageResource(R.drawable.ic_upload_photo);
        imgLoadingUpload.setVisibility(View.VISIBLE);
        txtStatusUpload.setText(getResources().getString(R.string.txt_uploading_photo));
        txtCountUpload.setVisibility(View.VISIBLE);
        btnUpLoadAgain.setVisibility(View.GONE);

        // The loop counter starts at 1, so each item is read at index i-1.
        for(int i = 1; i <= uploadListSave.size(); i++){
            // The document text is trimmed and stripped of carriage returns and line feeds before
            // sending; every other field is copied unchanged.
            RequestQuotationDataModel.DocAttach docAttachDao = new RequestQuotationDataModel.DocAttach(
                    uploadListSave.get(i-1).getType(),
                    uploadListSave.get(i-1).getSeq(),
                    uploadListSave.get(i-1).getFileName(),
                    uploadListSave.get(i-1).getFileExtension(),
                    uploadListSave.get(i-1).getDocument().trim().replace("\r","").replace("\n",""),
                    uploadListSave.get(i-1).getFilePath(),
                    uploadListSave.get(i-1).getFlag());

            Log.e("ddddd",docAttachDao.getType());
            Log.e("ddddd",docAttachDao.getSeq());
            Log.e("ddddd",docAttachDao.getFileExtension());
            Log.e("ddddd",docAttachDao.getDocument());
            Log.e("ddddd",docAttachDao.getFlag());

            service = ApiService.getRetrofitInstance().create(Interface.class);
            // quotationNo identifies the target quotation on every call, so a null extra is sent
            // as-is.
            service.saveDocAttach(quotationNo,docAttachDao).enqueue(new Callback<ResponseResultModel>() {
                @Override
                public void onResponse(Call<ResponseResultModel> call, Response<ResponseResultModel> response) {
                    // Only an HTTP success whose body result code is "200" counts as saved; any
                    // other outcome is recorded as a failure.
                    if(response.isSuccessful()){
                        if(response.body().getResultCode().matches("200")) {
                            // An entry is matched on type and seq with String.matches, and on file
                            // name with String.equals. A matched entry leaves the pending-save list so it
                            // is not uploaded again.
                            for (int i = 0; i < Singleton.getInstance().getQuotationDocPolicySaveList().size(); i++) {
                                if (Singleton.getInstance().getQuotationDocPolicySaveList().get(i).getType().matches(docAttachDao.getType())) {
                                    if (Singleton.getInstance().getQuotationDocPolicySaveList().get(i).getSeq().matches(docAttachDao.getSeq())) {
                                        if (Singleton.getInstance().getQuotationDocPolicySaveList().get(i).getFileName().equals(docAttachDao.getFileName())) {
                                            Singleton.getInstance().getQuotationDocPolicySaveList().remove(i);
                                        }
                                    }
                                }
                            }

                            // Marks the matching item in the main document list with flag "0"
                            // instead of removing it, unlike the save list above.
                            for (int i = 0; i < Singleton.getInstance().getQuotationDocPolicyList().size(); i++) {
                                if (Singleton.getInstance().getQuotationDocPolicyList().get(i).getType().matches(docAttachDao.getType())) {
                                    if (Singleton.getInstance().getQuotationDocPolicyList().get(i).getSeq().matches(docAttachDao.getSeq())) {
                                        if (Singleton.getInstance().getQuotationDocPolicyList().get(i).getFileName().equals(docAttachDao.getFileName())) {
                                            Singleton.getInstance().getQuotationDocPolicyList().get(i).setFlag("0");
                                        }
                                    }
                                }
                            }
                        } else {
                            uploadFailList.add(docAttachDao);
                        }
                    } else {
                        uploadFailList.add(docAttachDao);
                    }

                    // Worked example with 3 items: the first two replies raise count to 2 and then
                    // 3, and the third sees 3 == 3 and settles the phase. A single failure
                    // anywhere shows the failure UI instead of continuing.
                    if(count == uploadListSave.size()){
                        if(uploadFailList.size() > 0){
                            //failure
                            imgStatusUpload.setImageResource(R.drawable.ic_upload_photo_fail);
                            imgLoadingUpload.setVisibility(View.GONE);
                            txtStatusUpload.setText(getResources().getString(R.string.txt_upload_fail));
                            txtCountUpload.setVisibility(View.GONE);
                            btnUpLoadAgain.setVisibility(View.VISIBLE);
                        } else if(delList.size() > 0){
                            deleteDocAttach(delList);
                        } else {
                            //success
                            Intent intent = new Intent();
                            // The caller receives result code 9000 together with the same action
                            // string it passed in.
                            intent.putExtra("action",action);
                            setResult(9000,intent);
                            finish();
                        }
                    } else {
                        // The label then shows the next reply's number out of the total, e.g. "2 …
                        // 3".
                        count += 1;
                        txtCountUpload.setText(String.valueOf(count) + " " + getResources().getString(R.string.txt_from_upload) + " " + uploadListSave.size());
                    }
                }

                @Override
                public void onFailure(Call<ResponseResultModel> call, Throwable t) {
                    // A transport failure on the last reply always ends in the upload-failure UI.
                    // This branch never starts the delete phase, even when earlier replies
                    // succeeded.
                    uploadFailList.add(docAttachDao);

                    if(count == uploadListSave.size()){
                        //failure
                        imgStatusUpload.setImageResource(R.drawable.ic_upload_photo_fail);
                        imgLoadingUpload.setVisibility(View.GONE);
                        txtStatusUpload.setText(getResources().getString(R.string.txt_upload_fail));
                        txtCountUpload.setVisibility(View.GONE);
                        btnUpLoadAgain.setVisibility(View.VISIBLE);
                    } else {
                        count += 1;
                        txtCountUpload.setText(String.valueOf(count) + " " + getResources().getString(R.string.txt_from_upload) + " " + uploadListSave.size());
                    }
                }
            });
        }
    }

    /**
     * Mirrors uploadDocAttach for deletions: every delDocAttach call is queued at once, and count
     * tracks replies until the last one settles the phase.
     */
    private void deleteDocAttach(final List<RequestQuotationDataModel.DocAttach> delListSend) {
        txtCountUpload.setText("1" + " " + getResources().getString(R.string.txt_from_upload) + " " + delListSend.size());

        count = 1;
        delFailList = new ArrayList<>();
        imgStatusUpload.setImageResource(R.drawable.ic_upload_photo);
        imgLoadingUpload.setVisibility(View.VISIBLE);
        txtStatusUpload.setText(getResources().getString(R.string.txt_delete_photo));
        txtCountUpload.setVisibility(View.VISIBLE);
        btnUpLoadAgain.setVisibility(View.GONE);

        Log.e("dellist",new Gson().toJson(delListSend));
        for(int i = 0; i < delListSend.size(); i++){
            // The request copies the stored entry but sends a null flag, and the document text is
            // sent without trimming.
            RequestQuotationDataModel.DocAttach docDelDao = new RequestQuotationDataModel.DocAttach(
                    delListSend.get(i).getType(),
                    delListSend.get(i).getSeq(),
                    delListSend.get(i).getFileName(),
                    delListSend.get(i).getFileExtension(),
                    delListSend.get(i).getDocument(),
                    delListSend.get(i).getFilePath(),
                    null);

            service = ApiService.getRetrofitInstance().create(Interface.class);
            service.delDocAttach(quotationNo,docDelDao).enqueue(new Callback<ResponseResultModel>() {
                @Override
                public void onResponse(Call<ResponseResultModel> call, Response<ResponseResultModel> response) {
                    if(response.isSuccessful()){
                        if(response.body().getResultCode().matches("200")) {
                            // A confirmed delete removes the entry from both Singleton's delete
                            // list and the main document list, rather than re-flagging it.
                            for (int i = 0; i < Singleton.getInstance().getQuotationDocPolicyDelList().size(); i++) {
                                if (Singleton.getInstance().getQuotationDocPolicyDelList().get(i).getType().matches(docDelDao.getType())) {
                                    if (Singleton.getInstance().getQuotationDocPolicyDelList().get(i).getSeq().matches(docDelDao.getSeq())) {
                                        if (Singleton.getInstance().getQuotationDocPolicyDelList().get(i).getFileName().equals(docDelDao.getFileName())) {
                                            Singleton.getInstance().getQuotationDocPolicyDelList().remove(i);
                                        }
                                    }
                                }
                            }

                            for (int i = 0; i < Singleton.getInstance().getQuotationDocPolicyList().size(); i++) {
                                if (Singleton.getInstance().getQuotationDocPolicyList().get(i).getType().matches(docDelDao.getType())) {
                                    if (Singleton.getInstance().getQuotationDocPolicyList().get(i).getSeq().matches(docDelDao.getSeq())) {
                                        if (Singleton.getInstance().getQuotationDocPolicyList().get(i).getFileName().equals(docDelDao.getFileName())) {
                                            Singleton.getInstance().getQuotationDocPolicyList().remove(i);
                                        }
                                    }
                                }
                            }
                        } else {
                            delFailList.add(docDelDao);
                        }
                    } else {
                        delFailList.add(docDelDao);
                    }

                    // With no failures, the screen finishes with the same result as a fully
                    // successful upload phase, since deletes always come last.
                    if(count == delListSend.size()){
                        if(delFailList.size() > 0){
                            //failure
                            imgStatusUpload.setImageResource(R.drawable.ic_upload_photo_fail);
                            imgLoadingUpload.setVisibility(View.GONE);
                            txtStatusUpload.setText(getResources().getString(R.string.txt_delete_fail));
                            txtCountUpload.setVisibility(View.GONE);
                            btnUpLoadAgain.setVisibility(View.VISIBLE);
                        } else {
                            //success
                            Intent intent = new Intent();
                            intent.putExtra("action",action);
                            setResult(9000,intent);
                            finish();
                        }
                    } else {
                        count += 1;
                        txtCountUpload.setText(String.valueOf(count) + " " + getResources().getString(R.string.txt_from_upload) + " " + delListSend.size());
                    }
                }

                @Override
                public void onFailure(Call<ResponseResultModel> call, Throwable t) {
                    // As in the upload path, a failed last call always shows the delete-failure
                    // text; that text is what onClick later checks to choose which list to retry.
                    delFailList.add(docDelDao);

                    if(count == delListSend.size()){
                        //failure
                        imgStatusUpload.setImageResource(R.drawable.ic_upload_photo_fail);
                        imgLoadingUpload.setVisibility(View.GONE);
                        txtStatusUpload.setText(getResources().getString(R.string.txt_delete_fail));
                        txtCountUpload.setVisibility(View.GONE);
                        btnUpLoadAgain.setVisibility(View.VISIBLE);
                    } else {
                        count += 1;
                        txtCountUpload.setText(String.valueOf(count) + " " + getResources().getString(R.string.txt_from_upload) + " " + delListSend.size());
                    }
                }
            });
        }
    }

    /**
     * Also sets this activity as the retry button's click listener; onClick tells the button apart
     * from other views by reference.
     */
    private void initFindViewById(){
        imgStatusUpload = findViewById(R.id.img_status_upload);
        imgLoadingUpload = findViewById(R.id.img_loading_upload);
        txtStatusUpload = findViewById(R.id.txt_status_upload);
        txtCountUpload = findViewById(R.id.txt_count_upload);
        btnUpLoadAgain = findViewById(R.id.btn_up_load_again);
        btnUpLoadAgain.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The phase to retry is chosen from the status text shown, not from stored state. The text
        // is compared with String.matches, so each failure string is used as a regex pattern.
        if(v == btnUpLoadAgain){
            if(txtStatusUpload.getText().toString().matches(getResources().getString(R.string.txt_upload_fail))){
                // Only the failed uploads are re-sent. If they all succeed, the delete phase then
                // runs on the full delList.
                uploadDocAttach(uploadFailList);
            } else if(txtStatusUpload.getText().toString().matches(getResources().getString(R.string.txt_delete_fail))){
                deleteDocAttach(delFailList);
            }
        }
    }
}
