/*
 * Builds a form screen with two single-choice pairs of boxes, one about having a child and one
 * about installing CCTV, plus an info icon that opens a DetailDialog. onCreateView inflates the
 * layout and calls initInstances, which looks up the widgets and then colours the child label and
 * sizes the boxes. Two one-shot layout listeners copy each pair's first box size onto its partner.
 * They share the widthRepair and heightRepair fields. onClick swaps the highlight within the pair
 * that was clicked, or opens the dialog for the info icon.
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

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.dialogs.DetailDialog;

public class DinamicPricingSrc004Fragment extends Fragment implements View.OnClickListener{

    private LinearLayout linearHaveChild,linearDontHaveChild,linearInstallCctv,linearDontInstallCctv;
    private ImageView imgHaveChild,imgDontHaveChild,imgInstallCctv,imgDontInstallCctv,imgCctvInfo;

    private TextView txtHaveChild;
    private Spannable wordHaveChild;

    /**
     * Scratch fields shared by both layout listeners; each listener writes them and then reads
     * them straight away within its own callback, so a later callback overwriting them does not
     * affect the sizes already applied.
     */
    private int widthRepair,heightRepair;


    public DinamicPricingSrc004Fragment() {
        // Required empty public constructor
    }


    /**
     * The Bundle attached here is empty, so no arguments are passed in.
     */
    public static DinamicPricingSrc004Fragment newInstance() {
        DinamicPricingSrc004Fragment fragment = new DinamicPricingSrc004Fragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Non-null only on recreation; onRestoreInstanceState has no body, so nothing is restored
        // yet.
        if (savedInstanceState != null) {
            // Restore value from saved state
            onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_dinamic_pricing_src004, container, false);
        initInstances( view, savedInstanceState );

        return view;
    }

    // Init
    private void initInstances(View rootView, Bundle savedInstanceState) {
        // Must come before initColorStar and setSizeLayout, because both use the view fields that
        // this call fills.
        initFindViewByID( rootView );

        initColorStar();
        setSizeLayout();

    }

    private void initColorStar() {

        wordHaveChild = new SpannableString(getResources().getString(R.string.txt_status_have_son_star));

        // Colours only the last character, using the span [length-1, length); an empty string
        // would give a negative start, and setSpan would fail.
        wordHaveChild.setSpan(new ForegroundColorSpan(Color.RED), getResources().getString(R.string.txt_status_have_son_star).length()-1, getResources().getString(R.string.txt_status_have_son_star).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        txtHaveChild.setText(wordHaveChild);
    }

    private void setSizeLayout() {

        // This listener sizes the child pair and also the four option images, all from the
        // measured width of the have-child box.
        linearHaveChild.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener before changing any LayoutParams stops the layout pass
                // they trigger from running this code again.
                linearHaveChild.getViewTreeObserver().removeOnGlobalLayoutListener( this );
                widthRepair = linearHaveChild.getMeasuredWidth();
                heightRepair = linearHaveChild.getMeasuredHeight();

                linearDontHaveChild.setLayoutParams(new LinearLayout.LayoutParams(widthRepair, heightRepair));
                // Integer division truncates: for a width of 400 px, this gives 33*400/80 = 165,
                // 15*400/32 = 187 (from 187.5), and 21*400/40 = 210 for each CCTV image.
                imgHaveChild.setLayoutParams(new LinearLayout.LayoutParams(33*widthRepair/80,LinearLayout.LayoutParams.WRAP_CONTENT));
                imgDontHaveChild.setLayoutParams(new LinearLayout.LayoutParams(15*widthRepair/32,LinearLayout.LayoutParams.WRAP_CONTENT));
                imgInstallCctv.setLayoutParams(new LinearLayout.LayoutParams(21*widthRepair/40,LinearLayout.LayoutParams.WRAP_CONTENT));
                imgDontInstallCctv.setLayoutParams(new LinearLayout.LayoutParams(21*widthRepair/40,LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        });

        // This second one-shot listener sizes only the CCTV pair, matching the don't-install box
        // to the measured install box.
        linearInstallCctv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                linearInstallCctv.getViewTreeObserver().removeOnGlobalLayoutListener( this );
                widthRepair = linearInstallCctv.getMeasuredWidth();
                heightRepair = linearInstallCctv.getMeasuredHeight();

                linearDontInstallCctv.setLayoutParams(new LinearLayout.LayoutParams(widthRepair, heightRepair));
            }
        });
    }

    // Widget Setting
    private void initFindViewByID(View view) {
        linearHaveChild = view.findViewById(R.id.linear_have_child);
        linearHaveChild.setOnClickListener(this);

        linearDontHaveChild = view.findViewById(R.id.linear_dont_have_child);
        linearDontHaveChild.setOnClickListener(this);

        linearInstallCctv = view.findViewById(R.id.linear_install_cctv);
        linearInstallCctv.setOnClickListener(this);

        linearDontInstallCctv = view.findViewById(R.id.linear_dont_install_cctv);
        linearDontInstallCctv.setOnClickListener(this);

        imgHaveChild = view.findViewById(R.id.img_have_child);
        imgDontHaveChild = view.findViewById(R.id.img_dont_have_child);
        imgInstallCctv = view.findViewById(R.id.img_install_cctv);
        imgDontInstallCctv = view.findViewById(R.id.img_dont_install_cctv);

        imgCctvInfo = view.findViewById(R.id.img_install_cctv_info);
        // Among the images, only the info icon gets a click listener; the option images respond
        // through their parent boxes.
        imgCctvInfo.setOnClickListener(this);

        txtHaveChild = view.findViewById(R.id.txt_status_have_son);
    }

    /**
     * Sends the title and description to a new DetailDialog in its arguments Bundle, under the
     * keys resultTitle and resultDesc.
     */
    private void openDetailDialog(String resultTitle, String resultDesc){
        DetailDialog newFragment = new DetailDialog();

        Bundle args = new Bundle();
        args.putString("resultTitle", resultTitle);
        args.putString("resultDesc", resultDesc);
        newFragment.setArguments(args);

        // Shown through the FragmentManager that hosts this fragment, under the tag DetailDialog,
        // so it can be looked up later by that tag.
        newFragment.show(getFragmentManager(), "DetailDialog");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Neither pair's selection is put into outState, so highlights set in onClick are not
        // saved by this method.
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

    @Override
    public void onClick(View v) {
        // Each pair is handled on its own: a click highlights the clicked box and resets only its
        // partner, so the other pair's choice is kept.
        if (v == linearHaveChild){
            linearHaveChild.setBackgroundResource(R.drawable.shape_rec_white_stroke_blue);
            linearDontHaveChild.setBackgroundResource(R.drawable.shape_rec_white);
        }else if (v == linearDontHaveChild){
            linearDontHaveChild.setBackgroundResource(R.drawable.shape_rec_white_stroke_blue);
            linearHaveChild.setBackgroundResource(R.drawable.shape_rec_white);
        }else if (v == linearInstallCctv){
            linearInstallCctv.setBackgroundResource(R.drawable.shape_rec_white_stroke_blue);
            linearDontInstallCctv.setBackgroundResource(R.drawable.shape_rec_white);
        }else if (v == linearDontInstallCctv){
            linearDontInstallCctv.setBackgroundResource(R.drawable.shape_rec_white_stroke_blue);
            linearInstallCctv.setBackgroundResource(R.drawable.shape_rec_white);
        }else if (v == imgCctvInfo){
            openDetailDialog(getResources().getString(R.string.txt_dialog_cctv_info_title),getResources().getString(R.string.txt_dialog_cctv_info_detail));
        }

    }
}
