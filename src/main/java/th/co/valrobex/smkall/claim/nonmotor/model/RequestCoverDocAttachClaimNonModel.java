/*
 * Request body holding a list of codes that Gson writes under the key nmtCode. The list starts as
 * null, so with Gson's default settings the key is left out of the JSON unless a caller sets the
 * list.
 */
package th.co.valrobex.smkall.claim.nonmotor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RequestCoverDocAttachClaimNonModel {

    @SerializedName("nmtCode")
    @Expose
    private List<String> nmtCode = null;

    public List<String> getNmtCode() {
        return nmtCode;
    }

    public void setNmtCode(List<String> nmtCode) {
        this.nmtCode = nmtCode;
    }

}
