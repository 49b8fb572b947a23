/*
 * Lets the user pick travel destinations from two sections, zones (type "CZ") and countries (type
 * "CT"). The choices are built from SingletonTA's destination list, and entries saved earlier in
 * SingletonTA (matched on type, id and label) are marked "Y". Each edit of the filter text
 * rebuilds the sectioned adapter, and a section appears only while at least one of its labels
 * contains the text, ignoring case. Tapping a row toggles it in countrySelectList, which also
 * feeds the horizontal strip of chosen items. Only one zone can be held at a time, and countries
 * are capped at three. Leaving with back saves the picks to SingletonTA, and onDestroy resets the
 * static lists and adapter.
 */
package th.co.valrobex.smkall.ta.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.ArrayList;
import java.util.List;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.ta.adapter.CountrySelectInterTAAdapter;
import th.co.valrobex.smkall.ta.model.ResponseDestinationInterTAModel;
import th.co.valrobex.smkall.ta.model.SingletonTA;

public class TerminalCountryInterTAActivity extends MainApplicationActivity implements View.OnClickListener {

    /**
     * Filter text; read by checkFilterAll and by each section's constructor, so it must be found
     * before any section is built.
     */
    private EditText edtFilter;
    private ImageView btnClose,imgSearch;
    /**
     * Zone rows and country rows; static, so section objects and other classes share these same
     * list objects until onDestroy replaces them.
     */
    public static List<ResponseDestinationInterTAModel.Destination> countryList,countryList2;
    /**
     * Current picks in tap order; the horizontal adapter is built on this same list, so changes
     * here appear there after notifyDataSetChanged.
     */
    private List<ResponseDestinationInterTAModel.Destination> countrySelectList;
    /**
     * Section titles: index 0 is the zone title and index 1 the country title;
     * getContactsWithLetter tells the sections apart by comparing against these resource strings.
     */
    private List<String> mainTitleArray;
    private RecyclerView recyclerCountrySelect;
    private RecyclerView recyclerCountry;
    private CountrySelectInterTAAdapter adapterCountrySelect;

    /**
     * Replaced by a fresh adapter on every filter change; header arrows call notifyDataSetChanged
     * on whichever instance is current.
     */
    public static SectionedRecyclerViewAdapter sectionAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terminal_country_inter_ta);

        // Clearing translucent status and asking to draw system bar backgrounds is what lets
        // setStatusBarColor take effect.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));

        // initInstance needs the content view to be set first, because it looks up views by id.
        initInstance();
    }

    /**
     * Order matters: views are found first, then the lists are created; countrySelectList must
     * exist before initRecyclerCountry adds restored picks to it, and the strip adapter is built
     * afterwards so it starts with those picks.
     */
    private void initInstance(){
        initFindViewById();

        countryList = new ArrayList<>();
        countryList2 = new ArrayList<>();
        countrySelectList = new ArrayList<>();

        initRecyclerCountry();
        initRecyclerCountrySelect();

        initSearchView();
    }

    /**
     * All three callbacks rebuild the list, so one keystroke triggers several rebuilds;
     * beforeTextChanged still sees the old text.
     */
    private void initSearchView(){
        /* filter list */
        edtFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                filterTerminalCountry();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filterTerminalCountry();
            }

            @Override
            public void afterTextChanged(Editable s) {
                filterTerminalCountry();
            }
        });
    }

    /**
     * Builds new section objects from the current static lists, so selection flags set on those
     * rows carry over; each new section starts expanded again, because expanded defaults to true.
     */
    private void filterTerminalCountry(){
        sectionAdapter = new SectionedRecyclerViewAdapter();
        // A section whose rows have no match for the filter is left out entirely, so its header is
        // not shown either.
        if (countryList.size() > 0 && checkFilterAll(countryList)) {
            sectionAdapter.addSection(new ExpandableContactsSection(mainTitleArray.get(0), countryList));
        }
        if (countryList2.size() > 0 && checkFilterAll(countryList2)) {
            sectionAdapter.addSection(new ExpandableContactsSection(mainTitleArray.get(1), countryList2));
        }

        /* init recycler */
        recyclerCountry.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        sectionAdapter.notifyDataSetChanged();
        recyclerCountry.setAdapter(sectionAdapter);
    }

    /**
     * Returns true when the filter is empty or any label contains it, ignoring case. For example,
     * "tha" matches "Thailand"; a list with no such label returns false.
     */
    public boolean checkFilterAll(List<ResponseDestinationInterTAModel.Destination> allList){
        String text = edtFilter.getText().toString();
        /* if string is empty return good to print*/
        if(text.isEmpty()){
            return true;
        }
        else{
            /* create a filter List */
            List<ResponseDestinationInterTAModel.Destination> filterList = new ArrayList<>();
            /* Loop for checking */
            for (ResponseDestinationInterTAModel.Destination subObj : allList) {
                if (subObj.getLabel().toLowerCase().contains(text.toLowerCase())) {
                    filterList.add(subObj);
                }
            }
            /* if filter list is not empty return good to print*/
            if(filterList.size() > 0){
                return true;
            }
            else{
                return false;
            }
        }
    }

    /**
     * Horizontal strip of chosen items, backed directly by countrySelectList.
     */
    private void initRecyclerCountrySelect() {
        recyclerCountrySelect.setHasFixedSize(true);
        recyclerCountrySelect.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adapterCountrySelect = new CountrySelectInterTAAdapter(countrySelectList, getBaseContext());
        adapterCountrySelect.notifyDataSetChanged();
        recyclerCountrySelect.setAdapter(adapterCountrySelect);
    }

    /**
     * Builds the first list on screen with no filter applied, and restores earlier picks from
     * SingletonTA.
     */
    private void initRecyclerCountry() {
        /* init title array */
        mainTitleArray = new ArrayList<>();
        mainTitleArray.add(getResources().getString(R.string.zone));
        mainTitleArray.add(getResources().getString(R.string.country));

        sectionAdapter = new SectionedRecyclerViewAdapter();
        countryList = new ArrayList<>();
        countryList2 = new ArrayList<>();

        /* get contact list */
        countryList = getContactsWithLetter(mainTitleArray.get(0));
        countryList2 = getContactsWithLetter(mainTitleArray.get(1));
        if(countryList.size() > 0) {
            // A row counts as saved only if type, id and label all equal those of a saved entry;
            // the local row, not the saved object, goes into countrySelectList.
            if (SingletonTA.getInstance().getCountrySelectList() != null && SingletonTA.getInstance().getCountrySelectList().size() > 0) {
                for (int x = 0; x < countryList.size(); x++) {
                    for (int y = 0; y < SingletonTA.getInstance().getCountrySelectList().size(); y++) {
                        if (countryList.get(x).getType().equals(SingletonTA.getInstance().getCountrySelectList().get(y).getType())) {
                            if (countryList.get(x).getId().equals(SingletonTA.getInstance().getCountrySelectList().get(y).getId())) {
                                if (countryList.get(x).getLabel().equals(SingletonTA.getInstance().getCountrySelectList().get(y).getLabel())) {
                                    countryList.get(x).setSelected("Y");
                                    countrySelectList.add(countryList.get(x));
                                }
                            }
                        }
                    }
                }
            }
            /* header section */
            sectionAdapter.addSection(new ExpandableContactsSection(mainTitleArray.get(0), countryList));
        }

        // Same restore pass as for zones, applied to the country rows.
        if(countryList2.size() > 0) {
            if (SingletonTA.getInstance().getCountrySelectList() != null && SingletonTA.getInstance().getCountrySelectList().size() > 0) {
                for (int x = 0; x < countryList2.size(); x++) {
                    for (int y = 0; y < SingletonTA.getInstance().getCountrySelectList().size(); y++) {
                        if (countryList2.get(x).getType().equals(SingletonTA.getInstance().getCountrySelectList().get(y).getType())) {
                            if (countryList2.get(x).getId().equals(SingletonTA.getInstance().getCountrySelectList().get(y).getId())) {
                                if (countryList2.get(x).getLabel().equals(SingletonTA.getInstance().getCountrySelectList().get(y).getLabel())) {
                                    countryList2.get(x).setSelected("Y");
                                    countrySelectList.add(countryList2.get(x));
                                }
                            }
                        }
                    }
                }
            }
            /* header section */
            sectionAdapter.addSection(new ExpandableContactsSection(mainTitleArray.get(1), countryList2));
        }

        /* init recycler */
        recyclerCountry.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        sectionAdapter.notifyDataSetChanged();
        recyclerCountry.setAdapter(sectionAdapter);
    }

    /** @param headerCode the section title (zone or country)
     * @return copies of the destinations whose type belongs to that section*/
    private List<ResponseDestinationInterTAModel.Destination> getContactsWithLetter(String headerCode) {
        List<ResponseDestinationInterTAModel.Destination> headerList = new ArrayList<>();
        if(SingletonTA.getInstance().getDestinationInterList() != null && SingletonTA.getInstance().getDestinationInterList().size() > 0){
            for(int i = 0; i < SingletonTA.getInstance().getDestinationInterList().size(); i++){
                if(headerCode.equals(getResources().getString(R.string.zone))){
                    if(SingletonTA.getInstance().getDestinationInterList().get(i).getType().equals("CZ")){
                        headerList.add(new ResponseDestinationInterTAModel.Destination(SingletonTA.getInstance().getDestinationInterList().get(i).getType(),
                                SingletonTA.getInstance().getDestinationInterList().get(i).getId(),
                                SingletonTA.getInstance().getDestinationInterList().get(i).getLabel(),
                                SingletonTA.getInstance().getDestinationInterList().get(i).getSelected()));
                    }
                }
                else if(headerCode.equals(getResources().getString(R.string.country))){
                    if(SingletonTA.getInstance().getDestinationInterList().get(i).getType().equals("CT")){
                        headerList.add(new ResponseDestinationInterTAModel.Destination(SingletonTA.getInstance().getDestinationInterList().get(i).getType(),
                                SingletonTA.getInstance().getDestinationInterList().get(i).getId(),
                                SingletonTA.getInstance().getDestinationInterList().get(i).getLabel(),
                                SingletonTA.getInstance().getDestinationInterList().get(i).getSelected()));
                    }
                }
            }
        }
        return headerList;
    }

    /**
     * Close and search icons share this activity as their click listener; onClick tells them apart
     * by view identity.
     */
    private void initFindViewById(){
        recyclerCountrySelect = findViewById(R.id.recycler_country_select);
        recyclerCountry = findViewById(R.id.recycler_country);

        btnClose = findViewById(R.id.btn_close);
        btnClose.setOnClickListener(this);

        edtFilter = findViewById(R.id.edt_filter);
        imgSearch = findViewById(R.id.img_search);
        imgSearch.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == btnClose){
            onBackPressed();
        }
        else if(v == imgSearch){
            edtFilter.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(edtFilter, 0);
        }
    }

    @Override
    public void onBackPressed() {
        SingletonTA.getInstance().saveCountrySelectList(countrySelectList);
        setResult(Activity.RESULT_CANCELED,getIntent());
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        /* clear List */
        countryList = new ArrayList<>();
        countryList2 = new ArrayList<>();
        sectionAdapter = null;
    }

    /**
     * One collapsible section (zone or country) whose rows are filtered by label; it shares row
     * objects with countryList or countryList2.
     */
    private class ExpandableContactsSection extends StatelessSection {
        /**
         * Rows currently shown; when the filter is empty it is the same list object as allList.
         */
        List<ResponseDestinationInterTAModel.Destination> filterList;
        final List<ResponseDestinationInterTAModel.Destination> allList;
        final String title;
        /**
         * Toggled by the header arrow; while false the section reports zero rows, so only the
         * header shows.
         */
        boolean expanded = true;

        ExpandableContactsSection(String title, List<ResponseDestinationInterTAModel.Destination> subList) {
            super(SectionParameters.builder()
                    .itemResourceId(R.layout.item_ta_country)
                    .headerResourceId(R.layout.item_product_premium_header)
                    .build());

            this.title = title;
            this.allList = subList;

            /* init list */
            filterList = filterRows(edtFilter.getText().toString());
        }

        /**
         * Empty text returns allList itself; otherwise a new list of rows whose label contains the
         * text, ignoring case, keeping their order.
         */
        private List<ResponseDestinationInterTAModel.Destination> filterRows(String filterString) {
            if (filterString.isEmpty()) {
                return allList;
            }
            List<ResponseDestinationInterTAModel.Destination> filteredList = new ArrayList<>();
            for (ResponseDestinationInterTAModel.Destination row : allList) {
                if (row.getLabel().toLowerCase().contains(filterString.toLowerCase())) {
                    filteredList.add(row);
                }
            }
            return filteredList;
        }

        @Override
        public int getContentItemsTotal() {
            // Collapsed sections report zero items, so the adapter lays out the header alone.
            return expanded ? filterList.size() : 0;
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ((ItemViewHolder) holder).getTxtCountry().setText(filterList.get(position).getLabel());
            ((ItemViewHolder) holder).getImgCheck().setImageDrawable(getResources().getDrawable(R.drawable.ic_check_blank));
            // A row counts as picked when its selected value is not blank by StringUtils.isBlank,
            // e.g. "Y"; null counts as unpicked here.
            if (!StringUtils.isBlank(filterList.get(position).getSelected())) {
                ((ItemViewHolder) holder).getImgCheck().setImageDrawable(getResources().getDrawable(R.drawable.ic_check_active));
            }

            ((ItemViewHolder) holder).getLayoutCheck().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Deselect path: drops every countrySelectList entry equal on type, id and
                    // label, then clears the flag on rows with the same label in the matching
                    // list.
                    if(!StringUtils.isBlank(filterList.get(position).getSelected())){
                        for (int i = 0; i < countrySelectList.size(); i++){
                            if (filterList.get(position).getType().equals(countrySelectList.get(i).getType())) {
                                if (filterList.get(position).getId().equals(countrySelectList.get(i).getId())) {
                                    if (filterList.get(position).getLabel().equals(countrySelectList.get(i).getLabel())) {
                                        countrySelectList.remove(i);
                                        adapterCountrySelect.notifyDataSetChanged();
                                    }
                                }
                            }
                        }

                        // Unflagging goes by label only, within the list that matches the row's
                        // type.
                        if(filterList.get(position).getType().equals("CZ")){
                            for(int a = 0; a < countryList.size(); a++){
                                if(countryList.get(a).getLabel().equals(filterList.get(position).getLabel())){
                                    countryList.get(a).setSelected(null);
                                }
                            }
                        }
                        else if(filterList.get(position).getType().equals("CT")){
                            for(int b = 0; b < countryList2.size(); b++){
                                if(countryList2.get(b).getLabel().equals(filterList.get(position).getLabel())){
                                    countryList2.get(b).setSelected(null);
                                }
                            }
                        }

                        /* refresh recycler */
                        filterTerminalCountry();
                    }
                    else{
                        // Zone pick: at most one zone is kept. All zone flags are cleared and only
                        // the tapped label is set to "Y".
                        if(filterList.get(position).getType().equals("CZ")){
                            for(int a = 0; a < countryList.size(); a++){
                                countryList.get(a).setSelected(null);
                                if(filterList.get(position).getLabel().equals(countryList.get(a).getLabel())){
                                    countryList.get(a).setSelected("Y");
                                }
                            }

                            if(countrySelectList != null && countrySelectList.size() > 0){
                                // Walks backwards so that removing an entry does not shift entries
                                // not yet visited. For example, with picks [CZ A, CT B], index 1
                                // is kept, then index 0 is removed.
                                for(int z = countrySelectList.size()-1; z >= 0; z--){
                                    if(countrySelectList.get(z).getType().equals("CZ")){
                                        countrySelectList.remove(z);
                                    }
                                }
                            }
                            // The tapped row is the same object as the one in countryList, so its
                            // "Y" flag is already set.
                            countrySelectList.add(filterList.get(position));
                            filterTerminalCountry();
                        }
                        else if(filterList.get(position).getType().equals("CT")){
                            // Country pick: the cap counts the zone entry too, so the limit is 4
                            // entries when a zone is picked and 3 when none is.
                            boolean haveZone = false;
                            if(countrySelectList.size() > 0){
                                for(int i = 0; i < countrySelectList.size(); i++){
                                    if(countrySelectList.get(i).getType().equals("CZ")){
                                        haveZone = true;
                                    }
                                }

                                /* at most three countries, plus one zone if selected */
                                if(haveZone){
                                    // With a zone and two countries the size is 3 and the pick is
                                    // added; with a zone and three countries the size is 4 and the
                                    // tap is ignored, though the list is still refreshed.
                                    if(countrySelectList.size() < 4){
                                        countrySelectList.add(filterList.get(position));
                                        for(int a = 0; a < countryList2.size(); a++){
                                            if(countryList2.get(a).getLabel().equals(filterList.get(position).getLabel())){
                                                countryList2.get(a).setSelected("Y");
                                            }
                                        }
                                    }
                                }
                                else{
                                    // With no zone, two countries give size 2 and the pick is
                                    // added; three countries give size 3 and the pick is ignored.
                                    if(countrySelectList.size() < 3){
                                        countrySelectList.add(filterList.get(position));
                                        for(int a = 0; a < countryList2.size(); a++){
                                            if(countryList2.get(a).getLabel().equals(filterList.get(position).getLabel())){
                                                countryList2.get(a).setSelected("Y");
                                            }
                                        }
                                    }
                                }

                                filterTerminalCountry();
                            }
                            else{
                                // An empty pick list skips the cap check, since the first country
                                // always fits.
                                for(int a = 0; a < countryList2.size(); a++){
                                    if(countryList2.get(a).getLabel().equals(filterList.get(position).getLabel())){
                                        countryList2.get(a).setSelected("Y");
                                    }
                                }
                                countrySelectList.add(filterList.get(position));
                                filterTerminalCountry();
                            }
                        }
                    }
                    // Refreshes the horizontal strip after every tap, whichever branch ran.
                    adapterCountrySelect.notifyDataSetChanged();
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
            return new HeaderViewHolder(view);
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
            // Each rebind sets a new click listener on the arrow; the listener toggles this
            // section's expanded flag and refreshes the current shared adapter.
            final HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            headerHolder.txtType.setText(title);

            headerHolder.imgShowDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    expanded = !expanded;
                    headerHolder.imgShowDetail.setImageResource(expanded ? R.drawable.ic_arrow_top_white : R.drawable.ic_dropdown_white);
                    sectionAdapter.notifyDataSetChanged();
                }
            });
        }

        /**
         * Filtering through Android's Filter: performFiltering runs filterRows off the main
         * thread, and publishResults swaps filterList on the main thread.
         */
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    String filterString = constraint.toString();
                    FilterResults filterResults = new FilterResults();
                    filterResults.values = filterRows(filterString);
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    filterList = (List<ResponseDestinationInterTAModel.Destination>)results.values;
                    // sectionAdapter is null after onDestroy, so a late result does not try to
                    // refresh it.
                    if (sectionAdapter != null) {
                        sectionAdapter.notifyDataSetChanged();
                    }
                }
            };
        }
    }

    /**
     * Header row: the title text and the expand/collapse arrow.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView txtType;
        private ImageView imgShowDetail;

        HeaderViewHolder(View view) {
            super(view);

            txtType = itemView.findViewById(R.id.txt_type);
            imgShowDetail = itemView.findViewById(R.id.img_show_detail);
        }
    }

    /**
     * Country row: the tappable area, the label and the check icon, looked up once per view.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder{
        private RelativeLayout layoutCheck;
        private TextView txtCountry;
        private ImageView imgCheck;

        public RelativeLayout getLayoutCheck() {
            return layoutCheck;
        }

        public TextView getTxtCountry() {
            return txtCountry;
        }

        public ImageView getImgCheck() {
            return imgCheck;
        }

        ItemViewHolder(View itemView) {
            super(itemView);
            layoutCheck = itemView.findViewById(R.id.layout_check);
            txtCountry = itemView.findViewById(R.id.txt_country);
            imgCheck = itemView.findViewById(R.id.img_check);
        }
    }
}
