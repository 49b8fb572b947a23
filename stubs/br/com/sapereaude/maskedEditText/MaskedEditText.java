package br.com.sapereaude.maskedEditText;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Stand-in for the sapereaude MaskedEditText library, which no registry serves: an EditText that
 * lays the typed digits into its mask (layout attribute app:mask, '#' stands for one digit, e.g.
 * "###-###-####"). getRawText() gives the typed digits only; without a mask it gives the text.
 */
public class MaskedEditText extends AppCompatEditText {
    private final String mask;
    private boolean formatting;

    public MaskedEditText(Context context) {
        this(context, null);
    }

    public MaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The app declares the attribute, so it is looked up in the app's resources.
        int maskAttr = context.getResources().getIdentifier("mask", "attr", context.getPackageName());
        String maskValue = null;
        if (attrs != null && maskAttr != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{maskAttr});
            maskValue = a.getString(0);
            a.recycle();
        }
        mask = maskValue == null ? "" : maskValue;
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting || mask.isEmpty()) {
                    return;
                }
                String raw = getRawText();
                StringBuilder masked = new StringBuilder();
                for (int i = 0, r = 0; i < mask.length() && r < raw.length(); i++) {
                    masked.append(mask.charAt(i) == '#' ? raw.charAt(r++) : mask.charAt(i));
                }
                if (!masked.toString().equals(s.toString())) {
                    formatting = true;
                    s.replace(0, s.length(), masked);
                    formatting = false;
                }
            }
        });
    }

    public String getRawText() {
        String text = getText().toString();
        if (mask.isEmpty()) {
            return text;
        }
        int places = mask.length() - mask.replace("#", "").length();
        StringBuilder raw = new StringBuilder();
        for (int i = 0; i < text.length() && raw.length() < places; i++) {
            if (Character.isDigit(text.charAt(i))) {
                raw.append(text.charAt(i));
            }
        }
        return raw.toString();
    }
}
