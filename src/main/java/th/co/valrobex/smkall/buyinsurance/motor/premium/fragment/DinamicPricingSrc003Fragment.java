/*
 * Builds a form screen in which the user picks one of two side-by-side option boxes and sets two
 * tick seek bars, one with four distance bands and one with seven year bands. onCreateView
 * inflates the layout and hands the root view to initInstances, which looks up the widgets first
 * and then colours the labels, sizes the boxes and sets up the seek bars. The chosen box is shown
 * only through its background, which onClick swaps between the two boxes. Once the first box has
 * been measured, the second box and both images are sized from its width.
 */
package th.co.valrobex.smkall.buyinsurance.motor.premium.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.warkiz.tickseekbar.OnSeekChangeListener;
import com.warkiz.tickseekbar.SeekParams;
import com.warkiz.tickseekbar.TickSeekBar;

import th.co.valrobex.smkall.R;

public class DinamicPricingSrc003Fragment extends Fragment implements View.OnClickListener {

    private LinearLayout linearAddressMyself,linearAddressNotMyself;
    private ImageView imgAddressMyself,imgAddressNotMyself;

    private TickSeekBar seekbarUseCarPerDate,seekbarHoldingDriverYear;
    private TextView txtUseCar,txtHoldingYear;

    /**
     * Label texts whose last character is drawn in red; they are built in initColorStar and then
     * set on txtUseCar and txtHoldingYear.
     */
    private Spannable wordUseCar,wordHoldingYear;

    /**
     * Measured size of linearAddressMyself in pixels; both stay 0 until the first global layout
     * pass has run the listener in setSizeLayout.
     */
    int widthAddressMyself;
    int heightAddressMyself;

    public DinamicPricingSrc003Fragment() {
        // Required empty public constructor
    }

    /**
     * An empty Bundle is attached, so getArguments() returns a Bundle with no entries rather than
     * null.
     */
    public static DinamicPricingSrc003Fragment newInstance() {
        DinamicPricingSrc003Fragment fragment = new DinamicPricingSrc003Fragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The Bundle is non-null only when the fragment is being recreated; onRestoreInstanceState
        // currently reads nothing from it.
        if (savedInstanceState != null) {
            // Restore value from saved state
            onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_dinamic_pricing_src003, container, false);
        // The widgets, listeners and spans are all set up before the view is returned, so click
        // events never see null fields.
        initInstances( view, savedInstanceState );

        return view;
    }

    // Init
    private void initInstances(View rootView, Bundle savedInstanceState) {
        // This must run first: initColorStar, setSizeLayout and both seek bar setups dereference
        // the view fields it fills, and they would throw NullPointerException if those fields were
        // still null.
        initFindViewByID( rootView );
        initColorStar();
        setSizeLayout();

        initSeekbarUseCar();
        initSeekbarHoldingDriver();


    }

    private void initColorStar() {
        wordUseCar = new SpannableString(getResources().getString(R.string.txt_use_car_per_date_star));
        wordHoldingYear = new SpannableString(getResources().getString(R.string.txt_holding_driver_year_star));

        // The span covers [length-1, length), which is just the final character; for a
        // 10-character string it is 9 to 10. An empty string would give a start of -1, and setSpan
        // would throw.
        wordUseCar.setSpan(new ForegroundColorSpan(Color.RED), getResources().getString(R.string.txt_use_car_per_date_star).length()-1, getResources().getString(R.string.txt_use_car_per_date_star).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        wordHoldingYear.setSpan(new ForegroundColorSpan(Color.RED), getResources().getString(R.string.txt_holding_driver_year_star).length()-1, getResources().getString(R.string.txt_holding_driver_year_star).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        txtUseCar.setText(wordUseCar);
        txtHoldingYear.setText(wordHoldingYear);
    }

    private void setSizeLayout() {

        // Measured sizes are 0 until layout has run, so the sizing waits for the first global
        // layout callback instead of reading them at once.
        linearAddressMyself.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first so the sizing runs once; the setLayoutParams
                // calls below trigger another layout pass, which would otherwise fire this
                // listener again.
                linearAddressMyself.getViewTreeObserver().removeOnGlobalLayoutListener( this );
                widthAddressMyself = linearAddressMyself.getMeasuredWidth();
                heightAddressMyself = linearAddressMyself.getMeasuredHeight();

                // Gives the second box the first box's exact measured width and height, so the two
                // choices appear the same size.
                linearAddressNotMyself.setLayoutParams(new LinearLayout.LayoutParams(widthAddressMyself, heightAddressMyself));
                // Integer maths multiplies before dividing to keep precision; with a box width of
                // 480 px this gives 57*480/160 = 171 px here and 11*480/32 = 165 px for the other
                // image. The new LayoutParams object replaces any params set in XML.
                imgAddressMyself.setLayoutParams(new LinearLayout.LayoutParams(57*widthAddressMyself/160,LinearLayout.LayoutParams.WRAP_CONTENT));
                imgAddressNotMyself.setLayoutParams(new LinearLayout.LayoutParams(11*widthAddressMyself/32,LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        });
    }

    // Widget Setting
    private void initFindViewByID(View view) {
        linearAddressMyself = view.findViewById(R.id.linear_address_myself);
        linearAddressMyself.setOnClickListener(this);

        linearAddressNotMyself = view.findViewById(R.id.linear_address_not_myself);
        linearAddressNotMyself.setOnClickListener(this);

        imgAddressMyself = view.findViewById(R.id.img_address_myself);
        imgAddressNotMyself = view.findViewById(R.id.img_address_not_myself);

        seekbarUseCarPerDate = view.findViewById(R.id.seekbar_use_car_per_date);
        seekbarHoldingDriverYear = view.findViewById(R.id.seekbar_holding_driver_year);

        txtUseCar = view.findViewById(R.id.txt_use_car_per_date);
        txtHoldingYear = view.findViewById(R.id.txt_holding_driver_year);
    }


    private void initSeekbarHoldingDriver(){

        // Seven labels, from under one year to over five years; the tick count set below has to
        // equal this array's length.
        final String[] tickTextsUseCar = {"< 1ปี","1ปี","2ปี","3ปี","4ปี","5ปี","> 5ปี"};

        seekbarHoldingDriverYear.setTickCount(7);
        seekbarHoldingDriverYear.customTickTexts(tickTextsUseCar);
        seekbarHoldingDriverYear.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {

            }

            @Override
            public void onStartTrackingTouch(TickSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(TickSeekBar seekBar) {

            }
        });
    }

    private void initSeekbarUseCar(){

        // Four daily-distance bands, matched by setTickCount(4) below.
        final String[] tickTextsUseCar = {"< 20 กม.","20-40 กม.","40-60 กม.","> 60 กม."};

        seekbarUseCarPerDate.setTickCount(4);
        seekbarUseCarPerDate.customTickTexts(tickTextsUseCar);
        seekbarUseCarPerDate.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {

            }

            @Override
            public void onStartTrackingTouch(TickSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(TickSeekBar seekBar) {

            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the superclass state is saved; the selected box and the seek bar positions are not
        // written into outState.
        super.onSaveInstanceState(outState);
        // Store UI state to the savedInstanceState.
        // This bundle will be passed to onCreate on next call.

    }

    private void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Views are compared by reference to the two stored boxes; clicks from any other view fall
     * through with no change.
     */
    @Override
    public void onClick(View v) {
        // The two boxes act as a single-choice pair: the clicked one gets the blue-stroke
        // background and the other is reset to plain white.
        if (v == linearAddressMyself){
            linearAddressMyself.setBackgroundResource(R.drawable.shape_rec_white_stroke_blue);
            linearAddressNotMyself.setBackgroundResource(R.drawable.shape_rec_white);
        }else if (v == linearAddressNotMyself){
            linearAddressNotMyself.setBackgroundResource(R.drawable.shape_rec_white_stroke_blue);
            linearAddressMyself.setBackgroundResource(R.drawable.shape_rec_white);
        }

    }
}
