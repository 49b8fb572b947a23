/*
 * Hosts a searchable two-tab contact screen for hospitals and clinics and a button that shows
 * every listed entry on a map. Setup runs as binding views, then toolbar, then ViewPager, then
 * filter box, because the later steps use the fields bound first. Each edit in the filter box is
 * stored in the static strFilter and sent to filterHospitalContact on both fragment classes. The
 * map button merges the clinic and hospital query lists kept in Singleton, saves the result back
 * to Singleton and starts MapsContactActivity, and onDestroy clears those lists and strFilter.
 */
package th.co.valrobex.smkall.contact.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.contact.adapter.SearchGarageContactAdapter;
import th.co.valrobex.smkall.contact.fragment.ClinicFragment;
import th.co.valrobex.smkall.contact.fragment.HospitalContactFragment;
import th.co.valrobex.smkall.contact.model.ResponseHospitalContactModel;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.service.common.model.Singleton;

public class SearchHospitalContactActivity extends MainApplicationActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private FrameLayout layoutProgress;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private EditText edtFilter;
    private ImageView imgSearch;
    private ImageView imgMap;
    /**
     * Static, shared by every instance; null before the first edit and again after onDestroy,
     * otherwise the last text the filter watcher saw.
     */
    public static String strFilter;

    /**
     * Indexed by tab position: 0 is the hospital tab and 1 the clinic tab, matching the order of
     * addFrag calls in addTabs.
     */
    private int[] tabIcon = {R.drawable.ic_hospital_contact_inactive, R.drawable.ic_clinic_contact_inactive};
    private int[] tabIconSelect = {R.drawable.ic_hospital_contact_active, R.drawable.ic_clinic_contact_active};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_hospital_contact);
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        // The window must draw the system bar backgrounds itself for setStatusBarColor to have a
        // visible effect, hence clearing translucent status and adding that flag.
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));
        initInstance();
    }

    private void initInstance() {
        initFindViewById();
        initToolbar();
        initViewPager();
        initSearchView();
    }

    private void initSearchView() {
        Typeface typeface = ResourcesCompat.getFont(this, R.font.prompt_light);
        edtFilter.setTypeface(typeface);
        // The three callbacks repeat the same store-and-send step; beforeTextChanged sees the text
        // before the edit, the other two see it after, and afterTextChanged runs last with the
        // current text.
        edtFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                strFilter = s.toString();
                HospitalContactFragment.newInstance().filterHospitalContact(s.toString());
                ClinicFragment.newInstance().filterHospitalContact(s.toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                strFilter = s.toString();
                HospitalContactFragment.newInstance().filterHospitalContact(s.toString());
                ClinicFragment.newInstance().filterHospitalContact(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                strFilter = s.toString();
                HospitalContactFragment.newInstance().filterHospitalContact(s.toString());
                ClinicFragment.newInstance().filterHospitalContact(s.toString());
            }
        });
    }

    private void initViewPager() {
        addTabs(viewPager);
        // Creates the two tabs from the adapter's pages; getTabAt(0) and getTabAt(1) in
        // setupTabIcons depend on this having run.
        tabLayout.setupWithViewPager(viewPager);
        setupTabIcons();
        setFontTabLayout();
    }

    private void initFindViewById() {
        toolbar = findViewById(R.id.toolbar);
        layoutProgress = findViewById(R.id.layout_progressbar);
        viewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tab_layout);
        edtFilter = findViewById(R.id.edt_filter);
        imgSearch = findViewById(R.id.img_search);
        imgSearch.setOnClickListener(this);
        imgMap = findViewById(R.id.img_map);
        imgMap.setOnClickListener(this);
    }

    private void addTabs(ViewPager viewPager) {
        SearchGarageContactAdapter adapter = new SearchGarageContactAdapter(getSupportFragmentManager());
        adapter.addFrag(new HospitalContactFragment(), getResources().getString(R.string.txt_hospital_contact));
        adapter.addFrag(new ClinicFragment(), getResources().getString(R.string.txt_clinic_contact));
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
    }

    private void setupTabIcons() {
        // Hospital tab starts active, matching page 0 opened in addTabs; clinic tab starts
        // inactive.
        tabLayout.getTabAt(0).setIcon(tabIconSelect[0]);
        tabLayout.getTabAt(1).setIcon(tabIcon[1]);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting position 1, for example, sets tabIcon[0] on tab 0 and tabIconSelect[1]
                // on tab 1, so one tab at a time has an active icon.
                if (tab.getPosition() == 0) {
                    tabLayout.getTabAt(0).setIcon(tabIconSelect[0]);
                } else {
                    tabLayout.getTabAt(0).setIcon(tabIcon[0]);
                }

                if (tab.getPosition() == 1) {
                    tabLayout.getTabAt(1).setIcon(tabIconSelect[1]);
                } else {
                    tabLayout.getTabAt(1).setIcon(tabIcon[1]);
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

    private void setFontTabLayout() {

        // Walks the tab strip (first child of the TabLayout) and sets the font on TextViews
        // directly inside each tab view, loading the asset once per label.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(Typeface.createFromAsset(getAssets(), "prompt_light.ttf"));
                }
            }
        }

    }

    /**
     * Up icon only, no title; tapping it finishes the activity.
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
     * Public toggles for the progress overlay; GONE removes it from layout as well as hiding it.
     */
    public void showProgress() {
        layoutProgress.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        layoutProgress.setVisibility(View.GONE);
    }

    /**
     * Reads the live box text; the local name shadows the static strFilter without touching it.
     */
    public String getTextFilter() {
        String strFilter = edtFilter.getText().toString();
        return strFilter;
    }

    @Override
    public void onClick(View v) {
        // Click routing by view reference: the search icon focuses the box and requests the soft
        // keyboard, and the map icon opens the merged map.
        if (v == imgSearch) {
            edtFilter.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(edtFilter, 0);
        } else if (v == imgMap) {
            goToMapActivity();
        }
    }

    private void goToMapActivity() {
        // Clinics are added before hospitals, the reverse of the tab order. Only the first element
        // of each Singleton list is read, and a source is skipped when it or its getHospitals() is
        // null or empty. For example, 4 clinics and 2 hospitals give 6 entries, the clinics at
        // indexes 0 to 3.
        List<ResponseHospitalContactModel.Hospital> listHospitalAll = new ArrayList<>();
        if (Singleton.getInstance().getClinicListForQuery() != null && Singleton.getInstance().getClinicListForQuery().size() > 0 && Singleton.getInstance().getClinicListForQuery().get(0).getHospitals() != null && Singleton.getInstance().getClinicListForQuery().get(0).getHospitals().size() > 0) {
            for (int i = 0; i < Singleton.getInstance().getClinicListForQuery().get(0).getHospitals().size(); i++) {
                // Entries are tagged "clinic" or "hospital" by source, the only record of origin
                // they keep in the merged list.
                Singleton.getInstance().getClinicListForQuery().get(0).getHospitals().get(i).setType("clinic");
                listHospitalAll.add(Singleton.getInstance().getClinicListForQuery().get(0).getHospitals().get(i));
            }
        }

        if (Singleton.getInstance().getHospitalListForQuery() != null && Singleton.getInstance().getHospitalListForQuery().size() > 0 && Singleton.getInstance().getHospitalListForQuery().get(0).getHospitals() != null && Singleton.getInstance().getHospitalListForQuery().get(0).getHospitals().size() > 0) {
            for (int i = 0; i < Singleton.getInstance().getHospitalListForQuery().get(0).getHospitals().size(); i++) {
                Singleton.getInstance().getHospitalListForQuery().get(0).getHospitals().get(i).setType("hospital");
                listHospitalAll.add(Singleton.getInstance().getHospitalListForQuery().get(0).getHospitals().get(i));
            }
        }
        Gson gson = new Gson();
        // The merged list goes through Singleton, saved even when empty; the intent only carries
        // from=hospital.
        Singleton.getInstance().saveHospitalListForQueryAll(listHospitalAll);
        Intent intent = new Intent(SearchHospitalContactActivity.this, MapsContactActivity.class);
        intent.putExtra("from", "hospital");
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears both source lists and the merged map list and resets the static filter, so the
        // next visit starts fresh.
        Singleton.getInstance().clearHospitalListForQuery();
        Singleton.getInstance().clearClinicListForQuery();
        Singleton.getInstance().clearHospitalListForQueryAll();
        strFilter = null;
    }
}
