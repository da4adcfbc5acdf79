/*
 * Drives the list's show button with a stored user and checks the barcode screen it opens. It
 * reads the text and scans one row of the bitmap for CODE_128's layout.
 */
package hu.belsarel.cbacoupon.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import hu.belsarel.cbacoupon.AppFixture;
import hu.belsarel.cbacoupon.model.User;
import hu.belsarel.cbacoupon.util.AppConf;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BarcodeFragmentActivityTest extends AppFixture {

    @Test
    public void showButtonOpensTheUsersBarcode() {
        // The first constructor argument, 100042, is the registration id that should appear as
        // text and in the barcode.
        AppConf.putObject(AppConf.APPCONF_USER, new User(100042, "a@b.hu", "123456", "Anna", 1980, "Pécs", "7621", "N"));
        CouponsFragmentActivity list = Robolectric.buildActivity(CouponsFragmentActivity.class).setup().get();
        list.showBtn.performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(BarcodeFragmentActivity.class.getName(), intent.getComponent().getClassName());

        BarcodeFragmentActivity barcode = Robolectric.buildActivity(BarcodeFragmentActivity.class, intent).setup().get();
        assertEquals("100042", barcode.userBarcodeText.getText().toString());
        Bitmap bars = ((BitmapDrawable) barcode.userBarcode.getDrawable()).getBitmap();
        // quiet zone, then CODE_128's start code, which opens with a bar
        int middle = bars.getHeight() / 2;
        assertEquals(Color.WHITE, bars.getPixel(0, middle));
        int x = 0;
        // Scans the middle row from the left edge to the first non-white pixel, past the quiet
        // zone.
        while (bars.getPixel(x, middle) == Color.WHITE) {
            x++;
        }
        assertEquals(Color.BLACK, bars.getPixel(x, middle));
        // The right edge must be white again, the trailing quiet zone.
        assertEquals(Color.WHITE, bars.getPixel(bars.getWidth() - 1, middle));
    }
}
