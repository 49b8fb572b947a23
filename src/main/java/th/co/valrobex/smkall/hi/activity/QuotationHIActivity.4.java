package th.co.valrobex.smkall.hi.activity;

import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.config.PatternInput;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.DatePickerSpinnerFieldDialog;
import th.co.valrobex.smkall.dialogs.SelectChoiceDialog;
import th.co.valrobex.smkall.hi.model.RequestQuotationSaveHIModel;
import th.co.valrobex.smkall.hi.model.ResponseQuotationAppFormHealthModel;
import th.co.valrobex.smkall.hi.model.SingletonHI;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;

/**
 * Quotation screen for health insurance. Checks which input sections are
 * complete, sets the status icons and warnings, and updates the progress bar
 * and confirm button.
 */
public class QuotationHIActivity extends MainApplicationActivity implements View.OnClickListener,
		DatePickerSpinnerFieldDialog.OnBackDateWithFieldListener, SelectChoiceDialog.OnSelectChoiceListener {
	private RelativeLayout btnInsurer, btnAddr, btnAppForm, btnAddQuest, btnDoc;

	private ImageView imgInsurerDone, imgAddrDone, imgAppFormDone, imgAddQuestDone, imgPolicyDocDone;
	private TextView txtNumValidate;
	private View viewDescShow;
	private FrameLayout layoutProgress;

	private Button btnBuyConfirm;
	
	private RequestQuotationSaveHIModel.Customer customerDao;
	private boolean isWarningInsure = false, isRenew = false, isWarningAddr = false;

	/**
	 * Creates an empty customer with cusType "1" only when none is stored, so customer data
	 * already entered is kept.
	 */
	private void setDefaultDataCustomer() {
		if(SingletonHI.getInstance().getRequestQuotationCustomerModel() == null) {
			customerDao = new RequestQuotationSaveHIModel.Customer(null, null, null, null, null, null,
				null, null, null, null, null, null, null, null,
					null, null, null);

			customerDao.setCusType("1");		
			SingletonHI.getInstance().saveRequestQuotationCustomerModel(customerDao);
		}
	}

    private void checkValidateMenu() {
		// Shows the progress overlay and blocks touches while the sections are checked; both are
		// undone at the end of this method.
		layoutProgress.setVisibility(View.VISIBLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
			WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
		
		// Every icon is hidden and the two that can carry a warning are reset to the green tick,
		// so a warning from an earlier run never stays on a section that is now complete.
		imgInsurerDone.setVisibility(View.GONE);
		imgAddrDone.setVisibility(View.GONE);
		imgAppFormDone.setVisibility(View.GONE);
		imgAddQuestDone.setVisibility(View.GONE);
		imgPolicyDocDone.setVisibility(View.GONE);
		imgInsurerDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_done_green));
		imgAddrDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_done_green));
		
		isWarningInsure = false;
		isWarningAddr = false;

		int totals = 0, completes = 0;

		// Only visible section buttons count toward totals, so hidden sections never hold back the
		// progress or the confirm text.
		if(btnInsurer.getVisibility() == View.VISIBLE) {
			// On renewal the icon is always shown, as a warning or a tick; otherwise it shows only
			// once the section is complete and never as a warning.
			if(isRenew){
				// This branch reads the customer model without a null check;
				// setDefaultDataCustomer stores one when none exists.
				if(StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusPrefixCode())
					|| StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusName())
					|| StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusSurname())
					|| StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusSex())
					|| StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusBirthdate())
					|| StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusOccupdation())
					|| StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusIdCard())
					|| StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusEmail())) {
					isWarningInsure = true;
				} else {
					boolean isEmailInvalid = false, isIdCardInvalid = false;
					
					if(!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusEmail()))
						isEmailInvalid = !Patterns.EMAIL_ADDRESS.matcher(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusEmail()).matches();
									
					if(!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusIdCard())) {
						// The ID card checksum applies only to package "696", and only when the
						// trimmed value is 13 characters and numeric once dashes are removed;
						// other values raise no ID warning here.
						if(SingletonHI.getInstance().getPackageSelect().getPackageCode().equals("696")) {
							if(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusIdCard().trim().length() == 13
									&& PatternInput.isNumeric(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusIdCard().trim().replace("-", ""))) {
								isIdCardInvalid = !PatternInput.isValidIdCard(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusIdCard().trim().replace("-", ""));
							}
						}
					}
					
					if(isEmailInvalid || isIdCardInvalid)
						isWarningInsure = true;
				}
				
				imgInsurerDone.setVisibility(View.VISIBLE);
				if(isWarningInsure) {
					imgInsurerDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));
				} else {
					imgInsurerDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_done_green));
					completes++;
				}
				totals++;
			} else {
				if(SingletonHI.getInstance().getRequestQuotationCustomerModel() != null) {
					if(!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusPrefixCode())
						&& !StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusName())
						&& !StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusSurname())
						&& !StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusSex())
						&& !StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusBirthdate())
						&& !StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusOccupdation())
						&& !StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusEmail())
						&& !StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusIdCard())) {
						imgInsurerDone.setVisibility(View.VISIBLE);
						completes++;
					}
				}
				totals++;
			}
		}

		if(btnAddr.getVisibility() == View.VISIBLE) {
			totals++;

			if(isRenew){
				// On renewal the first address entry is read without a size check, so the list
				// must hold at least one address.
				if(StringUtils.isBlank(((RequestQuotationSaveHIModel.Address) SingletonHI.getInstance().getRequestQuotationAddrList().get(0)).getAddrNumber())
					|| StringUtils.isBlank(((RequestQuotationSaveHIModel.Address) SingletonHI.getInstance().getRequestQuotationAddrList().get(0)).getAddrProvinceCode())
					|| StringUtils.isBlank(((RequestQuotationSaveHIModel.Address) SingletonHI.getInstance().getRequestQuotationAddrList().get(0)).getAddrAmphurCode())
					|| StringUtils.isBlank(((RequestQuotationSaveHIModel.Address) SingletonHI.getInstance().getRequestQuotationAddrList().get(0)).getAddrTambolCode())
					|| StringUtils.isBlank(((RequestQuotationSaveHIModel.Address) SingletonHI.getInstance().getRequestQuotationAddrList().get(0)).getAddrZipcode()))
					isWarningAddr = true;

				// No recipient e-mail or phone, and the postal address is missing or declined
				if(StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getRecipientEmail())
						&& StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getRecipientPhone())
						&& (StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getRecipientAddress())
							|| SingletonHI.getInstance().getRequestQuotationCustomerModel().getRecipientAddress().equals("N")))
					isWarningAddr = true;

				imgAddrDone.setVisibility(View.VISIBLE);
				if(isWarningAddr)
					imgAddrDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));
				else {
					imgAddrDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_done_green));
					completes++;
				}
			} else {
				if(SingletonHI.getInstance().getRequestQuotationAddrList() != null
					&& SingletonHI.getInstance().getRequestQuotationAddrList().size() > 0) {
					if(!StringUtils.isBlank(((RequestQuotationSaveHIModel.Address) SingletonHI.getInstance().getRequestQuotationAddrList().get(0)).getAddrNumber())
						&& !StringUtils.isBlank(((RequestQuotationSaveHIModel.Address) SingletonHI.getInstance().getRequestQuotationAddrList().get(0)).getAddrProvinceCode())
						&& !StringUtils.isBlank(((RequestQuotationSaveHIModel.Address) SingletonHI.getInstance().getRequestQuotationAddrList().get(0)).getAddrAmphurCode())
						&& !StringUtils.isBlank(((RequestQuotationSaveHIModel.Address) SingletonHI.getInstance().getRequestQuotationAddrList().get(0)).getAddrTambolCode())
						&& !StringUtils.isBlank(((RequestQuotationSaveHIModel.Address) SingletonHI.getInstance().getRequestQuotationAddrList().get(0)).getAddrZipcode())){
						
						// Outside renewal a complete address also needs a recipient e-mail or
						// phone; a recipient postal address alone does not complete it.
						if(!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getRecipientEmail())
								|| !StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getRecipientPhone())) {
							imgAddrDone.setVisibility(View.VISIBLE);
							completes++;
						}
					}
				}
			}
		}

		if(btnAppForm.getVisibility() == View.VISIBLE) {
			totals++;
            // Without a selected package this section still adds to totals but can never count as
            // complete.
            if(SingletonHI.getInstance().getPackageSelect() != null){
                boolean isHaveAppform = false;
                if(!StringUtils.isBlank(SingletonHI.getInstance().getPackageSelect().getAppformFlag())) {
                    if (SingletonHI.getInstance().getPackageSelect().getAppformFlag().equals("Y")) {
                        // With the form flag "Y", a section counts as done once the first answer
                        // of the package's form holds a value: the dengue list uses entry 0 and
                        // other packages use question 0 of the first form.
                        if (SingletonHI.getInstance().getPackageSelect().getPackageCode().equals(getResources().getString(R.string.pattern_hi_cancer))) {
                            //Cancer Package
                            if (SingletonHI.getInstance().getAppFormCancerList() != null) {
                                if (SingletonHI.getInstance().getAppFormCancerList().size() > 0) {
                                    if (SingletonHI.getInstance().getAppFormCancerList().get(1) != null) {
                                        if (!StringUtils.isBlank(((RequestQuotationSaveHIModel.AppForm) SingletonHI.getInstance().getAppFormCancerList().get(1)).getFlag1())) {
                                            isHaveAppform = true;
                                        }
                                    }
                                }
                            }
                        } else if (SingletonHI.getInstance().getPackageSelect().getPackageCode().equals(getResources().getString(R.string.pattern_hi_dengue))) {
                            //Dengue Package
                            if (SingletonHI.getInstance().getAppFormDengueList() != null) {
                                if (SingletonHI.getInstance().getAppFormDengueList().size() > 0) {
                                    if (SingletonHI.getInstance().getAppFormDengueList().get(0) != null) {
                                        if (!StringUtils.isBlank(((RequestQuotationSaveHIModel.AppForm) SingletonHI.getInstance().getAppFormDengueList().get(0)).getFlag1())) {
                                            isHaveAppform = true;
                                        }
                                    }
                                }
                            }
                        } else {
                            //Other packages: health questionnaire
                            if (SingletonHI.getInstance().getRequestAppFormList().getAppform() != null) {
                                if (SingletonHI.getInstance().getRequestAppFormList().getAppform().size() > 0) {
                                    if (((ResponseQuotationAppFormHealthModel.Appform) SingletonHI.getInstance().getRequestAppFormList().getAppform().get(0)).getQuestion() != null) {
                                        if (((ResponseQuotationAppFormHealthModel.Appform) SingletonHI.getInstance().getRequestAppFormList().getAppform().get(0)).getQuestion().size() > 0) {
                                            if (!StringUtils.isBlank(((ResponseQuotationAppFormHealthModel.Question) ((ResponseQuotationAppFormHealthModel.Appform) SingletonHI.getInstance().getRequestAppFormList().getAppform().get(0)).getQuestion().get(0)).getSelectedFlagValue())) {
                                                isHaveAppform = true;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // A form flag other than "Y", or a blank one, means no application form is
                        // required, so the section counts as complete.
                        isHaveAppform = true;
                    }
                }else {
                    isHaveAppform = true;
                }

                if (isHaveAppform) {
                    imgAppFormDone.setVisibility(View.VISIBLE);
                    completes++;
                }
            }
		}

		// Counts as complete as soon as the question list holds at least one entry.
		if(btnAddQuest.getVisibility() == View.VISIBLE) {
			totals++;
			if(SingletonHI.getInstance().getQuestionList() != null){
				if(SingletonHI.getInstance().getQuestionList().size() > 0){
					imgAddQuestDone.setVisibility(View.VISIBLE);
					completes++;
				}
			}
        }

		if(btnDoc.getVisibility() == View.VISIBLE) {
			totals++;
			// The policy document list lives in the shared Singleton, not in SingletonHI.
			if(Singleton.getInstance().getQuotationDocPolicyList() != null) {
				if(Singleton.getInstance().getQuotationDocPolicyList().size() > 0) {
					imgPolicyDocDone.setVisibility(View.VISIBLE);
					completes++;
				}
			}
		}

		// Starts from the continue text each run and switches to buy-confirm only when the
		// completion rule below holds.
		btnBuyConfirm.setText(getResources().getString(R.string.txt_continue));
		if (isRenew) {
			if (completes == totals) {
				btnBuyConfirm.setText(getResources().getString(R.string.buy_confirm));
			}
		} else {
			// Outside renewal one visible section may stay incomplete, e.g. 4 of 5 still shows the
			// buy-confirm text; renewal needs every visible section complete.
			if (completes >= totals - 1) {
				btnBuyConfirm.setText(getResources().getString(R.string.buy_confirm));
			}
		}
		
		int width = getResources().getDisplayMetrics().widthPixels;

		// Progress bar width is proportional to the share of completed sections
		ViewGroup.LayoutParams layoutParams = viewDescShow.getLayoutParams();
		// Bar width is the screen width scaled by completes/totals, minus 32 px; the multiply
		// comes before the integer divide. Example: 1080 px wide, 3 of 5 done gives 1080*3/5 - 32
		// = 616.
		layoutParams.width = ((width * completes) / totals) - 32;

		// Shown as completes/totals, e.g. "3/5".
		txtNumValidate.setText(completes + "/" + totals);
		viewDescShow.setLayoutParams(layoutParams);
		
		layoutProgress.setVisibility(View.GONE);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
	}

}
