/*
 * Builds the motor insurance type screen: a toolbar, six fixed menu tiles sized from the display
 * width, rounded icons for five of them, and a two-column grid of items. onCreateView inflates the
 * layout and runs setup in a fixed order, with view lookup first because every later step reads
 * the fields it fills. A tile tap opens CalPremiumActivity, or CarTypeCompActivity for the comp
 * tile, with a "from" extra naming the tile, while a grid tap opens CalPremiumActivity with no
 * extra. The host activity must be an AppCompatActivity, and its up button finishes it.
 */
package th.co.valrobex.smkall.buyinsurance.motor.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.buyinsurance.motor.adapter.MotorInsuranceAdapter;
import th.co.valrobex.smkall.buyinsurance.motor.model.ResponseMotorInsuranceModel;
import th.co.valrobex.smkall.buyinsurance.motor.premium.activity.CalPremiumActivity;
import th.co.valrobex.smkall.buyinsurance.motor.premium.activity.CarTypeCompActivity;
import th.co.valrobex.smkall.callback.ItemClickCallBack;

/**
 * Acts as the single click listener for all six menu tiles, registered in initFindViewById.
 */
public class MotorInsuranceFragment extends Fragment implements View.OnClickListener {
    private Toolbar toolbar;
    private TextView toolbarTitle;
    private ItemClickCallBack listenerInsureType;
    private RecyclerView recyclerInsure;
    private RecyclerView.Adapter adapterInsureType;
    private List<ResponseMotorInsuranceModel> insureList;
    private RelativeLayout menuDinamic,menuKonkrung,menuMile,menuShort;
    private FrameLayout menuOther,menuComp;
    private ImageView imgFirst,imgKonKrung,imgMile,imgComp,imgOther;
    private TextView txtFirst;
    public MotorInsuranceFragment() {
        // Required empty public constructor
    }

    /**
     * The arguments bundle is left empty and nothing in this class reads it.
     */
    public static MotorInsuranceFragment newInstance() {
        MotorInsuranceFragment fragment = new MotorInsuranceFragment();
        Bundle args = new Bundle();
        
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_motor_insurance, container, false);
        // Setup runs before the view is returned, relying on getActivity() and getContext() being
        // available, which holds because the fragment is attached before onCreateView.
        initInstances(view, savedInstanceState);
        return view;
    }

    // Init
    private void initInstances(View rootView, Bundle savedInstanceState) {
        // Init 'View' instance(s)
        initFindViewById(rootView);
        // The toolbar, grid, sizing and icon steps all read fields set by initFindViewById, so
        // that call has to come first.
        initToolbar();
        initRecyclerView();
        setLayoutView();
        setPicture();
    }

    /**
     * Each of the five blocks copies a drawable's bitmap into a new bitmap of the same size and
     * config, fills only a rounded rectangle through a clamped BitmapShader so the corners outside
     * it stay undrawn, then hands the result to Glide for the matching ImageView.
     */
    private void setPicture() {

        // The cast needs each drawable to be a bitmap resource; a vector or shape drawable would
        // throw ClassCastException here.
        Bitmap iconDinamic =  ((BitmapDrawable) getResources().getDrawable(R.drawable.ic_motor_dynamic_pricing)).getBitmap();
        Bitmap imageRounded=Bitmap.createBitmap(iconDinamic.getWidth(), iconDinamic.getHeight(), iconDinamic.getConfig());
        Canvas canvas=new Canvas(imageRounded);
        Paint mpaint=new Paint();
        mpaint.setAntiAlias(true);
        mpaint.setShader(new BitmapShader(iconDinamic, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        // The corner radius of 10 is in the source bitmap's own pixels, not dp.
        canvas.drawRoundRect((new RectF(0, 0, iconDinamic.getWidth(), iconDinamic.getHeight())), 10, 10, mpaint);// Round image corners
        // Glide loads the in-memory Bitmap directly, with no resource id or file involved.
        Glide.with(getContext()).load(imageRounded).into(imgFirst);


        Bitmap iconKonkrung =  ((BitmapDrawable) getResources().getDrawable(R.drawable.ic_motor_konkrung)).getBitmap();
        Bitmap imgKokrung=Bitmap.createBitmap(iconKonkrung.getWidth(), iconKonkrung.getHeight(), iconKonkrung.getConfig());
        Canvas canvas1=new Canvas(imgKokrung);
        Paint mpaint1=new Paint();
        mpaint1.setAntiAlias(true);
        mpaint1.setShader(new BitmapShader(iconKonkrung, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        canvas1.drawRoundRect((new RectF(0, 0, iconKonkrung.getWidth(), iconKonkrung.getHeight())), 10, 10, mpaint1);// Round image corners
        Glide.with(getContext()).load(imgKokrung).into(imgKonKrung);


        Bitmap iconMile =  ((BitmapDrawable) getResources().getDrawable(R.drawable.ic_motor_mile)).getBitmap();
        Bitmap imgMiles=Bitmap.createBitmap(iconMile.getWidth(), iconMile.getHeight(), iconMile.getConfig());
        Canvas canvas2=new Canvas(imgMiles);
        Paint mpaint2=new Paint();
        mpaint2.setAntiAlias(true);
        mpaint2.setShader(new BitmapShader(iconMile, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        canvas2.drawRoundRect((new RectF(0, 0, iconMile.getWidth(), iconMile.getHeight())), 10, 10, mpaint2);// Round image corners
        Glide.with(getContext()).load(imgMiles).into(imgMile);


        Bitmap iconOther =  ((BitmapDrawable) getResources().getDrawable(R.drawable.ic_motor_other)).getBitmap();
        Bitmap imgOthers=Bitmap.createBitmap(iconOther.getWidth(), iconOther.getHeight(), iconOther.getConfig());
        Canvas canvas3=new Canvas(imgOthers);
        Paint mpaint3=new Paint();
        mpaint3.setAntiAlias(true);
        mpaint3.setShader(new BitmapShader(iconOther, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        canvas3.drawRoundRect((new RectF(0, 0, iconOther.getWidth(), iconOther.getHeight())), 10, 10, mpaint3);// Round image corners
        Glide.with(getContext()).load(imgOthers).into(imgOther);


        // Same steps as the blocks above, but the source is product_comp and the target is the
        // comp tile's image.
        Bitmap IconComp =  ((BitmapDrawable) getResources().getDrawable(R.drawable.product_comp)).getBitmap();
        Bitmap imgComps=Bitmap.createBitmap(IconComp.getWidth(), IconComp.getHeight(), IconComp.getConfig());
        Canvas canvas4=new Canvas(imgComps);
        Paint mpaint4=new Paint();
        mpaint4.setAntiAlias(true);
        mpaint4.setShader(new BitmapShader(IconComp, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        canvas4.drawRoundRect((new RectF(0, 0, IconComp.getWidth(), IconComp.getHeight())), 10, 10, mpaint4);// Round image corners
        Glide.with(getContext()).load(imgComps).into(imgComp);

    }

    /**
     * Sizes the tiles from the display width reported by the window manager, not from the
     * fragment's container, so padding around the tiles is not subtracted.
     */
    private void setLayoutView() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();

        display.getSize(size);

        int width =  size.x;


        // This cast and the next two require menuDinamic, menuShort and menuKonkrung to sit
        // directly in a LinearLayout, or ClassCastException is thrown.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) menuDinamic.getLayoutParams();
        params.width = width;
        // Full-width tiles use a 70:210 (1:3) ratio, e.g. a 1080 px display gives 1080*70/210 =
        // 360 px; menuKonkrung and the three half-width tiles reuse this height.
        int heigth = ((width * 70) / 210);
        params.height = heigth;
        menuDinamic.setLayoutParams(params);


        LinearLayout.LayoutParams param1 = (LinearLayout.LayoutParams) menuShort.getLayoutParams();
        param1.width = width;
        // menuShort is taller at 120:210, e.g. 1080 px gives 129600/210 = 617 px after integer
        // division.
        int heigth1 = ((width * 120) / 210);
        param1.height = heigth1;
        menuShort.setLayoutParams(param1);



        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) menuKonkrung.getLayoutParams();
        params2.width = width;
        params2.height = heigth;
        menuKonkrung.setLayoutParams(params2);

        ViewGroup.LayoutParams params3 = menuComp.getLayoutParams();
        // The last three tiles get half the width but the full-width tiles' height, so 540x360 on
        // a 1080 px display; an odd width loses one pixel to integer division.
        params3.width = width/2;
        params3.height = heigth;
        menuComp.setLayoutParams(params3);
        ViewGroup.LayoutParams params4 = menuMile.getLayoutParams();
        params4.width = width/2;
        params4.height = heigth;
        menuMile.setLayoutParams(params4);
        ViewGroup.LayoutParams params5 = menuOther.getLayoutParams();
        params5.width = width/2;
        params5.height = heigth;
        menuOther.setLayoutParams(params5);



    }

    /**
     * Fills the grid with ten fixed models numbered 1 to 10, each labelled "aaa"; since the
     * adapter shows only the label, every cell reads the same.
     */
    private void initRecyclerView() {
        insureList = new ArrayList<>();
        for (int index = 1; index <= 10; index++){
            ResponseMotorInsuranceModel insure = new ResponseMotorInsuranceModel(index,"aaa");
            insureList.add(insure);
        }

        // Tells RecyclerView that adapter changes will not alter its own size, so it can skip a
        // full relayout on updates.
        recyclerInsure.setHasFixedSize(true);
        // Two columns; the adapter sizes each row from the RecyclerView's full measured width, not
        // from the column width.
        recyclerInsure.setLayoutManager(new GridLayoutManager(this.getContext(),2));
        // Every grid item opens CalPremiumActivity the same way, ignoring the position and adding
        // no "from" extra, unlike the tile taps in onClick.
        listenerInsureType = new ItemClickCallBack() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent(getContext(), CalPremiumActivity.class);
                startActivity(intent);
            }
        };
        adapterInsureType = new MotorInsuranceAdapter(insureList,listenerInsureType,getContext());
        recyclerInsure.setAdapter(adapterInsureType);
    }

    /**
     * Each tile registers this fragment as its listener, and onClick tells them apart by
     * reference.
     */
    private void initFindViewById(View rootView) {
        toolbar = rootView.findViewById(R.id.toolbar);
        toolbarTitle = rootView.findViewById(R.id.toolbar_title);
        imgFirst = rootView.findViewById(R.id.img_dinamic_pricing);
        txtFirst = rootView.findViewById(R.id.txt_first);
        imgKonKrung = rootView.findViewById(R.id.img_city_person);
        imgOther = rootView.findViewById(R.id.img_insurance_other);
        imgComp = rootView.findViewById(R.id.img_insurance_act);
        imgMile = rootView.findViewById(R.id.img_mile_follow);
        recyclerInsure = rootView.findViewById(R.id.recycler_insure);

        menuDinamic = rootView.findViewById(R.id.menu_dinamic_pricing);
        menuDinamic.setOnClickListener(this);
        menuKonkrung = rootView.findViewById(R.id.menu_konkrung);
        menuKonkrung.setOnClickListener(this);
        menuMile = rootView.findViewById(R.id.menu_mile);
        menuMile.setOnClickListener(this);
        menuOther = rootView.findViewById(R.id.menu_other);
        menuOther.setOnClickListener(this);
        menuComp = rootView.findViewById(R.id.menu_comp);
        menuComp.setOnClickListener(this);
        menuShort = rootView.findViewById(R.id.menu_short);
        menuShort.setOnClickListener(this);
    }

    /**
     * The action bar title is set blank, so the visible title comes only from toolbarTitle;
     * getSupportActionBar is non-null here because setSupportActionBar has just been called.
     */
    private void initToolbar() {
        ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle("");
        toolbarTitle.setText(this.getResources().getString(R.string.toolbar_choose_insurance_type_motor));

        // The up tap finishes the whole host activity rather than popping a fragment back stack
        // entry.
        toolbar.setNavigationIcon(R.drawable.ic_up_button);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

    }

    // Restore saved instance state
    private void onRestoreInstanceState(Bundle saved) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Matches v by identity against the six tile fields, and a view that matches none does
     * nothing; the comp tile goes to CarTypeCompActivity and the rest go to CalPremiumActivity,
     * each with its own "from" string naming the tile.
     */
    @Override
    public void onClick(View v) {
        if (v == menuKonkrung){
            Intent intent = new Intent(getContext(), CalPremiumActivity.class);
            intent.putExtra("from","konKrung");
            startActivity(intent);
        }else if (v == menuMile){
            Intent intent = new Intent(getContext(), CalPremiumActivity.class);
            intent.putExtra("from","tamMile");
            startActivity(intent);
        }else if (v == menuOther){
            Intent intent = new Intent(getContext(), CalPremiumActivity.class);
            intent.putExtra("from","other");
            startActivity(intent);
        }else if (v == menuComp){
            Intent intent = new Intent(getContext(), CarTypeCompActivity.class);
            intent.putExtra("from","comp");
            startActivity(intent);
        }else if (v == menuDinamic){
            Intent intent = new Intent(getContext(), CalPremiumActivity.class);
            intent.putExtra("from","konDee");
            startActivity(intent);
        }else if (v == menuShort){
            Intent intent = new Intent(getContext(), CalPremiumActivity.class);
            intent.putExtra("from","moShort");
            startActivity(intent);
        }
    }
}
