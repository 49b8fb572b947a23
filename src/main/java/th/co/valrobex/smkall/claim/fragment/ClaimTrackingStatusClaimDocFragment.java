/*
 * Downloads each PDF in the shared claim's document list, one at a time, through the system
 * DownloadManager into the public Downloads folder, and then builds the document list and saves a
 * computed pager height. onCreateView reads preferences, starts DocumentClaimStatusService and
 * registers a completion receiver before calling loadClaimDoc. Each completion broadcast that
 * matches downloadID moves countDownload forward and calls loadClaimDoc again. Entries that are
 * not PDFs are skipped by recursion. Once the index reaches the list size, the RecyclerView is
 * built.
 */
package th.co.valrobex.smkall.claim.fragment;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;
import th.co.valrobex.smkall.claim.adapter.ClaimTrackingStatusClaimDocAdapter;
import th.co.valrobex.smkall.claim.manager.DocumentClaimStatusService;
import th.co.valrobex.smkall.claim.model.SingletonClaim;

public class ClaimTrackingStatusClaimDocFragment extends Fragment {

    private RecyclerView recyclerView;
    private ItemClickCallBack listener;
    private ClaimTrackingStatusClaimDocAdapter adapter;
    private SharedPreferences sharedPreferences;
    private String langSelected, localeSend, accessToken, Authorization;
    /**
     * Id of the single download now in flight; the receiver compares each completion broadcast
     * with it, so other downloads do not advance the sequence.
     */
    private long downloadID;
    /**
     * Index into the shared document list of the next entry to handle; when it equals the list
     * size, every entry has been downloaded or skipped.
     */
    private Integer countDownload = 0;

    public static ClaimTrackingStatusClaimDocFragment newInstance() {
        ClaimTrackingStatusClaimDocFragment fragment = new ClaimTrackingStatusClaimDocFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_claim_tracking_status_claim_doc, container, false);
        initInstances(view, savedInstanceState);
        return view;
    }

    private void initInstances(View view, Bundle savedInstanceState) {
        initFindViewById(view);
        initLanguage();
        checkLocaleSelected();
        startServiceTerminate();
        // Registered before the first enqueue so the first completion broadcast cannot be missed;
        // it is unregistered in onDestroyView.
        getActivity().registerReceiver(onDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        loadClaimDoc();
    }

    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(onDownloadComplete);
        super.onDestroyView();
    }

    private void loadClaimDoc() {
        // Stop condition of the download chain; an empty document list goes straight to building
        // the list view.
        if (countDownload == SingletonClaim.getInstance().getClaimTrackingStatusModel().getClaimDoc().size()) {
            initRecyclerView();
        } else {
            if (isPdfFile(SingletonClaim.getInstance().getClaimTrackingStatusModel().getClaimDoc().get(countDownload).getFilePath())) {
                Uri uri = Uri.parse(SingletonClaim.getInstance().getClaimTrackingStatusModel().getClaimDoc().get(countDownload).getFilePath());
                DownloadManager.Request request = new DownloadManager.Request(uri);
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
                // The file name carries the list index, so the entry at index 2 is saved as
                // pdfDoc2.pdf under the shared temp folder in Downloads.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "Temp SMK aLL/pdfDoc" + countDownload + ".pdf");
                DownloadManager downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                request.setMimeType("application/pdf");
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                // Only one download is enqueued per call; the next one starts from
                // onDownloadComplete once this id finishes.
                downloadID = downloadManager.enqueue(request);
            } else {
                // A non-PDF entry is not downloaded; the index moves on and the next entry is
                // tried right away.
                countDownload++;
                loadClaimDoc();
            }
        }
    }

    /**
     * Case-insensitive substring test, so ".pdf" anywhere in the URL counts, e.g. "FILE.PDF?v=1"
     * returns true.
     */
    private boolean isPdfFile(String url) {
        String lowerCaseUrl = url.toLowerCase();
        if (lowerCaseUrl.contains(".pdf")) {
            return true;
        }
        return false;
    }

    private void startServiceTerminate() {
        Intent intent = new Intent(getContext(), DocumentClaimStatusService.class);
        getActivity().startService(intent);
    }

    private void initRecyclerView() {
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        listener = new ItemClickCallBack() {
            @Override
            public void onClick(View view, int position) {
            }
        };

        adapter = new ClaimTrackingStatusClaimDocAdapter(getContext(), listener);
        recyclerView.setAdapter(adapter);

        getHeightLayout();
    }

    /**
     * Reserves 230 dp per document row and stores the total for the pager that hosts this
     * fragment.
     */
    private void getHeightLayout() {
        int heightPager = convertDpToPx(getContext(), 230);
        SingletonClaim.getInstance().saveHeightClaimDocViewpager(heightPager);
    }

    /**
     * Adds 24 px per row after scaling dp by density and multiplies by the row count. For example,
     * with density 2 and 3 documents the result is round(460 + 24) = 484, times 3 = 1452. An empty
     * list uses 3 rows, and a null list skips density: round(230 + 24) = 254, times 3 = 762.
     */
    public int convertDpToPx(Context context, float dp) {
        if (SingletonClaim.getInstance().getClaimTrackingStatusModel().getClaimDoc() != null) {
            if (SingletonClaim.getInstance().getClaimTrackingStatusModel().getClaimDoc().size() > 0) {
                int value = Math.round(dp * context.getResources().getDisplayMetrics().density + 24);
                return value * SingletonClaim.getInstance().getClaimTrackingStatusModel().getClaimDoc().size();
            } else {
                int value = Math.round(dp * context.getResources().getDisplayMetrics().density + 24);
                return value * 3;
            }
        } else {
            int value = Math.round(dp + 24);
            return value * 3;
        }
    }

    private void initFindViewById(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
    }

    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        // Token is sent with a lowercase "bearer " prefix.
        Authorization = "bearer " + accessToken;
    }

    /**
     * localeSend stays null for any stored language other than "th" or "en".
     */
    private void checkLocaleSelected() {
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }

    private BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long ID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // Matching on the id keeps broadcasts for unrelated downloads from advancing
            // countDownload.
            if (downloadID == ID) {
                countDownload++;
                loadClaimDoc();
            }
        }
    };
}
