/*
 * Shows a dialog-styled choice screen configured by intent extras. Only the "from" value
 * "PolicyListClaimGarage" changes anything: it sets the title, hides the detail text and the save
 * button, and relabels the cancel and confirm buttons. In that mode, save and confirm return the
 * result code CANCEL_APPOINT_GARAGE with the claim number to the caller. Don't-save finishes
 * without setting a result. With any other "from" value, the layout stays as inflated and no
 * button does anything.
 */
package th.co.valrobex.smkall.claim.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.service.common.util.StringUtils;

public class SelectChoiceClaimDialogActivity extends MainApplicationActivity
		implements View.OnClickListener {
	private String from;
	private String title;
	private String detail;
	/**
	 * Defaults to -1 when the extra is absent.
	 */
	private Integer position;
	private String claimNo;

	private TextView txtTitle;
	private TextView txtDetail;
	private Button btnDontSave;
	private Button btnSave;
	private Button btnConfirm;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_choice_claim_dialog);
		// The orientation is locked to portrait on every API level except 26 (O), where it is left
		// unspecified.
		if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		// These flag changes are needed for setStatusBarColor to take effect.
		window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.bg_dialog));
		initInstance();
	}
	
	private void initInstance() {
		// The extras must be read before initSetData, and the views must be found before it,
		// because it reads both.
		initGetIntent();
		initFindViewById();
		initSetData();
	}
	private void initSetData() {
		 // isBlank runs first, so equals is never called on a null "from".
		 if (!StringUtils.isBlank(from) && from.equals("PolicyListClaimGarage")) {
			txtTitle.setText(title);
			txtDetail.setVisibility(View.GONE);
			btnDontSave.setText(getResources().getString(R.string.txt_cancel));
			btnSave.setVisibility(View.GONE);
			btnConfirm.setText(getResources().getString(R.string.txt_btn_enter));
			btnConfirm.setVisibility(View.VISIBLE);
		}
	}
	
	private void initFindViewById() {
		txtTitle = findViewById(R.id.txt_title);
		txtDetail = findViewById(R.id.txt_detail);
		btnDontSave = findViewById(R.id.btn_dont_save);
		btnDontSave.setOnClickListener(this);
		btnSave = findViewById(R.id.btn_save);
		btnSave.setOnClickListener(this);
		btnConfirm = findViewById(R.id.btn_confirm);
		btnConfirm.setOnClickListener(this);
	}
	private void initGetIntent() {
		if (getIntent() != null) {
			from = getIntent().getStringExtra("from");
			title = getIntent().getStringExtra("title");
			detail = getIntent().getStringExtra("detail");
			claimNo = getIntent().getStringExtra("claimNo");
			position = getIntent().getIntExtra("position", -1);
		}
	}
	@Override
	public void onClick(View v) {
		if (v == this.btnDontSave) {
			this.chooseDontSave();
		} else if (v == this.btnSave) {
			this.chooseSave();
		} else if (v == this.btnConfirm) {
			// Confirm and save lead to the same result.
			this.chooseSave();
		}
	}
	
	private void chooseSave() {
		if (!StringUtils.isBlank(from) && from.equals("PolicyListClaimGarage")) {
			Intent intent = new Intent();
			intent.putExtra("claimNo", claimNo);
			// This result reaches the caller only if it started this screen for a result.
			setResult(PolicyListClaimGarageActivity.CANCEL_APPOINT_GARAGE, intent);
			finish();
		}
	}
	
	private void chooseDontSave() {
		if (!StringUtils.isBlank(from) && from.equals("PolicyListClaimGarage")) {
			// setResult is not called here, so the caller gets RESULT_CANCELED with no data.
			finish();
		}
	}
	
}
