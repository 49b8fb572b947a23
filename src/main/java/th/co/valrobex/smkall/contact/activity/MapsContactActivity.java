/*
 * Shows contact points held in the shared Singleton lists as markers on a Google Map, picking the
 * list and marker icons by the "from" intent extra. onCreate styles the window and then runs a
 * fixed chain that reads the extra, binds views, sets up the toolbar and buttons, checks location
 * permission and asks for the map asynchronously; onMapReady then draws markers and centers the
 * camera. Each marker's zIndex holds the list index of its entry, so a marker tap can read that
 * entry back and fill the detail panel. Buttons open driving directions to the last tapped entry
 * or, in "garageClaim" mode, confirm a garage through a dialog and go on to appointment booking.
 */
package th.co.valrobex.smkall.contact.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.claim.activities.ChooseAppointMentDateClaimActivity;
import th.co.valrobex.smkall.claim.activities.SearchGarageClaimActivity;
import th.co.valrobex.smkall.claim.dialog.SelectChoiceClaimDialog;
import th.co.valrobex.smkall.contact.model.ResponseBranchContactModel;
import th.co.valrobex.smkall.contact.model.ResponseContactAllModel;
import th.co.valrobex.smkall.contact.model.ResponseGarageContactModel;
import th.co.valrobex.smkall.contact.model.ResponseHospitalContactModel;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;

/**
 * Acts as its own map-ready callback, as the click handler for the three buttons bound in
 * initFindViewById, and as the listener for the garage confirmation dialog.
 */
public class MapsContactActivity extends AppCompatActivity implements OnMapReadyCallback, View.OnClickListener, SelectChoiceClaimDialog.OnSelectChoiceConfirmGarageClaimListener {

    private Toolbar toolbar;
    private TextView toolbarTitle, txtName, txtPhone, txtAddr;
    private RelativeLayout contentDetail, btnSearch, btnMapClaim;
    private ImageView imgPin;
    /**
     * Null until onMapReady runs; moveCamera, setMarkerClaim and the map listeners all use it, so
     * none of them may run before the map is ready.
     */
    private GoogleMap mMap;
    /**
     * "from" selects the mode: "garage", "branch", "hospital", "nearest" or "garageClaim". The
     * other strings hold the raw, untrimmed fields of the last tapped marker's entry and feed the
     * detail panel, the directions link and the garage dialog.
     */
    private String from,name,address,phone,latitude,longitude,garageCode,garageDesc;
    /**
     * Written once in getLocationPermission, before the map is requested, and read later in
     * onMapReady and getDeviceLocation.
     */
    private Boolean mLocationPermissionsGranted = false;
    private static final int REQUEST_LOCATION = 1;
    /**
     * The default coordinates and zoom give the camera target used whenever permission is missing
     * or no last location can be had.
     */
    private Double latitudeDefault = 13.749648;
    private Double longitudeDefault = 100.6450391;
    private float zoomDefault = 15f;
    /**
     * Created only in getDeviceLocation, so it stays null when location permission was not
     * granted.
     */
    private FusedLocationProviderClient fusedLocationClient;
    private LinearLayout contentBtnClaim;
    private Button btnChooseGarage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initInstance, since every findViewById there needs it.
        setContentView(R.layout.activity_maps);
        // setStatusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
        // FLAG_TRANSLUCENT_STATUS cleared, so the flags are changed around the color call.
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.color_bg_trans));
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        initInstance();
    }

    /**
     * The order matters: setShowButton and initToolbar read "from", so the intent is read first;
     * setShowButton needs the views bound; and getLocationPermission goes last because it sets the
     * permission flag before asking for the map whose callback reads it.
     */
    private void initInstance() {
        initGetIntent();
        initFindViewById();
        initToolbar();
        setShowButton();
        getLocationPermission();
    }

    private void setShowButton() {
        // Only "garageClaim" changes the buttons, swapping the search button for the claim button
        // row; every other mode keeps the visibility set in the layout.
        if (from.equals("garageClaim")) {
            btnSearch.setVisibility(View.GONE);
            contentBtnClaim.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        // A blank name, address or phone clears its view, so no text of the previously tapped
        // marker is left in place.
        if (!StringUtils.isBlank(name)) {
            txtName.setText(name);
        } else {
            txtName.setText("");
        }
        if (!StringUtils.isBlank(address)) {
            txtAddr.setText(address);
        } else {
            txtAddr.setText("");
        }
        if (!StringUtils.isBlank(phone)) {
            // The phone number gets an underline over its full length, from 0 to its length, with
            // no span flags.
            SpannableString content = new SpannableString(phone);
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            txtPhone.setText(content);
        } else {
            txtPhone.setText("");
        }
    }

    private void initGetIntent() {
        // When the extra is absent, "from" is left null.
        if (getIntent() != null) {
            from = getIntent().getStringExtra("from");
        }
    }

    private void initMap() {
        // The map fragment is declared in the layout; it is looked up by id, not added here.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map is delivered later through onMapReady on this activity, so nothing that touches
        // mMap may run before that callback.
        mapFragment.getMapAsync(this);
    }

    private void getLocationPermission() {
        String[] permissions = {android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION};
        // The flag becomes true only when both fine and coarse location are already granted; no
        // request is made here, so in any other case the camera falls back to the default
        // coordinates.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED) {
                mLocationPermissionsGranted = true;
            }
        }
        // The map is requested whatever the permission result, so markers are shown even without
        // location access.
        initMap();
    }


    /*
    *   Init Toolbar
    * */
    private void initToolbar() {
        // The action bar title is blanked so that only the separate toolbarTitle view shows a
        // title, and the navigation icon closes this screen with finish.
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
        // A title is set only in "garageClaim" mode; the other modes keep whatever text the layout
        // gives toolbarTitle.
        if (!StringUtils.isBlank(from)) {
            if (from.equals("garageClaim")) {
                toolbarTitle.setText(getResources().getString(R.string.txt_search_garage));
            }
        }
    }

    /*
     *   Init FindViewById
     * */
    private void initFindViewById() {
        //Toolbar
        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        contentDetail = findViewById(R.id.content_detail);
        btnSearch = findViewById(R.id.btn_search);
        // All three buttons share this activity as listener; onClick tells them apart by comparing
        // view identity.
        btnSearch.setOnClickListener(this);
        txtName = findViewById(R.id.txt_name);
        txtPhone = findViewById(R.id.txt_phone);
        txtAddr = findViewById(R.id.txt_addr);
        imgPin = findViewById(R.id.img_pin);

        contentBtnClaim = findViewById(R.id.content_btn_claim);
        btnMapClaim = findViewById(R.id.btn_map_claim);
        btnMapClaim.setOnClickListener(this);
        btnChooseGarage = findViewById(R.id.btn_choose_garage);
        btnChooseGarage.setOnClickListener(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Keeping the map here is what lets moveCamera, setMarkerClaim and the listeners below
        // reach it.
        mMap = googleMap;
        if (!StringUtils.isBlank(from)) {
            // Each mode walks one shared list and puts one marker per entry with both coordinates
            // present. zIndex is set to the loop index so a tap can find the entry again: the
            // entry at index 3 gets zIndex 3f, and onMarkerClick reads it back with Math.round(3f)
            // = 3. Here garages get the garage icon, "department" entries the department icon, and
            // any other type the glass store icon.
            if (from.equals("garage")) {
                if (Singleton.getInstance().getGarageListForQueryAll() != null && Singleton.getInstance().getGarageListForQueryAll().size() > 0) {
                    for (int i = 0; i < Singleton.getInstance().getGarageListForQueryAll().size(); i++) {
                        if (!StringUtils.isBlank(Singleton.getInstance().getGarageListForQueryAll().get(i).getLatitude())) {
                            if (!StringUtils.isBlank(Singleton.getInstance().getGarageListForQueryAll().get(i).getLongitude())) {
                                // The values go into locals that shadow the fields, so the fields
                                // keep only what a marker tap writes. trim removes characters up
                                // to U+0020, not the non-breaking space U+00A0, so that is
                                // stripped separately; Double.parseDouble would reject it.
                                String latitude = Singleton.getInstance().getGarageListForQueryAll().get(i).getLatitude().trim().replace("\u00A0", "");
                                String longitude = Singleton.getInstance().getGarageListForQueryAll().get(i).getLongitude().trim().replace("\u00A0", "");
                                if (Singleton.getInstance().getGarageListForQueryAll().get(i).getType().equals("garage")) {
                                    mMap.addMarker(new MarkerOptions()
                                            .position(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)))
                                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_garage_location))
                                            .zIndex(i).title(Singleton.getInstance().getGarageListForQueryAll().get(i).getName()));
                                } else if (Singleton.getInstance().getGarageListForQueryAll().get(i).getType().equals("department")) {
                                    mMap.addMarker(new MarkerOptions()
                                            .position(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)))
                                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_department_location))
                                            .zIndex(i).title(Singleton.getInstance().getGarageListForQueryAll().get(i).getName()));
                                } else {
                                    mMap.addMarker(new MarkerOptions()
                                            .position(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)))
                                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_glass_store_location))
                                            .zIndex(i).title(Singleton.getInstance().getGarageListForQueryAll().get(i).getName()));
                                }
                            }
                        }
                    }
                }
            } else if (from.equals("branch")) {
                // In branch mode only the "repair", "mainBranch" and "branch" types get a marker;
                // an entry of any other type is skipped and has no marker.
                if (Singleton.getInstance().getBranchListForQueryAll() != null && Singleton.getInstance().getBranchListForQueryAll().size() > 0) {
                    for (int i = 0; i < Singleton.getInstance().getBranchListForQueryAll().size(); i++) {
                        if (!StringUtils.isBlank(Singleton.getInstance().getBranchListForQueryAll().get(i).getLatitude())) {
                            if (!StringUtils.isBlank(Singleton.getInstance().getBranchListForQueryAll().get(i).getLongitude())) {
                                String latitude = Singleton.getInstance().getBranchListForQueryAll().get(i).getLatitude().trim().replace("\u00A0", "");
                                String longitude = Singleton.getInstance().getBranchListForQueryAll().get(i).getLongitude().trim().replace("\u00A0", "");
                                if (Singleton.getInstance().getBranchListForQueryAll().get(i).getType().equals("repair")) {
                                    mMap.addMarker(new MarkerOptions()
                                            .position(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)))
                                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_counter_branch_location))
                                            .zIndex(i).title(Singleton.getInstance().getBranchListForQueryAll().get(i).getName()));
                                } else if (Singleton.getInstance().getBranchListForQueryAll().get(i).getType().equals("mainBranch")) {
                                    mMap.addMarker(new MarkerOptions()
                                            .position(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)))
                                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_main_branch_location))
                                            .zIndex(i).title(Singleton.getInstance().getBranchListForQueryAll().get(i).getName()));
                                } else if (Singleton.getInstance().getBranchListForQueryAll().get(i).getType().equals("branch")) {
                                    mMap.addMarker(new MarkerOptions()
                                            .position(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)))
                                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_sub_branch_location))
                                            .zIndex(i).title(Singleton.getInstance().getBranchListForQueryAll().get(i).getName()));
                                }
                            }
                        }

                    }
                }
            } else if (from.equals("hospital")) {
                // In hospital mode only "hospital" and "clinic" types are drawn; other types get
                // no marker.
                if (Singleton.getInstance().getHospitalListForQueryAll() != null && Singleton.getInstance().getHospitalListForQueryAll().size() > 0) {
                    for (int i = 0; i < Singleton.getInstance().getHospitalListForQueryAll().size(); i++) {
                        if (!StringUtils.isBlank(Singleton.getInstance().getHospitalListForQueryAll().get(i).getLatitude())) {
                            if (!StringUtils.isBlank(Singleton.getInstance().getHospitalListForQueryAll().get(i).getLongitude())) {
                                String latitude = Singleton.getInstance().getHospitalListForQueryAll().get(i).getLatitude().trim().replace("\u00A0", "");
                                String longitude = Singleton.getInstance().getHospitalListForQueryAll().get(i).getLongitude().trim().replace("\u00A0", "");
                                if (Singleton.getInstance().getHospitalListForQueryAll().get(i).getType().equals("hospital")) {
                                    mMap.addMarker(new MarkerOptions()
                                            .position(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)))
                                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_hospital_location))
                                            .zIndex(i).title(Singleton.getInstance().getHospitalListForQueryAll().get(i).getName()));
                                } else if (Singleton.getInstance().getHospitalListForQueryAll().get(i).getType().equals("clinic")) {
                                    mMap.addMarker(new MarkerOptions()
                                            .position(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)))
                                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_clinic_location))
                                            .zIndex(i).title(Singleton.getInstance().getHospitalListForQueryAll().get(i).getName()));
                                }
                            }
                        }

                    }
                }
            } else if (from.equals("nearest")) {
                // The whole contact list is written to the log as JSON, at error level, under the
                // tag "nearest".
                Gson gson = new Gson();
                Log.e("nearest", gson.toJson(Singleton.getInstance().getContactListForQueryAll()));

                if (Singleton.getInstance().getContactListForQueryAll() != null && Singleton.getInstance().getContactListForQueryAll().size() > 0) {
                    for (int i = 0; i < Singleton.getInstance().getContactListForQueryAll().size(); i++) {
                        if (!StringUtils.isBlank(Singleton.getInstance().getContactListForQueryAll().get(i).getLatitude())) {
                            if (!StringUtils.isBlank(Singleton.getInstance().getContactListForQueryAll().get(i).getLongitude())) {
                                String latitude = Singleton.getInstance().getContactListForQueryAll().get(i).getLatitude().trim().replace("\u00A0", "");
                                String longitude = Singleton.getInstance().getContactListForQueryAll().get(i).getLongitude().trim().replace("\u00A0", "");
                                // An entry with a blank type gets no marker. The others are
                                // matched by their trimmed type against seven fixed labels, each
                                // with its own icon, and any type that matches none of them falls
                                // back to the glass store icon.
                                if (!StringUtils.isBlank(Singleton.getInstance().getContactListForQueryAll().get(i).getType())) {
                                    if (Singleton.getInstance().getContactListForQueryAll().get(i).getType().trim().equals("ศูนย์")) {
                                        mMap.addMarker(new MarkerOptions()
                                                .position(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)))
                                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_counter_branch_location))
                                                .zIndex(i).title(Singleton.getInstance().getContactListForQueryAll().get(i).getName()));
                                    } else if (Singleton.getInstance().getContactListForQueryAll().get(i).getType().trim().equals("สาขาหลัก")) {
                                        mMap.addMarker(new MarkerOptions()
                                                .position(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)))
                                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_main_branch_location))
                                                .zIndex(i).title(Singleton.getInstance().getContactListForQueryAll().get(i).getName()));
                                    } else if (Singleton.getInstance().getContactListForQueryAll().get(i).getType().trim().equals("สาขาย่อย")) {
                                        mMap.addMarker(new MarkerOptions()
                                                .position(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)))
                                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_sub_branch_location))
                                                .zIndex(i).title(Singleton.getInstance().getContactListForQueryAll().get(i).getName()));
                                    } else if (Singleton.getInstance().getContactListForQueryAll().get(i).getType().trim().equals("อู่ในเครือ")) {
                                        mMap.addMarker(new MarkerOptions()
                                                .position(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)))
                                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_garage_location))
                                                .zIndex(i).title(Singleton.getInstance().getContactListForQueryAll().get(i).getName()));
                                    } else if (Singleton.getInstance().getContactListForQueryAll().get(i).getType().trim().equals("ห้าง")) {
                                        mMap.addMarker(new MarkerOptions()
                                                .position(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)))
                                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_department_location))
                                                .zIndex(i).title(Singleton.getInstance().getContactListForQueryAll().get(i).getName()));
                                    } else if (Singleton.getInstance().getContactListForQueryAll().get(i).getType().trim().equals("โรงพยาบาล")) {
                                        mMap.addMarker(new MarkerOptions()
                                                .position(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)))
                                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_hospital_location))
                                                .zIndex(i).title(Singleton.getInstance().getContactListForQueryAll().get(i).getName()));
                                    } else if (Singleton.getInstance().getContactListForQueryAll().get(i).getType().trim().equals("คลินิก")) {
                                        mMap.addMarker(new MarkerOptions()
                                                .position(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)))
                                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_clinic_location))
                                                .zIndex(i).title(Singleton.getInstance().getContactListForQueryAll().get(i).getName()));
                                    } else {
                                        mMap.addMarker(new MarkerOptions()
                                                .position(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)))
                                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_glass_store_location))
                                                .zIndex(i).title(Singleton.getInstance().getContactListForQueryAll().get(i).getName()));
                                    }
                                }
                            }
                        }
                    }
                }
            } else if (from.equals("garageClaim")) {
                // Logs the garage list as JSON under the same "nearest" tag used by the nearest
                // mode.
                Gson gson = new Gson();
                Log.e("nearest", gson.toJson(Singleton.getInstance().getGarageListForQueryAll()));
                // The pin image is shown only in this mode; the other modes leave its visibility
                // as the layout sets it.
                imgPin.setVisibility(View.VISIBLE);
                // Reads the static flag of SearchGarageClaimActivity at the moment the map is
                // ready. When it is true, no markers are drawn now; they appear only as the camera
                // moves and are rebuilt on each move around the new camera target. When it is
                // false, every garage entry is drawn once, as in garage mode.
                if (SearchGarageClaimActivity.isGpsOn) {
                    mMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
                        @Override
                        public void onCameraMove() {
                            // Clearing first removes the markers of the previous camera position,
                            // so only entries near the current target remain after each move.
                            mMap.clear();
                            if (Singleton.getInstance().getGarageListForQueryAll() != null && Singleton.getInstance().getGarageListForQueryAll().size() > 0) {
                                for (int i = 0; i < Singleton.getInstance().getGarageListForQueryAll().size(); i++) {
                                    if (!StringUtils.isBlank(Singleton.getInstance().getGarageListForQueryAll().get(i).getLatitude())) {
                                        if (!StringUtils.isBlank(Singleton.getInstance().getGarageListForQueryAll().get(i).getLongitude())) {
                                            String latitude = Singleton.getInstance().getGarageListForQueryAll().get(i).getLatitude().trim().replace("\u00A0", "");
                                            String longitude = Singleton.getInstance().getGarageListForQueryAll().get(i).getLongitude().trim().replace("\u00A0", "");
                                            String typeGarage = Singleton.getInstance().getGarageListForQueryAll().get(i).getType();
                                            String nameGarage = Singleton.getInstance().getGarageListForQueryAll().get(i).getName();
                                            // Keeps entries within 10 miles of the camera target.
                                            // Worked example: two points one degree of latitude
                                            // apart on the same longitude give theta 0, a dot
                                            // product of cos(1°), acos of 1°, and 1 × 60 × 1.1515
                                            // = 69.09 miles, well outside the limit; the limit is
                                            // about a seventh of a degree of latitude.
                                            if (distance(mMap.getCameraPosition().target.latitude, mMap.getCameraPosition().target.longitude
                                                    , Double.parseDouble(latitude), Double.parseDouble(longitude)) <= 10) {
                                                // setMarkerClaim draws only "garage" and
                                                // "department" types, so near entries of any other
                                                // type get no marker in this path.
                                                setMarkerClaim(latitude, longitude, typeGarage, i, nameGarage);
                                            }
                                        }
                                    }

                                }
                            }
                        }
                    });
                } else {
                    if (Singleton.getInstance().getGarageListForQueryAll() != null && Singleton.getInstance().getGarageListForQueryAll().size() > 0) {
                        for (int i = 0; i < Singleton.getInstance().getGarageListForQueryAll().size(); i++) {
                            if (!StringUtils.isBlank(Singleton.getInstance().getGarageListForQueryAll().get(i).getLatitude())) {
                                if (!StringUtils.isBlank(Singleton.getInstance().getGarageListForQueryAll().get(i).getLongitude())) {
                                    String latitude = Singleton.getInstance().getGarageListForQueryAll().get(i).getLatitude().trim().replace("\u00A0", "");
                                    String longitude = Singleton.getInstance().getGarageListForQueryAll().get(i).getLongitude().trim().replace("\u00A0", "");
                                    if (Singleton.getInstance().getGarageListForQueryAll().get(i).getType().equals("garage")) {
                                        mMap.addMarker(new MarkerOptions()
                                                .position(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)))
                                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_garage_location))
                                                .zIndex(i).title(Singleton.getInstance().getGarageListForQueryAll().get(i).getName()));
                                    } else if (Singleton.getInstance().getGarageListForQueryAll().get(i).getType().equals("department")) {
                                        mMap.addMarker(new MarkerOptions()
                                                .position(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)))
                                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_department_location))
                                                .zIndex(i).title(Singleton.getInstance().getGarageListForQueryAll().get(i).getName()));
                                    } else {
                                        mMap.addMarker(new MarkerOptions()
                                                .position(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)))
                                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_glass_store_location))
                                                .zIndex(i).title(Singleton.getInstance().getGarageListForQueryAll().get(i).getName()));
                                    }
                                }
                            }

                        }
                    }
                }
            }
        }
        // getDeviceLocation finishes asynchronously, so with permission the camera moves only once
        // the last-location task completes; without permission it jumps at once to the default
        // target.
        if (mLocationPermissionsGranted) {
            getDeviceLocation();
        } else {
            moveCamera(new LatLng(latitudeDefault, longitudeDefault), zoomDefault);
        }
        // The my-location layer throws without a granted location permission
        if (mLocationPermissionsGranted) {
            // With the layer on, the device position dot shows, and the my-location button enabled
            // further down can appear.
            mMap.setMyLocationEnabled(true);
        }
        mMap.setBuildingsEnabled(true);

        // Returning true consumes the tap, so the map's default handling (centering on the marker
        // and opening its info window) does not happen; the detail panel is shown instead.
        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (!StringUtils.isBlank(String.valueOf(marker.getPosition().latitude)) && !StringUtils.isBlank(String.valueOf(marker.getPosition().longitude))) {
                    // The marker's zIndex is turned back into a list index in the same list that
                    // drew it, so the lookup depends on that shared list still holding the same
                    // entries in the same order as when the markers were added. In "garageClaim"
                    // mode the code and name are also kept for the choose-garage dialog.
                    if (from.equals("garage")) {
                        name = Singleton.getInstance().getGarageListForQueryAll().get(Math.round(marker.getZIndex())).getName();
                        address = Singleton.getInstance().getGarageListForQueryAll().get(Math.round(marker.getZIndex())).getAddress();
                        phone = Singleton.getInstance().getGarageListForQueryAll().get(Math.round(marker.getZIndex())).getTelNo();
                        latitude = Singleton.getInstance().getGarageListForQueryAll().get(Math.round(marker.getZIndex())).getLatitude();
                        longitude = Singleton.getInstance().getGarageListForQueryAll().get(Math.round(marker.getZIndex())).getLongitude();
                    } else if (from.equals("branch")) {
                        name = Singleton.getInstance().getBranchListForQueryAll().get(Math.round(marker.getZIndex())).getName();
                        address = Singleton.getInstance().getBranchListForQueryAll().get(Math.round(marker.getZIndex())).getAddress();
                        phone = Singleton.getInstance().getBranchListForQueryAll().get(Math.round(marker.getZIndex())).getTelNo();
                        latitude = Singleton.getInstance().getBranchListForQueryAll().get(Math.round(marker.getZIndex())).getLatitude();
                        longitude = Singleton.getInstance().getBranchListForQueryAll().get(Math.round(marker.getZIndex())).getLongitude();
                    } else if (from.equals("hospital")) {
                        name = Singleton.getInstance().getHospitalListForQueryAll().get(Math.round(marker.getZIndex())).getName();
                        address = Singleton.getInstance().getHospitalListForQueryAll().get(Math.round(marker.getZIndex())).getAddress();
                        phone = Singleton.getInstance().getHospitalListForQueryAll().get(Math.round(marker.getZIndex())).getTelNo();
                        latitude = Singleton.getInstance().getHospitalListForQueryAll().get(Math.round(marker.getZIndex())).getLatitude();
                        longitude = Singleton.getInstance().getHospitalListForQueryAll().get(Math.round(marker.getZIndex())).getLongitude();
                    } else if (from.equals("nearest")) {
                        name = Singleton.getInstance().getContactListForQueryAll().get(Math.round(marker.getZIndex())).getName();
                        address = Singleton.getInstance().getContactListForQueryAll().get(Math.round(marker.getZIndex())).getAddress();
                        phone = Singleton.getInstance().getContactListForQueryAll().get(Math.round(marker.getZIndex())).getTelNo();
                        latitude = Singleton.getInstance().getContactListForQueryAll().get(Math.round(marker.getZIndex())).getLatitude();
                        longitude = Singleton.getInstance().getContactListForQueryAll().get(Math.round(marker.getZIndex())).getLongitude();
                    } else if (from.equals("garageClaim")) {
                        name = Singleton.getInstance().getGarageListForQueryAll().get(Math.round(marker.getZIndex())).getName();
                        address = Singleton.getInstance().getGarageListForQueryAll().get(Math.round(marker.getZIndex())).getAddress();
                        phone = Singleton.getInstance().getGarageListForQueryAll().get(Math.round(marker.getZIndex())).getTelNo();
                        latitude = Singleton.getInstance().getGarageListForQueryAll().get(Math.round(marker.getZIndex())).getLatitude();
                        longitude = Singleton.getInstance().getGarageListForQueryAll().get(Math.round(marker.getZIndex())).getLongitude();
                        garageCode = Singleton.getInstance().getGarageListForQueryAll().get(Math.round(marker.getZIndex())).getCode();
                        garageDesc = Singleton.getInstance().getGarageListForQueryAll().get(Math.round(marker.getZIndex())).getName();
                    }
                    // The fields must be filled before initData, which copies them into the panel
                    // views.
                    initData();
                    contentDetail.setVisibility(View.VISIBLE);
                    return true;
                } else {
                    return false;
                }
            }
        });

        // A tap on empty map hides the detail panel; the fields from the last marker stay set, so
        // the buttons still use that entry.
        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                contentDetail.setVisibility(View.GONE);
            }
        });

        // Zoom controls, zoom and scroll gestures, the compass and the my-location button are
        // turned on for every mode.
        UiSettings mapSettings = mMap.getUiSettings();
        mapSettings.setZoomControlsEnabled(true);
        mapSettings.setZoomGesturesEnabled(true);
        mapSettings.setCompassEnabled(true);
        mapSettings.setMyLocationButtonEnabled(true);
        mapSettings.setScrollGesturesEnabled(true);
    }

    /**
     * Draws one marker with zIndex set to the entry's list position, so the tap handler can look
     * it up as with the other markers. Only "garage" and "department" types are drawn; any other
     * type adds nothing.
     */
    private void setMarkerClaim(String latitude, String longitude, String typeGarage, int pos, String nameGarage) {
        if (typeGarage.equals("garage")) {
            mMap.addMarker(new MarkerOptions()
                    .position(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_garage_location))
                    .zIndex(pos).title(nameGarage));
        } else if (typeGarage.equals("department")) {
            mMap.addMarker(new MarkerOptions()
                    .position(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_department_location))
                    .zIndex(pos).title(nameGarage));
        }
    }

    /**
     * Sends the camera to the device's last known location. Without permission it does nothing,
     * and a SecurityException thrown by the call is caught and the camera is left where it is.
     */
    private void getDeviceLocation() {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        try {
            if (mLocationPermissionsGranted) {
                fusedLocationClient.getLastLocation().addOnCompleteListener(new OnCompleteListener() {
                    @Override
                    public void onComplete(Task task) {
                        // Three outcomes end at a camera move: a found location is used at the
                        // default zoom, while a null result (no recent fix) or a failed task both
                        // fall back to the default coordinates.
                        if (task.isSuccessful()) {
                            Location location = (Location) task.getResult();
                            if (location != null) {
                                moveCamera(new LatLng((location.getLatitude()), location.getLongitude()), zoomDefault);
                            } else {
                                moveCamera(new LatLng(latitudeDefault, longitudeDefault), zoomDefault);
                            }
                        } else {
                            moveCamera(new LatLng(latitudeDefault, longitudeDefault), zoomDefault);
                        }
                    }
                });
            }
        } catch (SecurityException e) {
        }
    }

    /**
     * This jumps the camera without animation and assumes mMap is already set.
     */
    private void moveCamera(LatLng latLng, float zoom) {
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
    }

    @Override
    public void onClick(View v) {
        if (v == btnSearch) {
            Intent intentMap = new Intent(android.content.Intent.ACTION_VIEW,
                    Uri.parse("http://maps.google.com/maps?daddr=" + latitude + "," + longitude + "&directionsmode=driving"));
            startActivity(intentMap);
        } else if (v == btnMapClaim) {
            Intent intentMap = new Intent(android.content.Intent.ACTION_VIEW,
                    Uri.parse("http://maps.google.com/maps?daddr=" + latitude + "," + longitude + "&directionsmode=driving"));
            startActivity(intentMap);
        } else if (v == btnChooseGarage) {
            // The code and name come from the last marker tapped in "garageClaim" mode; they are
            // not set in any other mode.
            openSelectChoiceDialog("chooseGarage", garageCode,garageDesc);
        }
    }

    /**
     * Passes the field, the fixed "adapter" and "MapsContactActivity" markers, the garage code and
     * the name to the dialog as arguments, and shows it under the tag "SelectChoiceDialog" in this
     * activity's fragment manager.
     */
    private void openSelectChoiceDialog(String field, String code, String garageDesc) {
        SelectChoiceClaimDialog selectChoiceDialog = new SelectChoiceClaimDialog();
        Bundle bundle = new Bundle();
        bundle.putString("field", field);
        bundle.putString("from", "adapter");
        bundle.putString("fromFragment", "MapsContactActivity");
        bundle.putString("code", code);
        bundle.putString("garageDesc", garageDesc);
        selectChoiceDialog.setArguments(bundle);
        selectChoiceDialog.show(getSupportFragmentManager(), "SelectChoiceDialog");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // Great-circle distance between two points given in decimal degrees, in statute miles.
    public double distance(double lat1, double lon1, double lat2, double lon2) {
        // Uses the spherical law of cosines: the angle between the points comes from the sines and
        // cosines of both latitudes and the longitude difference, acos turns that into an angle,
        // and the angle in degrees is converted to miles by 60 × 1.1515 per degree.
        double theta = lon1 - lon2;
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
        dist = Math.acos(dist);
        dist = rad2deg(dist);
        dist = dist * 60 * 1.1515;
        return (dist);
    }

    @Override
    public void sendOnSelectChoiceConfirmGarageClaimListener(String action, String code, String fromFragment, Integer pos, String garageCode, String garageDesc) {
        // Only the action "ok" goes on; a null, blank or other action does nothing. The code,
        // fromFragment and pos arguments are not used, only the garage code and name passed back.
        if (!StringUtils.isBlank(action) && action.equals("ok")) {
            goToSelectAppointDate(garageCode,garageDesc);
        }
    }

    private void goToSelectAppointDate(String garageCode, String garageDesc) {
        // This screen is not finished, so pressing back on the appointment screen returns to the
        // map.
        Intent intent = new Intent(this, ChooseAppointMentDateClaimActivity.class);
        intent.putExtra("garageCode", garageCode);
        intent.putExtra("garageDesc", garageDesc);
        startActivity(intent);
    }

    // This function converts deg to rad.
    private double deg2rad(double deg) {
        // For example, 180 degrees gives 180 × π / 180 = π radians.
        return (deg * Math.PI / 180.0);
    }

    // This function converts rad to deg.
    private double rad2deg(double rad) {
        // For example, π / 3 radians gives (π / 3) × 180 / π = 60 degrees.
        return (rad * 180 / Math.PI);
    }
}
