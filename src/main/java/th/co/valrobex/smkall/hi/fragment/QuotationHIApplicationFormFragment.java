/*
 * Lets the user answer the health application questions of an HI quotation and keeps every answer
 * in the shared SingletonHI state, not in the fragment. On creation the selected package code
 * picks one of two paths: a built-in cancer or dengue list bound to the inner adapter, or the
 * health form bound to AppformHealthQuestionHIAdapter. Save runs checkValidate, then saveAppForm,
 * then goToPage, which may open the next page and always finishes the host activity. While
 * PurchaseOrderHIActivity holds a live instance, the save button is hidden and cancel becomes a
 * close button.
 */
package th.co.valrobex.smkall.hi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.hi.activity.PurchaseOrderHIActivity;
import th.co.valrobex.smkall.hi.activity.QuotationHIInfoActivity;
import th.co.valrobex.smkall.hi.adapter.AppformHealthQuestionHIAdapter;
import th.co.valrobex.smkall.hi.holder.AppformHealthAnswerHIHolder;
import th.co.valrobex.smkall.hi.model.RequestQuotationSaveHIModel;
import th.co.valrobex.smkall.hi.model.ResponseQuotationAppFormHealthModel;
import th.co.valrobex.smkall.hi.model.SingletonHI;
import th.co.valrobex.smkall.service.common.util.StringUtils;

/**
 * Application-form page of an HI quotation. The adapters write the answers into SingletonHI's
 * form as selectedFlag and valueTemp; saving copies them to selectedFlagValue and value, which
 * QuotationHIActivity reads. Cancer and dengue packages show instead the built-in list that
 * QuotationHIActivity seeded, answered straight into its flag1.
 */
public class QuotationHIApplicationFormFragment extends Fragment implements View.OnClickListener {

    /**
     * Static, so it is reachable without a fragment reference. It is assigned only on the
     * health-form path, and the built-in path leaves whatever value it held before.
     */
    public static AppformHealthQuestionHIAdapter healthAdapter;

    private RecyclerView recyclerView;
    private Button btnCancel, btnSave;
    /**
     * Non-null only for cancer and dengue packages. Saving, validation and appforms() all branch
     * on this null check. The list is the singleton's own, so answers written into it need no
     * copying back.
     */
    private List<RequestQuotationSaveHIModel.AppForm> builtInForm;

    public static QuotationHIApplicationFormFragment newInstance() {
        QuotationHIApplicationFormFragment fragment = new QuotationHIApplicationFormFragment();
        Bundle args = new Bundle();
        // The Bundle stays empty because the fragment reads all its state from SingletonHI, not
        // from arguments.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quotation_hi_app_form, container, false);
        initInstances(view);
        return view;
    }

    /**
     * The buttons must be found before checkStep restyles them, which is why initFindViewById runs
     * first.
     */
    private void initInstances(View rootView) {
        initFindViewById(rootView);
        checkStep();

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The package code picks the form as QuotationHIActivity does when it loads it.
        String packageCode = SingletonHI.getInstance().getPackageSelect().getPackageCode();
        // Precondition: a package with a non-null code has been selected, because equals is called
        // on the code. The match is exact and case-sensitive against the string resources.
        if (packageCode.equals(getResources().getString(R.string.pattern_hi_cancer))) {
            builtInForm = SingletonHI.getInstance().getAppFormCancerList();
        } else if (packageCode.equals(getResources().getString(R.string.pattern_hi_dengue))) {
            builtInForm = SingletonHI.getInstance().getAppFormDengueList();
        }
        // A cancer or dengue package whose singleton list is still null falls through to the
        // health-form adapter, like any other package.
        if (builtInForm != null) {
            recyclerView.setAdapter(new BuiltInFormAdapter());
        } else {
            healthAdapter = new AppformHealthQuestionHIAdapter(getContext(), true);
            recyclerView.setAdapter(healthAdapter);
        }
    }

    private void initFindViewById(View rootView) {
        recyclerView = rootView.findViewById(R.id.recycler_view);
        btnCancel = rootView.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        btnSave = rootView.findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);
    }

    /**
     * Three outcomes. If the purchase-order instance is alive, save disappears and cancel becomes
     * a blue close button. Otherwise, in the step flow, the buttons read back and next. In any
     * other case the layout's own labels stay. The purchase-order test wins when both conditions
     * hold.
     */
    private void checkStep() {
        if (PurchaseOrderHIActivity.purchaseOrderHIActivity != null) {
            btnSave.setVisibility(View.GONE);
            btnCancel.setText(getResources().getString(R.string.btn_close));
            btnCancel.setTextColor(getResources().getColor(R.color.color_white));
            btnCancel.setBackground(getResources().getDrawable(R.drawable.shape_blue));
        } else if (SingletonHI.getInstance().getNextStepQuotationHi()) {
            btnCancel.setText(getResources().getString(R.string.back_page));
            btnSave.setText(getResources().getString(R.string.next));
        }
    }

    @Override
    public void onClick(View v) {
        // Cancel skips saveAppForm. Built-in answers were already written into flag1 as each radio
        // button was checked, but health-form valueTemp entries are not copied to value.
        if (v == btnCancel) {
            goToPage(R.string.txt_address_insurer);
        } else if (v == btnSave) {
            // Validation must run first: saveAppForm fills blank selections with "0", after which
            // answer 0's required subs would also be checked. goToPage comes last because it
            // finishes the activity.
            if (checkValidate()) {
                saveAppForm();
                goToPage(R.string.txt_add_question);
            }
        }
    }

    /**
     * A question never bound keeps its earlier answer, or "0" (the first answer) as the radio
     * buttons show by default.
     */
    private void saveAppForm() {
        // Built-in rows never touched still have a blank flag1. They are stored as "N", matching
        // the never button that the adapter checks for anything but "Y".
        if (builtInForm != null) {
            for (RequestQuotationSaveHIModel.AppForm appForm : builtInForm) {
                if (StringUtils.isBlank(appForm.getFlag1())) {
                    appForm.setFlag1("N");
                }
            }
        }
        // On the built-in path appforms() is empty, so only the flag1 pass above has any effect.
        for (ResponseQuotationAppFormHealthModel.Appform appform : appforms()) {
            for (ResponseQuotationAppFormHealthModel.Question question : appform.getQuestion()) {
                if (StringUtils.isBlank(question.getSelectedFlag())) {
                    // Fallback order is the current selection, then the last saved selection, then
                    // "0". Example: selectedFlag null and selectedFlagValue "1" gives "1"; both
                    // blank gives "0".
                    question.setSelectedFlag(StringUtils.isBlank(question.getSelectedFlagValue()) ? "0" : question.getSelectedFlagValue());
                }
                // After this line selectedFlag and selectedFlagValue agree for every question.
                question.setSelectedFlagValue(question.getSelectedFlag());
                for (ResponseQuotationAppFormHealthModel.Answer answer : question.getAnswer()) {
                    if (answer.getSub() == null) continue;
                    for (ResponseQuotationAppFormHealthModel.Sub sub : answer.getSub()) {
                        // A blank valueTemp leaves the saved value as it was, so clearing a field
                        // on screen does not erase an earlier saved entry. Subs of every answer
                        // are copied, not only those of the chosen answer.
                        if (!StringUtils.isBlank(sub.getValueTemp())) {
                            sub.setValue(sub.getValueTemp());
                        }
                    }
                }
            }
        }
    }

    /**
     * Sub-items marked required ("*") of a chosen answer must be filled.
     */
    private boolean checkValidate() {
        for (ResponseQuotationAppFormHealthModel.Appform appform : appforms()) {
            for (ResponseQuotationAppFormHealthModel.Question question : appform.getQuestion()) {
                // Questions with no selection, or with combineFlag "Y", are not checked at all.
                if (StringUtils.isBlank(question.getSelectedFlag()) || "Y".equals(question.getCombineFlag())) continue;
                // selectedFlag is used as an index into the answer list, so "1" picks the second
                // answer. A non-numeric flag throws NumberFormatException, and an index past the
                // list throws IndexOutOfBoundsException; both propagate out of onClick.
                ResponseQuotationAppFormHealthModel.Answer answer = question.getAnswer().get(Integer.parseInt(question.getSelectedFlag()));
                if (answer.getSub() == null) continue;
                for (ResponseQuotationAppFormHealthModel.Sub sub : answer.getSub()) {
                    // A required sub passes if either its pending valueTemp or its saved value is
                    // non-blank, so an earlier saved entry still counts. Only the first missing
                    // sub is reported before false ends the scan.
                    if ("Y".equals(sub.getRequiredFlag()) && StringUtils.isBlank(sub.getValueTemp()) && StringUtils.isBlank(sub.getValue())) {
                        openTransactionFailDialog(getResources().getString(R.string.please_enter) + sub.getDesc());
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Cancer and dengue packages answer their built-in form, so no health question counts.
     */
    private List<ResponseQuotationAppFormHealthModel.Appform> appforms() {
        // Returns the singleton's live list, so edits made through it stay in SingletonHI.
        // getRequestAppFormList() must be non-null here, and callers iterate each question and
        // answer list without null checks.
        List<ResponseQuotationAppFormHealthModel.Appform> list = SingletonHI.getInstance().getRequestAppFormList().getAppform();
        // The empty fallback turns both callers' loops into no-ops on the built-in path or when
        // the form carries no appforms.
        return list != null && builtInForm == null ? list : new ArrayList<ResponseQuotationAppFormHealthModel.Appform>();
    }

    /**
     * One row per built-in question: the code it carries (the forms hold no question text) and
     * never (flag1 "N", shown first) or ever ("Y").
     */
    private class BuiltInFormAdapter extends RecyclerView.Adapter<AppformHealthAnswerHIHolder> {

        @Override
        public AppformHealthAnswerHIHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AppformHealthAnswerHIHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quotation_hi_health_title, parent, false));
        }

        @Override
        public void onBindViewHolder(AppformHealthAnswerHIHolder holder, int position) {
            // Declared final so the listener below can capture this row's item.
            final RequestQuotationSaveHIModel.AppForm appForm = builtInForm.get(position);
            holder.getTxtTitle().setVisibility(View.VISIBLE);
            holder.getTxtTitle().setText(appForm.getQuestCode());
            holder.getContentRadio().setVisibility(View.VISIBLE);
            holder.getRb1().setText(getResources().getString(R.string.never));
            holder.getRb2().setText(getResources().getString(R.string.ever));
            // A recycled holder still carries the listener bound to its previous item. Removing it
            // before check() stops the programmatic check from writing this row's flag into that
            // other item.
            holder.getRadioGroup().setOnCheckedChangeListener(null);
            // Any flag1 other than "Y", including null or blank, shows never.
            holder.getRadioGroup().check("Y".equals(appForm.getFlag1()) ? R.id.rb2 : R.id.rb1);
            holder.getRadioGroup().setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Every id other than rb2 stores "N", so once the user touches a row its flag
                    // is always "Y" or "N".
                    appForm.setFlag1(checkedId == R.id.rb2 ? "Y" : "N");
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reads builtInForm, which is non-null whenever this adapter is attached.
            return builtInForm.size();
        }
    }

    /**
     * In the step flow the buttons lead to the address page (back) or the additional question
     * page (next); otherwise the activity just closes.
     */
    private void goToPage(int page) {
        if (SingletonHI.getInstance().getNextStepQuotationHi()) {
            Intent intent = new Intent(getContext(), QuotationHIInfoActivity.class);
            // The extra holds the resolved resource text, not the resource id.
            intent.putExtra("page", getResources().getString(page));
            startActivity(intent);
        }
        // getActivity() must be non-null here, which means the fragment has to be attached when a
        // button is clicked.
        getActivity().finish();
    }

    private void openTransactionFailDialog(String message) {
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", message);
        transactionFailDialog.setArguments(bundle);
        // Shown through the child fragment manager, so the dialog belongs to this fragment. The
        // message travels under the "resultDesc" key.
        transactionFailDialog.show(getChildFragmentManager(), "TransactionFailDialog");
    }
}
