/*
 * Shows a checkable list of additional questions: each row gets the model's label and a blank
 * check icon, which switches to the active icon when the model's selected value is non-blank. Row
 * taps go to the ItemClickCallBack handed to each holder. The backing list is a static field, so
 * every instance shares one list, and both the constructor and setNewList replace it.
 */
package th.co.valrobex.smkall.hi.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;
import th.co.valrobex.smkall.hi.holder.AdditionalQuestionHIHolder;
import th.co.valrobex.smkall.hi.model.AdditionalQuestionModel;
import th.co.valrobex.smkall.service.common.util.StringUtils;

public class AdditionalQuestionHIAdapter  extends RecyclerView.Adapter<AdditionalQuestionHIHolder> {

    private ItemClickCallBack listener;
    private Context context;
    /**
     * Static, so assigning it in one adapter's constructor changes what every other instance of
     * this class binds.
     */
    private static List<AdditionalQuestionModel> addQuestList;

    public AdditionalQuestionHIAdapter(ItemClickCallBack listener, Context context, List<AdditionalQuestionModel> addQuestList) {
        this.listener = listener;
        this.context = context;
        this.addQuestList = addQuestList;
    }

    @Override
    public AdditionalQuestionHIHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ta_country, parent, false);
        return new AdditionalQuestionHIHolder(v, listener);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(AdditionalQuestionHIHolder holder, int position) {

        AdditionalQuestionModel model = addQuestList.get(position);

        holder.getTxtAddition().setText(model.getLabel());

        // The blank icon is set first on every bind so that a recycled holder does not keep the
        // active icon from the row it showed before.
        holder.getImgCheck().setImageDrawable(context.getResources().getDrawable(R.drawable.ic_check_blank));

        if (!StringUtils.isBlank(model.getSelected())) {
            holder.getImgCheck().setImageDrawable(context.getResources().getDrawable(R.drawable.ic_check_active));
        }


    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows, so the adapter can be attached before
        // any questions are loaded.
        if (addQuestList == null) {
            return 0;
        } else if (addQuestList.size() == 0) {
            return 0;
        } else {
            return addQuestList.size();
        }
    }

    /**
     * Copies the argument into a new ArrayList held in the shared static field. It does not
     * notify, so any adapter already attached must be refreshed by the caller. A null argument
     * throws from addAll.
     */
    public static void setNewList (List<AdditionalQuestionModel> list) {
        addQuestList = new ArrayList<>();
        addQuestList.addAll(list);
    }
}
