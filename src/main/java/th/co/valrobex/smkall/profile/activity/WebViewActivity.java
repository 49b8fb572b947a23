/*
 * Reads the URL and document type from the launching intent, then sets up the toolbar, whose title
 * depends on the type. Only after that is the URL loaded into the WebView, with JavaScript and
 * built-in zoom turned on.
 */
package th.co.valrobex.smkall.profile.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;

/**
 * Shows the document at extra "webUrl" in a WebView; extra "type" (kind of document) picks the title.
 */
public class WebViewActivity extends MainApplicationActivity {

    private Toolbar toolbar;
    private TextView toolbarTitle;
    private WebView webView;
    private String webUrl, type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        Window window = getWindow();
        // These flags give an opaque status bar whose background the app draws, coloured
        // color_bg_trans.
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));

        webUrl = getIntent().getStringExtra("webUrl");
        // type may be null; initToolbar then takes the last branch and shows the attached-document
        // title.
        type = getIntent().getStringExtra("type");
        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        webView = findViewById(R.id.web_view);
        // Runs after type is read and toolbarTitle is bound, because it sets the title from both.
        initToolbar();

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(webUrl);
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The action bar title is cleared because toolbarTitle shows the text instead.
        getSupportActionBar().setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_up_button);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Putting the constant first lets a null type reach the else branch without an exception;
        // matching is case-sensitive, so "ClaimForm" gives claim_doc but "claimform" gives
        // attached_doc.
        if ("POLICY".equals(type)) {
            toolbarTitle.setText(getResources().getString(R.string.policy_doc_profile));
        } else if ("CERTIFICATE_RECEIPT".equals(type)) {
            toolbarTitle.setText(getResources().getString(R.string.certificate_receipt));
        } else if ("ClaimForm".equals(type)) {
            toolbarTitle.setText(getResources().getString(R.string.claim_doc));
        } else {
            toolbarTitle.setText(getResources().getString(R.string.attached_doc));
        }
    }
}
