/*
 * Keeps a phone-number field in international form. Input without a leading "+" gets a "+7" or "+"
 * prefix, exactly "+7" gets a trailing space, and otherwise a valid number is replaced with its
 * formatted form. Each edit to `s` made here calls `afterTextChanged` again, so the method runs
 * repeatedly until the text stops changing.
 */
package com.galvarix.megafon.tv.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.galvarix.megafon.tv.utils.MsisdnFormatter;

public class EditMsisdnTextWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String msidn = s.toString();
        // Empty text takes this branch, so clearing the field adds no prefix.
        if (TextUtils.isEmpty(msidn) || msidn.startsWith("+")) {
            if (msidn.equals("+7")) {
                s.insert(2, " ");
            } else {
                String msidnStr = s.toString();
                if (MsisdnFormatter.isValidPhoneNumber(msidnStr)) {
                    String formatted = MsisdnFormatter.format(msidnStr);
                    // Replacing only when formatting changes the text is what ends the repeated
                    // calls.
                    if (!formatted.contentEquals(msidnStr)) {
                        s.clear();
                        s.append(formatted);
                    }
                }
            }
        } else {
            // "9" becomes "+79". "7" becomes "+7", and the repeated call then adds the space,
            // giving "+7 ".
            String start = "+7";
            if (msidn.startsWith("7")) {
                start = "+";
            }
            s.insert(0, start);
        }
    }
}
