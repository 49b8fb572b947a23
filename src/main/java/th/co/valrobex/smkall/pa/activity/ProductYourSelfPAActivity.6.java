package th.co.valrobex.smkall.pa.activity;

import android.util.Log;
import android.view.View;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.List;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.pa.model.ResponseCalPremiumByYourSelfPAModel;
import th.co.valrobex.smkall.pa.model.SingletonPA;
import th.co.valrobex.smkall.service.common.util.StringUtils;

public class ProductYourSelfPAActivity extends MainApplicationActivity implements View.OnClickListener {

    private static boolean isFirstLoad = false;
    private static boolean changeSuminsure = false;
    public static boolean isChangeSuminsure = false;
    private static List<ResponseCalPremiumByYourSelfPAModel.Coverage> discountList;
    private static List<ResponseCalPremiumByYourSelfPAModel.Coverage> discountListNotShow;

    /**
     * Rebuilds both lists from scratch on each call. Empty input leaves them empty, but the height
     * and save steps below still run.
     */
    private static void setDiscountToSingleton(List<ResponseCalPremiumByYourSelfPAModel.Coverage> discountDummyList) {
        discountListNotShow = new ArrayList<>();
        discountList = new ArrayList<>();
        if (discountDummyList.size() > 0) {
            if (SingletonPA.getInstance().getCoverageYourselfList() != null) {
                if (SingletonPA.getInstance().getCoverageYourselfList().size() > 0) {
                    for (int i = 0; i < SingletonPA.getInstance().getCoverageYourselfList().size(); i++) {
                        if (!StringUtils.isBlank(SingletonPA.getInstance().getCoverageYourselfList().get(i).getSelected())) {
                            if (!StringUtils.isBlank(SingletonPA.getInstance().getCoverageYourselfList().get(i).getNmtCode())) {
                                for (int j = 0; j < discountDummyList.size(); j++) {
                                    if (!StringUtils.isBlank(discountDummyList.get(j).getType())) {
                                        if (discountDummyList.get(j).getType().equals("Q")) {
                                            if (!StringUtils.isBlank(discountDummyList.get(j).getRefCoverType())) {
                                                if (SingletonPA.getInstance().getCoverageYourselfList().get(i).getNmtCode().equals(discountDummyList.get(j).getRefCoverType())) {
                                                    // An entry is added once for each selected coverage
                                                    // whose NMT code equals its reference cover type, so
                                                    // the same entry can appear more than once.
                                                    discountList.add(discountDummyList.get(j));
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
            // Type "C" entries are nested under every kept entry with the same group code,
            // skipping any child whose NMT code is already present. A "C" entry with no matching
            // group is dropped.
            for (int i = 0; i < discountDummyList.size(); i++) {
                if (!StringUtils.isBlank(discountDummyList.get(i).getType())) {
                    if (discountDummyList.get(i).getType().equals("C")) {
                        if (discountList.size() > 0) {
                            for (int j = 0; j < discountList.size(); j++) {
                                if (discountList.get(j).getGroupCode().equals(discountDummyList.get(i).getGroupCode())) {
                                    if (discountList.get(j).getCoverage() != null) {
                                        if (discountList.get(j).getCoverage().size() > 0) {
                                            boolean alreadyHaveFlag = false;
                                            for (int k = 0; k < discountList.get(j).getCoverage().size(); k++) {
                                                if (!StringUtils.isBlank(discountList.get(j).getCoverage().get(k).getNmtCode()) &&
                                                        !StringUtils.isBlank(discountDummyList.get(i).getNmtCode())) {
                                                    if (discountList.get(j).getCoverage().get(k).getNmtCode().equals(discountDummyList.get(i).getNmtCode())) {
                                                        alreadyHaveFlag = true;
                                                        break;
                                                    }
                                                }
                                            }
                                            if (!alreadyHaveFlag) {
                                                discountList.get(j).getCoverage().add(discountDummyList.get(i));
                                            }
                                        } else {
                                            List<ResponseCalPremiumByYourSelfPAModel.Coverage> coverageList = new ArrayList<>();
                                            coverageList.add(discountDummyList.get(i));
                                            discountList.get(j).setCoverage(coverageList);
                                        }
                                    } else {
                                        List<ResponseCalPremiumByYourSelfPAModel.Coverage> coverageList = new ArrayList<>();
                                        coverageList.add(discountDummyList.get(i));
                                        discountList.get(j).setCoverage(coverageList);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Entries with a blank type skip all filtering and are appended after the "Q"
                    // matches.
                    discountList.add(discountDummyList.get(i));
                }
            }
        }
        // Walks backwards so that remove(i) shifts only entries already visited. Entries flagged
        // "N" move with their nested children to discountListNotShow, which therefore ends up in
        // reverse order. This runs after the nesting step, so hidden entries are never grouped
        // again.
        for (int i = discountList.size() - 1; i >= 0; i--) {
            if (!StringUtils.isBlank(discountList.get(i).getDisplayFlag())) {
                if (discountList.get(i).getDisplayFlag().equals("N")) {
                    discountListNotShow.add(discountList.get(i));
                    discountList.remove(i);
                } else if (discountList.get(i).getCoverage() != null) {
                    if (discountList.get(i).getCoverage().size() > 0) {
                        for (int j = 0; j < discountList.get(i).getCoverage().size(); j++) {
                            if (!StringUtils.isBlank(discountList.get(i).getCoverage().get(j).getDisplayFlag())) {
                                if (discountList.get(i).getCoverage().get(j).getDisplayFlag().equals("N")) {
                                    // Hidden children inside a shown entry are marked selected
                                    // rather than removed.
                                    discountList.get(i).getCoverage().get(j).setSelected("Y");
                                }
                            }
                        }
                    }
                }
            }
        }

        int coverageCount = 0;
        for (int j = 0; j < discountList.size(); j++) {
            // This if has no braces, so it guards the following if: only entries with a non-blank
            // selected value add their child count.
            if (!StringUtils.isBlank(discountList.get(j).getSelected()))
            if (discountList.get(j).getCoverage() != null) {
                if (discountList.get(j).getCoverage().size() > 0) {
                    coverageCount += discountList.get(j).getCoverage().size();
                }
            }
        }

        if (!isChangeSuminsure) {
            // Two height units per shown entry. For example, 3 entries gives 6.
            getHeightLayoutPa(discountList.size() * 2, "discount");
        }
        Log.e("sumCoverageCount", coverageCount+"");
        if (coverageCount > 0) {
            if (isFirstLoad) {
                // Also two units per counted child. For example, selected entries holding 2 and 3
                // children give 10.
                addHeightDiscountLayout(coverageCount * 2);
            }
        }

        if (changeSuminsure) {
            setDiscountChangeSumInsure(discountList);
        } else {
            // Clearing first makes the saved list replace the stored one instead of adding to it.
            SingletonPA.getInstance().clearDiscountYourselfList();
            SingletonPA.getInstance().saveDiscountYourselfList(discountList);
        }
        Log.e("discountListAllYour", SingletonPA.getInstance().getDiscountYourselfList().size()+"");
        for(int i = 0; i < SingletonPA.getInstance().getDiscountYourselfList().size(); i++){
            Log.e("cal2", new Gson().toJson(SingletonPA.getInstance().getDiscountYourselfList().get(i)));
        }

    }
}
