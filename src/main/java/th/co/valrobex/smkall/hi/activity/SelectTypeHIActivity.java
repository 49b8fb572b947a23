/*
 * Loads the HI menu entries from the API in the stored language and shows them as a full-width
 * banner plus a two-column grid. onCreate runs the setup steps in a fixed order, then starts the
 * request with the screen blocked behind a progress overlay. When the entry count is odd, the
 * first entry goes to the banner and the rest go to the grid. Tapping either the banner or a grid
 * cell saves the chosen entry in SingletonHI and opens CalPremiumHIActivity with the type and the
 * entry's description. A static field exposes the live instance until onDestroy, and each onResume
 * logs an analytics screen view.
 */
package th.co.valrobex.smkall.hi.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;
import th.co.valrobex.smkall.config.PatternInput;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.hi.adapter.MenuHiAdapter;
import th.co.valrobex.smkall.hi.model.SingletonHI;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.ta.model.ResponseMenuHiModel;

public class SelectTypeHIActivity extends MainApplicationActivity implements View.OnClickListener {

    /**
     * Assigned in onCreate and reset to null in onDestroy, so the static field does not keep a
     * destroyed instance reachable.
     */
    public static Activity selectTypeHIActivity;
    private FrameLayout layoutProgress,menuFirst;
    private Toolbar toolbar;
    private TextView toolbarTitle,txtFirst;
    private ImageView imgFirst;

    /**
     * Holds every entry of the response, so index 0 is always the banner entry when one is shown.
     */
    private List<ResponseMenuHiModel.Display> displayList;
    /**
     * Same entries as displayList, minus the first one when the count is odd. Grid positions index
     * this list, not displayList.
     */
    private List<ResponseMenuHiModel.Display> displayListShow;

    private RecyclerView recyclerView;

    private String type,title;

    private String accessToken;
    private String Authorization;
    private String langSelected,localeSend;
    private SharedPreferences sharedPreferences;
    private Interface service;
    private MenuHiAdapter adapter;
    private ItemClickCallBack listener;

    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Receives the banner height in pixels that initHeightMenu computes.
     */
    private Integer heightMenu = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_type_hi);
        selectTypeHIActivity = this;

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.color_bg_trans));
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        initInstance();
    }

    /**
     * The order matters. The intent gives the toolbar its title, the views must be bound before
     * initHeightMenu sizes imgFirst, and the language must be read before checkLocaleSelected sets
     * the localeSend that loadMenuData sends.
     */
    private void initInstance() {
        initGetIntent();
        initFindViewById();
        initLanguage();
        checkLocaleSelected();

        initToolbar();

        initHeightMenu();

        loadMenuData();
    }

    private void initHeightMenu(){
        Integer WIDTHSagaHK = 382;
        Integer HEIGHTSagaHK = 140;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;

        // keep the 382:140 design ratio of the first menu image
        int heightMenu = width * HEIGHTSagaHK / WIDTHSagaHK;

        // The WRAP_CONTENT height is replaced by the computed height, and 8 dp is converted to
        // pixels for the left and right margins.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.height = heightMenu;
        params.setMargins(PatternInput.convertDpToPx(getBaseContext(), 8),0,PatternInput.convertDpToPx(getBaseContext(), 8),0);
        imgFirst.setLayoutParams(params);

        this.heightMenu = heightMenu;
        Log.e("heightMenu1","" + this.heightMenu);
    }

    private void loadMenuData(){
        layoutProgress.setVisibility(View.VISIBLE);
        // FLAG_NOT_TOUCHABLE ignores all touches while loading. Each outcome of the request clears
        // it again: the grid setup, the empty-grid branch, the HTTP error branch and onFailure.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseMenuHiModel> request;
        request = service.requestMenuHi(localeSend,"MOBILE");
        Log.e("request", request.request().toString());
        request.enqueue(new Callback<ResponseMenuHiModel>() {
            @Override
            public void onResponse(Call<ResponseMenuHiModel> request, Response<ResponseMenuHiModel> response) {
                if (response.isSuccessful()) {
                    displayList = new ArrayList<>();
                    displayListShow = new ArrayList<>();
                    // A null or empty display list leaves both lists empty, which leads to the
                    // branch that only hides the progress.
                    if(response.body().getDisplay()!=null && response.body().getDisplay().size()>0){
                        displayList.addAll(response.body().getDisplay());
                        displayListShow.addAll(response.body().getDisplay());
                    }

                    // with an odd count the first item is shown on its own above the grid
                    if(displayListShow.size()%2==1) {
                        displayListShow.remove(0);
                        setMenuFirst();
                    }

                    if(displayListShow.size()>0) {
                        initRecyclerView();
                    }else{
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }else{
                    // A non-success response is reported through its HTTP status code. onFailure
                    // passes the throwable's message and a different third argument instead.
                    String msg = MainApplicationActivity.getStringTransactionError(String.valueOf(response.code()), null, 1,getBaseContext());
                    openTransactionFailDialog(msg);
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseMenuHiModel> request, Throwable t) {
                String msg = MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2,getBaseContext());
                openTransactionFailDialog(msg);
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    private void setMenuFirst() {
        menuFirst.setVisibility(View.VISIBLE);
        // With a blank path no load starts, and imgFirst keeps its layout background.
        if(!StringUtils.isBlank(displayList.get(0).getPath())) {
            RequestOptions requestOptions = new RequestOptions()
                    .transforms(new CenterCrop(), new RoundedCorners(16));
            Glide.with(getBaseContext())
                    .load(displayList.get(0).getPath())
                    .apply(requestOptions)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                                    boolean isFirstResource) {
                            // The background is cleared both on failure and on success. Returning
                            // false lets Glide finish its usual handling of the target.
                            imgFirst.setBackgroundResource(0);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                       DataSource dataSource, boolean isFirstResource) {
                            imgFirst.setBackgroundResource(0);
                            return false;
                        }
                    })
                    .into(imgFirst);
        }
        if(!StringUtils.isBlank(displayList.get(0).getDesc())) {
            txtFirst.setText(displayList.get(0).getDesc().trim());
        }
    }

    private void initRecyclerView() {
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        recyclerView.setHasFixedSize(true);

        // Two columns. Removing the banner entry from an odd count leaves an even count, so every
        // grid row is full.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getBaseContext(), 2);
        recyclerView.setLayoutManager(mLayoutManager);

        listener = new ItemClickCallBack() {
            @Override
            public void onClick(View view, int position) {
                SingletonHI.getInstance();
                // The position comes from the grid, so it must index displayListShow. When a
                // banner is shown, that list is one entry behind displayList.
                SingletonHI.saveDisplayMenuSelect(displayListShow.get(position));

                Intent showView = new Intent(getBaseContext(), CalPremiumHIActivity.class);
                showView.putExtra("type", type);
                showView.putExtra("title", displayListShow.get(position).getDesc());
                startActivity(showView);
            }
        };

        adapter = new MenuHiAdapter(getBaseContext(), displayListShow, listener);
        recyclerView.setAdapter(adapter);

        // On the success path with grid items, this is where the overlay is hidden and touches are
        // enabled again.
        layoutProgress.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    private void openTransactionFailDialog(String msg) {
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();
        Bundle b = new Bundle();
        b.putString("resultDesc", msg);
        transactionFailDialog.setArguments(b);
        transactionFailDialog.show(getSupportFragmentManager(), "TransactionFailDialog");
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
                // Up goes through back handling, where QuotationHIInfoActivity calls finish
                // directly.
                onBackPressed();
            }
        });
        toolbarTitle.setText(title);
    }

    private void initGetIntent() {
        type = getIntent().getStringExtra("type");
        title = getIntent().getStringExtra("title");
    }

    private void initFindViewById() {
        layoutProgress = (FrameLayout) findViewById(R.id.layout_progressbar);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);

        menuFirst = (FrameLayout) findViewById(R.id.menu_first);
        menuFirst.setOnClickListener(this);
        txtFirst = (TextView) findViewById(R.id.txt_first);
        imgFirst = (ImageView) findViewById(R.id.img_first);

        recyclerView = findViewById(R.id.recycler_view);
    }

    private void initLanguage(){
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Both values default to the empty string when the preference keys are missing.
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        Authorization = "Bearer "+accessToken;
    }

    private void checkLocaleSelected(){
        // localeSend is set only for the stored values "th" and "en". Any other value leaves it
        // unassigned before loadMenuData reads it.
        if(langSelected.equals("th")){
            localeSend = "TH";
        }else if(langSelected.equals("en")){
            localeSend = "EN";
        }
    }

    @Override
    public void onClick(View v) {
        // menuFirst becomes visible only in setMenuFirst, and the banner shows displayList entry
        // 0, the one left out of displayListShow.
        if(v == menuFirst) {
            SingletonHI.getInstance();
            SingletonHI.saveDisplayMenuSelect(displayList.get(0));

            Intent showView = new Intent(this, CalPremiumHIActivity.class);
            showView.putExtra("type", type);
            showView.putExtra("title", displayList.get(0).getDesc());
            startActivity(showView);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        selectTypeHIActivity = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from CalPremiumHIActivity logs another screen view.
        setAnalyticScreenView();
    }

    private void setAnalyticScreenView(){
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME,"Select type HI insure");
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS,"SelectTypeHIActivity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }
}
