/*
 * Drives the self-service vehicle photo inspection screen. It reads the selected application from
 * the Singleton, fetches that application's inspection detail, and fills eight fixed side slots
 * plus a horizontal list of extra photos. Tapping a slot opens the camera activity with the slot's
 * constant as request code, and the captured bytes come back through the Singleton and
 * onActivityResult, which marks the slot as holding a new photo. Save and Send gather every slot
 * marked "1" and every extra flagged "1" into upload models, pass them to the upload activity
 * through the Singleton, and then post the new inspection status. While a network call is pending,
 * a progress layer is shown and window touches are blocked.
 */
package th.co.valrobex.smkall.carinspec.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;
import th.co.valrobex.smkall.carinspec.adapter.CarInspecDetailBySelfAdapter;
import th.co.valrobex.smkall.carinspec.model.ResponseCarInspecDetailModel;
import th.co.valrobex.smkall.carinspec.model.ResponseSetTypeCarInspecChoose;
import th.co.valrobex.smkall.carinspec.views.CustomCameraView;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.pin.activities.ResultPinActivity;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.CMBitmapHelper;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.tracking.model.RequestCarInspecUploadPhotoModel;

/**
 * Each slot's CustomCameraView carries a text status that this class uses as state: "-1" is
 * treated as no photo, "1" as a photo waiting to be queued, and "0" as a photo already present on
 * the server or already queued. The class listens to its own clicks for the buttons, the links and
 * every slot image.
 */
public class CarInspecDetailBySelfActivity extends MainApplicationActivity implements View.OnClickListener{

    //app
    private Toolbar toolbar;
    /**
     * Shown together with FLAG_NOT_TOUCHABLE while a request runs; the completion paths hide it
     * and clear the flag again.
     */
    private FrameLayout layoutProgress;
    private TextView txtTitle;
    private TextView txtAppNo;
    private TextView txtTypeInspec;
    private TextView txtCarLicense;
    private TextView txtAddMorePic;
    private LinearLayout contentMorePic;
    private RecyclerView recyclerMorePic;
    private NestedScrollView nestContent;
    /**
     * Replaced with a new CarInspecDetailBySelfAdapter whenever morePicList changes, rather than
     * notified in place.
     */
    private RecyclerView.Adapter adapterMorePic;
    private TextView txtChangeType;
    //description
    private TextView txtNumValidate;
    /**
     * Bar whose width initDescription sets in proportion to the number of filled slots out of
     * eight.
     */
    private View viewDescShow;
    //camera
    private CustomCameraView vwFront;
    private CustomCameraView vwLeftFront;
    private CustomCameraView vwLeft;
    private CustomCameraView vwLeftBack;
    private CustomCameraView vwBack;
    private CustomCameraView vwRightBack;
    private CustomCameraView vwRight;
    private CustomCameraView vwRightFront;
    //button
    private Button btnSave;
    private Button btnSend;
    private Button btnClose;
    // model
    private List<ResponseCarInspecDetailModel> detailList;
    /**
     * Extra photos: server EXTRA rows copied with flag "0", blank rows added by the user, and
     * entries given a new photo with flag "1". An entry is uploaded only when its image is
     * non-blank and its flag is "1"; its carSide field holds the title the user gives it.
     */
    private List<ResponseCarInspecDetailModel.Detail> morePicList;
    // parameter
    private String appNo;
    private String quotationNo;
    private String typeInspec;
    private String carLicense;
    private String carProvince;
    // adapter listener
    private ItemClickCallBack morePicListener;
    // api and call back
    private Interface service;

    /**
     * Upload models built by the latest Save or Send; when sending, its size is also reported to
     * the server.
     */
    private List<RequestCarInspecUploadPhotoModel> photoList;
    /**
     * Number of slots whose status is not "-1", recomputed from zero by initDescription.
     */
    private int countTakePhoto;
    /**
     * Status posted on Save; onActivityResult matches this same code literally when the upload
     * activity reports back.
     */
    private static final String insepctStatusSave = "C007";
    /**
     * Status posted on Send; setData also treats a loaded inspection in this status as view-only.
     */
    private static final String insepctStatusSend = "C003";
    /**
     * Index of the extra photo whose camera was opened; setImageMain compares the returned request
     * code against it.
     */
    private int morePicPositionSelect;
    /**
     * Side constants double as camera request codes, so a result can be routed back to the
     * matching slot. They must stay distinct from 9000, the upload activity's code, and from the
     * extra-photo indexes, which are also used as request codes.
     */
    private static final int FRONT = 1000;
    private static final int FRONT_LEFT = 2000;
    private static final int LEFT = 3000;
    private static final int BACK_LEFT = 4000;
    private static final int BACK = 5000;
    private static final int BACK_RIGHT = 6000;
    private static final int RIGHT = 7000;
    private static final int FRONT_RIGHT = 8000;
    /**
     * Request code sent with the camera and storage permission request.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 200;
    private List<RequestCarInspecUploadPhotoModel> photoFailList;
    /**
     * Device name split on spaces into separate words.
     */
    private String[] seperateDevice;
    /**
     * Set to 1 when an extra photo with an image has no title; setPhotoListToSave resets it to 0
     * at the start of each run and only hands off an upload while it is 0.
     */
    private int statusAddmoreFail = 0;

    /**
     * Inflates the layout and colours the status bar, then passes control to initInstance, which
     * starts the detail request.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_inspec_detail_by_self);

        Log.e("deviceName",getDeviceName());
        seperateDevice = getDeviceName().split(" ");

        Window w = getWindow();
        // Keeps normal, non-full-screen layout and clears the translucent status flag so the
        // colour set below is applied; FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for
        // setStatusBarColor to take effect.
        w.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        w.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        w.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.color_bg_trans));
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        initInstance();
    }


    /**
     * Reads the selected application from the Singleton, binds views, prepares the extra-photo
     * list and its click listener, then loads data. The lists must exist before loadData runs,
     * because its callback appends to detailList and setData fills morePicList.
     */
    private void initInstance() {
        if(Singleton.getInstance().getCarInspecSelectModel() != null){
            appNo = Singleton.getInstance().getCarInspecSelectModel().getAppNo();
            quotationNo = Singleton.getInstance().getCarInspecSelectModel().getQuotationNo();
            // A blank tracking status description is shown as "-". If no selection is stored,
            // appNo, quotationNo and the other fields stay null.
            typeInspec = !StringUtils.isBlank(Singleton.getInstance().getCarInspecSelectModel().getTrackingStatusDesc()) ? Singleton.getInstance().getCarInspecSelectModel().getTrackingStatusDesc() : "-";
            // Spaces are removed from the licence and the province, so "AB 1234" is shown as
            // "AB1234".
            if(!StringUtils.isBlank(Singleton.getInstance().getCarInspecSelectModel().getCarLicense()))
                carLicense = Singleton.getInstance().getCarInspecSelectModel().getCarLicense().replace(" ","");
            if(!StringUtils.isBlank(Singleton.getInstance().getCarInspecSelectModel().getCarProvince()))
                carProvince = Singleton.getInstance().getCarInspecSelectModel().getCarProvince().replace(" ","");
        }
        Log.e("appNo",appNo+"/");
        Log.e("quotationNo",quotationNo+"/");

        initFindViewById();
        initToolbar();

        morePicList = new ArrayList<>();
        detailList = new ArrayList<>();

        photoFailList = new ArrayList<>();

        // Vertical scrolling is left to the outer NestedScrollView, while the list itself scrolls
        // horizontally.
        ViewCompat.setNestedScrollingEnabled(recyclerMorePic, false);
        recyclerMorePic.setHasFixedSize(true);
        recyclerMorePic.setLayoutManager(new LinearLayoutManager(CarInspecDetailBySelfActivity.this, LinearLayoutManager.HORIZONTAL, false));

        // Clicking an extra photo stores its index and opens the camera with that index as request
        // code, so setImageMain can write the result back into the same entry.
        morePicListener = new ItemClickCallBack() {
            @Override
            public void onClick(View view, int position) {
                morePicPositionSelect = position;
                goCameraActivity(morePicPositionSelect);
            }
        };
        // Starting counter before any slot is known; initDescription replaces it once the data has
        // loaded.
        txtNumValidate.setText("0/8");

        loadData();
    }

    /**
     * Counts the filled slots and sizes the bar as (screen width − 32) × count / 8, using integer
     * division. For a 1080 px wide screen with 5 filled slots: (1080 − 32) × 5 / 8 = 5240 / 8 =
     * 655 px, and the label reads "5/8".
     */
    private void initDescription() {
        countTakePhoto = 0;
        if (!vwFront.getTxtInspecStatus().equals("-1"))  {
            countTakePhoto++;
        }
        if (!vwLeftFront.getTxtInspecStatus().equals("-1")) {
            countTakePhoto++;
        }
        if (!vwLeft.getTxtInspecStatus().equals("-1"))  {
            countTakePhoto++;
        }
        if (!vwLeftBack.getTxtInspecStatus().equals("-1")) {
            countTakePhoto++;
        }
        if (!vwBack.getTxtInspecStatus().equals("-1"))  {
            countTakePhoto++;
        }
        if (!vwRightBack.getTxtInspecStatus().equals("-1")) {
            countTakePhoto++;
        }
        if (!vwRight.getTxtInspecStatus().equals("-1"))  {
            countTakePhoto++;
        }
        if (!vwRightFront.getTxtInspecStatus().equals("-1")) {
            countTakePhoto++;
        }
        Log.e("countTakePhoto",String.valueOf(countTakePhoto));
        int deviceWidth = getResources().getDisplayMetrics().widthPixels;
        //description show
        ViewGroup.LayoutParams layoutParams = viewDescShow.getLayoutParams();
        layoutParams.width = (deviceWidth - 32) * countTakePhoto / 8;
        viewDescShow.setLayoutParams(layoutParams);
        txtNumValidate.setText(String.valueOf(countTakePhoto)+"/8");
    }

    /**
     * Fetches the inspection detail for appNo and blocks touches until a callback runs. On success
     * the body is appended to detailList and setData reads it as element 0. On an HTTP error or a
     * failed call, a dialog shows the resulting message.
     */
    private void loadData() {
        layoutProgress.setVisibility(View.VISIBLE);
        // FLAG_NOT_TOUCHABLE makes the window ignore touches until a callback clears it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // A new service is created for each request and stored in the field.
        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseCarInspecDetailModel> mService = service.requestCarInspecDetailModel(appNo);
        mService.enqueue(new Callback<ResponseCarInspecDetailModel>() {
            @Override
            public void onResponse(Call<ResponseCarInspecDetailModel> call, Response<ResponseCarInspecDetailModel> response) {
                if (response.isSuccessful()) {
                    Gson gson = new Gson();
                    String test = gson.toJson(response.body());
                    Log.e("uuuuu",test);
                    // Each load appends one element; setData always reads element 0.
                    detailList.add(response.body());
                    setData();

                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                } else {
                    // HTTP error responses pass 1 and failed calls pass 2 to
                    // getStringTransactionError, along with the message.
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseCarInspecDetailModel> call, Throwable t) {
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Sets up the buttons from the stored inspect status and fills the header. It then walks the
     * server rows: AROUND rows fill the slot matching their carSide, and EXTRA rows become
     * extra-photo entries. Rows with any other group, and AROUND rows with an unmatched side, are
     * ignored.
     */
    private void setData() {
        Gson gson = new Gson();
        Log.e("aaaaa", gson.toJson(Singleton.getInstance().getCarInspecSelectModel()));
        //for use send setting btn
        if (Singleton.getInstance().getCarInspecSelectModel().getInspectStatus().equals(insepctStatusSend)
                || Singleton.getInstance().getCarInspecSelectModel().getInspectStatus().equals("C004")
                || Singleton.getInstance().getCarInspecSelectModel().getInspectStatus().equals("C005")
                || Singleton.getInstance().getCarInspecSelectModel().getInspectStatus().equals("C006")) {
            // Inspect statuses C003, C004, C005 and C006 make the screen view-only: only Close is
            // shown, adding extras is hidden, and all eight notes are disabled. Any other status
            // shows Save and Send instead.
            btnSend.setVisibility(View.GONE);
            btnSave.setVisibility(View.GONE);
            btnClose.setVisibility(View.VISIBLE);
            txtAddMorePic.setVisibility(View.GONE);

            vwFront.setEnableFalseEdtNote();
            vwBack.setEnableFalseEdtNote();
            vwLeft.setEnableFalseEdtNote();
            vwLeftBack.setEnableFalseEdtNote();
            vwLeftFront.setEnableFalseEdtNote();
            vwRight.setEnableFalseEdtNote();
            vwRightBack.setEnableFalseEdtNote();
            vwRightFront.setEnableFalseEdtNote();
        }else{
            btnSend.setVisibility(View.VISIBLE);
            btnSave.setVisibility(View.VISIBLE);
            btnClose.setVisibility(View.GONE);
        }
        //for change type
        if (Singleton.getInstance().getCarInspecSelectModel().getInspectStatus().equals("C001")
                || Singleton.getInstance().getCarInspecSelectModel().getInspectStatus().equals("C002")) {
                // The link to the staff inspection screen is shown only for statuses C001 and
                // C002.
                txtChangeType.setVisibility(View.VISIBLE);
        }else{
            txtChangeType.setVisibility(View.GONE);
        }

        txtTitle.setText(getResources().getString(R.string.car_inspec_by_self));
        txtAppNo.setText(appNo);
        txtTypeInspec.setText(typeInspec);
        // The licence line is filled only when both the licence and the province are non-blank.
        if (!StringUtils.isBlank(carLicense) && !StringUtils.isBlank(carProvince))
            txtCarLicense.setText(carLicense + " " + carProvince);

        // Everything below, including initDescription and hiding the progress layer, runs only
        // when the response has at least one row; the loadData callback hides the layer in either
        // case.
        if (detailList.get(0).getDetails().size() > 0) {
            for (int j = 0; j < detailList.get(0).getDetails().size(); j++) {
                if (detailList.get(0).getDetails().get(j).getCarGroup().equals("AROUND")) {
                    // Every side follows the same steps. Image status C005 opens the staff comment
                    // area. C003 and C004 mark the slot "0", so it is not queued on save, while
                    // any other status marks it "1". Then the customer note, the server image and
                    // the status icon are applied. Example: a FRONT row with status C005 shows the
                    // warning icon and is marked "1".
                    if (detailList.get(0).getDetails().get(j).getCarSide().equals("FRONT")) {
                        if (detailList.get(0).getDetails().get(j).getImageStatus().equals("C005")) {
                            vwFront.showContentStaff();
                            vwFront.setNestEdtNoteRadiusBg();
                        }
                        if (!detailList.get(0).getDetails().get(j).getImageStatus().equals("C003") && !detailList.get(0).getDetails().get(j).getImageStatus().equals("C004")) {
                            vwFront.setTxtInspecStatus("1");
                        }else{
                            vwFront.setTxtInspecStatus("0");
                        }

                        // The customer note from the server prefills the slot's note field.
                        vwFront.setEdtNote(detailList.get(0).getDetails().get(j).getRemarkCust());

                        setImageMainFromApi(detailList.get(0).getDetails().get(j).getImage(),FRONT);
                        setImgStatusAndCanTakePhoto(vwFront,detailList.get(0).getDetails().get(j).getRemarkAdmin(),detailList.get(0).getDetails().get(j).getImageStatus());
                    } else if (detailList.get(0).getDetails().get(j).getCarSide().equals("FRONTLEFT")) {
                        if (detailList.get(0).getDetails().get(j).getImageStatus().equals("C005")) {
                            vwLeftFront.showContentStaff();
                            vwLeftFront.setNestEdtNoteRadiusBg();
                        }
                        if (!detailList.get(0).getDetails().get(j).getImageStatus().equals("C003") && !detailList.get(0).getDetails().get(j).getImageStatus().equals("C004")) {
                            vwLeftFront.setTxtInspecStatus("1");
                        }else{
                            vwLeftFront.setTxtInspecStatus("0");
                        }

                        vwLeftFront.setEdtNote(detailList.get(0).getDetails().get(j).getRemarkCust());

                        setImageMainFromApi(detailList.get(0).getDetails().get(j).getImage(),FRONT_LEFT);
                        setImgStatusAndCanTakePhoto(vwLeftFront,detailList.get(0).getDetails().get(j).getRemarkAdmin(),detailList.get(0).getDetails().get(j).getImageStatus());
                    } else if (detailList.get(0).getDetails().get(j).getCarSide().equals("LEFT")) {
                        if (detailList.get(0).getDetails().get(j).getImageStatus().equals("C005")) {
                            vwLeft.showContentStaff();
                            vwLeft.setNestEdtNoteRadiusBg();
                        }
                        if (!detailList.get(0).getDetails().get(j).getImageStatus().equals("C003") && !detailList.get(0).getDetails().get(j).getImageStatus().equals("C004")) {
                            vwLeft.setTxtInspecStatus("1");
                        }else{
                            vwLeft.setTxtInspecStatus("0");
                        }

                        vwLeft.setEdtNote(detailList.get(0).getDetails().get(j).getRemarkCust());

                        setImageMainFromApi(detailList.get(0).getDetails().get(j).getImage(),LEFT);
                        setImgStatusAndCanTakePhoto(vwLeft,detailList.get(0).getDetails().get(j).getRemarkAdmin(),detailList.get(0).getDetails().get(j).getImageStatus());
                    } else if (detailList.get(0).getDetails().get(j).getCarSide().equals("BACKLEFT")) {
                        if (detailList.get(0).getDetails().get(j).getImageStatus().equals("C005")) {
                            vwLeftBack.showContentStaff();
                            vwLeftBack.setNestEdtNoteRadiusBg();
                        }
                        if (!detailList.get(0).getDetails().get(j).getImageStatus().equals("C003") && !detailList.get(0).getDetails().get(j).getImageStatus().equals("C004")) {
                            vwLeftBack.setTxtInspecStatus("1");
                        }else{
                            vwLeftBack.setTxtInspecStatus("0");
                        }

                        vwLeftBack.setEdtNote(detailList.get(0).getDetails().get(j).getRemarkCust());

                        setImageMainFromApi(detailList.get(0).getDetails().get(j).getImage(),BACK_LEFT);
                        setImgStatusAndCanTakePhoto(vwLeftBack,detailList.get(0).getDetails().get(j).getRemarkAdmin(),detailList.get(0).getDetails().get(j).getImageStatus());
                    } else if (detailList.get(0).getDetails().get(j).getCarSide().equals("BACK")) {
                        if (detailList.get(0).getDetails().get(j).getImageStatus().equals("C005")) {
                            vwBack.showContentStaff();
                            vwBack.setNestEdtNoteRadiusBg();
                        }
                        if (!detailList.get(0).getDetails().get(j).getImageStatus().equals("C003") && !detailList.get(0).getDetails().get(j).getImageStatus().equals("C004")) {
                            vwBack.setTxtInspecStatus("1");
                        }else{
                            vwBack.setTxtInspecStatus("0");
                        }

                        vwBack.setEdtNote(detailList.get(0).getDetails().get(j).getRemarkCust());

                        setImageMainFromApi(detailList.get(0).getDetails().get(j).getImage(),BACK);
                        setImgStatusAndCanTakePhoto(vwBack,detailList.get(0).getDetails().get(j).getRemarkAdmin(),detailList.get(0).getDetails().get(j).getImageStatus());
                    } else if (detailList.get(0).getDetails().get(j).getCarSide().equals("BACKRIGHT")) {
                        if (detailList.get(0).getDetails().get(j).getImageStatus().equals("C005")) {
                            vwRightBack.showContentStaff();
                            vwRightBack.setNestEdtNoteRadiusBg();
                        }
                        if (!detailList.get(0).getDetails().get(j).getImageStatus().equals("C003") && !detailList.get(0).getDetails().get(j).getImageStatus().equals("C004")) {
                            vwRightBack.setTxtInspecStatus("1");
                        }else{
                            vwRightBack.setTxtInspecStatus("0");
                        }

                        vwRightBack.setEdtNote(detailList.get(0).getDetails().get(j).getRemarkCust());

                        setImageMainFromApi(detailList.get(0).getDetails().get(j).getImage(),BACK_RIGHT);
                        setImgStatusAndCanTakePhoto(vwRightBack,detailList.get(0).getDetails().get(j).getRemarkAdmin(),detailList.get(0).getDetails().get(j).getImageStatus());
                    } else if (detailList.get(0).getDetails().get(j).getCarSide().equals("RIGHT")) {
                        if (detailList.get(0).getDetails().get(j).getImageStatus().equals("C005")) {
                            vwRight.showContentStaff();
                            vwRight.setNestEdtNoteRadiusBg();
                        }
                        if (!detailList.get(0).getDetails().get(j).getImageStatus().equals("C003") && !detailList.get(0).getDetails().get(j).getImageStatus().equals("C004")) {
                            vwRight.setTxtInspecStatus("1");
                        }else{
                            vwRight.setTxtInspecStatus("0");
                        }

                        vwRight.setEdtNote(detailList.get(0).getDetails().get(j).getRemarkCust());

                        setImageMainFromApi(detailList.get(0).getDetails().get(j).getImage(),RIGHT);
                        setImgStatusAndCanTakePhoto(vwRight,detailList.get(0).getDetails().get(j).getRemarkAdmin(),detailList.get(0).getDetails().get(j).getImageStatus());
                    } else if (detailList.get(0).getDetails().get(j).getCarSide().equals("FRONTRIGHT")) {
                        if (detailList.get(0).getDetails().get(j).getImageStatus().equals("C005")) {
                            vwRightFront.showContentStaff();
                            vwRightFront.setNestEdtNoteRadiusBg();
                        }
                        if (!detailList.get(0).getDetails().get(j).getImageStatus().equals("C003") && !detailList.get(0).getDetails().get(j).getImageStatus().equals("C004")) {
                            vwRightFront.setTxtInspecStatus("1");
                        }else{
                            vwRightFront.setTxtInspecStatus("0");
                        }

                        vwRightFront.setEdtNote(detailList.get(0).getDetails().get(j).getRemarkCust());

                        setImageMainFromApi(detailList.get(0).getDetails().get(j).getImage(),FRONT_RIGHT);
                        setImgStatusAndCanTakePhoto(vwRightFront,detailList.get(0).getDetails().get(j).getRemarkAdmin(),detailList.get(0).getDetails().get(j).getImageStatus());
                    }
                } else if (detailList.get(0).getDetails().get(j).getCarGroup().equals("EXTRA")) { //setDataAdditionalImg
                    // The copy keeps every server field but sets the flag to "0", so a loaded
                    // extra is not uploaded again unless a new photo is taken for it.
                    ResponseCarInspecDetailModel.Detail model = new ResponseCarInspecDetailModel.Detail(
                            detailList.get(0).getDetails().get(j).getAppNo(),
                            detailList.get(0).getDetails().get(j).getCarGroup(),
                            detailList.get(0).getDetails().get(j).getCarSide(),
                            detailList.get(0).getDetails().get(j).getDesc(),
                            detailList.get(0).getDetails().get(j).getFileName(),
                            detailList.get(0).getDetails().get(j).getFileExtension(),
                            detailList.get(0).getDetails().get(j).getImage(),
                            detailList.get(0).getDetails().get(j).getImageDate(),
                            detailList.get(0).getDetails().get(j).getImageStatus(),
                            detailList.get(0).getDetails().get(j).getRemarkCust(),
                            detailList.get(0).getDetails().get(j).getRemarkAdmin(),
                            "0"
                    );
                    morePicList.add(model);
                }
            }
            // The adapter is attached only when at least one extra exists; otherwise the section
            // stays as the layout defines it until the user adds an extra.
            if (morePicList.size() > 0) {
                adapterMorePic = new CarInspecDetailBySelfAdapter(morePicList, getApplicationContext(), morePicListener);
                adapterMorePic.notifyDataSetChanged();
                recyclerMorePic.setAdapter(adapterMorePic);
                contentMorePic.setVisibility(View.VISIBLE);
            }
            // Counting happens after every slot has received its status.
            initDescription();
            layoutProgress.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    /**
     * Applies the server image status to a slot. C003 and C004 disable the camera tap and the
     * note, and show the ic_wait or ic_done_green icon. C005 shows the admin remark and the
     * ic_warning icon but leaves the camera and the note usable, so the photo can be retaken. Any
     * other status changes nothing here.
     */
    private void setImgStatusAndCanTakePhoto(CustomCameraView view,String remarkAdmin,String imageStatus) {
        if(imageStatus.equals("C003")){
            view.getImgCamera().setEnabled(false);
            view.setImgStatus(getResources().getDrawable(R.drawable.ic_wait));
            view.showImgStatus();
            view.setEnableFalseEdtNote();
        }else if(imageStatus.equals("C004")) {
            view.getImgCamera().setEnabled(false);
            view.setImgStatus(getResources().getDrawable(R.drawable.ic_done_green));
            view.showImgStatus();
            view.setEnableFalseEdtNote();
        }else if(imageStatus.equals("C005")){
            view.setTxtStaffComment(remarkAdmin);
            view.setImgStatus(getResources().getDrawable(R.drawable.ic_warning));
            view.showImgStatus();
        }
    }

    /**
     * Loads a server image string through Glide into the slot matching the side constant; an
     * unmatched constant loads nothing.
     */
    private void setImageMainFromApi(String image,int reasonPosition) {
            if(reasonPosition == FRONT){
                Glide.with(getApplicationContext()).load(image).into(vwFront.getImgCamera());
            }else if(reasonPosition == FRONT_LEFT){
                Glide.with(getApplicationContext()).load(image).into(vwLeftFront.getImgCamera());
            }else if(reasonPosition == LEFT){
                Glide.with(getApplicationContext()).load(image).into(vwLeft.getImgCamera());
            }else if(reasonPosition == BACK_LEFT){
                Glide.with(getApplicationContext()).load(image).into(vwLeftBack.getImgCamera());
            }else if(reasonPosition == BACK){
                Glide.with(getApplicationContext()).load(image).into(vwBack.getImgCamera());
            }else if(reasonPosition == BACK_RIGHT){
                Glide.with(getApplicationContext()).load(image).into(vwRightBack.getImgCamera());
            }else if(reasonPosition == RIGHT){
                Glide.with(getApplicationContext()).load(image).into(vwRight.getImgCamera());
            }else if(reasonPosition == FRONT_RIGHT){
                Glide.with(getApplicationContext()).load(image).into(vwRightFront.getImgCamera());
            }
    }

    /**
     * All eight slot images, the add-extra and change-type links, and the three buttons route to
     * this activity's onClick.
     */
    private void initFindViewById() {
        toolbar = findViewById(R.id.toolbar);
        layoutProgress = findViewById(R.id.layout_progressbar);
        txtTitle = findViewById(R.id.txt_title);
        txtAppNo = findViewById(R.id.txt_app_no);
        txtTypeInspec = findViewById(R.id.txt_type_inspec);
        txtCarLicense = findViewById(R.id.txt_car_license);
        txtAddMorePic = findViewById(R.id.txt_add_more_pic);
        txtAddMorePic.setOnClickListener(this);
        contentMorePic = findViewById(R.id.content_more_pic);
        recyclerMorePic = findViewById(R.id.recycler_more_pic);
        nestContent = findViewById(R.id.nest_content);
        txtChangeType = findViewById(R.id.txt_change_type);
        txtChangeType.setOnClickListener(this);

        txtNumValidate = findViewById(R.id.txt_num_validate);
        viewDescShow = findViewById(R.id.view_desc_second);

        vwFront = findViewById(R.id.vw_front);
        vwFront.getImgCamera().setOnClickListener(this);
        vwLeftFront = findViewById(R.id.vw_left_front);
        vwLeftFront.getImgCamera().setOnClickListener(this);
        vwRightFront = findViewById(R.id.vw_right_front);
        vwRightFront.getImgCamera().setOnClickListener(this);
        vwLeft = findViewById(R.id.vw_left);
        vwLeft.getImgCamera().setOnClickListener(this);
        vwRight = findViewById(R.id.vw_right);
        vwRight.getImgCamera().setOnClickListener(this);
        vwBack = findViewById(R.id.vw_back);
        vwBack.getImgCamera().setOnClickListener(this);
        vwLeftBack = findViewById(R.id.vw_left_back);
        vwLeftBack.getImgCamera().setOnClickListener(this);
        vwRightBack = findViewById(R.id.vw_right_back);
        vwRightBack.getImgCamera().setOnClickListener(this);

        btnSave = findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);
        btnSend = findViewById(R.id.btn_send);
        btnSend.setOnClickListener(this);
        btnClose = findViewById(R.id.btn_close);
        btnClose.setOnClickListener(this);
    }

    /**
     * The toolbar's up arrow just finishes the activity.
     */
    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_up_button);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Dispatches clicks. Slot images open the camera with their side constant. Save queues photos
     * without the completeness check, while Send queues them only after checkTakePhoto passes. The
     * change-type link opens the staff screen with appNo and quotationNo, then finishes this one.
     */
    @Override
    public void onClick(View view) {
        if(view == txtAddMorePic){
            // Adding an extra shows the section and appends a blank entry.
            showContentMorePic();
            initRecyclerMorePic();
        }else if(view == txtChangeType){
            Intent i = new Intent(CarInspecDetailBySelfActivity.this, CarInspecDetailForStaffActivity.class);
            i.putExtra("appNo",appNo);
            i.putExtra("quotationNo",quotationNo);
            startActivity(i);
            finish();
        }else if(view == vwFront.getImgCamera()){
            goCameraActivity(FRONT);
        }else if(view == vwLeftFront.getImgCamera()){
            goCameraActivity(FRONT_LEFT);
        }else if(view == vwRightFront.getImgCamera()){
            goCameraActivity(FRONT_RIGHT);
        }else if(view == vwLeft.getImgCamera()){
            goCameraActivity(LEFT);
        }else if(view == vwRight.getImgCamera()){
            goCameraActivity(RIGHT);
        }else if(view == vwBack.getImgCamera()){
            goCameraActivity(BACK);
        }else if(view == vwLeftBack.getImgCamera()){
            goCameraActivity(BACK_LEFT);
        }else if(view == vwRightBack.getImgCamera()){
            goCameraActivity(BACK_RIGHT);
        }else if(view == btnSave){
            // Save skips checkTakePhoto, so an incomplete set of sides can be stored; only Send
            // requires all eight.
            setPhotoListToSave(insepctStatusSave);
        }else if(view == btnSend){
            if(checkTakePhoto()){
                setPhotoListToSave(insepctStatusSend);
            }
        }else if(view == btnClose){
            finish();
        }
    }

    /**
     * Checks before Send, in this order. Each of the eight slots must be other than "-1", and the
     * first missing side is reported in the order front, front-left, left, back-left, back,
     * back-right, right, front-right. Each new extra photo must have a title. Each server row
     * rejected with C005 whose image still starts with "htt" must have been retaken. Returns false
     * after showing the first problem found.
     */
    private boolean checkTakePhoto() {
        if (vwFront.getTxtInspecStatus().equals("-1")) {
            openTransactionFailDialog(getResources().getString(R.string.required_inspec_front));
            return false;
        } else if (vwLeftFront.getTxtInspecStatus().equals("-1")) {
            openTransactionFailDialog(getResources().getString(R.string.required_inspec_left_front));
            return false;
        } else if (vwLeft.getTxtInspecStatus().equals("-1")) {
            openTransactionFailDialog(getResources().getString(R.string.required_inspec_left));
            return false;
        } else if (vwLeftBack.getTxtInspecStatus().equals("-1")) {
            openTransactionFailDialog(getResources().getString(R.string.required_inspec_left_back));
            return false;
        } else if (vwBack.getTxtInspecStatus().equals("-1")) {
            openTransactionFailDialog(getResources().getString(R.string.required_inspec_back));
            return false;
        } else if (vwRightBack.getTxtInspecStatus().equals("-1")) {
            openTransactionFailDialog(getResources().getString(R.string.required_inspec_right_back));
            return false;
        } else if (vwRight.getTxtInspecStatus().equals("-1")) {
            openTransactionFailDialog(getResources().getString(R.string.required_inspec_right));
            return false;
        } else if (vwRightFront.getTxtInspecStatus().equals("-1")) {
            openTransactionFailDialog(getResources().getString(R.string.required_inspec_right_front));
            return false;
        }

        // An extra counts as new when its image is non-blank and its flag is "1"; its carSide
        // field holds its title.
        if (morePicList.size() > 0) {
            for (int i = 0; i < morePicList.size(); i++) {
                if (!StringUtils.isBlank(morePicList.get(i).getImage()) && morePicList.get(i).getFlag().equals("1")) {
                    if(StringUtils.isBlank(morePicList.get(i).getCarSide())){
                        openTransactionFailDialog(getResources().getString(R.string.please_specify_additional_photo_title));
                        statusAddmoreFail = 1;
                        return false;
                    }
                }
            }
        }
        if(detailList != null && !detailList.isEmpty()) {
            for (int i = 0; i < detailList.get(0).getDetails().size(); i++) {
                // Splitting on "p" gives "htt" as the first piece for a string such as "http…" or
                // "https…", which is how a row that still holds its server address is recognised.
                String[] showPreImage = detailList.get(0).getDetails().get(i).getImage().split("p");
                if (detailList.get(0).getDetails().get(i).getImageStatus().equals("C005")) {
                    if (showPreImage[0].equals("htt")) {
                        if (detailList.get(0).getDetails().get(i).getCarSide().equals("FRONT")) {
                            // setImageMain hides the status icon when a new photo is taken, so a
                            // visible icon on a C005 side means the rejected photo was not
                            // replaced.
                            if (vwFront.getVisibilityImgStatus() == true) {
                                openTransactionFailDialog(getResources().getString(R.string.please_take_photo_reject_all));
                                return false;
                            }
                        } else if (detailList.get(0).getDetails().get(i).getCarSide().equals("BACK")) {
                            if (vwBack.getVisibilityImgStatus() == true) {
                                openTransactionFailDialog(getResources().getString(R.string.please_take_photo_reject_all));
                                return false;
                            }
                        } else if (detailList.get(0).getDetails().get(i).getCarSide().equals("BACKLEFT")) {
                            if (vwLeftBack.getVisibilityImgStatus() == true) {
                                openTransactionFailDialog(getResources().getString(R.string.please_take_photo_reject_all));
                                return false;
                            }
                        } else if (detailList.get(0).getDetails().get(i).getCarSide().equals("BACKRIGHT")) {
                            if (vwRightBack.getVisibilityImgStatus() == true) {
                                openTransactionFailDialog(getResources().getString(R.string.please_take_photo_reject_all));
                                return false;
                            }
                        } else if (detailList.get(0).getDetails().get(i).getCarSide().equals("FRONTLEFT")) {
                            if (vwLeftFront.getVisibilityImgStatus() == true) {
                                openTransactionFailDialog(getResources().getString(R.string.please_take_photo_reject_all));
                                return false;
                            }
                        } else if (detailList.get(0).getDetails().get(i).getCarSide().equals("FRONTRIGHT")) {
                            if (vwRightFront.getVisibilityImgStatus() == true) {
                                openTransactionFailDialog(getResources().getString(R.string.please_take_photo_reject_all));
                                return false;
                            }
                        } else if (detailList.get(0).getDetails().get(i).getCarSide().equals("LEFT")) {
                            if (vwLeft.getVisibilityImgStatus() == true) {
                                openTransactionFailDialog(getResources().getString(R.string.please_take_photo_reject_all));
                                return false;
                            }
                        } else if (detailList.get(0).getDetails().get(i).getCarSide().equals("RIGHT")) {
                            if (vwRight.getVisibilityImgStatus() == true) {
                                openTransactionFailDialog(getResources().getString(R.string.please_take_photo_reject_all));
                                return false;
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Builds the upload list for the given status. It resets the failure flag, rejects any new
     * extra without a title, queues each slot marked "1", then queues the new extras. A non-empty
     * list is stored in the Singleton and the upload activity is started, and its result later
     * triggers the status update. An empty list posts the status at once.
     */
    private void setPhotoListToSave(String status){
        statusAddmoreFail = 0;
        photoList = new ArrayList<>();
        //add take photo around to img obj
        String date =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
        // One yyyy-MM-dd HH:mm:ss timestamp is shared by every model in this batch.
        Log.e("strDate",date);
        // Extra photos with a new image must have a title before any side is queued.
        for (int i = 0; i < morePicList.size(); i++) {
            // This check runs before any slot is touched, so a missing title leaves all slot
            // statuses and extra flags unchanged.
            if (!StringUtils.isBlank(morePicList.get(i).getImage()) && morePicList.get(i).getFlag().equals("1")
                    && StringUtils.isBlank(morePicList.get(i).getCarSide())) {
                openTransactionFailDialog(getResources().getString(R.string.please_specify_additional_photo_title));
                statusAddmoreFail = 1;
                return;
            }
        }
        // Each slot queues its side name, its note as both description and customer remark, a
        // fixed file name from image-01 to image-08, the view's base64 image, and the staff
        // comment.
        if (vwFront.getTxtInspecStatus().equals("1") && vwFront.getImgCamera().getDrawable() != getResources().getDrawable(R.drawable.overlay_car_front)) {
            RequestCarInspecUploadPhotoModel model = new RequestCarInspecUploadPhotoModel(
                            "AROUND",
                            "FRONT",
                            vwFront.getEdtNote(),
                            "image-01",
                            ".JPEG",
                            vwFront.getImageBase64(),
                            date,
                            status,
                            vwFront.getEdtNote(),
                            vwFront.getTxtStaffComment(),
                            "1"
                    );
            // Marking the slot "0" stops a later Save or Send from queuing the same photo again.
            vwFront.setTxtInspecStatus("0");
            photoList.add(model);
        }

        if (vwLeftFront.getTxtInspecStatus().equals("1") && vwLeftFront.getImgCamera().getDrawable() != getResources().getDrawable(R.drawable.overlay_car_left_front)) {
            RequestCarInspecUploadPhotoModel model = new RequestCarInspecUploadPhotoModel(
                            "AROUND",
                            "FRONTLEFT",
                            vwLeftFront.getEdtNote(),
                            "image-02",
                            ".JPEG",
                            vwLeftFront.getImageBase64(),
                            date,
                            status,
                            vwLeftFront.getEdtNote(),
                            vwLeftFront.getTxtStaffComment(),
                            "1"
                    );
            vwLeftFront.setTxtInspecStatus("0");
            photoList.add(model);
        }

        if (vwLeft.getTxtInspecStatus().equals("1") && vwLeft.getImgCamera().getDrawable() != getResources().getDrawable(R.drawable.overlay_car_left)) {
            RequestCarInspecUploadPhotoModel model = new RequestCarInspecUploadPhotoModel(
                    "AROUND",
                    "LEFT",
                    vwLeft.getEdtNote(),
                    "image-03",
                    ".JPEG",
                    vwLeft.getImageBase64(),
                    date,
                    status,
                    vwLeft.getEdtNote(),
                    vwLeft.getTxtStaffComment(),
                    "1"
            );
            vwLeft.setTxtInspecStatus("0");
            photoList.add(model);
        }

        if (vwLeftBack.getTxtInspecStatus().equals("1") && vwLeftBack.getImgCamera().getDrawable() != getResources().getDrawable(R.drawable.overlay_car_left_back)) {
            RequestCarInspecUploadPhotoModel model = new RequestCarInspecUploadPhotoModel(
                    "AROUND",
                    "BACKLEFT",
                    vwLeftBack.getEdtNote(),
                    "image-04",
                    ".JPEG",
                    vwLeftBack.getImageBase64(),
                    date,
                    status,
                    vwLeftBack.getEdtNote(),
                    vwLeftBack.getTxtStaffComment(),
                    "1"
            );
            vwLeftBack.setTxtInspecStatus("0");
            photoList.add(model);
        }

        if (vwBack.getTxtInspecStatus().equals("1") && vwBack.getImgCamera().getDrawable() != getResources().getDrawable(R.drawable.overlay_car_back)) {
            RequestCarInspecUploadPhotoModel model = new RequestCarInspecUploadPhotoModel(
                    "AROUND",
                    "BACK",
                    vwBack.getEdtNote(),
                    "image-05",
                    ".JPEG",
                    vwBack.getImageBase64(),
                    date,
                    status,
                    vwBack.getEdtNote(),
                    vwBack.getTxtStaffComment(),
                    "1"
            );
            vwBack.setTxtInspecStatus("0");
            photoList.add(model);
        }

        if (vwRightBack.getTxtInspecStatus().equals("1") && vwRightBack.getImgCamera().getDrawable() != getResources().getDrawable(R.drawable.overlay_car_right_back)) {
            RequestCarInspecUploadPhotoModel model = new RequestCarInspecUploadPhotoModel(
                    "AROUND",
                    "BACKRIGHT",
                    vwRightBack.getEdtNote(),
                    "image-06",
                    ".JPEG",
                    vwRightBack.getImageBase64(),
                    date,
                    status,
                    vwRightBack.getEdtNote(),
                    vwRightBack.getTxtStaffComment(),
                    "1"
            );
            vwRightBack.setTxtInspecStatus("0");
            photoList.add(model);
        }

        if (vwRight.getTxtInspecStatus().equals("1") && vwRight.getImgCamera().getDrawable() != getResources().getDrawable(R.drawable.overlay_car_right)) {
            RequestCarInspecUploadPhotoModel model = new RequestCarInspecUploadPhotoModel(
                    "AROUND",
                    "RIGHT",
                    vwRight.getEdtNote(),
                    "image-07",
                    ".JPEG",
                    vwRight.getImageBase64(),
                    date,
                    status,
                    vwRight.getEdtNote(),
                    vwRight.getTxtStaffComment(),
                    "1"
            );
            vwRight.setTxtInspecStatus("0");
            photoList.add(model);
        }

        if (vwRightFront.getTxtInspecStatus().equals("1") && vwRightFront.getImgCamera().getDrawable() != getResources().getDrawable(R.drawable.overlay_car_right_front)) {
            RequestCarInspecUploadPhotoModel model = new RequestCarInspecUploadPhotoModel(
                            "AROUND",
                            "FRONTRIGHT",
                            vwRightFront.getEdtNote(),
                            "image-08",
                            ".JPEG",
                            vwRightFront.getImageBase64(),
                            date,
                            status,
                            vwRightFront.getEdtNote(),
                            vwRightFront.getTxtStaffComment(),
                            "1"
                    );
            vwRightFront.setTxtInspecStatus("0");
            photoList.add(model);
        }


        //add more
        Gson gson = new Gson();
        Log.e("wwww",gson.toJson(morePicList));
        // Extras are queued in list order with file names built from their index, so the entry at
        // index 2 is sent as image-2.
        for(int i = 0;i < morePicList.size();i++){
            if(!StringUtils.isBlank(morePicList.get(i).getImage()) && morePicList.get(i).getFlag().equals("1")){
                if(StringUtils.isBlank(morePicList.get(i).getCarSide())){
                    openTransactionFailDialog(getResources().getString(R.string.please_specify_additional_photo_title));
                    statusAddmoreFail = 1;
                    return;
                }
                // The extra's image is decoded from its string, shrunk again with the same 1024
                // and 0 arguments that encodeImage uses, and re-encoded.
                Bitmap bitmap = CMBitmapHelper.StringToBitMap(morePicList.get(i).getImage());
                Bitmap reSmallBitmap = CMBitmapHelper.shrinkBitmap(bitmap, 1024, 0);
                // The customer and admin remarks and the flag are passed through from the entry;
                // the flag is "1" at this point.
                RequestCarInspecUploadPhotoModel model = new RequestCarInspecUploadPhotoModel(
                        "EXTRA",
                        morePicList.get(i).getCarSide(),
                        morePicList.get(i).getDesc(),
                        "image-"+String.valueOf(i),
                        ".JPEG",
                        CMBitmapHelper.BitMapToString(reSmallBitmap),
                        date,
                        status,
                        morePicList.get(i).getRemarkCust(),
                        morePicList.get(i).getRemarkAdmin(),
                        morePicList.get(i).getFlag()
                        );
                // Flag "0" stops the same extra from being queued twice.
                morePicList.get(i).setFlag("0");
                photoList.add(model);

                Gson gson1 = new Gson();
                String test = gson1.toJson(model);
                Log.e("addmore",test);
            }
        }
        Log.e("image1",photoList.size()+"");

        // With at least one photo, the list goes through the Singleton to the upload activity;
        // otherwise the status is posted straight away.
        if(photoList.size() > 0 && statusAddmoreFail == 0){
            Singleton.getInstance().saveCarInspecUploadPhotoList(photoList);
            goToUploadPhotoActivity(status);

            String test = gson.toJson(photoList.get(0).getImage());
            Log.e("imageeeee",String.valueOf(test.length()));
            Log.e("imageeeee",test);
        }else{
            updateStatusCarInspec(status);
        }
    }

    /**
     * Request code 9000 tells onActivityResult that the upload activity, not the camera, is
     * returning; the status and appNo travel as extras.
     */
    private void goToUploadPhotoActivity(String status) {
        Intent i = new Intent(CarInspecDetailBySelfActivity.this,UploadPhotoActivity.class);
        i.putExtra("inspectStatus",status);
        i.putExtra("appNo",appNo);
        startActivityForResult(i,9000);
    }

    /**
     * The side constant or extra index is used both as the key extra and as the request code.
     * Without the permissions, the camera is not opened on this tap and the permission dialog
     * appears instead.
     */
    private void goCameraActivity(int reasonPosition) {
        if (checkPermissionTakePhoto()) {
            Intent i = new Intent(CarInspecDetailBySelfActivity.this, CarInspecCameraSurfaceActivity.class);
            i.putExtra("key", reasonPosition);
            startActivityForResult(i, reasonPosition);
        }
    }

    /**
     * Returns true only when both camera and external-storage write permissions are granted;
     * otherwise it asks for both under REQUEST_CAMERA_PERMISSION and returns false.
     */
    private boolean checkPermissionTakePhoto() {
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_CAMERA_PERMISSION
            );
            return false;
        }
    }

    /**
     * Builds a readable device name from Build fields. A model that already starts with the
     * manufacturer is used alone, so manufacturer "maker" with model "maker x1" gives "Maker X1",
     * while model "X1" gives "Maker X1" as well.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Upper-cases the first letter of each whitespace-separated word and leaves other characters
     * as they are. Leading non-letters do not use up the capital, so "1ab cd" becomes "1Ab Cd".
     * Empty or null input is returned unchanged.
     */
    private static String capitalize(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] arr = s.toCharArray();
        boolean capitalizeNext = true;
        StringBuilder phrase = new StringBuilder();
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase.append(Character.toUpperCase(c));
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase.append(c);
        }
        return phrase.toString();
    }

    private void showContentMorePic() {
        contentMorePic.setVisibility(View.VISIBLE);
    }

    /**
     * Appends an entry with every field empty, including the flag, so it is not uploaded until a
     * photo sets its flag to "1". The adapter is then rebuilt, and both the page and the list
     * scroll to the new entry.
     */
    private void initRecyclerMorePic() {
        ResponseCarInspecDetailModel.Detail model = new ResponseCarInspecDetailModel.Detail(
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                ""
        );
        morePicList.add(model);
        adapterMorePic = new CarInspecDetailBySelfAdapter(morePicList, getApplicationContext(), morePicListener);
        adapterMorePic.notifyDataSetChanged();
        recyclerMorePic.setAdapter(adapterMorePic);
        scrollToBottom();
        scrollToEnd();
    }

    /**
     * Shows the last extra in the horizontal list.
     */
    private void scrollToEnd() {
        recyclerMorePic.scrollToPosition(morePicList.size()-1);
    }

    /**
     * Scrolls the outer page to its bottom.
     */
    private void scrollToBottom() {
        nestContent.fullScroll(View.FOCUS_DOWN);
    }

    /**
     * Results without data are ignored. Code 9000 comes from the upload activity and returns the
     * status it uploaded for, which is then posted. Any other code comes from the camera: the
     * photo bytes are read from the Singleton and routed by the code to a slot or an extra.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if(requestCode == 9000){
                String status = data.getStringExtra("inspectStatus");
                if(!StringUtils.isBlank(status)){
                    // Only the two statuses this screen sends are acted on; any other value is
                    // dropped.
                    if(status.equals("C007")){
                        updateStatusCarInspec(insepctStatusSave);
                    }else if(status.equals("C003")) {
                        updateStatusCarInspec(insepctStatusSend);
                    }
                }
            }else{
                    if (Singleton.getInstance().getBytesCarinspecPhoto() != null) {
                        Bitmap bitmap = CMBitmapHelper.byteArrayToBitmap(Singleton.getInstance().getBytesCarinspecPhoto());
                        // The bytes are cleared right after reading, so a later result without a
                        // new photo leaves the slots unchanged.
                        Singleton.getInstance().clearBytesCarinspecPhoto();
                        setImageMain(CMBitmapHelper.BitMapToString(bitmap), requestCode);
                        // Recounts so the progress bar includes the new photo.
                        initDescription();
                    }
            }
        }
    }

    /**
     * Decodes a file into an ARGB_8888 bitmap; any exception, such as a missing file, is printed
     * and null is returned.
     */
    public Bitmap getBitmap(String path) {
        Bitmap bitmap = null;
        try {
            File f = new File(path);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            try (FileInputStream fis = new FileInputStream(f)) {
                bitmap = BitmapFactory.decodeStream(fis, null, options);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Posts the inspect status for appNo and quotationNo. For Send, the extra parameter is the
     * number of photos in the latest batch, for example "10" for ten photos; for Save it is empty.
     * A body result code of "200" ends with a message for Save or the success screen for Send;
     * anything else shows the body's description, the HTTP message or the failure message.
     */
    private void updateStatusCarInspec(final String inspecKeyStatus) {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        String strSuccess = "";
        if(inspecKeyStatus.equals(insepctStatusSave)){
            strSuccess = "";
        }else if(inspecKeyStatus.equals(insepctStatusSend)){
            // photoList must already have been built by setPhotoListToSave before a Send status is
            // posted, because its size is read here.
            strSuccess = String.valueOf(photoList.size());
        }

        service = ApiService.getRetrofitInstance().create(Interface.class);
        // Save and Send use the same endpoint; only the status code and the count differ.
        Call<ResponseSetTypeCarInspecChoose> mService = service.updateStatusCarInspec(appNo,quotationNo,inspecKeyStatus,strSuccess);
        Log.e("inspecsave",inspecKeyStatus);
        mService.enqueue(new Callback<ResponseSetTypeCarInspecChoose>() {
            @Override
            public void onResponse(Call<ResponseSetTypeCarInspecChoose> call, Response<ResponseSetTypeCarInspecChoose> response) {
                if (response.isSuccessful()) {
                    if(response.body().getResultCode().equals("200")){
                        if (inspecKeyStatus.equals(insepctStatusSave)) {
                            // The Save confirmation is shown through the same dialog used for
                            // errors.
                            openTransactionFailDialog(getResources().getString(R.string.save_carinspec_finish));

                            layoutProgress.setVisibility(View.GONE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }else if(inspecKeyStatus.equals(insepctStatusSend)) {
                            // ResultPinActivity receives status "success" and from "carinspec";
                            // this activity stays open beneath it.
                            Intent i = new Intent(CarInspecDetailBySelfActivity.this, ResultPinActivity.class);
                            i.putExtra("status", "success");
                            i.putExtra("from", "carinspec");
                            startActivity(i);

                            layoutProgress.setVisibility(View.GONE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }else{
                        // A non-200 result code inside a successful HTTP response shows the
                        // server's description.
                        openTransactionFailDialog(response.body().getResultDesc());

                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                } else {
                    openTransactionFailDialog(response.message());
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseSetTypeCarInspecChoose> call, Throwable t) {
                openTransactionFailDialog(t.getMessage());
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Decodes the returned photo and re-compresses it to JPEG at quality 100 for Glide, then
     * routes it by request code. A side constant marks its slot "1", hides the status icon and
     * shows the photo. The selected extra index gets the image re-encoded by encodeImage and flag
     * "1". A string that fails to decode changes nothing.
     */
    private void setImageMain(String imgStr,int reasonPosition){
        Bitmap bitmap = CMBitmapHelper.StringToBitMap(imgStr);
        if (bitmap != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);

            byte[] byteArray = stream.toByteArray();

            Log.e("decodedByte",encodeImage(bitmap));

            if(reasonPosition == FRONT){
                vwFront.setTxtInspecStatus("1");
                vwFront.hideImgStatus();
                Glide.with(getApplicationContext()).load(byteArray).into(vwFront.getImgCamera());
            }else if(reasonPosition == FRONT_LEFT){
                vwLeftFront.setTxtInspecStatus("1");
                vwLeftFront.hideImgStatus();
                Glide.with(getApplicationContext()).load(byteArray).into(vwLeftFront.getImgCamera());
            }else if(reasonPosition == LEFT){
                vwLeft.setTxtInspecStatus("1");
                vwLeft.hideImgStatus();
                Glide.with(getApplicationContext()).load(byteArray).into(vwLeft.getImgCamera());
            }else if(reasonPosition == BACK_LEFT){
                vwLeftBack.setTxtInspecStatus("1");
                vwLeftBack.hideImgStatus();
                Glide.with(getApplicationContext()).load(byteArray).into(vwLeftBack.getImgCamera());
            }else if(reasonPosition == BACK){
                vwBack.setTxtInspecStatus("1");
                vwBack.hideImgStatus();
                Glide.with(getApplicationContext()).load(byteArray).into(vwBack.getImgCamera());
            }else if(reasonPosition == BACK_RIGHT){
                vwRightBack.setTxtInspecStatus("1");
                vwRightBack.hideImgStatus();
                Glide.with(getApplicationContext()).load(byteArray).into(vwRightBack.getImgCamera());
            }else if(reasonPosition == RIGHT){
                vwRight.setTxtInspecStatus("1");
                vwRight.hideImgStatus();
                Glide.with(getApplicationContext()).load(byteArray).into(vwRight.getImgCamera());
            }else if(reasonPosition == FRONT_RIGHT){
                vwRightFront.setTxtInspecStatus("1");
                vwRightFront.hideImgStatus();
                Glide.with(getApplicationContext()).load(byteArray).into(vwRightFront.getImgCamera());
            } else if(reasonPosition == morePicPositionSelect){
                morePicList.get(reasonPosition).setImage(encodeImage(bitmap));
                morePicList.get(reasonPosition).setFlag("1");
                adapterMorePic = new CarInspecDetailBySelfAdapter(morePicList, getApplicationContext(), morePicListener);
                adapterMorePic.notifyDataSetChanged();
                recyclerMorePic.setAdapter(adapterMorePic);
            }
        }
    }

    /**
     * Opens the file and decodes it; if the file is missing, the error is logged and the stream
     * stays null.
     */
    private Bitmap convertFileToBitmap(String filePath){
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(filePath);
        } catch (FileNotFoundException e) {
            Log.e("errorrr",e.getMessage());
        }
        return BitmapFactory.decodeStream(fis);
    }

    //base64 + compress
    protected static int mMaxPixel = 1024;
    /**
     * encodeImage passes mMaxPixel and this value to shrinkBitmap as its size and rotation
     * arguments.
     */
    protected static int rotateXDegrees = 0;

    /**
     * Shrinks the bitmap, compresses it to JPEG at quality 100 and Base64-encodes it.
     * Base64.DEFAULT breaks lines every 76 characters, so carriage returns and newlines are
     * removed to give a single-line string.
     */
    private String encodeImage(Bitmap resizepicturePreBitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        Bitmap reSizePicture = CMBitmapHelper.shrinkBitmap(resizepicturePreBitmap, mMaxPixel, rotateXDegrees);
        reSizePicture.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        byte[] byteArray = outputStream.toByteArray();
        String image = Base64.encodeToString(byteArray, android.util.Base64.DEFAULT);
        image = image.trim();
        image = image.replace("\r", "");
        image = image.replace("\n", "");
        return image;
    }

    /**
     * Shows TransactionFailDialog with the text under "resultDesc"; it is used for errors,
     * validation messages and the save confirmation alike.
     */
    private void openTransactionFailDialog(String resultDesc) {
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", resultDesc);
        transactionFailDialog.setArguments(bundle);
        transactionFailDialog.show(getSupportFragmentManager(), "TransactionFailDialog");
    }
}
