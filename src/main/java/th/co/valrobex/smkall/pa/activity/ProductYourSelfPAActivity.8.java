package th.co.valrobex.smkall.pa.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import java.util.List;

import me.tankery.lib.circularseekbar.CircularSeekBar;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.pa.adapter.YourselfViewpagerAdapter;
import th.co.valrobex.smkall.pa.model.ResponseSumInsurePAModel;
import th.co.valrobex.smkall.renew.model.SingletonRenew;

public class ProductYourSelfPAActivity extends MainApplicationActivity implements View.OnClickListener {
    private Button btnChangePackage;
    private TextView txtSuminsureStart, txtSuminsureEnd, txtSumInsure;
    private Toolbar toolbar;
    private FrameLayout layoutProgress;
    private CircularSeekBar seekbarSumInsure;
    private TextView menuCoverage, menuExpandCoverage, menuDiscount;
    private ImageView imgTutorial;
    private TabLayout tabLayout;
    private RelativeLayout contentSuminsure, contentChangePackage;

    private String langSelected, localeSend;
    private static boolean changeSuminsure = false;
    private List<ResponseSumInsurePAModel.Suminsure> suminsureList;
    private SharedPreferences sharedPreferences;
    private String accessToken, Authorization;
    private static Double sumPremium;
    static private YourselfViewpagerAdapter adapter;
    private static ViewPager2 viewPager2;
    private static Button btnChoose, btnCoverage;
    private Double suminsure;
    public static boolean isChangeSuminsure;
    private boolean isRenew = false;
    private static TextView txtPremiumPrice;
    private static int pageShow;

    // sum of two dp sizes, each times its count, in px plus a fixed 300
    public static int convertDpToPx(Context context, int firstDp, int firstCount, int secondDp, int secondCount) {
        // Either count at zero or below gives 0 rather than the fixed 300. With density 2, 48 dp ×
        // 3 plus 56 dp × 2 gives 288 + 224 + 300 = 812 px.
        if (firstCount > 0 && secondCount > 0) {
            return Math.round(firstDp * context.getResources().getDisplayMetrics().density * firstCount
                    + secondDp * context.getResources().getDisplayMetrics().density * secondCount + 300.0F);
        }
        return 0;
    }

    private void initViewPager() {
        setupTabIcons();
        adapter = createCardAdapter();
        viewPager2.setAdapter(adapter);

        new TabLayoutMediator(tabLayout, viewPager2, new TabLayoutMediator.OnConfigureTabCallback() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab,int position) {
                if (tab.getPosition() == 0) {
                    pageShow = 0;
                    menuCoverageSelect();
                }
                else if (tab.getPosition() == 1){
                    pageShow = 1;
                    menuExpandCoverageSelect();
                }
                else if (tab.getPosition() == 2){
                    pageShow = 2;
                    menuDiscountSelect();
                }
            }
        }).attach();
    }

    // menu for viewpager slider
    private void setupTabIcons() {
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(@NonNull TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    pageShow = 0;
                    menuCoverageSelect();
                }
                else if (tab.getPosition() == 1){
                    pageShow = 1;
                    menuExpandCoverageSelect();

                }
                else if (tab.getPosition() == 2){
                    pageShow = 2;
                    menuDiscountSelect();
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * Requires a non-empty suminsureList; index 0 is read unguarded.
     */
    private void initSeekbar() {
        //set default suminsure used
        txtSuminsureStart.setText(suminsureList.get(0).getLabel());
        txtSuminsureEnd.setText(suminsureList.get(suminsureList.size() - 1).getLabel());
        // Starts at the first entry; a renew value replaces it only if an id matches.
        suminsure = suminsureList.get(0).getId();
        txtSumInsure.setText(getResources().getString(R.string.txt_sum_insure_yourself)+ " " + suminsureList.get(0).getLabel()+" "+getResources().getString(R.string.txt_baht));

        // check suminsure renew api if not null
        if (isRenew) {
            if (SingletonRenew.getInstance().getResponseRenewDetailPAModel() != null){
                if (SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicy() != null){
                    if (SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicy().getSuminsure() != null) {
                        for (int a = 0 ; a < suminsureList.size() ; a++) {
                            // Ids are matched by intValue, so fractions are ignored; with no match
                            // the first entry stays selected.
                            if (suminsureList.get(a).getId().intValue() == SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicy().getSuminsure().intValue()){
                                suminsure = suminsureList.get(a).getId();
                                txtSumInsure.setText(getResources().getString(R.string.txt_sum_insure_yourself)+ " " + suminsureList.get(a).getLabel()+" "+getResources().getString(R.string.txt_baht));
                                if (a == (suminsureList.size() - 1) ) {
                                    seekbarSumInsure.setProgress(1000000);
                                }
                                else {
                                    // Entries are spaced evenly over 0..1000000 by integer
                                    // division: five entries sit at 0, 250000, 500000, 750000 and
                                    // 1000000.
                                    seekbarSumInsure.setProgress((1000000 * a) / (suminsureList.size() - 1));
                                }
                                break;
                            }
                        }
                    }
                }
            }
        }

        seekbarSumInsure.setOnSeekBarChangeListener(new CircularSeekBar.OnCircularSeekBarChangeListener() {
            @Override
            public void onProgressChanged(CircularSeekBar circularSeekBar, float progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(CircularSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(CircularSeekBar seekBar) {
                // The thumb is snapped to an entry only when the drag ends, and the premium is
                // recalculated for that entry.
                float progressSeekbar = seekBar.getProgress();
                changeSuminsure = true;
                if (progressSeekbar == 0) { //progress = 0 go to start position
                    seekbarSumInsure.setProgress(0);
                    txtSumInsure.setText(getResources().getString(R.string.txt_sum_insure_yourself)+ " " + suminsureList.get(0).getLabel()+" "+getResources().getString(R.string.txt_baht));
                    suminsure = suminsureList.get(0).getId();
                    isChangeSuminsure = true;
                    calPremium();
                }
                else if (suminsureList.size() > 1 && progressSeekbar > (1000000 * (suminsureList.size() - 2)) / (suminsureList.size() - 1)) { //progress = (maxprogress * suminsureList.size - 2 ) / suminsureList.size - 1 go to last position
                    seekbarSumInsure.setProgress(1000000);
                    txtSumInsure.setText(getResources().getString(R.string.txt_sum_insure_yourself)+ " " + suminsureList.get((suminsureList.size() - 1)).getLabel()+" "+getResources().getString(R.string.txt_baht));
                    suminsure = suminsureList.get((suminsureList.size() - 1)).getId();
                    isChangeSuminsure = true;
                    calPremium();
                }
                else { // progress at else position please set correct position follow array size
                    // Between steps the thumb always snaps up to the next entry, never down. With
                    // five entries, 300000 falls in (250000, 500000] and becomes entry 2 at
                    // 500000. With a single entry the loop never runs, so only progress 0 selects
                    // it.
                    for (int c = 0 ; c < (suminsureList.size() - 1) ; c++) {
                        if (progressSeekbar > (1000000 * c) / (suminsureList.size() - 1) && progressSeekbar <= (1000000 * (c+1)) / (suminsureList.size() - 1)) {
                            seekbarSumInsure.setProgress((1000000 * (c+1)) / (suminsureList.size() - 1));
                            txtSumInsure.setText(getResources().getString(R.string.txt_sum_insure_yourself)+ " " + suminsureList.get((c + 1)).getLabel()+" "+getResources().getString(R.string.txt_baht));
                            suminsure = suminsureList.get((c + 1)).getId();
                            isChangeSuminsure = true;
                            calPremium();
                            break;
                        }
                    }
                }

            }
        });

        // Calculates the premium once for the default or renewed amount before any drag.
        calPremium();
    }
    
    private void initFindViewById() {
        layoutProgress = (FrameLayout)findViewById(R.id.layout_progressbar);
        toolbar = findViewById(R.id.toolbar);
        txtPremiumPrice = findViewById(R.id.txt_premium_price);
        txtSumInsure = findViewById(R.id.txt_sum_insure);
        seekbarSumInsure = findViewById(R.id.seekbar);
        txtSuminsureStart = findViewById(R.id.txt_suminsure_start);
        txtSuminsureEnd = findViewById(R.id.txt_suminsure_end);
        tabLayout = findViewById(R.id.tab_layout);
        btnChoose = findViewById(R.id.btn_choose);
        btnChoose.setOnClickListener(this);
        btnCoverage = findViewById(R.id.btn_coverage);
        btnCoverage.setOnClickListener(this);
        menuCoverage = findViewById(R.id.menu_coverage);
        menuCoverage.setOnClickListener(this);
        menuExpandCoverage = findViewById(R.id.menu_expand_coverage);
        menuExpandCoverage.setOnClickListener(this);
        menuDiscount = findViewById(R.id.menu_discount);
        menuDiscount.setOnClickListener(this);
        viewPager2 = findViewById(R.id.view_pager2);
        imgTutorial = findViewById(R.id.img_tutorial);
        imgTutorial.setOnClickListener(this);
        contentSuminsure = findViewById(R.id.content_suminsure);
        contentChangePackage = findViewById(R.id.content_change_package);
        btnChangePackage = findViewById(R.id.btn_package);
        btnChangePackage.setOnClickListener(this);
    }

    private YourselfViewpagerAdapter createCardAdapter() {
        // Stores the adapter in the shared field as well as returning it.
        adapter = new YourselfViewpagerAdapter(this);
        return adapter;
    }

    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        langSelected = sharedPreferences.getString(getString(R.string.status_lang),"");
        accessToken = sharedPreferences.getString(getString(R.string.access_token),"");
        Authorization = "bearer "+accessToken;
    }

    private void checkLocaleSelected() {
        // Any other value leaves localeSend unchanged. langSelected defaults to "", so equals
        // never sees null.
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if ( langSelected.equals("en")) {
            localeSend = "EN";
        }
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

    private void openTransactionFailDialog(String fail) {
        TransactionFailDialog failDialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", fail);
        failDialog.setArguments(bundle);
        failDialog.show(getSupportFragmentManager(), "TransactionFailDialog");
    }

    @Override
    public void onClick(View v) {
        if (v == menuCoverage){
           // Selecting the tab fires onTabSelected only when it changes. The direct call also
           // covers an already selected tab, since onTabReselected does nothing.
           tabLayout.getTabAt(0).select();
            menuCoverageSelect();
        }
        else if (v == menuExpandCoverage) {
            tabLayout.getTabAt(1).select();
            menuExpandCoverageSelect();
        }
        else if (v == menuDiscount) {
            tabLayout.getTabAt(2).select();
            menuDiscountSelect();
        }
        else if (v == btnCoverage) {
            // Both actions are skipped while sumPremium is zero. The comparison unboxes it, so it
            // must already be set.
            if (sumPremium != 0) {
                setDataCoverage("coverage");
            }
        }
        else if (v == btnChoose) {
            if (sumPremium != 0) {
                setDataCoverage("quotation");
            }
        }
        else if (v == imgTutorial) {
            Intent intent = new Intent(ProductYourSelfPAActivity.this, TutorialYourselfActivity.class);
            startActivity(intent);
        }
        else if (v == btnChangePackage) {
            goChangePackage();
        }
    }

    private void goChangePackage() {
        // Data is cleared before leaving, and finish keeps this screen off the back stack.
        // Returning to the package list then starts fresh.
        clearAllData();
        if (isRenew) {
            // In renew mode the package selection is reset to its default as well.
            setDefaultDataPackageSelect();
        }
        Intent intent = new Intent(ProductYourSelfPAActivity.this, ProductPAActivity.class);
        startActivity(intent);
        finish();
    }
}
