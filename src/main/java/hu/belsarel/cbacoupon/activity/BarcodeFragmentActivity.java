/*
 * On create, reads the stored user and shows its registration id twice: as text and as a CODE_128
 * barcode bitmap built from zxing's bit matrix. Analytics are started and stopped with the
 * activity's visible lifetime.
 */
package hu.belsarel.cbacoupon.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

import hu.belsarel.cbacoupon.R;
import hu.belsarel.cbacoupon.model.User;
import hu.belsarel.cbacoupon.util.AppConf;
import hu.belsarel.cbacoupon.widget.TextViewPlus;

/**
 * Shows the stored user's registration id as a CODE_128 barcode and as text.
 */
public class BarcodeFragmentActivity extends FragmentActivity {

    private static final String LOG_TAG = BarcodeFragmentActivity.class.getSimpleName();
    private static final int BARCODE_WIDTH = 600;
    /**
     * Requested barcode size in pixels, passed to the encoder as its minimum width and height.
     */
    private static final int BARCODE_HEIGHT = 200;
    @InjectView(R.id.userBarcode) ImageView userBarcode;
    @InjectView(R.id.userBarcodeText) TextViewPlus userBarcodeText;

    @Override
    public void onStart() {
        super.onStart();
        EasyTracker.getInstance().activityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barcode);
        // Must follow setContentView, since the injected views are looked up in the layout it
        // sets.
        ButterKnife.inject(this);
        User user = AppConf.getObject(AppConf.APPCONF_USER, User.class);
        // Without a stored user both views keep their layout defaults.
        if (user != null) {
            String number = Integer.toString(user.getRegistrationId());
            userBarcodeText.setText(number);
            try {
                userBarcode.setImageBitmap(encode(number));
            } catch (Exception e) {
                Log.e(LOG_TAG, "barcode error", e);
            }
        }
    }

    private static Bitmap encode(String contents) throws Exception {
        BitMatrix matrix = new Code128Writer().encode(contents, BarcodeFormat.CODE_128, BARCODE_WIDTH, BARCODE_HEIGHT);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // Row-major pixel array; with a width of 600 the pixel at x=2, y=1 lands at index 1 × 600
        // + 2 = 602.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Stride equals width because the array has no padding between rows.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
