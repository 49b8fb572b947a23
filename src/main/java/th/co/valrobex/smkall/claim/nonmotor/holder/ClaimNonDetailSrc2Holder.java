/*
 * Caches the views of a row that pairs a check box and its label with a detail block holding a
 * title, a text view and a Material text input field. All six are found by id once in the
 * constructor and handed out by getters, so an adapter can bind the check state, show or hide the
 * detail block and read or set the typed text.
 */
package th.co.valrobex.smkall.claim.nonmotor.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;

import th.co.valrobex.smkall.R;

public class ClaimNonDetailSrc2Holder extends RecyclerView.ViewHolder {
    private CheckBox chkBox;
    private LinearLayout contentDetail;
    private TextView textViewTitle , textView, txtChk;
    private TextInputEditText editText;

    public CheckBox getChkBox() {
        return chkBox;
    }

    public TextInputEditText getEditText() {
        return editText;
    }

    public LinearLayout getContentDetail() {
        return contentDetail;
    }
    public TextView getTextView() {
        return textView;
    }

    public TextView getTextViewTitle() {
        return textViewTitle;
    }

    public TextView getTxtChk() {
        return txtChk;
    }

    public ClaimNonDetailSrc2Holder(@NonNull View itemView) {
        super(itemView);

        chkBox = itemView.findViewById(R.id.chk_box);
        contentDetail = itemView.findViewById(R.id.content_detail);
        textViewTitle = itemView.findViewById(R.id.txt_view_title);
        textView = itemView.findViewById(R.id.txt_view);
        editText = itemView.findViewById(R.id.edit_text);
        txtChk = itemView.findViewById(R.id.txt_chk);

    }
}
