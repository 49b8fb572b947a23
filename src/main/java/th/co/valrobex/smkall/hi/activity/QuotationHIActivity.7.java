package th.co.valrobex.smkall.hi.activity;

import android.util.Log;
import android.view.View;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.List;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.DatePickerSpinnerFieldDialog;
import th.co.valrobex.smkall.dialogs.SelectChoiceDialog;
import th.co.valrobex.smkall.hi.model.RequestQuotationSaveHIModel;
import th.co.valrobex.smkall.hi.model.ResponseQuotationAppFormHealthModel;
import th.co.valrobex.smkall.hi.model.SingletonHI;
import th.co.valrobex.smkall.service.common.util.StringUtils;

public class QuotationHIActivity extends MainApplicationActivity implements View.OnClickListener, DatePickerSpinnerFieldDialog.OnBackDateWithFieldListener
		, SelectChoiceDialog.OnSelectChoiceListener{

	private List<RequestQuotationSaveHIModel.AppForm> appFormList;

	// set data from ResponseQuotationAppFormHealthModel
	private void setAppFormListHealth() {
		// The list is rebuilt on each call. It stays empty when the singleton has no appform data.
		appFormList = new ArrayList<>();
		if (SingletonHI.getInstance().getRequestAppFormList() != null
				&& SingletonHI.getInstance().getRequestAppFormList().getAppform() != null
				&& SingletonHI.getInstance().getRequestAppFormList().getAppform().size() > 0){
			List<ResponseQuotationAppFormHealthModel.Appform>
					responseAppFormHealthModels = SingletonHI.getInstance().getRequestAppFormList().getAppform();
			List<ResponseQuotationAppFormHealthModel.Appform>
					responseList1 = new ArrayList<>(responseAppFormHealthModels);
			for (int i = 0; i < responseList1.size(); i++){
				// Declared inside the outer loop, so these start as null for each appform. They
				// are not cleared between its questions, so a question that sets no flagN or descN
				// carries the value from an earlier question into its own row.
				String code
						, questType
						, questGroup
						, questSignificance
						, flag1 = null
						, flag2 = null
						, flag3 = null
						, flag4  = null
						, desc1 = null
						, desc2  = null
						, desc3  = null
						, desc4 = null
						, descDate1 = null
						, descDate2  = null
						, descDate3  = null
						, descDate4 = null
						, holdFlag = null;

				code = !StringUtils.isBlank(responseList1.get(i).getCode())
						? responseList1.get(i).getCode() : null;

				questType = !StringUtils.isBlank(responseList1.get(i).getQuestType())
						? responseList1.get(i).getQuestType() : null;

				questGroup = !StringUtils.isBlank(responseList1.get(i).getQuestGroup())
						? responseList1.get(i).getQuestGroup() : null;

				questSignificance = !StringUtils.isBlank(responseList1.get(i).getQuestSignificance())
						? responseList1.get(i).getQuestSignificance() : null;

				// A header row with no answers is added only when the first question has both a
				// code and a desc. Its code, type, group and significance come from the appform
				// itself.
				if (responseList1.get(i).getQuestion() != null
						&& responseList1.get(i).getQuestion().size() > 0
						&& !StringUtils.isBlank(responseList1.get(i).getQuestion().get(0).getCode())
						&& !StringUtils.isBlank(responseList1.get(i).getQuestion().get(0).getDesc())){
					Integer sortId = 1;
					// listId is one-based and keeps counting across all appforms. For example, a
					// header plus two questions take ids 1, 2 and 3, and the next appform's first
					// row gets 4.
					Integer listId = appFormList.size() + 1;
					RequestQuotationSaveHIModel.AppForm appForm = new RequestQuotationSaveHIModel.AppForm(sortId,
							questType,
							code,
							questGroup,
							questSignificance,
							listId,
							null,
							null,
							null,
							null,
							null,
							null,
							null,
							null,
							null,
							null,
							null,
							null,
							null,
							null,
							null,
							null,
							null);
					appFormList.add(appForm);
				}

				// Every question adds one row, whether or not an answer is selected.
				for (int _question1 = 0; _question1 < responseList1.get(i).getQuestion().size(); _question1++){
					if (!StringUtils.isBlank(responseList1.get(i).getQuestion().get(_question1).getCode())){
						// Question-level values replace the appform-level ones only when
						// non-blank. A blank field keeps the appform value or the previous
						// question's value.
						code = responseList1.get(i).getQuestion().get(_question1).getCode();
					}

					if (!StringUtils.isBlank(responseList1.get(i).getQuestion().get(_question1).getQuestType())){
						questType = responseList1.get(i).getQuestion().get(_question1).getQuestType();
					}

					if (!StringUtils.isBlank(responseList1.get(i).getQuestion().get(_question1).getQuestGroup())){
						questGroup = responseList1.get(i).getQuestion().get(_question1).getQuestGroup();
					}

					if (!StringUtils.isBlank(responseList1.get(i).getQuestion().get(_question1).getQuestSignificance())){
						questSignificance = responseList1.get(i).getQuestion().get(_question1).getQuestSignificance();
					}

					if (!StringUtils.isBlank(responseList1.get(i).getQuestion().get(_question1).getSelectedFlagValue())){
						// selectedFlagValue must be a numeric index into this question's answer
						// list. A non-numeric value throws NumberFormatException, and an index
						// outside the list throws IndexOutOfBoundsException.
						int flag = Integer.parseInt(responseList1.get(i).getQuestion().get(_question1).getSelectedFlagValue());
						holdFlag = !StringUtils.isBlank(responseList1.get(i).getQuestion().get(_question1).getAnswer().get(flag).getHoldFlag())
								? responseList1.get(i).getQuestion().get(_question1).getAnswer().get(flag).getHoldFlag() : null;

						if (!StringUtils.isBlank(responseList1.get(i)
								.getQuestion().get(_question1).getAnswer()
								.get(flag).getValueSend()) && !StringUtils.isBlank(responseList1.get(i)
								.getQuestion().get(_question1).getAnswer()
								.get(flag).getValueSend())) {
							// valueSend decides which of the four flag slots gets the answer's
							// value. Any other valueSend leaves the flags as they were.
							if (responseList1.get(i).getQuestion().get(_question1).getAnswer()
									.get(flag).getValueSend().equals("flag1")) {
								flag1 = responseList1.get(i).getQuestion().get(_question1).getAnswer()
										.get(flag).getValue();
							} else if (responseList1.get(i).getQuestion().get(_question1).getAnswer()
									.get(flag).getValueSend().equals("flag2")) {
								flag2 = responseList1.get(i).getQuestion().get(_question1).getAnswer()
										.get(flag).getValue();
							} else if (responseList1.get(i).getQuestion().get(_question1).getAnswer()
									.get(flag).getValueSend().equals("flag3")) {
								flag3 = responseList1.get(i).getQuestion().get(_question1).getAnswer()
										.get(flag).getValue();
							} else if (responseList1.get(i).getQuestion().get(_question1).getAnswer()
									.get(flag).getValueSend().equals("flag4")) {
								flag4 = responseList1.get(i).getQuestion().get(_question1).getAnswer()
										.get(flag).getValue();
							}
						}

						Log.e("listttt", new Gson().toJson(responseList1.get(i).getQuestion().get(_question1).getAnswer()));

						// Sub-entries of the selected answer fill the desc and desc_date slots by
						// their valueSend. If several entries share a valueSend, the last one
						// wins.
						if (responseList1.get(i).getQuestion().get(_question1).getAnswer().get(flag).getSub() != null
								&& responseList1.get(i).getQuestion().get(_question1).getAnswer().get(flag).getSub().size() > 0){
							for (int _sub1 = 0; _sub1 < responseList1.get(i).getQuestion().get(_question1).getAnswer().get(flag).getSub().size(); _sub1++){
								if (!StringUtils.isBlank(responseList1.get(i)
										.getQuestion().get(_question1).getAnswer()
										.get(flag).getSub().get(_sub1).getValueSend())) {
									if (responseList1.get(i).getQuestion().get(_question1).getAnswer()
											.get(flag).getSub().get(_sub1).getValueSend().equals("desc1")) {
										desc1 = responseList1.get(i).getQuestion().get(_question1).getAnswer()
												.get(flag).getSub().get(_sub1).getValue();
									} else if (responseList1.get(i).getQuestion().get(_question1).getAnswer()
											.get(flag).getSub().get(_sub1).getValueSend().equals("desc2")) {
										desc2 = responseList1.get(i).getQuestion().get(_question1).getAnswer()
												.get(flag).getSub().get(_sub1).getValue();
									} else if (responseList1.get(i).getQuestion().get(_question1).getAnswer()
											.get(flag).getSub().get(_sub1).getValueSend().equals("desc3")) {
										desc3 = responseList1.get(i).getQuestion().get(_question1).getAnswer()
												.get(flag).getSub().get(_sub1).getValue();
									} else if (responseList1.get(i).getQuestion().get(_question1).getAnswer()
											.get(flag).getSub().get(_sub1).getValueSend().equals("desc4")) {
										desc4 = responseList1.get(i).getQuestion().get(_question1).getAnswer()
												.get(flag).getSub().get(_sub1).getValue();
									} else if (responseList1.get(i).getQuestion().get(_question1).getAnswer()
											.get(flag).getSub().get(_sub1).getValueSend().equals("desc_date1")) {
										descDate1 = responseList1.get(i).getQuestion().get(_question1).getAnswer()
												.get(flag).getSub().get(_sub1).getValue();
									} else if (responseList1.get(i).getQuestion().get(_question1).getAnswer()
											.get(flag).getSub().get(_sub1).getValueSend().equals("desc_date2")) {
										descDate2 = responseList1.get(i).getQuestion().get(_question1).getAnswer()
												.get(flag).getSub().get(_sub1).getValue();
									} else if (responseList1.get(i).getQuestion().get(_question1).getAnswer()
											.get(flag).getSub().get(_sub1).getValueSend().equals("desc_date3")) {
										descDate3 = responseList1.get(i).getQuestion().get(_question1).getAnswer()
												.get(flag).getSub().get(_sub1).getValue();
									} else if (responseList1.get(i).getQuestion().get(_question1).getAnswer()
											.get(flag).getSub().get(_sub1).getValueSend().equals("desc_date4")) {
										descDate4 = responseList1.get(i).getQuestion().get(_question1).getAnswer()
												.get(flag).getSub().get(_sub1).getValue();
									}
								}
							}
						}
					}

					// sortId is always 1 for every row built here.
					Integer sortId = 1;
					Integer listId = appFormList.size() + 1;
					// Arguments 15 to 18 are always null here. The four desc_date values follow
					// them in order.
					RequestQuotationSaveHIModel.AppForm appForm = new RequestQuotationSaveHIModel.AppForm(sortId
							, questType
							, code
							, questGroup
							, questSignificance
							, listId
							, flag1
							, flag2
							, flag3
							, flag4
							, desc1
							, desc2
							, desc3
							, desc4
							, null
							, null
							, null
							, null
							, descDate1
							, descDate2
							, descDate3
							, descDate4
							, holdFlag);
					appFormList.add(appForm);
				}
			}
		}

		Log.e("appFormList", new Gson().toJson(appFormList));
	}

}
