package th.co.valrobex.smkall.quotation.activities;

import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.ResponseCarSubModelModel;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.ResponseCarTypeModel;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.ResponseNoClaimBonusModel;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.DatePickerSpinnerFieldDialog;
import th.co.valrobex.smkall.dialogs.SelectChoiceDialog;
import th.co.valrobex.smkall.quotation.model.RequestQuotationDataModel;
import th.co.valrobex.smkall.quotation.model.ResponseDocAttachModel;
import th.co.valrobex.smkall.quotation.model.ResponseQuotationTrackingModel;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

/**
 * Screen that rebuilds a quotation from a saved draft. It chains requests: draft, then document
 * attachments, then tracking data into Singleton. Car type, no-claim bonus and car group lookups
 * fill the labels used to decide on a premium recalculation.
 */
public class QuotationActivity extends MainApplicationActivity implements View.OnClickListener, DatePickerSpinnerFieldDialog.OnBackDateWithFieldListener, SelectChoiceDialog.OnSelectChoiceListener {

    private String quotationNo = "";
    private String dealer = "";
    private String productCode = "";
    private String packageCode = "";

    private Interface service;
    private String localeSend, Authorization, campaignCode;
    private ResponseQuotationTrackingModel trackingModel;

    private LinearLayout linearTypeCar;
    private FrameLayout layoutProgress;
    private TextView txtTypeCar;

    /**
     * Only calNoClaimBonusWs is set to null explicitly; the other three also start as null.
     * loadCarGroup treats all three tracking labels as a gate, so a blank one blocks
     * recalculation.
     */
    private String carTypeTracking, noClaimBonusTracking, carGroupTracking, calNoClaimBonusWs = null;
    private boolean isRenewToCal = true;

    private Double priceComp = 0.00;

    /**
     * Starts the chain. On success the progress overlay and touch block are left in place for the
     * next step. Only the error paths here remove them.
     */
    private void loadDataFromTracking() {
        layoutProgress.setVisibility(View.VISIBLE);
        // FLAG_NOT_TOUCHABLE stops input to this window while the request is in flight. Every
        // error path must clear it, or the screen stays frozen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseQuotationTrackingModel> trackingModelCall = service.requestQuotationDraft(Authorization, localeSend, quotationNo);
        // On Android, Retrofit delivers enqueue callbacks on the main thread, so views can be
        // changed directly inside them.
        trackingModelCall.enqueue(new Callback<ResponseQuotationTrackingModel>() {
            @Override
            public void onResponse(Call<ResponseQuotationTrackingModel> call, Response<ResponseQuotationTrackingModel> response) {
                if (response.isSuccessful()) {
                    Log.e("trackingJson", new Gson().toJson(response.body()));
                    dealer = response.body().getResults().getPolicy().getPlcDealer();
                    // A blank no-claim bonus from the draft falls back to id "00".
                    if (!StringUtils.isBlank(response.body().getResults().getPolicy().getNcb())) {
                        Singleton.getInstance().setCarNoClaimBonusId(response.body().getResults().getPolicy().getNcb());
                    } else {
                        Singleton.getInstance().setCarNoClaimBonusId("00");
                    }
                    Singleton.getInstance().saveDealerQuotationCar(dealer);
                    productCode = response.body().getResults().getProductCode();
                    packageCode = response.body().getResults().getPackageCode();
                    trackingModel = new ResponseQuotationTrackingModel(response.body().getResults());
                    loadTrackingDocAttach();
                } else {
                    // 1 is passed for an unsuccessful HTTP response; onFailure passes 2 for a call
                    // that never completed.
                    openTransactionFailDialog(getStringTransactionError(response.message(), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseQuotationTrackingModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Runs only after the draft has loaded. Attachments are rebuilt as request models with seq
     * turned into a String.
     */
    private void loadTrackingDocAttach() {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseDocAttachModel> trackingModelCall = service.requestDocAttach(Authorization, quotationNo);
        trackingModelCall.enqueue(new Callback<ResponseDocAttachModel>() {
            @Override
            public void onResponse(Call<ResponseDocAttachModel> call, Response<ResponseDocAttachModel> response) {
                if (response.isSuccessful()) {
                    Log.e("jsonnnnndocc", new Gson().toJson(response.body()));
                    // With an empty attachment list the stored document list is not written, so
                    // any list saved earlier remains.
                    if (response.body().getDocAttachs().size() > 0) {
                        List<RequestQuotationDataModel.DocAttach> docAttachArrayList = new ArrayList<>();

                        for (int j = 0; j < response.body().getDocAttachs().size(); j++) {
                            docAttachArrayList.add(new RequestQuotationDataModel.DocAttach(response.body().getDocAttachs().get(j).getType(),
                                    String.valueOf(response.body().getDocAttachs().get(j).getSeq()),
                                    response.body().getDocAttachs().get(j).getFileName(),
                                    response.body().getDocAttachs().get(j).getFileExtension(),
                                    response.body().getDocAttachs().get(j).getDocument(),
                                    response.body().getDocAttachs().get(j).getFilePath(), "0"));
                        }
                        Singleton.getInstance().saveQuotationDocPolicyList(docAttachArrayList);
                    }
                    // Called whether or not any attachments came back.
                    setTrackingDataToSingleton();
                } else {
                    openTransactionFailDialog(getStringTransactionError(response.message(), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseDocAttachModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Sets no overlay itself; it relies on the one set by the caller and passes control to
     * loadNoClaimBonus on success.
     */
    private void loadCarType() {
        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseCarTypeModel> responseCarTypeModelCall = service.requestCarType(localeSend);
        Log.e("requesrCarType", responseCarTypeModelCall.request().toString());
        responseCarTypeModelCall.enqueue(new Callback<ResponseCarTypeModel>() {
            @Override
            public void onResponse(Call<ResponseCarTypeModel> call, Response<ResponseCarTypeModel> response) {
                if (response.isSuccessful()) {

                    // For the MOC campaign the car code is mapped to a car type id
                    final String carType;
                    // campaignCode must be non-null here. For MOC, code "1.40A" becomes id "210"
                    // and every other code becomes "110".
                    if (campaignCode.equals("MOC"))
                        carType = Singleton.getInstance().getRequestCalPremiumModel().getCarCode().equals("1.40A") ? "210" : "110";
                    else carType = Singleton.getInstance().getRequestCalPremiumModel().getCarCode();
                    Log.e("carType", carType + "");

                    // There is no break, so if several ids match, the last label wins. If none
                    // match, the field keeps its earlier value, because it is never reset.
                    for (int i = 0; i < response.body().getCartypes().size(); i++) {
                        if (response.body().getCartypes().get(i).getId().equals(carType)) {
                            carTypeTracking = response.body().getCartypes().get(i).getLabel();
                        }
                    }
                    // A blank label hides the whole car type row instead of showing an empty
                    // value.
                    if (!StringUtils.isBlank(carTypeTracking)) {
                        txtTypeCar.setText(carTypeTracking);
                    } else {
                        linearTypeCar.setVisibility(View.GONE);
                    }

                    loadNoClaimBonus();
                } else {
                    openTransactionFailDialog(getStringTransactionError(response.message(), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseCarTypeModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    private void loadNoClaimBonus() {
        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseNoClaimBonusModel> responseNoClaimBonusModelCall = service.requestNoClaimBonusCalPremium(localeSend);
        responseNoClaimBonusModelCall.enqueue(new Callback<ResponseNoClaimBonusModel>() {
            @Override
            public void onResponse(Call<ResponseNoClaimBonusModel> call, Response<ResponseNoClaimBonusModel> response) {
                if (response.isSuccessful()) {
                    Log.e("aaaa", new Gson().toJson(response.body()));
                    // The label is cleared first, so when no bonus entry matches it stays null
                    // rather than holding a stale value.
                    Singleton.getInstance().setCarNoClaimBonusLabel(null);
                    for (int i = 0; i < response.body().getNoClaimBonuses().size(); i++) {
                        // The package's bonus flag is preferred as the key. Only when the flag is
                        // blank is the bonus id matched against entry ids. In both branches the
                        // bonus flag is copied only when calNoClaimBonusWs is non-blank.
                        if (Singleton.getInstance().getPackageSelect() != null && Singleton.getInstance().getPackageSelect().getPremium() != null) {
                            if (!StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getPremium().getNoclaimBonusFlag())) {
                                if (Singleton.getInstance().getPackageSelect().getPremium().getNoclaimBonusFlag().equals(response.body().getNoClaimBonuses().get(i).getFlag())) {
                                    noClaimBonusTracking = response.body().getNoClaimBonuses().get(i).getLabel();
                                    Singleton.getInstance().setCarNoClaimBonusId(Singleton.getInstance().getPackageSelect().getPremium().getNoclaimBonus());
                                    if (!StringUtils.isBlank(calNoClaimBonusWs)) {
                                        Singleton.getInstance().setCarNoClaimBonusFlag(Singleton.getInstance().getPackageSelect().getPremium().getNoclaimBonusFlag());
                                    }
                                    Singleton.getInstance().setCarNoClaimBonusLabel(noClaimBonusTracking);
                                    Singleton.getInstance().getRequestCalPremiumModel().setNoClaimBonusLabel(noClaimBonusTracking);
                                }
                            } else {
                                if (!StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getPremium().getNoclaimBonus())) {
                                    if (Singleton.getInstance().getPackageSelect().getPremium().getNoclaimBonus().equals(response.body().getNoClaimBonuses().get(i).getId())) {
                                        noClaimBonusTracking = response.body().getNoClaimBonuses().get(i).getLabel();
                                        Singleton.getInstance().setCarNoClaimBonusId(Singleton.getInstance().getPackageSelect().getPremium().getNoclaimBonus());
                                        if (!StringUtils.isBlank(calNoClaimBonusWs)) {
                                            Singleton.getInstance().setCarNoClaimBonusFlag(Singleton.getInstance().getPackageSelect().getPremium().getNoclaimBonusFlag());
                                        }
                                        Singleton.getInstance().setCarNoClaimBonusLabel(noClaimBonusTracking);
                                        Singleton.getInstance().getRequestCalPremiumModel().setNoClaimBonusLabel(noClaimBonusTracking);
                                    }
                                }
                            }
                        }
                    }

                    // A blank campaign ends the chain here. MOC either loads the compulsory quote
                    // or shows the layout. Any other campaign recalculates only while isRenewToCal
                    // is true. matches("MOC") is a whole-string regex, so it behaves like equals
                    // for this literal.
                    if (StringUtils.isBlank(campaignCode) || campaignCode.matches("MOC")) {
                        if (campaignCode.matches("MOC")) {
                            // Exact comparison against zero. Any non-zero price means the
                            // compulsory quote is already loaded, so it is not fetched again.
                            if (priceComp == 0.00) {
                                loadQuotationComp();
                            } else setLayoutShow();
                        }
                    } else {
                        if (isRenewToCal)
                            calPremiumAgain();
                    }
                } else {
                    openTransactionFailDialog(getStringTransactionError(response.message(), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseNoClaimBonusModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Looks up the car group for the saved brand, model and sub model.
     */
    private void loadCarGroup() {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseCarSubModelModel> responseCarSubModelModelCall = service.requestCarSubModel(localeSend, Singleton.getInstance().getQuotationCarModel().getCarBrand(), Singleton.getInstance().getQuotationCarModel().getCarModel());
        responseCarSubModelModelCall.enqueue(new Callback<ResponseCarSubModelModel>() {
            @Override
            public void onResponse(Call<ResponseCarSubModelModel> call, Response<ResponseCarSubModelModel> response) {
                if (response.isSuccessful()) {
                    for (int i = 0; i < response.body().getSubModels().size(); i++) {
                        // The saved sub model code is used as the regex pattern, so the id must
                        // match it in full. As with car type, the last match wins and a miss
                        // leaves the previous group.
                        if (response.body().getSubModels().get(i).getId().matches(Singleton.getInstance().getQuotationCarModel().getCarSubModelCode())) {
                            carGroupTracking = response.body().getSubModels().get(i).getCarGroup();
                        }
                    }

                    // Recalculation needs the car type, bonus and group labels all non-blank, and
                    // a campaign that is present and not MOC.
                    if (!StringUtils.isBlank(carTypeTracking) && !StringUtils.isBlank(noClaimBonusTracking) && !StringUtils.isBlank(carGroupTracking)) {
                        if (!StringUtils.isBlank(campaignCode) && !campaignCode.matches("MOC")) {
                            if (isRenewToCal)
                                calPremiumAgain();
                        }
                    }
                    // Unlike the other steps, this one clears the overlay on success too, since
                    // nothing follows it.
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                } else {
                    openTransactionFailDialog(getStringTransactionError(response.message(), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseCarSubModelModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }
}
