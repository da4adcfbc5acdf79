/*
 * Binds the activity's two view fields by id from source and throws IllegalStateException when
 * either view is absent. reset nulls both fields again.
 */
package hu.belsarel.cbacoupon.activity;

import android.view.View;

import butterknife.ButterKnife;

import hu.belsarel.cbacoupon.R;

public class BarcodeFragmentActivity$$ViewInjector {
  /**
   * Fields are filled in order, userBarcode first; a missing view stops before the next lookup.
   */
  public static void inject(ButterKnife.Finder finder, final hu.belsarel.cbacoupon.activity.BarcodeFragmentActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.userBarcode);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099652' for field 'userBarcode' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.userBarcode = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.userBarcodeText);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099653' for field 'userBarcodeText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.userBarcodeText = (hu.belsarel.cbacoupon.widget.TextViewPlus) view;
  }

  /**
   * After reset the activity must not touch either field until inject runs again.
   */
  public static void reset(hu.belsarel.cbacoupon.activity.BarcodeFragmentActivity target) {
    target.userBarcode = null;
    target.userBarcodeText = null;
  }
}
