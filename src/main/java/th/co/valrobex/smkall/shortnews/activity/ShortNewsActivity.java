/*
 * Shows short news items in a vertical RecyclerView, taking them from the in-memory Singleton
 * rather than from the network. Tapping an item whose code is not blank opens
 * ShortNewsDetailActivity with that item's code and URL, and every tap marks the item read.
 * onCreate styles the status bar and then runs initInstance, whose steps depend on their order.
 * loadData shows a progress overlay and makes the window untouchable, and each of its two branches
 * later lifts both: the empty branch directly, the data branch at the end of initRecyclerView.
 */
package th.co.valrobex.smkall.shortnews.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.shortnews.adapter.ShortNewsAdapter;
import th.co.valrobex.smkall.shortnews.model.ResponseShortNewsModel;

public class ShortNewsActivity extends MainApplicationActivity  {

    private FrameLayout layoutProgress;
    private Toolbar toolbar;

    private Interface service;
    private RecyclerView recyclerView;
    private ShortNewsAdapter adapter;
    private LinearLayout contentList;
    private TextView txtEmpty;

    /**
     * A new ArrayList filled by addAll, so it holds the same item objects as the Singleton list
     * and read flags set on them show there too; adapter positions index into this list.
     */
    private List<ResponseShortNewsModel.ShortNewsList> shortNewsList;
    private ItemClickCallBack listener;

    private String accessToken;
    private SharedPreferences sharedPreferences;
    private String langSelected;
    private String localeSend;
    /**
     * Built as "Bearer " followed by the stored access token.
     */
    private String Authorization;

    //Init Activity
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_news);

        Window window = this.getWindow();
        // Clearing translucent status and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what lets
        // setStatusBarColor below take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));

        initInstance();
    }

    //Init Activity
    private void initInstance() {
        // Views must be bound before loadData touches them, and initLanguage must run before
        // checkLocaleSelected because it fills langSelected.
        initFindViewById();
        initLanguage();
        checkLocaleSelected();
        initToolbar();
        loadData();
    }

    private void loadData() {
        layoutProgress.setVisibility(View.VISIBLE);
        // Touches stay blocked until one of the two branches below clears this flag; a path that
        // skipped the clear would leave the screen frozen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // A null list and an empty list both count as no data and show the empty message.
        boolean hasData = Singleton.getInstance().getShortNewsList() != null && Singleton.getInstance().getShortNewsList().size() > 0;
        if (hasData) {
            contentList.setVisibility(View.VISIBLE);
            txtEmpty.setVisibility(View.GONE);

            shortNewsList = new ArrayList<>();
            shortNewsList.addAll(Singleton.getInstance().getShortNewsList());

            initRecyclerView();
        } else {
            contentList.setVisibility(View.GONE);
            txtEmpty.setVisibility(View.VISIBLE);

            // This branch never reaches initRecyclerView, so it has to hide the progress overlay
            // and restore touch itself.
            layoutProgress.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    private void initRecyclerView() {

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        listener = new ItemClickCallBack() {
            @Override
            public void onClick(View view, int position) {
                // A blank code skips opening the detail screen, but the item is still marked read
                // below.
                if (!StringUtils.isBlank(shortNewsList.get(position).getCode())) {
                    Intent intent = new Intent(ShortNewsActivity.this, ShortNewsDetailActivity.class);
                    intent.putExtra("shortNewsCode", shortNewsList.get(position).getCode());
                    intent.putExtra("shortNewsUrl", shortNewsList.get(position).getUrl());
                    startActivity(intent);
                }
                // The read flag is set on the shared item object, and the whole list is handed
                // back to the adapter so the row can redraw.
                shortNewsList.get(position).setReadFlag("Y");
                adapter.setListNew(shortNewsList);
            }
        };

        adapter = new ShortNewsAdapter(this, listener, shortNewsList);
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);

        // On the data path the overlay ends only here, after the adapter is attached.
        layoutProgress.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    private void initFindViewById() {
        this.layoutProgress = findViewById(R.id.layout_progressbar);
        this.toolbar = findViewById(R.id.toolbar);
        this.recyclerView = findViewById(R.id.recycler_view);
        this.contentList = findViewById(R.id.content_list);
        this.txtEmpty = findViewById(R.id.txt_empty);
    }

    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Missing preferences come back as empty strings, so neither value is ever null.
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        Authorization = "Bearer " + accessToken;
    }

    private void checkLocaleSelected() {
        // Any value other than "th" or "en", including empty, leaves localeSend null.
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar ran on the line
        // before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_up_button);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar's up icon behaves exactly like the system back button.
                onBackPressed();
            }
        });
    }

    /**
     * The message reaches TransactionFailDialog through its arguments under the "resultDesc" key,
     * and the fragment is shown with the tag "TransactionFailDialog".
     */
    private void openTransactionFailDialog(String resultDesc) {
        TransactionFailDialog dialogFragment = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", resultDesc);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(getSupportFragmentManager(), "TransactionFailDialog");
    }

}
