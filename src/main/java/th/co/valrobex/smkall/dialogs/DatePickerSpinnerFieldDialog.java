/*
 * Dialog around a DatePicker whose range is chosen by the field argument. It returns the picked
 * day, 1-based month, year and that same field to a listener. onCreate reads field plus optional
 * openFrom, minDate and maxDate. initInstances sets the picker mode and then the limits for the
 * one field value that matches, leaving the range open when none does. On Set, the listener is the
 * target fragment when openFrom is fragment and the host activity otherwise.
 */
package th.co.valrobex.smkall.dialogs;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.service.common.util.StringUtils;

@SuppressWarnings("ALL")
public class DatePickerSpinnerFieldDialog extends DialogFragment implements View.OnClickListener {

    private DatePicker datePicker;
    private TextView btnCancel, btnSet;

    /**
     * Cast from the activity in onAttach and looked up again in onClick, where openFrom may switch
     * it to the target fragment.
     */
    private OnBackDateWithFieldListener onBackDateWithFieldListener;
    /**
     * Selects the range rules and is returned unchanged with the date.
     */
    private String field;
    private String openFrom;

    private int day;
    private int month;
    private int year;
    /**
     * Optional limits in yyyy-MM-dd form, used only by the treatment-date and dateAccident fields.
     * Each stays null when its argument is missing or blank.
     */
    private String minDate,maxDate;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to activity, so the lookup in onClick falls to getActivity when the argument is
        // blank or absent.
        openFrom = "activity";
        Bundle bundle = this.getArguments();
        if(!StringUtils.isBlank(bundle.getString("openFrom"))) {
            openFrom = bundle.getString("openFrom");
        }
        field = bundle.getString("field");
        if(!StringUtils.isBlank(bundle.getString("minDate"))) {
            minDate = bundle.getString("minDate");
        }
        if(!StringUtils.isBlank(bundle.getString("maxDate"))) {
            maxDate = bundle.getString("maxDate");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_date_picker_spinner, container, false);

        initInstances(view, savedInstanceState);
        return view;
    }

    private void initInstances(View view, Bundle savedInstanceState) {

        initFindViewByID(view);


        // Spinners on every API level except Android 7.0 (N), which gets the calendar view.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N) {
            datePicker.setCalendarViewShown(false);
            datePicker.setSpinnersShown(true);
        } else {
            datePicker.setCalendarViewShown(true);
            datePicker.setSpinnersShown(false);
        }

        // Some fields are matched against string resource text and others against fixed keys, so
        // callers must pass exactly the text the resource gives.
        if(field.equals(getResources().getString(R.string.txt_start_date_protection_star))){
            // Allows now up to 180 days ahead. The maximum is today's midnight, from the format
            // and parse round trip, plus 180 days.
            datePicker.setMinDate(System.currentTimeMillis());
            SimpleDateFormat simpleFormatFrom = new SimpleDateFormat("dd/MM/yyyy");
            Calendar c = Calendar.getInstance();
            Date dNow = new Date(System.currentTimeMillis());
            SimpleDateFormat ft = new SimpleDateFormat ("dd/MM/yyyy");
            String currentDateAge = ft.format(dNow);

            try {
                c.setTime(simpleFormatFrom.parse(currentDateAge));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            c.add(Calendar.DAY_OF_MONTH, 180);
            String maxDateInst = simpleFormatFrom.format(c.getTime());

            Date dateValueAge = null;
            try {
                dateValueAge = simpleFormatFrom.parse(maxDateInst);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            long max_year_age = dateValueAge.getTime();
            datePicker.setMaxDate(max_year_age);
        }else if(field.equals("startDateCoverageHi")){
            // Allows tomorrow up to 60 days ahead. c moves 1 day for the minimum and then 59 more
            // for the maximum, so the second add builds on the first.
            SimpleDateFormat simpleFormatFrom = new SimpleDateFormat("dd/MM/yyyy");
            Calendar c = Calendar.getInstance();
            Date dNow = new Date(System.currentTimeMillis());
            SimpleDateFormat ft = new SimpleDateFormat ("dd/MM/yyyy");
            String currentDateAge = ft.format(dNow);

            try {
                c.setTime(simpleFormatFrom.parse(currentDateAge));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            c.add(Calendar.DAY_OF_MONTH, 1);
            String minAgeYearInst = simpleFormatFrom.format(c.getTime());

            Date dateValueAge = null;
            try {
                dateValueAge = simpleFormatFrom.parse(minAgeYearInst);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            long min_year_age = dateValueAge.getTime();
            datePicker.setMinDate(min_year_age);

            c.add(Calendar.DAY_OF_MONTH, 59);
            String maxDateAgeInst = simpleFormatFrom.format(c.getTime());

            dateValueAge = null;
            try {
                dateValueAge = simpleFormatFrom.parse(maxDateAgeInst);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            long max_year_age = dateValueAge.getTime();
            datePicker.setMaxDate(max_year_age);
        }else if(field.equals("startDateCoveragePa")){
            // Same pattern with 1 and then 179 days, giving tomorrow up to 180 days ahead.
            SimpleDateFormat simpleFormatFrom = new SimpleDateFormat("dd/MM/yyyy");
            Calendar c = Calendar.getInstance();
            Date dNow = new Date(System.currentTimeMillis());
            SimpleDateFormat ft = new SimpleDateFormat ("dd/MM/yyyy");
            String currentDateAge = ft.format(dNow);

            try {
                c.setTime(simpleFormatFrom.parse(currentDateAge));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            c.add(Calendar.DAY_OF_MONTH, 1);
            String minAgeYearInst = simpleFormatFrom.format(c.getTime());

            Date dateValueAge = null;
            try {
                dateValueAge = simpleFormatFrom.parse(minAgeYearInst);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            long min_year_age = dateValueAge.getTime();
            datePicker.setMinDate(min_year_age);

            c.add(Calendar.DAY_OF_MONTH, 179);
            String maxDateAgeInst = simpleFormatFrom.format(c.getTime());

            dateValueAge = null;
            try {
                dateValueAge = simpleFormatFrom.parse(maxDateAgeInst);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            long max_year_age = dateValueAge.getTime();
            datePicker.setMaxDate(max_year_age);
        }else if(field.equals(getResources().getString(R.string.start_coverage_comp_star))){
            // Same window as the protection start field: now up to 180 days ahead.
            datePicker.setMinDate(System.currentTimeMillis());
            SimpleDateFormat simpleFormatFrom = new SimpleDateFormat("dd/MM/yyyy");
            Calendar c = Calendar.getInstance();
            Date dNow = new Date(System.currentTimeMillis());
            SimpleDateFormat ft = new SimpleDateFormat ("dd/MM/yyyy");
            String currentDateAge = ft.format(dNow);

            try {
                c.setTime(simpleFormatFrom.parse(currentDateAge));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            c.add(Calendar.DAY_OF_MONTH, 180);
            String maxDateInst = simpleFormatFrom.format(c.getTime());

            Date dateValueAge = null;
            try {
                dateValueAge = simpleFormatFrom.parse(maxDateInst);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            long max_year_age = dateValueAge.getTime();
            datePicker.setMaxDate(max_year_age);
        }else if(field.equals(getResources().getString(R.string.txt_first_driver)) || field.equals(getResources().getString(R.string.txt_second_driver))){
            // The latest date is today's day and month 18 years back, so a driver is at least 18
            // today.
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            String currentDate = sdf.format(cal.getTime());
            String [] dateInst = currentDate.split("/");

            String birthDate = dateInst[0] + "/" + dateInst[1] + "/" + (Integer.parseInt(dateInst[2]) - 18);
            SimpleDateFormat simpleFormat = new SimpleDateFormat("dd/MM/yyyy");
            Date dateValue = null;
            try {
                dateValue = simpleFormat.parse(birthDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            long min_year = dateValue.getTime();
            datePicker.setMaxDate(min_year);
        }else if(field.equals("startDateTreatment") || field.equals("endDateTreatment")){
            // maxDate caps the range and falls back to the current time when it is blank or fails
            // to parse. minDate is applied only when given, after the maximum.
            Date dNow = new Date(System.currentTimeMillis());
            if(!StringUtils.isBlank(maxDate)) {
                try {
                    dNow = new SimpleDateFormat("yyyy-MM-dd").parse(maxDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            datePicker.setMaxDate(dNow.getTime());
            if(!StringUtils.isBlank(minDate)) {
                try {
                    dNow = new SimpleDateFormat("yyyy-MM-dd").parse(minDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                datePicker.setMinDate(dNow.getTime());
            }
        }else if(field.equals("dateAccident")){
            // Same handling as the treatment dates: maxDate or now as the cap, and minDate only
            // when given.
            Date dNow = new Date(System.currentTimeMillis());
            if(!StringUtils.isBlank(maxDate)) {
                try {
                    dNow = new SimpleDateFormat("yyyy-MM-dd").parse(maxDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            datePicker.setMaxDate(dNow.getTime());
            if(!StringUtils.isBlank(minDate)) {
                try {
                    dNow = new SimpleDateFormat("yyyy-MM-dd").parse(minDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                datePicker.setMinDate(dNow.getTime());
            }
        }
    }

    private void initFindViewByID(View view) {
        datePicker = view.findViewById(R.id.date_picker);
        btnCancel = view.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        btnSet = view.findViewById(R.id.btn_set);
        btnSet.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v == btnCancel) {
            getDialog().dismiss();
        } else if (v == btnSet) {
            day = datePicker.getDayOfMonth();
            month = datePicker.getMonth();
            year = datePicker.getYear();
            // openFrom is never null here because onCreate defaults it to activity; any value
            // other than fragment uses the host activity.
            if(openFrom.equals("fragment")) {
                onBackDateWithFieldListener = (OnBackDateWithFieldListener) getTargetFragment();
            }else{
                onBackDateWithFieldListener = (OnBackDateWithFieldListener) getActivity();
            }

            // field is echoed back so one listener can serve several date fields. month+1 turns
            // the 0-based picker month into 1 to 12.
            onBackDateWithFieldListener.sendOnBackDateWithFieldListener(day, month+1, year, field);

            Log.e("dateSpinner", day + " " + Constants.MONTH_TH[month] + " " + (month+1) + " " + year);

            getDialog().dismiss();
        }
    }


    /**
     * Casts the host activity whatever openFrom says. A failed cast is only logged, and onClick
     * looks the listener up again before use.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            onBackDateWithFieldListener = (OnBackDateWithFieldListener) getActivity();
        } catch (ClassCastException e) {
            Log.d("TAG", "onAttach: ClassCastException: " + e.getMessage());
        }
    }

    public interface OnBackDateWithFieldListener {
        void sendOnBackDateWithFieldListener(int day, int month, int year, String field);
    }
}
