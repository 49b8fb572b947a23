/*
 * Shows one short news item in full. The code and URL come from the launching intent, the image
 * view is sized from the screen width, and a Retrofit call then fetches the subject, description
 * and image. initInstance reads the intent first so the request has a code, and it binds the views
 * before they are sized or filled. loadData shows a progress overlay and blocks touch; setData,
 * the HTTP-error branch and onFailure each lift both. Tapping the underlined URL opens
 * WebAdsActivity with that URL.
 */
package th.co.valrobex.smkall.shortnews.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.mainmenu.activity.WebAdsActivity;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.shortnews.model.ResponseShortNewsDetailModel;

public class ShortNewsDetailActivity extends MainApplicationActivity implements View.OnClickListener  {

    private FrameLayout layoutProgress;
    private Toolbar toolbar;
    private Interface service;

    private ImageView imgView;
    private TextView txtTitle;
    private TextView txtDetail;
    private TextView txtUrl;

    private String accessToken;
    private SharedPreferences sharedPreferences;
    private String langSelected;
    private String localeSend;
    private String Authorization;

    private String shortNewsCode;
    private String shortNewsUrl;

    //Init Activity
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_news_detail);

        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));

        initInstance();
    }

    //Init Activity
    private void initInstance() {
        initGetIntent();
        initFindViewById();
        initLanguage();
        checkLocaleSelected();
        initToolbar();
        setLayoutImage();
        loadData();
    }

    private void setLayoutImage() {
        // The screen width in pixels comes from the default display; only the view's height is
        // changed, so the image area's height follows the device width.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        // convertDpToPx(72) gives 72 + 24 = 96 dp in pixels for the device density, 288 px at 3x,
        // so on a screen 1080 px wide the image height becomes 1080 - 288 = 792 px.
        int padding =  convertDpToPx(this, 72);
        int heightWidth = width - padding;

        // The cast needs the image view's parent to be a LinearLayout; any other parent would
        // throw ClassCastException here.
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) imgView.getLayoutParams();
        param.height = heightWidth;
        imgView.setLayoutParams(param);

    }

    // Scales by the density of the device's display
    public int convertDpToPx(Context context, float dp) {
        // The result is rounded to the nearest pixel, for example (72 + 24) * 2.75 = 264 px on a
        // 2.75 density screen.
        return Math.round((dp + 24) * context.getResources().getDisplayMetrics().density);
    }

    private void initGetIntent() {
        // A missing extra yields null; a null code is still sent in the request, and a null URL
        // just keeps the link hidden.
        if (getIntent() != null) {
            shortNewsCode = getIntent().getStringExtra("shortNewsCode");
            shortNewsUrl = getIntent().getStringExtra("shortNewsUrl");
        }
    }

    private void loadData() {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // A fresh service is created from the shared Retrofit instance on each load.
        service = ApiService.getRetrofitInstance().create(Interface.class);
        // The arguments are the bearer header, the content type from Constants, the locale (null
        // if the language is neither th nor en), the news code and the fixed channel "MOBILE".
        Call<ResponseShortNewsDetailModel> call = service.requestShortNewsDetail(Authorization, Constants.getContentType(), localeSend, shortNewsCode, "MOBILE");
        // Logs the HTTP method and full URL before the call is queued.
        Log.e("request", call.request().method() + " " + call.request().url());
        // enqueue runs the request off the main thread, and Retrofit on Android delivers these
        // callbacks on the main thread, so they may touch views.
        call.enqueue(new Callback<ResponseShortNewsDetailModel>() {
            @Override
            public void onResponse(Call<ResponseShortNewsDetailModel> call, Response<ResponseShortNewsDetailModel> response) {
                // isSuccessful covers 2xx codes only; the body can still be null, and setData
                // handles that case.
                if (response.isSuccessful()) {
                    setData(response.body());
                } else {
                    // For an HTTP error, the status code is passed as text together with the value
                    // 1; onFailure passes the exception message with 2 instead.
                    openTransactionFailDialog(getStringTransactionError(String.valueOf(response.code()), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }
            @Override
            public void onFailure(Call<ResponseShortNewsDetailModel> call, Throwable t) {
                // getMessage can be null, and it is passed on unchanged.
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    private void setData (ResponseShortNewsDetailModel response) {
        // A null body leaves every view as it was, but the overlay is still cleared after this
        // block.
        if (response != null) {
            if (!StringUtils.isBlank(response.getImage())) {
                // Both caches are skipped, so the image is downloaded again each time the screen
                // opens.
                Glide.with(ShortNewsDetailActivity.this)
                        .load(response.getImage())
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(imgView);
            }

            // A blank subject or description leaves whatever text the layout already held.
            if (!StringUtils.isBlank(response.getSubject())) {
                txtTitle.setText(response.getSubject());
            }

            if (!StringUtils.isBlank(response.getDescription())) {
                txtDetail.setText(response.getDescription());
            }

            // The link comes from the intent, not from the response, and this is the only place it
            // is made visible.
            if (!StringUtils.isBlank(shortNewsUrl)) {
                txtUrl.setVisibility(View.VISIBLE);
                txtUrl.setText(shortNewsUrl);
                // OR-ing in UNDERLINE_TEXT_FLAG adds the underline and keeps the text view's
                // existing paint flags.
                txtUrl.setPaintFlags(txtUrl.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            }

        }
        layoutProgress.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    private void initFindViewById() {
        this.layoutProgress = findViewById(R.id.layout_progressbar);
        this.toolbar = findViewById(R.id.toolbar);
        this.imgView = findViewById(R.id.img_view);
        this.txtTitle = findViewById(R.id.txt_title);
        this.txtDetail = findViewById(R.id.txt_detail);
        this.txtUrl = findViewById(R.id.txt_url);
        // The activity itself is the click listener, and onClick tells views apart by identity.
        this.txtUrl.setOnClickListener(this);
    }

    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        Authorization = "Bearer " + accessToken;
    }

    private void checkLocaleSelected() {
        // As in initLanguage's caller order, this must run after langSelected is read; unknown
        // values leave localeSend null.
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_up_button);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * The error text is passed in the dialog's arguments under "resultDesc", and the fragment is
     * shown with the tag "TransactionFailDialog".
     */
    private void openTransactionFailDialog(String resultDesc) {
        TransactionFailDialog dialogFragment = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", resultDesc);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(getSupportFragmentManager(), "TransactionFailDialog");
    }

    @Override
    public void onClick(View v) {
        // Only taps on the link view are handled; the URL reaches WebAdsActivity under the
        // "webViewUrl" extra.
        if (v == txtUrl) {
            Intent intent = new Intent(this, WebAdsActivity.class);
            intent.putExtra("webViewUrl", shortNewsUrl);
            startActivity(intent);
        }
    }
}
