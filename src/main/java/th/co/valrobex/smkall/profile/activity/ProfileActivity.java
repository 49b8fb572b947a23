/*
 * Shows a signed-in customer's profile screen. It fills the screen through a chain of three
 * Retrofit calls: customer profile, then profile image, then expiring points, each started from
 * the previous call's callback. Only the last step, setData, writes the views, using data stored
 * in Singleton plus the image list kept in a field. While the chain runs, a progress overlay and
 * FLAG_NOT_TOUCHABLE block input; the end of the chain or a failure callback clears them. Taps on
 * menu rows, the copy button and the photo area open other screens, copy the friend code, or pick,
 * shrink, show and upload a gallery image. initLanguage and checkLocaleSelected must run before
 * loadData because they supply the header and locale.
 */
package th.co.valrobex.smkall.profile.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.ComingSoonActivity;
import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.buyinsurance.activities.InsuranceCategoryActivity;
import th.co.valrobex.smkall.carinspec.activity.CarInspecActivity;
import th.co.valrobex.smkall.claim.activities.MenuClaimActivity;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.mainmenu.activity.WebAdsActivity;
import th.co.valrobex.smkall.payment.activities.PaymentActivity;
import th.co.valrobex.smkall.profile.model.ResponseCustomerProfileModel;
import th.co.valrobex.smkall.profile.model.ResponseImageUserProfileModel;
import th.co.valrobex.smkall.profile.model.ResponsePointsExpiringModel;
import th.co.valrobex.smkall.profile.model.SendImageUserProfileModel;
import th.co.valrobex.smkall.selectedsidemenu.activities.HomeSideSelectedActivity;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.CMBitmapHelper;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.service.model.ResponseResultModel;
import th.co.valrobex.smkall.tracking.activity.TrackingActivity;
import th.co.valrobex.smkall.util.Utilities;

/**
 * One instance serves as the bottom-navigation listener, the click listener for every view
 * registered in initFindViewById, and the receiver of actions sent back by TransactionFailDialog.
 */
public class ProfileActivity extends MainApplicationActivity implements BottomNavigationView.OnNavigationItemSelectedListener, View.OnClickListener, TransactionFailDialog.OnSelectDontChoosePostalAddrQuotationListener
{
    /**
     * Holds the most recently created instance; onCreate sets it and onDestroy resets it to null.
     */
    public static Activity profileActivity;
    /**
     * Request code passed to startActivityForResult by pickFromGallery; onActivityResult only
     * handles results carrying this code.
     */
    private static final int GALLERY_PROFILE = 1;
    private FrameLayout layoutProgress;
    private Toolbar toolbar;
    private MaskedEditText edtCitizen, edtPhone;
    private TextView txtInviteFriend, txtName, txtEmail, txtBirth, txtPassport, txtPoints, txtTrackingNo, txtPolicyNo, txtClaimNo, txtEditProfile, txtFriendCode, txtDat, txtPointExpiring;
    private Interface service = null;
    private BottomNavigationView navigationView;
    private View divider;
    private LinearLayout contentInvite;
    private RelativeLayout contentIdCard, contentPassport, contentImg;
    private LinearLayout menuPrivilege, menuPolicy, menuTracking, menuClaim;
    private Button btnCopy;
    private String langSelected, localeSend;
    private CircleImageView imgProfile;
    /**
     * Replaced by a new list on every image response: one element when the request succeeded,
     * empty otherwise. It stays null until the first image response arrives, and setData reads its
     * size.
     */
    private List<ResponseImageUserProfileModel> imgProfileList = null;
    /**
     * 0 until the user picks a photo, then 1. setData loads the server image only while this is 0,
     * so a later refresh does not replace the bitmap picked locally.
     */
    private Integer newPhoto = 0;

    private SharedPreferences sharedPreferences;
    /**
     * accessToken is the raw stored token. Authorization prefixes it with "bearer " and is sent
     * with the profile, image and points requests, while the privilege URL appends the raw token.
     */
    private String accessToken, Authorization;
    private FirebaseAnalytics mFirebaseAnalytics;

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // Assigned before any other setup, so the static reference exists as soon as the screen is
        // created.
        profileActivity = this;
        Window window = getWindow();
        // These window flags force a non-fullscreen, non-translucent status bar and let the window
        // paint the bar background in color_bg_trans.
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.color_bg_trans));
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);


        initInstance();
    }

    /**
     * The order matters. Views are bound first because everything after touches them. initLanguage
     * must precede checkLocaleSelected and loadData, which read langSelected, localeSend and
     * Authorization. The selected item is set before the listener is attached, so marking
     * action_info does not fire onNavigationItemSelected and trigger navigation.
     */
    private void initInstance()
    {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        initFindViewById();
        initLanguage();
        checkLocaleSelected();
        initToolbar();

        loadData();

        checkStoragePermission();

        navigationView.setSelectedItemId(R.id.action_info);
        navigationView.setOnNavigationItemSelectedListener(this);

    }

    /**
     * On API 23 and above, asks for WRITE_EXTERNAL_STORAGE at launch when it is not yet granted,
     * with request code 1; below 23 it does nothing.
     */
    private void checkStoragePermission()
    {
        // ask permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    /**
     * First link of the load chain. It shows the overlay and blocks touches, then requests the
     * profile with the bearer header and locale. A 2xx response is stored in Singleton and leads
     * to loadProfile. A non-2xx response shows the error dialog with error type 1, a transport
     * failure with type 2, and both unblock the screen and end the chain.
     */
    private void loadData()
    {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // Builds a fresh Interface proxy from the shared Retrofit instance and keeps it in the
        // service field, which each request method overwrites the same way.
        service = ApiService.getRetrofitInstance().create(Interface.class);
        // localeSend is null here when the stored language is neither "th" nor "en".
        Call<ResponseCustomerProfileModel> call = service.requestCustomerProfile(Authorization, localeSend
        );
        Log.e("request", call.request().toString());
        call.enqueue(new Callback<ResponseCustomerProfileModel>()
        {
            @Override
            public void onResponse(Call<ResponseCustomerProfileModel> call, Response<ResponseCustomerProfileModel> response)
            {
                if (response.isSuccessful())
                {
                    Gson gson = new Gson();
                    // The body is serialized to JSON only for the log line below; the stored
                    // object is the body itself.
                    String strDataProfile = gson.toJson(response.body());

                    Log.e("profileAll", strDataProfile);

                    Singleton.getInstance();
                    Singleton.saveCustomerProfileModel(response.body());

                    loadProfile();
                }
                else
                {
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseCustomerProfileModel> call, Throwable t)
            {
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            }
        });
    }

    /**
     * Second link of the chain. The customer number comes from getResponseInfoCustomerModel(),
     * which this class reads but never writes, so that model must already be set when the chain
     * starts.
     */
    private void loadProfile()
    {
        service = ApiService.getRetrofitInstance().create(Interface.class);
        Singleton.getInstance();
        service.requestImgUserProfile(Authorization, Singleton.getResponseInfoCustomerModel().getUsers().getCustomerNo()).enqueue(new Callback<ResponseImageUserProfileModel>()
        {
            @Override
            public void onResponse(Call<ResponseImageUserProfileModel> call, Response<ResponseImageUserProfileModel> response)
            {
                Log.e("aaaa", new Gson().toJson(response.body()));

                // Any HTTP response, successful or not, moves the chain on to the points step. A
                // non-2xx response only leaves the list empty, so setData later skips the image.
                imgProfileList = new ArrayList<>();
                if (response.isSuccessful())
                {
                    imgProfileList.add(response.body());
                }
                else
                {
                    Log.e("downloadProfile", response.message());
                }

                loadPointsExpiring();

            }

            @Override
            public void onFailure(Call<ResponseImageUserProfileModel> call, Throwable t)
            {
                // A transport failure stops the chain here: the dialog is shown and the screen
                // unblocked, and setData is not reached.
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Third link of the chain. Both its success and failure callbacks end in setData, so the
     * points request can never stop the profile from being shown.
     */
    private void loadPointsExpiring()
    {
        service = ApiService.getRetrofitInstance().create(Interface.class);
        service.requestPointsExpired(Authorization).enqueue(new Callback<ResponsePointsExpiringModel>()
        {

            @Override
            public void onResponse(Call<ResponsePointsExpiringModel> call, Response<ResponsePointsExpiringModel> response)
            {

                Log.e("loadPointsExpiring", new Gson().toJson(response.body()));

                if (response.isSuccessful() && response.body() != null)
                {
                    if (response.body().getTransaction() != null)
                    {
                        // The line is shown only when the body, its transaction, the point value
                        // and a non-zero expiry date are all present; otherwise txtPointExpiring
                        // keeps whatever text and visibility it already had.
                        if (response.body().getTransaction().getPoint() != null && response.body().getTransaction().getBurnExpiryDate() != 0)
                        {
                            String datePointExpiring = Utilities.getThaiShortDate(response.body().getTransaction().getBurnExpiryDate(), langSelected);
                            // For example, a point value of 120 yields "120 " followed by the
                            // point_expiring string, a space, and the date from
                            // Utilities.getThaiShortDate formatted for langSelected.
                            String pointExpiring = response.body().getTransaction().getPoint() + " " + getResources().getString(R.string.point_expiring) + " " + datePointExpiring;
                            txtPointExpiring.setText(pointExpiring);
                            txtPointExpiring.setVisibility(View.VISIBLE);
                        }

                    }
                }

                setData();
            }

            @Override
            public void onFailure(Call<ResponsePointsExpiringModel> call, Throwable t)
            {
                setData();
            }
        });
    }

    /**
     * Sends the picked photo as a string under the name "image-0" with extension ".JPEG",
     * addressed by customer number. The overlay is cleared on any HTTP response, since the body is
     * only logged; a transport failure also shows the error dialog.
     */
    private void uploadPhoto(String newtImg)
    {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // The string is trimmed and its "\r" and "\n" characters removed before sending; after the
        // first two replaces no "\n\r" pair can remain.
        SendImageUserProfileModel sendImageUserProfileModel = new SendImageUserProfileModel("image-0",
                ".JPEG",
                newtImg.trim().replace("\r", "").replace("\n", "").replace("\n\r", ""), null);

        Log.e("2222", new Gson().toJson(sendImageUserProfileModel));

        service = ApiService.getRetrofitInstance().create(Interface.class);
        Singleton.getInstance();
        Call<ResponseResultModel> call = service.updateImgUserProfile(Singleton.getResponseInfoCustomerModel().getUsers().getCustomerNo(), sendImageUserProfileModel
        );

        Log.e("2223", call.request().url().toString());
        call.enqueue(new Callback<ResponseResultModel>()
        {
            @Override
            public void onResponse(Call<ResponseResultModel> call, Response<ResponseResultModel> response)
            {
                Log.e("uploadProfile", new Gson().toJson(response.body()));


                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }

            @Override
            public void onFailure(Call<ResponseResultModel> call, Throwable t)
            {
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Last link of the chain and the only method that writes the profile views. It reads policy
     * counts from getCustomerProfileModel() and personal details from
     * getResponseInfoCustomerModel(). Retrofit callbacks run on the Android main thread, so
     * touching views here is allowed.
     */
    private void setData()
    {

        Singleton.getInstance();
        txtPoints.setText(Singleton.getCustomerProfileModel().getCustomerpolices().getPoint());

        Singleton.getInstance();
        txtTrackingNo.setText(Singleton.getCustomerProfileModel().getCustomerpolices().getTrackingNum());

        Singleton.getInstance();
        txtPolicyNo.setText(Singleton.getCustomerProfileModel().getCustomerpolices().getPolicyNum());

        Singleton.getInstance();
        txtClaimNo.setText(Singleton.getCustomerProfileModel().getCustomerpolices().getClaimNum());

        Singleton.getInstance();
        txtFriendCode.setText(Singleton.getResponseInfoCustomerModel().getUsers().getFriendCode());
        Singleton.getInstance();
        Singleton.getInstance();
        txtName.setText(Singleton.getResponseInfoCustomerModel().getUsers().getFirstName() + " " +
                Singleton.getResponseInfoCustomerModel().getUsers().getLastName());
        Singleton.getInstance();
        txtEmail.setText(Singleton.getResponseInfoCustomerModel().getUsers().getEmail());
        Singleton.getInstance();
        edtPhone.setText(Singleton.getResponseInfoCustomerModel().getUsers().getMobileNo());
        // The phone field is filled and then disabled, so it is display-only on this screen.
        edtPhone.setEnabled(false);

        Singleton.getInstance();
        // The date is expected as year-month-day split on "-". For example, "1985-3-7" gives month
        // 3 padded to "03" and day 7 padded to "07". That shows "07/03/2528" for "th" and
        // "07/03/1985" for "en". Any other language leaves txtBirth unchanged.
        if (!StringUtils.isBlank(Singleton.getResponseInfoCustomerModel().getUsers().getBirthDate()))
        {
            Singleton.getInstance();
            String dobString = Singleton.getResponseInfoCustomerModel().getUsers().getBirthDate();
            String[] dobStringSplit = dobString.split("-");

            int month = Integer.parseInt(dobStringSplit[1]);
            int ad = Integer.parseInt(dobStringSplit[0]);
            // For the "th" display the year is shifted by 543, so 1985 becomes 2528; the "en"
            // display keeps the parsed year.
            int bd = ad + 543;
            int day = Integer.parseInt(dobStringSplit[2]);


            String dobMonth;
            String dobDay;
            // Single-digit values are padded with a leading zero so both day and month always show
            // two digits.
            if (String.valueOf(month).length() < 2)
                dobMonth = "0" + (month);
            else
                dobMonth = String.valueOf(month);


            if (String.valueOf(day).length() < 2)
                dobDay = "0" + (day);
            else
                dobDay = String.valueOf(day);


            if (langSelected.equals("th"))
                txtBirth.setText(dobDay + "/" + dobMonth + "/" + String.valueOf(bd));
            else if (langSelected.equals("en"))
                txtBirth.setText(dobDay + "/" + dobMonth + "/" + String.valueOf(ad));
        }


        Singleton.getInstance();
        // matches() treats "C" and "P" as regex patterns, which for a single plain letter means
        // whole-string equality. This first pass only toggles the two sections; the second pass
        // below decides their final visibility anyway.
        if (!StringUtils.isBlank(Singleton.getResponseInfoCustomerModel().getUsers().getCardFlag()))
        {
            Singleton.getInstance();
            if (Singleton.getResponseInfoCustomerModel().getUsers().getCardFlag().matches("C"))
            {
                contentIdCard.setVisibility(View.VISIBLE);
                contentPassport.setVisibility(View.GONE);
            }
            else
            {
                Singleton.getInstance();
                if (Singleton.getResponseInfoCustomerModel().getUsers().getCardFlag().matches("P"))
                {
                    contentIdCard.setVisibility(View.GONE);
                    contentPassport.setVisibility(View.VISIBLE);
                }
            }

        }
        else
        {
            contentPassport.setVisibility(View.VISIBLE);
        }


        Singleton.getInstance();
        // Second pass and final outcome. "C" shows the disabled citizen field and hides the
        // passport and txtDat. "P" fills and shows the passport text. Any other non-blank flag,
        // for example "X", hides both sections. A blank flag shows the ID-card section with the
        // field hidden and txtDat visible.
        if (!StringUtils.isBlank(Singleton.getResponseInfoCustomerModel().getUsers().getCardFlag()))
        {


            Singleton.getInstance();
            if (Singleton.getResponseInfoCustomerModel().getUsers().getCardFlag().equals("C"))
            {
                edtCitizen.setVisibility(View.VISIBLE);
                Singleton.getInstance();
                edtCitizen.setText(Singleton.getResponseInfoCustomerModel().getUsers().getCardId());
                edtCitizen.setEnabled(false);
                contentIdCard.setVisibility(View.VISIBLE);
                contentPassport.setVisibility(View.GONE);
                txtDat.setVisibility(View.GONE);
            }
            else
            {
                contentIdCard.setVisibility(View.GONE);
            }


            Singleton.getInstance();
            if (Singleton.getResponseInfoCustomerModel().getUsers().getCardFlag().equals("P"))
            {
                Singleton.getInstance();
                txtPassport.setText(Singleton.getResponseInfoCustomerModel().getUsers().getCardId());
                contentPassport.setVisibility(View.VISIBLE);
                contentIdCard.setVisibility(View.GONE);
            }
            else
            {
                contentPassport.setVisibility(View.GONE);
            }
        }
        else
        {
            contentIdCard.setVisibility(View.VISIBLE);
            edtCitizen.setVisibility(View.GONE);
            txtDat.setVisibility(View.VISIBLE);
            contentPassport.setVisibility(View.GONE);
        }

        // The server image is loaded only while no local photo has been picked and the image step
        // returned a successful response. Both Glide caches are skipped, so each load fetches from
        // the URL rather than showing a cached copy of an earlier image.
        if (newPhoto == 0 && imgProfileList.size() > 0)
        {
            if (imgProfileList.get(0).getImages() != null)
                if (!StringUtils.isBlank(imgProfileList.get(0).getImages().getImage()))
                {
                    Glide.with(this).load(imgProfileList.get(0).getImages().getImage())
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .into(imgProfile);
                }
        }

        // Unblocks the screen at the end of a successful chain; the error paths do the same in
        // their own callbacks.
        layoutProgress.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Passes the message to TransactionFailDialog under the argument key "resultDesc" and shows it
     * with the tag "TransactionFailDialog".
     */
    private void openTransactionFailDialog(String stringTransactionError)
    {
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", stringTransactionError);
        transactionFailDialog.setArguments(bundle);
        transactionFailDialog.show(getSupportFragmentManager(), "TransactionFailDialog");
    }

    /**
     * Binds every view the class uses and registers this activity as click listener on the invite
     * text, edit link, four menu rows, photo area and copy button. onClick tells them apart by
     * comparing object identity.
     */
    private void initFindViewById()
    {
        layoutProgress = findViewById(R.id.layout_progressbar);
        navigationView = findViewById(R.id.bottom_navigation);

        toolbar = findViewById(R.id.toolbar);

        edtCitizen = findViewById(R.id.edt_id_card);
        edtPhone = findViewById(R.id.edt_phone);

        txtInviteFriend = findViewById(R.id.txt_invite_friend);
        txtInviteFriend.setOnClickListener(this);

        divider = findViewById(R.id.divider);

        contentInvite = findViewById(R.id.content_invite);

        txtName = findViewById(R.id.txt_name);
        txtEmail = findViewById(R.id.txt_email);
        txtBirth = findViewById(R.id.txt_birth);
        txtPassport = findViewById(R.id.txt_passport);

        txtPoints = findViewById(R.id.txt_point);
        txtTrackingNo = findViewById(R.id.txt_tracking_no);
        txtPolicyNo = findViewById(R.id.txt_policy_no);
        txtClaimNo = findViewById(R.id.txt_claim_no);
        txtEditProfile = findViewById(R.id.txt_edit_profile);
        txtEditProfile.setOnClickListener(this);
        txtFriendCode = findViewById(R.id.txt_friend_code);

        menuPrivilege = findViewById(R.id.menu_privilege);
        menuPrivilege.setOnClickListener(this);
        menuPolicy = findViewById(R.id.menu_policy);
        menuPolicy.setOnClickListener(this);
        menuClaim = findViewById(R.id.menu_claim);
        menuClaim.setOnClickListener(this);
        menuTracking = findViewById(R.id.menu_tracking);
        menuTracking.setOnClickListener(this);

        txtDat = findViewById(R.id.txt_dat);
        contentIdCard = findViewById(R.id.content_id_card);
        contentPassport = findViewById(R.id.content_passport);
        contentImg = findViewById(R.id.content_img);
        contentImg.setOnClickListener(this);
        btnCopy = findViewById(R.id.btn_copy);
        btnCopy.setOnClickListener(this);

        imgProfile = findViewById(R.id.img_profile);

        txtPointExpiring = findViewById(R.id.txt_point_expiring);
    }

    private void initToolbar()
    {
        // Shows an up arrow with an empty title; tapping it only finishes this screen.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_up_button);
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    }


    /**
     * Home just closes this screen, while insurance and claim open their screens and then close
     * this one. Any other item, including action_info, does nothing. Returning false tells
     * BottomNavigationView not to mark the tapped item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.action_home:
                finish();
                break;
            case R.id.action_insurance:
                Intent claimIntent = new Intent(this, InsuranceCategoryActivity.class);
                startActivity(claimIntent);
                finish();
                break;
            case R.id.action_claim:
                Intent claimIntent2 = new Intent(this, MenuClaimActivity.class);
                startActivity(claimIntent2);
                finish();
                break;
        }
        return false;
    }

    /**
     * Missing preference keys default to "", which gives an empty langSelected and an
     * Authorization of just "bearer ".
     */
    private void initLanguage()
    {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        Authorization = "bearer " + accessToken;
    }

    private void checkLocaleSelected()
    {
        // Maps "th" to "TH" and "en" to "EN"; any other value, including "", leaves localeSend
        // null.
        if (langSelected.equals("th")) localeSend = "TH";
        else if (langSelected.equals("en")) localeSend = "EN";

    }

    @Override
    public void onClick(View v)
    {
        // Reveals the invite section and divider and hides the invite link itself.
        if (v == txtInviteFriend)
        {
            txtInviteFriend.setVisibility(View.GONE);
            divider.setVisibility(View.VISIBLE);
            contentInvite.setVisibility(View.VISIBLE);
        }

        else if (v == txtEditProfile)
        {
            // Opens the side-menu screen with "navSelected" set to "profile";
            // selectDontChoosePostalAddrQuotationListener reaches this same branch through
            // performClick.
            Intent inviteIntent = new Intent(this, HomeSideSelectedActivity.class);
            inviteIntent.putExtra("navSelected", "profile");
            startActivity(inviteIntent);
        }

        else if (v == menuPrivilege)
        {
            goNextActivity(getResources().getString(R.string.privilege));
        }

        else if (v == menuPolicy)
        {
            // With at least one stored policy, the found-policy list opens, but only once storage
            // permission is granted. A first tap without permission only raises the request, so
            // the user must tap again. With no policies, the search screen opens only if the user
            // has a card ID.
            Singleton.getInstance();
            if (Singleton.getCustomerProfileModel().getCustomerpolices().getCustomerPolicy().size() > 0)
            {
                if (isStoragePermissionGranted())
                {
                    Intent policyIntent = new Intent(ProfileActivity.this, FoundPolicyActivity.class);
                    startActivity(policyIntent);
                }
            }
            else
            {
                if (checkHaveIdCard())
                {
                    Intent policyIntent = new Intent(ProfileActivity.this, SearchPolicyActivity.class);
                    startActivity(policyIntent);
                }
            }
        }

        else if (v == menuClaim)
        {
            startActivity(new Intent(ProfileActivity.this, ComingSoonActivity.class));
        }

        else if (v == menuTracking)
        {
            startActivity(new Intent(ProfileActivity.this, TrackingActivity.class));
        }

        else if (v == btnCopy)
        {
            // Copies the text currently shown in txtFriendCode, which setData filled from the
            // user's friend code.
            copyToClipboard(txtFriendCode.getText().toString());
        }
        else if (v == contentImg)
        {
            pickFromGallery(GALLERY_PROFILE);
        }
    }

    /**
     * Returns true below API 23, where the permission comes with installation. On API 23 and above
     * it returns true only when already granted; otherwise it raises the request with code 1 and
     * returns false at once, without waiting for the user's answer.
     */
    public boolean isStoragePermissionGranted()
    {

        if (Build.VERSION.SDK_INT >= 23)
        {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
            {
                return true;
            }
            else
            {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        }
        else
        { //permission is automatically granted on sdk<23 upon installation
            return true;
        }
    }



    /**
     * Picks a destination by comparing the label with localized strings, so labels must match the
     * current resources exactly. From this class only the privilege label is passed. A label that
     * matches none of them does nothing.
     */
    private void goNextActivity(String txtLabel)
    {
        if (txtLabel.equals(getResources().getString(R.string.payment)))
        {
            layoutProgress.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            Intent paymentIntent = new Intent(getApplicationContext(), PaymentActivity.class);
            startActivity(paymentIntent);
        }

        else if (txtLabel.equals(getResources().getString(R.string.follow_status)))
        {
            layoutProgress.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            Intent trackIntent = new Intent(getApplicationContext(), TrackingActivity.class);
            startActivity(trackIntent);
        }

        else if (txtLabel.equals(getResources().getString(R.string.my_info)))
        {
            layoutProgress.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            Intent infoIntent = new Intent(getApplicationContext(), ProfileActivity.class);
            startActivity(infoIntent);
        }

        else if (txtLabel.equals(getResources().getString(R.string.check_car)))
        {

            layoutProgress.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            Intent intent = new Intent(this, CarInspecActivity.class);
            startActivity(intent);
        }

        else if (txtLabel.equals(getResources().getString(R.string.privilege)))
        {
            layoutProgress.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            Intent intent = new Intent(this, WebAdsActivity.class);
            Log.e("testpri", Constants.BASE_URL + "/cxp/webinsure/privilege");
            // Opens the privilege page in WebAdsActivity, passing the URL under "webViewUrl" with
            // the raw access token appended as the token query parameter; the log line above
            // prints the URL without the token.
            intent.putExtra("webViewUrl", Constants.BASE_URL + "/cxp/webinsure/privilege?token=" + accessToken);
            startActivity(intent);
        }
    }

    /**
     * Walks model, then users, then card ID, stopping at the first null or blank value. In that
     * case it shows the please_enter_complete_info_profile dialog before returning false, so
     * callers need no message of their own.
     */
    private boolean checkHaveIdCard()
    {
        Singleton.getInstance();
        if (Singleton.getResponseInfoCustomerModel() != null)
        {
            Singleton.getInstance();
            if (Singleton.getResponseInfoCustomerModel().getUsers() != null)
            {
                Singleton.getInstance();
                if (!StringUtils.isBlank(Singleton.getResponseInfoCustomerModel().getUsers().getCardId()))
                {
                    return true;
                }
            }
        }

        openTransactionFailDialog(getResources().getString(R.string.please_enter_complete_info_profile));

        return false;
    }

    /**
     * Asks for a single image, restricted to JPEG or PNG through EXTRA_MIME_TYPES. The result
     * returns to onActivityResult under imgType as the request code.
     */
    private void pickFromGallery(int imgType)
    {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        String[] mimeTypes = {"image/jpeg", "image/png"};
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        startActivityForResult(intent, imgType);
    }

    private void copyToClipboard(String friendCode)
    {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Puts the code on the clipboard as plain text labeled "copy", then confirms it with a
        // short toast.
        ClipData clip = ClipData.newPlainText("copy", friendCode);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this, getResources().getString(R.string.txt_copy_code), Toast.LENGTH_SHORT).show();
    }

    /**
     * Logs a screen view on every resume. It refreshes the whole chain only when the stored
     * profile already has a customerpolices section. On first start that means a second chain when
     * Singleton holds data from an earlier load.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        setAnalyticScreenView();

        Singleton.getInstance();
        if (Singleton.getCustomerProfileModel().getCustomerpolices() != null)
        {
            loadData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent)
    {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        // Handles only a successful gallery pick. The picked image is decoded, rotated by
        // CMBitmapHelper, shrunk with arguments 500 and 0, and converted to a string for upload.
        // It is also shown at once through Glide.
        if (resultCode == RESULT_OK)
        {
            if (requestCode == GALLERY_PROFILE)
            {
                Uri imageUri = imageReturnedIntent.getData();
                InputStream bitmapC = null;

                try
                {
                    bitmapC = getContentResolver().openInputStream(imageUri);
                }
                catch (FileNotFoundException e)
                {
                    e.printStackTrace();
                    return;
                }
                // A stream that could not be opened leaves the photo unchanged.
                if (bitmapC == null)
                {
                    return;
                }

                // BitmapFactory.decodeStream returns null when the stream is not a decodable
                // image. The stream is closed right after decoding because nothing reads it again.
                Bitmap scaledBitmap = BitmapFactory.decodeStream(bitmapC);
                try
                {
                    bitmapC.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }

                try
                {
                    // If reading the orientation throws IOException, the unrotated bitmap is kept
                    // and processing continues.
                    scaledBitmap = CMBitmapHelper.rotateImageIfRequired(scaledBitmap, this, imageUri);
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }

                Bitmap resizedCompressBitmap = CMBitmapHelper.shrinkBitmap(scaledBitmap, 500, 0);
                String photoUpload = CMBitmapHelper.BitMapToString(resizedCompressBitmap);

                Glide.with(this).load(resizedCompressBitmap)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(imgProfile);

                // Set before the upload starts. Android delivers onActivityResult before onResume,
                // so the refresh that onResume then starts reaches setData with this flag already
                // 1 and leaves the picked bitmap on screen.
                newPhoto = 1;
                uploadPhoto(photoUpload);
            }

        }
    }

    /**
     * A "goChangeProfile" action replays a tap on the edit-profile link, reusing onClick's branch
     * that opens the side-menu screen on its profile page. Any other action is ignored.
     */
    @Override
    public void selectDontChoosePostalAddrQuotationListener(String action)
    {
        if(action.matches("goChangeProfile"))
        {
            txtEditProfile.performClick();
        }
    }

    /**
     * Logs a Firebase screen_view with fixed screen name "My Profile" and class "ProfileActivity";
     * onResume calls it on every resume.
     */
    private void setAnalyticScreenView()
    {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "My Profile");
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "ProfileActivity");

        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }



    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Clears the static reference so it does not keep a destroyed activity reachable.
        profileActivity = null;
    }

}
