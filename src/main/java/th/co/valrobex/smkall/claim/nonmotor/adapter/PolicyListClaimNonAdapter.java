/*
 * Lists the policies a user can open a non-motor claim against. Each bind first reloads the
 * language from default SharedPreferences to choose the date locale. It then resets every text to
 * "-" and hides all optional sections, so a recycled row never shows another policy's values. It
 * fills in the fields present on the model and uses the product code to decide which date or
 * address sections to show. The report button stores the chosen policy in the claim singleton,
 * removes hyphens from its policy number and opens the claim detail screen.
 */
package th.co.valrobex.smkall.claim.nonmotor.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.claim.nonmotor.activities.ClaimNonDetailActivity;
import th.co.valrobex.smkall.claim.nonmotor.holder.PolicyListClaimNonHolder;
import th.co.valrobex.smkall.claim.nonmotor.model.ResponseGetPolicyClaimNonModel;
import th.co.valrobex.smkall.claim.nonmotor.model.SingletonClaimNon;
import th.co.valrobex.smkall.config.PatternInput;
import th.co.valrobex.smkall.service.common.util.StringUtils;

public class PolicyListClaimNonAdapter extends RecyclerView.Adapter<PolicyListClaimNonHolder> {
    private List<ResponseGetPolicyClaimNonModel.Policy> policyList;
    /**
     * localeSend is "TH" or "EN" from the saved language; any other saved value leaves it
     * unchanged, which is null if no earlier bind set it.
     */
    private String accessToken,langSelected,localeSend;
    private String Authorization;
    private SharedPreferences sharedPreferences;
    private Context context;
    public PolicyListClaimNonAdapter(Context context, List<ResponseGetPolicyClaimNonModel.Policy> policyList) {
        this.context = context;
        this.policyList = policyList;
    }

    @NonNull
    @Override
    public PolicyListClaimNonHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_claim_policy_non, parent, false);
        PolicyListClaimNonHolder viewHolder = new PolicyListClaimNonHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull PolicyListClaimNonHolder holder, final int position) {
        // Called on every bind, so rows rebound after a language change format their dates in the
        // new locale.
        initLanguage();
        final ResponseGetPolicyClaimNonModel.Policy model = policyList.get(position);
        // Every field is reset before filling; a blank model value therefore shows "-" rather than
        // leftover text from a recycled row.
        holder.getTxtTypePolicy().setText("-");
        holder.getTxtCampaign().setText("-");
        holder.getTxtPolicyNo().setText("-");
        holder.getTxtName().setText("-");
        holder.getTxtExpire().setText("-");
        holder.getTxtStartTravel().setText("-");
        holder.getTxtEndTravel().setText("-");
        holder.getTxtAddrProperty().setText("-");
        holder.getContentStartTravel().setVisibility(View.GONE);
        holder.getContentEndTravel().setVisibility(View.GONE);
        holder.getContentAddrProperty().setVisibility(View.GONE);
        holder.getContentExpire().setVisibility(View.GONE);

        if (!StringUtils.isBlank(model.getProductDesc())) {
            holder.getTxtTypePolicy().setText(model.getProductDesc().trim());
        }
        if (!StringUtils.isBlank(model.getCampaignDesc())) {
            holder.getTxtCampaign().setText(model.getCampaignDesc().trim());
        }
        if (!StringUtils.isBlank(model.getPolicyNo())) {
            holder.getTxtPolicyNo().setText(model.getPolicyNo());
        }
        // Joins trimmed first and last names with one space: first "X" and last "Y" give "X Y",
        // only last "Y" gives "Y", and neither leaves "-".
        String nameofCus = "";
        if (!StringUtils.isBlank(model.getFirstName())) {
            nameofCus = model.getFirstName().trim();
        }

        if (!StringUtils.isBlank(model.getLastName())) {
            if (!StringUtils.isBlank(nameofCus)) {
                nameofCus = nameofCus + " " + model.getLastName().trim();
            } else {
                nameofCus = model.getLastName().trim();
            }
        }
        if (!StringUtils.isBlank(nameofCus)) {
            holder.getTxtName().setText(nameofCus);
        }

        // A blank product code leaves all optional sections hidden; otherwise exactly one branch
        // below chooses which sections appear.
        if (!StringUtils.isBlank(model.getProductCode())) {
            switch (model.getProductCode()) {
                // HI, MI and PA share the expiry-only layout, the same as the default branch.
                case "HI":
                case "MI":
                case "PA":
                    holder.getContentExpire().setVisibility(View.VISIBLE);
                    if (!StringUtils.isBlank(model.getExpiryDate())) {
                        holder.getTxtExpire().setText(PatternInput.changeFormatDateShow(model.getExpiryDate(), localeSend));
                    }
                    break;
                // FR adds the property address above the expiry date; the address shows "-" when
                // the model has none.
                case "FR":
                    holder.getContentAddrProperty().setVisibility(View.VISIBLE);
                    holder.getContentExpire().setVisibility(View.VISIBLE);
                    if (!StringUtils.isBlank(model.getAssethouseNo())) {
                        holder.getTxtAddrProperty().setText(model.getAssethouseNo().trim());
                    }
                    if (!StringUtils.isBlank(model.getExpiryDate())) {
                        holder.getTxtExpire().setText(PatternInput.changeFormatDateShow(model.getExpiryDate(), localeSend));
                    }
                    break;
                // TA shows start and end travel dates taken from the effective and expiry dates,
                // and keeps the plain expiry section hidden.
                case "TA"://เดินทาง
                    holder.getContentStartTravel().setVisibility(View.VISIBLE);
                    holder.getContentEndTravel().setVisibility(View.VISIBLE);
                    if (!StringUtils.isBlank(model.getEffectiveDate())) {
                        holder.getTxtStartTravel().setText(PatternInput.changeFormatDateShow(model.getEffectiveDate(), localeSend));
                    }
                    if (!StringUtils.isBlank(model.getExpiryDate())) {
                        holder.getTxtEndTravel().setText(PatternInput.changeFormatDateShow(model.getExpiryDate(), localeSend));
                    }
                    break;
                default:
                    holder.getContentExpire().setVisibility(View.VISIBLE);
                    if (!StringUtils.isBlank(model.getExpiryDate())) {
                        holder.getTxtExpire().setText(PatternInput.changeFormatDateShow(model.getExpiryDate(), localeSend));
                    }
                    break;
            }
        }
        holder.getBtnReport().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored policy's number is stripped of every hyphen after saving, for example
                // "A-12-3" becomes "A123"; a null number is left as it is.
                SingletonClaimNon.getInstance().savePolicySelect(model);
                if (SingletonClaimNon.getInstance().getPolicySelect().getPolicyNo() != null) {
                    SingletonClaimNon.getInstance().getPolicySelect().setPolicyNo(SingletonClaimNon.getInstance().getPolicySelect().getPolicyNo().replace("-", ""));
                }
                Intent intent = new Intent(context, ClaimNonDetailActivity.class);
                // NEW_TASK lets the detail screen start from a context that may not be an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return policyList == null ? 0 : policyList.size();
    }


    /**
     * Reads the token and language on each call; only langSelected feeds display, through
     * localeSend, which changes only for "th" or "en".
     */
    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        accessToken = sharedPreferences.getString(context.getResources().getString(R.string.access_token), "");
        Authorization = "bearer " + accessToken;

        langSelected = sharedPreferences.getString(context.getResources().getString(R.string.status_lang), "");
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }
}
