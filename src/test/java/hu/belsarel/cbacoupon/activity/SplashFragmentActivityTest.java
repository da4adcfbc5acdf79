package hu.belsarel.cbacoupon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;

import hu.belsarel.cbacoupon.AlarmBroadcastReceiver;
import hu.belsarel.cbacoupon.AppFixture;
import hu.belsarel.cbacoupon.CBALocationService;
import hu.belsarel.cbacoupon.R;
import hu.belsarel.cbacoupon.model.User;
import hu.belsarel.cbacoupon.net.JsonManager;
import hu.belsarel.cbacoupon.util.AppConf;
import hu.belsarel.cbacoupon.util.Typefaces;
import hu.belsarel.cbacoupon.widget.ButtonPlus;
import hu.belsarel.cbacoupon.widget.TextViewPlus;

import java.io.File;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

public class SplashFragmentActivityTest extends AppFixture {

    private SplashFragmentActivity launch() throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> main = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return (SplashFragmentActivity) Robolectric.buildActivity(main, intent).setup().get();
    }

    @Test
    public void firstStartSetsUpTheApp() throws Exception {
        launch();

        assertEquals(3, JsonManager.getShops().size());
        assertEquals("CBA Belváros", JsonManager.getShops().get(0).getName());

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar trigger = Calendar.getInstance();
        trigger.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(23, trigger.get(Calendar.HOUR_OF_DAY));
        Intent alarmIntent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmBroadcastReceiver.class.getName(), alarmIntent.getComponent().getClassName());
        assertEquals(2, alarmIntent.getIntExtra("tasktype", -1));

        DisplayMetrics dm = app.getResources().getDisplayMetrics();
        assertEquals("MOBIL", AppConf.getString(AppConf.APPCONF_PLATFORM, null));
        assertEquals(dm.widthPixels, AppConf.getInt(AppConf.APPCONF_SCREEN_WIDTH, -1));
        assertEquals(dm.heightPixels, AppConf.getInt(AppConf.APPCONF_SCREEN_HEIGHT, -1));
        assertEquals(1, AppConf.getInt(AppConf.APPCONF_VERSIONCODE, -1));
        assertEquals(CBALocationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void buttonsOpenTheListAndRegisterOnlyWithoutUser() throws Exception {
        SplashFragmentActivity splash = launch();

        splash.splashBtnShow.performClick();
        assertEquals(CouponsFragmentActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        splash.splashBtnReg.performClick();
        Intent register = shadowOf(app).getNextStartedActivity();
        assertEquals(RegisterFragmentActivity.class.getName(), register.getComponent().getClassName());
        assertEquals("SplashFragmentActivity", register.getStringExtra("BundleCaller"));

        AppConf.putObject(AppConf.APPCONF_USER, new User(100001, "a@b.hu", "123456", "Anna", 1980, "Pécs", "7621", "N"));
        splash.splashBtnReg.performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.alert_registered), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void plusWidgetsGetTheirCustomFont() throws Exception {
        View item = LayoutInflater.from(launch()).inflate(R.layout.activity_splash, null);
        ButtonPlus button = (ButtonPlus) item.findViewById(R.id.splashBtnShow);
        assertNotNull(Typefaces.get(app, "bold"));
        assertSame(Typefaces.get(app, "bold"), button.getTypeface());

        TextViewPlus title = (TextViewPlus) LayoutInflater.from(app).inflate(R.layout.couponitem, null).findViewById(R.id.couponTitle);
        assertNotNull(Typefaces.get(app, "regular"));
        assertSame(Typefaces.get(app, "regular"), title.getTypeface());
    }
}
