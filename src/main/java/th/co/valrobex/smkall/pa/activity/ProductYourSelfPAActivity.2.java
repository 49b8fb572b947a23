package th.co.valrobex.smkall.pa.activity;

import android.util.Log;
import android.view.View;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.List;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.pa.model.ResponseCalPremiumByYourSelfPAModel;
import th.co.valrobex.smkall.pa.model.SingletonPA;
import th.co.valrobex.smkall.renew.model.SingletonRenew;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.manager.Contextor;

public class ProductYourSelfPAActivity extends MainApplicationActivity implements View.OnClickListener {

    public static boolean isChangeSuminsure;
    /**
     * coverageList holds the coverages to show; coverageListNotShow holds top-level coverages
     * whose displayFlag is "N".
     */
    private List<ResponseCalPremiumByYourSelfPAModel.Coverage> coverageList ,coverageListNotShow;
    private boolean isRenew = false;
    private static boolean changeSuminsure = false;
    private static      boolean isFirstLoad = false;

    // pre-select the discount coverages that match the renewal coverage codes
    private static void setSelectDefaultRenewDisCount() {
        for (int i = 0; i < SingletonPA.getInstance().getDiscountYourselfList().size(); i++) {
            Gson gson = new Gson();
            Log.e("q", gson.toJson(SingletonPA.getInstance().getDiscountYourselfList().get(i)));
        }

        if (SingletonRenew.getInstance().getResponseRenewDetailPAModel() != null && SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage() != null && SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().size() > 0) {
            for (int i2 = 0; i2 < SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().size(); i2++) {
                for (int gg = 0; gg < SingletonPA.getInstance().getDiscountYourselfList().size(); gg++) {
                    // Renewal nmtCode must be non-null here, since equals is called on it.
                    if (SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().get(i2).getNmtCode().equals(SingletonPA.getInstance().getDiscountYourselfList().get(gg).getGroupCode())) {
                        SingletonPA.getInstance().getDiscountYourselfList().get(gg).setSelected("Y");

                        if (SingletonPA.getInstance().getDiscountYourselfList().get(gg).getCoverage() != null && SingletonPA.getInstance().getDiscountYourselfList().get(gg).getCoverage().size() > 0) {

                            // The first sub coverage of a matched group is always selected.
                            SingletonPA.getInstance().getDiscountYourselfList().get(gg).getCoverage().get(0).setSelected("Y");
                            // Matching sub coverages are marked only when the first sub coverage's
                            // displayFlag is non-blank and not "Y". Otherwise only the first sub
                            // coverage stays selected.
                            if (!StringUtils.isBlank(SingletonPA.getInstance().getDiscountYourselfList().get(gg).getCoverage().get(0).getDisplayFlag()) && !SingletonPA.getInstance().getDiscountYourselfList().get(gg).getCoverage().get(0).getDisplayFlag().equals("Y")) {


                                for (int hh = 0; hh < SingletonPA.getInstance().getDiscountYourselfList().get(gg).getCoverage().size(); hh++) {
                                    if (SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().get(i2).getNmtCode().equals(SingletonPA.getInstance().getDiscountYourselfList().get(gg).getCoverage().get(hh).getNmtCode())) {
                                        SingletonPA.getInstance().getDiscountYourselfList().get(gg).getCoverage().get(hh).setSelected("Y");
                                    }

                                }
                            }
                        }
                    }
                }
            }
            // Runs after the group pass, so sub-coverage selection made above is overwritten here.
            // Group-level "Y" flags set above are kept.
            for (int i2 = 0; i2 < SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().size(); i2++) {
                for (int gg = 0; gg < SingletonPA.getInstance().getDiscountYourselfList().size(); gg++) {
                    if (SingletonPA.getInstance().getDiscountYourselfList().get(gg).getCoverage() != null && SingletonPA.getInstance().getDiscountYourselfList().get(gg).getCoverage().size() > 0) {
                        for (int hh = 0; hh < SingletonPA.getInstance().getDiscountYourselfList().get(gg).getCoverage().size(); hh++) {
                            SingletonPA.getInstance().getDiscountYourselfList().get(gg).getCoverage().get(hh).setSelected(null);
                            if (SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().get(i2).getNmtCode().equals(SingletonPA.getInstance().getDiscountYourselfList().get(gg).getCoverage().get(hh).getNmtCode())) {
                                SingletonPA.getInstance().getDiscountYourselfList().get(gg).getCoverage().get(hh).setSelected("Y");
                            }

                        }
                    }
                }
            }
        }

        // Resets the first-load flag once the discount defaults are applied.
        isFirstLoad = false;
        for (int i = 0; i < SingletonPA.getInstance().getDiscountYourselfList().size(); i++) {
            Gson gson = new Gson();
            Log.e("w", gson.toJson(SingletonPA.getInstance().getDiscountYourselfList().get(i)));
        }

    }

    private static void addHeightDiscountLayout(int discountSize) {
        int hei = convertDpToPx(Contextor.getInstance().getContext(), 10, 1, 10, discountSize);

        // Adds to the stored height rather than replacing it, so each call grows the viewpager
        // height by the converted amount.
        SingletonPA.getInstance().saveHeightDiscountChoiceYourselfViewpager(SingletonPA.getInstance().getHeightDiscountChoiceYourselfViewpager() + hei);

        isFirstLoad = false;
        setUpHeightViewPager();
    }

    private static void setSelectDefaultRenew() {
        Gson gson = new Gson();
        // Without renewal coverages nothing is pre-selected and the discount pass is skipped.
        if (SingletonRenew.getInstance().getResponseRenewDetailPAModel() != null && SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage() != null && SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().size() > 0) {
            if (SingletonPA.getInstance().getCoverageYourselfList() != null && SingletonPA.getInstance().getCoverageYourselfList().size() > 0) {
                for (int i2 = 0; i2 < SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().size(); i2++) {

                    for (int gg = 0; gg < SingletonPA.getInstance().getCoverageYourselfList().size(); gg++) {
                        if (SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().get(i2).getNmtCode().equals(SingletonPA.getInstance().getCoverageYourselfList().get(gg).getGroupCode())) {

                            SingletonPA.getInstance().getCoverageYourselfList().get(gg).setSelected("Y");
                            if (SingletonPA.getInstance().getCoverageYourselfList().get(gg).getCoverage() != null && SingletonPA.getInstance().getCoverageYourselfList().get(gg).getCoverage().size() > 0) {
                                // All sub coverages of the group are selected only when the first
                                // one's displayFlag is non-blank and not "Y".
                                if (!StringUtils.isBlank(SingletonPA.getInstance().getCoverageYourselfList().get(gg).getCoverage().get(0).getDisplayFlag()) && !SingletonPA.getInstance().getCoverageYourselfList().get(gg).getCoverage().get(0).getDisplayFlag().equals("Y")) {


                                    for (int hh = 0; hh < SingletonPA.getInstance().getCoverageYourselfList().get(gg).getCoverage().size(); hh++) {

                                        SingletonPA.getInstance().getCoverageYourselfList().get(gg).getCoverage().get(hh).setSelected("Y");

                                    }
                                }

                            }
                            // Stops at the first group whose group code matches this renewal code,
                            // so later groups with the same code stay unselected.
                            break;
                        }
                    }

                }

            }

            // pre-select the expanded coverages that match the renewal coverage codes

            if (SingletonPA.getInstance().getExpandCoverageYourselfList() != null && SingletonPA.getInstance().getExpandCoverageYourselfList().size() > 0) {
                for (int i2 = 0; i2 < SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().size(); i2++) {

                    for (int gg = 0; gg < SingletonPA.getInstance().getExpandCoverageYourselfList().size(); gg++) {

                        if (SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().get(i2).getNmtCode().equals(SingletonPA.getInstance().getExpandCoverageYourselfList().get(gg).getGroupCode())) {

                            SingletonPA.getInstance().getExpandCoverageYourselfList().get(gg).setSelected("Y");

                            if (SingletonPA.getInstance().getExpandCoverageYourselfList().get(gg).getCoverage() != null && SingletonPA.getInstance().getExpandCoverageYourselfList().get(gg).getCoverage().size() > 0) {
                                if (!StringUtils.isBlank(SingletonPA.getInstance().getExpandCoverageYourselfList().get(gg).getCoverage().get(0).getDisplayFlag()) && !SingletonPA.getInstance().getExpandCoverageYourselfList().get(gg).getCoverage().get(0).getDisplayFlag().equals("Y")) {


                                    for (int hh = 0; hh < SingletonPA.getInstance().getExpandCoverageYourselfList().get(gg).getCoverage().size(); hh++) {
                                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(gg).getCoverage().get(hh).setSelected("Y");


                                    }
                                }

                            }
                            break;
                        }
                    }

                }

            }
            // The discount pass runs only when the renewal detail has at least one coverage.
            setSelectDefaultRenewDisCount();
        }


    }

    private void setCoverageToSingleton(List<ResponseCalPremiumByYourSelfPAModel.Coverage> coverageList1) {

        // type C select type Q เวลาตรวจสอบให้ เชค ทั้ง 2 ข้อ ตย ถ้ามี type C ตัวที่บอกว่างเป็น itempackage อยู่ใน coverage ของ q ก็ให้ เอามันใส่ coverage

        coverageListNotShow = new ArrayList<>();

        // Both lists are rebuilt on every call, so earlier grouping results do not carry over.
        coverageList = new ArrayList<>();


        // Empty input leaves both lists empty, and an empty coverage list is still saved below.
        if (coverageList1.size() > 0) {


            // seperate Q and C

            for (int i = 0; i < coverageList1.size(); i++) {

                // The Q pass runs first so that the C pass below has groups to attach to. Items
                // with a blank type are skipped here.
                if (!StringUtils.isBlank(coverageList1.get(i).getType())) {
                    if (coverageList1.get(i).getType().equals("Q")) {
                        coverageList.add(coverageList1.get(i));

                    }
                }

            }

            for (int hh = 0; hh < coverageList1.size(); hh++) {

                if (!StringUtils.isBlank(coverageList1.get(hh).getType())) {

                    if (coverageList1.get(hh).getType().equals("C")) {

                        if (coverageList.size() > 0) {
                            for (int vv = 0; vv < coverageList.size(); vv++) {

                                // Every Q entry with the same group code gets the C item, since
                                // this loop does not stop at the first match. Q group codes must
                                // be non-null, since equals is called on them.
                                if (coverageList.get(vv).getGroupCode().equals(coverageList1.get(hh).getGroupCode())) {

                                    // has sub group coverage

                                    if (coverageList.get(vv).getCoverage() != null) {


                                        if (coverageList.get(vv).getCoverage().size() > 0) {
                                            // A C item is skipped when a sub coverage already has
                                            // the same nmtCode. A C item with a blank nmtCode
                                            // never matches, so it is always appended.
                                            boolean hasData = false;
                                            for (int nn = 0; nn < coverageList.get(vv).getCoverage().size(); nn++) {

                                                if (!StringUtils.isBlank(coverageList.get(vv).getCoverage().get(nn).getNmtCode())) {
                                                    if (!StringUtils.isBlank((coverageList1.get(hh).getNmtCode()))) {
                                                        if (coverageList.get(vv).getCoverage().get(nn).getNmtCode().equals(coverageList1.get(hh).getNmtCode())) {

                                                            hasData = true;
                                                            break;
                                                        }
                                                    }
                                                }

                                            }

                                            if (!hasData) {

                                                // Appends to the Q entry's existing sub list in
                                                // place.
                                                coverageList.get(vv).getCoverage().add(coverageList1.get(hh));
                                            }


                                        } else {
                                            // An empty sub list is replaced with a new one-item
                                            // list rather than appended to.
                                            List<ResponseCalPremiumByYourSelfPAModel.Coverage> coverList2 = new ArrayList<>();
                                            coverList2.add(coverageList1.get(hh));
                                            coverageList.get(vv).setCoverage(coverList2);
                                        }
                                    }

                                    // has not sub group coverage
                                    else {
                                        List<ResponseCalPremiumByYourSelfPAModel.Coverage> coverList2 = new ArrayList<>();
                                        coverList2.add(coverageList1.get(hh));
                                        coverageList.get(vv).setCoverage(coverList2);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Items with a blank type are kept as top-level coverages after the Q items.
                    // Non-blank types other than Q or C are dropped.
                    coverageList.add(coverageList1.get(hh));

                }
            }

        }

        // move coverages flagged "N" to coverageListNotShow and pre-select sub coverages flagged "N"

        for (int nn = coverageList.size() - 1; nn >= 0; nn--) {

            // Coverages with a blank displayFlag stay shown, and their sub coverages are not
            // pre-selected.
            if (!StringUtils.isBlank(coverageList.get(nn).getDisplayFlag())) {


                if (coverageList.get(nn).getDisplayFlag().equals("N")) {
                    coverageListNotShow.add(coverageList.get(nn));
                    coverageList.remove(nn);

                } else {

                    if (coverageList.get(nn).getCoverage() != null && coverageList.get(nn).getCoverage().size() > 0) {
                        for (int mm = 0; mm < coverageList.get(nn).getCoverage().size(); mm++) {
                            if (!StringUtils.isBlank((coverageList.get(nn).getCoverage().get(mm).getDisplayFlag()))) {

                                // Hidden sub coverages are selected even though they are not
                                // shown.
                                if (coverageList.get(nn).getCoverage().get(mm).getDisplayFlag().equals("N")) {

                                    coverageList.get(nn).getCoverage().get(mm).setSelected("Y");
                                }
                            }

                        }
                    }
                }
            }

        }


        // Runs after hidden coverages are removed, so index 0 is the first shown coverage. For a
        // renewal, selection comes from the renewal defaults instead.
        if (!isRenew) {
            if (coverageList.size() > 0 && coverageList.get(0).getCoverage() != null && coverageList.get(0).getCoverage().size() > 0) {
                coverageList.get(0).getCoverage().get(0).setSelected("Y");
            }
        }

        Gson gson = new Gson();


        // get size and set height Layout

        if (!isChangeSuminsure) {
            // Two units per shown coverage, e.g. 3 shown coverages give 6.
            int size = coverageList.size() * 2;
            getHeightLayoutPa(size, "coverage");
        }


        // set to singleton

        if (changeSuminsure) {
            setCoverageChangeSumInsure(coverageList);
        } else {
            // Cleared before saving, so the stored list is replaced rather than extended.
            SingletonPA.getInstance().clearCoverageYourselfList();
            SingletonPA.getInstance().saveCoverageYourselfList(coverageList);
        }

    }


}
