/*
 * Runs the photo step of a non-motor claim. It shows two horizontal image lists, AROUND and
 * DAMAGE, both backed by lists held in SingletonClaimNon. On creation it either reuses those lists
 * or rebuilds them from the loaded upload records. In add-picture mode it then sorts them by image
 * status. The Next button validates the lists, then either opens the next claim fragment or, in
 * add-picture mode, starts the upload activity and goes on to the result page. The fragment shares
 * state with other screens only through the singletons and the static txtMorePic/viewDescShow
 * views. Arguments must be read before the view setup, because `from` picks both the data path and
 * the navigation path.
 */
package th.co.valrobex.smkall.claim.nonmotor.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.claim.activities.ResultClaimActivity;
import th.co.valrobex.smkall.claim.model.SingletonClaim;
import th.co.valrobex.smkall.claim.nonmotor.activities.UploadImageClaimNonActivity;
import th.co.valrobex.smkall.claim.nonmotor.adapter.ClaimNonDetailSrc8Adapter;
import th.co.valrobex.smkall.claim.nonmotor.model.RequestUploadDocAttachClaimNonModel;
import th.co.valrobex.smkall.claim.nonmotor.model.SingletonClaimNon;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.service.common.util.StringUtils;

public class ClaimNonDetailSrc8Fragment extends Fragment implements View.OnClickListener {
    //Data value
    private String productCode, from;
    /**
     * Request code for the upload activity; onActivityResult reacts only to this code.
     */
    private final int UPLOAD_DOC = 1000;
    /**
     * Set by setBtnBottom when a DAMAGE entry has status CL005 or CL006. checkValidate then
     * demands at least one damage picture with a blank status.
     */
    private boolean isNewTakePic = false;
    //UI View
    private RelativeLayout root_view;
    private RecyclerView recyclerAround, recyclerDamage;
    /**
     * Static so the static checkShowCanAddDamagePic can reach it without an instance.
     * onDestroyView sets it back to null.
     */
    private static TextView txtMorePic;
    private TextView txtNumValidate;
    private LinearLayout contentBtn;
    /**
     * Bar whose width initDescription scales to the share of AROUND slots that already have an
     * image.
     */
    private static View viewDescShow;
    private Button btnBack, btnNext;
    //Adapter
    private ClaimNonDetailSrc8Adapter adapterAround;
    private ClaimNonDetailSrc8Adapter adapterDamage;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;
    private static int rotateXDegrees;
    private static int mMaxPixel = 1024;

    // Required empty public constructor
    public ClaimNonDetailSrc8Fragment() {
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment ClaimNonDetailSrc8Fragment.
     */
    public static ClaimNonDetailSrc8Fragment newInstance(String productCode, String from) {
        // The two keys stored here are the ones initGetArgument reads back.
        ClaimNonDetailSrc8Fragment fragment = new ClaimNonDetailSrc8Fragment();
        Bundle args = new Bundle();
        args.putString("productCode", productCode);
        args.putString("from", from);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is handed to initInstances before it is returned, so every view field
        // and both recyclers are ready by the time onCreateView ends.
        View rootView = inflater.inflate(R.layout.fragment_claim_non_detail_src8, container, false);
        initInstances(rootView, savedInstanceState);
        return rootView;
    }

    // Init Fragment
    private void initInstances(View rootView, Bundle savedInstanceState) {
        // Init 'View' instance(s)
        initGetArgument();
        initFindViewById(rootView);
        // Defaults are rebuilt when the AROUND list is null or empty, or whenever `from` is
        // non-blank, so add-picture mode always rebuilds from getRequestUploadClaimNonList.
        // Otherwise the existing singleton lists are shown unchanged. That branch does not call
        // initDescription, and onResume fills in the progress text instead.
        if (checkDefaultData() || !StringUtils.isBlank(from)) {
            //NO DATA //ClaimNonAddPic
            setDefaultData();
        } else {
            //HAVE DATA
            initRecyclerAround();
            initRecyclerDamage();
        }
        // Runs on every view creation. It asks for both permissions together if either one is
        // missing.
        checkPermissionTakePhoto();
        // The bottom buttons start out visible; this listener then hides them when the keyboard is
        // up.
        initDetectKeyboard();
    }

    /**
     * Called only from setDefaultData in add-picture mode, after the lists are saved. It sorts
     * entries by image status and sets the button state.
     */
    private void setBtnBottom() {
        // Stays true if any entry in either list has status CL001 or CL003.
        boolean isHaveImgFail = false;
        // The rebuilt DAMAGE list. It replaces the singleton's list once the scan below is done.
        List<RequestUploadDocAttachClaimNonModel> requestUploadDocAttachNewClaimNonList = new ArrayList<>();
        // AROUND entries stay in place. Only their status is checked or cleared.
        if (SingletonClaimNon.getInstance().getRequestUploadByselfAroundClaimNonList() != null && SingletonClaimNon.getInstance().getRequestUploadByselfAroundClaimNonList().size() > 0) {
            for (int i = 0; i < SingletonClaimNon.getInstance().getRequestUploadByselfAroundClaimNonList().size(); i++) {
                if (!StringUtils.isBlank(SingletonClaimNon.getInstance().getRequestUploadByselfAroundClaimNonList().get(i).getImageStatus())) {
                    // CL001 or CL003 on an AROUND entry marks a failed image. The entry itself is
                    // kept as it is.
                    if (SingletonClaimNon.getInstance().getRequestUploadByselfAroundClaimNonList().get(i).getImageStatus().equals("CL001")
                            || SingletonClaimNon.getInstance().getRequestUploadByselfAroundClaimNonList().get(i).getImageStatus().equals("CL003")) {
                        isHaveImgFail = true;
                    } else if (SingletonClaimNon.getInstance().getRequestUploadByselfAroundClaimNonList().get(i).getImageStatus().equals("CL006")) {
                        // CL006 wipes the image, status and document fields, which turns the slot
                        // back into an empty one that checkValidate will demand again. The seq,
                        // type, group and claim type are not reset here.
                        SingletonClaimNon.getInstance().getRequestUploadByselfAroundClaimNonList().get(i).setDesc(null);
                        SingletonClaimNon.getInstance().getRequestUploadByselfAroundClaimNonList().get(i).setGropCoverDoc(null);
                        SingletonClaimNon.getInstance().getRequestUploadByselfAroundClaimNonList().get(i).setDocCode(null);
                        SingletonClaimNon.getInstance().getRequestUploadByselfAroundClaimNonList().get(i).setDocDesc(null);
                        SingletonClaimNon.getInstance().getRequestUploadByselfAroundClaimNonList().get(i).setFileName(null);
                        SingletonClaimNon.getInstance().getRequestUploadByselfAroundClaimNonList().get(i).setFileExtension(null);
                        SingletonClaimNon.getInstance().getRequestUploadByselfAroundClaimNonList().get(i).setImage(null);
                        SingletonClaimNon.getInstance().getRequestUploadByselfAroundClaimNonList().get(i).setImageDate(null);
                        SingletonClaimNon.getInstance().getRequestUploadByselfAroundClaimNonList().get(i).setImageStatus(null);
                        SingletonClaimNon.getInstance().getRequestUploadByselfAroundClaimNonList().get(i).setCustRemark(null);
                    }
                }
            }
        }
        // Only DAMAGE entries with status CL001, CL003, CL004 or CL005 are copied over. CL006
        // entries and entries with a blank status are dropped.
        if (SingletonClaimNon.getInstance().getRequestUploadByselfDamageClaimNonList() != null && SingletonClaimNon.getInstance().getRequestUploadByselfDamageClaimNonList().size() > 0) {
            for (int i = 0; i < SingletonClaimNon.getInstance().getRequestUploadByselfDamageClaimNonList().size(); i++) {
                if (!StringUtils.isBlank(SingletonClaimNon.getInstance().getRequestUploadByselfDamageClaimNonList().get(i).getImageStatus())) {
                    if (SingletonClaimNon.getInstance().getRequestUploadByselfDamageClaimNonList().get(i).getImageStatus().equals("CL001")
                            || SingletonClaimNon.getInstance().getRequestUploadByselfDamageClaimNonList().get(i).getImageStatus().equals("CL003")) {
                        requestUploadDocAttachNewClaimNonList.add(SingletonClaimNon.getInstance().getRequestUploadByselfDamageClaimNonList().get(i));
                        isHaveImgFail = true;
                    } else if (SingletonClaimNon.getInstance().getRequestUploadByselfDamageClaimNonList().get(i).getImageStatus().equals("CL004")) {
                        requestUploadDocAttachNewClaimNonList.add(SingletonClaimNon.getInstance().getRequestUploadByselfDamageClaimNonList().get(i));
                    } else if (SingletonClaimNon.getInstance().getRequestUploadByselfDamageClaimNonList().get(i).getImageStatus().equals("CL005")) {
                        // CL005 is kept and also sets the new-picture requirement. CL006 sets the
                        // same requirement but its entry is dropped.
                        isNewTakePic = true;
                        requestUploadDocAttachNewClaimNonList.add(SingletonClaimNon.getInstance().getRequestUploadByselfDamageClaimNonList().get(i));
                    } else if (SingletonClaimNon.getInstance().getRequestUploadByselfDamageClaimNonList().get(i).getImageStatus().equals("CL006")) {
                        isNewTakePic = true;
                    }
                }
            }
            // Worked example: statuses [CL006, blank] keep nothing, so one empty DAMAGE
            // placeholder is added and isNewTakePic is true.
            if (requestUploadDocAttachNewClaimNonList.size() == 0) {
                requestUploadDocAttachNewClaimNonList.add(new RequestUploadDocAttachClaimNonModel("002", null, "DAMAGE", null, null, null, null, null, null, null, null, null, null, null, null));
            }
            SingletonClaimNon.getInstance().saveRequestUploadByselfDamageClaimNonList(requestUploadDocAttachNewClaimNonList);
        }
        // With a failed image, Next is hidden, Back is restyled as a blue close button, and adding
        // damage pictures is disabled.
        if (isHaveImgFail) {
            btnNext.setVisibility(View.GONE);
            btnBack.setBackground(getResources().getDrawable(R.drawable.shape_blue));
            btnBack.setText(getResources().getString(R.string.btn_close));
            btnBack.setTextColor(getResources().getColor(R.color.color_white));
            txtMorePic.setEnabled(false);
        }
        // Add-picture mode relabels Next as confirm. If the failure branch above ran, Next is
        // already hidden.
        if (!StringUtils.isBlank(from) && from.equals("ClaimNonAddPic")) {
            btnNext.setText(getResources().getString(R.string.confirm));
        }
    }

    /**
     * True when the AROUND list is null or empty, which means there is no earlier state to reuse.
     */
    private boolean checkDefaultData() {
        if (SingletonClaimNon.getInstance().getRequestUploadByselfAroundClaimNonList() != null && SingletonClaimNon.getInstance().getRequestUploadByselfAroundClaimNonList().size() > 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Shows or hides the bottom button bar depending on whether a soft keyboard seems to cover the
     * lower screen.
     */
    private void initDetectKeyboard() {
        keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                root_view.getWindowVisibleDisplayFrame(r);
                int screenHeight = root_view.getRootView().getHeight();

                // The gap between the bottom of the visible frame and the root height is taken as
                // the keyboard height.
                int keypadHeight = screenHeight - r.bottom;
                contentBtn.setVisibility(View.VISIBLE);
                // 15% threshold. For example, with a root height of 2000 and r.bottom of 1200, the
                // gap of 800 exceeds 300, so the buttons are hidden.
                if (keypadHeight <= screenHeight * 0.15) {
                    contentBtn.setVisibility(View.VISIBLE);
                } else {
                    contentBtn.setVisibility(View.GONE);
                }
            }
        };

        // The listener runs on every layout pass of this view tree until onDestroyView removes it.
        root_view.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
    }

    /**
     * Builds the AROUND slots and the DAMAGE list, saves both to the singleton, then draws the
     * progress bar and the recyclers.
     */
    private void setDefaultData() {
        List<RequestUploadDocAttachClaimNonModel> requestUploadDocAttachClaimNonList = new ArrayList<>();
        List<RequestUploadDocAttachClaimNonModel> requestUploadDocAttachDamageClaimNonList = new ArrayList<>();
        // Fixed slots: seq 1 ADDR_NO at index 0 and seq 2 ADDR_HOUSE at index 1. The merge below
        // relies on these indices.
        requestUploadDocAttachClaimNonList.add(new RequestUploadDocAttachClaimNonModel("002", 1, "AROUND", "ADDR_NO", null, null, null, null, null, null, null, null, null, null, null));
        requestUploadDocAttachClaimNonList.add(new RequestUploadDocAttachClaimNonModel("002", 2, "AROUND", "ADDR_HOUSE", null, null, null, null, null, null, null, null, null, null, null));
        // Only when the selected policy's SME flag is "Y" are two BUILDING_PLAN slots added, seq 3
        // and 4. checkValidate treats seq 4 as optional.
        if (SingletonClaimNon.getInstance().getPolicySelect() != null && !StringUtils.isBlank(SingletonClaimNon.getInstance().getPolicySelect().getSmeFlag())
                && SingletonClaimNon.getInstance().getPolicySelect().getSmeFlag().equals("Y")) {
            requestUploadDocAttachClaimNonList.add(new RequestUploadDocAttachClaimNonModel("002", 3, "AROUND", "BUILDING_PLAN", null, null, null, null, null, null, null, null, null, null, null));
            requestUploadDocAttachClaimNonList.add(new RequestUploadDocAttachClaimNonModel("002", 4, "AROUND", "BUILDING_PLAN", null, null, null, null, null, null, null, null, null, null, null));
        }
        if (SingletonClaimNon.getInstance().getRequestUploadClaimNonList() != null && SingletonClaimNon.getInstance().getRequestUploadClaimNonList().size() > 0) {
            for (int i = 0; i < SingletonClaimNon.getInstance().getRequestUploadClaimNonList().size(); i++) {
                // Only loaded records of claim type "002" with a non-blank group are merged. All
                // other records are ignored.
                if (!StringUtils.isBlank(SingletonClaimNon.getInstance().getRequestUploadClaimNonList().get(i).getClaimType())
                        && SingletonClaimNon.getInstance().getRequestUploadClaimNonList().get(i).getClaimType().equals("002")) {
                    if (!StringUtils.isBlank(SingletonClaimNon.getInstance().getRequestUploadClaimNonList().get(i).getGroup())) {
                        if (SingletonClaimNon.getInstance().getRequestUploadClaimNonList().get(i).getGroup().equals("AROUND")) {
                            if (!StringUtils.isBlank(SingletonClaimNon.getInstance().getRequestUploadClaimNonList().get(i).getType())) {
                                if (SingletonClaimNon.getInstance().getRequestUploadClaimNonList().get(i).getType().equals("ADDR_NO")) {
                                    // A loaded record replaces the whole placeholder, seq
                                    // included. If two ADDR_NO records are loaded, the later one
                                    // wins.
                                    requestUploadDocAttachClaimNonList.set(0, SingletonClaimNon.getInstance().getRequestUploadClaimNonList().get(i));
                                } else if (SingletonClaimNon.getInstance().getRequestUploadClaimNonList().get(i).getType().equals("ADDR_HOUSE")) {
                                    requestUploadDocAttachClaimNonList.set(1, SingletonClaimNon.getInstance().getRequestUploadClaimNonList().get(i));
                                } else if (SingletonClaimNon.getInstance().getRequestUploadClaimNonList().get(i).getType().equals("BUILDING_PLAN")) {
                                    // Loaded BUILDING_PLAN entries take the first empty
                                    // BUILDING_PLAN placeholder and are appended only when none is left.
                                    int planIndex = requestUploadDocAttachClaimNonList.size();
                                    // The scan starts at index 2 because indices 0 and 1 are the
                                    // address slots. For a non-SME policy the list has size 2, so
                                    // the loop never runs and the record is appended at index 2.
                                    for (int j = 2; j < requestUploadDocAttachClaimNonList.size(); j++) {
                                        if ("BUILDING_PLAN".equals(requestUploadDocAttachClaimNonList.get(j).getType()) && StringUtils.isBlank(requestUploadDocAttachClaimNonList.get(j).getImage())) {
                                            planIndex = j;
                                            break;
                                        }
                                    }
                                    if (planIndex < requestUploadDocAttachClaimNonList.size()) {
                                        requestUploadDocAttachClaimNonList.set(planIndex, SingletonClaimNon.getInstance().getRequestUploadClaimNonList().get(i));
                                    } else {
                                        requestUploadDocAttachClaimNonList.add(SingletonClaimNon.getInstance().getRequestUploadClaimNonList().get(i));
                                    }
                                }
                            }
                        } else if (SingletonClaimNon.getInstance().getRequestUploadClaimNonList().get(i).getGroup().equals("DAMAGE")) {
                            // Loaded DAMAGE records are appended in their loaded order. There are
                            // no placeholders to replace.
                            requestUploadDocAttachDamageClaimNonList.add(SingletonClaimNon.getInstance().getRequestUploadClaimNonList().get(i));
                        }
                    }
                }
            }
        }
        // The DAMAGE list always gets at least one empty slot, so the user always has a place to
        // add a damage picture.
        if (requestUploadDocAttachDamageClaimNonList.size() == 0) {
            requestUploadDocAttachDamageClaimNonList.add(new RequestUploadDocAttachClaimNonModel("002", null, "DAMAGE", null, null, null, null, null, null, null, null, null, null, null, null));
        }
        //Set value
        SingletonClaimNon.getInstance().saveRequestUploadByselfAroundClaimNonList(requestUploadDocAttachClaimNonList);
        SingletonClaimNon.getInstance().saveRequestUploadByselfDamageClaimNonList(requestUploadDocAttachDamageClaimNonList);
        // setBtnBottom reads the lists that were just saved, and it may replace the DAMAGE list.
        // It therefore runs before the recyclers take their lists from the singleton.
        if (!StringUtils.isBlank(from) && from.equals("ClaimNonAddPic")) {
            setBtnBottom();
        }
        // Needs the views from initFindViewById. The AROUND list has at least two entries here, so
        // the width division is safe.
        initDescription();
        initRecyclerAround();
        initRecyclerDamage();
    }

    /**
     * Horizontal AROUND list. Its adapter is built from whatever list the singleton holds at this
     * moment, tagged "AROUND".
     */
    private void initRecyclerAround() {
        // Nested scrolling is turned off so this list does not take part in nested scrolling with
        // its parent.
        ViewCompat.setNestedScrollingEnabled(recyclerAround, false);
        recyclerAround.setHasFixedSize(true);
        recyclerAround.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapterAround = new ClaimNonDetailSrc8Adapter(getActivity(), getContext(), "AROUND", SingletonClaimNon.getInstance().getRequestUploadByselfAroundClaimNonList());
        adapterAround.notifyDataSetChanged();
        recyclerAround.setAdapter(adapterAround);
        recyclerAround.setVisibility(View.VISIBLE);
    }

    private void initRecyclerDamage() {
        ViewCompat.setNestedScrollingEnabled(recyclerDamage, false);
        recyclerDamage.setHasFixedSize(true);
        recyclerDamage.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Same setup for DAMAGE. addMorePic later adds to the singleton's DAMAGE list and notifies
        // this adapter.
        adapterDamage = new ClaimNonDetailSrc8Adapter(getActivity(), getContext(), "DAMAGE", SingletonClaimNon.getInstance().getRequestUploadByselfDamageClaimNonList());
        adapterDamage.notifyDataSetChanged();
        recyclerDamage.setAdapter(adapterDamage);
        recyclerDamage.setVisibility(View.VISIBLE);
    }

    private void checkPermissionTakePhoto() {
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // The request is made on the host activity, so the activity receives the permission
            // result under Constants.getRequestCameraPermission().
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, Constants.getRequestCameraPermission());
        }
    }

    private void initFindViewById(View rootView) {
        root_view = (RelativeLayout) rootView.findViewById(R.id.root_view);
        root_view.requestFocus();
        contentBtn = (LinearLayout) rootView.findViewById(R.id.content_btn);
        viewDescShow = rootView.findViewById(R.id.view_desc_show);
        txtNumValidate = (TextView) rootView.findViewById(R.id.txt_num_validate);
        recyclerAround = (RecyclerView) rootView.findViewById(R.id.recycler_around);
        recyclerDamage = (RecyclerView) rootView.findViewById(R.id.recycler_damage);
        txtMorePic = (TextView) rootView.findViewById(R.id.txt_more_pic);
        // The three clickable views share this fragment as their listener, and onClick tells them
        // apart by identity.
        txtMorePic.setOnClickListener(this);
        btnBack = (Button) rootView.findViewById(R.id.btn_back);
        btnBack.setOnClickListener(this);
        btnNext = (Button) rootView.findViewById(R.id.btn_next);
        btnNext.setOnClickListener(this);
    }

    private void initGetArgument() {
        if (getArguments() != null) {
            productCode = getArguments().getString("productCode");
            from = getArguments().getString("from");
        }
    }

    @Override
    public void onClick(View view) {
        // Next moves on only if checkValidate passes. When it fails, checkValidate has already
        // shown its own dialog.
        if (view == txtMorePic) {
            addMorePic();
        } else if (view == btnBack) {
            setBackPage();
        } else if (view == btnNext) {
            if (checkValidate()) {
                setNextPage();
            }
        }
    }

    private void setBackPage() {
        // Back hands off to the host activity's back handling, which may pop this fragment off the
        // back stack.
        getActivity().onBackPressed();
    }

    /**
     * Appends an empty DAMAGE placeholder, redraws the DAMAGE list, and updates whether more
     * pictures can be added.
     */
    private void addMorePic() {
        RequestUploadDocAttachClaimNonModel requestUploadDocAttachClaimNon = new RequestUploadDocAttachClaimNonModel("002", null, "DAMAGE", null, null, null, null, null, null, null, null, null, null, null, null);
        SingletonClaimNon.getInstance().getRequestUploadByselfDamageClaimNonList().add(requestUploadDocAttachClaimNon);
        adapterDamage.notifyDataSetChanged();
        checkShowCanAddDamagePic();
    }

    /**
     * Public and static, so it can be called from outside an instance. It returns quietly when no
     * view is attached, because txtMorePic is null then.
     */
    public static void checkShowCanAddDamagePic() {
        if (txtMorePic == null) {
            return;
        }
        // The add link is hidden at exactly 20 DAMAGE entries. Since addMorePic adds one at a
        // time, this caps additions from this screen at 20.
        if (SingletonClaimNon.getInstance().getRequestUploadByselfDamageClaimNonList().size() == 20) {
            txtMorePic.setVisibility(View.GONE);
        } else {
            txtMorePic.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks the AROUND slots first, then the DAMAGE entries. It stops at the first problem, shows
     * one dialog and returns false.
     */
    private boolean checkValidate() {
        int imgDamageNew = 0;
        if (SingletonClaimNon.getInstance().getRequestUploadByselfAroundClaimNonList() != null) {
            for (int i = 0; i < SingletonClaimNon.getInstance().getRequestUploadByselfAroundClaimNonList().size(); i++) {
                // The first AROUND entry with a blank image fails unless its seq is 4. The message
                // depends on the seq: 1 is the address number, 2 is the whole house and 3 is the
                // building plan. Any other seq returns false without a dialog.
                if (StringUtils.isBlank(SingletonClaimNon.getInstance().getRequestUploadByselfAroundClaimNonList().get(i).getImage()) && SingletonClaimNon.getInstance().getRequestUploadByselfAroundClaimNonList().get(i).getSeq() != 4) {
                    if (SingletonClaimNon.getInstance().getRequestUploadByselfAroundClaimNonList().get(i).getSeq() == 1) {
                        openTransactionFailDialog(getResources().getString(R.string.please_enter) + getResources().getString(R.string.photo_addr_no));
                    } else if (SingletonClaimNon.getInstance().getRequestUploadByselfAroundClaimNonList().get(i).getSeq() == 2) {
                        openTransactionFailDialog(getResources().getString(R.string.please_enter) + getResources().getString(R.string.photo_the_whole_house));
                    } else if (SingletonClaimNon.getInstance().getRequestUploadByselfAroundClaimNonList().get(i).getSeq() == 3) {
                        openTransactionFailDialog(getResources().getString(R.string.please_enter) + getResources().getString(R.string.photo_building_house));
                    }
                    return false;
                }
            }
        }
        // Every DAMAGE entry must have an image. Entries with a blank status count as newly taken
        // pictures.
        for (int i = 0; i < SingletonClaimNon.getInstance().getRequestUploadByselfDamageClaimNonList().size(); i++) {
            if (StringUtils.isBlank(SingletonClaimNon.getInstance().getRequestUploadByselfDamageClaimNonList().get(i).getImage())) {
                openTransactionFailDialog(getResources().getString(R.string.please_enter) + getResources().getString(R.string.damage_figure_pic));
                return false;
            }
            if (StringUtils.isBlank(SingletonClaimNon.getInstance().getRequestUploadByselfDamageClaimNonList().get(i).getImageStatus())) {
                imgDamageNew += 1;
            }
        }
        // Example: the DAMAGE list holds one CL004 entry with an image, and a CL006 entry was
        // dropped earlier, so isNewTakePic is true. imgDamageNew is 0, so validation fails until a
        // new picture is added.
        if (isNewTakePic && imgDamageNew < 1) {
            openTransactionFailDialog(getResources().getString(R.string.please_enter) + getResources().getString(R.string.damage_figure_pic));
            return false;
        }
        return true;
    }

    /**
     * The message travels to the dialog in its arguments under "resultDesc".
     */
    private void openTransactionFailDialog(String message) {
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", message);
        transactionFailDialog.setArguments(bundle);
        transactionFailDialog.show(getFragmentManager(), "TransactionFailDialog");
    }

    /**
     * If `from` is blank, the fragment goes on to the next claim fragment. If it is
     * "ClaimNonAddPic", the upload starts. Any other non-blank value does nothing.
     */
    private void setNextPage() {
        if (!StringUtils.isBlank(from)) {
            if (from.equals("ClaimNonAddPic")) {
                // The upload sequence is the seq of the last attachment in the additional-document
                // response. That response must already hold at least one attachment.
                int seqDoc = SingletonClaimNon.getInstance().getResponseAdditionalDocNmtModel().getImages().getAttachment().get(SingletonClaimNon.getInstance().getResponseAdditionalDocNmtModel().getImages().getAttachment().size() - 1).getSeq();
                goToUploadDoc(SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getNoticeNo(), seqDoc);
            }
        } else {
            // Replacing with addToBackStack means Back returns to this fragment, which then
            // rebuilds its view from the singleton lists.
            getParentFragmentManager().beginTransaction().replace(R.id.container, ClaimNonDetailSrc3Fragment.newInstance(productCode, from, false, false)).addToBackStack(null).commit();
        }
    }

    /**
     * The notice number and sequence go to the upload activity as extras, along with "takePicNew"
     * set to "Y". The result comes back under UPLOAD_DOC.
     */
    private void goToUploadDoc(String noticeNo, int seqDoc) {
        Intent goToUploadImages = new Intent(getContext(), UploadImageClaimNonActivity.class);
        goToUploadImages.putExtra("noticeNo", noticeNo);
        goToUploadImages.putExtra("takePicNew", "Y");
        goToUploadImages.putExtra("sequence", seqDoc);
        startActivityForResult(goToUploadImages, UPLOAD_DOC);
    }

    /**
     * Each time the fragment resumes, both lists and the progress bar are redrawn from the
     * singleton, so any changes made to the shared lists while it was paused become visible.
     */
    @Override
    public void onResume() {
        if (adapterAround != null) {
            adapterAround.notifyDataSetChanged();
        }
        if (adapterDamage != null) {
            adapterDamage.notifyDataSetChanged();
        }
        initDescription();
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Stops the keyboard layout listener from firing after the view is gone.
        if (root_view != null && keyboardLayoutListener != null) {
            getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
        }
        // The static views are cleared only if they still belong to this view, so a newer instance
        // that has already set them keeps its own views.
        if (getView() != null && txtMorePic == getView().findViewById(R.id.txt_more_pic)) {
            txtMorePic = null;
            viewDescShow = null;
        }
        super.onDestroyView();
    }

    /**
     * Counts the AROUND entries that have an image and shows the count as "done/total" plus a
     * proportional bar.
     */
    private void initDescription() {
        int sumImageSuccess = 0;
        if (SingletonClaimNon.getInstance().getRequestUploadByselfAroundClaimNonList() != null) {
            for (int i = 0; i < SingletonClaimNon.getInstance().getRequestUploadByselfAroundClaimNonList().size(); i++) {
                if (!StringUtils.isBlank(SingletonClaimNon.getInstance().getRequestUploadByselfAroundClaimNonList().get(i).getImage())) {
                    sumImageSuccess += 1;
                }
            }
        }
        txtNumValidate.setText(sumImageSuccess + "/" + SingletonClaimNon.getInstance().getRequestUploadByselfAroundClaimNonList().size());
        int width = getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams layoutParams = viewDescShow.getLayoutParams();
        // The multiplication comes before the integer division. Example: a width of 1080 with 2 of
        // 4 done gives (1048 * 2) / 4 = 524 pixels. An empty AROUND list would divide by zero, and
        // the callers never pass one.
        layoutParams.width = ((width - 32) * sumImageSuccess) / SingletonClaimNon.getInstance().getRequestUploadByselfAroundClaimNonList().size();
        viewDescShow.setLayoutParams(layoutParams);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from the upload activity, cancelled or not, leads to the result page.
        if (requestCode == UPLOAD_DOC) {
            goToResultPage();
        }
    }

    private void goToResultPage() {
        // Passes `from` on to the result screen, then finishes the host activity so Back cannot
        // return to this flow.
        Intent goToResultPage = new Intent(getContext(), ResultClaimActivity.class);
        goToResultPage.putExtra("from", from);
        startActivity(goToResultPage);
        getActivity().finish();
    }
}
