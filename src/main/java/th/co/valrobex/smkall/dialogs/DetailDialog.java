/*
 * Shows a title and detail text passed in as arguments inside a title-less dialog with a
 * transparent window background, and closes on its button. onCreate reads the arguments and
 * onCreateView then binds and fills the views, so the arguments must be set before the dialog is
 * shown. A "field" argument can reveal an example image for the mile quotation case or hide it for
 * the CCTV case.
 */
package th.co.valrobex.smkall.dialogs;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.service.common.util.StringUtils;

public class DetailDialog extends DialogFragment implements View.OnClickListener {

    private String statusTitle, statusDetail, field;
    private TextView txtStatus, txtStatusDetail;
    private ImageView imgShow;
    private Button btnClose;

    public DetailDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects arguments set by the caller under the keys resultTitle, resultDesc and field; a
        // missing key leaves its field null.
        statusTitle = getArguments().getString("resultTitle");
        statusDetail = getArguments().getString("resultDesc");
        field = getArguments().getString("field");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_detail, container, false);
        initInstances(view, savedInstanceState);
        return view;
    }

    private void initInstances(View view, Bundle savedInstanceState) {
        initFindViewByID(view);

        // Skipped when the fragment has no dialog window, for example when it is not shown as a
        // dialog.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        txtStatus.setText(statusTitle);
        txtStatusDetail.setText(statusDetail);

        // A blank or null field leaves the image at the layout's own visibility, and so does any
        // value other than the two below; matches reads its argument as a regular expression,
        // which for these plain words needs the whole string to be equal.
        if(!StringUtils.isBlank(field)) {
            if (field.matches("quotationMile")) {
                imgShow.setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(getResources().getDrawable(R.drawable.ex_mile_no_doc)).into(imgShow);
            } else if (field.matches("quotationCctv")) {
                imgShow.setVisibility(View.GONE);
            }
        }
    }

    private void initFindViewByID(View view) {
        txtStatus = view.findViewById(R.id.txt_status_title);
        txtStatusDetail = view.findViewById(R.id.txt_status_detail);
        imgShow = view.findViewById(R.id.img_show);
        btnClose = view.findViewById(R.id.btn_close);
        btnClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == btnClose) {
            getDialog().dismiss();
        }
    }

}
