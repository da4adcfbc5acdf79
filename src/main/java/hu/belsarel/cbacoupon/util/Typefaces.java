/*
 * Loads fonts from the app's assets and caches each Typeface by its short name, so a successfully
 * loaded name is read from assets once per process. Lookups and loads run under a lock on the
 * cache. getAssetPath maps names to font files and falls back to the regular face for anything it
 * does not know.
 */
package hu.belsarel.cbacoupon.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.Log;

import java.util.Hashtable;

public class Typefaces {
    private static final String LOG_TAG = "Typefaces";

    private static final Hashtable<String, Typeface> cache = new Hashtable<String, Typeface>();

    public static Typeface get(Context context, String name) {
        synchronized (cache) {
            // On a miss the font is created and stored. If creation throws, nothing is cached and
            // null is returned, so the next call with that name tries again.
            if (!cache.containsKey(name)) {
                try {
                    AssetManager mgr = context.getAssets();
                    Typeface t = Typeface.createFromAsset(mgr, getAssetPath(name));
                    cache.put(name, t);
                } catch (Exception e) {
                    Log.e(LOG_TAG, "Font error: " + e.getMessage());
                    return null;
                }
            }
            return cache.get(name);
        }
    }

    private static String getAssetPath(String name) {
        // Null and unknown names resolve to Roboto-Regular, so "italic" loads the same file as
        // "regular" but is cached under its own key.
        if (name != null) {
            if (name.equals("black")) {
                return "fonts/Roboto-Black.ttf";
            } else if (name.equals("bold")) {
                return "fonts/Roboto-Bold.ttf";
            } else if (name.equals("medium")) {
                return "fonts/Roboto-Medium.ttf";
            } else if (name.equals("regular")) {
                return "fonts/Roboto-Regular.ttf";
            } else if (name.equals("condensedbold")) {
                return "fonts/RobotoCondensed-Bold.ttf";
            } else {
                return "fonts/Roboto-Regular.ttf";
            }
        } else {
            return "fonts/Roboto-Regular.ttf";
        }

    }
}
