/*
 * Shows one personal-accident policy from the shared Singleton profile, picked by its list index,
 * together with a card preview. The preview holds front and back images and the name, number, sum
 * insured, medical fee and coverage dates. Construction and lifecycle match the motor version: the
 * arguments give the index, and views, language and locale are set up before setData fills the
 * fields. The card is shown only for a nonzero medical fee, and it is sized after layout from the
 * measured width. Tapping check_detail marks an unread policy as read in the shared model and on
 * the server, saves the policy as the detail model and opens PolicyProfileActivity.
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
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class FoundPolicyPaFragment extends Fragment implements View.OnClickListener {

    private Integer position;
    private SharedPreferences sharedPreferences;
    private String accessToken, Authorization, langSelected, localeSend;
    /**
     * Used for the medical fee, which always gets two decimals, e.g. 20000 becomes "20,000.00".
     */
    private DecimalFormat numFormat = new DecimalFormat("#,###,###,###.00");
    private DecimalFormat numFormatInt = new DecimalFormat("#,###,###,###");
    private ResponseCustomerProfileModel.CustomerPolicy policyDao;
    private RelativeLayout content, contentPolicyType, checkDetail, contentCardPA;
    private ImageView imgBackCard, imgFrontCard;
    private TextView txtTitle, txtInsurer, txtPolicyNo, txtTypePolicy, txtPackage, txtSuminsure, txtStartCoverage, txtEndCoverage,
            txtInsurerCard, txtPolicyNoCard, txtSuminsureCard, txtMedicalFreeCard, txtStartCoverageCard, txtExpireCoverageCard, txtTimeCard;
    private Interface service;
    /**
     * Set inside the layout listener of setSizeCardPa, from the card container's measured size.
     */
    private int widthCard, heightCard;

    public static FoundPolicyPaFragment newInstance(Integer position) {
        FoundPolicyPaFragment f = new FoundPolicyPaFragment();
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
        View view = inflater.inflate(R.layout.fragment_found_policy_pa, container, false);
        initInstances(view, savedInstanceState);
        return view;
    }

    private void initInstances(View rootView, Bundle savedInstanceState) {
        initFindViewByID(rootView);
        initLanguage();
        checkLocaleSelected();
        setData();
    }

    private void setData() {
        policyDao = new ResponseCustomerProfileModel.CustomerPolicy();
        // The Singleton's policy list must have an entry at position; the fields read below come
        // from this shared object.
        policyDao = Singleton.getInstance().getCustomerProfileModel().getCustomerpolices().getCustomerPolicy().get(position);
        if(!StringUtils.isBlank(policyDao.getReadFlag())){
            if(policyDao.getReadFlag().equals("N")){
                content.setBackground(getResources().getDrawable(R.drawable.shape_unread));
            }
        }
        Log.e("policyDao",new Gson().toJson(policyDao));

        String insurerName = policyDao.getTitleName() + " " + policyDao.getFirstName() + " " + policyDao.getLastName();
        txtInsurer.setText(insurerName);
        txtPolicyNo.setText(policyDao.getPolicyNumberFormat());
        // Package code "696" hides the policy-type row and uses the covid title. Any other code,
        // or a blank one, uses the PA title.
        if(!StringUtils.isBlank(policyDao.getPackageCode())){
            if(policyDao.getPackageCode().equals("696")){
                contentPolicyType.setVisibility(View.GONE);
                txtTitle.setText(getResources().getString(R.string.policy_type_covid));
            }else{
                txtTitle.setText(getResources().getString(R.string.toolbar_cal_premium_pa));
            }
        }else{
            txtTitle.setText(getResources().getString(R.string.toolbar_cal_premium_pa));
        }
        // The policy-type row always shows the PA title string, whatever the package code.
        txtTypePolicy.setText(getResources().getString(R.string.toolbar_cal_premium_pa));
        txtPackage.setText(policyDao.getCampaignName());
        // The sum insured must be present and a plain integer string. "100000" shows as "100,000"
        // followed by the baht string here, and without the unit on the card.
        String suminsure = String.valueOf(numFormatInt.format(Integer.parseInt(policyDao.getSuminsure()))) + " "
                + getResources().getString(R.string.txt_baht);
        txtSuminsure.setText(suminsure);
        txtSuminsureCard.setText(String.valueOf(numFormatInt.format(Integer.parseInt(policyDao.getSuminsure()))));
        if(!StringUtils.isBlank(policyDao.getMedicalFee())){
            // Only the part before the dot is used, so "20000.50" shows as "20,000.00". A zero
            // integer part hides the card, and any other value sizes it once laid out.
            String[] premSplit = policyDao.getMedicalFee().split("\\.");
            txtMedicalFreeCard.setText(String.valueOf(numFormat.format(Integer.parseInt(premSplit[0]))));
            if(Integer.parseInt(premSplit[0])==0){
                contentCardPA.setVisibility(View.GONE);
            }else{
                setSizeCardPa();
            }
        }else{
            contentCardPA.setVisibility(View.GONE);
        }
        // The dates are filled only for locale codes TH and EN. The trimmed effective and expiry
        // strings must be day/month/year for the Thai split to work.
        if(localeSend.equals("TH")){
            // Thai display uses the Buddhist Era year (Gregorian + 543)
            String[] st = policyDao.getEffectiveDateSrt().trim().split("/");
            // For example, "01/06/2021" becomes "01/06/2564".
            String setStartDay=st[0] + "/" + st[1] + "/" + String.valueOf(Integer.parseInt(st[2]) + 543);

            String[] ed = policyDao.getExpiryDateSrt().trim().split("/");
            String setEndDay=ed[0] + "/" + ed[1] + "/" + String.valueOf(Integer.parseInt(ed[2]) + 543);
            txtStartCoverage.setText(setStartDay);
            txtEndCoverage.setText(setEndDay);
            txtStartCoverageCard.setText(setStartDay);
            txtExpireCoverageCard.setText(setEndDay);
            // The back-of-card image is chosen by locale, Thai or English, alongside the dates.
            imgBackCard.setImageDrawable(getResources().getDrawable(R.drawable.ic_back_card_pa_th));
        }else if(localeSend.equals("EN")){
            txtStartCoverage.setText(policyDao.getEffectiveDateSrt().trim());
            txtEndCoverage.setText(policyDao.getExpiryDateSrt().trim());
            txtStartCoverageCard.setText(policyDao.getEffectiveDateSrt().trim());
            txtExpireCoverageCard.setText(policyDao.getExpiryDateSrt().trim());
            imgBackCard.setImageDrawable(getResources().getDrawable(R.drawable.ic_back_card_pa_en));
        }
        // Unlike the name line above, the card joins title and first name with no space between
        // them.
        txtInsurerCard.setText(policyDao.getTitleName() + policyDao.getFirstName() + " " + policyDao.getLastName());
        txtPolicyNoCard.setText(policyDao.getPolicyNumberFormat());
    }

    /**
     * Measured sizes are not known until layout has run, so the image sizes are set from a global
     * layout listener rather than straight away.
     */
    private void setSizeCardPa(){
        ViewTreeObserver vto = contentCardPA.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed first, so the sizing runs once and does not loop when
                // the new layout parameters trigger another layout.
                contentCardPA.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // 80 px is taken off the measured width. A 1080 px container gives width 1000 and
                // height 1000*361/567 = 636 after integer division.
                widthCard = contentCardPA.getMeasuredWidth() - 80;
                heightCard = contentCardPA.getMeasuredHeight();

                // card images keep a 567:361 aspect ratio
                LinearLayout.LayoutParams layPabsBack = new LinearLayout.LayoutParams(widthCard,
                        (widthCard * 361)/567);
                imgBackCard.setLayoutParams(layPabsBack);

                LinearLayout.LayoutParams layPabsFront = new LinearLayout.LayoutParams(widthCard,
                        (widthCard * 361)/567);
                imgFrontCard.setLayoutParams(layPabsFront);
            }

        });
    }

    /**
     * check_detail is the only view whose clicks onClick handles.
     */
    private void initFindViewByID(View rootView) {
        content = rootView.findViewById(R.id.content);
        contentPolicyType = rootView.findViewById(R.id.content_policy_type);
        txtTitle = rootView.findViewById(R.id.txt_title);
        txtInsurer = rootView.findViewById(R.id.txt_insurer);
        txtPolicyNo = rootView.findViewById(R.id.txt_policy_no);
        txtTypePolicy = rootView.findViewById(R.id.txt_type_policy);
        txtPackage = rootView.findViewById(R.id.txt_package);
        txtSuminsure = rootView.findViewById(R.id.txt_suminsure);
        txtStartCoverage = rootView.findViewById(R.id.txt_start_date_protection);
        txtEndCoverage = rootView.findViewById(R.id.txt_end_date_protection);
        checkDetail = rootView.findViewById(R.id.check_detail);
        checkDetail.setOnClickListener(this);

        txtInsurerCard = rootView.findViewById(R.id.txt_insurer_card);
        txtPolicyNoCard = rootView.findViewById(R.id.txt_policy_no_card);
        txtSuminsureCard = rootView.findViewById(R.id.txt_suminsure_card);
        txtMedicalFreeCard = rootView.findViewById(R.id.txt_medical_free_card);
        txtStartCoverageCard = rootView.findViewById(R.id.txt_start_coverage_card);
        txtExpireCoverageCard = rootView.findViewById(R.id.txt_expire_coverage_card);
        txtTimeCard = rootView.findViewById(R.id.txt_time_card);
        contentCardPA = rootView.findViewById(R.id.content_card_pa);
        imgBackCard = rootView.findViewById(R.id.img_back_card);
        imgFrontCard = rootView.findViewById(R.id.img_front_card);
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
     * localeSend stays unset unless the saved language is "th" or "en".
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
        // The read flag is taken from the live Singleton entry, so a flag changed since setData is
        // respected.
        if (v == checkDetail) {
            if(!StringUtils.isBlank(Singleton.getInstance().getCustomerProfileModel().getCustomerpolices().getCustomerPolicy().get(position).getReadFlag())){
                if(Singleton.getInstance().getCustomerProfileModel().getCustomerpolices().getCustomerPolicy().get(position).getReadFlag().equals("N")){ //ยังไม่ได้อ่าน
                    // The shared model is updated before the server call, so the policy counts as
                    // read locally whatever the call returns.
                    Singleton.getInstance().getCustomerProfileModel().getCustomerpolices().getCustomerPolicy().get(position).setReadFlag("Y");
                    content.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey));
                    policyDao = Singleton.getInstance().getCustomerProfileModel().getCustomerpolices().getCustomerPolicy().get(position);
                    // The server is told only when a notification number exists.
                    if (!StringUtils.isBlank(policyDao.getNotificationNo())) {
                        updateReadFlag(policyDao.getNotificationNo());
                    }
                }
            }
            // The policy is saved as the detail model on every tap, read or not, before
            // PolicyProfileActivity opens.
            Singleton.saveCustomerProfileDetailModel(policyDao);
            startActivity(new Intent(getContext(), PolicyProfileActivity.class));
        }
    }

    /**
     * Prepares Contextor, refreshes the main badge count and sends the notification number
     * asynchronously. The response and the failure are only logged.
     */
    private void updateReadFlag(String notiNo) {
        Contextor.getInstance().init(getContext());
        MainActivity.sumBadge();

        service = ApiService.getRetrofitInstance().create(Interface.class);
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
