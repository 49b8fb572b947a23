/*
 * Binds each claim document in the shared SingletonClaim tracking model into a row that shows it
 * as a PDF or as an image, and lets the user open it full screen or pass its URL to another app.
 * The row count and every bind read the same singleton, so its claim document list must be set
 * before the list is shown and must not change size without a refresh. Each bind first resets the
 * row to a WebView with load progress, then swaps in the PDF view or the image view when the
 * document has a path. The nested WebViewClient subclass turns SSL errors into a proceed-or-cancel
 * prompt and hides a page element after loading.
 */
package th.co.valrobex.smkall.claim.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;
import th.co.valrobex.smkall.claim.activities.WebViewClaimActivity;
import th.co.valrobex.smkall.claim.model.ResponseGetClaimBeingProcessModel;
import th.co.valrobex.smkall.claim.model.SingletonClaim;
import th.co.valrobex.smkall.profile.holder.PolicyProfilePdfHolder;
import th.co.valrobex.smkall.service.common.util.StringUtils;

public class ClaimTrackingStatusClaimDocAdapter extends RecyclerView.Adapter<PolicyProfilePdfHolder> {

    private Context context;
    private ItemClickCallBack listener;

    public ClaimTrackingStatusClaimDocAdapter(Context context, ItemClickCallBack listener) {
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public PolicyProfilePdfHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates item_policy_pdf, whose holder exposes the PDF view, WebView, image view,
        // progress layout and download icon that the bind below switches between.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_policy_pdf, parent, false);
        return new PolicyProfilePdfHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final PolicyProfilePdfHolder holder, int position) {
        SingletonClaim singletonClaim = SingletonClaim.getInstance();
        // Rows are not held in this adapter; position indexes straight into the singleton's claim
        // document list, the same list whose size getItemCount reports.
        ResponseGetClaimBeingProcessModel.ClaimDoc dao = singletonClaim.getClaimTrackingStatusModel().getClaimDoc().get(position);

        // Every row gets the same claim_doc title, whatever the document type.
        holder.getTxtTitle().setText(context.getResources().getString(R.string.claim_doc));
        // Holders are recycled, so each bind resets to the WebView before the path check below
        // picks the view to show.
        holder.getPdfView().setVisibility(View.GONE);
        holder.getWebView().setVisibility(View.VISIBLE);
        // The cache is cleared on every bind, so a rebound row reloads its content instead of
        // reusing cached pages.
        holder.getWebView().clearCache(true);
        // JavaScript must stay on for the hide script injected in onPageFinished to run.
        holder.getWebView().getSettings().setJavaScriptEnabled(true);
        holder.getWebView().getSettings().setAllowFileAccess(true);
        holder.getWebView().setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // Overview mode together with a wide viewport scales the page out to fit the row width.
        holder.getWebView().getSettings().setLoadWithOverviewMode(true);
        holder.getWebView().getSettings().setUseWideViewPort(true);
        holder.getWebView().getSettings().setBuiltInZoomControls(true);
        holder.getWebView().setWebViewClient(new CustomWebViewClient());
        // A WebView keeps only one WebViewClient, so this anonymous client replaces the
        // CustomWebViewClient set just above. It loads each link inside the same view and, after
        // each page, runs the same hide script.
        holder.getWebView().setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Hide the first element with these classes once the page has loaded
                view.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('ndfHFb-c4YZDc-GSQQnc-LgbsSe ndfHFb-c4YZDc-to915-LgbsSe VIpgJd-TzA9Ye-eEGnhe ndfHFb-c4YZDc-LgbsSe')[0].style.display='none'; })()");
            }
        });

        holder.getWebView().setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                // Any value below 100 shows the row's progress layout and exactly 100 hides it.
                if (progress < 100) {
                    holder.getLayoutProgress().setVisibility(View.VISIBLE);
                }
                if (progress == 100) {
                    holder.getLayoutProgress().setVisibility(View.GONE);
                }
            }
        });

        // A blank path skips both branches, so the row keeps the WebView defaults set above.
        if (!StringUtils.isBlank(dao.getFilePath())) {
            // The PDF test is a case-insensitive substring match, so a path like
            // ".../claim.PDF?token=1" counts as a PDF.
            if (isPdfFile(dao.getFilePath())) {
                holder.getImgDownload().setVisibility(View.VISIBLE);
                // The PDF is read from a local file in the public Downloads folder named by row
                // position; for example, position 2 reads "Temp SMK aLL/pdfDoc2.pdf", so whatever
                // saves that file must use the same position-based name.
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/Temp SMK aLL/pdfDoc" + position + ".pdf");
                holder.getPdfView().fromUri(Uri.fromFile(file)).defaultPage(0).spacing(0).load();
                holder.getWebView().setVisibility(View.GONE);
                holder.getPdfView().setVisibility(View.VISIBLE);
                holder.getImgView().setVisibility(View.GONE);
            } else {
                holder.getImgDownload().setVisibility(View.GONE);
                // Glide loads the path string directly as an image, and only the image view is
                // left visible.
                Glide.with(context).load(dao.getFilePath()).into(holder.getImgView());
                holder.getWebView().setVisibility(View.GONE);
                holder.getPdfView().setVisibility(View.GONE);
                holder.getImgView().setVisibility(View.VISIBLE);
            }
        }

        holder.getContentShow().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full-screen viewer with the document path under "webUrl" and its type
                // under "type".
                Intent intent = new Intent(context, WebViewClaimActivity.class);
                intent.putExtra("webUrl", dao.getFilePath());
                intent.putExtra("type", dao.getType());
                context.startActivity(intent);
            }
        });

        holder.getImgDownload().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initDownload(dao.getFilePath());
            }
        });
    }

    private void initDownload(String url) {
        // ACTION_VIEW lets the system choose the app that handles the URL, and NEW_TASK allows
        // starting it from a context that is not an activity.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(browserIntent);
    }

    private boolean isPdfFile(String path) {
        // Lower-casing first makes ".PDF" and ".pdf" match alike; the extension can sit anywhere
        // in the path.
        if(path.toLowerCase().contains(".pdf")) {
            return true;
        }
        return false;
    }

    @Override
    public int getItemCount() {
        SingletonClaim singletonClaim = SingletonClaim.getInstance();
        // A null claim document list yields no rows instead of failing; otherwise the count is its
        // size.
        if(singletonClaim.getClaimTrackingStatusModel().getClaimDoc() == null) {
            return 0;
        } else {
            SingletonClaim singletonClaim2 = SingletonClaim.getInstance();
            return singletonClaim2.getClaimTrackingStatusModel().getClaimDoc().size();
        }
    }

    public class CustomWebViewClient extends WebViewClient {
        /**
         * The error is shown as a toast and logged before the dialog opens; the page stays on hold
         * until the user taps Proceed, which calls handler.proceed, or Cancel, which calls
         * handler.cancel.
         */
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            Toast.makeText(context, "" + error.toString(), Toast.LENGTH_SHORT).show();
            Log.e("errorrrr", "" + error.toString());
            String message = getSslErrorMessage(error);
            // The dialog is built from the WebView's own context.
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext(), R.style.AlertDialogTheme);
            builder.setMessage(message)
                    .setPositiveButton("Proceed", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            handler.proceed();
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            handler.cancel();
                        }
                    });
            AlertDialog dialog = builder.create();
            dialog.show();
        }

        private String getSslErrorMessage(SslError error) {
            String message;

            // Each known primary SSL error code maps to its own text, and any other code falls
            // back to the generic message.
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

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hide the first element with these classes once the page has loaded
            view.loadUrl("javascript:(function() { " +
                    "document.getElementsByClassName('ndfHFb-c4YZDc-GSQQnc-LgbsSe ndfHFb-c4YZDc-to915-LgbsSe VIpgJd-TzA9Ye-eEGnhe ndfHFb-c4YZDc-LgbsSe')[0].style.display='none'; })()");
        }
    }
}
