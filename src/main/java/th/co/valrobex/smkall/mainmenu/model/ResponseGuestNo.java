/*
 * Holds one guest number string, with a plain getter and setter.
 */
package th.co.valrobex.smkall.mainmenu.model;

public class ResponseGuestNo {
    private String guestNo;

    public String getGuestNo() {
        return guestNo;
    }

    public void setGuestNo(String guestNo) {
        this.guestNo = guestNo;
    }
}
