/*
 * Binds a list of short-news items to RecyclerView rows. Each row is inflated from item_short_news
 * and wrapped in a ShortNewsHolder, which reports clicks to the listener given at construction.
 * Every bind rereads the language from default shared preferences to pick the locale used to
 * format the date, then fills the unread marker, image, title, text and date. setListNew replaces
 * the whole list and redraws every row.
 */
package th.co.valrobex.smkall.shortnews.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;
import th.co.valrobex.smkall.config.PatternInput;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.shortnews.holder.ShortNewsHolder;
import th.co.valrobex.smkall.shortnews.model.ResponseShortNewsModel;

public class ShortNewsAdapter extends RecyclerView.Adapter<ShortNewsHolder> {

    private Context context;
    private ItemClickCallBack listener;
    /**
     * Backing list, shared by reference with the caller. It may be null, which getItemCount treats
     * as empty.
     */
    private List<ResponseShortNewsModel.ShortNewsList> shortNewsList;
    private String langSelected;
    private String localeSend;
    private SharedPreferences sharedPreferences;
    private String accessToken;
    private String Authorization;

    /**
     * The context is kept so Glide and the preference lookups can use it on each bind, and the
     * listener is handed to every holder this adapter creates.
     */
    public ShortNewsAdapter(Context context, ItemClickCallBack listener, List<ResponseShortNewsModel.ShortNewsList> shortNewsList) {
        this.context = context;
        this.listener = listener;
        this.shortNewsList = shortNewsList;
    }

    @Override
    public ShortNewsHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_short_news, parent, false);
        // All rows share the same click listener; the holder adds the row position when it
        // forwards a click.
        return new ShortNewsHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(ShortNewsHolder holder, final int position) {
        // Preferences are read again on every bind, so a language change shows up on rows bound
        // after it. The order matters: checkLocaleSelected needs langSelected to be set first.
        initLanguage();
        checkLocaleSelected();
        ResponseShortNewsModel.ShortNewsList items = shortNewsList.get(position);

            // Rows are recycled, so each view is reset on every bind; otherwise a recycled row
            // would keep the marker, image or text of the item it showed before. The marker is
            // visible only when readFlag is exactly "N".
            holder.getImgReadFlag().setVisibility(View.INVISIBLE);
            if (!StringUtils.isBlank(items.getReadFlag()) && items.getReadFlag().equals("N")) {
                holder.getImgReadFlag().setVisibility(View.VISIBLE);
            }
            if (!StringUtils.isBlank(items.getImage())) {
                // Both Glide caches are bypassed, so the image is fetched again each time the row
                // is bound.
                Glide.with(context).load(items.getImage())
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(holder.getImgView());
            } else {
                // Clearing stops any load still running for the recycled view and empties the
                // image.
                Glide.with(context).clear(holder.getImgView());
            }
            if (!StringUtils.isBlank(items.getSubject())) {
                holder.getTxtTitle().setText(items.getSubject());
            } else {
                holder.getTxtTitle().setText("");
            }
            if (!StringUtils.isBlank(items.getDescription())) {
                holder.getTxtDetail().setText(items.getDescription());
            } else {
                holder.getTxtDetail().setText("");
            }
            if (!StringUtils.isBlank(items.getTransactionDate())) {
                // Expects the form "DD/MM/YYYY hh:mm", with a space before the time. For example,
                // "DD/MM/YYYY hh:mm" becomes "YYYY-MM-DD", which is formatted for the locale, and
                // then " hh:mm" is added back.
                String[] dateArr = items.getTransactionDate().split(" ");
                String dateDetail = dateArr[0];
                String[] dateList = dateDetail.split("/");
                String dateTemp = (dateList[2] + "-" + dateList[1] + "-" + dateList[0]);
                // localeSend comes from checkLocaleSelected and stays null while the stored
                // language is neither "th" nor "en".
                String transDate = PatternInput.changeFormatDateShow(dateTemp, localeSend);
                String date = transDate + " " + dateArr[1];
                holder.getTxtDate().setText(date);
            } else {
                holder.getTxtDate().setText("");
            }

    }

    @Override
    public int getItemCount() {
        return (shortNewsList == null) ? 0 : shortNewsList.size();
    }

    /**
     * The given list replaces the current one rather than being merged into it, and
     * notifyDataSetChanged rebinds every visible row.
     */
    public void setListNew(List<ResponseShortNewsModel.ShortNewsList> shortNewsList) {
        this.shortNewsList = shortNewsList;
        notifyDataSetChanged();
    }

    private void initLanguage()
    {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key yields an empty string, so langSelected is never null.
        langSelected = sharedPreferences.getString(context.getResources().getString(R.string.status_lang),"");
        accessToken = sharedPreferences.getString(context.getResources().getString(R.string.access_token),"");
        Authorization = "bearer " + accessToken;
    }

    private void  checkLocaleSelected()
    {
        // For any other language, localeSend keeps its previous value, which is null before a
        // first match.
        if(langSelected.equals("th"))localeSend="TH";
        else if(langSelected.equals("en"))localeSend="EN";
    }

}
