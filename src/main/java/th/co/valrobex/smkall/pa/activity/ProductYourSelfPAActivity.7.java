package th.co.valrobex.smkall.pa.activity;

import android.view.View;
import java.util.List;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.pa.adapter.YourselfViewpagerAdapter;
import th.co.valrobex.smkall.pa.model.ResponseCalPremiumByYourSelfPAModel;
import th.co.valrobex.smkall.pa.model.SingletonPA;
import th.co.valrobex.smkall.service.manager.Contextor;

/**
 * Activity for the PA product bought for oneself. Its static helpers keep the shared discount
 * coverage list and the stored page heights in SingletonPA in step with the latest premium
 * response.
 */
public class ProductYourSelfPAActivity extends MainApplicationActivity implements View.OnClickListener {
    /**
     * Static, so one adapter and one flag are shared by every instance of this activity and by the
     * static helpers below.
     */
    private static YourselfViewpagerAdapter adapter;
    /**
     * Starts false, so the merge does not rebuild any fragment until something sets this flag.
     */
    private static boolean changeSuminsure = false;

    // Copies the non-null fields of each coverage (and its sub-coverages) onto the discount coverage with the same NMT code.
    private static void setDiscountChangeSumInsure(List<ResponseCalPremiumByYourSelfPAModel.Coverage> coverage){
        // Cost is coverages times discount entries, times sub-coverage pairs for each match. For
        // example, 10 coverages against 10 discount entries make 100 comparisons before any
        // sub-coverages are scanned.
        for (int j = 0; j < coverage.size(); j++){
            for (int x = 0; x < SingletonPA.getInstance().getDiscountYourselfList().size(); x++){
                // Every discount entry whose NMT code equals this coverage's code is updated, not
                // just the first, so duplicate codes in the discount list all get the same values.
                // The incoming code is the receiver of equals, so a coverage with a null NMT code
                // throws here.
                if (coverage.get(j).getNmtCode().equals(SingletonPA.getInstance().getDiscountYourselfList().get(x).getNmtCode())){
                    // Null fields are skipped rather than copied, so a response that omits a field
                    // leaves the value already held in the discount list unchanged.
                    if(coverage.get(j).getCalculateType() != null){
                        SingletonPA.getInstance().getDiscountYourselfList().get(x).setCalculateType(coverage.get(j).getCalculateType());
                    }
                    if(coverage.get(j).getCalFlag() != null){
                        SingletonPA.getInstance().getDiscountYourselfList().get(x).setCalFlag(coverage.get(j).getCalFlag());
                    }
                    if(coverage.get(j).getCap() != null){
                        SingletonPA.getInstance().getDiscountYourselfList().get(x).setCap(coverage.get(j).getCap());
                    }
                    if(coverage.get(j).getCoverCode() != null){
                        SingletonPA.getInstance().getDiscountYourselfList().get(x).setCoverCode(coverage.get(j).getCoverCode());
                    }
                    if(coverage.get(j).getCoverOrder() != null){
                        SingletonPA.getInstance().getDiscountYourselfList().get(x).setCoverOrder(coverage.get(j).getCoverOrder());
                    }
                    if(coverage.get(j).getDeduct() != null){
                        SingletonPA.getInstance().getDiscountYourselfList().get(x).setDeduct(coverage.get(j).getDeduct());
                    }
                    if(coverage.get(j).getDesc() != null){
                        SingletonPA.getInstance().getDiscountYourselfList().get(x).setDesc(coverage.get(j).getDesc());
                    }
                    if(coverage.get(j).getDisplayFlag() != null){
                        SingletonPA.getInstance().getDiscountYourselfList().get(x).setDisplayFlag(coverage.get(j).getDisplayFlag());
                    }
                    if(coverage.get(j).getGroupCode() != null){
                        SingletonPA.getInstance().getDiscountYourselfList().get(x).setGroupCode(coverage.get(j).getGroupCode());
                    }
                    if(coverage.get(j).getInsure() != null){
                        SingletonPA.getInstance().getDiscountYourselfList().get(x).setInsure(coverage.get(j).getInsure());
                    }
                    // The two codes are already equal here, so this only swaps in the incoming
                    // string reference.
                    if(coverage.get(j).getNmtCode() != null){
                        SingletonPA.getInstance().getDiscountYourselfList().get(x).setNmtCode(coverage.get(j).getNmtCode());
                    }
                    if(coverage.get(j).getNoteCover() != null){
                        SingletonPA.getInstance().getDiscountYourselfList().get(x).setNoteCover(coverage.get(j).getNoteCover());
                    }
                    if(coverage.get(j).getPreNet() != null){
                        SingletonPA.getInstance().getDiscountYourselfList().get(x).setPreNet(coverage.get(j).getPreNet());
                    }
                    if(coverage.get(j).getPreNetAge() != null){
                        SingletonPA.getInstance().getDiscountYourselfList().get(x).setPreNetAge(coverage.get(j).getPreNetAge());
                    }
                    if(coverage.get(j).getPreNetOcc() != null){
                        SingletonPA.getInstance().getDiscountYourselfList().get(x).setPreNetOcc(coverage.get(j).getPreNetOcc());
                    }
                    if(coverage.get(j).getRateMax() != null){
                        SingletonPA.getInstance().getDiscountYourselfList().get(x).setRateMax(coverage.get(j).getRateMax());
                    }
                    if(coverage.get(j).getRateMin() != null){
                        SingletonPA.getInstance().getDiscountYourselfList().get(x).setRateMin(coverage.get(j).getRateMin());
                    }
                    if(coverage.get(j).getRateUse() != null){
                        SingletonPA.getInstance().getDiscountYourselfList().get(x).setRateUse(coverage.get(j).getRateUse());
                    }
                    if(coverage.get(j).getType() != null){
                        SingletonPA.getInstance().getDiscountYourselfList().get(x).setType(coverage.get(j).getType());
                    }

                    // Only one level of sub-coverage is merged, and only between the parent pair
                    // already matched by NMT code. Sub-coverages with the same code under a
                    // different parent are never touched.
                    if(coverage.get(j).getCoverage() != null){
                        if(coverage.get(j).getCoverage().size() > 0 ){
                            for (int a = 0; a < coverage.get(j).getCoverage().size(); a++){
                                // The discount entry's own sub-coverage list is not null-checked.
                                // It must be non-null whenever the incoming coverage brings a
                                // non-empty sub-list.
                                for (int b = 0 ; b < SingletonPA.getInstance().getDiscountYourselfList().get(x).getCoverage().size(); b++){
                                    // As at the top level, each incoming sub-coverage needs a
                                    // non-null NMT code. Every matching discount sub-coverage
                                    // receives its values.
                                    if(coverage.get(j).getCoverage().get(a).getNmtCode().equals(SingletonPA.getInstance().getDiscountYourselfList().get(x).getCoverage().get(b).getNmtCode())){
                                        if(coverage.get(j).getCoverage().get(a).getCalculateType() != null){
                                            SingletonPA.getInstance().getDiscountYourselfList().get(x).getCoverage().get(b).setCalculateType(coverage.get(j).getCoverage().get(a).getCalculateType());
                                        }
                                        if(coverage.get(j).getCoverage().get(a).getCalFlag() != null){
                                            SingletonPA.getInstance().getDiscountYourselfList().get(x).getCoverage().get(b).setCalFlag(coverage.get(j).getCoverage().get(a).getCalFlag());
                                        }
                                        if(coverage.get(j).getCoverage().get(a).getCap() != null){
                                            SingletonPA.getInstance().getDiscountYourselfList().get(x).getCoverage().get(b).setCap(coverage.get(j).getCoverage().get(a).getCap());
                                        }
                                        if(coverage.get(j).getCoverage().get(a).getCoverCode() != null){
                                            SingletonPA.getInstance().getDiscountYourselfList().get(x).getCoverage().get(b).setCoverCode(coverage.get(j).getCoverage().get(a).getCoverCode());
                                        }
                                        if(coverage.get(j).getCoverage().get(a).getCoverOrder() != null){
                                            SingletonPA.getInstance().getDiscountYourselfList().get(x).getCoverage().get(b).setCoverOrder(coverage.get(j).getCoverage().get(a).getCoverOrder());
                                        }
                                        if(coverage.get(j).getCoverage().get(a).getDeduct() != null){
                                            SingletonPA.getInstance().getDiscountYourselfList().get(x).getCoverage().get(b).setDeduct(coverage.get(j).getCoverage().get(a).getDeduct());
                                        }
                                        if(coverage.get(j).getCoverage().get(a).getDesc() != null){
                                            SingletonPA.getInstance().getDiscountYourselfList().get(x).getCoverage().get(b).setDesc(coverage.get(j).getCoverage().get(a).getDesc());
                                        }
                                        if(coverage.get(j).getCoverage().get(a).getDisplayFlag() != null){
                                            SingletonPA.getInstance().getDiscountYourselfList().get(x).getCoverage().get(b).setDisplayFlag(coverage.get(j).getCoverage().get(a).getDisplayFlag());
                                        }
                                        if(coverage.get(j).getCoverage().get(a).getGroupCode() != null){
                                            SingletonPA.getInstance().getDiscountYourselfList().get(x).getCoverage().get(b).setGroupCode(coverage.get(j).getCoverage().get(a).getGroupCode());
                                        }
                                        if(coverage.get(j).getCoverage().get(a).getInsure() != null){
                                            SingletonPA.getInstance().getDiscountYourselfList().get(x).getCoverage().get(b).setInsure(coverage.get(j).getCoverage().get(a).getInsure());
                                        }
                                        if(coverage.get(j).getCoverage().get(a).getNmtCode() != null){
                                            SingletonPA.getInstance().getDiscountYourselfList().get(x).getCoverage().get(b).setNmtCode(coverage.get(j).getCoverage().get(a).getNmtCode());
                                        }
                                        if(coverage.get(j).getCoverage().get(a).getNoteCover() != null){
                                            SingletonPA.getInstance().getDiscountYourselfList().get(x).getCoverage().get(b).setNoteCover(coverage.get(j).getCoverage().get(a).getNoteCover());
                                        }
                                        if(coverage.get(j).getCoverage().get(a).getPreNet() != null){
                                            SingletonPA.getInstance().getDiscountYourselfList().get(x).getCoverage().get(b).setPreNet(coverage.get(j).getCoverage().get(a).getPreNet());
                                        }
                                        if(coverage.get(j).getCoverage().get(a).getPreNetAge() != null){
                                            SingletonPA.getInstance().getDiscountYourselfList().get(x).getCoverage().get(b).setPreNetAge(coverage.get(j).getCoverage().get(a).getPreNetAge());
                                        }
                                        if(coverage.get(j).getCoverage().get(a).getPreNetOcc() != null){
                                            SingletonPA.getInstance().getDiscountYourselfList().get(x).getCoverage().get(b).setPreNetOcc(coverage.get(j).getCoverage().get(a).getPreNetOcc());
                                        }
                                        if(coverage.get(j).getCoverage().get(a).getRateMax() != null){
                                            SingletonPA.getInstance().getDiscountYourselfList().get(x).getCoverage().get(b).setRateMax(coverage.get(j).getCoverage().get(a).getRateMax());
                                        }
                                        if(coverage.get(j).getCoverage().get(a).getRateMin() != null){
                                            SingletonPA.getInstance().getDiscountYourselfList().get(x).getCoverage().get(b).setRateMin(coverage.get(j).getCoverage().get(a).getRateMin());
                                        }
                                        if(coverage.get(j).getCoverage().get(a).getRateUse() != null){
                                            SingletonPA.getInstance().getDiscountYourselfList().get(x).getCoverage().get(b).setRateUse(coverage.get(j).getCoverage().get(a).getRateUse());
                                        }
                                        if(coverage.get(j).getCoverage().get(a).getType() != null){
                                            SingletonPA.getInstance().getDiscountYourselfList().get(x).getCoverage().get(b).setType(coverage.get(j).getCoverage().get(a).getType());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // The rebuild runs once, after all entries are merged, and even when the incoming list was
        // empty. The static adapter must already be set whenever the flag is true, or this throws.
        if(changeSuminsure){
            adapter.reCreateFragment(2);
        }
    }

    /**
     * Stores a height for one of three viewpager pages in SingletonPA. The type must be
     * "coverage", "expandCoverage" or "discount". Any other value is ignored without error, and a
     * null type throws.
     */
    private static void getHeightLayoutPa(int dummyTableLayoutHeight, String type){
        // The context comes from Contextor because this method is static and has no activity
        // instance to use. The same result is saved whatever the type, so the three pages differ
        // only in the measured height passed in.
        int roundHeight = convertDpToPx(Contextor.getInstance().getContext(), 32, 1, 32, dummyTableLayoutHeight);
        if(type.equals("coverage")){
            SingletonPA.getInstance().saveHeightCoverageYourselfViewpager(roundHeight);
        }else if(type.equals("expandCoverage")){
            SingletonPA.getInstance().saveHeightExpandCoverageYourselfViewpager(roundHeight);
        }else if(type.equals("discount")){
            SingletonPA.getInstance().saveHeightDiscountYourselfViewpager(roundHeight);
        }
    }


}
