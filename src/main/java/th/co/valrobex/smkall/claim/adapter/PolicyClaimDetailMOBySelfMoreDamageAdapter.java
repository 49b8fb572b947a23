/*
 * Lists damage-photo cards from listPic. Each card has an image, a note field and a close button.
 * Note edits and gallery choices are written both to listPic and to the singleton's damage list at
 * the same index, so the two lists must stay aligned. Editable entries (blank image status) get a
 * close action, camera taps and a note watcher; all other entries are shown read-only. A map from
 * each note field to its current watcher lets every bind detach the old watcher before new text is
 * set.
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
import android.text.Editable;
import android.text.TextWatcher;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
 * Description: recyclerview adapter PolicyClaimDetailMOBySelfMoreDamageAdapter
 */
public class PolicyClaimDetailMOBySelfMoreDamageAdapter extends RecyclerView.Adapter<PolicyClaimDetailMOSrc003Holder> implements BottomSheetGetPhotoDialog.OnSelectTypeSelectPhotoListener {

    //----------------------------------Var-------------------------------------------
    private Activity activity;
    /**
     * Used for resources, Glide, permission checks, system services and starting the camera
     * screen, while activity is used for permission requests, finish and startActivityForResult.
     */
    private Context context;
    /**
     * The adapter's item source: getItemCount and every bind read it, and its indices are used as
     * indices into the singleton damage list too.
     */
    private List<RequestGenerateClaimModel.ClaimImage> listPic;
    /**
     * Keyed by the recycled EditText, so each field has at most one watcher from this adapter;
     * without it, watchers would pile up on a field that is bound again and again.
     */
    private final Map<View, TextWatcher> noteWatchers = new HashMap<>();

    //----------------------------------Override Method-------------------------------------
    public PolicyClaimDetailMOBySelfMoreDamageAdapter(Activity activity, Context context, List<RequestGenerateClaimModel.ClaimImage> listPic) {
        this.activity = activity;
        this.context = context;
        this.listPic = listPic;
    }

    @NonNull
    @Override
    public PolicyClaimDetailMOSrc003Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_claim_more_pic, parent, false);

        return new PolicyClaimDetailMOSrc003Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PolicyClaimDetailMOSrc003Holder holder, int position) {

        // Holders are recycled, so the note and close controls start visible and the image starts
        // hidden; each bind then sets them again.
        holder.getContentNote().setVisibility(View.VISIBLE);
        holder.getBtnClose().setVisibility(View.VISIBLE);
        holder.getImgCamera().setVisibility(View.GONE);

        // With only one card, close is hidden so at least one damage photo always stays.
        if (listPic.size() == 1) {
            holder.getBtnClose().setVisibility(View.GONE);
        }

        // The first card gets a left margin of 8 dp; for example, density 3.0 gives 24 px. Other
        // cards have the margin zeroed and passed back through setLayoutParams, which also
        // requests a layout.
        if (position == 0) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int dips = 8;
            float density = context.getResources().getDisplayMetrics().density;
            int margin = Math.round(dips * density);
            lp.setMargins(margin, 0, 0, 0);
            holder.getRootView().setLayoutParams(lp);
        }
        else {
            ViewGroup.LayoutParams params = holder.getRootView().getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).leftMargin = 0;
                holder.getRootView().setLayoutParams(params);
            }
        }

        // The stored string is decoded by CMBitmapHelper; a null bitmap leaves the image hidden,
        // otherwise it is re-encoded as JPEG at quality 100 and loaded by Glide.
        if (!StringUtils.isBlank(listPic.get(position).getImage())) {
            Bitmap bmp = CMBitmapHelper.StringToBitMap(listPic.get(position).getImage());
            if (bmp != null) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                byte[] byteArray = stream.toByteArray();
                Glide.with(context).load(byteArray).into(holder.getImgCamera());
                holder.getImgCamera().setVisibility(View.VISIBLE);
            }
        }

        // A blank remark clears the note field. Otherwise the remark is shown trimmed.
        TextWatcher oldWatcher = noteWatchers.remove(holder.getEdtNote());
        // The old watcher is removed before setText, so loading this entry's remark does not fire
        // it and overwrite the model.
        if (oldWatcher != null) {
            holder.getEdtNote().removeTextChangedListener(oldWatcher);
        }
        if (!StringUtils.isBlank(listPic.get(position).getCustRemark())) {
            holder.getEdtNote().setText(listPic.get(position).getCustRemark().trim());
        }
        else {
            holder.getEdtNote().setText("");
        }

        holder.getTxtTitle().setText(context.getResources().getString(R.string.damage_figure_pic));

        // A blank image status means the entry is still editable: the note is enabled and the
        // close, camera and note handlers are attached.
        if (StringUtils.isBlank(listPic.get(position).getImageStatus())) {
            holder.getEdtNote().setEnabled(true);
            holder.getBtnClose().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the entry at the bound position from the singleton list and from the
                    // activity's listMorePic. notifyItemRangeChanged rebinds the later cards so
                    // their handlers capture the shifted positions, and the activity then checks
                    // the photos again.
                    SingletonClaim.getInstance().getRequestClaimImageDamageYourselfList().remove(position);
                    PolicyClaimDetailMOBySelfActivity.listMorePic.remove(position);
                    notifyItemRemoved(position);
                    notifyItemRangeChanged(position, listPic.size());

                    PolicyClaimDetailMOBySelfActivity.checkValidatePic(context);
                }
            });

            holder.getImgCameraDefault().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both CAMERA and WRITE_EXTERNAL_STORAGE must be granted. If either is
                    // missing, both are requested, and this handler does not retry the tap
                    // afterwards.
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


            // The thumbnail goes through the same permission and location path as the empty
            // placeholder.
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

            TextWatcher noteWatcher = new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Reads the holder's current adapter position instead of the captured one, so
                    // edits go to the right entry after removals. NO_POSITION, seen while the
                    // holder is being removed, skips the write.
                    int pos = holder.getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Whitespace-only text is stored as "" in both lists; otherwise the text is
                    // stored untrimmed, so " dent " is saved as " dent " and shown as "dent" on
                    // the next bind.
                    if (!StringUtils.isBlank(holder.getEdtNote().getText().toString())) {
                        SingletonClaim.getInstance().getRequestClaimImageDamageYourselfList().get(pos).setCustRemark(holder.getEdtNote().getText().toString());
                        listPic.get(pos).setCustRemark(holder.getEdtNote().getText().toString());
                    }
                    else {
                        SingletonClaim.getInstance().getRequestClaimImageDamageYourselfList().get(pos).setCustRemark("");
                        listPic.get(pos).setCustRemark("");
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            // The watcher is added only after setText above, so the initial text is never written
            // back. It is recorded so the next bind of this field can remove it.
            holder.getEdtNote().addTextChangedListener(noteWatcher);
            noteWatchers.put(holder.getEdtNote(), noteWatcher);
        }
        else {
            // Read-only entries get no watcher (the old one was already removed), a disabled note,
            // a hidden close button and no click listeners.
            holder.getEdtNote().setEnabled(false);
            holder.getBtnClose().setVisibility(View.GONE);
            holder.getImgCameraDefault().setOnClickListener(null);
            holder.getImgCamera().setOnClickListener(null);
        }
    }

    //----------------------------------Normal Method---------------------------------------
    private boolean checkOpenLocationService() {
        // Returns true when either the GPS or the network provider is enabled; an exception from
        // isProviderEnabled counts as disabled.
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

        // With both providers off, a false isGoToSettingLocate shows the choice dialog and a true
        // one finishes the activity; either way the camera does not open.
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
            // A successful check resets the shared static flag for later taps.
            PolicyClaimDetailMOBySelfActivity.isGoToSettingLocate = false;
            return true;
        }

    }

    /**
     * The dialog is shown on the activity's static fragmentManager with "field" and "from" =
     * "adapter" as its arguments.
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
     * Registers this adapter as the listener, so the choice comes back through
     * sendOnSelectTypeSelectPhotoListener with the position stored in the bundle.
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

    private void goGalleryActivity(int position) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        String[] mimeTypes = {"image/jpeg", "image/png"};
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);

        // Request code 2 here, against 1 in the license adapter, lets the activity's
        // onActivityResult tell the two pickers apart.
        activity.startActivityForResult(Intent.createChooser(intent, "Select File"), 2);
    }

    private void goCameraActivity(int position) {
        Intent i = new Intent(context, PolicyClaimDetailMOCameraSurfaceActivity.class);
        // "from" names the damage list and "position" the index for the camera screen.
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity.
        i.putExtra("from", "PolicyClaimDetailMOBySelfDamage");
        i.putExtra("position", position);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    @Override
    public int getItemCount() {

        // A null or empty listPic both give zero items; otherwise the count is its size.
        if (listPic == null) {
            return 0;
        }
        else if (listPic.size() == 0) {
            return 0;
        }
        else {
            return listPic.size();
        }
    }

    @Override
    public void sendOnSelectTypeSelectPhotoListener(String selectType, Integer position) {
        // "btnCamera" opens the camera. "btnGallery" opens the picker and sets selectGallery to
        // "Y" on the same index in both lists; any other value is ignored.
        if (!StringUtils.isBlank(selectType)) {
            if (selectType.equals("btnCamera")) {
                goCameraActivity(position);
            }
            else if (selectType.equals("btnGallery")) {
                goGalleryActivity(position);
                SingletonClaim.getInstance().getRequestClaimImageDamageYourselfList().get(position).setSelectGallery("Y");
                listPic.get(position).setSelectGallery("Y");
            }
        }
    }
}
