/*
 * Shows the photo slots of one claim screen in one of two modes, chosen by the type string given
 * to the constructor. In "AROUND" mode each row is a fixed slot whose title comes from the model's
 * type and seq, and it has no close button or note. In "DAMAGE" mode each row is a removable photo
 * with a note field, and both removing a row and typing a note write straight into the shared
 * singleton damage list. In both modes a row's image is either a URL that Glide loads directly, or
 * an encoded string that is decoded to a bitmap and re-encoded as JPEG bytes for Glide. While a
 * row's imageStatus is blank, tapping either camera view checks the camera and storage
 * permissions, then opens the camera activity with the mode and row index; without permissions it
 * asks for them instead.
 */
package th.co.valrobex.smkall.claim.nonmotor.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;
import java.util.List;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.claim.activities.PolicyClaimDetailMOCameraSurfaceActivity;
import th.co.valrobex.smkall.claim.holder.PolicyClaimDetailMOSrc003Holder;
import th.co.valrobex.smkall.claim.nonmotor.fragment.ClaimNonDetailSrc8Fragment;
import th.co.valrobex.smkall.claim.nonmotor.model.RequestUploadDocAttachClaimNonModel;
import th.co.valrobex.smkall.claim.nonmotor.model.SingletonClaimNon;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.CMBitmapHelper;

public class ClaimNonDetailSrc8Adapter extends RecyclerView.Adapter<PolicyClaimDetailMOSrc003Holder> {
    /**
     * Rows to bind; in DAMAGE mode a removal replaces this with the singleton damage list, so
     * afterwards row count and contents follow that list.
     */
    private List<RequestUploadDocAttachClaimNonModel> listPic;
    private Context context;
    private Activity activity;
    /**
     * Picks the binding branch in onBindViewHolder and the "from" extra in goCameraActivity; a
     * value other than "AROUND" or "DAMAGE" binds nothing and launches with an empty "from".
     */
    private String type;
    /**
     * The Activity is kept separately from the Context because ActivityCompat.requestPermissions
     * needs an Activity to show the permission dialog.
     */
    public ClaimNonDetailSrc8Adapter(Activity activity, Context context, String type ,List<RequestUploadDocAttachClaimNonModel> listPic) {
        this.activity = activity;
        this.context = context;
        this.type = type;
        this.listPic = listPic;
    }

    @NonNull
    @Override
    public PolicyClaimDetailMOSrc003Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_claim_more_pic, parent, false);
        PolicyClaimDetailMOSrc003Holder viewHolder = new PolicyClaimDetailMOSrc003Holder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull PolicyClaimDetailMOSrc003Holder holder,final int position) {
        final RequestUploadDocAttachClaimNonModel model = listPic.get(position);
        // No default case: a row of any other type keeps its inflated layout with no data or
        // listeners.
        switch (type) {
            case "AROUND":
                // The camera image stays hidden until an image actually loads below, so a slot
                // with no photo shows only the default camera view.
                holder.getBtnClose().setVisibility(View.GONE);
                holder.getImgCamera().setVisibility(View.GONE);

                // Only the first row gets a left margin, so the list starts inset from the edge
                // while later rows sit side by side.
                if (position == 0) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Converts 8dp to pixels and rounds; for example a density of 2.75 gives
                    // round(22.0) = 22px, and a density of 1.5 gives 12px.
                    int dp8 = Math.round(8 * context.getResources().getDisplayMetrics().density);
                    layoutParams.setMargins(dp8, 0, 0, 0);
                    holder.getRootView().setLayoutParams(layoutParams);
                }
                // A blank image string leaves the camera image hidden, so the default camera view
                // stays the visible tap target.
                if (!StringUtils.isBlank(model.getImage())) {
                    if (URLUtil.isValidUrl(model.getImage())) {//เช็ดว่าเป็น url หรือปล่าว
                        Glide.with(context).load(model.getImage()).into(holder.getImgCamera());
                        holder.getImgCamera().setVisibility(View.VISIBLE);
                    } else {
                        // A non-URL string is treated as an encoded image; if decoding returns
                        // null, nothing loads and the image stays hidden.
                        Bitmap bitmap = CMBitmapHelper.StringToBitMap(model.getImage());
                        if (bitmap != null) {
                            ByteArrayOutputStream out = new ByteArrayOutputStream();
                            // Re-encodes at JPEG quality 100 so Glide can load the picture from a
                            // byte array.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                            Glide.with(context).load(out.toByteArray()).into(holder.getImgCamera());
                            holder.getImgCamera().setVisibility(View.VISIBLE);
                        }
                    }
                }
                // A type other than the three below leaves the title text as the layout or the
                // previous bind left it.
                if (!StringUtils.isBlank(model.getType())) {
                    switch (model.getType()) {
                        case "ADDR_NO":
                            holder.getTxtTitle().setText(context.getResources().getString(R.string.photo_addr_no));
                            break;
                        case "ADDR_HOUSE":
                            holder.getTxtTitle().setText(context.getResources().getString(R.string.photo_the_whole_house));
                            break;
                        case "BUILDING_PLAN":
                            // Among BUILDING_PLAN slots, only seq 4 gets the "additional" title;
                            // every other seq uses the plain building title.
                            if (model.getSeq() == 4) {
                                holder.getTxtTitle().setText(context.getResources().getString(R.string.photo_building_house_additional));
                            } else {
                                holder.getTxtTitle().setText(context.getResources().getString(R.string.photo_building_house));
                            }
                            break;
                    }
                }
                // A blank imageStatus makes the slot editable; otherwise both listeners are
                // cleared, so a recycled holder cannot keep a handler bound to an earlier row.
                if (StringUtils.isBlank(model.getImageStatus())) {
                    holder.getImgCameraDefault().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Both CAMERA and WRITE_EXTERNAL_STORAGE must be granted; if either is
                            // missing, both are requested together under the shared camera request
                            // code.
                            if ((ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) &&
                                    (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) == PackageManager.PERMISSION_GRANTED) {//มี permission camera เเล้ว
                                goCameraActivity(position);
                            } else {
                                ActivityCompat.requestPermissions(activity,
                                        new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        Constants.getRequestCameraPermission());
                            }
                        }
                    });
                    // The loaded image gets the same handler as the default view, so tapping an
                    // existing photo retakes it for the same position.
                    holder.getImgCamera().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if ((ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) &&
                                    (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) == PackageManager.PERMISSION_GRANTED) {//มี permission camera เเล้ว
                                goCameraActivity(position);
                            } else {
                                ActivityCompat.requestPermissions(activity,
                                        new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        Constants.getRequestCameraPermission());
                            }
                        }
                    });
                } else {
                    holder.getImgCameraDefault().setOnClickListener(null);
                    holder.getImgCamera().setOnClickListener(null);
                }
                break;
            case "DAMAGE":
                // DAMAGE rows always show the note area and start with the close button visible;
                // the camera image is hidden until a picture loads.
                holder.getContentNote().setVisibility(View.VISIBLE);
                holder.getBtnClose().setVisibility(View.VISIBLE);
                holder.getImgCamera().setVisibility(View.GONE);
                if (listPic.size() == 1) {
                    holder.getBtnClose().setVisibility(View.GONE);//ไม่สามารถลบได้หมด ต้องเหลืออย่างน้่อย 1 รูป
                }
                if (position == 0) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    int dp8 = Math.round(8 * context.getResources().getDisplayMetrics().density);
                    layoutParams.setMargins(dp8, 0, 0, 0);
                    holder.getRootView().setLayoutParams(layoutParams);
                }
                if (!StringUtils.isBlank(model.getImage())) {
                    if (URLUtil.isValidUrl(model.getImage())) {//เช็ดว่าเป็น url หรือปล่าว
                        Glide.with(context).load(model.getImage()).into(holder.getImgCamera());
                        holder.getImgCamera().setVisibility(View.VISIBLE);
                    } else {
                        Bitmap bitmap = CMBitmapHelper.StringToBitMap(model.getImage());
                        if (bitmap != null) {
                            ByteArrayOutputStream out = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                            Glide.with(context).load(out.toByteArray()).into(holder.getImgCamera());
                            holder.getImgCamera().setVisibility(View.VISIBLE);
                        }
                    }
                }
                // The previous row's watcher is stored in the tag and removed before setText;
                // otherwise filling the field for this row would fire the old watcher and
                // overwrite the note of the row it was bound to.
                if (holder.getEdtNote().getTag() instanceof TextWatcher) {
                    holder.getEdtNote().removeTextChangedListener((TextWatcher) holder.getEdtNote().getTag());
                    holder.getEdtNote().setTag(null);
                }
                // The text is set while no watcher is attached, so showing the saved remark does
                // not write it back into the lists.
                if (!StringUtils.isBlank(model.getCustRemark())) {
                    holder.getEdtNote().setText(model.getCustRemark().trim());
                } else {
                    holder.getEdtNote().setText("");
                }
                holder.getTxtTitle().setText(context.getResources().getString(R.string.damage_figure_pic));
                // Only rows with a blank imageStatus get editing, removal and camera handlers,
                // plus a fresh note watcher.
                if (StringUtils.isBlank(model.getImageStatus())) {
                    holder.getEdtNote().setEnabled(true);
                    holder.getBtnClose().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // position was captured at bind time. After removing from the shared
                            // singleton list, listPic is re-read from it and all rows are
                            // rebound so captured positions shift down by one and close buttons
                            // are refreshed. The fragment then decides whether adding another
                            // photo is allowed.
                            SingletonClaimNon.getInstance().getRequestUploadByselfDamageClaimNonList().remove(position);
                            // Worked example: with three photos, closing row 1 leaves two; the old
                            // row 2 is rebound as position 1 and keeps its close button because
                            // the size is 2; closing again leaves one row, whose rebind hides the
                            // close button.
                            listPic = SingletonClaimNon.getInstance().getRequestUploadByselfDamageClaimNonList();
                            notifyItemRemoved(position);
                            notifyItemRangeChanged(0, listPic.size());
                            ClaimNonDetailSrc8Fragment.checkShowCanAddDamagePic();
                        }
                    });
                    holder.getImgCameraDefault().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if ((ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) &&
                                    (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) == PackageManager.PERMISSION_GRANTED) {//มี permission camera เเล้ว
                                goCameraActivity(position);
                            } else {
                                ActivityCompat.requestPermissions(activity,
                                        new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        Constants.getRequestCameraPermission());
                            }
                        }
                    });
                    holder.getImgCamera().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if ((ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) &&
                                    (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) == PackageManager.PERMISSION_GRANTED) {//มี permission camera เเล้ว
                                goCameraActivity(position);
                            } else {
                                ActivityCompat.requestPermissions(activity,
                                        new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        Constants.getRequestCameraPermission());
                            }
                        }
                    });

                    // Fires on every keystroke and writes the current text to both the singleton
                    // damage list and this row's model; when the text is blank by
                    // StringUtils.isBlank, both get an empty string instead.
                    TextWatcher noteWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            if (!StringUtils.isBlank(holder.getEdtNote().getText().toString())) {
                                // position is the bind-time index, which stays correct after
                                // removals only because every removal rebinds all rows.
                                SingletonClaimNon.getInstance().getRequestUploadByselfDamageClaimNonList().get(position).setCustRemark(holder.getEdtNote().getText().toString());
                                model.setCustRemark(holder.getEdtNote().getText().toString());
                            } else {
                                SingletonClaimNon.getInstance().getRequestUploadByselfDamageClaimNonList().get(position).setCustRemark("");
                                model.setCustRemark("");
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable editable) {

                        }
                    };
                    holder.getEdtNote().addTextChangedListener(noteWatcher);
                    // Keeping the watcher in the tag is what lets the next bind of this holder
                    // find and detach it.
                    holder.getEdtNote().setTag(noteWatcher);
                } else {
                    // Locked rows keep the remark visible but read-only, have no close button and
                    // no camera handlers; their earlier watcher was already detached above and
                    // none is added.
                    holder.getEdtNote().setEnabled(false);
                    holder.getBtnClose().setVisibility(View.GONE);
                    holder.getImgCameraDefault().setOnClickListener(null);
                    holder.getImgCamera().setOnClickListener(null);
                }
                break;
        }

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        return listPic == null ? 0 : listPic.size();
    }

    /**
     * Opens the camera screen for one row, marking the launch "ClaimNonDetailSrc8AROUND" or
     * "ClaimNonDetailSrc8DAMAGE" by mode and passing the row index as "position".
     */
    private void goCameraActivity(int position) {
        Intent intent = new Intent(context, PolicyClaimDetailMOCameraSurfaceActivity.class);
        intent.putExtra("from", type.equals("AROUND") ? "ClaimNonDetailSrc8AROUND" : type.equals("DAMAGE") ? "ClaimNonDetailSrc8DAMAGE" : "");
        intent.putExtra("position", position);
        // NEW_TASK lets startActivity work when the stored context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
