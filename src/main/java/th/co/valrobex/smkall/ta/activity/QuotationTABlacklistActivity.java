/*
 * Lists the blacklisted insurers stored in SingletonTA and lets the user leave only through OK,
 * because back is disabled. On OK it records in SingletonTA that insurers were removed. It then
 * walks the listed entries and, for the first entry whose code is neither "08" nor "13" and which
 * matches a traveller by first name, last name and ID card, it removes that traveller or blanks
 * their details, and returns while the screen stays open. When nothing matches, it updates the
 * traveller count and closes the screen.
 */
package th.co.valrobex.smkall.ta.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.ta.adapter.QuotationTABlacklistAdapter;
import th.co.valrobex.smkall.ta.model.ResponseConfirmBuyModel;
import th.co.valrobex.smkall.ta.model.SingletonTA;

public class QuotationTABlacklistActivity extends MainApplicationActivity implements View.OnClickListener {

    private Button btnOk;
    private RecyclerView recycler;
    private List<ResponseConfirmBuyModel.Description> descList;
    private QuotationTABlacklistAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotation_ta_blacklist);

        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));

        initInstance();
    }

    @Override
    public void onBackPressed() {
        // Back is disabled; the screen is left only through the OK button.
    }

    private void initInstance() {
        initFindViewById();
        initRecycler();
    }

    private void initRecycler()
    {
        // Entries are copied into a new list, so the adapter does not hold the SingletonTA list
        // itself.
        descList = new ArrayList<>();
        recycler.setHasFixedSize(true);
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        descList.addAll(SingletonTA.getInstance().getBlacklistInsurerList());
        adapter = new QuotationTABlacklistAdapter(descList, getBaseContext());
        recycler.setAdapter(adapter);
    }

    private void initFindViewById() {
        recycler = findViewById(R.id.recycler);
        btnOk = findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(QuotationTABlacklistActivity.this);
    }

    @Override
    public void onClick(View v) {
        if (v == btnOk)
        {
            removeInsurer();
        }
    }

    private void removeInsurer()
    {
        // Both flags are saved before any traveller is changed, so they are set even when no
        // traveller matches.
        SingletonTA.getInstance().saveStatusRemoveInsurer(true);
        SingletonTA.getInstance().saveRemoveInsureBlackList(true);
        for (int i=0; i<descList.size(); i++)
        {
            // Only entries whose error code is neither "08" nor "13" lead to a traveller change.
            if (!descList.get(i).getErrorCode().equals("08") && !descList.get(i).getErrorCode().equals("13"))
            {

                // The loop stops one short of the list size, so the last traveller entry is never
                // compared; the count update below also subtracts one.
                for (int j=0; j < SingletonTA.getInstance().getRequestQuotationTravellerList().size() - 1; j++)
                {
                    if (descList.get(i).getCustFName().equals(SingletonTA.getInstance().getRequestQuotationTravellerList().get(j).getName())
                            && descList.get(i).getCustLName().equals(SingletonTA.getInstance().getRequestQuotationTravellerList().get(j).getSurname())
                            && descList.get(i).getCustIdCard().equals(SingletonTA.getInstance().getRequestQuotationTravellerList().get(j).getIdCard()))
                    {
                        // A match is removed only when the list has more than minTraveller + 1
                        // entries. For example, with minTraveller 2, a list of 4 loses the match,
                        // but a list of 3 keeps the entry with its details cleared, seq set to 1
                        // and flag set to "0".
                        if (SingletonTA.getInstance().getRequestQuotationTravellerList().size()> SingletonTA.getInstance().getDisplayMenuSelect().getMinTraveller() + 1)
                        {
                            SingletonTA.getInstance().getRequestQuotationTravellerList().remove(j);
                        }
                        else
                        {
                            SingletonTA.getInstance().getRequestQuotationTravellerList().get(j).setSeq(1);
                            SingletonTA.getInstance().getRequestQuotationTravellerList().get(j).setPrefixCode(null);
                            SingletonTA.getInstance().getRequestQuotationTravellerList().get(j).setPrefix(null);
                            SingletonTA.getInstance().getRequestQuotationTravellerList().get(j).setName(null);
                            SingletonTA.getInstance().getRequestQuotationTravellerList().get(j).setSurname(null);
                            SingletonTA.getInstance().getRequestQuotationTravellerList().get(j).setIdCard(null);
                            SingletonTA.getInstance().getRequestQuotationTravellerList().get(j).setIdCardFlag(null);
                            SingletonTA.getInstance().getRequestQuotationTravellerList().get(j).setBirthdate(null);
                            SingletonTA.getInstance().getRequestQuotationTravellerList().get(j).setOccupation(null);
                            SingletonTA.getInstance().getRequestQuotationTravellerList().get(j).setSex(null);
                            SingletonTA.getInstance().getRequestQuotationTravellerList().get(j).setEmail(null);
                            SingletonTA.getInstance().getRequestQuotationTravellerList().get(j).setPhone(null);
                            SingletonTA.getInstance().getRequestQuotationTravellerList().get(j).setFlag("0");
                        }
                        // This returns right after the first matched traveller, so later entries
                        // are not checked, the traveller count is not updated and the screen does
                        // not close.
                        return;
                    }
                }



            }
        }
        // Reached only when no traveller matched. The count is the list size minus one; for
        // example, 4 entries give a count of 3.
        SingletonTA.getInstance().getRequestCalPremiumTAModel().setTravellerNum(SingletonTA.getInstance().getRequestQuotationTravellerList().size()-1);
        finish();
    }
}
