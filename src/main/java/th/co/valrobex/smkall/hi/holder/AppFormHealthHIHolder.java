/*
 * Caches every widget of a health form question row. Its layout holds separate containers for a
 * two-button radio group, a dropdown, a dropdown detail field, a free-text input and a date field,
 * plus a nested list and a divider. The constructor does all lookups once, and each getter returns
 * the stored reference. Apart from making the dropdown and date fields non-focusable, the holder
 * sets no text, visibility or listeners. Choosing which container shows and filling the values is
 * left to the code that binds it.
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

public class AppFormHealthHIHolder extends RecyclerView.ViewHolder {
	private LinearLayout contentRadio;
	private LinearLayout contentDropdown;
	private LinearLayout contentDropdownDetail;
	private LinearLayout contentInput;
	private LinearLayout contentDate;

	private RadioGroup radioGroup;
	private RadioButton rb1;
	private RadioButton rb2;

	private TextInputEditText edtDropdown;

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
	 * Every id must exist in the inflated layout. findViewById returns null for a missing id, and
	 * the setFocusable calls below would then throw a NullPointerException.
	 */
	public AppFormHealthHIHolder(View itemView) {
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
		// Without focus, the field cannot open the keyboard or take typed input. Its text can only
		// be set by code.
		edtDropdown.setFocusable(false);

		txtDropdownDetail = itemView.findViewById(R.id.txt_dropdown_detail);
		edtDropdownDetail = itemView.findViewById(R.id.edt_dropdown_detail);

		txtInput = itemView.findViewById(R.id.txt_input);
		edtInput = itemView.findViewById(R.id.edt_input);

		txtDate = itemView.findViewById(R.id.txt_date);
		edtDate = itemView.findViewById(R.id.edt_date);
		// The date field is made non-focusable for the same reason: its value has to be written by
		// code, not typed.
		edtDate.setFocusable(false);

		// This nested list shows nothing until the binding code gives it an adapter and a layout
		// manager.
		recyclerView = itemView.findViewById(R.id.recycler_view);
		divider = itemView.findViewById(R.id.divider);

	}
}
