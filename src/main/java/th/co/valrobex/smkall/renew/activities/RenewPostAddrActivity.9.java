package th.co.valrobex.smkall.renew.activities;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import com.google.android.material.textfield.TextInputEditText;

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
import th.co.valrobex.smkall.fr.activities.PurchaseOrderFRActivity;
import th.co.valrobex.smkall.hi.activity.PurchaseOrderHIActivity;
import th.co.valrobex.smkall.pa.activity.PurchaseOrderPAActivity;
import th.co.valrobex.smkall.quotation.activities.PurchaseOrderActivity;
import th.co.valrobex.smkall.quotation.activities.UploadDocAttachActivity;
import th.co.valrobex.smkall.quotation.model.RequestQuotationDataModel;
import th.co.valrobex.smkall.renew.model.ResponseRenewDetailMOModel;
import th.co.valrobex.smkall.selectedsidemenu.dialogs.BottomSheetProvinceDialogFragment;
import th.co.valrobex.smkall.selectedsidemenu.model.ResponsePrefixModel;
import th.co.valrobex.smkall.selectedsidemenu.model.ResponseSubDistrictModel;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.service.model.ResponseResultModel;

/**
 * Lets the user pick where the renewed policy is sent: email or SMS (never both) and optionally a
 * postal address chosen province, then district, then sub-district. Confirming runs a blacklist
 * check, an optional document upload, and the renew purchase.
 */
public class RenewPostAddrActivity extends MainApplicationActivity implements View.OnClickListener,
        BottomSheetProvinceDialogFragment.OnSelectProvinceListener,
        BottomSheetProvinceDialogFragment.OnSelectSubDistrictListener,SelectChoiceDialog.OnSelectChoiceListener{

    private String quotationNo,localeSend;
    private Interface service;
    private ResponseRenewDetailMOModel.ResultData cfbMoModel;

    private RelativeLayout rootView;
    private LinearLayout secondContent,emailContent,smsContent,addrContent,contentBtn;
    private CheckBox chkEmail,chkSms,chkPostal;
    private CheckBox chkAgree;
    private EditText edtEmail;
    private MaskedEditText edtSms, edtPostal;
    private TextInputEditText edtHouseNo,edtProvince,edtDistrict,edtSubDistrict;
    private Button btnConfirm;
    private FrameLayout layoutProgress;
    /**
     * An empty string means nothing is chosen at that level. Choosing a higher level resets the
     * lower ones.
     */
    private String provinceId = "", districtId = "", subDistrictId = "";
    private String districtPrvOic="", districtAmpOic="";

    private List<RequestQuotationDataModel.DocAttach> docAttachList = new ArrayList<>();

    private void checkBlackListMO(){
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        // Blacklist check for the buyer held in the Singleton. Shows progress and blocks all
        // touches until a response arrives; every failure path below undoes both and re-enables
        // the confirm button.
        Call<ResponseResultModel> call = service.checkBlackList(localeSend, quotationNo, Singleton.getInstance().getQuotationCustomerModel().getCusName(), Singleton.getInstance().getQuotationCustomerModel().getCusSurname(), Singleton.getInstance().getQuotationCustomerModel().getCusIdCard());
        call.enqueue(new Callback<ResponseResultModel>() {
            @Override
            public void onResponse(@NonNull Call<ResponseResultModel> call, @NonNull Response<ResponseResultModel> response) {
                if (response.isSuccessful()) {
                    // matches() must match the whole string, so only a result code of exactly "02"
                    // lets the purchase go on.
                    if (response.body().getResultCode().matches("02")) {
                        // With attachments pending, the upload screen runs first. Progress and the
                        // touch block stay on, and confirmation resumes from onActivityResult
                        // under request code 9000.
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
                    // Here success is the code "200", unlike the "02" from the blacklist check.
                    if (response.body().getResultCode().equals("200")) {
                        // The flag is set before finish(), so it is already true when the renew
                        // order screen closes. It is set even when no live instance exists to
                        // finish.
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
     * Whole-month difference from year and month only; the days are ignored. Starting in November
     * of one year and ending in February of the next gives 12 + (2 - 11) = 3, whether the days are
     * 30 and 1 or 1 and 28. If either date is not "yyyy-MM-dd", it returns 12.
     */
    private int getMonthDiff(String stratDate,String endDate){

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal1 = new GregorianCalendar();
        Calendar cal2 = new GregorianCalendar();
        try {
            cal1.setTime(format.parse(stratDate));
            cal2.setTime(format.parse(endDate));
            int monthbetween = cal2.get(Calendar.MONTH) - cal1.get(Calendar.MONTH);

            int year = cal2.get(Calendar.YEAR) - cal1.get(Calendar.YEAR);
            return ((year * 12) + monthbetween);
        } catch (ParseException e) {
            e.printStackTrace();
            return 12;
        }
    }

    private boolean checkValidateCoverageDate(String dateEnd){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Formatting today and parsing it back drops the time of day, so the difference below is
        // counted from midnight.
        String today = format.format(Calendar.getInstance().getTime());
        try {
            Date dateToday = format.parse(today);
            Date dateEndPolicy = format.parse(dateEnd);
            long diff = dateEndPolicy.getTime() - dateToday.getTime();
            // Integer division by one day in milliseconds. An end date of tomorrow gives 1 and
            // passes; today or any past date gives 0 or less and fails, as does an unparsable
            // date.
            int diffDays = (int) (diff / (24*60*60*1000));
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
     * Shows the first problem it finds in a dialog and stops there. Email and SMS are checked only
     * while their sections are visible, but the address is checked whenever the postal box is
     * ticked.
     */
    private boolean checkValidate(){

        if (!chkEmail.isChecked() &&
                !chkSms.isChecked() &&
                !chkPostal.isChecked()) {
            openTransactionFailDialog(getResources().getString(R.string.please_choose_type_to_send_policy));
            return false;
        }else{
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
            if (smsContent.getVisibility() == View.VISIBLE){
                if (StringUtils.isBlank(edtSms.getRawText().toString())){
                    openTransactionFailDialog(getResources().getString(R.string.required_phone));
                    return false;
                }else{
                    // Digits only, taken from the mask's raw text. It needs exactly 10 digits with
                    // a leading "0", as in "0812345678".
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
     * Email and SMS exclude each other: ticking one unticks the other. The shared section hides
     * only when no channel at all is ticked.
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
     * Mirror of selectEmail with the two channels swapped.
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
     * Postal can be ticked together with either email or SMS.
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
     * Both sheets use the same tag and argument keys and differ only in the element type of the
     * list.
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

    private void openDistrictBottomSheet(ArrayList<ResponseSubDistrictModel> list, String type){
        BottomSheetProvinceDialogFragment dialogFragment = new BottomSheetProvinceDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("field", type);
        bundle.putString("from", "activity");
        bundle.putSerializable("dao",list);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(getSupportFragmentManager(), "BottomSheetProvinceDialogFragment");
    }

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
                // The buttons hide while the gap under the visible frame is over 15% of the root
                // height. On a 2000 px root, a gap over 300 px hides them, and anything up to 300
                // px, such as a navigation bar, keeps them.
                if (keypadHeight <= screenHeight * 0.15) {
                    contentBtn.setVisibility(View.VISIBLE);
                } else {
                    contentBtn.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void sendOnSelectProvinceListener(String stringResult, String id, String prvOic, String ampOic, String type, String ampResidentCode) {
        // A new province clears district, sub-district, postal code and their ids, so an address
        // can never mix levels. The district field is enabled only once a province is chosen.
        if(type.equals("province")){

            provinceId = id.trim();
            edtProvince.setText(stringResult.trim());

            edtDistrict.setText("");
            edtDistrict.setEnabled(true);
            edtSubDistrict.setText("");
            edtPostal.setText("");

            districtId = "";
            subDistrictId = "";
            districtPrvOic="";
            districtAmpOic="";

            loadDistrictsData(provinceId.trim());
        }else if(type.equals("district")){

            // The OIC codes of the chosen district, not its id, are what the sub-district list is
            // loaded with.
            districtId = id.trim();
            districtPrvOic = prvOic.trim();
            districtAmpOic = ampOic.trim();

            edtDistrict.setText(stringResult.trim());

            edtSubDistrict.setText("");
            edtSubDistrict.setEnabled(true);
            edtPostal.setText("");

            subDistrictId = "";

            loadSubDistrictsData(districtPrvOic.trim(),districtAmpOic.trim());
        }
    }

    @Override
    public void sendOnSelectSubDistrictListener(String stringResult,String id,String type, String postal) {
        // The chosen sub-district also fills the postal code. Other type values are ignored, as
        // are unknown types in the province callback.
        if(type.equals("subDistrict")) {
            subDistrictId = id.trim();
            edtSubDistrict.setText(stringResult.trim());
            edtPostal.setText(postal.trim());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data != null){
            // Request 9000 confirms whatever result code came back, but only when the upload
            // screen returned a data Intent. Without one, nothing runs here and the screen stays
            // untouchable behind the progress layer.
            if (requestCode == 9000) {
                callConfirmBuyMO(cfbMoModel);
            }else if(resultCode == 10000){
                chkAgree.setChecked(false);
            }
        }
    }

    @Override
    public void sendOnSelectChoiceListener(String result,String action) {
        // Every branch acts only on "ok". It sets the old screen's goToPo before finishing it,
        // then opens the purchase order with paymentIsClose "Y" and closes this screen. Any other
        // action or result does nothing.
        if(action.equals("goPoHi")){
            if(result.equals("ok")){
                // The HI branch also closes the MI renew screen if one is open.
                if(RenewPurchaseOrderHIActivity.renewPurchaseOrderHIActivity!=null){
                    RenewPurchaseOrderHIActivity.goToPo=true;
                    RenewPurchaseOrderHIActivity.renewPurchaseOrderHIActivity.finish();
                }

                if(RenewPurchaseOrderMIActivity.renewPurchaseOrderMIActivity!=null){
                    RenewPurchaseOrderMIActivity.goToPo=true;
                    RenewPurchaseOrderMIActivity.renewPurchaseOrderMIActivity.finish();
                }

                Intent purchaseOrderIntent = new Intent(RenewPostAddrActivity.this, PurchaseOrderHIActivity.class);
                purchaseOrderIntent.putExtra("quotationNo",quotationNo);
                purchaseOrderIntent.putExtra("paymentIsClose","Y");
                startActivity(purchaseOrderIntent);
                finish();
            }
        }else if(action.equals("goPoPa")){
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
