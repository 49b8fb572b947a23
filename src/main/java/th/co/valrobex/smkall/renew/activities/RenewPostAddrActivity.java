/*
 * Collects where a renewed policy's documents should go: email or SMS, plus an optional postal
 * address. It then builds and sends the product's confirm-buy request from shared quotation and
 * renewal state. Start-up loads the province list, and its callback runs checkWhereFrom, which
 * uses the productCode extra (HI or MI, MO, FR, PA) to prefill the form and turn stored province,
 * district and sub-district codes into labels through chained district and sub-district loads.
 * Confirm validates the form, needs the agree box, and hands off to one builder per product; each
 * builder reads the singletons and writes some choices back into them. FR and MO pass a blacklist
 * check first, and MO may detour through a document upload screen; a confirm result of 200 opens
 * the purchase order screen, while 202 asks through a choice dialog first. Each server call shows
 * the progress overlay and blocks touches, and its failure branches lift both again.
 */
package th.co.valrobex.smkall.renew.activities;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;

import androidx.core.content.ContextCompat;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.SelectChoiceDialog;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.fr.activities.PurchaseOrderFRActivity;
import th.co.valrobex.smkall.fr.model.RequestQuotationSaveFRModel;
import th.co.valrobex.smkall.fr.model.SingletonFR;
import th.co.valrobex.smkall.hi.activity.PurchaseOrderHIActivity;
import th.co.valrobex.smkall.hi.model.RequestQuotationSaveHIModel;
import th.co.valrobex.smkall.hi.model.SingletonHI;
import th.co.valrobex.smkall.login.activities.TermAndPolicyLoginActivity;
import th.co.valrobex.smkall.pa.activity.PurchaseOrderPAActivity;
import th.co.valrobex.smkall.pa.model.RequestQuotationSavePAModel;
import th.co.valrobex.smkall.pa.model.ResponseConfirmBuyPaModel;
import th.co.valrobex.smkall.pa.model.SingletonPA;
import th.co.valrobex.smkall.quotation.activities.PurchaseOrderActivity;
import th.co.valrobex.smkall.quotation.activities.UploadDocAttachActivity;
import th.co.valrobex.smkall.quotation.model.RequestQuotationDataModel;
import th.co.valrobex.smkall.renew.model.ResponseRenewDetailMOModel;
import th.co.valrobex.smkall.renew.model.ResponseRenewDetailPAModel;
import th.co.valrobex.smkall.renew.model.SessionRenew;
import th.co.valrobex.smkall.renew.model.SingletonRenew;
import th.co.valrobex.smkall.selectedsidemenu.dialogs.BottomSheetProvinceDialogFragment;
import th.co.valrobex.smkall.selectedsidemenu.model.DistrictModel;
import th.co.valrobex.smkall.selectedsidemenu.model.ProvincesModel;
import th.co.valrobex.smkall.selectedsidemenu.model.ResponsePrefixModel;
import th.co.valrobex.smkall.selectedsidemenu.model.ResponseSubDistrictModel;
import th.co.valrobex.smkall.selectedsidemenu.model.SubDistrictModel;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.service.model.ResponseResultModel;

/**
 * Renewal step that collects the mailing address and the SMS or email channel, prefilled from the
 * stored renewal data of the product named by the "productCode" extra.
 *
 * Fills the address, contact and province/district/sub-district fields for the HI and MO
 * renewal flows, and loads district and sub-district lists from the server.
 *
 * Screen for choosing how renewal documents are delivered: by email, by SMS, or by post to a new
 * address. It sends the confirmed PA renewal from that choice.
 *
 * Screen for the mailing address and document delivery choices on a renewal; it receives province,
 * sub-district and choice selections through the listener interfaces.
 *
 * Screen that builds the renewal confirm request from stored quotation and renew data plus the
 * form's postal address, SMS and email choices.
 *
 * Lets the user pick where the renewed policy is sent: email or SMS (never both) and optionally a
 * postal address chosen province, then district, then sub-district. Confirming runs a blacklist
 * check, an optional document upload, and the renew purchase.
 */
public class RenewPostAddrActivity extends MainApplicationActivity implements View.OnClickListener, BottomSheetProvinceDialogFragment.OnSelectProvinceListener,
        BottomSheetProvinceDialogFragment.OnSelectSubDistrictListener, SelectChoiceDialog.OnSelectChoiceListener {

    // widget
    private RelativeLayout rootView;
    /**
     * Confirm is disabled at the start of each confirm builder and re-enabled in the error
     * branches of the blacklist and confirm callbacks, so a second tap cannot start a duplicate
     * request while one is pending; after a 200 result the screen finishes instead.
     */
    private Button btnBack, btnConfirm;
    /**
     * secondContent wraps the delivery detail sections and is shown while any of email, SMS or
     * postal is ticked; emailContent, smsContent and addrContent are the per-channel sections.
     * checkValidate decides which contact field is required from the visibility of emailContent
     * and smsContent, not from the checkbox states, so section visibility and ticks have to move
     * together. contentBtn is hidden by the keyboard listener while the soft keyboard is up.
     */
    private LinearLayout addrContent, smsContent, emailContent, contentBtn, secondContent;
    /**
     * The province, district and sub-district fields only show labels; the codes sent to the
     * server live in provinceId, districtId and subDistrictId. These three fields are made
     * non-focusable and act as buttons that open the selection sheets. District and sub-district
     * start disabled until the level above has been chosen or prefilled.
     */
    private TextInputEditText edtHouseNo, edtVillageNo, edtVillage, edtLane, edtRoad, edtProvince, edtDistrict, edtSubDistrict;
    /**
     * getRawText returns the SMS number without the mask's formatting characters, and that raw
     * value is what checkValidate measures and what every builder sends. edtPostal is disabled and
     * only receives a zip code from a sub-district entry, either during prefill or from the
     * sub-district sheet.
     */
    private MaskedEditText edtSms, edtPostal;
    /**
     * Builders send the email text untrimmed; checkValidate tests it against the email pattern
     * only while emailContent is visible.
     */
    private EditText edtEmail;
    /**
     * chkSms and chkEmail exclude each other through selectEmail and selectSms, while chkPostal
     * combines with either. chkPostal can be hidden by the HI prefill, or ticked and locked by the
     * MO prefill. chkAgree opens the terms screen when ticked and must be ticked before a confirm
     * goes ahead.
     */
    private CheckBox chkAgree, chkSms, chkEmail, chkPostal;
    /**
     * Overlay shown together with FLAG_NOT_TOUCHABLE while a request runs; throughout this class
     * the two are set and cleared as a pair.
     */
    private FrameLayout layoutProgress;

    // api
    private Interface service;

    /**
     * Documents of the MO quotation whose flag is "Y", rebuilt on each MO confirm;
     * checkBlackListMO sends the user to the upload screen only when this list is not empty.
     */
    private List<RequestQuotationDataModel.DocAttach> docAttachList = new ArrayList<>();

    /**
     * MO confirm request, kept in a field because it is sent later than it is built. It is sent
     * from the blacklist callback when there is nothing to upload, or from onActivityResult once
     * the upload screen returns with data.
     */
    private ResponseRenewDetailMOModel.ResultData cfbMoModel;

    // token
    /**
     * Codes of the chosen province, district and sub-district, sent as the address "2" codes; the
     * matching edit texts hold only the display names.
     *
     * These ids are set outside this method and sent trimmed in address entry "2" when chkPostal is
     * checked.
     *
     * An empty string means nothing is chosen at that level. Choosing a higher level resets the
     * lower ones.
     */
    private String quotationNo, provinceId = "", districtId = "", subDistrictId = "", langSelected, localeSend, productCode, districtPrvOic = "", districtAmpOic = "",
            Authorization, accessToken;

    // dao
    private ArrayList<ResponsePrefixModel> provinceDao;

    /**
     * Sub-district entries from the last successful sub-district load, null before the first one.
     * The list is handed to the sub-district sheet and searched for a prefilled code to find its
     * label and zip code.
     */
    private ArrayList<ResponseSubDistrictModel> subDistrictDao;

    /**
     * District entries from the last successful district load, replaced on each load and null
     * before the first. The list is handed to the district sheet and searched for a prefilled
     * district code.
     */
    private ArrayList<ResponsePrefixModel> districtDao;

    // status lang
    private SharedPreferences sharedPreferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renew_post_addr);

        // The window is taken out of fullscreen and out of the translucent, no-limits layout, so
        // content sits below an opaque status bar. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for
        // the setStatusBarColor call below to take effect.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));

        // All setup, including the first network request, starts from initInstance once the layout
        // is inflated, because the later steps look up and configure views from that layout.
        initInstance();
    }

    /**
     * The order matters. productCode must be read before the province callback runs
     * checkWhereFrom, and views must be found before any listener or text is set. initLanguage
     * must fill langSelected before checkLocaleSelected reads it, and localeSend must be set
     * before loadProvinceData sends it. The province load goes last because its callback drives
     * the whole prefill.
     */
    private void initInstance() {
        initGetIntent();
        initFindViewById();
        initLanguage();
        checkLocaleSelected();
        setEditext();
        initDetectKeyboard();
        initQuotationNo();
        loadProvinceData();
    }

    /**
     * A missing extra leaves productCode null; checkWhereFrom and checkWherSetData then skip their
     * switches, so no prefill happens and confirm does nothing after validation.
     */
    private void initGetIntent() {
        if (getIntent() != null) {
            productCode = getIntent().getStringExtra("productCode");
        }
    }

    /**
     * The MO quotation number is the default. Each product prefill overwrites it with its own
     * product's number, so only MO and unlisted product codes keep this value.
     */
    private void initQuotationNo() {
        quotationNo = SessionRenew.getQuotationNoMO();
    }

    /**
     * Fetches the province list for localeSend and stores it in provinceDao. Only on success does
     * it run checkWhereFrom; a failed load shows an error dialog and leaves the form without any
     * prefill.
     */
    private void loadProvinceData() {
        layoutProgress.setVisibility(View.VISIBLE);
        // While FLAG_NOT_TOUCHABLE is set the window ignores all touches, so each path out of the
        // callback below has to clear it again or the screen stays frozen.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // A new API interface is created from the shared Retrofit instance before each request in
        // this class and stored in the service field.
        service = ApiService.getRetrofitInstance().create(Interface.class);

        Call<ProvincesModel> call = service.requestProvince(localeSend);

        call.enqueue(new Callback<ProvincesModel>() {
            @Override
            public void onResponse(Call<ProvincesModel> call, Response<ProvincesModel> response) {
                if (response.isSuccessful()) {
                    // The list is replaced rather than merged, sized from the response. A
                    // successful response is expected to carry a body with a provinces list.
                    provinceDao = new ArrayList<>(response.body().getProvinces().size());
                    provinceDao.addAll(response.body().getProvinces());

                    // Prefill has to wait for provinceDao, because it turns a stored province code
                    // into a label by scanning this list. The overlay is cleared here only after
                    // checkWhereFrom has returned.
                    checkWhereFrom();

                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                } else {
                    // For an unsuccessful HTTP response, the status message goes to
                    // getStringTransactionError with 1 and a null description.
                    String errCode = response.message();
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(errCode
                            , null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ProvincesModel> call, Throwable t) {
                // A transport failure passes the exception message with 2 instead.
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2,
                        getBaseContext()));

                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * HI and MI share the HI prefill. A blank or unlisted product code matches no case: the fields
     * stay empty, quotationNo stays the MO number, and the province callback that called this
     * clears the overlay.
     */
    private void checkWhereFrom() {
        if (!StringUtils.isBlank(productCode)) {
            switch (productCode) {
                case "HI":
                case "MI":
                    setDataChooseHI();
                    break;
                case "MO":
                    setDataChooseMO();
                    break;
                case "FR":
                    setDataChooseFR();
                    break;
                case "PA":
                    setDataChoosePA();
                    break;
            }
        }
    }

    // FR
    private void setDataChooseFR() {
        // The FR quotation number replaces the MO default and is the one sent in the FR blacklist
        // check, the confirm request and the purchase order intent.
        quotationNo = SessionRenew.getQuotationNoFR();

        // FR starts on email only: SMS is hidden and emptied, and email is shown and ticked.
        // setChecked does not fire the click listener, so selectEmail does not run here and
        // secondContent keeps the visibility the layout gives it.
        smsContent.setVisibility(View.GONE);
        emailContent.setVisibility(View.VISIBLE);
        chkEmail.setChecked(true);

        edtSms.setText("");

        // Each SingletonFR.getInstance() call here discards its result; the data is read through
        // the class-qualified getter on the next line. The email is copied, trimmed, only when the
        // customer model exists and its email is not blank.
        SingletonFR.getInstance();
        if (SingletonFR.getRequestQuotationCustomerModel() != null) {
            SingletonFR.getInstance();
            if (!StringUtils.isBlank(SingletonFR.getRequestQuotationCustomerModel().getCusEmail())) {
                SingletonFR.getInstance();
                edtEmail.setText(SingletonFR.getRequestQuotationCustomerModel().getCusEmail().trim());
            }
        }

        // Only the first stored address entry is used. Each level (detail model, address list,
        // non-empty list, first entry) is checked before reading. Each field is copied trimmed
        // only when it is not blank, so blank stored fields leave the edit texts as they are.
        SingletonRenew.getInstance();
        if (SingletonRenew.getResponseRenewDetailFRModel() != null) {
            SingletonRenew.getInstance();
            if (SingletonRenew.getResponseRenewDetailFRModel().getAddress() != null) {
                SingletonRenew.getInstance();
                if (SingletonRenew.getResponseRenewDetailFRModel().getAddress().size() > 0) {
                    SingletonRenew.getInstance();
                    if (SingletonRenew.getResponseRenewDetailFRModel().getAddress().get(0) != null) {
                        SingletonRenew.getInstance();
                        if (!StringUtils.isBlank(SingletonRenew.getResponseRenewDetailFRModel().getAddress().get(0).getAddrNumber())) {
                            SingletonRenew.getInstance();
                            edtHouseNo.setText(SingletonRenew.getResponseRenewDetailFRModel().getAddress().get(0).getAddrNumber().trim());
                        }
                        SingletonRenew.getInstance();
                        if (!StringUtils.isBlank(SingletonRenew.getResponseRenewDetailFRModel().getAddress().get(0).getAddrMoo())) {
                            SingletonRenew.getInstance();
                            edtVillageNo.setText(SingletonRenew.getResponseRenewDetailFRModel().getAddress().get(0).getAddrMoo().trim());
                        }
                        SingletonRenew.getInstance();
                        if (!StringUtils.isBlank(SingletonRenew.getResponseRenewDetailFRModel().getAddress().get(0).getAddrMoobarn())) {
                            SingletonRenew.getInstance();
                            edtVillage.setText(SingletonRenew.getResponseRenewDetailFRModel().getAddress().get(0).getAddrMoobarn().trim());
                        }
                        SingletonRenew.getInstance();
                        if (!StringUtils.isBlank(SingletonRenew.getResponseRenewDetailFRModel().getAddress().get(0).getAddrSoi())) {
                            SingletonRenew.getInstance();
                            edtLane.setText(SingletonRenew.getResponseRenewDetailFRModel().getAddress().get(0).getAddrSoi().trim());
                        }
                        SingletonRenew.getInstance();
                        if (!StringUtils.isBlank(SingletonRenew.getResponseRenewDetailFRModel().getAddress().get(0).getAddrRoad())) {
                            SingletonRenew.getInstance();
                            edtRoad.setText(SingletonRenew.getResponseRenewDetailFRModel().getAddress().get(0).getAddrRoad().trim());
                        }
                        SingletonRenew.getInstance();
                        // The three location codes go into the id fields, not onto the screen. The
                        // labels are looked up below in provinceDao and, through the chained
                        // loads, in the district and sub-district lists.
                        if (!StringUtils.isBlank(SingletonRenew.getResponseRenewDetailFRModel().getAddress().get(0).getAddrProvinceCode())) {
                            SingletonRenew.getInstance();
                            provinceId = SingletonRenew.getResponseRenewDetailFRModel().getAddress().get(0).getAddrProvinceCode().trim();
                        }
                        SingletonRenew.getInstance();
                        if (!StringUtils.isBlank(SingletonRenew.getResponseRenewDetailFRModel().getAddress().get(0).getAddrAmphurCode())) {
                            SingletonRenew.getInstance();
                            districtId = SingletonRenew.getResponseRenewDetailFRModel().getAddress().get(0).getAddrAmphurCode().trim();
                        }
                        SingletonRenew.getInstance();
                        if (!StringUtils.isBlank(SingletonRenew.getResponseRenewDetailFRModel().getAddress().get(0).getAddrTambolCode())) {
                            SingletonRenew.getInstance();
                            subDistrictId = SingletonRenew.getResponseRenewDetailFRModel().getAddress().get(0).getAddrTambolCode().trim();
                        }
                    }
                }
            }
        }

        // Turns the stored province code into its label by comparing trimmed ids across
        // provinceDao. A match shows the label and enables the district field; when a district
        // code was stored too, it also loads districts so their callback can resolve that code in
        // turn. The loop has no break, so each entry with a matching id runs this block.
        if (!StringUtils.isBlank(provinceId)) {
            if (provinceDao != null && provinceDao.size() > 0) {
                for (int i = 0; i < provinceDao.size(); i++) {
                    if (provinceDao.get(i).getId().trim().equals(provinceId.trim())) {
                        edtProvince.setText(provinceDao.get(i).getLabel().trim());
                        provinceId = provinceDao.get(i).getId().trim();
                        edtDistrict.setEnabled(true);
                        if (!StringUtils.isBlank(districtId)) {
                            // With no stored district code, no district request is made here; the
                            // district list is then fetched only when the user picks a province
                            // from the sheet.
                            loadDistrictsData(provinceId.trim());
                        }
                    }
                }
            }
        } else {
            // No stored province code means nothing more to resolve, so the overlay and touch
            // block are lifted now. The calling province callback lifts them again after this
            // returns.
            layoutProgress.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    // PA
    private void setDataChoosePA() {
        // PA follows the same steps as FR, with SingletonPA and the PA renewal detail as sources:
        // email is ticked, SMS hidden, the first stored address copied, and the province then
        // resolved.
        quotationNo = SessionRenew.getQuotationNoPA();

        smsContent.setVisibility(View.GONE);
        emailContent.setVisibility(View.VISIBLE);
        chkEmail.setChecked(true);

        edtSms.setText("");

        // The email comes from the PA customer model, trimmed, only when that model exists and its
        // email is not blank.
        SingletonPA.getInstance();
        if (SingletonPA.getRequestQuotationCustomerModel() != null) {
            SingletonPA.getInstance();
            if (!StringUtils.isBlank(SingletonPA.getRequestQuotationCustomerModel().getCusEmail())) {
                SingletonPA.getInstance();
                edtEmail.setText(SingletonPA.getRequestQuotationCustomerModel().getCusEmail().trim());
            }
        }

        // As for FR, only the first address entry of the PA renewal detail is read, field by
        // field, trimmed and only when not blank; the three codes go into the id fields.
        SingletonRenew.getInstance();
        if (SingletonRenew.getResponseRenewDetailPAModel() != null) {
            SingletonRenew.getInstance();
            if (SingletonRenew.getResponseRenewDetailPAModel().getAddress() != null) {
                SingletonRenew.getInstance();
                if (SingletonRenew.getResponseRenewDetailPAModel().getAddress().size() > 0) {
                    SingletonRenew.getInstance();
                    if (SingletonRenew.getResponseRenewDetailPAModel().getAddress().get(0) != null) {
                        SingletonRenew.getInstance();
                        if (!StringUtils.isBlank(SingletonRenew.getResponseRenewDetailPAModel().getAddress().get(0).getAddrNumber())) {
                            SingletonRenew.getInstance();
                            edtHouseNo.setText(SingletonRenew.getResponseRenewDetailPAModel().getAddress().get(0).getAddrNumber().trim());
                        }
                        SingletonRenew.getInstance();
                        if (!StringUtils.isBlank(SingletonRenew.getResponseRenewDetailPAModel().getAddress().get(0).getAddrMoo())) {
                            SingletonRenew.getInstance();
                            edtVillageNo.setText(SingletonRenew.getResponseRenewDetailPAModel().getAddress().get(0).getAddrMoo().trim());
                        }
                        SingletonRenew.getInstance();
                        if (!StringUtils.isBlank(SingletonRenew.getResponseRenewDetailPAModel().getAddress().get(0).getAddrMoobarn())) {
                            SingletonRenew.getInstance();
                            edtVillage.setText(SingletonRenew.getResponseRenewDetailPAModel().getAddress().get(0).getAddrMoobarn().trim());
                        }
                        SingletonRenew.getInstance();
                        if (!StringUtils.isBlank(SingletonRenew.getResponseRenewDetailPAModel().getAddress().get(0).getAddrSoi())) {
                            SingletonRenew.getInstance();
                            edtLane.setText(SingletonRenew.getResponseRenewDetailPAModel().getAddress().get(0).getAddrSoi().trim());
                        }
                        SingletonRenew.getInstance();
                        if (!StringUtils.isBlank(SingletonRenew.getResponseRenewDetailPAModel().getAddress().get(0).getAddrRoad())) {
                            SingletonRenew.getInstance();
                            edtRoad.setText(SingletonRenew.getResponseRenewDetailPAModel().getAddress().get(0).getAddrRoad().trim());
                        }
                        SingletonRenew.getInstance();
                        if (!StringUtils.isBlank(SingletonRenew.getResponseRenewDetailPAModel().getAddress().get(0).getAddrProvinceCode())) {
                            SingletonRenew.getInstance();
                            provinceId = SingletonRenew.getResponseRenewDetailPAModel().getAddress().get(0).getAddrProvinceCode().trim();
                        }
                        SingletonRenew.getInstance();
                        if (!StringUtils.isBlank(SingletonRenew.getResponseRenewDetailPAModel().getAddress().get(0).getAddrAmphurCode())) {
                            SingletonRenew.getInstance();
                            districtId = SingletonRenew.getResponseRenewDetailPAModel().getAddress().get(0).getAddrAmphurCode().trim();
                        }
                        SingletonRenew.getInstance();
                        if (!StringUtils.isBlank(SingletonRenew.getResponseRenewDetailPAModel().getAddress().get(0).getAddrTambolCode())) {
                            SingletonRenew.getInstance();
                            subDistrictId = SingletonRenew.getResponseRenewDetailPAModel().getAddress().get(0).getAddrTambolCode().trim();
                        }
                    }
                }
            }
        }

        // This is the same province lookup as FR. Each matching id shows its label, enables the
        // district field, and starts the district load when a district code is stored.
        if (!StringUtils.isBlank(provinceId)) {
            if (provinceDao != null && provinceDao.size() > 0) {
                for (int i = 0; i < provinceDao.size(); i++) {
                    if (provinceDao.get(i).getId().trim().equals(provinceId.trim())) {
                        edtProvince.setText(provinceDao.get(i).getLabel().trim());
                        provinceId = provinceDao.get(i).getId().trim();
                        edtDistrict.setEnabled(true);
                        if (!StringUtils.isBlank(districtId)) {
                            loadDistrictsData(provinceId.trim());
                        }
                    }
                }
            }
        } else {
            // There is no province code to resolve, so the window is unlocked at once.
            layoutProgress.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    /**
     * HI and MI prefill. Unlike FR and PA, the stored address is copied only while the postal
     * checkbox is visible, so a package that hides postal delivery skips address prefill entirely.
     */
    private void setDataChooseHI() {
        this.quotationNo = SessionRenew.getQuotationNoHI();
        // The numeric constants here are Android's: visibility 8 is View.GONE, 0 is View.VISIBLE,
        // and window flag 16 is FLAG_NOT_TOUCHABLE.
        this.smsContent.setVisibility(8);
        this.emailContent.setVisibility(0);
        this.chkEmail.setChecked(true);
        this.edtSms.setText("");
        SingletonHI.getInstance();
        if (SingletonHI.getPackageSelect() != null) {
            SingletonHI.getInstance();
            if (!StringUtils.isBlank(SingletonHI.getPackageSelect().getPackageCode())) {
                SingletonHI.getInstance();
                // When the selected HI package code is "696", the postal checkbox and the address
                // section are hidden. The user then cannot ask for postal delivery, and the
                // visibility test below fails.
                if (SingletonHI.getPackageSelect().getPackageCode().equals("696")) {
                    this.chkPostal.setVisibility(8);
                    this.addrContent.setVisibility(8);
                }
            }
        }
        SingletonHI.getInstance();
        // The email is copied, trimmed, from the HI customer model when that model exists and its
        // email is not blank.
        if (SingletonHI.getRequestQuotationCustomerModel() != null) {
            SingletonHI.getInstance();
            if (!StringUtils.isBlank(SingletonHI.getRequestQuotationCustomerModel().getCusEmail())) {
                EditText emailField = this.edtEmail;
                SingletonHI.getInstance();
                emailField.setText(SingletonHI.getRequestQuotationCustomerModel().getCusEmail().trim());
            }
        }
        // A visibility of 0 means View.VISIBLE; only then is the HI renewal address copied and its
        // province resolved.
        if (this.chkPostal.getVisibility() == 0) {
            SingletonRenew.getInstance();
            if (SingletonRenew.getResponseRenewDetailHIModel() != null) {
                SingletonRenew.getInstance();
                if (SingletonRenew.getResponseRenewDetailHIModel().getAddress() != null) {
                    SingletonRenew.getInstance();
                    if (SingletonRenew.getResponseRenewDetailHIModel().getAddress().size() > 0) {
                        SingletonRenew.getInstance();
                        if (SingletonRenew.getResponseRenewDetailHIModel().getAddress().get(0) != null) {
                            SingletonRenew.getInstance();
                            if (!StringUtils.isBlank(SingletonRenew.getResponseRenewDetailHIModel().getAddress().get(0).getAddrNumber())) {
                                TextInputEditText houseNoField = this.edtHouseNo;
                                SingletonRenew.getInstance();
                                houseNoField.setText(SingletonRenew.getResponseRenewDetailHIModel().getAddress().get(0).getAddrNumber().trim());
                            }
                            SingletonRenew.getInstance();
                            if (!StringUtils.isBlank(SingletonRenew.getResponseRenewDetailHIModel().getAddress().get(0).getAddrMoo())) {
                                TextInputEditText villageNoField = this.edtVillageNo;
                                SingletonRenew.getInstance();
                                villageNoField.setText(SingletonRenew.getResponseRenewDetailHIModel().getAddress().get(0).getAddrMoo().trim());
                            }
                            SingletonRenew.getInstance();
                            if (!StringUtils.isBlank(SingletonRenew.getResponseRenewDetailHIModel().getAddress().get(0).getAddrMoobarn())) {
                                TextInputEditText villageField = this.edtVillage;
                                SingletonRenew.getInstance();
                                villageField.setText(SingletonRenew.getResponseRenewDetailHIModel().getAddress().get(0).getAddrMoobarn().trim());
                            }
                            SingletonRenew.getInstance();
                            if (!StringUtils.isBlank(SingletonRenew.getResponseRenewDetailHIModel().getAddress().get(0).getAddrSoi())) {
                                TextInputEditText laneField = this.edtLane;
                                SingletonRenew.getInstance();
                                laneField.setText(SingletonRenew.getResponseRenewDetailHIModel().getAddress().get(0).getAddrSoi().trim());
                            }
                            SingletonRenew.getInstance();
                            if (!StringUtils.isBlank(SingletonRenew.getResponseRenewDetailHIModel().getAddress().get(0).getAddrRoad())) {
                                TextInputEditText roadField = this.edtRoad;
                                SingletonRenew.getInstance();
                                roadField.setText(SingletonRenew.getResponseRenewDetailHIModel().getAddress().get(0).getAddrRoad().trim());
                            }
                            SingletonRenew.getInstance();
                            if (!StringUtils.isBlank(SingletonRenew.getResponseRenewDetailHIModel().getAddress().get(0).getAddrProvinceCode())) {
                                SingletonRenew.getInstance();
                                this.provinceId = SingletonRenew.getResponseRenewDetailHIModel().getAddress().get(0).getAddrProvinceCode().trim();
                            }
                            SingletonRenew.getInstance();
                            if (!StringUtils.isBlank(SingletonRenew.getResponseRenewDetailHIModel().getAddress().get(0).getAddrAmphurCode())) {
                                SingletonRenew.getInstance();
                                this.districtId = SingletonRenew.getResponseRenewDetailHIModel().getAddress().get(0).getAddrAmphurCode().trim();
                            }
                            SingletonRenew.getInstance();
                            if (!StringUtils.isBlank(SingletonRenew.getResponseRenewDetailHIModel().getAddress().get(0).getAddrTambolCode())) {
                                SingletonRenew.getInstance();
                                this.subDistrictId = SingletonRenew.getResponseRenewDetailHIModel().getAddress().get(0).getAddrTambolCode().trim();
                            }
                        }
                    }
                }
            }
            // This is the same province lookup as FR and PA, run over the codes just copied from
            // the HI renewal detail.
            if (!StringUtils.isBlank(this.provinceId)) {
                if (this.provinceDao != null && this.provinceDao.size() > 0) {
                    for (int i = 0; i < this.provinceDao.size(); i++) {
                        if (this.provinceDao.get(i).getId().trim().equals(this.provinceId.trim())) {
                            this.edtProvince.setText(this.provinceDao.get(i).getLabel().trim());
                            this.provinceId = this.provinceDao.get(i).getId().trim();
                            this.edtDistrict.setEnabled(true);
                            if (!StringUtils.isBlank(this.districtId)) {
                                loadDistrictsData(this.provinceId.trim());
                            }
                        }
                    }
                }
                // The return skips the unlock lines below. When a province code was present,
                // lifting the overlay is left to the district load or to the province callback
                // that called this.
                return;
            }
            // Postal is visible but no province code was stored, so the window is unlocked now.
            this.layoutProgress.setVisibility(8);
            getWindow().clearFlags(16);
            return;
        }
        // Postal is hidden, so there is no address to resolve and the window is unlocked.
        this.layoutProgress.setVisibility(8);
        getWindow().clearFlags(16);
    }

    /**
     * MO starts on SMS: the SMS section is shown and ticked, and the email section hidden, its
     * text replaced by the shared customer model's email, untrimmed. Unlike the other prefills,
     * this reads Singleton.getQuotationCustomerModel() without a null check, so that model has to
     * be set before this screen opens.
     */
    private void setDataChooseMO() {
        this.quotationNo = SessionRenew.getQuotationNoMO();
        this.smsContent.setVisibility(0);
        this.emailContent.setVisibility(8);
        this.chkSms.setChecked(true);
        this.edtEmail.setText("");
        Singleton.getInstance();
        if (!StringUtils.isBlank(Singleton.getQuotationCustomerModel().getCusEmail())) {
            EditText emailField = this.edtEmail;
            Singleton.getInstance();
            emailField.setText(Singleton.getQuotationCustomerModel().getCusEmail());
        }
        // This is the same first-entry address copy as the other products, taken from the MO
        // renewal detail; the three codes go into the id fields.
        SingletonRenew.getInstance();
        if (SingletonRenew.getResponseRenewDetailMOModel() != null) {
            SingletonRenew.getInstance();
            if (SingletonRenew.getResponseRenewDetailMOModel().getAddress() != null) {
                SingletonRenew.getInstance();
                if (SingletonRenew.getResponseRenewDetailMOModel().getAddress().size() > 0) {
                    SingletonRenew.getInstance();
                    if (SingletonRenew.getResponseRenewDetailMOModel().getAddress().get(0) != null) {
                        SingletonRenew.getInstance();
                        if (!StringUtils.isBlank(SingletonRenew.getResponseRenewDetailMOModel().getAddress().get(0).getAddrNumber())) {
                            TextInputEditText houseNoField = this.edtHouseNo;
                            SingletonRenew.getInstance();
                            houseNoField.setText(SingletonRenew.getResponseRenewDetailMOModel().getAddress().get(0).getAddrNumber().trim());
                        }
                        SingletonRenew.getInstance();
                        if (!StringUtils.isBlank(SingletonRenew.getResponseRenewDetailMOModel().getAddress().get(0).getAddrMoo())) {
                            TextInputEditText villageNoField = this.edtVillageNo;
                            SingletonRenew.getInstance();
                            villageNoField.setText(SingletonRenew.getResponseRenewDetailMOModel().getAddress().get(0).getAddrMoo().trim());
                        }
                        SingletonRenew.getInstance();
                        if (!StringUtils.isBlank(SingletonRenew.getResponseRenewDetailMOModel().getAddress().get(0).getAddrMoobarn())) {
                            TextInputEditText villageField = this.edtVillage;
                            SingletonRenew.getInstance();
                            villageField.setText(SingletonRenew.getResponseRenewDetailMOModel().getAddress().get(0).getAddrMoobarn().trim());
                        }
                        SingletonRenew.getInstance();
                        if (!StringUtils.isBlank(SingletonRenew.getResponseRenewDetailMOModel().getAddress().get(0).getAddrSoi())) {
                            TextInputEditText laneField = this.edtLane;
                            SingletonRenew.getInstance();
                            laneField.setText(SingletonRenew.getResponseRenewDetailMOModel().getAddress().get(0).getAddrSoi().trim());
                        }
                        SingletonRenew.getInstance();
                        if (!StringUtils.isBlank(SingletonRenew.getResponseRenewDetailMOModel().getAddress().get(0).getAddrRoad())) {
                            TextInputEditText roadField = this.edtRoad;
                            SingletonRenew.getInstance();
                            roadField.setText(SingletonRenew.getResponseRenewDetailMOModel().getAddress().get(0).getAddrRoad().trim());
                        }
                        SingletonRenew.getInstance();
                        if (!StringUtils.isBlank(SingletonRenew.getResponseRenewDetailMOModel().getAddress().get(0).getAddrProvinceCode())) {
                            SingletonRenew.getInstance();
                            this.provinceId = SingletonRenew.getResponseRenewDetailMOModel().getAddress().get(0).getAddrProvinceCode().trim();
                        }
                        SingletonRenew.getInstance();
                        if (!StringUtils.isBlank(SingletonRenew.getResponseRenewDetailMOModel().getAddress().get(0).getAddrAmphurCode())) {
                            SingletonRenew.getInstance();
                            this.districtId = SingletonRenew.getResponseRenewDetailMOModel().getAddress().get(0).getAddrAmphurCode().trim();
                        }
                        SingletonRenew.getInstance();
                        if (!StringUtils.isBlank(SingletonRenew.getResponseRenewDetailMOModel().getAddress().get(0).getAddrTambolCode())) {
                            SingletonRenew.getInstance();
                            this.subDistrictId = SingletonRenew.getResponseRenewDetailMOModel().getAddress().get(0).getAddrTambolCode().trim();
                        }
                    }
                }
            }
            // When the renewal policy's PlcParrd is "Y", postal delivery is ticked and locked so
            // the user cannot untick it. selectPostal is called by hand because setChecked does
            // not fire onClick, and it shows the address section. This check runs only when the MO
            // renewal detail is present.
            SingletonRenew.getInstance();
            if (SingletonRenew.getResponseRenewDetailMOModel().getPolicy() != null) {
                SingletonRenew.getInstance();
                if (!StringUtils.isBlank(SingletonRenew.getResponseRenewDetailMOModel().getPolicy().getPlcParrd())) {
                    SingletonRenew.getInstance();
                    if (SingletonRenew.getResponseRenewDetailMOModel().getPolicy().getPlcParrd().equals("Y")) {
                        this.chkPostal.setChecked(true);
                        this.chkPostal.setEnabled(false);
                        selectPostal();
                    }
                }
            }
        }
        // Same province lookup. When a province code is present, the return skips the unlock,
        // leaving it to the district load or to the calling province callback.
        if (!StringUtils.isBlank(this.provinceId)) {
            if (this.provinceDao != null && this.provinceDao.size() > 0) {
                for (int i = 0; i < this.provinceDao.size(); i++) {
                    if (this.provinceDao.get(i).getId().trim().equals(this.provinceId.trim())) {
                        this.edtProvince.setText(this.provinceDao.get(i).getLabel().trim());
                        this.provinceId = this.provinceDao.get(i).getId().trim();
                        this.edtDistrict.setEnabled(true);
                        if (!StringUtils.isBlank(this.districtId)) {
                            loadDistrictsData(this.provinceId.trim());
                        }
                    }
                }
            }
            return;
        }
        // No stored province code: the overlay and touch block are lifted now.
        this.layoutProgress.setVisibility(8);
        getWindow().clearFlags(16);
    }

    /**
     * Loads the districts of one province and replaces districtDao. When districtId already holds
     * a code (the prefill path), it shows that district's label, keeps its OIC codes and enables
     * the sub-district field; if a sub-district code is stored, it also chains the sub-district
     * load. After a user picks a province, districtId has just been reset, so only the list is
     * stored.
     */
    private void loadDistrictsData(String provinces) {
        this.layoutProgress.setVisibility(0);
        // setFlags(16, 16) sets FLAG_NOT_TOUCHABLE, just as the province load does.
        getWindow().setFlags(16, 16);
        this.service = ApiService.getRetrofitInstance().create(Interface.class);
        this.service.requestDistrict(this.localeSend, provinces).enqueue(new Callback<DistrictModel>() {
            @Override
            public void onResponse(Call<DistrictModel> call, Response<DistrictModel> response) {
                if (response.isSuccessful()) {
                    RenewPostAddrActivity.this.districtDao = new ArrayList<>(response.body().getDistricts().size());
                    RenewPostAddrActivity.this.districtDao.addAll(response.body().getDistricts());
                    if (!StringUtils.isBlank(RenewPostAddrActivity.this.districtId)) {
                        int i = 0;
                        while (i < RenewPostAddrActivity.this.districtDao.size()) {
                            if (RenewPostAddrActivity.this.districtDao.get(i).getId().trim().equals(RenewPostAddrActivity.this.districtId.trim())) {
                                RenewPostAddrActivity.this.edtDistrict.setText(RenewPostAddrActivity.this.districtDao.get(i).getLabel().trim());
                                RenewPostAddrActivity.this.districtId = RenewPostAddrActivity.this.districtDao.get(i).getId().trim();
                                // The sub-district endpoint takes these two OIC codes, not the
                                // province and district ids, so they are kept in fields and passed
                                // to loadSubDistrictsData.
                                RenewPostAddrActivity.this.districtPrvOic = RenewPostAddrActivity.this.districtDao.get(i).getPrvOic().trim();
                                RenewPostAddrActivity.this.districtAmpOic = RenewPostAddrActivity.this.districtDao.get(i).getAmpOic().trim();
                                RenewPostAddrActivity.this.edtSubDistrict.setEnabled(true);
                                if (!StringUtils.isBlank(RenewPostAddrActivity.this.subDistrictId)) {
                                    RenewPostAddrActivity.this.loadSubDistrictsData(RenewPostAddrActivity.this.districtPrvOic.trim(), RenewPostAddrActivity.this.districtAmpOic.trim());
                                }
                            }
                            i++;
                        }
                    }
                    // Unlocks once the list is stored, whether or not a stored district code
                    // matched an entry.
                    RenewPostAddrActivity.this.layoutProgress.setVisibility(8);
                    RenewPostAddrActivity.this.getWindow().clearFlags(16);
                    return;
                }
                // For an HTTP failure, the status message is passed with 1, then the window is
                // unlocked.
                RenewPostAddrActivity.this.openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, RenewPostAddrActivity.this.getBaseContext()));
                RenewPostAddrActivity.this.layoutProgress.setVisibility(8);
                RenewPostAddrActivity.this.getWindow().clearFlags(16);
            }

            @Override
            public void onFailure(Call<DistrictModel> call, Throwable t) {
                // For a transport failure, the exception message is passed with 2, then the window
                // is unlocked.
                RenewPostAddrActivity.this.openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, RenewPostAddrActivity.this.getBaseContext()));
                RenewPostAddrActivity.this.layoutProgress.setVisibility(8);
                RenewPostAddrActivity.this.getWindow().clearFlags(16);
            }
        });
    }

    /**
     * Loads sub-districts for a district given by its province and district OIC codes, and
     * replaces subDistrictDao. When subDistrictId holds a code, it fills the sub-district label
     * and the postal code from the matching entry; otherwise only the list is stored for the
     * sheet.
     */
    private void loadSubDistrictsData(String provinces, String district) {
        this.layoutProgress.setVisibility(0);
        getWindow().setFlags(16, 16);
        this.service = ApiService.getRetrofitInstance().create(Interface.class);
        this.service.requestSubDistrict(this.localeSend, provinces, district).enqueue(new Callback<SubDistrictModel>() {
            @Override
            public void onResponse(Call<SubDistrictModel> call, Response<SubDistrictModel> response) {
                if (response.isSuccessful()) {
                    RenewPostAddrActivity.this.subDistrictDao = new ArrayList<>(response.body().getSubDistricts().size());
                    RenewPostAddrActivity.this.subDistrictDao.addAll(response.body().getSubDistricts());
                    if (!StringUtils.isBlank(RenewPostAddrActivity.this.subDistrictId)) {
                        int i = 0;
                        while (i < RenewPostAddrActivity.this.subDistrictDao.size()) {
                            if (RenewPostAddrActivity.this.subDistrictDao.get(i).getId().trim().equals(RenewPostAddrActivity.this.subDistrictId.trim())) {
                                RenewPostAddrActivity.this.edtSubDistrict.setText(RenewPostAddrActivity.this.subDistrictDao.get(i).getLabel().trim());
                                // The zip code comes from the sub-district entry. Apart from the
                                // sub-district sheet, this is the only way edtPostal gets a value,
                                // since the field is disabled.
                                RenewPostAddrActivity.this.edtPostal.setText(RenewPostAddrActivity.this.subDistrictDao.get(i).getZipCode().trim());
                                RenewPostAddrActivity.this.subDistrictId = RenewPostAddrActivity.this.subDistrictDao.get(i).getId().trim();
                            }
                            i++;
                        }
                    }
                    // Unlocks after the list is stored, whether or not a stored code matched.
                    RenewPostAddrActivity.this.layoutProgress.setVisibility(8);
                    RenewPostAddrActivity.this.getWindow().clearFlags(16);
                    return;
                }
                RenewPostAddrActivity.this.openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, RenewPostAddrActivity.this.getBaseContext()));
                RenewPostAddrActivity.this.layoutProgress.setVisibility(8);
                RenewPostAddrActivity.this.getWindow().clearFlags(16);
            }

            @Override
            public void onFailure(Call<SubDistrictModel> call, Throwable t) {
                RenewPostAddrActivity.this.openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, RenewPostAddrActivity.this.getBaseContext()));
                RenewPostAddrActivity.this.layoutProgress.setVisibility(8);
                RenewPostAddrActivity.this.getWindow().clearFlags(16);
            }
        });
    }

    /**
     * The listener returns false, so the keyboard action on the SMS field is not consumed and the
     * default IME handling still runs.
     */
    private void setEditext(){
        edtSms.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return false;
            }
        });
    }

    /**
     * Finds every view and routes clicks to onClick in this activity: the three channel
     * checkboxes, the agree box, both buttons and the three location fields.
     */
    private void initFindViewById(){
        rootView = findViewById(R.id.root_view);
        layoutProgress = findViewById(R.id.layout_progressbar);

        chkEmail = findViewById(R.id.chk_email);
        chkEmail.setOnClickListener(this);
        chkSms = findViewById(R.id.chk_sms);
        chkSms.setOnClickListener(this);
        chkPostal = findViewById(R.id.chk_postal);
        chkPostal.setOnClickListener(this);
        emailContent = findViewById(R.id.email_content);
        edtEmail = findViewById(R.id.edt_email);
        smsContent = findViewById(R.id.sms_content);
        edtSms = findViewById(R.id.edt_sms);
        addrContent = findViewById(R.id.addr_content);
        edtHouseNo = findViewById(R.id.edt_house_no);
        edtVillageNo = findViewById(R.id.edt_village_no);
        edtVillage = findViewById(R.id.edt_village);
        edtLane = findViewById(R.id.edt_lane);
        edtRoad = findViewById(R.id.edt_road);
        edtProvince = findViewById(R.id.edt_province);
        // setFocusable(false) makes a tap reach onClick instead of opening the keyboard, so this
        // field is filled by the sheet or the prefill, not by typing.
        edtProvince.setFocusable(false);
        edtProvince.setOnClickListener(this);
        edtDistrict = findViewById(R.id.edt_district);
        edtDistrict.setFocusable(false);
        edtDistrict.setOnClickListener(this);
        // District stays disabled until a province is chosen or prefilled; sub-district waits for
        // a district in the same way.
        edtDistrict.setEnabled(false);
        edtSubDistrict = findViewById(R.id.edt_sub_district);
        edtSubDistrict.setFocusable(false);
        edtSubDistrict.setOnClickListener(this);
        edtSubDistrict.setEnabled(false);
        edtPostal = findViewById(R.id.edt_postal_code);
        // The postal code is never typed; it is filled from sub-district data only.
        edtPostal.setEnabled(false);
        btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(this);
        btnConfirm = findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(this);
        contentBtn = findViewById(R.id.content_btn);
        secondContent = findViewById(R.id.second_content);
        chkAgree = findViewById(R.id.chk_agree);
        chkAgree.setOnClickListener(this);
    }

    /**
     * Reads the language and the access token from the default SharedPreferences, both defaulting
     * to empty. The access token later decides whether the MO request is sent as a logged-in
     * customer or as a guest.
     */
    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");

        /* get access token */
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        Authorization = "bearer" + " " + accessToken;
    }

    /**
     * Maps "th" to "TH" and "en" to "EN"; any other stored value leaves localeSend null.
     * localeSend is the locale parameter of every request here and also fills a policy slot in the
     * PA and HI requests.
     */
    private void checkLocaleSelected() {    // check localeSend
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }

    // Alert Dialog
    private void openTransactionFailDialog(String resultDesc) {
        // Shows the error text through TransactionFailDialog, passed under the "resultDesc"
        // argument key.
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", resultDesc);
        transactionFailDialog.setArguments(bundle);
        transactionFailDialog.show(getSupportFragmentManager(), "TransactionFailDialog");
    }

    /**
     * Dispatches on view identity. Checkbox clicks arrive after the box has already toggled, so
     * the select methods read the new state.
     */
    @Override
    public void onClick(View v) {
        if(v == edtProvince){
            // Each location field opens its sheet with the list from that level's latest load.
            openBottomSheet(provinceDao,"province");
        }else if(v == edtDistrict){
            openBottomSheet(districtDao,"district");
        }else if(v == edtSubDistrict){
            openDistrictBottomSheet(subDistrictDao,"subDistrict");
        }else if(v == chkEmail){
            selectEmail();
        }else if(v == chkSms){
            selectSms();
        }else if(v == chkPostal){
            selectPostal();
        }else if(v == btnBack){
            onBackPressed();
        }else if(v == btnConfirm){
            // Validation runs first and the agree check second, so form errors are reported before
            // a missing agreement. Only when both pass does the product's confirm builder run.
            if(checkValidate()){
                if(chkAgree.isChecked()){
                    checkWherSetData();
                }else{
                    openTransactionFailDialog(getResources().getString(R.string.please_agree_to_term_and_condition));
                }
            }
        }else if(v == chkAgree){
            // The click has already toggled the box, so isChecked() being true means it was just
            // ticked. Only then is the terms screen opened; unticking does nothing more.
            if(chkAgree.isChecked()){
                goToTermCondition();
            }
        }
    }

    /**
     * Routes confirm to one builder per product, with MI sharing the HI builder. A blank or
     * unlisted product code does nothing, and the confirm button stays enabled because no builder
     * disabled it.
     */
    private void checkWherSetData() {
        if (!StringUtils.isBlank(productCode)) {
            switch (productCode) {
                case "MO":
                    setDataConfirmMO();
                    break;
                case "PA":
                    setDataConfirmPA();
                    break;
                case "FR":
                    setDataConfirmFR();
                    break;
                case "HI":
                    setDataConfirmHI();
                    break;
                case "MI":
                    setDataConfirmHI();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * FR confirm takes the checked channels from the form and copies the stored FR address list.
     * When postal is ticked, it overwrites the copy's second entry with the form address. It
     * builds the customer and benefit from the FR singleton, then starts the blacklist check.
     * Nothing is sent when the FR renewal detail is missing.
     */
    private void setDataConfirmFR(){
        String email = null;
        String sms = null;
        String addrFlag;
        String postalFlag = null;
        List<RequestQuotationSaveFRModel.Address> addressList = new ArrayList<>();

        btnConfirm.setEnabled(false);
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        if (SingletonRenew.getInstance().getResponseRenewDetailFRModel() != null){
            // Email is sent only when ticked and not blank, untrimmed; SMS likewise, as raw
            // digits. Otherwise each stays null.
            if(chkEmail.isChecked()){
                if(!StringUtils.isBlank(edtEmail.getText().toString())){
                    email = edtEmail.getText().toString(); }
            }

            if(chkSms.isChecked()){
                if(!StringUtils.isBlank(edtSms.getRawText())){
                    sms = edtSms.getRawText(); }
            }

            // The stored entries are copied into a new list, so replacing entry 1 below does not
            // change the stored list; that happens only after the server answers 200 or 202.
            if(SingletonFR.getInstance().getRequestQuotationAddrList() != null){
                addressList.addAll(SingletonFR.getInstance().getRequestQuotationAddrList());
            }

            // Postal ticked gives addrFlag "Y" and postalFlag "N"; unticked gives "N" and null.
            // Both flags go into the customer below.
            if (chkPostal.isChecked()){
                addrFlag = "Y";
                RequestQuotationSaveFRModel.Address address;
                String homeNo = null;
                String villageNo = null;
                String villageName = null;
                String soi = null;
                String road = null;
                String subDistCode;
                String subDistName;
                String districtCode;
                String districtName;
                String provinceCode;
                String provinceName;
                String postCode;

                // Village number, village, lane and road are optional and become null when blank.
                // The house number and the three location fields are sent trimmed as they are;
                // checkValidate has required their labels to be non-blank when postal is ticked.
                // Codes come from the id fields and names from the labels.
                if(!StringUtils.isBlank(edtVillageNo.getText().toString())){
                    villageNo = edtVillageNo.getText().toString().trim(); }

                if(!StringUtils.isBlank(edtVillage.getText().toString())){
                    villageName = edtVillage.getText().toString().trim(); }

                if(!StringUtils.isBlank(edtLane.getText().toString())){
                    soi = edtLane.getText().toString().trim(); }

                if(!StringUtils.isBlank(edtRoad.getText().toString())){
                    road = edtRoad.getText().toString().trim(); }

                homeNo = edtHouseNo.getText().toString().trim();
                subDistCode = subDistrictId.trim();
                subDistName = edtSubDistrict.getText().toString().trim();
                districtCode = districtId.trim();
                districtName = edtDistrict.getText().toString().trim();
                provinceCode = provinceId.trim();
                provinceName = edtProvince.getText().toString().trim();
                postCode = edtPostal.getText().toString().trim();


                // Entry type "2" has a null name and surname; the first entry in the list stays
                // the stored one.
                address = new RequestQuotationSaveFRModel.Address("2"
                        , null, null, homeNo, villageNo , villageName, soi, road, subDistCode, subDistName
                        , districtCode, districtName, provinceCode, provinceName, postCode);

                // set(1, …) replaces the second entry, so the copied list must hold at least two
                // entries; with fewer it throws IndexOutOfBoundsException. With postal unticked,
                // the stored second entry is sent unchanged.
                addressList.set(1, address);

                postalFlag = "N";
            }else{
                addrFlag = "N";
            }


            // The customer stays null when the FR customer model is missing. The passport slot is
            // null, and the channel values and two flags chosen above follow the stored fields.
            RequestQuotationSaveFRModel.Customer customer = null;
            if (SingletonFR.getInstance().getRequestQuotationCustomerModel() != null){

                String customerType = SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusType();
                String customerPrefixCode = SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusPrefixCode();
                String customerPrefixName = SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusPrefix();
                String cusName = SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusName();
                String cusSurname = SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusSurname();
                String idCard = SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusIdCard();
                String passport = null;
                String birthDate = SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusBirthdate();
                String occCode = SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusOccupdation();
                String occName = SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusOccupdationOther();
                String gender = SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusSex();
                String cusEmail = SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusEmail();
                String cusPhone = SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusPhone();

                customer = new RequestQuotationSaveFRModel.Customer(customerType, customerPrefixCode, customerPrefixName
                        , cusName, cusSurname, idCard, passport, birthDate, occCode, occName, gender, cusEmail
                        , cusPhone,email, sms, addrFlag, postalFlag, null);
            }

            // The policy goes out exactly as stored in SingletonFR.
            RequestQuotationSaveFRModel.Policy requestQuotationPolicyModel = SingletonFR.getInstance().getRequestQuotationPolicyModel();

            RequestQuotationSaveFRModel.Benefit benefitModel = null;
            if (SingletonFR.getInstance().getRequestQuotationBenefitModel() != null){

                String benfcyType = SingletonFR.getInstance().getRequestQuotationBenefitModel().getBenType();
                String benfcyPrefixCode = SingletonFR.getInstance().getRequestQuotationBenefitModel().getPrefixCode();
                String benfcyPrefixName = SingletonFR.getInstance().getRequestQuotationBenefitModel().getPrefix();
                String benfcyName = SingletonFR.getInstance().getRequestQuotationBenefitModel().getName();
                String benfcySurname = SingletonFR.getInstance().getRequestQuotationBenefitModel().getSurname();
                String relationshipOfBenef = SingletonFR.getInstance().getRequestQuotationBenefitModel().getRelation();
                String relationNameOfBenef = SingletonFR.getInstance().getRequestQuotationBenefitModel().getRelationDesc();

                benefitModel = new RequestQuotationSaveFRModel.Benefit(benfcyType, benfcyPrefixCode, benfcyPrefixName, benfcyName
                        , benfcySurname, relationshipOfBenef, relationNameOfBenef);
            }

            // quotationNo is the FR number set during prefill, and product and package come from
            // the selected package. The authenticated user is the logged-in customer's user name,
            // so the user info model must be present. propertyList is sent as null.
            RequestQuotationSaveFRModel requestModel = new RequestQuotationSaveFRModel();
            requestModel.setQuotationNo(quotationNo);
            requestModel.setProductCode(SingletonFR.getInstance().getPackageSelect().getProductCode());
            requestModel.setPackageCode(SingletonFR.getInstance().getPackageSelect().getPackageCode());
            requestModel.setChannel("MOBILE");
            requestModel.setAuthenUser(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getUserName());
            requestModel.setCustType("CUST");
            requestModel.setCustomer(customer);
            requestModel.setAddress(addressList);
            requestModel.setPolicy(requestQuotationPolicyModel);
            requestModel.setBenefit(benefitModel);
            requestModel.setPropertyList(null);

            // The request JSON is logged before the blacklist check, whose result decides whether
            // the request is sent at all.
            String json = new Gson().toJson(requestModel);
            Log.e("request",json);
            callCheckBlackListFR(requestModel);
        }
    }

    /**
     * Checks the FR customer's name, surname and id card against the blacklist for this quotation.
     * Only result code "02" lets the confirm go ahead; any other code shows the server's code and
     * description, re-enables confirm and unlocks. matches("02") is a full regular-expression
     * match, so it accepts exactly "02".
     */
    private void callCheckBlackListFR(final RequestQuotationSaveFRModel requestModel) {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // mApi and service refer to the same new interface instance.
        Interface mApi = service = ApiService.getRetrofitInstance().create(Interface.class);

        Call<ResponseResultModel> responseCall = mApi.checkBlackList(localeSend, quotationNo, SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusName(), SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusSurname()
                , SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusIdCard());

        responseCall.enqueue(new Callback<ResponseResultModel>() {
            @Override
            public void onResponse(Call<ResponseResultModel> responseCall, final Response<ResponseResultModel> response) {
                if (response.isSuccessful()) {
                    if (response.body().getResultCode().matches("02")) {
                        callConfirmBuyFR(requestModel);
                    } else {
                        btnConfirm.setEnabled(true);
                        openTransactionFailDialog(getStringTransactionError(response.body().getResultCode()
                                , response.body().getResultDesc(), 0, getBaseContext()));
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                } else {
                    btnConfirm.setEnabled(true);
                    openTransactionFailDialog(getStringTransactionError(response.message()
                            , null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseResultModel> responseCall, Throwable t) {
                btnConfirm.setEnabled(true);
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null
                        , 0, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Sends the FR confirm-buy request and branches on the result: 200 moves on to the purchase
     * order, 202 asks first, and anything else is an error.
     */
    private void callConfirmBuyFR(final RequestQuotationSaveFRModel requestModel){
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseConfirmBuyPaModel> responseCall = service.confirmBuyRenewQuotationFR(Constants.getContentType(), localeSend,requestModel);

        String json = new Gson().toJson(requestModel);
        Log.e("request",json);
        responseCall.enqueue(new Callback<ResponseConfirmBuyPaModel>() {
            @Override
            public void onResponse(Call<ResponseConfirmBuyPaModel> responseCall, Response<ResponseConfirmBuyPaModel> response) {
                if(response.isSuccessful()){
                    if(response.body().getResultCode().equals("200")){
                        // On 200, the FR renew purchase-order screen, when its static reference is
                        // set, gets goToPo set before it is finished.
                        if(RenewPurchaseOrderFRActivity.renewPurchaseOrderFRActivity != null){
                            RenewPurchaseOrderFRActivity.goToPo = true;
                            RenewPurchaseOrderFRActivity.renewPurchaseOrderFRActivity.finish();
                        }

                        // Writes the sent delivery address back into entry 1 of the stored FR
                        // address list and saves the sent customer, so later screens see the
                        // choices made here. Both lists need at least two entries.
                        SingletonFR.getInstance().getRequestQuotationAddrList().set(1, requestModel.getAddress().get(1));

                        SingletonFR.getInstance().saveRequestQuotationCustomerModel(requestModel.getCustomer());
                        // Opens the FR purchase order for this quotation and closes this screen.
                        Intent intent = new Intent(RenewPostAddrActivity.this, PurchaseOrderFRActivity.class);
                        intent.putExtra("quotationNo", quotationNo);
                        startActivity(intent);
                        finish();
                    }else if(response.body().getResultCode().equals("202")){
                        if(RenewPurchaseOrderFRActivity.renewPurchaseOrderFRActivity != null){
                            RenewPurchaseOrderFRActivity.goToPo = true;
                        }

                        SingletonFR.getInstance().getRequestQuotationAddrList().set(1, requestModel.getAddress().get(1));

                        SingletonFR.getInstance().saveRequestQuotationCustomerModel(requestModel.getCustomer());
                        openSelectChoiceDialog("goPoFr", response.body().getResultDesc());
                    }else{
                        // For other codes, the first entry of the description list is shown when
                        // that list is non-null and non-empty. A non-null empty list shows no
                        // dialog, and a null list falls back to the result code and description.
                        if (response.body().getDescription() != null) {
                            if (response.body().getDescription().size() > 0) {
                                openTransactionFailDialog(response.body().getDescription().get(0).getResultDesc());
                            }
                        }else{
                            openTransactionFailDialog(getStringTransactionError(response.body().getResultCode()
                                    , response.body().getResultDesc(), 0, getBaseContext()));
                        }
                        // For every other code, confirm is re-enabled and the window unlocked,
                        // whether or not a dialog was shown.
                        btnConfirm.setEnabled(true);
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }else{
                    btnConfirm.setEnabled(true);
                    // Here the HTTP status code, not the status message, is passed with 1.
                    openTransactionFailDialog(getStringTransactionError(String.valueOf(response.code()), null
                            , 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseConfirmBuyPaModel> responseCall, Throwable t) {
                btnConfirm.setEnabled(true);
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null
                        , 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * PA confirm builds the benefit, policy, customer, address list and coverage list from
     * SingletonPA plus the form, then sends them straight to the confirm call; PA has no blacklist
     * step on this screen. Nothing is built when the PA renewal detail is missing.
     */
    private void setDataConfirmPA() {

        btnConfirm.setEnabled(false);

        layoutProgress.setVisibility(View.VISIBLE);
        // block touches while the request is running
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        if(SingletonRenew.getInstance().getResponseRenewDetailPAModel() != null) {

            // The benefit model is read without a null check, so SingletonPA must hold it before
            // confirm.
            String benType = SingletonPA.getInstance().getRequestQuotationBenefitModel().getBenType();

            String prefixCode = SingletonPA.getInstance().getRequestQuotationBenefitModel().getPrefixCode();

            String benPrefix = SingletonPA.getInstance().getRequestQuotationBenefitModel().getPrefix();

            String benName = SingletonPA.getInstance().getRequestQuotationBenefitModel().getName();

            String benSurname = SingletonPA.getInstance().getRequestQuotationBenefitModel().getSurname();

            String benRelation = SingletonPA.getInstance().getRequestQuotationBenefitModel().getRelation();

            String benRelationDesc = SingletonPA.getInstance().getRequestQuotationBenefitModel().getRelationDesc();


            RequestQuotationSavePAModel.Benefit benefit = new RequestQuotationSavePAModel.Benefit(benType,
                    prefixCode,
                    benPrefix,
                    benName,
                    benSurname,
                    benRelation,
                    benRelationDesc);

            // The five premium figures and the old sum insured fall back to 0.0 when the stored
            // value is null. The discount figures are passed on as stored, null included.
            Double prePre = 0.0;
            Double preNet = 0.0;
            Double preStm = 0.0;
            Double preTax = 0.0;
            Double preGrs = 0.0;
            Double oldSuminsure = 0.0;

            if (SingletonPA.getInstance().getPackageSelect().getPremium().getPrePre() != null) {
                prePre = SingletonPA.getInstance().getPackageSelect().getPremium().getPrePre();
            }

            if (SingletonPA.getInstance().getPackageSelect().getPremium().getPreNet() != null) {
                preNet = SingletonPA.getInstance().getPackageSelect().getPremium().getPreNet();
            }

            if (SingletonPA.getInstance().getPackageSelect().getPremium().getPreStm() != null) {
                preStm = SingletonPA.getInstance().getPackageSelect().getPremium().getPreStm();
            }

            if (SingletonPA.getInstance().getPackageSelect().getPremium().getPreTax() != null) {
                preTax = SingletonPA.getInstance().getPackageSelect().getPremium().getPreTax();
            }

            if (SingletonPA.getInstance().getPackageSelect().getPremium().getPreGrs() != null) {
                preGrs = SingletonPA.getInstance().getPackageSelect().getPremium().getPreGrs();
            }

            if (SingletonPA.getInstance().getRequestQuotationPolicyModel().getOldSuminsure() != null) {
                oldSuminsure = SingletonPA.getInstance().getRequestQuotationPolicyModel().getOldSuminsure();
            }

            // countDay turns the effective from and to dates into a day count. The two dates also
            // appear a second time further down the argument list, and localeSend fills one slot.
            RequestQuotationSavePAModel.Policy policy = new RequestQuotationSavePAModel.Policy(SingletonPA.getInstance().getPackageSelect().getCampaignCode(),
                    SingletonPA.getInstance().getPackageSelect().getPlanPremiumCode(),
                    SingletonPA.getInstance().getPackageSelect().getPattern(),
                    SingletonPA.getInstance().getPackageSelect().getInsure(),
                    SingletonPA.getInstance().getRequestQuotationPolicyModel().getPlcEffFDate(),
                    SingletonPA.getInstance().getRequestQuotationPolicyModel().getPlcEffTDate(),
                    countDay(SingletonPA.getInstance().getRequestQuotationPolicyModel().getPlcEffFDate(), SingletonPA.getInstance().getRequestQuotationPolicyModel().getPlcEffTDate()),
                    prePre,
                    preNet,
                    preStm,
                    preTax,
                    preGrs,
                    SingletonPA.getInstance().getPackageSelect().getPremium().getDisc1(),
                    SingletonPA.getInstance().getPackageSelect().getPremium().getDisc1Amount(),
                    SingletonPA.getInstance().getPackageSelect().getPremium().getDisc2(),
                    SingletonPA.getInstance().getPackageSelect().getPremium().getDisc2Amount(),
                    SingletonPA.getInstance().getPackageSelect().getPremium().getDisc3(),
                    SingletonPA.getInstance().getPackageSelect().getPremium().getDisc3Amount(),
                    localeSend,
                    SingletonPA.getInstance().getPackageSelect().getName(),
                    SingletonPA.getInstance().getRequestQuotationPolicyModel().getPlcEffFDate(),
                    SingletonPA.getInstance().getRequestQuotationPolicyModel().getPlcEffTDate(),
                    SingletonPA.getInstance().getPackageSelect().getRenFlag(),
                    SingletonPA.getInstance().getPackageSelect().getRenStatus(),
                    SingletonPA.getInstance().getPackageSelect().getOldPolicy(),
                    oldSuminsure);


            String email = null;
            if(chkEmail.isChecked()) {
                if(!StringUtils.isBlank(edtEmail.getText().toString())){
                    email = edtEmail.getText().toString();
                }
            }

            String sms = null;
            if(chkSms.isChecked()) {
                if(!StringUtils.isBlank(edtSms.getRawText())){
                    sms = edtSms.getRawText();
                }
            }

            // Postal ticked gives "Y" and "N"; unticked gives "N" and null. The initial values are
            // overwritten in both branches.
            String deliveredAddr = "N";
            String noDeliveredAddr = "N";
            if(chkPostal.isChecked()){
                deliveredAddr = "Y";
                noDeliveredAddr = "N";
            } else {
                deliveredAddr = "N";
                noDeliveredAddr = null;
            }

            String cusType = SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusType();

            String cusPrefixCode = SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusPrefixCode();

            String cusPrefix = SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusPrefix();

            String cusName = SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusName();

            String cusSurname = SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusSurname();

            String identifyNo = SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusIdCard();

            String birthDate = SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusBirthdate();

            String cusGender = SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusSex();

            String cusEmail = SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusEmail();

            String cusPhone = SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusPhone();


            // The customer's stored identity fields go out with null in the seventh and ninth
            // slots, followed by the chosen email, SMS and the two postal flags.
            RequestQuotationSavePAModel.Customer customer = new RequestQuotationSavePAModel.Customer(cusType,
                    cusPrefixCode,
                    cusPrefix,
                    cusName,
                    cusSurname,
                    identifyNo,
                    null,
                    birthDate,
                    null,
                    cusGender,
                    cusEmail,
                    cusPhone,
                    email,
                    sms,
                    deliveredAddr,
                    noDeliveredAddr);


            // Both address entries are built only when the stored PA list is not empty: entry "1"
            // is a field-by-field copy of the stored first entry, and entry "2" comes from the
            // form or is empty. With an empty stored list the request carries no addresses, while
            // the write-back after a 200 or 202 reads index 1.
            List<RequestQuotationSavePAModel.Address> addressList = new ArrayList<>();
            if (SingletonPA.getInstance().getRequestQuotationAddrList().size() > 0) {

                String oldAddrName = SingletonPA.getInstance().getRequestQuotationAddrList().get(0).getAddrName();

                String oldAddrSurname = SingletonPA.getInstance().getRequestQuotationAddrList().get(0).getAddrSurname();

                String oldHome = SingletonPA.getInstance().getRequestQuotationAddrList().get(0).getAddrNumber();

                String oldHomeNo = SingletonPA.getInstance().getRequestQuotationAddrList().get(0).getAddrMoo();

                String oldVillage = SingletonPA.getInstance().getRequestQuotationAddrList().get(0).getAddrMoobarn();

                String oldLane = SingletonPA.getInstance().getRequestQuotationAddrList().get(0).getAddrSoi();

                String oldRoad = SingletonPA.getInstance().getRequestQuotationAddrList().get(0).getAddrRoad();

                String oldSubDistrictId = SingletonPA.getInstance().getRequestQuotationAddrList().get(0).getAddrTambolCode();

                String oldSubDistrictName = SingletonPA.getInstance().getRequestQuotationAddrList().get(0).getAddrTambol();

                String oldDistrictId = SingletonPA.getInstance().getRequestQuotationAddrList().get(0).getAddrAmphurCode();

                String oldDistrictName = SingletonPA.getInstance().getRequestQuotationAddrList().get(0).getAddrAmphur();

                String oldProvinceId = SingletonPA.getInstance().getRequestQuotationAddrList().get(0).getAddrProvinceCode();

                String oldProvinceName = SingletonPA.getInstance().getRequestQuotationAddrList().get(0).getAddrProvince();

                String oldPostcode = SingletonPA.getInstance().getRequestQuotationAddrList().get(0).getAddrZipcode();

                addressList.add(new RequestQuotationSavePAModel.Address("1",
                        oldAddrName,
                        oldAddrSurname,
                        oldHome,
                        oldHomeNo,
                        oldVillage,
                        oldLane,
                        oldRoad,
                        oldSubDistrictId,
                        oldSubDistrictName,
                        oldDistrictId,
                        oldDistrictName,
                        oldProvinceId,
                        oldProvinceName,
                        oldPostcode));

                // The same optional-field rule as FR applies: the four optional parts become null
                // when blank, and the rest is sent trimmed.
                if (chkPostal.isChecked()) {

                    String newHomeNo;

                    if (StringUtils.isBlank(edtVillageNo.getText().toString())) {
                        newHomeNo = null;
                    } else {
                        newHomeNo = edtVillageNo.getText().toString().trim();
                    }

                    String newVillage;

                    if (StringUtils.isBlank(edtVillage.getText().toString())) {
                        newVillage = null;
                    } else {
                        newVillage = edtVillage.getText().toString().trim();
                    }

                    String newLane;

                    if (StringUtils.isBlank(edtLane.getText().toString())) {
                        newLane = null;
                    } else {
                        newLane = edtLane.getText().toString().trim();
                    }

                    String newRoad;

                    if (StringUtils.isBlank(edtRoad.getText().toString())) {
                        newRoad = null;
                    } else {
                        newRoad = edtRoad.getText().toString().trim();
                    }

                    String newHome = edtHouseNo.getText().toString().trim();
                    String newSubDistrictId = subDistrictId.trim();
                    String newSubDistrictName = edtSubDistrict.getText().toString().trim();
                    String newDistrictId = districtId.trim();
                    String newDistrictName = edtDistrict.getText().toString().trim();
                    String newProvinceId = provinceId.trim();
                    String newProvinceName = edtProvince.getText().toString().trim();
                    String newPostcode = edtPostal.getText().toString().trim();

                    addressList.add(new RequestQuotationSavePAModel.Address("2",
                            null,
                            null,
                            newHome,
                            newHomeNo,
                            newVillage,
                            newLane,
                            newRoad,
                            newSubDistrictId,
                            newSubDistrictName,
                            newDistrictId,
                            newDistrictName,
                            newProvinceId,
                            newProvinceName,
                            newPostcode));

                } else {
                    // An unticked postal box still adds a type "2" entry with every other field
                    // null, so index 1 exists for the write-back after confirm.
                    addressList.add(new RequestQuotationSavePAModel.Address("2",
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null));
                }
            }

            // Coverages are sent only for packages whose pattern equals
            // Constants.getPatternYourself(); any other pattern, or a blank one, sends an empty
            // list.
            List<RequestQuotationSavePAModel.Coverage> coverageList = new ArrayList<>();
            if(SingletonPA.getInstance().getPackageSelect() != null) {
                if (!StringUtils.isBlank(SingletonPA.getInstance().getPackageSelect().getPattern())) {
                    if (SingletonPA.getInstance().getPackageSelect().getPattern().equals(Constants.getPatternYourself())) {

                        if (SingletonPA.getInstance().getCompareCoverageYourselfList().size() > 0) {

                            for (int i = 0; i < SingletonPA.getInstance().getCompareCoverageYourselfList().size(); i++) {

                                // Each numeric coverage field falls back to 0.0 when null, so no
                                // coverage slot below is sent as null.
                                Double insure = 0.0;
                                if (SingletonPA.getInstance().getCompareCoverageYourselfList().get(i).getInsure() != null) {
                                    insure = SingletonPA.getInstance().getCompareCoverageYourselfList().get(i).getInsure();
                                }

                                // discount coverages are sent as negative premiums
                                Double coverPreNet = 0.0;
                                // Example: a stored preNet of 150 on a coverage with calculate
                                // type "DISC" is sent as -150. That coverage's preNetAge is
                                // negated the same way, while any other type keeps both signs.
                                if (SingletonPA.getInstance().getCompareCoverageYourselfList().get(i).getPreNet() != null) {
                                    coverPreNet = SingletonPA.getInstance().getCompareCoverageYourselfList().get(i).getPreNet();
                                    if (!StringUtils.isBlank(SingletonPA.getInstance().getCompareCoverageYourselfList().get(i).getCalculateType())) {
                                        if (SingletonPA.getInstance().getCompareCoverageYourselfList().get(i).getCalculateType().equals("DISC")) {
                                            coverPreNet = coverPreNet * -1;
                                        }
                                    }
                                }

                                Double deduct = 0.0;
                                if (SingletonPA.getInstance().getCompareCoverageYourselfList().get(i).getDeduct() != null) {
                                    deduct = SingletonPA.getInstance().getCompareCoverageYourselfList().get(i).getDeduct();
                                }

                                Double cap = 0.0;
                                if (SingletonPA.getInstance().getCompareCoverageYourselfList().get(i).getCap() != null) {
                                    cap = SingletonPA.getInstance().getCompareCoverageYourselfList().get(i).getCap();
                                }

                                Double rateMin = 0.0;
                                if (SingletonPA.getInstance().getCompareCoverageYourselfList().get(i).getRateMin() != null) {
                                    rateMin = SingletonPA.getInstance().getCompareCoverageYourselfList().get(i).getRateMin();
                                }

                                Double rateMax = 0.0;
                                if (SingletonPA.getInstance().getCompareCoverageYourselfList().get(i).getRateMax() != null) {
                                    rateMax = SingletonPA.getInstance().getCompareCoverageYourselfList().get(i).getRateMax();
                                }

                                Double rateUse = 0.0;
                                if (SingletonPA.getInstance().getCompareCoverageYourselfList().get(i).getRateUse() != null) {
                                    rateUse = SingletonPA.getInstance().getCompareCoverageYourselfList().get(i).getRateUse();
                                }

                                Double preNetOcc = 0.0;
                                if (SingletonPA.getInstance().getCompareCoverageYourselfList().get(i).getPreNetOcc() != null) {
                                    preNetOcc = SingletonPA.getInstance().getCompareCoverageYourselfList().get(i).getPreNetOcc();
                                }


                                Double preNetAge = 0.0;
                                if (SingletonPA.getInstance().getCompareCoverageYourselfList().get(i).getPreNetAge() != null) {
                                    preNetAge = SingletonPA.getInstance().getCompareCoverageYourselfList().get(i).getPreNetAge();
                                    if (!StringUtils.isBlank(SingletonPA.getInstance().getCompareCoverageYourselfList().get(i).getCalculateType())) {
                                        if (SingletonPA.getInstance().getCompareCoverageYourselfList().get(i).getCalculateType().equals("DISC")) {
                                            preNetAge = preNetAge * -1;
                                        }
                                    }
                                }

                                // One request coverage is built per stored compare-coverage entry,
                                // in list order.
                                coverageList.add(new RequestQuotationSavePAModel.Coverage(SingletonPA.getInstance().getCompareCoverageYourselfList().get(i).getNmtCode(),
                                        SingletonPA.getInstance().getCompareCoverageYourselfList().get(i).getNoteCover(),
                                        coverPreNet,
                                        SingletonPA.getInstance().getCompareCoverageYourselfList().get(i).getCoverCode(),
                                        SingletonPA.getInstance().getCompareCoverageYourselfList().get(i).getCoverOrder(),
                                        insure,
                                        deduct,
                                        cap,
                                        rateMin,
                                        rateMax,
                                        rateUse,
                                        preNetOcc,
                                        preNetAge));

                            }
                        }
                    }
                }
            }

            // quotationNo is the PA number from prefill. As for FR, the authenticated user comes
            // from the logged-in user info, and appForm is sent as null.
            RequestQuotationSavePAModel singletonPAModel = new RequestQuotationSavePAModel();
            singletonPAModel.setQuotationNo(quotationNo);
            singletonPAModel.setProductCode(SingletonPA.getInstance().getPackageSelect().getProductCode());
            singletonPAModel.setPackageCode(SingletonPA.getInstance().getPackageSelect().getPackageCode());
            singletonPAModel.setChannel("MOBILE");
            singletonPAModel.setAuthenUser(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getUserName());
            singletonPAModel.setCustType("CUST");
            singletonPAModel.setCustomer(customer);
            singletonPAModel.setAddress(addressList);

            singletonPAModel.setPolicy(policy);
            singletonPAModel.setBenefit(benefit);
            singletonPAModel.setAppForm(null);
            singletonPAModel.setCoverage(coverageList);

            callConfirmBuyPA(singletonPAModel);
        }
    }

    /**
     * Sends the PA confirm-buy request. Results are handled as for FR, except that a 200 opens the
     * purchase order with paymentIsClose "N".
     */
    private void callConfirmBuyPA(RequestQuotationSavePAModel request) {
        layoutProgress.setVisibility(View.VISIBLE);
        // Block touches while the request is running
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseConfirmBuyPaModel> call = service.confirmBuyRenewQuotationPA(Constants.getContentType(), localeSend, request);
        Log.e("request", new Gson().toJson(request));
        call.enqueue(new Callback<ResponseConfirmBuyPaModel>() {
            @Override
            public void onResponse(Call<ResponseConfirmBuyPaModel> call, Response<ResponseConfirmBuyPaModel> response) {
                if (response.isSuccessful()) {
                    if (response.body().getResultCode().equals("200")){
                        if (RenewPurchaseOrderPAActivity.renewPurchaseOrderPAActivity != null){
                            RenewPurchaseOrderPAActivity.goToPo = true;
                            RenewPurchaseOrderPAActivity.renewPurchaseOrderPAActivity.finish();
                        }
                        // Writes entry 1 of the sent address list and the sent customer back into
                        // SingletonPA. The request must carry two address entries, which holds
                        // only when the stored list was non-empty.
                        SingletonPA.getInstance().getRequestQuotationAddrList().set(1, request.getAddress().get(1));
                        SingletonPA.getInstance().saveRequestQuotationCustomerModel(request.getCustomer());

                        // paymentIsClose is "N" here, and "Y" when the same screen opens after a
                        // 202 and the user's "ok".
                        Intent intent = new Intent(RenewPostAddrActivity.this, PurchaseOrderPAActivity.class);
                        intent.putExtra("quotationNo", quotationNo);
                        intent.putExtra("paymentIsClose", "N");
                        startActivity(intent);
                        finish();
                    }else if (response.body().getResultCode().equals("202")){
                        // On 202, the data is saved first, goToPo is set without finishing the
                        // renew screen, and the "goPoPa" choice dialog takes over while the
                        // overlay stays.
                        SingletonPA.getInstance().getRequestQuotationAddrList().set(1, request.getAddress().get(1));
                        SingletonPA.getInstance().saveRequestQuotationCustomerModel(request.getCustomer());
                        if (RenewPurchaseOrderPAActivity.renewPurchaseOrderPAActivity != null)
                            RenewPurchaseOrderPAActivity.goToPo = true;
                        openSelectChoiceDialog("goPoPa",response.body().getResultDesc());
                    } else {
                        // The same description-list fallback as FR applies: first entry if
                        // present, nothing for an empty list, code and description for a null
                        // list.
                        if (response.body().getDescription() != null) {
                            if (response.body().getDescription().size() > 0)
                                openTransactionFailDialog(response.body().getDescription().get(0).getResultDesc());
                        }else {
                            openTransactionFailDialog(getStringTransactionError(response.body().getResultCode(),response.body().getResultDesc(),0, getBaseContext()));
                        }
                        btnConfirm.setEnabled(true);
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                } else {
                    btnConfirm.setEnabled(true);
                    // For an HTTP failure, the status code is passed as text with 1.
                    openTransactionFailDialog(getStringTransactionError(String.valueOf(response.code()), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseConfirmBuyPaModel> call, Throwable t) {
                btnConfirm.setEnabled(true);
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * HI and MI confirm builds the address list, channels, customer, benefit and policy from
     * SingletonHI plus the form, then sends them without a blacklist step. Nothing is built when
     * the HI renewal detail is missing.
     */
    private void setDataConfirmHI() {
        btnConfirm.setEnabled(false);
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        if (SingletonRenew.getInstance().getResponseRenewDetailHIModel() != null) {

            List<RequestQuotationSaveHIModel.Address> addressList = new ArrayList<>();
            // receiveDocPost and postalDelivery become "Y" and "N" only when the stored list is
            // non-empty and postal is ticked; otherwise they stay "N" and null.
            String receiveDocPost = "N";
            String postalDelivery = null;
            if (SingletonHI.getInstance().getRequestQuotationAddrList().size() > 0) {
                String addrNameA1 = SingletonHI.getInstance().getRequestQuotationAddrList().get(0).getAddrName();
                String addrSurnameA1 = SingletonHI.getInstance().getRequestQuotationAddrList().get(0).getAddrSurname();
                String addrNumberA1 = SingletonHI.getInstance().getRequestQuotationAddrList().get(0).getAddrNumber();
                String addrMooA1 = SingletonHI.getInstance().getRequestQuotationAddrList().get(0).getAddrMoo();
                String addrMoobarnA1 = SingletonHI.getInstance().getRequestQuotationAddrList().get(0).getAddrMoobarn();
                String addrSoiA1 = SingletonHI.getInstance().getRequestQuotationAddrList().get(0).getAddrSoi();
                String addrRoadA1 = SingletonHI.getInstance().getRequestQuotationAddrList().get(0).getAddrRoad();
                String addrTambolCodeA1 = SingletonHI.getInstance().getRequestQuotationAddrList().get(0).getAddrTambolCode();
                String addrTambolA1 = SingletonHI.getInstance().getRequestQuotationAddrList().get(0).getAddrTambol();
                String addrAmphurCodeA1 = SingletonHI.getInstance().getRequestQuotationAddrList().get(0).getAddrAmphurCode();
                String addrAmphurA1 = SingletonHI.getInstance().getRequestQuotationAddrList().get(0).getAddrAmphur();
                String addrProvinceCodeA1 = SingletonHI.getInstance().getRequestQuotationAddrList().get(0).getAddrProvinceCode();
                String addrProvinceA1 = SingletonHI.getInstance().getRequestQuotationAddrList().get(0).getAddrProvince();
                String addrZipcodeA1 = SingletonHI.getInstance().getRequestQuotationAddrList().get(0).getAddrZipcode();
                // Entry "1" is a field-by-field copy of the stored first HI address, so the
                // customer's main address goes out unchanged.
                addressList.add(new RequestQuotationSaveHIModel.Address("1",
                        addrNameA1,
                        addrSurnameA1,
                        addrNumberA1,
                        addrMooA1,
                        addrMoobarnA1,
                        addrSoiA1,
                        addrRoadA1,
                        addrTambolCodeA1,
                        addrTambolA1,
                        addrAmphurCodeA1,
                        addrAmphurA1,
                        addrProvinceCodeA1,
                        addrProvinceA1,
                        addrZipcodeA1));

                if (chkPostal.isChecked()) {
                    receiveDocPost = "Y";
                    String addrNumberA2;
                    String addrMooA2;
                    String addrMoobarnA2;
                    String addrSoiA2;
                    String addrRoadA2;
                    String addrAmphurCodeA2;
                    String addrAmphurA2;
                    String addrTambolCodeA2;
                    String addrTambolA2;
                    String addrProvinceCodeA2;
                    String addrProvinceA2;
                    String addrZipcodeA2;

                    // region get addr2 data
                    if (!StringUtils.isBlank(edtVillageNo.getText().toString())) {
                        addrMooA2 = edtVillageNo.getText().toString().trim();
                    } else {
                        addrMooA2 = null;
                    }
                    if (!StringUtils.isBlank(edtVillage.getText().toString())) {
                        addrMoobarnA2 = edtVillage.getText().toString().trim();
                    } else {
                        addrMoobarnA2 = null;
                    }
                    if (!StringUtils.isBlank(edtLane.getText().toString())) {
                        addrSoiA2 = edtLane.getText().toString().trim();
                    } else {
                        addrSoiA2 = null;
                    }
                    if (!StringUtils.isBlank(edtRoad.getText().toString())) {
                        addrRoadA2 = edtRoad.getText().toString().trim();
                    } else {
                        addrRoadA2 = null;
                    }

                    // The house number, codes, labels and postal code are sent trimmed without a
                    // blank check, relying on checkValidate. The four optional parts above are
                    // null when blank.
                    addrNumberA2 = edtHouseNo.getText().toString().trim();
                    addrTambolCodeA2 = subDistrictId.trim();
                    addrTambolA2 = edtSubDistrict.getText().toString().trim();
                    addrAmphurCodeA2 = districtId.trim();
                    addrAmphurA2 = edtDistrict.getText().toString().trim();
                    addrProvinceCodeA2 = provinceId.trim();
                    addrProvinceA2 = edtProvince.getText().toString().trim();
                    addrZipcodeA2 = edtPostal.getText().toString().trim();
                    // endregion get addr2 data

                    postalDelivery = "N";
                    addressList.add(new RequestQuotationSaveHIModel.Address("2",
                            null,
                            null,
                            addrNumberA2,
                            addrMooA2,
                            addrMoobarnA2,
                            addrSoiA2,
                            addrRoadA2,
                            addrTambolCodeA2,
                            addrTambolA2,
                            addrAmphurCodeA2,
                            addrAmphurA2,
                            addrProvinceCodeA2,
                            addrProvinceA2,
                            addrZipcodeA2));

                } else {
                    // An unticked postal box still adds an empty type "2" entry, so index 1 exists
                    // for the write-back after confirm.
                    addressList.add(new RequestQuotationSaveHIModel.Address("2",
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null));

                }
            }

            // The && short-circuits, so a text is read only for a ticked channel; both values are
            // null otherwise.
            String email = null;
            if (chkEmail.isChecked() && !StringUtils.isBlank(edtEmail.getText().toString())) {
                email = edtEmail.getText().toString();
            }

            String sms = null;
            if (chkSms.isChecked() && !StringUtils.isBlank(edtSms.getRawText())) {
                sms = edtSms.getRawText();
            }

            // region customer
            String custType = SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusType();
            String prefixCode = SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusPrefixCode();
            String prefix = SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusPrefix();
            String name = SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusName();
            String surname = SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusSurname();
            String idCard = SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusIdCard();
            String companyName = null;
            String birthDate = SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusBirthdate();
            String occupation = SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusOccupdation();
            String occupationOther = SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusOccupdationOther();
            String gender = SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusSex();
            String createByEmail = SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusEmail();
            String customerPhone = SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusPhone();

            // The customer combines the stored HI identity fields, a null company name, the chosen
            // channels and the two postal flags.
            RequestQuotationSaveHIModel.Customer customer = new RequestQuotationSaveHIModel.Customer(custType,
                    prefixCode,
                    prefix,
                    name,
                    surname,
                    idCard,
                    companyName,
                    birthDate,
                    occupation,
                    occupationOther,
                    gender,
                    createByEmail,
                    customerPhone,
                    email,
                    sms,
                    receiveDocPost,
                    postalDelivery
            );
            // endregion customer

            // region Create Benefit
            String benType = SingletonHI.getInstance().getRequestQuotationBenefitModel().getBenType();
            // The benefit model is read without a null check, so SingletonHI must hold it before
            // confirm.
            String benPrefixCode = SingletonHI.getInstance().getRequestQuotationBenefitModel().getPrefixCode();
            String benPrefix = SingletonHI.getInstance().getRequestQuotationBenefitModel().getPrefix();
            String benName = SingletonHI.getInstance().getRequestQuotationBenefitModel().getName();
            String benSurname = SingletonHI.getInstance().getRequestQuotationBenefitModel().getSurname();
            String benRelation = SingletonHI.getInstance().getRequestQuotationBenefitModel().getRelation();
            String benRelationDesc = SingletonHI.getInstance().getRequestQuotationBenefitModel().getRelationDesc();

            RequestQuotationSaveHIModel.Benefit benefit = new RequestQuotationSaveHIModel.Benefit(
                    benType,
                    benPrefixCode,
                    benPrefix,
                    benName,
                    benSurname,
                    benRelation,
                    benRelationDesc
            );
            // endregion Create Benefit

            // region Create Policy
            Double premiumPrePre = Double.valueOf(0);
            Double premiumPreNet = Double.valueOf(0);
            Double premiumPreStm = Double.valueOf(0);
            Double premiumPreTax = Double.valueOf(0);
            Double premiumPreGrs = Double.valueOf(0);
            Double premiumDisc1 = Double.valueOf(0);
            Double premiumDisc1Amount = Double.valueOf(0);
            Double premiumDisc2 = Double.valueOf(0);
            Double premiumDisc2Amount = Double.valueOf(0);
            Double premiumDisc3 = Double.valueOf(0);
            Double premiumDisc3Amount = Double.valueOf(0);
            Double premiumDiscBmi = Double.valueOf(0);
            Double premiumDiscBmiBaht = Double.valueOf(0);
            Double premiumDiscExec = Double.valueOf(0);
            Double premiumDiscExecBaht = Double.valueOf(0);
            Double privatePreGrsDiscount = Double.valueOf(0);
            Double privatePreGrsDiscountPercent = Double.valueOf(0);
            Double privatePreGrsPaid = Double.valueOf(0);
            Double privateOldSuminsure = Double.valueOf(0);

            // Each premium and discount figure is copied when not null and otherwise stays 0, so
            // unlike the PA request, no premium slot here is sent as null.
            if (SingletonHI.getInstance().getPackageSelect().getPremium().getPrePre() != null) {
                premiumPrePre = SingletonHI.getInstance().getPackageSelect().getPremium().getPrePre();
            }
            if (SingletonHI.getInstance().getPackageSelect().getPremium().getPreNet() != null) {
                premiumPreNet = SingletonHI.getInstance().getPackageSelect().getPremium().getPreNet();
            }
            if (SingletonHI.getInstance().getPackageSelect().getPremium().getPreStm() != null) {
                premiumPreStm = SingletonHI.getInstance().getPackageSelect().getPremium().getPreStm();
            }
            if (SingletonHI.getInstance().getPackageSelect().getPremium().getPreTax() != null) {
                premiumPreTax = SingletonHI.getInstance().getPackageSelect().getPremium().getPreTax();
            }
            if (SingletonHI.getInstance().getPackageSelect().getPremium().getPreGrs() != null) {
                premiumPreGrs = SingletonHI.getInstance().getPackageSelect().getPremium().getPreGrs();
            }
            if (SingletonHI.getInstance().getPackageSelect().getPremium().getDisc1() != null) {
                premiumDisc1 = SingletonHI.getInstance().getPackageSelect().getPremium().getDisc1();
            }
            if (SingletonHI.getInstance().getPackageSelect().getPremium().getDisc1Amount() != null) {
                premiumDisc1Amount = SingletonHI.getInstance().getPackageSelect().getPremium().getDisc1Amount();
            }
            if (SingletonHI.getInstance().getPackageSelect().getPremium().getDisc2() != null) {
                premiumDisc2 = SingletonHI.getInstance().getPackageSelect().getPremium().getDisc2();
            }
            if (SingletonHI.getInstance().getPackageSelect().getPremium().getDisc2Amount() != null) {
                premiumDisc2Amount = SingletonHI.getInstance().getPackageSelect().getPremium().getDisc2Amount();
            }
            if (SingletonHI.getInstance().getPackageSelect().getPremium().getDisc3() != null) {
                premiumDisc3 = SingletonHI.getInstance().getPackageSelect().getPremium().getDisc3();
            }
            if (SingletonHI.getInstance().getPackageSelect().getPremium().getDisc3Amount() != null) {
                premiumDisc3Amount = SingletonHI.getInstance().getPackageSelect().getPremium().getDisc3Amount();
            }
            if (SingletonHI.getInstance().getPackageSelect().getPremium().getDiscBmi() != null) {
                premiumDiscBmi = SingletonHI.getInstance().getPackageSelect().getPremium().getDiscBmi();
            }
            if (SingletonHI.getInstance().getPackageSelect().getPremium().getDiscBmiBaht() != null) {
                premiumDiscBmiBaht = SingletonHI.getInstance().getPackageSelect().getPremium().getDiscBmiBaht();
            }
            if (SingletonHI.getInstance().getPackageSelect().getPremium().getDiscExec() != null) {
                premiumDiscExec = SingletonHI.getInstance().getPackageSelect().getPremium().getDiscExec();
            }
            if (SingletonHI.getInstance().getPackageSelect().getPremium().getDiscExecBaht() != null) {
                premiumDiscExecBaht = SingletonHI.getInstance().getPackageSelect().getPremium().getDiscExecBaht();
            }
            if (SingletonHI.getInstance().getPackageSelect().getPremium().getPreGrsDiscount() != null) {
                privatePreGrsDiscount = SingletonHI.getInstance().getPackageSelect().getPremium().getPreGrsDiscount();
            }
            if (SingletonHI.getInstance().getPackageSelect().getPremium().getPreGrsDiscountPercent() != null) {
                privatePreGrsDiscountPercent = SingletonHI.getInstance().getPackageSelect().getPremium().getPreGrsDiscountPercent();
            }
            if (SingletonHI.getInstance().getPackageSelect().getPremium().getPreGrsPaid() != null) {
                privatePreGrsPaid = SingletonHI.getInstance().getPackageSelect().getPremium().getPreGrsPaid();
            }

            // The promotion flag and remark become null when blank, rather than being sent as
            // blank strings.
            String promotionFlag = null;
            String promotionRemark = null;
            if (!StringUtils.isBlank(SingletonHI.getInstance().getPackageSelect().getPremium().getPromotionFlag())) {
                promotionFlag = SingletonHI.getInstance().getPackageSelect().getPremium().getPromotionFlag();
            }
            if (!StringUtils.isBlank(SingletonHI.getInstance().getPackageSelect().getPremium().getPromotionRemark())) {
                promotionRemark = SingletonHI.getInstance().getPackageSelect().getPremium().getPromotionRemark();
            }

            // renFlag is null when blank, while renStatus defaults to "N".
            String renFlag = null;
            if (!StringUtils.isBlank(SingletonHI.getInstance().getPackageSelect().getRenFlag())) {
                renFlag = SingletonHI.getInstance().getPackageSelect().getRenFlag();
            }
            String renStatus = "N";
            if (!StringUtils.isBlank(SingletonHI.getInstance().getPackageSelect().getRenStatus())) {
                renStatus = SingletonHI.getInstance().getPackageSelect().getRenStatus();
            }
            // oldPolicy is kept unless both flags are "N". Example: renFlag "N" with a blank
            // stored renStatus gives renStatus "N", so oldPolicy is cleared. renFlag "Y" keeps it,
            // and a blank renFlag never clears it.
            String oldPolicy = null;
            if (!StringUtils.isBlank(SingletonHI.getInstance().getPackageSelect().getOldPolicy())) {
                oldPolicy = SingletonHI.getInstance().getPackageSelect().getOldPolicy();

                if (!StringUtils.isBlank(renFlag) && !StringUtils.isBlank(renStatus)) {
                    if (renFlag.equals("N") && renStatus.equals("N")) {
                        oldPolicy = null;
                    }
                }
            }
            // The old sum insured defaults to 0 when not stored.
            if (SingletonHI.getInstance().getRequestQuotationPolicyModel().getOldSuminsure() != null) {
                privateOldSuminsure = SingletonHI.getInstance().getRequestQuotationPolicyModel().getOldSuminsure();
            }

            String campaignCode = SingletonHI.getInstance().getPackageSelect().getCampaignCode();
            String productName = SingletonHI.getInstance().getPackageSelect().getName();
            String planPremiumCode = SingletonHI.getInstance().getPackageSelect().getPlanPremiumCode();
            String pattern = SingletonHI.getInstance().getPackageSelect().getPattern();
            Double insure = SingletonHI.getInstance().getPackageSelect().getInsure();
            Double weight = SingletonHI.getInstance().getPackageSelect().getWeight();
            Double height = SingletonHI.getInstance().getPackageSelect().getHeight();
            Double bmi = SingletonHI.getInstance().getPackageSelect().getBmi();
            String bmiFlag = SingletonHI.getInstance().getPackageSelect().getBmiFlag();
            String exerciseFlag = SingletonHI.getInstance().getPackageSelect().getExerciseFlag();
            String planGrp1 = SingletonHI.getInstance().getPackageSelect().getPlanGrp1();
            String policyEffFDate = SingletonHI.getInstance().getRequestQuotationPolicyModel().getPlcEffFDate();
            String policyEffTDate = SingletonHI.getInstance().getRequestQuotationPolicyModel().getPlcEffTDate();

            // Coverage days come from the effective dates via countDay; the count is 0 when a date
            // does not parse.
            Integer covDays = countDay(SingletonHI.getInstance().getRequestQuotationPolicyModel().getPlcEffFDate(), SingletonHI.getInstance().getRequestQuotationPolicyModel().getPlcEffTDate());
            // The nationality slot is filled with localeSend, so it carries "TH", "EN" or null.
            String nationality = localeSend;
            String displayCode = SingletonHI.getInstance().getPackageSelect().getDisplayCode();
            // clsCode and subCls are sent as null.
            String clsCode = null;
            String subCls = null;
            String conditionCode = SingletonHI.getInstance().getPackageSelect().getConditionCode();
            String conditionFlag = SingletonHI.getInstance().getPackageSelect().getConditionFlag();

            RequestQuotationSaveHIModel.Policy policy = new RequestQuotationSaveHIModel.Policy(campaignCode,
                    productName,
                    planPremiumCode,
                    pattern,
                    insure,
                    weight,
                    height,
                    bmi,
                    bmiFlag,
                    exerciseFlag,
                    planGrp1,
                    policyEffFDate,
                    policyEffTDate,
                    covDays,
                    premiumPrePre,
                    premiumPreNet,
                    premiumPreStm,
                    premiumPreTax,
                    premiumPreGrs,
                    premiumDisc1,
                    premiumDisc1Amount,
                    premiumDisc2,
                    premiumDisc2Amount,
                    premiumDisc3,
                    premiumDisc3Amount,
                    nationality,
                    premiumDiscBmi,
                    premiumDiscBmiBaht,
                    premiumDiscExec,
                    premiumDiscExecBaht,
                    displayCode,
                    clsCode,
                    subCls,
                    conditionCode,
                    conditionFlag,
                    privatePreGrsDiscount,
                    privatePreGrsDiscountPercent,
                    privatePreGrsPaid,
                    promotionFlag,
                    promotionRemark,
                    renFlag,
                    renStatus,
                    oldPolicy,
                    privateOldSuminsure);
            // endregion Create Policy

            RequestQuotationSaveHIModel requestQuotationSaveHIModel = new RequestQuotationSaveHIModel();

            // quotationNo is the HI number from prefill; appForm and question go out as null.
            requestQuotationSaveHIModel.setQuotationNo(quotationNo);
            requestQuotationSaveHIModel.setProductCode(SingletonHI.getInstance().getPackageSelect().getProductCode());
            requestQuotationSaveHIModel.setPackageCode(SingletonHI.getInstance().getPackageSelect().getPackageCode());
            requestQuotationSaveHIModel.setChannel("MOBILE");
            requestQuotationSaveHIModel.setAuthenUser(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getUserName());
            requestQuotationSaveHIModel.setCustType("CUST");
            requestQuotationSaveHIModel.setCustomer(customer);
            requestQuotationSaveHIModel.setAddress(addressList);
            requestQuotationSaveHIModel.setPolicy(policy);
            requestQuotationSaveHIModel.setBenefit(benefit);
            requestQuotationSaveHIModel.setAppForm(null);
            requestQuotationSaveHIModel.setQuestion(null);

            callConfirmBuyHI(requestQuotationSaveHIModel);
        }
    }

    /**
     * Picks the endpoint: the renewal confirm by default, or the plain quotation confirm when the
     * policy's renFlag is "N". Results are then handled as for FR and PA, but a 200 or 202 also
     * touches the MI renew screen.
     */
    private void callConfirmBuyHI(RequestQuotationSaveHIModel requestQuotationSave) {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseConfirmBuyPaModel> call = service.confirmBuyRenewQuotationHI(Constants.getContentType(), localeSend, requestQuotationSave);
        // When the second call replaces the first, the first is never executed.
        if (requestQuotationSave.getPolicy() != null) {
            if(!StringUtils.isBlank(requestQuotationSave.getPolicy().getRenFlag())) {
                if(requestQuotationSave.getPolicy().getRenFlag().equals("N")) {
                    call = service.confirmBuyQuotationHI(Constants.getContentType(), localeSend, requestQuotationSave);
                }
            }
        }
        Gson gson = new Gson();
        // call.request() builds the HTTP request for logging without sending it.
        Log.e("requestBuy", call.request().toString());
        Log.e("requestBuy", gson.toJson(requestQuotationSave));

        call.enqueue(new Callback<ResponseConfirmBuyPaModel>() {
            @Override
            public void onResponse(Call<ResponseConfirmBuyPaModel> call, Response<ResponseConfirmBuyPaModel> response) {
                if (response.isSuccessful()) {
                    if (response.body().getResultCode().equals("200")) {
                        // On 200, both the HI and the MI renew purchase-order screens are flagged
                        // and finished when referenced, since HI and MI share this flow.
                        if (RenewPurchaseOrderHIActivity.renewPurchaseOrderHIActivity != null) {
                            RenewPurchaseOrderHIActivity.goToPo = true;
                            RenewPurchaseOrderHIActivity.renewPurchaseOrderHIActivity.finish();
                        }
                        if (RenewPurchaseOrderMIActivity.renewPurchaseOrderMIActivity != null) {
                            RenewPurchaseOrderMIActivity.goToPo = true;
                            RenewPurchaseOrderMIActivity.renewPurchaseOrderMIActivity.finish();
                        }
                        SingletonHI.getInstance();
                        // Writes entry 1 of the sent addresses and the sent customer back into
                        // SingletonHI. The request needs two address entries, which holds only
                        // when the stored list was non-empty.
                        SingletonHI.getRequestQuotationAddrList().set(1, requestQuotationSave.getAddress().get(1));
                        SingletonHI.getInstance();
                        SingletonHI.saveRequestQuotationCustomerModel(requestQuotationSave.getCustomer());
                        Intent intent = new Intent(RenewPostAddrActivity.this, PurchaseOrderHIActivity.class);
                        intent.putExtra("quotationNo",quotationNo);
                        startActivity(intent);
                        finish();
                    } else if (response.body().getResultCode().equals("202")) {
                        if (RenewPurchaseOrderHIActivity.renewPurchaseOrderHIActivity != null) {
                            RenewPurchaseOrderHIActivity.goToPo = true;
                        }
                        if (RenewPurchaseOrderMIActivity.renewPurchaseOrderMIActivity != null) {
                            RenewPurchaseOrderMIActivity.goToPo = true;
                        }
                        SingletonHI.getInstance();
                        SingletonHI.getRequestQuotationAddrList().set(1, requestQuotationSave.getAddress().get(1));
                        SingletonHI.getInstance();
                        SingletonHI.saveRequestQuotationCustomerModel(requestQuotationSave.getCustomer());
                        openSelectChoiceDialog("goPoHi", response.body().getResultDesc());
                    } else {
                        // The same description-list fallback as FR and PA applies, followed by
                        // re-enabling confirm and unlocking.
                        if (response.body().getDescription() != null) {
                            if (response.body().getDescription().size() > 0) {
                                openTransactionFailDialog(response.body().getDescription().get(0).getResultDesc());
                            }
                        } else {
                            openTransactionFailDialog(getStringTransactionError(response.body().getResultCode(), response.body().getResultDesc(), 0, getBaseContext()));
                        }
                        btnConfirm.setEnabled(true);
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                } else {
                    btnConfirm.setEnabled(true);
                    openTransactionFailDialog(getStringTransactionError(String.valueOf(response.code()), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseConfirmBuyPaModel> call, Throwable t) {
                btnConfirm.setEnabled(true);
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Shows SelectChoiceDialog with the server message and the action string under "field". That
     * string is one of those sendOnSelectChoiceListener tests as its action.
     */
    private void openSelectChoiceDialog(String field,String msg) {
        SelectChoiceDialog dialog = new SelectChoiceDialog();
        Bundle bundle = new Bundle();
        bundle.putString("field", field);
        bundle.putString("from", "activity");
        bundle.putString("msg", msg);
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "SelectChoiceDialog");
    }

    /**
     * Counts the whole days between two yyyy-MM-dd dates: the millisecond difference is divided by
     * 86,400,000 and truncated. Example: the 1st and the 31st of one month give 30. A parse
     * failure prints the stack trace and returns 0.
     */
    private int countDay(String sDate, String eDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        long days;
        try {
            Date startDate = sdf.parse(sDate);
            Date endDate = sdf.parse(eDate);
            long diff = endDate.getTime() - startDate.getTime();
            days = diff/(24 * 60 * 60 * 1000);
            return (int) days;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Opens the terms screen with the locale, a renew marker and a "from" value chosen per
     * product. Request code 10000 links the launch to onActivityResult.
     */
    private void goToTermCondition() {
        Intent intent = new Intent(this, TermAndPolicyLoginActivity.class);
        intent.putExtra("localeSend",localeSend);
        intent.putExtra("isRenew", true);
        if(!StringUtils.isBlank(productCode)) {
            switch (productCode) {
                case "HI":
                case "MI":
                    intent.putExtra("from","QuotationHIActivity");
                    break;
                case "FR":
                    intent.putExtra("from","QuotationFRActivity");
                    break;
                case "MO":
                    intent.putExtra("from","QuotationActivity");
                    break;
                case "PA":
                    SingletonPA.getInstance();
                    // For PA, the "from" value depends on whether the premium request's package
                    // code is blank, so that request model must be set.
                    if(StringUtils.isBlank(SingletonPA.getRequestCalPremiumPAModel().getPackageCode())) {
                        intent.putExtra("from","QuotationPAActivity");
                    } else {
                        intent.putExtra("from","QuotationPACovidActivity");
                    }

                    break;
                default:
                    break;
            }
        }
        startActivityForResult(intent,10000);
    }

  /**
   * MO confirm first sets the recipient fields on the shared customer model. It then builds the
   * customer, car, driver and policy from Singleton and the MO renewal detail, recomputes the
   * coverage dates, collects flagged documents, and ends in checkBlackListMO. It only disables the
   * button here; the blacklist call shows the overlay.
   */
  private void setDataConfirmMO() {
    btnConfirm.setEnabled(false);

    if (SingletonRenew.getInstance().getResponseRenewDetailMOModel() != null) {
      String start = null;

      String planFrom = null;
      String planTo = null;

      String comFrom = null;
      String comTo = null;

      // Customer
      List<ResponseRenewDetailMOModel.Address> addressList = new ArrayList<>();

      // Addresses are built only when the quotation address list is non-empty: entry "1" copies
      // its first entry, and entry "2" takes the form or is left empty.
      if (Singleton.getInstance().getQuotationAddrList().size() > 0) {
        String addrName = Singleton.getInstance().getQuotationAddrList().get(0).getAddrName();
        String addrSurName = Singleton.getInstance().getQuotationAddrList().get(0).getAddrSurname();

        String addrNo = Singleton.getInstance().getQuotationAddrList().get(0).getAddrNumber();
        String addrVillageNo = Singleton.getInstance().getQuotationAddrList().get(0).getAddrMoo();
        String addrVillage = Singleton.getInstance().getQuotationAddrList().get(0).getAddrMoobarn();
        String addrLane = Singleton.getInstance().getQuotationAddrList().get(0).getAddrSoi();
        String addrRoad = Singleton.getInstance().getQuotationAddrList().get(0).getAddrRoad();
        String addrSubDistrict = Singleton.getInstance().getQuotationAddrList().get(0).getAddrTambolCode();
        String addrSubDistrictName = Singleton.getInstance().getQuotationAddrList().get(0).getAddrTambol();
        String addrDistrict = Singleton.getInstance().getQuotationAddrList().get(0).getAddrAmphurCode();
        String addrDistrictName = Singleton.getInstance().getQuotationAddrList().get(0).getAddrAmphur();
        String addrProvince = Singleton.getInstance().getQuotationAddrList().get(0).getAddrProvinceCode();
        String addrProvinceName = Singleton.getInstance().getQuotationAddrList().get(0).getAddrProvince();
        String addrPostcode = Singleton.getInstance().getQuotationAddrList().get(0).getAddrZipcode();

        addressList.add(new ResponseRenewDetailMOModel.Address(
                "1",
                addrName,
                addrSurName,
                addrNo,
                addrVillageNo,
                addrVillage,
                addrLane,
                addrRoad,
                addrSubDistrict,
                addrSubDistrictName,
                addrDistrict,
                addrDistrictName,
                addrProvince,
                addrProvinceName,
                addrPostcode));

        if (chkPostal.isChecked()) { // chkPostal checked

          // The four optional parts become null when blank; the rest below is sent trimmed.
          String address2VillageNo = !StringUtils.isBlank(edtVillageNo.getText().toString()) ? edtVillageNo.getText().toString().trim() : null;
          String address2Village = !StringUtils.isBlank(edtVillage.getText().toString()) ? edtVillage.getText().toString().trim() : null;
          String address2Lane = !StringUtils.isBlank(edtLane.getText().toString()) ? edtLane.getText().toString().trim() : null;
          String address2Road = !StringUtils.isBlank(edtRoad.getText().toString()) ? edtRoad.getText().toString().trim() : null;

          String address2No = edtHouseNo.getText().toString().trim();
          String address2SubDistrict = this.subDistrictId.trim();
          String address2SubDistrictName = edtSubDistrict.getText().toString().trim();
          String address2District = this.districtId.trim();
          String address2DistrictName = edtDistrict.getText().toString().trim();
          String address2Province = this.provinceId.trim();
          String address2ProvinceName = edtProvince.getText().toString().trim();
          String address2Postcode = edtPostal.getText().toString().trim();

          // Besides entry 2, a ticked postal box writes recipient address "Y" and current-address
          // flag "N" into the shared Singleton customer model, and an unticked one writes "N" and
          // null. These values stay on that shared model after this screen.
          addressList.add(new ResponseRenewDetailMOModel.Address(
                  "2",
                  null,
                  null,
                  address2No,
                  address2VillageNo,
                  address2Village,
                  address2Lane,
                  address2Road,
                  address2SubDistrict,
                  address2SubDistrictName,
                  address2District,
                  address2DistrictName,
                  address2Province,
                  address2ProvinceName,
                  address2Postcode));

          // Address Checked
          Singleton.getInstance().getQuotationCustomerModel().setRecipientAddress("Y");
          Singleton.getInstance().getQuotationCustomerModel().setCusCurrentaddrFlag("N"); // checked flag
        } else {
          addressList.add(new ResponseRenewDetailMOModel.Address(
                  "2",
                  null,
                  null,
                  null,
                  null,
                  null,
                  null,
                  null,
                  null,
                  null,
                  null,
                  null,
                  null,
                  null,
                  null));

          // Address UnChecked
          Singleton.getInstance().getQuotationCustomerModel().setRecipientAddress("N");
          Singleton.getInstance().getQuotationCustomerModel().setCusCurrentaddrFlag(null);
        }
      }

      // When ticked, the raw SMS digits become the recipient phone, with no blank check, unlike
      // the other builders; unticked sets null. Email follows the same rule below.
      if (chkSms.isChecked()) {
        Singleton.getInstance().getQuotationCustomerModel().setRecipientPhone(edtSms.getRawText());
      } else {
        Singleton.getInstance().getQuotationCustomerModel().setRecipientPhone(null);
      }

      if (chkEmail.isChecked()) {
        Singleton.getInstance().getQuotationCustomerModel().setRecipientEmail(edtEmail.getText().toString());
      } else {
        Singleton.getInstance().getQuotationCustomerModel().setRecipientEmail(null);
      }

      // The customer is built from the shared model after the recipient fields above were set, so
      // those setters must stay before this constructor.
      ResponseRenewDetailMOModel.Customer mCustomer = new ResponseRenewDetailMOModel.Customer(
              Singleton.getInstance().getQuotationCustomerModel().getCusType(),
              Singleton.getInstance().getQuotationCustomerModel().getCusPrefixCode(),
              Singleton.getInstance().getQuotationCustomerModel().getCusPrefix(),
              Singleton.getInstance().getQuotationCustomerModel().getCusName(),
              Singleton.getInstance().getQuotationCustomerModel().getCusSurname(),
              Singleton.getInstance().getQuotationCustomerModel().getCusIdCard(),
              Singleton.getInstance().getQuotationCustomerModel().getCusIdCardFlag(),
              Singleton.getInstance().getQuotationCustomerModel().getCusBirthdate(),
              Singleton.getInstance().getQuotationCustomerModel().getCusOccupdation(),
              Singleton.getInstance().getQuotationCustomerModel().getCusSex(),
              Singleton.getInstance().getQuotationCustomerModel().getCusEmail(),
              Singleton.getInstance().getQuotationCustomerModel().getCusPhone(),
              Singleton.getInstance().getQuotationCustomerModel().getRecipientEmail(),
              Singleton.getInstance().getQuotationCustomerModel().getRecipientPhone(),
              Singleton.getInstance().getQuotationCustomerModel().getRecipientAddress(),
              Singleton.getInstance().getQuotationCustomerModel().getCusCurrentaddrFlag()
      );

      // Car
      ResponseRenewDetailMOModel.Car mCar = new ResponseRenewDetailMOModel.Car(
              Singleton.getInstance().getQuotationCarModel().getCarBrand(),
              Singleton.getInstance().getQuotationCarModel().getCarModel(),
              Singleton.getInstance().getQuotationCarModel().getCarSubModel(),
              Singleton.getInstance().getQuotationCarModel().getCarBody(),
              Singleton.getInstance().getQuotationCarModel().getCarYear(),
              Singleton.getInstance().getQuotationCarModel().getCarProvinceCode(),
              Singleton.getInstance().getQuotationCarModel().getCarProvince(),
              Singleton.getInstance().getQuotationCarModel().getCarLicense(),
              Singleton.getInstance().getQuotationCarModel().getCarCc(),
              Singleton.getInstance().getQuotationCarModel().getCarSeat(),
              Singleton.getInstance().getQuotationCarModel().getCarWeight(),
              Singleton.getInstance().getQuotationCarModel().getCarChassis(),
              Singleton.getInstance().getQuotationCarModel().getCarEngine(),
              Singleton.getInstance().getQuotationCarModel().getCarMile(),
              Singleton.getInstance().getQuotationCarModel().getCarAmd(),
              Singleton.getInstance().getQuotationCarModel().getCarBrandCode(),
              Singleton.getInstance().getQuotationCarModel().getCarModelCode(),
              Singleton.getInstance().getQuotationCarModel().getCarSubModelCode(),
              Singleton.getInstance().getQuotationCarModel().getCarRegisterYear(),
              Singleton.getInstance().getQuotationCarModel().getCarGroup(),
              Singleton.getInstance().getQuotationCarModel().getCctv(),
              Singleton.getInstance().getQuotationCarModel().getTypeCarInspect(),
              Singleton.getInstance().getQuotationCarModel().getIsRedLicense(),
              Singleton.getInstance().getQuotationCarModel().getCarColorCode());

      // Driver
      ResponseRenewDetailMOModel.Driver mDriver = new ResponseRenewDetailMOModel.Driver(
              SingletonRenew.getInstance().getResponseRenewDetailMOModel().getDriver().getDrv1Status(),
              SingletonRenew.getInstance().getResponseRenewDetailMOModel().getDriver().getDrv1PrefixCode(),
              SingletonRenew.getInstance().getResponseRenewDetailMOModel().getDriver().getDrv1Prefix(),
              SingletonRenew.getInstance().getResponseRenewDetailMOModel().getDriver().getDrv1Name(),
              SingletonRenew.getInstance().getResponseRenewDetailMOModel().getDriver().getDrv1Surname(),
              SingletonRenew.getInstance().getResponseRenewDetailMOModel().getDriver().getDrv1idcard(),
              SingletonRenew.getInstance().getResponseRenewDetailMOModel().getDriver().getDrv1idcardFlag(),
              SingletonRenew.getInstance().getResponseRenewDetailMOModel().getDriver().getDrv1Birthdate(),
              SingletonRenew.getInstance().getResponseRenewDetailMOModel().getDriver().getDrv1License(),
              SingletonRenew.getInstance().getResponseRenewDetailMOModel().getDriver().getDrv2Status(),
              SingletonRenew.getInstance().getResponseRenewDetailMOModel().getDriver().getDrv2PrefixCode(),
              SingletonRenew.getInstance().getResponseRenewDetailMOModel().getDriver().getDrv2Prefix(),
              SingletonRenew.getInstance().getResponseRenewDetailMOModel().getDriver().getDrv2Name(),
              SingletonRenew.getInstance().getResponseRenewDetailMOModel().getDriver().getDrv2Surname(),
              SingletonRenew.getInstance().getResponseRenewDetailMOModel().getDriver().getDrv2idcard(),
              SingletonRenew.getInstance().getResponseRenewDetailMOModel().getDriver().getDrv2idcardFlag(),
              SingletonRenew.getInstance().getResponseRenewDetailMOModel().getDriver().getDrv2Birthdate(),
              SingletonRenew.getInstance().getResponseRenewDetailMOModel().getDriver().getDrv2License()
      );

      // Policy
      ResponseRenewDetailMOModel.Policy mPolicy = new ResponseRenewDetailMOModel.Policy(
              Singleton.getInstance().getQuotationPolicyModel().getCampaignCode(),
              Singleton.getInstance().getPackageSelect().getName(),
              Singleton.getInstance().getQuotationPolicyModel().getMotype(),
              Singleton.getInstance().getQuotationPolicyModel().getPlcEffFDate(),
              Singleton.getInstance().getQuotationPolicyModel().getPlcEffTDate(),
              Singleton.getInstance().getQuotationPolicyModel().getPlcCarCode(),
              Singleton.getInstance().getQuotationPolicyModel().getPlcDealer(),
              Singleton.getInstance().getQuotationPolicyModel().getPlcSuminsure(),
              Singleton.getInstance().getQuotationPolicyModel().getPlcDeduct(),
              Singleton.getInstance().getQuotationPolicyModel().getPlcFt(),
              Singleton.getInstance().getQuotationPolicyModel().getPlcDiscfleet(),
              Singleton.getInstance().getQuotationPolicyModel().getPlcDiscexp(),
              Singleton.getInstance().getQuotationPolicyModel().getNcbFlag(),
              Singleton.getInstance().getQuotationPolicyModel().getPlcDisother(),
              Singleton.getInstance().getQuotationPolicyModel().getPlcPromotion(),
              Singleton.getInstance().getQuotationPolicyModel().getPlcPreNet(),
              Singleton.getInstance().getQuotationPolicyModel().getPlcPreStm(),
              Singleton.getInstance().getQuotationPolicyModel().getPlcPreTax(),
              Singleton.getInstance().getQuotationPolicyModel().getPlcPreGrs(),
              Singleton.getInstance().getQuotationPolicyModel().getPlcParrd(),
              Singleton.getInstance().getQuotationPolicyModel().getComPreNet(),
              Singleton.getInstance().getQuotationPolicyModel().getComPreStm(),
              Singleton.getInstance().getQuotationPolicyModel().getComPreTax(),
              Singleton.getInstance().getQuotationPolicyModel().getComPreGrs(),
              Singleton.getInstance().getQuotationPolicyModel().getPlcDriverFlag(),
              Singleton.getInstance().getQuotationPolicyModel().getComCarCode(),
              Singleton.getInstance().getQuotationPolicyModel().getComEffTDate(),
              Singleton.getInstance().getQuotationPolicyModel().getComEffFDate(),
              Singleton.getInstance().getQuotationPolicyModel().getPremium(),
              Singleton.getInstance().getQuotationPolicyModel().getDiscPercent(),
              Singleton.getInstance().getQuotationPolicyModel().getDiscAmount(),
              Singleton.getInstance().getQuotationPolicyModel().getDiscExpAmount(),
              Singleton.getInstance().getQuotationPolicyModel().getDisc1(),
              Singleton.getInstance().getQuotationPolicyModel().getDisc1Amount(),
              Singleton.getInstance().getQuotationPolicyModel().getDisc2(),
              Singleton.getInstance().getQuotationPolicyModel().getDisc2Amount(),
              Singleton.getInstance().getQuotationPolicyModel().getDisc3(),
              Singleton.getInstance().getQuotationPolicyModel().getDisc3Amount(),
              Singleton.getInstance().getQuotationPolicyModel().getNcb(),
              Singleton.getInstance().getQuotationPolicyModel().getIsShortTerm(),
              Singleton.getInstance().getQuotationPolicyModel().getMonth(),
              Singleton.getInstance().getQuotationPolicyModel().getCalNoClaimBonusWs(),
              Singleton.getInstance().getQuotationPolicyModel().getPaCnam(),
              Singleton.getInstance().getQuotationPolicyModel().getPaPre(),
              Singleton.getInstance().getQuotationPolicyModel().getPaName(),
              Singleton.getInstance().getQuotationPolicyModel().getPaLastname(),
              Singleton.getInstance().getQuotationPolicyModel().getPaRelationshipCod(),
              Singleton.getInstance().getQuotationPolicyModel().getPaC83(),
              Singleton.getInstance().getQuotationPolicyModel().getPaBenefitPName(),
              Singleton.getInstance().getQuotationPolicyModel().getPaBenefitFName(),
              Singleton.getInstance().getQuotationPolicyModel().getPaBenefitLName(),
              null,
              SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicyNo(),
              SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getAgentCode(),
              SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getRenStatus(),
              SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getCustomerType(),
              SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getCampaignType(),
              SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getComPaFlag(),
              SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getOldExpiryDate()
      );

      // A non-blank access token means a logged-in user: the user name and "CUST" are sent.
      // Otherwise the stored guest number and "GUEST" are sent.
      String guestNo = null;
      String cusType = null;
      if (!StringUtils.isBlank(accessToken)) {
        guestNo = Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getUserName(); // Login
        cusType = "CUST";
      } else {
        guestNo = sharedPreferences.getString(getString(R.string.guest_no), ""); // Guest
        cusType = "GUEST";
      }

      // Muf is built from the premium request only when the renewal policy's campaign code is
      // "MUF"; otherwise it is null.
      ResponseRenewDetailMOModel.Muf mMuf = null;
      if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy() != null) {
        if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getCampaignCode())) {
          if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getCampaignCode().equals("MUF")) {
            mMuf = new ResponseRenewDetailMOModel.Muf(
                    Singleton.getInstance().getRequestCalPremiumModel().getDealer(),
                    Singleton.getInstance().getRequestCalPremiumModel().getMile(),
                    Singleton.getInstance().getRequestCalPremiumModel().getHomeOwner(),
                    Singleton.getInstance().getRequestCalPremiumModel().getHasChild(),
                    // Occupation
                    Singleton.getInstance().getRequestCalPremiumModel().getJob(),
                    Singleton.getInstance().getRequestCalPremiumModel().getDrivecardOwner(),
                    Singleton.getInstance().getRequestCalPremiumModel().getGrade(),
                    Singleton.getInstance().getRequestCalPremiumModel().getGender(),
                    Singleton.getInstance().getRequestCalPremiumModel().getBirthdate(),
                    Singleton.getInstance().getRequestCalPremiumModel().getAge(),
                    Singleton.getInstance().getRequestCalPremiumModel().getJobName()
            );
          }
        }
      }

      // Combines the quotation number, the renewal identifiers, channel "MOBILE", the user and
      // type, and the objects built above into the request kept in cfbMoModel.
      cfbMoModel = new ResponseRenewDetailMOModel.ResultData(
              this.quotationNo,
              SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicyNo(),
              SingletonRenew.getInstance().getResponseRenewDetailMOModel().getProductCode(),
              SingletonRenew.getInstance().getResponseRenewDetailMOModel().getProductDesc(),
              SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPackageCode(),
              SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPackageDesc(),
              SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCampaignName(),
              "MOBILE",
              guestNo,
              cusType,
              SingletonRenew.getInstance().getResponseRenewDetailMOModel().getContractNo(),
              SingletonRenew.getInstance().getResponseRenewDetailMOModel().getChangeCampaignFlag(),
              mCustomer,
              addressList,
              mCar,
              mPolicy,
              SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCover(),
              mDriver,
              SingletonRenew.getInstance().getResponseRenewDetailMOModel().getBenefit(),
              mMuf,
              SingletonRenew.getInstance().getResponseRenewDetailMOModel().getHiPolicy()
      );

      // Works out the four coverage dates. When the start date is not at least one day after
      // today, cover is moved to start today; otherwise the stored dates are kept. A missing
      // policy or a blank campaign code makes all four null.
      if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy() != null) {
        if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getCampaignCode())) {
          if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getCampaignCode().equals("MOC")) {
            // Campaign "MOC" takes its start from comEffFDate; any other campaign uses
            // plcEffFDate.
            start = SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getComEffFDate();
          } else {
            start = SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getPlcEffFDate();
          }

          // Start date failed validation: coverage is counted from today
          if (!checkValidateCoverageDate(start)) {
            // For MOC with a start that is not in the future, compulsory cover runs from today to
            // the same day 12 months on, via Calendar.add, and the plan dates stay null.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getCampaignCode().equals("MOC")) {
              comFrom = sdf.format(new Date(System.currentTimeMillis()));
              Calendar mCalendar = Calendar.getInstance();
              try {
                mCalendar.setTime(sdf.parse(comFrom));
                mCalendar.add(Calendar.MONTH, 12);
              } catch (ParseException e) {
                e.printStackTrace();
              }
              comTo = sdf.format(mCalendar.getTime());
            } else {
              // For other campaigns, plan cover starts today and keeps the stored plan length in
              // months. Example: a stored plan spanning 12 months gives today plus 12 months.
              int monthDiff = getMonthDiff(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getPlcEffFDate(), SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getPlcEffTDate());
              planFrom = sdf.format(new Date(System.currentTimeMillis()));
              Calendar mCalendar = Calendar.getInstance();
              try {
                mCalendar.setTime(sdf.parse(planFrom));
                mCalendar.add(Calendar.MONTH, monthDiff);
              } catch (ParseException e) {
                e.printStackTrace();
              }
              planTo = sdf.format(mCalendar.getTime());
              // With PlcParrd "Y", compulsory cover from today to 12 months on is added alongside
              // the plan dates.
              if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getPlcParrd())) {
                if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getPlcParrd().equals("Y")) {
                  Calendar mCalendar2 = Calendar.getInstance();
                  try {
                    mCalendar2.setTime(sdf.parse(planFrom));
                    mCalendar2.add(Calendar.MONTH, 12);
                  } catch (ParseException e) {
                    e.printStackTrace();
                  }
                  comTo = sdf.format(mCalendar2.getTime());
                  comFrom = planFrom;
                }
              }
            }
          } else {
            // When the start is in the future, MOC keeps the stored compulsory dates with the plan
            // dates null. Other campaigns keep the stored plan dates and copy them to compulsory
            // when PlcParrd is "Y".
            if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getCampaignCode().equals("MOC")) {
              comFrom = SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getComEffFDate();
              comTo = SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getComEffTDate();
              planFrom = null;
              planTo = null;
            } else {
              planFrom = SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getPlcEffFDate();
              planTo = SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getPlcEffTDate();
              comTo = null;
              comFrom = null;
              if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getPlcParrd())) {
                if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getPlcParrd().equals("Y")) {
                  comTo = planTo;
                  comFrom = planFrom;
                }
              }
            }
          }
        } else {
          // With a blank campaign code, no window can be chosen, so every date is null.
          planFrom = null;
          planTo = null;
          comTo = null;
          comFrom = null;
        }
      } else {
        planFrom = null;
        planTo = null;
        comTo = null;
        comFrom = null;
      }

      // The four results overwrite the dates the policy took from the Singleton quotation policy
      // when it was built.
      cfbMoModel.getPolicy().setPlcEffFDate(planFrom);
      cfbMoModel.getPolicy().setPlcEffTDate(planTo);
      cfbMoModel.getPolicy().setComEffFDate(comFrom);
      cfbMoModel.getPolicy().setComEffTDate(comTo);


      // Only documents whose flag matches "Y" exactly are kept. The filtered list is saved back to
      // Singleton as the quotation's document save list.
      docAttachList = new ArrayList<>();
      // Doc Attach
      if (Singleton.getInstance().getQuotationDocPolicyList().size() > 0) {
        for (int i = 0; i < Singleton.getInstance().getQuotationDocPolicyList().size(); i++) {
          if (Singleton.getInstance().getQuotationDocPolicyList().get(i).getFlag().matches("Y")) {
            docAttachList.add(Singleton.getInstance().getQuotationDocPolicyList().get(i));
          }
        }
      }
      Singleton.getInstance().saveQuotationDocPolicySaveList(docAttachList);

      Log.e("confirmBuy", new Gson().toJson(cfbMoModel));

      // cfbMoModel is complete at this point; the blacklist callback or onActivityResult sends it.
      checkBlackListMO();
    }
  }

    /**
     * Checks the shared customer's name, surname and id card against the blacklist for the MO
     * quotation. On "02" it goes either to the upload screen or straight to confirm; any other
     * result shows an error, re-enables confirm and unlocks.
     */
    private void checkBlackListMO(){
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseResultModel> call = service.checkBlackList(localeSend, quotationNo, Singleton.getInstance().getQuotationCustomerModel().getCusName(), Singleton.getInstance().getQuotationCustomerModel().getCusSurname(), Singleton.getInstance().getQuotationCustomerModel().getCusIdCard());
        call.enqueue(new Callback<ResponseResultModel>() {
            @Override
            public void onResponse(@NonNull Call<ResponseResultModel> call, @NonNull Response<ResponseResultModel> response) {
                if (response.isSuccessful()) {
                    if (response.body().getResultCode().matches("02")) {
                        // With flagged documents, the upload screen opens under request code 9000
                        // and the overlay stays up; onActivityResult sends cfbMoModel when that
                        // screen returns with data.
                        if (docAttachList.size() > 0) {
                            Intent intent = new Intent(RenewPostAddrActivity.this, UploadDocAttachActivity.class);
                            intent.putExtra("quotationNo", quotationNo);
                            intent.putExtra("action", "");
                            startActivityForResult(intent, 9000);
                        } else {
                            callConfirmBuyMO(cfbMoModel);
                        }
                    } else {
                        btnConfirm.setEnabled(true);
                        openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.body().getResultCode(), response.body().getResultDesc(), 0,getBaseContext()));
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                } else {
                    btnConfirm.setEnabled(true);
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1,getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseResultModel> call, @NonNull Throwable t) {
                btnConfirm.setEnabled(true);
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 0,getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Sends the MO renew confirm. Only "200" counts as success; MO has no 202 branch, so any other
     * code is shown as an error.
     */
    private void callConfirmBuyMO(ResponseRenewDetailMOModel.ResultData cfbMo){
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseResultModel> call = service.requestConfirmBuyRenew(Constants.getContentType(),localeSend,cfbMo);
        Log.e("request", call.request().toString());
        call.enqueue(new Callback<ResponseResultModel>() {
            @Override
            public void onResponse(@NonNull Call<ResponseResultModel> call, @NonNull Response<ResponseResultModel> response) {
                if(response.isSuccessful()){
                    if (response.body().getResultCode().equals("200")) {
                        // goToPo is set even when no MO renew screen is referenced; that screen is
                        // finished only when its reference is set.
                        RenewPurchaseOrderMOActivity.goToPo=true;
                        if(RenewPurchaseOrderMOActivity.renewPurchaseOrderMOActivity!=null){
                            RenewPurchaseOrderMOActivity.renewPurchaseOrderMOActivity.finish();
                        }
                        Intent intent = new Intent(RenewPostAddrActivity.this, PurchaseOrderActivity.class);
                        intent.putExtra("quotationNo", quotationNo);
                        startActivity(intent);
                        finish();
                    } else {
                        btnConfirm.setEnabled(true);
                        openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.body().getResultCode(), response.body().getResultDesc(), 0,getBaseContext()));
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }else{
                    btnConfirm.setEnabled(true);
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1,getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseResultModel> call, @NonNull Throwable t) {
                btnConfirm.setEnabled(true);
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2,getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Counts the months between two yyyy-MM-dd dates from year and month alone, ignoring days.
     * Example: a start in November and an end in February of the next year give (1 × 12) + (1 −
     * 10) = 3, since Calendar months are zero-based. A parse failure returns 12.
     */
    private int getMonthDiff(String stratDate,String endDate){

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal1 = new GregorianCalendar();
        Calendar cal2 = new GregorianCalendar();
        try {
            cal1.setTime(format.parse(stratDate));
            cal2.setTime(format.parse(endDate));
            // Only the month fields are compared, so the 30th of one month and the 1st of the next
            // count as one month.
            int monthbetween = cal2.get(Calendar.MONTH) - cal1.get(Calendar.MONTH);

            int year = cal2.get(Calendar.YEAR) - cal1.get(Calendar.YEAR);
            return ((year * 12) + monthbetween);
        } catch (ParseException e) {
            e.printStackTrace();
            return 12;
        }
    }

    /**
     * Tells whether the given date is at least one whole day after today. Examples: tomorrow gives
     * 1 and true, today gives 0 and false, yesterday gives -1 and false. A parse failure returns
     * false, which the MO path treats like a past start.
     */
    private boolean checkValidateCoverageDate(String dateEnd){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Today is formatted and parsed back so that both dates sit at midnight and the difference
        // counts whole days.
        String today = format.format(Calendar.getInstance().getTime());
        try {
            Date dateToday = format.parse(today);
            Date dateEndPolicy = format.parse(dateEnd);
            long diff = dateEndPolicy.getTime() - dateToday.getTime();
            int diffDays = (int) (diff / (24*60*60*1000));
            // Zero or negative day differences count as not valid.
            if (diffDays <= 0) {
                return false;
            } else {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Checks in this order: at least one channel ticked, the email if its section is visible, the
     * SMS number if its section is visible, and the postal fields if postal is ticked. The first
     * failure shows its message and returns false.
     */
    private boolean checkValidate(){

        if (!chkEmail.isChecked() &&
                !chkSms.isChecked() &&
                !chkPostal.isChecked()) {
            openTransactionFailDialog(getResources().getString(R.string.please_choose_type_to_send_policy));
            return false;
        }else{
            // The email is required because its section is visible, not because the box is ticked;
            // a non-blank value must also match Patterns.EMAIL_ADDRESS.
            if (emailContent.getVisibility() == View.VISIBLE){
                if (StringUtils.isBlank(edtEmail.getText().toString())){
                    openTransactionFailDialog(getResources().getString(R.string.required_email));
                    return false;
                }else{
                    if (!Patterns.EMAIL_ADDRESS.matcher(edtEmail.getText()).matches()) {
                        openTransactionFailDialog(getResources().getString(R.string.pattern_email_false));
                        return false;
                    }
                }
            }
            // The raw SMS digits must be exactly ten characters and start with "0". Example: ten
            // digits starting with 0 pass, nine digits fail on length, and ten digits starting
            // with 9 fail on the first-character test.
            if (smsContent.getVisibility() == View.VISIBLE){
                if (StringUtils.isBlank(edtSms.getRawText().toString())){
                    openTransactionFailDialog(getResources().getString(R.string.required_phone));
                    return false;
                }else{
                    // Because the length is checked first, substring(0,1) below always has a
                    // character to read.
                    if (edtSms.getRawText().toString().length() != 10 ) {
                        openTransactionFailDialog(getResources().getString(R.string.phone_incorrect));
                        return false;
                    }

                    if (!edtSms.getRawText().toString().substring(0,1).equals("0")){
                        openTransactionFailDialog(getResources().getString(R.string.phone_incorrect));
                        return false;
                    }
                }
            }

            // With postal ticked, the house number and the three location labels are required,
            // while village number, village, lane and road stay optional. Only labels are tested,
            // not the id fields.
            if (chkPostal.isChecked()){
                if (StringUtils.isBlank(edtHouseNo.getText().toString())){
                    openTransactionFailDialog(getResources().getString(R.string.required_house_no));
                    return false;
                }
                if (StringUtils.isBlank(edtProvince.getText().toString())){
                    openTransactionFailDialog(getResources().getString(R.string.required_province));
                    return false;
                }
                if (StringUtils.isBlank(edtDistrict.getText().toString())){
                    openTransactionFailDialog(getResources().getString(R.string.required_district));
                    return false;
                }
                if (StringUtils.isBlank(edtSubDistrict.getText().toString())){
                    openTransactionFailDialog(getResources().getString(R.string.required_sub_district));
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Runs after the click has toggled the box. Ticking email unticks SMS and hides its section
     * directly, because setChecked does not run selectSms. Unticking hides only the email section,
     * and secondContent is hidden only when neither postal nor SMS is ticked.
     */
    private void selectEmail(){
        if(chkEmail.isChecked()){
            secondContent.setVisibility(View.VISIBLE);
            chkSms.setChecked(false);
            emailContent.setVisibility(View.VISIBLE);
            smsContent.setVisibility(View.GONE);
        }else{
            emailContent.setVisibility(View.GONE);
            if(chkPostal.isChecked()){
                secondContent.setVisibility(View.VISIBLE);
            }else{
                if(!chkSms.isChecked()){
                    secondContent.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * This mirrors selectEmail with the roles swapped: ticking SMS unticks email, and
     * secondContent is hidden only when no channel is left.
     */
    private void selectSms(){
        if(chkSms.isChecked()){
            secondContent.setVisibility(View.VISIBLE);
            chkEmail.setChecked(false);
            emailContent.setVisibility(View.GONE);
            smsContent.setVisibility(View.VISIBLE);
        }else{
            smsContent.setVisibility(View.GONE);
            if(chkPostal.isChecked()){
                secondContent.setVisibility(View.VISIBLE);
            }else{
                if(!chkEmail.isChecked()){
                    secondContent.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Also called from the MO prefill after a forced tick. Unticking postal hides the address
     * section but keeps the entered values and ids, which the builders then skip because the box
     * is unticked.
     */
    private void selectPostal(){
        if(chkPostal.isChecked()){
            secondContent.setVisibility(View.VISIBLE);
            addrContent.setVisibility(View.VISIBLE);
        }else{
            addrContent.setVisibility(View.GONE);
            if(!chkEmail.isChecked() && !chkSms.isChecked()){
                secondContent.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens the selection sheet with the list under "dao" and the field type.
     * sendOnSelectProvinceListener branches on the same "province" and "district" strings.
     */
    private void openBottomSheet(ArrayList<ResponsePrefixModel> list, String type){
        BottomSheetProvinceDialogFragment dialogFragment = new BottomSheetProvinceDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("field", type);
        bundle.putString("from", "activity");
        bundle.putSerializable("dao",list);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(getSupportFragmentManager(), "BottomSheetProvinceDialogFragment");
    }

    /**
     * This is the sub-district variant, taking ResponseSubDistrictModel entries;
     * sendOnSelectSubDistrictListener matches the "subDistrict" type.
     */
    private void openDistrictBottomSheet(ArrayList<ResponseSubDistrictModel> list, String type){
        BottomSheetProvinceDialogFragment dialogFragment = new BottomSheetProvinceDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("field", type);
        bundle.putString("from", "activity");
        bundle.putSerializable("dao",list);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(getSupportFragmentManager(), "BottomSheetProvinceDialogFragment");
    }

    /**
     * Treats the keyboard as open when the hidden strip below the visible frame is more than 15%
     * of the root view's height. Example: with a root height of 2000, a frame bottom of 1900
     * leaves 100, at most 300, so the buttons show; a bottom of 1200 leaves 800, so they hide.
     */
    private void initDetectKeyboard() {
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int screenHeight = rootView.getRootView().getHeight();

                // r.bottom is the position above soft keypad or device button.
                // if keypad is shown, the r.bottom is smaller than that before.
                int keypadHeight = screenHeight - r.bottom;

                contentBtn.setVisibility(View.VISIBLE);
                // Only the last visibility set in this callback takes effect, so the earlier
                // VISIBLE call is overridden when the keyboard is open.
                if (keypadHeight <= screenHeight * 0.15) {
                    contentBtn.setVisibility(View.VISIBLE);
                } else {
                    contentBtn.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Province selection stores the code and label, clears every lower level (labels, ids, OIC
     * codes and postal code) and loads the new province's districts. District selection stores its
     * code and OIC codes, clears the sub-district and postal code, and loads sub-districts.
     */
    @Override
    public void sendOnSelectProvinceListener(String stringResult, String id, String prvOic, String ampOic, String type, String ampResidentCode) {
        if(type.equals("province")){

            provinceId = id.trim();
            edtProvince.setText(stringResult.trim());

            // Lower levels are cleared because a district or sub-district from the previous
            // province would no longer belong to the chosen one.
            edtDistrict.setText("");
            edtDistrict.setEnabled(true);
            edtSubDistrict.setText("");
            edtPostal.setText("");

            districtId = "";
            subDistrictId = "";
            districtPrvOic="";
            districtAmpOic="";

            // districtId was just cleared, so loadDistrictsData only stores the list and does not
            // try to match a prefilled district.
            loadDistrictsData(provinceId.trim());
        }else if(type.equals("district")){

            // The OIC codes from the sheet replace those kept from any earlier load and become the
            // keys of the sub-district request.
            districtId = id.trim();
            districtPrvOic = prvOic.trim();
            districtAmpOic = ampOic.trim();

            edtDistrict.setText(stringResult.trim());

            edtSubDistrict.setText("");
            edtSubDistrict.setEnabled(true);
            edtPostal.setText("");

            subDistrictId = "";

            // subDistrictId was just cleared, so the load only stores the list for the sheet.
            loadSubDistrictsData(districtPrvOic.trim(),districtAmpOic.trim());
        }
    }

    /**
     * Stores the chosen sub-district's code and label and its postal code, the only values this
     * level sets; nothing further is loaded.
     */
    @Override
    public void sendOnSelectSubDistrictListener(String stringResult,String id,String type, String postal) {
        if(type.equals("subDistrict")) {
            subDistrictId = id.trim();
            edtSubDistrict.setText(stringResult.trim());
            edtPostal.setText(postal.trim());
        }
    }

    /**
     * Handles returns from the upload screen (request 9000), and results that carry code 10000
     * with data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data != null){
            // Request 9000 confirms whatever result code came back, but only when the upload
            // screen returned a data Intent. Without one (backed out), the screen is unlocked below.
            if (requestCode == 9000) {
                callConfirmBuyMO(cfbMoModel);
            }else if(resultCode == 10000){
                chkAgree.setChecked(false);
            }
        } else if (requestCode == 9000) {
            btnConfirm.setEnabled(true);
            layoutProgress.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    /**
     * Handles the answer to a 202 choice dialog; the action names the product whose purchase order
     * to open. Only "ok" acts, and any other answer leaves the screen as it is.
     */
    @Override
    public void sendOnSelectChoiceListener(String result,String action) {
        if(action.equals("goPoHi")){
            if(result.equals("ok")){
                if(RenewPurchaseOrderHIActivity.renewPurchaseOrderHIActivity!=null){
                    RenewPurchaseOrderHIActivity.goToPo=true;
                    RenewPurchaseOrderHIActivity.renewPurchaseOrderHIActivity.finish();
                }

                if(RenewPurchaseOrderMIActivity.renewPurchaseOrderMIActivity!=null){
                    RenewPurchaseOrderMIActivity.goToPo=true;
                    RenewPurchaseOrderMIActivity.renewPurchaseOrderMIActivity.finish();
                }

                // The purchase order opens with paymentIsClose "Y" on each 202 path; the direct
                // 200 paths pass "N" for PA and no value for HI and FR.
                Intent purchaseOrderIntent = new Intent(RenewPostAddrActivity.this, PurchaseOrderHIActivity.class);
                purchaseOrderIntent.putExtra("quotationNo",quotationNo);
                purchaseOrderIntent.putExtra("paymentIsClose","Y");
                startActivity(purchaseOrderIntent);
                finish();
            }
        }else if(action.equals("goPoPa")){
            // The same as goPoHi, for PA; only the PA renew screen is flagged and finished.
            if(result.equals("ok")){
                if(RenewPurchaseOrderPAActivity.renewPurchaseOrderPAActivity!=null){
                    RenewPurchaseOrderPAActivity.goToPo=true;
                    RenewPurchaseOrderPAActivity.renewPurchaseOrderPAActivity.finish();
                }


                Intent purchaseOrderIntent = new Intent(RenewPostAddrActivity.this, PurchaseOrderPAActivity.class);
                purchaseOrderIntent.putExtra("quotationNo",quotationNo);
                purchaseOrderIntent.putExtra("paymentIsClose","Y");
                startActivity(purchaseOrderIntent);
                finish();
            }
        }else if(action.equals("goPoFr")){
            // The same again for FR, finishing the FR renew screen and opening the FR purchase
            // order.
            if(result.equals("ok")){
                if(RenewPurchaseOrderFRActivity.renewPurchaseOrderFRActivity!=null){
                    RenewPurchaseOrderFRActivity.goToPo=true;
                    RenewPurchaseOrderFRActivity.renewPurchaseOrderFRActivity.finish();
                }

                Intent purchaseOrderIntent = new Intent(RenewPostAddrActivity.this, PurchaseOrderFRActivity.class);
                purchaseOrderIntent.putExtra("quotationNo",quotationNo);
                purchaseOrderIntent.putExtra("paymentIsClose","Y");
                startActivity(purchaseOrderIntent);
                finish();
            }
        }
    }
}
