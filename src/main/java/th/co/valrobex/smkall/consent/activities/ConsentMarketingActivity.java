/*
 * Shows the marketing consents held in the shared Singleton and lets the user accept or reject all
 * of them with one tap, then saves that choice to the server and moves on to another screen.
 * onCreate styles the status bar and runs the setup steps in a fixed order: intent extras, views,
 * stored token and language, locale code, then the list. Either button fills the shared
 * save-request model with one entry per listed consent, all true or all false, and calls
 * saveConsent. Only a successful response reaches goNextStep, which picks the next screen from the
 * fromFlow and whereToGo extras; goNextPage serves the "next_page" flow and reads purchase data
 * from the product singletons.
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

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.carinspec.activity.CarInspecActivity;
import th.co.valrobex.smkall.claim.activities.MenuClaimActivity;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.consent.adapter.ConsentMarketingAdapter;
import th.co.valrobex.smkall.consent.model.RequestConsentModel;
import th.co.valrobex.smkall.consent.model.ResponseSaveConsentModel;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.fr.model.SingletonFR;
import th.co.valrobex.smkall.hi.model.SingletonHI;
import th.co.valrobex.smkall.login.activities.CodeFriendActivity;
import th.co.valrobex.smkall.mainmenu.activity.MainActivity;
import th.co.valrobex.smkall.mainmenu.activity.WebAdsActivity;
import th.co.valrobex.smkall.pa.model.SingletonPA;
import th.co.valrobex.smkall.payment.activities.PaymentActivity;
import th.co.valrobex.smkall.payment.activities.PaymentChannelActivity;
import th.co.valrobex.smkall.pin.activities.PinNewUserActivity;
import th.co.valrobex.smkall.profile.activity.ProfileActivity;
import th.co.valrobex.smkall.quotation.activities.PullQuotationActivity;
import th.co.valrobex.smkall.renew.activities.RenewActivity;
import th.co.valrobex.smkall.selectedsidemenu.activities.HomeSideSelectedActivity;
import th.co.valrobex.smkall.selectedsidemenu.activities.ResultActivity;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.ta.model.SingletonTA;
import th.co.valrobex.smkall.tracking.activity.TrackingActivity;

/**
 * Back presses are ignored, so the user leaves this screen only through one of the two buttons and
 * the navigation that follows a successful save.
 */
public class ConsentMarketingActivity extends MainApplicationActivity implements View.OnClickListener {

    /**
     * accessToken comes from default preferences; Authorization prefixes it with "Bearer ", so a
     * stored token "abc" gives "Bearer abc" and a missing token gives "Bearer ".
     */
    private String accessToken, Authorization;
    private SharedPreferences sharedPreferences;
    private Interface service;
    private FrameLayout layoutProgress;
    /**
     * langSelected is the stored language code; localeSend is its upper-case form passed to the
     * save call, and it is set only for "th" or "en".
     */
    private String langSelected, localeSend;
    private RecyclerView recyclerView;
    private ConsentMarketingAdapter adapter;
    private Button btnAgree, btnDisagree;
    /**
     * Both come from intent extras and are null when the caller did not supply them; goNextStep
     * guards them with StringUtils.isBlank.
     */
    private String fromFlow, whereToGo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consent_marketing);
        Window w = getWindow();
        // These flags keep the status bar visible and stop content being drawn under it.
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set and FLAG_TRANSLUCENT_STATUS cleared for
        // setStatusBarColor to take effect.
        w.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        w.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));
        initInstance();
    }

    /**
     * Order matters: checkLocaleSelected reads langSelected, which initLanguage sets, and
     * initRecyclerView uses recyclerView, which initFindViewById looks up.
     */
    private void initInstance() {
        initGetIntent();
        initFindViewById();
        initLanguage();
        checkLocaleSelected();
        initRecyclerView();
    }

    private void initGetIntent() {
        if (getIntent() != null) {
            fromFlow = getIntent().getStringExtra("fromFlow");
            whereToGo = getIntent().getStringExtra("whereToGo");
        }
    }

    /**
     * Nested scrolling is turned off for the list, and setHasFixedSize tells RecyclerView that
     * changes to the adapter's contents do not change the list's own size.
     */
    private void initRecyclerView() {
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter shows the same Singleton consent list that chooseAgree and chooseDisAgree
        // walk, so the rows on screen and the IDs that get saved come from one source.
        adapter = new ConsentMarketingAdapter(getBaseContext(), Singleton.getInstance().getConsentList());
        recyclerView.setAdapter(adapter);
    }

    private void initFindViewById() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        btnAgree = (Button) findViewById(R.id.btn_agree);
        btnAgree.setOnClickListener(this);
        btnDisagree = (Button) findViewById(R.id.btn_disagree);
        btnDisagree.setOnClickListener(this);
        layoutProgress = (FrameLayout) findViewById(R.id.layout_progressbar);
    }

    private void initLanguage() {
        // Missing keys read as "", so later equals calls on these strings do not meet null.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        Authorization = "Bearer " + accessToken;
    }

    private void checkLocaleSelected() {
        // The match is case-sensitive: "th" gives "TH" and "en" gives "EN", while a stored "EN" or
        // "" matches neither branch and leaves localeSend null.
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen.
    }

    @Override
    public void onClick(View v) {
        // Compares view references, so only the two buttons found in initFindViewById trigger a
        // save.
        if (v == btnAgree) {
            chooseAgree();
        } else if (v == btnDisagree) {
            chooseDisAgree();
        }
    }

    /**
     * Agrees to every listed consent with one tap. The progress layer and FLAG_NOT_TOUCHABLE block
     * further taps so the save cannot be sent twice. The flag is cleared only when the save fails.
     */
    private void chooseAgree() {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        List<RequestConsentModel.Consent> consentList = new ArrayList<>();

        // A null or empty consent list produces an empty consents list, and the save is still
        // sent. With three consents the request holds three entries, each with that consent's id
        // and true.
        if (Singleton.getInstance().getConsentList() != null && Singleton.getInstance().getConsentList().size() > 0) {
            for (int i = 0; i < Singleton.getInstance().getConsentList().size(); i++) {
                consentList.add(new RequestConsentModel.Consent(Singleton.getInstance().getConsentList().get(i).getId(), true));
            }
        }

        // Only the consents field is set here; the request object is shared through the Singleton,
        // so its other fields keep whatever was already set on them.
        Singleton.getInstance().getRequestSaveConsentModel().setConsents(consentList);

        callSaveConsent();
    }

    /**
     * Mirrors chooseAgree but marks every consent false, with the same progress layer and touch
     * block while the save is in flight.
     */
    private void chooseDisAgree() {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        List<RequestConsentModel.Consent> consentList = new ArrayList<>();

        if (Singleton.getInstance().getConsentList() != null && Singleton.getInstance().getConsentList().size() > 0) {
            for (int i = 0; i < Singleton.getInstance().getConsentList().size(); i++) {
                consentList.add(new RequestConsentModel.Consent(Singleton.getInstance().getConsentList().get(i).getId(), false));
            }
        }

        Singleton.getInstance().getRequestSaveConsentModel().setConsents(consentList);

        callSaveConsent();
    }

    /**
     * Runs only after a successful save. "regis_username" goes to CodeFriendActivity. "login" with
     * a quotation screen in whereToGo either pulls a guest quotation or just finishes. "login"
     * with no whereToGo goes to PullQuotationActivity or MainActivity. "edt_profile" and
     * "next_page" always finish this screen after their own routing.
     */
    private void goNextStep() {
        if (!StringUtils.isBlank(fromFlow)) {
            if (fromFlow.equals("regis_username")) {
                goToCodeFriend();
            } else if (fromFlow.equals("login")) {
                if (!StringUtils.isBlank(whereToGo)) {
                    if (whereToGo.equals("PurchaseOrderActivity") ||
                            whereToGo.equals("QuotationTAActivity") ||
                            whereToGo.equals("QuotationPAActivity") ||
                            whereToGo.equals("QuotationHIActivity") ||
                            whereToGo.equals("QuotationFRActivity")) {
                        // A stored value of exactly "have" marks a guest quotation, and
                        // PullQuotationActivity is opened to fetch it. Any other value, including
                        // the "" default, only finishes this screen.
                        if (sharedPreferences.getString(getString(R.string.have_quotation_guest), "").equals("have")) {
                            Intent i = new Intent(ConsentMarketingActivity.this, PullQuotationActivity.class);
                            startActivity(i);
                            finish();
                        } else {
                            finish();
                        }
                    }
                } else {
                    if (sharedPreferences.getString(getString(R.string.have_quotation_guest), "").equals("have")) {
                        // Clears the quotation number kept for a purchase order before pulling the
                        // guest quotation; the quotation-screen branch above does not do this.
                        Singleton.getInstance().clearQuotationNoForPo();
                        Intent i = new Intent(ConsentMarketingActivity.this, PullQuotationActivity.class);
                        startActivity(i);
                        finish();
                    } else {
                        Intent i = new Intent(ConsentMarketingActivity.this, MainActivity.class);
                        // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing
                        // MainActivity in the task, and the "status" extra passes "success" to it.
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.putExtra("status", "success");
                        startActivity(i);
                        finish();
                    }
                }
            } else if (fromFlow.equals("edt_profile")) {
                if (!StringUtils.isBlank(whereToGo)) {
                    // matches treats "profile" as a regex over the whole string, so it holds only
                    // when whereToGo is exactly "profile". The static HomeSideSelectedActivity
                    // reference is closed when it is set, and this screen then finishes as well.
                    if (whereToGo.matches("profile")) {
                        if (HomeSideSelectedActivity.homeSideSelectedActivity != null) {
                            HomeSideSelectedActivity.homeSideSelectedActivity.finish();
                        }
                    } else {
                        startActivity(new Intent(ConsentMarketingActivity.this, ResultActivity.class));
                    }
                } else {
                    startActivity(new Intent(ConsentMarketingActivity.this, ResultActivity.class));
                }
                finish();
            } else if (fromFlow.equals("next_page")) {
                // finish runs even when whereToGo is blank, so the user is returned to the
                // previous screen without a new one being opened.
                if (!StringUtils.isBlank(whereToGo)) {
                    goNextPage();
                }
                finish();
            }
        }

    }

    /**
     * Tests whereToGo in turn, and the first match wins. Menu targets are compared with string
     * resources, so whereToGo must equal that resource text for the current locale. Payment
     * targets use fixed literals such as "paymentChannelTA". An unmatched value starts nothing,
     * and goNextStep still finishes this screen.
     */
    private void goNextPage() {
        if (whereToGo.equals(getResources().getString(R.string.payment))) {
            startActivity(new Intent(getApplicationContext(), PaymentActivity.class));
        } else if (whereToGo.equals(getResources().getString(R.string.follow_status))) {
            startActivity(new Intent(getApplicationContext(), TrackingActivity.class));
        } else if (whereToGo.equals(getResources().getString(R.string.my_info))) {
            startActivity(new Intent(getApplicationContext(), ProfileActivity.class));
        } else if (whereToGo.equals(getResources().getString(R.string.nav_insurance_claim))) {
            startActivity(new Intent(getApplicationContext(), MenuClaimActivity.class));
        } else if (whereToGo.equals(getResources().getString(R.string.check_car))) {
            startActivity(new Intent(getApplicationContext(), CarInspecActivity.class));
        } else if (whereToGo.equals(getResources().getString(R.string.menu_renew))) {
            startActivity(new Intent(getApplicationContext(), RenewActivity.class));
        } else if (whereToGo.equals(getResources().getString(R.string.privilege))) {
            Intent iPrivilegeSmk = new Intent(getBaseContext(), WebAdsActivity.class);
            Log.e("testpri", Constants.BASE_URL + "/cxp/webinsure/index.html#/privilege");
            // The WebView URL carries the current access token as a query parameter.
            iPrivilegeSmk.putExtra("webViewUrl", Constants.BASE_URL + "/cxp/webinsure/privilege?token=" + accessToken);
            startActivity(iPrivilegeSmk);
        } else if (whereToGo.equals("paymentChannel")) {
            String amount;
            // Reads only the first order. Campaign "MOC" pays getComPreGrs. Any other campaign
            // pays getTotalPremium, unless the purchase discount is non-null and above zero; then
            // it pays getPlcPreGrsPaid with commas removed, so "1,250.00" becomes "1250.00".
            if (Singleton.getInstance().getResponsePurchaseOrderModel().getOrders().get(0).getCampaignCode().equals("MOC")) {
                amount = Singleton.getInstance().getResponsePurchaseOrderModel().getOrders().get(0).getComPreGrs();
            } else {
                amount = Singleton.getInstance().getResponsePurchaseOrderModel().getOrders().get(0).getTotalPremium();
                if (Singleton.getInstance().getResponsePurchaseOrderModel().getOrders().get(0).getPurchaseDiscount() != null) {
                    if (Singleton.getInstance().getResponsePurchaseOrderModel().getOrders().get(0).getPurchaseDiscount() > 0) {
                        amount = Singleton.getInstance().getResponsePurchaseOrderModel()
                                .getOrders().get(0).getPlcPreGrsPaid().replace(",", "");
                    }
                }
            }
            Intent intent = new Intent(getApplicationContext(), PaymentChannelActivity.class);
            intent.putExtra("quotationNo", Singleton.getInstance().getResponsePurchaseOrderModel().getOrders().get(0).getQuotationNo());
            intent.putExtra("orderNo", Singleton.getInstance().getResponsePurchaseOrderModel().getOrders().get(0).getAppNo());
            intent.putExtra("campaignCode", Singleton.getInstance().getResponsePurchaseOrderModel().getOrders().get(0).getCampaignCode());
            intent.putExtra("campaignDesc", Singleton.getInstance().getResponsePurchaseOrderModel().getOrders().get(0).getCampaignDesc());
            intent.putExtra("productDesc", Singleton.getInstance().getResponsePurchaseOrderModel().getOrders().get(0).getProductDesc());
            intent.putExtra("cusEmail", Singleton.getInstance().getResponsePurchaseOrderModel().getOrders().get(0).getCusEmail());
            intent.putExtra("amount", amount);
            startActivity(intent);
            // Only this branch finishes inside goNextPage; goNextStep calls finish again after it
            // returns.
            finish();
        } else if (whereToGo.equals("paymentChannelTA")) {
            String email;
            // The recipient email is used when it is not blank; otherwise the first traveller's
            // email is sent.
            if (!StringUtils.isBlank(SingletonTA.getInstance().getQuotationTaTracking().getCustomer().getRecipientEmail())) {
                email = SingletonTA.getInstance().getQuotationTaTracking().getCustomer().getRecipientEmail();
            } else {
                email = SingletonTA.getInstance().getQuotationTaTracking().getTraveller().get(0).getEmail();
            }
            Intent intent = new Intent(getApplicationContext(), PaymentChannelActivity.class);
            intent.putExtra("quotationNo", SingletonTA.getInstance().getResponsePurchaseOrderTAModel().getQuotationNo());
            intent.putExtra("orderNo", SingletonTA.getInstance().getResponsePurchaseOrderTAModel().getAppNo());
            intent.putExtra("campaignCode", SingletonTA.getInstance().getResponsePurchaseOrderTAModel().getCampaignCode());
            intent.putExtra("campaignDesc", SingletonTA.getInstance().getResponsePurchaseOrderTAModel().getCampaignDesc());
            intent.putExtra("productDesc", SingletonTA.getInstance().getResponsePurchaseOrderTAModel().getProductDesc());
            intent.putExtra("cusEmail", email);
            // The TA amount is passed as text through String.valueOf, as are the PA, FR and HI
            // amounts below.
            intent.putExtra("amount", String.valueOf(SingletonTA.getInstance().getResponsePurchaseOrderTAModel().getAmount()));
            startActivity(intent);
        } else if (whereToGo.equals("paymentChannelPA")) {
            // Starts null, so when both the recipient email and the customer email are blank the
            // cusEmail extra is null.
            String email = null;
            if (!StringUtils.isBlank(SingletonPA.getInstance().getRequestQuotationCustomerModel().getRecipientEmail())) {
                email = SingletonPA.getInstance().getRequestQuotationCustomerModel().getRecipientEmail();
            } else if (!StringUtils.isBlank(SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusEmail())) {
                email = SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusEmail();
            }

            Intent intent = new Intent(getBaseContext(), PaymentChannelActivity.class);
            intent.putExtra("quotationNo", SingletonPA.getInstance().getResponsePurchaseOrderPAModel().getQuotationNo());
            intent.putExtra("orderNo", SingletonPA.getInstance().getResponsePurchaseOrderPAModel().getAppNo());
            intent.putExtra("campaignCode", SingletonPA.getInstance().getResponsePurchaseOrderPAModel().getCampaignCode());
            intent.putExtra("campaignDesc", SingletonPA.getInstance().getResponsePurchaseOrderPAModel().getCampaignDesc());
            intent.putExtra("productDesc", SingletonPA.getInstance().getResponsePurchaseOrderPAModel().getProductDesc());
            intent.putExtra("cusEmail", email);
            // For PA the amount is getPreGrs from the PA purchase-order response, while the HI
            // branch below uses getPreGrsPaid.
            intent.putExtra("amount", String.valueOf(SingletonPA.getInstance().getResponsePurchaseOrderPAModel().getPreGrs()));
            startActivity(intent);
        } else if (whereToGo.equals("paymentChannelFR")) {
            // Same email order as the PA branch: recipient email, then customer email, else null.
            String email = null;
            if (!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationCustomerModel().getRecipientEmail())) {
                email = SingletonFR.getInstance().getRequestQuotationCustomerModel().getRecipientEmail();
            } else if (!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusEmail())) {
                email = SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusEmail();
            }

            Intent intent = new Intent(getBaseContext(), PaymentChannelActivity.class);
            intent.putExtra("quotationNo", SingletonFR.getInstance().getResponsePurchaseOrderPAModel().getQuotationNo());
            intent.putExtra("orderNo", SingletonFR.getInstance().getResponsePurchaseOrderPAModel().getAppNo());
            intent.putExtra("campaignCode", SingletonFR.getInstance().getResponsePurchaseOrderPAModel().getCampaignCode());
            intent.putExtra("campaignDesc", SingletonFR.getInstance().getResponsePurchaseOrderPAModel().getCampaignDesc());
            intent.putExtra("productDesc", SingletonFR.getInstance().getResponsePurchaseOrderPAModel().getProductDesc());
            intent.putExtra("cusEmail", email);
            intent.putExtra("amount", String.valueOf(SingletonFR.getInstance().getResponsePurchaseOrderPAModel().getPreGrs()));
            startActivity(intent);
        } else if (whereToGo.equals("paymentChannelHI")) {
            String email = null;
            if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getRecipientEmail())) {
                email = SingletonHI.getInstance().getRequestQuotationCustomerModel().getRecipientEmail();
            } else if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusEmail())) {
                email = SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusEmail();
            }

            Intent intent = new Intent(getBaseContext(), PaymentChannelActivity.class);
            intent.putExtra("quotationNo", SingletonHI.getInstance().getResponsePurchaseOrderHIModel().getQuotationNo());
            intent.putExtra("orderNo", SingletonHI.getInstance().getResponsePurchaseOrderHIModel().getAppNo());
            intent.putExtra("campaignCode", SingletonHI.getInstance().getResponsePurchaseOrderHIModel().getCampaignCode());
            intent.putExtra("campaignDesc", SingletonHI.getInstance().getResponsePurchaseOrderHIModel().getCampaignDesc());
            intent.putExtra("productDesc", SingletonHI.getInstance().getResponsePurchaseOrderHIModel().getProductDesc());
            intent.putExtra("cusEmail", email);
            intent.putExtra("amount", String.valueOf(SingletonHI.getInstance().getResponsePurchaseOrderHIModel().getPreGrsPaid()));
            startActivity(intent);
        } else if (whereToGo.equals(getResources().getString(R.string.nav_home_edit_profile))) {
            Intent intent = new Intent(getBaseContext(), HomeSideSelectedActivity.class);
            // The same whereToGo text is passed on as navSelected so HomeSideSelectedActivity can
            // select that entry.
            intent.putExtra("navSelected", whereToGo);
            startActivity(intent);
        } else if (whereToGo.equals("changePin")) {
            Intent intent = new Intent(getBaseContext(), PinNewUserActivity.class);
            // loginWith is always "changePin" here, since this branch runs only when whereToGo
            // equals it.
            intent.putExtra("loginWith", whereToGo);
            startActivity(intent);
        }
    }

    private void goToCodeFriend() {
        startActivity(new Intent(ConsentMarketingActivity.this, CodeFriendActivity.class));
        finish();
    }

    /**
     * Sends the shared save-request model with the Bearer header, a content type from Constants,
     * localeSend and the literal "Marketing". The screen stays blocked until one of the callbacks
     * runs.
     */
    private void callSaveConsent() {
        service = ApiService.getRetrofitInstance().create(Interface.class);

        Call<ResponseSaveConsentModel> callService = service.saveConsent(Authorization, Constants.getContentType(),
                localeSend, "Marketing", Singleton.getInstance().getRequestSaveConsentModel());

        Gson g = new Gson();
        Log.e("request", callService.request().toString());
        // Logs the request line and the length of the JSON body that Gson produces for the request
        // model.
        Log.e("request", "consent request length " + g.toJson(Singleton.getInstance().getRequestSaveConsentModel()).length());

        // Navigation waits for a successful save; otherwise the error is shown and the screen is
        // unblocked to try again.
        callService.enqueue(new Callback<ResponseSaveConsentModel>() {
            @Override
            public void onResponse(Call<ResponseSaveConsentModel> call, Response<ResponseSaveConsentModel> response) {
                // isSuccessful is true for any HTTP 2xx status; the response body is not read
                // before moving on.
                if (response.isSuccessful()) {
                    goNextStep();
                } else {
                    // A non-2xx reply passes the HTTP status message with code 1 to the inherited
                    // getStringTransactionError, while onFailure below passes the exception
                    // message with code 2.
                    openTransactionFailDialog(getStringTransactionError(response.message(),
                            null, 1, getBaseContext()));
                    // Hiding the progress layer and clearing FLAG_NOT_TOUCHABLE lets the user
                    // press a button again and resend the save. Retrofit on Android runs these
                    // callbacks on the main thread, so the views can be changed here directly.
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseSaveConsentModel> call, Throwable t) {
                // onFailure runs when no usable HTTP response arrives, for example a network error
                // or a failure to convert the reply.
                openTransactionFailDialog(getStringTransactionError(t.getMessage(),
                        null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * The error text goes to the dialog under the "resultDesc" argument, and the dialog is shown
     * with the tag "TransactionFailDialog".
     */
    private void openTransactionFailDialog(String result) {
        FragmentManager fm = getSupportFragmentManager();
        TransactionFailDialog transFailDialog = new TransactionFailDialog();

        Bundle args = new Bundle();
        args.putString("resultDesc", result);
        transFailDialog.setArguments(args);
        transFailDialog.show(fm, "TransactionFailDialog");
    }
}
