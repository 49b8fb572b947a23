/*
 * Builds the map screen and then waits for the map: onMapReady stores the GoogleMap in mMap, and
 * both moveCamera and the confirm button depend on it. The start position is decided once in
 * onMapReady, and the getDeviceLocation branch is asynchronous but always ends in exactly one
 * camera move. Outside this class, the only shared state is SingletonClaim's generate-claim
 * request, which is read for the starting point and written on confirm as decimal strings.
 */
package th.co.valrobex.smkall.claim.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.claim.model.SingletonClaim;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.service.common.util.StringUtils;

/**
 * Accident location picker. The pin stays in the middle of the map while the user moves the map;
 * confirm stores the map centre as the claim's latitude/longitude in SingletonClaim and closes.
 * The map starts at the location chosen before, else at the device location, else at a default.
 */
public class MapPolicyClaimAccidentLocateActivity extends MainApplicationActivity implements OnMapReadyCallback, View.OnClickListener {

    private Toolbar toolbar;
    private Button btnConfirm;
    private GoogleMap mMap;
    private FusedLocationProviderClient fusedLocationClient;
    /**
     * Fallback centre, used when there is no saved point and no device location, or when the
     * location lookup fails.
     */
    private Double latitudeDefault = 13.749648;
    private Double longitudeDefault = 100.6450391;
    /**
     * Every camera move uses this zoom, so the map opens at the same scale whichever start source
     * wins.
     */
    private float zoomDefault = 15f;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_policy_claim_accident_locate);
        // Clearing translucent status and drawing system bar backgrounds are both needed for
        // setStatusBarColor to apply.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));
        initInstance();
    }

    private void initInstance() {
        // The views and toolbar are set up before the map is requested; the map fills in later.
        initFindViewById();
        initToolbar();
        initMap();
    }

    private void initFindViewById() {
        toolbar = findViewById(R.id.toolbar);
        btnConfirm = findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(this);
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
    }

    private void initMap() {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map arrives asynchronously, so mMap stays null until onMapReady runs.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // Permission is only checked here, never requested, so without an earlier grant the
        // device-location path is skipped.
        boolean isPermissionGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (isPermissionGranted) {
            // setMyLocationEnabled throws a SecurityException when the permission is missing,
            // which is why it is guarded.
            mMap.setMyLocationEnabled(true);
        }
        String latitude = SingletonClaim.getRequestGenerateClaimModel().getLatitude();
        String longitude = SingletonClaim.getRequestGenerateClaimModel().getLongitude();
        // Both strings must be non-blank. They are the values onClick wrote with String.valueOf,
        // so parseDouble reads them back exactly; for example, a stored "13.7" reopens at latitude
        // 13.7.
        if (!StringUtils.isBlank(latitude) && !StringUtils.isBlank(longitude)) {
            moveCamera(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)));
        } else if (isPermissionGranted) {
            getDeviceLocation();
        } else {
            moveCamera(new LatLng(latitudeDefault, longitudeDefault));
        }
    }

    private void getDeviceLocation() {
        // The client is created only on this branch, that is, when there is no saved point and
        // permission is granted.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        try {
            fusedLocationClient.getLastLocation().addOnCompleteListener(new OnCompleteListener<Location>() {
                @Override
                public void onComplete(@NonNull Task<Location> task) {
                    // getLastLocation can succeed with a null result when the device has no cached
                    // fix; that case also falls back to the default centre.
                    if (task.isSuccessful() && task.getResult() != null) {
                        moveCamera(new LatLng(task.getResult().getLatitude(), task.getResult().getLongitude()));
                    } else {
                        moveCamera(new LatLng(latitudeDefault, longitudeDefault));
                    }
                }
            });
        } catch (SecurityException e) {
            // Covers the permission being revoked between the check in onMapReady and this call.
            moveCamera(new LatLng(latitudeDefault, longitudeDefault));
        }
    }

    private void moveCamera(LatLng latLng) {
        // Jumps without animation.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomDefault));
    }

    @Override
    public void onClick(View v) {
        // The map may still be loading; the button then does nothing.
        if (v == btnConfirm && mMap != null) {
            // The camera target is the map centre, which is where the fixed pin sits.
            LatLng target = mMap.getCameraPosition().target;
            SingletonClaim.getRequestGenerateClaimModel().setLatitude(String.valueOf(target.latitude));
            SingletonClaim.getRequestGenerateClaimModel().setLongitude(String.valueOf(target.longitude));
            finish();
        }
    }
}
