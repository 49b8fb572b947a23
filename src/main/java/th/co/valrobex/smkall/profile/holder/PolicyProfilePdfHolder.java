/*
 * Caches the views of one list row that presents a policy document: a title, a WebView, a PDFView
 * from the barteksc PDF viewer library, a progress overlay, a content frame and two image views.
 * The constructor finds each view once from the inflated row, and the adapter reads or swaps them
 * through the getter and setter pairs.
 */
package th.co.valrobex.smkall.profile.holder;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.barteksc.pdfviewer.PDFView;

import th.co.valrobex.smkall.R;

/**
 * Unlike FoundPolicyHolder, this holder registers no click listener, so taps on imgView or
 * imgDownload must be wired by the code that binds it.
 */
public class PolicyProfilePdfHolder extends RecyclerView.ViewHolder{

    private WebView webView;
    private PDFView pdfView;
    private TextView txtTitle;
    private FrameLayout layoutProgress;
    private FrameLayout contentShow;
    private ImageView imgView;
    private ImageView imgDownload;

    public WebView getWebView() {
        return webView;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public PDFView getPdfView() {
        return pdfView;
    }

    public void setPdfView(PDFView pdfView) {
        this.pdfView = pdfView;
    }

    public TextView getTxtTitle() {
        return txtTitle;
    }

    public void setTxtTitle(TextView txtTitle) {
        this.txtTitle = txtTitle;
    }

    public FrameLayout getLayoutProgress() {
        return layoutProgress;
    }

    public void setLayoutProgress(FrameLayout layoutProgress) {
        this.layoutProgress = layoutProgress;
    }

    public FrameLayout getContentShow() {
        return contentShow;
    }

    public void setContentShow(FrameLayout contentShow) {
        this.contentShow = contentShow;
    }

    public ImageView getImgView() {
        return imgView;
    }

    public void setImgView(ImageView imgView) {
        this.imgView = imgView;
    }

    public ImageView getImgDownload() {
        return imgDownload;
    }

    public void setImgDownload(ImageView imgDownload) {
        this.imgDownload = imgDownload;
    }

    public PolicyProfilePdfHolder(View itemView) {
        super(itemView);
        // The casts are explicit. If the layout has no view with one of these ids, the field is
        // null and the cast still passes, so the failure only shows up at the first use.
        this.webView = (WebView) itemView.findViewById(R.id.web_view);
        this.pdfView = (PDFView) itemView.findViewById(R.id.pdf_view);
        this.txtTitle = (TextView) itemView.findViewById(R.id.txt_title);
        this.layoutProgress = (FrameLayout) itemView.findViewById(R.id.layout_progressbar);
        this.contentShow = (FrameLayout) itemView.findViewById(R.id.content_show);
        this.imgView = (ImageView) itemView.findViewById(R.id.img_view);
        this.imgDownload = (ImageView) itemView.findViewById(R.id.img_download);
    }
}
