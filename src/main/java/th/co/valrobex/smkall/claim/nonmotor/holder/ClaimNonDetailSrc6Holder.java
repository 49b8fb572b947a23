/*
 * Caches a row's check box and its label, a detail block and three edit fields, all found by id in
 * the constructor, so an adapter can bind them and read back the typed values.
 */
package th.co.valrobex.smkall.claim.nonmotor.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import th.co.valrobex.smkall.R;

public class ClaimNonDetailSrc6Holder extends RecyclerView.ViewHolder {
    private LinearLayout contentDetail;
    private CheckBox chkBox;
    private EditText edtDetail, edtPrice;
    private EditText edtInsure;
    private TextView txtChk;

    public CheckBox getChkBox() {
        return chkBox;
    }

    public EditText getEdtDetail() {
        return edtDetail;
    }

    public EditText getEdtPrice() {
        return edtPrice;
    }

    public LinearLayout getContentDetail() {
        return contentDetail;
    }

    public EditText getEdtInsure() { return edtInsure; }

    public TextView getTxtChk() {
        return txtChk;
    }

    public ClaimNonDetailSrc6Holder(@NonNull View itemView) {
        super(itemView);

        contentDetail = itemView.findViewById(R.id.content_detail);
        chkBox = itemView.findViewById(R.id.chk_box);
        edtDetail = itemView.findViewById(R.id.edt_detail);
        edtPrice = itemView.findViewById(R.id.edt_price);
        txtChk = itemView.findViewById(R.id.txt_chk);
        edtInsure = itemView.findViewById(R.id.edt_insure);
        // The edtInsure field is disabled as soon as it is found, so the user cannot type in it
        // and any value must be set from code. If the layout has no edt_insure view, this call
        // throws a NullPointerException and the holder cannot be built.
        edtInsure.setEnabled(false);

    }
}
