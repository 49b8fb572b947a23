/*
 * Shows a renewal summary screen for one policy and prepares the shared quotation state that later
 * screens use. On creation it reads the language and access token from default shared preferences.
 * It then posts the renewal request held by SingletonRenew to the renewal-detail endpoint. If the
 * result code is "200" and the policy's renFlag is "R", it copies the reply into SessionRenew and
 * into the SingletonHI models: policy, premium-calculation request, selected package, customer,
 * addresses and beneficiary. It then fetches a quotation number and fills the screen. The
 * SingletonHI models are the shared state: onResume re-reads them to redraw sex and birth date and
 * to decide whether the insurer and address sections are complete, which sets the renew button's
 * label and target. onDestroy clears the session and, unless goToPo is set, every model it filled.
 */
package th.co.valrobex.smkall.renew.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.claim.dialog.SelectChoiceClaimDialog;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.config.PatternInput;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.hi.activity.CoverageNewHIActivity;
import th.co.valrobex.smkall.hi.activity.QuotationHIActivity;
import th.co.valrobex.smkall.hi.activity.QuotationHIInfoActivity;
import th.co.valrobex.smkall.hi.model.RequestCalPremiumHIModel;
import th.co.valrobex.smkall.hi.model.RequestQuotationSaveHIModel;
import th.co.valrobex.smkall.hi.model.ResponseProductHIModel;
import th.co.valrobex.smkall.hi.model.SingletonHI;
import th.co.valrobex.smkall.quotation.model.ResponseQuotationNoModel;
import th.co.valrobex.smkall.renew.model.ResponseRenewDetailHIModel;
import th.co.valrobex.smkall.renew.model.SessionRenew;
import th.co.valrobex.smkall.renew.model.SingletonRenew;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

public class RenewPurchaseOrderMIActivity extends MainApplicationActivity
        implements View.OnClickListener, SelectChoiceClaimDialog.OnSelectChoiceClaimListener {

    /**
     * Points at the running instance so other classes can reach it. It is set in onCreate and set
     * back to null in onDestroy.
     */
    public static Activity renewPurchaseOrderMIActivity;
    /**
     * Read and then reset to false in onDestroy. While it is true, destroying this screen keeps
     * the SingletonHI and SingletonRenew models. Nothing in this class sets it to true.
     */
    public static boolean goToPo;

    private Interface service;
    private Toolbar toolbar;

    /**
     * Filled by setData once the quotation number arrives. txtSex and txtBirth are also rewritten
     * on every onResume from the SingletonHI customer model, so those two follow edits made on
     * other screens.
     */
    private TextView txtRenewNo, txtName, txtPolicyType, txtPackage, txtBirth, txtSex, txtSumInsure
            , txtStartCoverage, txtEndCoverage, txtPrice, txtInsuranceTitle;

    private RelativeLayout btnInsurer, btnAddr, btnDetail;
    private ImageView imgInsurerDone, imgAddrDone;
    private LinearLayout btnEdit;
    private Button btnRenew;
    private FrameLayout layoutProgress;

    /**
     * checkValidateMenu recomputes these three flags and checkWhereToGo reads them. isCanRenew
     * ends up false exactly when at least one warning flag is true.
     */
    private boolean isWarningInsure = false;
    private boolean isWarningAddr = false;
    private boolean isCanRenew = true;

    /**
     * Reply of the renewal-detail call. It stays null until loadData gets a "200" result. Before
     * the set*Model builders run, checkTypeRenew has confirmed that it and its getPolicy() are
     * non-null, and those builders dereference the policy without checking.
     */
    private ResponseRenewDetailHIModel.ResultData detailModel;
    /**
     * Groups thousands and shows no decimals, so a sum insured of 1500000 is shown as "1,500,000".
     */
    private DecimalFormat numFormatInt = new DecimalFormat("#,###,###,##0");
    /**
     * Always shows two decimals, so 12345.5 becomes "12,345.50". The pattern has no required
     * integer digit, so 0.5 is rendered as ".50".
     */
    private DecimalFormat numFormat = new DecimalFormat("#,###,###,###.00");

    private SharedPreferences sharedPreferences;
    private String localeSend;
    /**
     * localeSend stays null when the stored language is neither "th" nor "en". Authorization is
     * the bearer header sent with the detail request.
     */
    private String langSelected, accessToken, Authorization;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renew_purchase_order_mi);

        // Published before any network call so other classes can find this screen while it loads.
        renewPurchaseOrderMIActivity = this;

        // The flags keep the layout below the status bar and let the window paint that bar with
        // color_bg_trans.
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));

        initInstance();
    }

    /**
     * The order matters. Views must be bound before loadData shows the progress overlay.
     * initLanguage must fill langSelected, the token and Authorization before checkLocaleSelected
     * and loadData read them.
     */
    private void initInstance() {
        initFindViewById();
        initLanguage();
        checkLocaleSelected();
        initToolbar();

        loadData();
    }

    private void loadData() {
        // Shows the overlay and makes the whole window ignore touches until a callback lifts
        // FLAG_NOT_TOUCHABLE again.
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        // The request body is whatever SingletonRenew holds. It must be set before this screen
        // starts, because nothing here fills it.
        Call<ResponseRenewDetailHIModel> call = service.requestRenewDetailNonMotorHI(Authorization
                , Constants.getContentType(), localeSend, SingletonRenew.getInstance().getRenewPurchaseOrderHiModel());
        Gson gson = new Gson();
        // Logs the request line and its JSON body at error level.
        Log.e("request", call.request().toString());
        Log.e("request", gson.toJson(SingletonRenew.getInstance().getRenewPurchaseOrderHiModel()));
        call.enqueue(new Callback<ResponseRenewDetailHIModel>() {
            @Override
            public void onResponse(Call<ResponseRenewDetailHIModel> call, Response<ResponseRenewDetailHIModel> response) {
                if (response.isSuccessful()) {

                    // An HTTP success can still carry an API failure, so the body's result code is
                    // checked as well. The body is assumed non-null here.
                    if (response.body().getResultCode().equals("200")) {
                        detailModel = new ResponseRenewDetailHIModel.ResultData();
                        // The reply is kept both in the field used by this screen and in
                        // SingletonRenew for other screens.
                        detailModel = response.body().getResultData();
                        SingletonRenew.getInstance().setResponseRenewDetailHIModel(response.body().getResultData());
                        // Only a policy whose renFlag is "R" goes on to fill the models. Any other
                        // value shows the cannot-renew choice dialog instead.
                        if (checkTypeRenew()) {
                            setDataDetail();
                        } else {
                            // The overlay and the touch block stay in place on this branch. The
                            // dialog's answer comes back through sendOnSelectChoiceClaimListener,
                            // which leaves the screen.
                            openSelectChoiceDialog("canNotRenew", getResources().getString(R.string.can_not_renew));
                        }
                    } else {
                        // The three error paths call getStringTransactionError with different
                        // inputs: 0 with the API code and description, 1 with the HTTP status, and
                        // 2 with the exception message. Each path then lifts the overlay.
                        openTransactionFailDialog(getStringTransactionError(response.body().
                                getResultCode(), response.body().getResultDesc(), 0, getBaseContext()));
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }

                } else {
                    openTransactionFailDialog(getStringTransactionError(String.valueOf(response.code()), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }

            }

            @Override
            public void onFailure(Call<ResponseRenewDetailHIModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(String.valueOf(t.getMessage()), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * "field" tells the dialog which case it shows, and "from" is fixed to "activity". The dialog
     * reports back through the OnSelectChoiceClaimListener that this activity implements.
     */
    private void openSelectChoiceDialog(final String field, final String resultDesc) {
        SelectChoiceClaimDialog dialog = new SelectChoiceClaimDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", resultDesc);
        bundle.putString("field", field);
        bundle.putString("from", "activity");
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "SelectChoiceDialog");
    }

    /**
     * Returns true only when detailModel and its policy exist and renFlag equals "R" exactly. A
     * lowercase "r", a blank flag or a missing policy all give false.
     */
    private boolean checkTypeRenew() {
        if (detailModel != null) {
            if (detailModel.getPolicy() != null) {
                if (!StringUtils.isBlank(detailModel.getPolicy().getRenFlag()) && detailModel.getPolicy().getRenFlag().equals("R")) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    private void setDataDetail() {
        if (detailModel != null) {
            // Clears the session first, so a value left from an earlier renewal cannot survive
            // when the new reply leaves that field blank.
            SessionRenew.clearSession();

            if (detailModel.getCustomer() != null) {
                // The prefix code is stored only when the prefix text is also present, so a code
                // is never saved without its label.
                if (!StringUtils.isBlank(detailModel.getCustomer().getCusPrefixCode()) && !StringUtils.isBlank(detailModel.getCustomer().getCusPrefix())) {
                    SessionRenew.setCusPrefixCodeHI(detailModel.getCustomer().getCusPrefixCode());
                }
                if (!StringUtils.isBlank(detailModel.getCustomer().getCusName())) {
                    SessionRenew.setCusFirstNameHI(detailModel.getCustomer().getCusName());
                }
                if (!StringUtils.isBlank(detailModel.getCustomer().getCusSurname())) {
                    SessionRenew.setCusSurnameHI(detailModel.getCustomer().getCusSurname());
                }
                if (!StringUtils.isBlank(detailModel.getCustomer().getCusSex())) {
                    SessionRenew.setCusSexHI(detailModel.getCustomer().getCusSex());
                }
                if (!StringUtils.isBlank(detailModel.getCustomer().getCusBirthdate())) {
                    SessionRenew.setCusBirthHI(detailModel.getCustomer().getCusBirthdate());
                }
                if (!StringUtils.isBlank(detailModel.getCustomer().getCusOccupdation())) {
                    SessionRenew.setCusOccupdationHI(detailModel.getCustomer().getCusOccupdation());
                }

                if (!StringUtils.isBlank(detailModel.getCustomer().getCusOccupdationOther())) {
                    SessionRenew.setCusOccupdationOtherHI(detailModel.getCustomer().getCusOccupdationOther());
                }

                if (!StringUtils.isBlank(detailModel.getCustomer().getCusIdCard())) {
                    SessionRenew.setCusIdCardHI(detailModel.getCustomer().getCusIdCard());
                }
                if (!StringUtils.isBlank(detailModel.getCustomer().getCusEmail())) {
                    // A non-blank email that fails Patterns.EMAIL_ADDRESS is left out of the
                    // session. setCustomerModel still copies it, and checkValidateMenu then flags
                    // the insurer section.
                    if (Patterns.EMAIL_ADDRESS.matcher(detailModel.getCustomer().getCusEmail()).matches()) {
                        SessionRenew.setCusEmailHI(detailModel.getCustomer().getCusEmail());
                    }
                }
            }

            // setPackageSelectModel must run before loadQuotationNo, which reads the product and
            // package codes from the package it saves. loadQuotationNo runs last because its
            // success path draws the screen and validates the models built here.
            setPolicyModel();
            setCalPremiumModel();
            setPackageSelectModel();
            setCustomerModel();
            setAddrModel();
            setBenefitModel();
            loadQuotationNo();
            return;
        }
        // Reached only when detailModel is null. The success path instead leaves the overlay for
        // loadQuotationNo to lift.
        layoutProgress.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Its success path is the only place that calls setData. If this call fails, the summary texts
     * keep their layout defaults, apart from the sex and birth values that onResume writes.
     */
    private void loadQuotationNo() {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        // The codes come from the package selection that setPackageSelectModel has just stored.
        Call<ResponseQuotationNoModel> call = service.loadQuotationHI(SingletonHI.getInstance().getPackageSelect().getProductCode()
                , SingletonHI.getInstance().getPackageSelect().getPackageCode());
        Log.e("request", call.request().toString());
        call.enqueue(new Callback<ResponseQuotationNoModel>() {
            @Override
            public void onResponse(Call<ResponseQuotationNoModel> call, Response<ResponseQuotationNoModel> response) {
                if (response.isSuccessful()) {
                    // The body is assumed non-null. The quotation number goes into SessionRenew
                    // before the screen is drawn.
                    SessionRenew.setQuotationNoHI(response.body().getQuotationNo());
                    setData();
                    checkValidateMenu();
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                } else {
                    // Unlike loadData, this path passes the HTTP reason text rather than the
                    // status code.
                    openTransactionFailDialog(getStringTransactionError(response.message(), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }

            }

            @Override
            public void onFailure(Call<ResponseQuotationNoModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    private void setBenefitModel() {
        // Copies the seven beneficiary fields unchanged, with no blank filtering. The reply's
        // getBenefit() is assumed non-null.
        RequestQuotationSaveHIModel.Benefit benefit = new RequestQuotationSaveHIModel.Benefit(detailModel.getBenefit().getBenType()
                , detailModel.getBenefit().getPrefixCode(), detailModel.getBenefit().getPrefix()
                , detailModel.getBenefit().getName(), detailModel.getBenefit().getSurname()
                , detailModel.getBenefit().getRelation(), detailModel.getBenefit().getRelationDesc());

        SingletonHI.getInstance().saveRequestQuotationBenefitModel(benefit);
    }

    private void setData() {
        if (detailModel != null) {
            if (!StringUtils.isBlank(detailModel.getContractNo())) {
                // Trimmed before display. A blank contract number leaves the layout's default
                // text.
                txtRenewNo.setText(detailModel.getContractNo().trim());
            }

            // Dashes are the fallback. They stay when there is no customer or when the sex code is
            // neither "M" nor "F".
            txtName.setText("-");
            txtSex.setText("-");

            if (detailModel.getCustomer() != null) {
                // Pieces are joined with single spaces. Prefix "Mr", name "A" and surname "B" give
                // "Mr A B". With no prefix the result starts with a space (" A B"), and with no
                // customer fields at all txtName shows an empty string.
                String name = "";
                if (!StringUtils.isBlank(detailModel.getCustomer().getCusPrefix())) {
                    name = detailModel.getCustomer().getCusPrefix();
                }
                if (!StringUtils.isBlank(detailModel.getCustomer().getCusName())) {
                    name = name + " " + detailModel.getCustomer().getCusName();
                }

                if (!StringUtils.isBlank(detailModel.getCustomer().getCusSurname())) {
                    name = name + " " + detailModel.getCustomer().getCusSurname();
                }
                txtName.setText(name);


                if (!StringUtils.isBlank(detailModel.getCustomer().getCusSex())) {
                    // Only the exact codes "M" and "F" are translated. Any other code leaves the
                    // dash set above.
                    if (detailModel.getCustomer().getCusSex().equals("M")) {
                        txtSex.setText(getResources().getString(R.string.txt_male));
                    } else if (detailModel.getCustomer().getCusSex().equals("F")) {
                        txtSex.setText(getResources().getString(R.string.txt_female));
                    }
                }

                if (!StringUtils.isBlank(detailModel.getCustomer().getCusBirthdate())) {
                    // PatternInput converts the stored birth date into the display form for
                    // localeSend.
                    txtBirth.setText(PatternInput.changeFormatDateShow(detailModel.getCustomer().getCusBirthdate(), localeSend));
                }
            }

            if (!StringUtils.isBlank(detailModel.getProductDesc())) {
                // The product description fills both the policy-type row and the screen title.
                txtPolicyType.setText(detailModel.getProductDesc());
                txtInsuranceTitle.setText(detailModel.getProductDesc());
            }

            if (!StringUtils.isBlank(detailModel.getCampaignName())) {
                txtPackage.setText(detailModel.getCampaignName());
            }


            txtSumInsure.setText("-");

            if (detailModel.getPolicy() != null) {
                if (detailModel.getPolicy().getSuminsure() != null) {
                    // The sum insured is shown without decimals, using numFormatInt.
                    txtSumInsure.setText(numFormatInt.format(detailModel.getPolicy().getSuminsure()));
                }

                if (!StringUtils.isBlank(detailModel.getPolicy().getPlcEffTDate())) {
                    txtStartCoverage.setText(PatternInput.changeFormatDateShow(detailModel.getPolicy().getPlcEffFDate(), localeSend));
                }
                if (!StringUtils.isBlank(detailModel.getPolicy().getPlcEffFDate())) {
                    txtEndCoverage.setText(PatternInput.changeFormatDateShow(detailModel.getPolicy().getPlcEffTDate(), localeSend));
                }
                // The amount is shown with two decimals, using numFormat. When it is null,
                // txtPrice keeps its layout default.
                if (detailModel.getPolicy().getPreGrs() != null) {
                    txtPrice.setText(numFormat.format(detailModel.getPolicy().getPreGrs()));
                }
            }
        }
    }

    /**
     * A null or empty list gives two blank entries, so the address section asks for them. The
     * request list always ends up with exactly two entries: the first address, then a type "2" address.
     */
    private void setAddrModel() {
        // Built fresh on each call and then stored whole in SingletonHI, replacing any earlier
        // list.
        List<RequestQuotationSaveHIModel.Address> addressList = new ArrayList<>();

        // Location fields of the first address. Each one stays null unless the nested checks below
        // fill it.
        String addrPostCode = null, addrPostCodeTxt = null, addrAmphur = null, addrAmphurTxt = null
                , addrTambol = null, addrTambolTxt = null, zipCode = null, addrName = null, addrLastname = null
                , addrNumber = null, moo = null, village = null, soi = null, road = null;

        // location fields of the second (mailing) address
        String addrPostCode2 = null, addrPostCodeTxt2 = null, addrAmphur2 = null, addrAmphurTxt2 = null
                , addrTambol2 = null, addrTambolTxt2 = null, zipCode2 = null;

        if (detailModel.getAddress() == null || detailModel.getAddress().isEmpty()) {
            addressList.add(new RequestQuotationSaveHIModel.Address("1", null, null, null, null, null, null, null, null, null, null, null, null, null, null));
            addressList.add(new RequestQuotationSaveHIModel.Address("2", null, null, null, null, null, null, null, null, null, null, null, null, null, null));
            SingletonHI.getInstance().saveRequestQuotationAddrList(addressList);
            return;
        }

        // The location is filled in a cascade. The district is considered only when a province
        // code exists, and the subdistrict and zip only when the district exists and both
        // subdistrict code and zip are non-blank. For example, a province and district with a
        // blank zip keep both, while the subdistrict and zip stay null.
        if (!StringUtils.isBlank(detailModel.getAddress().get(0).getAddrProvinceCode())) {
            addrPostCode = detailModel.getAddress().get(0).getAddrProvinceCode();
            addrPostCodeTxt = detailModel.getAddress().get(0).getAddrProvince();

            if (!StringUtils.isBlank(detailModel.getAddress().get(0).getAddrAmphurCode())) {
                addrAmphur = detailModel.getAddress().get(0).getAddrAmphurCode();
                addrAmphurTxt = detailModel.getAddress().get(0).getAddrAmphur();

                if (!StringUtils.isBlank(detailModel.getAddress().get(0).getAddrTambolCode()) && !StringUtils.isBlank(detailModel.getAddress().get(0).getAddrZipcode())) {
                    addrTambol = detailModel.getAddress().get(0).getAddrTambolCode();
                    addrTambolTxt = detailModel.getAddress().get(0).getAddrTambol();
                    zipCode = detailModel.getAddress().get(0).getAddrZipcode();
                }
            }
        }

        // The first entry keeps the server's address type and copies name, number, moo, village,
        // soi and road as they are, blank strings included. The second entry filters these.
        addressList.add(new RequestQuotationSaveHIModel.Address(detailModel.getAddress().get(0).getAddrType()
                , detailModel.getAddress().get(0).getAddrName(), detailModel.getAddress().get(0).getAddrSurname()
                , detailModel.getAddress().get(0).getAddrNumber(), detailModel.getAddress().get(0).getAddrMoo()
                , detailModel.getAddress().get(0).getAddrMoobarn(), detailModel.getAddress().get(0).getAddrSoi()
                , detailModel.getAddress().get(0).getAddrRoad(), addrTambol, addrTambolTxt, addrAmphur
                , addrAmphurTxt, addrPostCode, addrPostCodeTxt, zipCode));

        // With only one address in the reply, the second entry is still added, with type "2" and
        // every field null.
        if (detailModel.getAddress().size() > 1) {
            if (!StringUtils.isBlank(detailModel.getAddress().get(1).getAddrProvinceCode())) {
                addrPostCode2 = detailModel.getAddress().get(1).getAddrProvinceCode();
                addrPostCodeTxt2 = detailModel.getAddress().get(1).getAddrProvince();

                if (!StringUtils.isBlank(detailModel.getAddress().get(1).getAddrAmphurCode())) {
                    addrAmphur2 = detailModel.getAddress().get(1).getAddrAmphurCode();
                    addrAmphurTxt2 = detailModel.getAddress().get(1).getAddrAmphur();

                    if (!StringUtils.isBlank(detailModel.getAddress().get(1).getAddrTambolCode()) && !StringUtils.isBlank(detailModel.getAddress().get(1).getAddrZipcode())) {
                        addrTambol2 = detailModel.getAddress().get(1).getAddrTambolCode();
                        addrTambolTxt2 = detailModel.getAddress().get(1).getAddrTambol();
                        zipCode2 = detailModel.getAddress().get(1).getAddrZipcode();
                    }
                }
            }

            // Each blank field of the second address is kept as null rather than copied as a blank
            // string.
            if (!StringUtils.isBlank(detailModel.getAddress().get(1).getAddrName())) {
                addrName = detailModel.getAddress().get(1).getAddrName();
            }

            if (!StringUtils.isBlank(detailModel.getAddress().get(1).getAddrSurname())) {
                addrLastname = detailModel.getAddress().get(1).getAddrSurname();
            }

            if (!StringUtils.isBlank(detailModel.getAddress().get(1).getAddrNumber())) {
                addrNumber = detailModel.getAddress().get(1).getAddrNumber();
            }

            if (!StringUtils.isBlank(detailModel.getAddress().get(1).getAddrMoo())) {
                moo = detailModel.getAddress().get(1).getAddrMoo();
            }

            if (!StringUtils.isBlank(detailModel.getAddress().get(1).getAddrMoobarn())) {
                village = detailModel.getAddress().get(1).getAddrMoobarn();
            }

            if (!StringUtils.isBlank(detailModel.getAddress().get(1).getAddrSoi())) {
                soi = detailModel.getAddress().get(1).getAddrSoi();
            }

            if (!StringUtils.isBlank(detailModel.getAddress().get(1).getAddrRoad())) {
                road = detailModel.getAddress().get(1).getAddrRoad();
            }
        }

        // The type is fixed to "2" whatever type the server gave the second address.
        addressList.add(new RequestQuotationSaveHIModel.Address("2"
                , addrName, addrLastname
                , addrNumber, moo
                , village, soi
                , road, addrTambol2, addrTambolTxt2, addrAmphur2
                , addrAmphurTxt2, addrPostCode2, addrPostCodeTxt2, zipCode2));

        SingletonHI.getInstance().saveRequestQuotationAddrList(addressList);
    }

    /**
     * A missing customer gives a blank one of type "1", so the insurer section asks for it.
     */
    private void setCustomerModel() {
        // A blank cusType from the reply keeps this default of "1".
        String type = "1";
        String prefixCode = null;
        String prefix = null;
        String name = null;
        String lastName = null;
        String idCard = null;
        String birth = null;
        String occupation = null;
        String other = null;
        String sex = null;
        String email = null;
        String tel = null;
        String recipientEmail = null;
        String recipientTel = null;
        String recipientAddress = null;
        String typeAddr = null;

        if (detailModel.getCustomer() == null) {
            SingletonHI.getInstance().saveRequestQuotationCustomerModel(new RequestQuotationSaveHIModel.Customer(type
                    , null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null));
            return;
        }

        if (!StringUtils.isBlank(detailModel.getCustomer().getCusType())) {
            type = detailModel.getCustomer().getCusType();
        }

        // The prefix code and prefix text are stored together or not at all, the same rule
        // setDataDetail uses for the session.
        if (!StringUtils.isBlank(detailModel.getCustomer().getCusPrefixCode())) {
            if (!StringUtils.isBlank(detailModel.getCustomer().getCusPrefix())) {
                prefixCode = detailModel.getCustomer().getCusPrefixCode();
                prefix = detailModel.getCustomer().getCusPrefix();
            }
        }

        if (!StringUtils.isBlank(detailModel.getCustomer().getCusName())) {
            name = detailModel.getCustomer().getCusName();
        }
        if (!StringUtils.isBlank(detailModel.getCustomer().getCusSurname())) {
            lastName = detailModel.getCustomer().getCusSurname();
        }
        if (!StringUtils.isBlank(detailModel.getCustomer().getCusIdCard())) {
            idCard = detailModel.getCustomer().getCusIdCard();
        }
        if (!StringUtils.isBlank(detailModel.getCustomer().getCusBirthdate())) {
            birth = detailModel.getCustomer().getCusBirthdate();
        }

        // The "other" occupation text is kept only when a main occupation is present.
        if (!StringUtils.isBlank(detailModel.getCustomer().getCusOccupdation())) {
            occupation = detailModel.getCustomer().getCusOccupdation();
            if (!StringUtils.isBlank(detailModel.getCustomer().getCusOccupdationOther())) {
                other = detailModel.getCustomer().getCusOccupdationOther();
            }
        }

        if (!StringUtils.isBlank(detailModel.getCustomer().getCusSex())) {
            sex = detailModel.getCustomer().getCusSex();
        }

        if (!StringUtils.isBlank(detailModel.getCustomer().getCusEmail())) {
            email = detailModel.getCustomer().getCusEmail();
        }

        if (!StringUtils.isBlank(detailModel.getCustomer().getCusPhone())) {
            tel = detailModel.getCustomer().getCusPhone();
        }

        // At most one recipient contact is kept. A non-blank recipient email wins, and the
        // recipient phone is used only when the email is blank.
        if (!StringUtils.isBlank(detailModel.getCustomer().getRecipientEmail())) {
            recipientEmail = detailModel.getCustomer().getRecipientEmail();
        } else if (!StringUtils.isBlank(detailModel.getCustomer().getRecipientPhone())) {
            recipientTel = detailModel.getCustomer().getRecipientPhone();
        }

        // The current-address flag is copied only together with a recipient address.
        if (!StringUtils.isBlank(detailModel.getCustomer().getRecipientAddress())) {
            recipientAddress = detailModel.getCustomer().getRecipientAddress();
            if (!StringUtils.isBlank(detailModel.getCustomer().getCusCurrentaddrFlag())) {
                typeAddr = detailModel.getCustomer().getCusCurrentaddrFlag();
            }
        }

        // The argument after idCard is always passed as null.
        RequestQuotationSaveHIModel.Customer customerModel = new RequestQuotationSaveHIModel.Customer(type
                , prefixCode, prefix, name, lastName, idCard, null, birth
                , occupation, other, sex, email, tel, recipientEmail, recipientTel
                , recipientAddress, typeAddr);

        SingletonHI.getInstance().saveRequestQuotationCustomerModel(customerModel);
    }

    private void setPackageSelectModel() {
        Integer age = null;
        // The birth date is split on "-" with year, month and day in that order. A part that is
        // not numeric throws NumberFormatException, and fewer than three parts throw
        // ArrayIndexOutOfBoundsException, both on the main thread. Without a customer or a birth
        // date, age stays null.
        if (detailModel.getCustomer() != null && !StringUtils.isBlank(detailModel.getCustomer().getCusBirthdate())) {
            String[] tempStr = detailModel.getCustomer().getCusBirthdate().split("-");
            age = Integer.parseInt(getAge(Integer.parseInt(tempStr[0])
                    , Integer.parseInt(tempStr[1]), Integer.parseInt(tempStr[2])));
        }

        // Each nullable reply value defaults to 0 before it reaches the constructors, which take
        // primitive doubles. Unboxing a null there would throw.
        double weight = 0;
        if (detailModel.getPolicy().getWeight() != null) {
            weight = detailModel.getPolicy().getWeight();
        }
        double height = 0;
        if (detailModel.getPolicy().getHeight() != null) {
            height = detailModel.getPolicy().getHeight();
        }

        double premium = 0;
        if (detailModel.getPolicy().getPrePremium() != null) {
            premium = detailModel.getPolicy().getPrePremium();
        }
        double net = 0;
        if (detailModel.getPolicy().getPreNet() != null) {
            net = detailModel.getPolicy().getPreNet();
        }
        double stm = 0;
        if (detailModel.getPolicy().getPreStm() != null) {
            stm = detailModel.getPolicy().getPreStm();
        }
        double tax = 0;
        if (detailModel.getPolicy().getPreTax() != null) {
            tax = detailModel.getPolicy().getPreTax();
        }
        double grs = 0;
        if (detailModel.getPolicy().getPreGrs() != null) {
            grs = detailModel.getPolicy().getPreGrs();
        }
        double disc1 = 0;
        if (detailModel.getPolicy().getDisc1() != null) {
            disc1 = detailModel.getPolicy().getDisc1();
        }
        double disc1Amount = 0;
        if (detailModel.getPolicy().getDisc1Amount() != null) {
            disc1Amount = detailModel.getPolicy().getDisc1Amount();
        }
        double disc2 = 0;
        if (detailModel.getPolicy().getDisc2() != null) {
            disc2 = detailModel.getPolicy().getDisc2();
        }
        double disc2Amount = 0;
        if (detailModel.getPolicy().getDisc2Amount() != null) {
            disc2Amount = detailModel.getPolicy().getDisc2Amount();
        }
        double disc3 = 0;
        if (detailModel.getPolicy().getDisc3() != null) {
            disc3 = detailModel.getPolicy().getDisc3();
        }
        double disc3Amount = 0;
        if (detailModel.getPolicy().getDisc3Amount() != null) {
            disc3Amount = detailModel.getPolicy().getDisc3Amount();
        }
        double bmi = 0;
        if (detailModel.getPolicy().getDiscBmi() != null) {
            bmi = detailModel.getPolicy().getDiscBmi();
        }
        double bmiBaht = 0;
        if (detailModel.getPolicy().getDiscBmiBaht() != null) {
            bmiBaht = detailModel.getPolicy().getDiscBmiBaht();
        }
        double exec = 0;
        if (detailModel.getPolicy().getDiscExec() != null) {
            exec = detailModel.getPolicy().getDiscExec();
        }
        double execBaht = 0;
        if (detailModel.getPolicy().getDiscExecBaht() != null) {
            execBaht = detailModel.getPolicy().getDiscExecBaht();
        }
        double grsDiscount = 0;
        if (detailModel.getPolicy().getPreGrsDiscount() != null) {
            grsDiscount = detailModel.getPolicy().getPreGrsDiscount();
        }
        double grsDiscountPercent = 0;
        if (detailModel.getPolicy().getPreGrsDiscountPercent() != null) {
            grsDiscountPercent = detailModel.getPolicy().getPreGrsDiscountPercent();
        }
        double grsPaid = 0;
        if (detailModel.getPolicy().getPreGrsPaid() != null) {
            grsPaid = detailModel.getPolicy().getPreGrsPaid();
        }

        // The last two premium arguments are always null.
        ResponseProductHIModel.Premium premiumModel = new ResponseProductHIModel.Premium(premium, net, stm, tax, grs
                , disc1, disc1Amount, disc2, disc2Amount, disc3, disc3Amount, bmi, bmiBaht, exec, execBaht
                , grsDiscount, grsDiscountPercent, grsPaid, null, null);

        // Age and sex are taken from the customer when one is present. The literals "R" and "N"
        // are fixed for every package built here, next to the reply's renFlag and policy number.
        ResponseProductHIModel.Campaign packageSelect = new ResponseProductHIModel.Campaign(detailModel.getPolicy().getCampaignCode()
                , detailModel.getProductCode(), detailModel.getPackageCode(), detailModel.getPackageDesc()
                , detailModel.getPolicy().getPattern(), detailModel.getPolicy().getPlanPremiumCode(), detailModel.getPolicy().getPlanGrp1()
                , detailModel.getCampaignName(), null, null, detailModel.getPolicy().getSuminsure(), age
                , detailModel.getCustomer() != null ? detailModel.getCustomer().getCusSex() : null, weight, height, detailModel.getPolicy().getBmi(),
                detailModel.getPolicy().getBmiFlag(), detailModel.getPolicy().getExerciseFlag(), null, null, detailModel.getDisplayCode()
                , null, detailModel.getProductDesc(), null, null, null
                , detailModel.getPolicy().getRenFlag(), "R", detailModel.getPolicyNo(), "N", premiumModel);

        SingletonHI.getInstance().savePackageSelect(packageSelect);
    }

    private void setCalPremiumModel() {
        Integer age = null;
        // Age is derived exactly as in setPackageSelectModel.
        if (detailModel.getCustomer() != null && !StringUtils.isBlank(detailModel.getCustomer().getCusBirthdate())) {
            String[] tempStr = detailModel.getCustomer().getCusBirthdate().split("-");
            age = Integer.parseInt(getAge(Integer.parseInt(tempStr[0])
                    , Integer.parseInt(tempStr[1]), Integer.parseInt(tempStr[2])));
        }

        // Weight and height are passed as the raw nullable values, without the zero defaults used
        // by the other builders. The last four arguments are always null.
        RequestCalPremiumHIModel calPremiumModel = new RequestCalPremiumHIModel(detailModel.getCustomer() != null ? detailModel.getCustomer().getCusSex() : null
                , detailModel.getCustomer() != null ? detailModel.getCustomer().getCusBirthdate() : null, age
                , detailModel.getPolicy().getWeight(), detailModel.getPolicy().getHeight()
                , detailModel.getPolicy().getExerciseFlag(),
                detailModel.getPolicy().getPattern(), detailModel.getPolicy().getPlanGrp1()
                , detailModel.getPolicy().getPlanPremiumCode()
                , detailModel.getDisplayCode(), null, null, null, null);

        SingletonHI.getInstance().saveRequestCalPremiumHIModel(calPremiumModel);
    }

    private void setPolicyModel() {
        // Each nullable amount defaults to 0, as in setPackageSelectModel.
        double suminsure = 0;
        if (detailModel.getPolicy().getSuminsure() != null) {
            suminsure = detailModel.getPolicy().getSuminsure();
        }
        double weight = 0;
        if (detailModel.getPolicy().getWeight() != null) {
            weight = detailModel.getPolicy().getWeight();
        }
        double height = 0;
        if (detailModel.getPolicy().getHeight() != null) {
            height = detailModel.getPolicy().getHeight();
        }
        double prePremium = 0;
        if (detailModel.getPolicy().getPrePremium() != null) {
            prePremium = detailModel.getPolicy().getPrePremium();
        }
        double preNet = 0;
        if (detailModel.getPolicy().getPreNet() != null) {
            preNet = detailModel.getPolicy().getPreNet();
        }
        double preStm = 0;
        if (detailModel.getPolicy().getPreStm() != null) {
            preStm = detailModel.getPolicy().getPreStm();
        }
        double preTax = 0;
        if (detailModel.getPolicy().getPreTax() != null) {
            preTax = detailModel.getPolicy().getPreTax();
        }
        double preGrs = 0;
        if (detailModel.getPolicy().getPreGrs() != null) {
            preGrs = detailModel.getPolicy().getPreGrs();
        }
        double disc1 = 0;
        if (detailModel.getPolicy().getDisc1() != null) {
            disc1 = detailModel.getPolicy().getDisc1();
        }
        double disc1Amount = 0;
        if (detailModel.getPolicy().getDisc1Amount() != null) {
            disc1Amount = detailModel.getPolicy().getDisc1Amount();
        }
        double disc2 = 0;
        if (detailModel.getPolicy().getDisc2() != null) {
            disc2 = detailModel.getPolicy().getDisc2();
        }
        double disc2Amount = 0;
        if (detailModel.getPolicy().getDisc2Amount() != null) {
            disc2Amount = detailModel.getPolicy().getDisc2Amount();
        }
        double disc3 = 0;
        if (detailModel.getPolicy().getDisc3() != null) {
            disc3 = detailModel.getPolicy().getDisc3();
        }
        double disc3Amount = 0;
        if (detailModel.getPolicy().getDisc3Amount() != null) {
            disc3Amount = detailModel.getPolicy().getDisc3Amount();
        }
        double discBmi = 0;
        if (detailModel.getPolicy().getDiscBmi() != null) {
            discBmi = detailModel.getPolicy().getDiscBmi();
        }
        double discBmiBaht = 0;
        if (detailModel.getPolicy().getDiscBmiBaht() != null) {
            discBmiBaht = detailModel.getPolicy().getDiscBmiBaht();
        }
        double discExec = 0;
        if (detailModel.getPolicy().getDiscExec() != null) {
            discExec = detailModel.getPolicy().getDiscExec();
        }
        double discExecBaht = 0;
        if (detailModel.getPolicy().getDiscExecBaht() != null) {
            discExecBaht = detailModel.getPolicy().getDiscExecBaht();
        }
        double preGrsDiscount = 0;
        if (detailModel.getPolicy().getPreGrsDiscount() != null) {
            preGrsDiscount = detailModel.getPolicy().getPreGrsDiscount();
        }
        double preGrsDiscountPercent = 0;
        if (detailModel.getPolicy().getPreGrsDiscountPercent() != null) {
            preGrsDiscountPercent = detailModel.getPolicy().getPreGrsDiscountPercent();
        }
        double preGrsPaid = 0;
        if (detailModel.getPolicy().getPreGrsPaid() != null) {
            preGrsPaid = detailModel.getPolicy().getPreGrsPaid();
        }

        // A literal 0.00 follows height. The effective from and to dates are passed twice, and
        // suminsure appears both early and as the last argument. The language code localeSend is
        // passed in the middle of the amounts.
        RequestQuotationSaveHIModel.Policy policyModel = new RequestQuotationSaveHIModel.Policy(detailModel.getPolicy().getCampaignCode()
                , detailModel.getCampaignName(), detailModel.getPolicy().getPlanPremiumCode()
                , detailModel.getPolicy().getPattern(), suminsure, weight
                , height, 0.00, detailModel.getPolicy().getBmiFlag(), detailModel.getPolicy().getExerciseFlag()
                , detailModel.getPolicy().getPlanGrp1(), detailModel.getPolicy().getPlcEffFDate(), detailModel.getPolicy().getPlcEffTDate()
                , detailModel.getPolicy().getPlcPeriod(), prePremium, preNet, preStm, preTax
                , preGrs, disc1, disc1Amount, disc2, disc2Amount, disc3, disc3Amount, localeSend
                , discBmi, discBmiBaht, discExec, discExecBaht, null, detailModel.getPolicy().getPlcEffFDate(), detailModel.getPolicy().getPlcEffTDate()
                , null, null, preGrsDiscount
                , preGrsDiscountPercent, preGrsPaid, null, null
                , detailModel.getPolicy().getRenFlag(), "R", detailModel.getPolicyNo(), suminsure);

        SingletonHI.getInstance().saveRequestQuotationPolicyModel(policyModel);
    }

    /**
     * The month arrives counted from 1 and is shifted for dob.set, which counts months from 0.
     */
    private String getAge(int year, int month, int day) {
        // Builds the date in the current default time zone. Calendar.set keeps the current time of
        // day, which does not matter because only the year is read later.
        Calendar dob = Calendar.getInstance();
        dob.set(year, month - 1, day);
        String result = calculateAge(dob.getTimeInMillis());
        return result;
    }

    /**
     * Subtracts years only, ignoring month and day. A birth year 30 before the current year gives
     * "30" whether or not the birthday has passed, and a future year gives a negative number. The
     * result is a String that callers parse back with Integer.parseInt.
     */
    private String calculateAge(long dobInMill) {
        Calendar dob = Calendar.getInstance();
        dob.setTimeInMillis(dobInMill);
        Calendar today = Calendar.getInstance();
        String calculateYear = Integer.toString(today.get(Calendar.YEAR) - dob.get(Calendar.YEAR));
        return calculateYear;
    }

    /**
     * Binds every view and routes all five clickable views to onClick. It must run before any
     * other method touches a view.
     */
    private void initFindViewById() {
        layoutProgress = findViewById(R.id.layout_progressbar);
        toolbar = findViewById(R.id.toolbar);
        btnInsurer = findViewById(R.id.btn_insurer);
        btnInsurer.setOnClickListener(this);
        btnAddr = findViewById(R.id.btn_address);
        btnAddr.setOnClickListener(this);
        btnDetail = findViewById(R.id.btn_detail);
        btnDetail.setOnClickListener(this);
        imgInsurerDone = findViewById(R.id.img_insurer_done);
        imgAddrDone = findViewById(R.id.img_address_done);
        txtRenewNo = findViewById(R.id.txt_renew_no);
        txtName = findViewById(R.id.txt_name);
        txtPolicyType = findViewById(R.id.txt_policy_type);
        txtPackage = findViewById(R.id.txt_package);
        txtBirth = findViewById(R.id.txt_birth);
        txtSex = findViewById(R.id.txt_sex);
        txtSumInsure = findViewById(R.id.txt_suminsure);
        txtStartCoverage = findViewById(R.id.txt_start_coverage);
        txtEndCoverage = findViewById(R.id.txt_end_coverage);
        txtPrice = findViewById(R.id.txt_price);
        btnEdit = findViewById(R.id.btn_edit);
        btnEdit.setOnClickListener(this);
        btnRenew = findViewById(R.id.btn_renew);
        btnRenew.setOnClickListener(this);
        txtInsuranceTitle = findViewById(R.id.txt_insurance_title);
    }

    private void initLanguage() {
        // Both values default to "" when they are not stored. The token is turned into the bearer
        // header used by loadData.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        Authorization = "bearer " + accessToken;
    }

    private void checkLocaleSelected() {
        // Maps the stored language to the upper-case code sent to the API and to the date
        // formatter. Any other value leaves localeSend unset.
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }

    /**
     * Hides the title and replaces the up arrow. Tapping navigation goes through onBackPressed, so
     * it behaves like the back key.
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
                onBackPressed();
            }
        });
    }

    /**
     * Shows the error text prepared by getStringTransactionError in a TransactionFailDialog.
     */
    private void openTransactionFailDialog(final String resultDesc) {
        TransactionFailDialog dialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", resultDesc);
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "TransactionFailDialog");
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the bound fields, so only those five views trigger
        // an action.
        if (v == btnInsurer) {
            goToInfoActivity(getResources().getString(R.string.txt_insurer));
        } else if (v == btnAddr) {
            goToInfoActivity(getResources().getString(R.string.txt_address_insurer));
        } else if (v == btnDetail) {
            goToCoverage();
        } else if (v == btnEdit) {
            goQuotationHI();
        } else if (v == btnRenew) {
            checkWhereToGo();
        }
    }

    /**
     * Opens the quotation screen for editing. When the user returns, onResume re-reads SingletonHI
     * and recomputes the section checks.
     */
    private void goQuotationHI() {
        Intent intent = new Intent(this, QuotationHIActivity.class);
        startActivity(intent);
    }

    private void goToCoverage() {
        // Opens the coverage details screen.
        Intent intent = new Intent(getBaseContext(), CoverageNewHIActivity.class);
        startActivity(intent);
    }

    /**
     * When renewal is allowed, opens the address step with productCode "MI". Otherwise the insurer
     * section comes first: if both sections warn, the insurer page opens, and the address page
     * opens only when the insurer section is complete.
     */
    private void checkWhereToGo() {
        if (isCanRenew) {
            Intent intent = new Intent(this, RenewPostAddrActivity.class);
            intent.putExtra("productCode", "MI");
            startActivity(intent);
        } else {
            if (isWarningInsure) {
                goToInfoActivity(getResources().getString(R.string.txt_insurer));
            } else if (isWarningAddr) {
                goToInfoActivity(getResources().getString(R.string.txt_address_insurer));
            }
        }
    }

    /**
     * The "page" extra carries the localized string text, not a resource id, so its value changes
     * with the app language.
     */
    private void goToInfoActivity(String page) {
        Intent intent = new Intent(this, QuotationHIInfoActivity.class);
        intent.putExtra("page", page);
        startActivity(intent);
    }

    /**
     * Also runs right after onCreate, before the detail reply arrives. At that point the checks
     * see whatever SingletonHI already held, and with null models no warning is raised.
     */
    @Override
    public void onResume() {
        super.onResume();
        checkValidateMenu();
        setDefaultFieldFromCalPage();
    }

    /**
     * Unlike setData, any non-blank sex other than "F" is shown as male, and the birth date comes
     * from the edited customer model rather than the server reply.
     */
    private void setDefaultFieldFromCalPage() {
        txtSex.setText("-");
        txtBirth.setText("-");
        if (SingletonHI.getInstance().getRequestQuotationCustomerModel() != null) {
            if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusSex())) {
                if (SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusSex().equals("F")) {
                    txtSex.setText(getResources().getString(R.string.txt_female));
                } else {
                    txtSex.setText(getResources().getString(R.string.txt_male));
                }
            }

            if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusBirthdate())) {
                txtBirth.setText(PatternInput.changeFormatDateShow(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusBirthdate(), localeSend));
            }


        }
    }


    /**
     * Flags and icons are reset on each call, so a section fixed on another screen turns green
     * again on return.
     */
    private void checkValidateMenu() {
        isCanRenew = true;
        isWarningInsure = false;
        isWarningAddr = false;

        imgInsurerDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_done_green));
        imgAddrDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_done_green));

        if (SingletonHI.getInstance().getRequestQuotationCustomerModel() != null) {

            // A missing value in any of these nine customer fields marks the insurer section, and
            // the format checks below then run only when all nine are present.
            if (StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusPrefixCode())
                    || StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusPrefix())
                    || StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusName())
                    || StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusSurname())
                    || StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusSex())
                    || StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusBirthdate())
                    || StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusOccupdation())
                    || StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusIdCard())
                    || StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusEmail())
            ) {
                isWarningInsure = true;
                imgInsurerDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));
            } else {
                // An email that is present but fails Patterns.EMAIL_ADDRESS also marks the insurer
                // section.
                if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusEmail())) {
                    if (!Patterns.EMAIL_ADDRESS.matcher(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusEmail()).matches()) {
                        isWarningInsure = true;
                        imgInsurerDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));
                    }
                }
                if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusIdCard())
                        && SingletonHI.getInstance().getPackageSelect() != null
                        && !StringUtils.isBlank(SingletonHI.getInstance().getPackageSelect().getPackageCode())) {
                    // the ID card checksum is only enforced for package 696
                    if (SingletonHI.getInstance().getPackageSelect().getPackageCode().equals("696")) {
                        // Hyphens are removed before counting, so "1-2345-67890-12-3" has 13
                        // digits and goes to the checksum. A number with another length or with
                        // non-digits skips the checksum and raises no warning here.
                        if (SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusIdCard().replace("-", "").trim().length() == 13) {
                            if (PatternInput.isNumeric(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusIdCard().trim().replace("-", ""))) {
                                if (!PatternInput.isValidIdCard(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusIdCard().trim().replace("-", ""))) {
                                    isWarningInsure = true;
                                    imgInsurerDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));
                                }
                            }
                        }
                    }
                }

            }


        }

        // Only the first address is checked. A missing value in any of these eight fields marks
        // the address section, while an empty or null list raises no warning.
        if (SingletonHI.getInstance().getRequestQuotationAddrList() != null && SingletonHI.getInstance().getRequestQuotationAddrList().size() > 0) {
            if (StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationAddrList().get(0).getAddrNumber())
                    || StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationAddrList().get(0).getAddrProvinceCode())
                    || StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationAddrList().get(0).getAddrProvince())
                    || StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationAddrList().get(0).getAddrAmphurCode())
                    || StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationAddrList().get(0).getAddrAmphur())
                    || StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationAddrList().get(0).getAddrTambolCode())
                    || StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationAddrList().get(0).getAddrTambol())
                    || StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationAddrList().get(0).getAddrZipcode())
            ) {
                isWarningAddr = true;
                imgAddrDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));
            }
        }

        // Either warning blocks renewal, and the button then reads "continue" and leads to the
        // incomplete section.
        if (isWarningInsure || isWarningAddr) {
            isCanRenew = false;
        }

        if (isCanRenew) {
            btnRenew.setText(getResources().getString(R.string.renew_insurance));
        } else {
            btnRenew.setText(getResources().getString(R.string.txt_continue));
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the static handle first so no one reaches a destroyed screen.
        renewPurchaseOrderMIActivity = null;
        SessionRenew.clearSession();

        // Unless goToPo was set, every model filled by this screen is cleared so the next flow
        // starts empty.
        if (!goToPo) {
            SingletonHI.getInstance().clearRequestAppFormList();
            SingletonHI.getInstance().clearRequestCalPremiumHIModel();
            SingletonHI.getInstance().clearPackageSelect();
            SingletonHI.getInstance().clearRequestQuotationCustomerModel();
            SingletonHI.getInstance().clearRequestQuotationAddrList();
            SingletonHI.getInstance().clearRequestQuotationPolicyModel();
            SingletonHI.getInstance().clearRequestQuotationBenefitModel();
            SingletonHI.getInstance().clearRequestAppFormList();
            SingletonRenew.getInstance().clearRenewPurchaseOrderHiModel();
            SingletonRenew.getInstance().clearResponseRenewDetailHIModel();
        }
        // Reset so the next instance starts with the default behaviour of clearing models on
        // destroy.
        goToPo = false;
        super.onDestroy();
    }

    @Override
    public void sendOnSelectChoiceClaimListener(String field, String resultDesc) {
        // Leaves the screen when the dialog reports "canNotRenew", the value this activity sends
        // as the dialog's field key. Any other answer keeps the screen open.
        if (!StringUtils.isBlank(resultDesc)) {
            if (resultDesc.equals("canNotRenew")) {
                onBackPressed();
            }
        }
    }
}
