package th.co.valrobex.smkall.quotation.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.DatePickerSpinnerFieldDialog;
import th.co.valrobex.smkall.dialogs.SelectChoiceDialog;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.quotation.model.RequestQuotationDataModel;
import th.co.valrobex.smkall.selectedsidemenu.model.ResponseInfoCustomerModel;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.service.model.ResponseResultModel;

/**
 * Quotation screen. Among other things it uploads and deletes document attachments
 * with retry dialogs, loads customer information and refreshes its state on resume.
 */
public class QuotationActivity extends MainApplicationActivity implements View.OnClickListener, DatePickerSpinnerFieldDialog.OnBackDateWithFieldListener, SelectChoiceDialog.OnSelectChoiceListener {

    private String accessToken;
    private String Authorization;
    private String quotationNo = "";
    private String campaignCode;
    private int countDocSave;
    private String calNoClaimBonusWs = null;
    private boolean isRenewToCal = true;

    private Interface service;

    private FrameLayout layoutProgress;

    private TextView txtRegisYear;

    private List<RequestQuotationDataModel.DocAttach> docAttachFailList;
    private List<RequestQuotationDataModel.DocAttach> docAttachFailDelList;
    private List<RequestQuotationDataModel.DocAttach> docAttachDelList;

    private void saveDocAttachList(final List<RequestQuotationDataModel.DocAttach> docAttachList, final String actionForm) {
        // An empty list does nothing. The overlay is not shown, and the deletions and buy
        // confirmation that follow a finished upload round are not started.
        if (docAttachList.size() > 0) {
            layoutProgress.setVisibility(View.VISIBLE);
            // Touches stay blocked while requests are in flight. They are cleared only on the
            // paths below that hide the overlay.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // Failures are collected per round. Each call to this method starts a new list, which
            // the completion dialog counts and offers to retry.
            docAttachFailList = new ArrayList<>();
            // Counts finished callbacks; the last one decides what happens next
            countDocSave = 0;
            for (int i = 0; i < docAttachList.size(); i++) {
                // A new DocAttach is built from the source item's fields. The failure lists
                // therefore hold these request objects, not the caller's items.
                final RequestQuotationDataModel.DocAttach docDao = new RequestQuotationDataModel.DocAttach(docAttachList.get(i).getType(),
                        docAttachList.get(i).getSeq(), docAttachList.get(i).getFileName(), docAttachList.get(i).getFileExtension(), docAttachList.get(i).getDocument(), docAttachList.get(i).getFilePath(), docAttachList.get(i).getFlag());
                service.saveDocAttach(quotationNo, docDao).enqueue(new Callback<ResponseResultModel>() {
                    @Override
                    public void onResponse(Call<ResponseResultModel> call, Response<ResponseResultModel> response) {
                        if (response.isSuccessful()) {
                            // A successful HTTP status is not enough. The reason phrase must also
                            // be exactly "200" as a whole-string match, or the item is queued for
                            // retry.
                            if (!response.message().matches("200")) {
                                docAttachFailList.add(docDao);
                            }
                        } else {
                            docAttachFailList.add(docDao);
                        }
                        // Retrofit delivers these callbacks on the main thread one at a time, and
                        // countDocSave is read before it is incremented, so only the callback that
                        // arrives last sees size - 1 and decides what comes next. With 3 items,
                        // the callbacks see 0, 1 and 2, and only the one that sees 2 acts.
                        if (countDocSave == (docAttachList.size() - 1)) {
                            if (docAttachFailList.size() > 0) {
                                AlertDialog.Builder build = new AlertDialog.Builder(QuotationActivity.this, R.style.AlertDialogTheme);
                                build.setTitle("upload fail " + String.valueOf(docAttachFailList.size()) + " items");
                                build.setMessage("Do you want to upload this again");
                                build.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The retry receives the list that collected this round's
                                        // failures. The call first replaces the field with a fresh
                                        // list, so the new round iterates the old failures and
                                        // records new failures separately.
                                        saveDocAttachList(docAttachFailList, actionForm);
                                    }
                                });
                                build.setNegativeButton(getResources().getString(R.string.txt_cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Cancelling the upload retry still carries out the
                                        // pending deletions.
                                        if (docAttachDelList.size() > 0) {
                                            delDocAttachList(docAttachDelList, actionForm);
                                        }
                                    }
                                });
                                AlertDialog dialog = build.create();
                                dialog.show();
                            } else {
                                if (docAttachDelList.size() > 0) {
                                    delDocAttachList(docAttachDelList, actionForm);
                                } else {
                                    // Whole-string match on the action name. Only "buyConfirm"
                                    // goes on to callBuyConfirm, and in that case the overlay is
                                    // left as it is.
                                    if (!actionForm.matches("buyConfirm")) {
                                        layoutProgress.setVisibility(View.GONE);
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    } else {
                                        callBuyConfirm();
                                    }
                                }
                            }
                        }
                        // This increment must stay after the check above. Moving it before the
                        // check would make the last callback see size instead of size - 1, and no
                        // callback would ever finish the batch.
                        countDocSave++;
                    }

                    @Override
                    public void onFailure(Call<ResponseResultModel> call, Throwable t) {
                        // A transport failure always counts as a failed upload for the item.
                        docAttachFailList.add(docDao);
                        if (countDocSave == (docAttachList.size() - 1)) {
                            if (docAttachFailList.size() > 0) {
                                AlertDialog.Builder build = new AlertDialog.Builder(QuotationActivity.this);
                                build.setTitle("upload fail " + String.valueOf(docAttachFailList.size()) + " items");
                                build.setMessage("Do you want to upload this again");
                                build.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        saveDocAttachList(docAttachFailList, actionForm);
                                    }
                                });
                                build.setNegativeButton(getResources().getString(R.string.txt_cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (docAttachDelList.size() > 0) {
                                            delDocAttachList(docAttachDelList, actionForm);
                                        } else {
                                            // With no pending deletions, cancelling after a
                                            // transport failure reloads the attachment tracking
                                            // data.
                                            loadTrackingDocAttach();
                                        }
                                    }
                                });
                                AlertDialog dialog = build.create();
                                dialog.show();
                            } else {
                                if (docAttachDelList.size() > 0) {
                                    delDocAttachList(docAttachDelList, actionForm);
                                } else {
                                    loadTrackingDocAttach();
                                }
                            }
                        }
                        countDocSave++;
                    }
                });
            }
        }
    }

    /**
     * The parameter shadows the field of the same name, so this method iterates the list it is
     * given. The retry below passes in only the deletions that failed.
     */
    private void delDocAttachList(final List<RequestQuotationDataModel.DocAttach> docAttachDelList, final String actionForm) {
        int i = 0;
        if (docAttachDelList.size() > 0) {
            docAttachFailDelList = new ArrayList<>();
            layoutProgress.setVisibility(View.VISIBLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            while (i < docAttachDelList.size()) {
                final RequestQuotationDataModel.DocAttach docDelDao = new RequestQuotationDataModel.DocAttach(docAttachDelList.get(i).getType(),
                        docAttachDelList.get(i).getSeq(), docAttachDelList.get(i).getFileName(), docAttachDelList.get(i).getFileExtension(), docAttachDelList.get(i).getDocument(), docAttachDelList.get(i).getFilePath(), docAttachDelList.get(i).getFlag());
                // Each callback keeps its own item index. Here the batch is finished by the
                // callback for the last item in the list, not by the last callback to arrive.
                final int count = i;
                service.delDocAttach(quotationNo, docDelDao).enqueue(new Callback<ResponseResultModel>() {
                    @Override
                    public void onResponse(Call<ResponseResultModel> call, Response<ResponseResultModel> response) {
                        if (response.isSuccessful()) {
                            if (!response.message().matches("200")) {
                                // In this callback, rejected deletions are added to
                                // docAttachFailList. Transport failures go to docAttachFailDelList
                                // instead.
                                docAttachFailList.add(docDelDao);
                            }
                        } else {
                            docAttachFailList.add(docDelDao);
                        }
                        if (count == (docAttachDelList.size() - 1)) {
                            if (docAttachFailList.size() > 0) {
                                AlertDialog.Builder build = new AlertDialog.Builder(QuotationActivity.this, R.style.AlertDialogTheme);
                                build.setTitle("upload fail " + String.valueOf(docAttachFailList.size()) + " items");
                                build.setMessage("Do you want to upload this again");
                                build.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        saveDocAttachList(docAttachFailList, actionForm);
                                    }
                                });
                                build.setNegativeButton(getResources().getString(R.string.txt_cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        loadTrackingDocAttach();
                                    }
                                });
                                AlertDialog dialog = build.create();
                                dialog.show();
                            } else {
                                loadTrackingDocAttach();
                                // The tracking data is reloaded before the buy confirmation and
                                // before touches are re-enabled.
                                if (actionForm.matches("buyConfirm")) {
                                    callBuyConfirm();
                                }
                                layoutProgress.setVisibility(View.GONE);
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseResultModel> call, Throwable t) {
                        // Only this list feeds the delete retry below.
                        docAttachFailDelList.add(docDelDao);
                        if (count == (docAttachDelList.size() - 1)) {
                            if (docAttachFailDelList.size() > 0) {
                                AlertDialog.Builder build = new AlertDialog.Builder(QuotationActivity.this);
                                build.setTitle("upload fail " + String.valueOf(docAttachFailList.size()) + " items");
                                build.setMessage("Do you want to upload this again");
                                build.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        delDocAttachList(docAttachFailDelList, actionForm);
                                    }
                                });
                                build.setNegativeButton(getResources().getString(R.string.txt_cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        loadTrackingDocAttach();
                                    }
                                });
                                AlertDialog dialog = build.create();
                                dialog.show();
                            }
                        }
                    }
                });
                i++;
            }
        }
    }

    /**
     * The description is passed through the fragment's arguments bundle under "resultDesc", so the
     * dialog can read it after being recreated.
     */
    private void openTransactionFailDialog(final String resultDesc) {
        TransactionFailDialog dialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", resultDesc);
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "TransactionFailDialog");
    }

    /**
     * This runs on every return to the screen. It re-syncs shared state from Singleton and may
     * start network calls.
     */
    @Override
    public void onResume() {
        super.onResume();

        setAnalyticScreenView();

        // The navigation marker is read once and then cleared, so it does not carry over to the
        // next visit.
        if (!StringUtils.isBlank(Singleton.getInstance().getCheckWhereToGoQuotationInfo())) {
            Singleton.getInstance().clearCheckWhereToGoQuotationInfo();
        }

        // The campaign code is written back to Singleton on every resume.
        Singleton.getInstance().saveCampaignCode(campaignCode);

        if(!StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getCampaignCode())){
            checkValidateMenu();
            initDescription();
        }

        initLanguage();
        // The placeholder "-" is shown first. The registration year from the premium request takes
        // priority, and the car model's year is the fallback.
        txtRegisYear.setText("-");
        if(!StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getRegisterYear())){
            txtRegisYear.setText(Singleton.getInstance().getRequestCalPremiumModel().getRegisterYear());
        }else if(!StringUtils.isBlank(Singleton.getInstance().getQuotationCarModel().getCarRegisterYear())){
            txtRegisYear.setText(Singleton.getInstance().getQuotationCarModel().getCarRegisterYear());
        }
        // Customer info cached in Singleton is reused. It is fetched only when nothing is cached
        // and an access token exists.
        if (Singleton.getInstance().getResponseInfoCustomerModel().getUsers() != null) {
            setAuthenUsernameLogin();
        } else if (!StringUtils.isBlank(accessToken)) {
            loadInfoCustomer();
        }
        // The premium is recalculated only when there is a campaign code other than "MOC", no
        // no-claim-bonus result is held, and isRenewToCal is set.
        if (!StringUtils.isBlank(campaignCode) && !campaignCode.matches("MOC") && StringUtils.isBlank(calNoClaimBonusWs)) {
            if (isRenewToCal) {
                calPremiumAgain();
            }
        }
        // The "del" marker set by buy confirm triggers one draft save. Clearing it afterwards
        // stops later resumes from saving again.
        if (Singleton.getInstance().getTypeKeepQuotationFromBuyConfirm().matches("del")) {
            saveDraftMotor("save");
            Singleton.getInstance().clearTypeKeepQuotationFromBuyConfirm();
        }
    }

    private void loadInfoCustomer() {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // A new service instance is created here and stored in the field, replacing the one the
        // attachment calls use.
        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseInfoCustomerModel> call = service.requestInfoCustomer(Authorization);
        call.enqueue(new Callback<ResponseInfoCustomerModel>() {
            @Override
            public void onResponse(Call<ResponseInfoCustomerModel> call, Response<ResponseInfoCustomerModel> response) {
                if (response.isSuccessful()) {
                    ResponseInfoCustomerModel responseInfoModel = new ResponseInfoCustomerModel();
                    responseInfoModel = response.body();
                    // The response body is stored in Singleton, so later resumes take the cached
                    // path above instead of calling again.
                    Singleton.getInstance().saveResponseInfoCustomerModel(responseInfoModel);
                    setAuthenUsernameLogin();
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                } else {
                    // The overlay is hidden and touches re-enabled on every outcome, after the
                    // error dialog is shown.
                    openTransactionFailDialog(getStringTransactionError(response.message(), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseInfoCustomerModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }
}
