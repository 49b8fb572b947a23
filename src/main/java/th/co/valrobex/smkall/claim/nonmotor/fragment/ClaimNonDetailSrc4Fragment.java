/*
 * Keeps the payout account of a new non-motor claim in the request model shared through
 * SingletonClaimNon. On creation it reads its arguments, binds views, derives the bearer header
 * and locale from preferences, shows the values the model already holds and loads the bank list
 * for the picker. The picker's answer sets the bank code through sendOnSelectProvinceListener, and
 * onResume redraws the book-bank image from the model. Next runs setData, checkValidate and
 * generateClaim in that order. A "200" result leads to the upload screen, and returning from it
 * opens the result page.
 */
package th.co.valrobex.smkall.claim.nonmotor.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.claim.activities.PolicyClaimDetailMOCameraSurfaceActivity;
import th.co.valrobex.smkall.claim.activities.ResultClaimActivity;
import th.co.valrobex.smkall.claim.model.ResponseGenerateClaimModel;
import th.co.valrobex.smkall.claim.nonmotor.activities.ClaimNonDetailActivity;
import th.co.valrobex.smkall.claim.nonmotor.activities.UploadImageClaimNonActivity;
import th.co.valrobex.smkall.claim.nonmotor.model.RequestGenerateClaimNonModel;
import th.co.valrobex.smkall.claim.nonmotor.model.RequestUploadDocAttachClaimNonModel;
import th.co.valrobex.smkall.claim.nonmotor.model.ResponseBankClaimNonModel;
import th.co.valrobex.smkall.claim.nonmotor.model.SingletonClaimNon;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.selectedsidemenu.dialogs.BottomSheetProvinceDialogFragment;
import th.co.valrobex.smkall.selectedsidemenu.model.ResponsePrefixModel;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.CMBitmapHelper;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

/**
 * Last step of a new non-motor claim: the bank account for the payout and a photo of its book
 * bank (camera "bookBank"). Next generates the claim, uploads its photos and documents
 * (UploadImageClaimNonActivity) and opens the result page.
 */
public class ClaimNonDetailSrc4Fragment extends Fragment implements View.OnClickListener, BottomSheetProvinceDialogFragment.OnSelectProvinceListener {
    /**
     * Request code that ties the upload screen's return back to onActivityResult. Results with any
     * other request code are ignored.
     */
    private final int UPLOAD_DOC = 1000;
    /**
     * Authorization becomes "bearer " followed by the stored access token. localeSend is the
     * upper-case language code sent with every API call here.
     */
    private String Authorization, accessToken, langSelected, localeSend, productCode, from;
    private SharedPreferences sharedPreferences;
    private Interface service;
    private TextInputEditText edtBank, edtAccountName, edtAccountNumber, edtBranch;
    private ImageView imgBookBank;
    private Button btnBack, btnNext;
    /**
     * Bank choices converted to the picker's ResponsePrefixModel shape. The field is assigned only
     * when loadBank's reply succeeds.
     */
    private ArrayList<ResponsePrefixModel> bankList;

    /**
     * Arguments go into a Bundle rather than constructor parameters, so Android can recreate the
     * fragment with the same values after it is destroyed.
     */
    public static ClaimNonDetailSrc4Fragment newInstance(String productCode, String from) {
        ClaimNonDetailSrc4Fragment fragment = new ClaimNonDetailSrc4Fragment();
        Bundle args = new Bundle();
        args.putString("productCode", productCode);
        args.putString("from", from);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_claim_non_detail_src4, container, false);
        initInstances(rootView);
        return rootView;
    }

    /**
     * The order matters. Views must exist before setDefaultData writes into them, and initLanguage
     * must read the stored language before checkLocaleSelected maps it into the localeSend that
     * loadBank sends.
     */
    private void initInstances(View rootView) {
        initGetArgument();
        initFindViewById(rootView);
        initLanguage();
        checkLocaleSelected();
        setDefaultData();
        loadBank();
    }

    private void initGetArgument() {
        if (getArguments() != null) {
            productCode = getArguments().getString("productCode");
            from = getArguments().getString("from");
        }
    }

    private void initFindViewById(View rootView) {
        edtBank = rootView.findViewById(R.id.edt_bank);
        // Not focusable, so a tap opens the bank picker instead of the keyboard. The text only
        // changes through the picker's answer or restored data.
        edtBank.setFocusable(false);
        edtBank.setOnClickListener(this);
        edtAccountName = rootView.findViewById(R.id.edt_account_name);
        edtAccountNumber = rootView.findViewById(R.id.edt_account_number);
        edtBranch = rootView.findViewById(R.id.edt_branch);
        imgBookBank = rootView.findViewById(R.id.img_book_bank);
        imgBookBank.setOnClickListener(this);
        btnBack = rootView.findViewById(R.id.btn_back);
        btnBack.setOnClickListener(this);
        btnNext = rootView.findViewById(R.id.btn_next);
        btnNext.setOnClickListener(this);
    }

    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Both preferences fall back to an empty string when absent.
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        // Example: a stored token abc gives the header value "bearer abc".
        Authorization = "bearer " + accessToken;
    }

    /**
     * "th" maps to TH and "en" to EN. Any other stored value leaves localeSend as it was.
     */
    private void checkLocaleSelected() {
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }

    /**
     * Shows what an earlier visit left in the request model, so Back and Next again keep it.
     */
    private void setDefaultData() {
        RequestGenerateClaimNonModel model = SingletonClaimNon.getRequestGenerateClaimNonModel();
        // Only the bank's display name goes back into the field. The bank code picked earlier
        // stays in the model untouched, and that code is what checkValidate tests.
        edtBank.setText(model.getBank());
        edtAccountName.setText(model.getAccountName());
        edtAccountNumber.setText(model.getAccountNumber());
        edtBranch.setText(model.getBranch());
    }

    /**
     * Fetches the bank list without an Authorization header. The host activity's progress
     * indicator stays up until either callback ends, and the casts require the host to be
     * ClaimNonDetailActivity.
     */
    private void loadBank() {
        ((ClaimNonDetailActivity) getActivity()).showProgress();
        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseBankClaimNonModel> call = service.requestBankClaimNon(Constants.getContentType(), localeSend);
        call.enqueue(new Callback<ResponseBankClaimNonModel>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBankClaimNonModel> call, @NonNull Response<ResponseBankClaimNonModel> response) {
                // The reply can arrive after the fragment has left its activity. Returning early
                // avoids calling into an activity that is gone.
                if (getActivity() == null) return;
                if (response.isSuccessful()) {
                    // Each successful load replaces the whole list. Every bank becomes a picker
                    // row of id and label, and the row's other three values are null.
                    bankList = new ArrayList<>();
                    for (ResponseBankClaimNonModel.Bank bank : response.body().getBanks()) {
                        bankList.add(new ResponsePrefixModel(bank.getId(), bank.getLabel(), null, null, null));
                    }
                } else {
                    // For an HTTP error, the status code goes into the error text with mode 1. The
                    // network-failure branch below passes the exception message with mode 2.
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(String.valueOf(response.code()), null, 1, getContext()));
                }
                ((ClaimNonDetailActivity) getActivity()).hideProgress();
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBankClaimNonModel> call, @NonNull Throwable t) {
                if (getActivity() == null) return;
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getContext()));
                ((ClaimNonDetailActivity) getActivity()).hideProgress();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the fields bound in initFindViewById.
        if (v == edtBank) {
            openBottomSheet(bankList, "bankClaimNon");
        } else if (v == imgBookBank) {
            goCameraActivity();
        } else if (v == btnBack) {
            getActivity().onBackPressed();
        } else if (v == btnNext) {
            // The fields are copied into the shared model before validation, so checkValidate
            // reads the model, not the views. What was typed stays in the model even when
            // validation fails.
            setData();
            if (checkValidate()) {
                generateClaim();
            }
        }
    }

    /**
     * The field tag goes to the dialog and is returned with its answer, so
     * sendOnSelectProvinceListener can tell which picker replied. setTargetFragment names this
     * fragment as the receiver of the dialog's result.
     */
    private void openBottomSheet(ArrayList<ResponsePrefixModel> dao, String field) {
        BottomSheetProvinceDialogFragment bottomSheetProvinceDialogFragment = new BottomSheetProvinceDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("field", field);
        bundle.putString("from", "fragment");
        bundle.putSerializable("dao", dao);
        bottomSheetProvinceDialogFragment.setArguments(bundle);
        bottomSheetProvinceDialogFragment.setTargetFragment(this, 0);
        bottomSheetProvinceDialogFragment.show(getFragmentManager(), "BottomSheetProvinceDialogFragment");
    }

    @Override
    public void sendOnSelectProvinceListener(String desc, String id, String desc2, String id2, String field, String code) {
        if (field.equals("bankClaimNon")) {
            SingletonClaimNon.getRequestGenerateClaimNonModel().setBankCode(id);
            edtBank.setText(desc.trim());
        }
    }

    private void goCameraActivity() {
        // The camera opens only when both camera and storage permission are already granted.
        // Otherwise both are requested through the host activity, so the permission result goes to
        // the activity, not to this fragment.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(getContext(), PolicyClaimDetailMOCameraSurfaceActivity.class);
            // Tells the camera screen which photo is being taken.
            intent.putExtra("from", "bookBank");
            startActivity(intent);
        } else {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, Constants.getRequestCameraPermission());
        }
    }

    /**
     * Trims each field before storing it. bank holds the display text, while bankCode was set
     * separately by the picker.
     */
    private void setData() {
        RequestGenerateClaimNonModel model = SingletonClaimNon.getRequestGenerateClaimNonModel();
        model.setBank(edtBank.getText().toString().trim());
        model.setAccountName(edtAccountName.getText().toString().trim());
        model.setAccountNumber(edtAccountNumber.getText().toString().trim());
        model.setBranch(edtBranch.getText().toString().trim());
    }

    /**
     * Checks in a fixed order and stops at the first gap, showing one dialog: bank code, account
     * name, account number, then the book-bank image. Branch is never required. Example: with a
     * bank chosen but a blank account name, it shows the "please enter" text followed by the
     * account name label and returns false without checking the rest.
     */
    private boolean checkValidate() {
        RequestGenerateClaimNonModel model = SingletonClaimNon.getRequestGenerateClaimNonModel();
        if (StringUtils.isBlank(model.getBankCode())) {
            openTransactionFailDialog(getResources().getString(R.string.required_bank));
            return false;
        }
        if (StringUtils.isBlank(model.getAccountName())) {
            openTransactionFailDialog(getResources().getString(R.string.please_enter) + getResources().getString(R.string.account_name));
            return false;
        }
        if (StringUtils.isBlank(model.getAccountNumber())) {
            openTransactionFailDialog(getResources().getString(R.string.please_enter) + getResources().getString(R.string.account_number));
            return false;
        }
        // The photo is checked through the model's stored image string, not through what the
        // ImageView shows.
        if (StringUtils.isBlank(model.getBookbankPathFileName())) {
            openTransactionFailDialog(getResources().getString(R.string.please_enter) + getResources().getString(R.string.book_bank_photo));
            return false;
        }
        return true;
    }

    private void generateClaim() {
        ((ClaimNonDetailActivity) getActivity()).showProgress();
        service = ApiService.getRetrofitInstance().create(Interface.class);
        // Sends the whole shared request model, including every earlier step's data, with the
        // bearer header and localeSend.
        final Call<ResponseGenerateClaimModel> call = service.requestGenerateClaimNon(Authorization, Constants.getContentType(), localeSend, SingletonClaimNon.getRequestGenerateClaimNonModel());
        Log.e("request", call.request().toString());
        call.enqueue(new Callback<ResponseGenerateClaimModel>() {
            @Override
            public void onResponse(@NonNull Call<ResponseGenerateClaimModel> call, @NonNull Response<ResponseGenerateClaimModel> response) {
                if (getActivity() == null) return;
                ((ClaimNonDetailActivity) getActivity()).hideProgress();
                if (response.isSuccessful()) {
                    // HTTP success is not enough: the body's resultCode must equal "200". Any
                    // other code, with its resultDesc, builds the error text with mode 0.
                    if (response.body().getResultCode().equals("200")) {
                        goToUploadDoc(response.body().getNoticeNo());
                    } else {
                        openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.body().getResultCode(), response.body().getResultDesc(), 0, getContext()));
                    }
                } else {
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(String.valueOf(response.code()), null, 1, getContext()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseGenerateClaimModel> call, @NonNull Throwable t) {
                if (getActivity() == null) return;
                ((ClaimNonDetailActivity) getActivity()).hideProgress();
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getContext()));
            }
        });
    }

    /**
     * Claims reported with around/damage photos (Src8) upload as "generateBySelf", the others
     * (documents only) as "generateClaimNon".
     */
    private void goToUploadDoc(String noticeNo) {
        // Any around photo with a non-blank image switches to generateBySelf. The loop does not
        // stop early, but once set the value cannot go back. Example: three entries where only the
        // second holds an image still give generateBySelf.
        String uploadFrom = "generateClaimNon";
        for (RequestUploadDocAttachClaimNonModel around : SingletonClaimNon.getRequestUploadByselfAroundClaimNonList()) {
            if (!StringUtils.isBlank(around.getImage())) {
                uploadFrom = "generateBySelf";
            }
        }
        Intent i = new Intent(getContext(), UploadImageClaimNonActivity.class);
        i.putExtra("noticeNo", noticeNo);
        i.putExtra("from", uploadFrom);
        // Started for a result, so returning from the upload screen reaches onActivityResult with
        // UPLOAD_DOC.
        startActivityForResult(i, UPLOAD_DOC);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including after the camera screen closes. The
        // model's image string is decoded back into a bitmap each time, and a blank value leaves
        // the current image as it is.
        if (!StringUtils.isBlank(SingletonClaimNon.getRequestGenerateClaimNonModel().getBookbankPathFileName())) {
            imgBookBank.setImageBitmap(CMBitmapHelper.StringToBitMap(SingletonClaimNon.getRequestGenerateClaimNonModel().getBookbankPathFileName()));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UploadImageClaimNonActivity only returns once every upload succeeded.
        if (requestCode == UPLOAD_DOC) {
            goToResultPage();
        }
    }

    /**
     * Opens the result page tagged claimNmt, then finishes the host activity so Back cannot return
     * into the completed claim form.
     */
    private void goToResultPage() {
        Intent inMain = new Intent(getContext(), ResultClaimActivity.class);
        inMain.putExtra("from", "claimNmt");
        startActivity(inMain);
        getActivity().finish();
    }

    /**
     * Every error on this screen goes through this one dialog, with the message passed as
     * resultDesc in its arguments.
     */
    private void openTransactionFailDialog(String resultDesc) {
        TransactionFailDialog dialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", resultDesc);
        dialog.setArguments(bundle);
        dialog.show(getFragmentManager(), "TransactionFailDialog");
    }
}
