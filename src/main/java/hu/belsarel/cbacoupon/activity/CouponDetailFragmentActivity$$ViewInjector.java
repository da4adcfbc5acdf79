/*
 * Binds the four views of CouponDetailFragmentActivity to its fields and clears them again. inject
 * looks up each id in source through the given finder, in a fixed order, and casts the view it
 * finds to the field's type. reset sets the same four fields back to null.
 */
package hu.belsarel.cbacoupon.activity;

import android.view.View;

import butterknife.ButterKnife;

public class CouponDetailFragmentActivity$$ViewInjector {
  /**
   * A lookup that returns null throws IllegalStateException naming the id and the field. Injection
   * stops at that view: fields assigned before it stay set and the later ones are left untouched.
   */
  public static void inject(ButterKnife.Finder finder, final hu.belsarel.cbacoupon.activity.CouponDetailFragmentActivity target, Object source) {
    View view;
    view = finder.findById(source, 2131099657);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099657' for field 'couponActionPercent' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast throws ClassCastException if the view under this id is not a TextViewPlus.
    target.couponActionPercent = (hu.belsarel.cbacoupon.widget.TextViewPlus) view;
    view = finder.findById(source, 2131099658);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099658' for field 'couponTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.couponTitle = (hu.belsarel.cbacoupon.widget.TextViewPlus) view;
    view = finder.findById(source, 2131099659);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099659' for field 'couponDescription' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.couponDescription = (hu.belsarel.cbacoupon.widget.TextViewPlus) view;
    view = finder.findById(source, 2131099656);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099656' for field 'couponImage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.couponImage = (android.widget.ImageView) view;
  }

  /**
   * Drops only the references that inject set and does nothing to the views themselves.
   */
  public static void reset(hu.belsarel.cbacoupon.activity.CouponDetailFragmentActivity target) {
    target.couponActionPercent = null;
    target.couponTitle = null;
    target.couponDescription = null;
    target.couponImage = null;
  }
}
