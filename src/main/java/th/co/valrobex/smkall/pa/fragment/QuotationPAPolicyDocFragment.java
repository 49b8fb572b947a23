/*
 * Shows and edits the card-id images for a PA quotation step. Documents already stored in the
 * shared Singleton are loaded into a two-column gallery, the user can add images from the device
 * picker, and Save writes the kept and deleted entries back to the Singleton. Setup runs in a
 * fixed order: views are looked up first, then the gallery lists and grid are created, then stored
 * documents are copied in, then SingletonPA flags adjust the buttons. The full list, the visible
 * list of entries flagged "0" or "Y", and the delete list are all handed to each new
 * GalleryAdapter. Picked images are shrunk, JPEG-encoded and kept as Base64 text in new entries
 * flagged "Y".
 */
package th.co.valrobex.smkall.pa.fragment;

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
import th.co.valrobex.smkall.pa.activity.QuotationPAInfoActivity;
import th.co.valrobex.smkall.pa.model.SingletonPA;
import th.co.valrobex.smkall.quotation.adapter.GalleryAdapter;
import th.co.valrobex.smkall.quotation.model.GalleryModel;
import th.co.valrobex.smkall.quotation.model.RequestQuotationDataModel;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.CMBitmapHelper;

/**
 * Handles clicks on the add-image view and on both buttons itself; onClick tells them apart by
 * comparing references.
 */
public class QuotationPAPolicyDocFragment extends Fragment implements View.OnClickListener{
    /**
     * Request code given to startActivityForResult; onActivityResult handles only this code.
     */
    private static final int GALLERY_CARDID_CODE = 1;
    /**
     * Passed as the second argument to CMBitmapHelper.shrinkBitmap; static, so every instance
     * shares it.
     */
    private static int mMaxPixel = 1024;
    /**
     * Passed as the rotation argument of shrinkBitmap; nothing here changes it, so it stays 0.
     */
    private static int rotateXDegrees = 0;
    private ImageView imgCardId;
    private RecyclerView recyclerCardId;
    /**
     * cardIdList holds every entry for this screen, including new ones; cardIdShowList holds
     * copies of those flagged "0" or "Y"; cardIdDelList is never added to here and is only read at
     * save time, so its entries can only come from the GalleryAdapter it is passed to.
     */
    private List<GalleryModel> cardIdList, cardIdShowList, cardIdDelList;
    /**
     * At load time these are copies of the stored lists; at save time they are rebuilt as the
     * lists to store.
     */
    private List<RequestQuotationDataModel.DocAttach> docAttachList, docAttachDelList;
    private LinearLayout linearContent;
    /**
     * A new GalleryAdapter replaces this one each time the lists change, rather than being updated
     * in place.
     */
    private RecyclerView.Adapter galleryAdapter;
    private Button btnSave,btnCancel;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Attaches an empty argument Bundle; the fragment reads no arguments and takes its data from
     * the Singletons.
     */
    public static QuotationPAPolicyDocFragment newInstance() {
        QuotationPAPolicyDocFragment fragment = new QuotationPAPolicyDocFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onRestoreInstanceState has an empty body, so nothing is restored; the screen reloads
        // from the Singleton in onCreateView instead.
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_quotation_pa_policy_doc, container, false);
        initInstances(fragmentView, savedInstanceState);
        return fragmentView;
    }

    /**
     * The order matters: initRecyclerCardId needs recyclerCardId from initFindViewByID, and
     * setData adds to the lists that initRecyclerCardId creates, so running it earlier would throw
     * NullPointerException whenever stored documents exist. mFirebaseAnalytics is also set here,
     * before onResume uses it.
     */
    private void initInstances(View rootView, Bundle savedInstanceState) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.getContext());
        initFindViewByID(rootView);

        initRecyclerCardId();
        setData();
        checkStep();
    }

    /**
     * getFromPo is checked first, so when it is true the next-step flag has no effect. That mode
     * makes the screen read-only: Save is hidden, Cancel becomes a blue Close button with white
     * text, and the add-image view turns INVISIBLE, which keeps its layout space. With neither
     * flag set, the layout's own button texts stay.
     */
    private void checkStep() {
        if (SingletonPA.getInstance().getFromPo()) {
            btnSave.setVisibility(View.GONE);
            btnCancel.setText(getResources().getString(R.string.btn_close));
            btnCancel.setTextColor(getResources().getColor(R.color.color_white));
            btnCancel.setBackground(getResources().getDrawable(R.drawable.shape_blue));
            imgCardId.setVisibility(View.INVISIBLE);
        } else if (SingletonPA.getInstance().getNextStepQuotationPa()) {
            btnCancel.setText(getResources().getString(R.string.back_page));
            btnSave.setText(getResources().getString(R.string.next));
        }
    }

    /**
     * If the stored list is empty, nothing is set up here: the lists stay empty and no adapter is
     * attached until an image is picked. A blank flag becomes "0" so that the show and save
     * filters, which accept "0" or "Y", keep loaded entries. Only type "2" entries enter the
     * card-id lists; for stored types "2", "1", "2", the first and third are added.
     */
    private void setData() {
        String file_id = "";
        if (Singleton.getInstance().getQuotationDocPolicyList().size() > 0) {
            docAttachList = new ArrayList<>();
            docAttachDelList = new ArrayList<>();
            docAttachList.addAll(Singleton.getInstance().getQuotationDocPolicyList());
            for (int x = 0; x < docAttachList.size(); x++) {
                String Flag = StringUtils.isBlank(docAttachList.get(x).getFlag()) ? "0" : docAttachList.get(x).getFlag();
                GalleryModel galleryModel = new GalleryModel(docAttachList.get(x).getFileName(),
                        docAttachList.get(x).getSeq(), docAttachList.get(x).getDocument(), docAttachList.get(x).getFilePath(), Flag);
                Log.e("flaggg", galleryModel.getFlag()+"/");
                // 2 == บัตรประชาชน
                if (docAttachList.get(x).getType().matches("2")) {
                    // matches treats "2" as a regular expression over the whole string, so only a
                    // type of exactly "2" passes.
                    cardIdList.add(galleryModel);
                    cardIdShowList.add(galleryModel);
                }
                galleryAdapter = new GalleryAdapter(cardIdList, cardIdShowList, cardIdDelList, getContext(), file_id);
                recyclerCardId.setAdapter(galleryAdapter);
            }
        }
    }

    /**
     * Must run before setData or onActivityResult touch the three lists. Turning off nested
     * scrolling lets the enclosing scroll container scroll the grid, and the span count of 2 puts
     * two images in each row.
     */
    private void initRecyclerCardId() {
        cardIdList = new ArrayList<>();
        cardIdShowList = new ArrayList<>();
        cardIdDelList = new ArrayList<>();
        ViewCompat.setNestedScrollingEnabled(recyclerCardId, false);
        recyclerCardId.setHasFixedSize(true);
        recyclerCardId.setLayoutManager(new GridLayoutManager(getContext(), 2));
    }

    private void initFindViewByID(View rootView) {
        linearContent = rootView.findViewById(R.id.linear_content);
        linearContent.requestFocus();

        imgCardId = rootView.findViewById(R.id.img_card_id);
        imgCardId.setOnClickListener(this);
        recyclerCardId = rootView.findViewById(R.id.recycler_card_id);
        btnCancel = rootView.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        btnSave = rootView.findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void onRestoreInstanceState(Bundle savedInstanceState) {
    }


    /**
     * Tapping the image view needs both CAMERA and WRITE_EXTERNAL_STORAGE. If either is missing,
     * both are requested with code 200 through the activity; the request does not open the picker,
     * so after granting, the user must tap again.
     */
    @Override
    public void onClick(View view) {
        if (view == imgCardId) {
            if (ActivityCompat.checkSelfPermission(this.getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                pickFromGallery(GALLERY_CARDID_CODE);
            } else {
                ActivityCompat.requestPermissions(this.getActivity(), new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
            }
        } else if (view == btnCancel) {
            checkBackStep();
        } else if (view == btnSave) {
            // Save is disabled before validation so a second tap cannot start another save. It is
            // re-enabled only when validation fails; on success the activity finishes.
            btnSave.setEnabled(false);
            boolean checkData = checkPolicyDoc();
            if (checkData == true) {
                saveDocAttach();
            } else {
                btnSave.setEnabled(true);
            }
        }
    }

    /**
     * In the next-step flow, this opens QuotationPAInfoActivity with its "page" extra set to the
     * application-form text before finishing; otherwise it only finishes. Nothing is written to
     * the Singleton on this path.
     */
    private void checkBackStep() {
        if (SingletonPA.getInstance().getNextStepQuotationPa()) {
            Intent intent = new Intent(getContext(), QuotationPAInfoActivity.class);
            intent.putExtra("page", getResources().getString(R.string.txt_application_form));
            startActivity(intent);
            getActivity().finish();
        } else {
            getActivity().finish();
        }
    }

    private void saveDocAttach() {
        // The kept list is rebuilt from scratch, so earlier saves don't pile up. The delete list
        // starts from the stored deletions, whose entries are no longer loaded here. The two
        // lists then replace the stored ones as a whole.
        docAttachList = new ArrayList<>();
        docAttachDelList = new ArrayList<>(Singleton.getInstance().getQuotationDocPolicyDelList());
        // Save Card Id
        if (cardIdList.size() > 0) {
            for (int x = 0; x < cardIdList.size(); x++) {
                // Only entries flagged "Y" (new) or "0" (loaded) are saved. The seq comes from the
                // list position, x + 1, not from the stored seq, so if the second of three entries
                // has another flag, the saved seqs are "1" and "3". Every entry gets type "2" and
                // ".JPEG", with CR and LF removed from its Base64 text.
                if (cardIdList.get(x).getFlag().equals("Y") || cardIdList.get(x).getFlag().equals("0")) {
                    RequestQuotationDataModel.DocAttach docAttach = new RequestQuotationDataModel.DocAttach("2", String.valueOf(x + 1),
                            cardIdList.get(x).getImgName(), ".JPEG", cardIdList.get(x).getImgValue().trim().replace("\r", "").replace("\n", ""), cardIdList.get(x).getFilePath(), cardIdList.get(x).getFlag());
                    docAttachList.add(docAttach);
                }
            }
        }

        // Contain delete image id
        if (cardIdDelList.size() > 0) {
            for (int x = 0; x < cardIdDelList.size(); x++) {
                // Unlike kept entries, deleted ones keep their own seq and flag.
                RequestQuotationDataModel.DocAttach docAttach = new RequestQuotationDataModel.DocAttach("2", cardIdDelList.get(x).getSeq(),
                        cardIdDelList.get(x).getImgName(), ".JPEG", cardIdDelList.get(x).getImgValue().trim().replace("\r", "").replace("\n", ""), cardIdDelList.get(x).getFilePath(), cardIdDelList.get(x).getFlag());
                docAttachDelList.add(docAttach);
            }
        }

        // Both stored lists are replaced as a whole, and this must happen before the activity
        // finishes below.
        Singleton.getInstance().saveQuotationDocPolicyList(docAttachList);
        Singleton.getInstance().saveQuotationDocPolicyDelList(docAttachDelList);

        for (int x = 0; x < docAttachList.size(); x++) {
            Log.e("type", docAttachList.get(x).getType());
            Log.e("seq", docAttachList.get(x).getSeq());
            Log.e("name", docAttachList.get(x).getFileName());
            Log.e("flag", docAttachList.get(x).getFlag());
        }
        for (int x = 0; x < docAttachDelList.size(); x++) {
            Log.e("type1", docAttachDelList.get(x).getType());
            Log.e("seq1", docAttachDelList.get(x).getSeq());
            Log.e("name1", docAttachDelList.get(x).getFileName());
            Log.e("flag1", docAttachDelList.get(x).getFlag());
        }
        getActivity().finish();
    }

    /**
     * The message travels in the dialog's arguments under the "resultDesc" key.
     */
    private void openTransactionFailDialog(String msg) {
        TransactionFailDialog dialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", msg);
        dialog.setArguments(bundle);
        dialog.show(getFragmentManager(), "TransactionFailDialog");
    }

    /**
     * Needs at least one entry in cardIdList, counting entries of any flag. When the list is
     * empty, it shows the required card-id message and returns false.
     */
    private boolean checkPolicyDoc() {
        if (cardIdList.size() < 1) {
            openTransactionFailDialog(getResources().getString(R.string.required_card_id_doc_attach));
            return false;
        }
        return true;
    }

    private void pickFromGallery(int gallery) {
        //Create an Intent with action as ACTION_PICK
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Sets the type as image/*. This ensures only components of type image are selected
        intent.setType("image/*");
        //We pass an extra array with the accepted mime types.
        //This will ensure only components with these MIME types as targeted.
        String[] mimeTypes = {"image/jpeg", "image/png"};
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        // Launching the Intent
        startActivityForResult(intent, gallery);
    }

    /**
     * The returned Uri is opened, decoded and closed, then rotated by CMBitmapHelper using the
     * same Uri. encodeImage shrinks it and turns it into Base64 JPEG, which is decoded back into a
     * bitmap and stored as text. If the stream cannot be opened, the method returns and nothing
     * changes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code is RESULT_OK only if the user selects an Image
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == GALLERY_CARDID_CODE) {
                Uri imgUri = data.getData();
                InputStream imageStream = null;
                try {
                    imageStream = getContext().getContentResolver().openInputStream(imgUri);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return;
                }
                Bitmap selectedImage = BitmapFactory.decodeStream(imageStream);
                try {
                    imageStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    // If rotation throws IOException, selectedImage keeps the unrotated bitmap and
                    // processing goes on.
                    selectedImage = CMBitmapHelper.rotateImageIfRequired(selectedImage, getContext(), data.getData());
                } catch (IOException e) {
                    e.printStackTrace();
                }

                String base64image = encodeImage(selectedImage);
                if (base64image != null) {
                    // Decoding the Base64 again gives a bitmap built from the shrunk JPEG, so the
                    // stored value reflects the shrunk image, not the original pick.
                    byte[] decodedString = Base64.decode(base64image, Base64.DEFAULT);
                    Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                    Bitmap.createScaledBitmap(decodedByte, 1024, 1024, false);

                    String imgName, imgSeq;
                    // Get latest image#id in gallery and +1 new id
                    // Card Id
                    if (cardIdList.size() < 1) {
                        imgName = "0";
                        imgSeq = "1";
                    } else {
                        imgName = String.valueOf(Integer.parseInt(cardIdList.get(cardIdList.size() - 1).getImgName().split("-")[1]) + 1);
                        imgSeq = String.valueOf(Integer.parseInt(cardIdList.get(cardIdList.size() - 1).getSeq()) + 1);
                    }
                    // New entries are flagged "Y" and have no file path.
                    GalleryModel galleryModel = new GalleryModel("image-" + imgName, imgSeq, CMBitmapHelper.BitMapToString(decodedByte), null, "Y");
                    cardIdList.add(galleryModel);
                    Gson gson = new Gson();
                    String json = gson.toJson(cardIdList);
                    Log.e("cardIdList", json);
                    // The visible list is rebuilt from scratch with copies of every entry flagged
                    // "0" or "Y", the same entries a save would keep.
                    cardIdShowList = new ArrayList<>();
                    for (int i = 0; i < cardIdList.size(); i++) {
                        if (cardIdList.get(i).getFlag().equals("0") || cardIdList.get(i).getFlag().equals("Y")) {
                            GalleryModel tmp = new GalleryModel(cardIdList.get(i).getImgName(), cardIdList.get(i).getSeq(), cardIdList.get(i).getImgValue(), cardIdList.get(i).getFilePath(), cardIdList.get(i).getFlag());
                            cardIdShowList.add(tmp);
                        }
                    }
                    galleryAdapter = new GalleryAdapter(cardIdList, cardIdShowList, cardIdDelList, getContext(), "");
                    galleryAdapter.notifyDataSetChanged();
                    recyclerCardId.setAdapter(galleryAdapter);
                }
            }
        }
    }

    /**
     * Base64.DEFAULT wraps its output with line breaks, and removing CR and LF turns it into one
     * unbroken string. JPEG quality 100 keeps compression loss lowest, but only after shrinkBitmap
     * has run.
     */
    private String encodeImage(Bitmap bm) {
        ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
        bm = CMBitmapHelper.shrinkBitmap(bm, mMaxPixel, rotateXDegrees);
        bm.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOS);
        String encodedImage = Base64.encodeToString(byteArrayOS.toByteArray(), Base64.DEFAULT).trim().replace("\r", "").replace("\n", "");
        encodedImage = encodedImage.trim();
        return encodedImage;
    }

    /**
     * This runs each time the screen comes to the front, including the return from the image
     * picker, so each return logs another screen view.
     */
    @Override
    public void onResume() {
        super.onResume();
        setAnalyticScreenView();
    }

    /**
     * The screen class is sent as the activity name "QuotationPAInfoActivity", not as this
     * fragment's class.
     */
    private void setAnalyticScreenView() {
        Bundle bundle = new Bundle();
        String screenName = "Attach file PA";
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "QuotationPAInfoActivity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

}
