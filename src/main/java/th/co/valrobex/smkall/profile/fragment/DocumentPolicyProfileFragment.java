/*
 * Shows the current policy's attached PDF documents in a list. The attachment list is fetched once
 * and cached in Singleton. On a first show it requests the attachments for the policy number held
 * in Singleton and keeps only the entries that have a non-blank PDF address. It then downloads
 * those files one at a time through DownloadManager. Each matching completion broadcast increments
 * countDownload and starts the next file, and the RecyclerView is filled once the count reaches
 * the list size. While loading, the host activity shows progress and the window ignores touches
 * until an ending path clears both.
 */
package th.co.valrobex.smkall.profile.fragment;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.profile.activity.PolicyProfileActivity;
import th.co.valrobex.smkall.profile.adapter.PolicyProfilePdfAdapter;
import th.co.valrobex.smkall.profile.manager.DocumentPolicyProfileService;
import th.co.valrobex.smkall.profile.model.ResponseDocumentProfileModel;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

public class DocumentPolicyProfileFragment extends Fragment {
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private TextView txtEmptyPolicy;
    private LinearLayout linearlayout;
    private ImageView imgPolicyDoc;

    /**
     * Retrofit API built fresh in loadData each time a request is made.
     */
    private Interface service;

    private SharedPreferences sharedPreferences;

    private String localeSend, langSelected, accessToken, Authorization;

    /**
     * Attachments with a non-blank PDF address. The list is both the download queue, indexed by
     * countDownload, and the adapter's data.
     */
    private List<ResponseDocumentProfileModel.PolicyAttach> pdfList;

    /**
     * Id of the download in flight. The receiver ignores completion broadcasts carrying any other
     * id.
     */
    private long downloadID;
    /**
     * Next file to download, which also equals the number already finished. loadPolicyDoc stops
     * downloading when this equals pdfList.size().
     */
    private Integer countDownload = 0;
    /**
     * Set once the receiver has been registered, so onDestroy only unregisters it then.
     * Unregistering a receiver that was never registered throws IllegalArgumentException.
     */
    private boolean receiverRegistered;

    public static DocumentPolicyProfileFragment newInstance() {
        DocumentPolicyProfileFragment fragment = new DocumentPolicyProfileFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_document_policy_profile, container, false);
        initInstances(fragmentView, savedInstanceState);
        return fragmentView;
    }

    private void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    private void initInstances(View rootView, Bundle savedInstanceState) {
        // init instance with rootView.findViewById here
        initFindViewByID(rootView);
        // Must run before loadData so that Authorization holds the bearer token sent with the
        // request.
        initLanguage();
        checkLocaleSelected();
        // Starts DocumentPolicyProfileService each time the view is created.
        startServiceTerminate();

        // A non-empty list cached in Singleton skips both the request and the downloads. On that
        // path pdfList is taken from the cached list.
        if(Singleton.getInstance().getDocumentPolicyListForQuery().size() == 0){
            // Fresh list that loadData fills. It is saved to Singleton only once it is non-empty.
            pdfList = new ArrayList<>();
            loadData();
        }else{
            pdfList = Singleton.getInstance().getDocumentPolicyListForQuery();
            initRecyclerView();
        }
    }

    private void startServiceTerminate() {
        Intent startIntent = new Intent(getContext(), DocumentPolicyProfileService.class);
        getActivity().startService(startIntent);
    }

    private void loadData() {
        ((PolicyProfileActivity) getActivity()).showProgress();
        // FLAG_NOT_TOUCHABLE blocks input until an ending path clears it. The casts assume the
        // host is PolicyProfileActivity.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        // The policy number comes from the detail model that FoundPolicyFrFragment saves via
        // saveCustomerProfileDetailModel before starting PolicyProfileActivity.
        service.requestDocumentProfile(Authorization, Singleton.getInstance().getCustomerProfileDetailModel().getPolicyNumber()).enqueue(new Callback<ResponseDocumentProfileModel>() {
            @Override
            public void onResponse(Call<ResponseDocumentProfileModel> call, Response<ResponseDocumentProfileModel> response) {
                // The callback can arrive after the fragment has detached. Returning early avoids
                // using a null activity.
                if (getActivity() == null) {
                    return;
                }
                if (response.isSuccessful()) {
                    Log.e("ooooooo", new Gson().toJson(response.body()));

                    // A null attachment list counts as empty, and blank PDF addresses are dropped.
                    // For example, 3 attachments with one blank address give a 2-item pdfList.
                    if(response.body().getPolicyAttachs() != null){
                        for (int i = 0; i < response.body().getPolicyAttachs().size(); i++) {
                            if(!StringUtils.isBlank(response.body().getPolicyAttachs().get(i).getFilePdf())){
                                pdfList.add(response.body().getPolicyAttachs().get(i));
                            }
                        }
                    }

                    // Only a non-empty result is cached, so an empty one is requested again the
                    // next time the view is created.
                    if(pdfList.size() > 0){
                        //saveList
                        Singleton.getInstance().saveDocumentPolicyListForQuery(pdfList);
                        // Progress and the touch block stay in place here. initRecyclerView clears
                        // them after the last download.
                        loadPolicyDoc();
                    }else{
                        setNotHavePolicy();
                        ((PolicyProfileActivity) getActivity()).hideProgress();
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                } else {
                    // A non-2xx response shows its message in a TransactionFailDialog and ends the
                    // loading state.
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getContext()));
                    ((PolicyProfileActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseDocumentProfileModel> call, Throwable t) {
                if (getActivity() == null) {
                    return;
                }
                // A network or conversion failure reports t's message the same way.
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getContext()));
                ((PolicyProfileActivity) getActivity()).hideProgress();
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });

    }

    /**
     * Swaps the list for the empty-state text. pdfList is empty here, so the stored height counts
     * 3 rows.
     */
    private void setNotHavePolicy() {
        recyclerView.setVisibility(View.GONE);
        txtEmptyPolicy.setVisibility(View.VISIBLE);

        // set show view
        getHeightLayout();
    }

    /**
     * Each call either starts download number countDownload or, once all are done, shows the list.
     * With 2 files: the calls at count 0 and 1 enqueue pdfDoc0.pdf and pdfDoc1.pdf, and after the
     * second broadcast 2 == 2 shows the list.
     */
    private void loadPolicyDoc() {
        // Register for broadcasts when a file finished downloading
        if(countDownload == pdfList.size()){
            initRecyclerView();
        }else{
            // The same receiver object is registered on every download step.
            getActivity().registerReceiver(onDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            receiverRegistered = true;

            // Create a new download request
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(pdfList.get(countDownload).getFilePdf()));

            // Downloads run with no system notification.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
            // Files go to the public Downloads folder and are named by list index, so the first
            // attachment becomes pdfDoc0.pdf.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "Temp SMK aLL/" + "pdfDoc" + countDownload + ".pdf");

            DownloadManager manager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
            request.setMimeType("application/pdf");
            // Either mobile data or Wi-Fi may carry the download.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);

            // Enqueue a new download and save the referenceId
            downloadID = manager.enqueue(request);
        }
    }

    /**
     * Drives the download chain: each matching completion causes loadPolicyDoc to run again.
     */
    private BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //Fetching the download id received with the broadcast
            long id  = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

            //Checking if the received broadcast is for our enqueued download by matching download id
            if (downloadID == id) {
                // Incrementing before the call makes loadPolicyDoc start the next file or, after
                // the last one, show the list.
                countDownload++;
                loadPolicyDoc();
            }
        }
    };

    /**
     * Last step of both paths: the cached list, or all downloads finished. On the cached path
     * progress was never shown, so hiding it and clearing the unset flag change nothing.
     */
    private void initRecyclerView() {
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new PolicyProfilePdfAdapter(pdfList, getContext());

        recyclerView.setAdapter(adapter);

        //set height layout
        getHeightLayout();

        ((PolicyProfileActivity) getActivity()).hideProgress();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Saves this page's pixel height to Singleton for the pager, using 230 dp per row.
     */
    private void getHeightLayout() {
        int result = convertDpToPx(getContext(), 230);
        Singleton.getInstance().saveHeightPolicyDocumentProfileViewpager(result);
    }

    /**
     * Returns one row's height, round(dp × density + 24) pixels, times the row count; an empty
     * list counts as 3 rows. A null list skips density and gives round(dp + 24) × 3. Example:
     * density 2.0 with 4 files gives round(230×2+24) = 484, times 4 = 1936.
     */
    public int convertDpToPx(Context context, float valueInDp) {
        int result = 0;
        if (pdfList != null) {
            if (pdfList.size() > 0) {
                result = (Math.round(valueInDp * context.getResources().getDisplayMetrics().density + 24f)) * pdfList.size();
            } else {
                result = (Math.round(valueInDp * context.getResources().getDisplayMetrics().density + 24f)) * 3;
            }
        } else {
            result = (Math.round(valueInDp + 24f)) * 3;
        }

        return result;
    }

    private void initFindViewByID(View rootView) {
        linearlayout = (LinearLayout) rootView.findViewById(R.id.linearlayout);
        imgPolicyDoc = (ImageView) rootView.findViewById(R.id.img_policy_doc);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        txtEmptyPolicy = (TextView) rootView.findViewById(R.id.txt_empty_policy);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void initLanguage() {
        // Language and access token come from default shared preferences, and each defaults to
        // empty when absent.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        Authorization = "bearer " + accessToken;
    }

    /**
     * Only "th" and "en" are mapped. Any other value leaves localeSend unset.
     */
    private void checkLocaleSelected() {
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }

    /**
     * The dialog reads the message from its arguments under the key "resultDesc".
     */
    private void openTransactionFailDialog(String mes) {
        TransactionFailDialog dialog = new TransactionFailDialog();

        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", mes);
        dialog.setArguments(bundle);
        dialog.show(getFragmentManager(), "TransactionFailDialog");
    }

    @Override
    public void onResume() {
        // Refreshes the rows when the list is already built, for example on returning to this
        // screen.
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered only when loadPolicyDoc registered it.
        if(receiverRegistered){
            getActivity().unregisterReceiver(onDownloadComplete);
        }
        super.onDestroy();
    }
}
