/*
 * Caches the background image, GIF container and description views of one slide in an auto image
 * slider, so an adapter can bind banner data without repeated lookups. The constructor finds all
 * three by id in the slide's layout and keeps the slide's root view. The getters and setters only
 * read or replace these cached references.
 */
package th.co.valrobex.smkall.mainmenu.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.smarteist.autoimageslider.SliderViewAdapter;

import th.co.valrobex.smkall.R;

public class BannerSliderHolder extends SliderViewAdapter.ViewHolder {
    /**
     * Assigned last in the constructor, after the child lookups, and returned by getItemView as
     * the slide's root view.
     */
    private View itemView;
    private ImageView imageViewBackground;
    private ImageView imageGifContainer;
    private TextView textViewDescription;

    public View getItemView() {
        return itemView;
    }

    public void setItemView(View itemView) {
        this.itemView = itemView;
    }

    public ImageView getImageViewBackground() {
        return imageViewBackground;
    }

    public void setImageViewBackground(ImageView imageViewBackground) {
        this.imageViewBackground = imageViewBackground;
    }

    public ImageView getImageGifContainer() {
        return imageGifContainer;
    }

    public void setImageGifContainer(ImageView imageGifContainer) {
        this.imageGifContainer = imageGifContainer;
    }

    public TextView getTextViewDescription() {
        return textViewDescription;
    }

    public void setTextViewDescription(TextView textViewDescription) {
        this.textViewDescription = textViewDescription;
    }

    public BannerSliderHolder(View itemView) {
        super(itemView);
        imageViewBackground = itemView.findViewById(R.id.iv_auto_image_slider);
        imageGifContainer = itemView.findViewById(R.id.iv_gif_container);
        textViewDescription = itemView.findViewById(R.id.tv_auto_image_slider);
        this.itemView = itemView;
    }
}
