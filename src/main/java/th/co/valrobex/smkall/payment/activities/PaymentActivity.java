/*
 * Acts as the payment menu. Two entries open SearchPaymentListActivity and two open
 * PaymentListActivity, each tagged with channel "P" or "I". The channel is both saved in
 * SingletonPayment and passed as the "channel" extra. Another entry toggles the visibility of
 * contentDetailList. The saved channel is cleared on every resume and on destroy, so it lasts only
 * while a child screen is in front. A static field holds the running instance for other screens.
 */
package th.co.valrobex.smkall.payment.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.payment.model.SingletonPayment;

public class PaymentActivity extends MainApplicationActivity implements View.OnClickListener {

    /**
     * Set to the latest instance in onCreate, cleared in onDestroy.
     */
    public static Activity paymentActivity;
    private Toolbar toolbar;

    private TextView txtPaidPremium;
    private TextView txtDamages;
    private TextView txtPaidPremiumList;
    private TextView txtDamageList;
    private TextView txtPaymentList;

    private LinearLayout menuPaidPremium;
    private LinearLayout menuDamages;
    private LinearLayout menuPaymentList;
    /**
     * Toggled between GONE and VISIBLE by menuPaymentList.
     */
    private LinearLayout contentDetailList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        // Assigned before view setup, so every new instance overwrites the static reference;
        // onDestroy sets it back to null.
        paymentActivity = this;
        Window window = getWindow();

        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans)); //get color

        initInstance();
    }

    private void initInstance() {
        initFindViewById();
        initToolbar();
    }

    /**
     * The up arrow calls finish directly rather than onBackPressed.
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

    private void initFindViewById() {
        toolbar = findViewById(R.id.toolbar_payment);
        txtPaidPremium = findViewById(R.id.txt_paid_premium);
        txtDamages = findViewById(R.id.txt_compensate_for_damages);
        txtPaymentList = findViewById(R.id.txt_payment_list);
        contentDetailList = findViewById(R.id.content_detail_list);

        txtPaidPremiumList = findViewById(R.id.txt_paid_premium_list);
        txtPaidPremiumList.setOnClickListener(this);
        txtDamageList = findViewById(R.id.txt_compensate_for_damages_list);
        txtDamageList.setOnClickListener(this);

        menuPaidPremium = findViewById(R.id.menu_paid_premium);
        menuPaidPremium.setOnClickListener(this);
        menuDamages = findViewById(R.id.menu_compensate_for_damages);
        menuDamages.setOnClickListener(this);
        menuPaymentList = findViewById(R.id.menu_payment_list);
        menuPaymentList.setOnClickListener(this);
    }

    /**
     * Entries tied to paid premium use "P" and damages entries use "I". The channel is saved
     * before startActivity, so the child sees it in the singleton even though this activity clears
     * it on its next resume.
     */
    @Override
    public void onClick(View v) {
        if(v == menuPaidPremium) {
            SingletonPayment.getInstance().saveChannelPayment("P");
            Intent paidPremiumIntent = new Intent(PaymentActivity.this, SearchPaymentListActivity.class);
            paidPremiumIntent.putExtra("channel", "P");
            startActivity(paidPremiumIntent);
        } else if(v == menuDamages) {
            SingletonPayment.getInstance().saveChannelPayment("I");
            Intent damagesIntent = new Intent(PaymentActivity.this, SearchPaymentListActivity.class);
            damagesIntent.putExtra("channel", "I");
            startActivity(damagesIntent);
        } else if(v == menuPaymentList) {
            // Any state other than GONE, including INVISIBLE, switches to GONE.
            if(contentDetailList.getVisibility() == View.GONE) contentDetailList.setVisibility(View.VISIBLE);
            else contentDetailList.setVisibility(View.GONE);
        } else if(v == txtPaidPremiumList) {
            SingletonPayment.getInstance().saveChannelPayment("P");
            Intent paidPremiumListIntent = new Intent(PaymentActivity.this, PaymentListActivity.class);
            paidPremiumListIntent.putExtra("channel", "P");
            startActivity(paidPremiumListIntent);
        } else if(v == txtDamageList) {
            SingletonPayment.getInstance().saveChannelPayment("I");
            Intent damagesListIntent = new Intent(PaymentActivity.this, PaymentListActivity.class);
            damagesListIntent.putExtra("channel", "I");
            startActivity(damagesListIntent);
        }
    }

    /**
     * Also runs on first start and whenever a child screen returns, so the channel saved by
     * onClick never outlives the child that used it.
     */
    @Override
    public void onResume() {
        super.onResume();
        SingletonPayment.getInstance().clearChannelPayment();
    }

    /**
     * Drops the static reference and the saved channel together when this screen ends.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        paymentActivity = null;
        SingletonPayment.getInstance().clearChannelPayment();
    }
}
