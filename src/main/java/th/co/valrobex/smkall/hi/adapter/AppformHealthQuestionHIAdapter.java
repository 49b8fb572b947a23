/*
 * Lists the application-form sections held in SingletonHI.getRequestAppFormList(), one numbered
 * header row per section. Each row nests an AppformHealthAnswerHIAdapter that shows that section's
 * questions. Depending on isShowLast, the row count can leave out the last section.
 */
package th.co.valrobex.smkall.hi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.hi.holder.AppformHealthHeaderHIHolder;
import th.co.valrobex.smkall.hi.model.ResponseQuotationAppFormHealthModel;
import th.co.valrobex.smkall.hi.model.SingletonHI;
import th.co.valrobex.smkall.service.manager.Contextor;

public class AppformHealthQuestionHIAdapter extends RecyclerView.Adapter<AppformHealthHeaderHIHolder> {

    private Context context;
    /**
     * When false, the last section is not listed: five sections give four rows, and one section
     * gives none.
     */
    private boolean isShowLast;

    /**
     * Static and reassigned on every bind, so it holds only the answer adapter of the row bound
     * most recently, not one per section.
     */
    public static AppformHealthAnswerHIAdapter adapter;

    public AppformHealthQuestionHIAdapter(Context context, boolean isShowLast) {
        this.context = context;
        this.isShowLast = isShowLast;
    }

    @Override
    public AppformHealthHeaderHIHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_quotation_hi_health_header, viewGroup, false);
        AppformHealthHeaderHIHolder holder = new AppformHealthHeaderHIHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull AppformHealthHeaderHIHolder holder, int position) {

        final ResponseQuotationAppFormHealthModel.Appform dao = SingletonHI.getRequestAppFormList().getAppform().get(position);

        // Headers are numbered from 1, so position 0 with description "General" shows "1.
        // General".
        holder.getTxtHeader().setText((position +1) +". "+ dao.getDesc());

        //** SET QUESTION **//
        Contextor.getInstance().init(context);
        holder.getRecyclerView().setHasFixedSize(true);
        holder.getRecyclerView().setLayoutManager(new LinearLayoutManager(Contextor.getInstance().getContext(), LinearLayoutManager.VERTICAL, false));
        // A fresh answer adapter is created on each bind and gets the row position as its section
        // index. This ties the nested list to the same appform entry as the header above it.
        adapter = new AppformHealthAnswerHIAdapter(Contextor.getInstance().getContext(), position);
        holder.getRecyclerView().setAdapter(adapter);

    }

    @Override
    public int getItemCount() {

        int size = 0;
        // A null or empty section list gives zero rows before isShowLast is applied, so the
        // subtraction below never runs on an empty list.
        if (SingletonHI.getRequestAppFormList().getAppform() == null || SingletonHI.getRequestAppFormList().getAppform().size() == 0) {
            size = 0;
        } else {
            if (!isShowLast) {
                size = SingletonHI.getRequestAppFormList().getAppform().size() - 1;
            } else {
                size = SingletonHI.getRequestAppFormList().getAppform().size();
            }
        }

        return size;
    }

}
