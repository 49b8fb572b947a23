/*
 * Lets the user step the building and furniture sums insured up or down by 100,000, within a band
 * around the base amounts held in ProductFRActivity, and then stores the chosen figures for
 * premium calculation. onCreate sets up the window and calls initInstance. initInstance reads the
 * starting amounts and band percentages from the launching intent, binds the views, works out each
 * band's limits and shows the starting values with out-of-range buttons disabled. The four step
 * methods keep the text fields and button states in line with those limits. Calculate writes
 * building, furniture and their sum to the SingletonFR request model and finishes with result
 * 1000; close finishes with result 2000 and writes nothing.
 */
package th.co.valrobex.smkall.fr.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import java.text.DecimalFormat;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.fr.model.SingletonFR;
import th.co.valrobex.smkall.service.common.util.StringUtils;

public class ChangeSuminsuredFRActivity extends MainApplicationActivity implements View.OnClickListener {

    /**
     * Sums and band percentages come from the intent. Each min/max limit starts at 0.0 and stays
     * there when the matching ProductFRActivity base is 0, so the plus button is disabled from the
     * start because any value plus 100,000 exceeds 0.
     */
    private Double buildingInsure, buildingInsureCal, furnitureInsure, furnitureInsureCal,
            maxBuilding = 0.0, minBuilding = 0.0, maxFurniture = 0.0, minFurniture = 0.0;
    private EditText edtBuilding, edtFurniture;
    private Button btnMinusBuilding, btnPlusBuilding, btnMinusFurniture, btnPlusFurniture, btnCal;
    private ImageView btnClose;
    /**
     * Groups digits in threes with commas and no decimals, so 1200000 is shown as 1,200,000. Every
     * read of a field strips commas before Double.parseDouble, so this pattern and those replace
     * calls must stay matched.
     */
    private DecimalFormat numFormatInt = new DecimalFormat("#,###,###,###");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_suminsured_fr);
        //Prevent Screen Rotation.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        //Change StatusBar Color
        Window window = getWindow();
        // setStatusBarColor only takes effect when the window draws system bar backgrounds and the
        // status bar is not translucent, so these flags are set before the colour.
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));
        initInstance();
    }

    /**
     * Order matters: calculateMaxMin needs the band percentages read by initGetIntent, and setData
     * needs the views bound by initFindViewById and the limits from calculateMaxMin.
     */
    private void initInstance() {
        initGetIntent();
        initFindViewById();
        calculateMaxMin();
        setData();
    }

    /**
     * Shows the starting amounts and disables any button whose next 100,000 step would leave the
     * band. Buttons start enabled, so only the disabling side is handled here.
     */
    private void setData() {
        edtBuilding.setText(numFormatInt.format(buildingInsure));
        edtFurniture.setText(numFormatInt.format(furnitureInsure));
        if (Double.valueOf(Double.parseDouble(edtFurniture.getText().toString().replace(",", "")) + 100000) > maxFurniture) {
            btnPlusFurniture.setEnabled(false);
            btnPlusFurniture.setBackground(getResources().getDrawable(R.drawable.shape_disable_radius));
        }
        if (Double.valueOf(Double.parseDouble(edtFurniture.getText().toString().replace(",", "")) - 100000) < minFurniture) {
            btnMinusFurniture.setEnabled(false);
            btnMinusFurniture.setBackground(getResources().getDrawable(R.drawable.shape_disable_radius));
        }
        if (Double.valueOf(Double.parseDouble(edtBuilding.getText().toString().replace(",", "")) + 100000) > maxBuilding) {
            btnPlusBuilding.setEnabled(false);
            btnPlusBuilding.setBackground(getResources().getDrawable(R.drawable.shape_disable_radius));
        }
        if (Double.valueOf(Double.parseDouble(edtBuilding.getText().toString().replace(",", "")) - 100000) < minBuilding) {
            btnMinusBuilding.setEnabled(false);
            btnMinusBuilding.setBackground(getResources().getDrawable(R.drawable.shape_disable_radius));
        }
    }

    /**
     * Each band is the base amount plus or minus base × percent / 100, truncated to a whole number
     * through intValue. Example: base 1,000,000 at 20 gives 200,000, so the limits are 800,000 and
     * 1,200,000. At 15.5 with base 333,333, the raw 51,666.6 becomes 51,666.
     */
    private void calculateMaxMin() {
        if (ProductFRActivity.buildingInsure != 0) {
            Double set = Double.parseDouble(String.valueOf(Double.valueOf(ProductFRActivity.buildingInsure * buildingInsureCal / 100).intValue()));
            minBuilding = ProductFRActivity.buildingInsure - set;
            maxBuilding = ProductFRActivity.buildingInsure + set;
        }
        if (ProductFRActivity.furnitureInsure != 0) {
            Double set = Double.parseDouble(String.valueOf(Double.valueOf(ProductFRActivity.furnitureInsure * furnitureInsureCal / 100).intValue()));
            minFurniture = ProductFRActivity.furnitureInsure - set;
            maxFurniture = ProductFRActivity.furnitureInsure + set;
        }

    }

    /**
     * Missing extras default to 0.0. A percentage of 0 makes the lower and upper limit both equal
     * the base amount.
     */
    private void initGetIntent() {
        if (getIntent() != null) {
            buildingInsure = getIntent().getDoubleExtra("buildingInsure", 0.00);
            buildingInsureCal = getIntent().getDoubleExtra("buildingInsureCal", 0.00);
            furnitureInsure = getIntent().getDoubleExtra("furnitureInsure", 0.00);
            furnitureInsureCal = getIntent().getDoubleExtra("furnitureInsureCal", 0.00);
        }
    }

    private void initFindViewById() {
        btnMinusBuilding = (Button) findViewById(R.id.btn_minus_building);
        btnMinusBuilding.setOnClickListener(this);
        btnPlusBuilding = (Button) findViewById(R.id.btn_plus_building);
        btnPlusBuilding.setOnClickListener(this);
        edtBuilding = (EditText) findViewById(R.id.edt_building);
        // The amount fields are disabled, so their values change only through the step buttons and
        // the text keeps the comma-grouped form the parsing code expects.
        edtBuilding.setEnabled(false);
        btnMinusFurniture = (Button) findViewById(R.id.btn_minus_furniture);
        btnMinusFurniture.setOnClickListener(this);
        btnPlusFurniture = (Button) findViewById(R.id.btn_plus_furniture);
        btnPlusFurniture.setOnClickListener(this);
        edtFurniture = (EditText) findViewById(R.id.edt_furniture);
        edtFurniture.setEnabled(false);
        btnCal = (Button) findViewById(R.id.btn_cal);
        btnCal.setOnClickListener(this);
        btnClose = (ImageView) findViewById(R.id.btn_close);
        btnClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == btnCal) {
            setNewData();
            // Result 1000 follows storing the new amounts in SingletonFR; the close path returns
            // 2000 without touching the model.
            setResult(1000, new Intent());
            finish();
        } else if (v == btnMinusBuilding) {
            minusBuilding();
        } else if (v == btnPlusBuilding) {
            plusBuilding();
        } else if (v == btnMinusFurniture) {
            minusFurniture();
        } else if (v == btnPlusFurniture) {
            plusFurniture();
        } else if (v == btnClose) {
            setResult(2000, new Intent());
            finish();
        }
    }

    /**
     * Reads both displayed amounts back by stripping the grouping commas, then stores the total
     * along with each part. For example, 1,100,000 and 300,000 give an insure of 1,400,000.
     */
    private void setNewData() {
        Double building = Double.parseDouble(edtBuilding.getText().toString().replace(",", ""));
        Double furniture = Double.parseDouble(edtFurniture.getText().toString().replace(",", ""));
        Double insure = building + furniture;

        SingletonFR.getInstance().getRequestCalPremiumFRModel().setInsure(insure);
        SingletonFR.getInstance().getRequestCalPremiumFRModel().setBuildingInsure(building);
        SingletonFR.getInstance().getRequestCalPremiumFRModel().setFurnitureInsure(furniture);
    }

    /**
     * Stepping up always re-enables the minus button. The new value is shown only if it stays
     * within maxFurniture, and plus is then disabled once a further step would pass the limit.
     * With a maximum of 1,200,000, moving from 1,100,000 to 1,200,000 disables plus because
     * 1,300,000 is over.
     */
    private void plusFurniture() {
        btnMinusFurniture.setEnabled(true);
        btnMinusFurniture.setBackground(getResources().getDrawable(R.drawable.shape_light_blue));
        if (!StringUtils.isBlank(edtFurniture.getText().toString())) {
            Double value = Double.parseDouble(edtFurniture.getText().toString().replace(",", "")) + 100000;
            if (value <= maxFurniture) {
                // intValue drops any fraction, and the formatter adds the grouping commas back.
                edtFurniture.setText(numFormatInt.format(value.intValue()));
            }
            if (Double.valueOf(Double.parseDouble(edtFurniture.getText().toString().replace(",", "")) + 100000) > maxFurniture) {
                btnPlusFurniture.setEnabled(false);
                btnPlusFurniture.setBackground(getResources().getDrawable(R.drawable.shape_disable_radius));
            }
        }
    }

    /**
     * Mirror of plusFurniture: it re-enables plus, moves down only while the result stays at or
     * above minFurniture, and disables minus once another step would fall below it.
     */
    private void minusFurniture() {
        btnPlusFurniture.setEnabled(true);
        btnPlusFurniture.setBackground(getResources().getDrawable(R.drawable.shape_light_blue));
        if (!StringUtils.isBlank(edtFurniture.getText().toString())) {
            Double value = Double.parseDouble(edtFurniture.getText().toString().replace(",", "")) - 100000;
            if (value >= minFurniture) {
                edtFurniture.setText(numFormatInt.format(value.intValue()));
            }
            if (Double.valueOf(Double.parseDouble(edtFurniture.getText().toString().replace(",", "")) - 100000) < minFurniture) {
                btnMinusFurniture.setEnabled(false);
                btnMinusFurniture.setBackground(getResources().getDrawable(R.drawable.shape_disable_radius));
            }
        }
    }

    /**
     * Same stepping rule as plusFurniture, applied to the building amount and its limits.
     */
    private void plusBuilding() {
        btnMinusBuilding.setEnabled(true);
        btnMinusBuilding.setBackground(getResources().getDrawable(R.drawable.shape_light_blue));
        if (!StringUtils.isBlank(edtBuilding.getText().toString())) {
            Double value = Double.parseDouble(edtBuilding.getText().toString().replace(",", "")) + 100000;
            if (value <= maxBuilding) {
                edtBuilding.setText(numFormatInt.format(value.intValue()));
            }
            if (Double.valueOf(Double.parseDouble(edtBuilding.getText().toString().replace(",", "")) + 100000) > maxBuilding) {
                btnPlusBuilding.setEnabled(false);
                btnPlusBuilding.setBackground(getResources().getDrawable(R.drawable.shape_disable_radius));
            }
        }
    }

    /**
     * Same stepping rule as minusFurniture, applied to the building amount and its limits.
     */
    private void minusBuilding() {
        btnPlusBuilding.setEnabled(true);
        btnPlusBuilding.setBackground(getResources().getDrawable(R.drawable.shape_light_blue));
        if (!StringUtils.isBlank(edtBuilding.getText().toString())) {
            Double value = Double.parseDouble(edtBuilding.getText().toString().replace(",", "")) - 100000;
            if (value >= minBuilding) {
                edtBuilding.setText(numFormatInt.format(value.intValue()));
            }
            if (Double.valueOf(Double.parseDouble(edtBuilding.getText().toString().replace(",", "")) - 100000) < minBuilding) {
                btnMinusBuilding.setEnabled(false);
                btnMinusBuilding.setBackground(getResources().getDrawable(R.drawable.shape_disable_radius));
            }
        }
    }
}
