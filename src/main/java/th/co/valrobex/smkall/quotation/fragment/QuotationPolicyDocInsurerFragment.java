/*
 * Lets the user attach gallery images in five document categories, coded as types "1" to "5", and
 * stores them as DocAttach entries in the Singleton. When the view is created, entries already
 * saved in the Singleton are split into per-category lists and bound to GalleryAdapter grids.
 * Section visibility comes from the selected package, the no-claim bonus id and the "from"
 * argument, and later steps override earlier ones. Tapping a category's image opens the gallery
 * with that category's request code, and onActivityResult encodes the pick and appends it flagged
 * "Y". Save checks the visible required sections, rebuilds the kept and deleted DocAttach lists,
 * writes both to the Singleton and finishes the activity.
 */
package th.co.valrobex.smkall.quotation.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.dialogs.DetailDialog;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.quotation.activities.PurchaseOrderActivity;
import th.co.valrobex.smkall.quotation.activities.QuotationInfoActivity;
import th.co.valrobex.smkall.quotation.adapter.GalleryAdapter;
import th.co.valrobex.smkall.quotation.model.GalleryModel;
import th.co.valrobex.smkall.quotation.model.RequestQuotationDataModel;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.CMBitmapHelper;

/**
 * Every tap on the five picker images, the mile info image and both buttons arrives at the single
 * onClick. It tells them apart by comparing the view with the stored fields.
 */
public class QuotationPolicyDocInsurerFragment extends Fragment implements View.OnClickListener{

    /**
     * Each category (mile, card id, car regis, driver, old policy) uses three lists. The full list
     * is what validation and saving read, and new picks are appended to it. The show list is
     * rebuilt by onActivityResult as copies of the entries flagged "0" or "Y". The delete list is
     * turned into deleted DocAttach entries by saveDocAttach. All three are handed together to
     * that category's GalleryAdapter.
     */
    private List<GalleryModel> carMileNoList;
    private List<GalleryModel> carMileNoDelList;
    private List<GalleryModel> carMileNoShowList;
    private List<GalleryModel> carRegisList;
    private List<GalleryModel> carRegisDelList;
    private List<GalleryModel> carRegisShowList;
    private List<GalleryModel> carDriverList;
    private List<GalleryModel> carDriverDelList;
    private List<GalleryModel> carDriverShowList;
    private List<GalleryModel> cardIdList;
    private List<GalleryModel> cardIdDelList;
    private List<GalleryModel> cardIdShowList;
    /**
     * Holds the Singleton's saved entries while setData splits them by type. saveDocAttach then
     * replaces it with a fresh list of the kept entries.
     */
    private List<RequestQuotationDataModel.DocAttach> docAttachList;
    /**
     * Deleted entries that saveDocAttach writes back to the Singleton. It starts from the stored
     * deletions, so deletions from earlier saves are carried forward.
     */
    private List<RequestQuotationDataModel.DocAttach> docAttachDelList;
    private List<GalleryModel> carOldPolicyList;
    private List<GalleryModel> carOldPolicyDelList;
    private List<GalleryModel> carOldPolicyShowList;
    /**
     * The newInstance argument. "PO" makes the screen read-only and "renewMo" shows only the mile
     * section. The value is also passed to every GalleryAdapter.
     */
    private String from;

    private Button btnCancel;
    private Button btnSave;
    private ImageView imgCarRegis;
    private ImageView imgCardId;
    private ImageView imgDriverLicense;
    private ImageView imgMileNo;
    private ImageView imgOldPolicy;
    private LinearLayout mileContent;
    private LinearLayout policyContent;
    private LinearLayout contentBtn;
    private LinearLayout contentDriver;
    private LinearLayout contentIdCard;
    private LinearLayout contentCopyCarRegis;
    private LinearLayout linearContent;
    private RecyclerView recyclerCarRegis;
    private RecyclerView recyclerCardId;
    private RecyclerView recyclerDriver;
    private RecyclerView recyclerMileNo;
    private RecyclerView recyclerOldPolicy;
    /**
     * encodeImage passes this value and rotateXDegrees to CMBitmapHelper.shrinkBitmap for every
     * picked image. Both fields are static, so all instances of the fragment share them.
     */
    private static int mMaxPixel = 1024;
    private static int rotateXDegrees = 0;
    /**
     * Reassigned each time a grid is rebound, so it refers only to the last adapter created. Each
     * RecyclerView keeps its own adapter.
     */
    private RecyclerView.Adapter galleryAdapter;
    /**
     * Request codes for pickFromGallery, read back in onActivityResult to choose the target list.
     * Codes 1 to 5 line up with the DocAttach types "1" to "5" that setData and saveDocAttach use
     * for the same lists.
     */
    private static final int GALLERY_MILENO_CODE          = 1;
    private static final int GALLERY_CARDID_CODE          = 2;
    private static final int GALLERY_CARREGIS_CODE        = 3;
    private static final int GALLERY_CARDDRIVER_CODE      = 4;
    private static final int GALLERY_OLDPOLICY_CODE       = 5;
    private int count = 1;
    private ImageView imgMileNoInfo;
    private TextView txtTitlePicPolicy;

    /**
     * Set in initInstances, which runs from onCreateView, before onResume reads it for the
     * screen-view event.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Stores the caller's value under the key "from", which initInstances reads back into the from
     * field.
     */
    public static QuotationPolicyDocInsurerFragment newInstance(String from) {
        QuotationPolicyDocInsurerFragment fragment = new QuotationPolicyDocInsurerFragment();
        Bundle args = new Bundle();
        args.putString("from",from);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Calls onRestoreInstanceState only when a saved bundle exists. The attachment lists are
     * rebuilt from the Singleton each time the view is created, not from the bundle.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_quotation_policy_doc_insurer, container, false);
        initInstances(view, savedInstanceState);
        return view;
    }

    /**
     * Order matters here. Views are bound first because every later step touches them. from is
     * read before setData because the adapters take it, and the lists are created before setData
     * fills them. The PO and renewMo rules run last so their visibility overrides what setData
     * decided.
     */
    private void initInstances(View rootView, Bundle savedInstanceState) {
        // Init Fragment level's variable(s) here
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        initFindViewByID(rootView);
        // Relies on btnCancel and btnSave already being bound by initFindViewByID.
        setDisplayBtn();

        if(getArguments() != null){
            from = getArguments().getString("from");
        }

        // Hidden by default. Only the package check below, the PO rule or setLayoutRenewMo can
        // show it again.
        mileContent.setVisibility(View.GONE);
        // The mile section is shown only when a package is selected, its campaign is not exactly
        // "MOC" and its actions have mile flag exactly "Y".
        if(Singleton.getInstance().getPackageSelect() != null && !"MOC".equals(Singleton.getInstance().getPackageSelect().getCampaignCode())){
            // When the package has no actions, the mile section stays hidden.
            if(Singleton.getInstance().getPackageSelect().getActions() != null){
                if(!StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getActions().getMileFlag()) &&
                        Singleton.getInstance().getPackageSelect().getActions().getMileFlag().matches("Y")){
                    mileContent.setVisibility(View.VISIBLE);
                }
            }
        }

        // Creates the fifteen lists and the grid layouts that setData fills and binds, so it must
        // run before setData.
        initRecyclerCardId();
        setData();

        // String.matches treats "PO" as a whole-string pattern, so this holds only when from is
        // exactly "PO". This mode hides every picker image and the save button, and restyles
        // cancel as a close button. The mile and policy sections are then shown whenever they
        // already hold images, even if the package rules above hid them.
        if(from.matches("PO")){
            imgMileNo.setVisibility(View.INVISIBLE);
            imgCardId.setVisibility(View.INVISIBLE);
            imgCarRegis.setVisibility(View.INVISIBLE);
            imgDriverLicense.setVisibility(View.INVISIBLE);
            imgOldPolicy.setVisibility(View.INVISIBLE);
            btnSave.setVisibility(View.GONE);
            btnCancel.setText(getResources().getString(R.string.btn_close));
            btnCancel.setTextColor(getResources().getColor(R.color.color_white));
            btnCancel.setBackground(getResources().getDrawable(R.drawable.shape_blue));
            if(carMileNoList.size() > 0){
                mileContent.setVisibility(View.VISIBLE);
            }
            if(carOldPolicyList.size() > 0){
                policyContent.setVisibility(View.VISIBLE);
            }
        }

        // Runs last so the renewMo layout and the purchase-order flag can override every
        // visibility set above.
        setLayoutRenewMo();

    }

    /**
     * For "renewMo" the mile-only layout is always used, and for "PO" only when
     * PurchaseOrderActivity.isShowRenewCarMile is set. Any other value leaves the layout as
     * initInstances set it.
     */
    private void setLayoutRenewMo() {
        if(from.equals("renewMo")){
            showContentHaveMile();
        }else if(from.equals("PO")){
            if(PurchaseOrderActivity.isShowRenewCarMile){
                showContentHaveMile();
            }
        }
    }

    /**
     * Shows the mile section and hides the id card, car registration copy, driver and policy
     * sections. Because checkPolicyDoc checks only visible sections, a mile image is then the only
     * requirement.
     */
    private void showContentHaveMile() {
        mileContent.setVisibility(View.VISIBLE);
        contentIdCard.setVisibility(View.GONE);
        contentCopyCarRegis.setVisibility(View.GONE);
        contentDriver.setVisibility(View.GONE);
        policyContent.setVisibility(View.GONE);
    }

    /**
     * When the Singleton's flag is "next", the buttons read back and next; otherwise the layout's
     * labels stay. onClick later compares the cancel label with the back_page string to decide
     * where to go, so this label also acts as the navigation mode.
     */
    private void setDisplayBtn() {
        if(!StringUtils.isBlank(Singleton.getInstance().getCheckWhereToGoQuotationInfo())){
            if(Singleton.getInstance().getCheckWhereToGoQuotationInfo().equals("next")){
                btnCancel.setText(getResources().getString(R.string.back_page));
                btnSave.setText(getResources().getString(R.string.next));
            }
        }
    }

    /**
     * First decides the policy section's visibility from the no-claim bonus id. Then it unpacks
     * the Singleton's saved attachments into the category lists and binds the grids.
     */
    private void setData(){
        // Example: an id of "20" shows the policy section, while "00" or a blank id hides it.
        if(!StringUtils.isBlank(Singleton.getInstance().getCarNoClaimBonusId())){
            if(!Singleton.getInstance().getCarNoClaimBonusId().matches("00")){
                policyContent.setVisibility(View.VISIBLE);
            }else {
                policyContent.setVisibility(View.GONE);
            }
        }else {
            policyContent.setVisibility(View.GONE);
        }

        // A short-term package outside the "MOC" campaign overrides the result above. The policy
        // section is shown with the txt_pic_policy title and the driver section is hidden.
        if(Singleton.getInstance().getPackageSelect() != null && !StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getCampaignCode()) &&
                !Singleton.getInstance().getPackageSelect().getCampaignCode().equals("MOC") &&
                Singleton.getInstance().getPackageSelect().getIsShortTerm()){

            txtTitlePicPolicy.setText(getResources().getString(R.string.txt_pic_policy));
            policyContent.setVisibility(View.VISIBLE);
            contentDriver.setVisibility(View.GONE);
        }

        // With no saved entries nothing is bound here. Each grid then gets its first adapter when
        // an image is picked for it.
        if(Singleton.getInstance().getQuotationDocPolicyList().size() > 0){

            docAttachList = new ArrayList<>();
            docAttachDelList = new ArrayList<>();

            docAttachList.addAll(Singleton.getInstance().getQuotationDocPolicyList());

            for(int i = 0; i < docAttachList.size(); i++) {
                // A blank flag becomes "0", and save keeps entries flagged "0" or "Y", so a loaded
                // entry without a flag is kept. Example: flag "" becomes "0" and is saved again.
                // An entry with any other flag is still listed here, but saveDocAttach leaves it
                // out of docAttachList.
                String flag = (StringUtils.isBlank(docAttachList.get(i).getFlag()))?"0":docAttachList.get(i).getFlag();
                GalleryModel galleryModel = new GalleryModel(docAttachList.get(i).getFileName(),docAttachList.get(i).getSeq(),docAttachList.get(i).getDocument(),docAttachList.get(i).getFilePath(),flag);
                Log.e("flaggg",galleryModel.getFlag()+"/");

                // Each entry goes into both the full list and the show list of its type as the
                // same GalleryModel object. An entry whose type is outside "1" to "5" does not
                // appear on the screen.
                if (docAttachList.get(i).getType().matches("1")) {
                    carMileNoList.add(galleryModel);
                    carMileNoShowList.add(galleryModel);
                }else if (docAttachList.get(i).getType().matches("2")) {
                    cardIdList.add(galleryModel);
                    cardIdShowList.add(galleryModel);
                }else if (docAttachList.get(i).getType().matches("3")) {
                    carRegisList.add(galleryModel);
                    carRegisShowList.add(galleryModel);
                }else if (docAttachList.get(i).getType().matches("4")) {
                    carDriverList.add(galleryModel);
                    carDriverShowList.add(galleryModel);
                }else if (docAttachList.get(i).getType().matches("5")) {
                    carOldPolicyList.add(galleryModel);
                    carOldPolicyShowList.add(galleryModel);
                }

                // All five grids are rebound on every pass of the loop, so after the last entry
                // each grid shows its complete lists.
                galleryAdapter = new GalleryAdapter(carMileNoList,carMileNoShowList,carMileNoDelList,getContext(),from);
                recyclerMileNo.setAdapter(galleryAdapter);

                galleryAdapter = new GalleryAdapter(cardIdList,cardIdShowList,cardIdDelList,getContext(),from);
                recyclerCardId.setAdapter(galleryAdapter);

                galleryAdapter = new GalleryAdapter(carRegisList,carRegisShowList,carRegisDelList,getContext(),from);
                recyclerCarRegis.setAdapter(galleryAdapter);

                galleryAdapter = new GalleryAdapter(carDriverList,carDriverShowList,carDriverDelList,getContext(),from);
                recyclerDriver.setAdapter(galleryAdapter);

                galleryAdapter = new GalleryAdapter(carOldPolicyList,carOldPolicyShowList,carOldPolicyDelList,getContext(),from);
                recyclerOldPolicy.setAdapter(galleryAdapter);
            }
        }
    }

    /**
     * Gives each of the five categories three new empty lists and gives each grid a two-column
     * layout. Any unsaved picks from an earlier view are discarded here, so only what
     * saveDocAttach wrote to the Singleton comes back.
     */
    private void initRecyclerCardId() {
        carMileNoList = new ArrayList<>();
        carMileNoShowList = new ArrayList<>();
        carMileNoDelList = new ArrayList<>();
        cardIdList = new ArrayList<>();
        cardIdShowList = new ArrayList<>();
        cardIdDelList = new ArrayList<>();
        carRegisList = new ArrayList<>();
        carRegisShowList = new ArrayList<>();
        carRegisDelList = new ArrayList<>();
        carDriverList = new ArrayList<>();
        carDriverShowList = new ArrayList<>();
        carDriverDelList = new ArrayList<>();
        carOldPolicyList = new ArrayList<>();
        carOldPolicyShowList = new ArrayList<>();
        carOldPolicyDelList = new ArrayList<>();

        ViewCompat.setNestedScrollingEnabled(recyclerMileNo, false);
        ViewCompat.setNestedScrollingEnabled(recyclerCardId, false);
        ViewCompat.setNestedScrollingEnabled(recyclerCarRegis, false);
        ViewCompat.setNestedScrollingEnabled(recyclerDriver, false);
        ViewCompat.setNestedScrollingEnabled(recyclerOldPolicy, false);

        // Tells RecyclerView that changes to the adapter's contents do not change the grid's own
        // size.
        recyclerMileNo.setHasFixedSize(true);
        recyclerMileNo.setLayoutManager(new GridLayoutManager(getContext(),2));

        recyclerCardId.setHasFixedSize(true);
        recyclerCardId.setLayoutManager(new GridLayoutManager(getContext(),2));

        recyclerCarRegis.setHasFixedSize(true);
        recyclerCarRegis.setLayoutManager(new GridLayoutManager(getContext(),2));

        recyclerDriver.setHasFixedSize(true);
        recyclerDriver.setLayoutManager(new GridLayoutManager(getContext(),2));

        recyclerOldPolicy.setHasFixedSize(true);
        recyclerOldPolicy.setLayoutManager(new GridLayoutManager(getContext(),2));

    }

    /**
     * Binds every view and registers this fragment as the click listener on the six images and two
     * buttons that onClick handles. linearContent requests focus as soon as it is bound.
     */
    private void initFindViewByID(View rootView){
        mileContent = rootView.findViewById(R.id.mile_content);
        contentBtn = rootView.findViewById(R.id.content_btn);
        policyContent = rootView.findViewById(R.id.policy_content);
        linearContent = rootView.findViewById(R.id.linear_content); linearContent.requestFocus();
        imgCardId = rootView.findViewById(R.id.img_card_id); imgCardId.setOnClickListener(this);
        imgCarRegis = rootView.findViewById(R.id.img_car_regis); imgCarRegis.setOnClickListener(this);
        imgDriverLicense = rootView.findViewById(R.id.img_driver_license); imgDriverLicense.setOnClickListener(this);
        imgMileNo = rootView.findViewById(R.id.img_mile_no); imgMileNo.setOnClickListener(this);
        imgOldPolicy = rootView.findViewById(R.id.img_policy); imgOldPolicy.setOnClickListener(this);
        imgMileNoInfo = rootView.findViewById(R.id.img_mile_no_info); imgMileNoInfo.setOnClickListener(this);
        recyclerMileNo = rootView.findViewById(R.id.recycler_mile_no);
        recyclerCardId = rootView.findViewById(R.id.recycler_card_id);
        recyclerCarRegis = rootView.findViewById(R.id.recycler_car_regis);
        recyclerDriver = rootView.findViewById(R.id.recycler_driver);
        recyclerOldPolicy = rootView.findViewById(R.id.recycler_policy);
        btnCancel = rootView.findViewById(R.id.btn_cancel); btnCancel.setOnClickListener(this);
        btnSave= rootView.findViewById(R.id.btn_save); btnSave.setOnClickListener(this);
        txtTitlePicPolicy = rootView.findViewById(R.id.txt_title_pic_policy);
        contentDriver = rootView.findViewById(R.id.content_driver);
        contentIdCard = rootView.findViewById(R.id.content_id_card);
        contentCopyCarRegis = rootView.findViewById(R.id.content_copy_car_regis);

    }

    private void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    /**
     * Adds nothing to the bundle. Attachments outlive the fragment only through the Singleton, and
     * only after saveDocAttach has run.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    /**
     * The request code comes back unchanged to onActivityResult, where it selects which list the
     * picked image joins.
     */
    private void pickFromGallery(int cameraImgCode) {
        //Create an Intent with action as ACTION_PICK
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Sets the type as image/*. This ensures only components of type image are selected
        intent.setType("image/*");
        //We pass an extra array with the accepted mime types. This will ensure only components with these MIME types as targeted.
        String[] mimeTypes = {"image/jpeg", "image/png"};
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        // Launching the Intent
        startActivityForResult(intent,cameraImgCode);

    }

    @Override
    public void onClick(View v) {
        if(v == imgMileNo){
            pickFromGallery(GALLERY_MILENO_CODE);
        }else if(v == imgCardId){
            pickFromGallery(GALLERY_CARDID_CODE);
        }else if(v == imgCarRegis){
            pickFromGallery(GALLERY_CARREGIS_CODE);
        }else if(v == imgDriverLicense){
            pickFromGallery(GALLERY_CARDDRIVER_CODE);
        }else if(v == imgMileNoInfo){
            openDetailDialog();
        }else if(v == imgOldPolicy){
            pickFromGallery(GALLERY_OLDPOLICY_CODE);
        }else if(v == btnCancel){
            // The label is back_page only when setDisplayBtn saw the "next" flag. In that case
            // QuotationInfoActivity is reopened on the car info page with the same from value
            // before this activity closes. Otherwise, including the close label of PO mode, the
            // activity just finishes.
            if(btnCancel.getText().toString().equals(getResources().getString(R.string.back_page))){
                Intent intent = new Intent(getContext(), QuotationInfoActivity.class);
                intent.putExtra("page",getResources().getString(R.string.txt_info_car));
                intent.putExtra("from",from);
                startActivity(intent);
                getActivity().finish();
            }else {
                getActivity().finish();
            }
        }else if(v == btnSave){
            // Disabled before validation so a second tap cannot start another save. It is enabled
            // again only when validation fails, because a successful save finishes the activity.
            btnSave.setEnabled(false);
            if(checkPolicyDoc()){
                saveDocAttach();
            }else {
                btnSave.setEnabled(true);
            }
        }
    }

    /**
     * Requires at least one image only in visible sections: the mile section always, and the
     * policy section only for a selected package that is not short term. The other three sections
     * are never required, and full lists are counted, so any entry satisfies the check whatever
     * its flag. Example: a visible mile section with an empty list fails with the mile message
     * before the policy check runs. A null package skips the policy check.
     */
    private boolean checkPolicyDoc() {
        if(mileContent.getVisibility() == View.VISIBLE){
            if(carMileNoList.size() < 1){
                openTransactionFailDialog(getResources().getString(R.string.required_mile_doc_attach));
                return false;
            }
        }

        if(policyContent.getVisibility() == View.VISIBLE){
            if(Singleton.getInstance().getPackageSelect() != null && !Singleton.getInstance().getPackageSelect().getIsShortTerm()){
                if(carOldPolicyList.size() < 1){
                    openTransactionFailDialog(getResources().getString(R.string.required_old_policy_doc_attach));
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Shows the given message through TransactionFailDialog, which receives it under the key
     * "resultDesc".
     */
    private void openTransactionFailDialog(String msg){
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();
        Bundle args = new Bundle();
        args.putString("resultDesc", msg);
        // Set Dialog Arguments
        transactionFailDialog.setArguments(args);
        transactionFailDialog.show(getFragmentManager(), "TransactionFailDialog");
    }

    /**
     * Opens DetailDialog with the example mile photo title, its description and the field key
     * "quotationMile".
     */
    private void openDetailDialog(){
        DetailDialog detailDialog = new DetailDialog();
        Bundle args = new Bundle();
        args.putString("resultTitle", getResources().getString(R.string.ex_photo_mile_no_title));
        args.putString("resultDesc", getResources().getString(R.string.please_take_photo_mil_no_detail));
        args.putString("field", "quotationMile");
        // Set Dialog Arguments
        detailDialog.setArguments(args);

        detailDialog.show(getFragmentManager(), "TransactionFailDialog");
    }

    /**
     * Builds docAttachList fresh, and docAttachDelList on top of the stored deletions, from the
     * five categories, in type order "1" to "5", saves both to the Singleton and closes the activity.
     */
    private void saveDocAttach(){

        // New lists replace the ones from setData, so each save rebuilds everything from the
        // gallery lists, after the deletions saved on an earlier visit, which are no longer loaded.
        docAttachList = new ArrayList<>();
        // Copying into a new ArrayList means that appending below does not change the list object
        // the Singleton returned.
        docAttachDelList = new ArrayList<>(Singleton.getInstance().getQuotationDocPolicyDelList());

        // Only entries flagged "Y" or "0" are kept. Their seq is the position in the full list
        // plus one, so kept entries are renumbered on each save. Example: three entries flagged
        // "0", "N", "Y" are saved as seq "1" and "3", and the skipped entry still uses up number
        // 2. Each is stored as type "1" with ".JPEG" and with CR and LF stripped from its Base64
        // text.
        if(carMileNoList.size() > 0){
            for(int i = 0; i < carMileNoList.size(); i++){
                if(carMileNoList.get(i).getFlag().matches("Y") || carMileNoList.get(i).getFlag().matches("0")){
                    RequestQuotationDataModel.DocAttach docAttach = new RequestQuotationDataModel.DocAttach("1",String.valueOf((i+1)),carMileNoList.get(i).getImgName(),".JPEG",carMileNoList.get(i).getImgValue().trim().replace("\r","").replace("\n",""),carMileNoList.get(i).getFilePath(),carMileNoList.get(i).getFlag());
                    docAttachList.add(docAttach);
                }
            }
        }
        // Deleted entries keep the seq they already carry instead of a position number, and they
        // are added whatever their flag.
        if(carMileNoDelList.size() > 0){
            for(int i = 0; i < carMileNoDelList.size(); i++){
                RequestQuotationDataModel.DocAttach docAttach = new RequestQuotationDataModel.DocAttach("1",carMileNoDelList.get(i).getSeq(),carMileNoDelList.get(i).getImgName(),".JPEG",carMileNoDelList.get(i).getImgValue().trim().replace("\r","").replace("\n",""),carMileNoDelList.get(i).getFilePath(),carMileNoDelList.get(i).getFlag());
                docAttachDelList.add(docAttach);
            }
        }

        // Same rules as the mile block, stored as type "2" for the card id lists.
        if(cardIdList.size() > 0){
            for(int i = 0; i < cardIdList.size(); i++){
                if(cardIdList.get(i).getFlag().matches("Y") || cardIdList.get(i).getFlag().matches("0")){
                    RequestQuotationDataModel.DocAttach docAttachCID = new RequestQuotationDataModel.DocAttach("2",String.valueOf((i + 1)),cardIdList.get(i).getImgName(),".JPEG",cardIdList.get(i).getImgValue().trim().replace("\r","").replace("\n",""),cardIdList.get(i).getFilePath(),cardIdList.get(i).getFlag());
                    docAttachList.add(docAttachCID);
                }
            }
        }
        if(cardIdDelList.size() > 0){
            for(int i = 0; i < cardIdDelList.size(); i++){
                RequestQuotationDataModel.DocAttach docAttachCID = new RequestQuotationDataModel.DocAttach("2",cardIdDelList.get(i).getSeq(),cardIdDelList.get(i).getImgName(),".JPEG",cardIdDelList.get(i).getImgValue().trim().replace("\r","").replace("\n",""),cardIdDelList.get(i).getFilePath(),cardIdDelList.get(i).getFlag());
                docAttachDelList.add(docAttachCID);
            }
        }

        // Same rules as the mile block, stored as type "3" for the car registration lists.
        if(carRegisList.size() > 0){
            for(int i = 0; i < carRegisList.size(); i++){
                if(carRegisList.get(i).getFlag().matches("Y") || carRegisList.get(i).getFlag().matches("0")){
                    RequestQuotationDataModel.DocAttach docAttachCR = new RequestQuotationDataModel.DocAttach("3",String.valueOf((i+1)),carRegisList.get(i).getImgName(),".JPEG",carRegisList.get(i).getImgValue().trim().replace("\r","").replace("\n",""),carRegisList.get(i).getFilePath(),carRegisList.get(i).getFlag());
                    docAttachList.add(docAttachCR);
                }
            }
        }
        if(carRegisDelList.size() > 0){
            for(int i = 0; i < carRegisDelList.size(); i++){
                RequestQuotationDataModel.DocAttach docAttachCR = new RequestQuotationDataModel.DocAttach("3",carRegisDelList.get(i).getSeq(),carRegisDelList.get(i).getImgName(),".JPEG",carRegisDelList.get(i).getImgValue().trim().replace("\r","").replace("\n",""),carRegisDelList.get(i).getFilePath(),carRegisDelList.get(i).getFlag());
                docAttachDelList.add(docAttachCR);
            }
        }

        // Same rules as the mile block, stored as type "4" for the driver lists.
        if(carDriverList.size() > 0){
            for(int i = 0; i < carDriverList.size(); i++){
                if(carDriverList.get(i).getFlag().matches("Y") || carDriverList.get(i).getFlag().matches("0")){
                    RequestQuotationDataModel.DocAttach docAttachCD = new RequestQuotationDataModel.DocAttach("4",String.valueOf((i+1)),carDriverList.get(i).getImgName(),".JPEG",carDriverList.get(i).getImgValue().trim().replace("\r","").replace("\n",""),carDriverList.get(i).getFilePath(),carDriverList.get(i).getFlag());
                    docAttachList.add(docAttachCD);
                }

            }
        }
        if(carDriverDelList.size() > 0){
            for(int i = 0; i < carDriverDelList.size(); i++){
                RequestQuotationDataModel.DocAttach docAttachCD = new RequestQuotationDataModel.DocAttach("4",carDriverDelList.get(i).getSeq(),carDriverDelList.get(i).getImgName(),".JPEG",carDriverDelList.get(i).getImgValue().trim().replace("\r","").replace("\n",""),carDriverDelList.get(i).getFilePath(),carDriverDelList.get(i).getFlag());
                docAttachDelList.add(docAttachCD);
            }
        }

        // Same rules as the mile block, stored as type "5" for the old policy lists.
        if(carOldPolicyList.size() > 0){
            for(int i = 0; i < carOldPolicyList.size(); i++){
                if(carOldPolicyList.get(i).getFlag().matches("Y") || carOldPolicyList.get(i).getFlag().matches("0")){
                    RequestQuotationDataModel.DocAttach docAttachCD = new RequestQuotationDataModel.DocAttach("5",String.valueOf((i+1)),carOldPolicyList.get(i).getImgName(),".JPEG",carOldPolicyList.get(i).getImgValue().trim().replace("\r","").replace("\n",""),carOldPolicyList.get(i).getFilePath(),carOldPolicyList.get(i).getFlag());
                    docAttachList.add(docAttachCD);
                }

            }
        }
        if(carOldPolicyDelList.size() > 0){
            for(int i = 0; i < carOldPolicyDelList.size(); i++){
                RequestQuotationDataModel.DocAttach docAttachCD = new RequestQuotationDataModel.DocAttach("5",carOldPolicyDelList.get(i).getSeq(),carOldPolicyDelList.get(i).getImgName(),".JPEG",carOldPolicyDelList.get(i).getImgValue().trim().replace("\r","").replace("\n",""),carOldPolicyDelList.get(i).getFilePath(),carOldPolicyDelList.get(i).getFlag());
                docAttachDelList.add(docAttachCD);
            }
        }


        // The kept list is what setData loads on the next visit. The deleted list is what the next
        // save starts from.
        Singleton.getInstance().saveQuotationDocPolicyList(docAttachList);
        Singleton.getInstance().saveQuotationDocPolicyDelList(docAttachDelList);

        for (int i = 0;i < docAttachList.size(); i++){
            Log.e("type",docAttachList.get(i).getType());
            Log.e("seq",docAttachList.get(i).getSeq());
            Log.e("name",docAttachList.get(i).getFileName());
            Log.e("flag",docAttachList.get(i).getFlag());
        }

        for (int i = 0;i < docAttachDelList.size(); i++){
            Log.e("type1",docAttachDelList.get(i).getType());
            Log.e("seq1",docAttachDelList.get(i).getSeq());
            Log.e("name1",docAttachDelList.get(i).getFileName());
            Log.e("flag1",docAttachDelList.get(i).getFlag());
        }

        // Closes the host activity, which is why the save button is left disabled after a
        // successful save.
        getActivity().finish();
    }

    /**
     * Adds up the full lists of the first four categories, leaving out old policy, and compares
     * the sum with docAttachList. Example: two mile images and one card id image, all kept and
     * with no old policy images, give 3 against 3 and return true. If one mile entry is dropped
     * for its flag, the result is 2 against 3 and false.
     */
    private boolean checkListSaveNotEmpty(){
        int count = carMileNoList.size() + cardIdList.size() + carRegisList.size() + carDriverList.size();
        if(docAttachList.size() == count){
            return  true;
        }
        return false;
    }

    /**
     * Handles a gallery pick and ignores results other than RESULT_OK. Each case runs the same
     * steps on its own lists. It opens the URI, decodes and closes the stream, rotates the image
     * if required and encodes it with encodeImage. It then decodes the Base64 back into bitmap1,
     * names and numbers the entry, appends it flagged "Y", rebuilds the show list and binds a new
     * adapter.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        InputStream InputStream = null;
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode){
                case GALLERY_MILENO_CODE: //gallery
                    // If the URI cannot be opened, the trace is logged and the switch is exited,
                    // leaving the list unchanged.
                    Uri filePath = data.getData();
                    try {
                        //Getting the Bitmap from Gallery
                        InputStream = getContext().getContentResolver().openInputStream(filePath);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        break;
                    }
                    Bitmap bitmap = BitmapFactory.decodeStream(InputStream);
                    closeStream(InputStream);

                    // If rotation throws IOException, the trace is logged and the unrotated bitmap
                    // is used.
                    try {
                        bitmap = CMBitmapHelper.rotateImageIfRequired(bitmap, getContext(), filePath);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    String encodedStringMileNo= encodeImage(bitmap);

                    if (encodedStringMileNo!= null) {

                        // The stored image is decoded from the encoded string, so it is the shrunk
                        // JPEG rather than the original pick.
                        byte[] decodedString = Base64.decode(encodedStringMileNo, Base64.DEFAULT);
                        Bitmap bitmap1 = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                        Bitmap.createScaledBitmap(bitmap1, 1024, 1024, false);

                        // Name and seq follow the last entry in the list. Its name must have an
                        // integer as the second "-"-separated part, and its seq must be an
                        // integer. Example: a last entry "image-3" with seq "4" gives "image-4"
                        // and "5". An empty list gives "image-0" and "1".
                        String len = "0";
                        String seq = "1";
                        if(carMileNoList.size() < 1){
                            len = "0";
                            seq ="1";
                        }else {
                            String set1 = carMileNoList.get(carMileNoList.size()-1).getImgName();
                            String[] separated = set1.split("-");
                            len = String.valueOf(Integer.parseInt(separated[1])+1);
                            seq = String.valueOf(Integer.parseInt(carMileNoList.get(carMileNoList.size() - 1).getSeq())+1);
                        }

                        // Flag "Y" marks a new pick, which saveDocAttach keeps. The file path is
                        // null because only the Base64 value is held.
                        GalleryModel galleryModel = new GalleryModel("image-"+len,seq,CMBitmapHelper.BitMapToString(bitmap1),null,"Y");
                        carMileNoList.add(galleryModel);

                        // The show list is rebuilt as copies of the entries flagged "0" or "Y".
                        // The full list keeps every entry as the original objects.
                        carMileNoShowList = new ArrayList<>();
                        for(int j = 0; j < carMileNoList.size(); j++){
                            if(carMileNoList.get(j).getFlag().matches("0") || carMileNoList.get(j).getFlag().matches("Y")){
                                GalleryModel galleryModel1 = new GalleryModel(carMileNoList.get(j).getImgName(),carMileNoList.get(j).getSeq(),carMileNoList.get(j).getImgValue(),carMileNoList.get(j).getFilePath(),carMileNoList.get(j).getFlag());
                                carMileNoShowList.add(galleryModel1);
                            }
                        }

                        // A new adapter over the three current lists replaces the old one, since
                        // the show list is now a different object from the one the old adapter was
                        // given.
                        galleryAdapter = new GalleryAdapter(carMileNoList,carMileNoShowList,carMileNoDelList,getContext(),from);
                        galleryAdapter.notifyDataSetChanged();
                        recyclerMileNo.setAdapter(galleryAdapter);
                    }
                    break;
                // Same steps as the mile case. The new entry is numbered from the last card id
                // entry, joins cardIdList, and its grid is recyclerCardId.
                case GALLERY_CARDID_CODE: //gallery
                    Uri filePath1 = data.getData();
                    try {
                        //Getting the Bitmap from Gallery
                        InputStream = getContext().getContentResolver().openInputStream(filePath1);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        break;
                    }
                    Bitmap bitmap2 = BitmapFactory.decodeStream(InputStream);
                    closeStream(InputStream);

                    try {
                        bitmap2 = CMBitmapHelper.rotateImageIfRequired(bitmap2, getContext(), filePath1);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    String encodedStringCardId = encodeImage(bitmap2);
                    if (encodedStringCardId != null) {

                        byte[] decodedString = Base64.decode(encodedStringCardId, Base64.DEFAULT);
                        Bitmap bitmap1 = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                        Bitmap.createScaledBitmap(bitmap1, 1024, 1024, false);

                        String len = "0";
                        String seq = "1";
                        if(cardIdList.size() < 1){
                            len = "0";
                            seq ="1";
                        }else {
                            String set1 = cardIdList.get(cardIdList.size()-1).getImgName();
                            String[] separated = set1.split("-");
                            len = String.valueOf(Integer.parseInt(separated[1])+1);
                            seq = String.valueOf(Integer.parseInt(cardIdList.get(cardIdList.size() - 1).getSeq())+1);
                        }

                        GalleryModel galleryModel = new GalleryModel("image-"+len,seq,CMBitmapHelper.BitMapToString(bitmap1),null,"Y");
                        cardIdList.add(galleryModel);
                        Log.e("cardIdList",new Gson().toJson(cardIdList));
                        cardIdShowList = new ArrayList<>();
                        for(int j = 0; j < cardIdList.size(); j++){
                            if(cardIdList.get(j).getFlag().matches("0") || cardIdList.get(j).getFlag().matches("Y")){
                                GalleryModel galleryModel1 = new GalleryModel(cardIdList.get(j).getImgName(),cardIdList.get(j).getSeq(),cardIdList.get(j).getImgValue(),cardIdList.get(j).getFilePath(),cardIdList.get(j).getFlag());
                                cardIdShowList.add(galleryModel1);
                            }
                        }

                        galleryAdapter = new GalleryAdapter(cardIdList,cardIdShowList,cardIdDelList,getContext(),from);
                        galleryAdapter.notifyDataSetChanged();
                        recyclerCardId.setAdapter(galleryAdapter);
                    }
                    break;
                // Same steps as the mile case. The new entry is numbered from the last car
                // registration entry, joins carRegisList, and its grid is recyclerCarRegis.
                case GALLERY_CARREGIS_CODE: //gallery
                    Uri filePath3 = data.getData();
                    try {
                        //Getting the Bitmap from Gallery
                        InputStream = getContext().getContentResolver().openInputStream(filePath3);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        break;
                    }
                    Bitmap bitmap4 = BitmapFactory.decodeStream(InputStream);
                    closeStream(InputStream);

                    try {
                        bitmap4 = CMBitmapHelper.rotateImageIfRequired(bitmap4, getContext(), filePath3);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    String encodedStringCarRegis = encodeImage(bitmap4);

                    if (encodedStringCarRegis!= null) {

                        byte[] decodedString = Base64.decode(encodedStringCarRegis, Base64.DEFAULT);
                        Bitmap bitmap1 = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                        Bitmap.createScaledBitmap(bitmap1, 1024, 1024, false);

                        String len = "0";
                        String seq = "1";
                        if(carRegisList.size() < 1){
                            len = "0";
                            seq ="1";
                        }else {
                            String set1 = carRegisList.get(carRegisList.size() -1).getImgName();
                            String[] separated = set1.split("-");
                            len = String.valueOf(Integer.parseInt(separated[1])+1);
                            seq = String.valueOf(Integer.parseInt(carRegisList.get(carRegisList.size() - 1).getSeq())+1);
                        }

                        GalleryModel galleryModel = new GalleryModel("image-"+len,seq,CMBitmapHelper.BitMapToString(bitmap1),null,"Y");
                        carRegisList.add(galleryModel);
                        carRegisShowList = new ArrayList<>();
                        for(int j = 0; j < carRegisList.size(); j++){
                            if(carRegisList.get(j).getFlag().matches("0") || carRegisList.get(j).getFlag().matches("Y")){
                                GalleryModel galleryModel1 = new GalleryModel(carRegisList.get(j).getImgName(),carRegisList.get(j).getSeq(),carRegisList.get(j).getImgValue(),carRegisList.get(j).getFilePath(),carRegisList.get(j).getFlag());
                                carRegisShowList.add(galleryModel1);
                            }
                        }

                        galleryAdapter = new GalleryAdapter(carRegisList,carRegisShowList,carRegisDelList,getContext(),from);
                        galleryAdapter.notifyDataSetChanged();
                        recyclerCarRegis.setAdapter(galleryAdapter);
                    }
                    break;
                // Same steps as the mile case. The new entry is numbered from the last driver
                // entry, joins carDriverList, and its grid is recyclerDriver.
                case GALLERY_CARDDRIVER_CODE: //gallery
                    Uri filePath4 = data.getData();
                    try {
                        //Getting the Bitmap from Gallery
                        InputStream = getContext().getContentResolver().openInputStream(filePath4);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        break;
                    }
                    Bitmap bitmap5 = BitmapFactory.decodeStream(InputStream);
                    closeStream(InputStream);

                    try {
                        bitmap5 = CMBitmapHelper.rotateImageIfRequired(bitmap5, getContext(), filePath4);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    String encodedStringphotoDri = encodeImage(bitmap5);
                    if(encodedStringphotoDri != null){

                        byte[] decodedString = Base64.decode(encodedStringphotoDri, Base64.DEFAULT);
                        Bitmap bitmap1 = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                        Bitmap.createScaledBitmap(bitmap1, 1024, 1024, false);

                        String len = "0";
                        String seq = "1";
                        if(carDriverList.size() < 1){
                            len = "0";
                            seq ="1";
                        }else {
                            String set1 = carDriverList.get(carDriverList.size()-1).getImgName();
                            String[] separated = set1.split("-");
                            len = String.valueOf(Integer.parseInt(separated[1])+1);
                            seq = String.valueOf(Integer.parseInt(carDriverList.get(carDriverList.size() - 1).getSeq())+1);
                        }

                        GalleryModel galleryModel = new GalleryModel("image-"+len,seq,CMBitmapHelper.BitMapToString(bitmap1),null,"Y");
                        carDriverList.add(galleryModel);
                        carDriverShowList = new ArrayList<>();
                        for(int j = 0; j < carDriverList.size(); j++){
                            if(carDriverList.get(j).getFlag().matches("0") || carDriverList.get(j).getFlag().matches("Y")){
                                GalleryModel galleryModel1 = new GalleryModel(carDriverList.get(j).getImgName(),carDriverList.get(j).getSeq(),carDriverList.get(j).getImgValue(),carDriverList.get(j).getFilePath(),carDriverList.get(j).getFlag());
                                carDriverShowList.add(galleryModel1);
                            }
                        }

                        galleryAdapter = new GalleryAdapter(carDriverList,carDriverShowList,carDriverDelList,getContext(),from);
                        galleryAdapter.notifyDataSetChanged();
                        recyclerDriver.setAdapter(galleryAdapter);
                    }

                    break;

                // Same steps as the mile case. The new entry is numbered from the last old policy
                // entry, joins carOldPolicyList, and its grid is recyclerOldPolicy.
                case GALLERY_OLDPOLICY_CODE: //gallery
                    Uri filePath5 = data.getData();
                    try {
                        //Getting the Bitmap from Gallery
                        InputStream = getContext().getContentResolver().openInputStream(filePath5);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        break;
                    }
                    Bitmap bitmap6 = BitmapFactory.decodeStream(InputStream);
                    closeStream(InputStream);

                    try {
                        bitmap6 = CMBitmapHelper.rotateImageIfRequired(bitmap6, getContext(), filePath5);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    String encodedStringOldPolicy = encodeImage(bitmap6);
                    if(encodedStringOldPolicy != null){

                        byte[] decodedString = Base64.decode(encodedStringOldPolicy, Base64.DEFAULT);
                        Bitmap bitmap1 = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                        Bitmap.createScaledBitmap(bitmap1, 1024, 1024, false);

                        String len = "0";
                        String seq = "1";
                        if(carOldPolicyList.size() < 1){
                            len = "0";
                            seq ="1";
                        }else {
                            String set1 = carOldPolicyList.get(carOldPolicyList.size()-1).getImgName();
                            String[] separated = set1.split("-");
                            len = String.valueOf(Integer.parseInt(separated[1])+1);
                            seq = String.valueOf(Integer.parseInt(carOldPolicyList.get(carOldPolicyList.size() - 1).getSeq())+1);
                        }

                        GalleryModel galleryModel = new GalleryModel("image-"+len,seq,CMBitmapHelper.BitMapToString(bitmap1),null,"Y");
                        carOldPolicyList.add(galleryModel);
                        carOldPolicyShowList = new ArrayList<>();
                        for(int j = 0; j < carOldPolicyList.size(); j++){
                            if(carOldPolicyList.get(j).getFlag().matches("0") || carOldPolicyList.get(j).getFlag().matches("Y")){
                                GalleryModel galleryModel1 = new GalleryModel(carOldPolicyList.get(j).getImgName(),carOldPolicyList.get(j).getSeq(),carOldPolicyList.get(j).getImgValue(),carOldPolicyList.get(j).getFilePath(),carOldPolicyList.get(j).getFlag());
                                carOldPolicyShowList.add(galleryModel1);
                            }
                        }

                        galleryAdapter = new GalleryAdapter(carOldPolicyList,carOldPolicyShowList,carOldPolicyDelList,getContext(),from);
                        galleryAdapter.notifyDataSetChanged();
                        recyclerOldPolicy.setAdapter(galleryAdapter);
                    }

                    break;
            }

        }
    }

    /**
     * Closes the picked image's stream. A failure to close is only logged.
     */
    private void closeStream(InputStream stream) {
        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shrinks the bitmap using mMaxPixel and rotateXDegrees, compresses it to JPEG at quality 100
     * and returns it as Base64 text. Base64.DEFAULT wraps its output into lines, so CR and LF are
     * removed to give one unbroken string, which is the form stored in GalleryModel and DocAttach.
     */
    private String encodeImage(Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap = CMBitmapHelper.shrinkBitmap(bitmap, mMaxPixel, rotateXDegrees);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

        String encodeImage = Base64.encodeToString(bytes.toByteArray(),Base64.DEFAULT).trim().replace("\r","").replace("\n","").trim();
        return encodeImage;
    }

    /**
     * Returning from the gallery picker also resumes the fragment, so the screen view is logged
     * again after each pick.
     */
    @Override
    public void onResume() {
        super.onResume();

        setAnalyticScreenView();
    }

    /**
     * Logs a SCREEN_VIEW event with fixed strings for the screen name and class.
     */
    private void setAnalyticScreenView() {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Attach file Motor");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "QuotationInfoActivity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

}
