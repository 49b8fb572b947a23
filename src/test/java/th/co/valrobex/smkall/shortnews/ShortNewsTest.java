/*
 * Checks the short-news path: the main menu loads the news list into Singleton, the list screen
 * shows it, a tapped item opens its detail screen by code, and the detail's link opens the web
 * screen with the item's URL. The list screen reads what the main menu stored, so MainActivity
 * must be started and its load awaited first. A last check starts the detail screen directly and
 * looks at the link's visibility.
 */
package th.co.valrobex.smkall.shortnews;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import th.co.valrobex.smkall.CoreAppTest;
import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.mainmenu.activity.MainActivity;
import th.co.valrobex.smkall.mainmenu.activity.WebAdsActivity;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.shortnews.activity.ShortNewsActivity;
import th.co.valrobex.smkall.shortnews.activity.ShortNewsDetailActivity;

public class ShortNewsTest extends CoreAppTest {

    /** The main menu loads the list; tapping an item opens its detail, whose link opens the page. */
    @Test
    public void shortNewsListToDetail() {
        start(MainActivity.class, new Intent());
        // ShortNewsActivity reads the list that the main menu stored, so this wait must come
        // before the list screen starts.
        waitFor(() -> Singleton.getInstance().getShortNewsList().size() > 0);

        ShortNewsActivity list = start(ShortNewsActivity.class, new Intent());
        RecyclerView recycler = list.findViewById(R.id.recycler_view);
        // measure(0, 0) passes UNSPECIFIED specs; the layout at 1000 by 2000 is what creates the
        // holder for row 0 tapped below.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 2000);
        recycler.findViewHolderForAdapterPosition(0).itemView.performClick();

        ShortNewsDetailActivity detail = follow(list);
        // Only the item's code travels in the intent; the detail screen fetches the rest itself.
        assertEquals("N001", detail.getIntent().getStringExtra("shortNewsCode"));
        TextView title = detail.findViewById(R.id.txt_title);
        waitFor(() -> title.getText().toString().equals("News 1"));
        assertEquals("News 1 text in full", ((TextView) detail.findViewById(R.id.txt_detail)).getText().toString());
        // Checks that the detail was fetched by that code in English.
        request("GET", "/cxp/insure-api/shortNews/EN/detail/N001");

        click(detail, R.id.txt_url);
        Intent web = next(detail);
        assertEquals(WebAdsActivity.class.getName(), web.getComponent().getClassName());
        // The expected URL is built from base, the server address the test uses, followed by the
        // path of the item's link.
        assertEquals(base + "/web/news1", web.getStringExtra("webViewUrl"));

        // An item without a URL shows no link.
        ShortNewsDetailActivity noLink = start(ShortNewsDetailActivity.class, new Intent().putExtra("shortNewsCode", "N001"));
        waitFor(() -> ((TextView) noLink.findViewById(R.id.txt_title)).getText().toString().equals("News 1"));
        assertEquals(View.GONE, noLink.findViewById(R.id.txt_url).getVisibility());
    }
}
