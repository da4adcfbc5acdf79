package hu.belsarel.cbacoupon.util;

import android.app.AlertDialog;
import android.content.Context;

import hu.belsarel.cbacoupon.R;

public class UIUtil {

    /**
     * Shows the message in an alert with a single OK button that closes it.
     */
    public static void showAlertMessage(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.btn_ok, null)
                .show();
    }
}
