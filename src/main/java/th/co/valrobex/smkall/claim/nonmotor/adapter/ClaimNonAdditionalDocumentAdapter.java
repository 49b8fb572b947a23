/*
 * Shows a list of text lines as a numbered list, one per row, and takes each number from the row
 * position rather than counting only the non-blank entries.
 */
package th.co.valrobex.smkall.claim.nonmotor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.claim.nonmotor.holder.ClaimNonAdditionalDocumentHolder;
import th.co.valrobex.smkall.service.common.util.StringUtils;

public class ClaimNonAdditionalDocumentAdapter extends RecyclerView.Adapter<ClaimNonAdditionalDocumentHolder> {

    private Context context;

    /**
     * May be null, in which case no rows are shown.
     */
    private List<String> list;

    public ClaimNonAdditionalDocumentAdapter(Context context , List<String> list){
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ClaimNonAdditionalDocumentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_claim_non_add_doc,parent,false);
        return new ClaimNonAdditionalDocumentHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ClaimNonAdditionalDocumentHolder holder, int position) {

        // Blank entries show as empty text but still use up their number, e.g. ["A", "", "C"]
        // shows "1. A", an empty row, then "3. C".
        if(!StringUtils.isBlank(list.get(position))) {
            holder.getTxtView().setText((position + 1) + ". " + list.get(position));
        } else {
            holder.getTxtView().setText("");
        }

    }

    @Override
    public int getItemCount() {
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }
}
