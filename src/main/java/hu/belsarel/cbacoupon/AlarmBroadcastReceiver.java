/*
 * Handles an alarm broadcast by starting CBAUpdateService with a "Bundle_Task" extra taken from
 * the alarm's task type, then records through AlarmSet that the alarm has fired. A partial wake
 * lock is held around the whole handler.
 */
package hu.belsarel.cbacoupon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.Log;

import hu.belsarel.cbacoupon.util.AlarmSet;

public class AlarmBroadcastReceiver extends BroadcastReceiver {

	private static final String LOG_TAG = ".AlarmBroadcastReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		PowerManager pm = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
				"YOUR TAG");
		// The partial wake lock keeps the CPU running while the service start is issued, and it is
		// released at the end of onReceive.
		wl.acquire();

		Intent startupIntent = new Intent(context, CBAUpdateService.class);

		// Map the alarm's task type to the update service task; unknown types fall back to 2
		int extra = intent.getExtras().getInt(AlarmSet.TASK_TYPE);
		switch (extra) {
		case 0:
			startupIntent.putExtra("Bundle_Task", 0);
			break;
		case 1:
			startupIntent.putExtra("Bundle_Task", 1);
			break;
		case 2:
			startupIntent.putExtra("Bundle_Task", 2);
			break;
		default:
			// For example, a task type of 5 also starts the service with task 2.
			startupIntent.putExtra("Bundle_Task", 2);
			break;
		}
		context.startService(startupIntent);
		// Set to true only after the service start has been requested; the boot receiver sets the
		// same flag back to false.
		AlarmSet.set(true);
		Log.i(LOG_TAG, "onRecieve alarm");
		wl.release();
	}
}
