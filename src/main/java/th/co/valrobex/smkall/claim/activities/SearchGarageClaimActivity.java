/*
 * Lets the user browse garages, department stores and glass stores in a three-tab pager and narrow
 * them by typed text and, when a location provider is on, by the device's position. Text edits,
 * the near switch and each location fix all end the same way: the current text goes to
 * filterGarageContact on the object that each fragment class's newInstance returns. The filter
 * text, the coordinates and the GPS flag live in public static fields. The map icon merges the
 * three lists held in Singleton into one tagged list and opens MapsContactActivity. Callbacks from
 * SelectChoiceClaimDialog open the system location settings or the appointment-date screen.
 */
package th.co.valrobex.smkall.claim.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.claim.adapter.pager.SearchGarageClaimPagerAdapter;
import th.co.valrobex.smkall.claim.dialog.SelectChoiceClaimDialog;
import th.co.valrobex.smkall.claim.fragment.DepartmentStoreClaimFragment;
import th.co.valrobex.smkall.claim.fragment.GarageClaimFragment;
import th.co.valrobex.smkall.claim.fragment.GlassStoreClaimFragment;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.contact.activity.MapsContactActivity;
import th.co.valrobex.smkall.contact.model.ResponseGarageContactModel;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.manager.Contextor;

/**
 * Implements both SelectChoiceClaimDialog listener interfaces so it can receive that dialog's
 * choices. The plain choice opens location settings and the confirm choice opens the
 * appointment-date screen.
 */
public class SearchGarageClaimActivity extends MainApplicationActivity implements View.OnClickListener, SelectChoiceClaimDialog.OnSelectChoiceConfirmGarageClaimListener,  SelectChoiceClaimDialog.OnSelectChoiceClaimListener {

    private Toolbar toolbar;
    private ViewPager2 viewPager;
    private TabLayout tabLayout;
    private SearchGarageClaimPagerAdapter adapter;
    private ImageView imgSearch,imgMap,imgGarage,imgDepartment,imgGlass;
    private EditText edtFilter;
    /**
     * Latest text of edtFilter, written by every TextWatcher callback and read by goToMapActivity
     * to narrow the merged list; onDestroy resets it to empty.
     */
    public static String strFilter = "";
    private LinearLayout btnGarage,btnDepartment,btnGlass;
    private TextView txtGarage,txtDepartment,txtGlass;
    /**
     * Null until getDeviceLocation or mLocationCallback stores a fix, and set back to null when
     * the near switch goes off or starts off in initSwitch.
     */
    public static Double currentLatitude;
    public static Double currentLongitude;
    /**
     * Set to this activity's support fragment manager in initInstance and cleared in onDestroy.
     */
    public static FragmentManager fragmentManager;
    private Switch swNear;
    private FrameLayout layoutProgress;
    private LocationManager locationManager;
    /**
     * Mirrors the near switch. It is set by initSwitch, the switch listener, onResume and
     * onActivityResult, and reset to false in onDestroy.
     */
    public static boolean isGpsOn = false;
    private FusedLocationProviderClient fusedLocationClient;
    /**
     * Holds imgMap while a map click waits for the location permission, so that
     * onRequestPermissionsResult can replay the click after a grant.
     */
    private String menuClick;
    /**
     * Points at the live instance from onCreate until onDestroy sets it to null.
     */
    public static Activity searchGarageClaimActivity;

    /**
     * Returns the box's current text directly rather than the static strFilter copy.
     */
    public String getTextFilter() {
        return edtFilter.getText().toString();
    }

    /**
     * Icons that onTabSelected puts on every tab that is not the selected one, indexed by tab
     * position.
     */
    private int[] tabIcon = {
            R.drawable.ic_garage_contact_active,
            R.drawable.ic_repair_garage_contact_inactive,
            R.drawable.ic_glass_contact_inactive,
    };


    /**
     * Icon that onTabSelected puts on the tab at the same index when that tab is the selected one.
     */
    private int[] tabIconSelect = {
            R.drawable.ic_garage_contact_inactive,
            R.drawable.ic_repair_garage_contact_active,
            R.drawable.ic_glass_contact_active,
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_garage_claim);

        searchGarageClaimActivity =this;

        // Clearing the translucent and no-limits flags and adding
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the window paint its own status bar, which the
        // setStatusBarColor call needs in order to take effect.
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);


        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));

        initInstance();
    }

    /**
     * The order matters: views are found first, because the toolbar, pager, search box and switch
     * setup all read those view fields. The fine-location request is issued before initSwitch may
     * try to read the location.
     */
    private void initInstance() {
        fragmentManager  =getSupportFragmentManager();
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        Contextor.getInstance().init(getBaseContext());

        initFindViewById();
        initToolbar();
        initViewPager();
        initSearchView();
        checkLocationPermission();
        initSwitch();
    }

    /**
     * The starting state is set before the listener is attached, so these setChecked calls fire no
     * callback. When no provider is enabled, checkOpenLocationService(null) also shows the choice
     * dialog.
     */
    private void initSwitch() {

        if(checkOpenLocationService(null)){
            swNear.setChecked(true);
            isGpsOn = true;
            getLocationPermission();
        }else {
            swNear.setChecked(false);
            isGpsOn = false;
            currentLatitude = null;
            currentLongitude = null;
        }


        swNear.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When no provider is enabled, the dialog is shown and the switch is turned back
                // off, which clears isGpsOn and the coordinates through the branch below.
                if(isChecked){
                    // The switch is already checked here, so setChecked(true) changes nothing; the
                    // real work is raising the flag and starting a location read.
                    if(checkOpenLocationService(null)){
                        swNear.setChecked(true);
                        isGpsOn = true;
                        getLocationPermission();
                    }else {
                        swNear.setChecked(false);
                    }

                }else {
                    // Once the coordinates are cleared, all three lists are filtered again using
                    // only the current text.
                    isGpsOn = false;
                    currentLatitude = null;
                    currentLongitude = null;

                    GarageClaimFragment.newInstance().filterGarageContact(edtFilter.getText().toString());
                    DepartmentStoreClaimFragment.newInstance().filterGarageContact(edtFilter.getText().toString());
                    GlassStoreClaimFragment.newInstance().filterGarageContact(edtFilter.getText().toString());

                }
            }
        });
    }

    /**
     * The mediator ties each tab to a pager page, and its onConfigureTab styles the button row
     * according to the tab's position.
     */
    private void initViewPager() {
        viewPager.setAdapter(createCardAdapter());
        setupTabIcons();
        setFontTabLayout();

        new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                if(tab.getPosition() == 0){
                    chooseGarage();
                }else if(tab.getPosition() == 1){
                    chooseDepartment();
                }else {
                    chooseGlass();
                }
            }
        }).attach();
    }

    private SearchGarageClaimPagerAdapter createCardAdapter() {
        adapter = new SearchGarageClaimPagerAdapter(this);
        return adapter;
    }

    /**
     * Each selection resets all three tab icons and then reapplies the button-row styling and the
     * tab fonts. For example, selecting position 1 gives tab 0 tabIcon[0], tab 1 tabIconSelect[1]
     * and tab 2 tabIcon[2], and calls chooseDepartment. It expects tabs 0 to 2 to exist, because
     * each index is read through getTabAt.
     */
    private void setupTabIcons() {
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    tabLayout.getTabAt(0).setIcon(tabIconSelect[0]);
                    chooseGarage();
                } else {
                    tabLayout.getTabAt(0).setIcon(tabIcon[0]);
                }
                if (tab.getPosition() == 1) {
                    tabLayout.getTabAt(1).setIcon(tabIconSelect[1]);
                    chooseDepartment();
                } else {
                    tabLayout.getTabAt(1).setIcon(tabIcon[1]);
                }
                if (tab.getPosition() == 2) {
                    tabLayout.getTabAt(2).setIcon(tabIconSelect[2]);
                    chooseGlass();
                } else {
                    tabLayout.getTabAt(2).setIcon(tabIcon[2]);
                }

                setFontTabLayout();

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}

            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });
    }

    /**
     * Walks the TabLayout's first child, which is the strip of tab views, and sets the asset font
     * on every TextView inside each tab view. It runs again after each selection so the tab labels
     * keep that font.
     */
    private void setFontTabLayout() {
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    Typeface typeface = Typeface.createFromAsset(getAssets(), "prompt_light.ttf");
                    ((TextView) tabViewChild).setTypeface(typeface);
                }
            }
        }
    }

    /**
     * Every watcher callback copies the text into strFilter and sends it to the three filters, so
     * one edit triggers three rounds of filtering. For example, typing a after b passes b to
     * beforeTextChanged and ba to the other two. afterTextChanged runs last, so strFilter ends up
     * holding the edited text.
     */
    private void initSearchView() {

        Typeface typefaceLight = ResourcesCompat.getFont(this, R.font.prompt_light);
        edtFilter.setTypeface(typefaceLight);

        edtFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,int count, int after) {
                strFilter = s.toString();

                GarageClaimFragment.newInstance().filterGarageContact(s.toString());
                DepartmentStoreClaimFragment.newInstance().filterGarageContact(s.toString());
                GlassStoreClaimFragment.newInstance().filterGarageContact(s.toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,int count) {
                strFilter = s.toString();

                GarageClaimFragment.newInstance().filterGarageContact(s.toString());
                DepartmentStoreClaimFragment.newInstance().filterGarageContact(s.toString());
                GlassStoreClaimFragment.newInstance().filterGarageContact(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                strFilter = s.toString();

                GarageClaimFragment.newInstance().filterGarageContact(s.toString());
                DepartmentStoreClaimFragment.newInstance().filterGarageContact(s.toString());
                GlassStoreClaimFragment.newInstance().filterGarageContact(s.toString());
            }
        });
    }

    /**
     * Binds every view field and registers this activity as the click handler for the search icon,
     * the map icon and the three category buttons; onClick tells them apart by reference.
     */
    private void initFindViewById() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        layoutProgress = (FrameLayout) findViewById(R.id.layout_progressbar);
        viewPager = (ViewPager2) findViewById(R.id.view_pager2);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        edtFilter = (EditText) findViewById(R.id.edt_filter);
        imgSearch = (ImageView) findViewById(R.id.img_search);
        imgSearch.setOnClickListener(this);
        imgMap = (ImageView) findViewById(R.id.img_map);
        imgMap.setOnClickListener(this);
        btnGarage = (LinearLayout) findViewById(R.id.btn_garage);
        btnGarage.setOnClickListener(this);
        btnDepartment = (LinearLayout) findViewById(R.id.btn_department);
        btnDepartment.setOnClickListener(this);
        btnGlass = (LinearLayout) findViewById(R.id.btn_glass);
        btnGlass.setOnClickListener(this);
        imgGarage = (ImageView) findViewById(R.id.img_garage);
        imgDepartment = (ImageView) findViewById(R.id.img_department);
        imgGlass = (ImageView) findViewById(R.id.img_glass);
        txtGarage = (TextView) findViewById(R.id.txt_garage);
        txtDepartment = (TextView) findViewById(R.id.txt_department);
        txtGlass = (TextView) findViewById(R.id.txt_glass);
        swNear = (Switch) findViewById(R.id.sw_near);
    }

    /**
     * Shows the up button with a custom icon whose click finishes this activity, and blanks the
     * title.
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
     * showProgress and hideProgress only toggle the overlay and count nothing, so a single hide
     * ends any number of shows.
     */
    public void showProgress() {
        layoutProgress.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        layoutProgress.setVisibility(View.GONE);
    }

    /**
     * Each category button selects its tab and restyles the button row. When the selected tab
     * actually changes, onTabSelected restyles the row again.
     */
    @Override
    public void onClick(View view) {
        if(view == btnGarage){
            tabLayout.getTabAt(0).select();
            chooseGarage();
        }else if(view == btnDepartment){
            tabLayout.getTabAt(1).select();
            chooseDepartment();
        }else if(view == btnGlass){
            tabLayout.getTabAt(2).select();
            chooseGlass();
        }else if(view == imgMap){
            // Without fine location, the click is recorded in menuClick and the permission is
            // requested; onRequestPermissionsResult replays the click if the permission is
            // granted.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                menuClick = "imgMap";
                checkLocationPermission();
            }else {
                goToMapActivity();
            }
        }
    }

    /**
     * Requests fine location only, under request code 99, which is the code
     * onRequestPermissionsResult checks. It does nothing when the permission is already granted.
     */
    private void checkLocationPermission() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 99);
        }
    }

    /**
     * Takes the first entry of each Singleton query list and tags every place in it with its
     * category. A place is kept when its name contains strFilter, ignoring case, or always when
     * strFilter is blank. Results go in garage, department, glass order. For example, strFilter mo
     * keeps Auto Motor, because auto motor contains mo, and drops Glass Shop.
     */
    private void goToMapActivity() {

        List<ResponseGarageContactModel.Garage> garages = new ArrayList<>();
        if(Singleton.getInstance().getGarageListForQuery() != null){
            if(Singleton.getInstance().getGarageListForQuery().size() > 0){
                if(Singleton.getInstance().getGarageListForQuery().get(0).getGarages() != null){
                    if(Singleton.getInstance().getGarageListForQuery().get(0).getGarages().size() > 0){
                        for (int i = 0; i < Singleton.getInstance().getGarageListForQuery().get(0).getGarages().size() ; i++) {
                            // The type is set before the name test, so places the filter drops are
                            // tagged as well.
                            Singleton.getInstance().getGarageListForQuery().get(0).getGarages().get(i).setType("garage");
                            if(!StringUtils.isBlank(strFilter)){
                                if(Singleton.getInstance().getGarageListForQuery().get(0).getGarages().get(i).getName().toLowerCase().contains(strFilter.toLowerCase())){
                                    garages.add(Singleton.getInstance().getGarageListForQuery().get(0).getGarages().get(i));
                                }
                            }else {
                                garages.add(Singleton.getInstance().getGarageListForQuery().get(0).getGarages().get(i));
                            }
                        }
                    }
                }
            }
        }

        // Same merge for the department-store list; each entry is tagged department.
        if(Singleton.getInstance().getDepartmentStoreListForQuery() != null){
            if(Singleton.getInstance().getDepartmentStoreListForQuery().size() > 0){
                if(Singleton.getInstance().getDepartmentStoreListForQuery().get(0).getGarages() != null){
                    if(Singleton.getInstance().getDepartmentStoreListForQuery().get(0).getGarages().size() > 0){
                        for (int i = 0; i < Singleton.getInstance().getDepartmentStoreListForQuery().get(0).getGarages().size() ; i++) {
                            Singleton.getInstance().getDepartmentStoreListForQuery().get(0).getGarages().get(i).setType("department");
                            if(!StringUtils.isBlank(strFilter)){
                                if(Singleton.getInstance().getDepartmentStoreListForQuery().get(0).getGarages().get(i).getName().toLowerCase().contains(strFilter.toLowerCase())){
                                    garages.add(Singleton.getInstance().getDepartmentStoreListForQuery().get(0).getGarages().get(i));
                                }
                            }else {
                                garages.add(Singleton.getInstance().getDepartmentStoreListForQuery().get(0).getGarages().get(i));
                            }
                        }
                    }
                }
            }
        }

        // Same merge for the glass-store list; each entry is tagged glassStore.
        if(Singleton.getInstance().getGlassStoreListForQuery() != null){
            if(Singleton.getInstance().getGlassStoreListForQuery().size() > 0){
                if(Singleton.getInstance().getGlassStoreListForQuery().get(0).getGarages() != null){
                    if(Singleton.getInstance().getGlassStoreListForQuery().get(0).getGarages().size() > 0){
                        for (int i = 0; i < Singleton.getInstance().getGlassStoreListForQuery().get(0).getGarages().size() ; i++) {
                            Singleton.getInstance().getGlassStoreListForQuery().get(0).getGarages().get(i).setType("glassStore");
                            if(!StringUtils.isBlank(strFilter)){
                                if(Singleton.getInstance().getGlassStoreListForQuery().get(0).getGarages().get(i).getName().toLowerCase().contains(strFilter.toLowerCase())){
                                    garages.add(Singleton.getInstance().getGlassStoreListForQuery().get(0).getGarages().get(i));
                                }
                            }else {
                                garages.add(Singleton.getInstance().getGlassStoreListForQuery().get(0).getGarages().get(i));
                            }
                        }
                    }
                }
            }
        }

        // Logs the merged list as JSON at error level.
        Log.e("claimmmm", new Gson().toJson(garages));

        // The merged list is stored in Singleton before the map screen starts, and the from extra
        // marks this caller as garageClaim.
        Singleton.getInstance().saveGarageListForQueryAll(garages);

        Intent intent = new Intent(this, MapsContactActivity.class);
        intent.putExtra("from", "garageClaim");
        startActivity(intent);

    }

    /**
     * Colours the garage label orange and the other two labels blue, and sets the icon of each of
     * the three categories; the other two choose methods do the same for their own category.
     */
    private void chooseGarage(){

        imgGarage.setImageDrawable(getResources().getDrawable(R.drawable.ic_garage_contact_inactive));
        txtGarage.setTextColor(getResources().getColor(R.color.color_orange));
        imgDepartment.setImageDrawable(getResources().getDrawable(R.drawable.ic_repair_garage_contact_inactive));
        txtDepartment.setTextColor(getResources().getColor(R.color.color_txt_blue));
        imgGlass.setImageDrawable(getResources().getDrawable(R.drawable.ic_glass_contact_inactive));
        txtGlass.setTextColor(getResources().getColor(R.color.color_txt_blue));
    }

    /**
     * Department label orange, garage and glass labels blue.
     */
    private void chooseDepartment(){

        imgDepartment.setImageDrawable(getResources().getDrawable(R.drawable.ic_repair_garage_contact_active));
        txtDepartment.setTextColor(getResources().getColor(R.color.color_orange));
        imgGarage.setImageDrawable(getResources().getDrawable(R.drawable.ic_garage_contact_active));
        txtGarage.setTextColor(getResources().getColor(R.color.color_txt_blue));
        imgGlass.setImageDrawable(getResources().getDrawable(R.drawable.ic_glass_contact_inactive));
        txtGlass.setTextColor(getResources().getColor(R.color.color_txt_blue));


    }

    /**
     * Glass label orange, department and garage labels blue.
     */
    private void chooseGlass(){
        imgDepartment.setImageDrawable(getResources().getDrawable(R.drawable.ic_repair_garage_contact_inactive));
        txtDepartment.setTextColor(getResources().getColor(R.color.color_txt_blue));
        imgGarage.setImageDrawable(getResources().getDrawable(R.drawable.ic_garage_contact_active));
        txtGarage.setTextColor(getResources().getColor(R.color.color_txt_blue));
        imgGlass.setImageDrawable(getResources().getDrawable(R.drawable.ic_glass_contact_active));
        txtGlass.setTextColor(getResources().getColor(R.color.color_orange));
    }

    /**
     * Requests fine location under code 99 when it is not yet granted, so the answer goes through
     * onRequestPermissionsResult.
     */
    private void turnGPSOn(){
        if (ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 99);
        }
    }

    /**
     * Reads the allowed-location-providers setting and, when it contains gps, sends a broadcast
     * addressed to the system settings widget provider.
     */
    private void turnGPSOff(){
        String provider = Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
        Log.e("provider", "" + provider);
        if(provider.contains("gps")){ //if gps is enabled
            final Intent poke = new Intent();
            poke.setClassName("com.android.settings","com.android.settings.widget.SettingsAppWidgetProvider");
            poke.addCategory(Intent.CATEGORY_ALTERNATIVE);
            poke.setData(Uri.parse("3"));
            sendBroadcast(poke);
        }
    }

    /**
     * Reports whether the GPS or the network provider is enabled; a provider whose check throws
     * counts as disabled. For example, GPS off with network on returns true. When both are off and
     * source is blank, it also opens the choice dialog, which is why onResume passes a non-blank
     * source to check without a dialog.
     */
    private boolean checkOpenLocationService(String source){
        boolean isGPSEnabled = false;
        boolean isNetworkEnabled = false;


        LocationManager locationManager = (LocationManager) getBaseContext().getSystemService(Context.LOCATION_SERVICE);


        try {
            isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }catch (Exception e){
            //no gps provider is found
        }

        try {
            isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }catch (Exception e){
            //no network provider is found
        }

        if (!isGPSEnabled && !isNetworkEnabled) {
            // no location provider is enabled

            if(StringUtils.isBlank(source)){
                openSelectChoiceDialog("gpsGarage");
            }

            return false;
        }else {
            return true;
        }
    }

    /**
     * Passes field and from to the dialog as arguments and shows it through this activity's
     * support fragment manager.
     */
    private void openSelectChoiceDialog(String field) {
        SelectChoiceClaimDialog selectChoiceDialog = new SelectChoiceClaimDialog();
        Bundle bundle = new Bundle();
        bundle.putString("field", field);
        bundle.putString("from", "activity");
        selectChoiceDialog.setArguments(bundle);
        selectChoiceDialog.show(getSupportFragmentManager(), "SelectChoiceDialog");
    }

    /**
     * Code 99 covers both places that request fine location. On a grant, a pending map click is
     * replayed with performClick, which now finds the permission granted and opens the map. A
     * denial or an empty result array does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 99) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                if(!StringUtils.isBlank(menuClick)){
                    if(menuClick.equals("imgMap")){
                        imgMap.performClick();
                    }
                }
            }
        }
    }

    /**
     * Asks Play services whether the current settings meet a high-accuracy request with a
     * 10-second interval and a 5-second fastest interval. When a resolution is needed, the system
     * dialog's answer returns to onActivityResult under Constants.getRequestLocationServiceOn().
     */
    private void displayLocationSettingsRequest(Context context) {
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API).build();
        googleApiClient.connect();

        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();

                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        Log.e("LocationSettingsResult", "All location settings are satisfied.");
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        Log.e("LocationSettingsResult", "Location settings are not satisfied. Show the user a dialog to upgrade location settings ");

                        try {
                            // Show the dialog by calling startResolutionForResult(), and check the result
                            // in onActivityResult().
                            status.startResolutionForResult(SearchGarageClaimActivity.this, Constants.getRequestLocationServiceOn());
                        } catch (IntentSender.SendIntentException e) {
                            Log.e("LocationSettingsResult", "PendingIntent unable to execute request.");
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        Log.e("LocationSettingsResult", "Location settings are inadequate, and cannot be fixed here. Dialog not created.");
                        break;
                }
            }
        });
    }

    /**
     * Acts only on the location-settings resolution result: a cancel turns the switch off and OK
     * turns it on. The listener is attached, so an actual change of state also runs its branch,
     * clearing the coordinates when the switch goes off or starting a location read when it goes
     * on.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == Constants.getRequestLocationServiceOn().intValue() && resultCode == Activity.RESULT_CANCELED) {
            swNear.setChecked(false);
            isGpsOn = false;
        } else if (requestCode == Constants.getRequestLocationServiceOn().intValue() && resultCode == Activity.RESULT_OK) {
            swNear.setChecked(true);
            isGpsOn = true;
        }
    }

    /**
     * Rechecks the providers every time the activity resumes, for example after returning from the
     * settings screen, passing a non-blank source so no dialog appears. setChecked fires the
     * switch listener only when the state changes. Going off clears the coordinates and refilters;
     * going on runs the listener's own location read before the one called here.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(checkOpenLocationService("onResume")){
            swNear.setChecked(true);
            isGpsOn = true;
            getLocationPermission();
        }else {
            swNear.setChecked(false);
            isGpsOn = false;
        }

    }


    /**
     * Recomputed on every getLocationPermission call and checked again inside getDeviceLocation.
     */
    private Boolean mLocationPermissionsGranted = false;
    private void getLocationPermission() {
        // Only reads the location once both permissions are already granted.

        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

        // Reset first so that a permission revoked since the last call stops the read.
        mLocationPermissionsGranted = false;

        if (ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                mLocationPermissionsGranted = true;
            }
        }


        if (mLocationPermissionsGranted) {
           getDeviceLocation();
        }
    }


    /**
     * Uses the last known location when one exists and falls back to a one-shot fresh request when
     * the result is null. A failed task or a SecurityException leaves the coordinates unchanged.
     */
    private void getDeviceLocation() {

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(SearchGarageClaimActivity.this);

        try {
            if (mLocationPermissionsGranted) {

                Task location = fusedLocationClient.getLastLocation();
                ((Task<Location>) location).addOnCompleteListener(new OnCompleteListener() {
                    @Override
                    public void onComplete(@NonNull Task task) {

                        if (task.isSuccessful()) {
                            Location mlastKnowLocation = (Location) task.getResult();

                            if (mlastKnowLocation != null) {
                                currentLatitude = mlastKnowLocation.getLatitude();
                                currentLongitude = mlastKnowLocation.getLongitude();
                                Log.e("currentLatitude", currentLatitude + "/" + currentLongitude);

                                // The coordinates are now set, so the three lists are filtered
                                // again with the box's text.
                                GarageClaimFragment.newInstance().filterGarageContact(edtFilter.getText().toString());
                                DepartmentStoreClaimFragment.newInstance().filterGarageContact(edtFilter.getText().toString());
                                GlassStoreClaimFragment.newInstance().filterGarageContact(edtFilter.getText().toString());

                            } else {
                                requestNewLocationData();
                            }
                        }
                    }
                });

            }
        } catch (SecurityException e) {
        }
    }

    /**
     * Interval 0 with setNumUpdates(1) asks for one fix as soon as possible, after which updates
     * stop by themselves. onDestroy removes a request still waiting for its fix. Looper.myLooper() is the main
     * looper here, because the Task completion listener that calls this runs on the main thread.
     */
    @SuppressLint("MissingPermission")
    private void requestNewLocationData() {

        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(0);
        mLocationRequest.setFastestInterval(0);
        mLocationRequest.setNumUpdates(1);

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        fusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());
    }

    /**
     * Receives the single fix from requestNewLocationData and, like getDeviceLocation, stores it
     * and filters the three lists again with the current text.
     */
    private LocationCallback mLocationCallback = new LocationCallback() {

        @Override
        public void onLocationResult(LocationResult locationResult) {
            Location mLastLocation = locationResult.getLastLocation();
            currentLatitude = mLastLocation.getLatitude();
            currentLongitude = mLastLocation.getLongitude();

            GarageClaimFragment.newInstance().filterGarageContact(edtFilter.getText().toString());
            DepartmentStoreClaimFragment.newInstance().filterGarageContact(edtFilter.getText().toString());
            GlassStoreClaimFragment.newInstance().filterGarageContact(edtFilter.getText().toString());
        }
    };


    /**
     * Removes any one-shot request still waiting for its fix and clears the four Singleton query
     * lists, including the merged map list. It then resets the filter text, the GPS flag and the
     * two static references, so a later instance starts with an empty filter and GPS off.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (fusedLocationClient != null) {
            fusedLocationClient.removeLocationUpdates(mLocationCallback);
        }

        Singleton.getInstance().clearGarageListForQuery();
        Singleton.getInstance().clearDepartmentStoreListForQuery();
        Singleton.getInstance().clearGlassStoreListForQuery();
        Singleton.getInstance().clearGarageListForQueryAll();

        strFilter = "";
        isGpsOn = false;
        fragmentManager = null;
        searchGarageClaimActivity = null;
    }

    /**
     * Acts only when the result is ok: the garage code and description go to the appointment-date
     * screen, and the other arguments are not used.
     */
    @Override
    public void sendOnSelectChoiceConfirmGarageClaimListener(String result, String field, String subField, Integer position, String garageCode, String garageDesc) {

        if(!StringUtils.isBlank(result)){
            if(result.equals("ok")){
                goToSelectAppointDate(garageCode, garageDesc);
            }
        }
    }

    private void goToSelectAppointDate(String garageCode, String garageDesc) {
        Intent intent = new Intent(this, ChooseAppointMentDateClaimActivity.class);
        intent.putExtra("garageCode", garageCode);
        intent.putExtra("garageDesc", garageDesc);
        startActivity(intent);
    }

    /**
     * When the location choice dialog returns ok, opens the system location settings; coming back
     * from there runs onResume, which checks the providers again.
     */
    @Override
    public void sendOnSelectChoiceClaimListener(String result, String field) {

        if(!StringUtils.isBlank(result)){
            if(result.equals("ok")){
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        }
    }
}
