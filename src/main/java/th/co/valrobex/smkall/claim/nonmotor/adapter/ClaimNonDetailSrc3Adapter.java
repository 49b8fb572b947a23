/*
 * Binds one row per document-attachment entry in the shared SingletonClaimNon doc-attach list.
 * Each row shows the entry's description, with a trailing "*" when it is required, and a
 * two-column grid backed by ClaimNonDetailDocAttachSrc3Adapter for that row's position. Tapping
 * the row's image view first checks that no image is already waiting. It then checks camera and
 * storage permissions and either opens a photo-source bottom sheet or asks the activity for the
 * permissions. The bottom sheet calls back into this adapter, which starts the camera activity or
 * a gallery chooser, carrying the row position so the result can be matched to its document.
 */
package th.co.valrobex.smkall.claim.nonmotor.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.claim.activities.PolicyClaimDetailMOCameraSurfaceActivity;
import th.co.valrobex.smkall.claim.nonmotor.holder.ClaimNonDetailSrc3Holder;
import th.co.valrobex.smkall.claim.nonmotor.model.ResponseCoverDocAttachClaimNonModel;
import th.co.valrobex.smkall.claim.nonmotor.model.SingletonClaimNon;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.dialogs.BottomSheetGetPhotoDialog;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.service.common.util.StringUtils;

public class ClaimNonDetailSrc3Adapter extends RecyclerView.Adapter<ClaimNonDetailSrc3Holder> implements BottomSheetGetPhotoDialog.OnSelectTypeSelectPhotoListener{
    /**
     * Replaced on every bind, so it only refers to the grid adapter of the row bound most
     * recently.
     */
    private ClaimNonDetailDocAttachSrc3Adapter adapter;
    private Context context;
    /**
     * Cast to AppCompatActivity when dialogs are shown, so it must be one.
     */
    private Activity activity;
    /**
     * When true, every row's add button is made invisible and no click listener is attached.
     */
    private boolean isBtnClose;

    public ClaimNonDetailSrc3Adapter(Activity activity, Context context, boolean isBtnClose){
        this.activity = activity;
        this.context = context;
        this.isBtnClose = isBtnClose;
    }

    @NonNull
    @Override
    public ClaimNonDetailSrc3Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_claim_non_detail_src3, parent, false);

        return new ClaimNonDetailSrc3Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ClaimNonDetailSrc3Holder holder, final int position) {
        // Position indexes the shared list directly; getItemCount returns 0 when the list is null,
        // so binding only happens on a non-null list.
        ResponseCoverDocAttachClaimNonModel.DocAttach model = SingletonClaimNon.getInstance().getDocAttachList().get(position) ;

        // Reset first because holders are recycled; otherwise a button hidden or a title set for
        // an earlier row would carry over.
        holder.getImgView().setVisibility(View.VISIBLE);
        holder.getTxtTitle().setText("");
        if(!StringUtils.isBlank(model.getDesc())){
            holder.getTxtTitle().setText(model.getDesc().trim());

            // Only an exact "Y" adds the marker, e.g. desc " Receipt " becomes "Receipt*".
            if(!StringUtils.isBlank(model.getRequireFlag()) && model.getRequireFlag().equals("Y")){
                holder.getTxtTitle().setText(model.getDesc().trim() + "*");
            }
        }

        holder.getRecyclerView().setHasFixedSize(true);
        holder.getRecyclerView().setLayoutManager(new GridLayoutManager(context, 2));
        // The row position lets the grid adapter find its own entry in the shared list.
        adapter = new ClaimNonDetailDocAttachSrc3Adapter(context, position);
        holder.getRecyclerView().setAdapter(adapter);

        if(model != null){
            // For an optional ("N") document, the add button is hidden once its first upload entry
            // has any non-blank image status.
            if("N".equals(model.getRequireFlag()) && model.getRequestUploadDocAttachClaimNonModel() != null && model.getRequestUploadDocAttachClaimNonModel().size() > 0){
                if(!StringUtils.isBlank(model.getRequestUploadDocAttachClaimNonModel().get(0).getImageStatus())){
                    holder.getImgView().setVisibility(View.INVISIBLE);
                }
            }
        }

        if(isBtnClose){
            holder.getImgView().setVisibility(View.INVISIBLE);

        } else {
            holder.getImgView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The model was captured at bind time, and the count check runs at click time
                    // against its current upload list.
                    boolean flagAddPic = checkCountPic(model);

                    if(flagAddPic){
                        // Both camera and write-storage permission are required; if either is
                        // missing, both are requested under the Constants request code and this
                        // click does not open the sheet.
                        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            openBottomSheetDialog(view, position);
                        } else {
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, Constants.getRequestCameraPermission());
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns false and shows a message when any upload entry has an image but a blank status,
     * i.e. one is still waiting. A null model or an empty list returns true, e.g. [{image "x",
     * status ""}] gives false.
     */
    private boolean checkCountPic(ResponseCoverDocAttachClaimNonModel.DocAttach model){
        if(model != null) {
            if (model.getRequestUploadDocAttachClaimNonModel() != null && model.getRequestUploadDocAttachClaimNonModel().size() > 0) {
                for (int i = 0; i < model.getRequestUploadDocAttachClaimNonModel().size(); i++) {
                    if (!StringUtils.isBlank(model.getRequestUploadDocAttachClaimNonModel().get(i).getImage()) && StringUtils.isBlank(model.getRequestUploadDocAttachClaimNonModel().get(i).getImageStatus())) {
                        openTransactionFailDialog(context.getResources().getString(R.string.add_doc_claim_non_only_one));
                        return false;
                    }
                }
            }
        }

        return true;
    }

    /**
     * The message is passed to the dialog under the key "resultDesc".
     */
    private void openTransactionFailDialog(String desc){
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", desc);

        transactionFailDialog.setArguments(bundle);
        transactionFailDialog.show(((AppCompatActivity)activity).getSupportFragmentManager(), "TransactionFailDialog");
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        if(SingletonClaimNon.getInstance().getDocAttachList() == null){
            return 0;
        } else {
            return SingletonClaimNon.getInstance().getDocAttachList().size();
        }
    }

    /**
     * The position goes into the bundle so the dialog can hand it back through
     * sendOnSelectTypeSelectPhotoListener.
     */
    private void openBottomSheetDialog(View view, int position){
        BottomSheetGetPhotoDialog bottomSheetGetPhotoDialog = new BottomSheetGetPhotoDialog();
        Bundle bundle = new Bundle();
        bundle.putString("from", "licenseLossPlace");
        bundle.putString("openFrom", "adapter");
        bundle.putInt("position", position);

        bottomSheetGetPhotoDialog.setArguments(bundle);
        bottomSheetGetPhotoDialog.setOnSelectTypeSelectPhotoListener(this);
        bottomSheetGetPhotoDialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), "DatePickerSpinnerDialog");
    }

    @Override
    public void sendOnSelectTypeSelectPhotoListener(String value, Integer position) {
        // Only "btnCamera" and "btnGallery" are acted on; blank or other values do nothing.
        if (!StringUtils.isBlank(value)) {
            if (value.equals("btnCamera")) {
                goCameraActivity(position);
            } else if (value.equals("btnGallery")) {
                goGalleryActivity(position);
            }
        }
    }

    private void goCameraActivity(int position) {
        Intent intent = new Intent(context, PolicyClaimDetailMOCameraSurfaceActivity.class);
        intent.putExtra("from","ClaimNonDetailSrc3");
        intent.putExtra("position", position);
        // Needed because context is not guaranteed to be an Activity, and starting an activity
        // from a non-Activity context requires a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // the item position is passed back as the request code
    private void goGalleryActivity(int position) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        String[] mimeTypes = {"image/jpeg", "image/png"};
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        activity.startActivityForResult(Intent.createChooser(intent, "Select File"), position);
    }
}
