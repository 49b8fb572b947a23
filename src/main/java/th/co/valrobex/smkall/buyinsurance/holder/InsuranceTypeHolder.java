/*
 * Holds one row's image, two text views and frame, looked up by id in the row view, and reports a
 * tap anywhere on the row to the supplied ItemClickCallBack with the row's adapter position. The
 * getters and setters let an adapter read or replace those cached views while binding.
 */
package th.co.valrobex.smkall.buyinsurance.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;

public class InsuranceTypeHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    /**
     * Must be non-null by the time the row is tapped, since onClick calls it directly.
     */
    private ItemClickCallBack mListener;
    private ImageView imgInsure;
    private TextView txtInsure;
    private TextView txtInsure2;

    public ImageView getImgInsure() {
        return imgInsure;
    }

    public void setImgInsure(ImageView imgInsure) {
        this.imgInsure = imgInsure;
    }

    public TextView getTxtInsure() {
        return txtInsure;
    }

    public void setTxtInsure(TextView txtInsure) {
        this.txtInsure = txtInsure;
    }

    public TextView getTxtInsure2() {
        return txtInsure2;
    }

    public void setTxtInsure2(TextView txtInsure2) {
        this.txtInsure2 = txtInsure2;
    }

    public FrameLayout getContent() {
        return content;
    }

    public void setContent(FrameLayout content) {
        this.content = content;
    }

    private FrameLayout content;

    public InsuranceTypeHolder(@NonNull View itemView, ItemClickCallBack listener) {
        super(itemView);
        this.mListener = listener;
        // The holder itself is the click target for the whole row, so a tap anywhere on itemView
        // goes to onClick.
        itemView.setOnClickListener(this);

        // Views are looked up once here so binding can reuse them; an id absent from the inflated
        // layout leaves its field null.
        imgInsure = itemView.findViewById(R.id.img_insure);
        txtInsure = itemView.findViewById(R.id.txt_insure);
        txtInsure2 = itemView.findViewById(R.id.txt_insure2);
        content = itemView.findViewById(R.id.content);
    }

    @Override
    public void onClick(View v) {
        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) if the row is being removed or
        // the data changed before the next layout; the callback receives that value unchanged.
        mListener.onClick(v, getAdapterPosition());
    }
}
