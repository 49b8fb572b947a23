/*
 * Shows a two-part PA application form and keeps its answers in the shared SingletonPA app-form
 * list. The first part is a radio pair stored in the entry coded "A0001". The second is a choice
 * to give a tax number or not, with a text field, stored in the entry coded "A0002". On view
 * creation the views are bound, stored answers are loaded into them, and the buttons are set for
 * read-only or step mode. Save validates first: the second radio leads to a blocking dialog
 * activity, and a blank tax number in specify mode shows an error. On success the answers are
 * written into the list entries in place and the host activity finishes.
 */
package th.co.valrobex.smkall.pa.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.mainmenu.activity.MainActivity;
import th.co.valrobex.smkall.pa.activity.InfectedAppFormCovidDialogActivity;
import th.co.valrobex.smkall.pa.activity.QuotationPAInfoActivity;
import th.co.valrobex.smkall.pa.model.RequestQuotationSavePAModel;
import th.co.valrobex.smkall.pa.model.SingletonPA;
import th.co.valrobex.smkall.service.common.util.StringUtils;

public class QuotationPAApplicationFormCovidFragment extends Fragment implements View.OnClickListener {
    private RadioGroup rgCovid;
    private RadioButton rbCovid1;
    private RadioButton rbCovid2;
    private RelativeLayout chkSpecTax;
    private RelativeLayout chkDontSpecTax;
    private TextInputEditText edtTaxNo;
    private ImageView imgSpecTax;
    private ImageView imgDontSpecTax;
    private Button btnCancel;
    private Button btnSave;

    /**
     * Starts as "specTax", so validation asks for a tax number unless setData or the user picks
     * the other option.
     */
    private String taxStatus = "specTax";

    private String langSelected;
    private SharedPreferences sharedPreferences;
    private String accessToken, Authorization;
    private String localeSend;

    /**
     * The arguments bundle is empty; the fragment reads its state from SingletonPA, not from
     * arguments.
     */
    public static QuotationPAApplicationFormCovidFragment newInstance() {
        QuotationPAApplicationFormCovidFragment fragment = new QuotationPAApplicationFormCovidFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quotation_paapplication_form_covid, container, false);
        initInstances(view, savedInstanceState);
        return view;
    }

    private void initInstances(View rootView, Bundle savedInstanceState) {
        // Init 'View' instance(s) with rootView.findViewById here
        initFindViewById(rootView);
        // initLanguage must run before checkLocaleSelected, which reads langSelected. setData must
        // run before checkStep: its performClick on chkSpecTax re-enables edtTaxNo through
        // chooseSpecTax, and checkStep then disables it again in read-only mode.
        initLanguage();
        checkLocaleSelected();
        setData();
        checkStep();
    }

    /**
     * When getFromPo is true the form is read-only: save is hidden, cancel becomes a blue close
     * button, and both radios, both tax options and the tax field are disabled.
     */
    private void checkStep() {
        if (SingletonPA.getInstance().getFromPo()) {
            btnSave.setVisibility(View.GONE);
            btnCancel.setText(getResources().getString(R.string.btn_close));
            btnCancel.setTextColor(getResources().getColor(R.color.color_white));
            btnCancel.setBackground(getResources().getDrawable(R.drawable.shape_blue));

            rbCovid1.setEnabled(false);

            rbCovid2.setEnabled(false);

            chkDontSpecTax.setEnabled(false);

            chkSpecTax.setEnabled(false);

            edtTaxNo.setEnabled(false);
        } else {
            // In the step-by-step flow cancel is labelled back, and checkBackStep then returns to
            // the info screen instead of just closing.
            if (SingletonPA.getInstance().getNextStepQuotationPa()) {
                btnCancel.setText(getResources().getString(R.string.back_page));
            }
        }
    }

    /**
     * Only entries with a non-blank value1 are read, so an unanswered entry leaves the layout
     * defaults in place. For "A0001", only "Y" changes anything: it checks rbCovid2.
     */
    private void setData() {
        for (int i = 0; i < SingletonPA.getInstance().getRequestQuotationAppFormList().size(); i++) {
            if (!StringUtils.isBlank(SingletonPA.getInstance().getRequestQuotationAppFormList().get(i).getValue1())) {
                if (SingletonPA.getInstance().getRequestQuotationAppFormList().get(i).getAppformCode().equals("A0001")) {
                    if (SingletonPA.getInstance().getRequestQuotationAppFormList().get(i).getValue1().equals("Y")) {
                        rbCovid2.setChecked(true);
                        rbCovid1.setChecked(false);
                    }
                }
                if (SingletonPA.getInstance().getRequestQuotationAppFormList().get(i).getAppformCode().equals("A0002")) {
                    if (SingletonPA.getInstance().getRequestQuotationAppFormList().get(i).getValue1().equals("Y")) {
                        edtTaxNo.setText(SingletonPA.getInstance().getRequestQuotationAppFormList().get(i).getValue2());
                        // performClick goes through onClick, which needs the listeners set in
                        // initFindViewById. The text is set first because chooseSpecTax keeps it,
                        // whereas chooseDontSpecTax would clear it.
                        chkSpecTax.performClick();
                    } else {
                        chkDontSpecTax.performClick();
                    }
                }
            }
        }
    }

    /**
     * The listeners registered here route clicks to onClick, which tells the sources apart by
     * identity with these fields.
     */
    private void initFindViewById(View rootView) {
        rgCovid = rootView.findViewById(R.id.rg_covid);
        rbCovid1 = rootView.findViewById(R.id.rb_covid_1);
        rbCovid2 = rootView.findViewById(R.id.rb_covid_2);

        chkSpecTax = rootView.findViewById(R.id.chk_spec_tax_no);
        chkSpecTax.setOnClickListener(this);
        chkDontSpecTax = rootView.findViewById(R.id.chk_dont_spec_tax_no);
        chkDontSpecTax.setOnClickListener(this);
        edtTaxNo = rootView.findViewById(R.id.edt_spec_tax_no);
        imgSpecTax = rootView.findViewById(R.id.img_spec_tax_no);
        imgDontSpecTax = rootView.findViewById(R.id.img_dont_spec_tax_no);

        btnCancel = rootView.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        btnSave = rootView.findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);
    }

    private void initLanguage() {
        // Keys missing from the default preferences come back as empty strings.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        Authorization = "bearer" + " " + accessToken;
    }

    private void checkLocaleSelected() {
        // Any value other than "th" or "en", including the empty default, leaves localeSend null.
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }

    private void openTransactionFailDialog(String data) {
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();
        Bundle args = new Bundle();
        args.putString("resultDesc", data);
        transactionFailDialog.setArguments(args);
        // The message reaches the dialog under the "resultDesc" argument.
        transactionFailDialog.show(getFragmentManager(), "TransactionFailDialog");
    }

    /**
     * In the step flow a QuotationPAInfoActivity is opened with the address-insurer page title as
     * the "page" extra before this activity finishes; otherwise the activity only finishes.
     */
    private void checkBackStep() {
        if (SingletonPA.getInstance().getNextStepQuotationPa()) {
            Intent intent = new Intent(getContext(), QuotationPAInfoActivity.class);
            intent.putExtra("page", getResources().getString(R.string.txt_address_insurer));
            startActivity(intent);
            getActivity().finish();
        } else {
            getActivity().finish();
        }
    }

    /**
     * Clearing the field here means switching back to the specify option starts with an empty
     * number.
     */
    private void chooseDontSpecTax() {
        imgSpecTax.setImageDrawable(getResources().getDrawable(R.drawable.ic_radio_orange_inactive));
        imgDontSpecTax.setImageDrawable(getResources().getDrawable(R.drawable.ic_radio_orange_active));
        taxStatus = "dontSpecTax";
        edtTaxNo.setText("");
        edtTaxNo.setEnabled(false);
    }

    private void chooseSpecTax() {
        imgSpecTax.setImageDrawable(getResources().getDrawable(R.drawable.ic_radio_orange_active));
        imgDontSpecTax.setImageDrawable(getResources().getDrawable(R.drawable.ic_radio_orange_inactive));
        taxStatus = "specTax";

        // Re-enables the field that chooseDontSpecTax or checkStep disabled; the existing text is
        // kept.
        edtTaxNo.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        if (v == btnCancel) {
            checkBackStep();
        } else if (v == btnSave) {
            // Nothing is written to the shared list unless validation passes.
            if (checkValidate()) {
                setDataToSaveModel();
            }
        } else if (v == chkSpecTax) {
            chooseSpecTax();
        } else if (v == chkDontSpecTax) {
            chooseDontSpecTax();
        }
    }

    /**
     * The list entries are changed in place, so the new answers are visible to every other user of
     * SingletonPA without a return value.
     */
    private void setDataToSaveModel() {
        for (int i = 0; i < SingletonPA.getInstance().getRequestQuotationAppFormList().size(); i++) {
            if (SingletonPA.getInstance().getRequestQuotationAppFormList().get(i).getAppformCode().equals("A0001")) {
                // If neither radio is checked, value1 of "A0001" keeps its earlier value. rbCovid2
                // never reaches this point through save, because checkValidate stops it.
                if (rbCovid1.isChecked()) {
                    SingletonPA.getInstance().getRequestQuotationAppFormList().get(i).setValue1("N");
                } else if (rbCovid2.isChecked()) {
                    SingletonPA.getInstance().getRequestQuotationAppFormList().get(i).setValue1("Y");
                }
            }

            if (SingletonPA.getInstance().getRequestQuotationAppFormList().get(i).getAppformCode().equals("A0002")) {
                // For example, with specify chosen and "1234" typed, the entry becomes value1 "Y"
                // and value2 "1234". The other option stores "N" and nulls value2 so no stale
                // number remains.
                if (taxStatus.equals("specTax")) {
                    SingletonPA.getInstance().getRequestQuotationAppFormList().get(i).setValue1("Y");
                    SingletonPA.getInstance().getRequestQuotationAppFormList().get(i).setValue2(edtTaxNo.getText().toString());
                } else {
                    SingletonPA.getInstance().getRequestQuotationAppFormList().get(i).setValue1("N");
                    SingletonPA.getInstance().getRequestQuotationAppFormList().get(i).setValue2(null);
                }
            }
        }

        Gson gson = new Gson();
        // Logs the whole updated list as JSON at error level.
        Log.e("appFormList", gson.toJson(SingletonPA.getInstance().getRequestQuotationAppFormList()));

        if (SingletonPA.getInstance().getNextStepQuotationPa()) {
            getActivity().finish();
        } else {
            getActivity().finish();
        }
    }

    private boolean checkValidate() {
        // The radio check runs before the tax check, so choosing rbCovid2 opens only the dialog
        // and never the tax error. Request code 0 links the dialog's result to onActivityResult.
        if (rbCovid2.isChecked()) {
            Intent intent = new Intent(getContext(), InfectedAppFormCovidDialogActivity.class);
            intent.putExtra("title", getResources().getString(R.string.you_are_not_the_conditions_please_contact_the_call_center));
            startActivityForResult(intent, 0);
            return false;
        }

        // The tax number is required only in specify mode; in the other mode the field has already
        // been cleared and disabled.
        if (taxStatus.equals("specTax") && StringUtils.isBlank(edtTaxNo.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_tax_no));
            return false;
        }
        return true;
    }

    /**
     * Only a result from the request-code-0 dialog that carries data restarts at MainActivity. The
     * flags clear the task, so the whole quotation flow is dropped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent, as with a dialog closed by back, leaves the user on this
        // form.
        if (data != null) {
            if (requestCode == 0) {
                Intent intent = new Intent(getContext(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        }
    }

}
