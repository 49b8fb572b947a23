/*
 * Reports a tap on a list row together with its adapter position.
 */
package th.co.valrobex.smkall.callback;

import android.view.View;

public interface ItemClickCallBack {
    void onClick(View view, int position);
}
