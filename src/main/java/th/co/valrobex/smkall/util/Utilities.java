package th.co.valrobex.smkall.util;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

public class Utilities {

    /**
     * Epoch milliseconds as "d MMM yyyy": Thai short month and Buddhist-era year when lang is
     * "th", English otherwise.
     */
    public static String getThaiShortDate(long date, String lang) {
        boolean thai = "th".equalsIgnoreCase(lang);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        String month = new DateFormatSymbols(thai ? new Locale("th") : Locale.ENGLISH).getShortMonths()[calendar.get(Calendar.MONTH)];
        return calendar.get(Calendar.DAY_OF_MONTH) + " " + month + " " + (calendar.get(Calendar.YEAR) + (thai ? 543 : 0));
    }
}
