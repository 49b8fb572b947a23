/*
 * Shows the second step of a non-motor claim: the damage covers of the chosen policy are fetched
 * from the server once, cached in SingletonClaimNon and listed in a RecyclerView. The next button
 * then checks that list before opening the third step. Setup runs in a fixed order because the
 * request headers need the token and locale read from preferences first. While the list is being
 * prepared, the activity's progress is shown and the window ignores touches; initRecyclerView or
 * an error branch lifts both. A layout listener hides the button bar whenever the soft keyboard
 * takes up most of the screen.
 */
package th.co.valrobex.smkall.claim.nonmotor.fragment;

import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.claim.nonmotor.activities.ClaimNonDetailActivity;
import th.co.valrobex.smkall.claim.nonmotor.adapter.ClaimNonDetailSrc2Adapter;
import th.co.valrobex.smkall.claim.nonmotor.model.ResponseDamageClaimNonModel;
import th.co.valrobex.smkall.claim.nonmotor.model.SingletonClaimNon;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

/**
 * Implements View.OnClickListener so both buttons share one onClick method that tells them apart
 * by reference.
 */
public class ClaimNonDetailSrc2Fragment extends Fragment implements View.OnClickListener {

    private ClaimNonDetailSrc2Adapter adapter;
    private RecyclerView recyclerView;
    private Button btnNext, btnBack;
    private String Authorization;
    private String accessToken;
    private Interface service;
    private String langSelected;
    private SharedPreferences sharedPreferences;
    private String localeSend;
    /**
     * Holds a fresh copy of the covers from the latest successful response; the same list is also
     * saved in the singleton, which the rest of the class reads.
     */
    private List<ResponseDamageClaimNonModel.Cover> damageList;
    private String productCode, from;
    private LinearLayout contentBtn;
    private RelativeLayout root_view;
    /**
     * Kept in a field so onDestroyView can unregister the same listener instance.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;


    /**
     * Arguments go into a Bundle so the framework can restore them on recreation; initGetArgument
     * reads them back under the same keys.
     */
    public static ClaimNonDetailSrc2Fragment newInstance(String productCode, String from) {
        ClaimNonDetailSrc2Fragment fragment = new ClaimNonDetailSrc2Fragment();
        Bundle args = new Bundle();
        args.putString("productCode", productCode);
        args.putString("from", from);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_claim_non_detail_src2, container, false);
        initInstances(rootView, savedInstanceState);
        return rootView;
    }

    /**
     * Language and token must be read before checkLocaleSelected and loadDamageList, which build
     * the request headers from them.
     */
    private void initInstances(View rootView, Bundle savedInstanceState) {
        initGetArgument();
        initFindViewById(rootView);
        initLanguage();
        checkLocaleSelected();
        initDetectKeyboard();
        // A request is made only when nothing is cached yet.
        if (checkLoadDamage()) {
            loadDamageList();
        } else {
            ((ClaimNonDetailActivity) getActivity()).showProgress();
            getActivity().getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            initRecyclerView();
        }

    }

    /**
     * Returns true when the cached list is null or empty. For example, three cached covers give
     * false and the request is skipped.
     */
    private boolean checkLoadDamage() {
        if (SingletonClaimNon.getInstance().getDamageList() != null) {
            if (SingletonClaimNon.getInstance().getDamageList().size() > 0) {
                return false;
            }
        }
        return true;
    }

    private void initDetectKeyboard() {
        keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                Rect r = new Rect();
                root_view.getWindowVisibleDisplayFrame(r);
                int screenHeight = root_view.getRootView().getHeight();

                // r.bottom is the position above soft keypad or device button.
                // if keypad is shown, the r.bottom is smaller than that before.
                int keypadHeight = screenHeight - r.bottom;

                contentBtn.setVisibility(View.VISIBLE);
                // Example: with a 2000 px screen and r.bottom at 1200, keypadHeight is 800, which
                // is above 300 (15%), so the buttons are hidden.
                if (keypadHeight <= screenHeight * 0.15) { // 0.15 ratio is perhaps enough to determine keypad height.
                    // keyboard is closed
                    contentBtn.setVisibility(View.VISIBLE);
                    root_view.requestFocus();
                } else {
                    // keyboard is opened
                    contentBtn.setVisibility(View.GONE);

                }
            }
        };
        // The listener runs on every layout pass of root_view's tree, not only when the keyboard
        // changes.
        root_view.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
    }

    @Override
    public void onDestroyView() {
        if (keyboardListener != null) {
            getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
        }
        super.onDestroyView();
    }

    private void initGetArgument() {
        if (getArguments() != null) {
            productCode = getArguments().getString("productCode");
            from = getArguments().getString("from");
        }
    }


    /**
     * Sends the cover request asynchronously; each outcome ends the loading state, either through
     * initRecyclerView or by clearing it directly.
     */
    private void loadDamageList() {
        ((ClaimNonDetailActivity) getActivity()).showProgress();
        getActivity().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        // The policy number comes from the policy stored earlier in the singleton, and the header
        // values come from initLanguage and checkLocaleSelected.
        Call<ResponseDamageClaimNonModel> call = service.requestDamageClaimNon(Authorization, Constants.getContentType(), localeSend,
                SingletonClaimNon.getInstance().getPolicySelect().getPolicyNo());
        Log.e("request", call.request().toString());
        call.enqueue(new Callback<ResponseDamageClaimNonModel>() {
            @Override
            public void onResponse(Call<ResponseDamageClaimNonModel> call, Response<ResponseDamageClaimNonModel> response) {
                // The reply can arrive after the fragment has left its activity; it is dropped
                // then, so the activity cast and window calls below never run on null.
                if (getActivity() == null) return;
                if (response.isSuccessful()) {
                    // An HTTP success can still carry a failing business result, so the body's
                    // result code is checked separately.
                    if (response.body().getResultCode().equals("200")) {
                        if (response.body().getCoverList() != null) {
                            damageList = new ArrayList<>();
                            damageList.addAll(response.body().getCoverList());
                            // Caching here lets later visits skip the request and gives
                            // checkValidate the selections to inspect.
                            SingletonClaimNon.getInstance().saveDamageList(damageList);
                            initRecyclerView();

                        }

                    } else {
                        // A server-reported failure passes the result code and description, with
                        // mode 1, to build the dialog text.
                        openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.body().getResultCode(), response.body().getResultDesc(), 1, getContext()));
                        ((ClaimNonDetailActivity) getActivity()).hideProgress();
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                } else {
                    // A non-2xx HTTP reply has no usable body, so only the status code, as text,
                    // goes into the message.
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(String.valueOf(response.code()), null, 1, getContext()));
                    ((ClaimNonDetailActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                }
            }

            @Override
            public void onFailure(Call<ResponseDamageClaimNonModel> call, Throwable t) {
                if (getActivity() == null) return;
                // A transport failure passes the exception message with mode 2 instead of a result
                // code.
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getContext()));
                ((ClaimNonDetailActivity) getActivity()).hideProgress();
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            }
        });
    }

    /**
     * Finishes both load paths by attaching a new adapter, then hiding progress and restoring
     * touch input.
     */
    private void initRecyclerView() {
        // Turning nested scrolling off lets an enclosing scroll container move the list together
        // with the rest of the page.
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new ClaimNonDetailSrc2Adapter(getContext());
        recyclerView.setAdapter(adapter);
        ((ClaimNonDetailActivity) getActivity()).hideProgress();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    private void initFindViewById(View rootView) {
        // root_view takes focus here and again each time the keyboard listener sees the keyboard
        // closed.
        root_view = rootView.findViewById(R.id.root_view);
        root_view.requestFocus();
        contentBtn = rootView.findViewById(R.id.content_btn);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        btnBack = rootView.findViewById(R.id.btn_back);
        btnBack.setOnClickListener(this);
        btnNext = rootView.findViewById(R.id.btn_next);
        btnNext.setOnClickListener(this);
    }

    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Both values default to the empty string when no preference is stored, so an empty token
        // gives a header of just "bearer ".
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        Authorization = "bearer " + accessToken;
    }

    /**
     * Any value other than "th" or "en", including the empty default, leaves localeSend null.
     */
    private void checkLocaleSelected() {
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }

    /**
     * The dialog reads its text from the "resultDesc" argument.
     */
    private void openTransactionFailDialog(String message) {
        TransactionFailDialog dialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", message);
        dialog.setArguments(bundle);
        dialog.show(getFragmentManager(), "TransactionFailDialog");
    }

    @Override
    public void onClick(View v) {
        if (v == btnBack) {
            setBackPage();
        } else if (v == btnNext) {
            if (checkValidate()) {
                setNextPage();
            }
        }
    }

    /**
     * Counts the selected covers and requires an estimate on each one. For example, two covers
     * selected with one estimate missing fail at the first cover that lacks it; no selection fails
     * with the claim-type message.
     */
    private boolean checkValidate() {
        int count = 0;
        if (SingletonClaimNon.getInstance().getDamageList() != null) {
            if (SingletonClaimNon.getInstance().getDamageList().size() > 0) {
                for (int i = 0; i < SingletonClaimNon.getInstance().getDamageList().size(); i++) {
                    if (SingletonClaimNon.getInstance().getDamageList().get(i).getIsSelected()) {
                        count++;
                        // Stops at the first selected cover with a null estimate, so only one
                        // dialog is shown.
                        if(SingletonClaimNon.getInstance().getDamageList().get(i).getDamagedEstimate() == null){
                            openTransactionFailDialog(getResources().getString(R.string.please_enter) + getResources().getString(R.string.claim_suminsure));
                            return false;
                        }

                    }

                }

            }
        }
        // Also reached when the cached list is null or empty, because count then stays zero.
        if (count == 0) {
            openTransactionFailDialog(getResources().getString(R.string.please_enter) + getResources().getString(R.string.the_type_of_claims_you_will_be_claiming));
            return false;
        }
        return true;
    }

    /**
     * Replaces this step and adds it to the back stack so that back returns here; the cached
     * singleton list lets this fragment skip the request when it is rebuilt.
     */
    private void setNextPage() {
        getParentFragmentManager().beginTransaction()
                .replace(R.id.container, ClaimNonDetailSrc3Fragment.newInstance(productCode, from, false, false))
                .addToBackStack(null)
                .commit();

    }

    private void setBackPage() {
        // Hands back navigation to the activity, which pops the back stack entry added by the step
        // before this one.
        getActivity().onBackPressed();
    }
}
