/*
 * Caches the widgets of a health answer row. Its layout has a title, separate containers for a
 * two-button radio group, a dropdown, a dropdown detail field, a free-text input and a date field,
 * and a nested list and divider. All views are looked up once in the constructor and returned
 * as-is by the getters. The holder sets only the focusability of the dropdown and date fields.
 * Visibility, values and listeners for each container are left to whoever binds the row.
 */
package th.co.valrobex.smkall.hi.holder;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;

import th.co.valrobex.smkall.R;

public class AppformHealthAnswerHIHolder extends RecyclerView.ViewHolder {
	private LinearLayout contentRadio;
	private LinearLayout contentDropdown;
	private LinearLayout contentDropdownDetail;
	private LinearLayout contentInput;
	private LinearLayout contentDate;

	private RadioGroup radioGroup;
	private RadioButton rb1;
	private RadioButton rb2;

	private TextInputEditText edtDropdown;

	private TextView txtTitle;
	private TextView txtDropdownDetail;
	private EditText edtDropdownDetail;

	private TextView txtInput;
	private EditText edtInput;

	private TextView txtDate;
	private EditText edtDate;

	private RecyclerView recyclerView;
	private View divider;

	public LinearLayout getContentRadio() {
		return contentRadio;
	}

	public LinearLayout getContentDropdown() {
		return contentDropdown;
	}

	public LinearLayout getContentDropdownDetail() {
		return contentDropdownDetail;
	}

	public LinearLayout getContentInput() {
		return contentInput;
	}

	public LinearLayout getContentDate() {
		return contentDate;
	}

	public RadioGroup getRadioGroup() {
		return radioGroup;
	}

	public RadioButton getRb1() {
		return rb1;
	}

	public RadioButton getRb2() {
		return rb2;
	}

	public TextInputEditText getEdtDropdown() {
		return edtDropdown;
	}

	public TextView getTxtTitle() {
		return txtTitle;
	}

	public TextView getTxtDropdownDetail() {
		return txtDropdownDetail;
	}

	public TextView getTxtInput() {
		return txtInput;
	}

	public TextView getTxtDate() {
		return txtDate;
	}

	public EditText getEdtDropdownDetail() {
		return edtDropdownDetail;
	}

	public EditText getEdtInput() {
		return edtInput;
	}

	public EditText getEdtDate() {
		return edtDate;
	}

	public RecyclerView getRecyclerView() {
		return recyclerView;
	}

	public View getDivider() {
		return divider;
	}

	/**
	 * Each id must be present in the layout passed in. A missing id gives null from findViewById,
	 * which makes the setFocusable calls below throw, or makes later getter callers receive null.
	 */
	public AppformHealthAnswerHIHolder(View itemView) {
		super(itemView);

		contentRadio = itemView.findViewById(R.id.content_radio);
		contentDropdown = itemView.findViewById(R.id.content_dropdown);
		contentDropdownDetail = itemView.findViewById(R.id.content_dropdown_detail);
		contentInput = itemView.findViewById(R.id.content_input);
		contentDate = itemView.findViewById(R.id.content_date);

		radioGroup = itemView.findViewById(R.id.radio_group);
		rb1 = itemView.findViewById(R.id.rb1);
		rb2 = itemView.findViewById(R.id.rb2);

		edtDropdown = itemView.findViewById(R.id.edt_dropdown);
		// Turning off focus stops the dropdown field from raising the keyboard, so its text has to
		// come from code, not from typing.
		edtDropdown.setFocusable(false);

		txtDropdownDetail = itemView.findViewById(R.id.txt_dropdown_detail);
		edtDropdownDetail = itemView.findViewById(R.id.edt_dropdown_detail);

		txtInput = itemView.findViewById(R.id.txt_input);
		edtInput = itemView.findViewById(R.id.edt_input);

		txtDate = itemView.findViewById(R.id.txt_date);
		edtDate = itemView.findViewById(R.id.edt_date);
		// The date field gets the same treatment and accepts no typed input.
		edtDate.setFocusable(false);

		recyclerView = itemView.findViewById(R.id.recycler_view);
		// The title is the only view this holder adds over the question-row layout's set. The
		// layout used here must therefore contain R.id.txt_title.
		txtTitle = itemView.findViewById(R.id.txt_title);
		divider = itemView.findViewById(R.id.divider);

	}
}
