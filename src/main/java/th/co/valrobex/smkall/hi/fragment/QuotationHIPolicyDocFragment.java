/*
 * Lets the user attach ID-card images, plus a second set of documents when the selected HI package
 * requires one, to an HI quotation. Attachments saved earlier are read from the shared Singleton
 * into per-section lists. Each image picked from the gallery is decoded, rotated, shrunk,
 * Base64-encoded and appended to its section. Save checks that the required sections have images,
 * writes the kept and deleted entries back to Singleton, and finishes the host activity.
 * SingletonHI and the static PurchaseOrderHIActivity field decide which sections and buttons
 * appear.
 */
package th.co.valrobex.smkall.hi.fragment;

import static android.app.Activity.RESULT_OK;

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
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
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
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.hi.activity.PurchaseOrderHIActivity;
import th.co.valrobex.smkall.hi.activity.QuotationHIInfoActivity;
import th.co.valrobex.smkall.hi.model.SingletonHI;
import th.co.valrobex.smkall.quotation.adapter.GalleryAdapter;
import th.co.valrobex.smkall.quotation.model.GalleryModel;
import th.co.valrobex.smkall.quotation.model.RequestQuotationDataModel;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.CMBitmapHelper;

/**
 * The fragment is its own click listener; onClick tells the four clickable views apart by
 * identity, not by id.
 */
public class QuotationHIPolicyDocFragment extends Fragment implements View.OnClickListener {
    private ImageView imgCardId;
    private RecyclerView recyclerCardId;
    private Button btnCancel, btnSave;
    /**
     * These request codes route a picked image to the card-ID section or the document section in
     * onActivityResult.
     */
    private static final int GALLERY_CARDID_CODE = 1;
    private static final int GALLERY_DOCUMENT_CODE = 2;
    /**
     * Each section has three lists: the full list, holding entries of any flag; the shown list,
     * holding only entries flagged "0" or "Y"; and the delete list. The delete lists are created
     * once in initRecyclerCardId and never reassigned, so the adapters and saveDocAttach always
     * work on the same objects.
     */
    private List<GalleryModel> cardIdList, cardIdShowList, cardIdDelList, documentList, documentShowList, documentDelList;
    private List<RequestQuotationDataModel.DocAttach> docAttachList, docAttachDelList;
    private RecyclerView.Adapter galleryAdapter, documentAdapter;
    /**
     * Static, so every instance shares them; encodeImage passes them to
     * CMBitmapHelper.shrinkBitmap as the size limit and rotation.
     */
    private static int mMaxPixel = 500;
    private static int rotateXDegrees = 0;
    private LinearLayout linearContent, contentDocument;
    private ImageView imgDocument;
    private TextView txtDocumentTitle;
    private RecyclerView recyclerDocument;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * The arguments bundle is empty and nothing in this class reads it.
     */
    public static QuotationHIPolicyDocFragment newInstance() {
        QuotationHIPolicyDocFragment fragment = new QuotationHIPolicyDocFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quotation_hi_policy_doc, container, false);
        // The views must exist before initInstances runs, because every step there touches them.
        initInstances(view, savedInstanceState);
        return view;
    }

    /**
     * The order matters. checkShowDocument sets the visibility that checkPolicyDoc later tests.
     * initRecyclerCardId creates the lists that setData appends to. checkStep runs after the views
     * are found.
     */
    private void initInstances(View rootView, Bundle savedInstanceState) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        initFindViewById(rootView);
        checkShowDocument();
        initRecyclerCardId();
        checkStep();
        setData();
    }

    /**
     * The document section is shown only when the package's condition flag is exactly "Y". A "*"
     * is appended to the condition text in the title, and the same text is reused in the
     * validation message.
     */
    private void checkShowDocument() {

        if (SingletonHI.getInstance().getPackageSelect() != null) {

            if (!StringUtils.isBlank(SingletonHI.getInstance().getPackageSelect().getConditionFlag())) {

                if (SingletonHI.getInstance().getPackageSelect().getConditionFlag().equals("Y")) {
                    contentDocument.setVisibility(View.VISIBLE);

                    if (!StringUtils.isBlank(SingletonHI.getInstance().getPackageSelect().getConditionDesc())) {
                        txtDocumentTitle.setText(SingletonHI.getInstance().getPackageSelect().getConditionDesc() + "*");
                    }
                }
            }
        }

    }

    /**
     * Rebuilds both sections from the attachments that saveDocAttach last stored. When that list
     * is empty, no adapter is attached here, and the first image pick attaches one.
     */
    private void setData() {
        if (Singleton.getInstance().getQuotationDocPolicyList().size() > 0) {
            docAttachList = new ArrayList<>();
            docAttachDelList = new ArrayList<>();
            docAttachList.addAll(Singleton.getInstance().getQuotationDocPolicyList());
            for (int i = 0; i < docAttachList.size(); i++) {
                String flag;
                // A blank stored flag becomes "0". Save and display keep only "0" and "Y", so
                // without this step a loaded entry would vanish.
                if (StringUtils.isBlank(docAttachList.get(i).getFlag())) {
                    flag = "0";
                } else {
                    flag = docAttachList.get(i).getFlag();
                }

                GalleryModel galleryModel = new GalleryModel(docAttachList.get(i).getFileName(), docAttachList.get(i).getSeq(), docAttachList.get(i).getDocument(), docAttachList.get(i).getFilePath(), flag);

                // Type "2" goes to the card-ID section and "ATTACH_HI" to the document section.
                // Entries of any other type are placed in neither list, so the next save drops
                // them from Singleton.
                if (docAttachList.get(i).getType().equals("2")) {
                    cardIdList.add(galleryModel);
                    cardIdShowList.add(galleryModel);
                } else if (docAttachList.get(i).getType().equals("ATTACH_HI")) {
                    documentList.add(galleryModel);
                    documentShowList.add(galleryModel);
                }

                Log.e("documentList", "" + cardIdList.size());
                Log.e("documentList", "" + cardIdShowList.size());
                // Each adapter is handed the full, shown and delete lists of its section.
                galleryAdapter = new GalleryAdapter(cardIdList, cardIdShowList, cardIdDelList, getContext(),"");
                recyclerCardId.setAdapter(galleryAdapter);
                documentAdapter = new GalleryAdapter(documentList, documentShowList, documentDelList, getContext(),"");
                recyclerDocument.setAdapter(documentAdapter);
            }

        }
    }

    /**
     * A non-null PurchaseOrderHIActivity instance puts the screen in view-only mode. Save is
     * hidden, Cancel becomes a blue Close button, and the add-image icons are made invisible but
     * still take up their space.
     */
    private void checkStep() {
        if (PurchaseOrderHIActivity.purchaseOrderHIActivity != null) {
            btnSave.setVisibility(View.GONE);
            btnCancel.setText(getResources().getString(R.string.btn_close));
            btnCancel.setTextColor(getResources().getColor(R.color.color_white));
            btnCancel.setBackground(getResources().getDrawable(R.drawable.shape_blue));
            imgCardId.setVisibility(View.INVISIBLE);
            imgDocument.setVisibility(View.INVISIBLE);
        } else {
            // In the step-by-step quotation flow the buttons read Back and Next. checkBackStep
            // reads the same flag to pick where Back goes.
            if (SingletonHI.getInstance().getNextStepQuotationHi()) {
                btnCancel.setText(getResources().getString(R.string.back_page));
                btnSave.setText(getResources().getString(R.string.next));
            }
        }
    }

    private void initFindViewById(View rootView) {
        linearContent = rootView.findViewById(R.id.linear_content);
        linearContent.requestFocus();
        imgCardId = rootView.findViewById(R.id.img_card_id);
        imgCardId.setOnClickListener(this);
        recyclerCardId = rootView.findViewById(R.id.recycler_card_id);
        btnCancel = rootView.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        btnSave = rootView.findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);
        contentDocument = rootView.findViewById(R.id.content_document);
        txtDocumentTitle = rootView.findViewById(R.id.txt_document_title);
        recyclerDocument = rootView.findViewById(R.id.recycler_document);
        imgDocument = rootView.findViewById(R.id.img_document);
        imgDocument.setOnClickListener(this);
    }

    /**
     * Both grids use two columns with nested scrolling off, so they scroll with the page rather
     * than on their own.
     */
    private void initRecyclerCardId() {
        cardIdList = new ArrayList<>();
        cardIdShowList = new ArrayList<>();
        cardIdDelList = new ArrayList<>();
        documentList = new ArrayList<>();
        documentShowList = new ArrayList<>();
        documentDelList = new ArrayList<>();
        ViewCompat.setNestedScrollingEnabled(recyclerCardId, false);
        recyclerCardId.setHasFixedSize(true);
        recyclerCardId.setLayoutManager(new GridLayoutManager(getContext(), 2));
        ViewCompat.setNestedScrollingEnabled(recyclerDocument, false);
        recyclerDocument.setHasFixedSize(true);
        recyclerDocument.setLayoutManager(new GridLayoutManager(getContext(), 2));
    }

    private void pickFromGallery(int imgPicCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        String[] mimeTypes = {"image/jpeg", "image/png"};
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        startActivityForResult(intent, imgPicCode);
    }

    @Override
    public void onClick(View v) {
        if (v == imgCardId) {
            // The picker opens only when both camera and storage-write permissions are granted.
            // Otherwise permissions are requested and the picker is not opened on this tap.
            if (ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                pickFromGallery(GALLERY_CARDID_CODE);
            } else {
                ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
            }
        } else if (v == imgDocument) {
            if (ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                pickFromGallery(GALLERY_DOCUMENT_CODE);
            } else {
                ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
            }
        } else if (v == btnCancel) {
            checkBackStep();
        } else if (v == btnSave) {
            // Save is disabled before validation so repeated taps cannot save twice. It is
            // re-enabled only on failure, because success finishes the activity.
            btnSave.setEnabled(false);
            if (checkPolicyDoc()) {
                saveDocAttach();
            }else {
                btnSave.setEnabled(true);
            }
        }
    }

    /**
     * Converts both sections into DocAttach entries, type "2" for card IDs and "ATTACH_HI" for
     * documents, with the extension always ".JPEG". Kept and deleted entries go to separate lists.
     */
    private void saveDocAttach() {
        docAttachList = new ArrayList<>();
        // Deletions saved on an earlier visit are kept: their entries are no longer loaded here.
        docAttachDelList = new ArrayList<>(Singleton.getInstance().getQuotationDocPolicyDelList());

        if (cardIdList.size() > 0) {
            for (int i = 0; i < cardIdList.size(); i++) {
                // Only entries flagged "Y" or "0" are saved. Seq is renumbered from the entry's
                // position in the full list, so entries A("0"), B(another flag), C("Y") save as A
                // seq "1" and C seq "3".
                if (cardIdList.get(i).getFlag().equals("Y") || cardIdList.get(i).getFlag().equals("0")) {
                    // Line breaks are stripped from the image string again, so loaded values are
                    // cleaned as well.
                    RequestQuotationDataModel.DocAttach docAttach = new RequestQuotationDataModel.DocAttach("2",
                            String.valueOf(i + 1),
                            cardIdList.get(i).getImgName(),
                            ".JPEG",
                            cardIdList.get(i).getImgValue().trim().replace("\r", "").replace("\n", ""),
                            cardIdList.get(i).getFilePath(),
                            cardIdList.get(i).getFlag());

                    docAttachList.add(docAttach);
                }

            }
        }

        // Deleted entries keep their original seq, unlike kept entries, which are renumbered.
        if (cardIdDelList.size() > 0) {
            for (int i = 0; i < cardIdDelList.size(); i++) {
                RequestQuotationDataModel.DocAttach docAttachDel = new RequestQuotationDataModel.DocAttach("2",
                        cardIdDelList.get(i).getSeq(),
                        cardIdDelList.get(i).getImgName(),
                        ".JPEG",
                        cardIdDelList.get(i).getImgValue().trim().replace("\r", "").replace("\n", ""),
                        cardIdDelList.get(i).getFilePath(),
                        cardIdDelList.get(i).getFlag());
                docAttachDelList.add(docAttachDel);
            }
        }

        // Same rules as the card-ID loop, with the document type.
        if (documentList.size() > 0) {
            for (int i = 0; i < documentList.size(); i++) {
                if (documentList.get(i).getFlag().equals("Y") || documentList.get(i).getFlag().equals("0")) {
                    RequestQuotationDataModel.DocAttach docAttach = new RequestQuotationDataModel.DocAttach("ATTACH_HI",
                            String.valueOf(i + 1),
                            documentList.get(i).getImgName(),
                            ".JPEG",
                            documentList.get(i).getImgValue().trim().replace("\r", "").replace("\n", ""),
                            documentList.get(i).getFilePath(),
                            documentList.get(i).getFlag());

                    docAttachList.add(docAttach);
                }

            }
        }

        if (documentDelList.size() > 0) {
            for (int i = 0; i < documentDelList.size(); i++) {
                RequestQuotationDataModel.DocAttach docAttachDel = new RequestQuotationDataModel.DocAttach("ATTACH_HI",
                        documentDelList.get(i).getSeq(),
                        documentDelList.get(i).getImgName(),
                        ".JPEG",
                        documentDelList.get(i).getImgValue().trim().replace("\r", "").replace("\n", ""),
                        documentDelList.get(i).getFilePath(),
                        documentDelList.get(i).getFlag());
                docAttachDelList.add(docAttachDel);
            }
        }

        // Both lists replace what the Singleton held before; the delete list began with its
        // earlier entries. setData reloads the kept list the next time the screen opens.
        Singleton.getInstance().saveQuotationDocPolicyList(docAttachList);
        Singleton.getInstance().saveQuotationDocPolicyDelList(docAttachDelList);

        // Debug logging only; nothing is changed.
        for (int i = 0; i < docAttachList.size(); i++) {
            Log.e("type",docAttachList.get(i).getType());
            Log.e("seq",docAttachList.get(i).getSeq());
            Log.e("name",docAttachList.get(i).getFileName());
            Log.e("flag",docAttachList.get(i).getFlag());
        }

        for (int i = 0; i < docAttachDelList.size(); i++) {
            Log.e("type1",docAttachDelList.get(i).getType());
            Log.e("seq1",docAttachDelList.get(i).getSeq());
            Log.e("name1",docAttachDelList.get(i).getFileName());
            Log.e("flag1",docAttachDelList.get(i).getFlag());
        }


        // Finishing the host activity ends this screen. The saved lists now live only in
        // Singleton.
        getActivity().finish();

    }

    /**
     * At least one card-ID entry is required, counted over the full list whatever its flags. A
     * document is required only when checkShowDocument made its section visible. That can happen
     * only with a non-null package, so reading getConditionDesc for the message is safe from null
     * here.
     */
    private boolean checkPolicyDoc(){
        if (cardIdList.size() < 1) {
            openTransactionFailDialog(getResources().getString(R.string.required_card_id_doc_attach));
            return false;
        } else if (contentDocument.getVisibility() == View.VISIBLE){
            if (documentList.size() < 1) {
                openTransactionFailDialog(getResources().getString(R.string.please_choose) + SingletonHI.getInstance().getPackageSelect().getConditionDesc());
                return false;
            }else {
                return true;
            }
        }else {
            return true;
        }
    }

    /**
     * In the step flow, Back opens QuotationHIInfoActivity on its question page before closing
     * this activity. Otherwise it only closes.
     */
    private void checkBackStep() {
        if (SingletonHI.getInstance().getNextStepQuotationHi()) {
            Intent intent = new Intent(getContext(), QuotationHIInfoActivity.class);
            intent.putExtra("page", getResources().getString(R.string.txt_add_question));
            startActivity(intent);
            getActivity().finish();
        } else {
            getActivity().finish();
        }
    }

    /**
     * The message goes to TransactionFailDialog under the argument key "resultDesc".
     */
    private void openTransactionFailDialog(String resultDesc) {

        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", resultDesc);
        transactionFailDialog.setArguments(bundle);
        transactionFailDialog.show(getFragmentManager(), "TransactionFailDialog");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick changes nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == GALLERY_CARDID_CODE) {
                Uri uri = data.getData();
                InputStream imageStream = null;

                try {
                    imageStream = getContext().getContentResolver().openInputStream(uri);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                // If the image cannot be decoded, photo is null and the method returns with both
                // sections unchanged.
                Bitmap photo = BitmapFactory.decodeStream(imageStream);
                if (imageStream != null) {
                    try {
                        imageStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (photo == null) {
                    return;
                }

                try {

                    // If rotation throws, the unrotated photo is kept and processing goes on.
                    photo = CMBitmapHelper.rotateImageIfRequired(photo, getContext(), uri);

                } catch (IOException e) {
                    e.printStackTrace();
                }

                // The image is compressed to Base64, then decoded back to a Bitmap and re-encoded
                // with CMBitmapHelper.BitMapToString for storage.
                String imgCompress = encodeImage(photo);
                if (imgCompress != null) {

                    byte[] bytes = Base64.decode(imgCompress, Base64.DEFAULT);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    Bitmap.createScaledBitmap(bitmap, 1024, 1024, false);
                    String imgName;
                    String seq;
                    // The first image in the section gets name "image-0" and seq "1".
                    if (cardIdList.size() < 1) {
                        imgName = "0";
                        seq = "1";
                    } else {
                        // Otherwise the number after "-" in the last entry's name and its seq are
                        // each increased by one. After "image-3" with seq "4", the new entry is
                        // "image-4" with seq "5".
                        imgName = String.valueOf(Integer.parseInt(cardIdList.get(cardIdList.size() - 1).getImgName().split("-")[1]) + 1);
                        seq = String.valueOf(Integer.parseInt(cardIdList.get(cardIdList.size() - 1).getSeq()) + 1);
                    }
                    // A picked image has no file path and the flag "Y", which marks it as new and
                    // keeps it in both the shown and saved lists.
                    GalleryModel galleryModel = new GalleryModel("image-" + imgName, seq, CMBitmapHelper.BitMapToString(bitmap), null, "Y");
                    cardIdList.add(galleryModel);
                    Log.e("cardIdList", new Gson().toJson(cardIdList));
                    // The shown list is rebuilt from the full list, keeping only "0" and "Y"
                    // entries, as copies rather than the same objects.
                    cardIdShowList = new ArrayList<>();
                    for (int i = 0; i < cardIdList.size(); i++) {
                        if (cardIdList.get(i).getFlag().equals("0") || cardIdList.get(i).getFlag().equals("Y")) {
                            GalleryModel galleryModel2 = new GalleryModel(cardIdList.get(i).getImgName(), cardIdList.get(i).getSeq(), cardIdList.get(i).getImgValue(), cardIdList.get(i).getFilePath(), cardIdList.get(i).getFlag());
                            cardIdShowList.add(galleryModel2);
                        }
                    }

                    Log.e("cardIdList", "" + cardIdList.size());
                    Log.e("cardIdList", "" + cardIdShowList.size());
                    // A new adapter is attached so the grid shows the rebuilt list. It gets the
                    // same delete list, so deletions build up across picks.
                    galleryAdapter = new GalleryAdapter(cardIdList, cardIdShowList, cardIdDelList, getContext(),"");
                    galleryAdapter.notifyDataSetChanged();
                    recyclerCardId.setAdapter(galleryAdapter);
                }
            } else if (requestCode == GALLERY_DOCUMENT_CODE) {
                Uri uri = data.getData();
                InputStream imageStream = null;

                try {
                    imageStream = getContext().getContentResolver().openInputStream(uri);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                Bitmap photo = BitmapFactory.decodeStream(imageStream);
                if (imageStream != null) {
                    try {
                        imageStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (photo == null) {
                    return;
                }

                try {

                    photo = CMBitmapHelper.rotateImageIfRequired(photo, getContext(), uri);

                } catch (IOException e) {
                    e.printStackTrace();
                }

                String imgCompress = encodeImage(photo);
                if (imgCompress != null) {

                    byte[] bytes = Base64.decode(imgCompress, Base64.DEFAULT);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    Bitmap.createScaledBitmap(bitmap, 1024, 1024, false);
                    String imgName;
                    String seq;
                    if (documentList.size() < 1) {
                        imgName = "0";
                        seq = "1";
                    } else {
                        // Name and seq follow the card-ID rule: "image-2" with seq "3" leads to
                        // "image-3" with seq "4".
                        imgName = String.valueOf(Integer.parseInt(documentList.get(documentList.size() - 1).getImgName().split("-")[1]) + 1);
                        seq = String.valueOf(Integer.parseInt(documentList.get(documentList.size() - 1).getSeq()) + 1);
                    }
                    GalleryModel galleryModel = new GalleryModel("image-" + imgName, seq, CMBitmapHelper.BitMapToString(bitmap), null, "Y");
                    documentList.add(galleryModel);
                    Log.e("documentList", new Gson().toJson(documentList));
                    documentShowList = new ArrayList<>();
                    for (int i = 0; i < documentList.size(); i++) {
                        if (documentList.get(i).getFlag().equals("0") || documentList.get(i).getFlag().equals("Y")) {
                            GalleryModel galleryModel2 = new GalleryModel(documentList.get(i).getImgName(), documentList.get(i).getSeq(), documentList.get(i).getImgValue(), documentList.get(i).getFilePath(), documentList.get(i).getFlag());
                            documentShowList.add(galleryModel2);
                        }
                    }

                    documentAdapter = new GalleryAdapter(documentList, documentShowList, documentDelList, getContext(),"");
                    documentAdapter.notifyDataSetChanged();
                    recyclerDocument.setAdapter(documentAdapter);
                }
            }
        }
    }

    /**
     * Shrinks the photo, compresses it as JPEG at quality 100, and returns it as one line of
     * Base64.
     */
    private String encodeImage(Bitmap photo) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Bitmap compressed = CMBitmapHelper.shrinkBitmap(photo, mMaxPixel, rotateXDegrees);
        compressed.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] byteArrayImage = baos.toByteArray();

        // Base64.DEFAULT wraps its output with line breaks, so they are removed to keep the value
        // on a single line.
        return Base64.encodeToString(byteArrayImage, Base64.DEFAULT).trim().replace("\r", "").replace("\n", "").trim();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen logs another screen view.
        setAnalyticScreenView();
    }

    /**
     * The screen class is reported as QuotationHIInfoActivity, not as the name of this fragment.
     */
    private void setAnalyticScreenView() {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Attach file HI");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "QuotationHIInfoActivity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }
}
