/*
 * Shows one promotion handed over by the caller: its name, image, discount and HTML description.
 * onCreate inflates the layout, binds the views through ButterKnife and reads the promotion parcel
 * from the intent. It fills the views only when a parcel is present; otherwise the screen stays as
 * laid out. onStart and onStop report the activity's visibility to EasyTracker.
 */
package hu.belsarel.cbacoupon.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fedorvlasov.lazylist.ImageLoaderListener;
import com.google.analytics.tracking.android.EasyTracker;

import hu.belsarel.cbacoupon.CBACouponApplication;
import hu.belsarel.cbacoupon.R;
import hu.belsarel.cbacoupon.net.jsonstruct.PromotionInfoJsonStruct;
import hu.belsarel.cbacoupon.widget.TextViewPlus;

public class CouponDetailFragmentActivity extends FragmentActivity {

    /**
     * CouponsFragmentActivity puts the whole selected product parcel under this key, not a list
     * index.
     */
    public static final String BUNDLE_PROMOTION = "BundlePosition";
    private static final String LOG_TAG = CouponDetailFragmentActivity.class.getSimpleName();
    @InjectView(R.id.couponActionPercent) TextViewPlus couponActionPercent;
    @InjectView(R.id.couponTitle) TextViewPlus couponTitle;
    @InjectView(R.id.couponDescription) TextViewPlus couponDescription;
    @InjectView(R.id.couponImage) ImageView couponImage;
    private PromotionInfoJsonStruct item;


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
        setContentView(R.layout.activity_coupondetail);
        // Must come after setContentView, because the injector finds the views in the inflated
        // layout and throws if any is missing.
        ButterKnife.inject(this);
        if (getIntent().hasExtra(BUNDLE_PROMOTION)) {
            item = getIntent().getParcelableExtra(BUNDLE_PROMOTION);
        }
        if (item != null) {
            couponTitle.setText(item.getName());
            // Both listener callbacks are empty, so whether the image loads or fails changes
            // nothing else on this screen.
            CBACouponApplication.getImageLoader().DisplayImage(item.getImageUrl(), couponImage, new ImageLoaderListener() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError() {
                }
            });
            // Wraps the discount in a minus sign and a percent sign, so a discount of "20" shows
            // as "-20%".
            couponActionPercent.setText("-".concat(item.getDiscount()).concat("%"));
            // Html.fromHtml turns the description's markup into styled text instead of showing the
            // raw tags.
            couponDescription.setText(Html.fromHtml(item.getProductDescription()));
        }
    }
}
