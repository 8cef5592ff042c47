package com.rentevel.medicalhub.generalHelper;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class L {
    private static final String TAG = "medicalhub";

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Only a log line; nothing is shown to the user.
     */
    public static void showError(String msg) {
        Log.e(TAG, "" + msg);
    }
}
