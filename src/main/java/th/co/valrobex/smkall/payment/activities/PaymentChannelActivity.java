/*
 * Runs the payment-channel screen for a quotation: it shows an order summary with a Code 128
 * barcode or QR code built from intent data, then lists the payment channels the server returns.
 * Each resume rebuilds the screen and chains requests: a discount or loyalty check, then the
 * channel list, each raising layoutProgress and blocking touches until one of its branches clears
 * them. Banks picked in BottomSheetProvinceDialogFragment come back through
 * sendOnSelectBankListener, and a card bank then loads installment plans. A pay tap validates the
 * bank field, makes sure an email exists, checks whether the quotation is already paid, and
 * otherwise opens WebPaymentActivity with a URL built for that channel.
 */
package th.co.valrobex.smkall.payment.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.ResponseInstallment;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.DetailLeftDialog;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.fr.activities.PurchaseOrderFRActivity;
import th.co.valrobex.smkall.fr.activities.QuotationFRActivity;
import th.co.valrobex.smkall.hi.activity.PurchaseOrderHIActivity;
import th.co.valrobex.smkall.hi.activity.QuotationHIActivity;
import th.co.valrobex.smkall.pa.activity.PurchaseOrderPAActivity;
import th.co.valrobex.smkall.pa.activity.QuotationPAActivity;
import th.co.valrobex.smkall.pa.model.SingletonPA;
import th.co.valrobex.smkall.payment.model.ResponseCheckAlreadyDiscountModel;
import th.co.valrobex.smkall.payment.model.ResponsePaymentBankModel;
import th.co.valrobex.smkall.payment.model.ResponsePaymentChannelModel;
import th.co.valrobex.smkall.payment.model.ResponseRedeemPaymentModel;
import th.co.valrobex.smkall.payment.model.SingletonPayment;
import th.co.valrobex.smkall.pin.activities.ResultPinActivity;
import th.co.valrobex.smkall.quotation.activities.PurchaseOrderActivity;
import th.co.valrobex.smkall.quotation.activities.QuotationActivity;
import th.co.valrobex.smkall.selectedsidemenu.dialogs.BottomSheetProvinceDialogFragment;
import th.co.valrobex.smkall.selectedsidemenu.model.ResponseInfoCustomerModel;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.service.model.ResponseStatusPaymentModel;
import th.co.valrobex.smkall.ta.activity.PurchaseOrderTAActivity;
import th.co.valrobex.smkall.ta.activity.QuotationTAActivity;
import th.co.valrobex.smkall.ta.model.SingletonTA;

/**
 * Which product flow started the payment is read from static activity references such as
 * PurchaseOrderActivity.purchaseOrderActivity or PurchaseOrderHIActivity.purchaseOrderHIActivity.
 * Each method checks them in its own fixed order, so when several are alive the first non-null one
 * in that order decides the branch. The class is also the bottom sheet's selection listener, so
 * every pick from a bank or month list lands in sendOnSelectBankListener.
 */
public class PaymentChannelActivity extends MainApplicationActivity implements View.OnClickListener, BottomSheetProvinceDialogFragment.OnSelectBankListener {

    /**
     * Holds the live instance so other screens can reach it. onCreate sets it, and onDestroy
     * clears it only while it still points at this instance, so an older screen being torn down
     * does not wipe the reference held for a newer one.
     */
    public static Activity paymentChannelActivity;

    // ui
    private Toolbar toolbar;
    /**
     * Root layout; initFindViewById gives it focus so no input field takes focus when the screen
     * opens.
     */
    private RelativeLayout content;
    private LinearLayout contentCredit, contentCreditTitle, contentCreditDetail;
    private LinearLayout contentCounterService, contentCounterServiceTitle, contentCounterServiceDetail;
    private LinearLayout contentMobileBanking, contentMobileBankingTitle, contentMobileBankingDetail;
    private LinearLayout contentQrOnline;
    private LinearLayout contentPromptPay, contentPromptPayDetail;

    private ImageView imgCredit, imgCounterService, imgMobileBanking, imgQrOnline,imgPromptPay;
    private TextView txtCredit, txtCounterService, txtMobileBanking, txtQrOnline, txtPromptPay;
    private Button btnCredit, btnBank, btnPromptPay;
    /**
     * Containers for the installment radios; sendOnSelectBankListener hides them when a new bank
     * is picked, and initRadioGroup shows the credit one again once plans arrive.
     */
    private LinearLayout contentCreditInstallment, contentBankInstallment;
    private LinearLayout contentName, contentTypePolicy, contentProduct;
    /**
     * Holds the channel response as its single element; setMenuChannel only ever reads index 0.
     */
    private List<ResponsePaymentChannelModel> channelList;
    private RadioButton radButtonFullCredit, radButtonInstallmentCredit;
    private RadioButton radButtonFullBank, radButtonInstallmentBank;
    private RadioGroup radGroupCredit, radGroupBank;
    /**
     * These two text views act as a switch between barcode and QR code; the selected one gets a
     * blue outline and the other a grey one.
     */
    private TextView swBarcode, swQrcode;
    private ImageView imgCode;
    /**
     * Last generated code image, written by both generators (the QR one from a worker thread) and
     * read by showImage; set to null when showImage is given null.
     */
    private Bitmap imgBitmap;
    private LinearLayout contentSavePic;
    private TextView txtSaveImg, txtHelp;
    private LinearLayout llCheckboxDiscount;
    private RelativeLayout rlDiscountDetail;
    private TextView txtNoBarcode;


    // initInstance
    private SharedPreferences sharedPreferences;
    /**
     * langSelected comes from shared preferences; localeSend is the upper-case form (TH or EN)
     * sent with every locale-aware request, and stays unset when the stored language is neither
     * value.
     */
    private String langSelected, localeSend;
    /**
     * Authorization is the "bearer " header built from accessToken, or from the guest token when
     * accessToken is blank; selectQrOrBarcode records which code format was last chosen.
     */
    private String accessToken, Authorization, selectQrOrBarcode;

    //getData
    private String quotationNo, orderNo, campaignCode, campaignDesc, amount, productDesc;
    /**
     * payerType, when present, switches the channel and installment requests to their payer-type
     * endpoints.
     */
    private String payerType;
    /**
     * noForGen is the multi-line text encoded into both the barcode and the QR code. cusEmail
     * comes from the intent or from PaymentEmailActivity and must be non-blank before any payment
     * starts.
     */
    private String noForGen, cusEmail;
    /**
     * positionCreditRad is both the radio state and an index into installmentCreditList: 0 while
     * the installment radio is checked, 1 for full payment, which is also the starting value.
     */
    private int positionCreditRad = 1;
    private int positionBankRad = 1;
    /**
     * positionCreditYear indexes the ipp array of the chosen installment plan; it is the id the
     * bottom sheet returns for a month option.
     */
    private int positionCreditYear, positionBankYear;
    /**
     * The logged-in or guest customer, chosen by whether accessToken is blank; its customer number
     * feeds noForGen and every payment URL.
     */
    private ResponseInfoCustomerModel customerModel;

    // ui detail
    private TextView txtQuotationNo, txtName, txtTypePolicy, txtProduct, txtPrice, txtPayerNo, txtRefNo;


    /**
     * Raw installment plans for the chosen card gateway, each with an ippFlag of Y or N and, for
     * Y, an array of month counts.
     */
    private List<ResponseInstallment.Ipp> installmentCreditList;
    /**
     * Banks offered for mobile banking and for credit cards, replaced by loadBankForBank and
     * loadBankForCredit each time their section opens. Until a response arrives they keep their
     * previous value, which is null the first time.
     */
    private ArrayList<ResponsePaymentBankModel.Bank> bankBankList;
    private ArrayList<ResponsePaymentBankModel.Bank> creditBankList;
    private List<ResponseInstallment.Ipp> installmentBankList;

    /**
     * Month options built by loadInstallment from every Y plan and shown in the month bottom
     * sheet; each option's id is its position inside its plan's ipp array.
     */
    private ArrayList<ResponsePaymentBankModel.Bank> installmentBankYearList;
    private ArrayList<ResponsePaymentBankModel.Bank> installmentCreditYearList;

    /**
     * Gateway codes last picked in each bank sheet; promptPayBankId is KBANK or NOTKBANK, the two
     * ids loadBankForPromptPay offers.
     */
    private String creditBankId, bankBankId, promptPayBankId;
    private FirebaseAnalytics mFirebaseAnalytics;

    private TextView txtPremiumTitle, txtPremium, txtDiscountBaht, txtPremiumAfterDiscount;
    /**
     * numFormat always prints two decimals with grouping, so 1500 becomes 1,500.00; numFormatInt
     * drops the decimals, so 1500 becomes 1,500.
     */
    private DecimalFormat numFormat = new DecimalFormat("#,###,###,###.00");
    private DecimalFormat numFormatInt = new DecimalFormat("#,###,###,###");
    /**
     * redeemCode and discountBaht are filled by checkAlreadyDiscount or initRedeem. The payment
     * URLs send redeemCode, and the card URL subtracts discountBaht, only while chkDiscount is
     * checked.
     */
    private String redeemCode = "";
    private float discountBaht = 0;
    private CheckBox chkDiscount;
    /**
     * Full-screen progress overlay. It is shown together with FLAG_NOT_TOUCHABLE so the window
     * ignores touches while a request or image generation runs, and the paths that finish that
     * work hide it and clear the flag again.
     */
    private FrameLayout layoutProgress;
    /**
     * Retrofit interface, recreated before each request.
     */
    private Interface service;
    /**
     * Month pickers: a tap opens the month sheet, and their text shows the chosen option.
     */
    private TextView txtBankYear, txtCreditYear;
    /**
     * Fixed two-item list rebuilt each time the PromptPay section opens.
     */
    private ArrayList<ResponsePaymentBankModel.Bank> promptPayBankList;
    /**
     * Read-only fields filled from the bottom sheets; their text is exactly what the validators
     * test.
     */
    private TextInputEditText edtCreditBank, edtBankBank, edtBankPromptPay;
    private int layoutWidth, layoutHeight;

    /**
     * Only inflates the layout, registers the static reference and styles the status bar. All data
     * loading waits for onResume, which calls initInstance.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_channel);
        paymentChannelActivity = this;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Forces a non-fullscreen window whose status bar is drawn in the color_bg_trans colour;
        // the window must draw system bar backgrounds for setStatusBarColor to take effect.
        Window w = getWindow();
        w.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        w.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        w.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.color_bg_trans));
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    /**
     * Builds the whole screen. It runs on every onResume, so coming back from WebPaymentActivity
     * or the email screen reloads data and regenerates the barcode. The order matters: credentials
     * and locale must exist before checkGuest and the network calls, intent fields before views
     * are filled, and views must be found before anything touches them.
     */
    private void initInstance() {
        initLanguage();
        checkLocaleSelected();

        checkGuest();

        initGetIntent();

        initFindViewById();
        initToolbar();
        // Starts the asynchronous discount and channel chain; the steps below run before any of
        // its responses arrive.
        loadDataFromAPI();

        initSetData();
        setDefaultData();

        // The barcode is the default code image; a writer failure is shown in the fail dialog
        // instead of ending the screen.
        try {
            generateBarCode();
        } catch (WriterException e) {
            e.printStackTrace();
            openTransactionFailDialog(e.getMessage());
        }

        // Registered before any response returns, so the setChecked calls later made by
        // initRadioGroup and sendOnSelectBankListener also pass through this listener and keep
        // positionCreditRad in step with the visible radio.
        radGroupCredit.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.rb_credit_installment) {
                    positionCreditRad = 0;
                    // The month picker appears only when loadInstallment found at least one month
                    // option.
                    if (installmentCreditYearList.size() > 0) {
                        txtCreditYear.setVisibility(View.VISIBLE);
                    }
                } else {
                    positionCreditRad = 1;
                    txtCreditYear.setVisibility(View.GONE);
                }
                Log.e("positionCreditRad", String.valueOf(positionCreditRad));
            }
        });

        // Same handling for the mobile-banking section: positionBankRad is 0 for installment and 1
        // for full payment.
        radGroupBank.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.rb_bank_installment) {
                    positionBankRad = 0;
                    if (installmentBankYearList.size() > 0) {
                        txtBankYear.setVisibility(View.VISIBLE);
                    }
                } else {
                    positionBankRad = 1;
                    txtBankYear.setVisibility(View.GONE);
                }
            }
        });

        // With no order number the user is sent to BackToQuotationDialogActivity; its result,
        // request code 2000, is handled in onActivityResult by returning to the quotation screen.
        if (StringUtils.isBlank(orderNo)) {
            Intent intent = new Intent(PaymentChannelActivity.this, BackToQuotationDialogActivity.class);
            startActivityForResult(intent, 2000);
        }
    }

    /**
     * Replaces the bearer header with the guest token when no access token is stored, so the
     * status and discount requests still carry a token.
     */
    private void checkGuest() {
        if (StringUtils.isBlank(accessToken)) {
            Authorization = "bearer " + Singleton.getInstance().getResponseInfoCustomerGuestModel().getUsers().getGuestToken();
        }
    }

    /**
     * Fills the payment-reference rows and the premium amount; the reference row keeps its layout
     * text when there is no order number.
     */
    private void setDefaultData() {
        txtPayerNo.setText(Constants.getPayerNoDefault());
        if (!StringUtils.isBlank(orderNo)) {
            txtRefNo.setText(orderNo);
        }

        txtPremiumTitle.setText(getResources().getString(R.string.txt_premium) + " " + getResources().getString(R.string.txt_include_tax));

        // Only the HI purchase-order flow drops the decimals for whole amounts: 1500.0 shows as
        // 1,500 while 1500.25 shows as 1,500.25. Every other flow always shows two decimals, so
        // 1500 shows as 1,500.00.
        if (amount != null) {
            if (PurchaseOrderHIActivity.purchaseOrderHIActivity != null) {
                Double results = Double.parseDouble(amount);
                if (results.intValue() == results) {
                    txtPremium.setText(String.valueOf(numFormatInt.format(Double.parseDouble(amount))));

                } else {
                    txtPremium.setText(String.valueOf(numFormat.format(Double.parseDouble(amount))));
                }
            } else {
                txtPremium.setText(String.valueOf(numFormat.format(Double.parseDouble(amount))));
            }


        } else {
            txtPremium.setText("-");
        }

        // A channel payment value of "I" in SingletonPayment replaces the premium title with the
        // price_of_compensate_for_damages string, overriding the title set just above.
        if (!StringUtils.isBlank(SingletonPayment.getInstance().getChannelPayment())) {
            if (SingletonPayment.getInstance().getChannelPayment().equals("I")) {
                txtPremiumTitle.setText(getResources().getString(R.string.price_of_compensate_for_damages));
            }
        }


    }

    /**
     * Fills the summary card. The customer name comes from the singleton of whichever
     * purchase-order flow is alive, checked as the general flow, then TA, then PA; the HI and FR
     * flows fall to the final branch and hide the name row.
     */
    private void initSetData() {
        txtQuotationNo.setText(quotationNo);

        if (PurchaseOrderActivity.purchaseOrderActivity != null) {
            // Prefix, first name and surname are trimmed and appended with single spaces; blank
            // parts are skipped, and when all three are blank the row is hidden behind a dash
            // placeholder.
            String name = null;
            if (Singleton.getInstance().getQuotationCustomerModel() != null) {
                if (!StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusPrefix())) {
                    name = Singleton.getInstance().getQuotationCustomerModel().getCusPrefix().trim();
                }
                if (!StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusName())) {
                    name += " " + Singleton.getInstance().getQuotationCustomerModel().getCusName().trim();
                }
                if (!StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusSurname())) {
                    name += " " + Singleton.getInstance().getQuotationCustomerModel().getCusSurname().trim();
                }

                if (!StringUtils.isBlank(name)) {
                    txtName.setText(String.valueOf(name));
                } else {
                    txtName.setText("-");
                    contentName.setVisibility(View.GONE);
                }

            } else {
                txtName.setText("-");
                contentName.setVisibility(View.GONE);
            }


        } else if (PurchaseOrderTAActivity.purchaseOrderTAActivity != null) {
            String name = null;
            if (SingletonTA.getInstance().getRequestQuotationCustomerModel() != null) {
                if (!StringUtils.isBlank(SingletonTA.getInstance().getRequestQuotationCustomerModel().getCusPrefix())) {
                    name = SingletonTA.getInstance().getRequestQuotationCustomerModel().getCusPrefix().trim();
                }
                if (!StringUtils.isBlank(SingletonTA.getInstance().getRequestQuotationCustomerModel().getCusName())) {
                    name += " " + SingletonTA.getInstance().getRequestQuotationCustomerModel().getCusName().trim();
                }
                if (!StringUtils.isBlank(SingletonTA.getInstance().getRequestQuotationCustomerModel().getCusSurname())) {
                    name += " " + SingletonTA.getInstance().getRequestQuotationCustomerModel().getCusSurname().trim();
                }
                if (!StringUtils.isBlank(name)) {
                    txtName.setText(String.valueOf(name));
                } else {
                    txtName.setText("-");
                    contentName.setVisibility(View.GONE);
                }
            } else {
                txtName.setText("-");
                contentName.setVisibility(View.GONE);
            }


        } else if (PurchaseOrderPAActivity.purchaseOrderPAActivity != null) {
            String name = null;
            if (SingletonPA.getInstance().getRequestQuotationCustomerModel() != null) {
                if (!StringUtils.isBlank(SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusPrefix())) {
                    name = SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusPrefix().trim();
                }
                if (!StringUtils.isBlank(SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusName())) {
                    name += " " + SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusName().trim();
                }
                if (!StringUtils.isBlank(SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusSurname())) {
                    name += " " + SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusSurname().trim();
                }
                if (!StringUtils.isBlank(name)) {
                    txtName.setText(String.valueOf(name));
                } else {
                    txtName.setText("-");
                    contentName.setVisibility(View.GONE);
                }
            } else {
                txtName.setText("-");
                contentName.setVisibility(View.GONE);
            }


        } else {
            txtName.setText("-");
            contentName.setVisibility(View.GONE);
        }

        // Rows with no product or campaign text are hidden rather than left showing a dash.
        if (!StringUtils.isBlank(productDesc)) {
            txtTypePolicy.setText(productDesc);
        } else {
            txtTypePolicy.setText("-");
            contentTypePolicy.setVisibility(View.GONE);
        }

        if (!StringUtils.isBlank(campaignDesc)) {
            txtProduct.setText(campaignDesc);
        } else {
            txtProduct.setText("-");
            contentProduct.setVisibility(View.GONE);
        }

        // The price row follows the same HI-only rule for whole numbers as the premium, plus the
        // baht suffix: 2000.0 becomes 2,000 followed by that suffix.
        if (PurchaseOrderHIActivity.purchaseOrderHIActivity != null) {
            Double results = Double.parseDouble(amount);
            if (results.intValue() == results) {
                txtPrice.setText(numFormatInt.format(Double.parseDouble(amount)) + " " + getResources().getString(R.string.txt_baht));

            } else {
                txtPrice.setText(numFormat.format(Double.parseDouble(amount)) + " " + getResources().getString(R.string.txt_baht));
            }
        } else {
            txtPrice.setText(numFormat.format(Double.parseDouble(amount)) + " " + getResources().getString(R.string.txt_baht));
        }


    }

    /**
     * Copies the order fields from the launching intent. Commas are stripped from amount so that
     * it parses as a number: "1,234.50" becomes "1234.50".
     */
    private void initGetIntent() {
        if (getIntent() != null) {
            quotationNo = getIntent().getStringExtra("quotationNo");
            orderNo = getIntent().getStringExtra("orderNo");
            campaignCode = getIntent().getStringExtra("campaignCode");
            campaignDesc = getIntent().getStringExtra("campaignDesc");
            amount = getIntent().getStringExtra("amount").replace(",", "");
            productDesc = getIntent().getStringExtra("productDesc");
            cusEmail = getIntent().getStringExtra("cusEmail");
            payerType = getIntent().getStringExtra("payerType");

            // The customer record is chosen the same way as the bearer token: a stored access
            // token means the logged-in model, otherwise the guest model.
            if (!StringUtils.isBlank(accessToken)) {
                customerModel = Singleton.getInstance().getResponseInfoCustomerModel();
            } else {
                customerModel = Singleton.getInstance().getResponseInfoCustomerGuestModel();
            }
            // noForGen joins four lines: a fixed leading value, the quotation number, the customer
            // number with its CXP text removed, and the amount in hundredths with separators
            // removed. For amount 1234.5 and customer CXP00123, numFormat gives 1,234.50,
            // stripping the point and comma leaves 123450, and the customer line is 00123.
            noForGen = "|010753700164100\n" +
                    quotationNo + "\n" +
                    customerModel.getUsers().getCustomerNo().replace("CXP", "") + "\n" +
                    numFormat.format(Double.parseDouble(amount)).replace(".", "").replace(",", "");

            Log.e("noForGen", noForGen);

        }
    }

    /**
     * Loads the channel list that decides which payment sections appear. It is the last request in
     * the startup chain, and its success path hands over to setMenuChannel, which hides the
     * overlay.
     */
    private void loadMainTitlemenu() {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        Call<ResponsePaymentChannelModel> call = null;
        service = ApiService.getRetrofitInstance().create(Interface.class);
        // The payer-type endpoint is used only when PaymentActivity is alive and payerType is
        // non-blank; every other case sends the plain locale request.
        if (PaymentActivity.paymentActivity != null) {
            if (!StringUtils.isBlank(payerType)) {
                call = service.requestPaymentChannelPayerType(localeSend,
                        payerType);
            } else {
                call = service.requestPaymentChannel(localeSend);
            }
        } else {
            call = service.requestPaymentChannel(localeSend);
        }
        Log.e("loadPaymentMenu", call.request().toString());

        call.enqueue(new Callback<ResponsePaymentChannelModel>() {
            @Override
            public void onResponse(Call<ResponsePaymentChannelModel> call, Response<ResponsePaymentChannelModel> response) {
                if (response.isSuccessful()) {
                    // The whole response becomes the single element of channelList, which
                    // setMenuChannel then walks.
                    channelList = new ArrayList<>();
                    channelList.add(response.body());
                    setMenuChannel();
                } else {
                    // Unsuccessful responses pass 1 to getStringTransactionError while onFailure
                    // passes 2; both paths hide the overlay and re-enable touches themselves
                    // because setMenuChannel never runs.
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponsePaymentChannelModel> call, Throwable t) {
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Fetches the card-issuer list for the credit-card bottom sheet. It runs each time the credit
     * section is expanded and replaces creditBankList only on success.
     */
    private void loadBankForCredit() {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);

        Call<ResponsePaymentBankModel> call = service.requestBankChannelPayment(localeSend, "CREDITCARD");

        Log.e("22222", call.request().url().toString());

        call.enqueue(new Callback<ResponsePaymentBankModel>() {
            @Override
            public void onResponse(Call<ResponsePaymentBankModel> call, Response<ResponsePaymentBankModel> response) {
                if (response.isSuccessful()) {
                    creditBankList = new ArrayList<>();
                    creditBankList.addAll(response.body().getBanks());
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                } else {
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponsePaymentBankModel> call, Throwable t) {
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Same request as loadBankForCredit with BANK as the channel, filling bankBankList for the
     * mobile-banking sheet.
     */
    private void loadBankForBank() {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);

        Call<ResponsePaymentBankModel> call = service.requestBankChannelPayment(localeSend, "BANK");

        call.enqueue(new Callback<ResponsePaymentBankModel>() {
            @Override
            public void onResponse(Call<ResponsePaymentBankModel> call, Response<ResponsePaymentBankModel> response) {
                if (response.isSuccessful()) {
                    bankBankList = new ArrayList<>();
                    bankBankList.addAll(response.body().getBanks());
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                } else {
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponsePaymentBankModel> call, Throwable t) {
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Fetches installment plans for one gateway and amount, then builds the month options and
     * configures the radios for the section named by field, creditBank or bankBank. The parameters
     * shadow the fields of the same name, so the caller decides which campaign and amount are
     * sent.
     */
    private void loadInstallment(String campaignCode, String gatewayCode, String amount, String field) {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        Call<ResponseInstallment> call = null;
        service = ApiService.getRetrofitInstance().create(Interface.class);

        // With a payer type the customer endpoint is used and a blank campaign is sent as an empty
        // string; otherwise campaignCode goes out as given.
        if (!StringUtils.isBlank(payerType)) {
            String code = !StringUtils.isBlank(campaignCode) ? campaignCode : "";
            call = service.requestCustInstallment(localeSend, payerType,
                    gatewayCode, amount, "MOBILE", code);
        } else {
            call = service.requestInstallment(localeSend, campaignCode, gatewayCode, amount, "MOBILE");
        }
        Log.e("requestIpp", call.request().toString());

        call.enqueue(new Callback<ResponseInstallment>() {
            @Override
            public void onResponse(Call<ResponseInstallment> call, Response<ResponseInstallment> response) {
                if (response.isSuccessful()) {
                    Log.e("installmentCredit", new Gson().toJson(response.body()));
                    // An absent or empty plan list hides that section's pay button instead of
                    // configuring radios, and releases the overlay here because initRadioGroup is
                    // skipped.
                    if (response.body().getIpps() != null && response.body().getIpps().size() > 0) {
                        // Both lists are rebuilt from scratch, so plans from a previously picked
                        // bank never linger. Each Y plan contributes one option per month count:
                        // plans [N, Y with 3, 6, 10] give three options with ids 0, 1 and 2 and
                        // labels such as "3" followed by the months string.
                        if (field.matches("creditBank")) {
                            btnCredit.setVisibility(View.VISIBLE);
                            installmentCreditList = new ArrayList<>();
                            installmentCreditYearList = new ArrayList<>();
                            installmentCreditList.addAll(response.body().getIpps());

                            for (int i = 0; i < installmentCreditList.size(); i++) {
                                if (installmentCreditList.get(i).getIppFlag().matches("Y")) {
                                    // Ids are positions inside that plan's ipp array;
                                    // sendOnSelectBankListener parses them back into
                                    // positionCreditYear for goPaymentWithCredit.
                                    for (int y = 0; y < response.body().getIpps().get(i).getIpp().length; y++) {
                                        ResponsePaymentBankModel.Bank bank = new ResponsePaymentBankModel.Bank(String.valueOf(y), response.body().getIpps().get(i).getIpp()[y] + " " + getResources().getString(R.string.months));
                                        installmentCreditYearList.add(bank);
                                    }
                                }
                            }


                        } else if (field.matches("bankBank")) {
                            // Same construction for the mobile-banking section, filling
                            // installmentBankList and installmentBankYearList.
                            btnBank.setVisibility(View.VISIBLE);

                            installmentBankList = new ArrayList<>();
                            installmentBankYearList = new ArrayList<>();
                            installmentBankList.addAll(response.body().getIpps());

                            for (int i = 0; i < installmentBankList.size(); i++) {
                                if (installmentBankList.get(i).getIppFlag().matches("Y")) {
                                    for (int y = 0; y < response.body().getIpps().get(i).getIpp().length; y++) {
                                        ResponsePaymentBankModel.Bank bank = new ResponsePaymentBankModel.Bank(String.valueOf(y), response.body().getIpps().get(i).getIpp()[y] + " " + getResources().getString(R.string.months));
                                        installmentBankYearList.add(bank);
                                    }
                                }
                            }

                        }

                        // initRadioGroup releases the overlay when it finishes.
                        initRadioGroup(field);
                    } else {
                        if (field.matches("creditBank")) {
                            btnCredit.setVisibility(View.GONE);
                        } else if (field.matches("bankBank")) {
                            btnBank.setVisibility(View.GONE);
                        }
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                } else {
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseInstallment> call, Throwable t) {
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });

    }

    /**
     * Shows the full-payment and installment radios that match the plan flags. With one plan only
     * its radio is visible and checked; with several, each flag present reveals its radio and the
     * first month option is written into the picker. It always ends by releasing the overlay
     * raised by loadInstallment.
     */
    private void initRadioGroup(String field) {
        if (field.matches("creditBank")) {
            contentCreditInstallment.setVisibility(View.VISIBLE);
            if (installmentCreditList.size() > 0) {
                if (installmentCreditList.size() == 1) {
                    // A single N plan: full payment only, with no month picker.
                    if (installmentCreditList.get(0).getIppFlag().matches("N")) {
                        radButtonFullCredit.setVisibility(View.VISIBLE);
                        radButtonFullCredit.setChecked(true);
                        radButtonInstallmentCredit.setVisibility(View.GONE);
                        txtCreditYear.setVisibility(View.GONE);
                    } else if (installmentCreditList.get(0).getIppFlag().matches("Y")) {
                        radButtonFullCredit.setVisibility(View.GONE);
                        radButtonInstallmentCredit.setVisibility(View.VISIBLE);
                        radButtonInstallmentCredit.setChecked(true);

                        if (installmentCreditYearList.size() > 0) {
                            txtCreditYear.setVisibility(View.VISIBLE);
                        } else {
                            txtCreditYear.setVisibility(View.GONE);
                        }

                    }

                } else if (installmentCreditList.size() > 1) {
                    // Several plans: no radio is checked here, so for cards the full-payment radio
                    // checked in sendOnSelectBankListener stays selected. txtCreditYear is
                    // pre-labelled with the first month option but becomes visible only when the
                    // radio listener sees the installment radio chosen.
                    for (int i = 0; i < installmentCreditList.size(); i++) {
                        if (installmentCreditList.get(i).getIppFlag().matches("N")) {
                            radButtonFullCredit.setVisibility(View.VISIBLE);
                        } else if (installmentCreditList.get(i).getIppFlag().matches("Y")) {
                            radButtonInstallmentCredit.setVisibility(View.VISIBLE);

                            if (installmentCreditYearList.size() > 0) {
                                txtCreditYear.setText(installmentCreditYearList.get(0).getLabel());
                            } else {
                                txtCreditYear.setVisibility(View.GONE);
                            }

                        }
                    }
                } else {
                    radButtonFullCredit.setVisibility(View.GONE);
                    radButtonInstallmentCredit.setVisibility(View.GONE);
                    txtCreditYear.setVisibility(View.GONE);
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

        } else if (field.matches("bankBank")) {
            // The bank section follows the same rules as the credit section, keyed on
            // installmentBankList and installmentBankYearList.
            if (installmentBankList.size() == 1) {
                if (installmentBankList.get(0).getIppFlag().matches("N")) {
                    radButtonFullBank.setVisibility(View.VISIBLE);
                    radButtonFullBank.setChecked(true);
                    radButtonInstallmentBank.setVisibility(View.GONE);
                    txtBankYear.setVisibility(View.GONE);
                } else if (installmentBankList.get(0).getIppFlag().matches("Y")) {
                    radButtonFullBank.setVisibility(View.GONE);
                    radButtonInstallmentBank.setVisibility(View.VISIBLE);
                    radButtonInstallmentBank.setChecked(true);
                    Log.e("siiiii", String.valueOf(installmentBankYearList.size()));
                    if (installmentBankYearList.size() > 0) {
                        txtBankYear.setVisibility(View.VISIBLE);
                    } else {
                        txtBankYear.setVisibility(View.GONE);
                    }

                }

            } else if (installmentBankList.size() > 1) {
                for (int i = 0; i < installmentBankList.size(); i++) {
                    if (installmentBankList.get(i).getIppFlag().matches("N")) {
                        radButtonFullBank.setVisibility(View.VISIBLE);
                    } else if (installmentBankList.get(i).getIppFlag().matches("Y")) {
                        radButtonInstallmentBank.setVisibility(View.VISIBLE);

                        if (installmentBankYearList.size() > 0) {
                            txtBankYear.setText(installmentBankYearList.get(0).getLabel());
                        } else {
                            txtBankYear.setVisibility(View.GONE);
                        }

                    }
                }
            } else {
                radButtonFullBank.setVisibility(View.GONE);
                radButtonInstallmentBank.setVisibility(View.GONE);
                txtBankYear.setVisibility(View.GONE);
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }

        }
        layoutProgress.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Shows only the channel sections whose codes appear in the response (CREDITCARD, BANK,
     * COUNTER, PROMPTPAY, QRCODE), setting each label and, when an image is sent, its icon;
     * unknown codes are ignored. It ends the loading chain by hiding the overlay.
     */
    private void setMenuChannel() {
        boolean isCredit = false;
        boolean isBank = false;
        boolean isCounterCash = false;
        boolean isPromptPay = false;
        boolean isQrOnline = false;
        for (int i = 0; i < channelList.get(0).getChannels().size(); i++) {
            // Icons arrive as Base64 text and Glide loads the decoded bytes; a blank image leaves
            // the layout's own icon in place.
            byte[] decode = null;
            if (!StringUtils.isBlank(channelList.get(0).getChannels().get(i).getImage())) {
                decode = Base64.decode(channelList.get(0).getChannels().get(i).getImage(), Base64.DEFAULT);
            }

            if (channelList.get(0).getChannels().get(i).getCode().matches("CREDITCARD")) {
                txtCredit.setText(channelList.get(0).getChannels().get(i).getLabel());
                if (decode != null) {
                    Glide.with(getApplicationContext())
                            .load(decode)
                            .into(imgCredit);
                }
                isCredit = true;
            } else if (channelList.get(0).getChannels().get(i).getCode().matches("BANK")) {
                txtMobileBanking.setText(channelList.get(0).getChannels().get(i).getLabel());
                if (decode != null) {
                    Glide.with(getApplicationContext())
                            .load(decode)
                            .into(imgMobileBanking);
                }
                isBank = true;
            } else if (channelList.get(0).getChannels().get(i).getCode().matches("COUNTER")) {
                txtCounterService.setText(channelList.get(0).getChannels().get(i).getLabel());
                if (decode != null) {
                    Glide.with(getApplicationContext())
                            .load(decode)
                            .into(imgCounterService);
                }
                isCounterCash = true;
            } else if (channelList.get(0).getChannels().get(i).getCode().matches("PROMPTPAY")) {
                txtPromptPay.setText(channelList.get(0).getChannels().get(i).getLabel());
                if (decode != null) {
                    Glide.with(getApplicationContext())
                            .load(decode)
                            .into(imgPromptPay);
                }
                isPromptPay = true;
            } else if (channelList.get(0).getChannels().get(i).getCode().matches("QRCODE")) {
                txtQrOnline.setText(channelList.get(0).getChannels().get(i).getLabel());
                if (decode != null) {
                    Glide.with(getApplicationContext())
                            .load(decode)
                            .into(imgQrOnline);
                }
                isQrOnline = true;
            }


        }

        // Sections absent from the response are hidden, so a reload can also remove a section that
        // was shown before.
        if (isCredit) {
            contentCredit.setVisibility(View.VISIBLE);
        } else {
            contentCredit.setVisibility(View.GONE);
        }

        if (isBank) {
            contentMobileBanking.setVisibility(View.VISIBLE);
        } else {
            contentMobileBanking.setVisibility(View.GONE);
        }

        if (isCounterCash) {
            contentCounterService.setVisibility(View.VISIBLE);
        } else {
            contentCounterService.setVisibility(View.GONE);
        }

        if (isPromptPay) {
            contentPromptPay.setVisibility(View.VISIBLE);
        } else {
            contentPromptPay.setVisibility(View.GONE);
        }

        if (isQrOnline) {
            contentQrOnline.setVisibility(View.VISIBLE);
        } else {
            contentQrOnline.setVisibility(View.GONE);
        }
        layoutProgress.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }


    /**
     * Encodes noForGen as a Code 128 barcode sized to the screen and shows it in imgCode, with the
     * same text on one line underneath. It runs on the main thread, and showImage clears the
     * overlay raised here.
     */
    private void generateBarCode() throws WriterException {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        String text = noForGen;
        txtNoBarcode.setText(noForGen.replace("\n", " "));

        DisplayMetrics metrics = getResources().getDisplayMetrics();

        // Density times 160 gives the dots-per-inch value used for sizing; a density of 2.0 gives
        // 320.
        int dpi = (int) (metrics.density * 160f);

        // Leaves a margin of 16 at that scale: at 320, 320 * 16 / 160 is 32, so a 1080-pixel-wide
        // screen gives a 1048-pixel barcode. The division is integer and happens before
        // Math.round. The height below works out to 320 * 37.795277 / 96 = 125.98, rounded to 126
        // pixels.
        int widthPx = metrics.widthPixels - Math.round(dpi * 16 / 160);

        // about one centimetre at the screen density
        int heightPx = Math.round(dpi * 37.795277f / 96f);

        MultiFormatWriter writer = new MultiFormatWriter();
        // The writer can return a matrix wider than requested when the content needs more modules,
        // so the bitmap below is sized from the result rather than from widthPx.
        BitMatrix result = writer.encode(text, BarcodeFormat.CODE_128, widthPx, heightPx);

        int width = result.getWidth();
        int height = result.getHeight();
        // Pixels are filled row by row into one array at index y * width + x and copied into an
        // ARGB bitmap with a single setPixels call.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = result.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        imgBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        imgBitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        showImage(imgBitmap);

    }

    /**
     * Builds a square QR code from noForGen on a worker thread and posts the result back; the
     * caption under the image is cleared because the QR view shows no text.
     */
    private void generateQrCode() {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        final String text = noForGen;
        if (text.trim().isEmpty()) {
            Toast.makeText(PaymentChannelActivity.this, "data null", Toast.LENGTH_SHORT).show();
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The side is three fifths of the counter-service detail width, so a 900-pixel
                    // panel gives a 540-pixel code; UTF-8 and a one-module quiet zone are
                    // requested.
                    int size = contentCounterServiceDetail.getWidth() * 3 / 5;
                    QRCodeWriter writer = new QRCodeWriter();
                    Map<EncodeHintType, Object> encodeHints = new EnumMap<>(EncodeHintType.class);
                    encodeHints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
                    encodeHints.put(EncodeHintType.MARGIN, 1);
                    try {
                        BitMatrix bitMatrix = writer.encode(text, BarcodeFormat.QR_CODE, size, size, encodeHints);
                        int QRCodeHeight = bitMatrix.getHeight();
                        int QDCodeWidth = bitMatrix.getWidth();
                        // RGB_565 carries no alpha, which a black-and-white image does not need;
                        // pixels are set one at a time, column by column.
                        imgBitmap = Bitmap.createBitmap(QDCodeWidth, QRCodeHeight, Bitmap.Config.RGB_565);
                        for (int graph_x = 0; graph_x < QDCodeWidth; graph_x++) {
                            for (int graph_y = 0; graph_y < QRCodeHeight; graph_y++) {
                                int color = bitMatrix.get(graph_x, graph_y) ? Color.BLACK : Color.WHITE;
                                imgBitmap.setPixel(graph_x, graph_y, color);
                            }
                        }


                        // Views may only be touched on the main thread, so the caption and image
                        // are updated through runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                txtNoBarcode.setText("");
                                showImage(imgBitmap);
                            }
                        });
                    } catch (WriterException e) {
                        e.printStackTrace();
                        openTransactionFailDialog(e.getMessage());

                    }
                }
            }).start();

        }

    }

    /**
     * Displays the generated code, or blanks imgCode and drops imgBitmap when given null; either
     * way it releases the overlay raised by the generator.
     */
    private void showImage(Bitmap bitmap) {
        if (bitmap == null) {
            imgCode.setImageResource(android.R.color.transparent);
            imgBitmap = null;
        } else {
            imgCode.setImageBitmap(bitmap);
        }
        layoutProgress.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    public BitmapDrawable writeOnDrawable(Bitmap bm, String text) {

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);

        paint.setTextSize(20);

        Canvas canvas = new Canvas(bm);
        canvas.drawText(text, 0f, bm.getHeight() / 2, paint);

        return new BitmapDrawable(bm);
    }

    /**
     * Shows TransactionFailDialog with the message under the resultDesc key; the failure paths in
     * this screen report through it.
     */
    private void openTransactionFailDialog(String error) {
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", error);
        transactionFailDialog.setArguments(bundle);
        transactionFailDialog.show(getSupportFragmentManager(), "TransactionFailDialog");
    }

    /**
     * Binds every view and wires taps to this activity's onClick. Because initInstance runs on
     * each resume, the listeners are attached again each time.
     */
    private void initFindViewById() {
        content = findViewById(R.id.content);
        content.requestFocus();

        layoutProgress = findViewById(R.id.layout_progressbar);

        toolbar = findViewById(R.id.toolbar);

        contentCredit = findViewById(R.id.content_credit);
        contentCreditTitle = findViewById(R.id.content_credit_title);
        contentCreditTitle.setOnClickListener(this);
        imgCredit = findViewById(R.id.img_credit);
        txtCredit = findViewById(R.id.txt_credit);
        contentCreditDetail = findViewById(R.id.content_credit_detail);

        contentMobileBanking = findViewById(R.id.content_mobile_banking);
        contentMobileBankingTitle = findViewById(R.id.content_mobile_banking_title);
        contentMobileBankingTitle.setOnClickListener(this);
        imgMobileBanking = findViewById(R.id.img_mobile_banking);
        txtMobileBanking = findViewById(R.id.txt_mobile_banking);
        contentMobileBankingDetail = findViewById(R.id.content_mobile_banking_detail);

        contentCounterService = findViewById(R.id.content_counter_service);
        contentCounterServiceTitle = findViewById(R.id.content_counter_service_title);
        contentCounterServiceTitle.setOnClickListener(this);
        imgCounterService = findViewById(R.id.img_counter_service);
        txtCounterService = findViewById(R.id.txt_counter_service);
        contentCounterServiceDetail = findViewById(R.id.content_counter_service_detail);

        contentSavePic = findViewById(R.id.content_save_picture);

        contentCreditInstallment = findViewById(R.id.content_credit_installment);
        contentBankInstallment = findViewById(R.id.content_bank_installment);

        contentPromptPay = findViewById(R.id.content_prompt_pay);
        contentPromptPay.setOnClickListener(this);
        contentPromptPayDetail = findViewById(R.id.content_prompt_pay_detail);
        imgPromptPay = findViewById(R.id.img_prompt_pay);
        txtPromptPay = findViewById(R.id.txt_prompt_pay);
        edtBankPromptPay = findViewById(R.id.edt_bank_prompt_pay);
        // Bank fields are non-focusable, so a tap goes to onClick and opens the bank sheet instead
        // of the keyboard; the same is done for the card and mobile-banking fields below.
        edtBankPromptPay.setFocusable(false);
        edtBankPromptPay.setOnClickListener(this);
        btnPromptPay = findViewById(R.id.btn_prompt_pay);
        btnPromptPay.setOnClickListener(this);

        contentQrOnline = findViewById(R.id.content_qr_online);
        contentQrOnline.setOnClickListener(this);
        imgQrOnline = findViewById(R.id.img_qr_online);
        txtQrOnline = findViewById(R.id.txt_qr_online);

        btnCredit = findViewById(R.id.btn_credit);
        btnCredit.setOnClickListener(this);
        btnBank = findViewById(R.id.btn_bank);
        btnBank.setOnClickListener(this);

        edtCreditBank = findViewById(R.id.edt_credit_bank);
        edtCreditBank.setOnClickListener(this);
        edtCreditBank.setFocusable(false);
        edtBankBank = findViewById(R.id.edt_bank_bank);
        edtBankBank.setOnClickListener(this);
        edtBankBank.setFocusable(false);

        //radio
        radGroupCredit = findViewById(R.id.rg_credit);
        radGroupBank = findViewById(R.id.rg_bank);
        radButtonFullCredit = findViewById(R.id.rb_credit_full_pay);
        radButtonInstallmentCredit = findViewById(R.id.rb_credit_installment);
        radButtonFullBank = findViewById(R.id.rb_bank_full_pay);
        radButtonInstallmentBank = findViewById(R.id.rb_bank_installment);

        //Gen QR Code
        swBarcode = findViewById(R.id.sw_barcode);
        swBarcode.setOnClickListener(this);
        swQrcode = findViewById(R.id.sw_qrcode);
        swQrcode.setOnClickListener(this);

        txtCreditYear = findViewById(R.id.txt_credit_year);
        txtCreditYear.setOnClickListener(this);

        txtBankYear = findViewById(R.id.txt_bank_year);
        txtBankYear.setOnClickListener(this);

        imgCode = findViewById(R.id.img_code);
        txtNoBarcode = findViewById(R.id.txt_no_barcode);

        txtSaveImg = findViewById(R.id.txt_save_img);
        txtSaveImg.setOnClickListener(this);

        //init เพื่อ set data
        txtQuotationNo = findViewById(R.id.txt_quotation_no);
        txtName = findViewById(R.id.txt_name);
        txtTypePolicy = findViewById(R.id.txt_type_policy);
        txtProduct = findViewById(R.id.txt_product);
        txtPrice = findViewById(R.id.txt_price);

        contentName = findViewById(R.id.content_name);
        contentTypePolicy = findViewById(R.id.content_type_policy);
        contentProduct = findViewById(R.id.content_product);

        txtPayerNo = findViewById(R.id.txt_payer_no);
        txtRefNo = findViewById(R.id.txt_ref_no);

        txtPremiumTitle = findViewById(R.id.txt_premium_title);
        txtPremium = findViewById(R.id.txt_premium);

        txtHelp = findViewById(R.id.txt_help);
        txtHelp.setOnClickListener(this);

        llCheckboxDiscount = findViewById(R.id.ll_checkbox_discount);
        // Discount rows start hidden; checkAlreadyDiscount or initRedeem reveals them when a
        // discount applies.
        llCheckboxDiscount.setVisibility(View.GONE);
        rlDiscountDetail = findViewById(R.id.rl_discount_detail);
        rlDiscountDetail.setVisibility(View.GONE);
        txtDiscountBaht = findViewById(R.id.txt_discount_baht);
        txtPremiumAfterDiscount = findViewById(R.id.txt_premium_after_discount);

        chkDiscount = findViewById(R.id.chk_discount);
        // Checking the box shows the discount breakdown; the checked state is also what the
        // payment URLs read to decide whether redeemCode is sent.
        chkDiscount.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                rlDiscountDetail.setVisibility(View.VISIBLE);
            } else {
                rlDiscountDetail.setVisibility(View.GONE);
            }
            Log.e("MAXD", isChecked + " " + amount);
        });
    }

    /**
     * Puts the toolbar in the action-bar slot with an empty title; the up arrow finishes this
     * screen and returns to whatever launched it.
     */
    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_up_button);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Routes every tap by comparing the view against the bound fields. Bank fields open bottom
     * sheets, section titles expand through chooseChannel, the two switches regenerate the code
     * image, and each pay button runs validation, the email check and the paid-status check in
     * that order.
     */
    @Override
    public void onClick(View view) {
        if (view == edtCreditBank) {
            openBottomSheet(creditBankList, "creditBank");
        } else if (view == edtBankBank) {
            openBottomSheet(bankBankList, "bankBank");
        } else if (view == contentCreditTitle) {
            chooseChannel("contentCreditTitle");
        } else if (view == contentMobileBankingTitle) {
            chooseChannel("contentMobileBankingTitle");
        } else if (view == contentCounterServiceTitle) {
            chooseChannel("contentCounterServiceTitle");
        } else if (view == swBarcode) {
            // Highlights the chosen format with a blue outline and greys the other before
            // regenerating the image.
            swBarcode.setBackground(getDrawable(R.drawable.bg_white_stroke_blue));
            swQrcode.setBackground(getDrawable(R.drawable.bg_white_stroke_grey));
            selectQrOrBarcode = "barcode";

            try {
                generateBarCode();
            } catch (WriterException e) {
                e.printStackTrace();
                openTransactionFailDialog(e.getMessage());
            }
        } else if (view == swQrcode) {
            swQrcode.setBackground(getDrawable(R.drawable.bg_white_stroke_blue));
            swBarcode.setBackground(getDrawable(R.drawable.bg_white_stroke_grey));
            selectQrOrBarcode = "qrcode";
            generateQrCode();
        } else if (view == btnCredit) {
            // Each pay button stops at the first failed step; a missing email opens
            // PaymentEmailActivity, so the user taps pay again once the address is stored.
            boolean isCheck = validateCreditPay();
            if (isCheck) {
                boolean isHaveEmail = checkIsHaveEmail();
                if (isHaveEmail) {
                    checkStatusPayment("credit");
                }
            }
        } else if (view == btnBank) {
            boolean isCheck = validateBankPay();
            if (isCheck) {
                boolean isHaveEmail = checkIsHaveEmail();
                if (isHaveEmail) {
                    checkStatusPayment("bank");
                }
            }
        } else if (view == txtSaveImg) {
            // The saved picture is the whole content_save_picture panel drawn as it appears, not
            // only the code bitmap.
            if (isStoragePermissionGranted()) {
                Bitmap mainBitmap = getBitmapFromView(contentSavePic);
                saveImageToExternalStorage(mainBitmap);
            }


        } else if (view == txtCreditYear) {
            openBottomSheet(installmentCreditYearList, "creditYear");

        } else if (view == txtBankYear) {
            openBottomSheet(installmentBankYearList, "bankYear");
        } else if (view == contentPromptPay) {
            chooseChannel("contentPromptPay");
        } else if (view == edtBankPromptPay) {
            openBottomSheet(promptPayBankList, "promptPayBank");
        } else if (view == btnPromptPay) {
            boolean isCheck = validatePromptPayPay();
            if (isCheck) {
                boolean isHaveEmail = checkIsHaveEmail();
                if (isHaveEmail) {
                    checkStatusPayment("promptPay");
                }
            }
        } else if (view == contentQrOnline) {
            // QR payment needs no bank choice, so tapping the row collapses the credit,
            // mobile-banking and counter-service details and starts payment straight away.
            chooseChannel("contentQrOnline");
            boolean isHaveEmail = checkIsHaveEmail();
            if (isHaveEmail) {
                checkStatusPayment("qrOnline");
            }
        } else if (view == txtHelp) {
            openDetailLeftDialog();
        }
    }

    /**
     * Returns true when an email is already known. Otherwise it opens PaymentEmailActivity with
     * request code 1000 and returns false; onActivityResult stores the confirmed address for the
     * next attempt.
     */
    private boolean checkIsHaveEmail() {
        if (StringUtils.isBlank(cusEmail)) {
            Intent intent = new Intent(PaymentChannelActivity.this, PaymentEmailActivity.class);
            startActivityForResult(intent, 1000);
            return false;
        } else {
            return true;
        }
    }

    /**
     * The PromptPay bank field must hold a name, which only the bottom sheet sets; an empty field
     * shows the required_bank message and blocks payment.
     */
    private boolean validatePromptPayPay() {
        boolean isCheck = true;
        if (StringUtils.isBlank(edtBankPromptPay.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_bank));
            isCheck = false;
        }
        return isCheck;
    }

    /**
     * Opens the side help dialog with the how-to-pay title and text, tagged with field
     * paymentChannel.
     */
    private void openDetailLeftDialog() {
        DetailLeftDialog detailLeftDialog = new DetailLeftDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultTitle", getResources().getString(R.string.how_to_payment));
        bundle.putString("resultDesc", getResources().getString(R.string.how_to_payment_detail));
        bundle.putString("field", "paymentChannel");
        detailLeftDialog.setArguments(bundle);
        detailLeftDialog.show(getSupportFragmentManager(), "DetailLeftDialog");
    }

    /**
     * Accordion for the payment sections: opening one hides the others' details, and tapping an
     * open section closes it. Opening credit or mobile banking fetches its bank list again,
     * opening PromptPay rebuilds its fixed list, and counter service only toggles.
     */
    private void chooseChannel(String target) {
        switch (target) {
            case "contentCreditTitle":
                contentMobileBankingDetail.setVisibility(View.GONE);
                contentCounterServiceDetail.setVisibility(View.GONE);
                contentPromptPayDetail.setVisibility(View.GONE);
                if (contentCreditDetail.getVisibility() == View.GONE) {
                    contentCreditDetail.setVisibility(View.VISIBLE);
                    loadBankForCredit();
                } else {
                    contentCreditDetail.setVisibility(View.GONE);
                }
                break;
            case "contentMobileBankingTitle":
                contentCreditDetail.setVisibility(View.GONE);
                contentCounterServiceDetail.setVisibility(View.GONE);
                contentPromptPayDetail.setVisibility(View.GONE);
                if (contentMobileBankingDetail.getVisibility() == View.GONE) {
                    contentMobileBankingDetail.setVisibility(View.VISIBLE);
                    loadBankForBank();
                } else {
                    contentMobileBankingDetail.setVisibility(View.GONE);
                }
                break;
            case "contentCounterServiceTitle":
                contentCreditDetail.setVisibility(View.GONE);
                contentMobileBankingDetail.setVisibility(View.GONE);
                contentPromptPayDetail.setVisibility(View.GONE);
                if (contentCounterServiceDetail.getVisibility() == View.GONE) {
                    contentCounterServiceDetail.setVisibility(View.VISIBLE);
                } else {
                    contentCounterServiceDetail.setVisibility(View.GONE);
                }
                break;
            case "contentPromptPay":
                contentCreditDetail.setVisibility(View.GONE);
                contentMobileBankingDetail.setVisibility(View.GONE);
                contentCounterServiceDetail.setVisibility(View.GONE);
                if (contentPromptPayDetail.getVisibility() == View.GONE) {
                    contentPromptPayDetail.setVisibility(View.VISIBLE);
                    loadBankForPromptPay();
                } else {
                    contentPromptPayDetail.setVisibility(View.GONE);
                }
                break;
            // Any other target, including contentQrOnline, collapses the credit, mobile-banking
            // and counter-service details.
            default:
                contentCreditDetail.setVisibility(View.GONE);
                contentMobileBankingDetail.setVisibility(View.GONE);
                contentCounterServiceDetail.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * PromptPay needs no request: the sheet offers KBANK and NOTKBANK, labelled from string
     * resources, and goPaymentWithPromptPay builds a different URL for each.
     */
    private void loadBankForPromptPay() {
        promptPayBankList = new ArrayList<>();
        ResponsePaymentBankModel.Bank bank = new ResponsePaymentBankModel.Bank("KBANK",getResources().getString(R.string.kasikorn_bank));
        promptPayBankList.add(bank);
        ResponsePaymentBankModel.Bank bank2 = new ResponsePaymentBankModel.Bank("NOTKBANK",getResources().getString(R.string.other));
        promptPayBankList.add(bank2);

    }

    /**
     * Asks the server whether the quotation is already paid before starting a new payment. Status
     * Y jumps to ResultPinActivity as a success and closes this screen; any other status
     * dispatches to the goPaymentWith method named by target, which opens the web payment and
     * clears the overlay.
     */
    private void checkStatusPayment(String target) {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        Call<ResponseStatusPaymentModel> call = null;
        service = ApiService.getRetrofitInstance().create(Interface.class);
        // The customer endpoint is used whenever PaymentActivity is alive; both requests carry the
        // bearer header and the quotation number.
        if (PaymentActivity.paymentActivity != null) {
            call = service.requestCustStatusPayment(
                    Authorization, quotationNo);
        } else {
            call = service.requestStatusPayment(Authorization, quotationNo);
        }


        call.enqueue(new Callback<ResponseStatusPaymentModel>() {
            @Override
            public void onResponse(Call<ResponseStatusPaymentModel> call, Response<ResponseStatusPaymentModel> response) {
                if (response.isSuccessful()) {
                    if (response.body().getStatus().matches("Y")) {
                        Intent intent = new Intent(PaymentChannelActivity.this, ResultPinActivity.class);
                        // CLEAR_TOP closes the activities above an already running
                        // ResultPinActivity in the task instead of stacking another copy on top.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("quotationNo", quotationNo);
                        intent.putExtra("appNo", response.body().getAppNo());
                        intent.putExtra("from", "payment");
                        intent.putExtra("status", "success");
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        startActivity(intent);
                        finish();
                    } else {
                        // When the PA singleton's selected package code is 696,
                        // sendGeneratePolicyCovid is sent first; nothing waits for it, and payment
                        // goes ahead whatever it returns.
                        if (SingletonPA.getInstance().getPackageSelect() != null) {
                            if (!StringUtils.isBlank(SingletonPA.getInstance().getPackageSelect().getPackageCode())){
                                if (SingletonPA.getInstance().getPackageSelect().getPackageCode().equals("696")){
                                    sendGeneratePolicyCovid();
                                }
                            }
                        }

                        if (target.equals("credit")) {
                            goPaymentWithCredit();
                        } else if (target.equals("bank")) {
                            goPaymentWithBank();
                        } else if (target.equals("promptPay")) {
                            goPaymentWithPromptPay();
                        } else if (target.equals("qrOnline")) {
                            goPaymentWithQrOnline();
                        }
                    }
                } else {
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseStatusPaymentModel> call, Throwable t) {
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    private void goPaymentWithQrOnline() {
        // The product description is sent as desc when present, otherwise the
        // pay_premium_pay_compensate string; the other payment methods pick desc the same way.
        String desc = getResources().getString(R.string.pay_premium_pay_compensate);
        if (!StringUtils.isBlank(productDesc)) {
            desc = productDesc;
        }
        // QR payment fixes the gateway to KBANK with no installment, sends the amount as received,
        // and includes the privilege code only while chkDiscount is checked. This screen stays
        // open underneath, so its onResume rebuilds everything when the user returns.
        String webViewUrl = Constants.BASE_URL + "/cxp/payment/" + localeSend + "/payment?" +
                "gatewayCode=KBANK" +
                "&amount=" + amount +
                "&quotationNo=" + quotationNo +
                "&ippFlag=N" +
                "&email=" + cusEmail +
                "&desc=" + desc +
                "&channel=MOBILE" +
                "&paymentChannel=QRCODE" +
                "&custno=" + customerModel.getUsers().getCustomerNo().replace("CXP", "") +
                "&orderno=" + orderNo +
                "&&privilegeCode=" + (chkDiscount.isChecked() ? redeemCode : "");

        Log.e("webViewUrl", webViewUrl);
        Intent intent = new Intent(this, WebPaymentActivity.class);
        intent.putExtra("webViewUrl", webViewUrl);
        intent.putExtra("quotationNo", quotationNo);
        startActivity(intent);
        layoutProgress.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    private void goPaymentWithPromptPay() {
        String desc = getResources().getString(R.string.pay_premium_pay_compensate);
        if (!StringUtils.isBlank(productDesc)) {
            desc = productDesc;
        }

        String webViewUrl = "";

        // promptPayBankId comes only from the sheet, and validatePromptPayPay has already required
        // a pick before this runs. KBANK sends the privilege code while the discount is checked.
        if (promptPayBankId.equals("KBANK")){
            webViewUrl = Constants.BASE_URL + "/cxp/payment/" + localeSend + "/payment?" +
                    "gatewayCode=" + promptPayBankId +
                    "&amount=" + amount +
                    "&quotationNo=" + quotationNo +
                    "&ippFlag=N" +
                    "&email=" + cusEmail +
                    "&desc=" + desc +
                    "&channel=MOBILE" +
                    "&paymentChannel=BANK" +
                    "&custno=" + customerModel.getUsers().getCustomerNo().replace("CXP", "") +
                    "&orderno=" + orderNo +
                    "&&privilegeCode=" + (chkDiscount.isChecked() ? redeemCode : "");

        } else {
            // Any other bank sends empty ipp and privilegeCode values, so no discount code is
            // passed on this route.
            webViewUrl = Constants.BASE_URL + "/cxp/payment/" + localeSend + "/payment?" +
                    "channel=MOBILE" +
                    "&paymentChannel=BANK" +
                    "&gatewayCode=" + promptPayBankId +
                    "&amount=" + amount +
                    "&quotationNo=" + quotationNo +
                    "&email=" + cusEmail +
                    "&desc=" + desc +
                    "&ippFlag=N" +
                    "&ipp=" +
                    "&custno=" + customerModel.getUsers().getCustomerNo().replace("CXP", "") +
                    "&orderno=" + orderNo +
                    "&privilegeCode=";
        }

        Log.e("webViewUrl", webViewUrl);
        Intent intent = new Intent(this, WebPaymentActivity.class);
        intent.putExtra("webViewUrl", webViewUrl);
        intent.putExtra("quotationNo", quotationNo);
        startActivity(intent);
        layoutProgress.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Posts quotation, order, the package code and amount to the policy-generation endpoint; both
     * callbacks only log, and nothing on screen depends on the result.
     */
    private void sendGeneratePolicyCovid() {
        Call<Void> call = null;
        service = ApiService.getRetrofitInstance().create(Interface.class);
        call = service.requestGeneratePolicyCovid(quotationNo, orderNo, "696",amount);
        Log.e("requestCovid", call.request().toString());

        call.enqueue(new Callback<Void>(){

            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                Log.e("genPolicyCovid","onResponse");
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Log.e("genPolicyCovid","onFailure");
            }
        });
    }

    /**
     * Opens the web payment for mobile banking with the bank picked in the sheet as the gateway,
     * empty ippFlag and ipp values, and a blank email sent as an empty value.
     */
    private void goPaymentWithBank() {
        String desc = getResources().getString(R.string.pay_premium_pay_compensate);
        if (!StringUtils.isBlank(productDesc)) {
            desc = productDesc;
        }

        String email = cusEmail;
        if (StringUtils.isBlank(cusEmail)) {
            email = "";
        }

        String webViewUrl = Constants.BASE_URL + "/cxp/payment/" + localeSend + "/payment?" +
                "gatewayCode=" + bankBankId +
                "&&amount=" + amount +
                "&&quotationNo=" + quotationNo +
                "&&desc=" + desc +
                "&&email=" + email +
                "&&ippFlag=" +
                "&&ipp=" +
                "&&custno=" + customerModel.getUsers().getCustomerNo().replace("CXP", "") +
                "&&orderno=" + orderNo +
                "&&channel=MOBILE" +
                "&&paymentChannel=BANK" +
                "&&privilegeCode=" + (chkDiscount.isChecked() ? redeemCode : "");
        Log.e("webViewUrl", webViewUrl);
        Intent intent = new Intent(this, WebPaymentActivity.class);
        intent.putExtra("webViewUrl", webViewUrl);
        intent.putExtra("quotationNo", quotationNo);
        startActivity(intent);
        layoutProgress.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Builds the card payment URL from the chosen installment plan. positionCreditRad selects the
     * plan, forced to 0 when there is only one, and ipp is the chosen month count when installment
     * is selected and month options exist, otherwise empty.
     */
    private void goPaymentWithCredit() {
        String ipp = "";
        // Example: with plans [Y with 3, 6, 10; N], the installment radio and the 6-month option,
        // positionCreditRad is 0 and positionCreditYear is 1, so ipp becomes "6".
        if (installmentCreditList.size() == 1) {
            positionCreditRad = 0;
        }

        if (radButtonFullCredit.isChecked()) {
            ipp = "";
        } else {
            if (installmentCreditYearList.size() > 0) {
                ipp = installmentCreditList.get(positionCreditRad).getIpp()[positionCreditYear];
            } else {
                ipp = "";
            }
        }

        String desc = getResources().getString(R.string.pay_premium_pay_compensate);
        if (!StringUtils.isBlank(productDesc)) {
            desc = productDesc;
        }

        String email = cusEmail;
        if (StringUtils.isBlank(cusEmail)) {
            email = "";
        }

        // Unlike the other channels, the card URL sends the discounted amount: 1500 minus a
        // discount of 100 gives 1400, formatted as 1400.00 without grouping.
        float results = 0;
        if (chkDiscount.isChecked()) {
            results = Float.parseFloat(amount) - discountBaht;
        } else {
            results = Float.parseFloat(amount);
        }

        // Gateway code and ippFlag both come from the selected plan; with plans [Y, N] and full
        // payment checked, positionCreditRad 1 selects the N plan's gateway and flag.
        String webViewUrl = Constants.BASE_URL + "/cxp/payment/" + localeSend + "/payment?" +
                "gatewayCode=" + installmentCreditList.get(positionCreditRad).getGatewayCode() +
                "&&amount=" + new DecimalFormat("#######.00").format(results) +
                "&&quotationNo=" + quotationNo +
                "&&desc=" + desc +
                "&&email=" + email +
                "&&ippFlag=" + installmentCreditList.get(positionCreditRad).getIppFlag() +
                "&&ipp=" + ipp +
                "&&custno=" + customerModel.getUsers().getCustomerNo().replace("CXP", "") +
                "&&orderno=" + orderNo +
                "&&channel=MOBILE" +
                "&&paymentChannel=CREDITCARD" +
                "&&privilegeCode=" + (chkDiscount.isChecked() ? redeemCode : "");
        Log.e("webViewUrl", webViewUrl);
        Intent intent = new Intent(this, WebPaymentActivity.class);
        intent.putExtra("webViewUrl", webViewUrl);
        intent.putExtra("quotationNo", quotationNo);
        startActivity(intent);
        layoutProgress.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }


    /**
     * From API 23 writing to shared storage needs a runtime grant. When it is missing, the grant
     * is requested with request code 1 and false is returned, so this tap saves nothing.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation

            return true;
        }
    }

    /**
     * Opens the shared pick-list sheet with the list and a target tag; the sheet reports the pick
     * back through sendOnSelectBankListener with the same tag, which decides what it updates.
     */
    private void openBottomSheet(ArrayList<ResponsePaymentBankModel.Bank> dao, String target) {
        BottomSheetProvinceDialogFragment bottomSheetProvinceDialogFragment = new BottomSheetProvinceDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("field", target);
        bundle.putSerializable("dao", dao);
        bundle.putString("from", "activity");
        bottomSheetProvinceDialogFragment.setArguments(bundle);
        bottomSheetProvinceDialogFragment.show(getSupportFragmentManager(), "BottomSheetProvinceDialogFragment");
    }

    private void hideKeyboard(Activity activity) {
        InputMethodManager inputManager =
                (InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);

        // check if no view has focus:
        View currentFocusedView = activity.getCurrentFocus();
        if (currentFocusedView == null) {
            currentFocusedView = new View(activity);
        }

        inputManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
    }

    /**
     * The mobile-banking field must hold a bank name from the sheet; otherwise the required_bank
     * message is shown and false stops the payment.
     */
    private boolean validateBankPay() {
        boolean isCheck = true;
        if (StringUtils.isBlank(edtBankBank.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_bank));
            isCheck = false;
        }
        return isCheck;
    }

    /**
     * Same check for the card bank field before any installment or payment step runs.
     */
    private boolean validateCreditPay() {
        boolean isCheck = true;

        if (StringUtils.isBlank(edtCreditBank.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_bank));
            isCheck = false;
        }
        return isCheck;
    }


    /**
     * Renders a view at its current laid-out size into a new bitmap, painting its background
     * first, or white when it has none, so the saved picture has a solid background.
     */
    private Bitmap getBitmapFromView(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view
                .getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);

        return returnedBitmap;
    }


    /**
     * Writes the bitmap as a quality-100 JPEG into the app's folder under the public Pictures
     * directory, then asks the media scanner to index it so galleries list it.
     */
    private void saveImageToExternalStorage(Bitmap finalBitmap) {

        String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
        File myDir = new File(root + "/" + Constants.getFolderGalleryName());
        myDir.mkdirs();
        // The file is named "Image-" plus a random number from 0 to 9999; an existing file of that
        // name is deleted first, so a clash replaces the older image.
        Random generator = new Random();
        int n = 10000;
        n = generator.nextInt(n);
        String fname = "Image-" + n + ".jpg";
        File file = new File(myDir, fname);
        if (file.exists()) file.delete();
        try {
            FileOutputStream out = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            // The confirmation toast appears only when the write completes; exceptions are only
            // printed.
            Toast.makeText(this, getResources().getString(R.string.txt_save_barcode), Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The scan callback only logs the scanned path and its content URI.
        MediaScannerConnection.scanFile(this, new String[]{file.toString()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                    }
                });
    }

    /**
     * Reads the chosen language and access token from default shared preferences, blank when
     * unset, and builds the bearer header from the token; checkGuest may replace the header
     * afterwards.
     */
    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        Authorization = "bearer " + accessToken;

    }

    /**
     * Maps th to TH and en to EN for the API's locale parameter; any other stored value leaves
     * localeSend as it was.
     */
    private void checkLocaleSelected() {
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }

    /**
     * Receives picks from the bottom sheet, keyed by the target tag passed to openBottomSheet.
     */
    @Override
    public void sendOnSelectBankListener(String id, String name, String target) {
        // A new card bank resets the choice to full payment and hides the installment area and
        // radios until loadInstallment returns plans for that gateway with the current campaign
        // and amount.
        if (target.equals("creditBank")) {
            radButtonFullCredit.setChecked(true);

            creditBankId = id;
            edtCreditBank.setText(name);
            contentCreditInstallment.setVisibility(View.GONE);
            radButtonFullCredit.setVisibility(View.GONE);
            radButtonInstallmentCredit.setVisibility(View.GONE);
            loadInstallment(campaignCode, creditBankId, amount, target);
        } else if (target.equals("bankBank")) {
            // Mobile-banking picks skip the installment lookup and reveal the pay button at once.
            bankBankId = id;
            edtBankBank.setText(name);
            contentBankInstallment.setVisibility(View.GONE);
            radButtonFullBank.setVisibility(View.GONE);
            radButtonInstallmentBank.setVisibility(View.GONE);
            btnBank.setVisibility(View.VISIBLE);
        } else if (target.equals("promptPayBank")) {
            promptPayBankId = id;
            edtBankPromptPay.setText(name);

        } else if (target.equals("creditYear")) {
            // Month picks carry their array position as id, parsed back into positionCreditYear
            // and shown in the picker.
            positionCreditYear = Integer.parseInt(id);
            txtCreditYear.setText(name);
        } else if (target.equals("bankYear")) {
            positionBankYear = Integer.parseInt(id);
            txtBankYear.setText(name);
        }
    }

    /**
     * Request 1000 is PaymentEmailActivity: a confirm message with a non-blank email sets
     * cusEmail. Request 2000 is BackToQuotationDialogActivity: whatever the result code, the first
     * live purchase-order flow is sent back to its quotation screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            if (data != null) {
                if (!StringUtils.isBlank(data.getStringExtra("msg"))) {
                    String msg = data.getStringExtra("msg");
                    if (msg.equals("confirm")) {
                        if (!StringUtils.isBlank(data.getStringExtra("email"))) {
                            cusEmail = data.getStringExtra("email");
                            Log.e("cusEmail", cusEmail);
                        }
                    }
                }
            }
        }
        if (requestCode == 2000) {
            // Each branch sets backToQuotation on its purchase-order class, opens that flow's
            // quotation screen and finishes both the purchase-order activity and this one; the FR
            // branch finishes only this one, and the TA branch passes no quotation number.
            if (PurchaseOrderHIActivity.purchaseOrderHIActivity != null) {
                PurchaseOrderHIActivity.backToQuotation = true;
                Intent intent = new Intent(PaymentChannelActivity.this, QuotationHIActivity.class);
                intent.putExtra("quotationNo", quotationNo);
                startActivity(intent);
                PurchaseOrderHIActivity.purchaseOrderHIActivity.finish();
                finish();
            } else if (PurchaseOrderPAActivity.purchaseOrderPAActivity != null) {
                PurchaseOrderPAActivity.backToQuotation = true;
                Intent intent = new Intent(PaymentChannelActivity.this, QuotationPAActivity.class);
                intent.putExtra("quotationNo", quotationNo);
                startActivity(intent);
                PurchaseOrderPAActivity.purchaseOrderPAActivity.finish();
                finish();
            } else if (PurchaseOrderTAActivity.purchaseOrderTAActivity != null) {
                PurchaseOrderTAActivity.backToQuotation = true;
                Intent intent = new Intent(PaymentChannelActivity.this, QuotationTAActivity.class);
                startActivity(intent);
                PurchaseOrderTAActivity.purchaseOrderTAActivity.finish();
                finish();
            } else if (PurchaseOrderActivity.purchaseOrderActivity != null) {
                PurchaseOrderActivity.backToQuotation = true;
                Intent intent = new Intent(PaymentChannelActivity.this, QuotationActivity.class);
                intent.putExtra("quotationNo", quotationNo);
                // The general flow also passes step P02 and the follow_status string as its
                // origin.
                intent.putExtra("currentStep", "P02");
                intent.putExtra("from", getResources().getString(R.string.follow_status));
                startActivity(intent);
                PurchaseOrderActivity.purchaseOrderActivity.finish();
                finish();
            } else if (PurchaseOrderFRActivity.purchaseOrderFRActivity != null) {
                PurchaseOrderFRActivity.backToQuotation = true;
                Intent intent = new Intent(PaymentChannelActivity.this, QuotationFRActivity.class);
                intent.putExtra("quotationNo", quotationNo);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * All setup lives here rather than in onCreate, so data and images are refreshed every time
     * the screen returns to the foreground, and a screen view is logged on each resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        initInstance();
        setAnalyticScreenView();
    }

    @Override
    protected void onDestroy() {
        if (paymentChannelActivity == this) {
            paymentChannelActivity = null;
        }
        super.onDestroy();
    }

    /**
     * Logs a Firebase screen_view event with this screen's name and class.
     */
    private void setAnalyticScreenView() {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Chanel payment");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "PaymentChannelActivity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    /**
     * An order number whose first character is 3 skips the discount lookup and loads the channel
     * list directly; any other first character checks for an applied discount first.
     */
    public void loadDataFromAPI() {
        char[] statusCharArray = orderNo.toCharArray();
        if (statusCharArray[0] != '3') {
            checkAlreadyDiscount();
        } else {
            loadMainTitlemenu();
        }
    }

    /**
     * Asks whether a privilege is already attached to this quotation. If one is, the discount is
     * shown checked and locked and the channel list loads; with no privilege code, initRedeem
     * looks for one the customer could use instead.
     */
    public void checkAlreadyDiscount() {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);

        Call<ResponseCheckAlreadyDiscountModel> call = service.requestCheckAlreadyDiscount(Authorization, Constants.getContentType(),
                quotationNo);

        call.enqueue(new Callback<ResponseCheckAlreadyDiscountModel>() {
            @Override
            public void onResponse(Call<ResponseCheckAlreadyDiscountModel> call, Response<ResponseCheckAlreadyDiscountModel> response) {
                if (response.isSuccessful()) {
                    Log.e("MAXD", new Gson().toJson(response.body()));
                    if (response.body() != null && response.body().getPrivilegeCode() != null) {
                        redeemCode = response.body().getPrivilegeCode();
                        discountBaht = response.body().getDiscount();

                        String desc = response.body().getDescription();
                        chkDiscount.setText(desc);
                        // With amount 1500 and discount 100 the rows read 100.00 and 1,400.00,
                        // each followed by the baht text.
                        txtDiscountBaht.setText(numFormat.format(discountBaht) + " บาท");
                        txtPremiumAfterDiscount.setText(numFormat.format(Float.parseFloat(amount) - discountBaht) + " บาท");
                        llCheckboxDiscount.setVisibility(View.VISIBLE);
                        // Disabling the already checked box keeps an applied discount from being
                        // turned off.
                        chkDiscount.setEnabled(false);
                        chkDiscount.setChecked(true);
                        rlDiscountDetail.setVisibility(View.VISIBLE);

                        // The overlay is cleared here and raised again at once by
                        // loadMainTitlemenu.
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                        loadMainTitlemenu();


                    } else {
                        initRedeem();
                    }
                } else {
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseCheckAlreadyDiscountModel> call, Throwable t) {
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Looks up the customer's loyalty points and the first discount privilege on offer, and
     * reveals the discount checkbox when the points cover the privilege's cost and the amount is
     * at least the discount plus one. Parse errors are swallowed, and the channel list loads on
     * any successful response.
     */
    public void initRedeem() {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);

        Call<ResponseRedeemPaymentModel> call = service.requestLoyaltyDiscount(Authorization, Constants.getContentType(), localeSend,
                Constants.REDEEMCODE_DISCOUNT_CATEGORY);

        call.enqueue(new Callback<ResponseRedeemPaymentModel>() {
            @Override
            public void onResponse(Call<ResponseRedeemPaymentModel> call, Response<ResponseRedeemPaymentModel> response) {
                if (response.isSuccessful()) {
                    try {
                        float point = 0;
                        // A null or empty point value counts as zero, which keeps the discount
                        // hidden.
                        if (response.body().getPoint() != null && !response.body().getPoint().equals("")) {
                            point = Float.parseFloat(response.body().getPoint());
                        } else {
                            point = 0;
                        }

                        float creditPoint = 0;
                        String desc = "";
                        // Only the first privilege is used. redeemCode and discountBaht are
                        // assigned before the eligibility test, so they hold its values even when
                        // the checkbox stays hidden; the URLs read redeemCode only while the box
                        // is checked.
                        if (response.body().getPrivileges() != null && response.body().getPrivileges().getResult() != null && response.body().getPrivileges().getResult().size() > 0) {
                            List<ResponseRedeemPaymentModel.Result> dao = response.body().getPrivileges().getResult();
                            creditPoint = Float.parseFloat(dao.get(0).getCreditPoint());
                            redeemCode = dao.get(0).getCode();

                            desc = dao.get(0).getDesc();
                            discountBaht = dao.get(0).getDiscountBaht();
                        }
                        Log.e("MAXD", orderNo.toCharArray()[0] + " " + point + " " + creditPoint + " " + discountBaht);
                        // Example: 500 points, a credit point of 300, discount 100 and amount 1000
                        // pass every test; the same with amount 100.50 fails because 100.50 is
                        // below 101.
                        if (point > 0 && creditPoint > 0 && (point >= creditPoint) && (Double.parseDouble(amount) >= (discountBaht + 1))) {
                            chkDiscount.setText(desc);
                            txtDiscountBaht.setText(numFormat.format(discountBaht) + " บาท");
                            txtPremiumAfterDiscount.setText(numFormat.format(Double.parseDouble(amount) - discountBaht) + " บาท");
                            llCheckboxDiscount.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                    }
                    // Runs even after a swallowed exception, so a bad discount payload does not
                    // block the channel list.
                    loadMainTitlemenu();

                } else {
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseRedeemPaymentModel> call, Throwable t) {
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }
}
