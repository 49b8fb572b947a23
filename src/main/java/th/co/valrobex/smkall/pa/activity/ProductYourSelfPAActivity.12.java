package th.co.valrobex.smkall.pa.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.pa.model.RequestComparePAModel;
import th.co.valrobex.smkall.pa.model.ResponseCalPremiumByYourSelfPAModel;
import th.co.valrobex.smkall.pa.model.ResponseCalPremiumPAModel;
import th.co.valrobex.smkall.pa.model.SingletonPA;
import th.co.valrobex.smkall.renew.model.SingletonRenew;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.manager.Contextor;

/**
 * Screen for building a personal-accident package item by item. Most state is static, so it
 * outlives any one instance until clearAllData resets it.
 */
public class ProductYourSelfPAActivity extends MainApplicationActivity implements View.OnClickListener {

    private static Button btnChoose;
    private static Button btnCoverage;
    private static List<ResponseCalPremiumByYourSelfPAModel.Coverage> discountListAllYourself;

    public static Activity productYourSelfPAActivity = null;
    private static DecimalFormat numFormat = new DecimalFormat("#,###,###,###.00");
    private static DecimalFormat numFormatInt = new DecimalFormat("#,###,###,###");
    private static String nmtCodeSelect = null;
    private static int indexSelect = 0;
    private static boolean changeSuminsure = false;
    private static int pageShow = 0;
    private static List<ResponseCalPremiumByYourSelfPAModel.Package> calPremiumList;
    private static boolean isFirstLoad = false;
    private boolean isRenew = false;

    private static TextView txtPremiumPrice;

    public static boolean isChangeSuminsure = false;

    /**
     * Stores the package code statically so it can be set from outside before or while this screen
     * is shown.
     */
    public static void setSelectPackageChange(String nmtCodeSelectChange) {
        nmtCodeSelect = nmtCodeSelectChange;
    }

    /**
     * Counts the premium label up from 0 over 500 ms, then replaces it with the formatted amount.
     */
    private static void startCountAnimation(final double intValue) {
        // The target is rounded up to an int. 1234.5 counts up to 1235, while 1234.0 counts to
        // 1234.
        ValueAnimator animator = ValueAnimator.ofInt(0, (int) Math.ceil(intValue));
        animator.setDuration(500);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // During the count the label shows a raw integer with no grouping separators.
                txtPremiumPrice.setText(animation.getAnimatedValue().toString());
            }
        });
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            // The final text always comes from intValue, not the rounded target. 1234.5 ends as
            // "1,234.50" and 1234.0 as "1,234".
            @Override
            public void onAnimationEnd(Animator animation) {

                // Whole amounts are shown without decimals
                if ((int) intValue == intValue) {
                    txtPremiumPrice.setText(numFormatInt.format(intValue));
                } else {
                    txtPremiumPrice.setText(numFormat.format(intValue));
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Both buttons are enabled only for a value above zero. Zero or a negative value disables
     * both, and the text stays white either way.
     */
    private static void setBackgroundBtn(double intValue) {
        if (intValue > 0) {
            btnCoverage.setEnabled(true);
            btnCoverage.setBackground(Contextor.getInstance().getContext().getResources()
                    .getDrawable(R.drawable.shape_blue));
            btnCoverage.setTextColor(Contextor.getInstance().getContext().getResources()
                    .getColor(R.color.color_white));
            btnChoose.setEnabled(true);
            btnChoose.setBackground(Contextor.getInstance().getContext().getResources()
                    .getDrawable(R.drawable.shape_blue));
            btnChoose.setTextColor(Contextor.getInstance().getContext().getResources()
                    .getColor(R.color.color_white));
        } else {
            btnCoverage.setEnabled(false);
            btnCoverage.setBackground(Contextor.getInstance().getContext().getResources()
                    .getDrawable(R.drawable.shape_blue_disable));
            btnCoverage.setTextColor(Contextor.getInstance().getContext().getResources()
                    .getColor(R.color.color_white));
            btnChoose.setEnabled(false);
            btnChoose.setBackground(Contextor.getInstance().getContext().getResources()
                    .getDrawable(R.drawable.shape_blue_disable));
            btnChoose.setTextColor(Contextor.getInstance().getContext().getResources()
                    .getColor(R.color.color_white));
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Progress indicators on the earlier screens are hidden only while those screens still
        // exist.
        if (QuotationPAActivity.quotationPAActivity != null
                ) {
            QuotationPAActivity.hideProgress();
        }
        if (ProductPAActivity.productPAActivity != null) {
            ProductPAActivity.hideProgress();
        }
        // The static reference is cleared on stop, not on destroy. Other screens checking it see
        // null as soon as this screen leaves view.
        productYourSelfPAActivity = null;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shows progress on the screens beneath, then resets every static field and the yourself lists
     * in SingletonPA. Without the reset, the next visit would start from this screen's leftovers.
     */
    private void clearAllData() {
        if (QuotationPAActivity.quotationPAActivity != null) {
            QuotationPAActivity.showProgress();
        }
        if (ProductPAActivity.productPAActivity != null) {
            ProductPAActivity.showProgress();
        }

        nmtCodeSelect = null;
        indexSelect = 0;
        changeSuminsure = false;
        isChangeSuminsure = false;
        pageShow = 0;
        discountListAllYourself = new ArrayList<>();
        calPremiumList = new ArrayList<>();
        isFirstLoad = false;

        // In renewal the package selection is kept; only a new quotation drops it.
        if (!isRenew) {
            SingletonPA.getInstance().clearPackageSelect();
        }
        SingletonPA.getInstance().clearCoverageYourselfList();
        SingletonPA.getInstance().clearExpandCoverageYourselfList();
        SingletonPA.getInstance().clearDiscountYourselfList();
        SingletonPA.getInstance().clearHeightDiscountChoiceYourselfViewpager();
        SingletonPA.getInstance().clearPackageSelectYourSelfList();
    }

    @Override
    public void onBackPressed() {
        // Clearing runs first so the renewal defaults restored next are not wiped. clearAllData
        // also skips the package selection when renewing.
        this.clearAllData();
        if (isRenew) {
            setDefaultDataPackageSelect();
        }
        super.onBackPressed();
    }

    //ReNew
    private void setDefaultDataPackageSelect() {
        // Rebuilds the selected package from the renewal policy so a renewal returns to its
        // original selection on back.
        ResponseCalPremiumPAModel.Premium premium = new ResponseCalPremiumPAModel.Premium(SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicy().getPrePremium()
                , SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicy().getDisc1()
                , SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicy().getDisc1Amount()
                , SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicy().getDisc2()
                , SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicy().getDisc2Amount()
                , SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicy().getDisc3()
                , SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicy().getDisc3Amount()
                , SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicy().getPreNet()
                , SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicy().getPreStm()
                , SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicy().getPreTax()
                , SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicy().getPreGrs());
        RequestComparePAModel.PaCoverage paCoverage = new RequestComparePAModel.PaCoverage(SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicy().getCampaignCode()
                , SingletonRenew.getInstance().getResponseRenewDetailPAModel().getProductCode()
                , SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPackageCode()
                , SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicy().getPlanPremiumCode()
                , SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicy().getCampaignDesc()
                , 15
                , 70
                , SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicy().getSuminsure()
                , SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicy().getPattern()
                , "N"
                , SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicy().getRenFlag()
                , "R"
                , SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicyNo()
                , premium);

        // This overwrites whatever package selection is currently held.
        SingletonPA.getInstance().savePackageSelect(paCoverage);

        // Pattern must be non-blank and equal to the yourself pattern. Any null along the chain
        // makes this false.
        boolean isYourself = SingletonRenew.getInstance().getResponseRenewDetailPAModel() != null
                && SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicy() != null
                        && !StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicy().getPattern())
                && SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicy().getPattern().equals(Constants.getPatternYourself());
        // The compare list is saved only for the yourself pattern with at least one coverage row.
        // Otherwise any list saved earlier is left as it was.
        if (isYourself && SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage() != null &&
                SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().size() > 0) {
            List<ResponseCalPremiumByYourSelfPAModel.Coverage> coverageList = new ArrayList<>();
            //Set Coverage List; negative premiums are stored as positive discounts
            for (int i = 0; i < SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().size(); i++) {
                // A missing preNet counts as 0.0. A negative one is flipped to positive and tagged
                // "DISC", so -150.0 is stored as 150.0 with "DISC".
                Double preNet = SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().get(i).getPreNet() != null ? SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().get(i).getPreNet() : 0.0;
                String discountDesc = null;
                if (preNet < 0.0) {
                    preNet *= -1;
                    discountDesc = "DISC";
                }
                Double preNetAge = SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().get(i).getPreNetAge() != null ? SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().get(i).getPreNetAge() : 0.0;
                // The same sign rule applies to preNetAge. Either value being negative tags the
                // coverage "DISC", even if preNet was positive.
                if (preNetAge < 0.0) {
                    preNetAge *= -1;
                    discountDesc = "DISC";
                }
                ResponseCalPremiumByYourSelfPAModel.Coverage coverage = new ResponseCalPremiumByYourSelfPAModel.Coverage(SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicy().getCampaignCode()
                        , null
                        , SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().get(i).getNmtCode()
                        , SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().get(i).getNmtDesc()
                        , null
                        , SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().get(i).getNoteCover()
                        , discountDesc
                        , preNet
                        , null
                        , SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().get(i).getCoverCode()
                        , SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().get(i).getCoverOrder()
                        , SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().get(i).getInsure()
                        , SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().get(i).getDeduct()
                        , SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().get(i).getCap()
                        , SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().get(i).getRateMin()
                        , SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().get(i).getRateMax()
                        , SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().get(i).getRateUse()
                        , SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().get(i).getPreNetOcc()
                        , preNetAge
                        , null
                        , null
                        , null
                        , null);
                coverageList.add(coverage);
            }
            // Coverages built from the renewal are saved as the compare list, separate from the
            // yourself lists that clearAllData empties.
            SingletonPA.getInstance().saveCompareCoverageYourselfList(coverageList);

        }
    }
}
