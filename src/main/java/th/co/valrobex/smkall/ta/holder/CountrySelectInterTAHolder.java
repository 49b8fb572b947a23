/*
 * Holds the views of one selected-country card row so an adapter can fill them. It sets up no
 * click handling itself, so any reaction to the delete image must be wired by the caller through
 * getBtnDel.
 */
package th.co.valrobex.smkall.ta.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import th.co.valrobex.smkall.R;

public class CountrySelectInterTAHolder extends RecyclerView.ViewHolder {

    private CardView content;
    private ImageView btnDel;
    private TextView txtCountry;

    public CardView getContent() {
        return content;
    }

    public void setContent(CardView content) {
        this.content = content;
    }

    public ImageView getBtnDel() {
        return btnDel;
    }

    public void setBtnDel(ImageView btnDel) {
        this.btnDel = btnDel;
    }

    public TextView getTxtCountry() {
        return txtCountry;
    }

    public void setTxtCountry(TextView txtCountry) {
        this.txtCountry = txtCountry;
    }

    /**
     * Each lookup returns null if the inflated layout lacks that id. The setters only swap the
     * cached reference and do not touch the layout.
     */
    public CountrySelectInterTAHolder(View itemView) {
        super(itemView);

        content = itemView.findViewById(R.id.content);
        btnDel = itemView.findViewById(R.id.btn_del);
        txtCountry = itemView.findViewById(R.id.txt_country);
    }
}
