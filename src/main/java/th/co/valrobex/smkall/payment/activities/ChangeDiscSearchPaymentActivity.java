/*
 * Lets the user enter a new premium for one row of the shared SingletonPayment data and writes it
 * back. The row index and total premium arrive as intent extras, and the minimum allowed is 75% of
 * the total, rounded up. Which list is read or written depends on which static screen reference
 * (PaymentListActivity or SearchPaymentListActivity) is non-null. While the user types, the text
 * is held to two decimals and capped at the total. Commas are stripped when the field gains focus,
 * and the value is re-formatted when the keyboard hides or OK is pressed. OK stores the value and
 * closes only when validation passes.
 */
package th.co.valrobex.smkall.payment.activities;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import java.text.DecimalFormat;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.payment.model.SingletonPayment;
import th.co.valrobex.smkall.service.common.util.StringUtils;

public class ChangeDiscSearchPaymentActivity extends MainApplicationActivity implements View.OnClickListener, View.OnFocusChangeListener {

    private Toolbar toolbar;
    private TextInputEditText edtPrice;
    private Button btnOk;
    /**
     * Adds thousands separators and always two decimals, e.g. 35655.2 becomes "35,655.20"; the
     * trailing "0" in the pattern keeps a leading zero for values below 1.
     */
    private DecimalFormat numFormat = new DecimalFormat("#,###,###,##0.00");
    /**
     * Index into whichever SingletonPayment list is active; read from the "position" extra.
     */
    private Integer position;
    /**
     * Upper bound enforced while typing and the base for minPremium.
     */
    private Double totalPremium;
    private Double minPremium;
    private RelativeLayout rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_disc_search_payment);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans)); //get color

        initInstance();
    }

    private void initInstance() {
        initGetIntent();
        initFindViewById();
        initToolbar();
        initEditText();
        initDetectKeyboard();
        setMinPremium();
        setData();
    }

    /**
     * The minimum is 75% of the total rounded up to a whole number, e.g. 1000.50 * 0.75 = 750.375,
     * which ceil turns into 751.0; the field stays null if totalPremium was never set.
     */
    private void setMinPremium() {
        if(totalPremium != null) {
            minPremium = Double.parseDouble(String.valueOf((int) Math.ceil(totalPremium * 0.75)));
        }
    }

    /**
     * Pre-fills the field with the stored new premium, formatted. PaymentListActivity is checked
     * first here, so if both screens are alive, the list-screen data is shown.
     */
    private void setData() {
        if(PaymentListActivity.paymentListActivity != null) {
            if (SingletonPayment.getInstance().getPaymentAllModel().getPayment().get(position).getNewPremium() != null) {
                edtPrice.setText(numFormat.format(SingletonPayment.getInstance().getPaymentAllModel().getPayment().get(position).getNewPremium()));
            }
        } else if(SearchPaymentListActivity.searchPaymentListActivity != null) {
            if (SingletonPayment.getInstance().getPaymentSearchEnquiryList().get(position).getNewPremium() != null) {
                edtPrice.setText(numFormat.format(SingletonPayment.getInstance().getPaymentSearchEnquiryList().get(position).getNewPremium()));
            }
        }
    }

    /**
     * getInt and getDouble return 0 and 0.0 for missing keys, so a missing position selects the
     * first row and a missing total gives a cap and minimum of zero.
     */
    private void initGetIntent() {
        if (getIntent() != null) {
            position = getIntent().getExtras().getInt("position");
            totalPremium = getIntent().getExtras().getDouble("totalPremium");
        }
    }

    /**
     * Treats the keyboard as hidden when the gap below the visible frame is at most 15% of screen
     * height, and then re-formats. For example, on a 2000 px screen a 100 px gap (≤ 300) triggers
     * formatting, but an 800 px keyboard does not. The listener fires on every layout pass,
     * including the ones its own setText causes. Re-formatting an already formatted value gives
     * the same text, so this settles.
     */
    private void initDetectKeyboard() {
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!StringUtils.isBlank(edtPrice.getText().toString())) {
                    Rect r = new Rect();
                    rootView.getWindowVisibleDisplayFrame(r);
                    int screenHeight = rootView.getRootView().getHeight();

                    int keypadHeight = screenHeight - r.bottom;
                    if (keypadHeight <= screenHeight * 0.15) {
                        if (!StringUtils.isBlank(edtPrice.getText().toString())) {
                            setPriceEditText();
                        }
                    }
                }
            }
        });
    }

    private void initEditText() {
        edtPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Splits on a literal dot: "12.345" gives ["12","345"] and is cut back to "12.34"
                // with the cursor at the end. The setText re-enters this watcher, which then sees
                // two decimals and stops.
                String[] seperate = edtPrice.getText().toString().split("\\.");

                Log.e("seperate", new Gson().toJson(seperate));
                if (seperate.length > 0) {
                    if(seperate.length > 1) {
                        if (!StringUtils.isBlank(seperate[1]) && seperate[1].length() > 2) {
                            edtPrice.setText(seperate[0] + "." + seperate[1].substring(0, 2));
                            edtPrice.setSelection(edtPrice.getText().toString().length());
                        }
                    }

                    if(!StringUtils.isBlank(edtPrice.getText().toString())) {
                        // Commas are removed before parsing. A value above the total is replaced
                        // by String.valueOf(totalPremium), e.g. "1500.0" with no separators; on
                        // re-entry that is no longer greater, so the loop ends.
                        if(Double.parseDouble(edtPrice.getText().toString().replace(",", "")) > totalPremium) { //cap the price at totalPremium
                            edtPrice.setText(String.valueOf(totalPremium));
                            edtPrice.setSelection(edtPrice.getText().toString().length());
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initFindViewById() {
        toolbar = findViewById(R.id.toolbar);
        edtPrice = findViewById(R.id.edt_price);
        edtPrice.setOnFocusChangeListener(this);
        btnOk = findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(this);
        rootView = findViewById(R.id.root_view);
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_up_button);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * The text is normalised before parsing so the stored value matches what is shown. Note that
     * here SearchPaymentListActivity is checked first, the reverse of setData. If neither screen
     * reference is set, nothing is stored and the screen stays open.
     */
    @Override
    public void onClick(View v) {
        if(v == btnOk) {
            if(checkValidate()) {
                setPriceEditText();

                if (SearchPaymentListActivity.searchPaymentListActivity != null) {
                    SingletonPayment.getInstance().getPaymentSearchEnquiryList().get(position).setNewPremium(Double.parseDouble(edtPrice.getText().toString().replace(",", "")));
                    finish();
                } else if (PaymentListActivity.paymentListActivity != null) {
                    SingletonPayment.getInstance().getPaymentAllModel().getPayment().get(position).setNewPremium(Double.parseDouble(edtPrice.getText().toString().replace(",", "")));
                    finish();
                }
            }
        }
    }

    /**
     * Rejects blank input, and values below minPremium, which also clears the field. No upper
     * check is needed because the text watcher already caps at totalPremium.
     */
    private boolean checkValidate() {
        if(StringUtils.isBlank(edtPrice.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_price));

            return false;
        } else {
            if(minPremium != null) {
                if(Double.parseDouble(edtPrice.getText().toString().replace(",", "")) < minPremium) {
                    openTransactionFailDialog(getResources().getString(R.string.you_specified_the_wrong_amount_please_enter_again));
                    edtPrice.setText("");

                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Shows the error message to TransactionFailDialog under the "resultDesc" key.
     */
    private void openTransactionFailDialog(String resultDesc) {
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", resultDesc);
        transactionFailDialog.setArguments(bundle);
        transactionFailDialog.show(getSupportFragmentManager(), "TransactionFailDialog");
    }

    /**
     * Pads the decimals: "35655.2" becomes "35655.20" and "35655" becomes "35655.00". Values of 1
     * or more are then re-formatted with separators, so "35655.00" becomes "35,655.00". Values
     * below 1 only gain a leading zero, so ".97" becomes "0.97". Clearing focus at the end means
     * the next focus strips the commas again.
     */
    private void setPriceEditText() {
        String[] seperate = edtPrice.getText().toString().split("\\.");

        if (seperate.length > 1) {
            if (!StringUtils.isBlank(seperate[1]) && seperate[1].length() < 2) { // 35655.2 -> 35655.20
                edtPrice.setText(edtPrice.getText().toString() + "0");
                edtPrice.setSelection(edtPrice.getText().toString().length());
            }
        } else { // 35655
            // split drops trailing empty pieces, so "12." lands here as one piece; removing the
            // dot gives "12", which becomes "12.00".
            edtPrice.setText(edtPrice.getText().toString().replace(".", ""));
            edtPrice.setText(edtPrice.getText().toString() + ".00");
            edtPrice.setSelection(edtPrice.getText().toString().length());
        }

        Log.e("doubleee", String.valueOf(Double.parseDouble(edtPrice.getText().toString().replace(",", ""))));
        if (Double.parseDouble(edtPrice.getText().toString().replace(",", "")) < 1) { //if price < 1
            if (edtPrice.getText().toString().startsWith(".")) {
                edtPrice.setText("0" + edtPrice.getText().toString()); //.97 -> 0.97
            }
        } else {
            edtPrice.setText(numFormat.format(Double.parseDouble(edtPrice.getText().toString().replace(",", ""))));
        }
        edtPrice.clearFocus();
    }

    /**
     * On gaining focus, separators are removed ("35,655.00" becomes "35655.00") so editing and the
     * watcher's parse work on plain digits.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(v == edtPrice) {
            if(hasFocus) {
                if(!StringUtils.isBlank(edtPrice.getText().toString())) {
                    edtPrice.setText(edtPrice.getText().toString().replace(",", ""));
                }
            }
        }
    }
}
