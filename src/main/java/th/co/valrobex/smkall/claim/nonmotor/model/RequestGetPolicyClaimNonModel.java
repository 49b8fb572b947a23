/*
 * Carries four String values, productCode, idCardNo, policyNo and subCls, as a Gson-mapped request
 * body, filled through the constructor or setters with no other logic.
 */
package th.co.valrobex.smkall.claim.nonmotor.model;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestGetPolicyClaimNonModel {

    @SerializedName("productCode")
    @Expose
    private String productCode;
    @SerializedName("idCardNo")
    @Expose
    private String idCardNo;
    @SerializedName("policyNo")
    @Expose
    private String policyNo;
    @SerializedName("subCls")
    @Expose
    private String subCls;

    /**
     * All four parameters are Strings in the order productCode, idCardNo, policyNo, subCls, so
     * swapped arguments compile and land under the wrong keys. Any of them may be null, and a null
     * value is left out of the JSON under default Gson settings.
     */
    public RequestGetPolicyClaimNonModel(@Nullable String productCode, @Nullable String idCardNo, @Nullable String policyNo, @Nullable String subCls) {
        this.productCode = productCode;
        this.idCardNo = idCardNo;
        this.policyNo = policyNo;
        this.subCls = subCls;
    }

    @Nullable
    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(@Nullable String productCode) {
        this.productCode = productCode;
    }

    @Nullable
    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(@Nullable String idCardNo) {
        this.idCardNo = idCardNo;
    }

    @Nullable
    public String getPolicyNo() {
        return policyNo;
    }

    public void setPolicyNo(@Nullable String policyNo) {
        this.policyNo = policyNo;
    }

    @Nullable
    public String getSubCls() {
        return subCls;
    }

    public void setSubCls(@Nullable String subCls) {
        this.subCls = subCls;
    }

}
