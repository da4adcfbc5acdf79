/*
 * Tests the promotions list against the stub server: loading and saving the promotions, fallback
 * to the saved file without a server, alerts for empty or failed answers, item detail and the show
 * button. Each test opens the list through Robolectric and polls with waitFor until the
 * asynchronous load has set the adapter or hidden the progress bar.
 */
package hu.belsarel.cbacoupon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import hu.belsarel.cbacoupon.AppFixture;
import hu.belsarel.cbacoupon.R;
import hu.belsarel.cbacoupon.net.JsonManager;
import hu.belsarel.cbacoupon.util.AppConf;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.RetailerServer;

public class CouponsFragmentActivityTest extends AppFixture {

    private CouponsFragmentActivity open() {
        // setup takes the list through create, start and resume, which starts its promotions load.
        return Robolectric.buildActivity(CouponsFragmentActivity.class).setup().get();
    }

    private static View item(CouponsFragmentActivity list, int position) {
        ListAdapter adapter = list.listViewCoupons.getAdapter();
        // A null convertView makes the adapter build a fresh row, so the returned view reflects
        // only that position.
        return adapter.getView(position, null, list.listViewCoupons);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsTheServersPromotions() throws Exception {
        final CouponsFragmentActivity list = open();
        // The adapter appears only once the answer has been parsed, so it marks the load as
        // finished.
        waitFor(() -> list.listViewCoupons.getAdapter() != null);

        assertEquals(3, list.listViewCoupons.getAdapter().getCount());
        // A successful answer is also written to promotions.json.
        assertTrue(new File(app.getFilesDir(), "promotions.json").exists());
        assertEquals("2026.12.14. - 2026.12.20.", list.actionTime.getText().toString());
        assertEquals(View.GONE, list.progressBar.getVisibility());
        final View first = item(list, 0);
        assertEquals("Friss tej 2,8% 1 l", text(first, R.id.couponTitle));
        assertEquals("-20%", text(first, R.id.couponActionPercent));
        assertEquals("-30%", text(item(list, 2), R.id.couponActionPercent));
        // The image arrives later through the image loader; the stub placeholder is not a
        // BitmapDrawable, so the wait ends only on the real image.
        waitFor(() -> ((ImageView) first.findViewById(R.id.couponImage)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void tappingAnItemOpensItsDetail() throws Exception {
        final CouponsFragmentActivity list = open();
        waitFor(() -> list.listViewCoupons.getAdapter() != null);
        // Position 1 is clicked with its own row view, as a user tap would pass it.
        list.listViewCoupons.performItemClick(item(list, 1), 1, 0);
        Intent detailIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(CouponDetailFragmentActivity.class.getName(), detailIntent.getComponent().getClassName());

        final CouponDetailFragmentActivity detail = Robolectric.buildActivity(CouponDetailFragmentActivity.class, detailIntent).setup().get();
        assertEquals("Trappista sajt 500 g", detail.couponTitle.getText().toString());
        assertEquals("-15%", detail.couponActionPercent.getText().toString());
        assertEquals("Trappista sajt, szeletelhető.", detail.couponDescription.getText().toString().trim());
        // Waits for the detail image's bitmap to be 120 pixels wide.
        waitFor(() -> ((BitmapDrawable) detail.couponImage.getDrawable()).getBitmap().getWidth() == 120);
    }

    @Test
    public void withoutServerTheSavedFileShowsUntilTheServerAnswersAgain() throws Exception {
        // A saved set of one product with dates a week earlier than the server's, so each screen
        // shows which source it used.
        JsonManager.putPromotionsToFile("{\"hasError\":false,\"products\":[{\"name\":\"Kenyér 1 kg\","
                + "\"promoDates\":\"2026.12.07. - 2026.12.13.\",\"discount\":\"10\",\"imageUrl\":\"http://retailer.example/images/product1.png\"}]}");
        // With the server down the list must fall back to the saved file.
        RetailerServer.stop();
        try {
            final CouponsFragmentActivity offline = open();
            waitFor(() -> offline.listViewCoupons.getAdapter() != null);
            assertEquals(1, offline.listViewCoupons.getAdapter().getCount());
            assertEquals("2026.12.07. - 2026.12.13.", offline.actionTime.getText().toString());
            assertEquals(View.GONE, offline.progressBar.getVisibility());

            RetailerServer.start();
            // Once the server is back, a new list replaces the saved file's week and count with
            // the server's.
            final CouponsFragmentActivity reopened = open();
            waitFor(() -> reopened.listViewCoupons.getAdapter() != null);
            assertEquals(3, reopened.listViewCoupons.getAdapter().getCount());
            assertEquals("2026.12.14. - 2026.12.20.", reopened.actionTime.getText().toString());

            RetailerServer.stop();
            // Static app state is cleared and the file deleted so neither a cache nor a file can
            // supply products.
            clearAppState();
            new File(app.getFilesDir(), "promotions.json").delete();
            final CouponsFragmentActivity empty = open();
            waitFor(() -> empty.progressBar.getVisibility() == View.GONE);
            assertEquals(app.getString(R.string.alert_no_coupon), latestAlertMessage());

            // a saved set without products shows the same alert and does not stop the next refresh
            JsonManager.putPromotionsToFile("{\"hasError\":false,\"products\":[]}");
            // Old alerts are dropped so latestAlertMessage can only return one from this screen.
            ShadowDialog.reset();
            final CouponsFragmentActivity noProducts = open();
            waitFor(() -> noProducts.progressBar.getVisibility() == View.GONE);
            assertEquals(app.getString(R.string.alert_no_coupon), latestAlertMessage());
            RetailerServer.start();
            // After the empty saved set, a reachable server still fills the list.
            final CouponsFragmentActivity refreshed = open();
            waitFor(() -> refreshed.listViewCoupons.getAdapter() != null);
            assertEquals(3, refreshed.listViewCoupons.getAdapter().getCount());
        } finally {
            // Restarted in every case so later tests find the server running.
            RetailerServer.start();
        }
    }

    @Test
    public void aClosedListLeavesTheEventBus() {
        ActivityController<CouponsFragmentActivity> controller = Robolectric.buildActivity(CouponsFragmentActivity.class).setup();
        assertTrue(EventBus.getDefault().isRegistered(controller.get()));
        // Pause, stop and destroy in order, as the framework closes an activity.
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(controller.get()));
    }

    @Test
    public void anErrorAnswerShowsThePromotionsAlert() throws Exception {
        // the server refuses a screen size of 0
        AppConf.putInt(AppConf.APPCONF_SCREEN_WIDTH, 0);
        open();
        // Both alerts are expected, the error first and then the no-coupon one, so the test waits
        // until exactly two have been shown.
        waitFor(() -> alertMessages().size() == 2);
        assertEquals(Arrays.asList(app.getString(R.string.alert_promotions_error), app.getString(R.string.alert_no_coupon)), alertMessages());
    }

    @Test
    public void showButtonOpensRegistrationWithoutUser() {
        CouponsFragmentActivity list = open();
        list.showBtn.performClick();
        Intent register = shadowOf(app).getNextStartedActivity();
        assertEquals(RegisterFragmentActivity.class.getName(), register.getComponent().getClassName());
        // The registration screen learns through the extra that the list called it.
        assertEquals(CouponsFragmentActivity.SOURCE_TAG, register.getStringExtra("BundleCaller"));
    }
}
