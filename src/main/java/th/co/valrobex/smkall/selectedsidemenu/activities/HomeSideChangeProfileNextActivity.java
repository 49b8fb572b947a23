/*
 * Runs the second step of a profile edit. It takes the personal fields passed in the launching
 * Intent, lets the user edit the address, and submits the combined profile. On start it fills the
 * address from the customer record cached in Singleton, resolving province, then district, then
 * sub-district through chained Retrofit calls; each call starts from the previous response
 * callback, and the province list is fetched only when Singleton has no cached copy. Bottom-sheet
 * picks come back through the two listener methods, which reset and reload the lower levels.
 * Confirming validates the input, sends the update, reloads customer info, then opens the consent
 * screen or routes onward.
 */
package th.co.valrobex.smkall.selectedsidemenu.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.config.PatternInput;
import th.co.valrobex.smkall.consent.activities.ConsentMarketingActivity;
import th.co.valrobex.smkall.consent.model.RequestConsentModel;
import th.co.valrobex.smkall.consent.model.ResponseConsentModel;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.selectedsidemenu.dialogs.BottomSheetProvinceDialogFragment;
import th.co.valrobex.smkall.selectedsidemenu.model.DistrictModel;
import th.co.valrobex.smkall.selectedsidemenu.model.ProvincesModel;
import th.co.valrobex.smkall.selectedsidemenu.model.RequestUpdateUserProfileModel;
import th.co.valrobex.smkall.selectedsidemenu.model.ResponseInfoCustomerModel;
import th.co.valrobex.smkall.selectedsidemenu.model.ResponsePrefixModel;
import th.co.valrobex.smkall.selectedsidemenu.model.ResponseSubDistrictModel;
import th.co.valrobex.smkall.selectedsidemenu.model.SubDistrictModel;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.service.model.ResponseResultModel;

/**
 * Handles clicks on the three pick fields and the confirm button, and receives selections from
 * BottomSheetProvinceDialogFragment through its two listener interfaces, which the dialog reaches
 * by the field name passed in its arguments.
 */
public class HomeSideChangeProfileNextActivity extends MainApplicationActivity
        implements View.OnClickListener, BottomSheetProvinceDialogFragment.OnSelectProvinceListener,
        BottomSheetProvinceDialogFragment.OnSelectSubDistrictListener {

    /**
     * Default shared preferences, read only in initLanguage for the language and access token.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Authorization is "bearer " plus the stored token and is sent on the update, info and consent
     * calls. localeSend is "TH" or "EN" and goes with every lookup and the consent call. from
     * comes from the Intent and decides where goToResult and goToConsent lead.
     */
    private String accessToken, Authorization, langSelected, localeSend, from;

    private LinearLayout linearContent;
    private Toolbar toolbar;
    private FrameLayout layoutProgress;

    // input
    private TextInputEditText edtHouseNo, edtVillage, edtVillageNo, edtLane, edtRoad, edtProvince, edtDistrict, edtSubDistrict;
    private MaskedEditText edtPostalCode;
    private Button btnConfirm;

    /**
     * Result of the most recent checkInputEmpty run; onClick reads it right after that call.
     */
    private Boolean checkInput;
    //data check input
    private String prefix, firstName, lastName, birthDate, cardId, cardFlag, lineId, email,
            mobileNo, postalCode, provinceId, districtId, districtPrvOic, districtAmpOic, subDistrictId;

    /**
     * Characters refused by the input filter on house number, village and lane, loaded from
     * PatternInput.
     */
    private String blockCharacterSet;

    /**
     * Retrofit service, created again before each request from the shared Retrofit instance.
     */
    private Interface service;
    /**
     * Province list, copied from the Singleton cache or from the province response; setInfo
     * searches it and the province sheet shows it.
     */
    private ArrayList<ResponsePrefixModel> provinceDao;
    /**
     * District list, replaced on every district response; it is null until the first response
     * arrives, and it is what the district sheet shows.
     */
    private ArrayList<ResponsePrefixModel> districtDao;
    /**
     * Sub-district list with zip codes, replaced on every sub-district response and shown by the
     * sub-district sheet.
     */
    private ArrayList<ResponseSubDistrictModel> subDistrictDao;

    Window w;
    /**
     * Analytics client used by setAnalyticScreenView on each resume.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_side_change_profile_next);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Window window = getWindow();

        // Leaves fullscreen and translucent status modes and lets the window draw the status bar
        // background, so the colour set next is what appears behind the status bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.color_bg_trans));
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // Personal fields from the first edit step; getStringExtra gives null for any missing key,
        // and these values go into the update request unchanged.
        if (getIntent() != null) {
            prefix = getIntent().getStringExtra("prefix");
            firstName = getIntent().getStringExtra("firstName");
            lastName = getIntent().getStringExtra("lastName");
            birthDate = getIntent().getStringExtra("birthDate");
            cardId = getIntent().getStringExtra("cardId");
            cardFlag = getIntent().getStringExtra("cardFlag");
            lineId = getIntent().getStringExtra("lineId");
            email = getIntent().getStringExtra("email");
            from = getIntent().getStringExtra("from");
            mobileNo = getIntent().getStringExtra("mobileNo");

        }

        // Views must be bound before initInstance touches them. initInstance also sets localeSend,
        // which loadProvinceData sends, so this order is required.
        initFindViewById();

        initInstance();

        // Both branches end in setInfo. The fetch path reaches it from the success callback; the
        // cache path calls it directly because checkLoadProvince has already filled provinceDao.
        if (checkLoadProvince()) {
            loadProvinceData();

        } else {

            setInfo();
        }

    }

    /**
     * Returns true when the province list must be fetched, which happens when the Singleton cache
     * is null or empty. When it returns false, it has already copied the cache into provinceDao as
     * a side effect.
     */
    private boolean checkLoadProvince() {

        if (Singleton.getInstance().getProvinceAll() != null) {
            if (Singleton.getInstance().getProvinceAll().size() > 0) {

                // Copies the cached entries into a new list, so later replacement of provinceDao
                // does not alter the Singleton list object.
                provinceDao = new ArrayList<>();
                provinceDao.addAll(Singleton.getInstance().getProvinceAll());

                return false;
            } else {

                return true;
            }

        } else {

            return true;
        }
    }

    private void initInstance() {

        // District and sub-district start disabled. A province being set enables district, and a
        // district being set enables sub-district. The postal code field stays disabled and is
        // filled only from the chosen sub-district's zip code.
        edtPostalCode.setEnabled(false);
        edtDistrict.setEnabled(false);
        edtSubDistrict.setEnabled(false);
        edtPostalCode.setEnabled(false);

        // Returning false after clearing focus leaves the editor action to the default handling.
        edtDistrict.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                edtDistrict.clearFocus();

                return false;
            }
        });

        edtSubDistrict.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                edtSubDistrict.clearFocus();
                return false;
            }
        });

        // initLanguage must run first because checkLocaleSelected reads the langSelected value it
        // loads.
        initLanguage();
        checkLocaleSelected();
        initToolbar();
        setInputToBlockCharacter();

    }

    /**
     * Installs one shared InputFilter that rejects input found in blockCharacterSet on the three
     * free-text address fields.
     */
    private void setInputToBlockCharacter() {

        blockCharacterSet = PatternInput.getBlockCharacter();

        InputFilter filterBlockCharacter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // When a single character found in blockCharacterSet is typed, contains is true
                // and the empty return discards it. Returning null keeps the input as typed.
                if (source != null) {

                    if ((HomeSideChangeProfileNextActivity.this.blockCharacterSet.contains(("" + source)))) {
                        return "";
                    }
                }
                return null;
            }
        };

        // setFilters replaces any filters declared in the layout. Village number and road get no
        // filter.
        edtHouseNo.setFilters(new InputFilter[]{filterBlockCharacter});
        edtVillage.setFilters(new InputFilter[]{filterBlockCharacter});
        edtLane.setFilters(new InputFilter[]{filterBlockCharacter});

    }

    /**
     * Uses the toolbar as the action bar with an empty title; its up arrow just finishes this
     * screen.
     */
    private void initToolbar() {

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");

        toolbar.setNavigationIcon(R.drawable.ic_up_button);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });
    }

    private void initFindViewById() {

        linearContent = findViewById(R.id.linear_content);

        // Gives the container the initial focus, so no address field starts focused.
        linearContent.requestFocus();

        toolbar = findViewById(R.id.toolbar);

        edtHouseNo = findViewById(R.id.edt_house_no);
        edtVillageNo = findViewById(R.id.edt_village_no);
        edtVillage = findViewById(R.id.edt_village);
        edtLane = findViewById(R.id.edt_lane);
        edtRoad = findViewById(R.id.edt_road);

        edtProvince = findViewById(R.id.edt_province);
        edtProvince.setOnClickListener(this);
        // The pick fields are not focusable. A tap therefore reaches onClick and opens a bottom
        // sheet, not the keyboard.
        edtProvince.setFocusable(false);

        edtDistrict = findViewById(R.id.edt_district);
        edtDistrict.setOnClickListener(this);
        edtDistrict.setFocusable(false);

        edtSubDistrict = findViewById(R.id.edt_sub_district);
        edtSubDistrict.setOnClickListener(this);
        edtSubDistrict.setFocusable(false);

        edtPostalCode = findViewById(R.id.edt_postal_code);

        layoutProgress = findViewById(R.id.layout_progressbar);

        btnConfirm = findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(this);

    }

    /**
     * Fetches the province list, caches it in Singleton, then continues into setInfo. On an error
     * response or a failure it shows the error dialog and stops the chain.
     */
    private void loadProvinceData() {

        layoutProgress.setVisibility(View.VISIBLE);
        // Blocks touches on the whole window while the request is pending. Each error and failure
        // branch below clears this flag and hides the overlay.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);

        service.requestProvince(localeSend)
                .enqueue(new Callback<ProvincesModel>() {
                    @Override
                    public void onResponse(Call<ProvincesModel> call, Response<ProvincesModel> response) {

                        if (response.isSuccessful()) {

                            // Keeps the list locally and also saves it in Singleton, so the next
                            // visit takes the cache path in checkLoadProvince.
                            provinceDao = new ArrayList<>(response.body().getProvinces().size());
                            provinceDao.addAll(response.body().getProvinces());

                            Singleton.getInstance().saveProvinceAll(response.body().getProvinces());

                            // The overlay is cleared before setInfo, which may start the district
                            // request and show it again.
                            layoutProgress.setVisibility(View.GONE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                            setInfo();

                        } else {

                            // Builds the dialog text from the HTTP message with code 1. onFailure
                            // passes the exception message with code 2.
                            openTransactionFailDialog(getStringTransactionError(response.message(),
                                    null, 1, getBaseContext()));

                            layoutProgress.setVisibility(View.GONE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }

                    @Override
                    public void onFailure(Call<ProvincesModel> call, Throwable t) {

                        openTransactionFailDialog(getStringTransactionError(t.getMessage(),
                                null, 2, getBaseContext()));

                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                });
    }

    /**
     * Fills the address fields from the cached user record, then looks up the stored province code
     * in provinceDao. For example, a stored code "10" matching an entry whose trimmed id is "10"
     * shows that entry's label, sets provinceId to "10" and starts loadDistrictsData("10"). When
     * the stored province code is blank, nothing is looked up and the province field stays empty.
     */
    private void setInfo() {

        provinceId = Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getProvinceCode();
        districtId = Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getDistrictCode();
        subDistrictId = Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getTambonCode();

        edtHouseNo.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getHouseNo());
        edtVillageNo.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getVillageNo());
        edtVillage.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getVillageName());
        edtLane.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getLane());
        edtRoad.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getRoad());

        // The loop does not stop at a match, so every entry with a matching id starts its own
        // district request.
        if (provinceDao.size() > 0) {
            for (int i = 0; i < provinceDao.size(); i++) {

                if (!StringUtils.isBlank(provinceId)) {
                    // Both sides are trimmed here. The district and sub-district matches later
                    // trim only the list id.
                    if (provinceDao.get(i).getId().trim().equals(Singleton.getInstance().
                            getResponseInfoCustomerModel().getUsers().getProvinceCode().trim())) {
                        edtProvince.setText(provinceDao.get(i).getLabel().trim());
                        provinceId = provinceDao.get(i).getId().trim();

                        edtDistrict.setText("");
                        edtDistrict.setEnabled(true);

                        loadDistrictsData(provinceId);
                    }
                }
            }
        }
    }

    /**
     * Fetches districts for a province. When a stored district is still wanted, it selects that
     * district and chains into loadSubDistrictsData with its prvOic and ampOic codes.
     */
    private void loadDistrictsData(String provinceCode) {

        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);

        service.requestDistrict(localeSend, provinceCode)
                .enqueue(new Callback<DistrictModel>() {
                    @Override
                    public void onResponse(Call<DistrictModel> call, Response<DistrictModel> response) {

                        if (response.isSuccessful()) {

                            // The new list replaces the old one, so the district sheet always
                            // shows the districts of the current province.
                            districtDao = new ArrayList<>(response.body().getDistricts().size());
                            districtDao.addAll(response.body().getDistricts());

                            layoutProgress.setVisibility(View.GONE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                            // Restores the saved district only when the cached user has a district
                            // code and districtId is not empty. After a manual province pick,
                            // districtId is "", so no district is auto-selected and the user
                            // chooses from the sheet.
                            if (Singleton.getInstance().getResponseInfoCustomerModel().getUsers().
                                    getDistrictCode() != null && !districtId.equals("")) {


                                for (int i = 0; i < districtDao.size(); i++) {
                                    // Compares the trimmed list id with the cached code as stored,
                                    // which is not trimmed.
                                    if (districtDao.get(i).getId().trim().equals(Singleton.getInstance().
                                            getResponseInfoCustomerModel().getUsers().getDistrictCode())) {

                                        edtDistrict.setText(districtDao.get(i).getLabel().trim());
                                        districtId = districtDao.get(i).getId().trim();
                                        // The sub-district request is keyed by these two codes,
                                        // not by the district id.
                                        districtPrvOic = districtDao.get(i).getPrvOic().trim();
                                        districtAmpOic = districtDao.get(i).getAmpOic().trim();

                                        edtSubDistrict.setEnabled(true);

                                        loadSubDistrictsData(districtPrvOic, districtAmpOic);

                                    }
                                }

                            }

                        } else {

                            openTransactionFailDialog(getStringTransactionError(response.message(),
                                    null, 1, getBaseContext()));

                            layoutProgress.setVisibility(View.GONE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }

                    @Override
                    public void onFailure(Call<DistrictModel> call, Throwable t) {

                        openTransactionFailDialog(getStringTransactionError(t.getMessage(),
                                null, 2, getBaseContext()));

                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                    }
                });
    }

    /**
     * Fetches sub-districts for a district's prvOic and ampOic codes. When the stored sub-district
     * is still wanted, it fills the sub-district label and the postal code from that entry.
     */
    private void loadSubDistrictsData(String prvOic, String ampOic) {

        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);

        service.requestSubDistrict(localeSend, prvOic, ampOic)
                .enqueue(new Callback<SubDistrictModel>() {
                    @Override
                    public void onResponse(Call<SubDistrictModel> call, Response<SubDistrictModel> response) {

                        if (response.isSuccessful()) {

                            subDistrictDao = new ArrayList<>(response.body().getSubDistricts().size());
                            subDistrictDao.addAll(response.body().getSubDistricts());

                            layoutProgress.setVisibility(View.GONE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                            // Same rule as for districts: a manual district pick sets
                            // subDistrictId to "", which skips this restore.
                            if (Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getTambonCode() != null &&
                                    !subDistrictId.equals("")) {

                                for (int i = 0; i < subDistrictDao.size(); i++) {
                                    if (subDistrictDao.get(i).getId().trim().equals(Singleton.getInstance().
                                            getResponseInfoCustomerModel().getUsers().getTambonCode())) {

                                        edtSubDistrict.setText(subDistrictDao.get(i).getLabel().trim());
                                        // The postal code comes only from the matched
                                        // sub-district's zip code.
                                        edtPostalCode.setText(subDistrictDao.get(i).getZipCode().trim());

                                        subDistrictId = subDistrictDao.get(i).getId().trim();
                                        edtSubDistrict.setEnabled(true);
                                    }
                                }

                            }

                        } else {

                            openTransactionFailDialog(getStringTransactionError(response.message(),
                                    null, 1, getBaseContext()));

                            layoutProgress.setVisibility(View.GONE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }

                    @Override
                    public void onFailure(Call<SubDistrictModel> call, Throwable t) {

                        openTransactionFailDialog(getStringTransactionError(t.getMessage(),
                                null, 2, getBaseContext()));

                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                    }
                });
    }

    /**
     * Sends the full profile: user id and username from the cache, personal fields from the
     * Intent, address text from the fields, and the ids of the chosen areas. On a "200" result it
     * reloads the customer info.
     */
    private void updateUserInfo() {

        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // A null id falls back to the cached record. An empty string left by a manual reset is
        // sent as it is.
        if (districtId == null) {
            districtId = Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getDistrictCode();
        }

        if (subDistrictId == null) {
            subDistrictId = Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getTambonCode();
        }

        if (postalCode == null) {
            postalCode = Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getPostalCode();
        }

        // Device name plus " App Version " plus the installed versionName. If the package lookup
        // throws, deviceInfo is sent as null.
        String deviceInfo;
        try {
            String versionName = this.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            deviceInfo = Constants.getDeviceName() + " App Version " + versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            deviceInfo = null;
        }

        // The postal code is taken as raw text from the masked field, and "MOBILE" is a fixed
        // literal in the request.
        RequestUpdateUserProfileModel requestUpdateUserProfileModel =
                new RequestUpdateUserProfileModel(
                        Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getId().intValue(),
                        Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getUserName(),
                        prefix, firstName, lastName, birthDate, cardId, cardFlag, email, lineId,
                        edtHouseNo.getText().toString(), edtVillageNo.getText().toString(), edtVillage.getText().toString(),
                        edtLane.getText().toString(), edtRoad.getText().toString(), subDistrictId, districtId,
                        provinceId, edtPostalCode.getRawText(), "MOBILE",
                        deviceInfo, mobileNo);

        Gson gson = new Gson();
        String json = gson.toJson(requestUpdateUserProfileModel);

        // Logs only the serialized request length, not its content.
        Log.e("updateProfile", "request length " + json.length());

        service = ApiService.getRetrofitInstance().create(Interface.class);

        service.updateProfile(Authorization, requestUpdateUserProfileModel)
                .enqueue(new Callback<ResponseResultModel>() {
                    @Override
                    public void onResponse(Call<ResponseResultModel> call, Response<ResponseResultModel> response) {

                        if (response.isSuccessful()) {

                            // A successful HTTP response can still carry a result code other than
                            // "200". In that case the server's resultDesc is shown and the flow
                            // stops here.
                            if (response.body().getResultCode().equals("200")) {

                                layoutProgress.setVisibility(View.GONE);
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                                // Reloads the customer record so Singleton holds the updated data
                                // before the id card check and the routing.
                                loadInfoCustomer();

                            } else {

                                openTransactionFailDialog(response.body().getResultDesc());
                                layoutProgress.setVisibility(View.GONE);
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }

                        } else {

                            openTransactionFailDialog(getStringTransactionError(response.message(),
                                    null, 1, getBaseContext()));

                            layoutProgress.setVisibility(View.GONE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseResultModel> call, Throwable t) {

                        openTransactionFailDialog(getStringTransactionError(t.getMessage(),
                                null, 2, getBaseContext()));

                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                    }
                });
    }

    /**
     * Same arguments as openBottomSheet, but for the sub-district list type. The list is passed as
     * loaded, so it is null before the first sub-district response.
     */
    private void openDistrictBottomSheet(ArrayList<ResponseSubDistrictModel> dao, String s) {

        BottomSheetProvinceDialogFragment provinceDialogFragment = new BottomSheetProvinceDialogFragment();
        Bundle args = new Bundle();
        args.putString("field", s);
        args.putSerializable("dao", dao);
        args.putString("from", "activity");
        provinceDialogFragment.setArguments(args);
        provinceDialogFragment.show(getSupportFragmentManager(), "BottomSheetProvinceDialogFragment");
    }

    /**
     * Opens the picker with a list and the field name ("province" or "district"). The dialog
     * reports a selection back through sendOnSelectProvinceListener with that field name.
     */
    private void openBottomSheet(ArrayList<ResponsePrefixModel> dao, String s) {

        BottomSheetProvinceDialogFragment provinceDialogFragment = new BottomSheetProvinceDialogFragment();
        Bundle args = new Bundle();
        args.putString("field", s);
        args.putSerializable("dao", dao);
        args.putString("from", "activity");
        provinceDialogFragment.setArguments(args);
        provinceDialogFragment.show(getSupportFragmentManager(), "BottomSheetProvinceDialogFragment");
    }

    /**
     * Missing preferences default to "". An empty token still yields the header "bearer ".
     */
    private void initLanguage() {

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        Authorization = "bearer " + accessToken;
    }

    /**
     * Only "th" and "en" set localeSend. Any other value leaves its previous value, which is null
     * on first use.
     */
    private void checkLocaleSelected() {

        if (langSelected.equals("th")) {
            localeSend = "TH";

        } else if (langSelected.equals("en")) {
            localeSend = "EN";

        }
    }

    /**
     * Shows the shared failure dialog with the given text, which may be a server description or a
     * validation message.
     */
    private void openTransactionFailDialog(String resultDesc) {

        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();

        Bundle args = new Bundle();
        args.putString("resultDesc", resultDesc);
        transactionFailDialog.setArguments(args);
        transactionFailDialog.show(getSupportFragmentManager(), "TransactionFailDialog");

    }

    /**
     * Hides the keyboard on every click before deciding which view was tapped.
     */
    @Override
    public void onClick(View view) {

        hideKeyboard(this);

        // Clears focus from the free-text fields before validation so no field is left in editing
        // state.
        if (view == btnConfirm) {
            edtHouseNo.clearFocus();
            edtVillageNo.clearFocus();
            edtVillage.clearFocus();
            edtLane.clearFocus();
            edtRoad.clearFocus();

            checkInputEmpty();

            if (checkInput) {
                updateUserInfo();
            }

        } else if (view == edtProvince) {
            openBottomSheet(provinceDao, "province");
        } else if (view == edtDistrict) {
            openBottomSheet(districtDao, "district");
        } else if (view == edtSubDistrict) {
            openDistrictBottomSheet(subDistrictDao, "subDistrict");
        }
    }

    /**
     * Checks house number, province, district and sub-district in that order and shows the first
     * failing field's message. matches("") is true only for an empty string, so a value of spaces
     * passes. Village, village number, lane, road and postal code are not checked.
     */
    private void checkInputEmpty() {

        if (edtHouseNo.getText().toString().matches("")) {

            openTransactionFailDialog(getResources().getString(R.string.required_house_no));
            this.checkInput = false;

        } else if (edtProvince.getText().toString().matches("")) {

            openTransactionFailDialog(getResources().getString(R.string.required_province));
            this.checkInput = false;

        } else if (edtDistrict.getText().toString().matches("")) {

            openTransactionFailDialog(getResources().getString(R.string.required_district));
            this.checkInput = false;

        } else if (edtSubDistrict.getText().toString().matches("")) {

            openTransactionFailDialog(getResources().getString(R.string.required_sub_district));
            this.checkInput = false;

        } else {
            this.checkInput = true;
        }

    }

    /**
     * Called when the bottom sheet reports a province or district pick. A province pick clears
     * district, sub-district, postal code and both lower ids to "" and reloads districts. A
     * district pick clears sub-district and postal code and reloads sub-districts. Setting the ids
     * to "" is what stops the response callbacks from restoring the old saved values.
     */
    @Override
    public void sendOnSelectProvinceListener(String label, String id, String prvOic,
                                             String ampOic, String field, String entName) {

        if (field.equals("province")) {

            provinceId = id.trim();

            edtProvince.setText(label);
            edtProvince.clearFocus();

            edtDistrict.setText("");
            edtDistrict.setEnabled(true);

            edtSubDistrict.setText("");
            edtPostalCode.setText("");

            districtId = "";
            subDistrictId = "";

            edtDistrict.setVisibility(View.VISIBLE);
            loadDistrictsData(provinceId);
        }

        // This is a separate if, not an else-if, but a field equal to "province" cannot also equal
        // "district", so one call runs at most one branch.
        if (field.equals("district")) {

            districtId = id.trim();
            districtPrvOic = prvOic.trim();
            districtAmpOic = ampOic.trim();

            edtDistrict.setText(label);
            edtDistrict.clearFocus();

            edtSubDistrict.setText("");
            edtSubDistrict.setEnabled(true);

            edtPostalCode.setText("");

            subDistrictId = "";

            edtSubDistrict.setVisibility(View.VISIBLE);
            edtPostalCode.setVisibility(View.VISIBLE);

            loadSubDistrictsData(districtPrvOic, districtAmpOic);
        }
    }

    /**
     * Stores the picked sub-district id and fills its name and zip code. Calls with other field
     * names do nothing.
     */
    @Override
    public void sendOnSelectSubDistrictListener(String entName, String entId, String field, String zipCode) {

        if (field.equals("subDistrict")) {

            subDistrictId = entId.trim();

            edtSubDistrict.setText(entName);
            edtPostalCode.setText(zipCode);

            edtSubDistrict.clearFocus();
        }
    }

    /**
     * Fetches the customer record with the bearer header and stores it in Singleton. A non-blank
     * card id leads to checkConsent; otherwise it goes to goToResult.
     */
    private void loadInfoCustomer() {

        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);

        service.requestInfoCustomer(Authorization)
                .enqueue(new Callback<ResponseInfoCustomerModel>() {
                    @Override
                    public void onResponse(Call<ResponseInfoCustomerModel> call, Response<ResponseInfoCustomerModel> response) {

                        if (response.isSuccessful()) {

                            // Saved before checkHaveIdCard and checkConsent run, since both read
                            // the record from Singleton.
                            Singleton.getInstance().saveResponseInfoCustomerModel(response.body());

                            if (checkHaveIdCard()) {
                                checkConsent();
                            } else {
                                goToResult();
                            }

                        } else {

                            openTransactionFailDialog(getStringTransactionError(response.message(),
                                    null, 1, getBaseContext()));

                            layoutProgress.setVisibility(View.GONE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseInfoCustomerModel> call, Throwable t) {

                        openTransactionFailDialog(getStringTransactionError(t.getMessage(),
                                null, 2, getBaseContext()));

                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                    }
                });
    }

    /**
     * Builds a marketing consent request from the reloaded record. Each blank field is sent as
     * null, and the last argument is always null.
     */
    private void checkConsent() {

        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        String cardNo = null, firstNameLabel = null, lastNameLabel = null, phoneNo = null, emailLabel = null, LineId = null;

        if (Singleton.getInstance().getResponseInfoCustomerModel() != null) {
            if (Singleton.getInstance().getResponseInfoCustomerModel().getUsers() != null) {

                if (!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getCardId())) {
                    cardNo = Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getCardId();
                }
                if (!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getFirstName())) {
                    firstNameLabel = Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getFirstName();
                }
                if (!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getLastName())) {
                    lastNameLabel = Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getLastName();
                }
                if (!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getMobileNo())) {
                    phoneNo = Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getMobileNo();
                }
                if (!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getEmail())) {
                    emailLabel = Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getEmail();
                }
                if (!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getLineId())) {
                    LineId = Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getLineId();
                }
            }
        }

        RequestConsentModel requestConsentModel =
                new RequestConsentModel(cardNo, firstNameLabel, lastNameLabel, phoneNo, emailLabel, LineId, null);

        // Stored in Singleton before the request is sent.
        Singleton.getInstance().saveRequestSaveConsentModel(requestConsentModel);

        service = ApiService.getRetrofitInstance().create(Interface.class);

        Call<ResponseConsentModel> call = service.requestConsent(Authorization, Constants.getContentType(),
                localeSend, "Marketing", requestConsentModel);

        Gson gson = new Gson();
        // Retrofit builds the HTTP request up front, so it can be logged before enqueue.
        Log.e("request", call.request().toString());
        Log.e("request", "consent request length " + gson.toJson(requestConsentModel).length());

        call.enqueue(new Callback<ResponseConsentModel>() {
            @Override
            public void onResponse(Call<ResponseConsentModel> call, Response<ResponseConsentModel> response) {

                if (response.isSuccessful()) {
                    // Only result code "200" opens the consent screen, with the returned consents
                    // cached. Any other code, "404" included, goes to goToResult. The "200" path
                    // leaves the overlay on because goToConsent finishes this screen.
                    if (response.body().getResultCode().equals("200")) {

                        //open page consent
                        Singleton.getInstance().saveConsentList(response.body().getConsents());
                        goToConsent();

                    } else if (response.body().getResultCode().equals("404")) {

                        //open page home
                        goToResult();

                    } else {

                        //open page home
                        goToResult();

                    }
                } else {
                    // Uses the numeric HTTP status as the error text, unlike the other calls,
                    // which use the response message.
                    openTransactionFailDialog(getStringTransactionError(String.valueOf(response.code()),
                            null, 1, getBaseContext()));

                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseConsentModel> call, Throwable t) {

                openTransactionFailDialog(getStringTransactionError(t.getMessage(),
                        null, 2, getBaseContext()));

                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });

    }

    /**
     * Passes from on as whereToGo and finishes, so Back from the consent screen does not return
     * here.
     */
    private void goToConsent() {

        Intent i = new Intent(this, ConsentMarketingActivity.class);
        i.putExtra("fromFlow", "edt_profile");
        i.putExtra("whereToGo", from);
        startActivity(i);
        finish();
    }

    /**
     * True only when the cached record and its users object exist and the card id is not blank.
     */
    private boolean checkHaveIdCard() {

        if (Singleton.getInstance().getResponseInfoCustomerModel() != null) {
            if (Singleton.getInstance().getResponseInfoCustomerModel().getUsers() != null) {
                if (!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getCardId())) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Clears the overlay, then routes on from. The value "profile" (matches needs the whole
     * string, so only that exact text) finishes the static HomeSideSelectedActivity instance if
     * one is set, then finishes this screen. Any other value, or a blank from, starts
     * ResultActivity and leaves this screen open.
     */
    private void goToResult() {

        layoutProgress.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        if(!StringUtils.isBlank(from)) {

            if (from.matches("profile")) {

                if (HomeSideSelectedActivity.homeSideSelectedActivity != null) {
                    HomeSideSelectedActivity.homeSideSelectedActivity.finish();
                }
                finish();

            } else {

                Intent i = new Intent(this, ResultActivity.class);
                startActivity(i);
            }

        }else{

            Intent i = new Intent(this, ResultActivity.class);
            startActivity(i);
        }
    }

    /**
     * When no view has focus, a new View is created so there is a view whose window token can be
     * passed to the input method manager.
     */
    private void hideKeyboard(Activity activity) {

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);

        View view = activity.getCurrentFocus();

        if (view == null) {

            view = new View(activity);

        }

        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

    }

    /**
     * Logs the screen view on every resume, including a return from a dialog or another screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        setAnalyticScreenView();
    }

    private void setAnalyticScreenView() {

        Bundle bundle = new Bundle();

        // The fixed screen name and class string are what analytics reports for this screen.
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Edit Profile2");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "HomeSideChangeProfileNextActivity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

}
