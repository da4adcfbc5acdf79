package hu.belsarel.cbacoupon;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;

import de.greenrobot.event.EventBus;

import hu.belsarel.cbacoupon.activity.CouponsFragmentActivity;
import hu.belsarel.cbacoupon.util.AppConf;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stubserver.RetailerServer;

/**
 * The app as the manifest joins it, with the stubs/ server running. Each test starts from a new
 * application: the app's static state from an earlier test is cleared.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppFixture {
    protected Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        RetailerServer.start();
    }

    @Before
    public void clearAppState() {
        app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(AppConf.class, "sharedPreferences", null);
        ReflectionHelpers.setStaticField(CouponsFragmentActivity.class, "promotionsResponseJsonStruct", null);
        ReflectionHelpers.setStaticField(CBALocationService.class, "shopList", null);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        CBACouponApplication.activityCounter = 0;
        ShadowDialog.reset();
    }

    /** Runs the main looper until the condition holds; the network and AsyncTasks run meanwhile. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    protected static String latestAlertMessage() {
        List<String> messages = alertMessages();
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /** The messages of the alerts shown so far, oldest first. */
    protected static List<String> alertMessages() {
        List<String> messages = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            messages.add(shadowOf((AlertDialog) dialog).getMessage().toString());
        }
        return messages;
    }
}
