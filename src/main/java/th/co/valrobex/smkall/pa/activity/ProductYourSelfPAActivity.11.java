package th.co.valrobex.smkall.pa.activity;

import android.util.Log;
import android.view.View;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.List;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.pa.adapter.YourselfViewpagerAdapter;
import th.co.valrobex.smkall.pa.model.ResponseCalPremiumByYourSelfPAModel;
import th.co.valrobex.smkall.pa.model.SingletonPA;
import th.co.valrobex.smkall.renew.model.SingletonRenew;
import th.co.valrobex.smkall.service.common.util.StringUtils;

/**
 * Screen for a personal accident product chosen for oneself. Premium state is held in static
 * fields, so it is shared across instances and outlives any one activity.
 */
public class ProductYourSelfPAActivity extends MainApplicationActivity implements View
        .OnClickListener {
    private static YourselfViewpagerAdapter adapter;
    /**
     * Position of the chosen package. It is used to read calPremiumList and to write the premium
     * back to the selected package list.
     */
    private static int indexSelect = 0;
    /**
     * Cleared by calPremiumNet together with changeSuminsure.
     */
    public static boolean isChangeSuminsure;
    /**
     * When true, the next calPremiumNet skips rebuilding the discount list. It is reset to false
     * on every call.
     */
    private static boolean changeSuminsure = false;
    /**
     * Must hold an entry at indexSelect before calPremiumNet runs without a sum-insured change.
     */
    private static List<ResponseCalPremiumByYourSelfPAModel.Package> calPremiumList;
    /**
     * Running total built by calPremiumNet. After the AGE loading it holds the net premium.
     */
    private static Double sumPremium;
    /**
     * Coverages of the chosen package whose noteCover is "D". The list is replaced on every
     * rebuild.
     */
    private static List<ResponseCalPremiumByYourSelfPAModel.Coverage> discountListAllYourself;
    /**
     * Enables the renewal preselection of discounts. It is not changed by calPremiumNet.
     */
    private static boolean isFirstLoad = false;


    /**
     * Recomputes the premium for the chosen package. The steps are: optionally rebuild the
     * discount options, sum the selected items from the three singleton lists, apply the AGE
     * percentage loadings, add the stamp, store net, stamp and gross on the package at
     * indexSelect, and update the button and the counter.
     */
    public static void calPremiumNet() {

        Gson gson = new Gson();
        // The total restarts from zero on each call and is rebuilt from the singleton lists. Those
        // lists must be non-null, since their size is read without a check.
        sumPremium = 0.0;
        ArrayList<Double> rateUse = new ArrayList<>();

        // The discount list is rebuilt only when changeSuminsure is false. When a caller has set
        // it, the rebuild and the fragment recreation are skipped and only the totals are
        // recalculated.
        if (!changeSuminsure) {

            //อัปเดท discount
            discountListAllYourself = new ArrayList<>();
            // Requires calPremiumList to hold an entry at indexSelect. Only coverages whose
            // noteCover is exactly "D" become discount options.
            for (int i = 0; i < calPremiumList.get(indexSelect).getCoverage().size(); i++) {
                if (!StringUtils.isBlank(calPremiumList.get(indexSelect).getCoverage().get(i)
                        .getNoteCover())
                        && calPremiumList.get(indexSelect).getCoverage().get(i).getNoteCover().equals
                        ("D")) {
                    // The list holds the same Coverage objects as calPremiumList. The
                    // setSelected("Y") below therefore marks them there too.
                    discountListAllYourself.add(calPremiumList.get(indexSelect).getCoverage().get
                            (i));
                }
            }

            // On the first load of a renewal (non-blank renFlag), discounts are preselected by
            // matching nmtCode against the renewal detail's coverages. Blank codes on either side
            // never match. This block only sets "Y" and never clears a selection.
            if (SingletonPA.getInstance().getPackageSelect() != null) {
                if (!StringUtils.isBlank(SingletonPA.getInstance().getPackageSelect()
                        .getRenFlag()) && isFirstLoad) {
                    Log.e("isFirstLoad", "isFirstLoad");
                    for (int i = 0; i < discountListAllYourself.size(); i++) {

                        // A null renewal coverage list leaves every discount as it came from
                        // calPremiumList.
                        if (SingletonRenew.getInstance().getResponseRenewDetailPAModel()
                                .getCoverage() != null) {
                            for (int j = 0; j < SingletonRenew.getInstance()
                                    .getResponseRenewDetailPAModel().getCoverage
                                            ().size(); j++) {

                                if (!StringUtils.isBlank(SingletonRenew.getInstance()
                                        .getResponseRenewDetailPAModel().getCoverage().get(j)
                                        .getNmtCode()) && !StringUtils.isBlank
                                        (discountListAllYourself.get(i).getNmtCode())) {

                                    if (SingletonRenew.getInstance()
                                            .getResponseRenewDetailPAModel().getCoverage().get(j)
                                            .getNmtCode().equals(discountListAllYourself.get(i)
                                                    .getNmtCode())) {
                                        discountListAllYourself.get(i).setSelected("Y");
                                    }
                                }
                            }
                        }
                    }

                }
            }
            // This runs before the totals are summed below.
            setDiscountToSingleton(discountListAllYourself);
            // Recreates the pager's fragment at position 2 after the discount list is replaced.
            // The adapter must already be set.
            adapter.reCreateFragment(2);
        }
        // Both flags are cleared on every call. The next call rebuilds the discounts again unless
        // changeSuminsure is set first.
        changeSuminsure = false;
        isChangeSuminsure = false;

        //****************************yourself**************************//
        for (int i = 0; i < SingletonPA.getInstance().getCoverageYourselfList().size(); i++) {

            // Any non-blank selected value counts as chosen, not only "Y". An item contributes
            // only when calFlag is "Y" and calculateType is set. "PREM" adds preNet and "DISC"
            // subtracts it. Any other type, or a null preNet, adds nothing.
            if (!StringUtils.isBlank(SingletonPA.getInstance().getCoverageYourselfList().get(i)
                    .getSelected())) {

                if (!StringUtils.isBlank(SingletonPA.getInstance().getCoverageYourselfList().get(i)
                        .getCalFlag())) {
                    if (SingletonPA.getInstance().getCoverageYourselfList().get(i).getCalFlag()
                            .equals("Y")) {
                        if (SingletonPA.getInstance().getCoverageYourselfList().get(i)
                                .getCalculateType() != null) {
                            if (SingletonPA.getInstance().getCoverageYourselfList().get(i)
                                    .getCalculateType().equals("PREM")) {
                                if (SingletonPA.getInstance().getCoverageYourselfList().get(i)
                                        .getPreNet() != null) {
                                    sumPremium += SingletonPA.getInstance()
                                            .getCoverageYourselfList().get(i).getPreNet();
                                }
                            } else if (SingletonPA.getInstance().getCoverageYourselfList().get(i)
                                    .getCalculateType().equals("DISC")) {
                                if (SingletonPA.getInstance().getCoverageYourselfList().get(i)
                                        .getPreNet() != null) {
                                    sumPremium -= SingletonPA.getInstance()
                                            .getCoverageYourselfList().get(i).getPreNet();
                                }
                            }
                        }
                    }
                }

                // Child coverages follow the same rules, but only while the parent is selected.
                // The parent's own calFlag and calculateType do not gate its children.
                if (SingletonPA.getInstance().getCoverageYourselfList().get(i).getCoverage() !=
                        null) {
                    for (int j = 0; j < SingletonPA.getInstance().getCoverageYourselfList().get
                            (i).getCoverage().size(); j++) {

                        if (!StringUtils.isBlank(SingletonPA.getInstance()
                                .getCoverageYourselfList().get(i).getCoverage().get(j)
                                .getSelected())) {

                            if (!StringUtils.isBlank(SingletonPA.getInstance()
                                    .getCoverageYourselfList().get(i).getCoverage().get(j)
                                    .getCalFlag())) {
                                if (SingletonPA.getInstance().getCoverageYourselfList().get(i)
                                        .getCoverage().get(j).getCalFlag().equals("Y")) {
                                    if (SingletonPA.getInstance().getCoverageYourselfList().get(i)
                                            .getCoverage().get(j).getCalculateType() != null) {
                                        if (SingletonPA.getInstance().getCoverageYourselfList()
                                                .get(i).getCoverage().get(j).getCalculateType()
                                                .equals("PREM")) {
                                            if (SingletonPA.getInstance().getCoverageYourselfList()
                                                    .get(i).getCoverage().get(j).getPreNet() != null) {
                                                sumPremium += SingletonPA.getInstance()
                                                        .getCoverageYourselfList().get(i).getCoverage().get(j).getPreNet();
                                            }
                                        } else if (SingletonPA.getInstance()
                                                .getCoverageYourselfList().get(i).getCoverage().get(j).getCalculateType()
                                                .equals("DISC")) {
                                            if (SingletonPA.getInstance().getCoverageYourselfList()
                                                    .get(i).getCoverage().get(j).getPreNet() != null) {
                                                sumPremium -= SingletonPA.getInstance()
                                                        .getCoverageYourselfList().get(i).getCoverage().get(j).getPreNet();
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

        //****************************expandCoverageYourself**************************//
        for (int i = 0; i < SingletonPA.getInstance().getExpandCoverageYourselfList().size();
             i++) {

            // Uses the same selection and PREM/DISC rules as the yourself list, including one
            // level of child coverages.
            if (!StringUtils.isBlank(SingletonPA.getInstance().getExpandCoverageYourselfList()
                    .get(i).getSelected())) {

                if (!StringUtils.isBlank(SingletonPA.getInstance()
                        .getExpandCoverageYourselfList().get(i).getCalFlag())) {
                    if (SingletonPA.getInstance().getExpandCoverageYourselfList().get(i)
                            .getCalFlag().equals("Y")) {
                        if (SingletonPA.getInstance().getExpandCoverageYourselfList().get(i)
                                .getCalculateType() != null) {
                            if (SingletonPA.getInstance().getExpandCoverageYourselfList()
                                    .get(i).getCalculateType().equals("PREM")) {
                                if (SingletonPA.getInstance().getExpandCoverageYourselfList().get(i)
                                        .getPreNet() != null) {
                                    sumPremium += SingletonPA.getInstance()
                                            .getExpandCoverageYourselfList().get(i).getPreNet();
                                }
                            } else if (SingletonPA.getInstance().getExpandCoverageYourselfList()
                                    .get(i).getCalculateType().equals("DISC")) {
                                if (SingletonPA.getInstance().getExpandCoverageYourselfList().get(i)
                                        .getPreNet() != null) {
                                    sumPremium -= SingletonPA.getInstance()
                                            .getExpandCoverageYourselfList().get(i).getPreNet();
                                }
                            }
                        }
                    }
                }

                if (SingletonPA.getInstance().getExpandCoverageYourselfList().get(i).getCoverage
                        () != null) {
                    for (int j = 0; j < SingletonPA.getInstance().getExpandCoverageYourselfList()
                            .get(i).getCoverage().size(); j++) {

                        if (!StringUtils.isBlank(SingletonPA.getInstance()
                                .getExpandCoverageYourselfList().get(i).getCoverage().get(j)
                                .getSelected())) {
                            if (!StringUtils.isBlank(SingletonPA.getInstance()
                                    .getExpandCoverageYourselfList().get(i).getCoverage().get(j)
                                    .getCalFlag())) {
                                if (SingletonPA.getInstance().getExpandCoverageYourselfList().get
                                        (i).getCoverage().get(j).getCalFlag().equals("Y")) {
                                    if (SingletonPA.getInstance().getExpandCoverageYourselfList()
                                            .get(i).getCoverage().get(j).getCalculateType() !=
                                            null) {
                                        if (SingletonPA.getInstance().getExpandCoverageYourselfList()
                                                .get(i).getCoverage().get(j).getCalculateType().equals
                                                        ("PREM")) {
                                            if (SingletonPA.getInstance()
                                                    .getExpandCoverageYourselfList().get(i)
                                                    .getCoverage().get(j).getPreNet() != null) {
                                                sumPremium += SingletonPA.getInstance()
                                                        .getExpandCoverageYourselfList().get(i)
                                                        .getCoverage().get(j).getPreNet();
                                            }
                                        } else if (SingletonPA.getInstance()
                                                .getExpandCoverageYourselfList().get(i).getCoverage
                                                        ().get(j).getCalculateType().equals("DISC")) {
                                            if (SingletonPA.getInstance()
                                                    .getExpandCoverageYourselfList().get(i)
                                                    .getCoverage().get(j).getPreNet() != null) {
                                                sumPremium -= SingletonPA.getInstance()
                                                        .getExpandCoverageYourselfList().get(i)
                                                        .getCoverage().get(j).getPreNet();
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

        //****************************discount**************************//

        for (int i = 0; i < SingletonPA.getInstance().getDiscountYourselfList().size(); i++) {

            // Discount items are summed by the same rule. A discount lowers the total only when
            // its calculateType is "DISC"; one typed "PREM" raises it.
            if (!StringUtils.isBlank(SingletonPA.getInstance().getDiscountYourselfList().get(i)
                    .getSelected())) {

                if (!StringUtils.isBlank(SingletonPA.getInstance().getDiscountYourselfList()
                        .get(i).getCalFlag())) {
                    if (SingletonPA.getInstance().getDiscountYourselfList().get(i).getCalFlag()
                            .equals("Y")) {
                        if (SingletonPA.getInstance().getDiscountYourselfList().get(i)
                                .getCalculateType() != null) {
                            if (SingletonPA.getInstance().getDiscountYourselfList()
                                    .get(i).getCalculateType().equals("PREM")) {
                                if (SingletonPA.getInstance().getDiscountYourselfList().get(i)
                                        .getPreNet() != null) {
                                    sumPremium += SingletonPA.getInstance()
                                            .getDiscountYourselfList().get(i).getPreNet();
                                }
                            } else if (SingletonPA.getInstance().getDiscountYourselfList()
                                    .get(i).getCalculateType().equals("DISC")) {
                                if (SingletonPA.getInstance().getDiscountYourselfList().get(i)
                                        .getPreNet() != null) {
                                    sumPremium -= SingletonPA.getInstance()
                                            .getDiscountYourselfList().get(i).getPreNet();
                                }
                            }
                        }
                    }
                }

                if (SingletonPA.getInstance().getDiscountYourselfList().get(i).getCoverage
                        () != null) {
                    for (int j = 0; j < SingletonPA.getInstance().getDiscountYourselfList()
                            .get(i).getCoverage().size(); j++) {

                        if (!StringUtils.isBlank(SingletonPA.getInstance()
                                .getDiscountYourselfList().get(i).getCoverage().get(j)
                                .getSelected())) {
                            if (!StringUtils.isBlank(SingletonPA.getInstance()
                                    .getDiscountYourselfList().get(i).getCoverage().get(j)
                                    .getCalFlag())) {
                                if (SingletonPA.getInstance().getDiscountYourselfList().get
                                        (i).getCoverage().get(j).getCalFlag().equals("Y")) {
                                    if (SingletonPA.getInstance().getDiscountYourselfList()
                                            .get(i).getCoverage().get(j).getCalculateType() !=
                                            null) {
                                        if (SingletonPA.getInstance().getDiscountYourselfList()
                                                .get(i).getCoverage().get(j).getCalculateType().equals
                                                        ("PREM")) {
                                            if (SingletonPA.getInstance()
                                                    .getDiscountYourselfList().get(i)
                                                    .getCoverage().get(j).getPreNet() != null) {
                                                sumPremium += SingletonPA.getInstance()
                                                        .getDiscountYourselfList().get(i)
                                                        .getCoverage().get(j).getPreNet();
                                            }
                                        } else if (SingletonPA.getInstance()
                                                .getDiscountYourselfList().get(i).getCoverage
                                                        ().get(j).getCalculateType().equals("DISC")) {
                                            if (SingletonPA.getInstance()
                                                    .getDiscountYourselfList().get(i)
                                                    .getCoverage().get(j).getPreNet() != null) {
                                                sumPremium -= SingletonPA.getInstance()
                                                        .getDiscountYourselfList().get(i)
                                                        .getCoverage().get(j).getPreNet();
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

        // Only the first package in this list is scanned for loadings. Each coverage coded "AGE"
        // with a non-null rateUse adds one percentage. A null or empty list, or no AGE coverage,
        // means no loading is applied.
        if (SingletonPA.getInstance().getPackageSelectYourSelfList() != null) {
            if (SingletonPA.getInstance().getPackageSelectYourSelfList().size() > 0) {
                if (SingletonPA.getInstance().getPackageSelectYourSelfList().get(0).getCoverage
                        () != null) {
                    if (SingletonPA.getInstance().getPackageSelectYourSelfList().get(0).getCoverage
                            ().size() > 0) {

                        for (int j = 0; j < SingletonPA.getInstance()
                                .getPackageSelectYourSelfList().get(0).getCoverage().size(); j++) {

                            if (!StringUtils.isBlank(SingletonPA.getInstance()
                                    .getPackageSelectYourSelfList().get(0).getCoverage().get(j)
                                    .getNmtCode())) {
                                if (SingletonPA.getInstance().getPackageSelectYourSelfList().get(0)
                                        .getCoverage().get(j).getNmtCode().equals("AGE")) {
                                    if (SingletonPA.getInstance().getPackageSelectYourSelfList().get(0)
                                            .getCoverage().get(j).getRateUse() != null) {
                                        rateUse.add(SingletonPA.getInstance().getPackageSelectYourSelfList().get(0)
                                                .getCoverage().get(j).getRateUse());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }



        // The base is captured once, so each AGE rate is a percentage of the total before loading
        // and the rates do not compound. A base of 1000 with rates 10 and 5 gives 1000 + 100 + 50
        // = 1150, not 1155.
        double sumt = sumPremium;
        if (rateUse.size() > 0) {
            for (int i = 0; i < rateUse.size(); i++) {
                double rate = (double) rateUse.get(i);
                sumPremium = sumPremium + ((sumt * rate) / 100);
            }
        }

        // The net premium includes the AGE loading but not the stamp.
        double preNet = sumPremium;
        // 0.4% of the net premium, rounded up to a whole unit
        double preStm = Double.parseDouble(String.valueOf((int) Math.ceil(sumPremium * 0.004)));
        // Gross is net plus stamp, for example 1150 + 5 = 1155. Converting the double to a String
        // and back leaves the value unchanged.
        double preGrs = Double.parseDouble(String.valueOf(sumPremium + preStm));

        // The package at indexSelect and its premium object must exist, or these writes throw.
        SingletonPA.getInstance().getPackageSelectYourSelfList().get(indexSelect).getPremium().setPreNet(preNet);
        SingletonPA.getInstance().getPackageSelectYourSelfList().get(indexSelect).getPremium().setPreStm(preStm);
        SingletonPA.getInstance().getPackageSelectYourSelfList().get(indexSelect).getPremium().setPreGrs(preGrs);

        // The button state and the animated figure both use the gross amount, stamp included.
        setBackgroundBtn(preGrs);
        startCountAnimation(preGrs);
    }

}
