/*
 * Renders each question of one application-form section, chosen by appFormPosition, as a recycled
 * row. It reads and writes the question objects reached through
 * SingletonHI.getRequestAppFormList(). Binding first fills a blank selectedFlag, then sets the
 * title and divider, then shows the one input container that matches the question type. For
 * RADIO_BUTTON rows, a change listener writes "1" or "0" back to the shared question. It then
 * either asks this adapter to rebind every row, when combineFlag is "Y", or shows a nested
 * AppFormHealthHIAdapter list for the chosen answer's sub-questions. The binding field stops the
 * programmatic check made during bind from starting that full rebind.
 */
package th.co.valrobex.smkall.hi.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.hi.activity.PurchaseOrderHIActivity;
import th.co.valrobex.smkall.hi.holder.AppformHealthAnswerHIHolder;
import th.co.valrobex.smkall.hi.model.ResponseQuotationAppFormHealthModel;
import th.co.valrobex.smkall.hi.model.SingletonHI;
import th.co.valrobex.smkall.service.common.util.StringUtils;

public class AppformHealthAnswerHIAdapter extends RecyclerView.Adapter<AppformHealthAnswerHIHolder> {

    private Context context;
    /**
     * Index into the shared appform list, and every lookup in this adapter goes through it, so it
     * must stay a valid index for as long as the adapter is used.
     */
    private Integer appFormPosition;
    /**
     * Nested sub-question adapter, replaced each time a non-combined radio choice shows a
     * sub-list, so it refers only to the most recently built one.
     */
    private AppFormHealthHIAdapter adapter;
    /**
     * True only between the two assignments in onBindViewHolder, while the saved answer is checked
     * programmatically. The listener reads it to skip notifyDataSetChanged, which would otherwise
     * request a rebind of every row from inside a bind.
     */
    private boolean binding;

    public AppformHealthAnswerHIAdapter(Context context, Integer appFormPosition) {
        this.context = context;
        this.appFormPosition = appFormPosition;
    }


    @Override
    public AppformHealthAnswerHIHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_quotation_hi_health_title, viewGroup, false);
        AppformHealthAnswerHIHolder holder = new AppformHealthAnswerHIHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull AppformHealthAnswerHIHolder holder, int position) {

        // Normalises the saved choice before anything reads it. A blank selectedFlag takes
        // selectedFlagValue when that is non-blank, and "0" otherwise, so selectedFlag is
        // non-blank after this step. For example, flag "" with value "1" becomes "1", and flag ""
        // with value "" becomes "0".
        if (StringUtils.isBlank(SingletonHI.getRequestAppFormList().getAppform().get(appFormPosition).getQuestion().get(position).getSelectedFlag())) {
            if (!StringUtils.isBlank(SingletonHI.getRequestAppFormList().getAppform().get(appFormPosition).getQuestion().get(position).getSelectedFlagValue())) {
                SingletonHI.getRequestAppFormList().getAppform().get(appFormPosition).getQuestion().get(position).setSelectedFlag(SingletonHI.getRequestAppFormList().getAppform().get(appFormPosition).getQuestion().get(position).getSelectedFlagValue());
            } else {
                SingletonHI.getRequestAppFormList().getAppform().get(appFormPosition).getQuestion().get(position).setSelectedFlag("0");
            }
        }

        //** SET DATA **//
        final ResponseQuotationAppFormHealthModel.Question dao = SingletonHI.getRequestAppFormList().getAppform().get(appFormPosition).getQuestion().get(position);

        //** SET TITLE **//
        if (SingletonHI.getRequestAppFormList().getAppform().get(appFormPosition).getQuestion().size() > 1) {
            // The per-question title is shown only when the form has more than one question.
            // Otherwise it is hidden.
            holder.getTxtTitle().setVisibility(View.VISIBLE);
            if (!StringUtils.isBlank(dao.getDesc())) {
                holder.getTxtTitle().setText(dao.getDesc());
            }
        } else {
            holder.getTxtTitle().setVisibility(View.GONE);
        }

        //** SET DIVIDER **//
        if (position == SingletonHI.getRequestAppFormList().getAppform().get(appFormPosition).getQuestion().size() - 1){
            // Only the last question of the section shows a divider, so with three questions only
            // position 2 has one.
            holder.getDivider().setVisibility(View.VISIBLE);
        }else{
            holder.getDivider().setVisibility(View.GONE);
        }

        // All five content areas are hidden first because holders are reused across question
        // types. The branch below shows just the one matching this question's type, and a blank or
        // unrecognised type leaves all of them hidden.
        holder.getContentRadio().setVisibility(View.GONE);
        holder.getContentDropdown().setVisibility(View.GONE);
        holder.getContentInput().setVisibility(View.GONE);
        holder.getContentDate().setVisibility(View.GONE);
        holder.getRecyclerView().setVisibility(View.GONE);

        if (!StringUtils.isBlank(dao.getType())) {

            if (dao.getType().equals("RADIO_BUTTON")) {
                holder.getContentRadio().setVisibility(View.VISIBLE);

                // Detaching the previous listener before clearCheck matters on recycled holders.
                // clearCheck fires the listener, and the old listener would write "0" into the
                // question this holder was last bound to.
                holder.getRadioGroup().setOnCheckedChangeListener(null);
                holder.getRadioGroup().clearCheck();

                // The listener is set before the initial setChecked calls below. That programmatic
                // check also fires it, which writes the flag and builds the sub-list on each
                // bind.
                holder.getRadioGroup().setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // rb2 means "1" and any other checked id means "0". The listener uses the
                        // position, dao and holder captured at bind time, so it writes to the
                        // question this row was bound for.
                        if (checkedId == R.id.rb2) {
                            SingletonHI.getRequestAppFormList().getAppform().get(appFormPosition).getQuestion().get(position).setSelectedFlag("1");

                            // With combineFlag "Y" no sub-list is shown here. Instead every row of
                            // this section is rebound so it reflects the new flag, except during
                            // bind, when binding is true.
                            if (dao.getCombineFlag().equals("Y")) {

                                Gson gson = new Gson();
                                Log.e("questList1", gson.toJson(SingletonHI.getRequestAppFormList().getAppform().get(appFormPosition).getQuestion()));
                                Log.e("questList2", gson.toJson(SingletonHI.getRequestAppFormList().getAppform().get(appFormPosition).getQuestion()));
                                if (!binding) {
                                    notifyDataSetChanged();
                                }

                            } else {
                                // Otherwise the sub-questions of answer index 1, the answer paired
                                // with rb2, are shown in the nested list when present. A null or
                                // empty level at any point hides the list instead.
                                if (dao.getAnswer() != null) {

                                    if (dao.getAnswer().size() > 0) {

                                        if (dao.getAnswer().get(1).getSub() != null) {

                                            if (dao.getAnswer().get(1).getSub().size() > 0) {

                                                holder.getRecyclerView().setVisibility(View.VISIBLE);
                                                holder.getRecyclerView().setHasFixedSize(true);
                                                holder.getRecyclerView().setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                                                // A new nested adapter is built on each selection.
                                                // It receives the section index, this question's
                                                // position and answer index 1, matching the branch
                                                // above.
                                                adapter = new AppFormHealthHIAdapter(context, appFormPosition, position, 1);

                                                final Gson gson = new Gson();
                                                Log.e("AppFormHealthHIAdapter2", gson.toJson(dao.getAnswer().get(1).getSub()));

                                                holder.getRecyclerView().setAdapter(adapter);
                                            } else {
                                                holder.getRecyclerView().setVisibility(View.GONE);
                                            }
                                        } else {
                                            holder.getRecyclerView().setVisibility(View.GONE);
                                        }
                                    } else {
                                        holder.getRecyclerView().setVisibility(View.GONE);
                                    }
                                } else {
                                    holder.getRecyclerView().setVisibility(View.GONE);
                                }
                            }

                        } else {
                            SingletonHI.getRequestAppFormList().getAppform().get(appFormPosition).getQuestion().get(position).setSelectedFlag("0");

                            if (dao.getCombineFlag().equals("Y")) {
                                Log.e("AppformHealthAnswerHI", appFormPosition + "/" + position);
                                Gson gson = new Gson();
                                Log.e("questList3", gson.toJson(SingletonHI.getRequestAppFormList().getAppform().get(appFormPosition).getQuestion()));

                                if (!binding) {
                                    notifyDataSetChanged();
                                }
                            } else {
                                // The list is hidden up front, then shown again with the
                                // sub-questions of answer index 0, the answer paired with rb1,
                                // when that sub-list is non-empty.
                                holder.getRecyclerView().setVisibility(View.GONE);
                                if (dao.getAnswer() != null) {

                                    if (dao.getAnswer().size() > 0) {

                                        if (dao.getAnswer().get(0).getSub() != null) {

                                            if (dao.getAnswer().get(0).getSub().size() > 0) {

                                                holder.getRecyclerView().setVisibility(View.VISIBLE);
                                                holder.getRecyclerView().setHasFixedSize(true);
                                                holder.getRecyclerView().setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                                                adapter = new AppFormHealthHIAdapter(context, appFormPosition, position, 0);

                                                final Gson gson = new Gson();
                                                Log.e("AppFormHealthHIAdapter1", gson.toJson(dao.getAnswer().get(0).getSub()));

                                                holder.getRecyclerView().setAdapter(adapter);
                                            } else {
                                                holder.getRecyclerView().setVisibility(View.GONE);
                                            }
                                        } else {
                                            holder.getRecyclerView().setVisibility(View.GONE);
                                        }
                                    } else {
                                        holder.getRecyclerView().setVisibility(View.GONE);
                                    }
                                } else {
                                    holder.getRecyclerView().setVisibility(View.GONE);
                                }
                            }

                        }
                    }
                });

                // Both labels are cleared because the loop fills rb1 by testing whether it is
                // still blank. The first answer with a non-blank description lands on rb1, and
                // every later one overwrites rb2. So answers "No" and "Yes" give rb1 "No" and rb2
                // "Yes", while a third answer would replace rb2's text.
                holder.getRb1().setText("");
                holder.getRb2().setText("");
                for (int i = 0; i < dao.getAnswer().size(); i++) {
                    if (StringUtils.isBlank(holder.getRb1().getText().toString())) {
                        holder.getRb1().setText(dao.getAnswer().get(i).getDesc());
                    } else {
                        holder.getRb2().setText(dao.getAnswer().get(i).getDesc());
                    }
                }

                final Gson gson = new Gson();

                Log.e("radddd", gson.toJson(SingletonHI.getRequestAppFormList().getAppform().get(appFormPosition).getQuestion().get(position)));

                // Setting binding around the programmatic check lets the listener store the flag
                // and build any sub-list for the restored choice while skipping the full rebind.
                // rb2 is checked when the saved flag is "1" and rb1 otherwise, so a question with
                // no saved choice shows rb1.
                binding = true;
                if (StringUtils.isBlank(SingletonHI.getRequestAppFormList().getAppform().get(appFormPosition).getQuestion().get(position).getSelectedFlag() )) {

                    if (!StringUtils.isBlank(SingletonHI.getRequestAppFormList().getAppform().get(appFormPosition).getQuestion().get(position).getSelectedFlagValue())) {
                        if (SingletonHI.getRequestAppFormList().getAppform().get(appFormPosition).getQuestion().get(position).getSelectedFlagValue().equals("1")) {
                            holder.getRb2().setChecked(true);
                        } else {
                            holder.getRb1().setChecked(true);
                        }
                    } else {
                        holder.getRb1().setChecked(true);
                    }


                } else {

                    if (SingletonHI.getRequestAppFormList().getAppform().get(appFormPosition).getQuestion().get(position).getSelectedFlag().equals("1")) {
                        holder.getRb2().setChecked(true);
                    } else {
                        holder.getRb1().setChecked(true);
                    }

                }
                binding = false;

            } else if (dao.getType().equals("DROPDOWN")) {
                // Dropdown, text and date questions only have their container made visible; this
                // method puts no value or listener on their fields.
                holder.getContentDropdown().setVisibility(View.VISIBLE);
            } else if (dao.getType().equals("INPUT_TEXT")) {
                holder.getContentInput().setVisibility(View.VISIBLE);
            } else if (dao.getType().equals("DATE")) {
                holder.getContentDate().setVisibility(View.VISIBLE);
            }
        }

        //** CHECK DISABLE **//
        if (PurchaseOrderHIActivity.purchaseOrderHIActivity != null) {

            // While the static PurchaseOrderHIActivity.purchaseOrderHIActivity reference is
            // non-null, every input in the row is disabled, so the answers are shown read-only.
            holder.getRadioGroup().setEnabled(false);
            holder.getRb1().setEnabled(false);
            holder.getRb2().setEnabled(false);

            holder.getEdtDropdown().setEnabled(false);
            holder.getEdtDropdownDetail().setEnabled(false);

            holder.getEdtInput().setEnabled(false);

            holder.getEdtDate().setEnabled(false);
        }


    }

    @Override
    public int getItemCount() {

        int size = 0;
        // A null or empty question list gives zero rows. The section itself is looked up without a
        // check, so appFormPosition must be in range.
        if (SingletonHI.getRequestAppFormList().getAppform().get(appFormPosition).getQuestion() == null || SingletonHI.getRequestAppFormList().getAppform().get(appFormPosition).getQuestion().size() == 0) {
            size = 0;
        } else {
            size = SingletonHI.getRequestAppFormList().getAppform().get(appFormPosition).getQuestion().size();
        }

        return size;
    }

}
