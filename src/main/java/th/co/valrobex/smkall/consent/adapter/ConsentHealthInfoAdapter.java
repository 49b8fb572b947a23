/*
 * Binds a list of consent entries into RecyclerView rows, one ConsentHealthInfoHolder per item
 * inflated from item_consent_health_info. Each row shows that entry's consent text rendered from
 * HTML. The list is kept by reference, so a caller that changes it must notify the adapter, and a
 * null list shows no rows.
 */
package th.co.valrobex.smkall.consent.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.consent.holder.ConsentHealthInfoHolder;
import th.co.valrobex.smkall.consent.model.ResponseConsentModel;
import th.co.valrobex.smkall.service.common.util.StringUtils;

public class ConsentHealthInfoAdapter extends RecyclerView.Adapter<ConsentHealthInfoHolder> {

    private Context context;
    private List<ResponseConsentModel.Consent> consentList;

    public ConsentHealthInfoAdapter(Context context, List<ResponseConsentModel.Consent> consentList) {
        this.context = context;
        this.consentList = consentList;
    }

    @Override
    public ConsentHealthInfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_consent_health_info, parent, false);
        return new ConsentHealthInfoHolder(view);
    }

    @Override
    public void onBindViewHolder(ConsentHealthInfoHolder holder, int position) {
        ResponseConsentModel.Consent consent = consentList.get(position);

        // A null or blank consent clears the row's text. Otherwise surrounding
        // whitespace is trimmed before HTML parsing.
        if (!StringUtils.isBlank(consent.getConsent())) {
            // Example: "  <b>Yes</b> " is trimmed to "<b>Yes</b>" and then shown as a bold "Yes".
            holder.getTxtView().setText(Html.fromHtml(consent.getConsent().trim()));
        } else {
            holder.getTxtView().setText("");
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be built before data arrives and
        // onBindViewHolder is then never called.
        return consentList == null ? 0 : consentList.size();
    }
}
