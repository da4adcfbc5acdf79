/*
 * Static access to one private SharedPreferences file that holds app settings, with constant key
 * names for values such as platform, screen metrics and last-update times. Every getter and setter
 * calls init first, which opens the file lazily from the application context, so callers need no
 * setup step. The methods are static synchronized, so all accesses lock on the class and run one
 * at a time. putObject and getObject store an arbitrary object as a Gson JSON string under a key
 * and read it back.
 */
package hu.belsarel.cbacoupon.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import hu.belsarel.cbacoupon.CBACouponApplication;

public class AppConf {

    public static final String APPCONF_PLATFORM = "AppConf_Platform";
    public static final String APPCONF_USER = "Appconf_User";
    public static final String APPCONF_PRIVACY = "Appconf_Privacy";
    public static final String APPCONF_FIRST_START = "AppConf_FirstStart";
    public static final String APPCONF_VERSIONCODE = "AppConf_VersionCode";
    public static final String APPCONF_SDK_INT = "AppConf_SDKint";
    public static final String APPCONF_DPI = "AppConf_Dpi";
    public static final String APPCONF_DENSITY = "AppConf_Density";
    public static final String APPCONF_SCREEN_HEIGHT = "AppConf_ScreenHeight";
    public static final String APPCONF_SCREEN_WIDTH = "AppConf_ScreenWidth";
    public static final String APPCONF_SHOPS_LASTUPDATED = "Appconf_ShopsLastUpdated";
    public static final String APPCONF_COUPONS_LASTUPDATED = "Appconf_CouponsLastUpdated";

    /**
     * Null until the first accessor runs init, and reused for the life of the process after that.
     */
    private static SharedPreferences sharedPreferences;

    /**
     * Not synchronized itself, but it is only reached from the synchronized accessors, which keeps
     * its null check and assignment from racing.
     */
    private static void init() {
        if (sharedPreferences == null) {
            // Uses a fixed file name in MODE_PRIVATE, so the stored values are visible only to
            // this app.
            sharedPreferences = CBACouponApplication.getContext().getSharedPreferences("hu.belsarel.cbacoupon", Context.MODE_PRIVATE);
        }
    }

    public static synchronized int getInt(String key, int defValue) {
        init();
        return sharedPreferences.getInt(key, defValue);
    }

    public static synchronized boolean getBoolean(String key, boolean defValue) {
        init();
        return sharedPreferences.getBoolean(key, defValue);
    }

    public static synchronized float getFloat(String key, float defValue) {
        init();
        return sharedPreferences.getFloat(key, defValue);
    }

    public static synchronized long getLong(String key, long defValue) {
        init();
        return sharedPreferences.getLong(key, defValue);
    }

    public static synchronized String getString(String key, String defValue) {
        init();
        return sharedPreferences.getString(key, defValue);
    }

    public static synchronized void putInt(String key, int value) {
        init();
        // commit writes to storage synchronously before returning, so a later read sees the value
        // even after a restart, at the cost of blocking the calling thread.
        sharedPreferences.edit().putInt(key, value).commit();
    }

    public static synchronized void putBoolean(String key, boolean value) {
        init();
        sharedPreferences.edit().putBoolean(key, value).commit();
    }

    public static synchronized void putFloat(String key, float value) {
        init();
        sharedPreferences.edit().putFloat(key, value).commit();
    }

    public static synchronized void putLong(String key, long value) {
        init();
        sharedPreferences.edit().putLong(key, value).commit();
    }

    public static synchronized void putString(String key, String value) {
        init();
        sharedPreferences.edit().putString(key, value).commit();
    }

    public static synchronized void putObject(String key, Object o) {
        init();
        Gson gson = new Gson();
        String json = gson.toJson(o);
        // Calling the synchronized putString from here is allowed because Java monitors are
        // reentrant. For example, an object whose only field is a=1 is stored as the string
        // {"a":1}.
        putString(key, json);
    }

    public static synchronized <T> T getObject(String key, Class<T> c) {
        init();
        // The result is null when the key is absent, because the default "" gives Gson no JSON and
        // fromJson then returns null. Malformed JSON or a type mismatch is caught and printed, and
        // also yields null.
        T retval = null;
        try {
            Gson gson = new Gson();
            String json = getString(key, "");
            retval = gson.fromJson(json, c);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retval;
    }

}
