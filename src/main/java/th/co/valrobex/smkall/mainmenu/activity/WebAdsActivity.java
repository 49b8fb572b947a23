/*
 * Opens the URL passed in the "webViewUrl" intent extra inside an in-app WebView, with JavaScript
 * and DOM storage turned on. A bare toolbar sits above it, and its up button closes the screen.
 */
package th.co.valrobex.smkall.mainmenu.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;

/**
 * Shows the page of extra "webViewUrl" (banners, ads, news links, privilege) in a WebView.
 */
public class WebAdsActivity extends MainApplicationActivity {

    private Toolbar toolbar;
    private WebView webView;
    private String webViewUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_ads);

        // Clearing the translucent and no-limits flags keeps the layout below the status bar.
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));

        webViewUrl = getIntent().getStringExtra("webViewUrl");
        toolbar = findViewById(R.id.toolbar);
        webView = findViewById(R.id.web_view);
        // Must run after the findViewById calls, because initToolbar uses the toolbar field.
        initToolbar();

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps clicked links loading inside this WebView instead of handing
        // them to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(webViewUrl);
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The title is emptied so that only the up icon shows.
        getSupportActionBar().setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_up_button);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Up only closes this activity and returns to whichever screen opened it.
                finish();
            }
        });
    }
}
