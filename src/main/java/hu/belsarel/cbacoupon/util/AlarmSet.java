/*
 * Schedules and cancels a daily repeating wake-up broadcast to AlarmBroadcastReceiver that carries
 * task type 2 in its extras. set picks 23:00 plus a random minute and registers the repeat. disArm
 * rebuilds the same intent so that AlarmManager can match and cancel the registered PendingIntent.
 * Both methods fetch the application context themselves, so they need no setup call.
 */
package hu.belsarel.cbacoupon.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import hu.belsarel.cbacoupon.AlarmBroadcastReceiver;
import hu.belsarel.cbacoupon.CBACouponApplication;

import java.util.Calendar;
import java.util.Random;

public class AlarmSet {

	/**
	 * Reassigned from the application context on every call, so it holds the application context,
	 * never an activity.
	 */
	private static Context context;
	public final static String TASK_TYPE = "tasktype";
	
	public static void set(boolean reset) {
		
        Calendar calNow = Calendar.getInstance();
        Calendar calSet = (Calendar) calNow.clone();
		context = CBACouponApplication.getContext();
		AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		
		Random randgen = new Random();
		// A random minute from 0 to 59 spreads the trigger across the 23:00 hour. For example,
		// nextInt returning 37 gives 23:37:00.000.
		int min = randgen.nextInt(60);
		calSet.set(Calendar.HOUR_OF_DAY, 23);
		calSet.set(Calendar.MINUTE, min);
            calSet.set(Calendar.SECOND, 0);
            calSet.set(Calendar.MILLISECOND, 0);
        // With reset, the first trigger moves to the same time on the next day. Without it,
        // today's date is kept.
        if (reset) {
            calSet.add(Calendar.DAY_OF_MONTH, 1);
        }
				
        Intent update = new Intent(context, AlarmBroadcastReceiver.class);
        update.putExtra(TASK_TYPE, 2);
        
        // FLAG_CANCEL_CURRENT replaces any existing PendingIntent for this receiver with request
        // code 0, so repeated set calls leave a single schedule.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, update, PendingIntent.FLAG_CANCEL_CURRENT);
        // RTC_WAKEUP fires on wall-clock time and wakes the device. INTERVAL_DAY repeats the
        // broadcast every 24 hours from the first trigger.
        mgr.setRepeating(AlarmManager.RTC_WAKEUP, calSet.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pi);
	}
	
	public static void disArm() {
		context = CBACouponApplication.getContext();
		AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		
        Intent update = new Intent(context, AlarmBroadcastReceiver.class);
        update.putExtra(TASK_TYPE, 2);
        
        // This must target the same receiver with request code 0 as set does, because cancel
        // matches on the intent and ignores extras.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, update, PendingIntent.FLAG_CANCEL_CURRENT);
        mgr.cancel(pi);
	}
}
