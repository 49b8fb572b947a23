/*
 * Hosts a searchable three-tab contact screen and a button that shows every listed entry on a map.
 * initInstance binds the views, sets up the toolbar, builds the ViewPager with its three
 * fragments, then wires the filter box, in that order because each later step uses fields bound by
 * the first. Every edit in the filter box is copied into the static strFilter and passed to
 * filterGarageContact on each of the three fragment classes. The map button merges the three query
 * lists held by Singleton into one list, saves it back to Singleton and starts
 * MapsContactActivity, and onDestroy clears those lists and strFilter.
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
import th.co.valrobex.smkall.contact.fragment.DepartmentStoreContactFragment;
import th.co.valrobex.smkall.contact.fragment.GarageContactFragment;
import th.co.valrobex.smkall.contact.fragment.GlassStoreContactFragment;
import th.co.valrobex.smkall.contact.model.ResponseGarageContactModel;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.service.common.model.Singleton;

public class SearchGarageContactActivity extends MainApplicationActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private FrameLayout layoutProgress;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private EditText edtFilter;
    private ImageView imgSearch;
    private ImageView imgMap;
    /**
     * Static, so it is shared by every instance and outlives any one of them. It holds the latest
     * text seen by the filter watcher, is null until the first edit, and is set back to null in
     * onDestroy.
     */
    public static String strFilter;

    /**
     * Parallel arrays indexed by tab position, in the same order as the fragments added in
     * addTabs, so positions 0, 1 and 2 use entries 0, 1 and 2. A tab shows its tabIconSelect icon
     * while selected and its tabIcon icon otherwise.
     */
    private int[] tabIcon = {R.drawable.ic_garage_contact_inactive, R.drawable.ic_repair_garage_contact_inactive, R.drawable.ic_glass_contact_inactive};
    private int[] tabIconSelect = {R.drawable.ic_garage_contact_active, R.drawable.ic_repair_garage_contact_active, R.drawable.ic_glass_contact_active};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_garage_contact);
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        // Translucent status and no-limits are cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is
        // added because the window only paints the colour given to setStatusBarColor when it draws
        // the system bar backgrounds itself.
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
        // All three callbacks do the same work, so one keystroke stores and sends the text three
        // times. beforeTextChanged receives the text as it was before the edit, while
        // onTextChanged and afterTextChanged receive the new text, so the value stored last
        // matches the box.
        edtFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                strFilter = s.toString();
                GarageContactFragment.newInstance().filterGarageContact(s.toString());
                DepartmentStoreContactFragment.newInstance().filterGarageContact(s.toString());
                GlassStoreContactFragment.newInstance().filterGarageContact(s.toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                strFilter = s.toString();
                GarageContactFragment.newInstance().filterGarageContact(s.toString());
                DepartmentStoreContactFragment.newInstance().filterGarageContact(s.toString());
                GlassStoreContactFragment.newInstance().filterGarageContact(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                strFilter = s.toString();
                GarageContactFragment.newInstance().filterGarageContact(s.toString());
                DepartmentStoreContactFragment.newInstance().filterGarageContact(s.toString());
                GlassStoreContactFragment.newInstance().filterGarageContact(s.toString());
            }
        });
    }

    private void initViewPager() {
        addTabs(viewPager);
        // setupWithViewPager creates one tab per adapter page, titled with the strings passed to
        // addFrag, so the three tabs exist only after this call; setupTabIcons and
        // setFontTabLayout both rely on them.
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
        adapter.addFrag(new GarageContactFragment(), getResources().getString(R.string.garage_contact));
        adapter.addFrag(new DepartmentStoreContactFragment(), getResources().getString(R.string.department_store_contact));
        adapter.addFrag(new GlassStoreContactFragment(), getResources().getString(R.string.glass_store_contact));
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
    }

    private void setupTabIcons() {
        // Tab 0 starts with its active icon because addTabs opened page 0; tabs 1 and 2 start
        // inactive.
        tabLayout.getTabAt(0).setIcon(tabIconSelect[0]);
        tabLayout.getTabAt(1).setIcon(tabIcon[1]);
        tabLayout.getTabAt(2).setIcon(tabIcon[2]);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each of the three checks gives the selected tab its active icon and resets the
                // others, so one tab at a time shows an active icon. For example, selecting
                // position 2 sets tabIcon[0] and tabIcon[1] on tabs 0 and 1 and tabIconSelect[2]
                // on tab 2.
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

                if (tab.getPosition() == 2) {
                    tabLayout.getTabAt(2).setIcon(tabIconSelect[2]);
                } else {
                    tabLayout.getTabAt(2).setIcon(tabIcon[2]);
                }

                // Runs on every selection, so each tab switch loads the font asset again for every
                // tab label.
                setFontTabLayout();
            }

            // Left empty because onTabSelected already resets the icon of the tab that lost
            // selection.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void setFontTabLayout() {

        // Relies on the TabLayout's first child being a strip with one ViewGroup per tab, and sets
        // the font only on TextViews that are direct children of each tab view. createFromAsset
        // runs once per label found, so three tabs load the asset three times per call.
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
     * The title is blanked so the toolbar shows only the up icon, and pressing that icon finishes
     * this activity.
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
     * Public so code outside this class can toggle the progress overlay; GONE also takes the
     * overlay out of layout rather than only hiding it.
     */
    public void showProgress() {
        layoutProgress.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        layoutProgress.setVisibility(View.GONE);
    }

    /**
     * Reads the EditText directly, so it returns the box's text even while strFilter is null. The
     * local variable shadows the static field of the same name and leaves it unchanged.
     */
    public String getTextFilter() {
        String strFilter = edtFilter.getText().toString();
        return strFilter;
    }

    @Override
    public void onClick(View v) {
        // Views are compared by reference with the two icons bound in initFindViewById. The search
        // icon focuses the filter box and asks the input method to show the soft keyboard for it.
        if (v == imgSearch) {
            edtFilter.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(edtFilter, 0);
        } else if (v == imgMap) {
            goToMapActivity();
        }
    }

    private void goToMapActivity() {
        // Merges the three Singleton query lists in the order garage, department store, glass
        // store. Only the first element of each list is read, and a source is skipped when the
        // list or that element's getGarages() is null or empty. For example, 3 garages, an empty
        // department list and 2 glass stores give 5 entries, garages first.
        List<ResponseGarageContactModel.Garage> listGarageAll = new ArrayList<>();
        if (Singleton.getInstance().getGarageListForQuery() != null && Singleton.getInstance().getGarageListForQuery().size() > 0 && Singleton.getInstance().getGarageListForQuery().get(0).getGarages() != null && Singleton.getInstance().getGarageListForQuery().get(0).getGarages().size() > 0) {
            for (int i = 0; i < Singleton.getInstance().getGarageListForQuery().get(0).getGarages().size(); i++) {
                // Tagged "garage", "department" or "glass" by source, which is the only record of
                // origin an entry carries in the merged list.
                Singleton.getInstance().getGarageListForQuery().get(0).getGarages().get(i).setType("garage");
                listGarageAll.add(Singleton.getInstance().getGarageListForQuery().get(0).getGarages().get(i));
            }
        }

        if (Singleton.getInstance().getDepartmentStoreListForQuery() != null && Singleton.getInstance().getDepartmentStoreListForQuery().size() > 0 && Singleton.getInstance().getDepartmentStoreListForQuery().get(0).getGarages() != null && Singleton.getInstance().getDepartmentStoreListForQuery().get(0).getGarages().size() > 0) {
            for (int i = 0; i < Singleton.getInstance().getDepartmentStoreListForQuery().get(0).getGarages().size(); i++) {
                Singleton.getInstance().getDepartmentStoreListForQuery().get(0).getGarages().get(i).setType("department");
                listGarageAll.add(Singleton.getInstance().getDepartmentStoreListForQuery().get(0).getGarages().get(i));
            }
        }

        if (Singleton.getInstance().getGlassStoreListForQuery() != null && Singleton.getInstance().getGlassStoreListForQuery().size() > 0 && Singleton.getInstance().getGlassStoreListForQuery().get(0).getGarages() != null && Singleton.getInstance().getGlassStoreListForQuery().get(0).getGarages().size() > 0) {
            for (int i = 0; i < Singleton.getInstance().getGlassStoreListForQuery().get(0).getGarages().size(); i++) {
                Singleton.getInstance().getGlassStoreListForQuery().get(0).getGarages().get(i).setType("glass");
                listGarageAll.add(Singleton.getInstance().getGlassStoreListForQuery().get(0).getGarages().get(i));
            }
        }

        Gson gson = new Gson();
        // The merged list reaches the map screen through Singleton, saved even when empty; the
        // intent carries only from=garage.
        Singleton.getInstance().saveGarageListForQueryAll(listGarageAll);
        Intent intent = new Intent(SearchGarageContactActivity.this, MapsContactActivity.class);
        intent.putExtra("from", "garage");
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the three source lists and the merged map list, and resets the static filter, so
        // a later visit starts without earlier results or filter text.
        Singleton.getInstance().clearGarageListForQuery();
        Singleton.getInstance().clearDepartmentStoreListForQuery();
        Singleton.getInstance().clearGlassStoreListForQuery();
        Singleton.getInstance().clearGarageListForQueryAll();
        strFilter = null;
    }
}
