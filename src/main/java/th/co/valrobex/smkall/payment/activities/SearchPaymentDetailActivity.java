/*
 * Shows one payment enquiry record passed in the launching intent and, for the indemnify channel,
 * lets the user enter an amount and start payment for it. onCreate runs a fixed chain of init
 * steps: read the intent, read preferences, find views, choose visible sections, then fill labels,
 * all sharing the channel, dataModel and locale fields. The amount field's text is reshaped by
 * several cooperating hooks: a text watcher limits decimals and toggles the pay button, a focus
 * listener strips commas, and a layout listener plus the pay button reformat it with grouping and
 * a cap. Pressing pay builds a confirm-buy request, posts it with Retrofit, and on a "200" result
 * code opens PaymentChannelActivity with the returned invoice number.
 */
package th.co.valrobex.smkall.payment.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.config.PatternInput;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.payment.model.RequestPaymentConfirmBuy;
import th.co.valrobex.smkall.payment.model.ResponsePaymentConfirmBuy;
import th.co.valrobex.smkall.payment.model.ResponseSearchEnquiryPaymentModel;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.service.manager.Contextor;

/**
 * Acts as its own click listener for the pay button and the edit icon, and as the focus listener
 * for the amount field; both callbacks tell the views apart by reference comparison.
 */
public class SearchPaymentDetailActivity extends MainApplicationActivity implements View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Public static handle to the current instance, set in onCreate and cleared in onDestroy, so
     * code outside this class can reach the live screen.
     */
    public static SearchPaymentDetailActivity searchPaymentDetailActivity;
    private Toolbar toolbar;
    private FrameLayout layoutProgress;
    private Button btnPayment;
    private EditText edtPriceDamage;
    private LinearLayout contentDetail, contentIndemnify, contentDamage, contentPremium;
    private TextView toolbarTitle, txtTitle, txtRefNo, txtPolicyType, txtCarLicense, txtNumDate, txtInsurerName,
            txtStartCoverage, txtEndCoverage, txtSumPremium, txtStatusPayment, txtClaimNo, txtNameIndemnify, txtCarLicenseIndemnify,
            txtClaimNoDamageIndemnify, txtNameDebtorIndemnify, txtBlackCaseNoIndemnify, txtCourtNameIndemnify, txtLegalRegisNoIndemnify,
            txtAllDamages;
    private ImageView imgEdit;

    /**
     * channel comes from the intent and picks the layout; Authorization and localeSend are
     * computed once during init and reused as headers for the confirm-buy request.
     */
    private String channel, Authorization, accessToken, langSelected, localeSend, priceString;
    private Interface service;
    private SharedPreferences sharedPreferences;

    private ResponseSearchEnquiryPaymentModel.Data dataModel;
    /**
     * Renders amounts with thousands grouping and exactly two decimals, e.g. 1234.5 becomes
     * "1,234.50" and 0.5 becomes "0.50"; used both for read-only totals and for normalising the
     * typed amount.
     */
    private DecimalFormat numFormat = new DecimalFormat("#,###,###,##0.00");
    private RelativeLayout contentRefNo, contentPolicyType, contentCarLicense, contentNumDate, contentInsurerName, contentStartCoverage,
            contentEndCoverage, contentSumPremium, contentStatusPayment, contentNameIndemnify, contentCarLicenseIndemnify,
            contentClaimNoDamageIndemnify, contentNameDebtorIndemnify, contentBlackCaseNoIndemnify, contentCourtNameIndemnify,
            contentLegalRegisNoIndemnify, contentAllDamages, rootView;
    /**
     * Alternative sections inside the indemnify view: initShowContent shows one of them according
     * to payer type, and setData fills whichever one is visible.
     */
    private LinearLayout contentIndemnify02, contentIndemnify03;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_payment_detail);

        searchPaymentDetailActivity = this;

        // setStatusBarColor only takes effect when the window draws system bar backgrounds and
        // translucent status is off, which is why these flags are adjusted before the colour is
        // set.
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));

        initInstance();
    }

    @Override
    protected void onDestroy() {
        // Cleared only when the static still points at this instance, so destroying an older
        // instance after a newer one has started does not wipe the newer reference.
        if (searchPaymentDetailActivity == this) {
            searchPaymentDetailActivity = null;
        }
        super.onDestroy();
    }

    /**
     * Order matters: intent extras come first because nearly every later step reads channel or
     * dataModel; preferences are read before the locale is mapped; views are found before anything
     * touches them; initShowContent runs before setData because setData picks its branch from the
     * visibility just set.
     */
    private void initInstance() {
        initGetIntent();
        initLanguage();
        checkLocaleSelected();
        initFindViewById();
        // The pay button starts disabled; only the amount text watcher enables it, once a positive
        // amount is typed.
        setPaymentDisable();
        initToolbar();
        initEditText();
        initShowContent();
        initDetectKeyboard();
        setData();
    }

    /**
     * There is no direct keyboard-closed callback, so this runs on every layout pass and infers
     * keyboard state from how much of the root height the visible window frame leaves uncovered.
     * Example: root 2000 px, frame bottom 1950 gives 50 px, below the 300 px threshold, so the
     * keyboard counts as closed.
     */
    private void initDetectKeyboard() {
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The amount section is visible only when initShowContent chose channel "I"; for
                // "P" it is hidden and no formatting happens.
                if (contentDamage.getVisibility() == View.VISIBLE) {
                    Rect r = new Rect();
                    rootView.getWindowVisibleDisplayFrame(r);
                    int screenHeight = rootView.getRootView().getHeight();
                    int keypadHeight = screenHeight - r.bottom;
                    // keyboard is closed: format the entered price
                    if (keypadHeight <= screenHeight * 0.15) {
                        // Reformatting is repeatable: "1,234.00" needs no padding, parses as 1234
                        // once commas are stripped and formats back to "1,234.00", so repeated
                        // layout passes leave the text unchanged.
                        setPriceEditText();
                    }
                }
            }
        });
    }

    private void initEditText() {
        // Returning false leaves the IME action, such as Done, to the default handling.
        edtPriceDamage.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return false;
            }
        });
        edtPriceDamage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Keeps at most two digits after the point: "12.345" becomes "12.34" with the
                // cursor moved to the end. That setText re-enters this watcher, which then sees
                // two decimals and goes straight to the enable check.
                String[] str = edtPriceDamage.getText().toString().split("\\.");
                if (str.length > 1) {
                    if (!StringUtils.isBlank(str[1])) {
                        if (str[1].length() > 2) {
                            edtPriceDamage.setText(str[0] + "." + str[1].substring(0, 2));
                            edtPriceDamage.setSelection(edtPriceDamage.getText().toString().length());
                        }
                    }
                }

                // Button state follows the typed value: enabled only for a value above zero after
                // commas are removed; blank text, a lone "." or "0.00" keep it disabled.
                if (!StringUtils.isBlank(edtPriceDamage.getText().toString())) {
                    if (!edtPriceDamage.getText().toString().equals(".")) {
                        if (Double.parseDouble(edtPriceDamage.getText().toString().replace(",", "")) > 0) {
                            setPaymentEnable();
                        } else {
                            setPaymentDisable();
                        }
                    } else {
                        setPaymentDisable();
                    }
                } else {
                    setPaymentDisable();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * Enabled and disabled states differ only in the enabled flag and background drawable; the
     * text colour is white in both.
     */
    private void setPaymentEnable() {
        btnPayment.setEnabled(true);
        btnPayment.setTextColor(Contextor.getInstance().getContext().getResources().getColor(R.color.color_white));
        btnPayment.setBackground(Contextor.getInstance().getContext().getResources().getDrawable(R.drawable.shape_blue));
    }

    private void setPaymentDisable() {
        btnPayment.setEnabled(false);
        btnPayment.setTextColor(Contextor.getInstance().getContext().getResources().getColor(R.color.color_white));
        btnPayment.setBackground(Contextor.getInstance().getContext().getResources().getDrawable(R.drawable.shape_blue_disable));
    }


    /**
     * Normalises the amount to two decimals with grouping, caps it and drops focus. Traces: "1234"
     * has no fraction, becomes "1234.00" and then "1,234.00"; "12.5" is padded to "12.50";
     * "25000000" ends as "10,000,000.00". Blank text is left untouched.
     */
    private void setPriceEditText() {
        if (!StringUtils.isBlank(edtPriceDamage.getText().toString())) {
            String[] str = edtPriceDamage.getText().toString().split("\\.");
            if (str.length > 1) {
                if (!StringUtils.isBlank(str[1])) {
                    if (str[1].length() < 2) {
                        edtPriceDamage.setText(edtPriceDamage.getText().toString() + "0");
                    }
                }
            } else {
                // An input such as "12." splits to just "12" because split drops trailing empty
                // parts, so it lands here; removing the dot first gives "12.00" rather than
                // "12..00".
                edtPriceDamage.setText(edtPriceDamage.getText().toString().replace(".", ""));
                edtPriceDamage.setText(edtPriceDamage.getText().toString() + ".00");
            }

            // Values below 1 are formatted too, so they gain a single leading "0". For example,
            // ".5" is padded to ".50" above and ends here as "0.50".
            if (Double.parseDouble(edtPriceDamage.getText().toString().replace(",", "")) < 1) {
                edtPriceDamage.setText(numFormat.format(Double.parseDouble(edtPriceDamage.getText().toString().replace(",", ""))));
            } else if (Double.parseDouble(edtPriceDamage.getText().toString().replace(",", "")) > 10000000) {
                // Amounts above 10,000,000 are replaced by the cap itself rather than rejected.
                edtPriceDamage.setText(numFormat.format(10000000));
            } else {
                edtPriceDamage.setText(numFormat.format(Double.parseDouble(edtPriceDamage.getText().toString().replace(",", ""))));
            }
            // onFocusChange acts only on gaining focus, so the grouped text stays in place until
            // the field is focused again.
            edtPriceDamage.clearFocus();
        }
    }

    /**
     * Fills the labels of whichever section initShowContent made visible; values are trimmed, and
     * most blank values show "-". For channel "P" the title keeps its layout text when the product
     * name is blank.
     */
    private void setData() {
        if (channel.equals("P")) {
            if (!StringUtils.isBlank(dataModel.getProductName())) {
                txtTitle.setText(dataModel.getProductName());
            }
        } else if (channel.equals("I")) {
            txtTitle.setText(getResources().getString(R.string.compensate_for_damages));
        }
        // Branches test visibility rather than channel, so this must run after initShowContent.
        // When the payer type is blank, initShowContent sets neither indemnify section, and the
        // branch taken here depends on their visibility in the layout.
        if (contentPremium.getVisibility() == View.VISIBLE) {
            //payment status
            if (!StringUtils.isBlank(dataModel.getPaymentStatus())) {
                // Only "Y" counts as paid; any other non-blank status shows as waiting, and a
                // blank status leaves the label as laid out.
                if (dataModel.getPaymentStatus().equals("Y")) {
                    txtStatusPayment.setText(getResources().getString(R.string.payment_done));
                } else {
                    txtStatusPayment.setText(getResources().getString(R.string.wait_for_pay));
                }
            }

            //Ref. no.
            if (!StringUtils.isBlank(dataModel.getRefNo())) {
                txtRefNo.setText(dataModel.getRefNo().trim());
            }

            //policy type
            if (!StringUtils.isBlank(dataModel.getCampaignName())) {
                txtPolicyType.setText(dataModel.getCampaignName().trim());
            } else {
                txtPolicyType.setText("-");
            }

            //car license
            if (!StringUtils.isBlank(dataModel.getLicenseNo())) {
                if (!StringUtils.isBlank(dataModel.getLicenseProvince())) {
                    txtCarLicense.setText(dataModel.getLicenseNo().trim() + " " + dataModel.getLicenseProvince().trim());
                } else {
                    txtCarLicense.setText(dataModel.getLicenseNo().trim());
                }
            } else {
                txtCarLicense.setText("-");
            }

            //number of travel days
            if (!StringUtils.isBlank(dataModel.getPeriod())) {
                txtNumDate.setText(dataModel.getPeriod().trim() + " " + getResources().getString(R.string.days));
            } else {
                txtNumDate.setText("-");
            }

            //insurer name
            String name = "";
            if (!StringUtils.isBlank(dataModel.getInsuredTitle())) {
                name = dataModel.getInsuredTitle().trim();
            }

            if (!StringUtils.isBlank(dataModel.getInsuredName())) {
                if (!StringUtils.isBlank(name)) {
                    name = name + " " + dataModel.getInsuredName().trim();
                } else {
                    name = dataModel.getInsuredName().trim();
                }
            }

            if (!StringUtils.isBlank(dataModel.getInsuredSurname())) {
                if (!StringUtils.isBlank(name)) {
                    name = name + " " + dataModel.getInsuredSurname().trim();
                } else {
                    name = dataModel.getInsuredSurname().trim();
                }
            }

            if (!StringUtils.isBlank(name)) {
                txtInsurerName.setText(name);
            } else {
                txtInsurerName.setText("-");
            }

            //start coverage
            if (!StringUtils.isBlank(dataModel.getEffectiveDateStr())) {
                txtStartCoverage.setText(PatternInput.changeFormatDateShow(dataModel.getEffectiveDateStr().trim(), localeSend));
            } else {
                txtStartCoverage.setText("-");
            }

            //end coverage
            if (!StringUtils.isBlank(dataModel.getExpiryDateStr())) {
                txtEndCoverage.setText(PatternInput.changeFormatDateShow(dataModel.getExpiryDateStr().trim(), localeSend));
            } else {
                txtEndCoverage.setText("-");
            }

            //sum premium
            if (dataModel.getTotalPremium() != null) {
                // Example: a total of 1500.0 shows as "1,500.00" followed by the currency string.
                txtSumPremium.setText(numFormat.format(dataModel.getTotalPremium()) + " " + getResources().getString(R.string.txt_baht));
            } else {
                txtSumPremium.setText("-");
            }

        } else if (contentIndemnify02.getVisibility() == View.VISIBLE) {
            //claim no
            if (!StringUtils.isBlank(dataModel.getClaimNo2())) {
                // The shared claim label shows claim number 2, while the damage claim row further
                // down shows claim number 1.
                txtClaimNo.setText(dataModel.getClaimNo2().trim());
            } else {
                txtClaimNo.setText("-");
            }

            //name
            String name = "";
            if (!StringUtils.isBlank(dataModel.getInsuredTitle())) {
                name = dataModel.getInsuredTitle().trim();
            }

            if (!StringUtils.isBlank(dataModel.getInsuredName())) {
                if (!StringUtils.isBlank(name)) {
                    name = name + " " + dataModel.getInsuredName().trim();
                } else {
                    name = dataModel.getInsuredName().trim();
                }
            }

            if (!StringUtils.isBlank(dataModel.getInsuredSurname())) {
                if (!StringUtils.isBlank(name)) {
                    name = name + " " + dataModel.getInsuredSurname().trim();
                } else {
                    name = dataModel.getInsuredSurname().trim();
                }
            }

            if (!StringUtils.isBlank(name)) {
                txtNameIndemnify.setText(name);
            } else {
                txtNameIndemnify.setText("-");
            }

            //car license
            if (!StringUtils.isBlank(dataModel.getLicenseNo())) {
                if (!StringUtils.isBlank(dataModel.getLicenseProvince())) {
                    txtCarLicenseIndemnify.setText(dataModel.getLicenseNo().trim() + " " + dataModel.getLicenseProvince().trim());
                } else {
                    txtCarLicenseIndemnify.setText(dataModel.getLicenseNo().trim());
                }
            } else {
                txtCarLicenseIndemnify.setText("-");
            }

            //claim no of damage
            if (!StringUtils.isBlank(dataModel.getClaimNo1())) {
                txtClaimNoDamageIndemnify.setText(dataModel.getClaimNo1().trim());
            } else {
                txtClaimNoDamageIndemnify.setText("-");
            }

            //compensate for all-damages
            if (dataModel.getTotalPremium() != null) {
                // This section reuses the total premium as the all-damages amount, formatted the
                // same way as the premium total.
                txtAllDamages.setText(numFormat.format(dataModel.getTotalPremium()) + " " + getResources().getString(R.string.txt_baht));
            } else {
                txtAllDamages.setText("-");
            }

        } else if (contentIndemnify03.getVisibility() == View.VISIBLE) {
            //claim no
            if (!StringUtils.isBlank(dataModel.getClaimNo2())) {
                // Same claim and name logic as the section above, but the name goes to the debtor
                // row and court case details replace the car license, damage claim and total rows.
                txtClaimNo.setText(dataModel.getClaimNo2().trim());
            } else {
                txtClaimNo.setText("-");
            }

            //name
            String name = "";
            if (!StringUtils.isBlank(dataModel.getInsuredTitle())) {
                name = dataModel.getInsuredTitle().trim();
            }

            if (!StringUtils.isBlank(dataModel.getInsuredName())) {
                if (!StringUtils.isBlank(name)) {
                    name = name + " " + dataModel.getInsuredName().trim();
                } else {
                    name = dataModel.getInsuredName().trim();
                }
            }

            if (!StringUtils.isBlank(dataModel.getInsuredSurname())) {
                if (!StringUtils.isBlank(name)) {
                    name = name + " " + dataModel.getInsuredSurname().trim();
                } else {
                    name = dataModel.getInsuredSurname().trim();
                }
            }

            if (!StringUtils.isBlank(name)) {
                txtNameDebtorIndemnify.setText(name);
            } else {
                txtNameDebtorIndemnify.setText("-");
            }

            //black case no
            if (!StringUtils.isBlank(dataModel.getBlackCaseNo())) {
                txtBlackCaseNoIndemnify.setText(dataModel.getBlackCaseNo().trim());
            } else {
                txtBlackCaseNoIndemnify.setText("-");
            }

            //court name
            if (!StringUtils.isBlank(dataModel.getCourtName())) {
                txtCourtNameIndemnify.setText(dataModel.getCourtName().trim());
            } else {
                txtCourtNameIndemnify.setText("-");
            }

            //legal registration no
            if (!StringUtils.isBlank(dataModel.getRegisterNo())) {
                txtLegalRegisNoIndemnify.setText(dataModel.getRegisterNo().trim());
            } else {
                txtLegalRegisNoIndemnify.setText("-");
            }

        }

    }

    /**
     * Picks the layout: channel "P" shows the premium section with no amount entry and no pay
     * button; channel "I" shows the indemnify detail, amount entry and pay button. Within "P",
     * product code "MO" hides days and insured name, "PA" hides days and car license, "TA" hides
     * car license and insured name, and any other code hides days and car license while showing
     * the name.
     */
    private void initShowContent() {
        if (channel.equals("P")) {
            contentPremium.setVisibility(View.VISIBLE);
            contentIndemnify.setVisibility(View.GONE);
            contentDamage.setVisibility(View.GONE);
            btnPayment.setVisibility(View.GONE);
            switch (dataModel.getProductCode()) {
                case "MO":
                    contentNumDate.setVisibility(View.GONE);
                    contentInsurerName.setVisibility(View.GONE);
                    break;
                case "PA":
                    contentNumDate.setVisibility(View.GONE);
                    contentCarLicense.setVisibility(View.GONE);
                    break;
                case "TA":
                    contentCarLicense.setVisibility(View.GONE);
                    contentInsurerName.setVisibility(View.GONE);
                    break;
                default:
                    contentNumDate.setVisibility(View.GONE);
                    contentCarLicense.setVisibility(View.GONE);
                    contentInsurerName.setVisibility(View.VISIBLE);
                    break;
            }
        } else if (channel.equals("I")) {
            contentPremium.setVisibility(View.GONE);
            if (!StringUtils.isBlank(dataModel.getPayerType())) {
                // Payer type "02" shows section 02 with the all-damages row; any other non-blank
                // payer type shows section 03 and hides that row.
                if (dataModel.getPayerType().equals("02")) {
                    //all damage
                    contentIndemnify02.setVisibility(View.VISIBLE);
                    contentIndemnify03.setVisibility(View.GONE);
                    contentAllDamages.setVisibility(View.VISIBLE);
                } else {
                    contentIndemnify02.setVisibility(View.GONE);
                    contentIndemnify03.setVisibility(View.VISIBLE);
                    contentAllDamages.setVisibility(View.GONE);
                }
            }

            contentIndemnify.setVisibility(View.VISIBLE);
            contentDamage.setVisibility(View.VISIBLE);
            btnPayment.setVisibility(View.VISIBLE);
        }

        // The status row is hidden whenever the list screen's static reference is non-null, for
        // either channel.
        if (SearchPaymentListActivity.searchPaymentListActivity != null) {
            contentStatusPayment.setVisibility(View.GONE);
        }

    }

    private void initGetIntent() {
        if (getIntent() != null) {
            // Both values feed every later init step, which is why this method runs first in
            // initInstance.
            channel = getIntent().getStringExtra("channel"); //P : Premium, I : Indemnify
            dataModel = (ResponseSearchEnquiryPaymentModel.Data) getIntent().getSerializableExtra("model");
            // The whole record is logged as JSON at error level on every launch.
            Log.e("dataModel", new Gson().toJson(dataModel));
        }
    }

    /**
     * The action bar title is set empty so only the custom toolbar title view shows text; the
     * navigation icon simply finishes the screen.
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

        if (channel.equals("I")) {
            toolbarTitle.setText(getResources().getString(R.string.toolbar_payment));
        } else {
            toolbarTitle.setText(getResources().getString(R.string.paid_premium));
        }
    }

    private void initFindViewById() {
        rootView = findViewById(R.id.root_view);
        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        layoutProgress = findViewById(R.id.layout_progressbar);
        txtTitle = findViewById(R.id.txt_title);
        contentRefNo = findViewById(R.id.content_ref_no);
        txtRefNo = findViewById(R.id.txt_ref_no);
        contentPolicyType = findViewById(R.id.content_policy_type);
        txtPolicyType = findViewById(R.id.txt_policy_type);
        contentCarLicense = findViewById(R.id.content_car_license);
        txtCarLicense = findViewById(R.id.txt_car_license);
        contentNumDate = findViewById(R.id.content_num_date_travel);
        txtNumDate = findViewById(R.id.txt_num_date_travel);
        contentInsurerName = findViewById(R.id.content_insurer_name);
        txtInsurerName = findViewById(R.id.txt_insurer_name);
        contentStartCoverage = findViewById(R.id.content_start_coverage);
        txtStartCoverage = findViewById(R.id.txt_start_coverage);
        contentEndCoverage = findViewById(R.id.content_end_coverage);
        txtEndCoverage = findViewById(R.id.txt_end_coverage);
        contentSumPremium = findViewById(R.id.content_sum_premium);
        txtSumPremium = findViewById(R.id.txt_sum_premium);
        contentDetail = findViewById(R.id.content_detail);
        contentDamage = findViewById(R.id.content_damage);
        contentAllDamages = findViewById(R.id.content_compensate_all_damages);
        edtPriceDamage = findViewById(R.id.edt_price_damage);
        // The amount field and both clickable views route their events to this activity's own
        // onFocusChange and onClick.
        edtPriceDamage.setOnFocusChangeListener(this);
        btnPayment = findViewById(R.id.btn_payment);
        btnPayment.setOnClickListener(this);
        contentStatusPayment = findViewById(R.id.content_status_payment);
        txtStatusPayment = findViewById(R.id.txt_status_payment);
        imgEdit = findViewById(R.id.img_edit);
        imgEdit.setOnClickListener(this);
        contentPremium = findViewById(R.id.content_premium);
        contentIndemnify = findViewById(R.id.content_indemnify);
        contentIndemnify02 = findViewById(R.id.content_indemnify_02);
        contentIndemnify03 = findViewById(R.id.content_indemnify_03);
        contentNameIndemnify = findViewById(R.id.content_name_dat_lastname_indemnify);
        txtNameIndemnify = findViewById(R.id.txt_name_dat_lastname_indemnify);
        contentCarLicenseIndemnify = findViewById(R.id.content_car_license_indemnify);
        txtCarLicenseIndemnify = findViewById(R.id.txt_car_license_indemnify);
        contentClaimNoDamageIndemnify = findViewById(R.id.content_claim_no_damage_indemnify);
        txtClaimNoDamageIndemnify = findViewById(R.id.txt_claim_no_damage_indemnify);
        contentNameDebtorIndemnify = findViewById(R.id.content_name_dat_lastname_debtor_indemnify);
        txtNameDebtorIndemnify = findViewById(R.id.txt_name_dat_lastname_debtor_indemnify);
        contentBlackCaseNoIndemnify = findViewById(R.id.content_black_case_no_indemnify);
        txtBlackCaseNoIndemnify = findViewById(R.id.txt_black_case_no_indemnify);
        contentCourtNameIndemnify = findViewById(R.id.content_court_name_indemnify);
        txtCourtNameIndemnify = findViewById(R.id.txt_court_name_indemnify);
        contentLegalRegisNoIndemnify = findViewById(R.id.content_legal_regis_no_indemnify);
        txtLegalRegisNoIndemnify = findViewById(R.id.txt_legal_regis_no_indemnify);
        txtClaimNo = findViewById(R.id.txt_claim_no);
        txtAllDamages = findViewById(R.id.txt_compensate_all_damages);
    }

    /**
     * Reads the saved access token and language from default shared preferences; the token is
     * wrapped into the bearer header that callConfirmBuy sends.
     */
    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        Authorization = "Bearer " + accessToken;
    }

    /**
     * Maps "th" to "TH" and "en" to "EN"; any other stored value leaves localeSend null. It is
     * used both for date display in setData and as the request's locale header.
     */
    private void checkLocaleSelected() {
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }

    @Override
    public void onClick(View view) {
        // The amount is normalised before validation so the request sees the formatted, capped
        // value; parsing later strips the commas again.
        if (view == btnPayment) {
            setPriceEditText();
            if(checkValidate()){
                setDataToConfirmBuy();
            }
        } else if(view == imgEdit) {
            // Focusing the field triggers onFocusChange, which strips commas so the user edits
            // plain digits.
            edtPriceDamage.requestFocus();
        }
    }

    /**
     * Only a blank amount is rejected here; zero amounts never reach this point because the
     * watcher keeps the pay button disabled for them.
     */
    private boolean checkValidate() {
        if (StringUtils.isBlank(edtPriceDamage.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.please_enter) + " " + getResources().getString(R.string.price_of_compensate_for_damages));
            return false;
        }

        return true;
    }

    /**
     * Builds a request with a single statement. Example: total premium 5000.0 and field "1,200.00"
     * give customerPay 1200.0 and differ 3800.0; with no total premium the total stays 0.0, so
     * entering 1200 gives differ -1200.0.
     */
    private void setDataToConfirmBuy() {
        Double totalPrice = 0.0, customerPay = 0.0, differ = 0.0;
        List<RequestPaymentConfirmBuy.Statement> listStatement = new ArrayList<>();

        if (dataModel.getTotalPremium() != null) {
            totalPrice = dataModel.getTotalPremium();
        }

        //set pay
        if(!StringUtils.isBlank(edtPriceDamage.getText().toString())){
            customerPay = Double.parseDouble(edtPriceDamage.getText().toString().replace(",", ""));
        }

        //set differ
        differ = totalPrice - customerPay;

        listStatement.add(new RequestPaymentConfirmBuy.Statement(dataModel.getRefNo(),
                dataModel.getRefNoSeq(),
                totalPrice,
                customerPay,
                differ,
                dataModel.getPayerType(),
                dataModel.getCampaignCode()));

        // The same total and customer pay are sent both at the top level and inside the statement.
        RequestPaymentConfirmBuy modelSend = new RequestPaymentConfirmBuy(
                totalPrice,
                customerPay,
                channel,
                listStatement);

        callConfirmBuy(modelSend);
    }

    private void callConfirmBuy(RequestPaymentConfirmBuy modelSend) {
        // The progress overlay and a not-touchable window block repeated taps while the request is
        // in flight; every outcome must undo both, which the failure branches do here and the
        // success path does in goToPaymentChannel.
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponsePaymentConfirmBuy> mService = service.requestPaymentConfirmBuy(
                Authorization,
                Constants.getContentType(),
                localeSend,
                modelSend);
        Gson info = new Gson();
        Log.e("request", mService.request().toString());
        Log.e("request", info.toJson(modelSend));
        mService.enqueue(new Callback<ResponsePaymentConfirmBuy>() {
            @Override
            public void onResponse(Call<ResponsePaymentConfirmBuy> call, Response<ResponsePaymentConfirmBuy> response) {
                if (response.isSuccessful()) {
                    // A successful HTTP response still needs result code "200" in the body; any
                    // other code shows the body's result description.
                    if (response.body().getResultCode().equals("200")) {
                        // The amount handed on is the customer pay from the request just sent, not
                        // a value from the response.
                        goToPaymentChannel(response.body().getInvoiceNo(), response.body().getPayerType(), modelSend.getCustomerPay(), response.body().getCampaignCode());
                    } else {
                        openTransactionFailDialog(response.body().getResultDesc());
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                } else {
                    // HTTP error responses pass the response message with code 1, and transport
                    // failures below pass the throwable message with code 2; the inherited
                    // getStringTransactionError turns each into display text.
                    openTransactionFailDialog(getStringTransactionError(response.message(), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponsePaymentConfirmBuy> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Hands the invoice to the payment channel screen. The invoice number is passed as both
     * quotationNo and orderNo. The amount is sent as an ungrouped plain decimal, so 1234.5 is
     * sent as "1234.5". The email stays null when there is no customer info or no email.
     */
    private void goToPaymentChannel(String quotationNo, String payerType, Double customerPay, String campaignCode) {
        String email = null;
        if (Singleton.getInstance().getResponseInfoCustomerModel() != null) {
            if (Singleton.getInstance().getResponseInfoCustomerModel().getUsers() != null) {
                if (!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getEmail())) {
                    email = Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getEmail();
                }
            }
        }

        // A blank campaign code is replaced with an empty string so the extra is never null.
        if (StringUtils.isBlank(campaignCode)) {
            campaignCode = "";
        }

        Intent intent = new Intent(this, PaymentChannelActivity.class);
        intent.putExtra("quotationNo", quotationNo);
        intent.putExtra("orderNo", quotationNo);
        intent.putExtra("campaignCode", campaignCode);
        intent.putExtra("cusEmail", email);
        // Example: the capped amount 10000000.0 prints through Double.toString as "1.0E7", and
        // BigDecimal.valueOf then gives toPlainString "10000000", so no exponent reaches the next
        // screen.
        intent.putExtra("amount", BigDecimal.valueOf(customerPay).toPlainString());
        intent.putExtra("payerType", payerType);
        startActivity(intent);

        // The overlay and touch block are lifted after the next screen starts, so returning to
        // this screen leaves it usable.
        layoutProgress.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * The message travels to the bottom-sheet dialog in its arguments bundle under "resultDesc".
     */
    private void openTransactionFailDialog(String resultDesc) {
        TransactionFailDialog bottomSheetDialog = new TransactionFailDialog();
        Bundle args = new Bundle();
        args.putString("resultDesc", resultDesc);
        bottomSheetDialog.setArguments(args);
        bottomSheetDialog.show(getSupportFragmentManager(), "TransactionFailDialog");
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // Only gaining focus is handled: "1,234.00" becomes "1234.00" for editing, and grouping
        // comes back on keyboard close or on pay. The setText here also runs the text watcher,
        // which re-evaluates the pay button.
        if(view == edtPriceDamage){
            if(b){
                if (!StringUtils.isBlank(edtPriceDamage.getText().toString())) {
                    edtPriceDamage.setText(edtPriceDamage.getText().toString().replace(",", ""));
                }
            }
        }
    }

}
