/*
 * Shows the document-attachment step of a non-motor claim as a list backed by the document list
 * held in SingletonClaimNon and shown through a static adapter. On view creation it reads its
 * arguments, the stored language and token, and then either fetches the document list from the
 * server for the selected damage items or, when a list is already held, builds the list at once.
 * Both paths block touch and show the host activity's progress until the list is built or an error
 * dialog opens. Next validates the required documents and then opens the upload screen or the next
 * step; Back, or closing the load-error dialog, goes back a page. The host activity must be a
 * ClaimNonDetailActivity, because its progress methods are called through a cast.
 */
package th.co.valrobex.smkall.claim.nonmotor.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.claim.activities.ResultClaimActivity;
import th.co.valrobex.smkall.claim.model.SingletonClaim;
import th.co.valrobex.smkall.claim.nonmotor.activities.ClaimNonAdditionalDocumentActivity;
import th.co.valrobex.smkall.claim.nonmotor.activities.ClaimNonDetailActivity;
import th.co.valrobex.smkall.claim.nonmotor.activities.UploadImageClaimNonActivity;
import th.co.valrobex.smkall.claim.nonmotor.adapter.ClaimNonDetailSrc3Adapter;
import th.co.valrobex.smkall.claim.nonmotor.model.RequestCoverDocAttachClaimNonModel;
import th.co.valrobex.smkall.claim.nonmotor.model.RequestUploadDocAttachClaimNonModel;
import th.co.valrobex.smkall.claim.nonmotor.model.ResponseAdditionalDocNmtModel;
import th.co.valrobex.smkall.claim.nonmotor.model.ResponseCoverDocAttachClaimNonModel;
import th.co.valrobex.smkall.claim.nonmotor.model.ResponseDamageClaimNonModel;
import th.co.valrobex.smkall.claim.nonmotor.model.SingletonClaimNon;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.dialogs.TransparentDialogActivity;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

public class ClaimNonDetailSrc3Fragment extends Fragment implements View.OnClickListener{
    /**
     * Request code for the upload screen. Any return from it, whatever its resultCode, leads to
     * the result page in onActivityResult.
     */
    private final int UPLOAD_DOC = 1000;
    /**
     * Request code for the load-error dialog. Its return sends the user back a page.
     */
    private final int LOAD_DATA_FAIL = 1;
    /**
     * Authorization is "bearer " followed by the stored token. localeSend stays null when the
     * stored language is neither "th" nor "en", and is then sent as null.
     */
    private String Authorization, accessToken, langSelected, localeSend, productCode, from;
    private SharedPreferences sharedPreferences;
    private Interface service;
    private RelativeLayout root_view;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;
    private LinearLayout contentBtn, contentRemark;
    private RecyclerView recyclerView;
    private Button btnBack, btnNext;
    /**
     * isBtnClose gives a single Close button in place of Back and Next. isNewTakePic makes
     * validation demand at least one newly taken image for each required document.
     */
    private boolean isBtnClose, isNewTakePic;
    private TextView txtAdminRemark;

    /**
     * Static, so it outlives the view and is shared by every instance. onDestroy nulls it and
     * onResume refreshes it when it is set.
     */
    public static ClaimNonDetailSrc3Adapter adapter;

    /**
     * Packs the four values into the arguments bundle under the keys that initGetArgument reads
     * back.
     */
    public static ClaimNonDetailSrc3Fragment newInstance(String productCode, String from, boolean isBtnClose, boolean isNewTakePic) {
        ClaimNonDetailSrc3Fragment fragment = new ClaimNonDetailSrc3Fragment();
        Bundle args = new Bundle();
        args.putString("productCode", productCode);
        args.putString("from", from);
        args.putBoolean("isBtnClose", isBtnClose);
        args.putBoolean("isNewTakePic", isNewTakePic);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_claim_non_detail_src3, container, false);
        initInstances(rootView, savedInstanceState);
        return rootView;
    }

    // Binding layout
    private void initInstances(View rootView, Bundle savedInstanceState) {
        //getIntent Extra
        initGetArgument();
        // findViewById
        initFindViewById(rootView);
        // init language and access token
        initLanguage();
        // init locale
        checkLocaleSelected();
        // init detect keyboard
        initDetectKeyboard();
        // init listview document
        if(checkLoadDocAttach()) {
            // No list is held yet, so fetch it; the network callback builds the list.
            loadCoverDocAttach();
        }else{
            ((ClaimNonDetailActivity)getActivity()).showProgress();
            // Touch stays blocked while progress shows. initRecyclerView clears the flag and hides
            // progress, so the two steps must stay paired.
            getActivity().getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            initRecyclerView();
        }
        // On the fetch path this runs before the response arrives, so the admin remark cannot come
        // from that list on this pass.
        setBtnShow();
    }

    /**
     * Close mode hides Next and restyles Back as a blue Close button. In the "ClaimNonAddDoc" flow
     * Next reads "confirm", and the remark panel shows only when the first image entry of the
     * first document has a non-blank admin remark.
     */
    private void setBtnShow(){
        if(isBtnClose){
            btnNext.setVisibility(View.GONE);
            btnBack.setBackground(getResources().getDrawable(R.drawable.shape_blue));
            btnBack.setText(getResources().getString(R.string.btn_close));
            btnBack.setTextColor(getResources().getColor(R.color.color_white));
        }
        if(!StringUtils.isBlank(from)){
            if(from.equals("ClaimNonAddDoc")){
                btnNext.setText(getResources().getString(R.string.confirm));

                contentRemark.setVisibility(View.GONE);
                if(SingletonClaimNon.getInstance().getDocAttachList()!= null && SingletonClaimNon.getInstance().getDocAttachList().size()>0) {
                    if (SingletonClaimNon.getInstance().getDocAttachList().get(0).getRequestUploadDocAttachClaimNonModel() != null && SingletonClaimNon.getInstance().getDocAttachList().get(0).getRequestUploadDocAttachClaimNonModel().get(0)!= null) {
                        if(!StringUtils.isBlank(SingletonClaimNon.getInstance().getDocAttachList().get(0).getRequestUploadDocAttachClaimNonModel().get(0).getAdminRemark())) {
                            contentRemark.setVisibility(View.VISIBLE);
                            txtAdminRemark.setText(SingletonClaimNon.getInstance().getDocAttachList().get(0).getRequestUploadDocAttachClaimNonModel().get(0).getAdminRemark());
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true, meaning the list must be loaded, when the held list is null or empty. When it
     * already holds documents it returns false, so a repeat visit reuses the earlier list.
     */
    private boolean checkLoadDocAttach(){
        if(SingletonClaimNon.getInstance().getDocAttachList() != null && SingletonClaimNon.getInstance().getDocAttachList().size()>0){
            return false;
        }else{
            return true;
        }
    }

    private void loadCoverDocAttach(){
        ((ClaimNonDetailActivity)getActivity()).showProgress();
        getActivity().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // init interface
        service = ApiService.getRetrofitInstance().create(Interface.class);

        // Example: damage items A (selected), B (not selected) and C (selected) give nmtCode [A,
        // C]. With no damage list, setNmtCode is never called. With a damage list but nothing
        // selected, an empty list is sent.
        RequestCoverDocAttachClaimNonModel request = new RequestCoverDocAttachClaimNonModel();
        List<String> nmtList = new ArrayList<>();
        if(SingletonClaimNon.getInstance().getDamageList()!= null && SingletonClaimNon.getInstance().getDamageList().size()>0) {
            for (int i = 0; i < SingletonClaimNon.getInstance().getDamageList().size(); i++) {
                if(SingletonClaimNon.getInstance().getDamageList().get(i).getIsSelected()){
                    nmtList.add(SingletonClaimNon.getInstance().getDamageList().get(i).getNmtCode());
                }
            }
            request.setNmtCode(nmtList);
        }
        final Call<ResponseCoverDocAttachClaimNonModel> call = service.requestCoverDocAttach(
                Authorization,
                Constants.getContentType(),
                localeSend,
                request
        );

        Gson gson = new Gson();
        Log.e("request", call.request().toString());
        Log.e("request", gson.toJson(request));
        // Fetching the data from the server
        call.enqueue(new Callback<ResponseCoverDocAttachClaimNonModel>() {
            @Override
            public void onResponse(@NonNull Call<ResponseCoverDocAttachClaimNonModel> call, @NonNull Response<ResponseCoverDocAttachClaimNonModel> response) {
                // The fragment may be detached when the response arrives; the casts and getWindow
                // calls below need an activity.
                if (getActivity() == null) return;
                // check success to fetch the data
                if (response.isSuccessful()) {
                    // An HTTP success whose result code is not "200" is shown with its
                    // description, using mode 0. HTTP errors use mode 1 with the status code, and
                    // transport failures use mode 2 with the exception message.
                    if (response.body().getResultCode().equals("200")) {
                        List<ResponseCoverDocAttachClaimNonModel.DocAttach> list = new ArrayList<>();
                        list.addAll(response.body().getDocAttaches());
                        // Stores a copy of the returned documents in the singleton, where
                        // checkValidate and setBtnShow read them.
                        SingletonClaimNon.getInstance().saveDocAttachList(list);

                        // On this path initRecyclerView also hides progress and re-enables touch.
                        initRecyclerView();

                    } else {
                        goToTranparentDialog(MainApplicationActivity.getStringTransactionError(response.body().getResultCode(), response.body().getResultDesc(), 0, getContext()));
                        ((ClaimNonDetailActivity)getActivity()).hideProgress();
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                } else {
                    goToTranparentDialog(MainApplicationActivity.getStringTransactionError(String.valueOf(response.code()), null, 1, getContext()));
                    ((ClaimNonDetailActivity)getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseCoverDocAttachClaimNonModel> call, @NonNull Throwable t) {
                if (getActivity() == null) return;
                goToTranparentDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getContext()));
                ((ClaimNonDetailActivity)getActivity()).hideProgress();
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Opens the dialog for a result, so closing it leads to setBackPage through LOAD_DATA_FAIL.
     */
    private void goToTranparentDialog(String resultDesc){
        Intent i = new Intent(getContext(), TransparentDialogActivity.class);
        i.putExtra("resultDesc", resultDesc);
        startActivityForResult(i, LOAD_DATA_FAIL);
    }

    /**
     * Hides the button bar while the soft keyboard is up, judged by how much height the visible
     * frame loses. Example: on a 2000 px screen, a visible bottom of 1200 gives 800 px, which is
     * above the 300 px (15%) limit, so the bar goes GONE. A 100 px gap keeps it visible.
     */
    private void initDetectKeyboard(){
        keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                root_view.getWindowVisibleDisplayFrame(r);
                int screenHeight = root_view.getRootView().getHeight();
                int keypadHeight = screenHeight - r.bottom;
                contentBtn.setVisibility(View.VISIBLE);
                if (keypadHeight <= screenHeight * 0.15) {
                    contentBtn.setVisibility(View.VISIBLE);
                }else {
                    contentBtn.setVisibility(View.GONE);
                }
            }
        };
        root_view.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
    }

    @Override
    public void onDestroyView() {
        if (keyboardListener != null) {
            // Unregisters the keyboard listener before the view is torn down.
            getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
        }
        super.onDestroyView();
    }

    // Load argument
    private void initGetArgument(){
        // Without arguments, every value keeps its default: null strings and false flags.
        if (getArguments() != null) {
            productCode = getArguments().getString("productCode");
            from = getArguments().getString("from");
            isBtnClose = getArguments().getBoolean("isBtnClose", false);
            isNewTakePic = getArguments().getBoolean("isNewTakePic", false);
        }
    }

    // Create layout
    private void initRecyclerView() {
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // A new adapter is made on each build and published through the static field.
        adapter = new ClaimNonDetailSrc3Adapter(getActivity(), getContext(), isBtnClose);
        recyclerView.setAdapter(adapter);
        ((ClaimNonDetailActivity)getActivity()).hideProgress();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    private void setDefaultData(){

    }

    private void initFindViewById(View rootView){
        root_view = rootView.findViewById(R.id.root_view);
        root_view.requestFocus();
        contentBtn = rootView.findViewById(R.id.content_btn);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        btnBack = rootView.findViewById(R.id.btn_back);
        btnBack.setOnClickListener(this);
        btnNext = rootView.findViewById(R.id.btn_next);
        btnNext.setOnClickListener(this);
        contentRemark = rootView.findViewById(R.id.content_remark);
        txtAdminRemark = rootView.findViewById(R.id.txt_admin_remark);
    }

    private void initLanguage(){
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Language and token default to empty strings when nothing is stored, so a missing token
        // still yields "bearer ".
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        Authorization = "bearer "+ accessToken;
    }

    private void checkLocaleSelected() {
        if (langSelected.equals("th")) {
            localeSend  = "TH";
        } else if (langSelected.equals("en")) {
            localeSend  = "EN";
        }
    }

    /**
     * Shows a message in a dialog fragment on this screen. Unlike goToTranparentDialog, it does
     * not navigate back when closed.
     */
    private void openTransactionFailDialog(String resultDesc){
        TransactionFailDialog dialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", resultDesc);
        dialog.setArguments(bundle);
        dialog.show(getFragmentManager(), "TransactionFailDialog");
    }

    @Override
    public void onClick(View v) {
        if(v == btnBack){
            setBackPage();
        }else if(v == btnNext){
            // Next moves on only when checkValidate passes every required document.
            if(checkValidate()) {
                setNextPage();
            }
        }
    }

    /**
     * Checks only the documents whose requireFlag is "Y". On the first failing one it shows
     * "please enter" plus its desc and returns false; a null or empty document list passes.
     * Example with isNewTakePic: a required document with two images that both carry a status
     * counts 0 new images and fails, while one image with data and a blank status counts 1 and
     * passes.
     */
    private boolean checkValidate(){
        if(SingletonClaimNon.getInstance().getDocAttachList() != null && SingletonClaimNon.getInstance().getDocAttachList().size()>0) {
            for (int i = 0; i < SingletonClaimNon.getInstance().getDocAttachList().size(); i++) {
                if (!StringUtils.isBlank(SingletonClaimNon.getInstance().getDocAttachList().get(i).getRequireFlag()) && SingletonClaimNon.getInstance().getDocAttachList().get(i).getRequireFlag().equals("Y")) {
                    if (SingletonClaimNon.getInstance().getDocAttachList().get(i).getRequestUploadDocAttachClaimNonModel() == null || SingletonClaimNon.getInstance().getDocAttachList().get(i).getRequestUploadDocAttachClaimNonModel().size() == 0) {
                        openTransactionFailDialog(getResources().getString(R.string.please_enter) + SingletonClaimNon.getInstance().getDocAttachList().get(i).getDesc());
                        return false;
                    }
                    if(isNewTakePic) {
                        // count images that have been taken but carry no status yet
                        int countImg = 0;
                        for (int j = 0; j < SingletonClaimNon.getInstance().getDocAttachList().get(i).getRequestUploadDocAttachClaimNonModel().size(); j++) {
                            // An image counts as new when it has image data but no status yet.
                            if (!StringUtils.isBlank(SingletonClaimNon.getInstance().getDocAttachList().get(i).getRequestUploadDocAttachClaimNonModel().get(j).getImage()) && StringUtils.isBlank(SingletonClaimNon.getInstance().getDocAttachList().get(i).getRequestUploadDocAttachClaimNonModel().get(j).getImageStatus())){
                                countImg = countImg+1;
                            }
                        }
                        if(countImg<1) {
                            openTransactionFailDialog(getResources().getString(R.string.please_enter) + SingletonClaimNon.getInstance().getDocAttachList().get(i).getDesc());
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * In the "ClaimNonAddDoc" flow, uses the static upload sequence, or the seq of the last
     * attachment in the additional-document response when that sequence is 0. It then opens the
     * upload screen. Any other non-blank from value does nothing, and a blank from moves to the
     * next step fragment.
     */
    private void setNextPage(){
        if(!StringUtils.isBlank(from)) {
            if (from.equals("ClaimNonAddDoc")) {
                int sequence = ClaimNonAdditionalDocumentActivity.sequenceUpload;
                if(sequence == 0){
                    // Example: attachments with seq 1, 2 and 3 give 3.
                    sequence = SingletonClaimNon.getInstance().getResponseAdditionalDocNmtModel().getImages().getAttachment().get(SingletonClaimNon.getInstance().getResponseAdditionalDocNmtModel().getImages().getAttachment().size()-1).getSeq();
                }
                // The notice number comes from the garage detail held in SingletonClaim.
                goToUploadDoc(SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getNoticeNo(), sequence);
            }
        }else{
            // Adding to the back stack lets Back return to this list.
            getParentFragmentManager().beginTransaction()
                    .replace(R.id.container, ClaimNonDetailSrc4Fragment.newInstance(productCode, from))
                    .addToBackStack(null).commit();
        }
    }

    private void goToUploadDoc(String noticeNo, int sequence){
        Intent i = new Intent(getContext(), UploadImageClaimNonActivity.class);
        i.putExtra("noticeNo", noticeNo);
        // takePicNew is always "Y" from this screen.
        i.putExtra("takePicNew", "Y");
        i.putExtra("sequence", sequence);
        startActivityForResult(i, UPLOAD_DOC);
    }

    private void setBackPage(){
        getActivity().onBackPressed();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Drops the static reference so it no longer points at this fragment's adapter.
        adapter = null;
    }

    @Override
    public void onResume(){
        super.onResume();
        if(adapter!= null){
            // Refreshes the list on each resume, so it shows data changed while the fragment was
            // away.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any return from the upload screen ends on the result page.
        if(requestCode == UPLOAD_DOC){
            goToResultPage();
        }else if(requestCode == LOAD_DATA_FAIL){
            setBackPage();
        }
    }

    /**
     * Opens the result screen with the same from value and finishes the host activity, so Back
     * cannot return into this flow.
     */
    private void goToResultPage(){
        Intent inMain = new Intent(getContext(), ResultClaimActivity.class);
        inMain.putExtra("from", from);
        startActivity(inMain);
        getActivity().finish();
    }
}
