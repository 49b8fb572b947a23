package th.co.valrobex.smkall.pa.activity;

import android.view.View;
import java.util.List;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.pa.adapter.YourselfViewpagerAdapter;
import th.co.valrobex.smkall.pa.model.ResponseCalPremiumByYourSelfPAModel;
import th.co.valrobex.smkall.pa.model.SingletonPA;

public class ProductYourSelfPAActivity extends MainApplicationActivity implements View.OnClickListener {
    /**
     * Static, so the value is shared by every instance of this activity and outlives any one of
     * them. Here it only decides whether the fragment is rebuilt.
     */
    private static boolean changeSuminsure = false;
    /**
     * This field is static as well. It must be assigned before this method runs with
     * changeSuminsure true, or the rebuild call throws NullPointerException.
     */
    private static YourselfViewpagerAdapter adapter;

    /**
     * Copies the non-null fields of each calculated coverage, and of its nested coverages,
     * onto the stored coverages with the same nmtCode, then recreates the fragment at
     * position 2 when the sum insured has changed.
     */
    private void setCoverageChangeSumInsure(List<ResponseCalPremiumByYourSelfPAModel.Coverage> coverageList) {
        // Calculated coverages are applied in list order, so when two share an nmtCode, the later
        // one's non-null fields win. An empty list changes nothing, and only the rebuild check
        // runs.
        for (int j = 0; j < coverageList.size(); j++) {
            // Every stored coverage with a matching nmtCode is updated, not only the first one
            // found.
            for (int i = 0; i < SingletonPA.getInstance().getCoverageYourselfList().size(); ++i) {
                // equals is called on the calculated nmtCode, so every calculated coverage must
                // carry a non-null nmtCode. A stored nmtCode of null simply never matches. Stored
                // elements are cast to Coverage, so any other type in that list throws
                // ClassCastException.
                if (coverageList.get(j).getNmtCode().equals(((ResponseCalPremiumByYourSelfPAModel.Coverage) SingletonPA.getInstance().getCoverageYourselfList().get(i)).getNmtCode())) {
                    // Each field is copied only when the calculated value is non-null. A partial
                    // response therefore keeps the earlier stored values instead of clearing them.
                    if (coverageList.get(j).getCalculateType() != null) ((ResponseCalPremiumByYourSelfPAModel.Coverage) SingletonPA.getInstance().getCoverageYourselfList().get(i)).setCalculateType(coverageList.get(j).getCalculateType());
                    if (coverageList.get(j).getCalFlag() != null) ((ResponseCalPremiumByYourSelfPAModel.Coverage) SingletonPA.getInstance().getCoverageYourselfList().get(i)).setCalFlag(coverageList.get(j).getCalFlag());
                    if (coverageList.get(j).getCap() != null) ((ResponseCalPremiumByYourSelfPAModel.Coverage) SingletonPA.getInstance().getCoverageYourselfList().get(i)).setCap(coverageList.get(j).getCap());
                    if (coverageList.get(j).getCoverCode() != null) ((ResponseCalPremiumByYourSelfPAModel.Coverage) SingletonPA.getInstance().getCoverageYourselfList().get(i)).setCoverCode(coverageList.get(j).getCoverCode());
                    if (coverageList.get(j).getCoverOrder() != null) ((ResponseCalPremiumByYourSelfPAModel.Coverage) SingletonPA.getInstance().getCoverageYourselfList().get(i)).setCoverOrder(coverageList.get(j).getCoverOrder());
                    if (coverageList.get(j).getDeduct() != null) ((ResponseCalPremiumByYourSelfPAModel.Coverage) SingletonPA.getInstance().getCoverageYourselfList().get(i)).setDeduct(coverageList.get(j).getDeduct());
                    if (coverageList.get(j).getDesc() != null) ((ResponseCalPremiumByYourSelfPAModel.Coverage) SingletonPA.getInstance().getCoverageYourselfList().get(i)).setDesc(coverageList.get(j).getDesc());
                    if (coverageList.get(j).getDisplayFlag() != null) ((ResponseCalPremiumByYourSelfPAModel.Coverage) SingletonPA.getInstance().getCoverageYourselfList().get(i)).setDisplayFlag(coverageList.get(j).getDisplayFlag());
                    if (coverageList.get(j).getGroupCode() != null) ((ResponseCalPremiumByYourSelfPAModel.Coverage) SingletonPA.getInstance().getCoverageYourselfList().get(i)).setGroupCode(coverageList.get(j).getGroupCode());
                    if (coverageList.get(j).getInsure() != null) ((ResponseCalPremiumByYourSelfPAModel.Coverage) SingletonPA.getInstance().getCoverageYourselfList().get(i)).setInsure(coverageList.get(j).getInsure());
                    if (coverageList.get(j).getNmtCode() != null) ((ResponseCalPremiumByYourSelfPAModel.Coverage) SingletonPA.getInstance().getCoverageYourselfList().get(i)).setNmtCode(coverageList.get(j).getNmtCode());
                    if (coverageList.get(j).getNoteCover() != null) ((ResponseCalPremiumByYourSelfPAModel.Coverage) SingletonPA.getInstance().getCoverageYourselfList().get(i)).setNoteCover(coverageList.get(j).getNoteCover());
                    if (coverageList.get(j).getPreNet() != null) ((ResponseCalPremiumByYourSelfPAModel.Coverage) SingletonPA.getInstance().getCoverageYourselfList().get(i)).setPreNet(coverageList.get(j).getPreNet());
                    if (coverageList.get(j).getPreNetAge() != null) ((ResponseCalPremiumByYourSelfPAModel.Coverage) SingletonPA.getInstance().getCoverageYourselfList().get(i)).setPreNetAge(coverageList.get(j).getPreNetAge());
                    if (coverageList.get(j).getPreNetOcc() != null) ((ResponseCalPremiumByYourSelfPAModel.Coverage) SingletonPA.getInstance().getCoverageYourselfList().get(i)).setPreNetOcc(coverageList.get(j).getPreNetOcc());
                    if (coverageList.get(j).getRateMax() != null) ((ResponseCalPremiumByYourSelfPAModel.Coverage) SingletonPA.getInstance().getCoverageYourselfList().get(i)).setRateMax(coverageList.get(j).getRateMax());
                    if (coverageList.get(j).getRateMin() != null) ((ResponseCalPremiumByYourSelfPAModel.Coverage) SingletonPA.getInstance().getCoverageYourselfList().get(i)).setRateMin(coverageList.get(j).getRateMin());
                    if (coverageList.get(j).getRateUse() != null) ((ResponseCalPremiumByYourSelfPAModel.Coverage) SingletonPA.getInstance().getCoverageYourselfList().get(i)).setRateUse(coverageList.get(j).getRateUse());
                    if (coverageList.get(j).getType() != null) ((ResponseCalPremiumByYourSelfPAModel.Coverage) SingletonPA.getInstance().getCoverageYourselfList().get(i)).setType(coverageList.get(j).getType());
                }
                // This nested merge sits inside the i loop but does not use i. It pairs calculated
                // coverage j with the stored coverage at the same index j, not with the nmtCode
                // match found above. The two lists must therefore be in the same order, and the
                // stored list needs at least j+1 entries or get(j) throws
                // IndexOutOfBoundsException. It repeats once per stored coverage, writing the same
                // values each time, which leaves the result unchanged. With an empty stored list
                // the i loop never runs, so neither merge happens.
                if (coverageList.get(j).getCoverage() != null && coverageList.get(j).getCoverage().size() > 0) {
                    for (int x = 0; x < coverageList.get(j).getCoverage().size(); ++x) {
                        // A stored coverage without nested coverages is skipped. Nested entries
                        // are only updated here, never added, so a calculated nested coverage with
                        // no stored counterpart is dropped.
                        if (((ResponseCalPremiumByYourSelfPAModel.Coverage) SingletonPA.getInstance().getCoverageYourselfList().get(j)).getCoverage() != null && ((ResponseCalPremiumByYourSelfPAModel.Coverage) SingletonPA.getInstance().getCoverageYourselfList().get(j)).getCoverage().size() > 0) {
                            for (int k = 0; k < ((ResponseCalPremiumByYourSelfPAModel.Coverage) SingletonPA.getInstance().getCoverageYourselfList().get(j)).getCoverage().size(); ++k) {
                                // Nested entries are matched by nmtCode within the pair chosen by
                                // index j, so each calculated nested coverage also needs a
                                // non-null nmtCode. Every stored nested entry with that code
                                // receives the values.
                                if (((ResponseCalPremiumByYourSelfPAModel.Coverage) coverageList.get(j).getCoverage().get(x)).getNmtCode().equals(((ResponseCalPremiumByYourSelfPAModel.Coverage) ((ResponseCalPremiumByYourSelfPAModel.Coverage) SingletonPA.getInstance().getCoverageYourselfList().get(j)).getCoverage().get(k)).getNmtCode())) {
                                    // The nested fields follow the same null rule as the top
                                    // level: null values from the calculation leave the stored
                                    // ones in place.
                                    if (((ResponseCalPremiumByYourSelfPAModel.Coverage) coverageList.get(j).getCoverage().get(x)).getCalculateType() != null) ((ResponseCalPremiumByYourSelfPAModel.Coverage) ((ResponseCalPremiumByYourSelfPAModel.Coverage) SingletonPA.getInstance().getCoverageYourselfList().get(j)).getCoverage().get(k)).setCalculateType(((ResponseCalPremiumByYourSelfPAModel.Coverage) coverageList.get(j).getCoverage().get(x)).getCalculateType());
                                    if (((ResponseCalPremiumByYourSelfPAModel.Coverage) coverageList.get(j).getCoverage().get(x)).getCalFlag() != null) ((ResponseCalPremiumByYourSelfPAModel.Coverage) ((ResponseCalPremiumByYourSelfPAModel.Coverage) SingletonPA.getInstance().getCoverageYourselfList().get(j)).getCoverage().get(k)).setCalFlag(((ResponseCalPremiumByYourSelfPAModel.Coverage) coverageList.get(j).getCoverage().get(x)).getCalFlag());
                                    if (((ResponseCalPremiumByYourSelfPAModel.Coverage) coverageList.get(j).getCoverage().get(x)).getCap() != null) ((ResponseCalPremiumByYourSelfPAModel.Coverage) ((ResponseCalPremiumByYourSelfPAModel.Coverage) SingletonPA.getInstance().getCoverageYourselfList().get(j)).getCoverage().get(k)).setCap(((ResponseCalPremiumByYourSelfPAModel.Coverage) coverageList.get(j).getCoverage().get(x)).getCap());
                                    if (((ResponseCalPremiumByYourSelfPAModel.Coverage) coverageList.get(j).getCoverage().get(x)).getCoverCode() != null) ((ResponseCalPremiumByYourSelfPAModel.Coverage) ((ResponseCalPremiumByYourSelfPAModel.Coverage) SingletonPA.getInstance().getCoverageYourselfList().get(j)).getCoverage().get(k)).setCoverCode(((ResponseCalPremiumByYourSelfPAModel.Coverage) coverageList.get(j).getCoverage().get(x)).getCoverCode());
                                    if (((ResponseCalPremiumByYourSelfPAModel.Coverage) coverageList.get(j).getCoverage().get(x)).getCoverOrder() != null) ((ResponseCalPremiumByYourSelfPAModel.Coverage) ((ResponseCalPremiumByYourSelfPAModel.Coverage) SingletonPA.getInstance().getCoverageYourselfList().get(j)).getCoverage().get(k)).setCoverOrder(((ResponseCalPremiumByYourSelfPAModel.Coverage) coverageList.get(j).getCoverage().get(x)).getCoverOrder());
                                    if (((ResponseCalPremiumByYourSelfPAModel.Coverage) coverageList.get(j).getCoverage().get(x)).getDeduct() != null) ((ResponseCalPremiumByYourSelfPAModel.Coverage) ((ResponseCalPremiumByYourSelfPAModel.Coverage) SingletonPA.getInstance().getCoverageYourselfList().get(j)).getCoverage().get(k)).setDeduct(((ResponseCalPremiumByYourSelfPAModel.Coverage) coverageList.get(j).getCoverage().get(x)).getDeduct());
                                    if (((ResponseCalPremiumByYourSelfPAModel.Coverage) coverageList.get(j).getCoverage().get(x)).getDesc() != null) ((ResponseCalPremiumByYourSelfPAModel.Coverage) ((ResponseCalPremiumByYourSelfPAModel.Coverage) SingletonPA.getInstance().getCoverageYourselfList().get(j)).getCoverage().get(k)).setDesc(((ResponseCalPremiumByYourSelfPAModel.Coverage) coverageList.get(j).getCoverage().get(x)).getDesc());
                                    if (((ResponseCalPremiumByYourSelfPAModel.Coverage) coverageList.get(j).getCoverage().get(x)).getDisplayFlag() != null) ((ResponseCalPremiumByYourSelfPAModel.Coverage) ((ResponseCalPremiumByYourSelfPAModel.Coverage) SingletonPA.getInstance().getCoverageYourselfList().get(j)).getCoverage().get(k)).setDisplayFlag(((ResponseCalPremiumByYourSelfPAModel.Coverage) coverageList.get(j).getCoverage().get(x)).getDisplayFlag());
                                    if (((ResponseCalPremiumByYourSelfPAModel.Coverage) coverageList.get(j).getCoverage().get(x)).getGroupCode() != null) ((ResponseCalPremiumByYourSelfPAModel.Coverage) ((ResponseCalPremiumByYourSelfPAModel.Coverage) SingletonPA.getInstance().getCoverageYourselfList().get(j)).getCoverage().get(k)).setGroupCode(((ResponseCalPremiumByYourSelfPAModel.Coverage) coverageList.get(j).getCoverage().get(x)).getGroupCode());
                                    if (((ResponseCalPremiumByYourSelfPAModel.Coverage) coverageList.get(j).getCoverage().get(x)).getInsure() != null) ((ResponseCalPremiumByYourSelfPAModel.Coverage) ((ResponseCalPremiumByYourSelfPAModel.Coverage) SingletonPA.getInstance().getCoverageYourselfList().get(j)).getCoverage().get(k)).setInsure(((ResponseCalPremiumByYourSelfPAModel.Coverage) coverageList.get(j).getCoverage().get(x)).getInsure());
                                    if (((ResponseCalPremiumByYourSelfPAModel.Coverage) coverageList.get(j).getCoverage().get(x)).getNmtCode() != null) ((ResponseCalPremiumByYourSelfPAModel.Coverage) ((ResponseCalPremiumByYourSelfPAModel.Coverage) SingletonPA.getInstance().getCoverageYourselfList().get(j)).getCoverage().get(k)).setNmtCode(((ResponseCalPremiumByYourSelfPAModel.Coverage) coverageList.get(j).getCoverage().get(x)).getNmtCode());
                                    if (((ResponseCalPremiumByYourSelfPAModel.Coverage) coverageList.get(j).getCoverage().get(x)).getNoteCover() != null) ((ResponseCalPremiumByYourSelfPAModel.Coverage) ((ResponseCalPremiumByYourSelfPAModel.Coverage) SingletonPA.getInstance().getCoverageYourselfList().get(j)).getCoverage().get(k)).setNoteCover(((ResponseCalPremiumByYourSelfPAModel.Coverage) coverageList.get(j).getCoverage().get(x)).getNoteCover());
                                    if (((ResponseCalPremiumByYourSelfPAModel.Coverage) coverageList.get(j).getCoverage().get(x)).getPreNet() != null) ((ResponseCalPremiumByYourSelfPAModel.Coverage) ((ResponseCalPremiumByYourSelfPAModel.Coverage) SingletonPA.getInstance().getCoverageYourselfList().get(j)).getCoverage().get(k)).setPreNet(((ResponseCalPremiumByYourSelfPAModel.Coverage) coverageList.get(j).getCoverage().get(x)).getPreNet());
                                    if (((ResponseCalPremiumByYourSelfPAModel.Coverage) coverageList.get(j).getCoverage().get(x)).getPreNetAge() != null) ((ResponseCalPremiumByYourSelfPAModel.Coverage) ((ResponseCalPremiumByYourSelfPAModel.Coverage) SingletonPA.getInstance().getCoverageYourselfList().get(j)).getCoverage().get(k)).setPreNetAge(((ResponseCalPremiumByYourSelfPAModel.Coverage) coverageList.get(j).getCoverage().get(x)).getPreNetAge());
                                    if (((ResponseCalPremiumByYourSelfPAModel.Coverage) coverageList.get(j).getCoverage().get(x)).getPreNetOcc() != null) ((ResponseCalPremiumByYourSelfPAModel.Coverage) ((ResponseCalPremiumByYourSelfPAModel.Coverage) SingletonPA.getInstance().getCoverageYourselfList().get(j)).getCoverage().get(k)).setPreNetOcc(((ResponseCalPremiumByYourSelfPAModel.Coverage) coverageList.get(j).getCoverage().get(x)).getPreNetOcc());
                                    if (((ResponseCalPremiumByYourSelfPAModel.Coverage) coverageList.get(j).getCoverage().get(x)).getRateMax() != null) ((ResponseCalPremiumByYourSelfPAModel.Coverage) ((ResponseCalPremiumByYourSelfPAModel.Coverage) SingletonPA.getInstance().getCoverageYourselfList().get(j)).getCoverage().get(k)).setRateMax(((ResponseCalPremiumByYourSelfPAModel.Coverage) coverageList.get(j).getCoverage().get(x)).getRateMax());
                                    if (((ResponseCalPremiumByYourSelfPAModel.Coverage) coverageList.get(j).getCoverage().get(x)).getRateMin() != null) ((ResponseCalPremiumByYourSelfPAModel.Coverage) ((ResponseCalPremiumByYourSelfPAModel.Coverage) SingletonPA.getInstance().getCoverageYourselfList().get(j)).getCoverage().get(k)).setRateMin(((ResponseCalPremiumByYourSelfPAModel.Coverage) coverageList.get(j).getCoverage().get(x)).getRateMin());
                                    if (((ResponseCalPremiumByYourSelfPAModel.Coverage) coverageList.get(j).getCoverage().get(x)).getRateUse() != null) ((ResponseCalPremiumByYourSelfPAModel.Coverage) ((ResponseCalPremiumByYourSelfPAModel.Coverage) SingletonPA.getInstance().getCoverageYourselfList().get(j)).getCoverage().get(k)).setRateUse(((ResponseCalPremiumByYourSelfPAModel.Coverage) coverageList.get(j).getCoverage().get(x)).getRateUse());
                                    if (((ResponseCalPremiumByYourSelfPAModel.Coverage) coverageList.get(j).getCoverage().get(x)).getType() != null) ((ResponseCalPremiumByYourSelfPAModel.Coverage) ((ResponseCalPremiumByYourSelfPAModel.Coverage) SingletonPA.getInstance().getCoverageYourselfList().get(j)).getCoverage().get(k)).setType(((ResponseCalPremiumByYourSelfPAModel.Coverage) coverageList.get(j).getCoverage().get(x)).getType());
                                }
                            }
                        }
                    }
                }
            }
        }

        // The rebuild comes only after all merging, so the recreated fragment at position 2 reads
        // the finished coverages from SingletonPA, not a half-merged list. This method never
        // resets the flag, so later calls rebuild again while it stays true.
        if (changeSuminsure) {
            adapter.reCreateFragment(2);
        }
    }
}
