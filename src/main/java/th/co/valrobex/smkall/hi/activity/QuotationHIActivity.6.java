package th.co.valrobex.smkall.hi.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.List;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.consent.activities.ConsentHealthInfoActivity;
import th.co.valrobex.smkall.consent.model.RequestConsentModel;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.DatePickerSpinnerFieldDialog;
import th.co.valrobex.smkall.dialogs.SelectChoiceDialog;
import th.co.valrobex.smkall.hi.model.RequestQuotationSaveHIModel;
import th.co.valrobex.smkall.hi.model.SingletonHI;
import th.co.valrobex.smkall.quotation.activities.UploadDocAttachActivity;
import th.co.valrobex.smkall.quotation.model.RequestQuotationDataModel;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;

public class QuotationHIActivity extends MainApplicationActivity implements View.OnClickListener,
        SelectChoiceDialog.OnSelectChoiceListener, DatePickerSpinnerFieldDialog.OnBackDateWithFieldListener {
    private String quotationNo;
    private String accessToken;
    private RequestQuotationSaveHIModel requestQuotationSaveHIModel;
    private RequestQuotationSaveHIModel.Policy policyModel;
    private RequestQuotationSaveHIModel.Benefit benefitModel;
    private RequestConsentModel consentModel;
    private List<RequestQuotationSaveHIModel.AppForm> appFormList;
    private List<RequestQuotationDataModel.DocAttach> docAttachList;
    private List<RequestQuotationDataModel.DocAttach> docAttachDelList;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private boolean isRenew = false;

    private Button btnBuyConfirm;

    /**
     * Request code 1 identifies the consent result. buyWithGuest is passed through to the consent
     * screen.
     */
    private void goToConsent(boolean buyWithGuest) {
        Intent intentSelect = new Intent(this, ConsentHealthInfoActivity.class);
        intentSelect.putExtra("buyWithGuest", buyWithGuest);
        startActivityForResult(intentSelect, 1);
    }

    /**
     * Returns true when the package requires consent (flag "Y") and no consent has been saved, or
     * it has no consents list. An empty consents list counts as having consent here.
     * setConsentModel still sends null for that case.
     */
    private boolean checkHaveConsent() {
        boolean isNoConsent = false;
        if (SingletonHI.getInstance().getPackageSelect() != null) {
            if (!StringUtils.isBlank(SingletonHI.getInstance().getPackageSelect().getConsentFlag())) {
                if (SingletonHI.getInstance().getPackageSelect().getConsentFlag().equals("Y")) {
                    if (Singleton.getInstance().getRequestSaveConsentModel() == null) {
                        isNoConsent = true;
                    } else if (Singleton.getInstance().getRequestSaveConsentModel().getConsents() == null) {
                        isNoConsent = true;
                    }
                }
            }
        }

        return isNoConsent;
    }

    private void goChangePackageRenew() {
        Intent intentProduct = new Intent(this, ProductNewHIActivity.class);
        startActivity(intentProduct);
    }

    private void setDataToSave(String action, boolean withGuest) {
        // Disabled first so a second tap cannot start another save while this request is being
        // built or sent.
        btnBuyConfirm.setEnabled(false);
        Gson gson = new Gson();
        // setPolicyModel receives the action, so the policy can differ between "saveDraft" and
        // "confirmBuy".
        setBenefitModel();
        setPolicyModel(action);

        setCustomerModel();
        // Runs after setCustomerModel. It copies the quotation customer's id card, name, surname,
        // phone and email into the consent keys.
        setConsentModel();

        appFormList = new ArrayList<>();

        // A renewal sends no application form, no health questions and no document changes.
        if (!isRenew) {
            // set HI Question
            if (!StringUtils.isBlank(SingletonHI.getInstance().getPackageSelect().getAppformFlag()) &&
                    SingletonHI.getInstance().getPackageSelect().getAppformFlag().equals("Y")) {
                // The package code is matched against string resources. Any code other than cancer
                // or dengue gets the general health form.
                if (SingletonHI.getInstance().getPackageSelect().getPackageCode().equals(getResources().getString(R.string.pattern_hi_cancer))) {
                    setAppFormListCancer();
                } else if (SingletonHI.getInstance().getPackageSelect().getPackageCode().equals(getResources().getString(R.string.pattern_hi_dengue))) {
                    setAppFormListDengue();
                } else {
                    setAppFormListHealth();
                }
            }

            // Question answers are added to appFormList. This is why question is set to null
            // further down.
            if (SingletonHI.getInstance().getQuestionList() != null)
                if (SingletonHI.getInstance().getQuestionList().size() > 0) {
                    setQuestionModel();
                }
        }

        // An empty list becomes null, so the request carries no appForm rather than []. Default
        // Gson leaves null fields out of the JSON logged below.
        if (appFormList.size() == 0) {
            appFormList = null;
        }

        requestQuotationSaveHIModel = new RequestQuotationSaveHIModel();
        requestQuotationSaveHIModel.setQuotationNo(quotationNo);
        // Requires a selected package. getPackageSelect() is dereferenced here without a null
        // check.
        requestQuotationSaveHIModel.setProductCode(SingletonHI.getInstance().getPackageSelect().getProductCode());
        requestQuotationSaveHIModel.setPackageCode(SingletonHI.getInstance().getPackageSelect().getPackageCode());
        requestQuotationSaveHIModel.setChannel("MOBILE");

        // A blank access token means the guest path, so the guest user's name becomes authenUser.
        if (StringUtils.isBlank(accessToken)) {
            requestQuotationSaveHIModel.setAuthenUser(Singleton.getInstance().getResponseInfoCustomerGuestModel().getUsers().getUserName());
            requestQuotationSaveHIModel.setCustType("CUST");
            if (action.equals("confirmBuy")) {
                if (withGuest) {
                    requestQuotationSaveHIModel.setAuthenUser(Singleton.getInstance().getResponseInfoCustomerGuestModel().getUsers().getUserName());
                    requestQuotationSaveHIModel.setCustType("CUST");
                }
            } else {
                // For non-"confirmBuy" actions by a non-guest caller, this records that a guest
                // quotation exists. commit() writes synchronously before continuing.
                if (!withGuest) {
                    sharedPreferences = PreferenceManager
                            .getDefaultSharedPreferences(getBaseContext());
                    editor = sharedPreferences.edit();
                    editor.putString(getString(R.string.have_quotation_guest), "have");
                    editor.commit();
                }
            }
        } else {
            requestQuotationSaveHIModel.setAuthenUser(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getUserName());
            requestQuotationSaveHIModel.setCustType("CUST");
        }
        requestQuotationSaveHIModel.setCustomer(SingletonHI.getInstance().getRequestQuotationCustomerModel());
        requestQuotationSaveHIModel.setAddress(SingletonHI.getInstance().getRequestQuotationAddrList());
        requestQuotationSaveHIModel.setPolicy(policyModel);
        requestQuotationSaveHIModel.setBenefit(benefitModel);
        requestQuotationSaveHIModel.setAppForm(appFormList);
        requestQuotationSaveHIModel.setQuestion(null);
        requestQuotationSaveHIModel.setConsent(consentModel);
        requestQuotationSaveHIModel.setConsentFlag(SingletonHI.getInstance().getPackageSelect().getConsentFlag());

        Log.e("custModel", gson.toJson(SingletonHI.getInstance().getRequestQuotationCustomerModel()));
        Log.e("datasave", gson.toJson(requestQuotationSaveHIModel));

        /* docAttach save update*/
        docAttachList = new ArrayList<>();
        docAttachDelList = new ArrayList<>();

        if (!isRenew) {
            // Only entries whose flag is exactly "Y" are uploaded. matches() is a full-string
            // regex match, and a null flag would throw.
            if (Singleton.getInstance().getQuotationDocPolicyList().size() > 0) {
                for (int i = 0; i < Singleton.getInstance().getQuotationDocPolicyList().size(); i++) {
                    if (Singleton.getInstance().getQuotationDocPolicyList().get(i).getFlag().matches("Y")) {
                        docAttachList.add(Singleton.getInstance().getQuotationDocPolicyList().get(i));
                    }
                }
            }

            if (docAttachList.size() > 0) {
                Singleton.getInstance().saveQuotationDocPolicySaveList(docAttachList);
            }

            if (Singleton.getInstance().getQuotationDocPolicyDelList().size() > 0) {
                docAttachDelList.addAll(Singleton.getInstance().getQuotationDocPolicyDelList());
            }
        }

        // With pending attachment adds or deletes, UploadDocAttachActivity is started with request
        // code 9000 instead of saving directly. The built request stays in the field and is not
        // put in the Intent.
        if (action.equals("saveDraft")) {
            if ((docAttachList.size() > 0) || (docAttachDelList.size() > 0)) {
                Intent intentSelect = new Intent(this, UploadDocAttachActivity.class);
                intentSelect.putExtra("quotationNo", quotationNo);
                intentSelect.putExtra("action", "saveDraft");
                startActivityForResult(intentSelect, 9000);
            } else {
                callSaveDraft(requestQuotationSaveHIModel);
            }
        } else if (action.equals("confirmBuy")) {
            if ((docAttachList.size() > 0) || (docAttachDelList.size() > 0)) {
                Intent intentSelect = new Intent(this, UploadDocAttachActivity.class);
                intentSelect.putExtra("quotationNo", quotationNo);
                intentSelect.putExtra("action", "confirmBuy");
                startActivityForResult(intentSelect, 9000);
            } else {
                callBuyConfirm(requestQuotationSaveHIModel);
            }
        }
    }

    private void setConsentModel() {
        // Reset on every call so a consent from an earlier build is not sent for a package without
        // consent.
        consentModel = null;
        if (SingletonHI.getInstance().getPackageSelect() != null) {
            if (!StringUtils.isBlank(SingletonHI.getInstance().getPackageSelect().getConsentFlag())) {
                if (SingletonHI.getInstance().getPackageSelect().getConsentFlag().equals("Y")) {
                    if (Singleton.getInstance().getRequestSaveConsentModel() != null) {
                        if (Singleton.getInstance().getRequestSaveConsentModel().getConsents() != null) {
                            if (Singleton.getInstance().getRequestSaveConsentModel().getConsents().size() > 0) {
                                // These keys are written into the shared consent model held by
                                // Singleton, and that same object is then sent.
                                Singleton.getInstance().getRequestSaveConsentModel().setKey1(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusIdCard());
                                Singleton.getInstance().getRequestSaveConsentModel().setKey2(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusName());
                                Singleton.getInstance().getRequestSaveConsentModel().setKey3(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusSurname());
                                Singleton.getInstance().getRequestSaveConsentModel().setKey4(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusPhone());
                                Singleton.getInstance().getRequestSaveConsentModel().setKey5(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusEmail());
                                consentModel = Singleton.getInstance().getRequestSaveConsentModel();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Appends one AppForm per question, in list order, to the already created appFormList.
     * Sequence and order both use i + 1.
     */
    private void setQuestionModel() {
        String questCode = null;
        Integer groupNo = 1;
        int i = 0;
        while (i < SingletonHI.getInstance().getQuestionList().size()) {
            if (i == 0) {
                questCode = SingletonHI.getInstance().getQuestionList().get(i).getQuestCode();
                groupNo = 1;
            } else {
                // groupNo counts consecutive questions with the same code and restarts at 1 when
                // the code changes. For codes A, A, B, A it gives 1, 2, 1, 1. The previous code
                // must be non-null, since equals is called on it.
                if (questCode.equals(SingletonHI.getInstance().getQuestionList().get(i).getQuestCode())) {
                    groupNo++;
                } else {
                    groupNo = 1;
                }
                questCode = SingletonHI.getInstance().getQuestionList().get(i).getQuestCode();
            }

            RequestQuotationSaveHIModel.AppForm formItem = new RequestQuotationSaveHIModel.AppForm(
                    i + 1,
                    SingletonHI.getInstance().getQuestionList().get(i).getQuestType(),
                    SingletonHI.getInstance().getQuestionList().get(i).getQuestCode(),
                    SingletonHI.getInstance().getQuestionList().get(i).getQuestGroup(),
                    String.valueOf(groupNo),
                    i + 1,
                    SingletonHI.getInstance().getQuestionList().get(i).getFlag1(),
                    SingletonHI.getInstance().getQuestionList().get(i).getFlag2(),
                    SingletonHI.getInstance().getQuestionList().get(i).getFlag3(),
                    SingletonHI.getInstance().getQuestionList().get(i).getFlag4(),
                    SingletonHI.getInstance().getQuestionList().get(i).getDesc1(),
                    SingletonHI.getInstance().getQuestionList().get(i).getDesc2(),
                    SingletonHI.getInstance().getQuestionList().get(i).getDesc3(),
                    SingletonHI.getInstance().getQuestionList().get(i).getDesc4(),
                    SingletonHI.getInstance().getQuestionList().get(i).getDesc_amount1(),
                    SingletonHI.getInstance().getQuestionList().get(i).getDesc_amount2(),
                    SingletonHI.getInstance().getQuestionList().get(i).getDesc_amount3(),
                    SingletonHI.getInstance().getQuestionList().get(i).getDesc_amount4(),
                    SingletonHI.getInstance().getQuestionList().get(i).getDesc_date1(),
                    SingletonHI.getInstance().getQuestionList().get(i).getDesc_date2(),
                    SingletonHI.getInstance().getQuestionList().get(i).getDesc_date3(),
                    SingletonHI.getInstance().getQuestionList().get(i).getDesc_date4(),
                    SingletonHI.getInstance().getQuestionList().get(i).getHold_flag()
            );

            appFormList.add(formItem);
            i++;
        }
    }
}
