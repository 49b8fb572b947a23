/*
 * Delivers the positions of all chosen rows in one call.
 */
package th.co.valrobex.smkall.callback;

import java.util.List;

public interface RecyclerCilckListPositionCallback {
    void setSelectedListIndex(List<Integer> index);
}
