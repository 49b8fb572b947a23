/*
 * Runs a six-box numeric keypad screen inside a fragment. Each digit key fills the first empty
 * box, while backspace and clear empty boxes, and checkInput runs after every click. The boxes are
 * the only input state: their text is the entered code, and their tags "p1" to "p6" let addInput,
 * deleteInput and setFocus find neighbouring boxes. The status passed through newInstance picks
 * where a complete code leads. The two forgot flows open the new-password screen, and any other
 * status hands the joined digits to the PIN screen. onResume clears the boxes, so a returning user
 * always starts with an empty row.
 */
package th.co.valrobex.smkall.otp.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.login.activities.NewPassActivity;
import th.co.valrobex.smkall.pin.activities.CPinNewUserActivity;

public class LoginViaPinOtpFragment extends Fragment implements View.OnClickListener {
    /**
     * Ten digit keys plus a clear key; kback below is the backspace key.
     */
    private TextView k0, k1,k2,k3,k4,k5,k6,k7,k8,k9,kclear;
    private ImageView kback;
    /**
     * Display boxes whose text is the entered code; their tags must read "p1" to "p6" in order for
     * the tag arithmetic in addInput and deleteInput.
     */
    private TextView p1,p2,p3,p4,p5,p6;
    /**
     * Read from the arguments in onCreate and compared only in checkInput, once all six boxes are
     * filled.
     */
    private String status;
    /**
     * Request code that onActivityResult compares against to choose between its two toasts.
     */
    private static final int REQUEST_CHANGE_PHONE = 1;

    /**
     * Stores status in the arguments bundle, which onCreate reads back; a fragment built only
     * through the empty constructor has no arguments, and getArguments().getString then throws.
     */
    public static LoginViaPinOtpFragment newInstance(String status) {

        LoginViaPinOtpFragment fragment = new LoginViaPinOtpFragment();
        Bundle args = new Bundle();
        args.putString("status", status);
        fragment.setArguments(args);
        return fragment;
    }

    public LoginViaPinOtpFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fragment arguments are kept across recreation, so status is restored here the same way
        // after a configuration change.
        status = getArguments().getString("status");

        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_via_pin_otp, container, false);

        // savedInstanceState is passed along but not read; the only work is binding views.
        initInstances(view, savedInstanceState);

        return view;
    }

    private void initInstances(View view, Bundle savedInstanceState) {
        // Init 'View' instance(s) with rootView.findViewById here
        initFindViewByID(view);
    }

    /**
     * All key and box fields stay null until this runs from onCreateView, and every click handler
     * depends on them.
     */
    private void initFindViewByID(View view){
        k0 = view.findViewById(R.id.t9_key_0);
        k1 = view.findViewById(R.id.t9_key_1);
        k2 = view.findViewById(R.id.t9_key_2);
        k3 = view.findViewById(R.id.t9_key_3);
        k4 = view.findViewById(R.id.t9_key_4);
        k5 = view.findViewById(R.id.t9_key_5);
        k6 = view.findViewById(R.id.t9_key_6);
        k7 = view.findViewById(R.id.t9_key_7);
        k8 = view.findViewById(R.id.t9_key_8);
        k9 = view.findViewById(R.id.t9_key_9);
        kclear = view.findViewById(R.id.t9_key_clear);
        kback = view.findViewById(R.id.t9_key_backspace);

        k0.setOnClickListener(this);
        k1.setOnClickListener(this);
        k2.setOnClickListener(this);
        k3.setOnClickListener(this);
        k4.setOnClickListener(this);
        k5.setOnClickListener(this);
        k6.setOnClickListener(this);
        k7.setOnClickListener(this);
        k8.setOnClickListener(this);
        k9.setOnClickListener(this);
        kclear.setOnClickListener(this);
        kback.setOnClickListener(this);

        p1 = view.findViewById(R.id.pin1);
        p2 = view.findViewById(R.id.pin2);
        p3 = view.findViewById(R.id.pin3);
        p4 = view.findViewById(R.id.pin4);
        p5 = view.findViewById(R.id.pin5);
        p6 = view.findViewById(R.id.pin6);

    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View v) {
        // Once p6 holds a digit, the digit keys are ignored so the code can't be overwritten; only
        // clear and backspace still act.
        if(!p6.getText().toString().equals("") && v != kclear && v != kback) return;
        // Each digit key enters its own label text, so the layout's key labels are exactly the
        // digits that end up in the code.
        if(v == k1) addInput(getEditTextFill(),k1.getText().toString());
        else if(v == k2) addInput(getEditTextFill(),k2.getText().toString());
        else if(v == k3) addInput(getEditTextFill(),k3.getText().toString());
        else if(v == k4) addInput(getEditTextFill(),k4.getText().toString());
        else if(v == k5) addInput(getEditTextFill(),k5.getText().toString());
        else if(v == k6) addInput(getEditTextFill(),k6.getText().toString());
        else if(v == k7) addInput(getEditTextFill(),k7.getText().toString());
        else if(v == k8) addInput(getEditTextFill(),k8.getText().toString());
        else if(v == k9) addInput(getEditTextFill(),k9.getText().toString());
        else if(v == k0) addInput(getEditTextFill(),k0.getText().toString());
        else if(v == kclear) clearInput();
        else if(v == kback) {
            // With a full row, getEditTextFill returns p6, and deleteInput would then clear p5. So
            // backspace empties p6 directly here and leaves p5 alone.
            if(!p6.getText().toString().equals("")){
                p6.setText("");
                p6.setBackground(getResources().getDrawable(R.drawable.bg_pin));
                p6.requestFocus();
                hideKeyboard(getActivity());
            } else
                deleteInput(getEditTextFill());
        }

        // Runs after every key, including clear and backspace, but only acts when all six boxes
        // hold text.
        checkInput();
    }

    /**
     * Scans p1 to p5 for the first empty box; if those five are filled it returns p6 whether or
     * not p6 is empty.
     */
    private TextView getEditTextFill() {
        if(p1.getText().toString().isEmpty() || p1.getText().toString().length() == 0 || p1.getText().toString().equals("")) return p1;
        else if(p2.getText().toString().isEmpty() || p2.getText().toString().length() == 0 || p2.getText().toString().equals("")) return p2;
        else if(p3.getText().toString().isEmpty() || p3.getText().toString().length() == 0 || p3.getText().toString().equals("")) return p3;
        else if(p4.getText().toString().isEmpty() || p4.getText().toString().length() == 0 || p4.getText().toString().equals("")) return p4;
        else if(p5.getText().toString().isEmpty() || p5.getText().toString().length() == 0 || p5.getText().toString().equals("")) return p5;
        else return p6;
    }

    /**
     * Requires a tag of "p" plus the box position. Splitting "p3" on "p" gives ["", "3"], so
     * items[1] is 3 and nextTag becomes "p4".
     */
    public void addInput(TextView text,String addText) {
        //split tag to get index value.
        String[] items = text.getTag().toString().split("p");

        //add 1 for create next tag.
        String nextNum = Integer.toString(Integer.parseInt(items[1]) + 1);
        String nextTag = "p"+ nextNum;

        // p6 has no successor, so focus only moves forward from p1 to p5. For p5, setFocus gives
        // p6 focus and the following clearFocus removes it again.
        if(!text.getTag().toString().equals("p6")){
            setFocus(nextTag);
            p6.clearFocus();
        }

        // The selected background is what marks a box as filled on screen; deleteInput and
        // clearInput restore the plain one.
        text.setText(addText);
        text.setBackground(getResources().getDrawable(R.drawable.bg_pin_selected));

    }

    /**
     * Focuses whichever box carries nextTag and hides the soft keyboard. A tag such as "p0" or
     * "p7" matches no box, so the call does nothing.
     */
    private void setFocus(String nextTag) {
        if(p1.getTag().toString().equals(nextTag)) {
            p1.requestFocus();
            hideKeyboard(getActivity());
        }else if(p2.getTag().toString().equals(nextTag)) {
            p2.requestFocus();
            hideKeyboard(getActivity());
        }else if(p3.getTag().toString().equals(nextTag)){
            p3.requestFocus();
            hideKeyboard(getActivity());
        }else if(p4.getTag().toString().equals(nextTag)){
            p4.requestFocus();
            hideKeyboard(getActivity());
        }else if(p5.getTag().toString().equals(nextTag)){
            p5.requestFocus();
            hideKeyboard(getActivity());
        }else if(p6.getTag().toString().equals(nextTag)){
            p6.requestFocus();
            hideKeyboard(getActivity());
        }
    }

    /**
     * Takes the first empty box and clears the box before it, then focuses that box. Example: with
     * p1 and p2 filled the caller passes p3, the previous tag is "p2", and p2 is emptied and
     * focused. With every box empty the caller passes p1, the tag becomes "p0", nothing matches
     * and nothing changes.
     */
    public void deleteInput(TextView text){
        //split tag to get index value.
        String[] items = text.getTag().toString().split("p");

        //subtract 1 for create previous tag.
        String nextNum = Integer.toString(Integer.parseInt(items[1]) - 1);
        String nextTag = "p"+ nextNum;

        if(p1.getTag().toString().equals(nextTag)) {
            p1.setText("");
            p1.setBackground(getResources().getDrawable(R.drawable.bg_pin));
        } else if(p2.getTag().toString().equals(nextTag)){
            p2.setText("");
            p2.setBackground(getResources().getDrawable(R.drawable.bg_pin));
        } else if(p3.getTag().toString().equals(nextTag)){
            p3.setText("");
            p3.setBackground(getResources().getDrawable(R.drawable.bg_pin));
        } else if(p4.getTag().toString().equals(nextTag)){
            p4.setText("");
            p4.setBackground(getResources().getDrawable(R.drawable.bg_pin));
        } else if(p5.getTag().toString().equals(nextTag)){
            p5.setText("");
            p5.setBackground(getResources().getDrawable(R.drawable.bg_pin));
        } else if(p6.getTag().toString().equals(nextTag)){
            p6.setText("");
            p6.setBackground(getResources().getDrawable(R.drawable.bg_pin));
        }

        setFocus(nextTag);
    }

    /**
     * Resets all six boxes to empty with the plain background and returns focus to p1; the clear
     * key and onResume both use it.
     */
    public void clearInput(){
        p1.setText("");
        p1.setBackground(getResources().getDrawable(R.drawable.bg_pin));

        p2.setText("");
        p2.setBackground(getResources().getDrawable(R.drawable.bg_pin));

        p3.setText("");
        p3.setBackground(getResources().getDrawable(R.drawable.bg_pin));

        p4.setText("");
        p4.setBackground(getResources().getDrawable(R.drawable.bg_pin));

        p5.setText("");
        p5.setBackground(getResources().getDrawable(R.drawable.bg_pin));

        p6.setText("");
        p6.setBackground(getResources().getDrawable(R.drawable.bg_pin));

        p1.requestFocus();
        hideKeyboard(getActivity());
    }

    private void checkInput() {
        if(!p1.getText().toString().equals("") && !p2.getText().toString().equals("")
                && !p3.getText().toString().equals("") && !p4.getText().toString().equals("")
                && !p5.getText().toString().equals("") && !p6.getText().toString().equals("")) {
            // Both forgot branches forward status to NewPassActivity and leave this activity open,
            // so this screen can be resumed later.
            if(status.equals("forgotEmail")){

                /**  Go to page New Password  */
                Intent intent = new Intent(getContext(), NewPassActivity.class);
                intent.putExtra("status", status);
                startActivity(intent);

            }else if (status.equals("forgotPass")){

                /**  Go to page New Password  */
                Intent intent = new Intent(getContext(), NewPassActivity.class);
                intent.putExtra("status", status);
                startActivity(intent);

            }else {
                // The six single-digit texts, joined in box order, form the code sent as
                // finishPin; with boxes 1 to 6 holding 1,2,3,4,5,6 it is "123456".
                String finishPin = p1.getText().toString() + p2.getText().toString() + p3.getText().toString() + p4.getText().toString()
                        + p5.getText().toString() + p6.getText().toString();
                Intent intent = new Intent(getActivity(), CPinNewUserActivity.class);
                intent.putExtra("finishPin", finishPin);
                startActivity(intent);
                // Finishing the host activity removes it from the back stack, so pressing back on
                // the PIN screen doesn't land here again.
                getActivity().finish();
            }
        }
    }

    @Override
    public void onResume() {
        // Clearing on every resume means a user back from the new-password screen finds an empty
        // row instead of a full one that ignores digit keys.
        clearInput();
        super.onResume();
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code picks between the two toasts; resultCode and data are not read.
        if(requestCode == REQUEST_CHANGE_PHONE){
            Toast.makeText(getContext(),"a",Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(getContext(),"b",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Callers pass getActivity(), so this needs the fragment to be attached. The flag 0 asks for
     * no extra hide behaviour.
     */
    private void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
