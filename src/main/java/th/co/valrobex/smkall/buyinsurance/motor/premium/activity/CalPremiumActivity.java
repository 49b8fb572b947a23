/*
 * Collects a car's brand, model, sub-model, registration year, no-claim bonus and optional driver
 * birth dates, then builds a motor premium request from them and opens the next screen. On start
 * it reads the car ids saved on an earlier visit from the default SharedPreferences. It then
 * chains lookup requests: brand, then registration year, then no-claim bonus, and also model,
 * sub-model and car type whenever a saved id matches an entry in the returned list. Taps on
 * read-only fields open a bottom-sheet list or a date spinner, and their results come back through
 * the listener callbacks, which set the id fields and load the next dependent list. The next
 * button validates the fields, stores the request in the Singleton, saves the chosen ids back to
 * preferences and opens either the dynamic pricing screen or the product screen, depending on the
 * "from" extra.
 */
package th.co.valrobex.smkall.buyinsurance.motor.premium.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.CarSubModelModel;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.RequestCalPremiumModel;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.ResponseCarBrandModel;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.ResponseCarModelModel;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.ResponseCarRegisYearModel;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.ResponseCarSubModelModel;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.ResponseCarTypeModel;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.ResponseNoClaimBonusModel;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.DatePickerSpinnerFieldDialog;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.selectedsidemenu.dialogs.BottomSheetProvinceDialogFragment;
import th.co.valrobex.smkall.selectedsidemenu.model.ResponsePrefixModel;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

/**
 * Registers itself as listener for its own clicks, for both kinds of bottom-sheet pick (plain
 * prefix lists and sub-models) and for the date spinner. Every picker result therefore lands back
 * in this instance's fields, and the shared string fields below are the only state that links a
 * pick to the final request.
 */
public class CalPremiumActivity extends MainApplicationActivity implements View.OnClickListener, BottomSheetProvinceDialogFragment.OnSelectProvinceListener, BottomSheetProvinceDialogFragment.OnSelectCarSubModelListener, DatePickerSpinnerFieldDialog.OnBackDateWithFieldListener {

    /**
     * Static handle to the running instance, set in onCreate. onDestroy clears it only if it still
     * points at the instance being destroyed.
     */
    public static Activity calPremiumActivity;
    /**
     * Retrofit interface, rebuilt from ApiService at the start of every load method rather than
     * kept from onCreate.
     */
    private Interface service;
    private SharedPreferences.Editor editor;
    private SharedPreferences sharedPreferences;
    private FirebaseAnalytics mFirebaseAnalytics;

    private Toolbar toolbar;
    private TextView toolbarTitle;
    /**
     * Entry tag from the intent extra. It decides driver-section visibility, whether moShort hides
     * the no-claim field, the toolbar title and which screen setDataCalPremium opens next.
     */
    private String from = "";

    private LinearLayout linearDriver, linearQuotation, linearSpecifyDriver;
    private TextView txtSwDriver, txtSwQuotation;
    private Switch swDriver, swQuotation;
    private TextInputEditText edtCarBrand, edtCarModel, edtCarSubModel, edtRegisteredYear, edtDiscExpPerf,
            edtBirthFirst, edtBirthSecond, edtStartDateProtect, edtEndDateProtect;
    private Button btnNext;
    private TextInputLayout contentNoClaimBonus;
    private LinearLayout linearContent;

    /**
     * Selection state shared by the load callbacks, the picker callbacks and setDataCalPremium.
     * The brand, model, sub-model and regis year ids come from SharedPreferences at start and are
     * written back before leaving. The year, cc, seat, weight, body, group, sum insured and type
     * code come from the chosen sub-model entry. localeSend holds the code sent with every lookup.
     */
    private String langSelected, StringDateformat, monthSend, daySend, localeSend, carBrandId, carModelId,
            carSubModelId, carRegisYearId, carYearId, carCcId, carSeatCode, carWeightCode, carBodyCode,
            carGroupId, sumInsureCode, carTypeCode, carTypeName,
            startDateProtect, endDateProtect;
    /**
     * yyyy-MM-dd strings built in sendOnBackDateWithFieldListener. They stay null until a date is
     * picked and go into the request as null in that case.
     */
    private String birthDateSendFirst = null;
    private String birthDateSendSecond = null;


    /**
     * Lookup lists, each replaced whenever its request succeeds and null until then. onClick
     * passes them to the bottom sheet as they are, so a tap before a load finishes passes null.
     */
    private ArrayList<ResponsePrefixModel> carBrandDao, carModelDao, carRegisYearDao, carTypeDao, carNoClaimBonusDao;
    private ArrayList<CarSubModelModel> carSubModelDao;

    private Spannable wordCarBrancd, wordCarModel, wordCarSubModel, wordCarType, wordRegisteredYear;

    private int dayFirstDrive, monthFirstDrive, yearFirstDrive,
            daySecondDrive, monthSecondDrive, yearSecondDrive,
            dayFirstProtect, monthFirstProtect, yearFirstProtect,
            daySecondProtect, monthSecondProtect, yearSecondProtect;
    /**
     * Gregorian year from the picker, and that year plus 543, the Buddhist-era year used for the
     * Thai display.
     */
    Integer adYear, beYear;

    private FrameLayout layoutProgress;
    /**
     * Stays null while no bonus is chosen. It is reset to match the placeholder whenever the list
     * reloads or the registration year hides the field.
     */
    private String carNoClaimBonusId = null;
    private String carNoClaimBonusFlag;

    Window w;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cal_premium);
        // Publishes this instance through the static handle before the views are set up.
        calPremiumActivity = this;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);


        // Turns off translucent and no-limits drawing and lets the window draw the system bar
        // background; setStatusBarColor has no effect unless that flag is set and translucent
        // status is cleared.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));


        initInstance();
    }

    /**
     * Order matters here. Views must be bound before anything uses them, initLanguage must fill
     * langSelected before checkLocaleSelected reads it, and localeSend must be set before
     * loadCarBrand sends the first request. The saved ids must also be loaded before the brand
     * callback tries to restore them.
     */
    private void initInstance() {
        if (this.getIntent() != null && this.getIntent().getStringExtra("from") != null){
            // Without the extra, from keeps its "" default, which the isBlank check below allows
            // for.
            from = this.getIntent().getStringExtra("from");
        }

        initFindViewById();
        initLanguage();
        checkLocaleSelected();
        initToolbar();

        // Starts the lookup chain. Model and sub-model stay disabled until a brand and model are
        // picked, or until a saved one is restored by the callbacks.
        loadCarBrand();
        edtCarBrand.setEnabled(true);
        edtCarModel.setEnabled(false);
        edtCarSubModel.setEnabled(false);

        // matches() takes a regex, but these patterns hold only letters, so each acts like equals.
        // The driver birth-date section shows only for "other" and "tamMile". The tags konKrung,
        // konDee and moShort hide it, and any other value leaves the layout's own visibility.
        if (!StringUtils.isBlank(from)) {
            if (from.matches("konKrung")) {
                linearSpecifyDriver.setVisibility(View.GONE);
            } else if (from.matches("other")) {
                linearSpecifyDriver.setVisibility(View.VISIBLE);

            } else if (from.matches("konDee")) {
                linearSpecifyDriver.setVisibility(View.GONE);
            } else if (from.matches("tamMile")) {
                linearSpecifyDriver.setVisibility(View.VISIBLE);

            }else if (from.equals("moShort")){
                linearSpecifyDriver.setVisibility(View.GONE);
            }
        }

        // Same toggle as the swDriver branch of onClick. A tap triggers both, and both set the
        // same state. This listener also covers changes made with setChecked from code.
        swDriver.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    linearDriver.setVisibility(View.VISIBLE);
                    txtSwDriver.setText(getResources().getString(R.string.txt_specify));
                } else {
                    linearDriver.setVisibility(View.GONE);
                    txtSwDriver.setText(getResources().getString(R.string.txt_no_specify));
                }
            }
        });
    }

    /**
     * Second link of the start-up chain, called from the brand callback. It shows the saved year's
     * label when its id is in the returned list, then always moves on to loadNoClaimBonus. On
     * success the overlay stays up, because loadNoClaimBonus is the one that hides it.
     */
    private void loadRegisYear() {
        layoutProgress.setVisibility(View.VISIBLE);
        // Blocks every touch on the window while the request runs. Each outcome of the chain,
        // success or failure, clears this flag together with the progress overlay.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseCarRegisYearModel> callbackLoadCarRegisYear = service.requestCarRegisYear(localeSend);
        callbackLoadCarRegisYear.enqueue(new Callback<ResponseCarRegisYearModel>() {
            @Override
            public void onResponse(@NonNull Call<ResponseCarRegisYearModel> call, @NonNull Response<ResponseCarRegisYearModel> response) {
                if (response.isSuccessful()) {
                    carRegisYearDao = new ArrayList<>();
                    carRegisYearDao.addAll(response.body().getRegisterYear());

                    // Restores the year picked on an earlier visit. An empty saved id or an id
                    // with no match leaves the field empty, which checkInput then reports.
                    if (!StringUtils.isBlank(carRegisYearId)) {
                        for (int i = 0; i < carRegisYearDao.size(); i++) {
                            if (carRegisYearDao.get(i).getId().equals(carRegisYearId)) {
                                edtRegisteredYear.setText(carRegisYearDao.get(i).getLabel());
                            }
                        }
                    }
                    loadNoClaimBonus();
                } else {
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }

            }

            @Override
            public void onFailure(@NonNull Call<ResponseCarRegisYearModel> call, @NonNull Throwable t) {
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Last link of the start-up chain. It puts a "not specified" entry at index 0 ahead of the
     * server entries, resets the selection to that entry, and decides from the saved registration
     * year whether the no-claim field is shown.
     */
    private void loadNoClaimBonus() {
        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseNoClaimBonusModel> callbackLoadNoClaimBonus = service.requestNoClaimBonusCalPremium(localeSend);
        callbackLoadNoClaimBonus.enqueue(new Callback<ResponseNoClaimBonusModel>() {
            @Override
            public void onResponse(@NonNull Call<ResponseNoClaimBonusModel> call, @NonNull Response<ResponseNoClaimBonusModel> response) {
                if (response.isSuccessful()) {
                    Log.e("noclaim", new Gson().toJson(response.body()));
                    carNoClaimBonusDao = new ArrayList<>();
                    ResponsePrefixModel responseNill = new ResponsePrefixModel(null,
                            getResources().getString(R.string.txt_no_specify), "",  "", null);
                    carNoClaimBonusDao.add(responseNill);
                    carNoClaimBonusDao.addAll(response.body().getNoClaimBonuses());

                    // Every reload resets the choice to the placeholder, so any earlier no-claim
                    // pick is dropped.
                    carNoClaimBonusId = null;
                    edtDiscExpPerf.setText(carNoClaimBonusDao.get(0).getLabel());
                    carNoClaimBonusFlag = carNoClaimBonusDao.get(0).getFlag();

                    // The field shows only when a year is saved, the year is not the current year,
                    // and it is newer than the current year minus 7. moShort always hides it. With
                    // current year Y: saved Y hides, saved Y-7 hides (Y-7 < Y-7 is false), and
                    // saved Y-6 shows. carRegisYearId must be a plain numeric year here, because
                    // parseInt throws on anything else.
                    Calendar mCalendar = Calendar.getInstance();
                    int pYear = mCalendar.get(mCalendar.YEAR);


                    if (!StringUtils.isBlank(carRegisYearId)) {
                        if (!carRegisYearId.equals(String.valueOf(pYear))){
                            pYear = pYear - 7;
                            if (pYear < Integer.parseInt(carRegisYearId)) {
                                if (from.equals("moShort")){
                                    contentNoClaimBonus.setVisibility(View.GONE);
                                }else {
                                    contentNoClaimBonus.setVisibility(View.VISIBLE);
                                }

                            }else {
                                contentNoClaimBonus.setVisibility(View.GONE);
                            }
                        }else {
                            contentNoClaimBonus.setVisibility(View.GONE);
                        }
                    }else {
                        contentNoClaimBonus.setVisibility(View.GONE);
                    }

                    // Ends the chain on success, so the overlay and the touch block are lifted
                    // here.
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                } else {
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }

            }

            @Override
            public void onFailure(@NonNull Call<ResponseNoClaimBonusModel> call, @NonNull Throwable t) {
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * First link of the start-up chain. On a match with the saved brand it starts loadCarModel and
     * still goes on to loadRegisYear, so the two requests run side by side. They share one overlay
     * and touch block, and whichever callback ends first hides them.
     */
    private void loadCarBrand() {
        layoutProgress.setVisibility(View.VISIBLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseCarBrandModel> callbackLoadCarBrand = service.requestCarBrand(localeSend);
        callbackLoadCarBrand.enqueue(new Callback<ResponseCarBrandModel>() {
            @Override
            public void onResponse(@NonNull Call<ResponseCarBrandModel> call, @NonNull Response<ResponseCarBrandModel> response) {
                if (response.isSuccessful()) {
                    Log.e("carbrannnn", new Gson().toJson(response.body()));
                    carBrandDao = new ArrayList<>();
                    carBrandDao.addAll(response.body().getBrands());

                    if (!StringUtils.isBlank(carBrandId)) {
                        for (int i = 0; i < carBrandDao.size(); i++) {
                            if (carBrandDao.get(i).getId().equals(carBrandId)) {
                                edtCarBrand.setText(carBrandDao.get(i).getLabel());
                                // Restore cascade: the model request uses the saved brand id, and
                                // its own callback starts the sub-model request when the saved
                                // model matches.
                                loadCarModel(carBrandId);
                            }
                        }
                    }
                    loadRegisYear();
                } else {
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }

            }

            @Override
            public void onFailure(@NonNull Call<ResponseCarBrandModel> call, @NonNull Throwable t) {
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Fetches the models for one brand. It is called both from the brand restore and from a fresh
     * brand pick. The match against carModelId runs on every call, so after a new brand pick it
     * still looks for the previously held model id in the new list.
     */
    private void loadCarModel(String carBrandId) {
        layoutProgress.setVisibility(View.VISIBLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseCarModelModel> callbackLoadCarModel = service.requestCarModel(localeSend, carBrandId);
        callbackLoadCarModel.enqueue(new Callback<ResponseCarModelModel>() {
            @Override
            public void onResponse(@NonNull Call<ResponseCarModelModel> call, @NonNull Response<ResponseCarModelModel> response) {
                if (response.isSuccessful()) {
                    carModelDao = new ArrayList<>();
                    carModelDao.addAll(response.body().getModels());

                    if (!StringUtils.isBlank(carModelId)) {
                        for (int i = 0; i < carModelDao.size(); i++) {
                            if (carModelDao.get(i).getId().equals(carModelId)) {
                                edtCarModel.setText(carModelDao.get(i).getLabel());
                                // The restored model makes the model field usable, since
                                // initInstance left it disabled.
                                edtCarModel.setEnabled(true);
                                loadCarSubModel(carBrandId, carModelId);
                            }
                        }
                    }
                    // Hides the overlay even when loadCarSubModel has just shown it again for its
                    // own request.
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                } else {
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseCarModelModel> call, @NonNull Throwable t) {
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });

    }

    /**
     * Fetches the sub-models for a brand and model. When the saved sub-model id matches an entry,
     * it copies that entry's attributes into the fields that setDataCalPremium sends, then looks
     * up the car type name.
     */
    private void loadCarSubModel(String carBrandId, String carModelId) {
        layoutProgress.setVisibility(View.VISIBLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);


        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseCarSubModelModel> callbackLoadCarSubModel = service.requestCarSubModel(localeSend, carBrandId, carModelId);
        Log.e("ccccccc", callbackLoadCarSubModel.request().toString());
        callbackLoadCarSubModel.enqueue(new Callback<ResponseCarSubModelModel>() {
            @Override
            public void onResponse(@NonNull Call<ResponseCarSubModelModel> call, @NonNull Response<ResponseCarSubModelModel> response) {
                if (response.isSuccessful()) {
                    carSubModelDao = new ArrayList<>();
                    carSubModelDao.addAll(response.body().getSubModels());
                    Log.e("jsonnnnn", new Gson().toJson(carSubModelDao));

                    if (!StringUtils.isBlank(carSubModelId)) {
                        for (int i = 0; i < carSubModelDao.size(); i++) {
                            if (carSubModelDao.get(i).getId().equals(carSubModelId)) {
                                edtCarSubModel.setText(carSubModelDao.get(i).getLabel());
                                // Each attribute is trimmed, so the matched entry must have every
                                // one of these values non-null.
                                carYearId = carSubModelDao.get(i).getCarYear().trim();
                                carCcId = carSubModelDao.get(i).getCarCc().trim();
                                carSeatCode = carSubModelDao.get(i).getCarSeat().trim();
                                carWeightCode = carSubModelDao.get(i).getCarWeight().trim();
                                carBodyCode = carSubModelDao.get(i).getCarBody().trim();
                                carGroupId = carSubModelDao.get(i).getCarGroup().trim();
                                sumInsureCode = carSubModelDao.get(i).getSuminsure().trim();
                                carTypeCode = carSubModelDao.get(i).getCarCode().trim();
                                // The car type request runs on after this callback returns.
                                // carTypeName keeps its earlier value until that request succeeds.
                                loadCarType(carTypeCode);

                                edtCarSubModel.setEnabled(true);
                            }
                        }
                    }
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                } else {
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }

            }

            @Override
            public void onFailure(@NonNull Call<ResponseCarSubModelModel> call, @NonNull Throwable t) {
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * The request carries only the locale. The code is matched locally against the returned list
     * to set carTypeName, and with no match carTypeName keeps its earlier value. If several
     * entries share the id, the last one wins.
     */
    private void loadCarType(String carTypeCode) {
        layoutProgress.setVisibility(View.VISIBLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseCarTypeModel> callbackLoadCarType = service.requestCarType(localeSend);
        callbackLoadCarType.enqueue(new Callback<ResponseCarTypeModel>() {
            @Override
            public void onResponse(@NonNull Call<ResponseCarTypeModel> call, @NonNull Response<ResponseCarTypeModel> response) {
                if (response.isSuccessful()) {
                    carTypeDao = new ArrayList<>();
                    carTypeDao.addAll(response.body().getCartypes());

                    for (int i = 0; i < carTypeDao.size(); i++) {
                        if (carTypeDao.get(i).getId().equals(carTypeCode)) {
                            carTypeName = carTypeDao.get(i).getLabel();
                        }
                    }
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                } else {
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseCarTypeModel> call, @NonNull Throwable t) {
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }


    /**
     * Reads the language and the car ids saved by saveChooseToShareperference. The empty-string
     * defaults mean nothing is saved, which the isBlank checks in the load callbacks treat as
     * nothing to restore.
     */
    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        carBrandId = sharedPreferences.getString(getString(R.string.brand_id), "");
        carModelId = sharedPreferences.getString(getString(R.string.model_id), "");
        carSubModelId = sharedPreferences.getString(getString(R.string.sub_model_id), "");
        carRegisYearId = sharedPreferences.getString(getString(R.string.regis_year_id), "");
    }

    private void initToolbar() {
        // The title is shown in the custom toolbarTitle view, so the action bar's own title is
        // blanked to avoid showing two titles.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");
        // Only "konDee" gets its own title. A null value gets the default title.
        if ("konDee".equals(from)) {
            toolbarTitle.setText(getResources().getString(R.string.toolbar_car_insurance_dinamic_pricing));
        }else {
            toolbarTitle.setText(getResources().getString(R.string.toolbar_txt_cal_premium));
        }
        // Loads the font from assets each time the toolbar is set up. The file must exist in
        // assets, or createFromAsset throws.
        toolbarTitle.setTypeface(Typeface.createFromAsset(getAssets(), "prompt_regular.ttf"));

        // The up arrow just finishes this screen, with no result.
        toolbar.setNavigationIcon(R.drawable.ic_up_button);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }


    /**
     * Binds the views and sends their clicks to onClick. The picker fields are made non-focusable
     * so that a tap opens a picker instead of the soft keyboard, and their text changes only
     * through the picker callbacks.
     */
    private void initFindViewById() {
        linearContent = findViewById(R.id.linear_content);
        // Gives focus to the container at start so no input field holds it.
        linearContent.requestFocus();
        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        linearDriver = findViewById(R.id.linear_driver);
        linearQuotation = findViewById(R.id.linear_quotation);
        txtSwDriver = findViewById(R.id.txt_sw_driver);
        txtSwQuotation = findViewById(R.id.txt_sw_quotation);
        swDriver = findViewById(R.id.sw_driver);
        swDriver.setOnClickListener(this);
        swQuotation = findViewById(R.id.sw_quotation);
        swQuotation.setOnClickListener(this);
        edtCarBrand = findViewById(R.id.edt_car_brand);
        edtCarBrand.setOnClickListener(this);
        edtCarBrand.setFocusable(false);
        edtCarModel = findViewById(R.id.edt_car_model);
        edtCarModel.setOnClickListener(this);
        edtCarModel.setFocusable(false);
        edtCarSubModel = findViewById(R.id.edt_car_sub_model);
        edtCarSubModel.setOnClickListener(this);
        edtCarSubModel.setFocusable(false);
        edtRegisteredYear = findViewById(R.id.edt_registered_year);
        edtRegisteredYear.setOnClickListener(this);
        edtRegisteredYear.setFocusable(false);
        edtDiscExpPerf = findViewById(R.id.edt_disc_exp_perf);
        edtDiscExpPerf.setOnClickListener(this);
        edtDiscExpPerf.setFocusable(false);
        edtBirthFirst = findViewById(R.id.edt_birth_first);
        edtBirthFirst.setOnClickListener(this);
        edtBirthFirst.setFocusable(false);
        edtBirthSecond = findViewById(R.id.edt_birth_second);
        edtBirthSecond.setOnClickListener(this);
        edtBirthSecond.setFocusable(false);
        edtStartDateProtect = findViewById(R.id.edt_start_date_protect);
        edtStartDateProtect.setOnClickListener(this);
        edtStartDateProtect.setFocusable(false);
        edtEndDateProtect = findViewById(R.id.edt_end_date_protect);
        edtEndDateProtect.setOnClickListener(this);
        edtEndDateProtect.setFocusable(false);
        btnNext = findViewById(R.id.btn_next);
        btnNext.setOnClickListener(this);
        layoutProgress = findViewById(R.id.layout_progressbar);
        linearSpecifyDriver = findViewById(R.id.linear_specify_driver);
        contentNoClaimBonus = findViewById(R.id.content_no_claim_bonus);
    }


    /**
     * Dispatches on view identity. Date fields pass a localized label as their field key, and
     * sendOnBackDateWithFieldListener matches that label again to know which field to fill. List
     * fields pass a fixed key that sendOnSelectProvinceListener or sendOnSelectCarSubModelListener
     * matches.
     */
    @Override
    public void onClick(View v) {
        if (v == swDriver) {
            if (swDriver.isChecked()) {
                linearDriver.setVisibility(View.VISIBLE);
                txtSwDriver.setText(getResources().getString(R.string.txt_specify));
            } else {
                linearDriver.setVisibility(View.GONE);
                txtSwDriver.setText(getResources().getString(R.string.txt_no_specify));
            }
        } else if (v == swQuotation) {
            if (swQuotation.isChecked()) {
                linearQuotation.setVisibility(View.VISIBLE);
                txtSwQuotation.setText(getResources().getString(R.string.txt_want));
            } else {
                linearQuotation.setVisibility(View.GONE);
                txtSwQuotation.setText(getResources().getString(R.string.txt_no_want));
            }
        } else if (v == edtBirthFirst) {
            openDateSpinnerDailog(getResources().getString(R.string.txt_first_driver));
        } else if (v == edtBirthSecond) {
            openDateSpinnerDailog(getResources().getString(R.string.txt_second_driver));
        } else if (v == edtStartDateProtect) {
            openDateSpinnerDailog(getResources().getString(R.string.txt_start_date_protection));
        } else if (v == edtEndDateProtect) {
            openDateSpinnerDailog(getResources().getString(R.string.txt_end_date_protection));
        } else if (v == edtCarBrand) {
            // If the list has not loaded yet, the bottom sheet receives null.
            openBottomSheet(carBrandDao, "carbrand");
        } else if (v == edtCarModel) {
            openBottomSheet(carModelDao, "carmodel");
        } else if (v == edtCarSubModel) {
            openBottomSheetCarSub(carSubModelDao, "carsubmodel");
        } else if (v == edtRegisteredYear) {
            openBottomSheet(carRegisYearDao, "carregisyear");
        } else if (v == edtDiscExpPerf) {
            openBottomSheet(carNoClaimBonusDao, "carnoclaimbonus");
        } else if (v == btnNext) {
            // Clears the Singleton's dynamic career selection on every tap of next, even when
            // validation then fails.
            Singleton.getInstance().clearSelectCareerDynamic();
            if (checkInput()) {
                setDataCalPremium();
            }

        }
    }

    /**
     * Builds the request from the id fields and the on-screen labels, so the labels must match the
     * ids they were picked with. The single boolean after the run of nulls is true only for
     * moShort. The birth-date strings are passed in two places in the argument list.
     */
    private void setDataCalPremium() {

        boolean mo = from.equals("moShort");

        RequestCalPremiumModel model = new RequestCalPremiumModel(
                "MO",
                "V",
                carTypeCode, carTypeName,
                carBrandId, edtCarBrand.getText().toString(),
                carModelId, edtCarModel.getText().toString(),
                carSubModelId, edtCarSubModel.getText().toString(),
                carCcId, carGroupId, sumInsureCode,
                carSeatCode, carWeightCode, carBodyCode,
                carYearId, carRegisYearId,
                carNoClaimBonusId, carNoClaimBonusFlag, edtDiscExpPerf.getText().toString(),
                birthDateSendFirst, birthDateSendSecond,
                null, null,
                null, null,
                null, null,
                null, null,
                null, null,
                null, null,
                null, null,
                mo,
                null, "MOBILE", null, null,
                null, null,
                null, birthDateSendFirst, birthDateSendSecond,
                null, null, null
        );
        // Stored for the next screen. onResume clears it again when the user comes back, and the
        // next tap rebuilds it.
        Singleton.getInstance().saveRequestCalPremiumModel(model);

        Gson gson = new Gson();
        Log.e("requestCal", gson.toJson(Singleton.getRequestCalPremiumModel()));

        // Saves the ids before leaving so the next launch can restore the same car, including the
        // "othercode" ids when that path was taken.
        saveChooseToShareperference();
        // konDee leads to DinamicPricingActivity with an extra naming this screen as the caller.
        // Any other tag, including the empty default, leads to ProductMOActivity. Both screens
        // receive the tag.
        if (from.equals("konDee")){
            Intent intent = new Intent(CalPremiumActivity.this, DinamicPricingActivity.class);
            intent.putExtra("from", from);
            intent.putExtra("fromActivity", "CalPremiumActivity");
            startActivity(intent);
        }else {
            Intent intent = new Intent(CalPremiumActivity.this, ProductMOActivity.class);
            intent.putExtra("from", from);
            startActivity(intent);
        }
    }

    /**
     * commit() writes synchronously. These four keys are exactly the ones initLanguage reads on
     * the next start.
     */
    private void saveChooseToShareperference() {
        editor = sharedPreferences.edit();
        editor.putString(getString(R.string.brand_id), carBrandId);
        editor.putString(getString(R.string.model_id), carModelId);
        editor.putString(getString(R.string.sub_model_id), carSubModelId);
        editor.putString(getString(R.string.regis_year_id), carRegisYearId);
        editor.commit();
    }

    /**
     * Checks run in field order and stop at the first failure, showing its message in the fail
     * dialog. matches("") is true only for empty text. When the driver switch is on, at least one
     * of the two birth dates is required. The no-claim field and the protection dates are not
     * checked. The "othercode" path fills brand, model and sub-model labels, so it passes.
     */
    private boolean checkInput() {
        if (edtCarBrand.getText().toString().matches("")) {
            openTransactionFailDialog(getResources().getString(R.string.required_car_brand));
            return false;
        } else if (edtCarModel.getText().toString().matches("")) {
            openTransactionFailDialog(getResources().getString(R.string.required_car_model));
            return false;
        } else if (edtCarSubModel.getText().toString().matches("")) {
            openTransactionFailDialog(getResources().getString(R.string.required_car_sub_model));
            return false;
        } else if (edtRegisteredYear.getText().toString().matches("")) {
            openTransactionFailDialog(getResources().getString(R.string.required_registered_year));
            return false;
        }
        else if (swDriver.isChecked() && StringUtils.isBlank(edtBirthFirst.getText().toString()) && StringUtils.isBlank(edtBirthSecond.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_birth_driver));
            return false;
        }

        return true;
    }

    /**
     * Separate from openBottomSheet only because the list element type differs. The sheet answers
     * through sendOnSelectCarSubModelListener with the field key.
     */
    private void openBottomSheetCarSub(ArrayList<CarSubModelModel> carSubModelDao, String field) {
        BottomSheetProvinceDialogFragment bottomSheetDialogFragment = new BottomSheetProvinceDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("field", field);
        bundle.putSerializable("dao", carSubModelDao);
        bundle.putString("from", "activity");

        bottomSheetDialogFragment.setArguments(bundle);
        bottomSheetDialogFragment.show(getSupportFragmentManager(), "BottomSheetProvinceDialogFragment");
    }

    private void openBottomSheet(ArrayList<ResponsePrefixModel> carBrandDao, String field) {
        BottomSheetProvinceDialogFragment bottomSheetDialogFragment = new BottomSheetProvinceDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("field", field);
        bundle.putSerializable("dao", carBrandDao);
        bundle.putString("from", "activity");

        bottomSheetDialogFragment.setArguments(bundle);
        bottomSheetDialogFragment.show(getSupportFragmentManager(), "BottomSheetProvinceDialogFragment");
    }

    /**
     * The label passed in is the only routing key. It comes back unchanged in
     * sendOnBackDateWithFieldListener.
     */
    private void openDateSpinnerDailog(String field) {
        DatePickerSpinnerFieldDialog datePickerSpinnerFieldDialog = new DatePickerSpinnerFieldDialog();
        Bundle bundle = new Bundle();
        bundle.putString("field", field);
        datePickerSpinnerFieldDialog.setArguments(bundle);
        datePickerSpinnerFieldDialog.show(getSupportFragmentManager(), "DatePickerSpinnerFieldDialog");
    }

    /**
     * Pads the day and the month to two digits and builds two forms: display text day/month/year,
     * and a year-month-day string kept for sending. Example: day 5 and month 3 become "05" and
     * "03", and year Y is shown as Y+543 for th and as Y for en, while the stored form is Y-03-05.
     * For any other language StringDateformat keeps its previous value, which is null at first.
     */
    @Override
    public void sendOnBackDateWithFieldListener(int day, int month, int year, String field) {
        Log.e("qqqqq", String.valueOf(day) + "/" + String.valueOf(month) + "/" + String.valueOf(year));
        adYear = year;
        beYear = adYear + 543;
        if (String.valueOf(month).length() < 2){
            monthSend = "0" + month;
        }else {
            monthSend = String.valueOf(month);
        }

        if (String.valueOf(day).length() < 2){
            daySend = "0" + day;
        }else {
            daySend = String.valueOf(day);
        }

        if (langSelected.equals("th")){
            StringDateformat = daySend + "/" + monthSend + "/" + beYear;
        }else if (langSelected.equals("en")){
            StringDateformat = daySend + "/" + monthSend + "/" + adYear;
        }

        // Compared with the same localized strings that onClick passed in, so the four labels must
        // stay distinct for each date to land in the right field.
        if (field.equals(getResources().getString(R.string.txt_first_driver))) {
            birthDateSendFirst = year + "-" + monthSend + "-" + daySend;
            dayFirstDrive = day;
            monthFirstDrive = month;
            yearFirstDrive = year;
            edtBirthFirst.setText(StringDateformat);
        } else if (field.equals(getResources().getString(R.string.txt_second_driver))) {
            birthDateSendSecond = year + "-" + monthSend + "-" + daySend;
            daySecondDrive = day;
            monthSecondDrive = month;
            yearSecondDrive = year;
            edtBirthSecond.setText(StringDateformat);
        } else if (field.equals(getResources().getString(R.string.txt_start_date_protection))) {
            startDateProtect = year + "-" + monthSend + "-" + daySend;
            dayFirstProtect = day;
            monthFirstProtect = month;
            yearFirstProtect = year;
            edtStartDateProtect.setText(StringDateformat);
        } else if (field.equals(getResources().getString(R.string.txt_end_date_protection))) {
            endDateProtect = year + "-" + monthSend + "-" + daySend;
            daySecondProtect = day;
            monthSecondProtect = month;
            yearSecondProtect = year;
            edtEndDateProtect.setText(StringDateformat);
        }
    }

    private void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    /**
     * Maps th and en to the uppercase codes sent with every lookup. Any other value, including the
     * empty default when nothing is saved, leaves localeSend null.
     */
    private void checkLocaleSelected() {
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }

    /**
     * Creates and shows a new dialog on each call, so two failing requests show two dialogs.
     */
    private void openTransactionFailDialog(String messageError) {
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", messageError);
        transactionFailDialog.setArguments(bundle);
        transactionFailDialog.show(this.getSupportFragmentManager(), "TransactionFailDialog");
    }

    /**
     * Handles picks from the plain lists, keyed by field. "othercode" from the brand list copies
     * that code and label into brand, model and sub-model, locks the two lower fields and opens
     * the staff detail screen. A normal brand pick clears the model and sub-model labels and
     * reloads the models. The model list works the same way one level down. The carYear and carCc
     * arguments are not read here.
     */
    @Override
    public void sendOnSelectProvinceListener(String data, String code, String carYear, String carCc, String field, String flag) {
        if (field.equals("carbrand")) {
            if (code.equals("othercode")){
                carBrandId = code.trim();
                carModelId = code.trim();
                carSubModelId = code.trim();
                edtCarBrand.setText(data);
                edtCarModel.setText(data);
                edtCarSubModel.setText(data);
                edtCarModel.setEnabled(false);
                edtCarSubModel.setEnabled(false);
                openDetailForStaffDialog();
            }else {
                carBrandId = code.trim();
                edtCarBrand.setText(data);
                edtCarBrand.clearFocus();
                edtCarModel.setEnabled(true);
                edtCarSubModel.setEnabled(false);
                // The cleared labels make checkInput fail until a model and a sub-model are picked
                // again.
                edtCarModel.setText("");
                edtCarSubModel.setText("");
                loadCarModel(carBrandId);
            }

        } else if (field.equals("carmodel")) {
            if (code.equals("othercode")){
                carModelId = code.trim();
                carSubModelId = code.trim();
                edtCarModel.setText(data);
                edtCarSubModel.setText(data);
                edtCarSubModel.setEnabled(false);
                openDetailForStaffDialog();
            }else {
                carModelId = code.trim();
                edtCarModel.setText(data);
                edtCarModel.clearFocus();
                edtCarSubModel.setEnabled(true);
                edtCarSubModel.setText("");
                loadCarSubModel(carBrandId, carModelId);
            }

        } else if (field.equals("carregisyear")) {
            // The id is stored before the visibility check, so a later hide does not undo the year
            // pick itself.
            carRegisYearId = code.trim();
            edtRegisteredYear.setText(data);
            edtRegisteredYear.clearFocus();

            // Same visibility rule as in loadNoClaimBonus, but this one compares and parses the
            // label, so the year label must be the plain numeric year. When the field gets hidden,
            // the choice falls back to the placeholder at index 0 of carNoClaimBonusDao, when
            // that list has been loaded.
            Calendar mCalendar = Calendar.getInstance();
            int pYear = mCalendar.get(mCalendar.YEAR);

            if (!data.equals(String.valueOf(pYear))){
                pYear = pYear - 7;
                if (pYear < Integer.parseInt(data)) {
                    if (from.equals("moShort")) {
                        contentNoClaimBonus.setVisibility(View.GONE);
                    }else {
                        contentNoClaimBonus.setVisibility(View.VISIBLE);
                    }
                }else {
                    contentNoClaimBonus.setVisibility(View.GONE);
                    // The null check covers a year picked before loadNoClaimBonus has returned. In
                    // that case only the visibility changes, and the bonus fields keep their
                    // values.
                    if (carNoClaimBonusDao != null) {
                        if (!StringUtils.isBlank(carNoClaimBonusDao.get(0).getId())) {
                            carNoClaimBonusId = carNoClaimBonusDao.get(0).getId().trim();
                        } else {
                            carNoClaimBonusId = null;
                        }

                        edtDiscExpPerf.setText(carNoClaimBonusDao.get(0).getLabel());

                        if (!StringUtils.isBlank(carNoClaimBonusDao.get(0).getFlag())) {
                            carNoClaimBonusFlag = carNoClaimBonusDao.get(0).getFlag();
                        } else {
                            carNoClaimBonusFlag = null;
                        }
                    }
                }
            }else {
                // Same reset as the older-year branch above, used when the picked year is the
                // current one.
                contentNoClaimBonus.setVisibility(View.GONE);
                if (carNoClaimBonusDao != null) {
                    if (!StringUtils.isBlank(carNoClaimBonusDao.get(0).getId())) {
                        carNoClaimBonusId = carNoClaimBonusDao.get(0).getId().trim();
                    } else {
                        carNoClaimBonusId = null;
                    }

                    edtDiscExpPerf.setText(carNoClaimBonusDao.get(0).getLabel());

                    if (!StringUtils.isBlank(carNoClaimBonusDao.get(0).getFlag())) {
                        carNoClaimBonusFlag = carNoClaimBonusDao.get(0).getFlag();
                    } else {
                        carNoClaimBonusFlag = null;
                    }
                }
            }

        } else if (field.equals("carnoclaimbonus")) {
            // A blank code clears both the id and the flag. Otherwise the flag is trimmed, so the
            // sheet must send a non-null flag whenever the code is not blank.
            if (!StringUtils.isBlank(code)) {
                carNoClaimBonusId = code.trim();
            } else {
                carNoClaimBonusId = null;
            }

            edtDiscExpPerf.setText(data);

            if (!StringUtils.isBlank(code)) {
                carNoClaimBonusFlag = flag.trim();
            } else {
                carNoClaimBonusFlag = null;
            }
            edtDiscExpPerf.clearFocus();

        }
    }

    /**
     * Both branches copy and trim the sub-model's attributes into the request fields. "othercode"
     * then opens the staff detail screen instead of loading the car type, so carTypeName keeps its
     * earlier value. The normal branch stores the type code without trimming and matches it
     * against the car type ids in loadCarType.
     */
    @Override
    public void sendOnSelectCarSubModelListener(String code, String data,
                                                String carYear, String carCc,
                                                String carSeat, String carWeight,
                                                String carBody, String carGroup,
                                                String sumInsure, String field,
                                                String carTypeCode) {

        if (field.equals("carsubmodel")) {
            if (code.equals("othercode")){
                carSubModelId = code.trim();
                carYearId = carYear.trim();
                carCcId = carCc.trim();
                carSeatCode = carSeat.trim();
                carWeightCode = carWeight.trim();
                carBodyCode = carBody.trim();
                carGroupId = carGroup.trim();
                this.carTypeCode = carTypeCode.trim();
                sumInsureCode = sumInsure.trim();
                edtCarSubModel.setText(data);
                openDetailForStaffDialog();
            }else {
                carSubModelId = code.trim();
                carYearId = carYear.trim();
                carCcId = carCc.trim();
                carSeatCode = carSeat.trim();
                carWeightCode = carWeight.trim();
                carBodyCode = carBody.trim();
                carGroupId = carGroup.trim();
                sumInsureCode = sumInsure.trim();
                edtCarSubModel.setText(data);
                this.carTypeCode = carTypeCode;
                loadCarType(this.carTypeCode);
            }
            Log.e("carYearId", carYearId);
        }
    }

    /**
     * Starts PremiumDetailForStaffActivity with no extras and expects no result. This screen stays
     * on the back stack beneath it.
     */
    private void openDetailForStaffDialog() {
        Intent intent = new Intent(this, PremiumDetailForStaffActivity.class);
        startActivity(intent);
    }

    private boolean calDateDiff(String birthDate) {

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long answer = 0;
        try {
            Date sedateDate = dateFormat.parse(birthDate);
            answer = Calendar.getInstance().getTime().getTime() - sedateDate.getTime();
            answer = answer / (31536000000L);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return answer >= 18;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs on the first show and on every return. Any request and dynamic pricing lists built for
     * a later screen are dropped when the user comes back, and setDataCalPremium rebuilds the
     * request on the next tap of next.
     */
    @Override
    public void onResume() {
        super.onResume();
        Singleton.getInstance().clearDinamicFirstList();
        Singleton.getInstance().clearDinamicSecondList();
        Singleton.getInstance().clearDynamicPricingDataList();
        Singleton.getInstance().clearRequestCalPremiumModel();
        setAnalyticScreenView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static handle only if it still points at this instance, so an older instance
        // destroyed after a newer one has started does not wipe the newer one's reference.
        if (calPremiumActivity == this) {
            calPremiumActivity = null;
        }
    }

    /**
     * Logs a screen_view event with a fixed screen name and class. Because it is called from
     * onResume, the event is logged on every show, including returns from later screens.
     */
    private void setAnalyticScreenView() {
        Bundle bundle = new Bundle();
        String _screenName = "Cal page motor";
        String _screenClass = "CalPremiumActivity";

        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, _screenName);
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, _screenClass);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }
}
