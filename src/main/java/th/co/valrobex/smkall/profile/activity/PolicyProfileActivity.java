/*
 * Shows one policy's summary from the Singleton's customer profile model and hosts a ViewPager2
 * whose tabs 0 and 1 drive a custom coverage/document menu row. onCreate styles the status bar,
 * then initInstance binds views, reads the language and token from default SharedPreferences,
 * fills the header rows by product code, deletes a temporary download folder and wires the pager
 * to the TabLayout. The field pageShow is shared by tab selection, menu clicks and the
 * global-layout listener, which uses it to choose which stored height to give the pager. onDestroy
 * deletes the folder again and clears the Singleton's document query list.
 */
package th.co.valrobex.smkall.profile.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.profile.adapter.PolicyProfileAdapter;
import th.co.valrobex.smkall.profile.adapter.PolicyProfileViewpagerAdapter;
import th.co.valrobex.smkall.profile.fragment.CoveragePolicyProfileFragment;
import th.co.valrobex.smkall.profile.fragment.DocumentPolicyProfileFragment;
import th.co.valrobex.smkall.profile.manager.DocumentPolicyProfileService;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;

/**
 * Implements View.OnClickListener so the two custom menu rows can route their clicks to onClick.
 */
public class PolicyProfileActivity extends MainApplicationActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private FrameLayout layoutProgress;
    private TextView txtPolicyNo, txtDateCoverage, txtInsureType, txtPolicyTitle, txtInsurerName, txtCarNo, txtPolicyType, txtPolicyCompNo, txtLocation;
    private SharedPreferences sharedPreferences;
    private String langSelected, Authorization, accessToken, localeSend;
    private TabLayout tabLayout;
    private ViewPager2 viewPager;
    private PolicyProfileViewpagerAdapter adapter;
    /**
     * pageShow selects the stored pager height in setUpHeightViewPager: 0 coverage, 1 document, 2
     * claim; it starts at 1 and is rewritten on every tab or menu change.
     */
    private int pageShow = 1, tabIcon[] = {R.drawable.ic_coverage_profile_blue, R.drawable.ic_policy_profile_blue, R.drawable.ic_history_profile_blue};
    private int tabIconSelect[] = {R.drawable.ic_coverage_profile_orange, R.drawable.ic_policy_profile_orange, R.drawable.ic_history_profile_orange};
    private TextView txtCoverage, txtPolicyDoc;
    private LinearLayout menuCoverage, menuPolicyDoc, contentCarLicense, contentPolicyType, contentDateCoverage, contentInsureType, contentInsurerName, contentPolicyCompNo, contentLocation;
    private ImageView imgCoverage, imgPolicyDoc;

    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Non-null once the height listener has been registered, which stops onResume from adding a
     * second copy.
     */
    private ViewTreeObserver.OnGlobalLayoutListener heightLayoutListener;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy_profile);

        Window window = getWindow();
        // setStatusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
        // FLAG_TRANSLUCENT_STATUS cleared, so these flags come before the color.
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));

        initInstance();
    }

    private void initInstance() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Order matters: views must be bound before anything touches them, and initLanguage must
        // run before checkLocaleSelected, which sets localeSend that setData reads for date
        // formatting.
        initFindViewById();
        initToolbar();
        initLanguage();
        checkLocaleSelected();
        setData();
        clearPolicyData();
        initViewPager();

    }

    private void clearPolicyData(){
        // Targets a fixed subfolder of the public Downloads directory; the same folder is deleted
        // here at start-up and again in onDestroy.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/Temp SMK aLL");
        try {
            // Commons IO deletes the folder and everything in it; an IOException is only logged,
            // so a failed delete never stops the screen from opening.
            FileUtils.deleteDirectory(dir);
        } catch (IOException e) {
            Log.e("delete fail", String.valueOf(e.getMessage()));
        }
    }

    private void startServiceTerminate(){
        // Explicit intent with no extras; the service gets nothing from this activity but the
        // start request.
        Intent intent = new Intent(PolicyProfileActivity.this, DocumentPolicyProfileService.class);
        startService(intent);
    }

    /**
     * Assumes the profile model and its product code are non-null, since equals is called on the
     * code. A code matching none of the five branches leaves every row at its layout default, with
     * only the policy number filled in.
     */
    private void setData(){
        Gson gson = new Gson();
        // Each Singleton.getInstance() call here discards its result; the values come from the
        // static getters that follow.
        Singleton.getInstance();
        Log.e("11223", gson.toJson(Singleton.getCustomerProfileDetailModel()));

        Singleton.getInstance();
        txtPolicyNo.setText(Singleton.getCustomerProfileDetailModel().getPolicyNumberFormat());

        Singleton.getInstance();
        if (Singleton.getCustomerProfileDetailModel().getProductCode().equals("MO")) {
            txtPolicyTitle.setText(getResources().getString(R.string.txt_car_insure));

            contentCarLicense.setVisibility(View.VISIBLE);
            contentPolicyType.setVisibility(View.VISIBLE);
            contentDateCoverage.setVisibility(View.GONE);
            contentInsureType.setVisibility(View.GONE);
            contentInsurerName.setVisibility(View.GONE);
            contentLocation.setVisibility(View.GONE);

            Singleton.getInstance();
            txtPolicyType.setText(Singleton.getCustomerProfileDetailModel().getProductDesc());

            Singleton.getInstance();
            // A blank compulsory policy number sets "-" and hides the row, so the placeholder is
            // never visible.
            if (!StringUtils.isBlank(Singleton.getCustomerProfileDetailModel().getPolicyNumberFormatCom())) {
                Singleton.getInstance();
                txtPolicyCompNo.setText(Singleton.getCustomerProfileDetailModel().getPolicyNumberFormatCom());
                contentPolicyCompNo.setVisibility(View.VISIBLE);
            } else {
                txtPolicyCompNo.setText("-");
                contentPolicyCompNo.setVisibility(View.GONE);
            }

            Singleton.getInstance();
            String carLicense = "";
            String carProvince = "";
            if(!StringUtils.isBlank(Singleton.getCustomerProfileDetailModel().getCarLicense())){
                 Singleton.getInstance();
                carLicense = Singleton.getCustomerProfileDetailModel().getCarLicense().trim();
            }

            Singleton.getInstance();
            if(!StringUtils.isBlank(Singleton.getCustomerProfileDetailModel().getCarProvince())) {
                Singleton.getInstance();
                carProvince = Singleton.getCustomerProfileDetailModel().getCarProvince().trim();
            }


            // Each part is trimmed only when non-blank; with both blank the text is a single
            // space.
            txtCarNo.setText(carLicense+" "+carProvince);
        } else if (Singleton.getCustomerProfileDetailModel().getProductCode().equals("TA")){
            Singleton.getInstance();
            if(!StringUtils.isBlank(Singleton.getCustomerProfileDetailModel().getProductDesc())) {
                Singleton.getInstance();
                txtPolicyTitle.setText(Singleton.getCustomerProfileDetailModel().getProductDesc());
            }else{
                // Falls back to a fixed resource title when the product description is blank.
                txtPolicyTitle.setText(getResources().getString(R.string.domestic_travel));
            }

            contentCarLicense.setVisibility(View.GONE);
            contentPolicyType.setVisibility(View.GONE);
            contentPolicyCompNo.setVisibility(View.GONE);
            contentDateCoverage.setVisibility(View.VISIBLE);
            contentInsureType.setVisibility(View.VISIBLE);
            contentInsurerName.setVisibility(View.GONE);
            contentLocation.setVisibility(View.GONE);

            Singleton.getInstance();
            txtInsureType.setText(Singleton.getCustomerProfileDetailModel().getProductDesc());

            // localeSend is null when the saved language is neither "th" nor "en"; calling equals
            // on the literal keeps that case safe and sends it to the else branch.
            if ("TH".equals(localeSend)) {
                // Thai locale shows dates in the Buddhist era (Gregorian year + 543)
                String policyDateStart= "";
                Singleton.getInstance();
                if(!StringUtils.isBlank(Singleton.getCustomerProfileDetailModel().getEffectiveDateSrt())){
                    Singleton.getInstance();
                    // Expects day/month/year separated by slashes, e.g. a year piece of 2000 is
                    // shown as 2543; fewer than three pieces or a non-numeric year throws here.
                    String[] policyDate = Singleton.getCustomerProfileDetailModel().getEffectiveDateSrt().split("/");
                    policyDateStart = policyDate[0] + "/" + policyDate[1] + "/" + (Integer.parseInt(policyDate[2]) + 543);
                }

                String policyDateEnd = "";
                Singleton.getInstance();
                if(!StringUtils.isBlank(Singleton.getCustomerProfileDetailModel().getExpiryDateSrt())) {
                    Singleton.getInstance();
                    String[] policyDate = Singleton.getCustomerProfileDetailModel().getExpiryDateSrt().split("/");
                    policyDateEnd = policyDate[0] + "/" + policyDate[1] + "/" + (Integer.parseInt(policyDate[2]) + 543);
                }
                // Joined with "-" and no spaces, unlike the other locale's " - "; an empty side
                // leaves a bare dash.
                txtDateCoverage.setText(policyDateStart + "-" + policyDateEnd);

            } else {
                Singleton.getInstance();
                // Uses the raw strings, so a null date shows as the text "null".
                txtDateCoverage.setText(Singleton.getCustomerProfileDetailModel().getEffectiveDateSrt() + " - " + Singleton.getCustomerProfileDetailModel().getExpiryDateSrt());
            }
        } else if (Singleton.getCustomerProfileDetailModel().getProductCode().equals("PA")) {
            contentCarLicense.setVisibility(View.GONE);
            contentPolicyCompNo.setVisibility(View.GONE);
            contentDateCoverage.setVisibility(View.GONE);
            contentLocation.setVisibility(View.GONE);
            contentPolicyType.setVisibility(View.VISIBLE);

            Singleton.getInstance();
            txtPolicyTitle.setText(Singleton.getCustomerProfileDetailModel().getProductDesc());
            Singleton.getInstance();
            if(!StringUtils.isBlank(Singleton.getCustomerProfileDetailModel().getPackageCode())){
                Singleton.getInstance();
                // Package code "696" hides the policy-type row and swaps the title for the
                // policy_type_covid string; txtPolicyType is still filled below but stays hidden.
                if(Singleton.getCustomerProfileDetailModel().getPackageCode().equals("696")){
                    contentPolicyType.setVisibility(View.GONE);
                    txtPolicyTitle.setText(getResources().getString(R.string.policy_type_covid));
                }
            }

            contentInsureType.setVisibility(View.GONE);
            contentInsurerName.setVisibility(View.VISIBLE);
            Singleton.getInstance();
            txtPolicyType.setText(Singleton.getCustomerProfileDetailModel().getProductDesc());
            Singleton.getInstance();
            txtInsurerName.setText(Singleton.getCustomerProfileDetailModel().getFirstName() + " " + Singleton.getCustomerProfileDetailModel().getLastName());
        } else if (Singleton.getCustomerProfileDetailModel().getProductCode().equals("HI")) {
            contentCarLicense.setVisibility(View.GONE);
            contentPolicyCompNo.setVisibility(View.GONE);
            contentDateCoverage.setVisibility(View.GONE);
            contentPolicyType.setVisibility(View.GONE);
            contentLocation.setVisibility(View.GONE);

            Singleton.getInstance();
            txtPolicyTitle.setText(Singleton.getCustomerProfileDetailModel().getProductDesc());

            Singleton.getInstance();
            if(!StringUtils.isBlank(Singleton.getCustomerProfileDetailModel().getPackageCode())){
                Singleton.getInstance();
                // Same package-code check as the PA branch, but here only the title changes, since
                // the policy-type row is already hidden.
                if(Singleton.getCustomerProfileDetailModel().getPackageCode().equals("696")){
                    txtPolicyTitle.setText(getResources().getString(R.string.policy_type_covid));
                }
            }
            Singleton.getInstance();
            txtInsureType.setText(Singleton.getCustomerProfileDetailModel().getProductDesc());

            contentInsureType.setVisibility(View.VISIBLE);
            contentInsurerName.setVisibility(View.VISIBLE);
            Singleton.getInstance();
            txtInsurerName.setText(Singleton.getCustomerProfileDetailModel().getFirstName() + " " + Singleton.getCustomerProfileDetailModel().getLastName());
        } else if (Singleton.getCustomerProfileDetailModel().getProductCode().equals("FR")) {
            contentCarLicense.setVisibility(View.GONE);
            contentPolicyCompNo.setVisibility(View.GONE);
            contentDateCoverage.setVisibility(View.GONE);
            contentPolicyType.setVisibility(View.GONE);
            contentLocation.setVisibility(View.VISIBLE);
            contentInsureType.setVisibility(View.VISIBLE);
            contentInsurerName.setVisibility(View.GONE);

            txtPolicyTitle.setText(getResources().getString(R.string.fire_insurance));

            Singleton.getInstance();
            // The location row shows only the asset house number from the model.
            txtLocation.setText(Singleton.getCustomerProfileDetailModel().getAssethouseNo());
            txtInsureType.setText(getResources().getString(R.string.fire_insurance));
        }

    }

    /**
     * Walks the TabLayout's first child, the strip holding one view per tab, and sets the asset
     * typeface on every TextView inside each tab; the typeface is loaded from assets on every
     * call.
     */
    private void setFontTabLayout() {
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(Typeface.createFromAsset(this.getAssets(), "prompt_light.ttf"));
                }
            }
        }
    }

    //init Viewpaper
    private void initViewPager() {
        // The selection listener is added before the adapter and mediator are attached.
        setupTabIcons();
        viewPager.setAdapter(createCardAdapter());

        // The mediator calls onConfigureTab once per tab it builds, in position order, so with
        // tabs 0 and 1 the menu ends in the document state; positions above 1 change nothing.
        new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                if (tab.getPosition() == 0) {
                    pageShow = 0;
                    menuCoverageSelect();
                }else if (tab.getPosition() == 1) {
                    pageShow = 1;
                    menuPolicySelect();
                }
            }
        }).attach();
    }

    /**
     * Keeps the adapter in a field as well as returning it for setAdapter.
     */
    private PolicyProfileViewpagerAdapter createCardAdapter() {
        adapter = new PolicyProfileViewpagerAdapter(this);
        return adapter;
    }

    /**
     * Builds an older ViewPager adapter with the coverage and document fragments and opens on item
     * 1; it does not touch the ViewPager2 field.
     */
    private void addTabs(ViewPager viewPager) {
        PolicyProfileAdapter adapter = new PolicyProfileAdapter(getSupportFragmentManager());
        adapter.addFrag(new CoveragePolicyProfileFragment(), getResources().getString(R.string.tab_coverage_policy_profile));
        adapter.addFrag(new DocumentPolicyProfileFragment(), getResources().getString(R.string.tab_document_policy_profile));
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(1);
    }

    // Tab gravity and tab selection handling
    private void setupTabIcons() {
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Unselect and reselect do nothing; only a newly selected tab updates pageShow, the menu
        // row and the tab fonts.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    pageShow = 0;
                    menuCoverageSelect();
                }
                if (tab.getPosition() == 1) {
                    pageShow = 1;
                    menuPolicySelect();
                }
                setFontTabLayout();
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


    }

    /**
     * Puts the document entry in orange and coverage in blue, and sets pageShow to 1 so the next
     * layout pass applies the document height.
     */
    private void menuPolicySelect(){
        pageShow = 1;
        imgCoverage.setImageDrawable(getResources().getDrawable(R.drawable.ic_coverage_profile_blue));
        imgPolicyDoc.setImageDrawable(getResources().getDrawable(R.drawable.ic_policy_profile_orange));
        txtCoverage.setTextColor(getResources().getColor(R.color.color_txt_blue));
        txtPolicyDoc.setTextColor(getResources().getColor(R.color.color_orange));
    }

    /**
     * Mirror of menuPolicySelect: coverage in orange, document in blue, pageShow 0.
     */
    private void menuCoverageSelect(){
        pageShow = 0;
        imgCoverage.setImageDrawable(getResources().getDrawable(R.drawable.ic_coverage_profile_orange));
        imgPolicyDoc.setImageDrawable(getResources().getDrawable(R.drawable.ic_policy_profile_blue));
        txtCoverage.setTextColor(getResources().getColor(R.color.color_orange));
        txtPolicyDoc.setTextColor(getResources().getColor(R.color.color_txt_blue));
    }


    private void setUpHeightViewPager() {
        if (heightLayoutListener != null) {
            return;
        }
        // Runs on every layout pass of the pager's tree and resizes the pager to the current
        // page's stored height while keeping its width.
        heightLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                int width = viewPager.getWidth();
                // Stays 1 pixel if pageShow holds a value other than 0, 1 or 2.
                int height = 1;

                if (pageShow == 0) {
                    Singleton.getInstance();
                    height = Singleton.getHeightPolicyCoverageProfileViewpager();
                } else if (pageShow == 1) {
                    Singleton.getInstance();
                    height = Singleton.getHeightPolicyDocumentProfileViewpager();
                } else if (pageShow == 2) {
                    Singleton.getInstance();
                    height = Singleton.getHeightPolicyClaimProfileViewpager();
                }
                // Setting new layout params triggers another layout pass; returning when width and
                // height already match stops the listener from looping on itself.
                if (viewPager.getLayoutParams().width == width && viewPager.getLayoutParams().height == height) {
                    return;
                }
                params.width = width;
                params.height = height;
                // The fresh params are WRAP_CONTENT-based with width and height then overwritten;
                // they replace whatever params the pager had.
                viewPager.setLayoutParams(params);
            }
        };
        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(heightLayoutListener);
    }

    private void initFindViewById() {
        toolbar = findViewById(R.id.toolbar);
        txtPolicyNo = findViewById(R.id.txt_policy_no);
        contentPolicyCompNo = findViewById(R.id.content_policy_comp_no);
        contentCarLicense = findViewById(R.id.content_car_license);
        contentPolicyType = findViewById(R.id.content_policy_type);
        contentDateCoverage = findViewById(R.id.content_date_coverage);
        contentInsureType = findViewById(R.id.content_insure_type);
        contentInsurerName = findViewById(R.id.content_insurer_name);
        txtPolicyCompNo = findViewById(R.id.txt_policy_comp_no);
        txtCarNo = findViewById(R.id.txt_car_no);
        txtPolicyType = findViewById(R.id.txt_policy_type);
        layoutProgress = findViewById(R.id.layout_progressbar);
        viewPager = findViewById(R.id.view_pager2);
        tabLayout = findViewById(R.id.tab_layout);
        txtDateCoverage = findViewById(R.id.txt_date_coverage);
        txtInsureType = findViewById(R.id.txt_insure_type);
        txtPolicyTitle = findViewById(R.id.txt_policy_title);
        txtInsurerName = findViewById(R.id.txt_insurer_name);

        menuCoverage = findViewById(R.id.menu_coverage);
        menuCoverage.setOnClickListener(this);
        menuPolicyDoc = findViewById(R.id.menu_policy_doc);
        menuPolicyDoc.setOnClickListener(this);
        imgCoverage = findViewById(R.id.img_coverage);
        imgPolicyDoc = findViewById(R.id.img_policy_doc);
        txtCoverage = findViewById(R.id.txt_coverage);
        txtPolicyDoc = findViewById(R.id.txt_policy_doc);
        contentLocation = findViewById(R.id.content_location);
        txtLocation = findViewById(R.id.txt_location);
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        // The title is emptied so the toolbar shows no label; the up icon simply finishes the
        // activity.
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
    }

    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Both keys come from string resources and default to an empty string when not saved.
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        // Prefixes the saved token with "bearer "; an empty token still yields "bearer ".
        Authorization = "bearer " + accessToken;

    }

    private void checkLocaleSelected() {
        // Any other saved value leaves localeSend unchanged, null on first run.
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }

    /**
     * While this layout is visible, onBackPressed ignores the back key.
     */
    public void showProgress() {
        layoutProgress.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        layoutProgress.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs on every return to the screen; the guard inside setUpHeightViewPager keeps
        // the listener single, while the screen_view event is logged each time.
        setUpHeightViewPager();
        setAnalyticScreenView();
    }

    @Override
    public void onBackPressed() {
        // Back navigation is blocked while the progress bar is shown
        if (layoutProgress.getVisibility() == View.GONE){
            // Normal back handling runs only when the progress layout is GONE; INVISIBLE also
            // blocks it.
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Deletes the temp folder and clears the Singleton's document query list before the
        // superclass teardown, so the next opening of this screen starts without them.
        clearPolicyData();
        Singleton.getInstance();
        Singleton.clearDocumentPolicyListForQuery();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if(v == menuCoverage){
            // Selecting a tab that is already selected fires onTabReselected rather than
            // onTabSelected, so the direct menu call below keeps the row styled in that case too.
            tabLayout.getTabAt(0).select();
            menuCoverageSelect();
        }else if(v == menuPolicyDoc){
            tabLayout.getTabAt(1).select();
            menuPolicySelect();
        }
    }

    private void setAnalyticScreenView(){
        Bundle bundle = new Bundle();
        // Standard Firebase screen_view event with screen_name and screen_class parameters.
        bundle.putString("screen_name", "My policy");
        bundle.putString("screen_class", "PolicyProfileActivity");
        mFirebaseAnalytics.logEvent("screen_view", bundle);
    }
}
