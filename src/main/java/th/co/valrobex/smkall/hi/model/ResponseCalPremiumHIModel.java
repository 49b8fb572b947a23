package th.co.valrobex.smkall.hi.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseCalPremiumHIModel {

    @SerializedName("resultCode")
    @Expose
    private String resultCode;
    @SerializedName("resultDesc")
    @Expose
    private String resultDesc;
    @SerializedName("packages")
    @Expose
    private List<Package> packages = null;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public List<Package> getPackages() {
        return packages;
    }

    public static class Package {

        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("insure")
        @Expose
        private Double insure;
        @SerializedName("premium")
        @Expose
        private ResponseProductHIModel.Premium premium;

        public String getName() {
            return name;
        }

        public Double getInsure() {
            return insure;
        }

        public ResponseProductHIModel.Premium getPremium() {
            return premium;
        }
    }
}
