/*
 * Lets the user choose between adding documents and taking photographs for a non-motor claim. Each
 * of the two buttons replaces the container with the matching step fragment, passes productCode
 * and from on to it, and adds the change to the back stack so Back returns here. A layout listener
 * hides the button bar while the soft keyboard takes more than 15% of the screen height, and
 * onDestroyView unregisters it.
 */
package th.co.valrobex.smkall.claim.nonmotor.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import th.co.valrobex.smkall.R;

public class ClaimNonDetailSrc7Fragment extends Fragment implements View.OnClickListener{
    private RelativeLayout root_view;
    private LinearLayout contentBtn;
    private Button btnDoc, btnPhotograph;
    private String productCode, from;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    /**
     * Stores both values in the arguments bundle under the keys that initGetArgument reads back.
     */
    public static ClaimNonDetailSrc7Fragment newInstance(String productCode, String from) {
        ClaimNonDetailSrc7Fragment fragment = new ClaimNonDetailSrc7Fragment();
        Bundle args = new Bundle();
        args.putString("productCode", productCode);
        args.putString("from", from);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_claim_non_detail_src7, container, false);
        initInstances(rootView, savedInstanceState);
        return rootView;
    }

    // Binding layout
    private void initInstances(View rootView, Bundle savedInstanceState) {
        //getIntent Extra
        initGetArgument();
        // findViewById
        initFindViewById(rootView);
        // init detect keyboard
        initDetectKeyboard();
    }

    /**
     * Compares the height hidden below the visible frame with 15% of the root height. Example:
     * with a root height of 1800 and a visible bottom of 1000, the gap is 800 px, which is above
     * 270 px, so the buttons are hidden.
     */
    private void initDetectKeyboard(){
        keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                root_view.getWindowVisibleDisplayFrame(r);
                int screenHeight = root_view.getRootView().getHeight();
                int keypadHeight = screenHeight - r.bottom;
                contentBtn.setVisibility(View.VISIBLE);
                if (keypadHeight <= screenHeight * 0.15) {
                    contentBtn.setVisibility(View.VISIBLE);
                }else {
                    contentBtn.setVisibility(View.GONE);
                }
            }
        };
        root_view.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
    }

    @Override
    public void onDestroyView() {
        // Skips removal when the view or listener was never set. The listener is nulled
        // afterwards, so a second call removes nothing.
        if (root_view != null && keyboardListener != null) {
            getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
        }
        keyboardListener = null;
        super.onDestroyView();
    }

    // Load argument
    private void initGetArgument(){
        // Without arguments, both values stay null and are passed on as null.
        if (getArguments() != null) {
            productCode = getArguments().getString("productCode");
            from = getArguments().getString("from");
        }
    }

    private void initFindViewById(View rootView){
        root_view = rootView.findViewById(R.id.root_view);
        root_view.requestFocus();
        contentBtn = rootView.findViewById(R.id.content_btn);
        btnDoc = rootView.findViewById(R.id.btn_doc);
        btnDoc.setOnClickListener(this);
        btnPhotograph = rootView.findViewById(R.id.btn_photograph);
        btnPhotograph.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v == btnDoc){
            gotoDocument();
        }else if(v == btnPhotograph){
            gotoPhotograph();
        }
    }

    private void gotoPhotograph(){
        // Goes to the photograph step with the same productCode and from.
        getParentFragmentManager().beginTransaction()
                .replace(R.id.container, ClaimNonDetailSrc8Fragment.newInstance(productCode, from))
                .addToBackStack(null).commit();
    }

    private void gotoDocument(){
        getParentFragmentManager().beginTransaction()
                .replace(R.id.container, ClaimNonDetailSrc3Fragment.newInstance(productCode, from, false, false))
                .addToBackStack(null).commit();
    }
}
