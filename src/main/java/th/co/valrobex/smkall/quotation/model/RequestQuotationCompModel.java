/*
 * Request body carrying three codes that Gson writes under the keys in the annotations. The values
 * come from the constructor or setters with no checks. With Gson's default settings, null values
 * are left out of the JSON and empty ones are sent as they are.
 */
package th.co.valrobex.smkall.quotation.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestQuotationCompModel {

    @SerializedName("carCode")
    @Expose
    private String carCode;

    @SerializedName("productCode")
    @Expose
    private String productCode;


    @SerializedName("packageCode")
    @Expose
    private String packageCode;

    public RequestQuotationCompModel(String carCode, String productCode, String packageCode) {
        this.carCode = carCode;
        this.productCode = productCode;
        this.packageCode = packageCode;
    }

    public String getCarCode() {
        return carCode;
    }

    public void setCarCode(String carCode) {
        this.carCode = carCode;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getPackageCode() {
        return packageCode;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }
}
