/*
 * Binds the three views of one coupon row to CouponAdapter.ViewHolder. inject finds couponTitle,
 * couponActionPercent and couponImage in the source view, in that order, and throws
 * IllegalStateException as soon as one is missing. It casts the first two to TextViewPlus and the
 * last to ImageView, and reset clears all three fields. The ViewHolder constructor calls
 * ButterKnife.inject(this, view), which arrives here with the row view as the source.
 */
package hu.belsarel.cbacoupon.adapter;

import android.view.View;

import butterknife.ButterKnife;

import hu.belsarel.cbacoupon.R;

public class CouponAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final hu.belsarel.cbacoupon.adapter.CouponAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findById(source, R.id.couponTitle);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099658' for field 'couponTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.couponTitle = (hu.belsarel.cbacoupon.widget.TextViewPlus) view;
    view = finder.findById(source, R.id.couponActionPercent);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099657' for field 'couponActionPercent' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.couponActionPercent = (hu.belsarel.cbacoupon.widget.TextViewPlus) view;
    view = finder.findById(source, R.id.couponImage);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099656' for field 'couponImage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.couponImage = (android.widget.ImageView) view;
  }

  public static void reset(hu.belsarel.cbacoupon.adapter.CouponAdapter.ViewHolder target) {
    target.couponTitle = null;
    target.couponActionPercent = null;
    target.couponImage = null;
  }
}
