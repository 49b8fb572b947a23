/*
 * Fetches a menu list from a remote service with Retrofit and shows it as a sectioned
 * RecyclerView. Entries whose pattern is "D" go under the first title and entries whose pattern is
 * "I" go under the second. Tapping a card, or one of the two fixed menu tiles, stores the chosen
 * entry in SingletonTA and opens InsureSelectTypeActivity for "D" or CalpremiumInterTAActivity for
 * "I", forwarding the "type" extra. onCreate runs a fixed init sequence ending in the network
 * call. The response is kept in displayList, and getMenuWithPattern later reads it both for
 * building sections and for tile clicks.
 */
package th.co.valrobex.smkall.ta.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.buyinsurance.activities.InsureSelectTypeActivity;
import th.co.valrobex.smkall.callback.ItemClickCallBack;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.ta.model.ResponseMenuTaModel;
import th.co.valrobex.smkall.ta.model.SingletonTA;

/**
 * Hosts the list and two fixed tiles, and publishes itself through a static field for its whole
 * lifetime.
 */
public class SelectTypeTAActivity extends MainApplicationActivity implements View.OnClickListener
{
    /* ***********************
       CLASS
     * *********************** */
    /* ===== Header ===== */
    private class HeaderViewHolder extends RecyclerView.ViewHolder
    {
        private TextView txtTitle;

        HeaderViewHolder(View view)
        {
            super(view);
            // Holds the section title view from item_menu_ta_header, set in
            // onBindHeaderViewHolder.
            txtTitle = itemView.findViewById(R.id.txt_title);
        }
    }

    /* ===== Child ===== */
    private class ItemViewHolder extends RecyclerView.ViewHolder
    {
        private TextView txtName;
        private ImageView imgView;
        /**
         * The card is resized to the screen width on every bind and is the click target for its
         * entry.
         */
        private CardView cardView;

        ItemViewHolder(View view)
        {
            super(view);
            txtName = itemView.findViewById(R.id.txt_name);
            imgView = itemView.findViewById(R.id.img_view);
            cardView = itemView.findViewById(R.id.card_view);
        }
    }

    /* ***********************
       EXPANDABLE MENU SECTION
     * *********************** */
    private class ExpandableMenuSection extends StatelessSection
    {
        /**
         * May be null; getContentItemsTotal then reports zero items instead of calling size() on
         * null.
         */
        private List<ResponseMenuTaModel.Display> list;
        private String title;

        /**
         * Item rows inflate item_menu_ta_detail and the header inflates item_menu_ta_header;
         * getItemViewHolder and getHeaderViewHolder wrap those views.
         */
        ExpandableMenuSection(String title, List<ResponseMenuTaModel.Display> list)
        {
            super(SectionParameters.builder()
                    .itemResourceId(R.layout.item_menu_ta_detail)
                    .headerResourceId(R.layout.item_menu_ta_header)
                    .build());
            this.title = title;
            this.list = list;
        }

        @Override
        public int getContentItemsTotal()
        {
            return list == null ? 0 : list.size();
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view)
        {
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position)
        {
            // The cast holds because getItemViewHolder always builds an ItemViewHolder for this
            // section.
            final ItemViewHolder itemHolder = (ItemViewHolder) holder;

            // position indexes this section's own list, not the adapter as a whole.
            final ResponseMenuTaModel.Display model = list.get(position);
            // A blank description leaves whatever text the recycled view already showed.
            if (!StringUtils.isBlank(model.getDesc()))
                itemHolder.txtName.setText(model.getDesc());

            // The image is loaded with both disk and memory caching turned off, so every bind
            // fetches it again. With no path the view is cleared so a recycled row does not keep
            // an old image.
            if (!StringUtils.isBlank(model.getPath())) {
                ((RequestBuilder) ((RequestBuilder) Glide.with(getBaseContext())
                        .load(model.getPath())
                        .diskCacheStrategy(DiskCacheStrategy.NONE))
                        .skipMemoryCache(true))
                        .into(itemHolder.imgView);
            } else {
                Glide.with(getBaseContext()).clear(itemHolder.imgView);
            }

            //------------------------------------ CUSTOMIZE WIDTH & HEIGHT
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int widthType = size.x;
            // Keeps a 191:65 aspect ratio at full screen width; for example, a width of 1080 gives
            // 1080*65/191 = 367 after integer division.
            int heightType = (widthType * 65) / 191;
            // The cast assumes the card's parent in item_menu_ta_detail is a RelativeLayout.
            RelativeLayout.LayoutParams lpStop = (RelativeLayout.LayoutParams) itemHolder.cardView.getLayoutParams();
            lpStop.width = widthType;
            lpStop.height = heightType;
            itemHolder.cardView.setLayoutParams(lpStop);


            // The listener is set again on every bind so it captures the model of the row now
            // shown.
            itemHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    SingletonTA.getInstance();
                    // Stores the tapped entry so the next screen can read the selected menu.
                    SingletonTA.saveDisplayMenuSelect(model);

                    // Section lists hold only "D" or "I" entries because of getMenuWithPattern, so
                    // one of the two branches always runs for a listed card.
                    if(model.getPattern().equals("D"))
                    {
                        Intent intent = new Intent(SelectTypeTAActivity.this, InsureSelectTypeActivity.class);
                        // Forwards the type received in this activity's own intent unchanged.
                        intent.putExtra("type", type);
                        startActivity(intent);
                    }
                    else if(model.getPattern().equals("I"))
                    {
                        Intent intent = new Intent(SelectTypeTAActivity.this, CalpremiumInterTAActivity.class);
                        intent.putExtra("type", type);
                        startActivity(intent);
                    }
                }
            });
        }


        @Override
        public RecyclerView.ViewHolder getHeaderViewHolder(View view)
        {
            return new HeaderViewHolder(view);
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder)
        {
            // Safe to cast because getHeaderViewHolder always creates a HeaderViewHolder.
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            headerHolder.txtTitle.setText(title);
        }
    }


    /* ***********************
       DECLARED
     * *********************** */
    public static Activity selectTypeTAActivity = null;
    /**
     * Created in onCreate and used by setAnalyticScreenView on every resume.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    /* ===== ProgressBar ===== */
    private FrameLayout layoutProgress;

    /* ===== Title ===== */
    private Toolbar toolbar;
    private TextView toolbarTitle;
    /**
     * Two fixed tiles, both sized in setLayoutView and handled by this activity's onClick.
     */
    private FrameLayout menuDomestic,menuInter;
    private RecyclerView recyclerView;
    private SectionedRecyclerViewAdapter sectionAdapter;

    /* ===== Interface ===== */
    private Interface service;
    private ItemClickCallBack listener;

    /* ===== SharedPreferences ===== */
    private SharedPreferences sharedPreferences;

    /* ===== LanguageType ===== */
    private String langSelected;
    /**
     * "TH" or "EN", derived from the stored language and sent with the menu request.
     */
    private String localeSend;

    /* ===== AccessToken ===== */
    private String accessToken;
    private String Authorization;

    /* ===== Value ===== */
    private String type;
    /**
     * Comes from the "title" intent extra and is shown in the custom toolbar text view.
     */
    private String title;
    /**
     * displayList holds the full response; menuList holds only the most recently filtered section
     * list.
     */
    private List<ResponseMenuTaModel.Display> menuList, displayList;

    /**
     * Section titles, which also serve as the keys that getMenuWithPattern matches to choose a
     * pattern.
     */
    private List<String> mainTitleArray;
    /* ***********************
       LIFE CYCLE
     * *********************** */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_type_ta);

        // Publishes this instance in the static field until onDestroy sets it back to null.
        selectTypeTAActivity  =this;


        //To obtain the Google Mobile App logging using Firebase
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        /* StatusBar Custom */
        Window window = getWindow();
        // Clears the translucent and no-limits flags and draws a solid status bar colour;
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required for setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.color_bg_trans));
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        initInstance();
    }

    private void initInstance()
    {
        // Order matters: extras before initToolbar (title), views before anything touching them,
        // language before checkLocaleSelected, and localeSend set before loadMenuData sends it.
        initGetIntent();
        initFindViewById();
        initLanguage();
        checkLocaleSelected();
        initToolbar();
        setLayoutView();
        loadMenuData();
    }

    /* ***********************
       INIT DATA
     * *********************** */
    private void loadMenuData()
    {
        // Shows the spinner and blocks touches; every branch of both callbacks later hides it and
        // clears the flag, either directly or through initRecyclerView.
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        // Sends the content type, the locale code and the fixed channel value "MOBILE".
        Call<ResponseMenuTaModel> call = service.requestMenuTA(Constants.getContentType(), localeSend,"MOBILE");
        // enqueue runs the request off the main thread, and Retrofit on Android delivers these
        // callbacks back on the main thread, so views can be touched here.
        call.enqueue(new Callback<ResponseMenuTaModel>()
        {
            @Override
            public void onResponse(Call<ResponseMenuTaModel> call, Response<ResponseMenuTaModel> response)
            {
                if (response.isSuccessful())
                {

                    if (response.body().getDisplay()!=null) {

                        // Copies into a fresh list that this activity owns; later filtering reads
                        // only displayList.
                        displayList = new ArrayList<>();
                        displayList.addAll(response.body().getDisplay());

                        // An empty or missing display list just removes the spinner and builds no
                        // sections.
                        if (displayList.size() > 0) {
                            initRecyclerView();
                        } else {
                            layoutProgress.setVisibility(View.GONE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }
                    else {
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }

                }
                else
                {
                    // The HTTP message goes through getStringTransactionError with 1 here, while
                    // onFailure passes 2 with the exception's message.
                    String errorTransaction = getStringTransactionError(response.message(),null, 1,getBaseContext());
                    openTransactionFailDialog(errorTransaction);

                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseMenuTaModel> call, Throwable t)
            {
                String errorTransaction = getStringTransactionError(t.getMessage(), null, 2,getBaseContext());
                openTransactionFailDialog(errorTransaction);

                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    private void initRecyclerView()
    {
        //--------------------------------------------- Add Main Title and Sub title
        mainTitleArray = new ArrayList<>();
        // The first title collects pattern "D" and the second collects pattern "I", so this order
        // sets the section order on screen.
        mainTitleArray.add(getResources().getString(R.string.toolbar_cal_premium_ta));
        mainTitleArray.add(getResources().getString(R.string.toolbar_cal_premium_ta_inter));

        sectionAdapter = new SectionedRecyclerViewAdapter();

        for(int i = 0 ; i < mainTitleArray.size(); i++)
        {
            menuList = getMenuWithPattern(mainTitleArray.get(i));
            Log.e("menuList", new Gson().toJson(menuList));

            // Titles with no matching entries add no section, so a response holding only "D"
            // entries shows a single section.
            if(menuList.size() > 0)
            {
                sectionAdapter.addSection(new ExpandableMenuSection(mainTitleArray.get(i), menuList));
            }
        }

        // The layout manager and adapter are set only after all sections are added.
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        sectionAdapter.notifyDataSetChanged();
        recyclerView.setAdapter(sectionAdapter);

        // Building the sections is the successful end of loading, so the spinner and touch block
        // are removed here.
        layoutProgress.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    private List<ResponseMenuTaModel.Display> getMenuWithPattern(String mainTitle)
    {
        // Builds a new list on each call, keeping response order.
        List<ResponseMenuTaModel.Display> list = new ArrayList<>();

        for(int i = 0 ; i < displayList.size(); i++)
        {
            // Entries with a blank pattern are skipped; the inner isBlank checks repeat this test.
            if(!StringUtils.isBlank(displayList.get(i).getPattern()))
            {
                // Example: with patterns D, I, D, "" the first title yields the two "D" entries
                // and the second yields one. A title matching neither resource string yields an
                // empty list.
                if(mainTitle.equals(getResources().getString(R.string.toolbar_cal_premium_ta)))
                {
                    if(!StringUtils.isBlank(displayList.get(i).getPattern()) && displayList.get(i).getPattern().equals("D"))
                    {
                        list.add(displayList.get(i));
                    }
                }
                else if(mainTitle.equals(getResources().getString(R.string.toolbar_cal_premium_ta_inter)))
                {
                    if(!StringUtils.isBlank(displayList.get(i).getPattern()) && displayList.get(i).getPattern().equals("I"))
                    {
                        list.add(displayList.get(i));
                    }
                }
            }
        }

        return list;
    }


    /* ***********************
       MY METHOD
     * *********************** */
    private void initToolbar()
    {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Blanks the default action-bar title so only toolbarTitle shows text.
        getSupportActionBar().setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_up_button);
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The up arrow behaves exactly like the back button.
                onBackPressed();
            }
        });

        toolbarTitle.setText(title);
    }

    private void setLayoutView()
    {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int widthType = size.x;
        // Keeps a 382:130 aspect ratio at full width; for example, 1080 gives 1080*130/382 = 367
        // after integer division.
        int heightType = (widthType * 130) / 382;
        // The cast assumes the tiles sit in a LinearLayout. The same params object is then given
        // to menuInter, so both tiles share one size and one params instance.
        LinearLayout.LayoutParams lpStop = (LinearLayout.LayoutParams) menuDomestic.getLayoutParams();
        lpStop.width = widthType;
        lpStop.height = heightType;
        menuDomestic.setLayoutParams(lpStop);

        menuInter.setLayoutParams(lpStop);
    }

    private void initGetIntent()
    {
        // Either value is null when the extra is absent.
        type = getIntent().getStringExtra("type");
        title = getIntent().getStringExtra("title");
    }

    private void initFindViewById()
    {
        layoutProgress = (FrameLayout) findViewById(R.id.layout_progressbar);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        menuDomestic = (FrameLayout) findViewById(R.id.menu_domestic);
        // Both tiles share this activity as their listener, and onClick tells them apart by view
        // identity.
        menuDomestic.setOnClickListener(this);

        menuInter = (FrameLayout) findViewById(R.id.menu_dinamic_pricing);
        menuInter.setOnClickListener(this);

        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }

    private void initLanguage()
    {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Missing preferences default to an empty string, so an absent token yields "Bearer " with
        // nothing after it.
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");

        Authorization = "Bearer " + accessToken;
    }

    private void checkLocaleSelected()
    {
        // Any other stored value, including the empty default, leaves localeSend unchanged.
        if(langSelected.equals("th")){
            localeSend = "TH";
        }else if (langSelected.equals("en")){
            localeSend = "EN";
        }
    }

    private void openTransactionFailDialog(String resultDesc)
    {
        TransactionFailDialog resultDialog = new TransactionFailDialog();

        Bundle bundle = new Bundle();
        // TransactionFailDialog reads the message from the "resultDesc" argument.
        bundle.putString("resultDesc", resultDesc);
        resultDialog.setArguments(bundle);
        resultDialog.show(getSupportFragmentManager(), "TransactionFailDialog");
    }

    /* ***********************
       OVERRIDE METHOD
     * *********************** */
    @Override
    public void onClick(View view)
    {
        // These are the same destinations as the list cards, with the first menu of the pattern
        // saved to SingletonTA.
        if(view == menuDomestic)
        {
            SingletonTA.getInstance();
            // Takes the first "D" entry in response order from displayList, which is filled by
            // loadMenuData.
            SingletonTA.saveDisplayMenuSelect(getMenuWithPattern(getResources().getString(R.string.toolbar_cal_premium_ta)).get(0));
            Intent intent = new Intent(this, InsureSelectTypeActivity.class);
            intent.putExtra("type", type);
            startActivity(intent);
        }
        else if(view == menuInter)
        {
            SingletonTA.getInstance();
            // Same as above, but with the first "I" entry.
            SingletonTA.saveDisplayMenuSelect(getMenuWithPattern(getResources().getString(R.string.toolbar_cal_premium_ta_inter)).get(0));
            Intent intent = new Intent(this, CalpremiumInterTAActivity.class);
            intent.putExtra("type", type);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy()
    {
        // Clears the static reference before the superclass teardown so it does not outlive the
        // activity.
        selectTypeTAActivity = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        //Set Analytic when open screen
        setAnalyticScreenView();
    }

    /* ***********************
    ANALYTIC
  * *********************** */
    private void setAnalyticScreenView () {
        Bundle bundle = new Bundle();
        // Logs a fixed screen name and class as a SCREEN_VIEW event.
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Select type TA insure");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "SelectTypeTAActivity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }
}
