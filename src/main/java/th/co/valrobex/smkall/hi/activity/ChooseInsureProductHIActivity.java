/*
 * Lets the user pick a sum insured from the list of amounts passed in the launching intent and
 * hands the choice back to the caller. The current amount is shown with thousands separators in a
 * field that cannot take focus, so tapping it opens a bottom-sheet picker instead of the keyboard.
 * The picker reports the choice through sendOnSelectProvinceListener, which writes it into the
 * field. The calculate button returns the amount without commas, plus the title, under result code
 * 2000; back returns 1000 with no data.
 */
package th.co.valrobex.smkall.hi.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.selectedsidemenu.dialogs.BottomSheetProvinceDialogFragment;
import th.co.valrobex.smkall.selectedsidemenu.model.ResponsePrefixModel;

public class ChooseInsureProductHIActivity extends MainApplicationActivity implements View.OnClickListener,BottomSheetProvinceDialogFragment.OnSelectProvinceListener{

    private EditText edtInsure;
    private Button btnCal;
    /**
     * Groups digits in threes and shows no decimals, so 1500000.0 is shown as "1,500,000".
     */
    private DecimalFormat numFormatInt = new DecimalFormat("#,###,###,###");
    private String title;
    private Double insureSelect;
    private ArrayList<ResponsePrefixModel> insureSelectListSend;
    private List<Double> insureSelectList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_insure_product_hi);

        // Portrait is locked on every API level except 26 (O), where the orientation is left
        // unspecified.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // System-bar backgrounds must be drawn by the window, and translucent status cleared, for
        // the setStatusBarColor call below to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));

        initInstance();
    }

    private void initInstance() {
        // Order matters: setData reads the intent extras and writes into edtInsure, so both steps
        // must run before it.
        initGetIntent();
        initFindViewById();
        setData();
    }
    private void initGetIntent() {
        if (getIntent() != null) {
            title = getIntent().getStringExtra("title");
            // A missing extra gives 0, which is shown as "0".
            insureSelect = getIntent().getDoubleExtra("insureSelect",0);
            // setData iterates this list, so the caller must always supply it.
            insureSelectList = (List<Double>) getIntent().getSerializableExtra("insureSelectList");

        }
    }

    private void setData() {
        insureSelectListSend = new ArrayList<>();
        for (int i = 0; i < insureSelectList.size(); i++) {
            // Each choice keeps the raw Double text (for example "500000.0") and the grouped text
            // ("500,000") as its first two values.
            ResponsePrefixModel reponse = new ResponsePrefixModel(insureSelectList.get(i).toString(),
                    numFormatInt.format(insureSelectList.get(i)),
                    null,
                    null,
                    null);
            insureSelectListSend.add(reponse);
        }

        edtInsure.setText(numFormatInt.format(insureSelect));
    }

    private void initFindViewById() {
        edtInsure = (EditText) findViewById(R.id.edt_insure);
        // With focus off, a tap reaches onClick and opens the picker rather than the keyboard.
        edtInsure.setFocusable(false);
        edtInsure.setOnClickListener(this);
        btnCal = (Button) findViewById(R.id.btn_cal);
        btnCal.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v == edtInsure){
            openBottomSheet(insureSelectListSend,"changeInsureProductHi");
        }else if(v == btnCal){
            Intent returnIntent = new Intent();
            // Grouping commas are stripped so "1,500,000" is returned as "1500000".
            returnIntent.putExtra("insure", edtInsure.getText().toString().replace(",", ""));
            returnIntent.putExtra("title", title);
            // The caller tells confirm (2000) apart from back (1000) by this code.
            setResult(2000, returnIntent);
            finish();
        }

    }

    private void openBottomSheet(ArrayList<ResponsePrefixModel> dao, String field) {
        BottomSheetProvinceDialogFragment bottomSheetDialogFragment = new BottomSheetProvinceDialogFragment();
        Bundle args = new Bundle();
        args.putString("field",field);
        args.putSerializable("dao",dao);
        args.putString("from","activity");
        bottomSheetDialogFragment.setArguments(args);
        bottomSheetDialogFragment.show(getSupportFragmentManager(), "BottomSheetProvinceDialogFragment");
    }

    @Override
    public void onBackPressed() {
        Intent returnIntent = new Intent();
        setResult(1000, returnIntent);
        finish();
        super.onBackPressed();
    }

    @Override
    public void sendOnSelectProvinceListener(String value, String valueCode, String valueName, String from, String field,String another) {
        // Only the field tag that openBottomSheet sends is handled; other tags are ignored.
        switch (field) {
            case "changeInsureProductHi":
                edtInsure.setText(value);
                break;
        }
    }
}
