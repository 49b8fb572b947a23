/*
 * Holds a quotation number and an insurance type, which PullQuotationAdapter reads to fill one
 * list row.
 */
package th.co.valrobex.smkall.quotation.model;

public class QuotationDao {
    private String quotationNo;
    private String insurancetype;

    /**
     * Leaves both fields null until the setters run.
     */
    public QuotationDao() {
    }

    public QuotationDao(String quotationno, String insurancetype) {
        this.quotationNo = quotationno;
        this.insurancetype = insurancetype;
    }

    public String getQuotationNo() {
        return quotationNo;
    }

    public void setQuotationNo(String quotationno) {
        this.quotationNo = quotationno;
    }

    public String getInsurancetype() {
        return insurancetype;
    }

    public void setInsurancetype(String insurancetype) {
        this.insurancetype = insurancetype;
    }



}
