/*
 * Shows a payment gateway page in a WebView from the URL passed in the launching Intent. When the
 * user taps the finish button, it asks the backend for the payment status of the quotation number
 * that was also passed in. The request is authorized with a bearer header that is built during
 * onCreate from a stored access token or the guest token. A "Y" status closes any still-open
 * earlier screens of the purchase and payment flow through their static references, opens a result
 * screen and closes this one. Any other status, HTTP error or network failure shows
 * TransactionFailDialog and keeps the page open so the user can check again.
 */
package th.co.valrobex.smkall.payment.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.firebase.analytics.FirebaseAnalytics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.hi.activity.PurchaseOrderHIActivity;
import th.co.valrobex.smkall.hi.model.SingletonHI;
import th.co.valrobex.smkall.pin.activities.ResultPinActivity;
import th.co.valrobex.smkall.quotation.activities.PurchaseOrderActivity;
import th.co.valrobex.smkall.result.ResultActivity;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.service.model.ResponseStatusPaymentModel;

/**
 * Implements View.OnClickListener so that btnNext can route its taps to onClick in this same
 * activity.
 */
public class WebPaymentActivity extends MainApplicationActivity implements View.OnClickListener {

    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Retrofit API proxy, created again on each status check rather than during onCreate.
     */
    private Interface service;

    private Toolbar toolbar;
    private WebView webView;
    /**
     * Gateway page address read from the "webViewUrl" extra and loaded once by initWebView.
     */
    private String webViewUrl;
    private FrameLayout layoutProgress;
    private Button btnNext;
    /**
     * Read from the "quotationNo" extra; it is sent to the status endpoint and forwarded to
     * ResultPinActivity on success.
     */
    private String quotationNo;
    /**
     * Full header value including the "bearer " prefix, set once by checkGuest before any status
     * request can be made.
     */
    private String Authorization;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_payment);
        //analytic config
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Clearing the translucent and no-limits flags keeps content laid out below the status
        // bar, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required for the setStatusBarColor call to
        // take effect.
        Window w = getWindow();
        w.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        w.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans)); // make color transparent statusbar

        initInstance();
    }

    private void initInstance() {
        // If an extra is absent, the matching field stays null.
        if (getIntent() != null) {
            webViewUrl = getIntent().getStringExtra("webViewUrl");
            quotationNo = getIntent().getStringExtra("quotationNo");
        }
        Log.e("webViewUrl", webViewUrl);
        // Views must be bound first because initToolbar and initWebView dereference the toolbar
        // and webView fields.
        initFindViewById();
        initToolbar();
        checkGuest();
        initWebView();
    }


    /**
     * A non-blank stored access token wins; a missing preference reads as "" and falls back to the
     * guest token held by Singleton. For example, a stored token "abc" gives "bearer abc".
     */
    private void checkGuest() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        if (!StringUtils.isBlank(sp.getString(this.getString(R.string.access_token), ""))) {
            Authorization = "bearer " + sp.getString(this.getString(R.string.access_token), "");
        } else {
            Authorization = "bearer " + Singleton.getInstance().getResponseInfoCustomerGuestModel().getUsers().getGuestToken();
        }
    }

    /**
     * The up arrow only finishes this activity, returning to whatever screen launched it without
     * any status check.
     */
    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_up_button);
        toolbar.setNavigationOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    /**
     * JavaScript and DOM storage are switched on for the gateway page, and wide viewport plus
     * overview mode scale the page to the screen width. The custom client is installed before
     * loadUrl so that certificate errors and deep links on the very first page are handled by it.
     */
    private void initWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new CustomWebViewClient());
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.loadUrl(webViewUrl);
    }

    /**
     * Maps the primary SslError code to a readable sentence, with any unlisted code getting the
     * generic message.
     */
    private String getSslErrorMessage(SslError error) {
        switch (error.getPrimaryError()) {
            case SslError.SSL_DATE_INVALID:
                return "The certificate date is invalid.";
            case SslError.SSL_EXPIRED:
                return "The certificate has expired.";
            case SslError.SSL_IDMISMATCH:
                return "The certificate hostname mismatch.";
            case SslError.SSL_NOTYETVALID:
                return "The certificate is not yet valid";
            case SslError.SSL_UNTRUSTED:
                return "The certificate is untrusted.";
            case SslError.SSL_INVALID:
                return "The certificate is invalid.";
            default:
                return "SSL Certificate error.";
        }
    }

    /**
     * Alternative client whose dialog lets the positive button continue loading despite the
     * certificate error, while the negative button cancels the load and closes the activity.
     */
    private class SSLTolerentWebViewClient extends WebViewClient {

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {

            AlertDialog.Builder builder = new AlertDialog.Builder(WebPaymentActivity.this.getApplicationContext());
            builder.setMessage(R.string.ok);
            builder.setPositiveButton(WebPaymentActivity.this.getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                            handler.proceed(); // Ignore SSL certificate errors
                        }
                    });
            builder.setNegativeButton(WebPaymentActivity.this.getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            handler.cancel();
                            finish();
                        }
                    });
            final AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * Binds layout views by id and registers this activity as the click listener for the finish
     * button.
     */
    private void initFindViewById() {
        toolbar = findViewById(R.id.toolbar);
        layoutProgress = findViewById(R.id.layout_progressbar);
        webView = findViewById(R.id.web_view);
        btnNext = findViewById(R.id.btn_click_when_finish);
        btnNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the finish button is handled; any other view passed here is ignored.
        if (view == btnNext) {
            checkStatusPayment();
        }
    }

    /**
     * Shows the progress overlay and sets FLAG_NOT_TOUCHABLE so the window ignores touches while
     * the request is in flight. Every callback branch below hides the overlay and clears the flag
     * again.
     */
    private void checkStatusPayment() {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);

        // If PaymentActivity still holds a live static reference, the customer status endpoint is
        // used; otherwise the general status endpoint is used, both with the same header and
        // quotation number.
        Call<ResponseStatusPaymentModel> call = PaymentActivity.paymentActivity != null ?
                service.requestCustStatusPayment(Authorization, quotationNo) :
                service.requestStatusPayment(Authorization, quotationNo);
        // The call is asynchronous, and Retrofit on Android delivers these callbacks on the main
        // thread, so they can touch views directly.
        call.enqueue(new Callback<ResponseStatusPaymentModel>() {
            @Override
            public void onResponse(Call<ResponseStatusPaymentModel> call, Response<ResponseStatusPaymentModel> response) {
                // isSuccessful means an HTTP 2xx code. The regex match with "Y" passes only when
                // the whole status string is exactly "Y".
                if (response.isSuccessful()) {
                    if (response.body().getStatus().matches("Y")) {
                        // Analytics
                        Bundle params = new Bundle();
                        params.putString("status", response.body().getStatus()); // Log whether transaction was successful or not
                        mFirebaseAnalytics.logEvent("payment", params);
                        // Becomes true only when the PurchaseOrderActivity screen was still open,
                        // and is forwarded to ResultPinActivity.
                        boolean isFromMo = false;
                        if (PurchaseOrderActivity.purchaseOrderActivity != null) {
                            PurchaseOrderActivity.purchaseOrderActivity.finish();
                            isFromMo = true;
                        }
                        // Finishing each still-referenced flow screen keeps the user from
                        // returning to them with the back button after paying.
                        if (PaymentChannelActivity.paymentChannelActivity != null) {
                            PaymentChannelActivity.paymentChannelActivity.finish();
                        }
                        if (PaymentListActivity.paymentListActivity != null) {
                            PaymentListActivity.paymentListActivity.finish();
                        }
                        if (SearchPaymentListActivity.searchPaymentListActivity != null) {
                            SearchPaymentListActivity.searchPaymentListActivity.finish();
                        }
                        if (SearchPaymentDetailActivity.searchPaymentDetailActivity != null) {
                            SearchPaymentDetailActivity.searchPaymentDetailActivity.finish();
                        }
                        // Requires the HI purchase screen to be open and the selected package to
                        // have a code equal to the pattern_hi_health string and a pattern of
                        // exactly "02"; a blank code or pattern leaves the flag false.
                        boolean isTamfitChannel = false;
                        if (PurchaseOrderHIActivity.purchaseOrderHIActivity != null && SingletonHI.getInstance().getPackageSelect() != null) {
                            if (!StringUtils.isBlank(SingletonHI.getInstance().getPackageSelect().getPackageCode()) &&
                                    !StringUtils.isBlank(SingletonHI.getInstance().getPackageSelect().getPattern()) &&
                                    SingletonHI.getInstance().getPackageSelect().getPackageCode().equals(getResources().getString(R.string.pattern_hi_health)) &&
                                    SingletonHI.getInstance().getPackageSelect().getPattern().equals("02")) {
                                isTamfitChannel = true;
                            }
                        }
                        // The "tamfit" case opens ResultActivity with only a channel extra; every
                        // other success goes to ResultPinActivity.
                        if (isTamfitChannel) {
                            Intent intent = new Intent(WebPaymentActivity.this, ResultActivity.class);
                            intent.putExtra("channel", "tamfit");
                            startActivity(intent);
                        } else {
                            // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing
                            // ResultPinActivity instead of stacking a second one.
                            Intent intent = new Intent(WebPaymentActivity.this, ResultPinActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("quotationNo", quotationNo);
                            intent.putExtra("appNo", response.body().getAppNo());
                            intent.putExtra("from", "payment");
                            intent.putExtra("status", "success");
                            intent.putExtra("isFromMo", isFromMo);
                            startActivity(intent);
                        }
                        // Touches are restored before finishing this activity.
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        finish();
                    } else {
                        // Any status other than "Y" counts as not yet paid, and the page stays
                        // open so the user can complete payment and tap again.
                        String error = getResources().getString(R.string.status_payment_not_done);
                        openTransactionFailDialog(error);
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                } else {
                    // Transaction unsuccessful
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getBaseContext()));
                    // For a non-2xx reply, the dialog text comes from the HTTP reason phrase
                    // passed to the shared error formatter with type 1.
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseStatusPaymentModel> call, Throwable t) {
                // Network or parsing failures pass the exception message to the same formatter
                // with type 2.
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });

    }

    /**
     * Passes the message to the dialog under the "resultDesc" argument key and shows it with the
     * tag "TransactionFailDialog".
     */
    private void openTransactionFailDialog(String error) {
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", error);
        transactionFailDialog.setArguments(bundle);
        transactionFailDialog.show(getSupportFragmentManager(), "TransactionFailDialog");
    }

    /**
     * Client installed by initWebView. On a certificate error, both dialog buttons cancel the load
     * and close the activity, so a page with an invalid certificate is not shown.
     */
    public class CustomWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
            // Show an alert dialog with the actual cause of the SSL certificate error
            String errorMessage = getSslErrorMessage(error);
            // Uses the WebView's own context together with AlertDialogTheme to build the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext(), R.style.AlertDialogTheme);
            builder.setMessage(errorMessage)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            handler.cancel();
                            finish();
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            handler.cancel();
                            finish();
                        }
                    });

            final AlertDialog dialog = builder.create();
            dialog.show();
        }

        /**
         * Any URL containing the partner-payment deep-link prefix is handed to an external app
         * through ACTION_VIEW, and returning true stops the WebView from loading it. All other
         * URLs fall through to the default handling, so the WebView loads them itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e("urlLoading","shouldOverrideUrlLoading: "+url);
            if(url.contains("scbeasy://partnerpayment/")){
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                return true;
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }

        /**
         * Same mapping as the outer method; calls made inside this class resolve to this copy.
         */
        private String getSslErrorMessage(SslError error) {

            switch (error.getPrimaryError()) {
                case SslError.SSL_DATE_INVALID:
                    return "The certificate date is invalid.";
                case SslError.SSL_EXPIRED:
                    return "The certificate has expired.";
                case SslError.SSL_IDMISMATCH:
                    return "The certificate hostname mismatch.";
                case SslError.SSL_NOTYETVALID:
                    return "The certificate is not yet valid";
                case SslError.SSL_UNTRUSTED:
                    return "The certificate is untrusted.";
                case SslError.SSL_INVALID:
                    return "The certificate is invalid.";
                default:
                    return "SSL Certificate error.";
            }
        }
    }

    /**
     * Runs on every return to the foreground, so a screen-view event is logged each time and not
     * only on the first show.
     */
    @Override
    public void onResume() {
        super.onResume();
        setAnalyticScreenView();
    }
    /**
     * Reports the screen to Firebase Analytics as "Payment gateway" with the class name
     * "WebPaymentActivity".
     */
    private void setAnalyticScreenView(){
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Payment gateway");
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "WebPaymentActivity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }
}
