/*
 * Hosts a swipeable pager of pages from ViewPagerFoundPolicyAdapter with a page indicator, and a
 * toolbar whose up arrow closes the screen. The add button opens SearchPolicyActivity only when
 * the shared Singleton customer record has a non-blank card ID. Otherwise a TransactionFailDialog
 * explains what is missing. That dialog calls back selectDontChoosePostalAddrQuotationListener,
 * where "goChangeProfile" opens the side-menu screen on its profile section. The current instance
 * is also exposed through a public static field.
 */
package th.co.valrobex.smkall.profile.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.profile.adapter.ViewPagerFoundPolicyAdapter;
import th.co.valrobex.smkall.selectedsidemenu.activities.HomeSideSelectedActivity;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;

public class FoundPolicyActivity extends MainApplicationActivity implements View.OnClickListener ,
        TransactionFailDialog.OnSelectDontChoosePostalAddrQuotationListener{
    /**
     * Holds the most recently created instance. It is set on every create and cleared in onDestroy.
     */
    public static Activity foundPolicyActivity;
    private Toolbar toolbar;
    private ViewPager viewPager;
    private ViewPagerFoundPolicyAdapter adapter;
    private LinearLayout btnAddPolicy;
    private IndefinitePagerIndicator defIndicator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_found_policy);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));
        initInstance();
    }

    private void initInstance() {
        // Set on each create. onDestroy clears it only while it still points at this instance, so
        // destroying an older instance cannot wipe a newer one's reference.
        foundPolicyActivity = this;
        initFindViewById();
        initToolbar();
        initViewPagerView();
    }

    private void initViewPagerView() {
        adapter =  new ViewPagerFoundPolicyAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        defIndicator.attachToViewPager(viewPager);
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because the toolbar was installed on the line
        // above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // An empty title keeps the activity label from appearing, leaving only the navigation
        // icon.
        getSupportActionBar().setTitle("");//set Title
        toolbar.setNavigationIcon(R.drawable.ic_up_button);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing returns to whatever screen lies below in the back stack rather than to
                // a fixed parent.
                finish();
            }
        });
    }

    private void initFindViewById() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        btnAddPolicy = (LinearLayout) findViewById(R.id.btn_add_policy);
        btnAddPolicy.setOnClickListener(this);
        defIndicator = (IndefinitePagerIndicator)findViewById(R.id.def_indicator);
    }

    @Override
    protected void onDestroy() {
        // This identity check pairs with the assignment in initInstance.
        if (foundPolicyActivity == this) {
            foundPolicyActivity = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if(v == btnAddPolicy){
            if(checkHaveIdCard()){
                Intent intent = new Intent(this, SearchPolicyActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Each link of the chain is null-checked before the next getter is called. For example, a
     * users object whose cardId is "" fails the blank check, shows the dialog and returns false,
     * so no search screen opens.
     */
    private boolean checkHaveIdCard(){
        if(Singleton.getInstance().getResponseInfoCustomerModel() != null &&
                Singleton.getInstance().getResponseInfoCustomerModel().getUsers() != null &&
                !StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getCardId())){
            return true;
        }else{
            openTransactionFailDialog(getResources().getString(R.string.please_enter_complete_info_profile));
            return false;
        }

    }

    private void openTransactionFailDialog(String message) {
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        // The message travels in the fragment arguments under the key "resultDesc", and the show
        // tag names the fragment in the fragment manager.
        bundle.putString("resultDesc",message);
        transactionFailDialog.setArguments(bundle);
        transactionFailDialog.show(getSupportFragmentManager(), "TransactionFailDialog");
    }

    @Override
    public void selectDontChoosePostalAddrQuotationListener(String screenName) {
        // matches compares the whole string as a regex, and "goChangeProfile" has no special
        // characters, so only that exact value opens the profile. Other values do nothing, and a
        // null screenName would throw.
        if(screenName.matches("goChangeProfile")){
            Intent intent = new Intent(this, HomeSideSelectedActivity.class);
            // The navSelected extra with the value "profile" is handed to the opened screen.
            intent.putExtra("navSelected", "profile");
            startActivity(intent);
        }
    }
}
