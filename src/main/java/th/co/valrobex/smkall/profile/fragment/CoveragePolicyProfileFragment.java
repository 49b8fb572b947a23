/*
 * Shows the coverage details of the policy held in the shared Singleton profile, picking one of
 * two backend calls and one of two lists by product code. onCreateView runs a fixed sequence: find
 * the two RecyclerViews, read the language and access token from default SharedPreferences, map
 * the language to a locale code, then load data. The locale and bearer header must be set before
 * loadData builds the request. For product codes TA, PA, HI and FR the flat recyclerViewTa is
 * filled from the TA response. For all other codes the coverage response is stored in the
 * Singleton, split into header and detail rows, and shown as sections in recyclerView. Either path
 * turns row counts into a pixel height, saves it to the Singleton as the view pager height, then
 * hides the activity's progress and re-enables touches.
 */
package th.co.valrobex.smkall.profile.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.profile.activity.PolicyProfileActivity;
import th.co.valrobex.smkall.profile.adapter.CoveragePolicyTaProfileAdapter;
import th.co.valrobex.smkall.profile.model.ResponseCoverageProfileModel;
import th.co.valrobex.smkall.profile.model.ResponseCoverageTaProfileModel;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

/**
 * Must be hosted by PolicyProfileActivity, because loadData and both render methods cast
 * getActivity() to it to show and hide progress; any other host would throw ClassCastException.
 */
public class CoveragePolicyProfileFragment extends Fragment {
    private RecyclerView recyclerView, recyclerViewTa;
    private SharedPreferences sharedPreferences;
    /**
     * localeSend stays null unless the stored language is "th" or "en". Authorization is the full
     * header value built from the stored token, for example "bearer abc".
     */
    private String langSelected, localeSend, accessToken, Authorization;
    private LinearLayout linearlayout;
    private RecyclerView.Adapter adapterTa;
    private Interface service;
    /**
     * Reassigned once per header in initRecyclerView, so after that loop it holds only the last
     * header's detail rows.
     */
    private List<ResponseCoverageProfileModel.CommonCoverage> coverageList;
    /**
     * Parallel lists rebuilt on each successful coverage response: index i of mainSeqArray is a
     * header row's seq and index i of mainTitleArray is that header's description.
     * initRecyclerView and getHeightLayout depend on both having the same length.
     */
    private List<String> mainSeqArray, mainTitleArray;
    private List<ResponseCoverageTaProfileModel.Coverage> coverageTaList;
    private SectionedRecyclerViewAdapter sectionAdapter;

    /**
     * The argument Bundle stays empty; all inputs come from the Singleton profile and
     * SharedPreferences instead.
     */
    public static CoveragePolicyProfileFragment newInstance() {
        CoveragePolicyProfileFragment fragment = new CoveragePolicyProfileFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The restore hook keeps nothing, so a recreated fragment rebuilds its state by loading
        // again in onCreateView.
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coverage_policy_profile, container, false);
        initInstances(view, savedInstanceState);
        return view;
    }

    private void initInstances(View rootView, Bundle savedInstanceState) {
        // Views must be bound before loadData sets their visibility, and initLanguage must run
        // before checkLocaleSelected reads langSelected.
        initFindViewByID(rootView);
        initLanguage();
        checkLocaleSelected();
        loadData();

    }

    /**
     * Starts one asynchronous request and returns at once; the callbacks, or the render methods
     * they call, undo the progress indicator and touch lock.
     */
    private void loadData() {
        ((PolicyProfileActivity) getActivity()).showProgress();
        // Blocks all touches on the activity window while the request runs; each completion branch
        // below clears this flag, or the screen would stay unresponsive.
        getActivity().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        String strRefNo = null;
        Singleton.getInstance();
        if (!StringUtils.isBlank(Singleton.getCustomerProfileDetailModel().getRefNo())) {
            Singleton.getInstance();
            strRefNo = Singleton.getCustomerProfileDetailModel().getRefNo();
        }
        // A null or blank reference number is sent as an empty string rather than null.
        if (StringUtils.isBlank(strRefNo)) {
            strRefNo = "";
        }

        Singleton.getInstance();
        // equals is called on the product code itself, so the profile's product code must be
        // non-null here; these four codes take the flat list and the TA endpoint.
        if (Singleton.getCustomerProfileDetailModel().getProductCode().equals("TA") || Singleton.getCustomerProfileDetailModel().getProductCode().equals("PA") || Singleton.getCustomerProfileDetailModel().getProductCode().equals("HI") || Singleton.getCustomerProfileDetailModel().getProductCode().equals("FR")) {
            recyclerView.setVisibility(View.GONE);
            recyclerViewTa.setVisibility(View.VISIBLE);
            // The TA request takes the same profile fields as the other call, without the
            // short-term flag and month.
            Call<ResponseCoverageTaProfileModel> call = service.requestCoverageTaProfile(Authorization,
                    localeSend,
                    Singleton.getInstance().getCustomerProfileDetailModel().getProductCode(),
                    Singleton.getInstance().getCustomerProfileDetailModel().getPackageCode(),
                    Singleton.getInstance().getCustomerProfileDetailModel().getCampaignCode(),
                    strRefNo,
                    "MOBILE",
                    Singleton.getInstance().getCustomerProfileDetailModel().getCitizenId(),
                    Singleton.getInstance().getCustomerProfileDetailModel().getFindFlag(),
                    Singleton.getInstance().getCustomerProfileDetailModel().getPolicyNumber());
            Log.e("coveraggggta", call.request().toString());
            call.enqueue(new Callback<ResponseCoverageTaProfileModel>() {
                @Override
                public void onResponse(Call<ResponseCoverageTaProfileModel> call, Response<ResponseCoverageTaProfileModel> response) {
                    // The response can arrive after the fragment is detached; returning early
                    // avoids calling activity methods on a null activity.
                    if (getActivity() == null) {
                        return;
                    }
                    if (response.isSuccessful()) {
                        String responseString = new Gson().toJson(response.body());
                        Log.e("coveraggggta", responseString);
                        // A successful reply with no customer coverages shows nothing and only
                        // releases the progress and touch lock.
                        if (response.body().getCustomerCoverages() != null) {
                            initRecyclerViewTa(response.body().getCustomerCoverages());
                        } else {
                            ((PolicyProfileActivity) getActivity()).hideProgress();
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    } else {
                        Log.e("onFailure", response.message());
                        ((PolicyProfileActivity) getActivity()).hideProgress();
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }

                @Override
                public void onFailure(Call<ResponseCoverageTaProfileModel> call, Throwable t) {
                    Log.e("onFailure", String.valueOf(t.getMessage()));
                    if (getActivity() == null) {
                        return;
                    }
                    ((PolicyProfileActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            });
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            recyclerViewTa.setVisibility(View.GONE);
            // This request adds the profile's short-term flag and month to the parameters the TA
            // call sends.
            Call<ResponseCoverageProfileModel> call = service.requestCoverageProfile(Authorization,
                    localeSend,
                    Singleton.getInstance().getCustomerProfileDetailModel().getProductCode(),
                    Singleton.getInstance().getCustomerProfileDetailModel().getPackageCode(),
                    Singleton.getInstance().getCustomerProfileDetailModel().getCampaignCode(),
                    strRefNo,
                    "MOBILE",
                    Singleton.getInstance().getCustomerProfileDetailModel().getCitizenId(),
                    Singleton.getInstance().getCustomerProfileDetailModel().getFindFlag(),
                    Singleton.getInstance().getCustomerProfileDetailModel().getPolicyNumber(),
                    Singleton.getInstance().getCustomerProfileDetailModel().getIsShortTerm(),
                    Singleton.getInstance().getCustomerProfileDetailModel().getMonth());
            Log.e("12345", call.request().url().toString());
            call.enqueue(new Callback<ResponseCoverageProfileModel>() {
                @Override
                public void onResponse(Call<ResponseCoverageProfileModel> call, Response<ResponseCoverageProfileModel> response) {
                    if (getActivity() == null) {
                        return;
                    }
                    if (response.isSuccessful()) {
                        String responseString = new Gson().toJson(response.body());
                        Log.e("coveragggg", responseString);
                        if (response.body().getCoverage() != null) {
                            // An empty coverage list is treated like a missing one: the progress
                            // and touch lock are released and nothing is drawn.
                            if (response.body().getCoverage().size() > 0) {
                                mainSeqArray = new ArrayList<>();
                                mainTitleArray = new ArrayList<>();
                                for (int i = 0; i < response.body().getCoverage().size(); i++) {
                                    // Only the first common-coverage entry of each coverage is
                                    // checked for a header. matches is a whole-string regex match,
                                    // so the type must be exactly "header". Its seq and
                                    // description become one section key and title.
                                    if (response.body().getCoverage().get(i).getCommonCoverage().get(0).getType().matches("header")) {
                                        mainSeqArray.add(String.valueOf(response.body().getCoverage().get(i).getCommonCoverage().get(0).getSeq()));
                                        mainTitleArray.add(String.valueOf(response.body().getCoverage().get(i).getCommonCoverage().get(0).getDescription()));
                                    }
                                }
                                Singleton.getInstance(); 
                                // Must happen before initRecyclerView, because getDetailWithHeader
                                // reads the response back from the Singleton rather than from this
                                // callback.
                                Singleton.saveCoverageProfileModel(response.body());

                                initRecyclerView();
                            } else {
                                ((PolicyProfileActivity) getActivity()).hideProgress();
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        } else {
                            ((PolicyProfileActivity) getActivity()).hideProgress();
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    } else {
                        ((PolicyProfileActivity) getActivity()).hideProgress();
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }

                @Override
                public void onFailure(Call<ResponseCoverageProfileModel> call, Throwable t) {
                    if (getActivity() == null) {
                        return;
                    }
                    ((PolicyProfileActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            });
        }

    }

    /**
     * Copies the response's coverages into a new list each call, hands it to
     * CoveragePolicyTaProfileAdapter, then stores a height derived from the row count.
     */
    private void initRecyclerViewTa(ResponseCoverageTaProfileModel.CustomerCoverages coverages) {
        coverageTaList = new ArrayList<>();

        coverageTaList.addAll(coverages.getCoverages());

        ViewCompat.setNestedScrollingEnabled(recyclerViewTa, false);
        // The list sits inside an outer scroll and its height comes from the saved pager height,
        // so inner scrolling is off and size changes from content are ignored.
        recyclerViewTa.setHasFixedSize(true);

        // create an Object for Adapter
        recyclerViewTa.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapterTa = new CoveragePolicyTaProfileAdapter(coverageTaList, getContext());

        // set the adapter object to the Recyclerview
        recyclerViewTa.setAdapter(adapterTa);

        Singleton.getInstance();
        if (!StringUtils.isBlank(Singleton.getCustomerProfileDetailModel().getPackageCode())) {
            Singleton.getInstance();
            // The row count is weighted before the height is computed: package "696" uses 10 per
            // coverage, product FR 3, and every other case 2. For example, 5 coverages on HI give
            // a countDetail of 10.
            if (Singleton.getCustomerProfileDetailModel().getPackageCode().equals("696")) {
                getHeightLayoutTa(coverageTaList.size() * 10);

            } else {
                if (Singleton.getInstance().getCustomerProfileDetailModel().getProductCode().equals("FR")) {
                    getHeightLayoutTa(coverageTaList.size() * 3);

                } else {
                    getHeightLayoutTa(coverageTaList.size() * 2);

                }
            }
        } else {
            getHeightLayoutTa(coverageTaList.size() * 2);

        }
        ((PolicyProfileActivity) getActivity()).hideProgress();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

    }

    /**
     * Builds one section per header that has at least one detail row, in the order the headers
     * arrived. With headers seq 1 and 2 having 3 and 0 details, only one section is added,
     * countDetailSection is 3, and getHeightLayout receives 6.
     */
    private void initRecyclerView(){
        int countDetailSection = 0;
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);

        sectionAdapter = new SectionedRecyclerViewAdapter();
        for(int i =0; i< mainSeqArray.size(); i++){
            coverageList = getDetailWithHeader(mainSeqArray.get(i));
            if(coverageList.size() > 0){
                sectionAdapter.addSection(new ExpandableCoverageSection(mainTitleArray.get(i),coverageList));
            }
            // Details are counted even when their section is skipped, though an empty section adds
            // zero.
            countDetailSection += coverageList.size();

        }



        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        sectionAdapter.notifyDataSetChanged();
        recyclerView.setAdapter(sectionAdapter);
        // Each detail row is weighted as two 28dp units. The header term in getHeightLayout counts
        // every header, including those without a section.
        getHeightLayout((countDetailSection) * 2);
        Log.e("bbbbb", String.valueOf(mainSeqArray.size())+"/"+countDetailSection);

        ((PolicyProfileActivity) getActivity()).hideProgress();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

    }

    /**
     * Header term: 28dp times the number of headers; detail term: 28dp times the weighted detail
     * count. The result is saved as the view pager height.
     */
    private void getHeightLayout(int countDetail) {
        int height = convertDpToPx(getContext(), 28, mainSeqArray.size(), 28, countDetail);
        Singleton.getInstance();
        Singleton.saveHeightPolicyCoverageProfileViewpager(height);
    }

    /**
     * The per-row dp size depends on the product: 70 for PA with package "672", 40 for HI, and 28
     * otherwise. The header count is fixed at 1.
     */
    private void getHeightLayoutTa(int countDetail) {
        int height;
        Singleton.getInstance();
        if (!StringUtils.isBlank(Singleton.getCustomerProfileDetailModel().getProductCode())) {
            Singleton.getInstance();
            // equals is called on the package code here, so a PA profile needs a non-null package
            // code. This branch saves its height and returns early, with the same effect as the
            // shared save at the end.
            if (Singleton.getCustomerProfileDetailModel().getProductCode().equals("PA") && Singleton.getCustomerProfileDetailModel().getPackageCode().equals("672")) {

                height = convertDpToPx(getContext(), 70, 1, 70, countDetail);
                Singleton.getInstance();
                Singleton.saveHeightPolicyCoverageProfileViewpager(height);
                return;

            } else if (Singleton.getCustomerProfileDetailModel().getProductCode().equals("HI")) {
                height = convertDpToPx(getContext(), 40, 1, 40, countDetail);

            } else {
                height = convertDpToPx(getContext(), 28, 1, 28, countDetail);

            }
        } else {
            height = convertDpToPx(getContext(), 28, 1, 28, countDetail);
        }
        Singleton.getInstance();
        Singleton.saveHeightPolicyCoverageProfileViewpager(height);
    }

    //Convert dp to pixel
    public int convertDpToPx(Context context, int height, int heightCount, int detail, int detailCount) {
        if (heightCount > 0 && detailCount > 0) {
            float density = context.getResources().getDisplayMetrics().density;
            // The fixed 300 is added in pixels after scaling, so it does not grow with screen
            // density.
            int paddingPixel = Math.round(((height * density) * heightCount) + ((detail * density * detailCount)) + 300);
            return paddingPixel;
        } else {
            return 0;
        }

    }

    /**
     * Scans every common-coverage entry of every coverage in the stored response and keeps those
     * of type exactly "detail" whose seq, as a string, equals mainSeq, in response order. For
     * mainSeq "2" this collects detail rows with seq 2 from all coverages, not only from the
     * coverage holding the header.
     */
    private List<ResponseCoverageProfileModel.CommonCoverage> getDetailWithHeader(String mainSeq) {
        Singleton.getInstance(); ;
        ResponseCoverageProfileModel responseCoverageProfileModel = Singleton.getCoverageProfileModel();
        List<ResponseCoverageProfileModel.CommonCoverage> userList = new ArrayList<>();
        for (int i = 0; i < responseCoverageProfileModel.getCoverage().size(); i++) {
            for (int k = 0; k < responseCoverageProfileModel.getCoverage().get(i).getCommonCoverage().size(); k++) {
                if (String.valueOf(responseCoverageProfileModel.getCoverage().get(i).getCommonCoverage().get(k)
                        .getSeq()).equals(mainSeq) && responseCoverageProfileModel.getCoverage().get(i).getCommonCoverage().get(k)
                        .getType().equals("detail")) {
                    userList.add(responseCoverageProfileModel.getCoverage().get(i).getCommonCoverage().get(k));

                }
            }
        }

        Log.e("coverage", new Gson().toJson(userList));

        return userList;
    }


    private void initFindViewByID(View rootView) {
        linearlayout = rootView.findViewById(R.id.linearlayout);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerViewTa = rootView.findViewById(R.id.recycler_view_ta);


    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    /**
     * Passes the message to TransactionFailDialog under the "resultDesc" argument key and shows it
     * with the fragment manager.
     */
    private void openTransactionFailDialog(String title) {
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", title);
        TransactionFailDialog dialog = new TransactionFailDialog();
        dialog.setArguments(bundle);
        dialog.show(getFragmentManager(), "TransactionFailDialog");
    }

    /**
     * A missing token still produces "bearer " with an empty token, and a missing language becomes
     * the empty string.
     */
    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        Authorization = "bearer" + " " + accessToken;
    }

    /**
     * Any value other than "th" or "en", including the empty default, leaves localeSend unchanged.
     */
    private void checkLocaleSelected() {
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }

    //Header
    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        /**
         * Bound to the header layout passed to each ExpandableCoverageSection; shows the section
         * title.
         */
        private TextView txtTitle;

        HeaderViewHolder(View itemView) {
            super(itemView);

            txtTitle = itemView.findViewById(R.id.txt_title);

        }
    }

    //Detail
    private class ItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * Two text fields of a detail row: the trimmed description and the cover value.
         */
        private TextView txtDetailTitle;
        private TextView txtDetail;

        ItemViewHolder(View itemView) {
            super(itemView);

            txtDetailTitle = itemView.findViewById(R.id.txt_detail_title);
            txtDetail = itemView.findViewById(R.id.txt_detail);
        }
    }

    /**
     * One section per header: the header layout shows the title, and the item layout shows each
     * detail in list order.
     */
    private class ExpandableCoverageSection extends StatelessSection {

        boolean expanded = true;
        final String title;
        final List<ResponseCoverageProfileModel.CommonCoverage> list;

        ExpandableCoverageSection(String title, List<ResponseCoverageProfileModel.CommonCoverage> coverageList) {
            // call constructor with layout resources for this Section header and items
            super(SectionParameters.builder()
                    .itemResourceId(R.layout.item_coverage_profile_detail)
                    .headerResourceId(R.layout.item_coverage_profile_head)
                    .build());
            this.title  = title;
            this.list = coverageList;
        }


        @Override
        public int getContentItemsTotal() {
            // expanded starts true, so every detail row is shown; when it is false the section
            // keeps only its header.
            return expanded ? list.size() : 0; // number of items of this section
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            // return a custom instance of ViewHolder for the items of this section
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;

            // bind your view here
            ResponseCoverageProfileModel.CommonCoverage commonCoverage = list.get(position);
            // The position is relative to this section's list. The description must be non-null
            // because it is trimmed before display.
            itemHolder.txtDetailTitle.setText(commonCoverage.getDescription().trim());
            itemHolder.txtDetail.setText(commonCoverage.getCover());
        }

        @Override
        public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
            return new HeaderViewHolder(view);
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;

            // bind your header view here
            headerHolder.txtTitle.setText(title);
        }

    }


}
