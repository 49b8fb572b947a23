package th.co.valrobex.smkall.claim.model;

/**
 * One appointment time slot on screen: the time from ResponseTimeAppointModel and whether the
 * user picked it ("Y").
 */
public class ResponseTimeAppointMappingModel {

    private String time;
    private String selected;

    public ResponseTimeAppointMappingModel(String time, String selected) {
        this.time = time;
        this.selected = selected;
    }

    public String getTime() {
        return time;
    }

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }
}
