/*
 * Binds consent entries to rows in the same way as the health-info adapter, but with
 * ConsentMarketingHolder. Each row's text view shows the consent text rendered from HTML. Rows use
 * the item_consent_health_info layout, so the holder's txt_view lookup depends on that layout.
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
import th.co.valrobex.smkall.consent.holder.ConsentMarketingHolder;
import th.co.valrobex.smkall.consent.model.ResponseConsentModel;
import th.co.valrobex.smkall.service.common.util.StringUtils;

public class ConsentMarketingAdapter extends RecyclerView.Adapter<ConsentMarketingHolder> {

    private Context context;
    private List<ResponseConsentModel.Consent> consentList;

    public ConsentMarketingAdapter(Context context, List<ResponseConsentModel.Consent> consentList) {
        this.context = context;
        this.consentList = consentList;
    }

    @Override
    public ConsentMarketingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_consent_health_info, parent, false);
        return new ConsentMarketingHolder(view);
    }

    @Override
    public void onBindViewHolder(ConsentMarketingHolder holder, int position) {
        ResponseConsentModel.Consent consent = consentList.get(position);

        // A null or blank consent clears the row's text. Otherwise surrounding
        // whitespace is trimmed before HTML parsing.
        if (!StringUtils.isBlank(consent.getConsent())) {
            // Example: " <i>Agree</i>\n" is trimmed to "<i>Agree</i>" and then shown as an italic
            // "Agree".
            holder.getTxtView().setText(Html.fromHtml(consent.getConsent().trim()));
        } else {
            holder.getTxtView().setText("");
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows rather than a NullPointerException, so binding never runs
        // until a list is supplied.
        return consentList == null ? 0 : consentList.size();
    }
}
