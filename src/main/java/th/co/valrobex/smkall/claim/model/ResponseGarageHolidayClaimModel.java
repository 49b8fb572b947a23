/*
 * Parsed garage calendar reply in two lists: holiday dates, and working days with opening and
 * closing times. Both lists stay null when their key is missing.
 */
package th.co.valrobex.smkall.claim.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseGarageHolidayClaimModel {

    @SerializedName("holiday")
    @Expose
    private List<Holiday> holiday = null;
    @SerializedName("working")
    @Expose
    private List<Working> working = null;

    public List<Holiday> getHoliday() {
        return holiday;
    }

    public List<Working> getWorking() {
        return working;
    }

    /**
     * A single date string per holiday, kept exactly as the server sent it.
     */
    public static class Holiday {

        @SerializedName("holidayDate")
        @Expose
        private String holidayDate;

        public String getHolidayDate() {
            return holidayDate;
        }
    }

    /**
     * One working day. date, openTime and closeTime are plain strings with no parsing or range
     * checks, so any comparison against a chosen time is the caller's job.
     */
    public static class Working {

        @SerializedName("date")
        @Expose
        private String date;
        @SerializedName("openTime")
        @Expose
        private String openTime;
        @SerializedName("closeTime")
        @Expose
        private String closeTime;

        public String getDate() {
            return date;
        }

        public String getOpenTime() {
            return openTime;
        }

        public String getCloseTime() {
            return closeTime;
        }
    }
}
