/*
 * Shows the landmark photo entries kept in the shared SingletonClaim landmark list, one row each,
 * and lets the user remove an entry or take a photo for it. The adapter holds no list of its own:
 * item count, binding and removal all read and write the singleton's list directly. Tapping a
 * row's default camera view checks camera, storage and fine-location permissions, then checks that
 * a location provider is on, and only then starts the camera activity for that row. The adapter is
 * also the listener for the photo bottom sheet, which routes a "btnCamera" or "btnGallery" choice
 * back to the camera activity or the gallery picker.
 */
package th.co.valrobex.smkall.claim.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.claim.activities.PolicyClaimDetailMOCameraSurfaceActivity;
import th.co.valrobex.smkall.claim.dialog.SelectChoiceClaimDialog;
import th.co.valrobex.smkall.claim.holder.PolicyClaimDetailMOSrc003Holder;
import th.co.valrobex.smkall.claim.model.RequestGenerateClaimModel;
import th.co.valrobex.smkall.claim.model.SingletonClaim;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.dialogs.BottomSheetGetPhotoDialog;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.CMBitmapHelper;

/**
 * Because rows come straight from SingletonClaim's landmark list, any code that adds entries to
 * that list has to notify this adapter before the new rows appear.
 */
public class PolicyClaimDetailMOSrc003Adapter extends RecyclerView.Adapter<PolicyClaimDetailMOSrc003Holder>
        implements BottomSheetGetPhotoDialog.OnSelectTypeSelectPhotoListener {

    /**
     * Used to request permissions, to start the gallery picker for a result, and to supply the
     * support fragment manager for the bottom sheet.
     */
    private Activity activity;
    /**
     * Used for string resources, permission checks, the location service and starting the camera
     * activity.
     */
    private Context context;
    /**
     * Fragment manager on which the location choice dialog is shown.
     */
    private FragmentManager fragmentManager;

    public PolicyClaimDetailMOSrc003Adapter(Activity activity, Context context, FragmentManager fragmentManager) {
        this.activity = activity;
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    @NonNull
    @Override
    public PolicyClaimDetailMOSrc003Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_claim_more_pic, parent, false);
        return new PolicyClaimDetailMOSrc003Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PolicyClaimDetailMOSrc003Holder holder, final int position) {

        // Holders are recycled, so the photo view is hidden first and shown again only when this
        // entry's stored string decodes to a bitmap; blank or undecodable entries leave it hidden.
        holder.getImgCamera().setVisibility(View.GONE);

        holder.getTxtTitle().setText(context.getResources().getString(R.string.landmark_image));

        if(!StringUtils.isBlank(SingletonClaim.getInstance().getRequestClaimImageLandmarkList().get(position).getImage())) {
            Bitmap bitmap =  CMBitmapHelper.StringToBitMap(SingletonClaim.getInstance().getRequestClaimImageLandmarkList().get(position).getImage());
            if(bitmap != null) {
                // The decoded bitmap is re-encoded as a JPEG at quality 100 into a byte array, and
                // Glide loads those bytes into the photo view.
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

                Glide.with(context)
                        .load(bytes.toByteArray())
                        .into(holder.getImgCamera());
                holder.getImgCamera().setVisibility(View.VISIBLE);
            }
        }

        holder.getBtnClose().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removing at this index shifts every later entry down by one, and
                // notifyDataSetChanged rebinds all rows so each click listener captures its row's
                // new position.
                SingletonClaim.getInstance().getRequestClaimImageLandmarkList().remove(position);
                notifyDataSetChanged();
            }
        });

        holder.getImgCameraDefault().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only when all three permissions are granted does the tap go on to the location
                // check; otherwise all three are requested together through the activity, and the
                // camera is not opened by this tap.
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // The camera opens only when at least one location provider is enabled;
                    // otherwise the choice dialog is shown instead.
                    if(checkOpenLocationService()) {
                        goCameraActivity(position);
                    }
                } else {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION}, Constants.getRequestCameraPermission());
                }
            }
        });
    }

    /**
     * Returns true when either the GPS or the network provider reports enabled. An exception from
     * either check leaves that flag false. When both are off it shows the choice dialog with field
     * "gps" and returns false.
     */
    private boolean checkOpenLocationService() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean enableGPS = false;
        boolean enableNetwork = false;

        try {
            enableGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch(Exception ex) {}
        try {
            enableNetwork = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch(Exception ex) {}

        if(!enableGPS && !enableNetwork) {
            openSelectChoiceDialog("gps");
        } else {
            return true;
        }
        return false;
    }

    /**
     * The dialog receives the choice name as "field" and "adapter" as "from" in its arguments.
     */
    private void openSelectChoiceDialog(String field) {
        SelectChoiceClaimDialog selectChoiceClaimDialog = new SelectChoiceClaimDialog();
        Bundle arg = new Bundle();
        arg.putString("field", field);
        arg.putString("from", "adapter");
        selectChoiceClaimDialog.setArguments(arg);
        selectChoiceClaimDialog.show(fragmentManager, "SelectChoiceDialog");
    }

    /**
     * Registers this adapter as the sheet's listener, so the user's choice comes back through
     * sendOnSelectTypeSelectPhotoListener with the same position. The cast requires the stored
     * activity to be an AppCompatActivity.
     */
    private void openBottomSheetDialog(View view, int position) {
        BottomSheetGetPhotoDialog bottomSheetGetPhotoDialog = new BottomSheetGetPhotoDialog();
        Bundle arg = new Bundle();
        arg.putString("from", "licenseLossPlace");
        arg.putString("openFrom", "adapter");
        arg.putInt("position", position);
        bottomSheetGetPhotoDialog.setArguments(arg);
        bottomSheetGetPhotoDialog.setOnSelectTypeSelectPhotoListener(this);
        bottomSheetGetPhotoDialog.show(((AppCompatActivity) this.activity).getSupportFragmentManager(), "DatePickerSpinnerDialog");
    }

    /**
     * Passes the source tag and the row position as extras. FLAG_ACTIVITY_NEW_TASK is set because
     * the launch goes through a Context rather than an Activity.
     */
    private void goCameraActivity(int position) {
        Intent intent = new Intent(context,PolicyClaimDetailMOCameraSurfaceActivity.class);
        intent.putExtra("from",  "PolicyClaimDetailMOSrc003");
        intent.putExtra("position",  position);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens a chooser limited to JPEG and PNG images, and its result returns to the activity's
     * onActivityResult with request code 1.
     */
    private void goGalleryActivity(int position) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        String[] mimeTypes = {"image/jpeg", "image/png"};
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);

        activity.startActivityForResult(Intent.createChooser(intent, "Select File"), 1);
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        if(SingletonClaim.getInstance().getRequestClaimImageLandmarkList() == null) {
            return 0;
        } else if(SingletonClaim.getInstance().getRequestClaimImageLandmarkList().size() ==0) {
            return 0;
        } else {
            return SingletonClaim.getInstance().getRequestClaimImageLandmarkList().size();
        }
    }

    @Override
    public void sendOnSelectTypeSelectPhotoListener(String field, Integer position) {
        if(!StringUtils.isBlank(field)){
            if(field.equals("btnCamera")) {
                goCameraActivity(position);
            } else if(field.equals("btnGallery")) {
                goGalleryActivity(position);
                SingletonClaim.getInstance().getRequestClaimImageLandmarkList().get(position).setSelectGallery("Y");
            }
        }
    }
}
