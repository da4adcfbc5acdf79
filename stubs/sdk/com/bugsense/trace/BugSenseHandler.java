/*
 * Stand-in for the BugSense crash-reporting SDK, which no package registry serves.
 * Only the member that the app calls; it reports nothing.
 */
package com.bugsense.trace;

import android.content.Context;

public class BugSenseHandler {

    public static void initAndStartSession(Context context, String apiKey) {
    }
}
