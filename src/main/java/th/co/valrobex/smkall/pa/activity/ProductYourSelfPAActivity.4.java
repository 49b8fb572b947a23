package th.co.valrobex.smkall.pa.activity;

import android.view.View;
import java.util.ArrayList;
import java.util.List;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.pa.model.ResponseCalPremiumByYourSelfPAModel.Coverage;
import th.co.valrobex.smkall.pa.model.SingletonPA;
import th.co.valrobex.smkall.service.common.util.StringUtils;

public class ProductYourSelfPAActivity extends MainApplicationActivity implements View.OnClickListener {

    private List<Coverage> expandCoverageList;
    private List<Coverage> expandCoverageListNotShow;
    private static boolean changeSuminsure = false;
    public static boolean isChangeSuminsure = false;

    private void setExpandCoverageToSingleton(List<Coverage> coverage) {
        expandCoverageListNotShow = new ArrayList<Coverage>();
        expandCoverageList = new ArrayList<Coverage>();
        if (coverage.size() > 0) {
            // Collect every "Q" parent before the "C" pass, so a "C" listed ahead of its parent
            // still finds it.
            for (int i = 0; i < coverage.size(); i++) {
                if (!StringUtils.isBlank(coverage.get(i).getType())) {
                    if (coverage.get(i).getType().equals("Q")) {
                        expandCoverageList.add(coverage.get(i));
                    }
                }
            }

            // attach "C" coverages to the "Q" coverage of the same group, skipping duplicate NMT codes
            for (int i = 0; i < coverage.size(); i++) {
                if (!StringUtils.isBlank(coverage.get(i).getType())) {
                    if (coverage.get(i).getType().equals("C")) {
                        if (expandCoverageList.size() > 0) {
                            for (int j = 0; j < expandCoverageList.size(); j++) {
                                // A "C" whose group matches no "Q" is dropped; if several "Q"
                                // entries share the group, it is added under each of them.
                                if (expandCoverageList.get(j).getGroupCode().equals(coverage.get(i).getGroupCode())) {
                                    if (expandCoverageList.get(j).getCoverage() != null) {
                                        if (expandCoverageList.get(j).getCoverage().size() > 0) {
                                            boolean isDup = false;
                                            for (int k = 0; k < expandCoverageList.get(j).getCoverage().size(); k++) {
                                                // A blank NMT code never counts as a duplicate, so
                                                // such a "C" is always appended.
                                                if (!StringUtils.isBlank(expandCoverageList.get(j).getCoverage().get(k).getNmtCode())
                                                        && !StringUtils.isBlank(coverage.get(i).getNmtCode())) {
                                                    if (expandCoverageList.get(j).getCoverage().get(k).getNmtCode().equals(coverage.get(i).getNmtCode())) {
                                                        isDup = true;
                                                        break;
                                                    }
                                                }
                                            }
                                            if (!isDup) {
                                                // Parents are the same objects as in the input list,
                                                // so attached children stay on them; on a repeat
                                                // call only the NMT check stops the same child being
                                                // added again.
                                                expandCoverageList.get(j).getCoverage().add(coverage.get(i));
                                            }
                                        } else {
                                            List<Coverage> c = new ArrayList<Coverage>();
                                            c.add(coverage.get(i));
                                            expandCoverageList.get(j).setCoverage(c);
                                        }
                                    } else {
                                        List<Coverage> c = new ArrayList<Coverage>();
                                        c.add(coverage.get(i));
                                        expandCoverageList.get(j).setCoverage(c);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // An entry with a blank type is kept as a top-level coverage rather than
                    // dropped.
                    expandCoverageList.add(coverage.get(i));
                }
            }

        }

        // move hidden coverages out of the shown list; hidden sub coverages are preselected
        for (int i = expandCoverageList.size() - 1; i >= 0; i--) {
            // Walk backwards so remove(i) does not skip the element that shifts into slot i.
            if (!StringUtils.isBlank(expandCoverageList.get(i).getDisplayFlag())) {
                if (expandCoverageList.get(i).getDisplayFlag().equals("N")){
                    expandCoverageListNotShow.add(expandCoverageList.get(i));
                    expandCoverageList.remove(i);
                }else{
                    if (expandCoverageList.get(i).getCoverage() != null) {
                        if (expandCoverageList.get(i).getCoverage().size() > 0) {
                            for (int j = 0; j < expandCoverageList.get(i).getCoverage().size(); j++) {
                                if (!StringUtils.isBlank(expandCoverageList.get(i).getCoverage().get(j).getDisplayFlag())) {
                                    if (expandCoverageList.get(i).getCoverage().get(j).getDisplayFlag().equals("N")) {
                                        // Hidden sub coverages stay in their parent's list but are
                                        // forced to selected.
                                        expandCoverageList.get(i).getCoverage().get(j).setSelected("Y");
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }


        if (!isChangeSuminsure) {
            // Two height units per shown coverage, e.g. 3 shown gives 6.
            getHeightLayoutPa(expandCoverageList.size() * 2, "expandCoverage");
        }

        if (changeSuminsure) {
            setExpandCoverageChangeSumInsure(expandCoverageList);
        } else {
            // Clear first so the singleton holds only this build, not entries from an earlier
            // call.
            SingletonPA.getInstance().clearExpandCoverageYourselfList();
            SingletonPA.getInstance().saveExpandCoverageYourselfList(expandCoverageList);
        }

    }

}
