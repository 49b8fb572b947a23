/*
 * Shows a date picker dialog whose selectable range depends on the "field" argument, and returns
 * the picked date to the listener that onAttach resolved. onAttach reads "openFrom" to choose the
 * host activity or the target fragment, and onCreate reads "field". onCreateView then builds the
 * picker and applies the range. The set button reports the day, the 1-based month, the year and
 * the same field string back. Two of the ranges come from claim data shared through
 * SingletonClaim: the first chosen claim's expiry date and the tracking model's taken date.
 */
package th.co.valrobex.smkall.claim.dialog;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.claim.model.ResponseGetClaimBeingProcessModel;
import th.co.valrobex.smkall.claim.model.SingletonClaim;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.service.common.util.StringUtils;

public class DatePickerSpinnerFieldClaimDialog extends DialogFragment implements View.OnClickListener {

    private String openFrom;
    private int day;
    private int month;
    private int year;
    private DatePicker datePicker;
    private TextView btnCancel;
    private TextView btnSet;
    /**
     * Assigned in onAttach, from the target fragment or from the host activity depending on
     * "openFrom"; onClick calls it when the set button is pressed.
     */
    private OnBackDateWithFieldClaimListener onBackDateWithFieldClaimListener;

    /**
     * Selects the allowed date range in initInstances and is passed back unchanged with the picked
     * date.
     */
    private String field;

    public DatePickerSpinnerFieldClaimDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The dialog must be created with an arguments Bundle; "field" is compared with equals in
        // initInstances, so it has to be present.
        openFrom = getArguments().getString("openFrom");
        field = getArguments().getString("field");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_date_picker_spinner, container, false);
        initInstances(rootView, savedInstanceState);
        return rootView;
    }

    /**
     * The view lookup must come first because every later step configures datePicker. A field that
     * matches none of the branches below leaves the picker with no minimum or maximum set here.
     */
    private void initInstances(View rootView, Bundle savedInstanceState) {
        initFindViewByID(rootView);

        // On API level 24 the picker shows its calendar view; on every other level it shows
        // spinners only.
        if (Build.VERSION.SDK_INT != 24) {

            datePicker.setCalendarViewShown(false);
            datePicker.setSpinnersShown(true);
        } else {
            datePicker.setCalendarViewShown(true);
            datePicker.setSpinnersShown(false);
        }

        // Range runs from midnight tomorrow to midnight five days after that. Example: opened on
        // day D at any hour, the minimum is day D+1 at 00:00 and the maximum is day D+6 at 00:00.
        if (field.equals(getResources().getString(R.string.appointment_date))) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            Date dt = Calendar.getInstance().getTime();
            String dtCal = dateFormat.format(dt);

            // 1 days from current date
            Calendar cal = Calendar.getInstance();
            // Formatting today as dd/MM/yyyy and parsing it back drops the time of day, so cal
            // starts at midnight today.
            try {
                cal.setTime(dateFormat.parse(dtCal));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            cal.add(Calendar.DATE, 1);

            // dt becomes the Date for midnight tomorrow, which is used as the minimum.
            String strDateOne = dateFormat.format(cal.getTime());
            try {
                dt = dateFormat.parse(strDateOne);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Mindate
            long minDate = dt.getTime();
            datePicker.setMinDate(minDate);

            // 5 days after min date
            cal.add(Calendar.DATE, 5);
            String strDateFive = dateFormat.format(cal.getTime());
            try {
                dt = dateFormat.parse(strDateFive);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Maxdate
            long maxDateFive = dt.getTime();
            datePicker.setMaxDate(maxDateFive);
        } else if (field.equals("changeAppointDate")) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            Date dt = Calendar.getInstance().getTime();
            String dtCal = dateFormat.format(dt);

            // 1 days from current date
            Calendar cal = Calendar.getInstance();
            try {
                cal.setTime(dateFormat.parse(dtCal));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            cal.add(Calendar.DATE, 1);

            String strDateOne = dateFormat.format(cal.getTime());
            try {
                dt = dateFormat.parse(strDateOne);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Mindate
            long minDate = dt.getTime();
            datePicker.setMinDate(minDate);

            // 5 days after min date
            cal.add(Calendar.DATE, 5);
            String strDateFive = dateFormat.format(cal.getTime());
            try {
                dt = dateFormat.parse(strDateFive);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Maxdate
            long maxDateFive = dt.getTime();
            datePicker.setMaxDate(maxDateFive);

        } else if (field.equals("appointDate1") || field.equals("appointDate2") || field.equals("appointDate3")) {
            // Here cal keeps the current time when one day is added; the yyyy-MM-dd round trip
            // below is what strips it, so the minimum is midnight tomorrow.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date dt = Calendar.getInstance().getTime();

            // 1 days from current date
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DATE, 1);
            String strDateOne = dateFormat.format(cal.getTime());
            try {
                dt = dateFormat.parse(strDateOne);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Mindate
            long minDate = dt.getTime();
            datePicker.setMinDate(minDate);

            Gson gson = new Gson();
            // The maximum is the first chosen claim's expiry date, parsed as yyyy-MM-dd. If the
            // list is null or empty, or that date is blank, no maximum is set. If parsing fails,
            // only the stack trace is printed and dt still holds midnight tomorrow, so the maximum
            // equals the minimum.
            if (SingletonClaim.getInstance().getClaimChooseForAppointList() != null) {
                if (SingletonClaim.getInstance().getClaimChooseForAppointList().size() > 0) {
                    if (!StringUtils.isBlank(
                            SingletonClaim.getInstance().getClaimChooseForAppointList().get(0).getExpiryDate())) {
                        String strExpiryDate = SingletonClaim.getInstance().getClaimChooseForAppointList().get(0).getExpiryDate();
                        try {
                            dt = dateFormat.parse(strExpiryDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // Maxdate
                        long mxaxDate = dt.getTime();
                        datePicker.setMaxDate(mxaxDate);
                    }
                }
            }

        } else if (field.equals("changePickUp")) {
            // Range is built from the tracking model's taken date, from the day after it to 30
            // days after it. If the model is null or the taken date is blank, no limits are set.
            // If the date cannot be parsed, cal keeps the current moment, so the range starts
            // tomorrow instead.
            if (SingletonClaim.getInstance().getClaimTrackingStatusModel() != null) {
                if (!StringUtils.isBlank(SingletonClaim.getInstance().getClaimTrackingStatusModel().getTakenDate())) {
                    // --- Min Max Date
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    Calendar cal = Calendar.getInstance();
                    try {
                        cal.setTime(dateFormat.parse(SingletonClaim.getInstance().getClaimTrackingStatusModel().getTakenDate()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // min date
                    cal.add(Calendar.DATE, 1);
                    Date dt = Calendar.getInstance().getTime();
                    String strDateOne = dateFormat.format(cal.getTime());
                    try {
                        dt = dateFormat.parse(strDateOne);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    long minDate = dt.getTime();
                    datePicker.setMinDate(minDate);

                    // max date
                    cal.add(Calendar.DATE, 30 - 1);
                    String strDateFive = dateFormat.format(cal.getTime());
                    try {
                        dt = dateFormat.parse(strDateFive);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    long maxDateFive = dt.getTime();
                    datePicker.setMaxDate(maxDateFive);
                }
            }
        }
    }

    private void initFindViewByID(View rootView) {
        datePicker = (DatePicker) rootView.findViewById(R.id.date_picker);
        btnCancel = (TextView) rootView.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        btnSet = (TextView) rootView.findViewById(R.id.btn_set);
        btnSet.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Cancel closes the dialog without calling the listener.
        if (view == btnCancel) {
            getDialog().dismiss();

        } else if (view == btnSet) {
            // DatePicker months are 0-based, so month + 1 (1 to 12) goes to the listener, while
            // the raw 0-based value indexes Constants.MONTH_TH in the log.
            day = datePicker.getDayOfMonth();
            month = datePicker.getMonth();
            year = datePicker.getYear();

            onBackDateWithFieldClaimListener.sendOnBackDateWithFieldClaimListener(day, month + 1, year, field);
            Log.e("dateSpinner", day + " " + Constants.MONTH_TH[month] + " " + String.valueOf(month + 1) + " " + year);

            getDialog().dismiss();
        }
    }

    /**
     * Any ClassCastException is only logged. "openFrom" "activity" sends the date to the host
     * activity, any other value to the target fragment.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            if (!"activity".equals(getArguments().getString("openFrom"))) {
                onBackDateWithFieldClaimListener = (OnBackDateWithFieldClaimListener) getTargetFragment();
            } else {
                onBackDateWithFieldClaimListener = (OnBackDateWithFieldClaimListener) getActivity();
            }

        } catch (ClassCastException e) {
            Log.d("TAG", "onAttach: ClassCastException: " + e.getMessage());
        }
    }

    /**
     * Implemented by the host activity or the target fragment. The month arrives 1-based, and
     * field is the same string the dialog was created with, so one receiver can tell several
     * pickers apart.
     */
    public interface OnBackDateWithFieldClaimListener {
        void sendOnBackDateWithFieldClaimListener(
            int day
            , int month
            , int year
            , String field
        );
    }
}
