/*
 * Lets a signed-in customer look up policies either by vehicle registration (two plate halves plus
 * a province) or by policy number, together with the ID card or passport number taken from the
 * customer record cached in the shared Singleton. Creation wires the views and reads the language
 * and access token from default SharedPreferences. It maps the language to the locale code sent
 * with each request, loads the registration-province list unless the Singleton already caches it,
 * and pre-fills the identity field. The province picker is a bottom sheet fed from that list, and
 * it reports its choice back through the listener interface. Pressing search validates the form
 * and posts the request over Retrofit with a bearer header; a response with policies is stored in
 * the Singleton and this screen is replaced by FoundPolicyActivity, while any failure is shown in
 * TransactionFailDialog.
 */
package th.co.valrobex.smkall.profile.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.config.PatternInput;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.profile.model.RequestSearchPolicyProfileModel;
import th.co.valrobex.smkall.profile.model.ResponseCustomerProfileModel;
import th.co.valrobex.smkall.quotation.model.ResponseRegisProvinceModel;
import th.co.valrobex.smkall.selectedsidemenu.dialogs.BottomSheetProvinceDialogFragment;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

/**
 * Acts as its own click listener for the mode switches, the province field and the search button,
 * and as the province bottom sheet's callback target, so each interaction ends up in onClick or
 * sendOnSelectRegisProvinceListener.
 */
public class SearchPolicyActivity extends MainApplicationActivity implements View.OnClickListener, View.OnFocusChangeListener, BottomSheetProvinceDialogFragment.OnSelectRegisProvinceListener {
    private RelativeLayout linearContent;
    private FrameLayout layoutProgress;
    private Toolbar toolbar;

    private LinearLayout swCarNo;
    private ImageView imgCarNo;
    private LinearLayout swPolicyNo;
    private ImageView imgPolicyNo;

    private TextView swIdCard, swPassport;
    /**
     * Masked ID-card input; the code reads it through getRawText rather than getText, both for
     * validation and for the request.
     */
    private MaskedEditText edtCitizen;
    private EditText edtCitizenTwo;
    private TextInputEditText edtRegisProvince;
    private TextInputEditText edtPolicyNo;
    private EditText edtCarNoFirst, edtCarNoSecond;

    private TextInputLayout txtLayoutCitizen, txtLayoutCitizenSecond;
    private LinearLayout contentCarNo;
    private LinearLayout contentPolicyNo;
    private Button btnSearch;
    private TextView txtMocUrl;

    // SharedPrefer
    private SharedPreferences sharedPreferences;
    /**
     * Retrofit service created again before each call from ApiService's Retrofit instance.
     */
    private Interface service;

    // Value
    private String langSelected, localeSend;
    /**
     * Authorization holds the complete header value, "bearer " followed by the stored token, built
     * once in initLanguage.
     */
    private String accessToken, Authorization;
    /**
     * Registration-province id chosen in the bottom sheet; it is reset to empty when switching to
     * policy-number mode and is sent as null when blank.
     */
    private String provinceId;
    /**
     * Selects the identity field: "C" shows the masked ID-card field and "P" the free-text
     * passport field; setData overwrites it from the cached customer record.
     */
    private String cardFlag = "C";
    /**
     * Sent as the first field of the search request; it is changed only by the two mode switches
     * in onClick.
     */
    private String typeSearch = "1";    // 1 = ค้นหาจากทะเบียนรถ, 2 = ค้นหาด้วยเลขกรมธรรม์

    // Bottom Sheet
    private ArrayList<ResponseRegisProvinceModel.ProvinceLicense> regisProvinceDao;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_policy);

        // Initial Status Bar
        Window window = getWindow();
        // Clearing the translucent and no-limits flags and adding
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what lets setStatusBarColor take effect; with
        // translucent status still set, the colour is not applied.
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.color_bg_trans));
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        initInstance();
    }

    /**
     * Order matters here: views must exist before any listener or setData touches them,
     * langSelected must be read before checkLocaleSelected maps it, and localeSend must be set
     * before loadRegisProvinceData sends it.
     */
    private void initInstance() {

        // Init Find View By Id Layout Activity
        initFindViewById();

        // Init Language
        initLanguage();

        // Check Locale Selected
        checkLocaleSelected();

        // Init Toolbar Action
        initToolbar();

        // Check Load Api Regis Province
        if (checkLoadRegisProvince()) {
            // Load Service Regis Province Data
            loadRegisProvinceData();
        }

        // Show Data To Edittext
        setData();

        // Returning false consumes nothing, so the editor action keeps its default handling.
        edtCitizen.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {

                return false;
            }
        });

        // Keeps the TextInputLayout hint out of the way of typed text. Non-empty raw text clears
        // the hint. Empty text installs a focus listener that hides the hint while the field is
        // focused and restores the "please specify" hint when focus leaves. All three callbacks
        // run the same check, so the hint follows the text before, during and after each edit.
        edtCitizen.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!edtCitizen.getRawText().matches("")) {
                    txtLayoutCitizen.setHint("");
                } else {
                    edtCitizen.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View view, boolean b) {
                            if (b) {
                                txtLayoutCitizen.setHint("");
                            } else {
                                txtLayoutCitizen.setHint(getResources().getString(R.string.please_specify_star));
                            }
                        }
                    });
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!edtCitizen.getRawText().matches("")) {
                    txtLayoutCitizen.setHint("");
                } else {
                    edtCitizen.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View view, boolean b) {
                            if (b) {
                                txtLayoutCitizen.setHint("");
                            } else {
                                txtLayoutCitizen.setHint(getResources().getString(R.string.please_specify_star));
                            }
                        }
                    });
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!edtCitizen.getRawText().matches("")) {
                    txtLayoutCitizen.setHint("");
                } else {
                    edtCitizen.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View view, boolean b) {
                            if (b) {
                                txtLayoutCitizen.setHint("");
                            } else {
                                txtLayoutCitizen.setHint(getResources().getString(R.string.please_specify_star));
                            }
                        }
                    });
                }
            }
        });

        // Same hint handling for the passport field, checked on its plain text because it is not a
        // masked field.
        edtCitizenTwo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!edtCitizenTwo.getText().toString().matches("")) {
                    txtLayoutCitizenSecond.setHint("");
                } else {
                    edtCitizenTwo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View view, boolean b) {
                            if (b) {
                                txtLayoutCitizenSecond.setHint("");
                            } else {
                                txtLayoutCitizenSecond.setHint(getResources().getString(R.string.please_specify_star));
                            }
                        }
                    });
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!edtCitizenTwo.getText().toString().matches("")) {
                    txtLayoutCitizenSecond.setHint("");
                } else {
                    edtCitizenTwo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View view, boolean b) {
                            if (b) {
                                txtLayoutCitizenSecond.setHint("");
                            } else {
                                txtLayoutCitizenSecond.setHint(getResources().getString(R.string.please_specify_star));
                            }
                        }
                    });
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Forces upper case. The setText call re-enters this watcher, but on that pass the
                // text already equals its upper-case form, so the branch is skipped and the
                // recursion stops. For example, "ab12" becomes "AB12" and setSelection puts the
                // cursor back at position 4, after the replaced text.
                String upper = editable.toString();
                if (!upper.equals(upper.toUpperCase())) {
                    upper = upper.toUpperCase();
                    edtCitizenTwo.setText(upper);
                    edtCitizenTwo.setSelection(edtCitizenTwo.getText().length());
                }

                if (!edtCitizenTwo.getText().toString().matches("")) {
                    txtLayoutCitizenSecond.setHint("");
                } else {
                    edtCitizenTwo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View view, boolean b) {
                            if (b) {
                                txtLayoutCitizenSecond.setHint("");
                            } else {
                                txtLayoutCitizenSecond.setHint(getResources().getString(R.string.please_specify_star));
                            }
                        }
                    });
                }
            }
        });

    }

    /**
     * Returns true when a network load is needed, that is, when the Singleton's cached list is
     * null or empty. Otherwise it copies the cached entries into a new regisProvinceDao list and
     * returns false, so the bottom sheet receives that new list rather than the cached list
     * object.
     */
    private boolean checkLoadRegisProvince() {
        if (Singleton.getInstance().getRegisProvinceList() == null || Singleton.getInstance().getRegisProvinceList().size() <= 0) {
            return true;
        } else {
            regisProvinceDao = new ArrayList<>();
            regisProvinceDao.addAll(Singleton.getInstance().getRegisProvinceList());
            return false;
        }
    }

    /**
     * Pre-fills the identity field with the card id from the customer record cached in the
     * Singleton and disables both identity inputs, so the user cannot edit the number here.
     */
    private void setData() {
        edtCitizen.setEnabled(false);
        edtCitizenTwo.setEnabled(false);

        // A blank card flag falls to the last branch, which treats the record as an ID card; "C"
        // and "P" pick the matching field, its visibility and the switch styling.
        cardFlag = Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getCardFlag();
        if (!StringUtils.isBlank(cardFlag)) {
            if (cardFlag.equals("C")) {
                swIdCard.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_left));
                swPassport.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_right));
                swPassport.setTextColor(getResources().getColor(R.color.color_txt_blue));

                cardFlag = "C";
                txtLayoutCitizen.setVisibility(View.VISIBLE);
                txtLayoutCitizen.setHint(getResources().getString(R.string.please_specify_star));

                txtLayoutCitizenSecond.setVisibility(View.GONE);
                txtLayoutCitizenSecond.setHint(getResources().getString(R.string.please_specify_star));

                edtCitizen.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getCardId());

            } else if (cardFlag.equals("P")) {
                swIdCard.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_left));
                swPassport.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_right));
                swPassport.setTextColor(getResources().getColor(R.color.color_txt_blue));

                cardFlag = "P";
                txtLayoutCitizen.setVisibility(View.GONE);
                txtLayoutCitizen.setHint(getResources().getString(R.string.please_specify_star));

                txtLayoutCitizenSecond.setVisibility(View.VISIBLE);
                txtLayoutCitizenSecond.setHint(getResources().getString(R.string.please_specify_star));

                edtCitizenTwo.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getCardId());
            }
        } else {
            cardFlag = "C";
            txtLayoutCitizen.setVisibility(View.VISIBLE);
            txtLayoutCitizen.setHint(getResources().getString(R.string.please_specify_star));

            txtLayoutCitizenSecond.setVisibility(View.GONE);
            txtLayoutCitizenSecond.setHint(getResources().getString(R.string.please_specify_star));

            edtCitizen.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getCardId());
        }
    }

    /**
     * Fetches the province list for the current locale. Touches are blocked with
     * FLAG_NOT_TOUCHABLE while the overlay shows, and each of the three outcomes clears both
     * again, so any new outcome added here must do the same or the screen stays frozen.
     */
    private void loadRegisProvinceData() {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // Instance Services Retrofit
        service = ApiService.getRetrofitInstance().create(Interface.class);
        service.requestRegisProvince(localeSend).enqueue(new Callback<ResponseRegisProvinceModel>() {
            @Override
            public void onResponse(Call<ResponseRegisProvinceModel> call, Response<ResponseRegisProvinceModel> response) {
                if (response.isSuccessful()) {
                    regisProvinceDao = new ArrayList<>();
                    // On success the list feeds both this screen's regisProvinceDao and the
                    // Singleton cache; the cache lets checkLoadRegisProvince skip this request
                    // next time.
                    regisProvinceDao.addAll(response.body().getProvinceLicenses());
                    // save RegisProvince
                    Singleton.getInstance().saveRegisProvinceList(response.body().getProvinceLicenses());
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                } else {
                    // HTTP error path: passes response.message() with 1 to the inherited error
                    // formatter; the transport-failure path below passes the throwable's message
                    // with 2.
                    String resultDesc = getStringTransactionError(response.message(), null, 1, getBaseContext());
                    openTransactionFailDialog(resultDesc);
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseRegisProvinceModel> call, Throwable t) {
                String resultDesc = getStringTransactionError(t.getMessage(), null, 2, getBaseContext());
                openTransactionFailDialog(resultDesc);
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    private void initFindViewById() {
        linearContent = (RelativeLayout) findViewById(R.id.linear_content);
        // Gives focus to the container so that no input field starts out focused when the screen
        // opens.
        linearContent.requestFocus();
        layoutProgress = (FrameLayout) findViewById(R.id.layout_progressbar);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        swCarNo = (LinearLayout) findViewById(R.id.sw_car_no);
        swCarNo.setOnClickListener(this);
        imgCarNo = (ImageView) findViewById(R.id.img_car_no);

        swPolicyNo = (LinearLayout) findViewById(R.id.sw_policy_no);
        swPolicyNo.setOnClickListener(this);
        imgPolicyNo = (ImageView) findViewById(R.id.img_policy_no);

        swIdCard = (TextView) findViewById(R.id.sw_id_card);
        swPassport = (TextView) findViewById(R.id.sw_passport);
        edtCitizen = (MaskedEditText) findViewById(R.id.edt_id_card);
        edtCitizenTwo = (EditText) findViewById(R.id.edt_citizen_two);

        txtLayoutCitizen = (TextInputLayout) findViewById(R.id.txt_layout_citizen);
        txtLayoutCitizenSecond = (TextInputLayout) findViewById(R.id.txt_layout_citizen_second);
        edtRegisProvince = (TextInputEditText) findViewById(R.id.edt_province);
        // The province field is made non-focusable so a tap reaches onClick and opens the bottom
        // sheet instead of a keyboard.
        edtRegisProvince.setFocusable(false);
        edtRegisProvince.setOnClickListener(this);
        edtPolicyNo = (TextInputEditText) findViewById(R.id.edt_policy_no);
        edtCarNoFirst = (EditText) findViewById(R.id.edt_car_no_first);
        edtCarNoSecond = (EditText) findViewById(R.id.edt_car_no_second);
        contentCarNo = (LinearLayout) findViewById(R.id.content_car_no);
        contentPolicyNo = (LinearLayout) findViewById(R.id.content_policy_no);

        btnSearch = (Button) findViewById(R.id.btn_search);
        btnSearch.setOnClickListener(this);
        txtMocUrl = (TextView) findViewById(R.id.txt_moc_url);
        // The link target comes from a string resource. The label is built as HTML with the click
        // word coloured orange, and a tap anywhere on the label opens the target in whichever app
        // handles ACTION_VIEW.
        String mocUrl = getString(R.string.txt_moc_label2);
        txtMocUrl.setText(Html.fromHtml(getString(R.string.txt_moc_label1) + " " + "<font color='#ffa500'>" + getString(R.string.txt_click) + "</font>"));
        txtMocUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(mocUrl));
                startActivity(intent);
            }
        });
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_up_button);
        // The up arrow only finishes this activity, returning to the screen that launched it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Reads the stored language and access token with empty-string defaults and builds the header
     * value once, so a token stored after onCreate is not picked up by this screen.
     */
    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");

        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        Authorization = "bearer" + " " + accessToken;
    }

    /**
     * Maps "th" to "TH" and "en" to "EN"; any other stored value leaves localeSend null, and that
     * null is then passed to both requests.
     */
    private void checkLocaleSelected() {
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }

    /**
     * Single dispatcher for all registered clicks, matching the clicked view by reference against
     * the view fields.
     */
    @Override
    public void onClick(View view) {
        // Car-number mode clears the policy number so a value typed in the other mode is not sent,
        // and it sets typeSearch to 1.
        if (view == swCarNo) {
            hideKeyboard(this);
            swCarNo.setBackground(getDrawable(R.drawable.shape_white_stroke_blue));
            imgCarNo.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_car_no_profile_active));

            swPolicyNo.setBackground(getDrawable(R.drawable.shape_white_stroke_grey));
            imgPolicyNo.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_policy_profile_disable));

            contentCarNo.setVisibility(View.VISIBLE);
            contentPolicyNo.setVisibility(View.GONE);
            edtPolicyNo.setText("");
            typeSearch = "1";
        } else if (view == swPolicyNo) {
            hideKeyboard(this);
            swCarNo.setBackground(getDrawable(R.drawable.shape_white_stroke_grey));
            imgCarNo.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_car_no_profile_disable));

            swPolicyNo.setBackground(getDrawable(R.drawable.shape_white_stroke_blue));
            imgPolicyNo.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_policy_profile_active));

            contentCarNo.setVisibility(View.GONE);
            contentPolicyNo.setVisibility(View.VISIBLE);
            edtCarNoFirst.setText("");
            edtCarNoSecond.setText("");
            provinceId = "";
            typeSearch = "2";
        } else if (view == swIdCard) {
            hideKeyboard(this);
            swIdCard.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_left));
            swIdCard.setTextColor(getResources().getColor(R.color.color_black));
            swPassport.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_right));
            swPassport.setTextColor(getResources().getColor(R.color.color_txt_detail));
            cardFlag = "C";

            txtLayoutCitizen.setVisibility(View.VISIBLE);
            txtLayoutCitizen.setHint(getResources().getString(R.string.please_specify_star));
            edtCitizen.setText("");

            txtLayoutCitizenSecond.setVisibility(View.GONE);
            txtLayoutCitizenSecond.setHint(getResources().getString(R.string.please_specify_star));
            edtCitizenTwo.setText("");
        } else if (view == swPassport) {
            hideKeyboard(this);
            swIdCard.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_left));
            swIdCard.setTextColor(getResources().getColor(R.color.color_txt_detail));
            swPassport.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_right));
            swPassport.setTextColor(getResources().getColor(R.color.color_black));
            cardFlag = "P";

            txtLayoutCitizen.setVisibility(View.GONE);
            txtLayoutCitizen.setHint(getResources().getString(R.string.please_specify_star));
            edtCitizen.setText("");

            txtLayoutCitizenSecond.setVisibility(View.VISIBLE);
            txtLayoutCitizenSecond.setHint(getResources().getString(R.string.please_specify_star));
            edtCitizenTwo.setText("");
        } else if (view == btnSearch) {
            // The request is sent only when checkValidate passes; on failure checkValidate has
            // already shown its dialog.
            if (checkValidate()) {
                callSearchPolicy();
            }
        } else if (view == edtRegisProvince) {
            // A tap on the read-only province field opens the picker with the current province
            // list.
            openBottomSheetRegisProvince(regisProvinceDao, "regisProvince");
        }
    }

    /**
     * Builds the search request from the active search mode and identity type, shows the blocking
     * overlay, then posts the request asynchronously.
     */
    private void callSearchPolicy() {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // citizen stays null if cardFlag matches neither branch.
        String citizen = null;
        if (cardFlag == "C") {
            citizen = edtCitizen.getRawText();
        } else if (cardFlag == "P") {
            citizen = edtCitizenTwo.getText().toString();
        }

        // A blank province becomes null rather than an empty string; otherwise its trimmed value
        // is sent.
        String mProvinceId = null;
        if (!StringUtils.isBlank(provinceId)) {
            mProvinceId = provinceId.trim();
        }

        // The car number is sent only when both halves are non-blank, joined with a hyphen: "AB"
        // and "1234" give "AB-1234", and a blank half gives null. The policy number, by contrast,
        // is always sent as the field's text, which is empty in car-number mode.
        String mCarNo = null;
        if (!StringUtils.isBlank(edtCarNoFirst.getText().toString()) && !StringUtils.isBlank(edtCarNoSecond.getText().toString())) {
            mCarNo = edtCarNoFirst.getText().toString() + "-" + edtCarNoSecond.getText().toString();
        }

        RequestSearchPolicyProfileModel requestSearchPolicyProfileModel = new RequestSearchPolicyProfileModel(
                typeSearch,
                citizen,
                mCarNo,
                mProvinceId,
                edtPolicyNo.getText().toString()
        );
        // The request JSON is logged only when the tag's loggable level allows DEBUG; the response
        // below is handled the same way.
        if (Log.isLoggable("policySearch1", Log.DEBUG)){
            Log.e("policySearch1",new Gson().toJson(requestSearchPolicyProfileModel));
        }

        service = ApiService.getRetrofitInstance().create(Interface.class);
        service.requestSearchPolicyProfile(
                Authorization,
                localeSend,
                requestSearchPolicyProfileModel
        ).enqueue(new Callback<ResponseCustomerProfileModel>() {
            @Override
            public void onResponse(Call<ResponseCustomerProfileModel> call, Response<ResponseCustomerProfileModel> response) {
                if (response.isSuccessful()) {
                    if (Log.isLoggable("policySearch", Log.DEBUG)){
                        Log.e("policySearch", new Gson().toJson(response.body()));
                    }
                    // A result needs both HTTP success and a non-null policy list. A body without
                    // policies is shown as an error built from its result code and description,
                    // passing 0 to the formatter.
                    if (response.body().getCustomerpolices() != null) {
                        Singleton.getInstance().saveCustomerProfileModel(response.body());

                        // Check Activity FoundPolicyActivity is active
                        if (FoundPolicyActivity.foundPolicyActivity != null) {
                            FoundPolicyActivity.foundPolicyActivity.finish();
                        }

                        // Next Page Found Policy
                        Intent intent = new Intent(SearchPolicyActivity.this, FoundPolicyActivity.class);
                        startActivity(intent);
                        // This screen finishes after launching the results, so the overlay and
                        // touch block are not cleared on this path.
                        finish();
                    } else {
                        String resultDesc = getStringTransactionError(response.body().getResultCode(), response.body().getResultDesc(), 0, getBaseContext());
                        openTransactionFailDialog(resultDesc);
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                } else {
                    String resultDesc = getStringTransactionError(response.message(), null, 1, getBaseContext());
                    openTransactionFailDialog(resultDesc);
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseCustomerProfileModel> call, Throwable t) {
                String resultDesc = getStringTransactionError(t.getMessage(), null, 2, getBaseContext());
                openTransactionFailDialog(resultDesc);
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });

    }

    /**
     * ID-card mode needs a non-blank id that passes PatternInput.isValidIdCard, and the two plate
     * halves must be both filled or both empty: "AB" with an empty second half fails with the
     * car-number message. Passport mode only needs a non-blank passport. Neither mode checks the
     * policy number or the province. The first failing check shows its dialog and returns false.
     */
    private boolean checkValidate() {
        if (cardFlag == "C") {
            if (StringUtils.isBlank(edtCitizen.getRawText())) {
                openTransactionFailDialog(getResources().getString(R.string.required_citizen_or_passport));
                return false;
            } else if (!StringUtils.isBlank(edtCitizen.getRawText()) && !PatternInput.isValidIdCard(edtCitizen.getRawText())) {
                openTransactionFailDialog(getResources().getString(R.string.citizen_must_be_thirteen));
                return false;
            } else if (StringUtils.isBlank(edtCarNoFirst.getText().toString()) && !StringUtils.isBlank(edtCarNoSecond.getText().toString())
                    || !StringUtils.isBlank(edtCarNoFirst.getText().toString()) && StringUtils.isBlank(edtCarNoSecond.getText().toString())) {
                openTransactionFailDialog(getResources().getString(R.string.required_car_no));
                return false;
            }
        }

        if (cardFlag == "P") {
            if (StringUtils.isBlank(edtCitizenTwo.getText().toString())) {
                openTransactionFailDialog(getResources().getString(R.string.required_citizen_or_passport));
                return false;
            }
        }

        return true;
    }

    /**
     * Shows the text in TransactionFailDialog through its "resultDesc" argument; each validation
     * and network failure on this screen goes through here.
     */
    private void openTransactionFailDialog(String resultDesc) {
        TransactionFailDialog dialogFragment = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", resultDesc);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(getSupportFragmentManager(), "TransactionFailDialog");
    }

    // Hide Keypad
    private void hideKeyboard(Activity activity) {
        // When nothing has focus, a new View is used instead, so there is still a view to read a
        // window token from.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * On any focus change this drops focus from the province field and hides the keyboard, then
     * opens the province sheet when that field has just gained focus.
     */
    @Override
    public void onFocusChange(View view, boolean b) {
        edtRegisProvince.clearFocus();
        hideKeyboard(this);
        if (view == edtRegisProvince && b == true) {
            openBottomSheetRegisProvince(regisProvinceDao, "regisProvince");
        }
    }

    /**
     * Passes the province list under "dao", the caller's tag under "field" and "activity" under
     * "from". The sheet's choice comes back through sendOnSelectRegisProvinceListener. The list is
     * null until either the cache copy or the load callback has filled it.
     */
    private void openBottomSheetRegisProvince(ArrayList<ResponseRegisProvinceModel.ProvinceLicense> dao, String tag) {
        BottomSheetProvinceDialogFragment bottomSheetDialogFragment = new BottomSheetProvinceDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("field", tag);
        bundle.putSerializable("dao", dao);
        bundle.putString("from", "activity");
        bottomSheetDialogFragment.setArguments(bundle);
        bottomSheetDialogFragment.show(getSupportFragmentManager(), "BottomSheetProvinceDialogFragment");
    }

    /**
     * Stores the chosen id for the next request, shows the chosen name in the field and then
     * clears the field's focus.
     */
    @Override
    public void sendOnSelectRegisProvinceListener(String registrationProvinceName, String registrationProvinceId) {
        provinceId = registrationProvinceId;
        edtRegisProvince.setText(registrationProvinceName);
        edtRegisProvince.clearFocus();
    }
}
