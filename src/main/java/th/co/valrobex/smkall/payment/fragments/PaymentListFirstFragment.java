/*
 * Shows the payment items held in SingletonPayment as a vertical list, keeps a running total of
 * the checked items in a price label, and enables the pay button only when that total is positive.
 * Setup runs in a fixed order from onCreateView: views are bound, the saved token and language
 * become the Authorization header and locale code, the bottom bar and list are shown or hidden by
 * list size and PaymentListActivity.channel, and the button state is set. Tapping a row copies
 * that item into a ResponseSearchEnquiryPaymentModel.Data and opens SearchPaymentDetailActivity.
 * Tapping the pay button builds a RequestPaymentConfirmBuy from the checked items and posts it
 * through Retrofit; result code "200" opens PaymentChannelActivity with the returned invoice
 * number, and other outcomes show TransactionFailDialog.
 */
package th.co.valrobex.smkall.payment.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.payment.activities.PaymentChannelActivity;
import th.co.valrobex.smkall.payment.activities.PaymentListActivity;
import th.co.valrobex.smkall.payment.activities.SearchPaymentDetailActivity;
import th.co.valrobex.smkall.payment.adapter.PaymentListPaymentAdapter;
import th.co.valrobex.smkall.payment.model.RequestPaymentConfirmBuy;
import th.co.valrobex.smkall.payment.model.ResponsePaymentConfirmBuy;
import th.co.valrobex.smkall.payment.model.ResponsePaymentListAllModel;
import th.co.valrobex.smkall.payment.model.ResponseSearchEnquiryPaymentModel;
import th.co.valrobex.smkall.payment.model.SingletonPayment;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.service.manager.Contextor;

/**
 * The list data is not owned by this fragment: every read goes to SingletonPayment at the moment
 * it is needed, so rows, totals and the request always reflect the shared list as it is then.
 */
public class PaymentListFirstFragment extends Fragment implements View.OnClickListener {

    /**
     * Created again on every confirm call in callConfirmBuy, not in setup.
     */
    private Interface service;
    /**
     * Filled by initLanguage and checkLocaleSelected during onCreateView and read later by
     * callConfirmBuy, so the pay button only works after the view has been created.
     */
    private String accessToken, langSelected, Authorization, localeSend;
    private ItemClickCallBack listener;
    private RecyclerView recyclerView;
    /**
     * Static so that the static calculateTotalPremium and checkValidatePayment can reach it; it
     * always points at the label of whichever instance last ran initFindViewByID.
     */
    private static TextView txtPrice;
    /**
     * Grouping pattern with exactly two decimals, e.g. 1234567.5 formats as "1,234,567.50" and 0.5
     * as "0.50".
     */
    private static DecimalFormat numFormat = new DecimalFormat("#,###,###,##0.00");
    /**
     * Static for the same reason as txtPrice; onClick compares the clicked view against it by
     * reference.
     */
    private static Button btnPayment;
    private TextView txtNotFound;
    private SharedPreferences sharedPreferences;
    private PaymentListPaymentAdapter adapter;
    private LinearLayout contentBottom;

    public PaymentListFirstFragment() {
    }

    /**
     * Arguments are an empty Bundle; the fragment takes all its input from singletons and
     * preferences instead.
     */
    public static PaymentListFirstFragment newInstance() {
        PaymentListFirstFragment fragment = new PaymentListFirstFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onRestoreInstanceState is empty and onSaveInstanceState stores nothing extra, so after
        // recreation the screen is rebuilt purely from SingletonPayment.
        if (savedInstanceState != null)
            onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_list, container, false);
        initInstances(view, savedInstanceState);
        return view;
    }

    /**
     * Order matters: views must be bound before anything touches them, langSelected must be read
     * before checkLocaleSelected compares it, and checkValidatePayment runs last because it parses
     * whatever text txtPrice holds at that point.
     */
    private void initInstances(View view, Bundle savedInstanceState) {
        Contextor.getInstance().init(getContext());
        initFindViewByID(view);
        initLanguage();
        checkLocaleSelected();
        showContentBottom();
        initRecyclerView();
        checkValidatePayment();
    }

    /**
     * INVISIBLE keeps the bar's space in the layout while GONE removes it. Channel "I" with items
     * hides the bar completely; channel "P" or a blank channel with items shows it; any empty list
     * leaves it INVISIBLE. A non-blank channel other than "I" or "P" leaves the visibility
     * unchanged. Unlike initRecyclerView, this reads size() with no null check, so the model and
     * its payment list must be non-null here.
     */
    private void showContentBottom() {
        if (!StringUtils.isBlank(PaymentListActivity.channel)) {
            if (PaymentListActivity.channel.equals("I")) {
                if (SingletonPayment.getInstance().getPaymentAllModel().getPayment().size() > 0) {
                    contentBottom.setVisibility(View.GONE);
                } else {
                    contentBottom.setVisibility(View.INVISIBLE);
                }
            } else if (PaymentListActivity.channel.equals("P")) {
                if (SingletonPayment.getInstance().getPaymentAllModel().getPayment().size() > 0) {
                    contentBottom.setVisibility(View.VISIBLE);
                } else {
                    contentBottom.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            if (SingletonPayment.getInstance().getPaymentAllModel().getPayment().size() > 0) {
                contentBottom.setVisibility(View.VISIBLE);
            } else {
                contentBottom.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void initRecyclerView() {

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false));

        // The callback looks the item up by adapter position in the singleton list at click time,
        // so the adapter must be showing that same list in the same order, or the wrong item is
        // opened.
        listener = new ItemClickCallBack() {
            @Override
            public void onClick(View p1, int pos) {
                ResponseSearchEnquiryPaymentModel.Data model = null;

                String paymentType = SingletonPayment.getInstance().getPaymentAllModel().getPayment().get(pos).getPaymentType();
                String refNo = SingletonPayment.getInstance().getPaymentAllModel().getPayment().get(pos).getRefNo();
                String refNoSeq = SingletonPayment.getInstance().getPaymentAllModel().getPayment().get(pos).getRefNoSeq();
                String policyNo = SingletonPayment.getInstance().getPaymentAllModel().getPayment().get(pos).getPolicyNo();
                String productCode = SingletonPayment.getInstance().getPaymentAllModel().getPayment().get(pos).getProductCode();
                String productName = SingletonPayment.getInstance().getPaymentAllModel().getPayment().get(pos).getProductName();
                String packageCode = SingletonPayment.getInstance().getPaymentAllModel().getPayment().get(pos).getPackageCode();
                String packageName = SingletonPayment.getInstance().getPaymentAllModel().getPayment().get(pos).getPackageName();
                String campaignCode = SingletonPayment.getInstance().getPaymentAllModel().getPayment().get(pos).getCampaignCode();
                String campaignName = SingletonPayment.getInstance().getPaymentAllModel().getPayment().get(pos).getCampaignName();
                String paymentStatus = SingletonPayment.getInstance().getPaymentAllModel().getPayment().get(pos).getPaymentStatus();
                Double totalPremium = SingletonPayment.getInstance().getPaymentAllModel().getPayment().get(pos).getTotalPremium();
                Double newPremium = SingletonPayment.getInstance().getPaymentAllModel().getPayment().get(pos).getNewPremium();
                String payerType = SingletonPayment.getInstance().getPaymentAllModel().getPayment().get(pos).getPayerType();
                String insuredTitle = SingletonPayment.getInstance().getPaymentAllModel().getPayment().get(pos).getInsuredTitle();
                String insuredName = SingletonPayment.getInstance().getPaymentAllModel().getPayment().get(pos).getInsuredName();
                String insuredSurname = SingletonPayment.getInstance().getPaymentAllModel().getPayment().get(pos).getInsuredSurname();
                String idCardNo = SingletonPayment.getInstance().getPaymentAllModel().getPayment().get(pos).getIdCardNo();
                String email = SingletonPayment.getInstance().getPaymentAllModel().getPayment().get(pos).getEmail();
                String mobileNo = SingletonPayment.getInstance().getPaymentAllModel().getPayment().get(pos).getMobileNo();
                String effectiveDate = SingletonPayment.getInstance().getPaymentAllModel().getPayment().get(pos).getEffectiveDate();
                String effectiveDateStr = SingletonPayment.getInstance().getPaymentAllModel().getPayment().get(pos).getEffectiveDateStr();
                String expiryDate = SingletonPayment.getInstance().getPaymentAllModel().getPayment().get(pos).getExpiryDate();
                String expiryDateStr = SingletonPayment.getInstance().getPaymentAllModel().getPayment().get(pos).getExpiryDateStr();
                String suminsure = SingletonPayment.getInstance().getPaymentAllModel().getPayment().get(pos).getSuminsure();
                String licenseNo = SingletonPayment.getInstance().getPaymentAllModel().getPayment().get(pos).getLicenseNo();
                String licenseProvince = SingletonPayment.getInstance().getPaymentAllModel().getPayment().get(pos).getLicenseProvince();
                String locationAddress = SingletonPayment.getInstance().getPaymentAllModel().getPayment().get(pos).getLocationAddress();
                String source = SingletonPayment.getInstance().getPaymentAllModel().getPayment().get(pos).getSource();
                String destination = SingletonPayment.getInstance().getPaymentAllModel().getPayment().get(pos).getDestination();
                String period = SingletonPayment.getInstance().getPaymentAllModel().getPayment().get(pos).getPeriod();
                String registerNo = SingletonPayment.getInstance().getPaymentAllModel().getPayment().get(pos).getRegisterNo();
                String claimNo1 = SingletonPayment.getInstance().getPaymentAllModel().getPayment().get(pos).getClaimNo1();
                String claimNo2 = SingletonPayment.getInstance().getPaymentAllModel().getPayment().get(pos).getClaimNo2();
                String blackCaseNo = SingletonPayment.getInstance().getPaymentAllModel().getPayment().get(pos).getBlackCaseNo();
                String courtName = SingletonPayment.getInstance().getPaymentAllModel().getPayment().get(pos).getCourtName();
                String paymentDate = SingletonPayment.getInstance().getPaymentAllModel().getPayment().get(pos).getPaymentDate();
                String paymentDateStr = SingletonPayment.getInstance().getPaymentAllModel().getPayment().get(pos).getPaymentDateStr();
                boolean chkFlag = SingletonPayment.getInstance().getPaymentAllModel().getPayment().get(pos).getChkFlag();

                // Every field of the tapped item is copied into a fresh Data object, which is
                // passed as the "model" extra together with the current channel.
                model = new ResponseSearchEnquiryPaymentModel.Data(paymentType, refNo, refNoSeq, policyNo, productCode, productName, packageCode, packageName, campaignCode, campaignName, paymentStatus, totalPremium, newPremium, payerType, insuredTitle, insuredName, insuredSurname, idCardNo, email, mobileNo, effectiveDate, effectiveDateStr, expiryDate, expiryDateStr, suminsure, licenseNo,licenseProvince, locationAddress, source, destination, period, registerNo, claimNo1, claimNo2, blackCaseNo, courtName, paymentDate, paymentDateStr, chkFlag);

                Intent intent = new Intent(getContext(), SearchPaymentDetailActivity.class);
                intent.putExtra("channel", PaymentListActivity.channel);
                intent.putExtra("model", model);
                startActivity(intent);
            }
        };

        // The adapter receives the singleton's list itself, so updates to that list show once the
        // adapter is refreshed, as onResume does.
        adapter = new PaymentListPaymentAdapter(listener, getContext(), SingletonPayment.getInstance().getPaymentAllModel().getPayment(), 1, PaymentListActivity.channel);
        recyclerView.setAdapter(adapter);
        recyclerView.setVisibility(View.VISIBLE);
        // Final visibility: the list shows only when the payment list is non-null and has at least
        // one item; a null or empty list shows the not-found text instead.
        if (SingletonPayment.getInstance().getPaymentAllModel().getPayment()!=null){
            if (SingletonPayment.getInstance().getPaymentAllModel().getPayment().size()>0){
                recyclerView.setVisibility(View.VISIBLE);
                txtNotFound.setVisibility(View.GONE);
            }else{
                recyclerView.setVisibility(View.GONE);
                txtNotFound.setVisibility(View.VISIBLE);
            }
        }else{
            recyclerView.setVisibility(View.GONE);
            txtNotFound.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A missing token or language falls back to "", so langSelected is never null; an empty token
     * still yields the header "Bearer ".
     */
    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        Authorization = "Bearer " + accessToken;
    }

    /**
     * Maps the stored language code to the header value: "th" gives "TH" and "en" gives "EN". Any
     * other value, including "", leaves localeSend unset, and it is sent as is in the confirm
     * request.
     */
    private void checkLocaleSelected() {
        if (langSelected.equals(new Locale("th").getLanguage())) {
            localeSend = "TH";
        } else if (langSelected.equals(Locale.ENGLISH.getLanguage())) {
            localeSend = "EN";
        }
    }


    private void initFindViewByID(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        txtPrice = view.findViewById(R.id.txt_price);
        btnPayment = view.findViewById(R.id.btn_payment);
        // The fragment itself handles clicks; onClick tells the pay button apart by reference.
        btnPayment.setOnClickListener(PaymentListFirstFragment.this);
        contentBottom = view.findViewById(R.id.linear_bottom);
        txtNotFound = view.findViewById(R.id.txt_not_found);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    /**
     * Pushes the singleton's current list into the adapter again when the fragment returns to the
     * foreground, so changes made to the shared list while another screen was on top are shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.setListNew(SingletonPayment.getInstance().getPaymentAllModel().getPayment());
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btnPayment) {
            setDataToConfirmBuy();
        }
    }

    /**
     * Only items whose chkFlag is true take part. Example: checked A with total 1000 and new 800,
     * checked B with total 500 and no new premium. A yields a statement with payPremium 1000,
     * netPremium 800 and totalPremium 200; B yields 500, 500 and 500. The sums are totalPremiumSum
     * 1500 and payNet 1300, sent with the literal "P". With nothing checked, both sums stay 0.0
     * and the statement list is empty.
     */
    private void setDataToConfirmBuy() {
        Double totalPremiumSum = Double.valueOf(0.0);
        Double payNet = Double.valueOf(0.0);
        Double netPremium = Double.valueOf(0.0);
        List<RequestPaymentConfirmBuy.Statement> statements = new ArrayList<>();
        if (SingletonPayment.getInstance().getPaymentAllModel() != null) {
            if (SingletonPayment.getInstance().getPaymentAllModel().getPayment() != null) {
                if (SingletonPayment.getInstance().getPaymentAllModel().getPayment().size() > 0) {
                    for (int i = 0; i < SingletonPayment.getInstance().getPaymentAllModel().getPayment().size(); i++) {
                        if (SingletonPayment.getInstance().getPaymentAllModel().getPayment().get(i).getChkFlag()) {
                            // difference between the total premium and the new premium, when a new premium is set
                            Double totalPremium = SingletonPayment.getInstance().getPaymentAllModel().getPayment().get(i).getTotalPremium();
                            if (SingletonPayment.getInstance().getPaymentAllModel().getPayment().get(i).getNewPremium() != null) {
                                totalPremium = totalPremium - SingletonPayment.getInstance().getPaymentAllModel().getPayment().get(i).getNewPremium();
                            }
                            // netPremium is reset on each pass to this item's new premium, or to
                            // its total when there is no new premium, so each statement gets its
                            // own item's value.
                            netPremium = SingletonPayment.getInstance().getPaymentAllModel().getPayment().get(i).getTotalPremium();
                            if (SingletonPayment.getInstance().getPaymentAllModel().getPayment().get(i).getNewPremium() != null) {
                                netPremium = SingletonPayment.getInstance().getPaymentAllModel().getPayment().get(i).getNewPremium();
                            }

                            String refNo = SingletonPayment.getInstance().getPaymentAllModel().getPayment().get(i).getRefNo();
                            String refNoSeq = SingletonPayment.getInstance().getPaymentAllModel().getPayment().get(i).getRefNoSeq();
                            Double payPremium = SingletonPayment.getInstance().getPaymentAllModel().getPayment().get(i).getTotalPremium();
                            String payerType = SingletonPayment.getInstance().getPaymentAllModel().getPayment().get(i).getPayerType();
                            String campaignCode = SingletonPayment.getInstance().getPaymentAllModel().getPayment().get(i).getCampaignCode();

                            RequestPaymentConfirmBuy.Statement statementSend = new RequestPaymentConfirmBuy.Statement(refNo, refNoSeq, payPremium, netPremium, totalPremium, payerType, campaignCode);
                            statements.add(statementSend);

                            // totalPremiumSum always adds the full total, while payNet adds the
                            // new premium when present, so payNet is what the customer owes after
                            // adjustments.
                            totalPremiumSum = totalPremiumSum + SingletonPayment.getInstance().getPaymentAllModel().getPayment().get(i).getTotalPremium();
                            if (SingletonPayment.getInstance().getPaymentAllModel().getPayment().get(i).getNewPremium()!=null){
                                payNet = payNet + SingletonPayment.getInstance().getPaymentAllModel().getPayment().get(i).getNewPremium();
                            }else{
                                payNet = payNet + SingletonPayment.getInstance().getPaymentAllModel().getPayment().get(i).getTotalPremium();
                            }
                        }
                    }
                }
            }
        }

        Double finalPayNet = payNet;
        Double finalTotalPremium = totalPremiumSum;
        RequestPaymentConfirmBuy modelSend = new RequestPaymentConfirmBuy(finalTotalPremium, finalPayNet, "P", statements);
        callConfirmBuy(modelSend);
    }

    @SuppressLint("WrongConstant")
    private void callConfirmBuy(final RequestPaymentConfirmBuy modelSend) {
        ((PaymentListActivity) getActivity()).showProgress();
        getActivity().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        // Headers come from fields filled during setup: the bearer token, the content type from
        // Constants and the locale code.
        Call<ResponsePaymentConfirmBuy> call = service.requestPaymentConfirmBuy(Authorization, Constants.getContentType(), localeSend, modelSend);
        Gson gson = new Gson();
        Log.e("request", call.request().toString());
        Log.e("request", gson.toJson(modelSend));
        // enqueue runs the call off the main thread, and Retrofit delivers the callbacks back on
        // Android's main thread, which is why they can touch views and the window.
        call.enqueue(new Callback<ResponsePaymentConfirmBuy>() {
            @Override
            public void onResponse(Call<ResponsePaymentConfirmBuy> call, Response<ResponsePaymentConfirmBuy> response) {
                // If the fragment has been detached by the time the reply arrives, the callback
                // returns at once without touching the UI.
                if (getActivity() == null) return;
                if (response.isSuccessful()) {
                    // Only an HTTP success whose body has result code "200" goes on to the payment
                    // channel; any other code shows the server's resultDesc.
                    if (response.body().getResultCode().equals("200")) {
                        goToPaymentChannel(response.body().getInvoiceNo(),
                                response.body().getPayerType(),
                                modelSend.getCustomerPay(),
                                response.body().getCampaignCode());
                    } else {
                        openTransactionFailDialog(response.body().getResultDesc());
                        ((PaymentListActivity) getActivity()).hideProgress();
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                } else {
                    // The same helper builds the message for an HTTP error here (mode 1) and for a
                    // transport failure in onFailure (mode 2).
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, Contextor.getInstance().getContext()));
                    ((PaymentListActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponsePaymentConfirmBuy> call, Throwable t) {
                if (getActivity() == null) return;
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, Contextor.getInstance().getContext()));
                ((PaymentListActivity) getActivity()).hideProgress();
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    private void goToPaymentChannel(String invoiceNo, String payerType, Double customerPay, String campaignCode) {
        String email = null;
        // The email comes from the logged-in customer held in Singleton; if the model, the users
        // object or the email is missing or blank, the extra is null.
        if (Singleton.getInstance().getResponseInfoCustomerModel() != null) {
            if (Singleton.getInstance().getResponseInfoCustomerModel().getUsers() != null) {
                if (!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getEmail())) {
                    email = Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getEmail();
                }
            }
        }

        // A blank or null campaign code is sent as "" so the next screen never receives null for
        // it.
        if (StringUtils.isBlank(campaignCode)) {
            campaignCode = "";
        }

        Intent intent = new Intent(Contextor.getInstance().getContext(), PaymentChannelActivity.class);
        // The same invoice number is passed under both the quotationNo and orderNo keys.
        intent.putExtra("quotationNo", invoiceNo);
        intent.putExtra("orderNo", invoiceNo);
        intent.putExtra("campaignCode", campaignCode);
        intent.putExtra("cusEmail", email);
        // String.valueOf on the Double gives forms such as "1300.0", or "null" if the value is
        // null.
        intent.putExtra("amount", String.valueOf(customerPay));
        intent.putExtra("payerType", payerType);
        startActivity(intent);
        ((PaymentListActivity) getActivity()).hideProgress();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    private void openTransactionFailDialog(String message) {
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", message);
        transactionFailDialog.setArguments(bundle);
        // Shown through the child fragment manager, so the dialog is tied to this fragment; the
        // message is passed under the "resultDesc" key.
        transactionFailDialog.show(getChildFragmentManager(), "TransactionFailDialog");
    }

    /**
     * Sums the checked items, taking the new premium when present, otherwise the total premium
     * when non-null; unchecked items are skipped. Example: checked A with new premium 800, checked
     * B with total 500 and no new premium, unchecked C with total 900, gives 1300 and shows
     * "1,300.00". Being static, it updates the views of the last created instance.
     */
    public static void calculateTotalPremium() {
        double totalPremium = 0;
        if (SingletonPayment.getInstance().getPaymentAllModel()!=null){
            if (SingletonPayment.getInstance().getPaymentAllModel().getPayment()!=null){
                if (SingletonPayment.getInstance().getPaymentAllModel().getPayment().size()>0){
                    for (int i=0;i<SingletonPayment.getInstance().getPaymentAllModel().getPayment().size();i++){
                        if (SingletonPayment.getInstance().getPaymentAllModel().getPayment().get(i).getChkFlag()){
                            if (SingletonPayment.getInstance().getPaymentAllModel().getPayment().get(i).getNewPremium()!=null){
                                totalPremium = totalPremium + SingletonPayment.getInstance().getPaymentAllModel().getPayment().get(i).getNewPremium();
                            }else{
                                if (SingletonPayment.getInstance().getPaymentAllModel().getPayment().get(i).getTotalPremium()!=null){
                                    totalPremium = totalPremium + SingletonPayment.getInstance().getPaymentAllModel().getPayment().get(i).getTotalPremium();
                                }
                            }
                        }
                    }
                }
            }
        }
        // A sum of zero or below is shown as "0.00" rather than formatted, and
        // checkValidatePayment then disables the button.
        if (totalPremium>0){
            txtPrice.setText(numFormat.format(totalPremium));
        }else{
            txtPrice.setText("0.00");
        }
        checkValidatePayment();
    }

    /**
     * Takes the amount back from the label text after removing the grouping commas, e.g.
     * "1,300.00" becomes 1300.0. Double.parseDouble throws if the remaining text is not a number.
     * A positive amount enables the button with the active background; zero or less disables it
     * and uses the disabled background, and the text colour is white either way.
     */
    private static void checkValidatePayment() {
        double amount = Double.parseDouble(txtPrice.getText().toString().replace(",",""));
        if (amount <= 0){
            btnPayment.setEnabled(false);
            btnPayment.setTextColor(Contextor.getInstance().getContext().getResources().getColor(R.color.color_white));
            btnPayment.setBackground(Contextor.getInstance().getContext().getResources().getDrawable(R.drawable.shape_blue_disable));
        }else{
            btnPayment.setEnabled(true);
            btnPayment.setTextColor(Contextor.getInstance().getContext().getResources().getColor(R.color.color_white));
            btnPayment.setBackground(Contextor.getInstance().getContext().getResources().getDrawable(R.drawable.shape_blue));
        }
    }
}
