/*
 * Collects a six-digit PIN from an on-screen keypad and passes it to CPinNewUserActivity for
 * confirmation. The "loginWith" mode string from the launching intent sets the prompt text and
 * decides whether Facebook or username sign-up details are forwarded with the PIN. It also decides
 * whether the back key works. Each key press goes through onClick, which fills the first empty box
 * through getEditTextFill and addInput or removes the last digit through deleteInput. checkInput
 * then opens the confirm screen once all six boxes hold a digit, and every resume clears the
 * boxes.
 */
package th.co.valrobex.smkall.pin.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;

/**
 * Acts as the click listener for all twelve keypad views, which initFindViewById registers.
 */
public class PinNewUserActivity extends MainApplicationActivity implements View.OnClickListener {

    /**
     * Holds the most recently created instance, assigned in onCreate.
     */
    public static Activity pinNewUserActivity;
    private Toolbar toolbar;
    /**
     * Keypad digit keys; the text shown on each key is the digit it enters.
     */
    TextView k1, k2, k3, k4, k5, k6, k7, k8, k9, k0;
    TextView kclear;
    ImageView kback;
    TextView txtEnterNewPin;
    /**
     * The six PIN boxes, filled left to right; addInput and deleteInput expect each box's tag to
     * be "p" followed by its position, such as "p3".
     */
    TextView p1, p2, p3, p4, p5, p6;

    private String loginWith;
    /**
     * Sign-up details carried through to the confirm screen; any the current mode does not supply
     * stay null.
     */
    private String password, facebookId, accessToken, firstname, lastname, email, phone, birthDateSend, tokenRegis;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_new_user);
        pinNewUserActivity = this;

        Bundle bundle = getIntent().getExtras();
        // Only "facebook" and "regis_username" copy sign-up extras here; the PIN modes
        // "forgotPin", "setPin" and "changePin" leave these fields null.
        loginWith = bundle.getString("loginWith");
        if (loginWith.equals("facebook")) {
            password = null;
            facebookId = bundle.getString("facebookId");
            accessToken = bundle.getString("accessToken");
            firstname = bundle.getString("firstname");
            lastname = bundle.getString("lastname");
            email = bundle.getString("email");
            phone = bundle.getString("phone");
            tokenRegis = bundle.getString("tokenRegis");
            birthDateSend = null;
        } else if (loginWith.equals("regis_username")) {
            password = bundle.getString("password");
            birthDateSend = bundle.getString("birthDateSend");
            firstname = bundle.getString("firstname");
            lastname = bundle.getString("lastname");
            email = bundle.getString("email");
            phone = bundle.getString("phone");
            tokenRegis = bundle.getString("tokenRegis");
            facebookId = null;
            accessToken = null;
        }

        // Keeps the status bar visible and opaque and paints it with the app's colour.
        Window w = getWindow();
        w.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        w.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));

        // Must run after loginWith is read, because initFindViewById picks the prompt text from
        // it.
        initFindViewById();

        hideKeyboard(this);
        // Stops the system keyboard from appearing for the boxes, so digits can only come from the
        // on-screen keypad.
        p1.setShowSoftInputOnFocus(false);
        p2.setShowSoftInputOnFocus(false);
        p3.setShowSoftInputOnFocus(false);
        p4.setShowSoftInputOnFocus(false);
        p5.setShowSoftInputOnFocus(false);
        p6.setShowSoftInputOnFocus(false);
    }

    /**
     * Does nothing until every box holds a digit, so calling it after each key press is harmless.
     */
    private void checkInput() {
        if (!p1.getText().toString().equals("") && !p2.getText().toString().equals("") && !p3.getText().toString().equals("") && !p4.getText().toString().equals("") && !p5.getText().toString().equals("") && !p6.getText().toString().equals("")) {

            // Joins the boxes in order, so boxes holding 1,2,3,4,5,6 give "123456".
            String finishPin = p1.getText().toString() + p2.getText().toString() + p3.getText().toString() + p4.getText().toString() + p5.getText().toString() + p6.getText().toString();
            // The PIN-only modes forward just the mode and the PIN. changePin also finishes this
            // screen, so it leaves the back stack once the confirm screen opens.
            if (loginWith.equals("forgotPin") || loginWith.equals("setPin") || loginWith.equals("changePin")) {
                Intent intent = new Intent(PinNewUserActivity.this, CPinNewUserActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("loginWith", loginWith);
                bundle.putString("finishPin", finishPin);
                intent.putExtras(bundle);
                startActivity(intent);

                if (loginWith.equals("changePin")) {
                    finish();
                }
            } else {
                // Every other mode, including "facebook" and "regis_username", forwards all
                // sign-up fields, and the ones that were never set are sent as null.
                Intent intent = new Intent(PinNewUserActivity.this, CPinNewUserActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("finishPin", finishPin);
                bundle.putString("loginWith", loginWith);
                bundle.putString("phone", phone);
                bundle.putString("facebookId", facebookId);
                bundle.putString("firstname", firstname);
                bundle.putString("lastname", lastname);
                bundle.putString("email", email);
                bundle.putString("password", password);
                bundle.putString("accessToken", accessToken);
                bundle.putString("birthDateSend", birthDateSend);
                bundle.putString("tokenRegis", tokenRegis);
                intent.putExtras(bundle);
                startActivity(intent);
            }

        }
    }

    private void initFindViewById() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_pin);
        k0 = (TextView) findViewById(R.id.t9_key_0);
        k1 = (TextView) findViewById(R.id.t9_key_1);
        k2 = (TextView) findViewById(R.id.t9_key_2);
        k3 = (TextView) findViewById(R.id.t9_key_3);
        k4 = (TextView) findViewById(R.id.t9_key_4);
        k5 = (TextView) findViewById(R.id.t9_key_5);
        k6 = (TextView) findViewById(R.id.t9_key_6);
        k7 = (TextView) findViewById(R.id.t9_key_7);
        k8 = (TextView) findViewById(R.id.t9_key_8);
        k9 = (TextView) findViewById(R.id.t9_key_9);
        kclear = (TextView) findViewById(R.id.t9_key_clear);
        kback = (ImageView) findViewById(R.id.t9_key_backspace);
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

        p1 = (TextView) findViewById(R.id.pin1);
        p2 = (TextView) findViewById(R.id.pin2);
        p3 = (TextView) findViewById(R.id.pin3);
        p4 = (TextView) findViewById(R.id.pin4);
        p5 = (TextView) findViewById(R.id.pin5);
        p6 = (TextView) findViewById(R.id.pin6);

        txtEnterNewPin = (TextView) findViewById(R.id.txt_enter_new_pin);
        // changePin shows the "enter new PIN" prompt; every other mode shows the "set PIN" prompt.
        if (loginWith.equals("changePin")) {
            txtEnterNewPin.setText(getResources().getString(R.string.txt_enter_new_pin));
        } else {
            txtEnterNewPin.setText(getResources().getString(R.string.txt_set_pin));
        }
    }

    /**
     * Installs the toolbar as the action bar with an up arrow and an empty title.
     */
    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");
    }

    /**
     * Hides the soft keyboard only when some view holds focus.
     */
    private void closeKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onBackPressed() {
        // In setPin mode the back key is ignored entirely, so the user cannot leave without
        // finishing the PIN.
        if (!loginWith.equals("setPin")) {
            closeKeyboard();
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Once p6 holds a digit the PIN is complete, and further digit keys are ignored while
        // clear and backspace still work. Without this check a digit would overwrite p6, because
        // getEditTextFill falls back to p6.
        if (!p6.getText().toString().equals("") && v != kclear && v != kback) return;
        if (v == k1) {
            addInput(getEditTextFill(), k1.getText().toString());
        } else if (v == k2) {
            addInput(getEditTextFill(), k2.getText().toString());
        } else if (v == k3) {
            addInput(getEditTextFill(), k3.getText().toString());
        } else if (v == k4) {
            addInput(getEditTextFill(), k4.getText().toString());
        } else if (v == k5) {
            addInput(getEditTextFill(), k5.getText().toString());
        } else if (v == k6) {
            addInput(getEditTextFill(), k6.getText().toString());
        } else if (v == k7) {
            addInput(getEditTextFill(), k7.getText().toString());
        } else if (v == k8) {
            addInput(getEditTextFill(), k8.getText().toString());
        } else if (v == k9) {
            addInput(getEditTextFill(), k9.getText().toString());
        } else if (v == k0) {
            addInput(getEditTextFill(), k0.getText().toString());
        } else if (v == kclear) {
            clearInput();
        } else if (v == kback) {
            // A filled p6 must be cleared here directly. Otherwise getEditTextFill returns p6
            // itself, and deleteInput would clear p5 instead.
            if (!p6.getText().toString().equals("")) {
                p6.setText("");
                p6.setBackground(getResources().getDrawable(R.drawable.bg_pin));
                hideKeyboard(PinNewUserActivity.this);
            } else deleteInput(getEditTextFill());
        }
        // Runs after every key, but only a digit that fills the sixth box can make it open the
        // confirm screen.
        checkInput();
    }

    // Returns the first empty pin box, or p6 when all earlier boxes are filled
    private TextView getEditTextFill() {

        TextView toFill;
        // A box counts as empty when its text is the empty string; the three tests are equivalent.
        if (p1.getText().toString().isEmpty() || p1.getText().toString().length() == 0 || p1.getText().toString().equals("")) {
            toFill = p1;
        } else if (p2.getText().toString().isEmpty() || p2.getText().toString().length() == 0 || p2.getText().toString().equals("")) {
            toFill = p2;
        } else if (p3.getText().toString().isEmpty() || p3.getText().toString().length() == 0 || p3.getText().toString().equals("")) {
            toFill = p3;
        } else if (p4.getText().toString().isEmpty() || p4.getText().toString().length() == 0 || p4.getText().toString().equals("")) {
            toFill = p4;
        } else if (p5.getText().toString().isEmpty() || p5.getText().toString().length() == 0 || p5.getText().toString().equals("")) {
            toFill = p5;
        } else {
            toFill = p6;
        }
        return toFill;
    }

    public void addInput(TextView cEditTextView, String num) {
        // The tag is split on "p", so "p3" gives ["", "3"] and index 1 parses to 3. A tag without
        // a "p" followed by digits throws.
        String[] cutFromEditText = cEditTextView.getTag().toString().split("p");
        int selectEMCard = Integer.parseInt(cutFromEditText[1]);
        // Names the box after this one, e.g. "p4" for p3.
        String next = "p" + Integer.toString(selectEMCard + 1);
        // For p6 there is no following box, so the focus step is skipped.
        if (!cEditTextView.getTag().toString().equals("p6")) {
            setFocus(next);
            p6.clearFocus();
        }
        // The digit is written after the focus step, so getEditTextFill on the next press moves on
        // to the following box.
        cEditTextView.setText(num);
        cEditTextView.setBackground(getResources().getDrawable(R.drawable.bg_pin_selected));
    }

    /**
     * Matches the tag only to decide whether to act, and every matching branch just hides the soft
     * keyboard. A name that matches no box, such as "p7" or "p0", does nothing.
     */
    private void setFocus(String next) {
        if (p1.getTag().toString().equals(next)) {
            hideKeyboard(this);
        } else if (p2.getTag().toString().equals(next)) {
            hideKeyboard(this);
        } else if (p3.getTag().toString().equals(next)) {
            hideKeyboard(this);
        } else if (p4.getTag().toString().equals(next)) {
            hideKeyboard(this);
        } else if (p5.getTag().toString().equals(next)) {
            hideKeyboard(this);
        } else if (p6.getTag().toString().equals(next)) {
            hideKeyboard(this);
        }
    }

    /**
     * Receives the first empty box and clears the one before it, which holds the last digit
     * entered.
     */
    public void deleteInput(TextView cEditTextView) {
        String[] cutFromEditText = cEditTextView.getTag().toString().split("p");
        int selectEMCard = Integer.parseInt(cutFromEditText[1]);
        // For p4 this gives "p3"; when p1 is the first empty box it gives "p0", which matches no
        // box, so backspace on an empty PIN changes nothing.
        String backwards = "p" + Integer.toString(selectEMCard - 1);

        if (p1.getTag().toString().equals(backwards)) {
            p1.setText("");
            p1.setBackground(getResources().getDrawable(R.drawable.bg_pin));
        } else if (p2.getTag().toString().equals(backwards)) {
            p2.setText("");
            p2.setBackground(getResources().getDrawable(R.drawable.bg_pin));
        } else if (p3.getTag().toString().equals(backwards)) {
            p3.setText("");
            p3.setBackground(getResources().getDrawable(R.drawable.bg_pin));
        } else if (p4.getTag().toString().equals(backwards)) {
            p4.setText("");
            p4.setBackground(getResources().getDrawable(R.drawable.bg_pin));
        } else if (p5.getTag().toString().equals(backwards)) {
            p5.setText("");
            p5.setBackground(getResources().getDrawable(R.drawable.bg_pin));
        } else if (p6.getTag().toString().equals(backwards)) {
            p6.setText("");
            p6.setBackground(getResources().getDrawable(R.drawable.bg_pin));
        }
        // Like addInput, this only hides the soft keyboard.
        setFocus(backwards);
    }

    /**
     * Empties all six boxes and restores their unselected background.
     */
    public void clearInput() {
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
        hideKeyboard(this);
    }

    @Override
    public void onResume() {
        // Clearing on every resume means that returning from the confirm screen starts with empty
        // boxes.
        clearInput();
        super.onResume();
    }

    private void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // With no focused view, a new View is created so that a view is always available to ask
        // for a window token.
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
