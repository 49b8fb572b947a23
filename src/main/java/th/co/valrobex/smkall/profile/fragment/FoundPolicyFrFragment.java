/*
 * Shows one fire-insurance policy card, chosen by the position argument from the customer profile
 * cached in Singleton. setData fills the card with the insurer's name, policy number, campaign,
 * sums with grouped digits, and location. It also shows the coverage dates, adding 543 to the year
 * when the locale is TH. Tapping the detail row turns an unread policy to read in the cached model
 * and, when it has a notification number, sends updateNotiTransaction. It then saves the policy as
 * the detail model in Singleton and opens PolicyProfileActivity.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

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

public class FoundPolicyFrFragment extends Fragment implements View.OnClickListener {

    private RelativeLayout content, contentBuilding, contentFurniture, checkDetail;

    private TextView txtInsurer, txtTitle, txtPolicyNo, txtTypePolicy, txtPackage, txtSuminsure
            , txtBuildingInsure, txtFurnitureInsure, txtLocation, txtStartCoverage, txtEndCoverage;

    private DecimalFormat numFormat  = new DecimalFormat("#,###,###,##0.00");
    /**
     * Whole numbers with digit grouping in the default locale's symbols, for example 1500000 shown
     * as 1,500,000.
     */
    private DecimalFormat numFormatInt  = new DecimalFormat("#,###,###,###");

    private ResponseCustomerProfileModel.CustomerPolicy policyDao;

    private Interface service;

    /**
     * Index into the cached customer policy list. setData and onClick unbox it directly.
     */
    private Integer position;

    private SharedPreferences sharedPreferences;

    private String langSelected, localeSend, accessToken, Authorization;

    /**
     * The position is carried in the arguments so it survives fragment recreation.
     */
    public static FoundPolicyFrFragment newInstance(Integer pos) {
        FoundPolicyFrFragment fragment = new FoundPolicyFrFragment();
        Bundle args = new Bundle();
        args.putInt("position", pos);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // position must come through newInstance, because every lookup below uses it as a list
        // index.
        if (getArguments() != null) {
            position = getArguments().getInt("position");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_found_policy_fr, container, false);
        initInstances(fragmentView, savedInstanceState);
        return fragmentView;
    }

    private void initInstances(View rootView, Bundle savedInstanceState) {
        // init instance with rootView.findViewById here
        initFindViewByID(rootView);
        initLanguage();
        checkLocaleSelected();
        setData();
    }

    private void setData() {
        policyDao = new ResponseCustomerProfileModel.CustomerPolicy();

        // The policy is looked up by position and must fall within the cached list.
        policyDao = Singleton.getInstance().getCustomerProfileModel().getCustomerpolices().getCustomerPolicy().get(position);

        // Only an explicit "N" gives the unread background. Blank or other values keep the
        // layout's default.
        if(!StringUtils.isBlank(policyDao.getReadFlag())){
            if(policyDao.getReadFlag().equals("N")){
                content.setBackground(getResources().getDrawable(R.drawable.shape_unread));
            }
        }

        Log.e("policyDao", new Gson().toJson(policyDao));

        // Pattern "08" hides the building and furniture rows. Their texts are still set below if
        // present.
        if(!StringUtils.isBlank(policyDao.getPattern()) && policyDao.getPattern().equals("08")) {
            contentBuilding.setVisibility(View.GONE);
            contentFurniture.setVisibility(View.GONE);
        }

        txtInsurer.setText(policyDao.getTitleName() + " " + policyDao.getFirstName() + " " + policyDao.getLastName());
        txtPolicyNo.setText(policyDao.getPolicyNumberFormat());
        txtTitle.setText(getResources().getString(R.string.fire_insurance));
        txtTypePolicy.setText(getResources().getString(R.string.fire_insurance));
        txtPackage.setText(policyDao.getCampaignName());
        // Suminsure must be a whole-number string in int range; otherwise Integer.parseInt throws
        // NumberFormatException. Unlike the two sums below, it is not trimmed first.
        txtSuminsure.setText(numFormatInt.format(Integer.parseInt(policyDao.getSuminsure())) + " " + getResources().getString(R.string.txt_baht));

        if(!StringUtils.isBlank(policyDao.getBuildingInsure())){
            // A blank value skips parsing and leaves the row's text as in the layout.
            txtBuildingInsure.setText(numFormatInt.format(Integer.parseInt(policyDao.getBuildingInsure().trim())) + " " + getResources().getString(R.string.txt_baht));
        }
        if(!StringUtils.isBlank(policyDao.getFurnitureInsure())){
            txtFurnitureInsure.setText(numFormatInt.format(Integer.parseInt(policyDao.getFurnitureInsure().trim())) + " " + getResources().getString(R.string.txt_baht));
        }
        if(!StringUtils.isBlank(policyDao.getAssethouseNo())){
            txtLocation.setText(policyDao.getAssethouseNo().trim());
        }

        // Dates are split on "/" as day/month/year. In TH, 543 is added to the year, so
        // "01/06/2020" becomes "01/06/2563". In EN the dates are shown trimmed as they are, and
        // other locales set neither date.
        if (localeSend.equals("TH")) {
            //start
            String[] dateStart = policyDao.getEffectiveDateSrt().trim().split("/");
            Integer startYear = Integer.parseInt(dateStart[2]);
            String newStartYear = String.valueOf(startYear+543);
            String newTextDateStart = dateStart[0]+"/"+dateStart[1]+"/"+newStartYear;

            //end
            String[] dateEnd = policyDao.getExpiryDateSrt().trim().split("/");
            Integer endYear = Integer.parseInt(dateEnd[2]);
            String newEndYear = String.valueOf(endYear+543);
            String newTextDateEnd = dateEnd[0]+"/"+dateEnd[1]+"/"+newEndYear;

            txtStartCoverage.setText(newTextDateStart);
            txtEndCoverage.setText(newTextDateEnd);
        } else if (localeSend.equals("EN")) {
            txtStartCoverage.setText(policyDao.getEffectiveDateSrt().trim());
            txtEndCoverage.setText(policyDao.getExpiryDateSrt().trim());
        }
    }

    private void initFindViewByID(View rootView) {
        content = (RelativeLayout) rootView.findViewById(R.id.content);
        txtTitle = (TextView) rootView.findViewById(R.id.txt_title);
        txtInsurer = (TextView) rootView.findViewById(R.id.txt_insurer);
        txtPolicyNo = (TextView) rootView.findViewById(R.id.txt_policy_no);
        txtTypePolicy = (TextView) rootView.findViewById(R.id.txt_type_policy);
        txtPackage = (TextView) rootView.findViewById(R.id.txt_package);
        txtSuminsure = (TextView) rootView.findViewById(R.id.txt_suminsure);
        contentBuilding = (RelativeLayout) rootView.findViewById(R.id.content_building);
        txtBuildingInsure = (TextView) rootView.findViewById(R.id.txt_building_suminsure);
        contentFurniture = (RelativeLayout) rootView.findViewById(R.id.content_furniture);
        txtFurnitureInsure = (TextView) rootView.findViewById(R.id.txt_furniture_suminsure);
        txtLocation = (TextView) rootView.findViewById(R.id.txt_location);
        txtStartCoverage = (TextView) rootView.findViewById(R.id.txt_start_date_protection);
        txtEndCoverage = (TextView) rootView.findViewById(R.id.txt_end_date_protection);

        checkDetail = (RelativeLayout) rootView.findViewById(R.id.check_detail);

        checkDetail.setOnClickListener(this);
    }

    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        Authorization = "bearer " + accessToken;
    }

    private void checkLocaleSelected() {
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }

    @Override
    public void onClick(View view) {
        // The flag is changed on the cached policy object in Singleton, so a card rebuilt from the
        // same cache shows as read.
        if(view == checkDetail){
            if(!StringUtils.isBlank(Singleton.getInstance().getCustomerProfileModel().getCustomerpolices().getCustomerPolicy().get(position).getReadFlag())) {
                if (Singleton.getInstance().getCustomerProfileModel().getCustomerpolices().getCustomerPolicy().get(position).getReadFlag().equals("N")) {
                    Singleton.getInstance().getCustomerProfileModel().getCustomerpolices().getCustomerPolicy().get(position).setReadFlag("Y");
                    content.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey));

                    policyDao = Singleton.getInstance().getCustomerProfileModel().getCustomerpolices().getCustomerPolicy().get(position);
                    // The server is only called when a notification number exists. The local flag
                    // flips to "Y" either way.
                    if(!StringUtils.isBlank(policyDao.getNotificationNo())){
                        updateReadFlag(policyDao.getNotificationNo());
                    }
                }
            }

            // PolicyProfileActivity's document list takes its policy number from this saved detail
            // model.
            Singleton.getInstance().saveCustomerProfileDetailModel(policyDao);
            Intent intent = new Intent(getContext(), PolicyProfileActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Initialises Contextor with this context and calls MainActivity.sumBadge() before sending the
     * request.
     */
    private void updateReadFlag(String notificationNo) {
        Contextor.getInstance().init(getContext());
        MainActivity.sumBadge();

        service = ApiService.getRetrofitInstance().create(Interface.class);
        // The request sends a content type and the notification number, without the Authorization
        // header. Both outcomes are only logged, so the local "Y" flag stays whatever the result.
        service.updateNotiTransaction(
                Constants.getContentType(),
                notificationNo)
                .enqueue(new Callback<ResponseResultModel>() {
                    @Override
                    public void onResponse(Call<ResponseResultModel> call, Response<ResponseResultModel> response) {
                        Log.e("onResponse", response.message());
                    }

                    @Override
                    public void onFailure(Call<ResponseResultModel> call, Throwable t) {
                        Log.e("onFailure", String.valueOf(t.getMessage()));
                    }
                });
    }
}
