/*
 * Fetches the user's claims that are still being processed and shows them in a vertical list.
 * onCreateView inflates the layout and finds the list view. It then reads the access token and
 * language from default shared preferences, maps the language to an upper-case locale, and starts
 * one asynchronous request. While the request runs, the host TrackingActivity shows progress and
 * the window ignores touches. Each callback branch that finds the activity still attached ends by
 * clearing both, either through initRecyclerView or after showing a failure dialog. The fragment
 * casts its activity to TrackingActivity, so it must be hosted by one.
 */
package th.co.valrobex.smkall.tracking.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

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
import th.co.valrobex.smkall.claim.model.ResponseGetClaimBeingProcessModel;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.tracking.activity.TrackingActivity;
import th.co.valrobex.smkall.tracking.adapter.TrackingClaimAdapter;

public class TrackingClaimFragment extends Fragment {
    /**
     * Rebuilt as a fresh list on each response with result code "200"; it stays null if no such
     * response has arrived.
     */
    private List<ResponseGetClaimBeingProcessModel.Claim> claimList;
    private RecyclerView recyclerView;
    private TrackingClaimAdapter adapter;
    private SharedPreferences sharedPreferences;
    /**
     * Authorization holds "Bearer " plus the stored token. localeSend is "TH", "EN" or null, and
     * both are sent with the request.
     */
    private String accessToken, langSelected, Authorization, localeSend;
    private Interface service;

    public TrackingClaimFragment() {
        // Required empty public constructor
    }

    /**
     * The argument bundle is empty and nothing in this class reads it.
     */
    public static TrackingClaimFragment newInstance() {
        TrackingClaimFragment fragment = new TrackingClaimFragment();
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
        View view = inflater.inflate(R.layout.fragment_tracking_claim, container, false);
        initInstances(view, savedInstanceState);
        return view;
    }

    /**
     * The order matters: loadData needs Authorization and localeSend set, and its success path
     * needs recyclerView found.
     */
    private void initInstances(View v, Bundle savedInstanceState) {
        initFindViewByID(v);
        initLanguage();
        checkLocaleSelected();
        // Any exception thrown while starting the request, such as from the TrackingActivity cast,
        // is caught and dropped, so the view is still returned.
        try {
            loadData();
        } catch (Exception ignored) {
        }

    }

    private void loadData() {
        ((TrackingActivity) getActivity()).showProgress();
        // Block touches while the request is running
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // A new service proxy is created from the Retrofit instance on every load.
        service = ApiService.getRetrofitInstance().create(Interface.class);
        // Passes the auth header, the content type and the locale, then an empty string and null
        // for the last two parameters.
        Call<ResponseGetClaimBeingProcessModel> call = service.requestClaimBeingProcess(Authorization,
            Constants.getContentType(), localeSend, "", null);
        Log.e("trackingClaim", call.request().toString());
        call.enqueue(new Callback<ResponseGetClaimBeingProcessModel>() {
            @Override
            public void onResponse(Call<ResponseGetClaimBeingProcessModel> call,
                Response<ResponseGetClaimBeingProcessModel> response) {
                // The callback can arrive after the fragment is detached. Returning here skips
                // every activity call, including hiding progress.
                if (getActivity() == null) return;
                if (response.isSuccessful()) {
                    // The result code in the body is separate from the HTTP status. "200" builds
                    // the list, "202" only ends loading and leaves the list unset, and any other
                    // code shows a dialog.
                    if (response.body().getResultCode().equals("200")) {
                        Log.e("onResponse", new Gson().toJson(response.body().getClaims()));
                        claimList = new ArrayList<>();
                        claimList.addAll(response.body().getClaims());
                        initRecyclerView();
                    } else if (response.body().getResultCode().equals("202")) {
                        ((TrackingActivity) getActivity()).hideProgress();
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    } else {
                        // Mode 0 turns the body's result code and description into text. The
                        // HTTP-error branch uses mode 1 with the response message, and onFailure
                        // uses mode 2 with the throwable's message.
                        String errorCode =
                            MainApplicationActivity.getStringTransactionError(response.body().getResultCode(),
                                response.body().getResultDesc(), 0, getContext());
                        openTransactionFailDialog(errorCode);
                        ((TrackingActivity) getActivity()).hideProgress();
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                } else {
                    String errorCode =
                        MainApplicationActivity.getStringTransactionError(
                            response.message(), null, 1, getContext());
                    openTransactionFailDialog(errorCode);
                    ((TrackingActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseGetClaimBeingProcessModel> call, Throwable t) {
                if (getActivity() == null) return;
                String errorCode = MainApplicationActivity.getStringTransactionError(t.getMessage(),
                    null, 2, getContext());
                openTransactionFailDialog(errorCode);
                ((TrackingActivity) getActivity()).hideProgress();
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Called only on the "200" path. It builds a new layout manager and adapter each time, and it
     * is the place that ends loading for that path.
     */
    private void initRecyclerView() {
        // Turns off nested scrolling so the list does not scroll on its own inside a scrolling
        // parent.
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager =
            new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TrackingClaimAdapter(getContext(), claimList);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        ((TrackingActivity) getActivity()).hideProgress();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    private void initFindViewByID(View v) {
        recyclerView = v.findViewById(R.id.recycler_view);
    }

    /**
     * A missing token gives the empty default, so Authorization becomes "Bearer " with nothing
     * after it.
     */
    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        Authorization = "Bearer " + accessToken;
    }

    /**
     * For example, "th" gives "TH". Any other value, including the empty default, leaves
     * localeSend unchanged, which is null on first use.
     */
    private void checkLocaleSelected() {
        if (langSelected.equals("th"))
            localeSend = "TH";
        else if (langSelected.equals("en"))
            localeSend = "EN";
    }

    /**
     * Any exception from show, such as after the fragment manager has saved its state, is dropped.
     * The callback then goes on to hide progress and clear the touch block.
     */
    private void openTransactionFailDialog(String resultDesc) {
        try {
            TransactionFailDialog transactionFailDialog = new TransactionFailDialog();
            Bundle bundle = new Bundle();
            bundle.putString("resultDesc", resultDesc);
            transactionFailDialog.setArguments(bundle);
            transactionFailDialog.show(getFragmentManager(), "TransactionFailDialog");
        } catch (Exception ignored){

        }
    }
}
