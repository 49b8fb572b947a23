/*
 * Shows a three-tab contact search screen for garages (repair centers), main branches and small
 * branches. Typing in the filter box pushes the text to each fragment class. The map icon merges
 * the lists held in Singleton into one typed list before opening MapsContactActivity. onCreate
 * sets up the window, then initInstance runs the setup steps in a fixed order: views are found
 * before anything uses them, and the pager must build its tabs before icons and fonts are applied.
 * The static strFilter and the Singleton lists carry state between screens and are cleared in
 * onDestroy.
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
import th.co.valrobex.smkall.contact.adapter.SearchBranchContactAdapter;
import th.co.valrobex.smkall.contact.fragment.BranchContactFragment;
import th.co.valrobex.smkall.contact.fragment.MainBranchContactFragment;
import th.co.valrobex.smkall.contact.fragment.RepairCenterContactFragment;
import th.co.valrobex.smkall.contact.model.ResponseBranchContactModel;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.service.common.model.Singleton;

public class SearchBranchContactActivity extends MainApplicationActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private FrameLayout layoutProgress;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private EditText edtFilter;
    private ImageView imgSearch, imgMap;
    /**
     * Both icon arrays are indexed by tab position, so they must stay three long and in the page
     * order used in addTabs; tabIcon holds the inactive icons and tabIconSelect the active ones.
     */
    private int[] tabIcon = {R.drawable.ic_repair_center_contact_inactive, R.drawable.ic_branch_contact_inactive, R.drawable.ic_small_branch_contact_inactive};
    private int[] tabIconSelect = {R.drawable.ic_repair_center_contact_active, R.drawable.ic_branch_contact_active, R.drawable.ic_small_branch_contact_active};
    /**
     * Static, so other classes can read the current filter text without holding this activity; it
     * is reset to null in onDestroy, so readers must cope with null.
     */
    public static String strFilter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_branch_contact);
        Window w = getWindow();
        // Leaving fullscreen and clearing the no-limits and translucent-status flags gives an
        // ordinary status bar; setStatusBarColor only takes effect with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and translucent status cleared.
        w.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        w.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // finally change the color
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));
        initInstance();
    }

    private void initInstance() {
        // Must run first, because every later step dereferences the view fields it fills.
        initFindViewById();
        initToolbar();
        initViewPager();
        initSearchView();
    }

    private void initSearchView() {
        Typeface typeface = ResourcesCompat.getFont(this, R.font.prompt_light);
        edtFilter.setTypeface(typeface);
        // All three callbacks store the text in strFilter and pass it to filterBranchContact on
        // the object each fragment class's newInstance() returns. Typing "b" after "a" runs
        // before("a"), on("ab") and after("ab"). The last filter applied is therefore always the
        // new text.
        edtFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                strFilter = s.toString();
                BranchContactFragment.newInstance().filterBranchContact(s.toString());
                MainBranchContactFragment.newInstance().filterBranchContact(s.toString());
                RepairCenterContactFragment.newInstance().filterBranchContact(s.toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                strFilter = s.toString();
                BranchContactFragment.newInstance().filterBranchContact(s.toString());
                MainBranchContactFragment.newInstance().filterBranchContact(s.toString());
                RepairCenterContactFragment.newInstance().filterBranchContact(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                strFilter = s.toString();
                BranchContactFragment.newInstance().filterBranchContact(s.toString());
                MainBranchContactFragment.newInstance().filterBranchContact(s.toString());
                RepairCenterContactFragment.newInstance().filterBranchContact(s.toString());
            }
        });
    }

    private void initViewPager() {
        addTabs(viewPager);
        // setupWithViewPager creates one tab per adapter page, titled from addFrag. Until then
        // getTabAt in setupTabIcons would return null, which is why the pager is filled and linked
        // before icons are set.
        tabLayout.setupWithViewPager(viewPager);
        setupTabIcons();
        setFontTabLayout();
    }

    /**
     * Change font of all text views in tab layout
     */
    private void setFontTabLayout() {
        // Relies on TabLayout's internal view tree: child 0 is the strip of tab views, and each
        // tab is a ViewGroup whose TextView children get the font. A different tree shape would
        // make these casts fail. The font is loaded from assets as prompt_light.ttf for each
        // TextView found.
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

    private void initFindViewById() {
        toolbar = findViewById(R.id.toolbar);
        layoutProgress = findViewById(R.id.layout_progressbar);
        viewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tab_layout);
        edtFilter = findViewById(R.id.edt_filter);
        imgSearch = findViewById(R.id.img_search);
        // Both images share this activity as their listener, and onClick tells them apart by
        // comparing view references.
        imgSearch.setOnClickListener(this);
        imgMap = findViewById(R.id.img_map);
        imgMap.setOnClickListener(this);
    }

    /**
     * Add data tabs to view pager
     *
     * @param viewPager : view pager
     */
    private void addTabs(ViewPager viewPager) {
        SearchBranchContactAdapter adapterPager = new SearchBranchContactAdapter(getSupportFragmentManager());
        // The order of these calls fixes the tab positions: 0 garage, 1 main branch, 2 small
        // branch. The icon arrays use the same order.
        adapterPager.addFrag(new RepairCenterContactFragment(), getResources().getString(R.string.garage)); // garage
        adapterPager.addFrag(new MainBranchContactFragment(), getResources().getString(R.string.main_branch)); // main branch
        adapterPager.addFrag(new BranchContactFragment(), getResources().getString(R.string.small_branch)); // small branch
        viewPager.setAdapter(adapterPager);
        // Opening on page 0 matches setupTabIcons, which marks tab 0 active at start.
        viewPager.setCurrentItem(0);
    }

    /**
     * Set icons in tab layout and switch them when a tab is selected
     */
    private void setupTabIcons() {
        // The selection listener only fires on later changes, so the starting state is set by
        // hand: tab 0 active, tabs 1 and 2 inactive.
        tabLayout.getTabAt(0).setIcon(tabIconSelect[0]);
        tabLayout.getTabAt(1).setIcon(tabIcon[1]);
        tabLayout.getTabAt(2).setIcon(tabIcon[2]);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each tab gets its active icon only if it is the selected position. For example,
                // selecting position 2 sets tabs 0 and 1 inactive and tab 2 active. The font is
                // then reapplied to every tab's text.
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

    private void initToolbar() {
        setSupportActionBar(toolbar);
        // Shows the up arrow with an empty title. The custom navigation icon is set after
        // setSupportActionBar, and pressing it just finishes this activity.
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

    public void showProgress() {
        // Public so that code holding this activity can show the layout_progressbar overlay;
        // hideProgress uses GONE, which also removes it from layout.
        layoutProgress.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        layoutProgress.setVisibility(View.GONE);
    }

    public String getTextFilter() {
        // Reads the live field text, so unlike strFilter it is never null while the activity
        // exists.
        return edtFilter.getText().toString();
    }

    @Override
    public void onClick(View v) {
        if (v == imgSearch) {
            // Focus is requested before showSoftInput so the keyboard opens for the filter field;
            // flag 0 requests no special behavior.
            edtFilter.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(edtFilter, 0);
        } else if (v == imgMap) {
            goToMapActivity();
        }
    }

    private void goToMapActivity() {
        // Builds one list from the three Singleton query lists, taking only the branches of each
        // list's first element. A null or empty list, or null or empty branches, is skipped. Each
        // branch is tagged with setType ("repair", "mainBranch" or "branch") before being added.
        // The result keeps the order repair, main branch, small branch; for example, 2 repair and
        // 3 main branches with no small branches give 5 entries.
        List<ResponseBranchContactModel.Branch> arrBranchAll = new ArrayList<>();
        if (Singleton.getInstance().getRepairCenterListForQuery() != null && Singleton.getInstance().getRepairCenterListForQuery().size() > 0) {
            if (Singleton.getInstance().getRepairCenterListForQuery().get(0).getBranches() != null && Singleton.getInstance().getRepairCenterListForQuery().get(0).getBranches().size() > 0) {
                for (int i = 0; i < Singleton.getInstance().getRepairCenterListForQuery().get(0).getBranches().size(); i++) {
                    Singleton.getInstance().getRepairCenterListForQuery().get(0).getBranches().get(i).setType("repair");
                    arrBranchAll.add(Singleton.getInstance().getRepairCenterListForQuery().get(0).getBranches().get(i));
                }
            }
        }
        if (Singleton.getInstance().getMainBranchListForQuery() != null && Singleton.getInstance().getMainBranchListForQuery().size() > 0) {
            if (Singleton.getInstance().getMainBranchListForQuery().get(0).getBranches() != null && Singleton.getInstance().getMainBranchListForQuery().get(0).getBranches().size() > 0) {
                for (int i = 0; i < Singleton.getInstance().getMainBranchListForQuery().get(0).getBranches().size(); i++) {
                    Singleton.getInstance().getMainBranchListForQuery().get(0).getBranches().get(i).setType("mainBranch");
                    arrBranchAll.add(Singleton.getInstance().getMainBranchListForQuery().get(0).getBranches().get(i));
                }
            }
        }
        if (Singleton.getInstance().getBranchListForQuery() != null && Singleton.getInstance().getBranchListForQuery().size() > 0) {
            if (Singleton.getInstance().getBranchListForQuery().get(0).getBranches() != null && Singleton.getInstance().getBranchListForQuery().get(0).getBranches().size() > 0) {
                for (int i = 0; i < Singleton.getInstance().getBranchListForQuery().get(0).getBranches().size(); i++) {
                    Singleton.getInstance().getBranchListForQuery().get(0).getBranches().get(i).setType("branch");
                    arrBranchAll.add(Singleton.getInstance().getBranchListForQuery().get(0).getBranches().get(i));
                }
            }
        }
        Gson gson = new Gson();
        // The merged list is handed over through Singleton, while the intent carries only the
        // "from" extra with value "branch".
        Singleton.getInstance().saveBranchListForQueryAll(arrBranchAll);
        Intent i = new Intent(SearchBranchContactActivity.this, MapsContactActivity.class);
        i.putExtra("from", "branch");
        startActivity(i);
    }

    @Override
    protected void onDestroy() {
        // Clears all four Singleton branch lists and the static filter, so a later visit does not
        // start with this visit's data or text.
        super.onDestroy();
        Singleton.getInstance().clearBranchListForQuery();
        Singleton.getInstance().clearMainBranchListForQuery();
        Singleton.getInstance().clearRepairCenterListForQuery();
        Singleton.getInstance().clearBranchListForQueryAll();
        strFilter = null;
    }
}
