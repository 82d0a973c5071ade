/*
 * Checks form fields and, on failure, shows the given error on a TextInputLayout, focuses the
 * field at fault and hides the soft keyboard. On success it turns the layout's error display off.
 * Every check returns true when the input passes and false otherwise.
 */
package com.torveto.mybdu.utils;

import android.content.Context;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class ValidationHelper {

    private Context context;
    private Utils utils;

    public ValidationHelper(Context context) {
        this.context = context;
        utils = new Utils(context);
    }


    /**
     * Does not trim, so a value of only spaces counts as filled.
     */
    public Boolean isEditTextFilled(TextInputEditText editText, TextInputLayout editTextLayout, String error) {
        String value = editText.getText().toString();
        if (value.isEmpty()) {
            editTextLayout.setError(error);

            editText.requestFocus();
            hideKeyboardFrom(editText);
            return false;
        } else {
            editTextLayout.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Fails when the trimmed field text equals the given string, which is compared untrimmed: a
     * field holding 12 fails against 12 but passes against 12 with a trailing space.
     */
    public Boolean isExaminerAndScrutinizerNumberSame(EditText editText, String editText2, TextInputLayout editTextLayout, String error) {
        String value = editText.getText().toString().trim();
        if (value.equals(editText2)) {
            editTextLayout.setError(error);
            editText.requestFocus();
            hideKeyboardFrom(editText);
            return false;
        } else {
            editTextLayout.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Compares both fields trimmed and, on a mismatch, focuses the second field instead of the
     * first.
     */
    public Boolean isConfirmMark(EditText editText, EditText editText2, TextInputLayout editTextLayout, String error) {
        String value = editText.getText().toString().trim();

        if (!value.equals(editText2.getText().toString().trim())) {
            editTextLayout.setError(error);
            editText2.requestFocus();
            hideKeyboardFrom(editText2);
            return false;
        } else {
            editTextLayout.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Rejects empty input or text not matching the platform email pattern, and also passes the
     * error to utils.showToastLong.
     */
    public Boolean isEditTextEmail(EditText editText, TextInputLayout editTextLayout, String error) {
        String value = editText.getText().toString().trim();
        if (value.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(value).matches()) {
            editTextLayout.setError(error);
            utils.showToastLong(error);
            editText.requestFocus();
            hideKeyboardFrom(editText);
            return false;
        } else {
            editTextLayout.setErrorEnabled(false);
        }
        return true;
    }

    private void hideKeyboardFrom(View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With these flags the keyboard is left open if it was shown explicitly or forced, so this
        // call does not always hide it.
        imm.hideSoftInputFromWindow(view.getWindowToken(),
                InputMethodManager.HIDE_IMPLICIT_ONLY | InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
