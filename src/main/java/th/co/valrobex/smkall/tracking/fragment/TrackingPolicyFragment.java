/*
 * Fetches the user's policy tracking entries and shows them in a vertical list. onCreateView finds
 * the list view and reads the token and locale from default shared preferences but does not load
 * anything. Loading happens in onResume, so the list is fetched again each time the fragment
 * returns to the foreground. During a request the host TrackingActivity shows progress and the
 * window ignores touches, and both are cleared in each callback branch that finds the activity
 * attached. Results go into a public static list that is shared across instances and reset to
 * empty in onDestroy.
 */
package th.co.valrobex.smkall.tracking.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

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
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.tracking.activity.TrackingActivity;
import th.co.valrobex.smkall.tracking.adapter.TrackingPolicyAdapter;
import th.co.valrobex.smkall.tracking.model.ResponseTrackingPolicyModel;

public class TrackingPolicyFragment extends Fragment {
    /**
     * Static, so every instance and any other class share this one list. It is null until the
     * first success, replaced on each success and emptied in onDestroy.
     */
    public static List<ResponseTrackingPolicyModel.Tracking> policyList;
    private RecyclerView recyclerPolicy;
    private RecyclerView.Adapter adapterTracking;
    private SharedPreferences sharedPreferences;
    private String accessToken, langSelected, Authorization, localeSend;
    private Interface service;

    public TrackingPolicyFragment() {
    }

    public static TrackingPolicyFragment newInstance() {
        TrackingPolicyFragment fragment = new TrackingPolicyFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tracking_policy, container, false);
        initInstances(view, savedInstanceState);
        return view;
    }

    /**
     * Only prepares views and request headers, because the request itself is sent from onResume.
     */
    private void initInstances(View v, Bundle savedInstanceState) {
        initFindViewByID(v);
        initLanguage();
        checkLocaleSelected();
    }

    private void loadData() {
        ((TrackingActivity) getActivity()).showProgress();
        // Block touches while the request is running
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        // Sends only the auth header and the locale, which is null unless the stored language is
        // "th" or "en".
        Call<ResponseTrackingPolicyModel> call = service.requestTrackingPolicyAll(Authorization, localeSend);
        Log.e("trackingCall", call.request().toString());
        call.enqueue(new Callback<ResponseTrackingPolicyModel>() {
            @Override
            public void onResponse(Call<ResponseTrackingPolicyModel> call,
                                   Response<ResponseTrackingPolicyModel> response) {
                // Skips all activity calls when the response arrives after detach.
                if (getActivity() == null) return;
                // Only the HTTP status is checked here. Unlike the claim list, no result code in
                // the body is examined.
                if (response.isSuccessful()) {
                    Log.e("trackinggggg", new Gson().toJson(response.body().getTracking()));
                    // A new list is built and filled, so the adapter below gets the latest entries
                    // rather than a list it already holds.
                    policyList = new ArrayList<>();
                    policyList.addAll(response.body().getTracking());
                    initRecyclerPolicy();
                    ((TrackingActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                } else {
                    // Mode 1 takes the HTTP response message, and onFailure uses mode 2 with the
                    // throwable's message.
                    String errorCode =
                        MainApplicationActivity.getStringTransactionError(
                            response.message(), null, 1, getContext());
                    openTransactionFailDialog(errorCode);
                    ((TrackingActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseTrackingPolicyModel> call, Throwable t) {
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
     * Creates a new layout manager and adapter on every successful load, replacing the previous
     * ones. It does not end loading itself; the caller hides progress afterwards.
     */
    private void initRecyclerPolicy() {
        recyclerPolicy.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerPolicy.setLayoutManager(layoutManager);
        adapterTracking = new TrackingPolicyAdapter(policyList, getContext());
        recyclerPolicy.setAdapter(adapterTracking);
    }

    private void initFindViewByID(View rootView) {
        recyclerPolicy = rootView.findViewById(R.id.recycler_policy);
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

    private void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        Authorization = "Bearer " + accessToken;
    }

    /**
     * "th" maps to "TH" and "en" to "EN". Any other value leaves localeSend as it was.
     */
    private void checkLocaleSelected() {
        if (langSelected.equals("th"))
            localeSend = "TH";
        else if (langSelected.equals("en"))
            localeSend = "EN";
    }

    /**
     * Exceptions from show are not caught here, so they propagate to the calling callback.
     */
    private void openTransactionFailDialog(String resultDesc) {
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", resultDesc);
        transactionFailDialog.setArguments(bundle);
        transactionFailDialog.show(getFragmentManager(), "TransactionFailDialog");
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onCreateView, so the headers and recyclerPolicy are already set.
        // Each resume sends a new request and shows progress again.
        loadData();

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Because the list is static, emptying it here also changes what any other holder of
        // policyList sees.
        policyList = new ArrayList<>();
    }
}
