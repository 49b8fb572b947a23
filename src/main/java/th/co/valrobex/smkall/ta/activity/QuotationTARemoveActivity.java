/*
 * Lets the user pick exactly num travellers to keep from those stored in the SingletonTA traveller
 * list, then writes the picks back. The "num" and "numInsurer" extras are read first, since the
 * header text, the click cap and the OK button's state all depend on num. The list copies every
 * stored traveller except the last entry. selectPosition records tapped rows in tap order, and
 * checkSelect enables OK only when its size equals num. OK rebuilds the stored list from the picks
 * plus a new trailing placeholder, updates the premium request's traveller count, raises the
 * remove status flag in SingletonTA and closes the screen.
 */
package th.co.valrobex.smkall.ta.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.ta.adapter.QuotationTARemoveAdapter;
import th.co.valrobex.smkall.ta.model.RequestQuotationSaveTAModel;
import th.co.valrobex.smkall.ta.model.SingletonTA;

public class QuotationTARemoveActivity extends MainApplicationActivity implements View.OnClickListener{

    // Layout Resource
    private RecyclerView recyclerView;
    private TextView txtNum;
    private Button btnCancel,btnOk;

    // RecyclerView
    private String numInsurer,num;
    /**
     * Copies of the stored travellers, one per row; their indexes are the positions the adapter
     * reports and that selectPosition stores.
     */
    private List<RequestQuotationSaveTAModel.Traveller> insureList;
    /**
     * Built only when OK is pressed, from the selected rows.
     */
    private List<RequestQuotationSaveTAModel.Traveller> insureNewList;
    private QuotationTARemoveAdapter adapter;
    private ItemClickCallBack listener;
    /**
     * Indexes into insureList of the selected rows, in tap order.
     */
    private List<Integer> selectPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotation_ta_remove);

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.color_bg_trans));
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        initInstance();
        // Runs after initInstance because it reads num, selectPosition and btnOk; with nothing
        // selected yet, OK starts disabled unless num is "0".
        checkSelect();
    }

    private void initInstance() {

        // Extras come before setData, and views come before setData, because the header text needs
        // both num and txtNum.
        initGetIntent();
        initFindViewById();
        setData();
        initRecyclerView();
    }

    private void setData() {

        // With num "3" the header reads the insured label, then 3, then the persons label.
        txtNum.setText(getResources().getString(R.string.insured)+ " " + num + " " + getResources().getString(R.string.persons));
    }

    private void initGetIntent() {

        if (getIntent() != null) {
            // Either value is null when its extra is absent.
            num = getIntent().getStringExtra("num");
            numInsurer = getIntent().getStringExtra("numInsurer");
            Log.e("num",num);
            Log.e("numInsurer",numInsurer);
        }
    }

    private void initRecyclerView() {

        insureList = new ArrayList<>();
        selectPosition = new ArrayList<>();

        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        listener = new ItemClickCallBack() {
            @Override
            public void onClick(View view, int position) {

                boolean removeSelectList = false;
                int index = -1;

                // The Integer is unboxed for ==, so values are compared; index becomes the slot of
                // the tapped row, or stays -1.
                for (int p = 0;p < selectPosition.size(); p ++) {
                    if (selectPosition.get(p) == position) {
                        removeSelectList = true;
                        index = p;
                    }
                }

                if (removeSelectList) {
                    // index is an int, so this removes by slot rather than by value.
                    selectPosition.remove(index);
                } else {
                    // Caps the selection at num; for example, with num "2" and rows [0, 1]
                    // selected, 2 > 2 fails, so tapping another row does nothing until a row is
                    // deselected.
                    if (Integer.parseInt(num) > selectPosition.size())
                        selectPosition.add(position);
                }

                adapter.setSelectedListIndex(selectPosition);
                adapter.notifyDataSetChanged();

                // Re-evaluates the OK button after every change to the selection.
                checkSelect();
            }
        };

        // The last entry of the stored list is skipped
        for (int i = 0; i < SingletonTA.getInstance().getRequestQuotationTravellerList().size() - 1; i++) {

            // Each field starts null, and typeNew starts at "0". A field is copied only when its
            // stored value is non-blank, so blank strings become null and a blank flag becomes
            // "0".
            Integer seqNum = null;
            String titleType = null;
            String title = null;
            String name = null;
            String surname = null;
            String nationalId = null;
            String nationality = null;
            String birthdate = null;
            String occupation = null;
            String gender = null;
            String email = null;
            String phone = null;
            String typeNew = "0";

            // A null sequence number stays null in the copy.
            if (SingletonTA.getInstance().getRequestQuotationTravellerList().get(i).getSeq() != null)
                seqNum = SingletonTA.getInstance().getRequestQuotationTravellerList().get(i).getSeq();

            if (!StringUtils.isBlank(SingletonTA.getInstance().getRequestQuotationTravellerList().get(i).getPrefixCode()))
                titleType = SingletonTA.getInstance().getRequestQuotationTravellerList().get(i).getPrefixCode();

            if (!StringUtils.isBlank(SingletonTA.getInstance().getRequestQuotationTravellerList().get(i).getPrefix()))
                title = SingletonTA.getInstance().getRequestQuotationTravellerList().get(i).getPrefix();

            if (!StringUtils.isBlank(SingletonTA.getInstance().getRequestQuotationTravellerList().get(i).getName()))
                name = SingletonTA.getInstance().getRequestQuotationTravellerList().get(i).getName();

            if (!StringUtils.isBlank(SingletonTA.getInstance().getRequestQuotationTravellerList().get(i).getSurname()))
                surname = SingletonTA.getInstance().getRequestQuotationTravellerList().get(i).getSurname();

            if (!StringUtils.isBlank(SingletonTA.getInstance().getRequestQuotationTravellerList().get(i).getIdCard()))
                nationalId = SingletonTA.getInstance().getRequestQuotationTravellerList().get(i).getIdCard();

            if (!StringUtils.isBlank(SingletonTA.getInstance().getRequestQuotationTravellerList().get(i).getIdCardFlag()))
                nationality = SingletonTA.getInstance().getRequestQuotationTravellerList().get(i).getIdCardFlag();

            if (!StringUtils.isBlank(SingletonTA.getInstance().getRequestQuotationTravellerList().get(i).getBirthdate()))
                birthdate = SingletonTA.getInstance().getRequestQuotationTravellerList().get(i).getBirthdate();

            if (!StringUtils.isBlank(SingletonTA.getInstance().getRequestQuotationTravellerList().get(i).getOccupation()))
                occupation = SingletonTA.getInstance().getRequestQuotationTravellerList().get(i).getOccupation();

            if (!StringUtils.isBlank(SingletonTA.getInstance().getRequestQuotationTravellerList().get(i).getSex()))
                gender = SingletonTA.getInstance().getRequestQuotationTravellerList().get(i).getSex();

            if (!StringUtils.isBlank(SingletonTA.getInstance().getRequestQuotationTravellerList().get(i).getEmail()))
                email = SingletonTA.getInstance().getRequestQuotationTravellerList().get(i).getEmail();

            if (!StringUtils.isBlank(SingletonTA.getInstance().getRequestQuotationTravellerList().get(i).getPhone()))
                phone = SingletonTA.getInstance().getRequestQuotationTravellerList().get(i).getPhone();

            if (!StringUtils.isBlank(SingletonTA.getInstance().getRequestQuotationTravellerList().get(i).getFlag()))
                typeNew = SingletonTA.getInstance().getRequestQuotationTravellerList().get(i).getFlag();

            //Model Traveler

            RequestQuotationSaveTAModel.Traveller data = new RequestQuotationSaveTAModel.Traveller
                    (seqNum, titleType, title, name,
                            surname, nationalId, nationality,
                            birthdate, occupation, gender,
                            email, phone, typeNew);
            insureList.add(data);
        }

        adapter = new QuotationTARemoveAdapter(listener, insureList, getBaseContext());
        adapter.setSelectedListIndex(selectPosition);
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);
    }

    private void initFindViewById() {
        txtNum = findViewById(R.id.txt_num);
        recyclerView = findViewById(R.id.recyclerview);
        btnCancel = findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        btnOk = findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // The two checks are independent; a view matches at most one button.
        if (view == btnCancel) {

            finish();
        }

        if (view == btnOk) {

            setNewModel();
        }
    }

    private void setNewModel() {

        insureNewList = new ArrayList<>();

        // The new list follows the order of selectPosition, which is tap order; tapping row 2 and
        // then row 0 gives [row 2, row 0].
        for (int r = 0;r < selectPosition.size(); r ++) {

            // Each selectPosition entry is an index into insureList.
            insureNewList.add(insureList.get(selectPosition.get(r)));
        }

        // The count covers only the picked travellers, not the placeholder appended next.
        SingletonTA.getInstance().getRequestCalPremiumTAModel().setTravellerNum(insureNewList.size());

        // Trailing placeholder: its sequence number is the number of picks, its other fields are
        // null and its flag is "0". It takes the place of the last entry skipped when the list was
        // loaded; with 2 picks it gets sequence 2 and the saved list has 3 entries.
        RequestQuotationSaveTAModel.Traveller lastData = new RequestQuotationSaveTAModel.Traveller
                (selectPosition.size(), null, null, null, null, null,
                        null, null, null, null, null,
                        null, "0");
        insureNewList.add(lastData);

        // Replaces the stored traveller list with the picks plus the placeholder.
        SingletonTA.getInstance().saveRequestQuotationTravellerList(insureNewList);

        Gson gson = new Gson();
        Log.e("wwwww",gson.toJson(SingletonTA.getInstance().getRequestQuotationTravellerList()));
        // Records in SingletonTA that the removal was applied, just before this screen closes.
        SingletonTA.getInstance().saveStatusRemoveInsurer(true);
        finish();
    }

    private void checkSelect() {

        // OK is enabled only when exactly num rows are selected; Integer.parseInt throws
        // NumberFormatException when num is not a decimal integer.
        if (Integer.parseInt(num) != selectPosition.size()) {
            btnOk.setBackground(getResources().getDrawable(R.drawable.shape_blue_disable));
            btnOk.setEnabled(false);
        } else {
            btnOk.setBackground(getResources().getDrawable(R.drawable.shape_blue));
            btnOk.setEnabled(true);
        }
    }
}
