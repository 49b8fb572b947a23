package th.co.valrobex.smkall.quotation.fragment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.dialogs.DatePickerSpinnerDialog;
import th.co.valrobex.smkall.quotation.model.RequestQuotationDataModel;
import th.co.valrobex.smkall.quotation.model.ResponseRegisProvinceModel;
import th.co.valrobex.smkall.selectedsidemenu.dialogs.BottomSheetProvinceDialogFragment;
import th.co.valrobex.smkall.selectedsidemenu.dialogs.BottomSheetSexDialogFragment;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;

/**
 * Car and driver details step of a quotation. State is read from the Singleton, and the fragment
 * itself handles clicks, focus changes and picks made in the province, sex, sub-model and date
 * dialogs.
 */
public class QuotationInfoCarInsurerFragment extends Fragment
        implements View.OnClickListener,
        BottomSheetProvinceDialogFragment.OnSelectProvinceListener,
        View.OnFocusChangeListener, DatePickerSpinnerDialog.OnBackDateSpinnerListener,
        BottomSheetSexDialogFragment.OnSelectNameTitleListener,
        BottomSheetProvinceDialogFragment.OnSelectCarSubModelListener,
        BottomSheetProvinceDialogFragment.OnSelectRegisProvinceListener {

    private TextInputEditText edtCarBrand;
    private TextInputEditText edtCarModel;
    private TextInputEditText edtCarSubModel;
    private TextInputEditText edtRegisYear;
    private LinearLayout linearSwDriver;
    private Button btnCancel;
    private Button btnSave;

    private TextInputLayout contentDiscExp;

    private String cctv = "Y";

    private String carBrandCode;
    private String carModelCode;
    private String carSubModelCode;
    private int carYear;
    private String from;

    private ArrayList<ResponseRegisProvinceModel.ProvinceLicense> regisProvinceDao;

    private List<RequestQuotationDataModel.Car> carList;
    private List<RequestQuotationDataModel.Driver> driverList;

    private String birthDateSendFirst;
    private String birthDateSendSecond;

    /**
     * Returns true when the cached province list is null or empty, meaning it still has to be
     * loaded. Otherwise it copies the entries into a new list and returns false.
     */
    private boolean checkLoadRegisProvince() {
        if (Singleton.getInstance().getRegisProvinceList() != null && Singleton.getInstance().getRegisProvinceList().size() > 0) {
            regisProvinceDao = new ArrayList<>();
            regisProvinceDao.addAll(Singleton.getInstance().getRegisProvinceList());
            return false;
        } else {
            return true;
        }
    }


    /**
     * Switches the three car fields to their starred hint texts, shown in blue.
     */
    private void setStarCarAll() {

        edtCarBrand.setHint(getResources().getString(R.string.txt_car_brand_star)); //ยี่ห้อ\n
        edtCarBrand.setHintTextColor(getResources().getColor(R.color.color_txt_blue));

        edtCarModel.setHint(getResources().getString(R.string.txt_car_model_star));//ยี่ห้อ รุ่น\n
        edtCarModel.setHintTextColor(getResources().getColor(R.color.color_txt_blue));

        edtCarSubModel.setHint(getResources().getString(R.string.txt_car_sub_star));
        edtCarSubModel.setHintTextColor(getResources().getColor(R.color.color_txt_blue));
    }

    private void setDisplayBtn() {
        // Only the value "next" relabels the buttons as back and next; any other or blank value
        // keeps their current text.
        if (!StringUtils.isBlank(Singleton.getInstance().getCheckWhereToGoQuotationInfo()) && Singleton.getInstance().getCheckWhereToGoQuotationInfo().equals("next")) {
            btnCancel.setText(getResources().getString(R.string.back_page));
            btnSave.setText(getResources().getString(R.string.next));
        }
    }

    private void checkShowDiscExp() {
        // Greatest car age in years that keeps the discount expiry section visible on non-renewal
        // quotes.
        int discYear = 7;
        boolean isTrue = false;
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);

        // A registration year equal to the current year hides the section outright, before any
        // campaign or renewal rule.
        if (edtRegisYear.getText().toString().equals(String.valueOf(currentYear))) {
            contentDiscExp.setVisibility(View.GONE);
        } else {
            contentDiscExp.setVisibility(View.VISIBLE);

            // Reaching here needs getPackageSelect() to be non-null. A blank campaign code leaves
            // the section visible with no further checks.
            if (!StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getCampaignCode())) {
                // matches() tests the whole code as a pattern, and these have no special
                // characters, so only exactly 57Q, 57R or 915 count. Those campaigns hide the
                // section unless from is a renewal.
                if (Singleton.getInstance().getPackageSelect().getCampaignCode().matches("57Q") || Singleton.getInstance().getPackageSelect().getCampaignCode().matches("57R") || Singleton.getInstance().getPackageSelect().getCampaignCode().matches("915")) {
                    isTrue = true;
                }

                if (!isTrue) {
                    // Age comes from the carYear field, not the text shown. A difference of 8
                    // exceeds 7 and hides the section, while 7 keeps it. While carYear is still 0
                    // the difference is the whole current year, so the car counts as too old.
                    if (!StringUtils.isBlank(edtRegisYear.getText().toString())) {
                        // Cars older than discYear hide the discount expiry section unless renewing
                        if (currentYear - carYear > discYear) {
                            // from must not be null here or at the other renewal checks in this
                            // method.
                            if (!from.equals("renewMoPO") && !from.equals("renewMo")) {
                                contentDiscExp.setVisibility(View.GONE);
                            }
                        } else if (from.equals("renewMoPO") || from.equals("renewMo")) {
                            return;
                        }
                    }
                } else if (!from.equals("renewMoPO") && !from.equals("renewMo")) {

                    contentDiscExp.setVisibility(View.GONE);
                }
            }
        }

    }


    private void getDataFromSingleton() {
        // Rebuilt on every call and always holds exactly one car.
        carList = new ArrayList<>();

        if (StringUtils.isBlank(Singleton.getInstance().getQuotationCarModel().getCarBrandCode())) {

            // Used when the quotation car has no brand code. Premium request values fill the
            // slots, with the mark label and code in the sub-model positions. Province, license,
            // chassis, engine, mileage, amd, cctv, inspection type, red-license flag and color are
            // left null. Arguments are positional, so the order must match the other branch.
            carList.add(new RequestQuotationDataModel.Car(
                    Singleton.getInstance().getRequestCalPremiumModel().getBrandLabel(),
                    Singleton.getInstance().getRequestCalPremiumModel().getModelLabel(),
                    Singleton.getInstance().getRequestCalPremiumModel().getCarMarkLabel(),
                    Singleton.getInstance().getRequestCalPremiumModel().getCarBody(),
                    Singleton.getInstance().getRequestCalPremiumModel().getCarYear(),
                    null,
                    null,
                    null,
                    Singleton.getInstance().getRequestCalPremiumModel().getCarCc(),
                    Singleton.getInstance().getRequestCalPremiumModel().getCarSeat(),
                    Singleton.getInstance().getRequestCalPremiumModel().getCarWeight(),
                    null,
                    null,
                    null,
                    null,
                    Singleton.getInstance().getRequestCalPremiumModel().getBrandCode(),
                    Singleton.getInstance().getRequestCalPremiumModel().getModelCode(),
                    Singleton.getInstance().getRequestCalPremiumModel().getCarMarkCode(),
                    Singleton.getInstance().getRequestCalPremiumModel().getRegisterYear(),
                    Singleton.getInstance().getRequestCalPremiumModel().getCarGroup(),
                    null,
                    null,
                    null,
                    null));
        } else {

            Gson gg = new Gson();
            Log.e("carModel", gg.toJson(Singleton.getInstance().getQuotationCarModel()));

            carList.add(new RequestQuotationDataModel.Car(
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
                    Singleton.getInstance().getQuotationCarModel().getCarColorCode()));
        }

        Gson gg1 = new Gson();
        Log.e("carlist", gg1.toJson(carList));
        Log.e("iiiiiii", gg1.toJson(Singleton.getInstance().getRequestCalPremiumModel()));

        driverList = new ArrayList<>();

        if (StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv1PrefixCode()) &&
                StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv1Birthdate()) &&
                StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getD1Birthday()) &&
                StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getD2Birthday())) {

            // Nothing is known about either driver, so both statuses are "N", both birthdates null
            // and all other fields empty.
            driverList.add(new RequestQuotationDataModel.Driver(
                    "N",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    null,
                    "",
                    "N",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    null,
                    ""));

            Gson gg2 = new Gson();
            Log.e("iiiiiiiii", gg2.toJson(driverList));

        } else if (StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv1PrefixCode()) &&
                StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv1Birthdate())) {

            // No named drivers in the quotation: use the birthdays from the premium request
            if (!StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getD1Birthday())) {
                birthDateSendFirst = Singleton.getInstance().getRequestCalPremiumModel().getD1Birthday();
                // A second birthday is taken only when a first one exists.
                if (!StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getD2Birthday())) {
                    birthDateSendSecond = Singleton.getInstance().getRequestCalPremiumModel().getD2Birthday();
                }
            }

            // getBirthDriver2 fills the first slot only when no first birthday was found.
            if (!StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getBirthDriver2()) && StringUtils.isBlank(birthDateSendFirst)) {
                birthDateSendFirst = Singleton.getInstance().getRequestCalPremiumModel().getBirthDriver2();
            }

            String statDrive1 = "Y";
            String statDrive2 = "Y";

            // Blank becomes null, so a driver marked "N" always goes with a null birthdate and a
            // "Y" always has one.
            if (StringUtils.isBlank(birthDateSendFirst)) {
                statDrive1 = "N";
                birthDateSendFirst = null;
            }

            if (StringUtils.isBlank(birthDateSendSecond)) {
                statDrive2 = "N";
                birthDateSendSecond = null;
            }


            // Positional: nine fields for driver 1, then the same nine for driver 2.
            driverList.add(new RequestQuotationDataModel.Driver(
                    statDrive1,
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    birthDateSendFirst,
                    "",
                    statDrive2,
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    birthDateSendSecond,
                    ""));

            Gson gg2 = new Gson();
            Log.e("iiiiiiiii", gg2.toJson(driverList));
        }

        // This is not an else branch, but both blocks above need the drv1 prefix code and
        // birthdate to be blank. So exactly one Driver is always added, and only this case shows
        // the driver switch row; otherwise its visibility is left untouched.
        if (!StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv1PrefixCode()) || !StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv1Birthdate())) {

            // Both drivers are copied as stored, with their own status flags; no status is derived
            // from the birthdates here.
            driverList.add(new RequestQuotationDataModel.Driver(
                    Singleton.getInstance().getQuotationDriverModel().getDrv1Status(),
                    Singleton.getInstance().getQuotationDriverModel().getDrv1PrefixCode(),
                    Singleton.getInstance().getQuotationDriverModel().getDrv1Prefix(),
                    Singleton.getInstance().getQuotationDriverModel().getDrv1Name(),
                    Singleton.getInstance().getQuotationDriverModel().getDrv1Surname(),
                    Singleton.getInstance().getQuotationDriverModel().getDrv1idcard(),
                    Singleton.getInstance().getQuotationDriverModel().getDrv1idcardFlag(),
                    Singleton.getInstance().getQuotationDriverModel().getDrv1Birthdate(),
                    Singleton.getInstance().getQuotationDriverModel().getDrv1License(),
                    Singleton.getInstance().getQuotationDriverModel().getDrv2Status(),
                    Singleton.getInstance().getQuotationDriverModel().getDrv2PrefixCode(),
                    Singleton.getInstance().getQuotationDriverModel().getDrv2Prefix(),
                    Singleton.getInstance().getQuotationDriverModel().getDrv2Name(),
                    Singleton.getInstance().getQuotationDriverModel().getDrv2Surname(),
                    Singleton.getInstance().getQuotationDriverModel().getDrv2idcard(),
                    Singleton.getInstance().getQuotationDriverModel().getDrv2idcardFlag(),
                    Singleton.getInstance().getQuotationDriverModel().getDrv2Birthdate(),
                    Singleton.getInstance().getQuotationDriverModel().getDrv2License()));

            linearSwDriver.setVisibility(View.VISIBLE);

            Log.e("iiiiiiiii", gg1.toJson(driverList));

        }
    }
}
