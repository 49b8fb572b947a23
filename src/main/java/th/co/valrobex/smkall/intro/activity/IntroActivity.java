/*
 * Shows an intro screen. On creation it styles the status bar and reads the saved language code,
 * saving and applying "th" when none is stored. It then asks the server for intro slides in that
 * language. While the request runs, a progress layout is shown and the window ignores touches, and
 * every callback outcome hides the progress and restores touch. A non-empty successful response
 * fills the ViewPager, and a Timer posts to a main-thread Handler to advance pages at an interval
 * taken from the first slide. Tapping the start text opens MainActivity, forwarding any
 * notification model from the launching Intent, and finishes this screen.
 */
package th.co.valrobex.smkall.intro.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.smarteist.autoimageslider.SliderView;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.common.model.NotificationModel;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.intro.adapter.ViewPagerIntroAdapter;
import th.co.valrobex.smkall.intro.model.ResponseIntroductionModel;
import th.co.valrobex.smkall.mainmenu.activity.MainActivity;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

public class IntroActivity extends MainApplicationActivity implements View.OnClickListener {

    /**
     * langSelected holds the stored language code, which is empty when nothing was saved;
     * initInstance replaces an empty value with "th" before the request is built.
     */
    String langSelected,langDefault;
    private ViewPager viewPager;
    private TextView txtIntro, txtGetStart;
    private List<ResponseIntroductionModel> introList;

    /**
     * Index of the page that the next auto-advance will show. It wraps to 0 once it reaches
     * NUM_PAGES.
     */
    private int currentPage = 0;
    /**
     * Zero until a response with slides arrives; then it equals the slide count.
     */
    private int NUM_PAGES = 0;
    private int widthScreen;
    private int heightScreen;

    private ViewPagerIntroAdapter adapter;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private NotificationModel.Data notiModel;
    private FrameLayout layoutProgress;
    private RelativeLayout layoutImgSlider;
    private CirclePageIndicator indicator;
    private Interface service;
    private SliderView sliderLayout;
    /**
     * Drives the auto-advance. It is null when no slides were loaded, and onDestroy cancels it so
     * its thread stops posting page changes.
     */
    private Timer swipeTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        //=======================================================//
        // Status bar
        Window window = getWindow();
        // setStatusBarColor takes effect only when the window draws the system bar background and
        // is not translucent, which is why these flags are set and cleared before the colour is
        // applied.
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));
        //=======================================================//

        initFindViewById();
        // The views must be looked up first, because initInstance starts the request whose
        // callbacks use layoutProgress, the ViewPager and the labels.
        initInstance();
    }

    private void initInstance() {
        // The notification model is present only when the launching Intent carried extras. It is
        // kept until the start button forwards it.
        if (getIntent().getExtras() != null) {
            notiModel = getIntent().getExtras().getParcelable("notiModel");
        }

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sharedPreferences.edit();


        langSelected = sharedPreferences.getString(getString(R.string.status_lang),"");

        // Writes "N" under first_open each time this screen is created. commit writes
        // synchronously before continuing.
        editor.putString("first_open","N");
        editor.commit();

        Log.e("langSelected",langSelected);

        // A saved language is applied as is. Otherwise "th" is stored under the same preference
        // key and applied, so later launches take the first branch.
        if(!langSelected.equals(""))
        {
            setDefaultLanguage(langSelected);
            setLanguage( langSelected);
            Log.d("lang",""+langSelected);
        }else
        {
            langDefault = "th";
            langSelected = "th";

            if("th".equals("th"))
            {
                editor.putString(getResources().getString(R.string.status_lang), "th");
                editor.commit();
                setDefaultLanguage("th");
                setLanguage( "th");
                Log.d("lang","th");
            }
            else if(langDefault.equals("en")){
                editor.putString(getResources().getString(R.string.status_lang), "en");
                editor.commit();
                setDefaultLanguage("en");
                setLanguage("en");
                Log.d("lang","en");
            }
        }

        initViewPagerIntro();
    }

    private void initViewPagerIntro() {

        layoutProgress.setVisibility(View.VISIBLE);

        // Blocks touches on the whole window while loading. Every callback path below clears this
        // flag again, and any new exit path must do the same or the screen stays unresponsive.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);

        String lang;
        // The API takes upper-case codes: "th" maps to TH, and any other code maps to EN.
        if (!StringUtils.isBlank(langSelected) && langSelected.equals("th")) {
            lang = "TH";
        } else {
            lang = "EN";
        }

        Call<ResponseIntroductionModel> responseCall = service.requestIntro(
                lang
                , "MOBILE");

        responseCall.enqueue(new Callback<ResponseIntroductionModel>() {
            @Override
            public void onResponse(Call<ResponseIntroductionModel> call, Response<ResponseIntroductionModel> response) {

                // Only a non-empty slide list builds the slider. With an empty list, the progress
                // is hidden and touch restored, but setViewPagerIntro never runs.
                if (response.isSuccessful()) {
                    if (response.body().getIntroductions().size() > 0) {
                        setViewPagerIntro(response.body().getIntroductions());
                    }

                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                } else {
                    // An unsuccessful HTTP status shows the response message in a failure dialog,
                    // then hides the progress the same way the success branch does.
                    openTransactionFailDialog(getStringTransactionError(response.message()
                            , null
                            , 1, getBaseContext()));

                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }

            }

            @Override
            public void onFailure(Call<ResponseIntroductionModel> call, Throwable t) {
                // Network or conversion failures land here and show the throwable's message before
                // unblocking the window.
                openTransactionFailDialog(getStringTransactionError(t.getMessage()
                        , null
                        , 2, getBaseContext()));


                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    private void setViewPagerIntro(List<ResponseIntroductionModel.Introduction> introductionsList) {
        adapter = new ViewPagerIntroAdapter(IntroActivity.this, introductionsList);
        viewPager.setAdapter(adapter);


        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        // Keeps an 83:114 width-to-height ratio: a 1080 px wide screen gives 1080 * 114 / 83 =
        // 1483 px, with integer division dropping the fraction.
        int height = (metrics.widthPixels * 114) / 83;
        viewPager.measure(height, width);

        // The label follows the current page: it is set here for the first slide and updated in
        // onPageSelected.
        txtIntro.setText(introductionsList.get(0).getLabel());

        //===== indicator viewpager
        indicator.setViewPager(viewPager);

        final float density = getResources().getDisplayMetrics().density;
        // Sets a 5 dp radius converted to pixels by the screen density, for example 5 * 3.0 = 15
        // px on a density-3 screen.
        indicator.setRadius(5 * density);

        NUM_PAGES = introductionsList.size();
        // Auto start of viewpager
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                // Wraps to the first slide after the last one. The post-increment shows
                // currentPage and then points it at the following page.
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                viewPager.setCurrentItem(currentPage++, true);
            }
        };

        swipeTimer = new Timer();

        // The first slide's displayOn value sets the advance period in seconds for all slides, and
        // a blank or "0" value falls back to 3 seconds. For example, "5" gives a 5000 ms first
        // delay and a 5000 ms period. A non-numeric value makes parseInt throw
        // NumberFormatException.
        if (!StringUtils.isBlank(introductionsList.get(0).getDisplayOn()) && !introductionsList.get(0).getDisplayOn().equals("0")) {
            swipeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the Timer's own thread, so the page change is posted to
                    // the Handler created here on the main thread, where views may be touched.
                    handler.post(Update);
                }
            }, Integer.parseInt(introductionsList.get(0).getDisplayOn()) * 1000, Integer.parseInt(introductionsList.get(0).getDisplayOn()) * 1000);
        } else {
            swipeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(Update);
                }
            }, 3000, 3000);
        }

        // The listener is given to the indicator rather than the ViewPager, because
        // CirclePageIndicator registers itself on the ViewPager in setViewPager and forwards page
        // events to this listener.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps currentPage in step with manual swipes, so auto-advance continues after the
                // page being shown.
                currentPage = position + 1;
                txtIntro.setText(introductionsList.get(position).getLabel());
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        // The slider and label become visible only after the adapter, indicator and timer are set
        // up.
        layoutImgSlider.setVisibility(View.VISIBLE);
        txtIntro.setVisibility(View.VISIBLE);
    }

    private void initFindViewById() {
        layoutProgress = findViewById(R.id.layout_progressbar);
        layoutImgSlider = findViewById(R.id.layout_img_slider);

        viewPager = findViewById(R.id.viewpager_intro);
        indicator = findViewById(R.id.indicator_intro);
        txtGetStart = findViewById(R.id.txt_get_start);
        txtGetStart.setOnClickListener(this);
        txtIntro = findViewById(R.id.txt_intro);
    }

    @Override
    public void onClick(View view) {
        // Only the start text is registered with this listener. The notification model is passed
        // on under the same "notiModel" key it arrived with, and finish removes this screen from
        // the back stack.
        if (view == txtGetStart) {
            Intent intent = new Intent(this, MainActivity.class);

            if (notiModel != null) {
                Log.e("fireeees2", new Gson().toJson(notiModel));
                intent.putExtra("notiModel", notiModel);
            }
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // swipeTimer is still null when no slides were loaded. Cancelling it stops further posts
        // to the views of a destroyed activity.
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Passes the message to the dialog as the "resultDesc" argument and shows it with the tag
     * "TransactionFailDialog".
     */
    private void openTransactionFailDialog(String resultDesc) {
        TransactionFailDialog transactionDialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", resultDesc);
        transactionDialog.setArguments(bundle);
        transactionDialog.show(getSupportFragmentManager(), "TransactionFailDialog");
    }
}
