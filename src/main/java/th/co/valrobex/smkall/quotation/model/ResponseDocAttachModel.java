package th.co.valrobex.smkall.quotation.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Attachments stored for a quotation. Each item has the shape of the DocAttach sent with it.
 */
public class ResponseDocAttachModel {

    @SerializedName("docAttachs")
    @Expose
    private List<RequestQuotationDataModel.DocAttach> docAttachs;

    public List<RequestQuotationDataModel.DocAttach> getDocAttachs() {
        return docAttachs;
    }
}
