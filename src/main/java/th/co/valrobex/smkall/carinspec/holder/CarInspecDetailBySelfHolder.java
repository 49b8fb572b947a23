/*
 * Holds the views of one photo row for the detail adapter: title and note edit fields, the note's
 * scroll container, the staff comment area, a status image and the camera image. The constructor
 * looks up each view by id once in the inflated row, and the adapter then reaches them through
 * getters on every bind. Only the camera image gets a click listener. Its taps go to the supplied
 * ItemClickCallBack together with the row's adapter position.
 */
package th.co.valrobex.smkall.carinspec.holder;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;

public class CarInspecDetailBySelfHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    private EditText edtTitle;
    private ImageView imgStatus;
    private ImageView imgCamera;
    private NestedScrollView nestEdtNote;
    private EditText edtNote;
    private LinearLayout contentForStaff;
    private TextView txtStaffComment;

    private ItemClickCallBack mListener;

    /**
     * Each getter and setter pair exposes one looked-up view. A setter only replaces the stored
     * reference and does not change the row's layout.
     */
    public EditText getEdtTitle() {
        return edtTitle;
    }

    public void setEdtTitle(EditText edtTitle) {
        this.edtTitle = edtTitle;
    }

    public TextView getTxtStaffComment() {
        return txtStaffComment;
    }

    public void setTxtStaffComment(TextView txtStaffComment) {
        this.txtStaffComment = txtStaffComment;
    }

    public ImageView getImgStatus() {
        return imgStatus;
    }

    public void setImgStatus(ImageView imgStatus) {
        this.imgStatus = imgStatus;
    }

    public ImageView getImgCamera() {
        return imgCamera;
    }

    public void setImgCamera(ImageView imgCamera) {
        this.imgCamera = imgCamera;
    }

    public NestedScrollView getNestEdtNote() {
        return nestEdtNote;
    }

    public void setNestEdtNote(NestedScrollView nestEdtNote) {
        this.nestEdtNote = nestEdtNote;
    }

    public EditText getEdtNote() {
        return edtNote;
    }

    public void setEdtNote(EditText edtNote) {
        this.edtNote = edtNote;
    }

    public LinearLayout getContentForStaff() {
        return contentForStaff;
    }

    public void setContentForStaff(LinearLayout contentForStaff) {
        this.contentForStaff = contentForStaff;
    }

    /**
     * Gives access to the callback that onClick forwards camera taps to.
     */
    public ItemClickCallBack getmListener() {
        return mListener;
    }

    public void setmListener(ItemClickCallBack mListener) {
        this.mListener = mListener;
    }

    public CarInspecDetailBySelfHolder(View itemView, ItemClickCallBack listener) {
        super(itemView);

        // Each id is looked up inside itemView, so the inflated row layout has to contain all
        // seven for the getters to return views.
        edtTitle = itemView.findViewById(R.id.edt_title);
        imgStatus = itemView.findViewById(R.id.img_status);
        imgCamera = itemView.findViewById(R.id.img_camera);
        nestEdtNote = itemView.findViewById(R.id.nest_edt_note);
        edtNote = itemView.findViewById(R.id.edt_note);
        contentForStaff = itemView.findViewById(R.id.content_for_staff);
        txtStaffComment = itemView.findViewById(R.id.txt_staff_comment);

        // Stored before the click listener is attached, so onClick always finds the callback that
        // was passed in.
        mListener = listener;

        // Only the camera image is clickable; taps on the text fields or the staff area do not
        // reach the callback.
        imgCamera.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder's position is
        // not yet known, so the callback can receive -1.
        this.mListener.onClick(v, getAdapterPosition());
    }
}
