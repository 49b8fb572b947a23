package th.co.valrobex.smkall.claim.helper;

/**
 * Receives the result of FetchURL: values[0] is the route as a PolylineOptions.
 */
public interface TaskLoadedCallback {
    void onTaskDone(Object... values);
}
