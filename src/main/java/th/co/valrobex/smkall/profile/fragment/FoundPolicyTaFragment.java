/*
 * Shows one policy card for a customer: it looks up a policy in the shared Singleton profile by
 * the list index passed to newInstance, then fills the card with the insured name, sum insured,
 * coverage dates and trip details. The calls must run in a fixed order: onCreate reads the index,
 * then onCreateView binds the views, reads language and token from preferences, and only then
 * calls setData, which needs both. Tapping the detail area marks an unread policy as read in the
 * shared profile and on the server, stores the policy in Singleton and opens
 * PolicyProfileActivity.
 */
package th.co.valrobex.smkall.profile.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.text.DecimalFormat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.mainmenu.activity.MainActivity;
import th.co.valrobex.smkall.profile.activity.PolicyProfileActivity;
import th.co.valrobex.smkall.profile.model.ResponseCustomerProfileModel;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.service.manager.Contextor;
import th.co.valrobex.smkall.service.model.ResponseResultModel;

public class FoundPolicyTaFragment extends Fragment implements View.OnClickListener {

    private SharedPreferences sharedPreferences;
    /**
     * The policy shown on the card; onClick hands this object to Singleton before opening the
     * detail screen.
     */
    private ResponseCustomerProfileModel.CustomerPolicy policyDao;
    /**
     * Index into the Singleton customer policy list; it stays null unless arguments were supplied,
     * and both setData and onClick unbox it as a list index.
     */
    private Integer position;
    private RelativeLayout checkDetail, contentTravelBy;
    private TextView txtTitle, txtInsurer, txtPolicyNo, txtTypePolicy, txtPackage, txtSuminsure, txtStartCoverage,
            txtEndCoverage, txtSourceProvince, txtDestinationProvince, txtTravelBy, txtNoOfDay, txtNumTraveler,
            txtSourceProvinceTitle, txtDescProvinceTitle;
    /**
     * Groups digits with commas and drops decimals, e.g. 1500000 is shown as "1,500,000".
     */
    private DecimalFormat numFormatInt = new DecimalFormat("#,###,###,###");
    /**
     * langSelected comes from preferences and is "" when unset; setData compares it with "th" to
     * choose the date format.
     */
    private String langSelected, localeSend, Authorization, accessToken;
    private RelativeLayout content;
    private Interface service;

    /**
     * The index goes into the arguments Bundle rather than a field, so it survives the fragment
     * being recreated by the system.
     */
    public static FoundPolicyTaFragment newInstance(Integer position) {
        FoundPolicyTaFragment fragment = new FoundPolicyTaFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            position = getArguments().getInt("position");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_found_policy_ta, container, false);
        initInstances(view, savedInstanceState);
        return view;
    }

    /**
     * Order matters: setData writes into the views bound first and reads langSelected, which
     * initLanguage sets.
     */
    private void initInstances(View view, Bundle savedInstanceState) {
        initFindViewByID(view);
        initLanguage();
        checkLocaleSelected();
        setData();
    }

    private void setData() {
        policyDao = new ResponseCustomerProfileModel.CustomerPolicy();
        // The entry at position must exist in the shared list, or get throws
        // IndexOutOfBoundsException.
        policyDao = Singleton.getInstance().getCustomerProfileModel().getCustomerpolices().getCustomerPolicy().get(position);

        // A read flag of "N" means unread and gets the highlighted background; blank or any other
        // value keeps the layout's default.
        if(!StringUtils.isBlank(policyDao.getReadFlag()) && policyDao.getReadFlag().equals("N")) {
            content.setBackground(getResources().getDrawable(R.drawable.shape_unread));
        }

        txtTitle.setText(policyDao.getProductDesc());
        txtInsurer.setText(policyDao.getTitleName() + " " + policyDao.getFirstName() + " " + policyDao.getLastName());
        txtPolicyNo.setText(policyDao.getPolicyNumberFormat());
        txtTypePolicy.setText(policyDao.getProductDesc());
        txtPackage.setText(policyDao.getCampaignName());
        // The sum insured must be a whole-number string for Integer.parseInt, e.g. "200000"
        // becomes "200,000" followed by the baht label; any other text throws
        // NumberFormatException.
        txtSuminsure.setText(numFormatInt.format(Integer.parseInt(policyDao.getSuminsure())) + " " + getResources().getString(R.string.txt_baht));

        if(langSelected.equals("th")) {
            // Thai dates are shown in the Buddhist Era (Gregorian year + 543)
            String[] effectiveDate = policyDao.getEffectiveDateSrt().trim().split("/");
            // Expects exactly three slash-separated fields with a numeric year last; day and month
            // are kept as text, and fewer fields throw ArrayIndexOutOfBoundsException.
            String dayStart = effectiveDate[0];
            String monthStart = effectiveDate[1];
            int yearStart = Integer.parseInt(effectiveDate[2]);
            int yearBuddhist  = yearStart + 543;
            String startDate = dayStart + "/" + monthStart + "/" + yearBuddhist;

            String[] expiryDate = policyDao.getExpiryDateSrt().trim().split("/");
            String dayEnd = expiryDate[0];
            String monthEnd = expiryDate[1];
            int yearEnd = Integer.parseInt(expiryDate[2]);
            int yearBuddhistEnd = yearEnd + 543;
            String endDate = dayEnd + "/" + monthEnd + "/" + yearBuddhistEnd;

            txtStartCoverage.setText(startDate);
            txtEndCoverage.setText(endDate);
        }
        else {
            // For any language other than Thai, the server's date strings are shown trimmed but
            // otherwise unchanged.
            txtStartCoverage.setText(policyDao.getEffectiveDateSrt().trim());
            txtEndCoverage.setText(policyDao.getExpiryDateSrt().trim());
        }

        // Several names can arrive joined by "|", so "A|B" is shown as "A, B"; blank input is
        // shown as "-".
        if(!StringUtils.isBlank(policyDao.getSource()))
            txtSourceProvince.setText(policyDao.getSource().trim().replace("|", ", "));
        else
            txtSourceProvince.setText("-");

        if(!StringUtils.isBlank(policyDao.getDestination()))
            txtDestinationProvince.setText(policyDao.getDestination().trim().replace("|", ", "));
        else
            txtDestinationProvince.setText("-");

        // A blank travel mode falls back to the localized "not specified" text.
        if(!StringUtils.isBlank(policyDao.getTravelBy()))
            txtTravelBy.setText(policyDao.getTravelBy());
        else
            txtTravelBy.setText(getResources().getString(R.string.txt_no_specify));

        // Plan type "I" relabels both titles as countries and hides the travel-by row; any other
        // non-blank type shows the row. A blank type leaves the titles and visibility as the
        // layout defines them.
        if(!StringUtils.isBlank(policyDao.getPlanType())) {
            if (policyDao.getPlanType().equals("I")) {
                txtSourceProvinceTitle.setText(getResources().getString(R.string.txt_source_country));
                txtDescProvinceTitle.setText(getResources().getString(R.string.txt_destination_country));
                contentTravelBy.setVisibility(View.GONE);
            }
            else
                contentTravelBy.setVisibility(View.VISIBLE);
        }

        // Period and traveller count are shown as received, each followed by its localized unit.
        txtNoOfDay.setText(policyDao.getPeriod() + " " + getResources().getString(R.string.days));
        txtNumTraveler.setText(policyDao.getTravellerNum() + " " + getResources().getString(R.string.persons));
    }

    private void initFindViewByID(View view) {
        content = (RelativeLayout) view.findViewById(R.id.content);
        txtTitle = (TextView) view.findViewById(R.id.txt_title);
        txtInsurer = (TextView) view.findViewById(R.id.txt_insurer);
        txtPolicyNo = (TextView) view.findViewById(R.id.txt_policy_no);
        txtTypePolicy = (TextView) view.findViewById(R.id.txt_type_policy);
        txtPackage = (TextView) view.findViewById(R.id.txt_package);
        txtSuminsure = (TextView) view.findViewById(R.id.txt_suminsure);
        txtStartCoverage = (TextView) view.findViewById(R.id.txt_start_date_protection);
        txtEndCoverage = (TextView) view.findViewById(R.id.txt_end_date_protection);
        txtSourceProvince = (TextView) view.findViewById(R.id.txt_source_province);
        txtDestinationProvince = (TextView) view.findViewById(R.id.txt_destination_province);
        txtTravelBy = (TextView) view.findViewById(R.id.txt_travel_by);
        txtNoOfDay = (TextView) view.findViewById(R.id.txt_number_of_day);
        txtNumTraveler = (TextView) view.findViewById(R.id.txt_num_traveler);
        checkDetail = (RelativeLayout) view.findViewById(R.id.check_detail);
        // checkDetail is the only view given this listener, so onClick receives clicks only from
        // it.
        checkDetail.setOnClickListener(this);
        contentTravelBy = (RelativeLayout) view.findViewById(R.id.content_travel_by);
        txtSourceProvinceTitle = (TextView) view.findViewById(R.id.txt_source_province_title);
        txtDescProvinceTitle = (TextView) view.findViewById(R.id.txt_destination_province_title);
    }

    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Both values default to "" when absent, so the "th" checks later never see null.
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        Authorization = "bearer " + accessToken;
    }

    private void checkLocaleSelected() {
        // Only "th" and "en" are mapped; any other value leaves localeSend null.
        if(langSelected.equals("th")) localeSend = "TH";
        else if(langSelected.equals("en")) localeSend = "EN";
    }

    @Override
    public void onClick(View v) {
        // The flag is read from the shared list, not from policyDao, so a change made by another
        // view of the same profile is seen here.
        if(v == checkDetail) {
            if(!StringUtils.isBlank(Singleton.getInstance().getCustomerProfileModel().getCustomerpolices().getCustomerPolicy().get(position).getReadFlag())) {
                if(Singleton.getInstance().getCustomerProfileModel().getCustomerpolices().getCustomerPolicy().get(position).getReadFlag().equals("N")) {
                    // The card switches to the read style at once, without waiting for the server
                    // call.
                    content.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey));

                    // Setting "Y" in the shared model keeps the card from being treated as unread
                    // again on later taps or rebuilds.
                    Singleton.getInstance().getCustomerProfileModel().getCustomerpolices().getCustomerPolicy().get(position).setReadFlag("Y");

                    policyDao = Singleton.getInstance().getCustomerProfileModel().getCustomerpolices().getCustomerPolicy().get(position);
                    // A server update is sent only when the policy carries a notification number;
                    // without one, the change stays local.
                    if(!StringUtils.isBlank(policyDao.getNotificationNo())) {
                        updateReadFlag(policyDao.getNotificationNo());
                    }
                }
            }

            // Runs on every tap, read or not, so the detail screen always gets this card's policy
            // through Singleton.
            Singleton.saveCustomerProfileDetailModel(policyDao);
            startActivity(new Intent(getContext(), PolicyProfileActivity.class));
        }
    }

    /**
     * MainActivity.sumBadge is called before the request is sent, so it runs with the local flag
     * already set to "Y". The request is asynchronous and its result is only logged, so a failed
     * request leaves the local flag at "Y" with no retry.
     */
    private void updateReadFlag(String notificationNo) {
        Contextor.getInstance().init(getContext());

        MainActivity.sumBadge();

        service = ApiService.getRetrofitInstance().create(Interface.class);

        Call<ResponseResultModel> call = service.updateNotiTransaction(Constants.getContentType(), notificationNo);
        call.enqueue(new Callback<ResponseResultModel>() {
            @Override
            public void onResponse(Call<ResponseResultModel> call, Response<ResponseResultModel> response) {
                // Retrofit also calls onResponse for HTTP error statuses, so reaching this line
                // does not mean the server accepted the update.
                Log.e("onResponse", response.message());
            }

            @Override
            public void onFailure(Call<ResponseResultModel> call, Throwable t) {
                Log.e("onFailure", String.valueOf(t.getMessage()));
            }
        });
    }

}
