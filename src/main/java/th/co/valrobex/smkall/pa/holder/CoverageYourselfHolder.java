/*
 * Caches the check image, the title, a nested RecyclerView and the title container of one list
 * row. A tap on the row reaches ItemClickCallBack with the row's adapter position. The caller
 * fills the nested list and the other views through the getters.
 */
package th.co.valrobex.smkall.pa.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;

public class CoverageYourselfHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private ImageView imgCheck;
    private TextView txtTitle;
    private RecyclerView recyclerview;
    private RelativeLayout content;
    private ItemClickCallBack mListener;

    public ImageView getImgCheck() {
        return imgCheck;
    }

    public void setImgCheck(ImageView imgCheck) {
        this.imgCheck = imgCheck;
    }

    public TextView getTxtTitle() {
        return txtTitle;
    }

    public void setTxtTitle(TextView txtTitle) {
        this.txtTitle = txtTitle;
    }

    public RecyclerView getRecyclerview() {
        return recyclerview;
    }

    public void setRecyclerview(RecyclerView recyclerview) {
        this.recyclerview = recyclerview;
    }

    public RelativeLayout getContent() {
        return content;
    }

    public void setContent(RelativeLayout content) {
        this.content = content;
    }

    public CoverageYourselfHolder(View itemView, ItemClickCallBack listener) {
        super(itemView);
        this.mListener = listener;
        itemView.setOnClickListener(this);
        imgCheck = itemView.findViewById(R.id.img_check);
        txtTitle = itemView.findViewById(R.id.txt_title);
        // Only the nested RecyclerView is looked up here, without an adapter or layout manager, so
        // the code that binds the row must set both before the inner list can show anything.
        recyclerview = itemView.findViewById(R.id.recyclerview);
        // The content field is bound to R.id.content_title, not to R.id.content as in the radio
        // holder, so a layout used with this holder needs that id.
        content = itemView.findViewById(R.id.content_title);
    }

    @Override
    public void onClick(View view) {
        mListener.onClick(view, getAdapterPosition());
    }
}
