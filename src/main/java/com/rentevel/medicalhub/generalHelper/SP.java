package com.rentevel.medicalhub.generalHelper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String flags and user fields kept in one SharedPreferences file. An unset key reads as "", so
 * callers can call equals on the result or send it as a form part.
 */
public class SP {
    private static final String PREF_NAME = "medicalhub_preferences";

    public static void savePreferences(Context context, String key, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(key, value).apply();
    }

    public static String getPreferences(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, "");
    }
}
