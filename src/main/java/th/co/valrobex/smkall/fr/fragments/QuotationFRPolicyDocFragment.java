/*
 * Runs the policy document screen of a quotation, where three photo sections (document types 2, 6
 * and 7) each keep a full list, a filtered show list and a delete list behind a two-column
 * GalleryAdapter grid. On creation the views are bound, the lists are created and earlier entries
 * are loaded from the Singleton and sorted by type. Tapping a section's add icon checks
 * permissions and opens a bottom sheet; the choice made there starts the document camera or the
 * gallery, and onActivityResult turns the returned image into Base64 text and appends it as a new
 * entry. Save needs at least one type 6 entry, writes every list back to the Singleton as
 * DocAttach records and closes the host activity.
 */
package th.co.valrobex.smkall.fr.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.camera.DocumentCameraSurfaceActivity;
import th.co.valrobex.smkall.dialogs.BottomSheetGetPhotoDialog;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.fr.activities.PurchaseOrderFRActivity;
import th.co.valrobex.smkall.fr.activities.QuotationFRActivity;
import th.co.valrobex.smkall.fr.activities.QuotationFRInfoActivity;
import th.co.valrobex.smkall.quotation.adapter.GalleryAdapter;
import th.co.valrobex.smkall.quotation.model.GalleryModel;
import th.co.valrobex.smkall.quotation.model.RequestQuotationDataModel;
import th.co.valrobex.smkall.service.common.Session;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.CMBitmapHelper;

/**
 * The fragment is both the click listener for its own views and the bottom sheet's callback, so
 * taps and photo-source choices both arrive on this one instance.
 */
public class QuotationFRPolicyDocFragment extends Fragment implements View.OnClickListener, BottomSheetGetPhotoDialog.OnSelectTypeSelectPhotoDocumentListener{
    /**
     * Gallery request codes match the document type strings that setData sorts by and
     * saveDocAttach writes: 2, 6 and 7.
     */
    private static final int GALLERY_CARDID_CODE        = 2;
    private static final int GALLERY_HOUSE_CODE         = 6;
    private static final int GALLERY_ESTIMATED_CODE     = 7;
    /**
     * Camera codes reuse the same numbers but travel as the codeID extra under request code 1000,
     * so onActivityResult tells them apart from gallery results by request code.
     */
    private static final int CAMERA_CARDID_CODE         = 2;
    private static final int CAMERA_HOUSE_CODE          = 6;
    private static final int CAMERA_ESTIMATED_CODE      = 7;

    private LinearLayout linearContent;
    private ImageView imgCardId;
    private RecyclerView recyclerCardId;
    private Button btnCancel, btnSave;

    private ImageView imgHouse;
    private RecyclerView recyclerHouse;

    private ImageView imgEstimated;
    private RecyclerView recyclerEstimated;

    /**
     * Each section has three lists: the full list holds every entry whatever its flag, the show
     * list holds copies of the entries flagged "0" or "Y" for display, and the delete list goes to
     * the adapter and is later turned into delete records.
     */
    private List<GalleryModel>  cardIdList, houseList, cardIdShowList, houseShowList, estimatedShowList,
                                cardIdDelList, houseDelList, estimatedDelList, estimatedList;

    /**
     * These adapters are replaced with new GalleryAdapter instances each time an image is added,
     * rather than being updated in place.
     */
    private RecyclerView.Adapter cardIdAdapter, houseAdapter, estimatedAdapter;

    /**
     * Both lists are filled by setData from the Singleton and rebuilt from scratch by
     * saveDocAttach.
     */
    private List<RequestQuotationDataModel.DocAttach> docAttachList, docAttachDelList;

    /**
     * The arguments bundle is empty; the screen reads its state from the Singleton and from static
     * activity fields instead.
     */
    public static QuotationFRPolicyDocFragment newInstance() {
        QuotationFRPolicyDocFragment fragment = new QuotationFRPolicyDocFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quotation_fr_policy_doc, container, false);
        initInstances(view, savedInstanceState);
        return view;
    }

    /**
     * Order matters: views must be found before the recycler setup uses them, and the recycler
     * setup creates the lists that setData fills, so setData fails if it runs earlier.
     */
    private void initInstances(View view, Bundle savedInstanceState) {
        initFindViewByID(view);
        initRecyclerCardId();
        initRecyclerHouse();
        initRecyclerEstimate();
        setData();
        checkStep();
    }

    /**
     * Reads static fields of two activities to choose the mode: in quotation next-step mode only
     * the button labels change to back and next, and in purchase-order mode the screen becomes
     * read-only.
     */
    private void checkStep() {
        if(QuotationFRActivity.quotationFRActivity != null && QuotationFRActivity.isNextStep){
            btnCancel.setText(getResources().getString(R.string.back_page));
            btnSave.setText(getResources().getString(R.string.next));
        }
        // Read-only mode hides and disables all three add icons and removes save entirely, so the
        // only action left is closing the screen.
        if(PurchaseOrderFRActivity.purchaseOrderFRActivity != null){
            imgCardId.setEnabled(false);
            imgCardId.setVisibility(View.INVISIBLE);
            imgHouse.setEnabled(false);
            imgHouse.setVisibility(View.INVISIBLE);
            imgEstimated.setEnabled(false);
            imgEstimated.setVisibility(View.INVISIBLE);
            btnSave.setVisibility(View.GONE);
            btnCancel.setText(getResources().getString(R.string.btn_close));
            btnCancel.setTextColor(getResources().getColor(R.color.color_white));
            btnCancel.setBackground(getResources().getDrawable(R.drawable.shape_blue));
        }
    }

    /**
     * Loads saved attachments into the three sections by their type string; when the Singleton
     * list is empty nothing runs, and the grids get no adapter until the first image is added.
     */
    private void setData() {
        if(Singleton.getInstance().getQuotationDocPolicyList().size() > 0){
            docAttachList = new ArrayList<>();
            docAttachDelList = new ArrayList<>();
            docAttachList.addAll(Singleton.getInstance().getQuotationDocPolicyList());
            for(int i = 0; i < docAttachList.size(); i++){
                // A blank flag is read as "0", which the show filters and saveDocAttach treat as a
                // kept entry, the same as "Y".
                String flag = "0";
                if(!StringUtils.isBlank(docAttachList.get(i).getFlag())){
                    flag = docAttachList.get(i).getFlag();
                }
                GalleryModel galleryModel = new GalleryModel(  docAttachList.get(i).getFileName(),
                                                    docAttachList.get(i).getSeq(),
                                                    docAttachList.get(i).getDocument(),
                                                    docAttachList.get(i).getFilePath(),
                                                    flag);
                // Entries whose type is blank or anything other than 2, 6 or 7 join no list, so
                // the next save does not write them back.
                if(!StringUtils.isBlank(docAttachList.get(i).getType())){
                    if(docAttachList.get(i).getType().equals("2")){
                        cardIdList.add(galleryModel);
                        cardIdShowList.add(galleryModel);
                    } else if(docAttachList.get(i).getType().equals("6")){
                        houseList.add(galleryModel);
                        houseShowList.add(galleryModel);
                    } else if(docAttachList.get(i).getType().equals("7")){
                        estimatedList.add(galleryModel);
                        estimatedShowList.add(galleryModel);
                    }
                }
                // Each pass of the loop builds fresh adapters over the same lists; the ones built
                // on the last pass are the ones left attached.
                cardIdAdapter = new GalleryAdapter(cardIdList, cardIdShowList, cardIdDelList, getContext(), "");
                recyclerCardId.setAdapter(cardIdAdapter);
                houseAdapter = new GalleryAdapter(houseList, houseShowList, houseDelList, getContext(), "");
                recyclerHouse.setAdapter(houseAdapter);
                estimatedAdapter = new GalleryAdapter(estimatedList, estimatedShowList, estimatedDelList, getContext(), "");
                recyclerEstimated.setAdapter(estimatedAdapter);
            }
        }
    }

    /**
     * Needs recyclerCardId already bound by initFindViewByID; the three lists are created here, so
     * they start empty before setData fills them.
     */
    private void initRecyclerCardId() {
        cardIdList = new ArrayList<>();
        cardIdShowList = new ArrayList<>();
        cardIdDelList = new ArrayList<>();
        // Turning off nested scrolling and using a two-column grid lets the grid scroll with the
        // outer page instead of on its own.
        ViewCompat.setNestedScrollingEnabled(recyclerCardId, false);
        recyclerCardId.setHasFixedSize(true);
        recyclerCardId.setLayoutManager(new GridLayoutManager(getContext(), 2));
    }

    private void initRecyclerHouse() {
        houseList = new ArrayList<>();
        houseShowList = new ArrayList<>();
        houseDelList = new ArrayList<>();
        ViewCompat.setNestedScrollingEnabled(recyclerHouse, false);
        recyclerHouse.setHasFixedSize(true);
        recyclerHouse.setLayoutManager(new GridLayoutManager(getContext(), 2));
    }

    private void initRecyclerEstimate() {
        estimatedList = new ArrayList<>();
        estimatedShowList = new ArrayList<>();
        estimatedDelList = new ArrayList<>();
        ViewCompat.setNestedScrollingEnabled(recyclerEstimated, false);
        recyclerEstimated.setHasFixedSize(true);
        recyclerEstimated.setLayoutManager(new GridLayoutManager(getContext(), 2));
    }

    /**
     * Binds the views and makes the fragment the click listener for the three add icons and both
     * buttons; onClick tells them apart by comparing the view references.
     */
    private void initFindViewByID(View view) {
        linearContent = (LinearLayout)view.findViewById(R.id.linear_content);
        linearContent.requestFocus();
        imgCardId = (ImageView)view.findViewById(R.id.img_card_id);
        imgCardId.setOnClickListener(this);
        recyclerCardId = (RecyclerView)view.findViewById(R.id.recycler_card_id);

        btnCancel = (Button)view.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        btnSave = (Button)view.findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);

        imgHouse = (ImageView)view.findViewById(R.id.img_house_particulars);
        imgHouse.setOnClickListener(this);
        recyclerHouse = (RecyclerView)view.findViewById(R.id.recycler_house_particulars);

        imgEstimated = (ImageView)view.findViewById(R.id.img_estimated_prices);
        imgEstimated.setOnClickListener(this);
        recyclerEstimated = (RecyclerView)view.findViewById(R.id.recycler_estimated_prices);
    }

    /**
     * Every branch is a separate if, but a click comes from one view, so only one branch acts on
     * each call.
     */
    @Override
    public void onClick(View v) {
        if(v == imgCardId){
            // Both CAMERA and WRITE_EXTERNAL_STORAGE must be granted before the bottom sheet
            // opens; the tag passed in is the same target string that
            // sendOnSelectTypeSelectPhotoDocumentListener later dispatches on.
            if(ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
            && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
                openBottomSheetTakePhotoDialog("docCardId");
            } else {
                // The request goes through the activity with code 200, so the permission result is
                // delivered to the activity rather than to this fragment, and no sheet opens on
                // this tap.
                ActivityCompat.requestPermissions(getActivity(),new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},200);
            }
        }
        if(v == imgHouse){
            if(ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
                openBottomSheetTakePhotoDialog("docHouse");
            } else {
                ActivityCompat.requestPermissions(getActivity(),new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},200);
            }
        }
        if(v == imgEstimated){
            if(ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
                openBottomSheetTakePhotoDialog("docEstimated");
            }else {
                ActivityCompat.requestPermissions(getActivity(),new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},200);
            }
        }
        if(v == btnCancel){
            checkBackStep();
        }
        if(v == btnSave){
            // Save is disabled first to block a second tap while saving; it is turned back on only
            // when validation fails, because success finishes the activity.
            btnSave.setEnabled(false);
            if(checkValidate()){
                saveDocAttach();
            }else {
                btnSave.setEnabled(true);
            }
        }
    }

    /**
     * Builds DocAttach records of type 2, 6 or 7 from each section, with file extension ".JPEG"
     * and image text stripped of line breaks, stores them in the Singleton, logs them and closes
     * the activity.
     */
    private void saveDocAttach() {
        docAttachList = new ArrayList<>();
        // Deletions saved on an earlier visit are kept: their entries are no longer loaded here.
        docAttachDelList = new ArrayList<>(Singleton.getInstance().getQuotationDocPolicyDelList());
        if(cardIdList.size() > 0){
            for(int i = 0; i < cardIdList.size(); i++){
                // Only entries flagged "Y" or "0" are saved, and seq is the position in the full
                // list plus one, so an unsaved entry still uses up a number: kept entries at
                // positions 0 and 2 get seq 1 and 3.
                if(cardIdList.get(i).getFlag().equals("Y") || cardIdList.get(i).getFlag().equals("0")){
                    RequestQuotationDataModel.DocAttach docAttach
                            = new RequestQuotationDataModel.DocAttach(  "2",
                            String.valueOf((i + 1)),
                            cardIdList.get(i).getImgName(),
                            ".JPEG",
                            cardIdList.get(i).getImgValue().trim().replace("\r", "").replace("\n",""),
                            cardIdList.get(i).getFilePath(),
                            cardIdList.get(i).getFlag());
                    docAttachList.add(docAttach);
                }
            }
        }
        // Delete records keep each entry's stored seq rather than a renumbered one, since they
        // refer to entries that were already numbered when saved.
        if(cardIdDelList.size() > 0){
            for(int i = 0; i < cardIdDelList.size(); i++){
                RequestQuotationDataModel.DocAttach docAttach
                        = new RequestQuotationDataModel.DocAttach(  "2",
                        cardIdDelList.get(i).getSeq(),
                        cardIdDelList.get(i).getImgName(),
                        ".JPEG",
                        cardIdDelList.get(i).getImgValue().trim().replace("\r", "").replace("\n",""),
                        cardIdDelList.get(i).getFilePath(),
                        cardIdDelList.get(i).getFlag());
                docAttachDelList.add(docAttach);
            }
        }
        if(houseList.size() > 0){
            for(int i = 0; i < houseList.size(); i++) {
                // Same filter and position-based numbering as the type 2 section, giving type 6
                // records.
                if(houseList.get(i).getFlag().equals("Y") || houseList.get(i).getFlag().equals("0")){
                    RequestQuotationDataModel.DocAttach docAttach
                            = new RequestQuotationDataModel.DocAttach("6",
                            String.valueOf((i + 1)),
                            houseList.get(i).getImgName(),
                            ".JPEG",
                            houseList.get(i).getImgValue().trim().replace("\r", "").replace("\n", ""),
                            houseList.get(i).getFilePath(),
                            houseList.get(i).getFlag());
                    docAttachList.add(docAttach);

                }
            }
        }
        if(houseDelList.size() > 0){
            for(int i = 0; i < houseDelList.size(); i++){
                RequestQuotationDataModel.DocAttach docAttach
                        = new RequestQuotationDataModel.DocAttach(  "6",
                        houseDelList.get(i).getSeq(),
                        houseDelList.get(i).getImgName(),
                        ".JPEG",
                        houseDelList.get(i).getImgValue().trim().replace("\r", "").replace("\n",""),
                        houseDelList.get(i).getFilePath(),
                        houseDelList.get(i).getFlag());
                docAttachDelList.add(docAttach);
            }
        }
        if(estimatedList.size() > 0){
            for(int i = 0; i < estimatedList.size(); i++) {
                // Same filter and numbering again, giving type 7 records; all three sections end
                // up together in one list, ordered 2, 6 then 7.
                if(estimatedList.get(i).getFlag().equals("Y") || estimatedList.get(i).getFlag().equals("0")){
                    RequestQuotationDataModel.DocAttach docAttach
                            = new RequestQuotationDataModel.DocAttach("7",
                            String.valueOf((i + 1)),
                            estimatedList.get(i).getImgName(),
                            ".JPEG",
                            estimatedList.get(i).getImgValue().trim().replace("\r", "").replace("\n", ""),
                            estimatedList.get(i).getFilePath(),
                            estimatedList.get(i).getFlag());
                    docAttachList.add(docAttach);
                }
            }
        }
        if(estimatedDelList.size() > 0){
            for(int i = 0; i < estimatedDelList.size(); i++){
                RequestQuotationDataModel.DocAttach docAttach
                        = new RequestQuotationDataModel.DocAttach(  "7",
                        estimatedDelList.get(i).getSeq(),
                        estimatedDelList.get(i).getImgName(),
                        ".JPEG",
                        estimatedDelList.get(i).getImgValue().trim().replace("\r", "").replace("\n",""),
                        estimatedDelList.get(i).getFilePath(),
                        estimatedDelList.get(i).getFlag());
                docAttachDelList.add(docAttach);
            }
        }

        // Both lists replace what the Singleton held; the delete list began with its earlier
        // entries. setData reads only the main list back the next time this screen opens.
        Singleton.getInstance().saveQuotationDocPolicyList(docAttachList);
        Singleton.getInstance().saveQuotationDocPolicyDelList(docAttachDelList);

        // Writes each saved record's type, seq, file name and flag to the error log; the delete
        // records follow under tags ending in 1.
        for(int i = 0; i < docAttachList.size(); i ++){
            Log.e("type", docAttachList.get(i).getType());
            Log.e("seq", docAttachList.get(i).getSeq());
            Log.e("name", docAttachList.get(i).getFileName());
            Log.e("flag", docAttachList.get(i).getFlag());
        }

        for(int i = 0; i < docAttachDelList.size(); i ++){
            Log.e("type1", docAttachDelList.get(i).getType());
            Log.e("seq1", docAttachDelList.get(i).getSeq());
            Log.e("name1", docAttachDelList.get(i).getFileName());
            Log.e("flag1", docAttachDelList.get(i).getFlag());
        }

        // Closing the host activity is the only exit after a save; nothing here goes on to a next
        // step.
        getActivity().finish();
    }

    /**
     * Only the type 6 section is required; it counts every entry in the full list, whatever its
     * flag, and the other two sections may stay empty.
     */
    private boolean checkValidate(){
        if(houseList.size() < 1){
            openTransactionFailDialog(getResources().getString(R.string.please_enter) + getResources().getString(R.string.copy_your_house_particulars));
            return false;
        }
        return true;
    }

    /**
     * In quotation next-step mode, going back opens the property info page before this activity
     * finishes; in every other mode it only finishes.
     */
    private void checkBackStep() {
        if(QuotationFRActivity.quotationFRActivity != null && QuotationFRActivity.isNextStep) {
            Intent intent = new Intent(getContext(), QuotationFRInfoActivity.class);
            intent.putExtra("page", getResources().getString(R.string.property_info));
            startActivity(intent);
        }
        getActivity().finish();
    }

    /**
     * The "from" string names the section; "openFrom" set to "fragment" and the target fragment
     * set with request code 1 let the sheet report the user's choice back to this instance.
     */
    private void openBottomSheetTakePhotoDialog(String from) {
        BottomSheetGetPhotoDialog getPhotoDialog = new BottomSheetGetPhotoDialog();
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        bundle.putString("openFrom" , "fragment");
        getPhotoDialog.setArguments(bundle);
        getPhotoDialog.setTargetFragment(this, 1);
        getPhotoDialog.show(getFragmentManager(),"DatePickerSpinnerDialog");
    }

    /**
     * Shows the given message in a TransactionFailDialog under the key "resultDesc".
     */
    private void openTransactionFailDialog(String msg) {
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc",msg);
        transactionFailDialog.setArguments(bundle);
        transactionFailDialog.show(getFragmentManager(),"TransactionFailDialog");

    }

    /**
     * Routes the sheet's choice: type picks the source (btnCamera or btnGallery) and target picks
     * the section; a blank value or an unknown string does nothing.
     */
    @Override
    public void sendOnSelectTypeSelectPhotoDocumentListener(String type, String target) {
        if(!StringUtils.isBlank(target) && !StringUtils.isBlank(type)){
            if(type.equals("btnCamera")){
                if(target.equals("docCardId")){
                    goCameraActivity(CAMERA_CARDID_CODE);
                } else if(target.equals("docHouse")){
                    goCameraActivity(CAMERA_HOUSE_CODE);
                } else if(target.equals("docEstimated")){
                    goCameraActivity(CAMERA_ESTIMATED_CODE);
                }
            } else if(type.equals("btnGallery")){
                if(target.equals("docCardId")){
                    pickFromGallery(GALLERY_CARDID_CODE);
                } else if(target.equals("docHouse")){
                    pickFromGallery(GALLERY_HOUSE_CODE);
                } else if(target.equals("docEstimated")){
                    pickFromGallery(GALLERY_ESTIMATED_CODE);
                }
            }
        }
    }

    /**
     * The section code rides along as the codeID extra, while the request code is always 1000;
     * onActivityResult reads codeID back from the result intent to choose the section.
     */
    private void goCameraActivity(int codeID){
        Intent intent = new Intent(getContext(), DocumentCameraSurfaceActivity.class);
        intent.putExtra("codeID", codeID);
        startActivityForResult(intent, 1000);
    }

    private void pickFromGallery(int codeID){
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        String[] mimeTypes = {"image/jpeg", "image/png"};
        intent.putExtra(Intent.EXTRA_MIME_TYPES,mimeTypes);
        startActivityForResult(intent, codeID);
    }

    /**
     * Gallery results are handled when resultCode is RESULT_OK; the camera result is handled in
     * the else branch and is recognised by request code 1000 plus image text waiting in Session.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        InputStream imageStream = null;
        if (resultCode == Activity.RESULT_OK){
            switch (requestCode) {
                case GALLERY_CARDID_CODE:
                    // selectedImage, bitmapAll and base64 are declared in this first case; the
                    // whole switch is one scope, so the later cases reassign them instead of
                    // declaring new ones.
                    Uri selectedImage = data.getData();
                    try {
                        // If the URI cannot be opened, the stack trace is printed and break leaves
                        // the switch with the lists unchanged.
                        imageStream = getContext().getContentResolver().openInputStream(selectedImage);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        break;
                    }

                    Bitmap bitmapAll = BitmapFactory.decodeStream(imageStream);
                    closeStream(imageStream);
                    try {
                        // If rotation throws IOException, the unrotated bitmap is kept and
                        // processing goes on.
                        Bitmap rotatedBitmap = CMBitmapHelper.rotateImageIfRequired(bitmapAll, getContext(), selectedImage);
                        bitmapAll = rotatedBitmap;

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // encodeImage shrinks the bitmap and returns single-line Base64 JPEG text; the
                    // text is then decoded back to a bitmap so it can be stored through
                    // CMBitmapHelper.BitMapToString.
                    String base64 = encodeImage(bitmapAll);

                    if (base64 != null) {
                        byte[] decodedString = Base64.decode(base64, Base64.DEFAULT);
                        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                        Bitmap.createScaledBitmap(decodedByte, 1024, 1024, false);

                        String seq = "0";
                        String name = "0";
                        // The new name and seq follow the last entry in the full list: after a
                        // last entry "image-3" with seq "5", the new one is "image-4" with seq
                        // "6", and an empty list starts at "image-0" with seq "1".
                        if(cardIdList.size() < 1){
                            seq = "1";
                            name = "0";
                        }else {
                            name = String.valueOf(Integer.parseInt(cardIdList.get(cardIdList.size() -1).getImgName().split("-")[1]) + 1);
                            seq = String.valueOf(Integer.parseInt(cardIdList.get(cardIdList.size() -1).getSeq()) + 1);
                        }
                        GalleryModel  Modeladd
                                = new GalleryModel("image-" + name, seq, CMBitmapHelper.BitMapToString(decodedByte), null, "Y");
                        cardIdList.add(Modeladd);
                        // The show list is rebuilt from copies of every "0" or "Y" entry, and a
                        // new adapter is made over the full, show and delete lists, so the grid
                        // reflects the whole section again.
                        cardIdShowList = new ArrayList<>();
                        for(int i = 0; i < cardIdList.size(); i++){
                            if(cardIdList.get(i).getFlag().equals("0") || cardIdList.get(i).getFlag().equals("Y")){
                                GalleryModel  Model = new GalleryModel(cardIdList.get(i).getImgName(),
                                        cardIdList.get(i).getSeq(),
                                        cardIdList.get(i).getImgValue(),
                                        cardIdList.get(i).getFilePath(),
                                        cardIdList.get(i).getFlag());
                                cardIdShowList.add(Model);
                            }
                        }
                        cardIdAdapter = new GalleryAdapter(cardIdList, cardIdShowList, cardIdDelList, getContext(), "");
                        cardIdAdapter.notifyDataSetChanged();
                        recyclerCardId.setAdapter(cardIdAdapter);
                    }

                    break;

                case GALLERY_HOUSE_CODE:
                    selectedImage = data.getData();
                    try {
                        imageStream = getContext().getContentResolver().openInputStream(selectedImage);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        break;
                    }

                    bitmapAll = BitmapFactory.decodeStream(imageStream);
                    closeStream(imageStream);
                    try {
                        Bitmap rotatedBitmap = CMBitmapHelper.rotateImageIfRequired(bitmapAll, getContext(), selectedImage);
                        bitmapAll = rotatedBitmap;

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    base64 = encodeImage(bitmapAll);

                    if (base64 != null) {
                        byte[] decodedString = Base64.decode(base64, Base64.DEFAULT);
                        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                        Bitmap.createScaledBitmap(decodedByte, 1024, 1024, false);

                        String seq = "0";
                        String name = "0";
                        if(houseList.size() < 1){
                            seq = "1";
                            name = "0";
                        }else {
                            name = String.valueOf(Integer.parseInt(houseList.get(houseList.size() -1).getImgName().split("-")[1]) + 1);
                            seq = String.valueOf(Integer.parseInt(houseList.get(houseList.size() -1).getSeq()) + 1);
                        }
                        GalleryModel  Modeladd
                                = new GalleryModel("image-" + name, seq, CMBitmapHelper.BitMapToString(decodedByte), null, "Y");
                        houseList.add(Modeladd);
                        houseShowList = new ArrayList<>();
                        for(int i = 0; i < houseList.size(); i++){
                            // matches with the plain patterns "0" and "Y" behaves like equals
                            // here, because neither contains regex metacharacters.
                            if(houseList.get(i).getFlag().matches("0") || houseList.get(i).getFlag().matches("Y")){
                                GalleryModel  Model = new GalleryModel(houseList.get(i).getImgName(),
                                        houseList.get(i).getSeq(),
                                        houseList.get(i).getImgValue(),
                                        houseList.get(i).getFilePath(),
                                        houseList.get(i).getFlag());
                                houseShowList.add(Model);
                            }
                        }
                        houseAdapter = new GalleryAdapter(houseList, houseShowList, houseDelList, getContext(), "");
                        houseAdapter.notifyDataSetChanged();
                        recyclerHouse.setAdapter(houseAdapter);
                    }

                    break;

                case GALLERY_ESTIMATED_CODE:
                    selectedImage = data.getData();
                    try {
                        imageStream = getContext().getContentResolver().openInputStream(selectedImage);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        break;
                    }

                    bitmapAll = BitmapFactory.decodeStream(imageStream);
                    closeStream(imageStream);
                    try {
                        Bitmap rotatedBitmap = CMBitmapHelper.rotateImageIfRequired(bitmapAll, getContext(), selectedImage);
                        bitmapAll = rotatedBitmap;

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    base64 = encodeImage(bitmapAll);

                    if (base64 != null) {
                        byte[] decodedString = Base64.decode(base64, Base64.DEFAULT);
                        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                        Bitmap.createScaledBitmap(decodedByte, 1024, 1024, false);

                        String seq = "0";
                        String name = "0";
                        if(estimatedList.size() < 1){
                            seq = "1";
                            name = "0";
                        }else {
                            name = String.valueOf(Integer.parseInt(estimatedList.get(estimatedList.size() -1).getImgName().split("-")[1]) + 1);
                            seq = String.valueOf(Integer.parseInt(estimatedList.get(estimatedList.size() -1).getSeq()) + 1);
                        }
                        GalleryModel  Modeladd
                                = new GalleryModel("image-" + name, seq, CMBitmapHelper.BitMapToString(decodedByte), null, "Y");
                        estimatedList.add(Modeladd);
                        estimatedShowList = new ArrayList<>();
                        for(int i = 0; i < estimatedList.size(); i++){
                            if(estimatedList.get(i).getFlag().matches("0") || estimatedList.get(i).getFlag().matches("Y")){
                                GalleryModel  Model = new GalleryModel(estimatedList.get(i).getImgName(),
                                        estimatedList.get(i).getSeq(),
                                        estimatedList.get(i).getImgValue(),
                                        estimatedList.get(i).getFilePath(),
                                        estimatedList.get(i).getFlag());
                                estimatedShowList.add(Model);
                            }
                        }
                        estimatedAdapter = new GalleryAdapter(estimatedList, estimatedShowList, estimatedDelList, getContext(), "");
                        estimatedAdapter.notifyDataSetChanged();
                        recyclerEstimated.setAdapter(estimatedAdapter);
                    }

                    break;
            }
        } else if (requestCode == 1000 && !StringUtils.isBlank(Session.getDocumentBase64())) {
            String base64 = Session.getDocumentBase64();
            Session.setDocumentBase64(null);
            // A missing codeID gives 0, which matches no case, so nothing is added.
            int codeID = data.getIntExtra("codeID", 0);
            switch (codeID) {
                case CAMERA_CARDID_CODE:
                    String seq = "0";
                    String name = "0";
                    if (cardIdList.size() < 1) {
                        seq = "1";
                        name = "0";
                    } else {
                        name = String.valueOf(Integer.parseInt(cardIdList.get(cardIdList.size() - 1).getImgName().split("-")[1]) + 1);
                        seq = String.valueOf(Integer.parseInt(cardIdList.get(cardIdList.size() - 1).getSeq()) + 1);
                    }
                    GalleryModel Modeladd
                            = new GalleryModel("image-" + name, seq, base64, null, "Y");
                    cardIdList.add(Modeladd);
                    cardIdShowList = new ArrayList<>();
                    for (int i = 0; i < cardIdList.size(); i++) {
                        if (cardIdList.get(i).getFlag().equals("0") || cardIdList.get(i).getFlag().equals("Y")) {
                            GalleryModel Model = new GalleryModel(cardIdList.get(i).getImgName(),
                                    cardIdList.get(i).getSeq(),
                                    cardIdList.get(i).getImgValue(),
                                    cardIdList.get(i).getFilePath(),
                                    cardIdList.get(i).getFlag());
                            cardIdShowList.add(Model);
                        }
                    }
                    cardIdAdapter = new GalleryAdapter(cardIdList, cardIdShowList, cardIdDelList, getContext(), "");
                    cardIdAdapter.notifyDataSetChanged();
                    recyclerCardId.setAdapter(cardIdAdapter);
                    break;
                case CAMERA_HOUSE_CODE:
                    seq = "0";
                    name = "0";
                    if (houseList.size() < 1) {
                        seq = "1";
                        name = "0";
                    } else {
                        name = String.valueOf(Integer.parseInt(houseList.get(houseList.size() - 1).getImgName().split("-")[1]) + 1);
                        seq = String.valueOf(Integer.parseInt(houseList.get(houseList.size() - 1).getSeq()) + 1);
                    }
                    Modeladd
                            = new GalleryModel("image-" + name, seq, base64, null, "Y");
                    houseList.add(Modeladd);
                    houseShowList = new ArrayList<>();
                    for (int i = 0; i < houseList.size(); i++) {
                        if (houseList.get(i).getFlag().equals("0") || houseList.get(i).getFlag().equals("Y")) {
                            GalleryModel Model = new GalleryModel(houseList.get(i).getImgName(),
                                    houseList.get(i).getSeq(),
                                    houseList.get(i).getImgValue(),
                                    houseList.get(i).getFilePath(),
                                    houseList.get(i).getFlag());
                            houseShowList.add(Model);
                        }
                    }
                    houseAdapter = new GalleryAdapter(houseList, houseShowList, houseDelList, getContext(), "");
                    houseAdapter.notifyDataSetChanged();
                    recyclerHouse.setAdapter(houseAdapter);
                    break;
                case CAMERA_ESTIMATED_CODE:
                    seq = "0";
                    name = "0";
                    if (estimatedList.size() < 1) {
                        seq = "1";
                        name = "0";
                    } else {
                        name = String.valueOf(Integer.parseInt(estimatedList.get(estimatedList.size() - 1).getImgName().split("-")[1]) + 1);
                        seq = String.valueOf(Integer.parseInt(estimatedList.get(estimatedList.size() - 1).getSeq()) + 1);
                    }
                    Modeladd
                            = new GalleryModel("image-" + name, seq, base64, null, "Y");
                    estimatedList.add(Modeladd);
                    estimatedShowList = new ArrayList<>();
                    for (int i = 0; i < estimatedList.size(); i++) {
                        if (estimatedList.get(i).getFlag().equals("0") || estimatedList.get(i).getFlag().equals("Y")) {
                            GalleryModel Model = new GalleryModel(estimatedList.get(i).getImgName(),
                                    estimatedList.get(i).getSeq(),
                                    estimatedList.get(i).getImgValue(),
                                    estimatedList.get(i).getFilePath(),
                                    estimatedList.get(i).getFlag());
                            estimatedShowList.add(Model);
                        }
                    }
                    estimatedAdapter = new GalleryAdapter(estimatedList, estimatedShowList, estimatedDelList, getContext(), "");
                    estimatedAdapter.notifyDataSetChanged();
                    recyclerEstimated.setAdapter(estimatedAdapter);
                    break;
            }
        }
    }

    /**
     * Errors while closing are printed and ignored, since the bitmap has already been decoded from
     * the stream.
     */
    private void closeStream(InputStream stream) {
        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shrinks the bitmap through CMBitmapHelper, compresses it as JPEG at quality 100 and returns
     * the bytes as Base64 text.
     */
    private String encodeImage(Bitmap bitmapAll) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        Bitmap imgBitmap = CMBitmapHelper.shrinkBitmap(bitmapAll, 500, 0);
        imgBitmap.compress(Bitmap.CompressFormat.JPEG,100, stream);
        byte[] byteFormat = stream.toByteArray();
        // Base64.DEFAULT breaks the output into lines, so the carriage returns and newlines are
        // removed to keep the image text on one line, matching the cleanup saveDocAttach applies
        // again.
        return Base64.encodeToString(byteFormat,Base64.DEFAULT).trim().replace("\r", "").replace("\n","").trim();
    }
}
