/*
 * Builds a compound Android view for one inspection photo: a title, a status icon, a camera image,
 * an editable note, a status text and a staff comment block, all inflated from one layout. Every
 * constructor runs setup, which inflates the layout, binds the child views, applies the XML title
 * and default image, and then picks the note background from the staff block's initial visibility.
 * Callers then drive the view through setters. A base64 string is decoded into the camera image,
 * and getImageBase64 turns the shown image back into base64 JPEG. Showing or hiding the staff
 * block does not restyle the note background, so the matching background setter must be called as
 * well.
 */
package th.co.valrobex.smkall.carinspec.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.service.helpers.CMBitmapHelper;

public class CustomCameraView extends FrameLayout {

    private String title;
    private Drawable cameraDefault;
    // element
    private TextView txtTitle;
    private ImageView imgStatus;
    private ImageView imgCamera;
    private EditText edtNote;
    private LinearLayout contentStaff;
    private TextView txtStaffComment;
    private NestedScrollView nestEdtNote;
    private TextView txtInspecStatus;



    public ImageView getImgCamera() {
        return imgCamera;
    }

    public ImageView getImgStatus() {
        return imgStatus;
    }

    public CustomCameraView(@NonNull Context context) {
        super(context);
        // No AttributeSet is passed here, so setupStyleable skips its work and the title and image
        // keep whatever the layout file declares.
        setup(null);
    }

    public CustomCameraView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setup(attrs);
    }

    public CustomCameraView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(attrs);
    }

    public CustomCameraView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setup(attrs);
    }


    /**
     * Order matters. inflate must run before bindView or findViewById finds no children, and
     * bindView must run before setupStyleable and setupLayout, because both use the bound views.
     */
    private void setup(AttributeSet attrs){
        inflate(getContext(),R.layout.custom_camera_view,this);
        bindView();
        setupStyleable(attrs);
        setupLayout();
    }

    /**
     * Reads the staff block's visibility as declared in the layout at inflation. Later calls to
     * showContentStaff or hideContentStaff do not re-run this.
     */
    private void setupLayout(){
        if(contentStaff.getVisibility() == View.VISIBLE){
            nestEdtNote.setBackground(getResources().getDrawable(R.drawable.shape_fade_grey));
        }else{
            nestEdtNote.setBackground(getResources().getDrawable(R.drawable.shape_fade_grey_radius_bottom));
        }
    }

    private void setupStyleable(AttributeSet attrs){
        if(attrs != null){
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CustomCameraView);
            // index 1: title text, index 0: default camera image
            this.title = ta.getString(1);
            // getDrawable returns null when the attribute is absent. That null is still passed to
            // setImgCameraDefault, which clears any image the layout set.
            this.cameraDefault = ta.getDrawable(0);
            // The TypedArray goes back to the pool here and must not be read after this line.
            ta.recycle();
            setTxtTitle(this.title);
            setImgCameraDefault(this.cameraDefault);
        }
    }

    private void bindView(){
        txtTitle = findViewById(R.id.edt_title);
        imgStatus = findViewById(R.id.img_status);
        imgCamera = findViewById(R.id.img_camera);
        edtNote = findViewById(R.id.edt_note);
        contentStaff = findViewById(R.id.content_for_staff);
        txtStaffComment = findViewById(R.id.txt_staff_comment);
        nestEdtNote = findViewById(R.id.nest_edt_note);
        txtInspecStatus = findViewById(R.id.txt_inspec_status);
    }

    /* ****** Get Set started ****** */

    public void setTxtInspecStatus(String string){
        txtInspecStatus.setText(string);
    }

    public String getTxtInspecStatus(){
        return txtInspecStatus.getText().toString();
    }

    public void setTxtTitle(String title){
        txtTitle.setText(title);
    }

    public String getTxtTitle(){
        return txtTitle.getText().toString();
    }

    public void setImgCameraDefault(Drawable resource){
        imgCamera.setImageDrawable(resource);
    }

    public void setImgStatus(Drawable resource){
        imgStatus.setImageDrawable(resource);
    }

    public void hideImgStatus(){
        imgStatus.setVisibility(View.GONE);
    }

    public void showImgStatus(){
        imgStatus.setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE and GONE both give false.
     */
    public boolean getVisibilityImgStatus(){
        return imgStatus.getVisibility() == View.VISIBLE;
    }

    /**
     * Decoding runs at once on the calling thread and throws IllegalArgumentException on malformed
     * base64. Glide then loads the bytes asynchronously, so imgCamera can still show the old
     * drawable right after this returns.
     */
    public void setImgCamera(String base64){
        byte[] decodedString = Base64.decode(base64, Base64.DEFAULT);
        Glide.with(getContext())
                .load(decodedString).into(imgCamera);
    }

    public String getEdtNote(){
        return edtNote.getText().toString();
    }

    public String getTxtStaffComment(){
        return txtStaffComment.getText().toString();
    }

    public void setEdtNote(String textEdtNote){
        edtNote.setText(textEdtNote);
    }

    /**
     * No method in this class re-enables the note, so this stays in effect for the life of the
     * view.
     */
    public void setEnableFalseEdtNote(){
        edtNote.setEnabled(false);
    }

    public void setTxtStaffComment(String textTxtNote){
        txtStaffComment.setText(textTxtNote);
    }

    public void showContentStaff(){
        contentStaff.setVisibility(View.VISIBLE);
    }

    public void hideContentStaff(){
        contentStaff.setVisibility(View.GONE);
    }

    /**
     * Applies the same background that setupLayout chooses when the staff block is visible.
     * setNestEdtNoteDontRadiusBg applies the one used when the block is hidden.
     */
    public void setNestEdtNoteRadiusBg(){
        nestEdtNote.setBackground(getResources().getDrawable(R.drawable.shape_fade_grey));
    }

    public void setNestEdtNoteDontRadiusBg(){
        nestEdtNote.setBackground(getResources().getDrawable(R.drawable.shape_fade_grey_radius_bottom));
    }

    /**
     * Requires imgCamera to hold a BitmapDrawable. An empty view gives a null drawable and the
     * call fails, and any other drawable type fails the cast. Calling this right after
     * setImgCamera may encode the previous image while Glide is still loading. The bitmap passes
     * through CMBitmapHelper.shrinkBitmap with 1024 and 0, is compressed as JPEG at quality 100,
     * and is encoded with Base64.DEFAULT, which inserts line breaks; setImgCamera decodes that
     * form back.
     */
    public String getImageBase64(){
        final int width_cell = 1024;
        Bitmap bitmap = CMBitmapHelper.shrinkBitmap(
                ((BitmapDrawable) imgCamera.getDrawable()).getBitmap(),
                width_cell, 0);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        return  Base64.encodeToString(byteArray, Base64.DEFAULT);
    }
}
