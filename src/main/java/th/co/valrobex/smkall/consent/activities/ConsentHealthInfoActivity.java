/*
 * Shows the health-information consent list held in the shared Singleton and lets the user pick
 * agree or disagree before the screen closes with a result code. onCreate sets the status bar,
 * then initInstance reads the buyWithGuest extra, binds views, loads the language and access token
 * from default SharedPreferences, and fills the RecyclerView. Save stays disabled until agree is
 * chosen. Pressing Save marks every consent in the Singleton list as accepted, stores them in the
 * Singleton's save request and finishes with result 2, while Cancel finishes with result 1.
 */
package th.co.valrobex.smkall.consent.activities;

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
import android.widget.RelativeLayout;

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
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.consent.adapter.ConsentHealthInfoAdapter;
import th.co.valrobex.smkall.consent.model.RequestConsentModel;
import th.co.valrobex.smkall.consent.model.ResponseSaveConsentModel;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

public class ConsentHealthInfoActivity extends MainApplicationActivity implements View.OnClickListener {
    private FrameLayout layoutProgress;
    private LinearLayout contentBtn;
    private Button btnCancel, btnSave;
    private Interface service;
    private SharedPreferences sharedPreferences;
    private String accessToken, Authorization, localeSend;
    /**
     * Read from the launching intent and put back into the result intent, so the caller gets its
     * guest flag back.
     */
    private boolean buyWithGuest;
    private RelativeLayout btnAgree, btnDisagree;
    private ImageView imgAgree, imgDisagree;
    private ConsentHealthInfoAdapter adapter;
    private RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consent_health_info);

        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Clearing the translucent and no-limits flags keeps content below the status bar, which
        // is then painted color_bg_trans. setStatusBarColor only takes effect while
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));

        initInstance();
    }

    private void initInstance(){
        // Views must be bound before initRecyclerView runs, because it uses recyclerView.
        initGetIntent();
        initFindViewById();
        initLanguage();
        initRecyclerView();
    }

    private void initGetIntent(){
        if (getIntent() != null) {
            // Defaults to false when the extra is missing.
            buyWithGuest = getIntent().getBooleanExtra("buyWithGuest", false);
        }
    }

    private void initRecyclerView(){
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter gets the Singleton's consent list itself, so the list shown is the same one
        // setData later walks.
        adapter = new ConsentHealthInfoAdapter(getBaseContext(), Singleton.getInstance().getConsentList());
        recyclerView.setAdapter(adapter);
    }

    private void initFindViewById(){
        layoutProgress = findViewById(R.id.layout_progressbar);
        contentBtn = findViewById(R.id.content_btn);
        btnCancel = findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        btnSave = findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);
        // Save starts disabled and is enabled only by chooseAgree.
        btnSave.setEnabled(false);
        btnAgree = findViewById(R.id.btn_agree);
        btnAgree.setOnClickListener(this);
        btnDisagree = findViewById(R.id.btn_disagree);
        btnDisagree.setOnClickListener(this);
        imgAgree = findViewById(R.id.img_agree);
        imgDisagree = findViewById(R.id.img_disagree);
        recyclerView = findViewById(R.id.recycler_view);
    }

    private void initLanguage(){
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The stored language is upper-cased and is empty when unset. Authorization puts Bearer
        // and a space in front of the stored access token.
        localeSend = sharedPreferences.getString(getString(R.string.status_lang), "").toUpperCase();
        accessToken = sharedPreferences.getString(getString(R.string.access_token),"");
        Authorization = "Bearer " + accessToken;
    }

    /**
     * Empty override that skips super, so the back key does nothing and only Cancel or Save close
     * the screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View view) {
        // Views are matched by reference against the bound fields, so clicks from any other view
        // are ignored.
        if(view == btnCancel){
            goToBackPage("btnCancel");
        }else if(view == btnSave){
            setData();
        }else if(view == btnAgree){
            chooseAgree();
        }else if(view == btnDisagree){
            chooseDisagree();
        }
    }
    
    private void setData(){
        // Save is disabled and touches are blocked with FLAG_NOT_TOUCHABLE while the progress
        // overlay shows. Nothing clears them, since the activity finishes at the end of this
        // method.
        btnSave.setEnabled(false);
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        List<RequestConsentModel.Consent> requestConsentList = new ArrayList<>();
        // A null or empty Singleton list stores an empty consent list. Otherwise each entry's id
        // becomes a Consent marked true, so three entries give three accepted consents.
        if(Singleton.getInstance().getConsentList() != null){
            if(Singleton.getInstance().getConsentList().size() > 0){
                for(int i = 0; i < Singleton.getInstance().getConsentList().size(); i++){
                    RequestConsentModel.Consent requestConsent = new RequestConsentModel.Consent(Singleton.getInstance().getConsentList().get(i).getId(), true);
                    requestConsentList.add(requestConsent);
                }
            }
        }
        // Replaces whatever consents the shared save request held before.
        Singleton.getInstance().getRequestSaveConsentModel().setConsents(requestConsentList);
        goToBackPage("btnSave");
    }

    private void callSaveConsent(){
        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseSaveConsentModel> callSaveConsent = service.saveConsent(
                Authorization,
                Constants.getContentType(),
                localeSend,
                "HealthInfo",
                Singleton.getInstance().getRequestSaveConsentModel()
        );
        Gson gson = new Gson();
        Log.e("request",callSaveConsent.request().toString());
        Log.e("request",gson.toJson(Singleton.getInstance().getRequestSaveConsentModel()));
        callSaveConsent.enqueue(new Callback<ResponseSaveConsentModel>() {
            @Override
            public void onResponse(Call<ResponseSaveConsentModel> call, Response<ResponseSaveConsentModel> response) {
            }

            @Override
            public void onFailure(Call<ResponseSaveConsentModel> call, Throwable t) {
            }
        });
        goToBackPage("btnSave");
    }

    private void goToBackPage(String type){
        // Reuses the launching intent as the result data, so its original extras come back along
        // with buyWithGuest.
        Intent intent = getIntent();
        intent.putExtra("buyWithGuest", buyWithGuest);
        // Only the exact string btnSave gives result code 2; any other type, including btnCancel,
        // gives 1.
        if (type.equals("btnSave")) {
            setResult(2, intent);
        } else {
            setResult(1, intent);
        }
        finish();
    }

    private void chooseAgree(){
        // Agree and disagree act as a radio pair: the chosen image shows the active drawable and
        // the other shows the inactive one.
        btnSave.setEnabled(true);
        imgAgree.setImageDrawable(getResources().getDrawable(R.drawable.ic_radio_orange_active));
        imgDisagree.setImageDrawable(getResources().getDrawable(R.drawable.ic_radio_orange_inactive));
    }

    private void chooseDisagree(){
        // Choosing disagree disables Save again, so consents can only be submitted after agree.
        btnSave.setEnabled(false);
        imgAgree.setImageDrawable(getResources().getDrawable(R.drawable.ic_radio_orange_inactive));
        imgDisagree.setImageDrawable(getResources().getDrawable(R.drawable.ic_radio_orange_active));
    }
}
