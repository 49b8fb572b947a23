/*
 * Gson target for a reply with an overall result code and description and a list of Description
 * entries. Each entry has its own result code, description and error code alongside a customer's
 * first name, last name and ID card number. All fields are read-only and filled by Gson.
 */
package th.co.valrobex.smkall.ta.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseConfirmBuyModel {

    @SerializedName("resultCode")
    @Expose
    private String resultCode;
    @SerializedName("resultDesc")
    @Expose
    private String resultDesc;
    @SerializedName("description")
    @Expose
    private List<Description> description = null;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public List<Description> getDescription() {
        return description;
    }

    /**
     * Its resultCode and resultDesc are separate from the outer ones, so checking only the
     * top-level code does not reveal the outcome of each entry.
     */
    public static class Description {

        @SerializedName("resultCode")
        @Expose
        private String resultCode;
        @SerializedName("resultDesc")
        @Expose
        private String resultDesc;
        @SerializedName("custFName")
        @Expose
        private String custFName;
        @SerializedName("custLName")
        @Expose
        private String custLName;
        @SerializedName("custIdCard")
        @Expose
        private String custIdCard;
        @SerializedName("errorCode")
        @Expose
        private String errorCode;

        public String getResultCode() {
            return resultCode;
        }

        public String getResultDesc() {
            return resultDesc;
        }

        public String getCustFName() {
            return custFName;
        }

        public String getCustLName() {
            return custLName;
        }

        public String getCustIdCard() {
            return custIdCard;
        }

        public String getErrorCode() {
            return errorCode;
        }
    }
}
