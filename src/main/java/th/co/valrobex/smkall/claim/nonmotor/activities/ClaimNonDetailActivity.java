/*
 * Runs the non-motor claim detail flow: it resets the shared claim lists in SingletonClaimNon
 * unless an additional-document screen instance is held, then reads the launch extras and loads
 * the stored language and access token. It builds a generate-claim request from the selected
 * policy, stores it in SingletonClaimNon, and then chooses a fragment from the "from" extra or the
 * product code. Results that come back to onActivityResult use the request code as an index into
 * the document attachment list. The picked image is rotated, shrunk, JPEG-encoded and appended to
 * that document's upload list, and the static adapter of ClaimNonDetailSrc3Fragment is refreshed.
 * On resume, if no customer users are loaded, the app is restarted through the splash screen.
 */
package th.co.valrobex.smkall.claim.nonmotor.activities;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.SplashScreenActivity;
import th.co.valrobex.smkall.claim.model.SingletonClaim;
import th.co.valrobex.smkall.claim.nonmotor.fragment.ClaimNonDetailSrc1Fragment;
import th.co.valrobex.smkall.claim.nonmotor.fragment.ClaimNonDetailSrc3Fragment;
import th.co.valrobex.smkall.claim.nonmotor.fragment.ClaimNonDetailSrc5Fragment;
import th.co.valrobex.smkall.claim.nonmotor.fragment.ClaimNonDetailSrc6Fragment;
import th.co.valrobex.smkall.claim.nonmotor.fragment.ClaimNonDetailSrc8Fragment;
import th.co.valrobex.smkall.claim.nonmotor.model.RequestGenerateClaimNonModel;
import th.co.valrobex.smkall.claim.nonmotor.model.RequestUploadDocAttachClaimNonModel;
import th.co.valrobex.smkall.claim.nonmotor.model.ResponseCoverDocAttachClaimNonModel;
import th.co.valrobex.smkall.claim.nonmotor.model.SingletonClaimNon;
import th.co.valrobex.smkall.customactivity.MainApplication;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.CMBitmapHelper;

public class ClaimNonDetailActivity extends MainApplicationActivity {

    private Toolbar toolbar;
    private FrameLayout layoutProgress;
    /**
     * Defaults to "" when blank. It is "" for a new claim, where the product code picks the
     * fragment, or "ClaimNonAddPic" / "ClaimNonAddDoc" for the add-picture and add-document
     * screens.
     */
    private String from;
    /**
     * This and isNewTakePic are only passed on to ClaimNonDetailSrc3Fragment, in the
     * "ClaimNonAddDoc" case.
     */
    private boolean isBtnClose;
    private boolean isNewTakePic;

    // locale
    private String langSelected;
    /**
     * Set to "TH" or "EN" from langSelected, and left null for any other stored value.
     */
    private String localeSend;

    // accessToken
    private String accessToken;
    private String Authorization;

    // SharedPreferences
    private SharedPreferences sharedPreferences;

    /**
     * Upper pixel size handed to shrinkBitmap in encodeImage, and also the width and height given
     * to createScaledBitmap.
     */
    private static int mMaxPixel = 1024;
    /**
     * Private and never assigned in this class, so encodeImage always passes 0 to shrinkBitmap.
     */
    private static int rotateXDegrees;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_claim_non_detail);
        Window window = this.getWindow();
        // Forces a non-fullscreen, non-translucent window. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is
        // required for setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this.getBaseContext(), R.color.color_bg_trans));

        initInstance();
    }

    /**
     * Order matters. initGetIntent must run before setFragmentShow, which reads from.
     * initFindViewById must run before initToolbar, which uses toolbar. initLanguage must set
     * langSelected before checkLocaleSelected calls equals on it. initModelGenerate stores the
     * request before any fragment is attached.
     */
    private void initInstance() {
        clearData();
        initGetIntent();
        initFindViewById();
        initLanguage();
        checkLocaleSelected();
        initToolbar();

        initModelGenerate();
        setFragmentShow();
    }

    private void initGetIntent() {
        // Reset to "" rather than left null, so the equals calls in setFragmentShow cannot throw.
        from = "";
        if (getIntent() != null) {
            if (!StringUtils.isBlank(getIntent().getStringExtra("from"))) {
                from = getIntent().getStringExtra("from");
            }
            isBtnClose = getIntent().getBooleanExtra("isBtnClose", false);
            isNewTakePic = getIntent().getBooleanExtra("isNewTakePic", false);
        }
    }

    private void clearData() {
        // The lists are only wiped while ClaimNonAdditionalDocumentActivity holds no instance, so
        // the damage, document and upload lists collected so far survive while that screen is
        // alive.
        if (ClaimNonAdditionalDocumentActivity.claimNonAdditionalDocumentActivity == null) {

            // claim non motor
            SingletonClaimNon.getInstance();
            SingletonClaimNon.clearDamageList();
            SingletonClaimNon.getInstance();
            SingletonClaimNon.clearDocAttachList();
            SingletonClaimNon.getInstance();
            SingletonClaimNon.clearRequestUploadByselfAroundClaimNonList();
            SingletonClaimNon.getInstance();
            SingletonClaimNon.clearRequestUploadByselfDamageClaimNonList();

        }
    }

    private void initModelGenerate() {

        // CLAIM NON MOTOR
        SingletonClaimNon.getInstance();
        // Requires a policy to be selected already in SingletonClaimNon. A null getPolicySelect
        // would throw here.
        String productCode = SingletonClaimNon.getPolicySelect().getProductCode();
        SingletonClaimNon.getInstance();
        String policyNo = SingletonClaimNon.getPolicySelect().getPolicyNo();
        SingletonClaimNon.getInstance();
        String subCls = SingletonClaimNon.getPolicySelect().getSubCls();
        SingletonClaimNon.getInstance();
        String pattern = SingletonClaimNon.getPolicySelect().getPattern();
        SingletonClaimNon.getInstance();
        String campaignCode = SingletonClaimNon.getPolicySelect().getCampaignCode();

        SingletonClaimNon.getInstance();
        String insuredName = SingletonClaimNon.getPolicySelect().getFirstName();
        SingletonClaimNon.getInstance();
        // Joined with one space, for example first name "A" and last name "B" give "A B".
        insuredName = insuredName + " " + SingletonClaimNon.getPolicySelect().getLastName();

        SingletonClaimNon.getInstance();
        String smeFlag = SingletonClaimNon.getPolicySelect().getSmeFlag();

        // The arguments are positional. Only the first five policy fields, the insured name (20th)
        // and smeFlag (37th and last) are filled here, and every other field is null at this
        // point.
        RequestGenerateClaimNonModel modelData = new RequestGenerateClaimNonModel(
                productCode, policyNo, subCls, pattern
                , campaignCode, null, null, null, null, null
                , null, null, null, null, null
                , null, null, null, null, insuredName
                , null, null, null, null, null
                , null, null, null, null, null
                , null, null, null, null, null
                , null, smeFlag);
        SingletonClaimNon.getInstance();
        // Kept in the singleton so later steps of the flow can read and extend the same request.
        SingletonClaimNon.saveRequestGenerateClaimNonModel(modelData);
    }

    private void setFragmentShow() {
        // With no "from", the product code decides: PA/HI use Src1, TA uses Src5, FR/MI use Src6.
        // Any other code matches no case, so no fragment is added.
        if (StringUtils.isBlank(from)) {

            SingletonClaimNon.getInstance();
            switch (SingletonClaimNon.getPolicySelect().getProductCode()) {
                case "PA":
                case "HI":
                    SingletonClaimNon.getInstance();
                    // Each root fragment is put on the back stack, which is why onBackPressed
                    // finishes the activity when only one entry remains.
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.container, ClaimNonDetailSrc1Fragment.newInstance(SingletonClaimNon.getPolicySelect().getProductCode(), from))
                            .addToBackStack(null)
                            .commit();
                    break;
                case "TA":
                    // TA
                    SingletonClaimNon.getInstance();
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.container, ClaimNonDetailSrc5Fragment.newInstance(SingletonClaimNon.getPolicySelect().getProductCode(), from))
                            .addToBackStack(null)
                            .commit();
                    break;
                case "FR":
                case "MI":
                    SingletonClaimNon.getInstance();
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.container, ClaimNonDetailSrc6Fragment.newInstance(SingletonClaimNon.getPolicySelect().getProductCode(), from))
                            .addToBackStack(null)
                            .commit();
                    break;
            }
        } else if (from.equals("ClaimNonAddPic")) {
            SingletonClaim.getInstance();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, ClaimNonDetailSrc8Fragment.newInstance(SingletonClaim.getPolicyListClaimGarageDetail().getClaimProduct(), from))
                    .addToBackStack(null)
                    .commit();
        } else if (from.equals("ClaimNonAddDoc")) {
            SingletonClaim.getInstance();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, ClaimNonDetailSrc3Fragment.newInstance(SingletonClaim.getPolicyListClaimGarageDetail().getClaimProduct(), from, isBtnClose, isNewTakePic))
                    .addToBackStack(null)
                    .commit();
        }
    }

    private void initFindViewById() {
        toolbar = findViewById(R.id.toolbar);
        layoutProgress = findViewById(R.id.layout_progressbar);
    }

    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");

        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        Authorization = "bearer " + accessToken;
    }

    private void checkLocaleSelected() {
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_up_button);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Blocks touches on the whole window while the overlay shows. Each call needs a matching
     * hideProgress to clear FLAG_NOT_TOUCHABLE.
     */
    public void showProgress() {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    public void hideProgress() {
        layoutProgress.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Override
    public void onBackPressed() {
        // At one entry or fewer, popping would remove the root fragment and leave an empty
        // container, so the activity finishes instead.
        int count = getSupportFragmentManager().getBackStackEntryCount();
        if (count <= 1) {
            finish();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        Singleton.getInstance();
        // A null user list is treated as lost session state. SplashScreenActivity is scheduled
        // with a "crash" extra about 100 ms later, then the activity finishes and the process
        // exits with status 2, so the restart begins in a fresh process and a cleared task.
        if (Singleton.getResponseInfoCustomerModel().getUsers() == null) {

            // Restart
            Intent mStartActivity = new Intent(this, SplashScreenActivity.class);
            mStartActivity.putExtra("crash", true);
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            int mPendingIntentId = 0;
            // Request code 0 with FLAG_ONE_SHOT, so the scheduled intent can fire only once.
            PendingIntent mPendingIntent = PendingIntent.getActivity(MainApplication.getInstance().getBaseContext(), mPendingIntentId, mStartActivity, PendingIntent.FLAG_ONE_SHOT);
            AlarmManager mgr = (AlarmManager) MainApplication.getInstance().getBaseContext().getSystemService(Context.ALARM_SERVICE);
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
            //exit
            finish();
            System.exit(2);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results that carry data are handled. The request code doubles as the
        // index of the target document, so codes at or beyond the list size are ignored.
        if ((data != null) && (resultCode == RESULT_OK)) {
            SingletonClaimNon.getInstance();
            if (requestCode < SingletonClaimNon.getDocAttachList().size()) {
                Uri selectedImage = data.getData();
                Bitmap bitmap = null;
                InputStream imageStream;
                try {
                    // If the Uri cannot be opened, the method returns and the list is left
                    // unchanged.
                    imageStream = getContentResolver().openInputStream(selectedImage);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return;
                }
                Bitmap selectedBitmap = BitmapFactory.decodeStream(imageStream);
                try {
                    imageStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    // On IOException the unrotated bitmap is kept and processing goes on.
                    selectedBitmap = CMBitmapHelper.rotateImageIfRequired(selectedBitmap, getBaseContext(), selectedImage);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                String encodeImageString = encodeImage(selectedBitmap);
                if (encodeImageString != null) {
                    // The image is decoded back from the shrunk JPEG, so the stored upload is that
                    // resized, recompressed version rather than the original.
                    byte[] decodedString = Base64.decode(encodeImageString, Base64.DEFAULT);
                    bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                    Bitmap.createScaledBitmap(bitmap, mMaxPixel, mMaxPixel, false);
                }

                SingletonClaimNon.getInstance();
                if (SingletonClaimNon.getDocAttachList().get(requestCode) != null) {
                    // Starts from a copy of the document's existing uploads so the new image is
                    // appended rather than replacing them.
                    List<RequestUploadDocAttachClaimNonModel> modelList = new ArrayList<>();
                    SingletonClaimNon.getInstance();
                    if (SingletonClaimNon.getDocAttachList().get(requestCode).getRequestUploadDocAttachClaimNonModel() != null) {
                        SingletonClaimNon.getInstance();
                        if (SingletonClaimNon.getDocAttachList().get(requestCode).getRequestUploadDocAttachClaimNonModel().size() > 0) {
                            SingletonClaimNon.getInstance();
                            modelList.addAll(SingletonClaimNon.getDocAttachList().get(requestCode).getRequestUploadDocAttachClaimNonModel());
                        }
                    }

                    // add model
                    String image = CMBitmapHelper.BitMapToString(bitmap).trim().replace("\r", "").replace("\n", "");
                    // One past the current count, for example 2 existing uploads give seq 3. The
                    // loop below renumbers every entry anyway.
                    Integer seq = modelList.size() + 1;
                    SingletonClaimNon.getInstance();
                    String code = SingletonClaimNon.getDocAttachList().get(requestCode).getCode();
                    SingletonClaimNon.getInstance();
                    String desc = SingletonClaimNon.getDocAttachList().get(requestCode).getDesc();
                    // Uses the fixed values "001" and ".JPEG", plus the document's code and
                    // description.
                    modelList.add(new RequestUploadDocAttachClaimNonModel("001", seq, null, null
                            , null, null, code, desc, null, ".JPEG", image, null, null, null, null));

                    // Renumbers the whole list so names and sequences stay contiguous. With three
                    // entries they become image-0/1, image-1/2 and image-2/3.
                    for (int i = 0; i < modelList.size(); i++) {
                        modelList.get(i).setFileName("image-" + i);
                        modelList.get(i).setSeq(i + 1);
                    }

                    SingletonClaimNon.getInstance();
                    SingletonClaimNon.getDocAttachList().get(requestCode).setRequestUploadDocAttachClaimNonModel(modelList);

                    // The adapter is a static field and is only refreshed if the fragment has
                    // created it.
                    if (ClaimNonDetailSrc3Fragment.adapter != null) {
                        ClaimNonDetailSrc3Fragment.adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Shrinks with mMaxPixel, compresses to JPEG at quality 100 and Base64-encodes it.
     * Base64.DEFAULT inserts line breaks, which are stripped along with surrounding whitespace.
     */
    private String encodeImage(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Bitmap bitmap = CMBitmapHelper.shrinkBitmap(bm, mMaxPixel, rotateXDegrees);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return android.util.Base64.encodeToString(baos.toByteArray(), android.util.Base64.DEFAULT).trim().replace("\r", "").replace("\n", "").trim();
    }
}
