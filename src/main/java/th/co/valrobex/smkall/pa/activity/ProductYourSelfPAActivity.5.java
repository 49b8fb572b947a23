package th.co.valrobex.smkall.pa.activity;

import android.view.View;
import java.util.List;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.pa.adapter.YourselfViewpagerAdapter;
import th.co.valrobex.smkall.pa.model.ResponseCalPremiumByYourSelfPAModel;
import th.co.valrobex.smkall.pa.model.SingletonPA;

/**
 * Screen for the PA "yourself" product. Calculated coverages from the premium response are merged
 * into the expanded coverage list held by SingletonPA.
 */
public class ProductYourSelfPAActivity extends MainApplicationActivity implements View.OnClickListener {

    /**
     * Static, so one adapter is shared by every instance of this activity and outlives a recreated
     * activity. It must be assigned before any path that reaches the page rebuild.
     */
    private static YourselfViewpagerAdapter adapter;
    /**
     * Static and false by default. When it is set, the next merge also rebuilds page 2 of the
     * adapter.
     */
    private static boolean changeSuminsure = false;


    // Copies the non-null values of each calculated coverage (and its sub-coverages) onto the
    // stored expanded coverage with the same nmt code, then rebuilds page 2 if the sum insured changed.
    private void setExpandCoverageChangeSumInsure(List<ResponseCalPremiumByYourSelfPAModel.Coverage> responseCoverage) {

        // A response coverage with no stored match is dropped, not appended. A stored coverage
        // with no response match keeps its old values.
        for (int i = 0; i < responseCoverage.size(); i++) {

            // The stored list is read from the singleton on every access, and the setters change
            // its elements in place. Every other reader of SingletonPA sees the merged values
            // without any copy being written back.
            for (int j = 0; j < SingletonPA.getInstance().getExpandCoverageYourselfList().size(); j++) {

                // Every response coverage must carry an nmt code, because equals is called on it.
                // Every stored entry with the same code is updated, so duplicate codes in the
                // stored list all get the same values.
                if (responseCoverage.get(i).getNmtCode().equals(SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).getNmtCode())) {

                    // Only non-null response values are copied. A null means "keep what is
                    // stored", so this merge can never clear a stored field back to null.
                    if (responseCoverage.get(i).getCalculateType() != null)
                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).setCalculateType(responseCoverage.get(i).getCalculateType());
                    if (responseCoverage.get(i).getCalFlag() != null)
                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).setCalFlag(responseCoverage.get(i).getCalFlag());
                    if (responseCoverage.get(i).getCap() != null)
                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).setCap(responseCoverage.get(i).getCap());
                    if (responseCoverage.get(i).getCoverCode() != null)
                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).setCoverCode(responseCoverage.get(i).getCoverCode());
                    if (responseCoverage.get(i).getCoverOrder() != null)
                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).setCoverOrder(responseCoverage.get(i).getCoverOrder());
                    if (responseCoverage.get(i).getDeduct() != null)
                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).setDeduct(responseCoverage.get(i).getDeduct());
                    if (responseCoverage.get(i).getDesc() != null)
                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).setDesc(responseCoverage.get(i).getDesc());
                    if (responseCoverage.get(i).getDisplayFlag() != null)
                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).setDisplayFlag(responseCoverage.get(i).getDisplayFlag());
                    if (responseCoverage.get(i).getGroupCode() != null)
                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).setGroupCode(responseCoverage.get(i).getGroupCode());
                    if (responseCoverage.get(i).getInsure() != null)
                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).setInsure(responseCoverage.get(i).getInsure());
                    if (responseCoverage.get(i).getNmtCode() != null)
                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).setNmtCode(responseCoverage.get(i).getNmtCode());
                    if (responseCoverage.get(i).getNoteCover() != null)
                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).setNoteCover(responseCoverage.get(i).getNoteCover());
                    if (responseCoverage.get(i).getPreNet() != null)
                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).setPreNet(responseCoverage.get(i).getPreNet());
                    if (responseCoverage.get(i).getPreNetAge() != null)
                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).setPreNetAge(responseCoverage.get(i).getPreNetAge());
                    if (responseCoverage.get(i).getPreNetOcc() != null)
                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).setPreNetOcc(responseCoverage.get(i).getPreNetOcc());
                    if (responseCoverage.get(i).getRateMax() != null)
                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).setRateMax(responseCoverage.get(i).getRateMax());
                    if (responseCoverage.get(i).getRateMin() != null)
                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).setRateMin(responseCoverage.get(i).getRateMin());
                    if (responseCoverage.get(i).getRateUse() != null)
                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).setRateUse(responseCoverage.get(i).getRateUse());
                    if (responseCoverage.get(i).getType() != null)
                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).setType(responseCoverage.get(i).getType());

                    // Sub-coverages are merged only when the response has at least one. A null or
                    // empty response list leaves the stored sub-coverages exactly as they were.
                    if (responseCoverage.get(i).getCoverage() != null && responseCoverage.get(i).getCoverage().size() > 0) {

                        for (int k = 0; k < responseCoverage.get(i).getCoverage().size(); k++) {

                            // When the response has sub-coverages, the matched stored coverage
                            // must have a non-null sub-coverage list, since its size is read here.
                            for (int l = 0; l < SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).getCoverage().size(); l++) {

                                // Sub-coverages are matched by nmt code within the same parent
                                // only. A code that appears under a different parent is not
                                // touched.
                                if (responseCoverage.get(i).getCoverage().get(k).getNmtCode().equals(SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).getCoverage().get(l).getNmtCode())) {

                                    if (responseCoverage.get(i).getCoverage().get(k).getCalculateType() != null)
                                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).getCoverage().get(l).setCalculateType(responseCoverage.get(i).getCoverage().get(k).getCalculateType());
                                    if (responseCoverage.get(i).getCoverage().get(k).getCalFlag() != null)
                                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).getCoverage().get(l).setCalFlag(responseCoverage.get(i).getCoverage().get(k).getCalFlag());
                                    if (responseCoverage.get(i).getCoverage().get(k).getCap() != null)
                                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).getCoverage().get(l).setCap(responseCoverage.get(i).getCoverage().get(k).getCap());
                                    if (responseCoverage.get(i).getCoverage().get(k).getCoverCode() != null)
                                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).getCoverage().get(l).setCoverCode(responseCoverage.get(i).getCoverage().get(k).getCoverCode());
                                    if (responseCoverage.get(i).getCoverage().get(k).getCoverOrder() != null)
                                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).getCoverage().get(l).setCoverOrder(responseCoverage.get(i).getCoverage().get(k).getCoverOrder());
                                    if (responseCoverage.get(i).getCoverage().get(k).getDeduct() != null)
                                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).getCoverage().get(l).setDeduct(responseCoverage.get(i).getCoverage().get(k).getDeduct());
                                    if (responseCoverage.get(i).getCoverage().get(k).getDesc() != null)
                                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).getCoverage().get(l).setDesc(responseCoverage.get(i).getCoverage().get(k).getDesc());
                                    if (responseCoverage.get(i).getCoverage().get(k).getDisplayFlag() != null)
                                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).getCoverage().get(l).setDisplayFlag(responseCoverage.get(i).getCoverage().get(k).getDisplayFlag());
                                    if (responseCoverage.get(i).getCoverage().get(k).getGroupCode() != null)
                                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).getCoverage().get(l).setGroupCode(responseCoverage.get(i).getCoverage().get(k).getGroupCode());
                                    if (responseCoverage.get(i).getCoverage().get(k).getInsure() != null)
                                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).getCoverage().get(l).setInsure(responseCoverage.get(i).getCoverage().get(k).getInsure());
                                    // Same rule as the parent level: only non-null values replace
                                    // stored ones, so an empty or partial sub-coverage from the
                                    // response leaves the other stored fields untouched.
                                    if (responseCoverage.get(i).getCoverage().get(k).getNmtCode() != null)
                                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).getCoverage().get(l).setNmtCode(responseCoverage.get(i).getCoverage().get(k).getNmtCode());
                                    if (responseCoverage.get(i).getCoverage().get(k).getNoteCover() != null)
                                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).getCoverage().get(l).setNoteCover(responseCoverage.get(i).getCoverage().get(k).getNoteCover());
                                    if (responseCoverage.get(i).getCoverage().get(k).getPreNet() != null)
                                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).getCoverage().get(l).setPreNet(responseCoverage.get(i).getCoverage().get(k).getPreNet());
                                    if (responseCoverage.get(i).getCoverage().get(k).getPreNetAge() != null)
                                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).getCoverage().get(l).setPreNetAge(responseCoverage.get(i).getCoverage().get(k).getPreNetAge());
                                    if (responseCoverage.get(i).getCoverage().get(k).getPreNetOcc() != null)
                                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).getCoverage().get(l).setPreNetOcc(responseCoverage.get(i).getCoverage().get(k).getPreNetOcc());
                                    if (responseCoverage.get(i).getCoverage().get(k).getRateMax() != null)
                                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).getCoverage().get(l).setRateMax(responseCoverage.get(i).getCoverage().get(k).getRateMax());
                                    if (responseCoverage.get(i).getCoverage().get(k).getRateMin() != null)
                                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).getCoverage().get(l).setRateMin(responseCoverage.get(i).getCoverage().get(k).getRateMin());
                                    if (responseCoverage.get(i).getCoverage().get(k).getRateUse() != null)
                                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).getCoverage().get(l).setRateUse(responseCoverage.get(i).getCoverage().get(k).getRateUse());
                                    if (responseCoverage.get(i).getCoverage().get(k).getType() != null)
                                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).getCoverage().get(l).setType(responseCoverage.get(i).getCoverage().get(k).getType());
                                }
                            }
                        }
                    }
                }
            }
        }

        // The rebuild runs after the whole merge, so the recreated page 2 reads the updated
        // singleton values. The flag is only read here, never reset, so it stays set for later
        // calls until something else clears it.
        if (changeSuminsure)
            adapter.reCreateFragment(2);
    }

}
