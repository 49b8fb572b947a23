/*
 * Renders the sub-items of one answer in the health application form, read live from SingletonHI
 * through the three positions given to the constructor. Each row shows one of three sections,
 * chosen by the sub-item's type: a dropdown that opens AppFormDropdownHealthHIActivity, a text
 * input whose edits are written straight back to the singleton's valueTemp, or a date field that
 * opens DatePickerSpinnerDialog. valueTemp holds the working answer and is shown in preference to
 * the stored value. When the dialog reports back, every row is rebound from the singleton. While
 * PurchaseOrderHIActivity holds an instance, the row's inputs are disabled.
 */
package th.co.valrobex.smkall.hi.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.config.PatternInput;
import th.co.valrobex.smkall.dialogs.DatePickerSpinnerDialog;
import th.co.valrobex.smkall.hi.activity.AppFormDropdownHealthHIActivity;
import th.co.valrobex.smkall.hi.activity.PurchaseOrderHIActivity;
import th.co.valrobex.smkall.hi.holder.AppFormHealthHIHolder;
import th.co.valrobex.smkall.hi.model.ResponseQuotationAppFormHealthModel;
import th.co.valrobex.smkall.hi.model.SingletonHI;
import th.co.valrobex.smkall.service.common.util.StringUtils;

public class AppFormHealthHIAdapter extends RecyclerView.Adapter<AppFormHealthHIHolder> implements DatePickerSpinnerDialog.OnBackDateSpinnerListener {

    private Context context;
    private SharedPreferences sharedPreferences;
    /**
     * langSelected holds the saved language code, and localeSend holds "TH" or "EN", which is
     * passed to the date formatter. initLanguage refreshes both on every bind.
     */
    private String langSelected, localeSend;
    /**
     * Index path into the singleton: the appform item, the question within it, and the answer
     * within that. The row position then picks the sub-item, so each row is read through the
     * singleton rather than a copied list.
     */
    private Integer questionPosition, answersPosition, subPosition;

    public AppFormHealthHIAdapter(Context context, Integer questionPosition, Integer answersPosition, Integer subPosition) {
        this.context = context;
        this.questionPosition = questionPosition;
        this.answersPosition = answersPosition;
        this.subPosition = subPosition;

    }

    @Override
    public AppFormHealthHIHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quotation_hi_health_title, parent, false);
        return new AppFormHealthHIHolder(v);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(AppFormHealthHIHolder holder, int position) {

        // Reloaded on every bind, so a language change saved elsewhere applies to the next row
        // drawn.
        initLanguage();

        SingletonHI singletonHI = SingletonHI.getInstance();

        // Example: positions 1, 0 and 2 with row 3 read appform 1, question 0, answer 2, sub-item
        // 3.
        ResponseQuotationAppFormHealthModel.Sub model = singletonHI.getRequestAppFormList()
                .getAppform().get(questionPosition).getQuestion().get(answersPosition)
                .getAnswer().get(subPosition).getSub().get(position);

        Log.e("subList", new Gson().toJson(model));

        // All sections are hidden first and only the one matching the type is shown, so a recycled
        // row never keeps a section from its previous item. A blank or unknown type leaves the row
        // with no section visible.
        holder.getDivider().setVisibility(View.GONE);
        holder.getContentDropdown().setVisibility(View.GONE);
        holder.getContentInput().setVisibility(View.GONE);
        holder.getContentDate().setVisibility(View.GONE);

        // The watcher from this holder's previous bind is kept in the EditText's tag. Removing it
        // stops the setText below, and any later typing, from writing into the sub-item the row
        // showed before.
        if (holder.getEdtInput().getTag() instanceof TextWatcher) {
            holder.getEdtInput().removeTextChangedListener((TextWatcher) holder.getEdtInput().getTag());
        }


        if (!StringUtils.isBlank(model.getType())) {
            // Type matching is exact and case-sensitive against "DROPDOWN", "INPUT_TEXT" and
            // "DATE".
            if (model.getType().equals("DROPDOWN")) {
                holder.getContentDropdown().setVisibility(View.VISIBLE);

                holder.getEdtDropdown().setHint(model.getDesc());
                // The working valueTemp is shown when it is non-blank; otherwise the stored value
                // is shown.
                holder.getEdtDropdown().setText(!StringUtils.isBlank(model.getValueTemp()) ? model.getValueTemp() : model.getValue());


            } else if (model.getType().equals("INPUT_TEXT")) {
                holder.getContentInput().setVisibility(View.VISIBLE);



                // Example: desc "Weight" with requiredFlag "Y" shows "Weight*"; any other flag, or
                // none, shows "Weight".
                if (!StringUtils.isBlank(model.getRequiredFlag())) {
                    if (model.getRequiredFlag().equals("Y")) {
                        holder.getTxtInput().setText(model.getDesc() + "*");
                    } else {
                        holder.getTxtInput().setText(model.getDesc());
                    }
                } else {
                    holder.getTxtInput().setText(model.getDesc());
                }


                // Runs before the new watcher is attached, so these setText calls do not write
                // back to the singleton.
                if (!StringUtils.isBlank(model.getValueTemp())) {
                    holder.getEdtInput().setText(model.getValueTemp());
                } else if (!StringUtils.isBlank(model.getValue())) {
                    holder.getEdtInput().setText(model.getValue());
                    // Seeds valueTemp from value so the working copy starts equal to the stored
                    // answer even if the user never types.
                    singletonHI.getRequestAppFormList().getAppform().get(questionPosition)
                            .getQuestion().get(answersPosition).getAnswer().get(subPosition)
                            .getSub().get(position).setValueTemp(model.getValue());
                } else {
                    holder.getEdtInput().setText("");
                }

                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                        // Blank text stores null rather than an empty string. On the next bind, a
                        // non-blank value is then shown again and copied back into valueTemp.
                        if (!StringUtils.isBlank(holder.getEdtInput().getText().toString())) {

                            SingletonHI singletonHI = SingletonHI.getInstance();
                            // Writes through the three constructor positions and the row position
                            // captured when this watcher was created.
                            singletonHI.getRequestAppFormList().getAppform().get(questionPosition)
                                    .getQuestion().get(answersPosition).getAnswer().get(subPosition)
                                    .getSub().get(position).setValueTemp(holder.getEdtInput().getText().toString());

                        } else {
                            SingletonHI singletonHI = SingletonHI.getInstance();
                            singletonHI.getRequestAppFormList().getAppform().get(questionPosition)
                                    .getQuestion().get(answersPosition).getAnswer().get(subPosition)
                                    .getSub().get(position).setValueTemp(null);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                };
                holder.getEdtInput().addTextChangedListener(watcher);
                // Stored in the tag so the next bind of this holder can find and remove it.
                holder.getEdtInput().setTag(watcher);

                holder.getEdtInput().setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                        // Returning false leaves the keyboard action to the default handling.
                        return false;
                    }
                });
            } else if (model.getType().equals("DATE")) {
                holder.getContentDate().setVisibility(View.VISIBLE);

                if (!StringUtils.isBlank(model.getRequiredFlag())) {
                    if (model.getRequiredFlag().equals("Y")) {
                        holder.getTxtDate().setText(model.getDesc() + "*");
                    } else {
                        holder.getTxtDate().setText(model.getDesc());
                    }
                } else {
                    holder.getTxtDate().setText(model.getDesc());
                }


                // Checked in this order so that valueTemp, applied last, wins over value. Both are
                // converted for display by PatternInput using localeSend, and the field is cleared
                // only when both are blank.
                if (!StringUtils.isBlank(model.getValue())) {
                    holder.getEdtDate().setText(PatternInput.changeFormatDateShow(model.getValue(), localeSend));
                }
                if (!StringUtils.isBlank(model.getValueTemp())) {
                    holder.getEdtDate().setText(PatternInput.changeFormatDateShow(model.getValueTemp(), localeSend));
                }
                if (StringUtils.isBlank(model.getValue()) && StringUtils.isBlank(model.getValueTemp())) {
                    holder.getEdtDate().setText("");
                }
            }
        }

        // Click listeners are attached for every type. The full index path is passed, with this
        // row's position as subSubPosition.
        holder.getEdtDropdown().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent goTo = new Intent(context, AppFormDropdownHealthHIActivity.class);
                goTo.putExtra("questionPosition", questionPosition);
                goTo.putExtra("answersPosition", answersPosition);
                goTo.putExtra("subPosition", subPosition);
                goTo.putExtra("subSubPosition", position);
                context.startActivity(goTo);

            }
        });

        holder.getEdtDate().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDateSpinnerDailog(questionPosition, answersPosition, subPosition, position);
            }
        });

        // A non-null static PurchaseOrderHIActivity instance disables the radio buttons,
        // dropdowns, text input and date field of the row. These calls only ever disable; they
        // never re-enable.
        if (PurchaseOrderHIActivity.purchaseOrderHIActivity != null) {
            holder.getRadioGroup().setEnabled(false);
            holder.getRb1().setEnabled(false);
            holder.getRb2().setEnabled(false);
            holder.getEdtDropdown().setEnabled(false);
            holder.getEdtDropdownDetail().setEnabled(false);
            holder.getEdtInput().setEnabled(false);
            holder.getEdtDate().setEnabled(false);
        }


    }

    /**
     * Puts the index path and two fixed string keys into the dialog arguments and registers this
     * adapter as the dialog's listener. The context must be an AppCompatActivity for the fragment
     * manager cast to succeed.
     */
    private void openDateSpinnerDailog(Integer questionPosition, Integer answersPosition, Integer subPosition, int subSubPosition) {
        DatePickerSpinnerDialog dialog = new DatePickerSpinnerDialog();
        Bundle bundle = new Bundle();
        bundle.putString("openFrom", "adapter");
        bundle.putString("birth", "appFormSubHealth");
        bundle.putInt("questionPosition", questionPosition);
        bundle.putInt("answersPosition", answersPosition);
        bundle.putInt("subPosition", subPosition);
        bundle.putInt("subSubPosition", subSubPosition);
        dialog.setArguments(bundle);
        dialog.setOnBackDateSpinnerListener(this);
        dialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "DatePickerSpinnerDialog");
    }


    @Override
    public int getItemCount() {
        // Returns zero when the sub list is null or empty, otherwise its size. The three positions
        // must already be valid in the singleton for the chained gets to reach the list.
        SingletonHI singletonHI = SingletonHI.getInstance();
        if (singletonHI.getRequestAppFormList().getAppform().get(questionPosition).getQuestion()
                .get(answersPosition).getAnswer().get(subPosition).getSub() == null) {
            return 0;
        } else if (singletonHI.getRequestAppFormList().getAppform().get(questionPosition).getQuestion()
                .get(answersPosition).getAnswer().get(subPosition).getSub().size() == 0) {
            return 0;
        } else {
            return singletonHI.getRequestAppFormList().getAppform().get(questionPosition).getQuestion()
                    .get(answersPosition).getAnswer().get(subPosition).getSub().size();
        }
    }

    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        langSelected = sharedPreferences.getString(context.getString(R.string.status_lang), "");

        // Any value other than "th", including the empty default, selects "EN".
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else {
            localeSend = "EN";
        }
    }

    @Override
    public void sendOnBackDateSpinnerListener(int year, int month, int dayOfMonth) {

        // The year, month and day arguments are not read here. The log calls only dump the current
        // sub list, and notifyDataSetChanged rebinds every row, so the date fields show whatever
        // valueTemp or value the singleton now holds.
        Gson gson = new Gson();
        SingletonHI singletonHI = SingletonHI.getInstance();
        Log.e("pppppp",  gson.toJson(singletonHI.getRequestAppFormList()
                .getAppform().get(questionPosition).getQuestion().get(answersPosition)
                .getAnswer().get(subPosition).getSub()));

        Log.e("pppppp",  "" + singletonHI.getRequestAppFormList()
                .getAppform().get(questionPosition).getQuestion().get(answersPosition)
                .getAnswer().get(subPosition).getSub().size());

        notifyDataSetChanged();


    }
}
