/*
 * Drives one step of a claim form in which the user picks whether there are other parties, whether
 * they are at the scene, and one entry from a server-supplied claim par list, plus an optional
 * free-text "other" value. All choices are written straight into the request model held by
 * SingletonClaim, so leaving and rebuilding the fragment restores them from there. On view
 * creation the steps run in a fixed order: bind views, read the language and token from
 * preferences, derive the locale, start the async list request, attach the text watcher, then
 * restore the two toggles. While the request runs, a progress indicator is shown and the window
 * ignores touches; each callback path that still has an activity removes the block again.
 */
package th.co.valrobex.smkall.claim.fragment;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;
import th.co.valrobex.smkall.claim.activities.PolicyClaimDetailMOActivity;
import th.co.valrobex.smkall.claim.adapter.PolicyClaimDetailMOSrc004Adapter;
import th.co.valrobex.smkall.claim.model.ResponseClaimParModel;
import th.co.valrobex.smkall.claim.model.SingletonClaim;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

/**
 * One onClick handler serves all four toggle views, told apart by reference.
 */
public class PolicyClaimDetailMOSrc002Fragment extends Fragment implements View.OnClickListener{

    private RecyclerView recyclerAccident;
    private LinearLayout btnHaveLitigant,btnHaveNotLitigant;
    private TextView txtHaveNotLitigant,txtHaveLitigant;
    private boolean isHaveLitigant = true;
    private TextView btnAtScene,btnNotAtScene;
    private boolean isAtScene = true;
    /**
     * Entries from the server; the entry whose selected flag is "Y" is the current choice, and the
     * same list object is given to the adapter and to SingletonClaim.
     */
    private List<ResponseClaimParModel.ClaimPar> parList;
    private EditText edtOther;
    private LinearLayout contentOther;
    private PolicyClaimDetailMOSrc004Adapter adapterAccident;
    private ItemClickCallBack listener;
    private Interface service;
    private SharedPreferences sharedPreferences;
    /**
     * Authorization is "bearer " followed by the stored token; localeSend is the upper-case
     * language code sent with the request.
     */
    private String langSelected,localeSend,accessToken,Authorization;

    /**
     * Adds an empty Bundle; no arguments are read back by this class.
     */
    public static PolicyClaimDetailMOSrc002Fragment newInstance() {
        PolicyClaimDetailMOSrc002Fragment fragment = new PolicyClaimDetailMOSrc002Fragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_policy_claim_detail_mo_src002, container, false);
        initInstances(view, savedInstanceState);
        return view;
    }

    private void initInstances(View rootView, Bundle savedInstanceState) {
        // Init 'View' instance(s) with rootView.findViewById here
        initFindViewById(rootView);
        // Must follow initFindViewById, since every later step touches the bound views.
        initLanguage();
        checkLocaleSelected();
        // Needs Authorization and localeSend, so initLanguage and checkLocaleSelected must run
        // first; the response arrives later, after the watcher below is attached.
        loadData();
        initEditText();
        // Runs before the list arrives, so the two toggles are restored and written to the model
        // immediately.
        setData();
    }

    private void initEditText() {
        edtOther.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-blank text is stored trimmed, for example "  wall  " becomes "wall"; blank
                // text stores null, so the model never holds an empty or whitespace-only value.
                if(!StringUtils.isBlank(edtOther.getText().toString())){
                    SingletonClaim.getInstance();
                    SingletonClaim.getRequestGenerateClaimModel().setClaimParOther(edtOther.getText().toString().trim());
                }else {
                    SingletonClaim.getInstance();
                    SingletonClaim.getRequestGenerateClaimModel().setClaimParOther(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Blocks touches with FLAG_NOT_TOUCHABLE so nothing can be chosen before the list exists; a
     * non-empty result unblocks in initRecyclerView, the other outcomes unblock here.
     */
    private void loadData() {

        ((PolicyClaimDetailMOActivity)getActivity()).showProgress();
        getActivity().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseClaimParModel> call = service.requestClaimPar(Authorization, Constants.getContentType(),
                localeSend,"1");
        // Logs the outgoing request line at error level.
        Log.e("requestPar",call.request().toString());
        call.enqueue(new Callback<ResponseClaimParModel>() {
            @Override
            public void onResponse(Call<ResponseClaimParModel> call, Response<ResponseClaimParModel> response) {
                // The response can arrive after the fragment has left its activity; returning
                // early avoids casting or touching a missing activity.
                if (getActivity() == null) return;

                if(response.isSuccessful()){
                    parList = new ArrayList<>();
                    // An empty list builds no adapter; the else branch only lifts the progress and
                    // touch block.
                    if(response.body().getClaimPar().size()>0){
                        parList.addAll(response.body().getClaimPar());
                        SingletonClaim.getInstance();
                        // A stored id re-marks the matching entry, for example a stored id equal
                        // to the third entry's id marks index 2; if no entry matches, none is
                        // marked. With nothing stored, the first entry becomes the default.
                        if(!StringUtils.isBlank(SingletonClaim.getRequestGenerateClaimModel().getClaimPar())){
                            for (int i =0; i<parList.size();i++){
                                SingletonClaim.getInstance();
                                if(SingletonClaim.getRequestGenerateClaimModel().getClaimPar().equals(parList.get(i).getId())){
                                    parList.get(i).setSelected("Y");
                                }
                            }
                        }else {
                            parList.get(0).setSelected("Y");
                        }
                        SingletonClaim.getInstance();
                        // Refills the field from the model; the watcher then writes the same
                        // trimmed value back.
                        if(!StringUtils.isBlank(SingletonClaim.getRequestGenerateClaimModel().getClaimParOther())){
                            edtOther.setText(SingletonClaim.getRequestGenerateClaimModel().getClaimParOther());
                        }
                        SingletonClaim.getInstance();
                        SingletonClaim.saveRequestClaimParList(parList);
                        initRecyclerView();
                    }else {
                        ((PolicyClaimDetailMOActivity)getActivity()).hideProgress();
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }else {
                    // The third argument is 1 here and 2 in onFailure, keeping HTTP errors and
                    // call failures apart when the message is built.
                    String errorMsg = MainApplicationActivity.getStringTransactionError(response.message(),null,1,getContext());
                    openTransactionFailDialog(errorMsg);
                    ((PolicyClaimDetailMOActivity)getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseClaimParModel> call, Throwable t) {
                if (getActivity() == null) return;
                String errorMsg = MainApplicationActivity.getStringTransactionError(t.getMessage(),null,2,getContext());
                openTransactionFailDialog(errorMsg);
                ((PolicyClaimDetailMOActivity)getActivity()).hideProgress();
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Expects parList to be filled and non-empty; it also ends the loading state started in
     * loadData.
     */
    private void initRecyclerView() {
        recyclerAccident.setHasFixedSize(true);
        recyclerAccident.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        listener = new ItemClickCallBack() {
            @Override
            public void onClick(View view, int position) {
                // Clearing every flag before marking the clicked one keeps at most one entry
                // marked "Y".
                for (int i =0 ; i <parList.size();i++){
                    parList.get(i).setSelected(null);
                }
                parList.get(position).setSelected("Y");
                // The adapter receives the same list object after the change so it can redraw the
                // marks.
                adapterAccident.setListNew(parList);
            }
        };
        adapterAccident = new PolicyClaimDetailMOSrc004Adapter(listener,getContext(),parList);
        recyclerAccident.setAdapter(adapterAccident);
        ((PolicyClaimDetailMOActivity)getActivity()).hideProgress();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Restores both toggles from the model: exactly "N" picks the negative option, blank or any
     * other value picks the positive one, and each choose method writes its value back, so
     * defaults reach the model too.
     */
    private void setData() {
        SingletonClaim.getInstance();
        if(!StringUtils.isBlank(SingletonClaim.getRequestGenerateClaimModel().getIsParties())){
            SingletonClaim.getInstance();
            if(SingletonClaim.getRequestGenerateClaimModel().getIsParties().equals("N")){
                chooseHaveNotLitigant();
            }else {
                chooseHaveLitigant();
            }
        }else {
            chooseHaveLitigant();
        }

        SingletonClaim.getInstance();
        if(!StringUtils.isBlank(SingletonClaim.getRequestGenerateClaimModel().getInPlace())){
            SingletonClaim.getInstance();
            if(SingletonClaim.getRequestGenerateClaimModel().getInPlace().equals("N")){
                chooseNotAtScene();
            }else {
                chooseAtScene();
            }
        }else {
            chooseAtScene();
        }



    }

    /**
     * Find view by ids
     * @param view
     */
    private void initFindViewById(View view) {

        // The litigant options are LinearLayouts that take the clicks and hold separate label
        // TextViews; the scene options are TextViews that are both label and click target.
        btnHaveLitigant = (LinearLayout)view.findViewById(R.id.btn_have_litigant);
        btnHaveLitigant.setOnClickListener(this);
        btnHaveNotLitigant = (LinearLayout)view.findViewById(R.id.btn_have_not_litigant);
        btnHaveNotLitigant.setOnClickListener(this);
        txtHaveLitigant = (TextView)view.findViewById(R.id.txt_have_litigant);
        txtHaveNotLitigant = (TextView)view.findViewById(R.id.txt_have_not_litigant);
        btnAtScene = (TextView)view.findViewById(R.id.txt_at_scene);
        btnAtScene.setOnClickListener(this);
        btnNotAtScene = (TextView)view.findViewById(R.id.txt_not_at_scene);
        btnNotAtScene.setOnClickListener(this);
        recyclerAccident = (RecyclerView)view.findViewById(R.id.recycler_accident);
        contentOther = (LinearLayout)view.findViewById(R.id.content_other);
        edtOther = (EditText)view.findViewById(R.id.edt_other);
    }

    @Override
    public void onClick(View v) {

        // Views outside these four are ignored.
        if(v == btnHaveLitigant){
            chooseHaveLitigant();
        }else if(v == btnHaveNotLitigant){
            chooseHaveNotLitigant();
        }else if(v == btnAtScene){
            chooseAtScene();
        }else if(v == btnNotAtScene){
            chooseNotAtScene();
        }

    }

    /**
     * Highlights the chosen option with the medium font and the blue-stroked background and dims
     * the other with the light font and plain background, then records "Y"; fonts are loaded from
     * assets on every call and need an attached activity.
     */
    private void chooseHaveLitigant(){
        isHaveLitigant = true;
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(),"prompt_medium.ttf");
        txtHaveLitigant.setTypeface(typeface);
        Typeface typeface1 = Typeface.createFromAsset(getActivity().getAssets(),"prompt_light.ttf");
        txtHaveNotLitigant.setTypeface(typeface1);
        btnHaveLitigant.setBackgroundResource(R.drawable.shape_rec_white_stroke_blue);
        btnHaveNotLitigant.setBackgroundResource(R.drawable.shape_rec_white);
        SingletonClaim.getInstance();
        SingletonClaim.getRequestGenerateClaimModel().setIsParties("Y");

    }

    /**
     * Mirror of chooseHaveLitigant, swapping the styled views and recording "N".
     */
    private void chooseHaveNotLitigant(){

        isHaveLitigant=false;
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(),"prompt_medium.ttf");
        txtHaveNotLitigant.setTypeface(typeface);
        Typeface typeface1 = Typeface.createFromAsset(getActivity().getAssets(),"prompt_light.ttf");
        txtHaveLitigant.setTypeface(typeface1);
        btnHaveNotLitigant.setBackgroundResource(R.drawable.shape_rec_white_stroke_blue);
        btnHaveLitigant.setBackgroundResource(R.drawable.shape_rec_white);
        SingletonClaim.getInstance();
        SingletonClaim.getRequestGenerateClaimModel().setIsParties("N");
    }

    /**
     * Same styling pattern for the scene toggle, recording "Y" in the model's in-place field.
     */
    private void chooseAtScene(){

        isAtScene=false;
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(),"prompt_medium.ttf");
        btnAtScene.setTypeface(typeface);
        Typeface typeface1 = Typeface.createFromAsset(getActivity().getAssets(),"prompt_light.ttf");
        btnNotAtScene.setTypeface(typeface1);
        btnAtScene.setBackgroundResource(R.drawable.shape_rec_white_stroke_blue);
        btnNotAtScene.setBackgroundResource(R.drawable.shape_rec_white);
        SingletonClaim.getInstance();
        SingletonClaim.getRequestGenerateClaimModel().setInPlace("Y");
    }

    /**
     * Mirror of chooseAtScene, highlighting the not-at-scene view and recording "N".
     */
    private void chooseNotAtScene(){

        isAtScene=false;
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(),"prompt_medium.ttf");
        btnNotAtScene.setTypeface(typeface);
        Typeface typeface1 = Typeface.createFromAsset(getActivity().getAssets(),"prompt_light.ttf");
        btnAtScene.setTypeface(typeface1);
        btnNotAtScene.setBackgroundResource(R.drawable.shape_rec_white_stroke_blue);
        btnAtScene.setBackgroundResource(R.drawable.shape_rec_white);
        SingletonClaim.getInstance();
        SingletonClaim.getRequestGenerateClaimModel().setInPlace("N");
    }

    private void initLanguage() {
        // Both reads fall back to "" when the key is absent, so a missing token still yields the
        // header "bearer " with nothing after it.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        langSelected = sharedPreferences.getString(getString(R.string.status_lang),"");
        accessToken = sharedPreferences.getString(getString(R.string.access_token),"");
        Authorization = "bearer"+" "+accessToken;
    }

    private void checkLocaleSelected(){
        // Only "th" and "en" are mapped; any other value leaves localeSend unchanged, which is
        // null on first use.
        if(langSelected.equals("th")){
            localeSend = "TH";
        }else if(langSelected.equals("en")){
            localeSend = "EN";
        }
    }

    private void openTransactionFailDialog(String resultDesc){
        // The message travels to the dialog as the "resultDesc" argument, and the dialog is shown
        // through the fragment manager under the tag "TransactionFailDialog".
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();
        Bundle args = new Bundle();
        args.putString("resultDesc",resultDesc);
        transactionFailDialog.setArguments(args);
        transactionFailDialog.show(getFragmentManager(),"TransactionFailDialog");
    }

}
