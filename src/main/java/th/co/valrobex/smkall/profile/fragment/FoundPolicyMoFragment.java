/*
 * Shows one customer policy, picked by its index in the shared Singleton customer profile: the
 * insured's name, the policy numbers, the car plate and province, the product, the package, the
 * sum insured and the coverage dates. newInstance puts the index in the arguments and onCreate
 * reads it back. onCreateView then binds the views, reads the saved language, maps it to a locale
 * code and fills the fields, in that order, because setData needs both the views and the locale
 * code. Tapping the check_detail row marks an unread policy as read in the shared model and on the
 * server. It then stores the policy as the detail model and opens PolicyProfileActivity.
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.config.PatternInput;
import th.co.valrobex.smkall.mainmenu.activity.MainActivity;
import th.co.valrobex.smkall.profile.activity.PolicyProfileActivity;
import th.co.valrobex.smkall.profile.model.ResponseCustomerProfileModel;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.service.manager.Contextor;
import th.co.valrobex.smkall.service.model.ResponseResultModel;

/**
 * Each instance shows the policy at position in the Singleton policy list, and it writes that
 * entry's read flag back on click.
 */
public class FoundPolicyMoFragment extends Fragment implements View.OnClickListener {

    /**
     * Index into the Singleton policy list, set only from the "position" argument, so the fragment
     * must be created through newInstance.
     */
    private Integer position;
    private SharedPreferences sharedPreferences;
    private String accessToken, Authorization, langSelected, localeSend;
    /**
     * Groups whole numbers with commas and no decimals, e.g. 1500000 becomes "1,500,000".
     */
    private DecimalFormat numFormatInt = new DecimalFormat("#,###,###,###");
    /**
     * Points at the same object held in the Singleton list, so setting its read flag changes the
     * shared model.
     */
    private ResponseCustomerProfileModel.CustomerPolicy policyDao;
    private RelativeLayout content, checkDetail, contentCompNo, contentStartCoverageComp, contentEndCoverageComp;
    private TextView txtTitle, txtInsurer, txtPolicyNo, txtTypePolicy, txtPolicyCompNo, txtCarNo,
            txtPackage, txtSuminsure, txtStartCoverage, txtEndCoverage, txtStartCoverageComp, txtEndCoverageComp;
    private Interface service;

    public static FoundPolicyMoFragment newInstance(Integer position) {
        FoundPolicyMoFragment f = new FoundPolicyMoFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        f.setArguments(args);
        return f;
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
        View view = inflater.inflate(R.layout.fragment_found_policy_mo, container, false);
        initInstances(view, savedInstanceState);
        return view;
    }

    /**
     * setData reads localeSend and the bound views, so it must run after the other three steps.
     */
    private void initInstances(View rootView, Bundle savedInstanceState) {
        initFindViewByID(rootView);
        initLanguage();
        checkLocaleSelected();
        setData();
    }

    private void setData() {
        policyDao = new ResponseCustomerProfileModel.CustomerPolicy();
        // The Singleton must already hold a profile whose policy list has an entry at position.
        policyDao = Singleton.getInstance().getCustomerProfileModel().getCustomerpolices().getCustomerPolicy().get(position);

        // A read flag of "N" marks the policy as unread and gives the card the shape_unread
        // background. Any other value, or a blank one, keeps the layout's default.
        if(!StringUtils.isBlank(policyDao.getReadFlag())){
            if(policyDao.getReadFlag().equals("N")){ //ยังไม่ได้อ่าน
                content.setBackground(getResources().getDrawable(R.drawable.shape_unread));
            }
        }
        String insurer = policyDao.getTitleName() + " " + policyDao.getFirstName() + " " + policyDao.getLastName();
        txtInsurer.setText(insurer);
        txtPolicyNo.setText(policyDao.getPolicyNumberFormat());
        // The compulsory-policy number row appears only when that number is present.
        if (!StringUtils.isBlank(policyDao.getPolicyNumberFormatCom())) {
            txtPolicyCompNo.setText(policyDao.getPolicyNumberFormatCom());
            contentCompNo.setVisibility(View.VISIBLE);
        }else{
            contentCompNo.setVisibility(View.GONE);
        }
        String carNoDao;
        // Each part is trimmed, and a blank part becomes "". With plate "AB 1234 " and a blank
        // province, the text is "AB 1234 " plus a space.
        String carLicense = StringUtils.isBlank(policyDao.getCarLicense()) ? "":  policyDao.getCarLicense().trim();
        String carProvince = StringUtils.isBlank(policyDao.getCarProvince()) ? "": policyDao.getCarProvince().trim();
        carNoDao = carLicense + " " + carProvince;

        txtCarNo.setText(carNoDao);
        // When both parts are empty the text is a single space, and the isBlank check then decides
        // whether a dash is shown instead.
        if(StringUtils.isBlank(txtCarNo.getText().toString())){
            txtCarNo.setText("-");
        }

        txtTypePolicy.setText(policyDao.getProductDesc());
        txtPackage.setText(policyDao.getCampaignName());
        if(!StringUtils.isBlank(policyDao.getSuminsure())){
            // The sum insured must be a plain integer string for parseInt, e.g. "500000" shows as
            // "500,000". When it is blank the field keeps its layout text.
            String suminsure = String.valueOf(numFormatInt.format(Integer.parseInt(policyDao.getSuminsure())));
            txtSuminsure.setText(suminsure);
        }
        // The two compulsory coverage rows are shown or hidden together, and only when both dates
        // are present. The dates themselves are filled one by one below.
        if(!StringUtils.isBlank(policyDao.getComEffectiveDateSrt()) &&
                !StringUtils.isBlank(policyDao.getComExpiryDateSrt())){
            contentStartCoverageComp.setVisibility(View.VISIBLE);
            contentEndCoverageComp.setVisibility(View.VISIBLE);
        }else{
            contentStartCoverageComp.setVisibility(View.GONE);
            contentEndCoverageComp.setVisibility(View.GONE);
        }
        // Incoming dates are day/month/year. Each is reformatted to ISO form and then passed to
        // PatternInput with the locale code, e.g. "05/03/2021" becomes "2021-03-05" before display
        // formatting.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat pdf = new SimpleDateFormat("yyyy-MM-dd");
        // One Calendar is reused for all four dates; each block sets its time before formatting.
        Calendar cal = Calendar.getInstance();
        String date;
        if (!StringUtils.isBlank(policyDao.getEffectiveDateSrt())) {
            try {
                cal.setTime(sdf.parse(policyDao.getEffectiveDateSrt()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            date = pdf.format(cal.getTime());
            date = PatternInput.changeFormatDateShow(date,localeSend);
            txtStartCoverage.setText(date);
        }
        if (!StringUtils.isBlank(policyDao.getExpiryDateSrt())) {
            try {
                cal.setTime(sdf.parse(policyDao.getExpiryDateSrt()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            date = pdf.format(cal.getTime());
            date = PatternInput.changeFormatDateShow(date,localeSend);
            txtEndCoverage.setText(date);

        }
        if (!StringUtils.isBlank(policyDao.getComEffectiveDateSrt())) {
            try {
                cal.setTime(sdf.parse(policyDao.getComEffectiveDateSrt()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            date = pdf.format(cal.getTime());
            date = PatternInput.changeFormatDateShow(date,localeSend);
            txtStartCoverageComp.setText(date);
        }
        if (!StringUtils.isBlank(policyDao.getComExpiryDateSrt())) {
            try {
                cal.setTime(sdf.parse(policyDao.getComExpiryDateSrt()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            date = pdf.format(cal.getTime());
            date = PatternInput.changeFormatDateShow(date,localeSend);
            txtEndCoverageComp.setText(date);
        }
    }

    /**
     * Registers this fragment as the click listener for check_detail, the only view onClick reacts
     * to.
     */
    private void initFindViewByID(View rootView) {
        content = rootView.findViewById(R.id.content);
        txtTitle = rootView.findViewById(R.id.txt_title);
        txtInsurer = rootView.findViewById(R.id.txt_insurer);
        txtPolicyNo = rootView.findViewById(R.id.txt_policy_no);
        txtPolicyCompNo = rootView.findViewById(R.id.txt_policy_comp_no);
        txtCarNo = rootView.findViewById(R.id.txt_car_no);
        txtTypePolicy = rootView.findViewById(R.id.txt_type_policy);
        txtSuminsure = rootView.findViewById(R.id.txt_suminsure);
        txtPackage = rootView.findViewById(R.id.txt_package);
        txtStartCoverage = rootView.findViewById(R.id.txt_start_date_protection);
        txtEndCoverage = rootView.findViewById(R.id.txt_end_date_protection);
        contentCompNo = rootView.findViewById(R.id.content_policy_comp_no);
        checkDetail = rootView.findViewById(R.id.check_detail);
        checkDetail.setOnClickListener(this);
        contentStartCoverageComp = rootView.findViewById(R.id.content_start_coverage_comp);
        contentEndCoverageComp = rootView.findViewById(R.id.content_end_coverage_comp);
        txtStartCoverageComp = rootView.findViewById(R.id.txt_start_coverage_comp);
        txtEndCoverageComp = rootView.findViewById(R.id.txt_end_coverage_comp);
    }

    /**
     * Reads the language code and access token from the default shared preferences. Either one
     * becomes "" when missing.
     */
    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        Authorization = "bearer " + accessToken;
    }

    /**
     * Only "th" and "en" map to a locale code; any other value leaves localeSend unset.
     */
    private void checkLocaleSelected() {
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }

    @Override
    public void onClick(View v) {
        // The read flag is read from the live Singleton entry, not from policyDao, so a flag
        // changed elsewhere since setData is respected.
        if (v == checkDetail) {
            if(!StringUtils.isBlank(Singleton.getInstance().getCustomerProfileModel().getCustomerpolices().getCustomerPolicy().get(position).getReadFlag())){
                if(Singleton.getInstance().getCustomerProfileModel().getCustomerpolices().getCustomerPolicy().get(position).getReadFlag().equals("N")){ //ยังไม่ได้อ่าน
                    // The grey-stroke background replaces the unread look at once, before the
                    // server call.
                    content.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey));
                    // The flag is set to "Y" in the shared model first, so this card and any later
                    // view of the list treat the policy as read even if the server call fails.
                    Singleton.getInstance().getCustomerProfileModel().getCustomerpolices().getCustomerPolicy().get(position).setReadFlag("Y");
                    policyDao = Singleton.getInstance().getCustomerProfileModel().getCustomerpolices().getCustomerPolicy().get(position);
                    // The server is told only when the policy has a notification number.
                    if (!StringUtils.isBlank(policyDao.getNotificationNo())) {
                        updateReadFlag(policyDao.getNotificationNo());
                    }
                }
            }
            // The policy is saved as the detail model whether or not it was unread;
            // PolicyProfileActivity is opened after that.
            Singleton.saveCustomerProfileDetailModel(policyDao);
            startActivity(new Intent(getContext(), PolicyProfileActivity.class));
        }
    }

    /**
     * Prepares Contextor with this context and refreshes the main badge count through
     * MainActivity. It then sends the notification number in an asynchronous Retrofit call.
     */
    private void updateReadFlag(String notiNo) {
        Contextor.getInstance().init(getContext());
        MainActivity.sumBadge();

        service = ApiService.getRetrofitInstance().create(Interface.class);
        // Success and failure are only logged; the local read flag is not rolled back.
        service.updateNotiTransaction(Constants.getContentType(), notiNo).enqueue(new Callback<ResponseResultModel>() {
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
