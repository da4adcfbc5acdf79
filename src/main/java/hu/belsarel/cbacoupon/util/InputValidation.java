/*
 * Validates registration inputs in EditTextPlus fields and a privacy checkbox, and marks each
 * failure on the widget itself. Each public is...Valid wrapper looks up an alert text only when
 * showAlert is set and passes it to an isValid... worker. The worker resets the field's error and
 * colour, then checks emptiness through hasText, and then checks the content against a pattern and
 * a fixed length from Constant. On failure the worker focuses the field, sets the error text and
 * turns the text red. The warning flag decides whether an empty field is reported with a
 * "required" message, and birth-year messages vary with the platform stored in AppConf.
 */
package hu.belsarel.cbacoupon.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.widget.CheckBox;
import android.widget.Toast;

import hu.belsarel.cbacoupon.R;
import hu.belsarel.cbacoupon.widget.EditTextPlus;

import java.util.Calendar;
import java.util.regex.Pattern;

public class InputValidation {
    public static final String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
    /**
     * An optional minus sign, digits, and an optional fraction, always tested against the whole
     * string. For example, "1234" and "-1.5" match, but "12a" does not.
     */
    public static final String NUM_PATTERN = "-?\\d+(\\.\\d+)?";
    public static final int INVALID_TEXT_COLOR = Color.RED;
    /**
     * This is a colour resource id, not a colour value, so the workers pass it through getColor,
     * whereas INVALID_TEXT_COLOR is applied directly.
     */
    public static final int VALID_TEXT_COLOR = R.color.regdetailsandhintandwelcomtext;
    private static final String LOG_TAG = InputValidation.class.getSimpleName();

    // Email Validation
    public static boolean isEmailValid(EditTextPlus editText, boolean warning, boolean showAlert) {
        boolean isEmailValid = false;
        String regEx = EMAIL_PATTERN;
        String errMsg = null;
        Resources res = editText.getResources();
        // Without showAlert, errMsg stays null, and setError(null) on failure shows no error text,
        // although the field still gets focus and red text.
        if (showAlert) {
            errMsg = res.getString(R.string.alert_register_invalidemail);
        }
        isEmailValid = isValidEmail(editText, regEx, errMsg, warning);
        return isEmailValid;
    }

    // Bank card Validation
    public static boolean isBankCardValid(EditTextPlus editText, boolean warning, boolean showAlert) {
        boolean isBankCardValid = false;
        String regEx = NUM_PATTERN;
        String errMsg = null;
        Resources res = editText.getResources();
        if (showAlert) {
            errMsg = res.getString(R.string.alert_register_invalidbankcard);

        }
        isBankCardValid = isValidBankCard(editText, regEx, errMsg, warning);
        return isBankCardValid;
    }

    // Birth year Validation
    public static boolean isBirthYearValid(EditTextPlus editText, boolean warning, boolean showAlert) {
        boolean isBirthYearValid = false;
        String regEx = NUM_PATTERN;
        String errMsg = null;
        // Falls back to PLATFORM_MOBIL when the setting is unset. Both branches call isValidBirth
        // the same way and differ only in the alert string.
        String platform = AppConf.getString(AppConf.APPCONF_PLATFORM, Constant.PLATFORM_MOBIL);
        Resources res = editText.getResources();
        if (platform.equals(Constant.PLATFORM_MOBIL)) {
            if (showAlert) {
                errMsg = res.getString(R.string.alert_register_invalidbirth_broken);
            }
            isBirthYearValid = isValidBirth(editText, regEx, errMsg, warning);
        } else {
            if (showAlert) {
                errMsg = res.getString(R.string.alert_register_invalidbirth);
            }
            isBirthYearValid = isValidBirth(editText, regEx, errMsg, warning);
        }
        return isBirthYearValid;
    }

    // ZipCode Validation
    public static boolean isZipCodeValid(EditTextPlus editText, boolean warning, boolean showAlert) {
        boolean isZipCodeValid = false;
        String regEx = NUM_PATTERN;
        String errMsg = null;
        Resources res = editText.getResources();
        if (showAlert) {
            errMsg = res.getString(R.string.alert_register_invalidpostalcode);

        }
        isZipCodeValid = isValidZipCode(editText, regEx, errMsg, warning);
        return isZipCodeValid;
    }

    public static boolean isPrivacyStatementChecked(CheckBox checkBox, Context context, boolean warning, boolean showAlert) {
        boolean isChecked;

        String errMsg = null;
        Resources res = checkBox.getResources();
        if (showAlert) {
            errMsg = res.getString(R.string.alert_register_privacycheckbox);
        }

        // Context is used only for the short toast, which shows the same errMsg that is set as the
        // checkbox error.
        if (checkBox.isChecked()) {
            isChecked = true;
        } else {
            isChecked = false;
            checkBox.requestFocus();
            checkBox.setError(errMsg);
            Toast.makeText(context,
                    errMsg,
                    Toast.LENGTH_SHORT).show();
        }
        return isChecked;
    }

    public static boolean isValidEmail(EditTextPlus editText, String regEx, String errMsg, boolean warning) {
        boolean isEmailValid = false;
        String strValue = editText.getText().toString().trim();
        // Clearing the error and restoring the colour first makes a previously failed field look
        // normal before it is checked again.
        editText.setError(null);
        if (editText.getTag() != null) {
            // A tag, when present, must be a colour string that Color.parseColor accepts, such as
            // #333333; otherwise parseColor throws IllegalArgumentException.
            editText.setTextColor(Color.parseColor(editText.getTag().toString()));
        } else {
            editText.setTextColor(editText.getResources().getColor(VALID_TEXT_COLOR));
        }
        Resources res = editText.getResources();
        String message = res.getString(R.string.alert_email_required);
        // With warning, an empty field fails with the required message before the pattern is
        // checked. Without warning, an empty field fails the pattern, but hasText(false) returns
        // false, so the field is accepted with no error shown.
        if (warning) {
            if (hasText(editText, true, message)) {
                isEmailValid = Pattern.matches(regEx, strValue);
                if (isEmailValid == false) {
                    if (hasText(editText, false, message)) {
                        editText.requestFocus();
                        editText.setError(errMsg);
                        editText.setTextColor(INVALID_TEXT_COLOR);
                        isEmailValid = false;
                    } else {
                        isEmailValid = true;
                    }
                }
            }
        } else {
            isEmailValid = Pattern.matches(regEx, strValue);
            if (isEmailValid == false) {
                if (hasText(editText, false, message)) {
                    editText.requestFocus();
                    editText.setError(errMsg);
                    editText.setTextColor(INVALID_TEXT_COLOR);
                    isEmailValid = false;
                } else {
                    isEmailValid = true;
                }
            }
        }
        return isEmailValid;
    }

    // the regEx argument is not used, the value is always checked against NUM_PATTERN
    public static boolean isValidBankCard(EditTextPlus editText, String regEx, String errMsg, boolean warning) {
        boolean isValid = false;

        String strValue = editText.getText().toString().trim();
        editText.setError(null);
        if (editText.getTag() != null) {
            editText.setTextColor(Color.parseColor(editText.getTag().toString()));
        } else {
            editText.setTextColor(editText.getResources().getColor(VALID_TEXT_COLOR));
        }
        Resources res = editText.getResources();
        String message = res.getString(R.string.alert_bankcard_required);
        // When warning is false this block always runs. When warning is true, an empty field stops
        // here with the required message and the method returns false.
        if (!warning || hasText(editText, true, message)) {
            // && binds tighter than ||, so a wrong length alone is enough to fail. For example,
            // "12345" fails on length, "12a456" fails on the pattern, "123456" passes, and an
            // empty field fails on length even when warning is false.
            if (!strValue.matches(NUM_PATTERN) && hasText(editText, false, message)
                    || strValue.length() != Constant.BANKCARD_DIGIT) {
                editText.requestFocus();
                editText.setError(errMsg);
                editText.setTextColor(INVALID_TEXT_COLOR);
            } else {
                isValid = true;
            }
        }
        return isValid;
    }

    // the regEx argument is not used, the value is always checked against NUM_PATTERN
    public static boolean isValidBirth(EditTextPlus editText, String regEx, String errMsg, boolean warning) {
        boolean isValid = false;
        String strValue = editText.getText().toString().trim();
        String message;
        String message2;
        // The platform setting picks both the required message and the too-high message, matching
        // the choice made in isBirthYearValid.
        String platform = AppConf.getString(AppConf.APPCONF_PLATFORM, Constant.PLATFORM_MOBIL);
        Resources res = editText.getResources();
        if (platform.equals(Constant.PLATFORM_MOBIL)) {
            message = res.getString(R.string.alert_birth_required_broken);
            message2 = res.getString(R.string.alert_register_invalidbirth_to_high_broken);
        } else {
            message = res.getString(R.string.alert_birth_required);
            message2 = res.getString(R.string.alert_register_invalidbirth_to_high);
        }

        editText.setError(null);
        if (editText.getTag() != null) {
            editText.setTextColor(Color.parseColor(editText.getTag().toString()));
        } else {
            editText.setTextColor(editText.getResources().getColor(VALID_TEXT_COLOR));
        }

        if (!warning || hasText(editText, true, message)) {
            // The same rule as for the bank card, with a length of 4. For example, "85" fails on
            // length, while "1x23" fails on the pattern.
            if (!strValue.matches(NUM_PATTERN) && hasText(editText, false, message)
                    || strValue.length() != Constant.BIRTH_DIGIT) {
                // Making the field focusable in touch mode lets the following requestFocus take
                // focus even when the device is in touch mode.
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                editText.setError(errMsg);
                editText.setTextColor(INVALID_TEXT_COLOR);
            } else {
                Calendar calNow = Calendar.getInstance();
                int year = calNow.get(Calendar.YEAR);
                int number = Integer.parseInt(strValue);
                // Compares the value with the year from Calendar, so 9999 fails with message2, and
                // any four-digit value not above the current year is accepted.
                if (number > year) {
                    editText.requestFocus();
                    editText.setError(message2);
                    editText.setTextColor(INVALID_TEXT_COLOR);
                } else {
                    isValid = true;
                }
            }
        }
        return isValid;
    }

    // the regEx argument is not used, the value is always checked against NUM_PATTERN
    public static boolean isValidZipCode(EditTextPlus editText, String regEx, String errMsg, boolean warning) {
        boolean isValid = false;

        String strValue = editText.getText().toString().trim();
        editText.setError(null);
        if (editText.getTag() != null) {
            editText.setTextColor(Color.parseColor(editText.getTag().toString()));
        } else {
            editText.setTextColor(editText.getResources().getColor(VALID_TEXT_COLOR));
        }
        Resources res = editText.getResources();
        String message = res.getString(R.string.alert_postalcode_required);

        if (!warning || hasText(editText, true, message)) {
            // The same rule as for the bank card, with ZIPCODE_DIGIT, so "1234" passes and "123"
            // or "12345" fail on length.
            if (!strValue.matches(NUM_PATTERN) && hasText(editText, false, message)
                    || strValue.length() != Constant.ZIPCODE_DIGIT) {
                editText.requestFocus();
                editText.setError(errMsg);
                editText.setTextColor(INVALID_TEXT_COLOR);
            } else {
                isValid = true;
            }
        }
        return isValid;
    }

    /**
     * Always clears the field's error, even when warning is false, so callers that probe emptiness
     * must set their own error afterwards, as the workers do.
     */
    public static boolean hasText(EditTextPlus editText, boolean warning, String errMsg) {
        boolean isValid = false;

        // Trimming makes text that is only spaces count as empty.
        String editText_text = editText.getText().toString().trim();
        editText.setError(null);

        // length 0 means there is no text
        if (editText_text.length() == 0) {
            // Only the warning path focuses the field and shows errMsg. Otherwise an empty field
            // just returns false.
            if (warning) {
                editText.requestFocus();
                editText.setError(errMsg);
            }
        } else {
            isValid = true;
        }
        return isValid;
    }
}
