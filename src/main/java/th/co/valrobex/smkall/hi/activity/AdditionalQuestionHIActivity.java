/*
 * Shows a multi-pick screen for either exercise types or foods. The "from" extra picks which: if
 * it equals the exercise question string the exercise list in SingletonHI is used, and any other
 * value selects the food list. The chosen list is copied into addQuestList (every option) and
 * addQuestSelectList (options whose selected value is not blank) and shown in a vertical list of
 * options and a horizontal list of picks. Tapping an option toggles its pick, with at most five
 * picks. On close or back, every option with its flag is written back to SingletonHI and result
 * code 1 (exercise) or 2 (food) is set. addQuestList and adapter are static, so other classes can
 * reach them while the screen is open, and onDestroy resets them.
 */
package th.co.valrobex.smkall.hi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.hi.adapter.AdditionalQuestionHIAdapter;
import th.co.valrobex.smkall.hi.adapter.AdditionalSelectQuestionHIAdapter;
import th.co.valrobex.smkall.hi.model.AdditionalQuestionModel;
import th.co.valrobex.smkall.hi.model.ResponseActivityHIModel;
import th.co.valrobex.smkall.hi.model.ResponseFoodHIModel;
import th.co.valrobex.smkall.hi.model.SingletonHI;
import th.co.valrobex.smkall.service.common.util.StringUtils;

public class AdditionalQuestionHIActivity extends MainApplicationActivity implements View.OnClickListener {

    private TextView txtTitle;
    private ImageView btnClose;
    private RecyclerView recyclerView, recyclerViewSelect;
    /**
     * Static and shared: replaced by a new list in setDataList and emptied again in onDestroy.
     */
    public static List<AdditionalQuestionModel> addQuestList;
    private List<AdditionalQuestionModel> addQuestSelectList;

    private ItemClickCallBack listener;
    private String from;
    /**
     * Static so other classes can reach it; set to null in onDestroy.
     */
    public static AdditionalQuestionHIAdapter adapter;
    private AdditionalSelectQuestionHIAdapter adapterSelect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_additional_question_hi);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_white));

        initInstance();
    }


    private void initInstance() {
        initGetIntent();
        initFindViewById();
        // initGetIntent must run first, since both setDataDefault and setDataList read from.
        setDataDefault();
        setDataList();
    }

    private void setDataList() {
        addQuestList = new ArrayList<>();
        addQuestSelectList = new ArrayList<>();
        // The launching intent must carry a "from" extra, because equals is called on it here and
        // again in onBackPressed.
        if(from.equals(getResources().getString(R.string.what_type_of_exercise_do_you_like))){
            if(SingletonHI.getInstance().getQuestActivityHiList() != null && SingletonHI.getInstance().getQuestActivityHiList().size() > 0){
                for (int i = 0; i < SingletonHI.getInstance().getQuestActivityHiList().size(); i++) {
                    // The same model object goes into both lists, so a later setSelected on it is
                    // visible through either list.
                    AdditionalQuestionModel model = new AdditionalQuestionModel(SingletonHI.getInstance().getQuestActivityHiList().get(i).getId(),
                            SingletonHI.getInstance().getQuestActivityHiList().get(i).getLabel(),
                            SingletonHI.getInstance().getQuestActivityHiList().get(i).getSelected());
                    addQuestList.add(model);
                    // Any non-blank selected value counts as already picked, not just "Y".
                    if(!StringUtils.isBlank(SingletonHI.getInstance().getQuestActivityHiList().get(i).getSelected())){
                        addQuestSelectList.add(model);
                    }
                }
            }
        }else{
            if(SingletonHI.getInstance().getQuestFoodHiList() != null && SingletonHI.getInstance().getQuestFoodHiList().size() > 0){
                for (int i = 0; i < SingletonHI.getInstance().getQuestFoodHiList().size(); i++) {
                    AdditionalQuestionModel model = new AdditionalQuestionModel(SingletonHI.getInstance().getQuestFoodHiList().get(i).getId(),
                            SingletonHI.getInstance().getQuestFoodHiList().get(i).getLabel(),
                            SingletonHI.getInstance().getQuestFoodHiList().get(i).getSelected());
                    addQuestList.add(model);
                    if(!StringUtils.isBlank(SingletonHI.getInstance().getQuestFoodHiList().get(i).getSelected())){
                        addQuestSelectList.add(model);
                    }
                }
            }
        }
        // Both lists are filled before the adapters are built, so each adapter starts with the
        // full data.
        initRecyclerAddition();
        initRecyclerAdditionSelect();
    }

    private void setDataDefault() {
        txtTitle.setText(from);
    }

    private void initGetIntent() {
        if(getIntent() != null){
            from = getIntent().getStringExtra("from");
        }
    }

    private void initRecyclerAddition() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        listener = new ItemClickCallBack() {
            @Override
            public void onClick(View view, int position) {

                //ถ้าข้อมูลนี้เคย add ไปแล้ว
                if(!StringUtils.isBlank(addQuestList.get(position).getSelected())){
                    addQuestList.get(position).setSelected(null);
                    AdditionalQuestionHIAdapter.setNewList(addQuestList);
                    for (int i = 0; i < addQuestSelectList.size() ; i++) {
                        if(addQuestSelectList.get(i).getId().equals(addQuestList.get(position).getId())){
                            addQuestSelectList.remove(i);
                            AdditionalSelectQuestionHIAdapter.setNewList(addQuestSelectList);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // A new adapter is set rather than notifying the old one, so the horizontal
                    // list always shows the current addQuestSelectList.
                    adapterSelect = new AdditionalSelectQuestionHIAdapter(getBaseContext(), addQuestSelectList);
                    recyclerViewSelect.setAdapter(adapterSelect);
                }else{
                    //ถ้าข้อมูลนี้ยังไม่เคย add ไป และตัวเลือกยังไม่ครบ 5 อย่าง ให้ add ข้อมูลนี้เข้าไป
                    int totalItem = 0;
                    // Counts the picks from the flags in addQuestList, not from the size of
                    // addQuestSelectList.
                    for (int i = 0; i < addQuestList.size(); i++) {
                        if(!StringUtils.isBlank(addQuestList.get(i).getSelected())){
                            totalItem ++;
                        }
                    }
                    // An option is added only when the count is not 5. For example, with 4 picks a
                    // tap adds a fifth; with 5 picks the tap changes nothing, though both lists
                    // are still redrawn.
                    if(totalItem != 5){
                        // "Y" marks a pick; clearing one sets the flag to null, and null is what
                        // is saved back for that option.
                        addQuestList.get(position).setSelected("Y");
                        AdditionalQuestionHIAdapter.setNewList(addQuestList);
                        addQuestSelectList.add(addQuestList.get(position));
                    }
                    adapter.notifyDataSetChanged();
                    adapterSelect = new AdditionalSelectQuestionHIAdapter(getBaseContext(), addQuestSelectList);
                    recyclerViewSelect.setAdapter(adapterSelect);
                }
            }
        };
        // The adapter holds the listener, so a row tap calls back with that row's position in
        // addQuestList.
        adapter = new AdditionalQuestionHIAdapter(listener, getBaseContext(), addQuestList);
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);
    }
    private void initRecyclerAdditionSelect() {
        recyclerViewSelect.setHasFixedSize(true);
        recyclerViewSelect.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adapterSelect = new AdditionalSelectQuestionHIAdapter(getBaseContext(), addQuestSelectList);
        recyclerViewSelect.setAdapter(adapterSelect);
    }

    private void initFindViewById() {
        txtTitle = (TextView) findViewById(R.id.txt_title);
        btnClose = (ImageView) findViewById(R.id.btn_close);
        btnClose.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_addition);
        recyclerViewSelect = (RecyclerView) findViewById(R.id.recycler_addition_select);
    }

    @Override
    public void onClick(View v) {
        if(v == btnClose){
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = getIntent();

        // Same test as in setDataList, so data goes back to the same singleton list it was read
        // from.
        if(from.equals(getResources().getString(R.string.what_type_of_exercise_do_you_like))){

            List<ResponseActivityHIModel.Activity> list = new ArrayList<>();
            for (int i = 0; i < addQuestList.size(); i++) {
                // Every option is written back, picked or not, with its current flag, rebuilding
                // the singleton's model objects from addQuestList.
                list.add(new ResponseActivityHIModel.Activity(addQuestList.get(i).getId(), addQuestList.get(i).getLabel(), addQuestList.get(i).getSelected()));
            }
            // Replaces the singleton's exercise list; reopening the screen reads these flags back
            // as the starting picks.
            SingletonHI.getInstance().saveQuestActivityHiList(list);

            setResult(1, intent);//ถ้าเลือกลักษณะการออกกำลังกาย
        }else{

            List<ResponseFoodHIModel.Food> list = new ArrayList<>();
            for (int i = 0; i < addQuestList.size(); i++) {
                list.add(new ResponseFoodHIModel.Food(addQuestList.get(i).getId(), addQuestList.get(i).getLabel(), addQuestList.get(i).getSelected()));
            }
            SingletonHI.getInstance().saveQuestFoodHiList(list);

            setResult(2, intent);//ถ้าเลือกรับประทานอาหาร
        }
        // The result is already set by this point; the super call only repeats the finish.
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter holds the click listener, which refers to this activity, so the static
        // fields are reset to stop them pointing at this screen's data after it is destroyed.
        addQuestList = new ArrayList<>();
        adapter = null;
    }
}
