/*
 * Shows a one- or two-button prompt whose title, message and buttons are chosen by the "field"
 * argument, and reports the button pressed to a listener in the host activity or the target
 * fragment. initInstances reads the arguments, styles the window and fills the views through
 * setData. It then casts the listener, taking the target fragment when "from" is "fragment" and
 * the activity otherwise. chooseGarage and chooseMultiClaim use the six-argument confirm-garage
 * listener, which also returns the garage code, description, position and source fragment. Other
 * fields use the two-argument listener with "ok" or "cancel". For "gps" no listener is set,
 * because its button opens the system location settings.
 */
package th.co.valrobex.smkall.claim.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.service.common.util.StringUtils;

public class SelectChoiceClaimDialog extends DialogFragment implements View.OnClickListener {

    private TextView txtTitle;
    private TextView txtMsg;
    private Button btnDontSave;
    private Button btnSave;

    /**
     * Drives the texts in setData, the listener chosen in initInstances and the callback sent in
     * onClick, so all three must agree on the same set of strings.
     */
    private String field;
    /**
     * "fragment" makes the dialog report to its target fragment; any other value makes it report
     * to the host activity.
     */
    private String from;
    private String msg;
    /**
     * Caller-supplied text, shown as the title for cancelAppointDateFinish and as the message for
     * canNotRenew.
     */
    private String resultDesc;
    /**
     * fromFragment, garageCode, garageDesc and position are not shown in the dialog. They are only
     * echoed back through the confirm-garage listener, so the receiver knows which garage and row
     * the answer belongs to.
     */
    private String fromFragment;
    private String garageCode;
    private String garageDesc;
    private Integer position;

    /**
     * Only one of these two listeners is set for a given field. The one chosen in initInstances
     * must match the one onClick calls for that field.
     */
    private OnSelectChoiceClaimListener onSelectChoiceClaimListener;
    private OnSelectChoiceConfirmGarageClaimListener onSelectChoiceConfirmGarageClaimListener;

    public SelectChoiceClaimDialog() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_select_choice, container, false);
        initInstances(rootView, savedInstanceState);
        return rootView;
    }

    private void initInstances(View rootView, Bundle savedInstanceState) {
        initFindViewByID(rootView);
        // setData reads the arguments and the views, so it has to run after both initGetArg and
        // initFindViewByID.
        initGetArg();
        // getDialog() is null when the fragment is not shown as a dialog, hence the check. The
        // transparent background leaves only the inflated layout visible, and the title bar is
        // removed.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        setData();
        // Listener wiring by field: chooseGarage and chooseMultiClaim get the confirm-garage
        // listener, and every other field except "gps" gets the two-argument listener. A failed
        // cast is only logged, and that listener stays unassigned.
        try {
            if (field.equals("chooseGarage")) {
                if (from.equals("fragment")) {
                    onSelectChoiceConfirmGarageClaimListener = (OnSelectChoiceConfirmGarageClaimListener) getTargetFragment();
                } else {
                    onSelectChoiceConfirmGarageClaimListener = (OnSelectChoiceConfirmGarageClaimListener) getActivity();
                }
            } else if (field.equals("dataNotFound")) {
                if (from.equals("fragment")) {
                    onSelectChoiceClaimListener = (OnSelectChoiceClaimListener) getTargetFragment();
                } else {
                    onSelectChoiceClaimListener = (OnSelectChoiceClaimListener) getActivity();
                }
            } else if (field.equals("canNotRenew")) {
                if (from.equals("fragment")) {
                    onSelectChoiceClaimListener = (OnSelectChoiceClaimListener) getTargetFragment();
                } else {
                    onSelectChoiceClaimListener = (OnSelectChoiceClaimListener) getActivity();
                }
            } else if (field.equals("chooseMultiClaim")) {
                if (from.equals("fragment")) {
                    onSelectChoiceConfirmGarageClaimListener = (OnSelectChoiceConfirmGarageClaimListener) getTargetFragment();
                } else {
                    onSelectChoiceConfirmGarageClaimListener = (OnSelectChoiceConfirmGarageClaimListener) getActivity();
                }
            } else if (field.equals("gpsGarage") || field.equals("gpsClaimByself")) {
                if (from.equals("fragment")) {
                    onSelectChoiceClaimListener = (OnSelectChoiceClaimListener) getTargetFragment();
                } else {
                    onSelectChoiceClaimListener = (OnSelectChoiceClaimListener) getActivity();
                }
            } else if (field.equals("changeAppointDate") || field.equals("cancelAppointDate")) {
                if (from.equals("fragment")) {
                    onSelectChoiceClaimListener = (OnSelectChoiceClaimListener) getTargetFragment();
                } else {
                    onSelectChoiceClaimListener = (OnSelectChoiceClaimListener) getActivity();
                }
            } else if (!field.equals("gps")) {
                if (from.equals("fragment")) {
                    onSelectChoiceClaimListener = (OnSelectChoiceClaimListener) getTargetFragment();
                } else {
                    onSelectChoiceClaimListener = (OnSelectChoiceClaimListener) getActivity();
                }
            }
        } catch (ClassCastException e) {
            Log.d("TAG", "onAttach: ClassCastException: " + e.getMessage());
        }
    }

    private void setData() {
        // A blank field keeps the layout's default texts and visibility. Otherwise the branch sets
        // the title or the message, chooses which buttons are shown and sets their labels.
        if (!StringUtils.isBlank(field)) {
            // The location prompts show a single button with fixed English text and no message
            // line.
            if (field.equals("gps") || field.equals("gpsGarage")) {
                txtTitle.setText("Allow Location Access");
                txtMsg.setVisibility(View.GONE);
                btnDontSave.setVisibility(View.GONE);
                btnSave.setVisibility(View.VISIBLE);
                btnSave.setText("go");
            } else if (field.equals("chooseMultiClaim")) {
                txtTitle.setText(getResources().getString(R.string.want_to_choose_multi_claim_for_garage));
                txtMsg.setVisibility(View.GONE);
                btnDontSave.setVisibility(View.VISIBLE);
                btnSave.setVisibility(View.VISIBLE);
                btnDontSave.setText(getResources().getString(R.string.dont));
                btnSave.setText(getResources().getString(R.string.want));
            } else if (field.equals("chooseGarage")) {
                txtTitle.setText(getResources().getString(R.string.want_to_confirm_choose_garage));
                txtMsg.setVisibility(View.GONE);
                btnDontSave.setVisibility(View.VISIBLE);
                btnSave.setVisibility(View.VISIBLE);
                btnDontSave.setText(getResources().getString(R.string.txt_cancel));
                btnSave.setText(getResources().getString(R.string.ok));
            } else if (field.equals("appointGarage")) {
                txtTitle.setText(getResources().getString(R.string.confirm_detail_yes_or_no));
                txtMsg.setVisibility(View.GONE);
                btnDontSave.setVisibility(View.VISIBLE);
                btnSave.setVisibility(View.VISIBLE);
                btnDontSave.setText(getResources().getString(R.string.txt_cancel));
                btnSave.setText(getResources().getString(R.string.confirm));
            } else if (field.equals("changeAppointDate")) {
                txtTitle.setText(getResources().getString(R.string.confirm_change_appointment_date));
                txtMsg.setVisibility(View.GONE);
                btnDontSave.setVisibility(View.VISIBLE);
                btnSave.setVisibility(View.VISIBLE);
                btnDontSave.setText(getResources().getString(R.string.txt_cancel));
                btnSave.setText(getResources().getString(R.string.confirm));
            } else if (field.equals("cancelAppointDate")) {
                txtTitle.setText(getResources().getString(R.string.cancel_change_appointment_date));
                txtMsg.setVisibility(View.GONE);
                btnDontSave.setVisibility(View.VISIBLE);
                btnSave.setVisibility(View.VISIBLE);
                btnDontSave.setText(getResources().getString(R.string.txt_cancel));
                btnSave.setText(getResources().getString(R.string.confirm));
            } else if (field.equals("cancelAppointDateFinish")) {
                txtTitle.setText(resultDesc);
                txtMsg.setVisibility(View.GONE);
                btnDontSave.setVisibility(View.GONE);
                btnSave.setVisibility(View.VISIBLE);
                btnDontSave.setText(getResources().getString(R.string.txt_cancel));
                btnSave.setText(getResources().getString(R.string.ok));
            } else if (field.equals("dataNotFound")) {
                txtTitle.setVisibility(View.GONE);
                txtMsg.setVisibility(View.VISIBLE);
                txtMsg.setText(getResources().getString(R.string.search_not_found_policy));
                btnDontSave.setVisibility(View.GONE);
                btnSave.setVisibility(View.VISIBLE);
                btnDontSave.setText(getResources().getString(R.string.txt_cancel));
                btnSave.setText(getResources().getString(R.string.ok));
            } else if (field.equals("canNotRenew")) {
                txtTitle.setVisibility(View.GONE);
                txtMsg.setVisibility(View.VISIBLE);
                txtMsg.setText(resultDesc);
                btnDontSave.setVisibility(View.GONE);
                btnSave.setVisibility(View.VISIBLE);
                btnDontSave.setText(getResources().getString(R.string.txt_cancel));
                btnSave.setText(getResources().getString(R.string.ok));
            } else if (field.equals("gpsClaimByself")) {
                txtTitle.setText(getResources().getString(R.string.turn_on_location_service));
                txtMsg.setVisibility(View.GONE);
                btnDontSave.setVisibility(View.GONE);
                btnSave.setVisibility(View.VISIBLE);
                btnSave.setText(getResources().getString(R.string.open_setting_location_service));
            }
        }
    }

    private void initGetArg() {
        field = getArguments().getString("field");
        from = getArguments().getString("from");
        msg = getArguments().getString("msg");
        resultDesc = getArguments().getString("resultDesc");
        fromFragment = getArguments().getString("fromFragment");
        //-- chooseGarage
        garageCode = getArguments().getString("code");
        garageDesc = getArguments().getString("garageDesc");
        // Defaults to -1 when the arguments hold no "position", so the listener always receives a
        // non-null Integer.
        position = getArguments().getInt("position", -1);
    }

    private void initFindViewByID(View rootView) {
        txtTitle = (TextView) rootView.findViewById(R.id.txt_title);
        txtMsg = (TextView) rootView.findViewById(R.id.txt_msg);
        btnDontSave = (Button) rootView.findViewById(R.id.btn_dont_save);
        btnDontSave.setOnClickListener(this);
        btnSave = (Button) rootView.findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(View view) {
        // The negative button sends "cancel" only for the fields that show it as a real choice.
        // For any other field it just closes the dialog.
        if (view == btnDontSave) {
            if (field.equals("chooseGarage")) {
                onSelectChoiceConfirmGarageClaimListener.sendOnSelectChoiceConfirmGarageClaimListener("cancel", field, fromFragment, position, garageCode, garageDesc);
            } else if (field.equals("chooseMultiClaim")) {
                onSelectChoiceConfirmGarageClaimListener.sendOnSelectChoiceConfirmGarageClaimListener("cancel", field, fromFragment, position, garageCode, garageDesc);
            } else if (field.equals("appointGarage")) {
                onSelectChoiceClaimListener.sendOnSelectChoiceClaimListener("cancel", field);
            } else if (field.equals("changeAppointDate")) {
                onSelectChoiceClaimListener.sendOnSelectChoiceClaimListener("cancel", field);
            } else if (field.equals("cancelAppointDate")) {
                onSelectChoiceClaimListener.sendOnSelectChoiceClaimListener("cancel", field);
            }
            getDialog().dismiss();
        } else if (view == btnSave) {
            // The positive button on "gps" opens the system location settings directly. Each named
            // field reports "ok", and a field not listed here reports "cancel".
            if (field.equals("gps")) {
                getContext().startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            } else if (field.equals("gpsGarage") || field.equals("gpsClaimByself")) {
                onSelectChoiceClaimListener.sendOnSelectChoiceClaimListener("ok", field);
            } else if (field.equals("chooseGarage")) {
                onSelectChoiceConfirmGarageClaimListener.sendOnSelectChoiceConfirmGarageClaimListener("ok", field, fromFragment, position, garageCode, garageDesc);
            } else if (field.equals("chooseMultiClaim")) {
                onSelectChoiceConfirmGarageClaimListener.sendOnSelectChoiceConfirmGarageClaimListener("ok", field, fromFragment, position, garageCode, garageDesc);
            } else if (field.equals("appointGarage")) {
                onSelectChoiceClaimListener.sendOnSelectChoiceClaimListener("ok", field);
            } else if (field.equals("changeAppointDate")) {
                onSelectChoiceClaimListener.sendOnSelectChoiceClaimListener("ok", field);
            } else if (field.equals("cancelAppointDate")) {
                onSelectChoiceClaimListener.sendOnSelectChoiceClaimListener("ok", field);
            } else if (field.equals("cancelAppointDateFinish")) {
                onSelectChoiceClaimListener.sendOnSelectChoiceClaimListener("ok", field);
            } else if (field.equals("dataNotFound")) {
                onSelectChoiceClaimListener.sendOnSelectChoiceClaimListener("ok", field);
            } else if (field.equals("canNotRenew")) {
                onSelectChoiceClaimListener.sendOnSelectChoiceClaimListener("ok", field);
            } else {
                onSelectChoiceClaimListener.sendOnSelectChoiceClaimListener("cancel", field);
            }
            // Closing comes after the callback, so the listener runs while the dialog is still
            // attached.
            getDialog().dismiss();
        }
    }

    /**
     * choice is "ok" or "cancel". field, fromFragment, position, code and desc are the values the
     * dialog was created with, returned unchanged.
     */
    public interface OnSelectChoiceConfirmGarageClaimListener {
        void sendOnSelectChoiceConfirmGarageClaimListener(String choice, String field, String fromFragment, Integer position, String code, String desc);
    }

    /**
     * choice is "ok" or "cancel", and field is the dialog's field argument, so one receiver can
     * handle several prompts.
     */
    public interface OnSelectChoiceClaimListener {
        void sendOnSelectChoiceClaimListener(String choice, String field);
    }
}
