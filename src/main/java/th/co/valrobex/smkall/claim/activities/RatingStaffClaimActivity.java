/*
 * Lets the user rate claim staff on an assessment form, then saves the ratings and moves on in the
 * claim flow. On create it reads intent extras and the stored language and token, then chains two
 * requests: the current-step request sets currentStep and claimNo, and only when it succeeds is
 * the assessment form loaded into the shared SingletonClaim list. Each request shows a progress
 * overlay and blocks touches, and every failure path clears both again. Save or close builds a
 * request from that singleton list and, on result code "200" (or on close when an assessment flag
 * was passed), geToNextActivity finishes earlier claim screens and opens the screen picked by
 * currentStep.
 */
package th.co.valrobex.smkall.claim.activities;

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
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.claim.adapter.RatingStaffClaimAdapter;
import th.co.valrobex.smkall.claim.model.RequestSaveAssessmentFormClaimModel;
import th.co.valrobex.smkall.claim.model.ResponseAssessmentFormModel;
import th.co.valrobex.smkall.claim.model.ResponseCurrentStepModel;
import th.co.valrobex.smkall.claim.model.SingletonClaim;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.mainmenu.activity.MainActivity;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.service.model.ResponseResultModel;

public class RatingStaffClaimActivity extends MainApplicationActivity implements View.OnClickListener {

    private FrameLayout layoutProgress;
    private RecyclerView recyclerRating;
    private Button btnSave;

    private LinearLayout contentDialog;
    private ImageView btnClose;

    private RatingStaffClaimAdapter adapterRating;

    private SharedPreferences sharedPreferences;
    /**
     * Authorization is "bearer " followed by the stored access token; localeSend is left null when
     * the stored language is neither "th" nor "en".
     */
    private String langSelected, Authorization, accessToken, localeSend;

    private Interface service;

    /**
     * Set from the current-step response; it is sent with the save request and decides which
     * screen geToNextActivity opens.
     */
    private String currentStep;

    private String assessmentFormCode;
    /**
     * Starts as the intent extra, then is replaced by the current-step response or by an empty
     * string when that value is blank; the save call sends it.
     */
    private String claimNo;

    /**
     * When non-blank, the close button skips the save request and goes straight on (see
     * setDataToSave).
     */
    private String assessmentFlag = null;

    // request save assessment claim detail
    private String noticeNo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rating_staff_claim);

        Window window = getWindow();
        // Keeps the window out of fullscreen and the status bar opaque, so the colour set below is
        // drawn by the window itself.
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // finally change the color
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.bg_dialog));

        initInstance();
    }

    private void initInstance() {
        // Order matters: extras and views must exist, and the token and locale must be read,
        // before loadCurrentStep sends its request and its callbacks touch layoutProgress.
        initGetIntent();
        initFindViewById();
        initLanguage();
        checkLocaleSelected();
        loadCurrentStep();
    }

    private void loadCurrentStep() {
        layoutProgress.setVisibility(View.VISIBLE);
        // Blocks all touches while the request runs, so nothing can be clicked before currentStep
        // is known; each callback path clears the flag again.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        // Asks the server for the claim's current step by noticeNo.
        Call<ResponseCurrentStepModel> call = service.requestCurrentStepClaim(Authorization, Constants.getContentType(),
                noticeNo);
        Log.e("request", call.request().toString());
        call.enqueue(new Callback<ResponseCurrentStepModel>() {
            @Override
            public void onResponse(Call<ResponseCurrentStepModel> call, Response<ResponseCurrentStepModel> response) {
                if (response.isSuccessful()) {
                    currentStep = response.body().getStep();
                    if (!StringUtils.isBlank(response.body().getClaimNo())) {
                        claimNo = response.body().getClaimNo();
                    } else {
                        claimNo = "";
                    }
                    // The form request is chained here, so on success the overlay stays up until
                    // loadAssessmentForm finishes.
                    loadAssessmentForm();
                } else {
                    // The third argument differs by path: 1 for an unsuccessful HTTP response, 2
                    // for a transport failure in onFailure, and 0 for a non-200 result code inside
                    // a successful body.
                    openTransactionFailDialog(getStringTransactionError(response.message(),
                            null, 1,
                            getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseCurrentStepModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(),
                        null, 2,
                        getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    private void initGetIntent() {
        if (getIntent() != null) {
            assessmentFormCode = getIntent().getStringExtra("assessmentFormCode");
            claimNo = getIntent().getStringExtra("claimNo");
            noticeNo = getIntent().getStringExtra("noticeNo");

            assessmentFlag = getIntent().getStringExtra("assessmentFlag");
        }
    }

    private void loadAssessmentForm() {
        layoutProgress.setVisibility(View.VISIBLE);
        // Clears the shared list first, so items from an earlier form cannot survive when this
        // response is empty or fails.
        SingletonClaim.saveAssessmentFormList(new ArrayList<>());
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseAssessmentFormModel> call = service.requestAssessmentFormClaim(Authorization, Constants.getContentType(),
                localeSend, assessmentFormCode);
        Log.e("request", call.request().toString());
        call.enqueue(new Callback<ResponseAssessmentFormModel>() {
            @Override
            public void onResponse(Call<ResponseAssessmentFormModel> call,
                                   Response<ResponseAssessmentFormModel> response) {
                if (response.isSuccessful()) {
                    Gson gson = new Gson();
                    // The body is serialised only for the log line below.
                    String assessment = gson.toJson(response.body());
                    Log.e("assessment", assessment);
                    // With a null or empty detail list nothing is shown and the singleton list
                    // stays empty, as it was cleared before the request.
                    if (response.body().getDetail() != null && response.body().getDetail().size() > 0) {
                        SingletonClaim.getInstance();
                        SingletonClaim.saveAssessmentFormList(response.body().getDetail());
                        // every rating starts at the highest score
                        for (int i = 0; i < SingletonClaim.getInstance().getAssessmentFormList().size(); i++) {
                            SingletonClaim.getInstance().getAssessmentFormList().get(i).setValue("5");
                        }
                        // initRecyclerView hides the overlay and re-enables touches once the list
                        // is attached.
                        initRecyclerView();
                    } else {
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                } else {
                    openTransactionFailDialog(getStringTransactionError(response.message(),
                            null, 1,
                            getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseAssessmentFormModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(),
                        null, 2,
                        getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    private void initRecyclerView() {
        // Nested scrolling is turned off and the size fixed, so the list sizes and scrolls as a
        // plain child of its layout.
        ViewCompat.setNestedScrollingEnabled(recyclerRating, false);
        recyclerRating.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getBaseContext(),
                LinearLayoutManager.VERTICAL, false);
        recyclerRating.setLayoutManager(mLayoutManager);

        // The adapter gets only a context here; the ratings it shows and edits are not passed in.
        adapterRating = new RatingStaffClaimAdapter(getBaseContext());
        recyclerRating.setAdapter(adapterRating);

        layoutProgress.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    private void initFindViewById() {
        layoutProgress = findViewById(R.id.layout_progressbar);
        recyclerRating = findViewById(R.id.recycler_rating);
        btnSave = findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);

        contentDialog = findViewById(R.id.content_dialog);
        btnClose = findViewById(R.id.btn_close);
        btnClose.setOnClickListener(this);
    }

    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to an empty string, so checkLocaleSelected never calls equals on null.
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        Authorization = "bearer " + accessToken;
    }

    private void checkLocaleSelected() {
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }

    @Override
    public void onBackPressed() {
        // back navigation is disabled on this screen
    }

    @Override
    public void onClick(View view) {
        // Views are compared by identity with the two listened buttons; any other view is ignored.
        if (view == btnSave) {
            setDataToSave("btnSave");
        } else if (view == btnClose) {
            setDataToSave("btnClose");
        }
    }

    /**
     * Save sends noticeNo, currentStep and one detail per item in the shared list; close sends
     * only noticeNo and currentStep with no detail set. Example: two items with codes A and B and
     * values "5" and "3" give details (A, "5") and (B, "3").
     */
    private void setDataToSave(String btnText) {
        RequestSaveAssessmentFormClaimModel requestSave = new RequestSaveAssessmentFormClaimModel();

        if (btnText.equals("btnSave")) {
            List<RequestSaveAssessmentFormClaimModel.Detail> listDetail = new ArrayList<>();

            // A null or empty list still yields an empty, non-null detail list for the save
            // button.
            if (SingletonClaim.getInstance().getAssessmentFormList() != null) {
                if (SingletonClaim.getInstance().getAssessmentFormList().size() > 0) {
                    for (int i = 0; i < SingletonClaim.getInstance().getAssessmentFormList().size(); i++) {
                        String detailCode = SingletonClaim.getInstance().getAssessmentFormList().get(i).getCode();
                        String detailValue = SingletonClaim.getInstance().getAssessmentFormList().get(i).getValue();

                        RequestSaveAssessmentFormClaimModel.Detail detailItemSave = new RequestSaveAssessmentFormClaimModel.Detail(detailCode,
                                detailValue);
                        listDetail.add(detailItemSave);
                    }
                }
            }

            requestSave.setDetail(listDetail);
        }

        requestSave.setNoticeNo(noticeNo);
        requestSave.setCurrentStep(currentStep);

        Gson gson = new Gson();
        Log.e("setDataToSave", gson.toJson(requestSave));

        // Blank flag: both buttons call the save endpoint. Flag set: only save calls it, while
        // close skips the request and goes straight to the next screen.
        if (StringUtils.isBlank(assessmentFlag)) {
            callSaveAssesmentForm(btnText, requestSave);
        } else {
            if (btnText.equals("btnSave")) {
                callSaveAssesmentForm(btnText, requestSave);
            } else {
                geToNextActivity();
            }
        }
    }

    /**
     * Posts the request for claimNo and assessmentFormCode; a successful HTTP response counts only
     * when its result code string equals "200".
     */
    private void callSaveAssesmentForm(String btnText, RequestSaveAssessmentFormClaimModel requestSave) {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseResultModel> call = service.saveAssessmentFormClaim(Authorization, Constants.getContentType(),
                claimNo, assessmentFormCode, requestSave);
        Log.e("request", call.request().toString());
        call.enqueue(new Callback<ResponseResultModel>() {
            @Override
            public void onResponse(Call<ResponseResultModel> call, Response<ResponseResultModel> response) {
                if (response.isSuccessful()) {
                    if (response.body().getResultCode().equals("200")) {
                        geToNextActivity();
                    } else {
                        // The server's code and description go into the error text, with 0 as the
                        // third argument.
                        openTransactionFailDialog(getStringTransactionError(response.body().getResultCode(),
                                response.body().getResultDesc(),
                                0,
                                getBaseContext()));
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                } else {
                    openTransactionFailDialog(getStringTransactionError(response.message(),
                            null, 1,
                            getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseResultModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(),
                        null, 2,
                        getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    private void geToNextActivity() {
        // Finishes the earlier claim screens through their static references, each null-checked
        // because any of them may already be gone.
        if (ClaimMoActivity.claimMoActivity != null) {
            ClaimMoActivity.claimMoActivity.finish();
        }
        if (PolicyListClaimMOActivity.policyListClaimMOActivity != null) {
            PolicyListClaimMOActivity.policyListClaimMOActivity.finish();
        }
        if (PolicyClaimDetailMOActivity.policyClaimDetailMOActivity != null) {
            PolicyClaimDetailMOActivity.policyClaimDetailMOActivity.finish();
        }
        if (MapTrackingDriverClaimActivity.mapTrackingDriverClaimActivity != null) {
            MapTrackingDriverClaimActivity.mapTrackingDriverClaimActivity.finish();
        }

        // Routing by step: "P04" opens the garage claim list; "P05" opens the multi-claim chooser
        // when the shared multi list is non-empty, else garage search; "P06" opens status
        // tracking. Any other or blank step starts nothing, but this screen still finishes.
        // Example: "P05" with an empty multi list leads to SearchGarageClaimActivity.
        if (!StringUtils.isBlank(currentStep)) {
            if (currentStep.equals("P04")) {
                startActivity(new Intent(this, PolicyListClaimGarageActivity.class));
            } else if (currentStep.equals("P05")) {
                boolean checkList = SingletonClaim.getInstance().getClaimForChooseMultiList() != null
                        && SingletonClaim.getInstance().getClaimForChooseMultiList().size() > 0;
                if (checkList) {
                    startActivity(new Intent(this, ChooseMultiClaimActivity.class));
                } else {
                    startActivity(new Intent(this, SearchGarageClaimActivity.class));
                }
            } else if (currentStep.equals("P06")) {
                startActivity(new Intent(this, ClaimTrackingStatusActivity.class));
            }
        }

        // The overlay and touch block are cleared after finish, so the window is usable again.
        finish();
        layoutProgress.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Starts MainActivity as the root of a new task, clearing the existing back stack.
     */
    private void goMainScreen() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Shows the error text in a TransactionFailDialog, passed under the "resultDesc" argument key.
     */
    private void openTransactionFailDialog(String resultDesc) {
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();

        Bundle args = new Bundle();
        args.putString("resultDesc", resultDesc);
        transactionFailDialog.setArguments(args);

        transactionFailDialog.show(getSupportFragmentManager(), "TransactionFailDialog");
    }

}
