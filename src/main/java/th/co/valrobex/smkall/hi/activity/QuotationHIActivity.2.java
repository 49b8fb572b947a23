package th.co.valrobex.smkall.hi.activity;

import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.DatePickerSpinnerFieldDialog;
import th.co.valrobex.smkall.dialogs.SelectChoiceDialog;
import th.co.valrobex.smkall.hi.model.ResponseQuotationAppFormHealthModel;
import th.co.valrobex.smkall.hi.model.SingletonHI;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

/**
 * Quotation screen for the HI flow. It also receives button clicks, date picks and choice
 * selections through the listeners it implements. The health form state is held in SingletonHI
 * rather than in this activity.
 */
public class QuotationHIActivity extends MainApplicationActivity implements View.OnClickListener, DatePickerSpinnerFieldDialog.OnBackDateWithFieldListener, SelectChoiceDialog.OnSelectChoiceListener {
    private FrameLayout layoutProgress;
    private String localeSend;
    private Interface service;

    /*
     * Loads the health application form and fills its questions and answers
     * from the saved tracking list.
     */
    private void loadAppFormHealth() {

        // The progress view is shown and the window stops taking touches until a response arrives,
        // so the user cannot act on a half-loaded form. Both error paths below undo these two
        // steps.
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // A new service proxy is built from the shared Retrofit instance on every load. It is kept
        // in the field service.
        service = ApiService.getRetrofitInstance().create(Interface.class);
        // The request needs a selected package in SingletonHI, because its campaign code picks the
        // form to load. localeSend is passed through as it stands.
        Call<ResponseQuotationAppFormHealthModel> call = service.loadAppFormHealthHI(localeSend, SingletonHI.getInstance().getPackageSelect().getCampaignCode());
        Log.e("request", call.request().toString());
        // The call runs asynchronously. Retrofit on Android delivers onResponse and onFailure on
        // the main thread, which is why both callbacks can touch views and the window directly.
        call.enqueue(new Callback<ResponseQuotationAppFormHealthModel>() {
            @Override
            public void onResponse(Call<ResponseQuotationAppFormHealthModel> call, Response<ResponseQuotationAppFormHealthModel> response) {
                // isSuccessful is true only for HTTP 2xx codes. Any other status, such as 404 or
                // 500, goes to the else branch with the server's reason phrase.
                if (response.isSuccessful()) {
                    Gson gson = new Gson();
                    Log.e("AppFormHealthHI", gson.toJson(response.body()));
                    // The server's form is stored before the matching starts. The loops below read
                    // and edit it only through getRequestAppFormList, so the filled values are
                    // what setDataDetail sees afterwards.
                    SingletonHI.getInstance().saveRequestAppFormList(response.body());

                    // A null or empty tracking list skips the matching. The form then goes to
                    // setDataDetail exactly as the server returned it.
                    if(SingletonHI.getInstance().getAppFormHealthTrackingList() != null){


                        if(SingletonHI.getInstance().getAppFormHealthTrackingList().size() > 0){
                            // Every tracking entry is compared with every question of every
                            // appform. Two entries with the same quest code therefore both apply,
                            // and the later one in the list wins for any field they both set. The
                            // cost grows as entries × total questions. For example, 20 entries
                            // against 5 appforms of 10 questions each gives 1,000 comparisons.
                            for (int i = 0; i < SingletonHI.getInstance().getAppFormHealthTrackingList().size(); i++) {
                                Log.e("tax id", gson.toJson(SingletonHI.getInstance().getAppFormHealthTrackingList().get(i)));
                                for(int appform = 0;appform < SingletonHI.getInstance().getRequestAppFormList().getAppform().size();appform++) {

                                    for(int tracking = 0;tracking < SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().size();tracking++) {

                                        // A tracking entry matches by quest code in one of two
                                        // ways. A question with a non-blank code must equal it
                                        // exactly. A question with a blank code falls to the
                                        // else-if below, which compares the quest code with the
                                        // code of the enclosing appform instead.
                                        if(!StringUtils.isBlank(SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(tracking).getCode())){
                                            if(SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(tracking).getCode().equals(SingletonHI.getInstance().getAppFormHealthTrackingList().get(i).getQuestCode())){

                                            // Only the exact strings "N" and "Y" in flag1 change
                                            // anything. A blank, null or any other flag1 leaves
                                            // the matched question as the server sent it.
                                            if(!StringUtils.isBlank(SingletonHI.getInstance().getAppFormHealthTrackingList().get(i).getFlag1()) &&
                                                    SingletonHI.getInstance().getAppFormHealthTrackingList().get(i).getFlag1().equals("N")){
                                                // The answer list is positional: index 0 holds the
                                                // "N" answer and index 1 the "Y" answer. The
                                                // selected flag value follows the same indexes, "0"
                                                // or "1". A question with fewer than two answers
                                                // cannot take a "Y" entry.
                                                SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(tracking).setSelectedFlagValue(
                                                        "0");
                                                SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(tracking).getAnswer().get(0).setValue(
                                                        SingletonHI.getInstance().getAppFormHealthTrackingList().get(i).getFlag1());
                                            }else  if(!StringUtils.isBlank(SingletonHI.getInstance().getAppFormHealthTrackingList().get(i).getFlag1()) &&
                                                    SingletonHI.getInstance().getAppFormHealthTrackingList().get(i).getFlag1().equals("Y")){
                                                    SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(tracking).setSelectedFlagValue(
                                                            "1");
                                                    SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(tracking).getAnswer().get(1).setValue(
                                                            SingletonHI.getInstance().getAppFormHealthTrackingList().get(i).getFlag1());

                                                    // Only the "Y" answer's sub-items are filled, since
                                                    // those hold the details of a yes answer.
                                                    if(SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(tracking).getAnswer().get(1).getSub().size() > 0){
                                                        for(int sub = 0;sub < SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(tracking).getAnswer().get(1).getSub().size();sub++) {

                                                            // The blank check reads the valueSend of sub 0 on
                                                            // every pass, while the comparisons below read the
                                                            // current sub.
                                                            if(!StringUtils.isBlank(SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(tracking).getAnswer().get(1).getSub().get(0).getValueSend())){
                                                                // Each sub-item's valueSend names the tracking field
                                                                // that fills it. For example, a sub with valueSend
                                                                // "desc_date2" gets getDesc_date2(). A valueSend
                                                                // outside desc1–desc4 and desc_date1–desc_date4
                                                                // leaves that sub's value unchanged.
                                                                if (SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(tracking).getAnswer().get(1).getSub().get(sub).getValueSend().equals("desc1")) {
                                                                    SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(tracking).getAnswer().get(1).getSub().get(sub).setValue(
                                                                            SingletonHI.getInstance().getAppFormHealthTrackingList().get(i).getDesc1());
                                                                } else if (SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(tracking).getAnswer().get(1).getSub().get(sub).getValueSend().equals("desc2")) {
                                                                    SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(tracking).getAnswer().get(1).getSub().get(sub).setValue(
                                                                            SingletonHI.getInstance().getAppFormHealthTrackingList().get(i).getDesc2());
                                                                } else if (SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(tracking).getAnswer().get(1).getSub().get(sub).getValueSend().equals("desc3")) {
                                                                    SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(tracking).getAnswer().get(1).getSub().get(sub).setValue(
                                                                            SingletonHI.getInstance().getAppFormHealthTrackingList().get(i).getDesc3());
                                                                } else if (SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(tracking).getAnswer().get(1).getSub().get(sub).getValueSend().equals("desc4")) {
                                                                    SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(tracking).getAnswer().get(1).getSub().get(sub).setValue(
                                                                            SingletonHI.getInstance().getAppFormHealthTrackingList().get(i).getDesc4());
                                                                } else if (SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(tracking).getAnswer().get(1).getSub().get(sub).getValueSend().equals("desc_date1")) {
                                                                    SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(tracking).getAnswer().get(1).getSub().get(sub).setValue(
                                                                            SingletonHI.getInstance().getAppFormHealthTrackingList().get(i).getDesc_date1());
                                                                } else if (SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(tracking).getAnswer().get(1).getSub().get(sub).getValueSend().equals("desc_date2")) {
                                                                    SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(tracking).getAnswer().get(1).getSub().get(sub).setValue(
                                                                            SingletonHI.getInstance().getAppFormHealthTrackingList().get(i).getDesc_date2());
                                                                } else if (SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(tracking).getAnswer().get(1).getSub().get(sub).getValueSend().equals("desc_date3")) {
                                                                    SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(tracking).getAnswer().get(1).getSub().get(sub).setValue(
                                                                            SingletonHI.getInstance().getAppFormHealthTrackingList().get(i).getDesc_date3());
                                                                } else if (SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(tracking).getAnswer().get(1).getSub().get(sub).getValueSend().equals("desc_date4")) {
                                                                    SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(tracking).getAnswer().get(1).getSub().get(sub).setValue(
                                                                            SingletonHI.getInstance().getAppFormHealthTrackingList().get(i).getDesc_date4());
                                                                }
                                                            }

                                                        }
                                                    }
                                                }
                                            }
                                        } else if(SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getCode().equals(
                                                SingletonHI.getInstance().getAppFormHealthTrackingList().get(i).getQuestCode())){

                                            // When the appform code matches, the values always go
                                            // into question 0, not the question at the current
                                            // index. This branch sits inside the question loop, so
                                            // it repeats once for each blank-coded question in the
                                            // appform, and each pass writes the same values into
                                            // question 0.
                                            if(!StringUtils.isBlank(SingletonHI.getInstance().getAppFormHealthTrackingList().get(i).getFlag1()) &&
                                                    SingletonHI.getInstance().getAppFormHealthTrackingList().get(i).getFlag1().equals("N")){
                                                SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(0).setSelectedFlagValue(
                                                        "0");
                                                SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(0).getAnswer().get(0).setValue(
                                                        SingletonHI.getInstance().getAppFormHealthTrackingList().get(i).getFlag1());
                                            }else  if(!StringUtils.isBlank(SingletonHI.getInstance().getAppFormHealthTrackingList().get(i).getFlag1()) &&
                                                    SingletonHI.getInstance().getAppFormHealthTrackingList().get(i).getFlag1().equals("Y")){
                                                SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(0).setSelectedFlagValue(
                                                        "1");
                                                SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(0).getAnswer().get(1).setValue(
                                                        SingletonHI.getInstance().getAppFormHealthTrackingList().get(i).getFlag1());

                                                if(SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(0).getAnswer().get(1).getSub().size() > 0){
                                                    for(int sub = 0;sub < SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(0).getAnswer().get(1).getSub().size();sub++) {

                                                        if(!StringUtils.isBlank(SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(0).getAnswer().get(1).getSub().get(0).getValueSend())){
                                                            if (SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(0).getAnswer().get(1).getSub().get(sub).getValueSend().equals("desc1")) {
                                                                SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(0).getAnswer().get(1).getSub().get(sub).setValue(
                                                                        SingletonHI.getInstance().getAppFormHealthTrackingList().get(i).getDesc1());
                                                            } else if (SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(0).getAnswer().get(1).getSub().get(sub).getValueSend().equals("desc2")) {
                                                                SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(0).getAnswer().get(1).getSub().get(sub).setValue(
                                                                        SingletonHI.getInstance().getAppFormHealthTrackingList().get(i).getDesc2());
                                                            } else if (SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(0).getAnswer().get(1).getSub().get(sub).getValueSend().equals("desc3")) {
                                                                SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(0).getAnswer().get(1).getSub().get(sub).setValue(
                                                                        SingletonHI.getInstance().getAppFormHealthTrackingList().get(i).getDesc3());
                                                            } else if (SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(0).getAnswer().get(1).getSub().get(sub).getValueSend().equals("desc4")) {
                                                                SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(0).getAnswer().get(1).getSub().get(sub).setValue(
                                                                        SingletonHI.getInstance().getAppFormHealthTrackingList().get(i).getDesc4());
                                                            } else if (SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(0).getAnswer().get(1).getSub().get(sub).getValueSend().equals("desc_date1")) {
                                                                SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(0).getAnswer().get(1).getSub().get(sub).setValue(
                                                                        SingletonHI.getInstance().getAppFormHealthTrackingList().get(i).getDesc_date1());
                                                            } else if (SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(0).getAnswer().get(1).getSub().get(sub).getValueSend().equals("desc_date2")) {
                                                                SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(0).getAnswer().get(1).getSub().get(sub).setValue(
                                                                        SingletonHI.getInstance().getAppFormHealthTrackingList().get(i).getDesc_date2());
                                                            } else if (SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(0).getAnswer().get(1).getSub().get(sub).getValueSend().equals("desc_date3")) {
                                                                SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(0).getAnswer().get(1).getSub().get(sub).setValue(
                                                                        SingletonHI.getInstance().getAppFormHealthTrackingList().get(i).getDesc_date3());
                                                            } else if (SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(0).getAnswer().get(1).getSub().get(sub).getValueSend().equals("desc_date4")) {
                                                                SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(0).getAnswer().get(1).getSub().get(sub).setValue(
                                                                        SingletonHI.getInstance().getAppFormHealthTrackingList().get(i).getDesc_date4());
                                                            }
                                                        }


                                                    }
                                                }
                                            }

                                        }
                                    }
                                }
                            }
                        }
                    }

                    // This runs only after all tracking entries have been applied, so the screen
                    // is built from the filled form. On this path the progress layout and the
                    // touch block are not cleared here.
                    setDataDetail();


                } else {
                    // A non-2xx reply reaches this branch, distinct from a transport failure in
                    // onFailure. It passes 1 to getStringTransactionError, while onFailure passes
                    // 2.
                    String bundleError = "";
                    bundleError = response.message();
                    openTransactionFailDialog(getStringTransactionError(bundleError, null, 1, getBaseContext()));
                    // Hiding the progress view and clearing FLAG_NOT_TOUCHABLE gives control back
                    // to the user. Without this the window would keep ignoring touches behind the
                    // error dialog.
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseQuotationAppFormHealthModel> call, Throwable t) {
                // onFailure covers cases where no HTTP response was received at all, such as no
                // connection, a timeout or a body that could not be converted. The throwable's
                // message is what gets shown.
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }
}
