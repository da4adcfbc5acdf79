/*
 * Starts CBALocationService when a broadcast is received and clears the AlarmSet flag that the
 * alarm receiver sets to true.
 */
package hu.belsarel.cbacoupon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import hu.belsarel.cbacoupon.util.AlarmSet;

public class BootCompleteBroadcastReceiver extends BroadcastReceiver {
	private static final String LOG_TAG = ".BootCompleteBroadcastReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent startupIntent = new Intent(context, CBALocationService.class);
		context.startService(startupIntent);

		Log.i(LOG_TAG, "broadcast jött");
		// Resets the flag after the location service has been started.
		AlarmSet.set(false);
	}
}
