/*
 * Shows one card per policy attachment. Each row previews a locally stored PDF, takes its title
 * from the attachment type, and opens the attachment's address in WebViewActivity when tapped. The
 * preview file is chosen by row position, as "pdfDoc<position>.pdf" in a folder under public
 * Downloads, so the files must already exist in the same order as the list. The nested
 * CustomWebViewClient logs certificate errors and hides a page element after each load.
 */
package th.co.valrobex.smkall.profile.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.List;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;
import th.co.valrobex.smkall.profile.activity.WebViewActivity;
import th.co.valrobex.smkall.profile.holder.PolicyProfilePdfHolder;
import th.co.valrobex.smkall.profile.model.ResponseDocumentProfileModel;

public class PolicyProfilePdfAdapter extends RecyclerView.Adapter<PolicyProfilePdfHolder> {

    private List<ResponseDocumentProfileModel.PolicyAttach> policyPdfList;
    private ItemClickCallBack listener;
    private Context context;

    public PolicyProfilePdfAdapter(List<ResponseDocumentProfileModel.PolicyAttach> policyPdfList, Context context) {
        this.policyPdfList = policyPdfList;
        this.context = context;
    }

    @Override
    public PolicyProfilePdfHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_policy_pdf, parent, false);
        return new PolicyProfilePdfHolder(view);
    }

    @Override
    public void onBindViewHolder(PolicyProfilePdfHolder holder, int position) {

        ResponseDocumentProfileModel.PolicyAttach policyAttach = policyPdfList.get(position);

        // The path depends only on position, not on attachment data. For example, row 2 reads
        // "<Downloads>/Temp SMK aLL/pdfDoc2.pdf".
        File file = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS) + "/Temp SMK aLL/pdfDoc" + position + ".pdf");

        // Opens the file through a file URI, starting at page 0 with no gap between pages.
        holder.getPdfView().fromUri(Uri.fromFile(file))
                .defaultPage(0)
                .spacing(0)
                .load();

        // A new listener is set at each bind, replacing the one from the holder's previous row. It
        // captures this row's attachment and passes its address as "webUrl" and its type as
        // "type".
        holder.getPdfView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("webUrl", policyAttach.getFilePdf());
                intent.putExtra("type", policyAttach.getType());
                context.startActivity(intent);
            }
        });

        // The progress layout is hidden right after the preview load is started.
        holder.getLayoutProgress().setVisibility(View.GONE);

        // Calls equals on getType(), so a null type throws. Types other than "POLICY" and
        // "CERTIFICATE_RECEIPT" get the attached-document title.
        if (policyAttach.getType().equals("POLICY")) {
            // POLICY	เอกสารกรมธรรม์
            holder.getTxtTitle().setText(context.getResources().getString(R.string.policy_doc_profile));
        } else if (policyAttach.getType().equals("CERTIFICATE_RECEIPT")) {
            //CERTIFICATE_RECEIPT	เอกสารหลักฐานการชำระเบี้ย
            holder.getTxtTitle().setText(context.getResources().getString(R.string.certificate_receipt));
        } else {
            //OTHER	เอกสารแนบ
            holder.getTxtTitle().setText(context.getResources().getString(R.string.attached_doc));
        }

    }

    @Override
    public int getItemCount() {
        if (policyPdfList == null) {
            return 0;
        }

        if (policyPdfList.size() == 0) {
            return 0;
        }

        return policyPdfList.size();
    }

    /**
     * Maps the primary SslError code to an English message; any code not listed gives the generic
     * text.
     */
    private String getSslErrorMessage(SslError error) {
        String message = "";
        switch (error.getPrimaryError()) {
            case SslError.SSL_DATE_INVALID:
                message = "The certificate date is invalid.";
                break;
            case SslError.SSL_EXPIRED:
                message = "The certificate has expired.";
                break;
            case SslError.SSL_IDMISMATCH:
                message = "The certificate hostname mismatch.";
                break;
            case SslError.SSL_INVALID:
                message = "The certificate is invalid.";
                break;
            case SslError.SSL_NOTYETVALID:
                message = "The certificate is not yet valid";
                break;
            case SslError.SSL_UNTRUSTED:
                message = "The certificate is untrusted.";
                break;
            default:
                message = "SSL Certificate error.";
                break;
        }
        return message;
    }

    /**
     * WebView client that logs certificate failures and runs a script after each page finishes
     * loading.
     */
    public class CustomWebViewClient extends WebViewClient {

        @Override
        public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
            // Logs the full error first, then the mapped message, both under the same tag.
            Log.e("errorrrr", "" + error.toString());

            String message = getSslErrorMessage(error);
            Log.e("errorrrr", message);

            // Falls through to the WebViewClient default, which cancels the load, so pages with
            // certificate errors are not shown.
            super.onReceivedSslError(view, handler, error);
        }

        /**
         * Calls made inside this nested class resolve to this copy, which returns the same
         * messages as the outer method.
         */
        private String getSslErrorMessage(SslError error) {
            String message = "";
            switch (error.getPrimaryError()) {
                case SslError.SSL_DATE_INVALID:
                    message = "The certificate date is invalid.";
                    break;
                case SslError.SSL_EXPIRED:
                    message = "The certificate has expired.";
                    break;
                case SslError.SSL_IDMISMATCH:
                    message = "The certificate hostname mismatch.";
                    break;
                case SslError.SSL_INVALID:
                    message = "The certificate is invalid.";
                    break;
                case SslError.SSL_NOTYETVALID:
                    message = "The certificate is not yet valid";
                    break;
                case SslError.SSL_UNTRUSTED:
                    message = "The certificate is untrusted.";
                    break;
                default:
                    message = "SSL Certificate error.";
                    break;
            }
            return message;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // After each page loads, runs a script that hides the first element with all the
            // listed class names. If none matches, the script fails inside the page and nothing
            // changes.
            view.loadUrl("javascript:(function() { document.getElementsByClassName" +
                    "('ndfHFb-c4YZDc-GSQQnc-LgbsSe ndfHFb-c4YZDc-to915-LgbsSe VIpgJd-TzA9Ye-eEGnhe ndfHFb-c4YZDc-LgbsSe')[0].style.display='none'; })()");
        }

    }
}
