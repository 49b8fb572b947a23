/*
 * Shows the extra documents and damage pictures asked for on a non-motor claim notice, and sends
 * the user to ClaimNonDetailActivity to supply them. Each time the screen resumes, it clears the
 * upload lists held in SingletonClaimNon and fetches the notice's additional-document data with
 * Retrofit, blocking touches until the reply is handled. setData keeps the returned image lists in
 * fields and builds one RecyclerView for each non-empty description list. Before either add button
 * opens the detail screen, the stored lists are turned into upload models and saved in
 * SingletonClaimNon; for documents, two flags are also worked out and passed as extras.
 */
package th.co.valrobex.smkall.claim.nonmotor.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.claim.model.SingletonClaim;
import th.co.valrobex.smkall.claim.nonmotor.adapter.ClaimNonAdditionalDocumentAdapter;
import th.co.valrobex.smkall.claim.nonmotor.model.RequestUploadDocAttachClaimNonModel;
import th.co.valrobex.smkall.claim.nonmotor.model.ResponseAdditionalDocNmtModel;
import th.co.valrobex.smkall.claim.nonmotor.model.ResponseCoverDocAttachClaimNonModel;
import th.co.valrobex.smkall.claim.nonmotor.model.SingletonClaimNon;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

public class ClaimNonAdditionalDocumentActivity extends MainApplicationActivity implements View.OnClickListener {

    /**
     * Static handle to the current instance. It is set in onCreate and set back to null in
     * onDestroy, so after destruction it no longer points at this screen.
     */
    public static Activity claimNonAdditionalDocumentActivity;
    /**
     * Shared counter that onDestroy resets to 0; nothing else in this class writes it.
     */
    public static Integer sequenceUpload = 0;

    private Interface service;

    private SharedPreferences sharedPreferences;
    /**
     * Filled by initLanguage from the default shared preferences. Authorization is the header
     * value "bearer " plus the stored token, and localeSend is the stored language in upper case;
     * both go with the load request.
     */
    private String langSelected, Authorization, accessToken, localeSend;

    private FrameLayout layoutProgress;
    private Toolbar toolbar;
    private TextView toolbarTitle;
    private Button btnAddDoc, btnAddPic;
    private RecyclerView recyclerViewDoc, recyclerViewPic;

    private LinearLayout contentDoc, contentPic;

    private ClaimNonAdditionalDocumentAdapter adapterDoc, adapterPic;
    /**
     * Raw image lists from the response's images part. They are set only by setData, so they stay
     * null until a load returns result code "200", and the add buttons read them.
     */
    private List<ResponseAdditionalDocNmtModel.Attachment> docList;
    private List<ResponseAdditionalDocNmtModel.Damaged> damageList;

    /**
     * Worked out by setDocAttachData and sent to ClaimNonDetailActivity as extras; onResume and
     * the start of each build reset both to false.
     */
    private boolean isBtnClose = false;
    private boolean isNewTakePic = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_claim_non_additional_document);
        claimNonAdditionalDocumentActivity = this;

        // Translucent and no-limits status bar modes are cleared, and system bar backgrounds are
        // drawn, because setStatusBarColor only takes effect while
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this.getBaseContext(), R.color.color_bg_trans));

        initInstance();
    }

    /**
     * Views must be found first, because initToolbar uses the toolbar field. Language and token
     * values are read here, before onResume sends the first request.
     */
    private void initInstance() {
        initFindViewById();
        initLanguage();
        initToolbar();
    }

    /**
     * Each call makes a fresh adapter over the given description strings and shows the document
     * section. Nested scrolling is turned off so the list scrolls with its parent instead of on
     * its own.
     */
    private void initRecyclerViewDoc(List<String> list) {
        contentDoc.setVisibility(View.VISIBLE);
        ViewCompat.setNestedScrollingEnabled(recyclerViewDoc, false);
        recyclerViewDoc.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false);
        recyclerViewDoc.setLayoutManager(layoutManager);
        adapterDoc = new ClaimNonAdditionalDocumentAdapter(getBaseContext(), list);
        recyclerViewDoc.setAdapter(adapterDoc);
    }

    /**
     * Same setup as initRecyclerViewDoc, but for the damage-picture section and its own adapter.
     */
    private void initRecyclerViewPic(List<String> list) {
        contentPic.setVisibility(View.VISIBLE);
        ViewCompat.setNestedScrollingEnabled(recyclerViewPic, false);
        recyclerViewPic.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false);
        recyclerViewPic.setLayoutManager(layoutManager);
        adapterPic = new ClaimNonAdditionalDocumentAdapter(getBaseContext(), list);
        recyclerViewPic.setAdapter(adapterPic);
    }

    private void initFindViewById() {
        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        layoutProgress = findViewById(R.id.layout_progressbar);
        recyclerViewDoc = findViewById(R.id.recycler_view_doc);
        recyclerViewPic = findViewById(R.id.recycler_view_pic);
        btnAddDoc = findViewById(R.id.btn_add_doc);
        btnAddDoc.setOnClickListener(this);
        btnAddPic = findViewById(R.id.btn_add_pic);
        btnAddPic.setOnClickListener(this);

        contentDoc = findViewById(R.id.content_doc);
        contentPic = findViewById(R.id.content_pic);
    }

    private void initLanguage() {
        // Missing keys fall back to an empty string, so langSelected, accessToken and localeSend
        // are never null.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");

        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        Authorization = "bearer " + accessToken;

        localeSend = sharedPreferences.getString(getString(R.string.status_lang), "").toUpperCase();
    }

    /**
     * Shows the error text returned by getStringTransactionError in a TransactionFailDialog,
     * passing it under the "resultDesc" argument key.
     */
    private void openTransactionFailDialog(String resultDesc) {
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", resultDesc);
        transactionFailDialog.setArguments(bundle);
        transactionFailDialog.show(getSupportFragmentManager(), "TransactionFailDialog");
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_up_button);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Buttons are told apart by reference, so only the two add buttons react; any other view
     * passed in is ignored.
     */
    @Override
    public void onClick(View view) {
        if (view == btnAddDoc) {
            goToAddDoc();
        } else if (view == btnAddPic) {
            goToAddPic();
        }
    }

    /**
     * Hides both sections and shows the progress layout until the reply decides which sections to
     * show.
     */
    private void loadAllPic() {
        contentDoc.setVisibility(View.GONE);
        contentPic.setVisibility(View.GONE);
        layoutProgress.setVisibility(View.VISIBLE);
        // FLAG_NOT_TOUCHABLE makes the window ignore touches while loading, so the add buttons
        // can't run before the image lists exist. Every callback path below clears it again.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        // The notice number comes from SingletonClaim's selected policy detail, so that detail
        // must already be set when this screen resumes.
        Call<ResponseAdditionalDocNmtModel> call = service.requestAdditionDocNmt(Authorization, Constants.getContentType(), localeSend, SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getNoticeNo());
        Log.e("request", call.request().toString());
        call.enqueue(new Callback<ResponseAdditionalDocNmtModel>() {
            @Override
            public void onResponse(Call<ResponseAdditionalDocNmtModel> call, Response<ResponseAdditionalDocNmtModel> response) {
                if (response.isSuccessful()) {
                    // HTTP success alone is not enough; the body's own result code must be the
                    // string "200" before the data is used.
                    if (response.body().getResultCode().equals("200")) {
                        setData(response.body());
                        // The whole body is stored in SingletonClaimNon after the screen has been
                        // filled.
                        SingletonClaimNon.getInstance().saveResponseAdditionalDocNmtModel(response.body());
                    } else {
                        // Body present but result code not "200": the body's code and description
                        // go to the error text with mode 0, and the touch block is lifted.
                        openTransactionFailDialog(getStringTransactionError(response.body().getResultCode(), response.body().getResultDesc(), 0, getBaseContext()));
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                } else {
                    // HTTP error status: only the numeric response code is passed, with mode 1.
                    openTransactionFailDialog(getStringTransactionError(String.valueOf(response.code()), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseAdditionalDocNmtModel> call, Throwable t) {
                // Network or parse failure: the throwable's message is passed with mode 2.
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * The images part feeds the upload models later; the desc part only decides which sections
     * appear and what text they list.
     */
    private void setData(ResponseAdditionalDocNmtModel body) {
        // Fresh lists on every load, so items from an earlier load never add up with new ones.
        docList = new ArrayList<>();
        damageList = new ArrayList<>();
        // A null attachment or damaged list leaves the field empty rather than null, so the build
        // loops then run zero times.
        if (body.getImages().getAttachment() != null) {
            docList.addAll(body.getImages().getAttachment());
        }
        if (body.getImages().getDamaged() != null) {
            damageList.addAll(body.getImages().getDamaged());
        }

        // A section stays hidden when its description list is null or empty, because loadAllPic
        // hid both before the request.
        if (body.getDesc().getAttachment() != null && body.getDesc().getAttachment().size() > 0) {
            initRecyclerViewDoc(body.getDesc().getAttachment());
            contentDoc.setVisibility(View.VISIBLE);
        }
        if (body.getDesc().getDamaged() != null && body.getDesc().getDamaged().size() > 0) {
            initRecyclerViewPic(body.getDesc().getDamaged());
            contentPic.setVisibility(View.VISIBLE);
        }
        // The success path lifts the touch block here, once the sections are built.
        layoutProgress.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * The damage list must be saved before the detail screen starts, since that screen is opened
     * with only the "from" marker "ClaimNonAddPic".
     */
    private void goToAddPic() {
        setDocDamageData();
        Intent intent = new Intent(this, ClaimNonDetailActivity.class);
        intent.putExtra("from", "ClaimNonAddPic");
        startActivity(intent);
    }

    /**
     * Makes one upload request for each damaged item, in the same order, keeping its claim type,
     * seq, group, type, description, image, image status and both remarks; every other constructor
     * position is null.
     */
    private void setDocDamageData() {
        List<RequestUploadDocAttachClaimNonModel> list = new ArrayList<>();
        for (int i = 0; i < damageList.size(); i++) {
            list.add(new RequestUploadDocAttachClaimNonModel(
                    damageList.get(i).getClaimType(),
                    damageList.get(i).getSeq(),
                    damageList.get(i).getGroup(),
                    damageList.get(i).getType(),
                    damageList.get(i).getDesc(),
                    null,
                    null,
                    null,
                    null,
                    null,
                    damageList.get(i).getImage(),
                    null,
                    damageList.get(i).getImageStatus(),
                    damageList.get(i).getCustRemark(),
                    damageList.get(i).getAdminRemark()
            ));
        }
        SingletonClaimNon.getInstance().saveRequestUploadClaimNonList(list);
    }

    /**
     * setDocAttachData must run first, because it both saves the grouped list and sets the
     * isBtnClose and isNewTakePic values sent here as extras.
     */
    private void goToAddDoc() {
        setDocAttachData();
        Intent intent = new Intent(this, ClaimNonDetailActivity.class);
        intent.putExtra("from", "ClaimNonAddDoc");
        intent.putExtra("isBtnClose", isBtnClose);
        intent.putExtra("isNewTakePic", isNewTakePic);
        startActivity(intent);
    }

    /**
     * Groups docList by doc code into DocAttach entries, in order of first appearance. Each entry
     * holds the upload requests kept for that code, and a requireFlag that becomes "Y" once any
     * item with that code has status CL005 or CL006. Example: items A/CL004, A/CL006, B/blank give
     * group A with one request and flag "Y", and group B with no requests and flag "N";
     * isNewTakePic ends true.
     */
    private void setDocAttachData() {
        // Cleared at the start, so flags from an earlier build never carry over into this one.
        isBtnClose = false;
        isNewTakePic = false;
        List<ResponseCoverDocAttachClaimNonModel.DocAttach> list = new ArrayList<>();
        for (int i = 0; i < docList.size(); i++) {
            // New groups start as "N"; a merged item replaces this with the group's current flag.
            String requireFlag = "N";
            // The first item goes to the else branch below, because there is no group yet to
            // compare against.
            if (list.size() > 0) {
                boolean found = false;
                for (int j = 0; j < list.size(); j++) {
                    // Compares the item's doc code with every existing group; a matching group
                    // gets the item merged into it.
                    if (docList.get(i).getDocCode().equals(list.get(j).getCode())) {
                        found = true;
                        // The group's request list is copied, added to, and then set back on the
                        // group, instead of being changed in place.
                        List<RequestUploadDocAttachClaimNonModel> uploadList = new ArrayList<>(list.get(j).getRequestUploadDocAttachClaimNonModel());
                        // Starting from the group's flag means a "Y" set by an earlier item of the
                        // same code is kept.
                        requireFlag = list.get(j).getRequireFlag();
                        // Every document request uses seq 1 and the ".JPEG" string, plus the
                        // item's code, description, image, status and admin remark.
                        RequestUploadDocAttachClaimNonModel request = new RequestUploadDocAttachClaimNonModel(
                                docList.get(i).getClaimType(),
                                1,
                                null,
                                null,
                                null,
                                null,
                                docList.get(i).getDocCode(),
                                docList.get(i).getDocDesc(),
                                null,
                                ".JPEG",
                                docList.get(i).getImage(),
                                null,
                                docList.get(i).getImageStatus(),
                                null,
                                docList.get(i).getAdminRemark()
                        );
                        // Blank status: nothing is added and the flag stays. CL001 or CL003:
                        // added, and isBtnClose is set. CL004: added only. CL005: added, and it
                        // sets isNewTakePic and requireFlag "Y". CL006: sets the same two but adds
                        // no request. Any other status is left out.
                        if (!StringUtils.isBlank(request.getImageStatus())) {
                            if (request.getImageStatus().equals("CL001") || request.getImageStatus().equals("CL003")) {
                                isBtnClose = true;
                                uploadList.add(request);
                            } else if (request.getImageStatus().equals("CL004")) {
                                uploadList.add(request);
                            } else if (request.getImageStatus().equals("CL005")) {
                                isNewTakePic = true;
                                uploadList.add(request);
                                requireFlag = "Y";
                            } else if (request.getImageStatus().equals("CL006")) {
                                isNewTakePic = true;
                                requireFlag = "Y";
                            }
                        }
                        // Writes the grown request list and the possibly raised flag back into the
                        // matching group.
                        list.get(j).setRequestUploadDocAttachClaimNonModel(uploadList);
                        list.get(j).setRequireFlag(requireFlag);
                    }
                }
                // When no existing group had this doc code, the item is placed in a group of its
                // own.
                if (!found) {
                    if (list.get(list.size() - 1).getCode().equals(docList.get(i).getDocCode())) {
                        List<RequestUploadDocAttachClaimNonModel> uploadList = new ArrayList<>(list.get(list.size() - 1).getRequestUploadDocAttachClaimNonModel());
                        requireFlag = list.get(list.size() - 1).getRequireFlag();
                        RequestUploadDocAttachClaimNonModel request = new RequestUploadDocAttachClaimNonModel(
                                docList.get(i).getClaimType(),
                                1,
                                null,
                                null,
                                null,
                                null,
                                docList.get(i).getDocCode(),
                                docList.get(i).getDocDesc(),
                                null,
                                ".JPEG",
                                docList.get(i).getImage(),
                                null,
                                docList.get(i).getImageStatus(),
                                null,
                                docList.get(i).getAdminRemark()
                        );
                        if (!StringUtils.isBlank(request.getImageStatus())) {
                            if (request.getImageStatus().equals("CL001") || request.getImageStatus().equals("CL003")) {
                                isBtnClose = true;
                                uploadList.add(request);
                            } else if (request.getImageStatus().equals("CL004")) {
                                uploadList.add(request);
                            } else if (request.getImageStatus().equals("CL005")) {
                                isNewTakePic = true;
                                uploadList.add(request);
                                requireFlag = "Y";
                            } else if (request.getImageStatus().equals("CL006")) {
                                isNewTakePic = true;
                                requireFlag = "Y";
                            }
                        }
                        list.get(list.size() - 1).setRequestUploadDocAttachClaimNonModel(uploadList);
                        list.get(list.size() - 1).setRequireFlag(requireFlag);
                    } else {
                        RequestUploadDocAttachClaimNonModel request = new RequestUploadDocAttachClaimNonModel(
                                docList.get(i).getClaimType(),
                                1,
                                null,
                                null,
                                null,
                                null,
                                docList.get(i).getDocCode(),
                                docList.get(i).getDocDesc(),
                                null,
                                ".JPEG",
                                docList.get(i).getImage(),
                                null,
                                docList.get(i).getImageStatus(),
                                null,
                                docList.get(i).getAdminRemark()
                        );
                        // A new group begins with an empty request list, so an item with blank
                        // status or an unknown status still makes a group, just with no requests.
                        List<RequestUploadDocAttachClaimNonModel> uploadList = new ArrayList<>();
                        if (!StringUtils.isBlank(request.getImageStatus())) {
                            if (request.getImageStatus().equals("CL001") || request.getImageStatus().equals("CL003")) {
                                isBtnClose = true;
                                uploadList.add(request);
                            } else if (request.getImageStatus().equals("CL004")) {
                                uploadList.add(request);
                            } else if (request.getImageStatus().equals("CL005")) {
                                isNewTakePic = true;
                                uploadList.add(request);
                                requireFlag = "Y";
                            } else if (request.getImageStatus().equals("CL006")) {
                                isNewTakePic = true;
                                requireFlag = "Y";
                            }
                        }
                        // The group keeps the first item's code and description; later items with
                        // the same code only add requests and may raise the flag.
                        list.add(new ResponseCoverDocAttachClaimNonModel.DocAttach(
                                docList.get(i).getDocCode(),
                                docList.get(i).getDocDesc(),
                                requireFlag,
                                uploadList
                        ));
                    }
                }
            } else {
                // First item: the same status rules as above decide whether its request is kept,
                // and it always starts a new group.
                RequestUploadDocAttachClaimNonModel request = new RequestUploadDocAttachClaimNonModel(
                        docList.get(i).getClaimType(),
                        1,
                        null,
                        null,
                        null,
                        null,
                        docList.get(i).getDocCode(),
                        docList.get(i).getDocDesc(),
                        null,
                        ".JPEG",
                        docList.get(i).getImage(),
                        null,
                        docList.get(i).getImageStatus(),
                        null,
                        docList.get(i).getAdminRemark()
                );
                List<RequestUploadDocAttachClaimNonModel> uploadList = new ArrayList<>();
                if (!StringUtils.isBlank(request.getImageStatus())) {
                    if (request.getImageStatus().equals("CL001") || request.getImageStatus().equals("CL003")) {
                        isBtnClose = true;
                        uploadList.add(request);
                    } else if (request.getImageStatus().equals("CL004")) {
                        uploadList.add(request);
                    } else if (request.getImageStatus().equals("CL005")) {
                        isNewTakePic = true;
                        uploadList.add(request);
                        requireFlag = "Y";
                    } else if (request.getImageStatus().equals("CL006")) {
                        isNewTakePic = true;
                        requireFlag = "Y";
                    }
                }
                list.add(new ResponseCoverDocAttachClaimNonModel.DocAttach(
                        docList.get(i).getDocCode(),
                        docList.get(i).getDocDesc(),
                        requireFlag,
                        uploadList
                ));
            }
        }
        // The grouped list replaces the doc-attach list in SingletonClaimNon, which onResume
        // clears on the next return to this screen.
        SingletonClaimNon.getInstance().saveDocAttachList(list);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The request runs asynchronously, and Retrofit delivers its callback on the main thread
        // later. So the resets and clears below finish before setData runs and before the body is
        // saved again.
        loadAllPic();
        isBtnClose = false;
        isNewTakePic = false;
        SingletonClaimNon singletonClaimNon = SingletonClaimNon.getInstance();
        // Clears the per-upload lists and the doc-attach list built for an earlier visit, so the
        // detail screen starts again from the lists rebuilt at the next button press.
        singletonClaimNon.clearRequestUploadByselfAroundClaimNonList();
        singletonClaimNon.clearRequestUploadByselfDamageClaimNonList();
        singletonClaimNon.clearDocAttachList();
    }

    /**
     * Drops the static instance handle and puts the shared sequence counter back to 0, so a later
     * instance starts from 0.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        claimNonAdditionalDocumentActivity = null;
        sequenceUpload = 0;
    }
}
