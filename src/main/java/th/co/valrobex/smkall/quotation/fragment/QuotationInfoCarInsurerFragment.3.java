package th.co.valrobex.smkall.quotation.fragment;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import java.util.Calendar;
import java.util.List;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.CalPremiumDataModel;
import th.co.valrobex.smkall.config.PatternInput;
import th.co.valrobex.smkall.dialogs.DatePickerSpinnerDialog;
import th.co.valrobex.smkall.quotation.activities.QuotationActivity;
import th.co.valrobex.smkall.quotation.model.RequestQuotationDataModel;
import th.co.valrobex.smkall.renew.model.SessionRenew;
import th.co.valrobex.smkall.renew.model.SingletonRenew;
import th.co.valrobex.smkall.selectedsidemenu.dialogs.BottomSheetProvinceDialogFragment;
import th.co.valrobex.smkall.selectedsidemenu.dialogs.BottomSheetSexDialogFragment;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;

/**
 * Form page for the car and its named drivers in a quotation. The data fields below hold the codes
 * that go with each label shown.
 */
public class QuotationInfoCarInsurerFragment extends Fragment implements View.OnClickListener,
        View.OnFocusChangeListener, BottomSheetProvinceDialogFragment.OnSelectProvinceListener,
        DatePickerSpinnerDialog.OnBackDateSpinnerListener,
        BottomSheetSexDialogFragment.OnSelectNameTitleListener,
        BottomSheetProvinceDialogFragment.OnSelectCarSubModelListener,
        BottomSheetProvinceDialogFragment.OnSelectRegisProvinceListener {


    private TextInputEditText edtCarBrand, edtCarModel, edtCarSubModel, edtCarCc, edtRegisYear, edtRegisProvince, edtChasis, edtCarMileage, edtPrefixFirst,
            edtNameFirst, edtLastNameFirst, edtBirthFirst, edtLicenseNoFirst, edtDiscExpPerf, edtCitizenTwo,
            edtPrefixSecond, edtNameSecond, edtLastNameSecond, edtBirthSecond, edtLicenseNoSecond, edtCitizenTwoSecond;

    private EditText edtCarNoFirst, edtCarNoSecond;

    private MaskedEditText edtCitizen, edtCitizenSecond;

    private Switch swDriver, swTypeRepair, swLicenseRed, swCctv;
    private CheckBox chkAddDriver;
    private LinearLayout linearSwDriver, linearDriverContent, linearDriverSecond, linearSwTypeRepair, contentCctv;
    private TextView swIdCard, swPassport, swIdCardSecond, swPassportSecond, txtDriver, txtSwTypeRepair,
            txtLicenseRed, txtCarLicenseTitle, txtCctv;

    private TextInputLayout layoutRegisProvince, txtLayoutCitizen, txtLayoutPass, txtLayoutCitizenSecond,
            txtLayoutPassSecond, contentMileNo, contentDiscExp;

    /**
     * After setData, cardFlag and cardFlagSecond hold "Y" for ID card or "N" for passport, unless
     * an unknown flag was received. cctv holds "N" or another value meaning installed.
     */
    private String prefixId, prefixIdSecond, cardFlag = "Y", cardFlagSecond = "Y", cctv = "Y",
            provinceId, carColorID, carSeatCode, carGroupId, carYearId, carCcId, carBodyCode, carWeightCode, sumInsureCode,
            carNoClaimBonusId, carNoClaimBonusFlag, carBrandId, carModelId, carSubModelId, birthDateSendFirst,
            birthDateSendSecond, monthSend, daySend, localeSend, langSelected, from;

    /**
     * beYear is adYear plus 543. Both are set only when the second driver's birth date is
     * formatted by hand.
     */
    private Integer adYear, beYear;

    private int carYear, day, year;

    private CalPremiumDataModel calPremiumDataModel;

    private List<RequestQuotationDataModel.Driver> driverList;
    private List<RequestQuotationDataModel.Car> carList;

    /**
     * Fills the car and driver fields from shared state. The source is picked from `from` and the
     * selected package's campaign code, and later steps override visibility set earlier, so the
     * order matters. It expects `from`, the selected package and the quotation driver model to be
     * non-null.
     */
    private void setData() {

        // Renew flows start with the renew placeholder in the NCB field. Later steps may replace
        // it.
        if (from.equals("renewMo") || from.equals("renewMoPO")){
            edtDiscExpPerf.setText(getResources().getString(R.string.txt_no_spec_renew));
        }

        // This is reset on every call, so a value from an earlier fill cannot carry over when the
        // model holds no CCTV value.
        cctv = "Y";

        if (!StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getCampaignCode()) &&
                Singleton.getInstance().getPackageSelect().getCampaignCode().equals("MOC")) {

            contentCctv.setVisibility(View.GONE);
        }

            // String.matches needs a whole-string match and these patterns have no regex
            // metacharacters, so each call acts like equals: "renewMoPO" does not match "PO". The
            // campaign code must be non-null here. This only ever shows the repair-type row and
            // never hides it.
            if (!from.matches("PO") && !Singleton.getInstance().getPackageSelect().getCampaignCode().matches("MOC") &&
                    Singleton.getInstance().getPackageSelect().getActions() != null &&
                    !StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getActions().getDealerFlag()) &&
                    !StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getActions().getGarageFlag()) &&
                    Singleton.getInstance().getPackageSelect().getActions().getDealerFlag().equals("Y") &&
                    Singleton.getInstance().getPackageSelect().getActions().getGarageFlag().equals("Y")) {

                linearSwTypeRepair.setVisibility(View.VISIBLE);

            }

            // A red license sets the switch and uses the province hint without a star. Any other
            // non-blank value uses the starred hint and title. A blank value leaves all of them
            // unchanged.
            if (Singleton.getInstance().getQuotationCarModel() != null &&
                    !StringUtils.isBlank(Singleton.getInstance().getQuotationCarModel().getIsRedLicense())) {
                if (Singleton.getInstance().getQuotationCarModel().getIsRedLicense().matches("Y")) {
                    swLicenseRed.setChecked(true);

                    layoutRegisProvince.setHint(getResources().getString(R.string.txt_registered_province));

                    txtLicenseRed.setText(getResources().getString(R.string.car_no_is_red));

                    txtCarLicenseTitle.setText(getResources().getString(R.string.txt_car_no));

                } else {

                    swLicenseRed.setChecked(false);

                    layoutRegisProvince.setHint(getResources().getString(R.string.txt_registered_province_star));

                    txtLicenseRed.setText(getResources().getString(R.string.car_no_is_not_red));

                    txtCarLicenseTitle.setText(getResources().getString(R.string.txt_car_no_star));

                }
            }


        // "Y" selects dealer repair and "N" selects garage repair. Any other value, or a blank
        // one, leaves the switch as it was.
        if (!StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getDealer()) &&
                Singleton.getInstance().getPackageSelect().getDealer().matches("Y")) {

            swTypeRepair.setChecked(true);

            txtSwTypeRepair.setText(getResources().getString(R.string.repair_department_store));

        } else if (!StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getDealer()) &&
                Singleton.getInstance().getPackageSelect().getDealer().matches("N")) {

            swTypeRepair.setChecked(false);

            txtSwTypeRepair.setText(getResources().getString(R.string.repair_car_garage));

        }




        // This is the package flow: a non-blank, non-MOC campaign code, coming from anything but
        // PO or a renew. MOC, blank codes and PO fall to the quotation model branch, and renews
        // fall to the last branch.
        if (!StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getCampaignCode())
                && !Singleton.getInstance().getPackageSelect().getCampaignCode().matches("MOC")
                && !from.matches("PO") && !from.equals("renewMo") && !from.equals("renewMoPO")) {

            // driverList and carList must each hold at least one entry, because index 0 is read
            // without a size check. A blank brand code in the car entry sends this path to the
            // premium request instead.
            if (!StringUtils.isBlank(carList.get(0).getCarBrandCode())) {
                /**************************** Car Info ****************************/
                String jsonnnnn = new Gson().toJson(carList);
                Log.e("jsonnnnncarList", jsonnnnn);
                edtCarBrand.setText(carList.get(0).getCarBrand());
                carBrandId = carList.get(0).getCarBrandCode();
                edtCarModel.setText(carList.get(0).getCarModel());
                carModelId = carList.get(0).getCarModelCode();
                edtCarSubModel.setText(carList.get(0).getCarSubModel());
                carSubModelId = carList.get(0).getCarSubModelCode();
                // The cc value is followed by a space and the unit string. A null cc is rendered
                // as the text "null" by string concatenation.
                edtCarCc.setText(carList.get(0).getCarCc() + " " +       getResources().getString(R.string.txt_cc));
                edtChasis.setText(carList.get(0).getCarChassis());
                carColorID = carList.get(0).getCarColorCode();


                /******************************* Car No *******************************/
                if (!StringUtils.isBlank(carList.get(0).getCarLicense())) {
                    String carLicense = carList.get(0).getCarLicense();
                    // A license such as "AB-1234" splits into "AB" and "1234". With no dash the
                    // whole text goes to the first field, and String.split drops a trailing empty
                    // part, so "AB-" also yields one element. That is why the second index is
                    // length-checked.
                    String[] carNo = carLicense.split("-");
                    if (!StringUtils.isBlank(carNo[0])) {
                        edtCarNoFirst.setText(carNo[0]);
                    }
                    if (carNo.length > 1 && !StringUtils.isBlank(carNo[1])) {
                        edtCarNoSecond.setText(carNo[1]);
                    }
                }
                /******************************* Car No *******************************/

                /**************************** Car Info ****************************/


                if (!StringUtils.isBlank(Singleton.getInstance().getQuotationCarModel().getCarMile())) {
                    edtCarMileage.setText(Singleton.getInstance().getQuotationCarModel().getCarMile());
                }

                if (!StringUtils.isBlank(carList.get(0).getCarRegisterYear())) {
                    // Only blank is guarded: a non-numeric registration year throws from parseInt.
                    carYear = Integer.parseInt(carList.get(0).getCarRegisterYear());
                    edtRegisYear.setText(String.valueOf(carYear));
                }

                /************************* Registered Province *************************/
                if (!StringUtils.isBlank(carList.get(0).getCarProvinceCode())) {

                    provinceId = carList.get(0).getCarProvinceCode();

                    if (!StringUtils.isBlank(carList.get(0).getCarProvince())) {


                        edtRegisProvince.setText(carList.get(0).getCarProvince());
                    }

                }else {
                    // With a blank province code, provinceId takes that blank code and the
                    // province label is still shown if present.
                    provinceId = carList.get(0).getCarProvinceCode();

                    if (!StringUtils.isBlank(carList.get(0).getCarProvince())) {


                        edtRegisProvince.setText(carList.get(0).getCarProvince());
                    }
                }
                /************************* Registered Province *************************/
                /**************** Driver Info (selected package) ****************/
                if (Singleton.getInstance().getPackageSelect().getActions() != null &&
                        !StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getActions().getDriverFlag()) &&
                        Singleton.getInstance().getPackageSelect().getActions().getDriverFlag().equals("Y")) {
                                /** User **/
                    if (StringUtils.isBlank(driverList.get(0).getDrv1PrefixCode()) &&
                            StringUtils.isBlank(driverList.get(0).getDrv1Birthdate())) {
                        // The first driver counts as not specified only when both the prefix code
                        // and the birth date are blank. Either one alone opens the driver section.
                        swDriver.setChecked(false);

                        txtDriver.setText(getResources().getString(R.string.txt_no_specify));

                        linearSwDriver.setVisibility(View.VISIBLE);
                        linearDriverContent.setVisibility(View.GONE);
                    } else {
                        swDriver.setChecked(true);
                        txtDriver.setText(getResources().getString(R.string.txt_specify));

                        linearSwDriver.setVisibility(View.VISIBLE);
                        linearDriverContent.setVisibility(View.VISIBLE);
                        edtPrefixFirst.setText(driverList.get(0).getDrv1Prefix());
                        prefixId = driverList.get(0).getDrv1PrefixCode();

                        edtNameFirst.setText(driverList.get(0).getDrv1Name());

                        edtLastNameFirst.setText(driverList.get(0).getDrv1Surname());

                        if (!StringUtils.isBlank(driverList.get(0).getDrv1Birthdate())) {
                            birthDateSendFirst = driverList.get(0).getDrv1Birthdate();
                            edtBirthFirst.setText(PatternInput.changeFormatDateShow(birthDateSendFirst, localeSend));
                        }

                        if (!StringUtils.isBlank(driverList.get(0).getDrv1idcardFlag())) {
                            cardFlag = driverList.get(0).getDrv1idcardFlag();
                            // The incoming flag is normalised to the two values the rest of the
                            // form uses: "C" or "Y" becomes "Y" for ID card, and "P" or "N"
                            // becomes "N" for passport. Any other non-blank value is kept as is,
                            // and the card UI is left untouched.
                            if (cardFlag.equals("C") || cardFlag.equals("Y")) {
                                swIdCard.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_left));
                                swIdCard.setTextColor(getResources().getColor(R.color.color_black));
                                swPassport.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_right));
                                swPassport.setTextColor(getResources().getColor(R.color.color_txt_detail));
                                cardFlag = "Y";
                                txtLayoutCitizen.setVisibility(View.VISIBLE);
                                txtLayoutCitizen.setHint("");
                                txtLayoutPass.setVisibility(View.GONE);
                                // The two card layouts are always kept in opposite states: the
                                // visible one gets an empty hint and the hidden one gets the
                                // starred hint.
                                txtLayoutPass.setHint(getResources().getString(R.string.please_specify_star));
                                edtCitizen.setText(driverList.get(0).getDrv1idcard());
                                edtCitizenTwo.setText("");
                            } else if (cardFlag.equals("P") || cardFlag.equals("N")) {
                                swIdCard.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_left));
                                swIdCard.setTextColor(getResources().getColor(R.color.color_txt_detail));
                                swPassport.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_right));
                                swPassport.setTextColor(getResources().getColor(R.color.color_black));
                                cardFlag = "N";
                                txtLayoutCitizen.setVisibility(View.GONE);
                                txtLayoutCitizen.setHint(getResources().getString(R.string.please_specify_star));
                                txtLayoutPass.setVisibility(View.VISIBLE);
                                txtLayoutPass.setHint("");
                                edtCitizen.setText("");
                                edtCitizenTwo.setText(driverList.get(0).getDrv1idcard());
                            }
                        } else {
                            // With no flag, the first driver starts on ID card. The stored number
                            // is copied into edtCitizen only if it is numeric and passes
                            // PatternInput.isValidIdCard.
                            swIdCard.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_left));
                            swIdCard.setTextColor(getResources().getColor(R.color.color_black));
                            swPassport.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_right));
                            swPassport.setTextColor(getResources().getColor(R.color.color_txt_detail));
                            cardFlag = "Y";
                            txtLayoutCitizen.setVisibility(View.VISIBLE);
                            txtLayoutCitizen.setHint("");
                            txtLayoutPass.setVisibility(View.GONE);
                            txtLayoutPass.setHint(getResources().getString(R.string.please_specify_star));
                            edtCitizenTwo.setText("");
                            if (PatternInput.isNumeric(driverList.get(0).getDrv1idcard()) && PatternInput.isValidIdCard(driverList.get(0).getDrv1idcard())) {
                                edtCitizen.setText(driverList.get(0).getDrv1idcard());
                            }
                            // This reads the field back after the copy above. A non-blank number
                            // that was rejected as an ID card switches the first driver to
                            // passport. A blank number leaves the first driver on ID card.
                            if (StringUtils.isBlank(edtCitizen.getText().toString()) && (!StringUtils.isBlank(driverList.get(0).getDrv1idcard()))) {

                                swIdCard.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_left));
                                swIdCard.setTextColor(getResources().getColor(R.color.color_txt_detail));
                                swPassport.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_right));
                                swPassport.setTextColor(getResources().getColor(R.color.color_black));
                                cardFlag = "N";
                                txtLayoutCitizen.setVisibility(View.GONE);
                                txtLayoutCitizen.setHint(getResources().getString(R.string.please_specify_star));
                                txtLayoutPass.setVisibility(View.VISIBLE);
                                txtLayoutPass.setHint("");
                                edtCitizen.setText("");
                                edtCitizenTwo.setText(driverList.get(0).getDrv1idcard());
                            }
                        }

                        edtLicenseNoFirst.setText(driverList.get(0).getDrv1License());
                    }

                    // The second driver uses the same rule: a prefix code or a birth date is
                    // enough to tick the add-driver box.
                    if (StringUtils.isBlank(driverList.get(0).getDrv2PrefixCode()) &&
                            StringUtils.isBlank(driverList.get(0).getDrv2Birthdate())) {
                                /** Haveadd **/
                        chkAddDriver.setChecked(false);
                        linearDriverSecond.setVisibility(View.GONE);

                    } else {
                                /** Haveadd **/
                        chkAddDriver.setChecked(true);
                        linearDriverSecond.setVisibility(View.VISIBLE);
                        edtPrefixSecond.setText(driverList.get(0).getDrv2Prefix());
                        prefixIdSecond = driverList.get(0).getDrv2PrefixCode();

                        edtNameSecond.setText(driverList.get(0).getDrv2Name());

                        edtLastNameSecond.setText(driverList.get(0).getDrv2Surname());

                        if (!StringUtils.isBlank(driverList.get(0).getDrv2Birthdate())) {
                            birthDateSendSecond = driverList.get(0).getDrv2Birthdate();
                            edtBirthSecond.setText(PatternInput.changeFormatDateShow(birthDateSendSecond, localeSend));
                        }

                        if (!StringUtils.isBlank(driverList.get(0).getDrv2idcardFlag())) {
                            cardFlagSecond = driverList.get(0).getDrv2idcardFlag();
                            if (cardFlagSecond.equals("C") || cardFlagSecond.equals("Y")) {
                                swIdCardSecond.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_left));
                                swIdCardSecond.setTextColor(getResources().getColor(R.color.color_black));
                                swPassportSecond.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_right));
                                swPassportSecond.setTextColor(getResources().getColor(R.color.color_txt_detail));
                                cardFlagSecond = "Y";
                                txtLayoutCitizenSecond.setVisibility(View.VISIBLE);
                                txtLayoutCitizenSecond.setHint("");
                                txtLayoutPassSecond.setVisibility(View.GONE);
                                txtLayoutPassSecond.setHint(getResources().getString(R.string.please_specify_star));
                                edtCitizenSecond.setText(driverList.get(0).getDrv2idcard());
                                edtCitizenTwoSecond.setText("");
                            } else if (cardFlagSecond.equals("P") || cardFlagSecond.equals("N")) {
                                swIdCardSecond.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_left));
                                swIdCardSecond.setTextColor(getResources().getColor(R.color.color_txt_detail));
                                swPassportSecond.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_right));
                                swPassportSecond.setTextColor(getResources().getColor(R.color.color_black));
                                cardFlagSecond = "N";
                                txtLayoutCitizenSecond.setVisibility(View.GONE);
                                txtLayoutCitizenSecond.setHint(getResources().getString(R.string.please_specify_star));

                                txtLayoutPassSecond.setVisibility(View.VISIBLE);
                                txtLayoutPassSecond.setHint("");
                                edtCitizenSecond.setText("");
                                edtCitizenTwoSecond.setText(driverList.get(0).getDrv2idcard());
                            }
                        } else {
                            // With no flag, the second driver starts on passport holding the
                            // stored number, and is switched to ID card only if the number is
                            // numeric and a valid ID card. A blank number therefore leaves the
                            // second driver on passport.
                            swIdCardSecond.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_left));
                            swIdCardSecond.setTextColor(getResources().getColor(R.color.color_txt_detail));
                            swPassportSecond.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_right));
                            swPassportSecond.setTextColor(getResources().getColor(R.color.color_black));
                            cardFlagSecond = "N";
                            txtLayoutCitizenSecond.setVisibility(View.GONE);
                            txtLayoutCitizenSecond.setHint(getResources().getString(R.string.please_specify_star));
                            txtLayoutPassSecond.setVisibility(View.VISIBLE);
                            txtLayoutPassSecond.setHint("");
                            edtCitizenSecond.setText("");
                            edtCitizenTwoSecond.setText(driverList.get(0).getDrv2idcard());


                            if (PatternInput.isNumeric(driverList.get(0).getDrv2idcard()) && PatternInput.isValidIdCard(driverList.get(0).getDrv2idcard())) {
                                swIdCardSecond.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_left));
                                swIdCardSecond.setTextColor(getResources().getColor(R.color.color_black));
                                swPassportSecond.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_right));
                                swPassportSecond.setTextColor(getResources().getColor(R.color.color_txt_detail));
                                cardFlagSecond = "Y";
                                txtLayoutCitizenSecond.setVisibility(View.VISIBLE);
                                txtLayoutCitizenSecond.setHint("");
                                txtLayoutPassSecond.setVisibility(View.GONE);
                                txtLayoutPassSecond.setHint(getResources().getString(R.string.please_specify_star));
                                edtCitizenSecond.setText(driverList.get(0).getDrv2idcard());
                                edtCitizenTwoSecond.setText("");
                            }


                        }

                        edtLicenseNoSecond.setText(driverList.get(0).getDrv2License());
                    }
                }
                /**************** Driver Info (selected package) ****************/

                /*************************** NCB Disc Exp ***************************/

                if (!StringUtils.isBlank(Singleton.getInstance().getCarNoClaimBonusId())) {
                    carNoClaimBonusId = Singleton.getInstance().getCarNoClaimBonusId();
                    carNoClaimBonusFlag = Singleton.getInstance().getCarNoClaimBonusFlag();
                    edtDiscExpPerf.setText(Singleton.getInstance().getCarNoClaimBonusLabel());

                    // The label is read back from the field. A blank label resets the code and
                    // flag to null, so a NCB code is never kept without a visible label. Renew
                    // sources use their own placeholder text.
                    if (StringUtils.isBlank(edtDiscExpPerf.getText().toString())) {
                        carNoClaimBonusId = null;
                        carNoClaimBonusFlag = null;
                        if (from.equals("renewMo") || from.equals("renewMoPO")){
                            edtDiscExpPerf.setText(getResources().getString(R.string.txt_no_spec_renew));
                        }else {
                            edtDiscExpPerf.setText(getResources().getString(R.string.txt_no_specify));
                        }

                    }
                } else {
                    // With no stored NCB code, the code and flag are cleared only while the field
                    // is visible, and the placeholder text is shown in their place.
                    if (edtDiscExpPerf.getVisibility() == View.VISIBLE) {
                        carNoClaimBonusId = null;
                        carNoClaimBonusFlag = null;
                        if (from.equals("renewMo") || from.equals("renewMoPO")){
                            edtDiscExpPerf.setText(getResources().getString(R.string.txt_no_spec_renew));
                        }else {
                            edtDiscExpPerf.setText(getResources().getString(R.string.txt_no_specify));
                        }
                    }
                }
                /*************************** NCB Disc Exp ***************************/

            } else {
                // There is no usable brand code in driverList's car entry, so the car is rebuilt
                // from the premium request held in Singleton. The last constructor argument is
                // passed as null.
                String carCode = Singleton.getInstance().getRequestCalPremiumModel().getCarCode();
                String carLabel = Singleton.getInstance().getRequestCalPremiumModel().getCarLabel();
                String brandCode = Singleton.getInstance().getRequestCalPremiumModel().getBrandCode();
                String brandLabel = Singleton.getInstance().getRequestCalPremiumModel().getBrandLabel();
                String modelCode = Singleton.getInstance().getRequestCalPremiumModel().getModelCode();
                String modelLabel = Singleton.getInstance().getRequestCalPremiumModel().getModelLabel();
                String carMarkCode = Singleton.getInstance().getRequestCalPremiumModel().getCarMarkCode();
                String carMarkLabel = Singleton.getInstance().getRequestCalPremiumModel().getCarMarkLabel();
                String carCc = Singleton.getInstance().getRequestCalPremiumModel().getCarCc();
                String carGroup = Singleton.getInstance().getRequestCalPremiumModel().getCarGroup();
                String suminsure = Singleton.getInstance().getRequestCalPremiumModel().getSuminsure();
                String carSeat = Singleton.getInstance().getRequestCalPremiumModel().getCarSeat();
                String carWeight = Singleton.getInstance().getRequestCalPremiumModel().getCarWeight();
                String carBody = Singleton.getInstance().getRequestCalPremiumModel().getCarBody();
                // This local carYear shadows the int field, so the field is written and read
                // through this.carYear below.
                String carYear = Singleton.getInstance().getRequestCalPremiumModel().getCarYear();
                String registerYear = Singleton.getInstance().getRequestCalPremiumModel().getRegisterYear();
                String noClaimBonus = Singleton.getInstance().getRequestCalPremiumModel().getNoClaimBonus();
                String noClaimBonusLabel = Singleton.getInstance().getRequestCalPremiumModel().getNoClaimBonusLabel();
                String noClaimBonusFlag = Singleton.getInstance().getRequestCalPremiumModel().getNoClaimBonusFlag();
                String d1Birthday = Singleton.getInstance().getRequestCalPremiumModel().getD1Birthday();
                String d2Birthday = Singleton.getInstance().getRequestCalPremiumModel().getD2Birthday();
                calPremiumDataModel = new CalPremiumDataModel(carCode, carLabel, brandCode, brandLabel, modelCode, modelLabel, carMarkCode, carMarkLabel, carCc, carGroup,
                        suminsure, carSeat, carWeight, carBody, carYear, registerYear, noClaimBonus, noClaimBonusLabel, noClaimBonusFlag, d1Birthday, d2Birthday, null);

                carBrandId = calPremiumDataModel.getBrandCode();
                carModelId = calPremiumDataModel.getModelCode();
                carSubModelId = calPremiumDataModel.getSubModelCode();
                // The registration year must be a numeric string, or parseInt throws
                // NumberFormatException.
                this.carYear = Integer.parseInt(calPremiumDataModel.getCarRegisYear());


                edtCarBrand.setText(calPremiumDataModel.getBrandLabel());

                edtCarModel.setText(calPremiumDataModel.getModelLabel());

                edtCarSubModel.setText(calPremiumDataModel.getSubModelLabel());

                edtCarCc.setText(calPremiumDataModel.getCarCc() + " " +     getResources().getString(R.string.txt_cc));


                edtRegisYear.setText(String.valueOf(this.carYear));

                String carNoClaimBonusCode = calPremiumDataModel.getCarNoClaimBonusCode();

                if (!StringUtils.isBlank(carNoClaimBonusCode)) {
                    carNoClaimBonusId = calPremiumDataModel.getCarNoClaimBonusCode();
                    carNoClaimBonusFlag = calPremiumDataModel.getCarNoClaimBonusFlag();
                    // The NCB code comes from the premium model, but the label comes from
                    // Singleton. If that label is blank, the code is dropped by the check below.
                    edtDiscExpPerf.setText(Singleton.getInstance().getCarNoClaimBonusLabel());

                    if (StringUtils.isBlank(edtDiscExpPerf.getText().toString())) {
                        carNoClaimBonusId = null;
                        carNoClaimBonusFlag = null;
                        if (from.equals("renewMo") || from.equals("renewMoPO")){
                            edtDiscExpPerf.setText(getResources().getString(R.string.txt_no_spec_renew));
                        }else {
                            edtDiscExpPerf.setText(getResources().getString(R.string.txt_no_specify));
                        }
                    }

                }

                // Unlike the other driver checks, this one also tolerates a null selected package.
                if (Singleton.getInstance().getPackageSelect() != null &&
                        Singleton.getInstance().getPackageSelect().getActions() != null &&
                        !StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getActions().getDriverFlag()) &&
                        Singleton.getInstance().getPackageSelect().getActions().getDriverFlag().matches("Y")
                        ) {
                    // Only birth dates come across from the premium request. Names, prefixes and
                    // card details stay empty, and each driver section opens only when its birth
                    // date is present.
                    if (!StringUtils.isBlank(calPremiumDataModel.getBirthDriver1())) {
                        swDriver.setChecked(true);

                        txtDriver.setText(getResources().getString(R.string.txt_specify));

                        linearSwDriver.setVisibility(View.VISIBLE);
                        linearDriverContent.setVisibility(View.VISIBLE);
                        birthDateSendFirst = calPremiumDataModel.getBirthDriver1();
                        edtBirthFirst.setText(PatternInput.changeFormatDateShow(birthDateSendFirst, localeSend));
                    }
                    if (!StringUtils.isBlank(calPremiumDataModel.getBirthDriver2())) {
                        chkAddDriver.setChecked(true);
                        linearDriverSecond.setVisibility(View.VISIBLE);
                        birthDateSendSecond = calPremiumDataModel.getBirthDriver2();
                        edtBirthSecond.setText(PatternInput.changeFormatDateShow(birthDateSendSecond, localeSend));
                    }
                }
            }

        } else if (!from.equals("renewMo") && !from.equals("renewMoPO")) {

            // This covers PO, MOC and blank campaign codes. Nothing is filled unless the quotation
            // car model exists and has a brand code.
            if (Singleton.getInstance().getQuotationCarModel() != null &&
                    !StringUtils.isBlank(Singleton.getInstance().getQuotationCarModel().getCarBrandCode())) {

                carBrandId = Singleton.getInstance().getQuotationCarModel().getCarBrandCode();
                carModelId = Singleton.getInstance().getQuotationCarModel().getCarModelCode();
                carSubModelId = Singleton.getInstance().getQuotationCarModel().getCarSubModelCode();
                // Only the brand code is checked before this, so the registration year must be
                // present and numeric.
                carYear = Integer.parseInt(Singleton.getInstance().getQuotationCarModel().getCarRegisterYear());

                edtCarBrand.setText(Singleton.getInstance().getQuotationCarModel().getCarBrand());
                edtCarModel.setText(Singleton.getInstance().getQuotationCarModel().getCarModel());
                edtCarSubModel.setText(Singleton.getInstance().getQuotationCarModel().getCarSubModel());
                edtCarCc.setText(Singleton.getInstance().getQuotationCarModel().getCarCc() + " " +       getResources().getString(R.string.txt_cc));
                carYearId = Singleton.getInstance().getQuotationCarModel().getCarYear();
                carCcId = Singleton.getInstance().getQuotationCarModel().getCarCc();
                carSeatCode = Singleton.getInstance().getQuotationCarModel().getCarSeat();
                carWeightCode = Singleton.getInstance().getQuotationCarModel().getCarWeight();
                carBodyCode = Singleton.getInstance().getQuotationCarModel().getCarBody();
                carGroupId = Singleton.getInstance().getQuotationCarModel().getCarGroup();
                carColorID = Singleton.getInstance().getQuotationCarModel().getCarColorCode();

                if (!StringUtils.isBlank(Singleton.getInstance().getQuotationCarModel().getCarMile())) {
                    edtCarMileage.setText(Singleton.getInstance().getQuotationCarModel().getCarMile());
                }

                // The sum insured code is taken only when a policy model exists. Otherwise it
                // keeps any value it already had.
                if (Singleton.getInstance().getQuotationPolicyModel() != null) {

                    sumInsureCode = Singleton.getInstance().getQuotationPolicyModel().getPlcSuminsure();

                }

                edtRegisYear.setText(String.valueOf(carYear));

                // Here both the code and the label must be non-blank before either is used.
                // Otherwise the NCB field keeps whatever text it already had.
                if (!StringUtils.isBlank(Singleton.getInstance().getCarNoClaimBonusId()) && !StringUtils.isBlank(Singleton.getInstance().getCarNoClaimBonusLabel())) {
                    carNoClaimBonusId = Singleton.getInstance().getCarNoClaimBonusId();
                    carNoClaimBonusFlag = Singleton.getInstance().getCarNoClaimBonusFlag();
                    edtDiscExpPerf.setText(Singleton.getInstance().getCarNoClaimBonusLabel());

                    if (StringUtils.isBlank(edtDiscExpPerf.getText().toString())) {
                        carNoClaimBonusId = null;
                        carNoClaimBonusFlag = null;
                        if (from.equals("renewMo") || from.equals("renewMoPO")){
                            edtDiscExpPerf.setText(getResources().getString(R.string.txt_no_spec_renew));
                        }else {
                            edtDiscExpPerf.setText(getResources().getString(R.string.txt_no_specify));
                        }
                    }
                }

                if (!StringUtils.isBlank(Singleton.getInstance().getQuotationCarModel().getCarChassis())) {
                    edtChasis.setText(Singleton.getInstance().getQuotationCarModel().getCarChassis());
                }

                if (!StringUtils.isBlank(Singleton.getInstance().getQuotationCarModel().getCarLicense())) {
                    String[] carNo = Singleton.getInstance().getQuotationCarModel().getCarLicense().split("-");
                    if (!StringUtils.isBlank(carNo[0])) {
                        edtCarNoFirst.setText(carNo[0]);
                    }
                    if (carNo.length > 1 && !StringUtils.isBlank(carNo[1])) {
                        edtCarNoSecond.setText(carNo[1]);
                    }
                }

                if (!StringUtils.isBlank(Singleton.getInstance().getQuotationCarModel().getCarProvinceCode())) {

                    provinceId = Singleton.getInstance().getQuotationCarModel().getCarProvinceCode();
                    edtRegisProvince.setText(Singleton.getInstance().getQuotationCarModel().getCarProvince());
                }else {
                    provinceId = Singleton.getInstance().getQuotationCarModel().getCarProvinceCode();
                    edtRegisProvince.setText(Singleton.getInstance().getQuotationCarModel().getCarProvince());

                }

                // The first driver is filled only when a prefix code exists. The birth date is
                // reformatted through PatternInput without a blank check.
                if (!StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv1PrefixCode())) {
                    swDriver.setChecked(true);
                    txtDriver.setText(getResources().getString(R.string.txt_specify));
                    linearSwDriver.setVisibility(View.VISIBLE);
                    edtPrefixFirst.setText(Singleton.getInstance().getQuotationDriverModel().getDrv1Prefix());
                    edtNameFirst.setText(Singleton.getInstance().getQuotationDriverModel().getDrv1Name());
                    edtLastNameFirst.setText(Singleton.getInstance().getQuotationDriverModel().getDrv1Surname());
                    edtLicenseNoFirst.setText(Singleton.getInstance().getQuotationDriverModel().getDrv1License());
                    linearDriverContent.setVisibility(View.VISIBLE);
                    birthDateSendFirst = Singleton.getInstance().getQuotationDriverModel().getDrv1Birthdate();
                    edtBirthFirst.setText(PatternInput.changeFormatDateShow(birthDateSendFirst, localeSend));
                }

                /** Quotation Driver **/
                if (!StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv1idcardFlag())) {
                    // The card flag comes from Singleton's quotation driver model, while the
                    // number shown comes from driverList's first entry, so driverList must be
                    // non-empty on this path as well. The flag rule is the same as in the package
                    // branch.
                    cardFlag = Singleton.getInstance().getQuotationDriverModel().getDrv1idcardFlag();
                    if (cardFlag.equals("C") || cardFlag.equals("Y")) {
                        swIdCard.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_left));
                        swIdCard.setTextColor(getResources().getColor(R.color.color_black));
                        swPassport.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_right));
                        swPassport.setTextColor(getResources().getColor(R.color.color_txt_detail));
                        cardFlag = "Y";
                        txtLayoutCitizen.setVisibility(View.VISIBLE);
                        txtLayoutCitizen.setHint("");
                        txtLayoutPass.setVisibility(View.GONE);
                        txtLayoutPass.setHint(getResources().getString(R.string.please_specify_star));
                        edtCitizen.setText(driverList.get(0).getDrv1idcard());
                        edtCitizenTwo.setText("");
                    } else if (cardFlag.equals("P") || cardFlag.equals("N")) {
                        swIdCard.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_left));
                        swIdCard.setTextColor(getResources().getColor(R.color.color_txt_detail));
                        swPassport.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_right));
                        swPassport.setTextColor(getResources().getColor(R.color.color_black));
                        cardFlag = "N";
                        txtLayoutCitizen.setVisibility(View.GONE);
                        txtLayoutCitizen.setHint(getResources().getString(R.string.please_specify_star));
                        txtLayoutPass.setVisibility(View.VISIBLE);
                        txtLayoutPass.setHint("");
                        edtCitizen.setText("");
                        edtCitizenTwo.setText(driverList.get(0).getDrv1idcard());
                    }
                } else {
                    swIdCard.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_left));
                    swIdCard.setTextColor(getResources().getColor(R.color.color_black));
                    swPassport.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_right));
                    swPassport.setTextColor(getResources().getColor(R.color.color_txt_detail));
                    cardFlag = "Y";
                    txtLayoutCitizen.setVisibility(View.VISIBLE);
                    txtLayoutCitizen.setHint("");
                    txtLayoutPass.setVisibility(View.GONE);
                    txtLayoutPass.setHint(getResources().getString(R.string.please_specify_star));
                    edtCitizenTwo.setText("");
                    if (PatternInput.isNumeric(driverList.get(0).getDrv1idcard()) && PatternInput.isValidIdCard(driverList.get(0).getDrv1idcard())) {
                        edtCitizen.setText(driverList.get(0).getDrv1idcard());
                    }

                    if (StringUtils.isBlank(edtCitizen.getText().toString()) && (!StringUtils.isBlank(driverList.get(0).getDrv1idcard()))) {

                        swIdCard.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_left));
                        swIdCard.setTextColor(getResources().getColor(R.color.color_txt_detail));
                        swPassport.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_right));
                        swPassport.setTextColor(getResources().getColor(R.color.color_black));
                        cardFlag = "N";
                        txtLayoutCitizen.setVisibility(View.GONE);
                        txtLayoutCitizen.setHint(getResources().getString(R.string.please_specify_star));
                        txtLayoutPass.setVisibility(View.VISIBLE);
                        txtLayoutPass.setHint("");
                        edtCitizen.setText("");
                        edtCitizenTwo.setText(driverList.get(0).getDrv1idcard());
                    }

                }

                // The second driver's birth date here is formatted by hand from a year-month-day
                // string, not through PatternInput.changeFormatDateShow.
                if (!StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv2PrefixCode())) {

                    /** Haveadd **/
                    chkAddDriver.setChecked(true);
                    edtPrefixSecond.setText(Singleton.getInstance().getQuotationDriverModel().getDrv2Prefix());
                    edtNameSecond.setText(Singleton.getInstance().getQuotationDriverModel().getDrv2Name());
                    edtLastNameSecond.setText(Singleton.getInstance().getQuotationDriverModel().getDrv2Surname());
                    edtLicenseNoSecond.setText(Singleton.getInstance().getQuotationDriverModel().getDrv2License());
                    linearDriverSecond.setVisibility(View.VISIBLE);

                    birthDateSendSecond = Singleton.getInstance().getQuotationDriverModel().getDrv2Birthdate();

                    // birthdate is year-month-day; show it as day/month/year in the selected language's era
                    String[] birthDate = Singleton.getInstance().getQuotationDriverModel().getDrv2Birthdate().split("-");
                    // Month and day are padded to two digits and the year is parsed as a number.
                    // For example, "1985-3-7" gives daySend "07", monthSend "03" and year 1985.
                    // The string must hold at least three dash-separated parts, and the first part
                    // must be numeric, or the split or the parse throws.
                    if (birthDate[2].length() < 2) {
                        daySend = "0" + birthDate[2];
                    } else {
                        daySend = birthDate[2];
                    }
                    if (birthDate[1].length() < 2) {
                        monthSend = "0" + birthDate[1];
                    } else {
                        monthSend = birthDate[1];
                    }
                    year = Integer.parseInt(birthDate[0]);
                    day = Integer.parseInt(birthDate[2]);
                    adYear = year;
                    // 543 is the offset from the Gregorian year to the Thai Buddhist Era year.
                    // With 1985, "th" shows 07/03/2528 and "en" shows 07/03/1985. Any other
                    // language leaves edtBirthSecond unchanged.
                    beYear = year + 543;
                    if (langSelected.equals("th")) {
                        edtBirthSecond.setText(daySend + "/" + monthSend + "/" + beYear);
                    } else if (langSelected.equals("en")) {
                        edtBirthSecond.setText(daySend + "/" + monthSend + "/" + adYear);
                    }

                    /** Quotation Driver **/
                    if (!StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv2idcardFlag())) {
                        cardFlagSecond = Singleton.getInstance().getQuotationDriverModel().getDrv2idcardFlag();
                        if (cardFlagSecond.equals("C") || cardFlagSecond.equals("Y")) {
                            swIdCardSecond.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_left));
                            swIdCardSecond.setTextColor(getResources().getColor(R.color.color_black));
                            swPassportSecond.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_right));
                            swPassportSecond.setTextColor(getResources().getColor(R.color.color_txt_detail));
                            cardFlagSecond = "Y";
                            txtLayoutCitizenSecond.setVisibility(View.VISIBLE);
                            txtLayoutCitizenSecond.setHint("");
                            txtLayoutPassSecond.setVisibility(View.GONE);
                            txtLayoutPassSecond.setHint(getResources().getString(R.string.please_specify_star));
                            edtCitizenSecond.setText(driverList.get(0).getDrv2idcard());
                            edtCitizenTwoSecond.setText("");
                        } else if (cardFlagSecond.equals("P") || cardFlagSecond.equals("N")) {
                            swIdCardSecond.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_left));
                            swIdCardSecond.setTextColor(getResources().getColor(R.color.color_txt_detail));
                            swPassportSecond.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_right));
                            swPassportSecond.setTextColor(getResources().getColor(R.color.color_black));
                            cardFlagSecond = "N";
                            txtLayoutCitizenSecond.setVisibility(View.GONE);
                            txtLayoutCitizenSecond.setHint(getResources().getString(R.string.please_specify_star));
                            txtLayoutPassSecond.setVisibility(View.VISIBLE);
                            txtLayoutPassSecond.setHint("");
                            edtCitizenSecond.setText("");
                            edtCitizenTwoSecond.setText(driverList.get(0).getDrv2idcard());
                        }
                    } else {
                        swIdCardSecond.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_left));
                        swIdCardSecond.setTextColor(getResources().getColor(R.color.color_txt_detail));
                        swPassportSecond.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_right));
                        swPassportSecond.setTextColor(getResources().getColor(R.color.color_black));
                        cardFlagSecond = "N";
                        txtLayoutCitizenSecond.setVisibility(View.GONE);
                        txtLayoutCitizenSecond.setHint(getResources().getString(R.string.please_specify_star));
                        txtLayoutPassSecond.setVisibility(View.VISIBLE);
                        txtLayoutPassSecond.setHint("");
                        edtCitizenSecond.setText("");
                        edtCitizenTwoSecond.setText(driverList.get(0).getDrv2idcard());

                        if (PatternInput.isNumeric(driverList.get(0).getDrv2idcard()) && PatternInput.isValidIdCard(driverList.get(0).getDrv2idcard())) {
                            swIdCardSecond.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_left));
                            swIdCardSecond.setTextColor(getResources().getColor(R.color.color_black));
                            swPassportSecond.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_right));
                            swPassportSecond.setTextColor(getResources().getColor(R.color.color_txt_detail));
                            cardFlagSecond = "Y";
                            txtLayoutCitizenSecond.setVisibility(View.VISIBLE);
                            txtLayoutCitizenSecond.setHint("");
                            txtLayoutPassSecond.setVisibility(View.GONE);
                            txtLayoutPassSecond.setHint(getResources().getString(R.string.please_specify_star));
                            edtCitizenSecond.setText(driverList.get(0).getDrv2idcard());
                            edtCitizenTwoSecond.setText("");
                        }
                    }
                    /** Quotation Driver **/
                }
            }

        } else {

            // This is the renew branch (renewMo or renewMoPO). Car fields are copied without a
            // brand-code check, so the registration year must still parse.
            if (Singleton.getInstance().getQuotationCarModel() != null) {

                carBrandId = Singleton.getInstance().getQuotationCarModel().getCarBrandCode();
                carModelId = Singleton.getInstance().getQuotationCarModel().getCarModelCode();
                carSubModelId = Singleton.getInstance().getQuotationCarModel().getCarSubModelCode();
                carYear = Integer.parseInt(Singleton.getInstance().getQuotationCarModel().getCarRegisterYear());

                edtCarBrand.setText(Singleton.getInstance().getQuotationCarModel().getCarBrand());
                edtCarModel.setText(Singleton.getInstance().getQuotationCarModel().getCarModel());
                edtCarSubModel.setText(Singleton.getInstance().getQuotationCarModel().getCarSubModel());
                edtCarCc.setText(Singleton.getInstance().getQuotationCarModel().getCarCc() + " " +     getResources().getString(R.string.txt_cc));
                carYearId = Singleton.getInstance().getQuotationCarModel().getCarYear();
                carCcId = Singleton.getInstance().getQuotationCarModel().getCarCc();
                carSeatCode = Singleton.getInstance().getQuotationCarModel().getCarSeat();
                carWeightCode = Singleton.getInstance().getQuotationCarModel().getCarWeight();
                carBodyCode = Singleton.getInstance().getQuotationCarModel().getCarBody();
                carGroupId = Singleton.getInstance().getQuotationCarModel().getCarGroup();
                carColorID = Singleton.getInstance().getQuotationCarModel().getCarColorCode();

                // The field is cleared first so that a mileage which fails the checks below does
                // not survive from an earlier fill.
                edtCarMileage.setText("");
                if (!StringUtils.isBlank(Singleton.getInstance().getQuotationCarModel().getCarMile())) {

                    // For renew, a non-zero default from SessionRenew acts as a floor: the stored
                    // mileage is shown only if it is strictly greater. With a default of 50000, a
                    // stored "42000" leaves the field empty and "52000" is shown. With no default,
                    // any value above 0 is shown. A non-numeric mile throws from parseDouble.
                    if (SessionRenew.getCarMileDefault() != 0) {
                        if (SessionRenew.getCarMileDefault() < Double.parseDouble(Singleton.getInstance().getQuotationCarModel().getCarMile())) {

                            edtCarMileage.setText(Singleton.getInstance().getQuotationCarModel().getCarMile());
                        }
                    } else {
                        if (Double.parseDouble(Singleton.getInstance().getQuotationCarModel().getCarMile()) > 0) {
                            edtCarMileage.setText(Singleton.getInstance().getQuotationCarModel().getCarMile());
                        }
                    }
                }

                if (Singleton.getInstance().getQuotationPolicyModel() != null) {

                    sumInsureCode = Singleton.getInstance().getQuotationPolicyModel().getPlcSuminsure();

                }

                edtRegisYear.setText(String.valueOf(carYear));

                if (!StringUtils.isBlank(Singleton.getInstance().getCarNoClaimBonusId()) && !StringUtils.isBlank(Singleton.getInstance().getCarNoClaimBonusLabel())) {
                    carNoClaimBonusId = Singleton.getInstance().getCarNoClaimBonusId();
                    carNoClaimBonusFlag = Singleton.getInstance().getCarNoClaimBonusFlag();
                    edtDiscExpPerf.setText(Singleton.getInstance().getCarNoClaimBonusLabel());

                    if (StringUtils.isBlank(edtDiscExpPerf.getText().toString())) {
                        carNoClaimBonusId = null;
                        carNoClaimBonusFlag = null;
                        if (from.equals("renewMo") || from.equals("renewMoPO")){
                            edtDiscExpPerf.setText(getResources().getString(R.string.txt_no_spec_renew));
                        }else {
                            edtDiscExpPerf.setText(getResources().getString(R.string.txt_no_specify));
                        }
                    }
                }

                if (!StringUtils.isBlank(Singleton.getInstance().getQuotationCarModel().getCarChassis())) {
                    edtChasis.setText(Singleton.getInstance().getQuotationCarModel().getCarChassis());
                }

                if (!StringUtils.isBlank(Singleton.getInstance().getQuotationCarModel().getCarLicense())) {
                    String[] carNo = Singleton.getInstance().getQuotationCarModel().getCarLicense().split("-");
                    // The renew path fills the two license fields only when the license splits
                    // into at least two parts, so a license without a dash leaves both fields as
                    // they were.
                    if (carNo.length > 1) {
                        if (!StringUtils.isBlank(carNo[0])) {
                            edtCarNoFirst.setText(carNo[0]);
                        }
                        if (!StringUtils.isBlank(carNo[1])) {
                            edtCarNoSecond.setText(carNo[1]);
                        }
                    }
                }

                if (!StringUtils.isBlank(Singleton.getInstance().getQuotationCarModel().getCarProvinceCode())) {

                    provinceId = Singleton.getInstance().getQuotationCarModel().getCarProvinceCode();
                    edtRegisProvince.setText(Singleton.getInstance().getQuotationCarModel().getCarProvince());
                }else {
                    provinceId = Singleton.getInstance().getQuotationCarModel().getCarProvinceCode();
                    edtRegisProvince.setText(Singleton.getInstance().getQuotationCarModel().getCarProvince());

                }

                // For renewMo with driver flag "Y", the switch row is shown, and the driver
                // section opens only when the first driver's status is "Y".
                if (from.equals("renewMo")) {
                    if (Singleton.getInstance().getPackageSelect().getActions() != null &&
                            !StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getActions().getDriverFlag()) &&
                            Singleton.getInstance().getPackageSelect().getActions().getDriverFlag().equals("Y")) {

                        linearSwDriver.setVisibility(View.VISIBLE);

                        if (from.equals("renewMo")) {
                            if (!StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv1Status()) &&
                                    Singleton.getInstance().getQuotationDriverModel().getDrv1Status().equals("Y")) {
                                swDriver.setChecked(true);
                                txtDriver.setText(getResources().getString(R.string.txt_specify));
                                linearSwDriver.setVisibility(View.VISIBLE);
                                linearDriverContent.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }

                // The operators group as (prefix code and renewMo) or (renewMo and birth date) or
                // (renewMoPO and the renew detail's driver prefix code), because && binds tighter
                // than ||. For renewMoPO the decision comes from SingletonRenew, but the fields
                // below are still filled from Singleton's quotation driver model.
                if (!StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv1PrefixCode()) && from.equals("renewMo")
                        || from.equals("renewMo") && !StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv1Birthdate())
                        || from.equals("renewMoPO") && !StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getDriver().getDrv1PrefixCode())) {

                    swDriver.setChecked(true);

                    prefixId = Singleton.getInstance().getQuotationDriverModel().getDrv1PrefixCode();

                    txtDriver.setText(getResources().getString(R.string.txt_specify));

                    linearSwDriver.setVisibility(View.VISIBLE);
                    edtPrefixFirst.setText(Singleton.getInstance().getQuotationDriverModel().getDrv1Prefix());
                    edtNameFirst.setText(Singleton.getInstance().getQuotationDriverModel().getDrv1Name());
                    edtLastNameFirst.setText(Singleton.getInstance().getQuotationDriverModel().getDrv1Surname());
                    edtLicenseNoFirst.setText(Singleton.getInstance().getQuotationDriverModel().getDrv1License());
                    linearDriverContent.setVisibility(View.VISIBLE);

                    /** Car Info  Driver **/
                    if (!StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv1Birthdate())) {
                        // When the quotation model has no birth date, the date from the premium
                        // request is used instead. If both are blank, any earlier
                        // birthDateSendFirst value stays in place and is shown.
                        birthDateSendFirst = Singleton.getInstance().getQuotationDriverModel().getDrv1Birthdate();
                    } else {

                        if (!StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getBirthDriver1())) {
                            birthDateSendFirst = Singleton.getInstance().getRequestCalPremiumModel().getBirthDriver1();
                        }
                    }

                    if (!StringUtils.isBlank(birthDateSendFirst)) {
                        edtBirthFirst.setText(PatternInput.changeFormatDateShow(birthDateSendFirst, localeSend));
                    }

                    /** Car Info Driver **/
                }

                /** Quotation Driver **/
                if (!StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv1idcardFlag())) {
                    // This uses the same flag normalisation and blank-flag fallback as the package
                    // branch, and it runs whether or not the first driver was filled above.
                    cardFlag = Singleton.getInstance().getQuotationDriverModel().getDrv1idcardFlag();
                    if (cardFlag.equals("C") || cardFlag.equals("Y")) {
                        swIdCard.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_left));
                        swIdCard.setTextColor(getResources().getColor(R.color.color_black));
                        swPassport.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_right));
                        swPassport.setTextColor(getResources().getColor(R.color.color_txt_detail));
                        cardFlag = "Y";
                        txtLayoutCitizen.setVisibility(View.VISIBLE);
                        txtLayoutCitizen.setHint("");
                        txtLayoutPass.setVisibility(View.GONE);
                        txtLayoutPass.setHint(getResources().getString(R.string.please_specify_star));
                        edtCitizen.setText(driverList.get(0).getDrv1idcard());
                        edtCitizenTwo.setText("");
                    } else if (cardFlag.equals("P") || cardFlag.equals("N")) {
                        swIdCard.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_left));
                        swIdCard.setTextColor(getResources().getColor(R.color.color_txt_detail));
                        swPassport.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_right));
                        swPassport.setTextColor(getResources().getColor(R.color.color_black));
                        cardFlag = "N";
                        txtLayoutCitizen.setVisibility(View.GONE);
                        txtLayoutCitizen.setHint(getResources().getString(R.string.please_specify_star));
                        txtLayoutPass.setVisibility(View.VISIBLE);
                        txtLayoutPass.setHint("");
                        edtCitizen.setText("");
                        edtCitizenTwo.setText(driverList.get(0).getDrv1idcard());
                    }
                } else {
                    swIdCard.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_left));
                    swIdCard.setTextColor(getResources().getColor(R.color.color_black));
                    swPassport.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_right));
                    swPassport.setTextColor(getResources().getColor(R.color.color_txt_detail));
                    cardFlag = "Y";
                    txtLayoutCitizen.setVisibility(View.VISIBLE);
                    txtLayoutCitizen.setHint("");
                    txtLayoutPass.setVisibility(View.GONE);
                    txtLayoutPass.setHint(getResources().getString(R.string.please_specify_star));
                    edtCitizenTwo.setText("");
                    if (PatternInput.isNumeric(driverList.get(0).getDrv1idcard()) && PatternInput.isValidIdCard(driverList.get(0).getDrv1idcard())) {
                        edtCitizen.setText(driverList.get(0).getDrv1idcard());
                    }

                    if (StringUtils.isBlank(edtCitizen.getText().toString()) && (!StringUtils.isBlank(driverList.get(0).getDrv1idcard()))) {

                        swIdCard.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_left));
                        swIdCard.setTextColor(getResources().getColor(R.color.color_txt_detail));
                        swPassport.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_right));
                        swPassport.setTextColor(getResources().getColor(R.color.color_black));
                        cardFlag = "N";
                        txtLayoutCitizen.setVisibility(View.GONE);
                        txtLayoutCitizen.setHint(getResources().getString(R.string.please_specify_star));
                        txtLayoutPass.setVisibility(View.VISIBLE);
                        txtLayoutPass.setHint("");
                        edtCitizen.setText("");
                        edtCitizenTwo.setText(driverList.get(0).getDrv1idcard());
                    }

                }


                if (from.equals("renewMo")) {
                    /**************** Driver Info ****************/
                    if (Singleton.getInstance().getPackageSelect().getActions() != null &&
                            !StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getActions().getDriverFlag()) &&
                            Singleton.getInstance().getPackageSelect().getActions().getDriverFlag().equals("Y")) {



                        // A second-driver status of "Y" opens the second driver section even when
                        // no second driver's details are present.
                        if (!StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv2Status()) &&
                                Singleton.getInstance().getQuotationDriverModel().getDrv2Status().equals("Y")) {

                            /** Haveadd **/
                            chkAddDriver.setChecked(true);
                            linearDriverSecond.setVisibility(View.VISIBLE);
                        }

                        // The second driver is filled when the renew detail has a second-driver
                        // prefix code or the quotation model has a second-driver birth date. The
                        // values themselves come from the quotation model.
                        if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getDriver().getDrv2PrefixCode())
                                || !StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv2Birthdate())) {

                            /** Haveadd **/
                            chkAddDriver.setChecked(true);
                            prefixIdSecond = Singleton.getInstance().getQuotationDriverModel().getDrv2PrefixCode();

                            edtPrefixSecond.setText(Singleton.getInstance().getQuotationDriverModel().getDrv2Prefix());

                            edtNameSecond.setText(Singleton.getInstance().getQuotationDriverModel().getDrv2Name());

                            edtLastNameSecond.setText(Singleton.getInstance().getQuotationDriverModel().getDrv2Surname());

                            edtLicenseNoSecond.setText(Singleton.getInstance().getQuotationDriverModel().getDrv2License());
                            linearDriverSecond.setVisibility(View.VISIBLE);

                            /** Car Info Driver **/
                            if (!StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv2Birthdate())) {
                                birthDateSendSecond = Singleton.getInstance().getQuotationDriverModel().getDrv2Birthdate();
                            } else {
                                if (!StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getBirthDriver2())) {
                                    birthDateSendSecond = Singleton.getInstance().getRequestCalPremiumModel().getBirthDriver2();
                                }
                            }


                            if (!StringUtils.isBlank(birthDateSendSecond)) {
                                edtBirthSecond.setText(PatternInput.changeFormatDateShow(birthDateSendSecond, localeSend));
                            }
                            /** End **/


                        /** Quotation Driver **/
                            if (!StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv2idcardFlag())) {
                                // This uses the same rule for the second driver, except that with
                                // no flag it starts on ID card and falls back to passport only for
                                // a non-blank number that fails validation.
                                cardFlagSecond = Singleton.getInstance().getQuotationDriverModel().getDrv2idcardFlag();
                                if (cardFlagSecond.equals("C") || cardFlagSecond.equals("Y")) {
                                    swIdCardSecond.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_left));
                                    swIdCardSecond.setTextColor(getResources().getColor(R.color.color_black));
                                    swPassportSecond.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_right));
                                    swPassportSecond.setTextColor(getResources().getColor(R.color.color_txt_detail));
                                    cardFlagSecond = "Y";
                                    txtLayoutCitizenSecond.setVisibility(View.VISIBLE);
                                    txtLayoutCitizenSecond.setHint("");
                                    txtLayoutPassSecond.setVisibility(View.GONE);
                                    txtLayoutPassSecond.setHint(getResources().getString(R.string.please_specify_star));
                                    edtCitizenSecond.setText(driverList.get(0).getDrv2idcard());
                                    edtCitizenTwoSecond.setText("");
                                } else if (cardFlagSecond.equals("P") || cardFlagSecond.equals("N")) {
                                    swIdCardSecond.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_left));
                                    swIdCardSecond.setTextColor(getResources().getColor(R.color.color_txt_detail));
                                    swPassportSecond.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_right));
                                    swPassportSecond.setTextColor(getResources().getColor(R.color.color_black));
                                    cardFlagSecond = "N";
                                    txtLayoutCitizenSecond.setVisibility(View.GONE);
                                    txtLayoutCitizenSecond.setHint(getResources().getString(R.string.please_specify_star));
                                    txtLayoutPassSecond.setVisibility(View.VISIBLE);
                                    txtLayoutPassSecond.setHint("");
                                    edtCitizenSecond.setText("");
                                    edtCitizenTwoSecond.setText(driverList.get(0).getDrv2idcard());
                                }
                            } else {
                                swIdCardSecond.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_left));
                                swIdCardSecond.setTextColor(getResources().getColor(R.color.color_black));
                                swPassportSecond.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_right));
                                swPassportSecond.setTextColor(getResources().getColor(R.color.color_txt_detail));
                                cardFlagSecond = "Y";
                                txtLayoutCitizenSecond.setVisibility(View.VISIBLE);
                                txtLayoutCitizenSecond.setHint("");
                                txtLayoutPassSecond.setVisibility(View.GONE);
                                txtLayoutPassSecond.setHint(getResources().getString(R.string.please_specify_star));
                                edtCitizenTwoSecond.setText("");

                                if (PatternInput.isNumeric(driverList.get(0).getDrv2idcard()) && PatternInput.isValidIdCard(driverList.get(0).getDrv2idcard())) {
                                    edtCitizenSecond.setText(driverList.get(0).getDrv2idcard());
                                }

                                if (StringUtils.isBlank(edtCitizenSecond.getText().toString()) && (!StringUtils.isBlank(driverList.get(0).getDrv2idcard()))) {

                                    swIdCardSecond.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_left));
                                    swIdCardSecond.setTextColor(getResources().getColor(R.color.color_txt_detail));
                                    swPassportSecond.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_right));
                                    swPassportSecond.setTextColor(getResources().getColor(R.color.color_black));
                                    cardFlagSecond = "N";
                                    txtLayoutCitizenSecond.setVisibility(View.GONE);
                                    txtLayoutCitizenSecond.setHint(getResources().getString(R.string.please_specify_star));
                                    txtLayoutPassSecond.setVisibility(View.VISIBLE);
                                    txtLayoutPassSecond.setHint("");
                                    edtCitizenSecond.setText("");
                                    edtCitizenTwoSecond.setText(driverList.get(0).getDrv2idcard());


                                }


                            }

                        /** Quotation Driver **/

                    }
                    }
                    /**************** Driver Info ****************/
                }


                // For renewMoPO, the renew detail's prefix code decides whether the second driver
                // is filled, but the values are read from Singleton's quotation driver model.
                if (!StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv2PrefixCode()) && from.equals("renewMo")
                        || from.equals("renewMoPO") && !StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getDriver().getDrv2PrefixCode())) {

                    /** Haveadd **/
                    chkAddDriver.setChecked(true);
                    prefixIdSecond = Singleton.getInstance().getQuotationDriverModel().getDrv2PrefixCode();
                    edtPrefixSecond.setText(Singleton.getInstance().getQuotationDriverModel().getDrv2Prefix());
                    edtNameSecond.setText(Singleton.getInstance().getQuotationDriverModel().getDrv2Name());
                    edtLastNameSecond.setText(Singleton.getInstance().getQuotationDriverModel().getDrv2Surname());
                    edtLicenseNoSecond.setText(Singleton.getInstance().getQuotationDriverModel().getDrv2License());
                    linearDriverSecond.setVisibility(View.VISIBLE);

                    /** Car Info Driver **/
                    if (!StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv2Birthdate())) {
                        birthDateSendSecond = Singleton.getInstance().getQuotationDriverModel().getDrv2Birthdate();
                    } else {
                        if (!StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getBirthDriver2())) {

                            birthDateSendSecond = Singleton.getInstance().getRequestCalPremiumModel().getBirthDriver2();
                        }
                    }


                    if (!StringUtils.isBlank(birthDateSendSecond)) {

                        edtBirthSecond.setText(PatternInput.changeFormatDateShow(birthDateSendSecond, localeSend));
                    }
                    /** End **/


                    /** Quotation Driver **/
                    if (!StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv2idcardFlag())) {
                        // For renewMo this can run right after the matching block above and sets
                        // the same fields again from the same models.
                        cardFlagSecond = Singleton.getInstance().getQuotationDriverModel().getDrv2idcardFlag();
                        if (cardFlagSecond.equals("C") || cardFlagSecond.equals("Y")) {
                            swIdCardSecond.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_left));
                            swIdCardSecond.setTextColor(getResources().getColor(R.color.color_black));
                            swPassportSecond.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_right));
                            swPassportSecond.setTextColor(getResources().getColor(R.color.color_txt_detail));
                            cardFlagSecond = "Y";
                            txtLayoutCitizenSecond.setVisibility(View.VISIBLE);
                            txtLayoutCitizenSecond.setHint("");
                            txtLayoutPassSecond.setVisibility(View.GONE);
                            txtLayoutPassSecond.setHint(getResources().getString(R.string.please_specify_star));
                            edtCitizenSecond.setText(driverList.get(0).getDrv2idcard());
                            edtCitizenTwoSecond.setText("");
                        } else if (cardFlagSecond.equals("P") || cardFlagSecond.equals("N")) {
                            swIdCardSecond.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_left));
                            swIdCardSecond.setTextColor(getResources().getColor(R.color.color_txt_detail));
                            swPassportSecond.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_right));
                            swPassportSecond.setTextColor(getResources().getColor(R.color.color_black));
                            cardFlagSecond = "N";
                            txtLayoutCitizenSecond.setVisibility(View.GONE);
                            txtLayoutCitizenSecond.setHint(getResources().getString(R.string.please_specify_star));
                            txtLayoutPassSecond.setVisibility(View.VISIBLE);
                            txtLayoutPassSecond.setHint("");
                            edtCitizenSecond.setText("");
                            edtCitizenTwoSecond.setText(driverList.get(0).getDrv2idcard());
                        }
                    } else {
                        swIdCardSecond.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_left));
                        swIdCardSecond.setTextColor(getResources().getColor(R.color.color_black));
                        swPassportSecond.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_right));
                        swPassportSecond.setTextColor(getResources().getColor(R.color.color_txt_detail));
                        cardFlagSecond = "Y";
                        txtLayoutCitizenSecond.setVisibility(View.VISIBLE);
                        txtLayoutCitizenSecond.setHint("");
                        txtLayoutPassSecond.setVisibility(View.GONE);
                        txtLayoutPassSecond.setHint(getResources().getString(R.string.please_specify_star));
                        edtCitizenTwoSecond.setText("");

                        if (PatternInput.isNumeric(driverList.get(0).getDrv2idcard()) && PatternInput.isValidIdCard(driverList.get(0).getDrv2idcard())) {
                            edtCitizenSecond.setText(driverList.get(0).getDrv2idcard());
                        }

                        if (StringUtils.isBlank(edtCitizenSecond.getText().toString()) && (!StringUtils.isBlank(driverList.get(0).getDrv2idcard()))) {

                            swIdCardSecond.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_left));
                            swIdCardSecond.setTextColor(getResources().getColor(R.color.color_txt_detail));
                            swPassportSecond.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_right));
                            swPassportSecond.setTextColor(getResources().getColor(R.color.color_black));
                            cardFlagSecond = "N";
                            txtLayoutCitizenSecond.setVisibility(View.GONE);
                            txtLayoutCitizenSecond.setHint(getResources().getString(R.string.please_specify_star));
                            txtLayoutPassSecond.setVisibility(View.VISIBLE);
                            txtLayoutPassSecond.setHint("");
                            edtCitizenSecond.setText("");
                            edtCitizenTwoSecond.setText(driverList.get(0).getDrv2idcard());
                        }


                    }

                    /** Quotation Driver **/
                }


            }
        }

        // "N" turns CCTV off. Any other non-blank value turns it on and is kept in cctv as
        // received. A blank value leaves the switch unchanged, with cctv still "Y" from the reset
        // at the start.
        if (Singleton.getInstance().getQuotationCarModel() != null) {
            if (!StringUtils.isBlank(Singleton.getInstance().getQuotationCarModel().getCctv())) {
                cctv = Singleton.getInstance().getQuotationCarModel().getCctv();
                if (cctv.matches("N")) {
                    swCctv.setChecked(false);

                    txtCctv.setText(getResources().getString(R.string.txt_dont_install_cctv));

                } else {
                    swCctv.setChecked(true);

                    txtCctv.setText(getResources().getString(R.string.txt_install_cctv));

                }

            }
        } else {

            // With no quotation car model, CCTV always defaults to installed.
            cctv = "Y";
            swCctv.setChecked(true);

            txtCctv.setText(getResources().getString(R.string.txt_install_cctv));
        }

        // For every source except PO, the switch row is first hidden and then shown again only for
        // a non-MOC package with driver flag "Y", or when a first-driver prefix code exists. This
        // overrides whatever the branches above set. The campaign code must be non-null here.
        if (!from.matches("PO")) {
            linearSwDriver.setVisibility(View.GONE);
            if (!Singleton.getInstance().getPackageSelect().getCampaignCode().equals("MOC")) {
                if (Singleton.getInstance().getPackageSelect().getActions() != null &&
                        !StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getActions().getDriverFlag()) &&
                        Singleton.getInstance().getPackageSelect().getActions().getDriverFlag().matches("Y")
                        ) {

                    linearSwDriver.setVisibility(View.VISIBLE);
                }
            }

            if (!StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv1PrefixCode())) {
                linearSwDriver.setVisibility(View.VISIBLE);
            }
        }

        // A MOC campaign always hides the NCB field, whatever the branches above wrote into it.
        if (!StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getCampaignCode()) &&
                Singleton.getInstance().getPackageSelect().getCampaignCode().equals("MOC")) {
            edtDiscExpPerf.setVisibility(View.GONE);


        }

        // PO saves the dealer value from the policy model, which must then be non-null.
        if (from.equals("PO")) {
            Singleton.getInstance().saveDealerQuotationCar(Singleton.getInstance().getQuotationPolicyModel().getPlcDealer());
        }


        // The mileage row is hidden by default. Only the campaign checks below can show it again.
        contentMileNo.setVisibility(View.GONE);

        if ((from.equals("renewMo") || from.equals("renewMoPO")) && !QuotationActivity.isChangePackage){
            if (!StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getCampaignCode()) &&
                    (Singleton.getInstance().getPackageSelect().getCampaignCode().trim().equals("F60") ||
                    Singleton.getInstance().getPackageSelect().getCampaignCode().trim().equals("F61") || Singleton.getInstance().getPackageSelect().getCampaignCode().trim().equals("F62"))) {
                // For renew flows where the package has not been changed
                // (QuotationActivity.isChangePackage is false), the mileage row is shown only for
                // campaign codes F60, F61 and F62. The codes are compared after trimming.
                contentMileNo.setVisibility(View.VISIBLE);

                if (from.equals("renewMo") || from.equals("renewMoPO") ) {

                    // The field is cleared again, so the floor rule decides the shown mileage even
                    // if a branch above already filled it. Here the value is trimmed before
                    // display.
                    edtCarMileage.setText("");
                    if (Singleton.getInstance().getQuotationCarModel() != null &&
                            !StringUtils.isBlank(Singleton.getInstance().getQuotationCarModel().getCarMile())) {

                        if (SessionRenew.getCarMileDefault() != 0) {
                            if (SessionRenew.getCarMileDefault() < Double.parseDouble(Singleton.getInstance().getQuotationCarModel().getCarMile())) {

                                edtCarMileage.setText(Singleton.getInstance().getQuotationCarModel().getCarMile().trim());
                            }
                        } else {

                           if (Double.parseDouble(Singleton.getInstance().getQuotationCarModel().getCarMile()) > 0) {
                                edtCarMileage.setText(Singleton.getInstance().getQuotationCarModel().getCarMile().trim());
                            }
                        }
                    }
                }
            }
        }else {
            // For non-renew flows, or a renew whose package changed, a non-MOC package with
            // mileFlag "Y" shows the row and fills the stored mileage. Package actions with no
            // mileFlag leave the row hidden.
            if (Singleton.getInstance().getPackageSelect() != null &&
                    !StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getCampaignCode()) &&
                    !Singleton.getInstance().getPackageSelect().getCampaignCode().equals("MOC")) {

                if (Singleton.getInstance().getPackageSelect().getActions() != null) {
                    if (!StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getActions().getMileFlag())) {
                        if (Singleton.getInstance().getPackageSelect().getActions().getMileFlag().equals("Y")) {
                            contentMileNo.setVisibility(View.VISIBLE);
                        }
                        if (Singleton.getInstance().getQuotationCarModel() != null &&
                                !StringUtils.isBlank(Singleton.getInstance().getQuotationCarModel().getCarMile()) &&
                                Singleton.getInstance().getPackageSelect().getActions() != null) {
                            if (Singleton.getInstance().getPackageSelect().getActions().getMileFlag().equals("Y")) {
                                edtCarMileage.setText(Singleton.getInstance().getQuotationCarModel().getCarMile());
                            } else {
                                // For MUF the mileage value is filled even though mileFlag is not
                                // "Y", so it sits in a row that stays hidden.
                                if (Singleton.getInstance().getPackageSelect().getCampaignCode().equals("MUF")) {
                                    edtCarMileage.setText(Singleton.getInstance().getQuotationCarModel().getCarMile());
                                }
                            }
                        }
                    }
                } else if (Singleton.getInstance().getQuotationCarModel() != null &&
                        !StringUtils.isBlank(Singleton.getInstance().getQuotationCarModel().getCarMile())
                        ) {
                    // With no package actions at all, the row is shown only when a stored mileage
                    // parses to a value above 0.
                    if (Double.parseDouble(Singleton.getInstance().getQuotationCarModel().getCarMile()) > 0) {
                        contentMileNo.setVisibility(View.VISIBLE);
                        edtCarMileage.setText(Singleton.getInstance().getQuotationCarModel().getCarMile());
                    }
                }

            }
        }


        /********* Car Info DiscExp is Renew Status ***********/
        if (from.equals("PO") && Singleton.getInstance().getQuotationPolicyModel() != null &&
                !StringUtils.isBlank(Singleton.getInstance().getQuotationPolicyModel().getRenStatus()) &&
                Singleton.getInstance().getQuotationPolicyModel().getRenStatus().equals("R") &&
                StringUtils.isBlank(Singleton.getInstance().getQuotationPolicyModel().getNcb())){
            // A PO renewal (status "R") with no NCB value shows the renew placeholder, replacing
            // any label set above.
            edtDiscExpPerf.setText(getResources().getString(R.string.txt_no_spec_renew));
        }
        /********* Car Info DiscExp is Renew Status ***********/

        /********* Car Info Year = Year Now ***********/
        Calendar calendar = Calendar.getInstance();
        // The NCB section is hidden when the registration year text equals the current year from
        // the default Calendar, compared as plain strings.
        int yearNow = calendar.get(Calendar.YEAR);
        if (edtRegisYear.getText().toString().equals(String.valueOf(yearNow))){
            contentDiscExp.setVisibility(View.GONE);
        }

        /********* Car Info Year = Year Now ***********/

        if (linearDriverContent.getVisibility() == View.VISIBLE){
            // This must stay the last step. Several earlier steps hide linearSwDriver, including
            // the non-PO reset, so this line makes sure an open driver section always has its
            // switch row visible.
            linearSwDriver.setVisibility(View.VISIBLE);
        }

    }

}
