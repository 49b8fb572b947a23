/*
 * Lists the questions already chosen, each row with its label and a delete button. Deleting a row
 * removes it here and clears the selected value of the entry with the same id in the activity's
 * static addQuestList. It then refreshes the activity's static adapter and this one, so the
 * checklist and the chosen list stay in step. As in the checklist adapter, the list is a static
 * field shared by every instance.
 */
package th.co.valrobex.smkall.hi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.hi.activity.AdditionalQuestionHIActivity;
import th.co.valrobex.smkall.hi.holder.AdditionalSelectQuestionHIHolder;
import th.co.valrobex.smkall.hi.model.AdditionalQuestionModel;

public class AdditionalSelectQuestionHIAdapter extends RecyclerView.Adapter<AdditionalSelectQuestionHIHolder> {

    private Context context;
    private static List<AdditionalQuestionModel> addQuestList;

    public AdditionalSelectQuestionHIAdapter(Context context, List<AdditionalQuestionModel> addQuestList) {
        this.context = context;
        this.addQuestList = addQuestList;
    }

    @Override
    public AdditionalSelectQuestionHIHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ta_country_select, parent, false);
        return new AdditionalSelectQuestionHIHolder(v);
    }

    @Override
    public void onBindViewHolder(AdditionalSelectQuestionHIHolder holder, int position) {

        AdditionalQuestionModel model = addQuestList.get(position);

        holder.getTxtAddition().setText(model.getLabel());

        holder.getBtnDel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scans the activity's list from the end and stops at the first id match. If no
                // entry matches, nothing is removed and neither adapter is refreshed.
                for (int i = AdditionalQuestionHIActivity.addQuestList.size() - 1; i >= 0; i--) {
                    if (AdditionalQuestionHIActivity.addQuestList.get(i).getId().equals(model.getId())) {
                        // Removes by the position captured when this row was bound, not by
                        // searching this list for the id.
                        addQuestList.remove(position);
                        // Clearing selected makes the checklist adapter draw the blank icon for
                        // that question when it rebinds.
                        AdditionalQuestionHIActivity.addQuestList.get(i).setSelected(null);
                        AdditionalQuestionHIActivity.adapter.notifyDataSetChanged();
                        notifyDataSetChanged();
                        break;
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows; otherwise the count is the list size.
        if (addQuestList == null) {
            return 0;
        } else if (addQuestList.size() == 0) {
            return 0;
        } else {
            return addQuestList.size();
        }
    }

    /**
     * Replaces the shared list with a copy of the argument without notifying any attached adapter.
     */
    public static void setNewList (List<AdditionalQuestionModel> list) {
        addQuestList = new ArrayList<>();
        addQuestList.addAll(list);
    }
}
