/*
 * Shows one card for each entry of the claim singleton's self-taken license image list. Each card
 * shows any stored image and a title chosen by the entry's type. While an entry's image status is
 * blank, tapping its card opens the camera screen. The adapter keeps no list of its own: every
 * bind and getItemCount reads SingletonClaim again, so changes must be made there before the
 * adapter is notified. A tap passes a permission check, then a location-service check, and only
 * then starts the camera activity with that card's position.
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
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.claim.activities.PolicyClaimDetailMOBySelfActivity;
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
 * Description: recyclerview adapter PolicyClaimDetailMOBySelfLicenseAdapter
 */
public class PolicyClaimDetailMOBySelfLicenseAdapter extends RecyclerView.Adapter<PolicyClaimDetailMOSrc003Holder> implements BottomSheetGetPhotoDialog.OnSelectTypeSelectPhotoListener {

    //----------------------------------Var-------------------------------------------
    private Activity activity;
    /**
     * Used for resources, Glide, permission checks, system services and starting the camera
     * screen, while activity is used for permission requests, finish, its fragment manager and
     * startActivityForResult.
     */
    private Context context;

    //----------------------------------Override Method-------------------------------------
    public PolicyClaimDetailMOBySelfLicenseAdapter(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @NonNull
    @Override
    public PolicyClaimDetailMOSrc003Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; inflating with true
        // would add it to parent twice.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_claim_more_pic, parent, false);

        return new PolicyClaimDetailMOSrc003Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PolicyClaimDetailMOSrc003Holder holder, int position) {

        // Holders are recycled, so both views start hidden and the camera image is shown again
        // only when a bitmap decodes below.
        holder.getBtnClose().setVisibility(View.GONE);
        holder.getImgCamera().setVisibility(View.GONE);

        // Only the first card gets a left margin of 8 dp converted to pixels; for example, density
        // 2.75 gives Math.round(22.0) = 22 px.
        if (position == 0) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int dips = 8;
            float density = context.getResources().getDisplayMetrics().density;
            int margin = Math.round(dips * density);
            lp.setMargins(margin, 0, 0, 0);
            holder.getRootView().setLayoutParams(lp);
        }
        else if (holder.getRootView().getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) holder.getRootView().getLayoutParams()).leftMargin = 0;
            // Editing leftMargin in place does not trigger layout, so requestLayout is needed to
            // drop a margin left by a recycled first-row holder.
            holder.getRootView().requestLayout();
        }

        // The stored string is decoded by CMBitmapHelper; a null bitmap leaves the image hidden,
        // otherwise it is re-encoded as JPEG at quality 100 and the bytes are given to Glide.
        if (!StringUtils.isBlank(SingletonClaim.getInstance().getRequestClaimImageLicenseYourselfList().get(position).getImage())) {
            Bitmap bmp = CMBitmapHelper.StringToBitMap(SingletonClaim.getInstance().getRequestClaimImageLicenseYourselfList().get(position).getImage());
            if (bmp != null) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                byte[] byteArray = stream.toByteArray();
                Glide.with(context).load(byteArray).into(holder.getImgCamera());
                holder.getImgCamera().setVisibility(View.VISIBLE);
            }
        }

        // Only the types "LICENSE" and "DRIVER" set a title; any other non-blank type leaves the
        // title text as it was.
        if (!StringUtils.isBlank(SingletonClaim.getInstance().getRequestClaimImageLicenseYourselfList().get(position).getType())) {
            if (SingletonClaim.getInstance().getRequestClaimImageLicenseYourselfList().get(position).getType().equals("LICENSE")) {
                holder.getTxtTitle().setText(context.getResources().getString(R.string.vehical_regis_pic_claim));
            }
            else if (SingletonClaim.getInstance().getRequestClaimImageLicenseYourselfList().get(position).getType().equals("DRIVER")) {
                holder.getTxtTitle().setText(context.getResources().getString(R.string.driver_license_pic_claim));
            }
        }

        // A blank image status means the photo can still be taken. Any other status clears both
        // click listeners so a recycled holder cannot open the camera for this entry.
        if (StringUtils.isBlank(SingletonClaim.getInstance().getRequestClaimImageLicenseYourselfList().get(position).getImageStatus())) {

            holder.getImgCameraDefault().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both CAMERA and WRITE_EXTERNAL_STORAGE must be granted. If either is
                    // missing, both are requested with the shared request code, and this handler
                    // does not retry the tap after the answer.
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        if (checkOpenLocationService()) {
                            goCameraActivity(position);
                        }
                    }
                    else {
                        ActivityCompat.requestPermissions(activity,
                                new String[]{
                                        Manifest.permission.CAMERA,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                },
                                Constants.getRequestCameraPermission());
                    }
                }
            });


            // The thumbnail goes through the same permission and location path, so a photo already
            // taken can be retaken.
            holder.getImgCamera().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                        if (checkOpenLocationService()) {
                            goCameraActivity(position);
                        }
                    }
                    else {
                        ActivityCompat.requestPermissions(activity,
                                new String[]{
                                        Manifest.permission.CAMERA,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                },
                                Constants.getRequestCameraPermission());
                    }
                }
            });
        }
        else {
            holder.getImgCameraDefault().setOnClickListener(null);
            holder.getImgCamera().setOnClickListener(null);
        }

    }

    //----------------------------------Normal Method---------------------------------------

    private boolean checkOpenLocationService() {
        // Returns true when either the GPS or the network provider is enabled. An exception from
        // isProviderEnabled is caught and counts as disabled.
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        boolean gps_enabled = false;
        boolean network_enabled = false;
        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }
        try {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }

        // With both providers off and the activity's static isGoToSettingLocate false, a choice
        // dialog is shown. If the flag is true, the activity is finished instead, and the camera
        // does not open in either case.
        if (!gps_enabled && !network_enabled) {
            if (!PolicyClaimDetailMOBySelfActivity.isGoToSettingLocate) {
                openSelectChoiceDialog("gpsClaimByself");
            }
            else {
                activity.finish();
            }

            return false;
        }
        else {
            // A successful check resets the shared flag, so a later failure shows the dialog again
            // instead of finishing.
            PolicyClaimDetailMOBySelfActivity.isGoToSettingLocate = false;
            return true;
        }

    }

    /**
     * The dialog is shown on the static fragmentManager held by PolicyClaimDetailMOBySelfActivity,
     * with "field" and "from" = "adapter" as its arguments.
     */
    private void openSelectChoiceDialog(String field) {
        SelectChoiceClaimDialog selectChoiceClaimDialog = new SelectChoiceClaimDialog();
        Bundle bundle = new Bundle();
        bundle.putString("field", field);
        bundle.putString("from", "adapter");
        selectChoiceClaimDialog.setArguments(bundle);
        selectChoiceClaimDialog.show(PolicyClaimDetailMOBySelfActivity.fragmentManager, "SelectChoiceDialog");
    }

    /**
     * Registers this adapter as the listener, so the user's choice comes back through
     * sendOnSelectTypeSelectPhotoListener together with the position stored in the bundle.
     */
    private void openBottomSheetDialog(View v, int position) {
        BottomSheetGetPhotoDialog bottomSheetGetPhotoDialog = new BottomSheetGetPhotoDialog();
        Bundle bundle = new Bundle();
        bundle.putString("from", "licenseClaimBySelf");
        bundle.putString("openFrom", "adapter");
        bundle.putInt("position", position);
        bottomSheetGetPhotoDialog.setArguments(bundle);
        bottomSheetGetPhotoDialog.setOnSelectTypeSelectPhotoListener(this);
        bottomSheetGetPhotoDialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), "DatePickerSpinnerDialog");
    }

    /**
     * The picker is limited to JPEG and PNG through EXTRA_MIME_TYPES, and its result is delivered
     * to the activity's onActivityResult under request code 1.
     */
    private void goGalleryActivity(int position) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        String[] mimeTypes = {"image/jpeg", "image/png"};
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);

        activity.startActivityForResult(Intent.createChooser(intent, "Select File"), 1);
    }

    /**
     * The extras "from" and "position" name this list and the entry index for the camera screen.
     * FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity.
     */
    private void goCameraActivity(int position) {
        Intent i = new Intent(context, PolicyClaimDetailMOCameraSurfaceActivity.class);
        i.putExtra("from", "PolicyClaimDetailMOBySelfLicense");
        i.putExtra("position", position);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    @Override
    public int getItemCount() {
        // A null or empty singleton list both give zero items; otherwise the count is the list
        // size.
        if (SingletonClaim.getInstance().getRequestClaimImageLicenseYourselfList() == null) {
            return 0;
        }
        else if (SingletonClaim.getInstance().getRequestClaimImageLicenseYourselfList().size() == 0) {
            return 0;
        }
        else {
            return SingletonClaim.getInstance().getRequestClaimImageLicenseYourselfList().size();
        }
    }

   @Override
    public void sendOnSelectTypeSelectPhotoListener(String selectType, Integer position) {
        // "btnCamera" opens the camera. "btnGallery" opens the picker and marks the entry's
        // selectGallery as "Y" at once, before any image returns. Any other value is ignored.
        if (!StringUtils.isBlank(selectType)) {
            if (selectType.equals("btnCamera")) {
                goCameraActivity(position);
            } else if (selectType.equals("btnGallery")) {
                goGalleryActivity(position);
                SingletonClaim.getInstance().getRequestClaimImageLicenseYourselfList().get(position).setSelectGallery("Y");
            }
        }

    }
}
