/*
 * Opens a document address from the intent in one of two viewers. Addresses containing ".pdf" in
 * any letter case are downloaded on a worker thread with OkHttp and rendered from bytes in the PDF
 * view. Any other address goes to the WebView, with the progress overlay following page load
 * progress. On the PDF path, a failure hides the overlay and shows TransactionFailDialog with text
 * built by getStringTransactionError. The toolbar title depends only on the "type" extra.
 */
package th.co.valrobex.smkall.claim.activities;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.github.barteksc.pdfviewer.PDFView;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;

/**
 * Shows one document: extra "webUrl" is the address, extra "type" the kind of document (title).
 * A PDF is downloaded and shown in the PDF view, anything else is loaded in the WebView.
 */
public class WebViewClaimActivity extends MainApplicationActivity {

    private Toolbar toolbar;
    private TextView toolbarTitle;
    private WebView webView;
    private PDFView pdfView;
    private FrameLayout layoutProgress;
    private String webUrl, type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_claim);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));
        initInstance();
    }

    private void initInstance() {
        if (getIntent() != null) {
            webUrl = getIntent().getStringExtra("webUrl");
            type = getIntent().getStringExtra("type");
        }
        initFindViewById();
        initToolbar();
        // The match is anywhere in the lowercased address, so "…/doc.PDF?x=1" and "…/a.pdf.html"
        // both take the PDF path.
        if (webUrl.toLowerCase().contains(".pdf")) {
            loadPdf();
        } else {
            initWebView();
        }
    }

    private void initFindViewById() {
        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        webView = findViewById(R.id.web_view);
        pdfView = findViewById(R.id.pdf_view);
        layoutProgress = findViewById(R.id.layout_progressbar);
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_up_button);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The constant is compared with equals first, so a null or unknown type falls through to
        // the claim_doc title.
        if ("POLICY".equals(type)) {
            toolbarTitle.setText(getResources().getString(R.string.policy_doc_profile));
        } else if ("CERTIFICATE_RECEIPT".equals(type)) {
            toolbarTitle.setText(getResources().getString(R.string.certificate_receipt));
        } else if ("OTHER".equals(type)) {
            toolbarTitle.setText(getResources().getString(R.string.attached_doc));
        } else {
            toolbarTitle.setText(getResources().getString(R.string.claim_doc));
        }
    }

    private void initWebView() {
        // Only one viewer is visible at a time; the PDF branch hides the WebView instead.
        pdfView.setVisibility(View.GONE);
        webView.getSettings().setJavaScriptEnabled(true);
        // Overview mode together with a wide viewport scales the page to fit the screen width; the
        // zoom controls let the user enlarge it.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of passing them
        // to an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                // The overlay is visible while progress is below 100, for example at 40, and
                // hidden once it reaches 100.
                layoutProgress.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        webView.loadUrl(webUrl);
    }

    private void loadPdf() {
        webView.setVisibility(View.GONE);
        // The overlay is shown before the thread starts, and both the success and failure branches
        // hide it on the UI thread.
        layoutProgress.setVisibility(View.VISIBLE);
        // execute() blocks until the response arrives, so it must run off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // try-with-resources closes the response on success and on every exception path.
                try (Response response = new OkHttpClient().newCall(new Request.Builder().url(webUrl).build()).execute()) {
                    if (!response.isSuccessful()) {
                        // A non-2xx status becomes an IOException carrying a message such as "HTTP
                        // 404", so it reaches the same dialog as a network failure.
                        throw new IOException("HTTP " + response.code());
                    }
                    // The whole document is read into memory before rendering begins.
                    final byte[] bytes = response.body().bytes();
                    // PDFView and the overlay are touched only on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Opens on the first page, with no gap between pages.
                            pdfView.fromBytes(bytes).defaultPage(0).spacing(0).load();
                            layoutProgress.setVisibility(View.GONE);
                        }
                    });
                } catch (IOException e) {
                    // The error text is built on the worker thread and kept final so the UI
                    // Runnable can capture it.
                    final String error = getStringTransactionError(e.getMessage(), null, 2, WebViewClaimActivity.this);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            layoutProgress.setVisibility(View.GONE);
                            openTransactionFailDialog(error);
                        }
                    });
                }
            }
        }).start();
    }

    private void openTransactionFailDialog(String resultDesc) {
        TransactionFailDialog dialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", resultDesc);
        // The message travels as the "resultDesc" argument, under the tag "TransactionFailDialog".
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "TransactionFailDialog");
    }
}
