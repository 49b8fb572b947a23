/*
 * Shows a list of banks in a RecyclerView, one row per bank, each row holding only the bank's
 * label. Rows use the name-title row layout and a holder from the side-menu profile screens. The
 * caller supplies the bank list and an ItemClickCallBack. The adapter passes that callback to each
 * holder it creates, so taps on a row are reported through it rather than handled here.
 */
package th.co.valrobex.smkall.payment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;
import th.co.valrobex.smkall.payment.model.ResponsePaymentBankModel;
import th.co.valrobex.smkall.selectedsidemenu.holder.ChangeProfileSexHolder;

public class ChangeBankPaymentAdapter extends RecyclerView.Adapter<ChangeProfileSexHolder> {
    private List<ResponsePaymentBankModel.Bank> bankList;
    private ItemClickCallBack listener;
    Context context;

    public ChangeBankPaymentAdapter(ItemClickCallBack listener, List<ResponsePaymentBankModel.Bank> bankList
    ,Context context) {
        this.listener = listener;
        this.bankList = bankList;
        this.context = context;
    }

    @Override
    public ChangeProfileSexHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflate view
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_view_name_title, parent, false);
        return new ChangeProfileSexHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(ChangeProfileSexHolder holder, int position) {
        // Position indexes straight into bankList, so the list must not change size unless the
        // adapter is notified of the change.
        ResponsePaymentBankModel.Bank model = bankList.get(position);
        holder.getTxtNameTitle().setText(model.getLabel());
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, giving zero rows instead of an exception.
        if (bankList == null)
            return 0;
        if (bankList.size() == 0)
            return 0;
        return bankList.size();
    }
}
