/*
 * Shows a title and detail text from arguments in a title-less, transparent-background dialog with
 * the left-aligned detail layout, and closes on its button. Arguments are read in onCreate before
 * onCreateView fills the views. Only the paymentChannel field has its detail parsed as HTML; every
 * other case shows it as plain text.
 */
package th.co.valrobex.smkall.dialogs;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.service.common.util.StringUtils;

public class DetailLeftDialog extends DialogFragment implements View.OnClickListener {

    private String statusTitle, statusDetail, field;
    private TextView txtStatus, txtStatusDetail;
    private Button btnClose;
    private ImageView imgShow;

    public DetailLeftDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keys read are resultTitle, resultDesc and field; a missing key gives null.
        statusTitle = getArguments().getString("resultTitle");
        statusDetail = getArguments().getString("resultDesc");
        field = getArguments().getString("field");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_detail_left, container, false);
        initInstances(view, savedInstanceState);
        return view;
    }

    private void initInstances(View view, Bundle savedInstanceState) {
        initFindViewByID(view);

        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        txtStatus.setText(statusTitle);
        // Example: field "paymentChannel" with detail "<b>Bank</b>" shows a bold "Bank", while a
        // blank field or any other value shows the markup characters literally.
        if(!StringUtils.isBlank(field)) {
            if (field.equals("paymentChannel")) {
                txtStatusDetail.setText(Html.fromHtml(statusDetail));
            } else {
                txtStatusDetail.setText(statusDetail);
            }
        }
        else{
            txtStatusDetail.setText(statusDetail);
        }

    }

    private void initFindViewByID(View view) {
        txtStatus = view.findViewById(R.id.txt_status_title);
        txtStatusDetail = view.findViewById(R.id.txt_status_detail);
        // Bound here, but this class never changes its visibility, so it stays as the layout
        // defines it.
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
