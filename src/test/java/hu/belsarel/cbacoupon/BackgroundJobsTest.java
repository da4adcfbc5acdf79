/*
 * Covers the app's background paths: the boot broadcast, the daily alarm that starts the update
 * service, the update service's per-task saving, and the location service opening the list near a
 * shop. State goes through AppConf and the stub server from AppFixture, and the main looper is
 * idled by hand to deliver broadcasts and delayed work.
 */
package hu.belsarel.cbacoupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.View;

import hu.belsarel.cbacoupon.activity.CouponsFragmentActivity;
import hu.belsarel.cbacoupon.activity.SplashFragmentActivity;
import hu.belsarel.cbacoupon.net.JsonManager;
import hu.belsarel.cbacoupon.util.AlarmSet;
import hu.belsarel.cbacoupon.util.AppConf;

import java.io.File;
import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.util.ReflectionHelpers;

public class BackgroundJobsTest extends AppFixture {

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void bootStartsTheLocationServiceAndSetsTheAlarm() {
        // Idling the main looper delivers the broadcast before the started service and the alarm
        // are checked.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CBALocationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertNotNull(alarms().peekNextScheduledAlarm());
    }

    @Test
    public void alarmStartsTheUpdateServiceAndRearmsForTomorrow() throws Exception {
        // Puts one alarm into the shadow alarm manager, which the next lines fire by hand.
        AlarmSet.set(false);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        // Sending the stored PendingIntent stands in for the alarm going off.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        Intent update = shadowOf(app).getNextStartedService();
        assertEquals(CBAUpdateService.class.getName(), update.getComponent().getClassName());
        // Task 2 is the value the service treats as both downloads.
        assertEquals(2, update.getIntExtra("Bundle_Task", -1));
        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        assertNotNull(wakeLock);
        // The wake lock must exist yet be released once the service has been started.
        assertFalse(wakeLock.isHeld());

        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        Calendar rearmed = Calendar.getInstance();
        // The re-armed alarm's trigger time must fall tomorrow, in the 23rd hour.
        rearmed.setTimeInMillis(alarms().peekNextScheduledAlarm().getTriggerAtMs());
        assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), rearmed.get(Calendar.DAY_OF_YEAR));
        assertEquals(23, rearmed.get(Calendar.HOUR_OF_DAY));

        // a new process, where set has not run yet, can still cancel the alarm
        ReflectionHelpers.setStaticField(AlarmSet.class, "context", null);
        AlarmSet.disArm();
        assertNull(alarms().peekNextScheduledAlarm());
    }

    private void runUpdate(int task) {
        // The start id is task + 1, so each run of the helper gets a distinct, non-zero id.
        Robolectric.buildService(CBAUpdateService.class, new Intent(app, CBAUpdateService.class).putExtra("Bundle_Task", task))
                .create().startCommand(0, task + 1);
    }

    private static long updated(String key) {
        // A zero default lets the waits tell "never saved" from a saved time.
        return AppConf.getLong(key, 0);
    }

    @Test
    public void updateServiceSavesWhatItsTaskNames() throws Exception {
        File promotions = new File(app.getFilesDir(), "promotions.json");
        // Task 0 must save the promotions and their time while leaving the shops' time at 0.
        runUpdate(0);
        waitFor(() -> updated(AppConf.APPCONF_COUPONS_LASTUPDATED) != 0);
        assertEquals(3, JsonManager.getPromotionsFromFile().getProducts().size());
        assertEquals(0, updated(AppConf.APPCONF_SHOPS_LASTUPDATED));

        // The file and time are cleared so the next checks prove task 1 writes only shops.
        promotions.delete();
        AppConf.putLong(AppConf.APPCONF_COUPONS_LASTUPDATED, 0);
        runUpdate(1);
        waitFor(() -> updated(AppConf.APPCONF_SHOPS_LASTUPDATED) != 0);
        assertEquals(4, JsonManager.getShops().size());
        assertFalse(promotions.exists());

        AppConf.putLong(AppConf.APPCONF_SHOPS_LASTUPDATED, 0);
        runUpdate(2);
        // Task 2 is done only when both times are set again.
        waitFor(() -> updated(AppConf.APPCONF_COUPONS_LASTUPDATED) != 0 && updated(AppConf.APPCONF_SHOPS_LASTUPDATED) != 0);
        assertTrue(promotions.exists());
    }

    private static Location at(double latitude, double longitude) {
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Time and elapsed realtime are set to now so the fix is current rather than stale.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    private Intent fix(Location location) {
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        // Advances the main looper clock by 31 seconds after the fix; the caller gets null when no
        // activity was started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aFixNearAShopOpensTheListWhenNoScreenIsInFront() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityController<SplashFragmentActivity> splash = Robolectric.buildActivity(SplashFragmentActivity.class).setup();
        // Starts the location service from the intent the splash started, so it runs as in the
        // app.
        Robolectric.buildService(CBALocationService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        splash.get().findViewById(R.id.splashBtnShow).performClick();
        splash.pause();
        // The list is built from the activity the splash's button started, and the splash is
        // stopped after it, so the list is the screen in front.
        ActivityController<CouponsFragmentActivity> list = Robolectric.buildActivity(CouponsFragmentActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        splash.stop();
        waitFor(() -> list.get().findViewById(R.id.smoothprogressbar).getVisibility() == View.GONE);
        // A fix at the shop's spot opens nothing while a screen is in front.
        assertNull(fix(at(47.4938, 19.0531)));

        // Stopping the list leaves no screen in front, so the next fixes may open it.
        list.pause().stop();
        // about 1 km from the nearest shop
        assertNull(fix(at(47.5030, 19.0530)));

        // The same near-shop fix now opens the list and asks it to play a sound.
        Intent opened = fix(at(47.4938, 19.0531));
        assertEquals(CouponsFragmentActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra(CBALocationService.PLAYSOUND, false));
    }
}
