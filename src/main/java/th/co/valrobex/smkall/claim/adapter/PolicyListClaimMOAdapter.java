/*
 * Lists the given policies, showing policy number, licence plate, province, policy type and
 * formatted expiry date, with "-" for any blank field. Tapping a row's report button first sends
 * an update request for that policy number with the hyphens removed. It then opens the claim
 * detail activity with the policy's data as extras if camera and storage permissions are granted;
 * otherwise it requests both permissions. initLanguage runs on every bind and reloads the access
 * token and language from the default shared preferences. That call sets the locale used to format
 * dates and the Authorization header used by the update request, so it has to run before either is
 * used.
 */
package th.co.valrobex.smkall.claim.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.claim.activities.PolicyClaimDetailMOActivity;
import th.co.valrobex.smkall.claim.holder.PolicyListClaimMOHolder;
import th.co.valrobex.smkall.claim.model.ResponseGetPolicyClaimModel;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.config.PatternInput;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

public class PolicyListClaimMOAdapter extends RecyclerView.Adapter<PolicyListClaimMOHolder> {

    /**
     * localeSend is "TH" or "EN", derived from the stored language code by initLanguage.
     */
    private String langSelected, localeSend;
    private Context context;
    private Interface service;
    private SharedPreferences sharedPreferences;
    /**
     * Authorization is "bearer " followed by the stored access token, and is sent as the header of
     * the update call.
     */
    private String accessToken, Authorization;
    private Activity activity;
    private String channel;
    private List<ResponseGetPolicyClaimModel.Policy> policyList;

    public PolicyListClaimMOAdapter(Activity activity, Context context, String channel, List<ResponseGetPolicyClaimModel.Policy> policyList) {
        this.activity = activity;
        this.context = context;
        this.channel = channel;
        this.policyList = policyList;
    }

    @NonNull
    @Override
    public PolicyListClaimMOHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_claim_policy_mo, parent, false);
        return new PolicyListClaimMOHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PolicyListClaimMOHolder holder, final int position) {

        // Runs before the expiry date is formatted and before any click, so localeSend and
        // Authorization are current. A stored language other than "th" or "en" leaves localeSend
        // at its previous value.
        initLanguage();

        final ResponseGetPolicyClaimModel.Policy model = policyList.get(position);

        if(!StringUtils.isBlank(model.getPolicyNo())) {
            holder.getTxtPolicyNo().setText(model.getPolicyNo());
        } else {
            holder.getTxtPolicyNo().setText("-");
        }
        if(!StringUtils.isBlank(model.getLicenseNo())) {
            holder.getTxtCarLicense().setText(model.getLicenseNo());
        } else {
            holder.getTxtCarLicense().setText("-");
        }
        if(!StringUtils.isBlank(model.getLicenseProvince())) {
            holder.getTxtRegisProvince().setText(model.getLicenseProvince());
        } else {
            holder.getTxtRegisProvince().setText("-");
        }
        if(!StringUtils.isBlank(model.getPolDesc())) {
            holder.getTxtTypePolicy().setText(model.getPolDesc());
        } else {
            holder.getTxtTypePolicy().setText("-");
        }
        if(!StringUtils.isBlank(model.getExpiryDate())) {
            // The raw expiry date is reformatted for display according to localeSend.
            holder.getTxtExpired().setText(PatternInput.changeFormatDateShow(model.getExpiryDate(), localeSend));
        } else {
            holder.getTxtExpired().setText("-");
        }

        holder.getBtnReport().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The update request is sent on every tap, before the permission check, so it goes
                // out even when permissions are missing. For example, "12-345-678" is sent as
                // "12345678".
                callUpdatePolicyData(model.getPolicyNo().replace("-",""));

                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    // The extras carry the policy number unchanged, hyphens included. The driver
                    // name is first and last name joined by one space.
                    Intent intent =  new Intent(context, PolicyClaimDetailMOActivity.class);
                    intent.putExtra("channel", channel);
                    intent.putExtra("policyNo", model.getPolicyNo());
                    intent.putExtra("driverName", model.getFirstName() + " " + model.getLastName());
                    intent.putExtra("driverTel", model.getMobile());
                    intent.putExtra("licenseNo", model.getLicenseNo());
                    intent.putExtra("licenseProvinceCode", model.getLicenseProvinceCode());
                    intent.putExtra("expireDate", model.getExpiryDate());
                    intent.putExtra("effectiveDate", model.getEffectiveDate());
                    // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a
                    // Context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    // Both permissions are requested with Constants' camera request code, and the
                    // detail screen is not opened by this tap.
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, Constants.getRequestCameraPermission());
                }
            }
        });
    }

    /**
     * Builds a fresh Retrofit service each time, logs the request, and sends it asynchronously.
     * The response message and any failure are only logged and do not change the list or the
     * screen.
     */
    private void callUpdatePolicyData(String policyNo) {
        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<Void> call = service.updateCxpPolicyDataClaim(Authorization, Constants.getContentType(), policyNo);
        Log.e("request", call.request().toString());

        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                Log.e("onResponse", response.message());
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Log.e("onFailure", String.valueOf(t.getMessage()), t);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        if(policyList == null)
            return 0;
        if(policyList.size() == 0) {
            return 0;
        } else {
            return policyList.size();
        }
    }

    private void initLanguage() {
        // The token and language are read with an empty string as default when their keys are
        // absent.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        accessToken = sharedPreferences.getString(context.getResources().getString(R.string.access_token), "");
        Authorization = "bearer " + accessToken;

        langSelected = sharedPreferences.getString(context.getResources().getString(R.string.status_lang), "");
        if(langSelected.equals("th")) {
            localeSend = "TH";
        }else if(langSelected.equals("en")){
            localeSend = "EN";
        }
    }
}
