/*
 * Shows a waiting screen for a claim notice, with one button that places a phone call and one that
 * closes it. The notice number and loss-place coordinates come from the launching intent and are
 * kept in static fields. This lets the static goMapTrackingDriverClaim read them without an
 * instance, open MapTrackingDriverClaimActivity through the context held by Contextor, and finish
 * the registered screen. onDestroy clears every static, so values from one visit are not carried
 * into the next.
 */
package th.co.valrobex.smkall.claim.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.manager.Contextor;

public class SearchStaffForClaimActivity extends MainApplicationActivity
		implements View.OnClickListener {
	/**
	 * Registered in initInstance and cleared in onDestroy, so goMapTrackingDriverClaim can finish
	 * this screen from a static call.
	 */
	public static Activity searchStaffForClaimActivity;
	/**
	 * Static so goMapTrackingDriverClaim can forward it. It is null before the first onCreate and
	 * after onDestroy.
	 */
	public static String noticeNo;

	private LinearLayout btnCall;
	private Button btnClose;
	public static String latitudeLossPlace;
	public static String longitudeLossPlace;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_staff_for_claim);
		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		// Clearing translucent status and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS are both needed
		// for setStatusBarColor to take effect.
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));
		initInstance();
	}
	
	/* ******************** Init Instance ******************** */
	private void initInstance() {
		// The extras are read first, so the statics hold this visit's values before the instance
		// is registered.
		initGetIntent();
		initFindViewById();
		
		SearchStaffForClaimActivity.searchStaffForClaimActivity = this;
		
		// set context for the service manager
		Contextor.getInstance().init(getBaseContext());
	}

	/* Init find view by id */
	private void initFindViewById() {
		btnCall = (LinearLayout) findViewById(R.id.btn_call);
		btnCall.setOnClickListener(this);
		btnClose = (Button) findViewById(R.id.btn_close);
		btnClose.setOnClickListener(this);
	}

	/* Init get intent */
	private void initGetIntent() {
		if (getIntent() != null) {
			// A missing extra gives null here, and that null is forwarded as-is to the map screen.
			noticeNo = getIntent().getStringExtra("noticeNo");
			latitudeLossPlace = getIntent().getStringExtra("latitudeLossPlace");
			longitudeLossPlace = getIntent().getStringExtra("longitudeLossPlace");
			Log.e("noticeNo",""+noticeNo);
		}
	}
	
	public static void goMapTrackingDriverClaim() {
		Intent intent = new Intent(Contextor.getInstance().getContext(), MapTrackingDriverClaimActivity.class);
		intent.putExtra("noticeNo", noticeNo);
		intent.putExtra("latitudeLossPlace", latitudeLossPlace);
		intent.putExtra("longitudeLossPlace", longitudeLossPlace);
		// The context comes from Contextor, not from an Activity, so Android requires
		// FLAG_ACTIVITY_NEW_TASK to start the activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Contextor.getInstance().getContext().startActivity(intent);
		// The null check covers a call made after onDestroy. In that case only the map screen
		// opens.
		if (SearchStaffForClaimActivity.searchStaffForClaimActivity != null) {
			SearchStaffForClaimActivity.searchStaffForClaimActivity.finish();
		}
	}
	
	/**
	 * The empty body ignores the back key, so the screen leaves only through the close button or
	 * goMapTrackingDriverClaim.
	 */
	@Override
	public void onBackPressed() {
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		SearchStaffForClaimActivity.searchStaffForClaimActivity = null;
		SearchStaffForClaimActivity.noticeNo = null;
		SearchStaffForClaimActivity.latitudeLossPlace = null;
		SearchStaffForClaimActivity.longitudeLossPlace = null;
	}
	
	@Override
	public void onClick(View v) {
		
		if (v == this.btnCall) {
			askForCallPermission("btnCall");
		} else if (v == this.btnClose) {
			
			// If ClaimBeingProcessListActivity has a registered instance, this screen just
			// finishes. Otherwise it starts that list first and then finishes.
			if (ClaimBeingProcessListActivity.claimBeingProcessListActivity != null) {
				this.finish();
			} else {
				Intent intent = new Intent(this, ClaimBeingProcessListActivity.class);
				startActivity(intent);
				this.finish();
			}
		}
	}


	/**
	 * CALL_PHONE PERMISSION
	 */
	private void askForCallPermission(String btnName) {
		// When the permission is missing, this only requests it, using the code from Constants,
		// and places no call. A call happens on a later tap once the permission is granted.
		if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE)
				!= PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(SearchStaffForClaimActivity.this,
					new String[]{Manifest.permission.CALL_PHONE},
					Constants.getRequestPhoneCall());
		} else {
			if (!StringUtils.isBlank(btnName)) {
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				// Only the name "btnCall" sets a tel: URI. Any other non-blank name starts
				// ACTION_CALL with no data.
				if (btnName.equals("btnCall")) {
					callIntent.setData(Uri.parse("tel:1596,1"));
				}
				startActivity(callIntent);
			}
		}
	}

}
