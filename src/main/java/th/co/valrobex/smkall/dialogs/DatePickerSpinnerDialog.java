/*
 * Dialog around a DatePicker whose allowed range depends on the birth argument. initInstances
 * computes the limits from today's date and, for some birth values, from age limits held in the
 * Singleton or SingletonTA package selection. On Set, the appFormSubHealth case writes a
 * yyyy-MM-dd string straight into the SingletonHI application form at the four position arguments
 * and refreshes the form adapter. Every other case hands the day, a 1-based month and the year to
 * a listener found from openFrom. Arguments must be set before the dialog is shown, as onCreate
 * reads all of them from the Bundle.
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
import th.co.valrobex.smkall.hi.fragment.QuotationHIApplicationFormFragment;
import th.co.valrobex.smkall.hi.model.ResponseQuotationAppFormHealthModel;
import th.co.valrobex.smkall.hi.model.SingletonHI;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.ta.model.SingletonTA;

@SuppressWarnings("ALL")
public class DatePickerSpinnerDialog extends DialogFragment implements View.OnClickListener {

    private DatePicker datePicker;
    private TextView btnCancel, btnSet;

    /**
     * Receives the chosen date for every birth value except appFormSubHealth.
     */
    private OnBackDateSpinnerListener onBackDateSpinnerListener;
    private String birth;
    private String openFrom;
    /**
     * Indexes into the nested SingletonHI form (question, answer, sub item, sub-sub item), used
     * only by the appFormSubHealth case. Each is 0 when its argument is missing, since
     * Bundle.getInt defaults to 0.
     */
    private Integer questionPosition, answersPosition, subPosition, subSubPosition;

    /**
     * Last picked day, 0-based month and year, filled from the picker when Set is pressed.
     */
    private int day;
    private int month;
    private int year;




    /**
     * A listener set here is replaced in onClick whenever openFrom is fragment or activity.
     */
    public void setOnBackDateSpinnerListener(OnBackDateSpinnerListener clickListener) {
        onBackDateSpinnerListener = clickListener;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        openFrom = bundle.getString("openFrom");
        birth = bundle.getString("birth");
        questionPosition = bundle.getInt("questionPosition");
        answersPosition = bundle.getInt("answersPosition");
        subPosition = bundle.getInt("subPosition");
        subSubPosition = bundle.getInt("subSubPosition");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_date_picker_spinner, container, false);

        initInstances(view, savedInstanceState);
        return view;
    }

    private void initInstances(View view, Bundle savedInstanceState) {

        initFindViewByID(view);

        // yearInst feeds the minimum-age and end-of-year limits. dateInst holds today's day, month
        // and year as strings split from dd/MM/yyyy.
        int yearInst = Calendar.getInstance().get(Calendar.YEAR);
        int month = Calendar.getInstance().get(Calendar.MONTH);
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);

        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        String currentDate = sdf.format(cal.getTime());
        String [] dateInst = currentDate.split("/");

        // A blank birth argument only blocks future dates. Each named birth value below sets its
        // own limits. An unmatched value other than birth or birthPAInsurer sets none.
        if(!StringUtils.isBlank(birth)){
            if(birth.equals("birthDynamic") || birth.equals(getResources().getString(R.string.txt_first_driver)) ||
                    birth.equals(getResources().getString(R.string.txt_second_driver)) || birth.equals(getResources().getString(R.string.txt_second_driver))
                    || birth.equals("birthDynamicDriver1") || birth.equals("birthDynamicDriver2")) {
                // Keeps today's day and month and takes 18 from the year, so the latest selectable
                // date makes the person at least 18 today; for example 07/03/Y becomes
                // 07/03/(Y-18).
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
            }else if(birth.equals("birthInsurer")){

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

                // The 18-year limit set above stays when no package is selected. With a package,
                // its minimum age replaces 18, and 18 is used again when the package has no
                // minimum age. For a minimum age of 20, the latest birth date becomes today's day
                // and month in yearInst minus 20.
                String minAgeInst = null;
                Singleton.getInstance();
                if(Singleton.getPackageSelect() != null){
                    Singleton.getInstance();
                    if(Singleton.getPackageSelect().getMinAge() != null){
                        Singleton.getInstance();
                        minAgeInst = dateInst[0] + "/" + dateInst[1] + "/" + (yearInst - Singleton.getPackageSelect().getMinAge().intValue());
                    }else{
                        minAgeInst = dateInst[0] + "/" + dateInst[1] + "/" + (yearInst - 18);
                    }
                }

                if(!StringUtils.isBlank(minAgeInst)){
                    SimpleDateFormat simpleFormatAge = new SimpleDateFormat("dd/MM/yyyy");
                    Date dateValueAge = null;
                    try {
                        dateValueAge = simpleFormatAge.parse(minAgeInst);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    long min_year_age = dateValueAge.getTime();
                    datePicker.setMaxDate(min_year_age);
                }

            }else if(birth.equals("birthTAInsurer")){
                // The range comes from the SingletonTA package. The latest date is today minus the
                // minimum age in years, and the earliest is today minus the maximum age. Both ages
                // are strings parsed as integers; with ages 1 and 70 the picker spans 70 years
                // back to 1 year back.
                SimpleDateFormat simpleFormatFrom = new SimpleDateFormat("dd/MM/yyyy");
                Calendar c = Calendar.getInstance();
                Date dNow = new Date(System.currentTimeMillis());
                SimpleDateFormat ft = new SimpleDateFormat ("dd/MM/yyyy");
                String currentDateAge = ft.format(dNow);

                try {
                    // Formatting to dd/MM/yyyy and parsing back drops the time of day, so each
                    // limit falls at midnight at the start of its day.
                    c.setTime(simpleFormatFrom.parse(currentDateAge));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                SingletonTA.getInstance();
                c.add(Calendar.YEAR, -Integer.parseInt(SingletonTA.getPackageSelect().getMinAge()));
                String minAgeYearInst = simpleFormatFrom.format(c.getTime());

                Date dateValueAge = null;
                try {
                    dateValueAge = simpleFormatFrom.parse(minAgeYearInst);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                long min_year_age = dateValueAge.getTime();
                datePicker.setMaxDate(min_year_age);

                try {
                    // c was moved back by the minimum age, so it is reset to today before the
                    // maximum age is subtracted; without this reset the two offsets would add up.
                    c.setTime(simpleFormatFrom.parse(currentDateAge));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                SingletonTA.getInstance();
                c.add(Calendar.YEAR, -Integer.parseInt(SingletonTA.getPackageSelect().getMaxAge()));
                String maxAgeYearInst = simpleFormatFrom.format(c.getTime());

                dateValueAge = null;
                try {
                    dateValueAge = simpleFormatFrom.parse(maxAgeYearInst);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                long max_year_age = dateValueAge.getTime();
                datePicker.setMinDate(max_year_age);
            }else if(birth.equals("dateAccident")){
                // An accident date may be any day up to today, with the format and parse round
                // trip cutting the limit at today's midnight.
                SimpleDateFormat simpleFormatFrom = new SimpleDateFormat("dd/MM/yyyy");
                Date dNow = new Date(System.currentTimeMillis());
                SimpleDateFormat ft = new SimpleDateFormat ("dd/MM/yyyy");
                String currentDateAge = ft.format(dNow);
                Date dateNow = null;
                try {
                     dateNow = simpleFormatFrom.parse(currentDateAge);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                long maxDate = dateNow.getTime();
                datePicker.setMaxDate(maxDate);
            }else if(birth.equals("appFormSubHealth")){
                // Reuses currentDate from above to give the same up-to-today limit as
                // dateAccident.
                SimpleDateFormat simpleFormatFrom = new SimpleDateFormat("dd/MM/yyyy");
                Date dateNow = null;
                try {
                    dateNow = simpleFormatFrom.parse(currentDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                long maxDate = dateNow.getTime();
                datePicker.setMaxDate(maxDate);
            }else{
                // 31 December of the current year, applied as the maximum only for birth and
                // birthPAInsurer.
                String birthDate = "31/12/" + yearInst;
                SimpleDateFormat simpleFormat = new SimpleDateFormat("dd/MM/yyyy");
                Date dateValue = null;
                try {
                    dateValue = simpleFormat.parse(birthDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                long min_year = dateValue.getTime();
                if(birth.equals("birth") || birth.equals("birthPAInsurer")) {
                    datePicker.setMaxDate(min_year);
                }
            }
        }else{
            datePicker.setMaxDate(System.currentTimeMillis());
        }


        // Spinner mode on every API level except Android 7.0 (N), where the calendar view is shown
        // instead.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N) {
            datePicker.setCalendarViewShown(false);
            datePicker.setSpinnersShown(true);
        } else {
            datePicker.setCalendarViewShown(true);
            datePicker.setSpinnersShown(false);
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
            // equals is called on the literal, so a null birth simply fails the test and takes the
            // listener path.
            if("appFormSubHealth".equals(birth)){

                day = datePicker.getDayOfMonth();
                month = datePicker.getMonth();
                year = datePicker.getYear();

                Log.e("dateSpinner", day + " " + month + " " + year);
                // Builds yyyy-MM-dd by hand. DatePicker months start at 0, so month+1 is used, and
                // single digits get a leading zero: month index 2 becomes -03 and day 7 becomes
                // -07.
                String date = String.valueOf(year);

                if(String.valueOf(month+1).length() < 2){
                    date += "-0"+(month+1);
                }else{
                    date += "-"+(month+1);
                }

                if(String.valueOf(day).length() < 2){
                    date += "-0"+(day);
                }else{
                    date += "-"+(day);
                }

                SingletonHI.getInstance();
                // Stores the string as the temporary value of the addressed sub-sub entry. The
                // static adapter on QuotationHIApplicationFormFragment is refreshed only when it
                // is set.
                SingletonHI.getRequestAppFormList().getAppform().get(questionPosition).getQuestion()
                        .get(answersPosition).getAnswer().get(subPosition).getSub()
                        .get(subSubPosition).setValueTemp(date);
                if(QuotationHIApplicationFormFragment.healthAdapter != null){
                    QuotationHIApplicationFormFragment.healthAdapter.notifyDataSetChanged();
                }

                getDialog().dismiss();

            }else{
                day = datePicker.getDayOfMonth();
                month = datePicker.getMonth();
                year = datePicker.getYear();

                // The listener lookup is repeated at click time. If openFrom is neither value, the
                // listener from the setter or onAttach is used.
                if("fragment".equals(openFrom)) {
                    onBackDateSpinnerListener = (OnBackDateSpinnerListener) getTargetFragment();
                }else if("activity".equals(openFrom)){
                    onBackDateSpinnerListener = (OnBackDateSpinnerListener) getActivity();
                }

                // month+1 turns the picker's 0-based month into 1 to 12 for the listener.
                onBackDateSpinnerListener.sendOnBackDateSpinnerListener(day, month+1, year);

                // The log indexes MONTH_TH with the 0-based month.
                Log.e("dateSpinner", day + " " + Constants.MONTH_TH[month] + " " + year);

                getDialog().dismiss();
            }
        }
    }


    /**
     * onAttach runs before onCreate, so on first attach openFrom is still null and the lookup is
     * skipped. A failed cast is only logged, leaving the listener as it was.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            if (!StringUtils.isBlank(openFrom)) {
                if (openFrom.equals("fragment")) {
                    onBackDateSpinnerListener = (OnBackDateSpinnerListener) getTargetFragment();
                } else if (openFrom.equals("activity")) {
                    onBackDateSpinnerListener = (OnBackDateSpinnerListener) getActivity();
                }
            }
        } catch (ClassCastException e) {
            Log.d("TAG", "onAttach: ClassCastException: " + e.getMessage());
        }
    }

    public interface OnBackDateSpinnerListener {
        void sendOnBackDateSpinnerListener(int day, int month, int year);
    }
}
