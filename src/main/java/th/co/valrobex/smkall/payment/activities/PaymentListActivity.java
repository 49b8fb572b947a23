/*
 * Loads and shows the payment list for the channel named in the launching Intent. onCreate styles
 * the status bar, then initInstance reads the channel, binds views, reads the language and access
 * token from the default SharedPreferences, titles the toolbar and sends one Retrofit request for
 * the whole list. While the request runs, a progress overlay shows and the window ignores touches;
 * each callback branch hides the overlay and restores touch. Result code "200" with data stores
 * the list in SingletonPayment and builds the tabbed ViewPager2; other outcomes open an error
 * dialog. A two-button switch above the tabs follows the selected tab.
 */
package th.co.valrobex.smkall.payment.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.SelectChoiceDialog;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.mainmenu.activity.MainActivity;
import th.co.valrobex.smkall.payment.adapter.PaymentListPagerAdapter;
import th.co.valrobex.smkall.payment.model.RequestPaymentListAllModel;
import th.co.valrobex.smkall.payment.model.ResponsePaymentListAllModel;
import th.co.valrobex.smkall.payment.model.SingletonPayment;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

public class PaymentListActivity extends MainApplicationActivity implements View.OnClickListener, SelectChoiceDialog.OnSelectChoiceListener {
    private Toolbar toolbar;
    private TextView toolbarTitle, swWait, swDone;
    private ViewPager2 viewPager2;
    private TabLayout tabLayout;
    private PaymentListPagerAdapter adapter;

    private FrameLayout layoutProgress;

    /**
     * Set from the Intent's "channel" extra and read by both the toolbar title and the request
     * model; being static, it holds whatever the most recently created instance read. initToolbar
     * calls equals on it, so the extra must be present.
     */
    public static String channel;

    private SharedPreferences sharedPreferences;
    private String langSelected;
    /**
     * localeSend stays null when the saved language is neither "th" nor "en"; Authorization is
     * built in initLanguage.
     */
    private String localeSend, accessToken, Authorization;
    private Interface service;
    private LinearLayout contentSw;

    /**
     * Static handle to the latest created instance, assigned in onCreate, cleared in onDestroy.
     */
    public static Activity paymentListActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_list);

        paymentListActivity = this;

        // Clearing the translucent and no-limits flags keeps the layout below a system-drawn
        // status bar, which is then tinted with color_bg_trans.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));

        initInstance();
    }

    /**
     * The order matters: views must be bound before the toolbar and request use them, the channel
     * must be read before initToolbar, and the token and locale must be set before loadDataList
     * builds the call.
     */
    private void initInstance() {
        initGetIntent();
        initFindViewById();
        initLanguage();
        checkLocaleSelected();
        initToolbar();
        loadDataList();
    }

    private void loadDataList() {
        layoutProgress.setVisibility(View.VISIBLE);
        // The whole window ignores touches until one of the callback branches below clears this
        // flag, so the list cannot be used during the load.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        RequestPaymentListAllModel model = new RequestPaymentListAllModel(channel);

        // A new service proxy is created on every load from the shared Retrofit instance.
        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponsePaymentListAllModel> call = service.requestPaymentListAll(Authorization, Constants.getContentType(), localeSend, model);
        // Only method and URL are logged so the Authorization header stays out of the log
        Log.e("request", call.request().method() + " " + call.request().url());
        Log.e("request", new Gson().toJson(model));

        call.enqueue(new Callback<ResponsePaymentListAllModel>() {
            @Override
            public void onResponse(Call<ResponsePaymentListAllModel> call, Response<ResponsePaymentListAllModel> response) {
                if (response.isSuccessful()) {
                    Log.e("PaymentListAll", new Gson().toJson(response.body()));

                    // Result codes are compared as strings, and the body is used without a null
                    // check on a successful HTTP response.
                    if (response.body().getResultCode().equals("200")) {
                        if (response.body().getData() != null) {
                            // The data is stored before initViewPager runs, so the pages are built
                            // after the list is in SingletonPayment.
                            SingletonPayment.getInstance().savePaymentAllModel(response.body().getData());

                            initViewPager();

                            layoutProgress.setVisibility(View.GONE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        } else {
                            // A "200" reply without data is reported through
                            // getStringTransactionError. The flag passed is 0 for body result
                            // codes, 1 for HTTP messages and 2 for throwables.
                            openTransactionFailDialog(getStringTransactionError(response.body().getResultCode(), response.body().getResultDesc(), 0, getBaseContext()));

                            layoutProgress.setVisibility(View.GONE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    } else if (response.body().getResultCode().equals("202")) {
                        // For "202" the server's own description is shown unchanged.
                        openTransactionFailDialog(response.body().getResultDesc());

                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    } else if (response.body().getResultCode().equals("500")) {
                        // The "searchPaymentNotFound" field tags this dialog, so choosing "ok" in
                        // it reaches goMainScreen through sendOnSelectChoiceListener.
                        openSelectChoiceDialog("searchPaymentNotFound", getResources().getString(R.string.error_500));

                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    } else {
                        openTransactionFailDialog(getStringTransactionError(response.body().getResultCode(), response.body().getResultDesc(), 0, getBaseContext()));

                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                } else {
                    // On a non-2xx reply, the HTTP reason phrase from message() is compared with
                    // "500" rather than the status code.
                    if (response.message().equals("500")) {
                        openSelectChoiceDialog("searchPaymentNotFound", getResources().getString(R.string.error_500));

                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    } else {
                        openTransactionFailDialog(getStringTransactionError(response.message(), null, 1, getBaseContext()));

                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponsePaymentListAllModel> call, Throwable throwable) {
                // Reached when no response was obtained at all, for example a network error or a
                // body that could not be converted; the throwable's message feeds the error text.
                openTransactionFailDialog(getStringTransactionError(throwable.getMessage(), null, 2, getBaseContext()));

                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    private void initGetIntent() {
        if (getIntent() != null) {
            channel = getIntent().getStringExtra("channel");
        }
    }

    /**
     * Runs only after a successful load, so the switch bar stays hidden on every error path.
     */
    private void initViewPager() {
        contentSw.setVisibility(View.VISIBLE);

        setupTabIcons();

        viewPager2.setAdapter(createCardAdapter());

        // The strategy sets no tab text; it reuses the same selection helpers as the tab listener,
        // so each configured tab also restyles the switch.
        new TabLayoutMediator(tabLayout, viewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                if (tab.getPosition() == 0) {
                    chooseWaitForPaid();
                } else if (tab.getPosition() == 1) {
                    choosePaymentDone();
                }
            }
        }).attach();

        // goToHistory opens the second tab once; clearing it afterwards means a later opening
        // starts on the first tab unless the flag is set again.
        if (SingletonPayment.getInstance().getGoToHistory()) {
            choosePaymentDone();
        }
        SingletonPayment.getInstance().clearGoToHistory();
    }

    private PaymentListPagerAdapter createCardAdapter() {
        adapter = new PaymentListPagerAdapter(this);
        return adapter;
    }

    /**
     * Adds fill gravity and a listener that keeps the switch styling in step when the user swipes
     * or taps a tab.
     */
    private void setupTabIcons() {
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    chooseWaitForPaid();
                } else if (tab.getPosition() == 1) {
                    choosePaymentDone();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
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
                finish();
            }
        });

        // "I" selects the compensation title; any other channel value gets the premium title.
        if (channel.equals("I")) {
            toolbarTitle.setText(getResources().getString(R.string.compensate_for_damages_list));
        } else {
            toolbarTitle.setText(getResources().getString(R.string.paid_premium_list));
        }
    }

    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        // An empty stored token still produces the header value "bearer ".
        Authorization = "bearer " + accessToken;
    }

    private void checkLocaleSelected() {
        // Only the exact lowercase codes "th" and "en" map to a request locale; any other value
        // leaves localeSend untouched.
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }

    private void initFindViewById() {
        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        swWait = findViewById(R.id.txt_sw_wait);
        swWait.setOnClickListener(this);
        swDone = findViewById(R.id.txt_sw_done);
        swDone.setOnClickListener(this);
        viewPager2 = findViewById(R.id.view_pager2);
        tabLayout = findViewById(R.id.tab_layout);
        layoutProgress = findViewById(R.id.layout_progressbar);
        contentSw = findViewById(R.id.content_sw);
    }

    private void openTransactionFailDialog(String resultDesc) {
        TransactionFailDialog fm = new TransactionFailDialog();
        Bundle args = new Bundle();
        args.putString("resultDesc", resultDesc);
        fm.setArguments(args);
        fm.show(getSupportFragmentManager(), "TransactionFailDialog");
    }

    private void openSelectChoiceDialog(String field, String resultDesc) {
        SelectChoiceDialog fm = new SelectChoiceDialog();
        Bundle args = new Bundle();
        args.putString("field", field);
        args.putString("resultDesc", resultDesc);
        args.putString("from", "activity");
        fm.setArguments(args);
        // Showing a dialog after the state is saved throws IllegalStateException, so the dialog is
        // dropped in that case.
        if (getSupportFragmentManager().isStateSaved()) {
            return;
        }
        fm.show(getSupportFragmentManager(), "SelectChoiceDialog");
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the two switch labels; clicks on other views do
        // nothing.
        if (v == swWait) {
            chooseWaitForPaid();
        } else if (v == swDone) {
            choosePaymentDone();
        }
    }

    private void choosePaymentDone() {
        // getTabAt returns a tab only after initViewPager has attached the mediator, so these
        // helpers need the list to be loaded first.
        tabLayout.getTabAt(1).select();
        // The selected side gets the filled blue shape with white text, and the other side gets
        // the outlined shape with blue text.
        swWait.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_gray_radius_left));
        swDone.setBackground(getResources().getDrawable(R.drawable.shape_blue_radius_right));
        swWait.setTextColor(getResources().getColor(R.color.color_txt_blue));
        swDone.setTextColor(getResources().getColor(R.color.color_white));
    }

    private void chooseWaitForPaid() {
        tabLayout.getTabAt(0).select();
        swWait.setBackground(getResources().getDrawable(R.drawable.shape_blue_radius_left));
        swDone.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_gray_radius_right));
        swWait.setTextColor(getResources().getColor(R.color.color_white));
        swDone.setTextColor(getResources().getColor(R.color.color_txt_blue));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so the static handle does not keep a destroyed activity reachable.
        paymentListActivity = null;
    }

    /**
     * Unlike loadDataList, these two only toggle the overlay and leave touch input unchanged.
     */
    public void showProgress() {
        layoutProgress.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        layoutProgress.setVisibility(View.GONE);
    }

    @Override
    public void sendOnSelectChoiceListener(String choice, String field) {
        // Only "ok" on the "searchPaymentNotFound" dialog navigates; any other choice or field is
        // ignored.
        if (field.equals("searchPaymentNotFound") && choice.equals("ok")) {
            goMainScreen();
        }
    }

    private void goMainScreen() {
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK with CLEAR_TASK empties the current task, so MainActivity becomes its only
        // activity and back cannot return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
