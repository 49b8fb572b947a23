/*
 * On creation the activity reads the stored access token and language and wires the toolbar,
 * bottom bar and drawer to one selection handler. It then fires independent asynchronous loads:
 * banners and ads fill this screen, while guest number, guest login, customer info and short news
 * go to preferences or Singleton for other screens. Once Firebase yields a push token it is sent,
 * and with a login the unread counts are summed into Session and the launcher badge. A
 * notification in the intent is handled on a fresh start and on every new intent, but not after a
 * state restore. Logout clears local credentials at once, without waiting for the server.
 */
package th.co.valrobex.smkall.mainmenu.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.smarteist.autoimageslider.SliderView;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.buyinsurance.activities.InsuranceCategoryActivity;
import th.co.valrobex.smkall.callback.ItemClickCallBack;
import th.co.valrobex.smkall.carinspec.activity.CarInspecActivity;
import th.co.valrobex.smkall.claim.activities.MenuClaimActivity;
import th.co.valrobex.smkall.common.SMKaLLAccountManagement;
import th.co.valrobex.smkall.common.model.NotificationModel;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.contact.activity.ContactActivity;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.guest.ResponseGuestLoginModel;
import th.co.valrobex.smkall.login.activities.LoginActivity;
import th.co.valrobex.smkall.mainmenu.holder.AdRecyclerHolder;
import th.co.valrobex.smkall.mainmenu.holder.BannerSliderHolder;
import th.co.valrobex.smkall.mainmenu.model.RequestClearDeviceTokenModel;
import th.co.valrobex.smkall.mainmenu.model.RequestDeviceTokenModel;
import th.co.valrobex.smkall.mainmenu.model.RequestDeviceTokenNoticeModel;
import th.co.valrobex.smkall.mainmenu.model.ResponseAdModel;
import th.co.valrobex.smkall.mainmenu.model.ResponseGuestNo;
import th.co.valrobex.smkall.mainmenu.model.ResponseNotificationModel;
import th.co.valrobex.smkall.mainmenu.model.ResponseSurroundModel;
import th.co.valrobex.smkall.payment.activities.PaymentActivity;
import th.co.valrobex.smkall.pin.activities.PinActivity;
import th.co.valrobex.smkall.profile.activity.ProfileActivity;
import th.co.valrobex.smkall.selectedsidemenu.activities.HelpMenuActivity;
import th.co.valrobex.smkall.selectedsidemenu.activities.HomeSideSelectedActivity;
import th.co.valrobex.smkall.renew.activities.RenewActivity;
import th.co.valrobex.smkall.selectedsidemenu.activities.SetLanguageActivity;
import th.co.valrobex.smkall.selectedsidemenu.model.ResponseInfoCustomerModel;
import th.co.valrobex.smkall.service.common.Session;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.service.model.ResponseResultModel;
import th.co.valrobex.smkall.shortnews.activity.ShortNewsActivity;
import th.co.valrobex.smkall.shortnews.model.ResponseShortNewsModel;
import th.co.valrobex.smkall.tracking.activity.TrackingActivity;
import th.co.valrobex.smkall.util.ShortcutBadgerUtil;

/**
 * Main menu: banner slider, ad list, notification badge, bottom bar and side menu. Protected menus
 * need a stored access token and a PIN date of today, otherwise login or the PIN screen opens.
 */
public class MainActivity extends MainApplicationActivity implements BottomNavigationView.OnNavigationItemSelectedListener, NavigationView.OnNavigationItemSelectedListener {

    /**
     * Static handle to the live instance, so the static sumBadge can refresh the on-screen badge
     * from other screens. It is set in onCreate and cleared in onDestroy.
     */
    public static MainActivity mainActivity;

    private DrawerLayout drawerLayout;
    private Toolbar toolbar;
    private TextView txtBadge;
    private SliderView sliderView;
    private RecyclerView recyclerAd;
    private BottomNavigationView bottomNavigation;
    private NavigationView navSide;

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Never null, because every read uses a "" default. "" means no login, which sends protected
     * menus to LoginActivity.
     */
    private String accessToken;
    /**
     * Always prefixed, so with no login it is just "bearer ", and loadShortNews still sends it.
     */
    private String Authorization;
    /**
     * "TH" only for a stored "th"; any other value, or none, gives "EN".
     */
    private String localeSend;
    /**
     * Null until the Firebase token task succeeds; sendDeviceToken, loadNotification and logout
     * all read it.
     */
    private String deviceToken;
    private Interface service;
    /**
     * True when the activity is re-created from saved state, for example after rotation, so the
     * notification in the launching intent is not handled a second time.
     */
    private boolean restored;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mainActivity = this;

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // setStatusBarColor takes effect only when system bar backgrounds are drawn and the
        // translucent status flag is cleared, hence the flag changes before it.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));

        restored = savedInstanceState != null;
        initInstance();
    }

    /**
     * Views come first, then preferences, editor and service, because checkAccessToken and every
     * load below use them.
     */
    private void initInstance() {
        initFindViewById();
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sharedPreferences.edit();
        service = ApiService.getRetrofitInstance().create(Interface.class);
        checkAccessToken();
        localeSend = "th".equals(sharedPreferences.getString(getString(R.string.status_lang), "")) ? "TH" : "EN";

        initToolbar();
        // Home is selected before the listener is attached, so this selection triggers no
        // navigation callback.
        bottomNavigation.setSelectedItemId(R.id.action_home);
        bottomNavigation.setOnNavigationItemSelectedListener(this);
        navSide.setNavigationItemSelectedListener(this);

        loadBanner();
        loadAd();
        loadGuestNo();
        loadGuestLogin();
        // The signed-in customer record is fetched only when a token is stored. The guest record
        // is fetched from loadGuestLogin's reply on every creation.
        if (!StringUtils.isBlank(accessToken)) {
            loadInfoCustomer(Authorization, false);
        }
        loadShortNews();
        loadDeviceToken();
        if (!restored) {
            checkNotification();
        }
    }

    private void initFindViewById() {
        drawerLayout = findViewById(R.id.drawer_layout);
        toolbar = findViewById(R.id.toolbar);
        txtBadge = findViewById(R.id.txt_badge);
        sliderView = findViewById(R.id.image_slider);
        recyclerAd = findViewById(R.id.recycler_ad);
        bottomNavigation = findViewById(R.id.bottom_navigation);
        navSide = findViewById(R.id.nav_view);
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_nav_menu);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });
    }

    /**
     * Re-read on resume, on a new intent and after logout, since other screens such as login can
     * store or remove the token while this activity stays in the back stack.
     */
    private void checkAccessToken() {
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        Authorization = "bearer " + accessToken;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed because checkNotification reads getIntent(), which would otherwise
        // still return the first launch intent.
        setIntent(intent);
        checkAccessToken();
        // "success" comes after a login: the token and the badge now belong to the new user.
        if ("success".equals(intent.getStringExtra("status"))) {
            loadShortNews();
            loadDeviceToken();
        }
        // Runs for every new intent, unlike onCreate, which skips it after a state restore.
        checkNotification();
    }

    /**
     * A push opened the app: a URL opens in the web page screen, a claim event opens the claim
     * menu. The all-null model built after a crash restart leads nowhere.
     */
    private void checkNotification() {
        if (getIntent().getExtras() == null) {
            return;
        }
        NotificationModel.Data notiModel = getIntent().getExtras().getParcelable("notiModel");
        if (notiModel == null) {
            return;
        }
        // Only a notification with a number is marked read, which also lowers the badge by one
        // through sumBadge.
        if (!StringUtils.isBlank(notiModel.getNotificationNo())) {
            updateNotiTransaction(notiModel.getNotificationNo());
        }
        // A URL wins over the application type. The type is matched by substring, so any value
        // containing "CLAIM" routes to the claim menu.
        if (!StringUtils.isBlank(notiModel.getUrl())) {
            openWebAds(notiModel.getUrl());
        } else if (!StringUtils.isBlank(notiModel.getApplicationType()) && notiModel.getApplicationType().contains("CLAIM")) {
            // Goes through checkWhereToGo, so the token and today's-PIN rules apply just as for a
            // menu tap.
            checkWhereToGo(getString(R.string.nav_insurance_claim));
        }
    }

    private void updateNotiTransaction(String notificationNo) {
        // The badge drops locally before the request, whatever the request's outcome; the reply is
        // only logged.
        sumBadge();
        service.updateNotiTransaction(Constants.getContentType(), notificationNo).enqueue(new Callback<ResponseResultModel>() {
            @Override
            public void onResponse(Call<ResponseResultModel> call, Response<ResponseResultModel> response) {
                Log.e("updateNotiTransaction", response.message());
            }

            @Override
            public void onFailure(Call<ResponseResultModel> call, Throwable t) {
                Log.e("updateNotiTransaction", t.getMessage());
            }
        });
    }

    private void loadBanner() {
        service.loadSurround(localeSend).enqueue(new Callback<ResponseSurroundModel>() {
            @Override
            public void onResponse(Call<ResponseSurroundModel> call, Response<ResponseSurroundModel> response) {
                // A successful reply with no banners, or zero banners, leaves the slider as it is.
                // HTTP errors and failures open a fail dialog.
                if (response.isSuccessful()) {
                    if (response.body().getBanners() != null && response.body().getBanners().size() > 0) {
                        setBanner(response.body().getBanners());
                    }
                } else {
                    openTransactionFailDialog(getStringTransactionError(response.message(), null, 1, getBaseContext()));
                }
            }

            @Override
            public void onFailure(Call<ResponseSurroundModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
            }
        });
    }

    /**
     * displayOn of the first banner is the slide time in seconds, as on the intro.
     */
    private void setBanner(final List<ResponseSurroundModel.Banner> banners) {
        sliderView.setSliderAdapter(new SliderViewAdapter<BannerSliderHolder>() {
            @Override
            public int getCount() {
                return banners.size();
            }

            @Override
            public BannerSliderHolder onCreateViewHolder(ViewGroup parent) {
                return new BannerSliderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner_slider, parent, false));
            }

            @Override
            public void onBindViewHolder(BannerSliderHolder holder, final int position) {
                // position is captured as final for each bind, so each click opens the page of the
                // banner shown in that holder.
                holder.getTextViewDescription().setText(banners.get(position).getLabel());
                Glide.with(MainActivity.this).load(banners.get(position).getImage()).into(holder.getImageViewBackground());
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openWebAds(banners.get(position).getDirectPath());
                    }
                });
            }
        });
        // Only the first banner's value sets the interval for all banners. Blank or "0" keeps the
        // slider's default, and "5" gives 5 seconds. A non-numeric value makes Integer.parseInt
        // throw.
        if (!StringUtils.isBlank(banners.get(0).getDisplayOn()) && !banners.get(0).getDisplayOn().equals("0")) {
            sliderView.setScrollTimeInSec(Integer.parseInt(banners.get(0).getDisplayOn()));
        }
        // Auto-cycling starts whether or not the interval was changed.
        sliderView.startAutoCycle();
    }

    private void loadAd() {
        service.requestAdMain(localeSend, "ads").enqueue(new Callback<ResponseAdModel>() {
            @Override
            public void onResponse(Call<ResponseAdModel> call, Response<ResponseAdModel> response) {
                if (response.isSuccessful()) {
                    // A null list is ignored, while an empty one installs an adapter with zero
                    // rows.
                    if (response.body().getAds() != null) {
                        setAd(response.body().getAds());
                    }
                } else {
                    openTransactionFailDialog(getStringTransactionError(response.message(), null, 1, getBaseContext()));
                }
            }

            @Override
            public void onFailure(Call<ResponseAdModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
            }
        });
    }

    private void setAd(final List<ResponseSurroundModel.Ad> ads) {
        // The holder reports the clicked position back through this callback, which looks up that
        // ad's directPath in the same list the adapter shows.
        final ItemClickCallBack listener = new ItemClickCallBack() {
            @Override
            public void onClick(View view, int position) {
                openWebAds(ads.get(position).getDirectPath());
            }
        };
        recyclerAd.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerAd.setAdapter(new RecyclerView.Adapter<AdRecyclerHolder>() {
            @Override
            public AdRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new AdRecyclerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ad, parent, false), listener);
            }

            @Override
            public void onBindViewHolder(AdRecyclerHolder holder, int position) {
                holder.getTxtAd().setText(ads.get(position).getLabel());
                Glide.with(MainActivity.this).load(ads.get(position).getImage()).into(holder.getImgAd());
            }

            @Override
            public int getItemCount() {
                return ads.size();
            }
        });
    }

    private void openWebAds(String url) {
        // A blank URL does nothing, so banners, ads and notifications without a path are simply
        // not opened.
        if (!StringUtils.isBlank(url)) {
            Intent intent = new Intent(this, WebAdsActivity.class);
            intent.putExtra("webViewUrl", url);
            startActivity(intent);
        }
    }

    /**
     * The guest number is made once per install and read by the quotation screens.
     */
    private void loadGuestNo() {
        // Requested only while none is stored. A failed request stores nothing, so the next
        // creation tries again.
        if (!StringUtils.isBlank(sharedPreferences.getString(getString(R.string.guest_no), ""))) {
            return;
        }
        service.requestGuestNo().enqueue(new Callback<ResponseGuestNo>() {
            @Override
            public void onResponse(Call<ResponseGuestNo> call, Response<ResponseGuestNo> response) {
                if (response.isSuccessful() && response.body() != null) {
                    editor.putString(getString(R.string.guest_no), response.body().getGuestNo());
                    // apply updates the in-memory preferences at once and writes to disk
                    // asynchronously.
                    editor.apply();
                }
            }

            @Override
            public void onFailure(Call<ResponseGuestNo> call, Throwable t) {
                Log.e("requestGuestNo", t.getMessage());
            }
        });
    }

    /**
     * The guest session (buy limits, then the guest's customer record with its token) is read by
     * the quotation and purchase screens whenever no access token is stored.
     */
    private void loadGuestLogin() {
        // Runs on every creation and passes fresh guest data to Singleton each time.
        service.requestGuestLogin("MOBILE").enqueue(new Callback<ResponseGuestLoginModel>() {
            @Override
            public void onResponse(Call<ResponseGuestLoginModel> call, Response<ResponseGuestLoginModel> response) {
                if (response.isSuccessful() && response.body() != null && response.body().getGuest() != null) {
                    // Saved before the customer request, so the guest login is available even if
                    // the second call fails. The second call authenticates with the guest's own
                    // token.
                    Singleton.saveResponseGuestLoginModel(response.body());
                    loadInfoCustomer("bearer " + response.body().getGuest().getToken(), true);
                }
            }

            @Override
            public void onFailure(Call<ResponseGuestLoginModel> call, Throwable t) {
                Log.e("requestGuestLogin", t.getMessage());
            }
        });
    }

    /**
     * The customer record of the token: the guest's, or on a later start with a stored access token
     * the signed-in customer's, which the quotation and payment screens read as LoginActivity leaves it.
     */
    private void loadInfoCustomer(String authorization, final boolean guest) {
        service.requestInfoCustomer(authorization).enqueue(new Callback<ResponseInfoCustomerModel>() {
            @Override
            public void onResponse(Call<ResponseInfoCustomerModel> call, Response<ResponseInfoCustomerModel> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // The flag picks the Singleton slot, keeping guest and signed-in records
                    // apart. An unsuccessful or failed call stores nothing.
                    if (guest) {
                        Singleton.saveResponseInfoCustomerGuestModel(response.body());
                    } else {
                        Singleton.saveResponseInfoCustomerModel(response.body());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseInfoCustomerModel> call, Throwable t) {
                Log.e("requestInfoCustomer", t.getMessage());
            }
        });
    }

    private void loadShortNews() {
        service.requestShortNewsList(Authorization, Constants.getContentType(), localeSend, "MOBILE").enqueue(new Callback<ResponseShortNewsModel>() {
            @Override
            public void onResponse(Call<ResponseShortNewsModel> call, Response<ResponseShortNewsModel> response) {
                // Only a non-null list is saved; failures are only logged.
                if (response.isSuccessful() && response.body().getShortNewsList() != null) {
                    Singleton.saveShortNewsList(response.body().getShortNewsList());
                }
            }

            @Override
            public void onFailure(Call<ResponseShortNewsModel> call, Throwable t) {
                Log.e("requestShortNewsList", t.getMessage());
            }
        });
    }

    /**
     * Sends the push token; with a login the server links it to the user and returns the unread
     * counts for the badge.
     */
    private void loadDeviceToken() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                // Without a Firebase token nothing is sent, and deviceToken keeps its previous
                // value.
                if (!task.isSuccessful()) {
                    return;
                }
                deviceToken = task.getResult();
                sendDeviceToken();
                // Unread counts are requested only with a login and only after deviceToken is set,
                // because the notice request carries both tokens.
                if (!StringUtils.isBlank(accessToken)) {
                    loadNotification();
                }
            }
        });
    }

    private void sendDeviceToken() {
        // The reply is only logged; a failed registration is not retried here.
        service.sendDeviceToken(localeSend, new RequestDeviceTokenModel(deviceToken, "ANDROID")).enqueue(new Callback<ResponseResultModel>() {
            @Override
            public void onResponse(Call<ResponseResultModel> call, Response<ResponseResultModel> response) {
                Log.e("sendDeviceToken", response.message());
            }

            @Override
            public void onFailure(Call<ResponseResultModel> call, Throwable t) {
                Log.e("sendDeviceToken", t.getMessage());
            }
        });
    }

    private void loadNotification() {
        // Carries the access token both as Authorization and inside the body, next to the device
        // token.
        service.requestDeviceTokenNotice(Authorization, localeSend, new RequestDeviceTokenNoticeModel(accessToken, deviceToken, "ANDROID")).enqueue(new Callback<ResponseNotificationModel>() {
            @Override
            public void onResponse(Call<ResponseNotificationModel> call, Response<ResponseNotificationModel> response) {
                if (response.isSuccessful() && response.body().getNotiCustomer() != null) {
                    ResponseNotificationModel.NotiCustomer noti = response.body().getNotiCustomer();
                    // Null counts and missing groups add zero. Example: tracking 2, carinspection
                    // null, policy 1, claim 0 and no loyalty group give 2 + 0 + 1 + 0 = 3.
                    int count = count(noti.getTracking()) + count(noti.getCarinspection());
                    if (noti.getCustomer() != null) {
                        count += count(noti.getCustomer().getPolicy()) + count(noti.getCustomer().getClaim());
                    }
                    if (noti.getLoyalty() != null) {
                        count += count(noti.getLoyalty().getPrivilege()) + count(noti.getLoyalty().getEarn()) + count(noti.getLoyalty().getBurn());
                    }
                    // The total goes to Session first, because setBadge and sumBadge read it from
                    // there, and then to the launcher icon.
                    Session.setCountNotification(count);
                    new ShortcutBadgerUtil().setBadgeCount(count);
                    setBadge();
                }
            }

            @Override
            public void onFailure(Call<ResponseNotificationModel> call, Throwable t) {
                Log.e("requestDeviceTokenNotice", t.getMessage());
            }
        });
    }

    /**
     * Unboxes null as 0, so a missing count cannot throw.
     */
    private int count(Integer value) {
        return value == null ? 0 : value;
    }

    private void setBadge() {
        txtBadge.setText(String.valueOf(Session.countNotification));
        // Hidden at zero, so a cleared badge leaves no "0" on screen.
        txtBadge.setVisibility(Session.countNotification > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * One notification was read. Callers init Contextor first, so this works with no main menu
     * open.
     */
    public static void sumBadge() {
        // Never goes below zero. At 0 the count stays 0, while the launcher badge is still
        // rewritten with it; at 1 it becomes 0 and setBadge hides the view.
        if (Session.countNotification > 0) {
            Session.setCountNotification(Session.countNotification - 1);
        }
        new ShortcutBadgerUtil().setBadgeCount(Session.countNotification);
        // Null when no main menu is alive; in that case only Session and the launcher icon change.
        if (mainActivity != null) {
            mainActivity.setBadge();
        }
    }

    /**
     * Serves the bottom bar and the side menu. Only Home stays selected on the bar.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Closing the drawer is harmless for bottom bar taps, which reach the same handler.
        drawerLayout.closeDrawer(GravityCompat.START);
        switch (item.getItemId()) {
            case R.id.action_home:
                // Returning true lets the bar mark Home as selected. Every other case falls
                // through to return false, so the bar never selects them.
                return true;
            case R.id.action_insurance:
                // Buying insurance, short news, contact, help, language and settings open without
                // the token and PIN check.
                startActivity(new Intent(this, InsuranceCategoryActivity.class));
                break;
            case R.id.action_info:
                checkWhereToGo(getString(R.string.my_info));
                break;
            case R.id.action_claim:
                checkWhereToGo(getString(R.string.nav_insurance_claim));
                break;
            case R.id.nav_edit_profile:
                checkWhereToGo(getString(R.string.nav_home_edit_profile));
                break;
            case R.id.nav_privilege:
                checkWhereToGo(getString(R.string.privilege));
                break;
            case R.id.nav_payment:
                checkWhereToGo(getString(R.string.payment));
                break;
            case R.id.nav_follow_status:
                checkWhereToGo(getString(R.string.follow_status));
                break;
            case R.id.nav_check_car:
                checkWhereToGo(getString(R.string.check_car));
                break;
            case R.id.nav_renew:
                checkWhereToGo(getString(R.string.menu_renew));
                break;
            case R.id.nav_short_news:
                startActivity(new Intent(this, ShortNewsActivity.class));
                break;
            case R.id.nav_contact:
                startActivity(new Intent(this, ContactActivity.class));
                break;
            case R.id.nav_setting:
                goSideMenu(getString(R.string.nav_home_setting));
                break;
            case R.id.nav_help:
                startActivity(new Intent(this, HelpMenuActivity.class));
                break;
            case R.id.nav_language:
                startActivity(new Intent(this, SetLanguageActivity.class));
                break;
            case R.id.nav_logout:
                // Logout is offered whether or not a token is stored.
                logout();
                break;
        }
        return false;
    }

    /**
     * No token opens login. A PIN entered today goes straight on; an older PIN date is removed and
     * the PIN screen opens with menuClick, which routes on by itself.
     */
    private void checkWhereToGo(String menuClick) {
        // Formatted with the default locale and compared as plain text with the stored PIN date,
        // so both must use the same dd/MM/yyyy form.
        String today = new SimpleDateFormat("dd/MM/yyyy").format(Calendar.getInstance().getTime());
        if (StringUtils.isBlank(accessToken)) {
            startActivity(new Intent(this, LoginActivity.class));
        } else if (today.equals(sharedPreferences.getString(getString(R.string.date_for_pin), ""))) {
            goNextActivity(menuClick);
        } else {
            editor.remove(getString(R.string.date_for_pin));
            editor.apply();
            Intent intent = new Intent(this, PinActivity.class);
            intent.putExtra("menuClick", menuClick);
            startActivity(intent);
        }
    }

    private void goNextActivity(String menuClick) {
        // Labels are compared with strings resolved in the same configuration, so routing follows
        // the current language. A label matching no branch opens nothing.
        if (menuClick.equals(getString(R.string.my_info))) {
            startActivity(new Intent(this, ProfileActivity.class));
        } else if (menuClick.equals(getString(R.string.nav_insurance_claim))) {
            startActivity(new Intent(this, MenuClaimActivity.class));
        } else if (menuClick.equals(getString(R.string.privilege))) {
            // The access token travels in the page URL's query string to WebAdsActivity.
            openWebAds(Constants.BASE_URL + "/cxp/webinsure/privilege?token=" + accessToken);
        } else if (menuClick.equals(getString(R.string.nav_home_edit_profile))) {
            // Edit profile opens the shared side-menu screen with its label, rather than a
            // dedicated activity.
            goSideMenu(menuClick);
        } else if (menuClick.equals(getString(R.string.payment))) {
            startActivity(new Intent(this, PaymentActivity.class));
        } else if (menuClick.equals(getString(R.string.follow_status))) {
            startActivity(new Intent(this, TrackingActivity.class));
        } else if (menuClick.equals(getString(R.string.check_car))) {
            startActivity(new Intent(this, CarInspecActivity.class));
        } else if (menuClick.equals(getString(R.string.menu_renew))) {
            startActivity(new Intent(this, RenewActivity.class));
        }
    }

    private void goSideMenu(String navSelected) {
        Intent intent = new Intent(this, HomeSideSelectedActivity.class);
        intent.putExtra("navSelected", navSelected);
        startActivity(intent);
    }

    private void logout() {
        // The server clear is fired and only logged. The local logout below does not wait for it,
        // so it happens even offline.
        service.clearDeviceToken(new RequestClearDeviceTokenModel(accessToken, deviceToken)).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                Log.e("clearDeviceToken", response.message());
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Log.e("clearDeviceToken", t.getMessage());
            }
        });
        // Token, refresh token and PIN date are removed together, so after the next login a
        // protected menu goes through the PIN screen again.
        editor.remove(getString(R.string.access_token));
        editor.remove(getString(R.string.refresh_token));
        editor.remove(getString(R.string.date_for_pin));
        editor.apply();
        SMKaLLAccountManagement.clearLogin(this);
        // Clears the signed-in customer record saved by loadInfoCustomer.
        Singleton.clearResponseInfoCustomerModel();
        // Re-reading after the removals sets accessToken to "" and Authorization to "bearer ", so
        // protected menus now lead to login.
        checkAccessToken();
        // Badge state is zeroed in Session, on the launcher icon and on screen.
        Session.setCountNotification(0);
        new ShortcutBadgerUtil().setBadgeCount(0);
        setBadge();
    }

    private void openTransactionFailDialog(String resultDesc) {
        // A new dialog is created for each error, so loadBanner and loadAd failing together can
        // open two at once.
        TransactionFailDialog transactionDialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", resultDesc);
        transactionDialog.setArguments(bundle);
        transactionDialog.show(getSupportFragmentManager(), "TransactionFailDialog");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Picks up a token stored or removed while another screen was on top, and any badge
        // changes sumBadge made in the meantime.
        checkAccessToken();
        setBadge();
    }

    @Override
    protected void onDestroy() {
        // Cleared only while it still points here, since a newer MainActivity may already have
        // replaced the reference.
        if (mainActivity == this) {
            mainActivity = null;
        }
        super.onDestroy();
    }
}
