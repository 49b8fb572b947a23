package th.co.valrobex.smkall.pa.activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.List;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.pa.model.RequestComparePAModel;
import th.co.valrobex.smkall.pa.model.ResponseCalPremiumByYourSelfPAModel;
import th.co.valrobex.smkall.pa.model.ResponseCalPremiumPAModel;
import th.co.valrobex.smkall.pa.model.SingletonPA;
import th.co.valrobex.smkall.service.common.util.StringUtils;

/**
 * Screen for choosing a self-built PA package. It hands the chosen package and coverages on
 * through SingletonPA.
 */
public class ProductYourSelfPAActivity extends MainApplicationActivity implements View.OnClickListener {
    /**
     * Static, so the selected index is shared by every instance of this activity.
     */
    private static int indexSelect = 0;

    /**
     * Static and shared across instances. It must be filled before setDataCoverage runs, since
     * that method reads it at indexSelect.
     */
    private static List<ResponseCalPremiumByYourSelfPAModel.Package> calPremiumList;
    /**
     * Static, and its text is read back as the premium when going to the coverage screen.
     */
    private static TextView txtPremiumPrice;

    private Double suminsure;
    private boolean isRenew = false;

    /**
     * Collects the chosen coverages, stamps them with the selected package, and saves both to
     * SingletonPA before moving on. viewNavigate "coverage" opens CoverageYourselfPAActivity and
     * "quotation" opens QuotationPAActivity. Any other value saves everything but opens nothing.
     */
    private void setDataCoverage(String viewNavigate) {
        int YOURSELF_LEVEL_1 = 0;
        List<ResponseCalPremiumByYourSelfPAModel.Coverage> listCoverageCal = new ArrayList<>();
        boolean yourselfDone, expandDone, discountDone;
        yourselfDone = expandDone = discountDone = false;
        Gson gson = new Gson();

        for (int indexYourSelf = 0; indexYourSelf < SingletonPA.getInstance().getCoverageYourselfList().size(); indexYourSelf++) {
            if (!StringUtils.isBlank(SingletonPA.getInstance().getCoverageYourselfList().get(indexYourSelf).getSelected())) {
                if (SingletonPA.getInstance().getCoverageYourselfList().get(indexYourSelf).getSelected().equals("Y")) {
                    // The parent goes in before its sub-coverages, so the list reads parent, then
                    // its children, for yourself, expand and discount in turn.
                    listCoverageCal.add(SingletonPA.getInstance().getCoverageYourselfList().get(indexYourSelf));

                    if (SingletonPA.getInstance().getCoverageYourselfList().get(indexYourSelf).getCoverage() != null && SingletonPA.getInstance().getCoverageYourselfList().get(indexYourSelf).getCoverage().size() > 0) {
                        // Only the first sub-coverage's displayFlag decides whether sub-coverages
                        // are scanned. "Y" and "N" apply the same filter; a blank or any other
                        // value adds the parent alone.
                        if (!StringUtils.isBlank(SingletonPA.getInstance().getCoverageYourselfList().get(indexYourSelf).getCoverage().get(YOURSELF_LEVEL_1).getDisplayFlag())) {
                            if (SingletonPA.getInstance().getCoverageYourselfList().get(indexYourSelf).getCoverage().get(YOURSELF_LEVEL_1).getDisplayFlag().equals("Y")) {
                                for (int indexYourSelfSub = 0; indexYourSelfSub < SingletonPA.getInstance().getCoverageYourselfList().get(indexYourSelf).getCoverage().size(); indexYourSelfSub++) {
                                    if (!StringUtils.isBlank(SingletonPA.getInstance().getCoverageYourselfList().get(indexYourSelf).getCoverage().get(indexYourSelfSub).getSelected())) {
                                        // A child is added only when both selected and calFlag are
                                        // exactly "Y". A selected child with any other calFlag is
                                        // left out.
                                        if (SingletonPA.getInstance().getCoverageYourselfList().get(indexYourSelf).getCoverage().get(indexYourSelfSub).getSelected().equals("Y")) {
                                            if (!StringUtils.isBlank(SingletonPA.getInstance().getCoverageYourselfList().get(indexYourSelf).getCoverage().get(indexYourSelfSub).getCalFlag())) {
                                                if (SingletonPA.getInstance().getCoverageYourselfList().get(indexYourSelf).getCoverage().get(indexYourSelfSub).getCalFlag().equals("Y")) {
                                                    listCoverageCal.add(SingletonPA.getInstance().getCoverageYourselfList().get(indexYourSelf).getCoverage().get(indexYourSelfSub));
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            if (SingletonPA.getInstance().getCoverageYourselfList().get(indexYourSelf).getCoverage().get(YOURSELF_LEVEL_1).getDisplayFlag().equals("N")) {
                                for (int indexYourSelfSub = 0; indexYourSelfSub < SingletonPA.getInstance().getCoverageYourselfList().get(indexYourSelf).getCoverage().size(); indexYourSelfSub++) {
                                    if (!StringUtils.isBlank(SingletonPA.getInstance().getCoverageYourselfList().get(indexYourSelf).getCoverage().get(indexYourSelfSub).getSelected())) {
                                        if (SingletonPA.getInstance().getCoverageYourselfList().get(indexYourSelf).getCoverage().get(indexYourSelfSub).getSelected().equals("Y")) {
                                            if (!StringUtils.isBlank(SingletonPA.getInstance().getCoverageYourselfList().get(indexYourSelf).getCoverage().get(indexYourSelfSub).getCalFlag())) {
                                                if (SingletonPA.getInstance().getCoverageYourselfList().get(indexYourSelf).getCoverage().get(indexYourSelfSub).getCalFlag().equals("Y")) {
                                                    listCoverageCal.add(SingletonPA.getInstance().getCoverageYourselfList().get(indexYourSelf).getCoverage().get(indexYourSelfSub));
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

        for (int indexExpand = 0; indexExpand < SingletonPA.getInstance().getExpandCoverageYourselfList().size(); indexExpand++) {
            if (!StringUtils.isBlank(SingletonPA.getInstance().getExpandCoverageYourselfList().get(indexExpand).getSelected())) {
                if (SingletonPA.getInstance().getExpandCoverageYourselfList().get(indexExpand).getSelected().equals("Y")) {
                    listCoverageCal.add(SingletonPA.getInstance().getExpandCoverageYourselfList().get(indexExpand));

                    if (SingletonPA.getInstance().getExpandCoverageYourselfList().get(indexExpand).getCoverage() != null && SingletonPA.getInstance().getExpandCoverageYourselfList().get(indexExpand).getCoverage().size() > 0) {
                        if (!StringUtils.isBlank(SingletonPA.getInstance().getExpandCoverageYourselfList().get(indexExpand).getCoverage().get(YOURSELF_LEVEL_1).getDisplayFlag())) {
                            if (SingletonPA.getInstance().getExpandCoverageYourselfList().get(indexExpand).getCoverage().get(YOURSELF_LEVEL_1).getDisplayFlag().equals("Y")) {
                                for (int indexExpandSub = 0; indexExpandSub < SingletonPA.getInstance().getExpandCoverageYourselfList().get(indexExpand).getCoverage().size(); indexExpandSub++) {
                                    if (!StringUtils.isBlank(SingletonPA.getInstance().getExpandCoverageYourselfList().get(indexExpand).getCoverage().get(indexExpandSub).getSelected())) {
                                        if (SingletonPA.getInstance().getExpandCoverageYourselfList().get(indexExpand).getCoverage().get(indexExpandSub).getSelected().equals("Y")) {
                                            if (!StringUtils.isBlank(SingletonPA.getInstance().getExpandCoverageYourselfList().get(indexExpand).getCoverage().get(indexExpandSub).getCalFlag())) {
                                                if (SingletonPA.getInstance().getExpandCoverageYourselfList().get(indexExpand).getCoverage().get(indexExpandSub).getCalFlag().equals("Y")) {
                                                    listCoverageCal.add(SingletonPA.getInstance().getExpandCoverageYourselfList().get(indexExpand).getCoverage().get(indexExpandSub));
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            if (SingletonPA.getInstance().getExpandCoverageYourselfList().get(indexExpand).getCoverage().get(YOURSELF_LEVEL_1).getDisplayFlag().equals("N")) {
                                for (int indexExpandSub = 0; indexExpandSub < SingletonPA.getInstance().getExpandCoverageYourselfList().get(indexExpand).getCoverage().size(); indexExpandSub++) {
                                    if (!StringUtils.isBlank(SingletonPA.getInstance().getExpandCoverageYourselfList().get(indexExpand).getCoverage().get(indexExpandSub).getSelected())) {
                                        if (SingletonPA.getInstance().getExpandCoverageYourselfList().get(indexExpand).getCoverage().get(indexExpandSub).getSelected().equals("Y")) {
                                            if (!StringUtils.isBlank(SingletonPA.getInstance().getExpandCoverageYourselfList().get(indexExpand).getCoverage().get(indexExpandSub).getCalFlag())) {
                                                if (SingletonPA.getInstance().getExpandCoverageYourselfList().get(indexExpand).getCoverage().get(indexExpandSub).getCalFlag().equals("Y")) {
                                                    listCoverageCal.add(SingletonPA.getInstance().getExpandCoverageYourselfList().get(indexExpand).getCoverage().get(indexExpandSub));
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

        for (int indexDiscount = 0; indexDiscount < SingletonPA.getInstance().getDiscountYourselfList().size(); indexDiscount++) {
            if (!StringUtils.isBlank(SingletonPA.getInstance().getDiscountYourselfList().get(indexDiscount).getSelected())) {
                if (SingletonPA.getInstance().getDiscountYourselfList().get(indexDiscount).getSelected().equals("Y")) {
                    listCoverageCal.add(SingletonPA.getInstance().getDiscountYourselfList().get(indexDiscount));

                    if (SingletonPA.getInstance().getDiscountYourselfList().get(indexDiscount).getCoverage() != null && SingletonPA.getInstance().getDiscountYourselfList().get(indexDiscount).getCoverage().size() > 0) {
                        if (!StringUtils.isBlank(SingletonPA.getInstance().getDiscountYourselfList().get(indexDiscount).getCoverage().get(YOURSELF_LEVEL_1).getDisplayFlag())) {
                            if (SingletonPA.getInstance().getDiscountYourselfList().get(indexDiscount).getCoverage().get(YOURSELF_LEVEL_1).getDisplayFlag().equals("Y")) {
                                for (int indexDiscountSub = 0; indexDiscountSub < SingletonPA.getInstance().getDiscountYourselfList().get(indexDiscount).getCoverage().size(); indexDiscountSub++) {
                                    if (!StringUtils.isBlank(SingletonPA.getInstance().getDiscountYourselfList().get(indexDiscount).getCoverage().get(indexDiscountSub).getSelected())) {
                                        if (SingletonPA.getInstance().getDiscountYourselfList().get(indexDiscount).getCoverage().get(indexDiscountSub).getSelected().equals("Y")) {
                                            if (!StringUtils.isBlank(SingletonPA.getInstance().getDiscountYourselfList().get(indexDiscount).getCoverage().get(indexDiscountSub).getCalFlag())) {
                                                if (SingletonPA.getInstance().getDiscountYourselfList().get(indexDiscount).getCoverage().get(indexDiscountSub).getCalFlag().equals("Y")) {
                                                    listCoverageCal.add(SingletonPA.getInstance().getDiscountYourselfList().get(indexDiscount).getCoverage().get(indexDiscountSub));
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            if (SingletonPA.getInstance().getDiscountYourselfList().get(indexDiscount).getCoverage().get(YOURSELF_LEVEL_1).getDisplayFlag().equals("N")) {
                                for (int indexDiscountSub = 0; indexDiscountSub < SingletonPA.getInstance().getDiscountYourselfList().get(indexDiscount).getCoverage().size(); indexDiscountSub++) {
                                    if (!StringUtils.isBlank(SingletonPA.getInstance().getDiscountYourselfList().get(indexDiscount).getCoverage().get(indexDiscountSub).getSelected())) {
                                        if (SingletonPA.getInstance().getDiscountYourselfList().get(indexDiscount).getCoverage().get(indexDiscountSub).getSelected().equals("Y")) {
                                            if (!StringUtils.isBlank(SingletonPA.getInstance().getDiscountYourselfList().get(indexDiscount).getCoverage().get(indexDiscountSub).getCalFlag())) {
                                                if (SingletonPA.getInstance().getDiscountYourselfList().get(indexDiscount).getCoverage().get(indexDiscountSub).getCalFlag().equals("Y")) {
                                                    listCoverageCal.add(SingletonPA.getInstance().getDiscountYourselfList().get(indexDiscount).getCoverage().get(indexDiscountSub));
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

        // Navigation only happens once every collected coverage has been stamped with the package data
        for (int indexList = 0; indexList < listCoverageCal.size(); indexList++) {
            // indexSelect must be a valid index into calPremiumList. The list items are the same
            // objects held in SingletonPA's lists, so these setters change them there too.
            listCoverageCal.get(indexList).setInsure(calPremiumList.get(indexSelect).getInsure());
            listCoverageCal.get(indexList).setCampaignCode(calPremiumList.get(indexSelect).getCampaignCode());
            if (indexList == listCoverageCal.size() - 1) {
                // These flags only become true on the last element. When no coverage was selected
                // they stay false, so nothing opens, yet the package and the empty list are still
                // saved.
                yourselfDone = expandDone = discountDone = true;
            }
        }

        // Copies every premium figure of the selected package into a new Premium. The argument
        // order must match the constructor.
        ResponseCalPremiumPAModel.Premium premium = new ResponseCalPremiumPAModel.Premium(
                calPremiumList.get(indexSelect).getPremium().getPrePre(),
                calPremiumList.get(indexSelect).getPremium().getDisc1(),
                calPremiumList.get(indexSelect).getPremium().getDisc1Amount(),
                calPremiumList.get(indexSelect).getPremium().getDisc2(),
                calPremiumList.get(indexSelect).getPremium().getDisc2Amount(),
                calPremiumList.get(indexSelect).getPremium().getDisc3(),
                calPremiumList.get(indexSelect).getPremium().getDisc3Amount(),
                calPremiumList.get(indexSelect).getPremium().getPreNet(),
                calPremiumList.get(indexSelect).getPremium().getPreStm(),
                calPremiumList.get(indexSelect).getPremium().getPreTax(),
                calPremiumList.get(indexSelect).getPremium().getPreGrs()
        );

        // Outside renewal, or when the stored value is blank, renFalg and paOldPolicy stay null
        // and renStatus stays "N".
        String renFalg = null;
        String renStatus = "N";
        String paOldPolicy = null;

        if (isRenew) {
            // getPackageSelect() still holds the earlier selection here, because savePackageSelect
            // runs further down. Moving that save above this block would copy the new, not yet
            // renewed, values.
            if (!StringUtils.isBlank(SingletonPA.getInstance().getPackageSelect().getRenFlag())) {
                renFalg = SingletonPA.getInstance().getPackageSelect().getRenFlag();
            }
            if (!StringUtils.isBlank(SingletonPA.getInstance().getPackageSelect().getRenStatus())) {
                renStatus = SingletonPA.getInstance().getPackageSelect().getRenStatus();
            }
            if (!StringUtils.isBlank(SingletonPA.getInstance().getPackageSelect().getOldPolicy())) {
                paOldPolicy = SingletonPA.getInstance().getPackageSelect().getOldPolicy();
            }
        }

        // The argument order must match the PaCoverage constructor, with the renewal values and
        // premium last.
        RequestComparePAModel.PaCoverage packageSelect = new RequestComparePAModel.PaCoverage(
                calPremiumList.get(indexSelect).getCampaignCode(),
                calPremiumList.get(indexSelect).getProductCode(),
                calPremiumList.get(indexSelect).getPackageCode(),
                calPremiumList.get(indexSelect).getPlanPremiumCode(),
                calPremiumList.get(indexSelect).getName(),
                calPremiumList.get(indexSelect).getMinAge(),
                calPremiumList.get(indexSelect).getMaxAge(),
                calPremiumList.get(indexSelect).getInsure(),
                calPremiumList.get(indexSelect).getPattern(),
                calPremiumList.get(indexSelect).getConsentFlag(),
                renFalg,
                renStatus,
                paOldPolicy,
                premium
        );

        SingletonPA.getInstance().savePackageSelect(packageSelect);
        // Logged after the save, so this shows the package just stored.
        Log.e("packageSelect", gson.toJson(SingletonPA.getInstance().getPackageSelect()));
        Log.e("listCoverageCal", gson.toJson(listCoverageCal));
        // Replaces the stored compare list with this one, even when it is empty.
        SingletonPA.getInstance().saveCompareCoverageYourselfList(listCoverageCal);

        if (yourselfDone && expandDone && discountDone) {
            if (viewNavigate.equals("coverage")) {
                Intent intent = new Intent(this, CoverageYourselfPAActivity.class);
                intent.putExtra("productName", calPremiumList.get(indexSelect).getName());
                intent.putExtra("sumInsure", suminsure);
                // The displayed price is parsed after removing thousands separators, so "1,234.50"
                // becomes 1234.5. Empty text or any other non-numeric character throws
                // NumberFormatException.
                intent.putExtra("sumPremium", Double.parseDouble(txtPremiumPrice.getText().toString().replace(",", "")));
                // isChangePackage is put only for renewals, so the next screen gets no such extra
                // otherwise.
                if (isRenew) {
                    intent.putExtra("isChangePackage", true);
                }
                startActivity(intent);
            } else if (viewNavigate.equals("quotation")) {
                // The analytics event is sent only on the quotation path.
                setEventAnalytic(packageSelect.getName());
                Intent intent = new Intent(this, QuotationPAActivity.class);
                if (isRenew) {
                    intent.putExtra("isChangePackage", true);
                }
                startActivity(intent);
            }
        }
    }
}
