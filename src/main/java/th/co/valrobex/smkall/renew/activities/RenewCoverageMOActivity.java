/*
 * Shows a screen comparing the coverage of a policy renewal, using policy identifiers from the
 * launching intent and the language and access token from default shared preferences. loadCoverage
 * sends one Retrofit request and sorts the returned entries by type string. "desc" entries fill
 * the top list. "header" entries become section titles in the lower sectioned list, and "detail"
 * entries are grouped under the header whose seq matches theirs. While the request runs, a
 * progress layout is shown and the window ignores touches; both are undone on an HTTP error, on a
 * transport failure, or once both lists are built.
 */
package th.co.valrobex.smkall.renew.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.buyinsurance.motor.premium.adapter.CompareProtectionAdapter;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.CommonCoverageModel;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.ResponseCompareCoverageModel;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

/**
 * The activity is its own click listener, and it handles only the close button.
 */
public class RenewCoverageMOActivity extends MainApplicationActivity implements View.OnClickListener {

    private FrameLayout layoutProgress;
    private RecyclerView recyclerFirst, recyclerSecond;
    private Toolbar toolbar;
    private Button btnClose;

    private SharedPreferences sharedPreferences;
    private String accessToken, langSelected, localeSend;
    private String Authorization;
    private Interface service;

    /**
     * Adapter for recyclerFirst, built from the "desc" entries in initRecyclerview.
     */
    private RecyclerView.Adapter adapterCompare;

    /**
     * Lists filled from the response in loadCoverage: commonCoverageList holds "desc" rows and
     * commonCoverageDetailListAll holds "detail" rows. commonCoverageDetailList is reused for each
     * section's filtered rows.
     */
    private List<CommonCoverageModel> commonCoverageList, commonCoverageDetailList, commonCoverageDetailListAll;
    /**
     * Every "detail" row in response order; initRecyclerWithTitle rebuilds
     * commonCoverageDetailListAll from it.
     */
    private List<CommonCoverageModel> firstList;
    private List<CommonCoverageModel> secondList;
    /**
     * Headers that drive section creation; loadCoverage fills it from mainTitleFirstArray after
     * parsing.
     */
    private List<CommonCoverageModel> mainTitleArray;
    private List<CommonCoverageModel> mainTitleFirstArray;
    private List<CommonCoverageModel> mainTitleSecondArray;

    /**
     * Request parameters read from intent extras; each is null when its extra is absent, and is
     * passed to the request as is.
     */
    private String productCode,packageCode,campaignCode,policyNo,citizenId,preGrs;

    private int numCall = 1;

    /**
     * Adapter for recyclerSecond, holding one ExpandableContactsSection per header that has at
     * least one matching detail row.
     */
    private SectionedRecyclerViewAdapter sectionAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renew_coverage_mo);
        Window window = getWindow();
        // These flags give a normal, non-translucent status bar that the window paints itself, so
        // the status bar colour set next takes effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.color_bg_trans));

        initInstance();
    }

    /**
     * The order of these calls is needed. loadCoverage reads the intent fields, localeSend and
     * layoutProgress. checkLocaleSelected reads langSelected, which initLanguage sets.
     */
    private void initInstance() {
        initGetIntent();
        initFindViewById();
        initLanguage();
        checkLocaleSelected();
        initToolbar();
        loadCoverage();
    }

    private void loadCoverage() {
        // Every list is replaced before the request, so calling this again does not add rows on
        // top of earlier results.
        mainTitleArray = new ArrayList<>();
        mainTitleFirstArray = new ArrayList<>();
        mainTitleSecondArray = new ArrayList<>();
        commonCoverageList = new ArrayList<>();
        commonCoverageDetailList = new ArrayList<>();
        commonCoverageDetailListAll = new ArrayList<>();
        firstList = new ArrayList<>();
        secondList = new ArrayList<>();
        layoutProgress.setVisibility(View.VISIBLE);
        // Blocks all touches while the request is pending; every path of the callback below clears
        // this flag, either directly or through initRecyclerWithTitle.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);

        // The channel argument is the fixed literal "MOBILE"; localeSend may still be null if the
        // stored language was neither "th" nor "en".
        Call<ResponseCompareCoverageModel> request = service.requestCoverageMoRenew(localeSend,
                                                                                        productCode,
                                                                                        packageCode,
                                                                                        campaignCode,
                                                                                        policyNo,
                                                                                        citizenId,
                                                                                        "MOBILE",
                                                                                        preGrs);

        Log.e("request",request.request().toString());

        // The request runs asynchronously, and Retrofit delivers onResponse and onFailure on the
        // Android main thread, so the views can be changed directly there.
        request.enqueue(new Callback<ResponseCompareCoverageModel>() {
            @Override
            public void onResponse(Call<ResponseCompareCoverageModel> call, Response<ResponseCompareCoverageModel> response) {

                if(response.isSuccessful()){

                    // Walks each coverage group and each of its entries; the entries are not
                    // reordered, so sections and rows follow response order.
                    for(int i = 0; i < response.body().getCoverage().size(); i++){

                        for(int j = 0; j < response.body().getCoverage().get(i).getCommonCoverage().size(); j++){

                            // String.matches is a regular-expression match against the whole
                            // string, so "header" must equal the type exactly. Entries whose type
                            // is not "header", "detail" or "desc" are dropped.
                            if(response.body().getCoverage().get(i).getCommonCoverage().get(j).getType().matches("header")){

                                // Each kept entry is rebuilt with getCover() as the fourth
                                // argument and null as the fifth.
                                CommonCoverageModel mainTitle = new CommonCoverageModel(response.body().getCoverage().get(i).getCommonCoverage().get(j).getType(),
                                        response.body().getCoverage().get(i).getCommonCoverage().get(j).getSeq(),
                                        response.body().getCoverage().get(i).getCommonCoverage().get(j).getDescription(),
                                        response.body().getCoverage().get(i).getCommonCoverage().get(j).getCover(),
                                        null);
                                mainTitleFirstArray.add(mainTitle);
                            }else if(response.body().getCoverage().get(i).getCommonCoverage().get(j).getType().matches("detail")){

                                CommonCoverageModel commonCoverageModel = new CommonCoverageModel(response.body().getCoverage().get(i).getCommonCoverage().get(j).getType(),
                                        response.body().getCoverage().get(i).getCommonCoverage().get(j).getSeq(),
                                        response.body().getCoverage().get(i).getCommonCoverage().get(j).getDescription(),
                                        response.body().getCoverage().get(i).getCommonCoverage().get(j).getCover(),
                                        null);
                                // A "detail" row goes into both lists here, but
                                // initRecyclerWithTitle replaces commonCoverageDetailListAll with
                                // a rebuild from firstList.
                                commonCoverageDetailListAll.add(commonCoverageModel);
                                firstList.add(commonCoverageModel);

                            }else if(response.body().getCoverage().get(i).getCommonCoverage().get(j).getType().matches("desc")){

                                CommonCoverageModel desc = new CommonCoverageModel(response.body().getCoverage().get(i).getCommonCoverage().get(j).getType(),
                                        response.body().getCoverage().get(i).getCommonCoverage().get(j).getSeq(),
                                        response.body().getCoverage().get(i).getCommonCoverage().get(j).getDescription(),
                                        response.body().getCoverage().get(i).getCommonCoverage().get(j).getCover(),
                                        null);
                                commonCoverageList.add(desc);

                            }
                        }

                    }

                    mainTitleArray.addAll(mainTitleFirstArray);

                    // Progress and touch blocking are not cleared on this path until
                    // initRecyclerWithTitle finishes.
                    initRecyclerview();

                }else{
                    // Passes the HTTP status code with mode 1 to the inherited error-text helper
                    // and shows the result in a dialog.
                    openTransactionFailDialog(getStringTransactionError(String.valueOf(response.code()), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }

            }

            @Override
            public void onFailure(Call<ResponseCompareCoverageModel> call, Throwable t) {
                // A transport failure passes the throwable's message with mode 2 instead of a
                // status code.
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });


    }

    /**
     * Sets up the top list of "desc" rows, then builds the sectioned list below it.
     */
    private void initRecyclerview() {
        // Nested scrolling is turned off, so the list scrolls with its enclosing layout instead of
        // on its own.
        ViewCompat.setNestedScrollingEnabled(recyclerFirst,false);
        recyclerFirst.setHasFixedSize(true);
        recyclerFirst.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        adapterCompare = new CompareProtectionAdapter(commonCoverageList,getApplicationContext(),"1");
        recyclerFirst.setAdapter(adapterCompare);

        initRecyclerWithTitle();

    }

    private void initRecyclerWithTitle() {
        // Rebuilds the detail pool from firstList, passing getCover1() as the fourth argument and
        // null as the fifth. If firstList is empty, the pool stays empty and no section is added.
        commonCoverageDetailListAll = new ArrayList<>();
        if(firstList.size() > 0){
            for(int i = 0;i < firstList.size();i++){
                CommonCoverageModel commonCoverageModel = new CommonCoverageModel(firstList.get(i).getType(),
                        firstList.get(i).getSeq(),
                        firstList.get(i).getDescription(),
                        firstList.get(i).getCover1(),
                        null);
                commonCoverageDetailListAll.add(commonCoverageModel);
            }
        }

        sectionAdapter = new SectionedRecyclerViewAdapter();

        Log.e("66666",""+mainTitleArray.size());

        // One section per header, in header order. For example, headers with seq 1 and 2 and
        // details with seq 1, 1 and 3 give a single section with two rows. Header 2 has no rows,
        // so it is skipped, and the seq 3 row is never shown.
        for(int i = 0; i<mainTitleArray.size();i++){
            // Both sides are compared as strings, so seq matches by its String.valueOf text.
            commonCoverageDetailList = getContactsWithLetter(String.valueOf(mainTitleArray.get(i).getSeq()));
            if(commonCoverageDetailList.size() > 0){
                sectionAdapter.addSection(new ExpandableContactsSection(mainTitleArray.get(i).getDescription(), commonCoverageDetailList));
            }
        }


        recyclerSecond.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        ViewCompat.setNestedScrollingEnabled(recyclerSecond,false);
        recyclerSecond.setAdapter(sectionAdapter);

        // The layout is ready here, so the progress view is hidden and touches are allowed again.
        layoutProgress.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

    }

    /**
     * A sectioned-adapter section that shows a header row with the title and one detail row per
     * list item.
     */
    private class ExpandableContactsSection extends StatelessSection {

        final String title;
        final List<CommonCoverageModel> list;

        /**
         * While this is true, every item in the list is counted and shown. When false,
         * getContentItemsTotal returns 0 and only the header remains.
         */
        boolean expanded = true;

        ExpandableContactsSection(String title, List<CommonCoverageModel> list) {
            // The detail and header layouts are given to the library, which inflates them and
            // passes the views to getItemViewHolder and getHeaderViewHolder.
            super(SectionParameters.builder()
                    .itemResourceId(R.layout.item_compare_protection_detail)
                    .headerResourceId(R.layout.item_compare_protection_header)
                    .build());


            this.title = title;
            this.list = list;
        }

        @Override
        public int getContentItemsTotal() {
            return expanded ? list.size() : 0;
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return new ItemViewHolder(view);
        }

        /**
         * position counts rows inside this section, starting at 0, not in the whole RecyclerView.
         */
        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ItemViewHolder itemHolder = (ItemViewHolder) holder;

            final CommonCoverageModel commonCoverageModel = list.get(position);

            itemHolder.txtTitle.setText(commonCoverageModel.getDescription());

            // A blank cover1 is shown as "-".
            if(!StringUtils.isBlank(commonCoverageModel.getCover1())){
                itemHolder.txtFirst.setText(commonCoverageModel.getCover1());
            }else{
                itemHolder.txtFirst.setText("-");
            }


            // The cover2 text is chosen by whether cover1 is blank, and the view is hidden right
            // after.
            if (!StringUtils.isBlank(commonCoverageModel.getCover1())){
                itemHolder.txtSecond.setText(commonCoverageModel.getCover2());
            }else{
                itemHolder.txtSecond.setText("-");
            }
            itemHolder.txtSecond.setVisibility(View.GONE);

            // Only the last row of a section shows the blue view. The else branch is needed
            // because recycled holders may still show it from an earlier bind.
            if(position == (list.size() - 1)){
                itemHolder.viewBlue.setVisibility(View.VISIBLE);
            }else{
                itemHolder.viewBlue.setVisibility(View.GONE);
            }

        }

        @Override
        public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
            return new HeaderViewHolder(view);
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
            final HeaderViewHolder headerHolder = (HeaderViewHolder) holder;

            headerHolder.txtType.setText(title);

            // The first-column heading is hidden in every section header.
            headerHolder.txtHeadFirst.setVisibility(View.GONE);

        }
    }

    /**
     * Caches the header row's title and first-column heading views.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView txtType;
        private TextView txtHeadFirst;

        HeaderViewHolder(View view) {
            super(view);

            txtType = itemView.findViewById(R.id.txt_head);
            txtHeadFirst = itemView.findViewById(R.id.txt_head_first);

        }
    }

    /**
     * Caches the detail row's views, looked up once per inflated row.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView txtTitle;
        private TextView txtFirst;
        private TextView txtSecond;
        private View viewBlue;

        ItemViewHolder(View view) {
            super(view);

            txtTitle = itemView.findViewById(R.id.edt_title);
            txtFirst = itemView.findViewById(R.id.txt_first);
            txtSecond = itemView.findViewById(R.id.txt_second);
            viewBlue = itemView.findViewById(R.id.view_blue);

        }
    }

    /**
     * Returns new copies of the pool rows whose seq text equals index, keeping cover1 and cover2.
     * It returns an empty list when nothing matches, and the caller then adds no section.
     */
    private List<CommonCoverageModel> getContactsWithLetter(String index) {
        List<CommonCoverageModel> copy = new ArrayList<>();
        for (int i = 0; i < commonCoverageDetailListAll.size(); i++) {
            if (String.valueOf(commonCoverageDetailListAll.get(i).getSeq()).equals(index)) {
                copy.add(new CommonCoverageModel(commonCoverageDetailListAll.get(i).getType(),
                        commonCoverageDetailListAll.get(i).getSeq(),
                        commonCoverageDetailListAll.get(i).getDescription(),
                        commonCoverageDetailListAll.get(i).getCover1(),
                        commonCoverageDetailListAll.get(i).getCover2()));
            }
        }
        return copy;
    }

    /**
     * Must run before loadCoverage, which shows layoutProgress right away.
     */
    private void initFindViewById() {
        layoutProgress = findViewById(R.id.layout_progressbar);
        toolbar = findViewById(R.id.toolbar);
        btnClose = findViewById(R.id.btn_close);
        btnClose.setOnClickListener(this);

        recyclerFirst = findViewById(R.id.recyclerview_first);
        recyclerSecond = findViewById(R.id.recyclerview_second);
    }

    /**
     * getStringExtra returns null for a missing extra, so any field may be null when the request
     * is built.
     */
    private void initGetIntent() {

        if(getIntent() != null) {
            productCode = getIntent().getStringExtra("productCode");
            packageCode = getIntent().getStringExtra("packageCode");
            campaignCode = getIntent().getStringExtra("campaignCode");
            policyNo = getIntent().getStringExtra("policyNo");
            citizenId = getIntent().getStringExtra("citizenId");
            preGrs = getIntent().getStringExtra("preGrs");
        }

    }

    /**
     * Both values fall back to the empty string when missing, so a missing token still yields
     * "Bearer " with nothing after it.
     */
    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        Authorization = "Bearer " + accessToken;
    }

    /**
     * Only "th" and "en" are mapped; any other value, including the empty default, leaves
     * localeSend unchanged.
     */
    private void checkLocaleSelected() {
        if(langSelected.equals("th")){
            localeSend = "TH";
        }else if(langSelected.equals("en")){
            localeSend = "EN";
        }
    }

    /**
     * The toolbar becomes the action bar with an empty title.
     */
    private void initToolbar() {

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");

    }

    /**
     * The message reaches the dialog through its arguments under the "resultDesc" key; the dialog
     * is shown with the tag "TransactionFailDialog".
     */
    private void openTransactionFailDialog(String description){
        TransactionFailDialog failDialog = new TransactionFailDialog();
        Bundle args = new Bundle();
        args.putString("resultDesc", description);
        failDialog.setArguments(args);
        failDialog.show(getSupportFragmentManager(), "TransactionFailDialog");
    }

    @Override
    public void onClick(View view) {
        // The clicked view is compared by reference, so only the close button triggers the back
        // action.
        if(view == btnClose){
            onBackPressed();
        }
    }
}
