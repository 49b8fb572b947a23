/*
 * Shows a one- or two-button alert whose title, message and buttons are chosen from the "field"
 * argument, and reports the user's answer to the host activity. onAttach takes the activity as the
 * listener, and onCreateView reads the arguments and configures the views. onClick sends "ok" or
 * "cancel" together with the field, so one host can tell its dialogs apart. The answered flag, set
 * by either button, stops onDestroyView from sending a second "ok" for the fields that also report
 * on dismissal.
 */
package th.co.valrobex.smkall.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.service.common.util.StringUtils;

public class SelectChoiceDialog extends DialogFragment implements View.OnClickListener {

    /**
     * field picks the branch below, msg fills the message for the goPoPa, goPoHi and goPoFr cases,
     * and resultDesc becomes the title for the result cases.
     */
    private String field, from, msg, resultDesc;
    private TextView txtTitle, txtMsg;
    private Button btnDontSave, btnSave;
    private OnSelectChoiceListener onSelectChoiceListener;
    /**
     * True once either button was pressed; onDestroyView reads it so that a dismissal after an
     * answer sends nothing more.
     */
    private boolean answered;

    public SelectChoiceDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_select_choice, container, false);
        initInstances(view, savedInstanceState);
        return view;
    }

    private void initInstances(View view, Bundle savedInstanceState) {
        initFindViewByID(view);
        // Views are bound before the arguments are read; the branch below needs both.
        initGetArg();

        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        // field must be non-null here because equals is called on it. Branches are tested in order
        // and the first match wins, and single-button cases hide btnDontSave so only "ok" can be
        // sent.
        if (field.equals("goPoTa")) {
            txtTitle.setText(getResources().getString(R.string.txt_alert));
            txtMsg.setText(getResources().getString(R.string.please_complete_the_payment));
            btnDontSave.setVisibility(View.GONE);
            btnSave.setText(getResources().getString(R.string.ok));
        } else if (field.equals("goPoPa")) {
            txtTitle.setText(getResources().getString(R.string.txt_alert));
            txtMsg.setText(msg);
            btnDontSave.setVisibility(View.GONE);
            btnSave.setText(getResources().getString(R.string.ok));
        } else if (field.equals("goPoHi")) {
            txtTitle.setText(getResources().getString(R.string.txt_alert));
            txtMsg.setText(msg);
            btnDontSave.setVisibility(View.GONE);
            btnSave.setText(getResources().getString(R.string.ok));
        } else if (field.equals("goPoFr")) {
            txtTitle.setText(getResources().getString(R.string.txt_alert));
            txtMsg.setText(msg);
            btnDontSave.setVisibility(View.GONE);
            btnSave.setText(getResources().getString(R.string.ok));
        } else if (field.equals("backToHome")) {
            txtTitle.setText(getResources().getString(R.string.txt_alert));
            txtMsg.setText(getResources().getString(R.string.quotation_will_be_cancel_if_payment_is_not_proceed));
            // The only configured case with both buttons: "back to main" sends "cancel" and
            // "continue" sends "ok", both with field "backToHome".
            btnDontSave.setText(getResources().getString(R.string.txt_btn_back_to_main));
            btnSave.setText(getResources().getString(R.string.txt_continue_next_step));
        } else if (field.equals("remarkCalInter") || field.equals("btnCalInter")) {
            txtTitle.setText(getResources().getString(R.string.remark_cal_ta_inter_title));
            txtMsg.setText(getResources().getString(R.string.remark_cal_ta_inter_detail));
            // Left-aligns the longer remark text; other cases keep the layout's gravity.
            txtMsg.setGravity(Gravity.START);
            btnDontSave.setVisibility(View.GONE);
            btnSave.setText(getResources().getString(R.string.ok));
        } else if (field.equals("isFirstWrwInter") || field.equals("isEngOnlyInterFirst") || field.equals("isEngOnlyInterSecond")) {
            txtTitle.setText(getResources().getString(R.string.txt_alert));
            txtMsg.setText(getResources().getString(R.string.input_is_eng_only_inter));
            btnDontSave.setVisibility(View.GONE);
            btnSave.setText(getResources().getString(R.string.ok));
        } else if (field.equals("resultNeedmoreNineInter")) {
            // Result cases show resultDesc as a blue title in the prompt_light font loaded from
            // assets, and hide the message line entirely.
            txtTitle.setText(resultDesc);
            txtTitle.setTextColor(getResources().getColor(R.color.color_txt_blue));
            txtTitle.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "prompt_light.ttf"));
            txtMsg.setVisibility(View.GONE);
            btnDontSave.setVisibility(View.GONE);
            btnSave.setText(getResources().getString(R.string.ok));
        } else if (field.equals("searchPaymentNotFound")) {
            txtTitle.setText(resultDesc);
            txtTitle.setTextColor(getResources().getColor(R.color.color_txt_blue));
            txtTitle.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "prompt_light.ttf"));
            txtMsg.setVisibility(View.GONE);
            btnDontSave.setVisibility(View.GONE);
            btnSave.setText(getResources().getString(R.string.ok));
        } else if (field.equals("cfbMotor601") || field.equals("cfbMotor602") || field.equals("cfbMotor603") || field.equals("cfbMotor604") || field.equals("cfbMotor600")
                || field.equals("backToCalHi")|| field.equals("backToCalFr")|| field.equals("backToCalMo")) {
            txtTitle.setText(resultDesc);
            txtTitle.setTextColor(getResources().getColor(R.color.color_txt_blue));
            txtTitle.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "prompt_light.ttf"));
            txtMsg.setVisibility(View.GONE);
            btnDontSave.setVisibility(View.GONE);
            btnSave.setText(getResources().getString(R.string.ok));
        } else if (field.equals("getRenew202")) {
            txtTitle.setText(resultDesc);
            txtTitle.setTextColor(getResources().getColor(R.color.color_txt_blue));
            txtTitle.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "prompt_light.ttf"));
            txtMsg.setVisibility(View.GONE);
            btnDontSave.setVisibility(View.GONE);
            btnSave.setText(getResources().getString(R.string.ok));
        } else if (field.equals(getResources().getString(R.string.nav_home_edit_profile))){
            txtTitle.setText(getResources().getString(R.string.txt_alert));
            txtMsg.setText(getResources().getString(R.string.please_enter_profile_before_claim));
            btnDontSave.setVisibility(View.GONE);
            btnSave.setText(getResources().getString(R.string.btn_go_to_edit_profile));
        } else {
            txtTitle.setText(getResources().getString(R.string.txt_alert));
            txtMsg.setText(getResources().getString(R.string.you_dont_save_data_do_you_want_to_save));
        }
    }

    private void initGetArg() {
        field = getArguments().getString("field");
        from = getArguments().getString("from");
        msg = getArguments().getString("msg");
        resultDesc = getArguments().getString("resultDesc");
    }

    private void initFindViewByID(View view) {
        txtTitle = view.findViewById(R.id.txt_title);
        txtMsg = view.findViewById(R.id.txt_msg);
        btnDontSave = view.findViewById(R.id.btn_dont_save);
        btnDontSave.setOnClickListener(this);
        btnSave = view.findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // The listener is always the host activity, not a parent or target fragment; if the
            // activity does not implement the interface, the cast fails, the message is logged and
            // the listener stays null.
            onSelectChoiceListener = (OnSelectChoiceListener) getActivity();
        } catch (ClassCastException e) {
            Log.d("TAG", "onAttach: ClassCastException: " + e.getMessage());
        }
    }

    @Override
    public void onClick(View view) {
        // Set before the callback so that the dismissal which follows does not trigger the
        // onDestroyView report.
        answered = true;
        if (view == btnDontSave) {
            onSelectChoiceListener.sendOnSelectChoiceListener("cancel", field);
            // The callback runs synchronously first, so the host handles the answer while the
            // dialog is still showing.
            getDialog().dismiss();
        } else if (view == btnSave) {
            onSelectChoiceListener.sendOnSelectChoiceListener("ok", field);
            getDialog().dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // For these fields, "ok" is also sent when the dialog is dismissed without a button (Back).
        // Not after a button has answered, nor when the view is only torn down with its host (a
        // rotation recreates the dialog). The backToCal fields are not listed, so they report only
        // through the button.
        if (!answered && isRemoving() && !StringUtils.isBlank(field)) {
            if (field.equals("cfbMotor601") || field.equals("cfbMotor602") || field.equals("cfbMotor603") || field.equals("cfbMotor604") || field.equals("cfbMotor600")) {
                onSelectChoiceListener.sendOnSelectChoiceListener("ok", field);
            } else if (field.equals("getRenew202")) {
                onSelectChoiceListener.sendOnSelectChoiceListener("ok", field);
            }
        }

        super.onDestroyView();
    }

    /**
     * Implemented by the host activity; result is "ok" or "cancel", and field is the argument that
     * configured the dialog.
     */
    public interface OnSelectChoiceListener {
        void sendOnSelectChoiceListener(String result, String field);
    }

}
