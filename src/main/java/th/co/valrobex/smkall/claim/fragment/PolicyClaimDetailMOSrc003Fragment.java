/*
 * A claim-flow screen that collects where a loss happened and up to three "AROUND" photos, writing
 * every value into the shared SingletonClaim request model rather than holding it locally. Tapping
 * the location field checks fine-location permission and the location providers, then opens the
 * map activity. When the screen resumes, the coordinates it last handled are compared with the
 * singleton's, and a change triggers a reverse-geocode request that fills the address, loss
 * description, map JSON and sub-district, district and province. A MapView with gestures turned
 * off previews the point. Network calls show the host's progress and block touches until a
 * callback clears them, so the host must be PolicyClaimDetailMOActivity, since it is cast to that
 * type.
 */
package th.co.valrobex.smkall.claim.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.claim.activities.MapPolicyClaimAccidentLocateActivity;
import th.co.valrobex.smkall.claim.activities.PolicyClaimDetailMOActivity;
import th.co.valrobex.smkall.claim.adapter.PolicyClaimDetailMOSrc003Adapter;
import th.co.valrobex.smkall.claim.dialog.SelectChoiceClaimDialog;
import th.co.valrobex.smkall.claim.model.RequestGenerateClaimModel;
import th.co.valrobex.smkall.claim.model.ResponseGoogleGeoCodeModel;
import th.co.valrobex.smkall.claim.model.ResponseGooglePlaceModel;
import th.co.valrobex.smkall.claim.model.SingletonClaim;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.CMBitmapHelper;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

/**
 * Listens for clicks on the add-photo text and the location field, and receives the answer from
 * the location-settings choice dialog.
 */
public class PolicyClaimDetailMOSrc003Fragment extends Fragment implements View.OnClickListener, SelectChoiceClaimDialog.OnSelectChoiceClaimListener {

    private TextView txtMorePic;
    private RecyclerView recyclerMorePic;
    private TextInputEditText edtAccidentLocate;
    private TextInputEditText edtLandmark;
    /**
     * Public and static, so other code can reach the current list adapter; onDestroy sets it to
     * null, which is why addMorePic and onResume check it first.
     */
    public static PolicyClaimDetailMOSrc003Adapter adapterMorePic;
    private MapView mapView;
    private GoogleMap mMap;
    private RelativeLayout contentMap;
    private TextInputLayout contentAccidentLocate;

    private Interface service;
    /**
     * Zoom level used each time the preview camera is centred in initMap.
     */
    private float zoomDefault = 15;
    /**
     * The coordinates this fragment last handled, kept as the singleton's strings;
     * checkLocationIsChange compares them with the singleton to decide whether to geocode again,
     * and they stay null until a value is first seen.
     */
    private String latitude;
    private String longitude;
    /**
     * Saved state kept from onCreateView so each later initMap call can pass it to
     * mapView.onCreate.
     */
    private Bundle instanceState;
    /**
     * Last geocode response serialized with Gson; it lives across calls, so a null body leaves the
     * previous JSON to be written back into the model.
     */
    private String geoJsonStr;
    private SharedPreferences sharedPreferences;
    private String langSelected, accessToken, Authorization;
    /**
     * "TH" or "EN" from the stored language; any other value, including the empty default, leaves
     * it null, and it is sent as the locale of both map requests.
     */
    private String localeSend;

    /**
     * Size limit passed to shrinkBitmap before the JPEG encode in encodeImage.
     */
    private static final int mMaxPixel = 1024;
    private static final int rotateXDegrees = 0;
    /**
     * Request code matched in onActivityResult to recognise a picked image for the location
     * photos.
     */
    public static final int GALLERY_CLAIM_LOSS_PLACE = 1;


    /**
     * Creates the fragment with an empty arguments bundle; nothing is read from it in this class.
     */
    public static PolicyClaimDetailMOSrc003Fragment newInstance() {
        PolicyClaimDetailMOSrc003Fragment fragment = new PolicyClaimDetailMOSrc003Fragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_policy_claim_detail_mo_src003, container, false);
        instanceState = savedInstanceState;

        // The order inside initInstances matters: views must be bound first, and initLanguage must
        // run before checkLocaleSelected because that method calls equals on langSelected.
        initInstances(view, savedInstanceState);

        return view;
    }

    private void initInstances(View view, Bundle savedInstanceState) {

        initFindViewById(view);
        initLanguage();

        checkLocaleSelected();

        initRecyclerMorePic();
        initMap();
        setEditText();

        setWording();
    }

    /**
     * Picks the hint of the location field from the host activity's static channel: "myself" gives
     * the appointment-location text, any other non-blank value gives the crime-scene text, and a
     * blank channel keeps the hint from the layout.
     */
    private void setWording() {
        if (!StringUtils.isBlank(PolicyClaimDetailMOActivity.channel)) {
            if (PolicyClaimDetailMOActivity.channel.equals("myself")) {
                contentAccidentLocate.setHint(getResources().getString(R.string.appointment_location));
            } else {
                contentAccidentLocate.setHint(getResources().getString(R.string.crime_scene));
            }
        }
    }

    private void setEditText() {
        // Mirrors the landmark text into the model's lossPlace on every change; blank text is
        // stored as an empty string, so the model never keeps a stale landmark.
        edtLandmark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!StringUtils.isBlank(edtLandmark.getText().toString())) {
                    SingletonClaim.getInstance();
                    SingletonClaim.getRequestGenerateClaimModel().setLossPlace(edtLandmark.getText().toString());
                } else {
                    SingletonClaim.getInstance();
                    SingletonClaim.getRequestGenerateClaimModel().setLossPlace("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Asks for camera and external-storage write together when either is missing; it runs from
     * every onResume, so the prompt comes back on each return until both are granted, and the
     * result goes to the activity because the request is made on it.
     */
    private void checkPermissionTakePhoto() {

        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, Constants.getRequestCameraPermission());

        }
    }

    private void initRecyclerMorePic() {

        // Nested scrolling is off so the enclosing scroll view handles vertical drags while this
        // list scrolls sideways.
        ViewCompat.setNestedScrollingEnabled(recyclerMorePic, false);
        recyclerMorePic.setHasFixedSize(true);
        recyclerMorePic.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapterMorePic = new PolicyClaimDetailMOSrc003Adapter(getActivity(), getContext(), getParentFragmentManager());
        adapterMorePic.notifyDataSetChanged();
        recyclerMorePic.setAdapter(adapterMorePic);
        recyclerMorePic.setVisibility(View.VISIBLE);
    }

    private void initFindViewById(View view) {

        txtMorePic = view.findViewById(R.id.txt_add_more_pic);
        txtMorePic.setOnClickListener(this);
        recyclerMorePic = view.findViewById(R.id.recycler_more_pic);
        edtAccidentLocate = view.findViewById(R.id.edt_accident_locate);
        // Not focusable, so a tap raises a click that opens the map instead of the keyboard; the
        // address is only ever set from geocode results.
        edtAccidentLocate.setFocusable(false);
        edtAccidentLocate.setOnClickListener(this);
        edtLandmark = view.findViewById(R.id.edt_landmark);
        mapView = view.findViewById(R.id.map_view);
        contentMap = view.findViewById(R.id.content_map);
        contentAccidentLocate = view.findViewById(R.id.content_accident_locate);

    }

    /**
     * Without fine-location permission a tap only asks for it, so the user must tap again after
     * granting; with permission the map activity opens only when checkOpenLocationService finds a
     * provider on.
     */
    @Override
    public void onClick(View v) {
        if (v == txtMorePic) {

            addMorePic();
        } else if (v == edtAccidentLocate) {

            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                checkLocationPermission();
            } else {

                if (checkOpenLocationService()) {
                    Intent premissionQuestion = new Intent(getContext(), MapPolicyClaimAccidentLocateActivity.class);
                    startActivity(premissionQuestion);
                }
            }
        }
    }

    /**
     * Returns true when either the GPS or the network provider is enabled; an exception from
     * isProviderEnabled counts as disabled. When both are off it shows the "gps" choice dialog and
     * returns false, and the answer comes back through sendOnSelectChoiceClaimListener.
     */
    private boolean checkOpenLocationService() {
        LocationManager lm = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;

        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }

        try {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }

        if (!gps_enabled && !network_enabled) {

            openSelectChoiceDialog("gps");
        } else {
            return true;
        }

        return false;
    }

    /**
     * The "field" argument is echoed back to sendOnSelectChoiceClaimListener, which uses it to
     * tell which question was answered.
     */
    private void openSelectChoiceDialog(String field) {
        SelectChoiceClaimDialog dialog = new SelectChoiceClaimDialog();
        Bundle bundle = new Bundle();
        bundle.putString("field", field);
        bundle.putString("from", "fragment");
        dialog.setArguments(bundle);
        dialog.show(getParentFragmentManager(), "SelectChoiceDialog");
    }

    private void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            // Request code 99 identifies this location request in the activity's permission
            // result.
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 99);
        }
    }

    /**
     * Appends one empty "AROUND" image entry to the singleton's landmark list, creating the list
     * when it is null or empty. At exactly three entries it shows the three-photo limit message
     * instead; for example, two entries grow to three, and the next tap only shows the message.
     */
    private void addMorePic() {
        if (adapterMorePic != null) {
            List<RequestGenerateClaimModel.ClaimImage> arrayData = new ArrayList<>();
            // Only the type is set; the image itself is filled later in onActivityResult.
            RequestGenerateClaimModel.ClaimImage claimImage = new RequestGenerateClaimModel.ClaimImage("AROUND", null, null, null, null, null, null, null, null, null, null, null);
            arrayData.add(claimImage);

            SingletonClaim.getInstance();
            if (SingletonClaim.getRequestClaimImageLandmarkList() != null && SingletonClaim.getRequestClaimImageLandmarkList().size() > 0) {

                SingletonClaim.getInstance();
                if (SingletonClaim.getRequestClaimImageLandmarkList().size() == 3) {
                    openTransactionFailDialog(getResources().getString(R.string.add_pic_max_three));
                } else {
                    SingletonClaim.getInstance();
                    SingletonClaim.getRequestClaimImageLandmarkList().add(claimImage);
                }
            } else {

                SingletonClaim.getInstance();
                SingletonClaim.saveRequestClaimImageLandmarkList(arrayData);
            }

            // Runs in every branch, including the limit case, so the list always reflects the
            // singleton.
            adapterMorePic.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards the resume to the MapView, which needs the host's lifecycle calls to draw.
        mapView.onResume();
        if (adapterMorePic != null) {
            // The shared image list may have changed while another screen was open, so the list is
            // redrawn on each return.
            adapterMorePic.notifyDataSetChanged();
        }
        // checkLocationIsChange also copies the new coordinates into the cached fields, so the
        // geocode request below uses the point just chosen.
        if (checkLocationIsChange()) {
            loadGoogleGeoCodeMap();
        }

        checkPermissionTakePhoto();
    }

    /**
     * Sends a directions request whose origin and destination are both the cached point in driving
     * mode, only to read the first leg's start address. That address fills the location field and
     * the loss description, and the geocode request is then always chained.
     */
    private void loadGooglePlaceMap() {
        ((PolicyClaimDetailMOActivity) getActivity()).showProgress();
        // Touches stay blocked and progress stays shown until a callback clears them; each failure
        // path here clears both, and on success the chained geocode request does it.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        String locStart = latitude + "," + longitude;
        String locEnd = latitude + "," + longitude;
        String mode = "driving";
        String key = getResources().getString(R.string.google_maps_key_direction);

        service = ApiService.getInstance().create(Interface.class);
        Call<ResponseGooglePlaceModel> requestPlace = service.requestGooglePlaceMap(locStart, locEnd, mode, key, localeSend);
        // Log without the query string, which carries the API key
        Log.e("requestPlace", requestPlace.request().method() + " " + requestPlace.request().url().encodedPath());
        requestPlace.enqueue(new Callback<ResponseGooglePlaceModel>() {
            @Override
            public void onResponse(Call<ResponseGooglePlaceModel> call, Response<ResponseGooglePlaceModel> response) {
                // If the host activity is gone the callback stops, because the casts and window
                // calls below need it.
                if (getActivity() == null) return;
                if (response.isSuccessful()) {
                    Gson gson = new Gson();
                    Log.e("response", gson.toJson(response.body().getGeocodedWaypoints()));
                    Log.e("response", gson.toJson(response.body().getRoutes()));
                    Log.e("response", gson.toJson(response.body().getStatus()));

                    if (response.body().getRoutes() != null &&
                            response.body().getRoutes().size() > 0 &&
                            response.body().getRoutes().get(0) != null &&
                            response.body().getRoutes().get(0).getLegs() != null &&
                            response.body().getRoutes().get(0).getLegs().get(0) != null &&
                            !StringUtils.isBlank(response.body().getRoutes().get(0).getLegs().get(0).getStartAddress())) {

                        edtAccidentLocate.setText(response.body().getRoutes().get(0).getLegs().get(0).getStartAddress());
                        SingletonClaim.getInstance();
                        SingletonClaim.getRequestGenerateClaimModel().setLossDescription(response.body().getRoutes().get(0).getLegs().get(0).getStartAddress());
                        contentMap.setVisibility(View.VISIBLE);
                        initMap();
                    }

                    // Progress and the touch block are left on; the geocode callback removes them.
                    loadGoogleGeoCodeMap();

                } else {
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getContext()));
                    ((PolicyClaimDetailMOActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseGooglePlaceModel> call, Throwable t) {
                if (getActivity() == null) return;
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getContext()));
                ((PolicyClaimDetailMOActivity) getActivity()).hideProgress();
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Reverse-geocodes the cached "lat,lng" string with the locale, passes the body and its
     * results to setDataMapDetail, then unblocks the window and hides progress on every outcome.
     */
    private void loadGoogleGeoCodeMap() {
        ((PolicyClaimDetailMOActivity) getActivity()).showProgress();
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        String key = getResources().getString(R.string.google_maps_key_direction);
        String locationRange = latitude + "," + longitude;

        service = ApiService.getInstance().create(Interface.class);
        Call<ResponseGoogleGeoCodeModel> requestAddress = service.requestGoogleGeoCodeMap(key, localeSend, locationRange);
        requestAddress.enqueue(new Callback<ResponseGoogleGeoCodeModel>() {
            @Override
            public void onResponse(Call<ResponseGoogleGeoCodeModel> call, Response<ResponseGoogleGeoCodeModel> response) {
                if (getActivity() == null) return;
                if (response.isSuccessful()) {
                    Gson gson = new Gson();
                    Log.e("result", gson.toJson(response.body().getResults()));
                    setDataMapDetail(response.body(), response.body().getResults());

                    ((PolicyClaimDetailMOActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                } else {
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getContext()));
                    ((PolicyClaimDetailMOActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseGoogleGeoCodeModel> call, Throwable t) {
                if (getActivity() == null) return;
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getContext()));
                ((PolicyClaimDetailMOActivity) getActivity()).hideProgress();
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Writes the geocode result into the model. mapJson is cleared first and then set to the
     * serialized response, or to the previous one when the body is null. The first result's
     * formatted address fills the location field and the loss description, the map is shown and
     * set up again, and its address components yield sub-district, district and province, each
     * stored as "" when nothing matched.
     */
    private void setDataMapDetail(ResponseGoogleGeoCodeModel data, List<ResponseGoogleGeoCodeModel.Result> results) {

        SingletonClaim.getInstance();
        SingletonClaim.getRequestGenerateClaimModel().setMapJson("");
        if (data != null) {
            geoJsonStr = new Gson().toJson(data);
        }

        if (!StringUtils.isBlank(geoJsonStr)) {
            SingletonClaim.getInstance();
            SingletonClaim.getRequestGenerateClaimModel().setMapJson(geoJsonStr);
        }

        if (results != null && results.size() > 0) {

            if (!StringUtils.isBlank(results.get(0).getFormattedAddress())) {
                edtAccidentLocate.setText(results.get(0).getFormattedAddress());
                SingletonClaim.getInstance();
                SingletonClaim.getRequestGenerateClaimModel().setLossDescription(results.get(0).getFormattedAddress());
            }

            contentMap.setVisibility(View.VISIBLE);
            initMap();

            if (results.get(0).getAddressComponents() != null && results.get(0).getAddressComponents().size() > 0) {

                // For each component the lowercased short name is tested against each keyword
                // table; on a match the lowercased long name is kept with every entry of that same
                // table removed and trimmed. For a table entry e, a long name "Foo e" becomes
                // "foo". A later matching component overwrites an earlier one.
                String subdistrict = "", district = "", province = "";
                for (int i = 0; i < results.get(0).getAddressComponents().size(); i++) {
                    // Reset for each component: a district needs a match in COMPARE_MAP_DISTRICT
                    // and no match in COMPARE_MAP_NOT_DISTRICT on the same short name.
                    boolean cMatchNot = true;
                    String applyStr = results.get(0).getAddressComponents().get(i).getShortName().toLowerCase();

                    for (int j = 0; j < Constants.COMPARE_MAP_SUB_DISTRICT.length; j++) {
                        if (applyStr.contains(Constants.COMPARE_MAP_SUB_DISTRICT[j])) {
                            subdistrict = results.get(0).getAddressComponents().get(i).getLongName().toLowerCase();
                            for (int k = 0; k < Constants.COMPARE_MAP_SUB_DISTRICT.length; k++) {
                                subdistrict = subdistrict.replace(Constants.COMPARE_MAP_SUB_DISTRICT[k], "").trim();
                            }
                        }
                    }

                    for (int j = 0; j < Constants.COMPARE_MAP_DISTRICT.length; j++) {
                        if (applyStr.contains(Constants.COMPARE_MAP_DISTRICT[j])) {
                            for (int k = 0; k < Constants.COMPARE_MAP_NOT_DISTRICT.length; k++) {
                                if (applyStr.contains(Constants.COMPARE_MAP_NOT_DISTRICT[k])) {
                                    cMatchNot = false;
                                }
                            }

                            if(cMatchNot){
                                district = results.get(0).getAddressComponents().get(i).getLongName().toLowerCase();
                                for (int k = 0; k < Constants.COMPARE_MAP_DISTRICT.length; k++) {
                                    district = district.replace(Constants.COMPARE_MAP_DISTRICT[k], "").trim();
                                }
                            }
                        }
                    }

                    for (int j = 0; j < Constants.COMPARE_MAP_PROVINCE.length; j++) {
                        if (applyStr.contains(Constants.COMPARE_MAP_PROVINCE[j])) {
                            province = results.get(0).getAddressComponents().get(i).getLongName().toLowerCase();
                            for (int k = 0; k < Constants.COMPARE_MAP_PROVINCE.length; k++) {
                                province = province.replace(Constants.COMPARE_MAP_PROVINCE[k], "").trim();
                            }
                        }
                    }
                }

                Log.e("losss", subdistrict);
                Log.e("losss", district);
                Log.e("losss", province);
                // Each field is written even when blank, so values from an earlier location never
                // remain in the model.
                if (!StringUtils.isBlank(subdistrict)) {
                    SingletonClaim.getInstance();
                    SingletonClaim.getRequestGenerateClaimModel().setLossSubDistrict(subdistrict);
                } else {
                    SingletonClaim.getInstance();
                    SingletonClaim.getRequestGenerateClaimModel().setLossSubDistrict("");
                }
                if (!StringUtils.isBlank(district)) {
                    SingletonClaim.getInstance();
                    SingletonClaim.getRequestGenerateClaimModel().setLossDistrict(district);
                } else {
                    SingletonClaim.getInstance();
                    SingletonClaim.getRequestGenerateClaimModel().setLossDistrict("");
                }
                if (!StringUtils.isBlank(province)) {
                    SingletonClaim.getInstance();
                    SingletonClaim.getRequestGenerateClaimModel().setLossProvince(province);
                } else {
                    SingletonClaim.getInstance();
                    SingletonClaim.getRequestGenerateClaimModel().setLossProvince("");
                }
            }
        }
    }

    /**
     * Seeds the cached coordinates from the singleton only when both are blank, so values already
     * set by checkLocationIsChange are kept. Because onCreateView calls this first, the following
     * onResume finds the cache equal to the singleton and does not geocode. The MapView is then
     * created and resumed, and the camera is centred once the map is ready.
     */
    private void initMap() {

        SingletonClaim.getInstance();
        if (!StringUtils.isBlank(SingletonClaim.getRequestGenerateClaimModel().getLatitude()) && !StringUtils.isBlank(SingletonClaim.getRequestGenerateClaimModel().getLongitude())) {

            if (StringUtils.isBlank(latitude) && StringUtils.isBlank(longitude)) {

                SingletonClaim.getInstance();
                latitude = SingletonClaim.getRequestGenerateClaimModel().getLatitude();
                SingletonClaim.getInstance();
                longitude = SingletonClaim.getRequestGenerateClaimModel().getLongitude();
            }
        }

        // Called again after every geocode result, so the MapView receives onCreate and onResume
        // more than once with the same saved state.
        mapView.onCreate(instanceState);
        mapView.onResume();
        try {
            MapsInitializer.initialize(getActivity().getBaseContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                mMap = googleMap;
                // Zoom, scroll, compass and my-location controls are turned off, leaving a fixed
                // preview of the chosen point.
                mMap.setBuildingsEnabled(true);

                UiSettings uiSettings;
                uiSettings = mMap.getUiSettings();
                uiSettings.setZoomGesturesEnabled(false);
                uiSettings.setCompassEnabled(false);
                uiSettings.setMyLocationButtonEnabled(false);
                uiSettings.setScrollGesturesEnabled(false);

                if (!StringUtils.isBlank(latitude) && !StringUtils.isBlank(longitude)) {

                    // parseDouble needs the coordinate strings to be plain decimal numbers.
                    LatLng latLng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
                    mMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(latLng).zoom(zoomDefault).build()));
                    contentMap.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Returns true, after copying the singleton's coordinates into the cache, when the singleton
     * has both values and the cache either differs from them or is blank in both fields. For
     * example, cache "13.7","100.5" against singleton "13.8","100.5" copies and returns true,
     * while equal strings return false. The test compares text, so "13.70" and "13.7" count as a
     * change. A blank singleton value, or a cache with only one value set, returns false.
     */
    private boolean checkLocationIsChange() {

        SingletonClaim.getInstance();
        if (!StringUtils.isBlank(SingletonClaim.getRequestGenerateClaimModel().getLatitude()) && !StringUtils.isBlank(SingletonClaim.getRequestGenerateClaimModel().getLongitude())) {

            if (!StringUtils.isBlank(latitude) && !StringUtils.isBlank(longitude)) {

                SingletonClaim.getInstance();
                if (!latitude.equals(SingletonClaim.getRequestGenerateClaimModel().getLatitude()) || !longitude.equals(SingletonClaim.getRequestGenerateClaimModel().getLongitude())) {
                    SingletonClaim.getInstance();
                    latitude = SingletonClaim.getRequestGenerateClaimModel().getLatitude();
                    SingletonClaim.getInstance();
                    longitude = SingletonClaim.getRequestGenerateClaimModel().getLongitude();
                    return true;
                }

                return false;

            } else if (StringUtils.isBlank(latitude) && StringUtils.isBlank(longitude)) {

                SingletonClaim.getInstance();
                if (!StringUtils.isBlank(SingletonClaim.getRequestGenerateClaimModel().getLatitude()) && !StringUtils.isBlank(SingletonClaim.getRequestGenerateClaimModel().getLongitude())) {
                    SingletonClaim.getInstance();
                    latitude = SingletonClaim.getRequestGenerateClaimModel().getLatitude();
                    SingletonClaim.getInstance();
                    longitude = SingletonClaim.getRequestGenerateClaimModel().getLongitude();
                    return true;
                }
            }
        }

        return false;
    }


    private void setData() {

        SingletonClaim.getInstance();
        if (!StringUtils.isBlank(SingletonClaim.getRequestGenerateClaimModel().getLatitude()) && !StringUtils.isBlank(SingletonClaim.getRequestGenerateClaimModel().getLongitude())) {
            SingletonClaim.getInstance();
            String locStart = SingletonClaim.getRequestGenerateClaimModel().getLatitude();
            SingletonClaim.getInstance();
            String locEnd = SingletonClaim.getRequestGenerateClaimModel().getLongitude();
            String mode = "driving";
            String url = getUrl(locStart, locEnd, mode);
        }
    }

    /**
     * The callers pass latitude as locStart and longitude as locEnd, so origin and destination
     * both become the same "lat,lng" point.
     */
    private String getUrl(String locStart, String locEnd, String mode) {

        // Origin of route
        String strOrigin = "origin=" + locStart + "," + locEnd;

        // Destination of route
        String strDest = "destination=" + locStart + "," + locEnd;

        // Mode
        String mode2 = "mode=" + mode;

        // Building the parameters to the web service
        String parameters = strOrigin + "&" + strDest + "&" + mode2;

        // Output format
        String output = "json";

        // Building the url to the web service
        String url = "maps.googleapis.com/" + "maps/api/directions/" + output + "?" + parameters + "&key=" + getString(R.string.google_maps_key);
        return url;
    }

    private void moveCamera(LatLng latLng, float zoom) {
    }

    /**
     * Opens the system location settings only for the "gps" question answered "ok"; any other
     * answer is ignored.
     */
    @Override
    public void sendOnSelectChoiceClaimListener(String result, String field) {
        if (field.equals("gps")) {
            if (result.equals("ok")) {
                getContext().startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        }
    }

    private void openTransactionFailDialog(String resultDesc) {
        TransactionFailDialog dialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", resultDesc);
        dialog.setArguments(bundle);
        // Shows the error text passed in as "resultDesc" in a TransactionFailDialog.
        dialog.show(getFragmentManager(), "TransactionFailDialog");
    }

    /**
     * Reads the language and access token from the default shared preferences, with "" when
     * absent, and builds the bearer header value from the token.
     */
    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");

        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        Authorization = "bearer " + accessToken;
    }

    private void checkLocaleSelected() {

        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * Clearing the static adapter drops its reference to this destroyed screen's activity and
     * context.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        adapterMorePic = null;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    /**
     * Handles an image picked for a location photo. It decodes the stream, passes the bitmap
     * through CMBitmapHelper.rotateImageIfRequired with its uri, and round-trips it through
     * encodeImage so the stored bitmap is the shrunk JPEG version. The image goes into the first
     * list entry whose selectGallery is non-blank, and that marker is then cleared so the next
     * pick lands on another entry.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null && requestCode == GALLERY_CLAIM_LOSS_PLACE) {
            Uri selectedImage = data.getData();

            InputStream imageStream = null;
            try {
                imageStream = getActivity().getContentResolver().openInputStream(
                        selectedImage);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            Bitmap bitmap = BitmapFactory.decodeStream(imageStream);

            try {
                bitmap = CMBitmapHelper.rotateImageIfRequired(bitmap, getContext(), selectedImage);
            } catch (IOException e) {
                e.printStackTrace();
            }
            String encodeImage = encodeImage(bitmap);
            Bitmap decodedByte = null;
            if (encodeImage != null) {
                byte[] decodedString = Base64.decode(encodeImage, Base64.DEFAULT);
                decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                Bitmap.createScaledBitmap(decodedByte, 1024, 1024, false);
            }

            // The size is read again on each pass; the loop ends at the end of the list or after
            // the first marked entry, so at most one entry receives the image.
            for (int i = 0; ; i++) {
                SingletonClaim.getInstance();
                if (i >= SingletonClaim.getRequestClaimImageLandmarkList().size()) {
                    break;
                }
                SingletonClaim.getInstance();
                if (!StringUtils.isBlank(SingletonClaim.getRequestClaimImageLandmarkList().get(i).getSelectGallery())) {
                    if (encodeImage != null) {
                        SingletonClaim.getInstance();
                        SingletonClaim.getRequestClaimImageLandmarkList().get(i).setImage(CMBitmapHelper.BitMapToString(decodedByte));
                    }

                    SingletonClaim.getInstance();
                    SingletonClaim.getRequestClaimImageLandmarkList().get(i).setSelectGallery(null);
                    adapterMorePic.notifyDataSetChanged();

                    break;
                }
            }
        }

    }

    /**
     * Shrinks the bitmap with mMaxPixel and rotation 0, compresses it as JPEG at quality 100, and
     * Base64-encodes it. Base64.DEFAULT wraps its output into lines, so every carriage return and
     * newline is removed to give one unbroken string.
     */
    private String encodeImage(Bitmap bm) {

        Bitmap decoded = CMBitmapHelper.shrinkBitmap(bm, mMaxPixel, rotateXDegrees);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        decoded.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] b = baos.toByteArray();
        String encImage = Base64.encodeToString(b, Base64.DEFAULT);
        encImage = encImage.trim().replace("\r", "").replace("\n", "");

        return encImage.trim();
    }
}
