/*
 * Keeps the views of one RecyclerView row, found once when the holder is created, so the adapter
 * can bind a close button, two camera images, a note field in a scroll container and a title
 * without searching the layout again.
 */
package th.co.valrobex.smkall.claim.holder;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import lombok.Getter;
import th.co.valrobex.smkall.R;

/**
 * Lombok emits one public getter per field, for example getImgCameraDefault(), and callers reach
 * the views only through these.
 */
@Getter
public class PolicyClaimDetailMOSrc003Holder extends RecyclerView.ViewHolder {

    private ImageView btnClose,imgCamera,imgCameraDefault;
    private NestedScrollView contentNote;
    private EditText edtNote;
    private LinearLayout rootView;
    private TextView txtTitle;

    public PolicyClaimDetailMOSrc003Holder(View itemView) {
        super(itemView);
        this.btnClose = itemView.findViewById(R.id.btn_close);
        this.imgCamera = itemView.findViewById(R.id.img_camera);
        this.imgCameraDefault = itemView.findViewById(R.id.img_camera_default);
        this.contentNote = itemView.findViewById(R.id.nest_edt_note);
        this.edtNote = itemView.findViewById(R.id.edt_note);
        this.rootView = itemView.findViewById(R.id.root_view);
        this.txtTitle = itemView.findViewById(R.id.txt_title);
    }
}
