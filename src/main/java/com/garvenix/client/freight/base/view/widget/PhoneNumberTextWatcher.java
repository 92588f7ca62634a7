/*
 * Formats a phone number field as groups of 3, 4 and 4 digits. On each change it strips everything
 * but digits, cuts them to 11 and reinserts spaces. It then puts the cursor after the same number
 * of digits it followed before. The constructor attaches the watcher and a length filter to the
 * field.
 */
package com.garvenix.client.freight.base.view.widget;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 手机号输入格式化为 "xxx xxxx xxxx"，最多 11 位数字
 */
public class PhoneNumberTextWatcher implements TextWatcher {

    private static final int MAX_DIGITS = 11;

    private boolean mFormatting;

    public PhoneNumberTextWatcher(EditText editText) {
        // 11 位数字加 2 个空格
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_DIGITS + 2)});
        editText.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The replace below fires this callback again, and the flag makes that nested call return
        // at once.
        if (mFormatting) {
            return;
        }
        // With no selection the end is -1, and the cursor is treated as sitting at the end of the
        // text.
        int cursor = Selection.getSelectionEnd(s);
        if (cursor < 0) {
            cursor = s.length();
        }

        // 光标前的数字个数，格式化后光标仍停在这些数字之后
        StringBuilder digits = new StringBuilder();
        int digitsBeforeCursor = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (Character.isDigit(c)) {
                digits.append(c);
                if (i < cursor) {
                    digitsBeforeCursor++;
                }
            }
        }
        if (digits.length() > MAX_DIGITS) {
            digits.setLength(MAX_DIGITS);
        }
        // Digits cut off beyond eleven cannot sit before the cursor.
        digitsBeforeCursor = Math.min(digitsBeforeCursor, digits.length());

        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // Spaces go before the fourth and eighth digits: "13812345678" becomes "138 1234
            // 5678".
            if (i == 3 || i == 7) {
                formatted.append(' ');
            }
            formatted.append(digits.charAt(i));
        }

        int newCursor = digitsBeforeCursor;
        // Each space before the cursor shifts it right by one; five digits before the cursor place
        // it at index 6.
        if (digitsBeforeCursor > 3) {
            newCursor++;
        }
        if (digitsBeforeCursor > 7) {
            newCursor++;
        }

        mFormatting = true;
        if (!formatted.toString().equals(s.toString())) {
            s.replace(0, s.length(), formatted);
        }
        // The clamp keeps the cursor within the new text length.
        Selection.setSelection(s, Math.min(newCursor, s.length()));
        mFormatting = false;
    }
}
